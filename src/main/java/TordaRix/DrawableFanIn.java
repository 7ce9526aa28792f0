package TordaRix;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;
import java.util.Vector;

/**
 * Junction that merges several incoming links into exactly one outgoing link.
 */
class DrawableFanIn extends DrawableJunction{
    protected Vector in_links;
    protected AI3_Link out_link;
    
   
    //constructor
    public DrawableFanIn(String display_name, long KBSI_ID, 
        int x, int y, int x_custom, int y_custom, 
            String logic, String fan, String synch, 
                int decomp_no, String decomp_name, long parent, long s_id)
                    throws InstantiationException {
               
        super(display_name,KBSI_ID, x, y, x_custom, y_custom,logic, fan, synch, s_id);
                    
        // Turns a failure flagged by the superclass into a constructor exception, so no half-built
        // FanIn is returned.
        if (error_happened)
            throw new InstantiationException ("Cannot construct FanIn!");
           in_links = new Vector(); 
           out_link = null;
           
        this.decomp_no = decomp_no;
        this.parent_id = parent;
        this.decomp_name = decomp_name;
    }

    
    public void draw(Graphics ag) {

        super.draw(ag);
        
        FontMetrics fm = ag.getFontMetrics();
        // Draws a short vertical tick half a 'J' width in from the left edge, centred vertically
        // and one font height tall.
        ag.drawLine(
            internal_rect.x + fm.charWidth('J')/2,
            internal_rect.y + internal_rect.height/2 - fm.getHeight()/2,
            internal_rect.x + fm.charWidth('J')/2,
            internal_rect.y + internal_rect.height/2 + fm.getHeight()/2);
    } // end draw


    //set the single outgoing AI3_Link; a second one is an error
    public void add_out_link(AI3_Link link)
        throws IOException {
        
        // Only the first out link is stored; any later call throws and leaves that link in place.
        if (out_link == null) {
            out_link = link;
        } else {
            throw new IOException("Too many FanIn out links!");
        }
    } // end add_out_link


    //return the AI3_Link object that
    //leaves this FanIn
    public AI3_Link get_outgoing_link() {
        return out_link;
    } // end get_outgoing_link


    //return a Vector of incoming AI3_Link objects
    public Vector get_incoming_links() {
        return in_links;
    } // end get_incoming_links


    //add an incoming AI3_Link
    public void add_in_link(AI3_Link link) {
        
        in_links.addElement(link);
    
    } // end add_in_link

}
// end class DrawableFanIn
