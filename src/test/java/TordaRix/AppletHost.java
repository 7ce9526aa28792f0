/*
 * Lets the tests run the applet without a browser. open() builds RendererContainer by reflection,
 * installs this object as its stub and context, runs init and start inside a frame on the event
 * thread, and keeps the Renderer it finds so the instance helpers can reach it; open must
 * therefore come first. Most helpers that touch Swing go through edt, so they return only after
 * the event thread has run their work. pressLater and popup only queue the click, so a modal
 * dialog it opens cannot block the test, and window() then polls for that dialog. Calls to
 * showDocument are collected in shown for later checks.
 */
package TordaRix;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tests' own applet stub and applet context, in the place of the browser or IcedTea-Web that
 * hosts the applet: it hands RendererContainer its XMLFILE parameter and the examples folder as its
 * document base, and records the documents it is asked to show.
 */
class AppletHost implements AppletStub, AppletContext {

    /**
     * Returned by getCodeBase; the attachment tests build their expected URLs from this string,
     * and its host and port are those the comment test waits on.
     */
    static final String CODE_BASE = "http://comments.example:8000/";

    JApplet applet;
    JFrame frame;
    Renderer renderer;
    /**
     * The URL strings passed to either showDocument overload, in call order; nothing clears it
     * while the host lives.
     */
    Vector shown = new Vector();

