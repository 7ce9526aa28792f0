/*
 * Builds the right-click menu for one diagram element and opens a modal dialog for whichever entry
 * is chosen. The entries depend on the element's type string: "uob" elements get five entries,
 * while "referent", "junction" and "state" get only View Attachments. Any other type gets an empty
 * menu. All items share RightclickHandle, which dispatches on the item's action command to one
 * view or add method. The view methods find the element in the renderer's full graphic-element
 * list by its hex id and hand the data they read to a dialog; the comment methods read the
 * renderer's selected element instead.
 */
package TordaRix;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DrawPopupMenu extends JPopupMenu {
	/**
	 * Supplies the element list searched by the view methods and the selected element used by the
	 * comment methods.
	 */
	Renderer manager;
	AI_Display_Component element;
	/**
	 * Only passed on to AttachmentDialog.
	 */
	AppletContext context;

	public DrawPopupMenu(Renderer manager, AI_Display_Component element, AppletContext context) {
		
		this.manager = manager;
		this.element = element;
		this.context= context;
		    
		
		// create popup menu options
        if(element.get_type() == "uob") {
        	// No action command is set, so Swing uses the item text as the command; these labels
        	// must stay identical to the strings tested in RightclickHandle.
        	JMenuItem item =new JMenuItem("View Simulation Info");
        	item.addActionListener(new RightclickHandle());
        	add(item);
        	
        	item =new JMenuItem("View Analysis Info");
        	item.addActionListener(new RightclickHandle());
        	add(item);
        	
       
        	item =new JMenuItem("View Attachments");
        	item.addActionListener(new RightclickHandle());
        	add(item);

        	item =new JMenuItem("Add Comment");
        	item.addActionListener(new RightclickHandle());
        	add(item);

        	item =new JMenuItem("View Comments");
        	item.addActionListener(new RightclickHandle());
        	add(item);
    	
        }else if(element.get_type() == "referent"){
        	JMenuItem item =new JMenuItem("View Attachments");
        	item.addActionListener(new RightclickHandle());
        	add(item);
        	
        	
        }else if(element.get_type() == "junction"){
        	JMenuItem item =new JMenuItem("View Attachments");
        	item.addActionListener(new RightclickHandle());
        	add(item);

        }else if(element.get_type() == "state"){
        	JMenuItem item =new JMenuItem("View Attachments");
        	item.addActionListener(new RightclickHandle());
        	add(item);

        }
        
	}

    //handle menu item click
    class RightclickHandle implements ActionListener {
       //handle menu item activation
        public void actionPerformed(ActionEvent event) {
    		// A label that matches none of the five strings does nothing.
    		String label =event.getActionCommand();
    		
    		if(label.equals("View Simulation Info")) {
    		    viewSimInfo();
    		}else if(label.equals("View Analysis Info")) {
    		    viewAnalysisInfo();
    		}else if(label.equals("View Attachments")) {
    		    viewAttachments();
    		}else if(label.equals("Add Comment")) {
    		    addComment();
    		}else if(label.equals("View Comments")) {
    		    viewComments();
    		}
       } }
    
    
    
    //corresponding functions for menu item commands
    public void viewAnalysisInfo(){
        
		AI3_AnalysisInfo ai = null;
		
		long hex = element.get_Hex();
		// This scans every graphic element. If nothing matches, ai stays null and is still passed
		// to the dialog. If several elements share the hex, the last one wins.
		for(int i=0; i<manager.get_graphic_elements_all().size()  ; i++){
		    AI_Display_Component ai_dc = (AI_Display_Component)manager.get_graphic_elements_all().elementAt(i);
		    if(ai_dc.get_Hex() == hex){
		        // The unchecked cast relies on this entry being offered only for "uob" elements.
		        ai = ((DrawableUOB)ai_dc).get_analysis_info();
		    }}
        AnalyInfoDialog dialog = new AnalyInfoDialog(ai);
        // Because the dialog is modal, setVisible blocks until it closes.
        dialog.setModal(true);
        dialog.setVisible(true);
		
		
	}
    public void viewSimInfo(){
	    Vector ents = new Vector();
	    String loc_q = null;
	    long hex = element.get_Hex();
        for(int i=0; i<manager.get_graphic_elements_all().size()  ; i++){
            AI_Display_Component ai_dc = (AI_Display_Component)manager.get_graphic_elements_all().elementAt(i);
            if(ai_dc.get_Hex() == hex){
                // If nothing matches, ents stays an empty Vector and loc_q stays null.
                ents = ((DrawableUOB)ai_dc).get_entity_list();
                loc_q = ((DrawableUOB)ai_dc).get_loc_queue();
            }}
        SimInfoDialog dialog = new SimInfoDialog(ents,loc_q);
        dialog.setModal(true);
        dialog.setVisible(true);
    }
    public void viewAttachments(){
		//get attachments 
	    
        Vector att = new Vector();
        long hex = element.get_Hex();
        AI_Display_Component ai_dc = null;
        // Each branch tests the candidate before casting it.
        for(int i=0; i<manager.get_graphic_elements_all().size()  ; i++){
            AI_Display_Component candidate = (AI_Display_Component)manager.get_graphic_elements_all().elementAt(i);
            if(candidate.get_Hex() == hex){
                ai_dc = candidate;
                if(candidate instanceof DrawableUOB){
                att = ((DrawableUOB)candidate).get_attachments();
                }else if(candidate instanceof DrawableSTATE){
                    att = ((DrawableSTATE)candidate).get_attachments();
                }else if(candidate instanceof DrawableReferent){
                    att = ((DrawableReferent)candidate).get_attachments();
                }else if(candidate instanceof DrawableFanIn){
                    att = ((DrawableFanIn)candidate).get_attachments();
                }else if(candidate instanceof DrawableFanOut){
                    att = ((DrawableFanOut)candidate).get_attachments();
                }
            }}
        
		
        // The title comes from the last matched element, so some element with this hex must exist
        // in the list.
        AttachmentDialog ad = new AttachmentDialog(att,context,ai_dc.get_Name());
        ad.setModal(true);
        ad.setVisible(true);
        }
    public void addComment(){
		// add comment
	    //Get KBSI_ID from  manager.selected_element
	    
	    long hex = manager.selected_element.get_Hex();
	    // This reads the renderer's currently selected element, not the element this menu was
	    // built for.
	    String type = manager.selected_element.get_Display_Type();
        AddCommentDialog cd = new AddCommentDialog(manager,type,hex);
        cd.setModal(true);
        cd.setVisible(true);
        
        
    }
    public void viewComments(){
		// VIEW COMMENTS
	    long hex = manager.selected_element.get_Hex();
        // As in addComment, the hex comes from the renderer's selected element.
        RetrieveCommentsDialog cd = new RetrieveCommentsDialog(manager,hex);
        cd.setModal(true);
        cd.setVisible(true);
        
    }
}
// end class DrawPopupMenu
