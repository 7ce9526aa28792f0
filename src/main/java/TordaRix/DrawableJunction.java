package TordaRix;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Shared base for fan-in and fan-out junction boxes; Display_Type is set to "junction".
 */
public abstract class DrawableJunction extends AI_Display_Component {
    protected String Logic_Type;
    protected String Fan_Type;
    protected String Synch_Type;
    protected boolean error_happened;
    
    // constructor
    public DrawableJunction(String display_name,long KBSI_ID, 
        int x, int y, int x_custom, int y_custom, 
            String logic, String fan, String synch, long s_id) {
               
        // The last argument passed to the superclass is 10 here and differs for each subclass.
        super(display_name,KBSI_ID, x, y, x_custom, y_custom,s_id,10);
        error_happened = false;
        Display_Type = "junction";
        
        Logic_Type = logic;
        Fan_Type   = fan;
        Synch_Type = synch;
        
         
    } // end constructor
    @Override
    public String get_type() {
        return "junction";
    }
    
    //check whether the point lies inside the Junction
    public boolean inside(int x, int y) {
        return internal_rect.contains(x,y);
    }


    //set new x coord
    public void set_x(int x) {
        // old_x is the unscrolled position; scroll_x derives the drawn x from it.
        old_x = x;
        internal_rect.x = x;
    } // end override set_x


    //set new y coord
    public void set_y(int y) {
        old_y = y;
        internal_rect.y = y;
    } // end override set_y
    // get bounding rectangle for Node
    public Rectangle get_rect() {
        return internal_rect;
    } // end override get_rect
    
    
    //Reset width value
    public void set_width(int width) {
        internal_rect.width = width;
    } // end set_width
      

    //Reset height value
    public void set_height(int height) {
        internal_rect.height = height;
    } // end set_height
    
    


    //draw graphical representation of Junction
    public void draw(Graphics ag) {

        FontMetrics fm = ag.getFontMetrics();
        
        //draw the rectangle
        ag.drawRect(internal_rect.x, internal_rect.y,
                internal_rect.width, internal_rect.height);
            
        //draw the vertical line
         ag.drawLine(internal_rect.x + fm.charWidth('J'), internal_rect.y,
                internal_rect.x + fm.charWidth('J'), internal_rect.y + internal_rect.height); 
    
    

        int text_width = fm.stringWidth(Display_Name);
        // Text starts a third of the spare width in, not centred; for example, width 90 and text
        // 30 gives an offset of 20.
        int sx = internal_rect.x + (internal_rect.width-text_width)/3;
        ag.drawString(Display_Name, sx, internal_rect.y + internal_rect.height - fm.getHeight()); 
        ag.drawString(Logic_Type,   sx, internal_rect.y + internal_rect.height -2*fm.getHeight());
    
        // Synchronous junctions get a second bar one 'J' width in from the right edge.
        if (Synch_Type.equals("SYNCHRONOUS")) {
            
            ag.drawLine(internal_rect.x + internal_rect.width - fm.charWidth('J'),
            internal_rect.y,
            internal_rect.x + internal_rect.width - fm.charWidth('J'), 
            internal_rect.y + internal_rect.height);
        }
            
        return;
            
    } // end draw


    //draw highlighted boundary around Node
    public void draw_boundary(Graphics ag) {
        // The highlight is 10 px wider on each side and 7 px taller above and below.
        ag.drawRect(internal_rect.x - 10, internal_rect.y - 7,
            internal_rect.width + 20, internal_rect.height + 14);
    }


   //scroll x coord by scroll amount
    public void scroll_x(int sx) {
        // Always computed from old_x, so repeated scrolls do not accumulate; scrolling by 0
        // restores the set position.
        internal_rect.x = old_x - sx;
    }


    //scroll y coord by scroll amount
    public void scroll_y(int sy) {
        internal_rect.y = old_y - sy;
    }

    //get graphical center_x coordinate for use in displaying links
    public int original_center_x() {
        // Centre in unscrolled coordinates, so link layout does not depend on the current scroll.
        return old_x + internal_rect.width / 2;
    } // end override center_x


    //get graphical center_y coordinate for use in displaying links
    public int original_center_y() {
        return old_y + internal_rect.height / 2;
    } // end override center_y

} // end abstract class DrawableJunction
