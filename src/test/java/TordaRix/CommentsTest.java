/*
 * Starts the stub comment server once for the class as a separate JVM and waits until its port
 * accepts connections. The test then drives the add-comment, view-comments and all-comments
 * dialogs and checks the stored text, the per-element counts, and that picking a row of the
 * project-wide table reopens that diagram. At the end the HTTP proxy points at a name that cannot
 * be resolved, to show a failed send leaves the applet frame up.
 */
package TordaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.net.Socket;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Comments stored and read back through the stub comment server. */
public class CommentsTest {

    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server source file with the java launcher of the JDK running the tests. Its
        // combined output goes to a log under target.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebServer.java")
                .redirectErrorStream(true).redirectOutput(new java.io.File("target/webserver.log")).start();
        // Polls up to 200 times at 100 ms, about twenty seconds, for the host and port that the
        // applet's code base names.
        for (int i = 0; i < 200; i++) {
            try {
                new Socket("comments.example", 8000).close();
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the stub server did not start");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // waitFor after destroy makes sure the process has exited before the class finishes.
        server.destroy();
        server.waitFor();
    }

    static void addComment(AppletHost host, String text) throws Exception {
        // Opens the dialog through element 101's pop-up and types into the dialog's first text
        // field. OK is pressed through press, so the dialog's action has finished when this
        // returns.
        host.popup(101, "Add Comment");
        final Window w = AppletHost.window("Add Comment for Receive Order");
        ((JTextField) AppletHost.find(w, JTextField.class, null)).setText(text);
        AppletHost.press((AbstractButton) AppletHost.find(w, AbstractButton.class, "OK"));
    }

    @Test
    public void commentsAreStoredListedAndCounted() throws Exception {
        AppletHost host = AppletHost.open();
        try {
            host.select("Process Flows", "Order Handling");
            host.draw();
            // the right click selects the process it opens the menu on
            host.click(102, false);
            addComment(host, "needs a form");
            addComment(host, "too slow & costly");
            assertEquals(101, host.renderer.selected_element.get_Hex());

            host.popup(101, "View Comments");
            Window w = AppletHost.window("Comments for Receive Order");
            JList list = (JList) AppletHost.find(w, JList.class, null);
            assertEquals(2, list.getModel().getSize());
            // The entries come back in the order they were added: a fixed leading string, four
            // spaces, then the comment text, with the ampersand kept as typed.
            assertEquals("get_the_ip_address_of_client_later    needs a form", list.getModel().getElementAt(0));
            assertEquals("get_the_ip_address_of_client_later    too slow & costly", list.getModel().getElementAt(1));
            AppletHost.edt(w::dispose);
            // The toolbar button lists the comments of the selected element, 101, and finds the
            // same two.
            AppletHost.press(host.button("View Comments"));
            w = AppletHost.window("Comments for Receive Order");
            assertEquals(2, ((JList) AppletHost.find(w, JList.class, null)).getModel().getSize());
            AppletHost.edt(w::dispose);

            // A diagram of the other kind is shown first, so picking a row below has to switch
            // back to the process flow.
            host.select("OSTN's", "Order Life");
            AppletHost.press(host.button("View All Comments"));
            w = AppletHost.window("All Comments in Project");
            final JTable table = (JTable) AppletHost.find(w, JTable.class, null);
            assertEquals(2, table.getRowCount());
            assertEquals("Order Handling", table.getValueAt(0, 1));
            assertEquals("Receive Order", table.getValueAt(0, 2));
            assertEquals("", table.getValueAt(0, 3));
            assertEquals("needs a form", table.getValueAt(0, 4));
            // Picking the second row, a comment on Order Handling, reopens that flow: scenario 100
            // with diagram option 1.
            AppletHost.edt(() -> table.setRowSelectionInterval(1, 1));
            assertEquals(100, host.renderer.get_scenario_id());
            assertEquals(1, host.renderer.get_diagram_opt());
            // arranging the diagram again asked the server for the counts
            assertEquals(2, host.element(101).get_comment_no());
            assertEquals(0, host.element(103).get_comment_no());
            assertEquals(host.element(101), host.renderer.get_graphic_elements().firstElement());

            // a comment server whose host name cannot be resolved leaves the applet running
            System.setProperty("http.proxyHost", "no-such-host.invalid");
            try {
                addComment(host, "not sent");
            } finally {
                System.clearProperty("http.proxyHost");
            }
            assertTrue(host.frame.isShowing());
        } finally {
            host.close();
        }
    }
}
