/*
 * Checks what opening the model produces: three top-level tree nodes, the size of each pool, and
 * no diagram drawn yet. It then tests the pool dialogs. Selecting a pool item in the tree opens
 * its pool window, whose list and text area describe it, and its Notes, Sources and Objects
 * buttons open elaboration dialogs that work the same way. The pool combo box opens the chosen
 * pool's dialog. The helpers read the first JList or JTextArea found in a window.
 */
package TordaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Opening the model, the tree's pool items and the pool menu. */
public class OpenModelTest {

    AppletHost host;

    @Before
    public void open() throws Exception {
        host = AppletHost.open();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /**
     * The first list's entries joined by comma and space.
     */
    static String items(Window w) {
        JList list = (JList) AppletHost.find(w, JList.class, null);
        String s = "";
        for (int i = 0; i < list.getModel().getSize(); i++)
            s += (i > 0 ? ", " : "") + list.getModel().getElementAt(i);
        return s;
    }

    @Test
    public void openingTheModelShowsTreeAndPools() throws Exception {
        Renderer r = host.renderer;
        assertNotNull("a Renderer in the content pane", r);
        assertNotNull(r.draw_controls);
        javax.swing.JTree tree = (javax.swing.JTree) AppletHost.find(r.tree, javax.swing.JTree.class, null);
        Object root = tree.getModel().getRoot();
        assertEquals(3, tree.getModel().getChildCount(root));
        assertEquals("Process Flows", tree.getModel().getChild(root, 0).toString());
        assertEquals("OSTN's", tree.getModel().getChild(root, 1).toString());
        assertEquals("Pool Items", tree.getModel().getChild(root, 2).toString());
        assertEquals(6, r.get_uobs().size());
        assertEquals(3, r.get_objects().size());
        assertEquals(6, r.get_states().size());
        assertEquals(2, r.get_notes().size());
        assertEquals(2, r.get_sources().size());
        assertEquals(2, r.get_pfds().size());
        assertEquals(3, r.get_ostns().size());
        // Graphic elements stay empty until a diagram node is selected.
        assertTrue("no diagram shown yet", r.get_graphic_elements().isEmpty());
    }

    static String text(Window w) {
        return ((JTextArea) AppletHost.find(w, JTextArea.class, null)).getText();
    }

    /**
     * Sets the row on the event thread and returns once the list's selection listeners have
     * updated the dialog.
     */
    static void pick(Window w, final int row) throws Exception {
        final JList list = (JList) AppletHost.find(w, JList.class, null);
        AppletHost.edt(() -> list.setSelectedIndex(row));
    }

    /**
     * The button is pressed through press, which waits. This suits only buttons whose windows do
     * not block the event thread.
     */
    static Window open(Window w, String button, String title) throws Exception {
        AppletHost.press((AbstractButton) AppletHost.find(w, AbstractButton.class, button));
        return AppletHost.window(title);
    }

    @Test
    public void processPoolItemShowsDetailsAndElaboration() throws Exception {
        // Selecting the item opens the Process Pool window listing every process, with the picked
        // one's creator and description in the text area.
        host.select("Pool Items", "Processes", "Receive Order");
        Window pool = AppletHost.window("Process Pool");
        assertEquals("Receive Order, Check Stock, Reserve Items, Ship Goods, Look Up Item, Count Items", items(pool));
        assertEquals("CREATOR: \nAnn Smith \nDESCRIPTION: \nTake the order from the customer. \n", text(pool));

        Window notes = open(pool, "Notes", "Elaboration - Notes");
        assertEquals("Order Policy", items(notes));
        AppletHost.edt(notes::dispose);
        Window sources = open(pool, "Sources", "Elaboration - Sources");
        assertEquals("Interview", items(sources));
        AppletHost.edt(sources::dispose);

        // the rows are the process's own objects, not the pool's
        Window objects = open(pool, "Objects", "Elaboration - Objects");
        assertEquals("Order Desk, Clerk", items(objects));
        pick(objects, 0);
        assertTrue(text(objects), text(objects).startsWith("CREATOR: \nDee White \n\nDESCRIPTION: \nWhere orders are taken."));
        pick(objects, 1);
        assertTrue(text(objects).contains("Takes the orders."));
        // Sources is disabled while the second object is picked. Picking row 0 again enables it
        // for the next step.
        assertFalse(((AbstractButton) AppletHost.find(objects, AbstractButton.class, "Sources")).isEnabled());

        pick(objects, 0);
        sources = open(objects, "Sources", "Elaboration - Sources");
        assertEquals("Procedure Manual, Interview", items(sources));
        pick(sources, 0);
        assertTrue(text(sources).contains("Desk procedures, chapter 2."));
        pick(sources, 1);
        assertTrue(text(sources).contains("Talk with the sales team."));
        notes = open(objects, "Notes", "Elaboration - Notes");
        pick(notes, 0);
        assertTrue(text(notes).contains("Open from nine to five."));
    }

    @Test
    public void objectPoolItemShowsItsNotesAndSources() throws Exception {
        host.select("Pool Items", "Objects", "Order Desk");
        Window pool = AppletHost.window("Object Pool");
        assertTrue(text(pool).contains("Where orders are taken."));
        assertEquals("Procedure Manual, Interview", items(open(pool, "Sources", "Elaboration - Sources")));
        assertEquals("Desk Hours", items(open(pool, "Notes", "Elaboration - Notes")));
    }

    @Test
    public void poolMenuOpensThatPoolsDialog() throws Exception {
        // The selection is queued with invokeLater so a dialog it opens cannot block the test.
        // Index 2 opens the object pool and index 4 the source pool.
        final javax.swing.JComboBox menu = host.renderer.draw_controls.pool_opt;
        javax.swing.SwingUtilities.invokeLater(() -> menu.setSelectedIndex(2));
        Window w = AppletHost.window("Object Pool");
        assertEquals("Customer, Clerk, Order Desk", items(w));
        AppletHost.edt(w::dispose);
        javax.swing.SwingUtilities.invokeLater(() -> menu.setSelectedIndex(4));
        w = AppletHost.window("Source Pool");
        assertEquals("Interview, Procedure Manual", items(w));
        // The source pool window opens at 500 by 500.
        assertEquals(new java.awt.Dimension(500, 500), w.getSize());
        AppletHost.edt(w::dispose);
    }
}
