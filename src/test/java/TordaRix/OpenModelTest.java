package TordaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 1, 4 and 5: opening the model, the tree's pool items and the pool menu. */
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
        assertTrue("no diagram shown yet", r.get_graphic_elements().isEmpty());
    }

    @Test
    public void poolMenuOpensThatPoolsDialog() throws Exception {
        final javax.swing.JComboBox menu = host.renderer.draw_controls.pool_opt;
        javax.swing.SwingUtilities.invokeLater(() -> menu.setSelectedIndex(2));
        Window w = AppletHost.window("Object Pool");
        assertEquals("Customer, Clerk, Order Desk", items(w));
        AppletHost.edt(w::dispose);
        javax.swing.SwingUtilities.invokeLater(() -> menu.setSelectedIndex(4));
        w = AppletHost.window("Source Pool");
        assertEquals("Interview, Procedure Manual", items(w));
        AppletHost.edt(w::dispose);
    }
}
