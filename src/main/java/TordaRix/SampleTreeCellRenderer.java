/*
 * Renders each JTree node as a new opaque JLabel that shows the node's text and a 14x14 icon
 * picked from the class of the node's user object. getTreeCellRendererComponent asks findIcon for
 * the node's icon and, for leaves with none, for the parent's icon. It then colours the label from
 * the look-and-feel's tree selection or text colours. Nodes that are not DefaultMutableTreeNode
 * get a plain placeholder label.
 */
package TordaRix;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class SampleTreeCellRenderer implements TreeCellRenderer {
	
	/**
	 * Builds a new label on every call instead of reusing one, so nothing carries over between
	 * rows; row, expanded and hasFocus are not used.
	 */
	public Component getTreeCellRendererComponent (JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus )
    {        
        JLabel jLabel;
        if ( value instanceof DefaultMutableTreeNode )
        {
            jLabel = new JLabel ( ( ( DefaultMutableTreeNode ) value ).toString () );
            // A JLabel is transparent by default, so without this the background colours set below
            // would not be painted.
            jLabel.setOpaque ( true );
            
            DefaultMutableTreeNode dmt = ((DefaultMutableTreeNode ) value);
            ImageIcon ii = findIcon( dmt );
            // Leaves without their own icon take the parent's icon
            if(ii == null){
            	// The root is excluded because it has no parent to ask. For example, a leaf whose
            	// user object is a String not among the four group names gets no icon of its own
            	// and shows its parent's icon. If the parent has no icon either, the label has
            	// none.
            	if(dmt.isLeaf()&&(!dmt.isRoot())){
           	 		ii = findIcon( (DefaultMutableTreeNode) dmt.getParent() );
            	}
            }
            jLabel.setIcon(ii);            
            
               
            // Colours are read from UIManager on each call, so they follow the current
            // look-and-feel.
            if ( selected ) 
            {
                jLabel.setBackground (  UIManager.getColor ( "Tree.selectionBackground" ) );
                jLabel.setForeground (  UIManager.getColor ( "Tree.selectionForeground" ) );
            } 
            else
            {
                jLabel.setBackground (  UIManager.getColor ( "Tree.textBackground" ) );
                jLabel.setForeground (  UIManager.getColor ( "Tree.textForeground" ) );            
            }            
        }
        else
        {
            // Any other value type still gets a label, so the tree can paint the row.
            jLabel = new JLabel ( "No DefaultMutableTreeNode" );
        }
        
        return jLabel;
    }
    
    // Method to choose the icon for the node
    public ImageIcon findIcon( DefaultMutableTreeNode dmt){
    	ImageIcon ii = null;
    	// The four group nodes are matched by exact text, before the user object is examined, and
    	// get no icon.
    	if((dmt.toString().compareTo("Model")==0)||
    		(dmt.toString().compareTo("Pool Items")==0)||
			(dmt.toString().compareTo("Process Flows")==0)||
			(dmt.toString().compareTo("OSTN's")==0)){return ii;}
    	else {
    		// Matching uses the exact fully qualified class name, so a subclass of a listed class,
    		// or any unlisted class, falls through and the method returns null.
    		String type = dmt.getUserObject().getClass().getName();
            if(type.compareTo("TordaRix.UOB")==0){
            	// Each call scales the image to 14x14 again.
            	ii = new ImageIcon(ImageLibrary.process.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.STATE")==0){
            	ii = new ImageIcon(ImageLibrary.state.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.Scenario")==0){
            	ii = new ImageIcon(ImageLibrary.scenario.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.Ostn")==0){
            	ii = new ImageIcon(ImageLibrary.ostn.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.DrawableUOB")==0){
            	// Drawable variants reuse the same image as their base types, process and state.
            	ii = new ImageIcon(ImageLibrary.process.getScaledInstance(14,14,Image.SCALE_DEFAULT));            	
            }
            else if(type.compareTo("TordaRix.DrawableSTATE")==0){
            	ii = new ImageIcon(ImageLibrary.state.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.IDEF3_Object")==0){
            	// The object, note and source types all share the fixed image.
            	ii = new ImageIcon(ImageLibrary.fixed.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.IDEF3_Note")==0){
            	ii = new ImageIcon(ImageLibrary.fixed.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
            else if(type.compareTo("TordaRix.IDEF3_Source")==0){
            	ii = new ImageIcon(ImageLibrary.fixed.getScaledInstance(14,14,Image.SCALE_DEFAULT));
            }
    	} return ii;
    }
}
