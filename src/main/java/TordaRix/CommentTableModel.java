/*
 * Adapts the comments held by a ViewAllCommentsPane to a five-column JTable, reading each row's
 * Comment on demand and resolving its diagram and element hexes to names through the Renderer.
 */
package TordaRix;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class CommentTableModel extends AbstractTableModel {
    /**
     * Read by getColumnName; its length must stay equal to the 5 returned by getColumnCount.
     */
    public String    columnNames[];
    private final ViewAllCommentsPane viewPane;
    private final Renderer    target;
    
    CommentTableModel(ViewAllCommentsPane v, Renderer t) {
	super();
	viewPane = v;
	target = t;
	columnNames = new String[] {
	    "Source", "Diagram", "Element", "Date/Time", "Comment" };
    }
    public int getColumnCount() 
    {
	return 5;
    }
    public int getRowCount()
    {
	// Counts the text-only vector while cells read the comments vector; the pane appends to both
	// together, so the counts agree.
	return viewPane.comments_text_only.size();
    }
    public Object getValueAt(int row,int col)
    {
	if (col==0) {
	    return ((Comment)(viewPane.comments.elementAt(row))).get_src();
	}
	if (col==1) {
	    long dgm_hex = ((Comment)(viewPane.comments.elementAt(row))).get_dgm_hex();
	    Vector pfds = target.get_pfds();
	    // Linear search over the renderer's scenarios: the first whose hex equals the comment's
	    // diagram hex supplies the name, else the placeholder below.
	    for (int i = 0; i < pfds.size(); i++) {
		Scenario scenario = (Scenario)pfds.elementAt(i);
		System.out.println(dgm_hex + scenario.get_name() + scenario.get_hex());
		if (scenario.get_hex() == dgm_hex) {
		    return scenario.get_name();
		}
	    }
	    return "diagram";
	}
	if (col==2) {
	    long element_hex = ((Comment)(viewPane.comments.elementAt(row))).get_element_hex();
	    AI_Display_Component element = target.get_AI_Display_Component(element_hex);
	    if (element != null) {
		return element.get_Name();
	    }
	    // Shown when no loaded element has this hex.
	    return "element";
	}
	if (col==3) {
	    // The comment server sends no date or time, so this column stays blank.
	    return "";
	}
	if (col==4) {
	    return ((Comment)(viewPane.comments.elementAt(row))).get_text();
	}
	return "bad";
    }
    public String getColumnName(int column) {
	return columnNames[column];
    }
}