    /** Starts RendererContainer on examples/model.xml in a shown frame, as its host would. */
    static AppletHost open() throws Exception {
        final AppletHost host = new AppletHost();
        // The class sits in the unnamed package, which a named package cannot import, so it is
        // loaded by name. The stub must be set before init, because the applet reads its parameter
        // and document base through it.
        host.applet = (JApplet) Class.forName("RendererContainer").getDeclaredConstructor().newInstance();
        host.applet.setStub(host);
        // invokeAndWait makes open return only after init and start have finished on the event
        // thread.
        edt(new Runnable() {
            public void run() {
                host.frame = new JFrame("applet");
                host.frame.getContentPane().add(host.applet);
                host.frame.setSize(1100, 700);
                host.frame.setVisible(true);
                host.applet.init();
                host.applet.start();
            }
        });
        // Only the content pane's direct children are checked; if none is a Renderer, renderer
        // stays null.
        Component[] c = host.applet.getContentPane().getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof Renderer)
                host.renderer = (Renderer) c[i];
        return host;
    }

    /**
     * Disposes every window in the JVM, including dialogs a test left open, so a later window()
     * lookup cannot match a stale window with the same title.
     */
    void close() throws Exception {
        edt(new Runnable() {
            public void run() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    w[i].dispose();
            }
        });
    }

    /**
     * Exceptions thrown inside r come back wrapped in InvocationTargetException. Calling this from
     * the event thread itself throws an Error.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Paints the shown diagram until the canvas stops growing, so every element is placed. */
    BufferedImage draw() throws Exception {
        final BufferedImage[] img = new BufferedImage[1];
        edt(new Runnable() {
            public void run() {
                // Painting can replace renderer.diagram_canvas. The loop repaints, up to five
                // times, into an image sized from the renderer's current maximum extent, and stops
                // once the canvas seen before painting is still the current one. After five rounds
                // it returns the last image.
                for (int i = 0; i < 5; i++) {
                    DiagramCanvas canvas = renderer.diagram_canvas;
                    img[0] = new BufferedImage(renderer.getMaxImageX(), renderer.getMaxImageY(), BufferedImage.TYPE_INT_RGB);
                    canvas.paint(img[0].getGraphics());
                    if (canvas == renderer.diagram_canvas)
                        return;
                }
            }
        });
        return img[0];
    }

    /** Waits for a shown window with this title. */
    static Window window(String title) throws Exception {
        // Polls 100 times with 50 ms pauses, about five seconds, before failing. Only showing
        // dialogs and frames have a title to compare, and the match is exact.
        for (int t = 0; t < 100; t++) {
            Window[] w = Window.getWindows();
            for (int i = 0; i < w.length; i++) {
                String s = w[i] instanceof java.awt.Dialog ? ((java.awt.Dialog) w[i]).getTitle()
                        : w[i] instanceof java.awt.Frame ? ((java.awt.Frame) w[i]).getTitle() : null;
                if (w[i].isShowing() && title.equals(s))
                    return w[i];
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + title);
    }

    /** Every component of this class under c, in order. */
    static Vector all(Container c, Class type) {
        // Depth first, in pre-order: a match comes before its own descendants. A matching
        // component that is also a Container is searched as well.
        Vector v = new Vector();
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i]))
                v.addElement(cs[i]);
            if (cs[i] instanceof Container)
                v.addAll(all((Container) cs[i], type));
        }
        return v;
    }

    /** The first component of this class under c, with this text when the text is not null. */
    static Component find(Container c, Class type, String text) {
        for (Iterator i = all(c, type).iterator(); i.hasNext();) {
            Component f = (Component) i.next();
            // When text is given, only AbstractButtons can match, and the match is on exact button
            // text.
            if (text == null || (f instanceof AbstractButton && text.equals(((AbstractButton) f).getText())))
                return f;
        }
        return null;
    }

    /**
     * Waits for doClick and all of its action listeners. A listener that shows a modal dialog
     * would keep this from returning until the dialog closes, which is why pressLater exists.
     */
    static void press(final AbstractButton b) throws Exception {
        edt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Presses a button whose action opens a modal window, without waiting for it. */
    static void pressLater(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Selects the tree node reached through these labels, from the top level down. */
    void select(final String... labels) throws Exception {
        // The first JTree under the renderer's tree panel.
        final JTree tree = (JTree) find(renderer.tree, JTree.class, null);
        edt(new Runnable() {
            public void run() {
                TreeNode node = (TreeNode) tree.getModel().getRoot();
                TreePath path = new TreePath(node);
                for (int i = 0; i < labels.length; i++) {
                    TreeNode next = null;
                    // Each label picks the first child whose toString equals it. A missing label
                    // fails with an AssertionError raised on the event thread.
                    for (int k = 0; k < node.getChildCount() && next == null; k++)
                        if (labels[i].equals(node.getChildAt(k).toString()))
                            next = node.getChildAt(k);
                    if (next == null)
                        throw new AssertionError("no tree node " + labels[i]);
                    node = next;
                    path = path.pathByAddingChild(node);
                }
                // Any tree selection listeners run inside this event-thread call, so their effects
                // are in place when select returns.
                tree.setSelectionPath(path);
            }
        });
    }

    /** The labels of the tree's selected path, below the root. */
    String selected() {
        JTree tree = (JTree) find(renderer.tree, JTree.class, null);
        // A path must be selected. Index 0 is the root and is skipped: a path root, Process Flows,
        // Order Handling gives "Process Flows/Order Handling".
        Object[] p = tree.getSelectionPath().getPath();
        String s = "";
        for (int i = 1; i < p.length; i++)
            s += (i > 1 ? "/" : "") + p[i];
        return s;
    }

    /** Clicks the middle of a shown element with the left or the right button. */
    void click(long hex, final boolean right) throws Exception {
        // internal_rect is only placed after painting, so call draw() first.
        final java.awt.Rectangle r = element(hex).internal_rect;
        click(r.x + r.width / 2, r.y + r.height / 2, right);
    }

    void click(final int x, final int y, final boolean right) throws Exception {
        edt(new Runnable() {
            public void run() {
                DiagramCanvas c = renderer.diagram_canvas;
                // Only a release event is sent, with no press. For the right button, the
                // popup-trigger flag is true and the modifiers and button are set to match.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                        right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, right,
                        right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
            }
        });
    }

    /** Right-clicks a shown element and chooses this item of its pop-up menu, without waiting. */
    void popup(long hex, String item) throws Exception {
        // click runs synchronously, so the menu is showing by the time the windows are scanned.
        // The first showing DrawPopupMenu supplies the item, matched by its exact text.
        click(hex, true);
        AbstractButton b = null;
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length && b == null; i++) {
            Component menu = find(w[i], DrawPopupMenu.class, null);
            if (menu != null && menu.isShowing())
                b = (AbstractButton) find((Container) menu, AbstractButton.class, item);
        }
        if (b == null)
            throw new AssertionError("no pop-up item " + item);
        pressLater(b);
    }

    AbstractButton button(String text) {
        return (AbstractButton) find(renderer.draw_controls, AbstractButton.class, text);
    }

    AI_Display_Component element(long hex) {
        return renderer.get_AI_Display_Component(hex);
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            // Resolved against the working directory, so the relative XMLFILE value points into
            // the examples folder; the tests must run from the project root.
            return new File("examples/model.html").getAbsoluteFile().toURI().toURL();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public URL getCodeBase() {
        try {
            return new URL(CODE_BASE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getParameter(String name) {
        // XMLFILE is the only parameter answered; every other name gets null.
        return "XMLFILE".equals(name) ? "model.xml" : null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return applet;
    }

    public Enumeration getApplets() {
        Vector v = new Vector();
        v.addElement(applet);
        return v.elements();
    }

    public void showDocument(URL url) {
        shown.addElement(url.toString());
    }

    public void showDocument(URL url, String target) {
        // The target is ignored; both overloads record the URL the same way.
        shown.addElement(url.toString());
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return null;
    }
}
