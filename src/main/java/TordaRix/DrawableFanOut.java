/*
 * Provides a junction with one incoming link and any number of outgoing links. It draws the base
 * junction plus an extra vertical marker near its right edge.
 */
package TordaRix;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

class DrawableFanOut extends DrawableJunction {
    protected Vector out_links;
    protected   AI3_Link in_link; 
    //constructor
    public DrawableFanOut(String display_name, long KBSI_Id,
              int x, int y, int x_custom, int y_custom, 
                    String logic, String fan, String synch, 
                      int decomp_no, String decomp_name, long parent, long s_id)
                          throws InstantiationException {
                                  
        super(display_name,KBSI_Id,x, y, x_custom, y_custom,logic, fan, synch, s_id);
                
        // The base constructor reports failure through this flag, so construction is aborted here.
        if (error_happened)
            throw new InstantiationException ("Cannot construct FanOut!");
        
        out_links = new Vector(); 
        in_link = null;
        this.decomp_no = decomp_no;
        this.parent_id = parent;
        this.decomp_name = decomp_name;
        
        
    } // end FanOut constructor
    
   

    public void draw(Graphics ag) {
        
        super.draw(ag);
        
        
        FontMetrics fm = ag.getFontMetrics();
        // The marker sits half a 'J' width inside the right edge and is one font height tall,
        // centred vertically. For example, with x=100, width=80 and a 'J' width of 6, it is drawn
        // at x=177.
        ag.drawLine(internal_rect.x + internal_rect.width - fm.charWidth('J')/2,
                    internal_rect.y + internal_rect.height/2 - fm.getHeight()/2,
                    internal_rect.x + internal_rect.width - fm.charWidth('J')/2,
                    internal_rect.y + internal_rect.height/2 + fm.getHeight()/2);
        
        
    } // end draw
    
    public Vector get_out_links() {
  
        return out_links;
   
    }
    
    /**
     * Duplicates are kept, so the same link added twice appears twice.
     */
    public void add_out_link(AI3_Link link) {
        
        out_links.addElement(link);
    
    } // end add_out_link
    
    public void add_in_link(AI3_Link in) {
        // Only the first incoming link is kept; later calls are ignored without error.
        if (in_link == null) { 
            in_link = in;
        }
    }
    
    public AI3_Link get_outgoing_link() {
        throw new Error("Unfinished code function!");
    } // end get_outgoing_link

}
// end class DrawableFanOut
