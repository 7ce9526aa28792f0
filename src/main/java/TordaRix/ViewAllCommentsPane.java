/*
 * Fetches comments for a set of element hexes from an HTTP servlet as XML, turns each
 * found_comment element into a Comment, and shows them in a single-selection table backed by
 * CommentTableModel. The comments and comments_text_only vectors are filled in step, so the
 * model's row count matches its cell lookups. Selecting a row points the shared Renderer at that
 * comment's diagram and redisplays it.
 */
package TordaRix;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Window with a table of all comments found for the given element hexes.
 * Selecting a row shows the diagram the comment belongs to.
 */

public class ViewAllCommentsPane extends JFrame {
    Vector	hexes;
    final Renderer	target;
    /**
     * Gives the table's row order; filled once in the constructor.
     */
    Vector	comments = new Vector();
    Vector	comments_text_only = new Vector();
    
    public ViewAllCommentsPane(Vector hexes, final Renderer target) {
	this.target = target;
	String querystring = "";
	
	for (int i = 0; i < hexes.size(); i++) {
	    long hex;
	    hex = ((Long)hexes.elementAt(i)).longValue();
	    // Numbers each hex by its position, so hexes [10, 20] give "&hex0=10&hex1=20" alongside
	    // element_count=2.
	    querystring = querystring + "&hex"+i+"="+hex;
	}
	
	String urlstring = 
	    "http://comments.example:8000/xlinkServlet/servlet/xlinkServlet?" +
	    "element_count=" + hexes.size() +
	    querystring +
	    "&operation=false";
	Document doc = null;
	try {
	    URL url = new URL(urlstring);
	    System.out.println(url.toString());
	    try {
		try {
		    // The false argument turns off DTD validation.
		    SAXBuilder builder = new SAXBuilder(false);
		    // do not resolve external entities in the fetched document
		    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    doc = builder.build(url);
		}
		catch(Exception e) {
		    System.err.println(e); // xml error
		}
	    } catch(Exception e) { // Error getting stream
		System.out.println(e);
	    }
	    // Any fetch or parse failure leaves doc null, so the table opens with no rows.
	    if (doc != null) {
		List found_comments = doc.getRootElement().getChildren("found_comment");
		for (Iterator i = found_comments.iterator(); i.hasNext();) {
		    Element e = (Element)i.next();
		    // A missing or non-numeric id, element_hex or dgm_hex throws NumberFormatException,
		    // caught below, which ends the loop but keeps the comments already added.
		    long id = Long.parseLong(e.getAttributeValue("id"));
		    String src = e.getAttributeValue("src");
		    long element_hex = Long.parseLong(e.getAttributeValue("element_hex"));
		    long dgm_hex = Long.parseLong(e.getAttributeValue("dgm_hex"));
		    String text = e.getText();
		    Comment c = new Comment(id, src, element_hex, dgm_hex, text);
		    comments.addElement(c);
		    // Appended right after the Comment so both vectors keep the same length and index
		    // order.
		    comments_text_only.addElement(src + "    " + element_hex + "    " + text);
		}
	    }
	}
	catch (MalformedURLException e) {
	    System.out.println(e.toString());
	}
	catch (Exception e) {
	    System.out.println("Exception " + e.toString());
	}
	
	
	CommentTableModel m = new CommentTableModel(this, target);
	final JTable table = new JTable(m);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	ListSelectionModel rowSM = table.getSelectionModel();
	rowSM.addListSelectionListener(new ListSelectionListener() {
		long	element_hex;
		long	selected_dgm_hex;
		public void valueChanged(ListSelectionEvent e) {
		    //Ignore extra messages.
		    if (e.getValueIsAdjusting()) return;
		    
		    ListSelectionModel lsm =
			(ListSelectionModel)e.getSource();
		    if (!lsm.isSelectionEmpty()) {
			// With single selection the minimum index is the one selected row, and it indexes
			// comments directly because the model lists rows in vector order.
			int selectedRow = lsm.getMinSelectionIndex();
			System.out.println(selectedRow);
			element_hex = ((Comment)comments.elementAt(selectedRow)).get_element_hex();
			selected_dgm_hex = ((Comment)comments.elementAt(selectedRow)).get_dgm_hex();
			System.out.println(selected_dgm_hex);
			// Switches the renderer to the comment's diagram, resetting the ostn id and x/y offset
			// before redisplaying.
			target.set_scenario_id(selected_dgm_hex);
			target.set_ostn_id(0L);
			target.rearrange_elements(selected_dgm_hex);
			target.set_x_y_difference(0,0);
			target.set_diagram_opt(1);
			target.redisplay();
		    }
		}
	    });
	JScrollPane scrollPane = new JScrollPane(table);
	getContentPane().add(scrollPane);
    }
}
