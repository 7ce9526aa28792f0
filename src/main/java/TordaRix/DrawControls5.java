/*
 * Builds the toolbar for a diagram Renderer: zoom, density, moving up or down the decomposition
 * hierarchy, a presentation toggle, a swim-lane checkbox, a pool menu and two comment buttons.
 * Each handler changes fields or settings on the shared target and then calls its redisplay, so
 * the diagram redraws with the new values. The swim-lane checkbox starts disabled and is enabled
 * only while presentation view is on.
 */
package TordaRix;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

class DrawControls5 extends JPanel{

    Renderer target;
    Color c = new Color(214,240,220);
    JCheckBox swimlane_box;
    JToggleButton presentation_button;
    JComboBox pool_opt;
    /**
     * These labels serve both as button text and as the action commands that RadioListener
     * compares.
     */
    static String stdview = "Standard View";
    static String pstview = "Presentation View";
    static String swimlane = "View Swim Lanes";


    public DrawControls5(){
    }

    public DrawControls5(Renderer target){
        this.target = target;
        this.setBackground(c);
        JButton zout = new JButton(new ImageIcon(ImageLibrary.zoomout.getScaledInstance(16,15,Image.SCALE_DEFAULT)));
        JButton zin = new JButton(new ImageIcon(ImageLibrary.zoomin.getScaledInstance(16,15,Image.SCALE_DEFAULT)));
        JButton dense = new JButton("Dense");
        JButton sparse = new JButton("Sparse");
        JButton view_comments = new JButton("View Comments");
        JButton view_all_comments = new JButton("View All Comments");
        JButton upbutton = new JButton(new ImageIcon(ImageLibrary.parent.getScaledInstance(16,15,Image.SCALE_DEFAULT)));
        JButton downbutton = new JButton(new ImageIcon(ImageLibrary.decomp.getScaledInstance(16,15,Image.SCALE_DEFAULT)));
        
        swimlane_box = new JCheckBox(swimlane);
        swimlane_box.setEnabled(false);
        swimlane_box.setBackground(c);

        // Index 0 is a heading; only indexes 1 to 4 open a pool window in PoolMenuListener.
        pool_opt = new JComboBox(new String[] {"Pool Menu", "Process Pool", "Object Pool", "Note Pool", "Source Pool"});
        pool_opt.addActionListener(new PoolMenuListener(this));
        
        presentation_button = new JToggleButton(pstview);
        presentation_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // Selecting the toggle sets display mode 1 and makes swim lanes available.
                // Deselecting it returns to mode 0 and disables the checkbox, but leaves the
                // checkbox's checked state as it was.
                if(presentation_button.isSelected()){
                    target.set_custom_display(1);
                    swimlane_box.setEnabled(true);
                }
                else{
                    target.set_custom_display(0);
                    swimlane_box.setEnabled(false);
                }
                target.redisplay();
            }
        });
        
        this.add(zout);
        this.add(zin);
        this.add(upbutton);
        this.add(downbutton);
        this.add(dense);
        this.add(sparse);
        this.add(presentation_button);
        this.add(swimlane_box);
        this.add(pool_opt);
        this.add(view_comments);
        this.add(view_all_comments);
        view_comments.addActionListener(new RetrieveCommentsListener(this));
        view_all_comments.addActionListener(new ViewAllCommentsListener(this));
        zout.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               // font_size stays between 1 and 21 and changes by one per press. At 1 a zoom-out
               // press does nothing, and at 21 a zoom-in press does nothing.
               if(target.font_size>1){
                   target.image_x = 0;
                   target.font_size--;
                   target.redisplay();
               }
           }
        });
        zin.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if(target.font_size < 21){
                   target.image_y = 0;
                   target.font_size++;
                   target.redisplay();
                }
            }
        });
        dense.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               // density_param stays between 1 and 5. Dense steps up only from 4 or less, so from
               // 4 it reaches 5 and stops; sparse steps down only from above 1.
               if (target.density_param<=4)
               {
                 target.density_param++;
                 target.redisplay();
               }
            }
        });
        sparse.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               if (target.density_param>1)
               {
                 target.density_param--;
                 target.redisplay();
               }
            }
        });
	upbutton.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent e){
               AI_Display_Component c = (AI_Display_Component)target.get_graphic_elements().firstElement();
               if (c!=null)
               {
                 // The parent_id of the first displayed element is the hex id searched for below.
                 // A parent_id of 0 skips the search, and only redisplay runs.
                 long hex = c.parent_id;
	               if (hex!=0) {
                 // find the hex id of the parent
                 for (int i=0; i < target.get_graphic_elements_all().size(); i++) {
                   // The loop does not stop at the first match, so every match triggers its own
                   // rearrange and crawl_up. A uob matches by its decomp hex; a state matches by
                   // its own hex and also sets the ostn id from its scen_id first.
                   AI_Display_Component a = (AI_Display_Component)target.get_graphic_elements_all().elementAt(i);
                   if (a.get_type() == "uob") {
                     if (a.get_decomp_hex() == hex) {

                       long go_up = a.parent_id;
                       target.rearrange_elements(go_up);
                       // change tree
                       target.tree.crawl_up();
                     }
                   }
                   else if (a.get_type() == "state") {
                       if (a.get_Hex()==hex) {
                         target.set_ostn_id(a.scen_id);
                         long go_up = a.parent_id;
                         target.rearrange_elements(go_up);
                         // change tree
                         target.tree.crawl_up();
                       }
                   }

                 }
	               }
                 target.redisplay();
               }
           }
	});

        downbutton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
		  // Nothing happens, not even a redisplay, unless an element is selected.
		  if (target.selected_element != null) {

		    if (target.selected_element.get_type() == "uob") {
                      // A uob whose decomp hex is 0 is ignored.
                      if (target.selected_element.get_decomp_hex() != 0) {
		        target.rearrange_elements(target.selected_element.get_decomp_hex() );
		        target.tree.crawl_down(target.selected_element.get_decomp_hex());
		      }
		    }

		    else if (target.selected_element.get_type() == "state") {
		      AI_Display_Component state = target.get_AI_Display_Component(target.selected_element.get_Hex());
		      if (state != null) {
                        Vector list = ( (DrawableSTATE) state).get_decomps_list();
		        if (!list.isEmpty()) {
		          // set_ostn_id is called once per decomposition id, in list order, before the
		          // rearrange. An empty list skips both the rearrange and the tree move.
		          for (int i=0; i< list.size(); i++) {
		            long ostn_hex = ((Long)list.elementAt(i)).longValue();

		            target.set_ostn_id(ostn_hex);
		          }
                // The state case rearranges on the state's own hex but moves the tree by its
                // decomp hex. The uob case uses the decomp hex for both.
                target.rearrange_elements(target.selected_element.get_Hex());
                target.tree.crawl_down(target.selected_element.get_decomp_hex());
		        }
              }
            }
		    target.redisplay();
                    }
                }
        });

      swimlane_box.addItemListener(new ItemListener(){
          public void itemStateChanged(ItemEvent e){
              // Checking the box sets presentation 1 and unchecking it sets 0. The user can toggle
              // it only while presentation view has enabled it.
              if(e.getStateChange()==ItemEvent.SELECTED){
                  target.set_presentation(1);
              }
              else{
                  target.set_presentation(0);
              }
              target.redisplay();
          }
      });

    }
    /**
     * Maps the presentation and standard action commands onto the same display modes and swim-lane
     * enabling as the toggle button. Any other command only redisplays.
     */
    class RadioListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            String cmd = e.getActionCommand();
            if(cmd.equals(pstview)){
                target.set_custom_display(1);
                swimlane_box.setEnabled(true);
            }
            else if(cmd.equals(stdview)){
                target.set_custom_display(0);
                swimlane_box.setEnabled(false);
            }
            target.redisplay();
        }
    }
}
