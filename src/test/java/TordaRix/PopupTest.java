/*
 * Each test shows Order Handling and paints it, so element rectangles exist for the pop-up clicks.
 * It then opens the simulation, analysis and attachment dialogs from element pop-ups and checks
 * their fields. field(i) reads the i-th text field in depth-first order.
 */
package TordaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The pop-up menu's simulation info, analysis info and attachments. */
public class PopupTest {

    AppletHost host;

    @Before
    public void open() throws Exception {
        host = AppletHost.open();
        host.select("Process Flows", "Order Handling");
        host.draw();
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    static String field(Window w, int i) {
        return ((JTextField) AppletHost.all(w, JTextField.class).elementAt(i)).getText();
    }

    @Test
    public void simulationInfoShowsEachEntitysTimeAndRule() throws Exception {
        host.popup(101, "View Simulation Info");
        Window w = AppletHost.window("Simulation Information");
        assertEquals("Location / Queue :    Order Desk", ((JLabel) AppletHost.find(w, JLabel.class, null)).getText());
        final JComboBox entities = (JComboBox) AppletHost.find(w, JComboBox.class, null);
        assertEquals("Customer", entities.getItemAt(0));
        // For the first entity, field 0 holds the process time and field 1 the resource rule;
        // changing the combo selection refills both.
        assertEquals("Normal(5,2)", field(w, 0));
        assertEquals("Clerk", field(w, 1));
        AppletHost.edt(() -> entities.setSelectedIndex(1));
        assertEquals("Clerk", entities.getSelectedItem());
        assertEquals("3", field(w, 0));
        assertEquals("Any", field(w, 1));
        // an entity whose process time has no stochastic function
        AppletHost.edt(() -> entities.setSelectedIndex(2));
        assertEquals("Order Desk", entities.getSelectedItem());
        assertEquals("First Free", field(w, 1));
    }

    @Test
    public void analysisInfoShowsValuesAndCheckedAttributes() throws Exception {
        host.popup(101, "View Analysis Info");
        Window w = AppletHost.window("Analysis Information");
        // Each value is shown as the function name and four spaces, then each parameter with its
        // label and a trailing space.
        assertEquals("Constant    value: 10 ", field(w, 0));
        assertEquals("Uniform    min: 4 max: 6 ", field(w, 1));
        assertEquals("Constant    value: 20 ", field(w, 2));
        Vector checked = new Vector();
        Vector radios = AppletHost.all(w, JRadioButton.class);
        for (int i = 0; i < radios.size(); i++)
            if (((JRadioButton) radios.elementAt(i)).isSelected())
                checked.addElement(((JRadioButton) radios.elementAt(i)).getText());
        // Only the selected radio buttons are kept, in depth-first order.
        assertEquals("[Primary, Value Adding, Non Discretionary]", checked.toString());
        AppletHost.edt(w::dispose);
        // a duration with no stochastic function
        host.popup(104, "View Analysis Info");
        assertEquals("", field(AppletHost.window("Analysis Information"), 0));
    }

    /**
     * Picks the row, then presses Run synchronously, so showDocument has recorded the URL before
     * this returns.
     */
    void run(Window w, final int row) throws Exception {
        final JList list = (JList) AppletHost.find(w, JList.class, null);
        AppletHost.edt(() -> list.setSelectedIndex(row));
        AppletHost.press((AbstractButton) AppletHost.find(w, AbstractButton.class, "Run"));
    }

    @Test
    public void attachmentsRunThroughTheAppletContext() throws Exception {
        host.popup(101, "View Attachments");
        Window w = AppletHost.window("Attachments for: Receive Order");
        // Run with no attachment picked opens nothing
        AppletHost.press((AbstractButton) AppletHost.find(w, AbstractButton.class, "Run"));
        run(w, 0);
        run(w, 1);
        // The first attachment's absolute URL is recorded unchanged, while the second, relative
        // one is resolved against the code base.
        assertEquals("[http://example.org/order-form.html, " + AppletHost.CODE_BASE + "docs/order-policy.html]",
                host.shown.toString());
        AppletHost.edt(w::dispose);

        host.popup(102, "View Attachments");
        // Element 102 has an empty name, so its dialog title ends right after the colon.
        run(AppletHost.window("Attachments for: "), 0);
        host.popup(107, "View Attachments");
        run(AppletHost.window("Attachments for: Customer"), 0);
        host.select("OSTN's", "Order Life");
        host.draw();
        host.popup(501, "View Attachments");
        run(AppletHost.window("Attachments for: Ordered"), 0);
        // Only the last three recorded URLs are checked, one from each of 102, 107 and 501, in
        // that order.
        assertTrue(host.shown.toString(), host.shown.toString().endsWith(
                "docs/split.html, " + AppletHost.CODE_BASE + "docs/customer.html, " + AppletHost.CODE_BASE + "docs/ordered.html]"));
    }
}
