/*
 * Each test opens a fresh applet host, selects a diagram in the tree and paints it. The tests then
 * check the renderer's element order, link and arc routes, the bounds of zoom and density, going
 * down and up through decompositions, presentation coordinates with swim lanes, and selection and
 * cursor feedback. The helpers read renderer fields directly, so they see the state the last
 * event-thread call left.
 */
package TordaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drawing, zoom, density, going down and up, presentation view, selection. */
public class DiagramTest {

    AppletHost host;
    Renderer r;

    @Before
    public void open() throws Exception {
        host = AppletHost.open();
        r = host.renderer;
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /**
     * The hex ids of the renderer's graphic elements in list order, joined by single spaces.
     */
    String shown() {
        String s = "";
        for (int i = 0; i < r.get_graphic_elements().size(); i++)
            s += (i > 0 ? " " : "") + ((AI_Display_Component) r.get_graphic_elements().elementAt(i)).get_Hex();
        return s;
    }

    /**
     * Every element needs a rectangle wider and taller than one pixel that lies strictly inside
     * the painted image on all four sides.
     */
    void assertPlaced(BufferedImage img) {
        for (int i = 0; i < r.get_graphic_elements().size(); i++) {
            Rectangle e = ((AI_Display_Component) r.get_graphic_elements().elementAt(i)).internal_rect;
            assertTrue(e.toString(), e.width > 1 && e.height > 1 && e.x > 0 && e.y > 0
                    && e.x + e.width < img.getWidth() && e.y + e.height < img.getHeight());
        }
    }

    /**
     * Buttons are counted in depth-first order under the draw controls. In these tests index 0
     * zooms out, 1 zooms in, 2 goes up and 3 goes down.
     */
    AbstractButton toolbar(int i) {
        return (AbstractButton) AppletHost.all(r.draw_controls, AbstractButton.class).elementAt(i);
    }

    @Test
    public void processFlowIsDrawnWithRoutedLinks() throws Exception {
        // Selecting a process node under its flow sets the scenario to that flow's id, 100.
        host.select("Process Flows", "Order Handling", "Check Stock");
        assertEquals(100, r.get_scenario_id());
        host.select("Process Flows", "Order Handling");
        assertEquals("101 103 104 106 107 102 105", shown());
        assertPlaced(host.draw());
        // six links read from the model, and one joining the referent to its process
        assertEquals(7, r.get_link_list().size());
        for (int i = 0; i < r.get_link_list().size(); i++) {
            AI3_Link l = (AI3_Link) r.get_link_list().elementAt(i);
            assertTrue("route of link " + l.get_Hex(), l.link_route != null && l.link_route.npoints >= 2);
        }
        AI3_Link joined = (AI3_Link) r.get_link_list().firstElement();
        assertSame(host.element(107), joined.get_backward_component());
        assertSame(host.element(101), joined.get_forward_component());
        // A new String instance means the match works only if Is_Same_Type compares contents
        // rather than identity.
        assertTrue(host.element(101).Is_Same_Type(new String("uobuse")));
    }

    @Test
    public void ostnIsDrawnWithArcsAndAReferentOnAnArc() throws Exception {
        host.select("OSTN's", "Order Life", "Shipped");
        assertEquals(500, r.get_ostn_id());
        host.select("OSTN's", "Order Life");
        assertEquals("501 502 503", shown());
        assertPlaced(host.draw());
        assertEquals(2, r.get_arc_list().size());
        // The second arc runs from state 503 and ends on the first arc rather than on a state.
        AI3_Arc arc = (AI3_Arc) r.get_arc_list().elementAt(0);
        AI3_Arc onArc = (AI3_Arc) r.get_arc_list().elementAt(1);
        assertSame(host.element(501), arc.get_backward_component());
        assertSame(host.element(503), onArc.get_backward_component());
        assertSame(arc, onArc.get_forward_arc_component());
        assertTrue(arc.arc_route.npoints >= 2 && onArc.arc_route.npoints >= 2);
    }

    @Test
    public void zoomAndDensityChangeTheDrawingWithinTheirBounds() throws Exception {
        host.select("Process Flows", "Order Handling");
        host.draw();
        // Baseline width and channel, the horizontal distance from 101 to 102, at the starting
        // font size and density.
        int width = host.element(101).internal_rect.width;
        int channel = host.element(102).internal_rect.x - host.element(101).internal_rect.x;

        // Zooming in takes the font from 12 to 13; two zoom-outs then give 13, 12, 11.
        AppletHost.press(toolbar(1));
        host.draw();
        assertEquals(13, r.font_size);
        assertTrue(host.element(101).internal_rect.width > width);
        AppletHost.press(toolbar(0));
        AppletHost.press(toolbar(0));
        host.draw();
        assertEquals(11, r.font_size);
        assertTrue(host.element(101).internal_rect.width < width);
        // 21 is the upper bound and zooming in leaves it unchanged. 1 is the lower bound for
        // zooming out.
        r.font_size = 21;
        AppletHost.press(toolbar(1));
        assertEquals(21, r.font_size);
        r.font_size = 1;
        AppletHost.press(toolbar(0));
        assertEquals(1, r.font_size);

        // The font goes back to 12 so the density checks compare against the baseline channel.
        r.font_size = 12;
        AppletHost.press(host.button("Dense"));
        host.draw();
        assertEquals(2, r.density_param);
        int dense = host.element(102).internal_rect.x - host.element(101).internal_rect.x;
        assertTrue(dense < channel);
        // Sparse after Dense (2) returns exactly to the baseline spacing. A second Sparse shows 1
        // is the floor, and setting 5 shows Dense stops at 5.
        AppletHost.press(host.button("Sparse"));
        host.draw();
        assertEquals(channel, host.element(102).internal_rect.x - host.element(101).internal_rect.x);
        AppletHost.press(host.button("Sparse"));
        assertEquals(1, r.density_param);
        r.density_param = 5;
        AppletHost.press(host.button("Dense"));
        assertEquals(5, r.density_param);
    }

    @Test
    public void downAndUpFollowDecompositionsAndMoveTheTree() throws Exception {
        host.select("Process Flows", "Order Handling");
        host.draw();
        // Clicking selects 103, and going down then shows its decomposition; the tree selection
        // follows both ways.
        host.click(103, false);
        AppletHost.press(toolbar(3));
        assertEquals("201 202", shown());
        assertEquals("Process Flows/Order Handling/Check Stock/Stock Check Detail", host.selected());
        AppletHost.press(toolbar(2));
        assertEquals("101 103 104 106 107 102 105", shown());
        assertEquals("Process Flows/Order Handling", host.selected());

        // the second decomposed state goes to its own decomposition
        host.select("OSTN's", "Order Life");
        host.draw();
        // 502 is the second decomposed state, and going down from it shows OSTN 700 rather than
        // the first decomposition.
        host.click(502, false);
        AppletHost.press(toolbar(3));
        assertEquals(700, r.get_ostn_id());
        assertEquals("701 702", shown());
        assertEquals("OSTN's/Order Life/Shipped/Shipping", host.selected());
        AppletHost.press(toolbar(2));
        assertEquals(500, r.get_ostn_id());
        assertEquals("501 502 503", shown());
        assertEquals("OSTN's/Order Life", host.selected());
    }

    @Test
    public void everyDecompositionOfAProcessIsListedInTheTree() throws Exception {
        // Reads the model without validation and gives the second process use of the first flow a
        // second decomposition, flow 300, whose parent is 103.
        Document doc = new SAXBuilder(false).build(new File("examples/model.xml"));
        Element list = doc.getRootElement().getChild("scenario_list");
        Element flow = (Element) list.getChildren("process_flow").get(0);
        Element use = (Element) flow.getChildren("process_use").get(1);
        use.addContent(new Element("decomp").setAttribute("id", "300"));
        Element reorder = new Element("process_flow").setAttribute("id", "300").setAttribute("parent_id", "103");
        reorder.addContent(new Element("name").setText("Reorder Stock"));
        list.addContent(reorder);

        // A separate renderer built on the edited document, so the shared example file is left
        // unchanged.
        Renderer second = new Renderer(doc, host);
        Vector decomps = ((DrawableUOB) second.get_AI_Display_Component(103)).get_decomps_list();
        assertEquals(2, decomps.size());
        assertEquals(300L, ((Long) decomps.elementAt(1)).longValue());
        JTree tree = (JTree) AppletHost.find(second.tree, JTree.class, null);
        // Root, then Process Flows, then Order Handling, then its second child.
        TreeNode check = ((TreeNode) tree.getModel().getRoot()).getChildAt(0).getChildAt(0).getChildAt(1);
        assertEquals("Check Stock", check.toString());
        assertEquals(2, check.getChildCount());
        assertEquals("Stock Check Detail", check.getChildAt(0).toString());
        assertEquals("Reorder Stock", check.getChildAt(1).toString());

        // Adding a decomposition to 104 makes get_decomp_hex return the new id, 301.
        DrawableUOB reserve = (DrawableUOB) second.get_AI_Display_Component(104);
        reserve.add_decomp("Reserve Detail", 301);
        assertEquals(301L, reserve.get_decomp_hex());
    }

    @Test
    public void presentationViewUsesCustomCoordinatesAndSwimLanes() throws Exception {
        host.select("Process Flows", "Order Handling");
        host.draw();
        // The default layout puts 101 and 106 on the same row, and swim lanes stay disabled
        // outside presentation view.
        assertEquals(host.element(101).internal_rect.y, host.element(106).internal_rect.y);
        AbstractButton lanes = host.button("View Swim Lanes");
        assertFalse(lanes.isEnabled());

        // With custom display 1, the model's own coordinates place 106 below 101, and the
        // swim-lane button becomes enabled.
        AppletHost.press(host.button("Presentation View"));
        host.draw();
        assertEquals(1, r.get_custom_display());
        assertTrue(host.element(106).internal_rect.y > host.element(101).internal_rect.y);
        assertTrue(lanes.isEnabled());

        AppletHost.press(lanes);
        BufferedImage img = host.draw();
        AI3_Router router = r.diagram_canvas.router;
        assertEquals("Warehouse", router.swim_lane_label[0]);
        // The first lane lies below 101, and its line is painted in that blue at x 5.
        int y = router.swim_lane_pos[0];
        assertTrue(y > host.element(101).internal_rect.y);
        assertEquals(new Color(0, 10, 250).getRGB(), img.getRGB(5, y));
    }

    @Test
    public void clickSelectsAndHandShowsOverDecomposedProcesses() throws Exception {
        host.select("Process Flows", "Order Handling");
        host.draw();
        // The selected element is painted red at the middle of its left edge. Clicking the empty
        // point (5, 5) clears the selection.
        host.click(104, false);
        assertSame(host.element(104), r.selected_element);
        Rectangle e = host.element(104).internal_rect;
        assertEquals(Color.red.getRGB(), host.draw().getRGB(e.x, e.y + e.height / 2));
        host.click(5, 5, false);
        assertNull(r.selected_element);

        final DiagramCanvas c = r.diagram_canvas;
        final Rectangle d = host.element(103).internal_rect;
        // Moving over the decomposed process 103 shows the hand cursor, and moving off it restores
        // the default cursor.
        AppletHost.edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, d.x + 5, d.y + 5, 0, false)));
        assertEquals(Cursor.HAND_CURSOR, c.getCursor().getType());
        AppletHost.edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false)));
        assertEquals(Cursor.DEFAULT_CURSOR, c.getCursor().getType());
    }
}
