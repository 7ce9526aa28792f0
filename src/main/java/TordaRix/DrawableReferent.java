package TordaRix;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

 /**
  * Referent box: a rectangle with a bar t_bar_height above its bottom, linked to at most one
  * incoming and one outgoing link.
  */
 public class DrawableReferent extends AI_Display_Component {
    protected   AI3_Link incoming_link, outgoing_link;
    protected long elmt_refed,attach_to;
    protected  int t_bar_height,stack;
    
    
    //constructor
    public DrawableReferent(String display_name,long KBSI_ID, 
        int x, int y, int x_custom, int y_custom, int decomp_no, String decomp_name,
            long parent_id, long s_id, long elmt_refed, long attach_to) {
        // The last argument passed to the superclass is 15 here.
        super(display_name,KBSI_ID, x, y, x_custom, y_custom,s_id,15);
        stack = 0;
        this.elmt_refed = elmt_refed;
        this.attach_to =attach_to;
        Display_Type = "referent";
        incoming_link   = outgoing_link = null;
            
            // Defaults to a 1 px bar, which lies just above the bottom edge.
            t_bar_height = 1;
        this.decomp_no = decomp_no;
        this.parent_id = parent_id;
        this.decomp_name = decomp_name;
        
        
    } // end constructor
    public String get_type() {
        return "referent";
    }
    
    public long get_elmt_refed() {
        return elmt_refed;
        
    }
    public long get_attach_to() {
        return attach_to;
        
    }
    
    
    public void set_incoming_link(AI3_Link in) {
            incoming_link = in;
    } // end set_incoming_link 
    public AI3_Link get_incoming_link() {
        return incoming_link;
        
    } // end get_incoming_link
    
    //set the AI3_Link object that
    //leaves this referent
    public void set_outgoing_link(AI3_Link out) {
            outgoing_link = out;
    } // end override set_outgoing_link

    //return an AI3_Link object that
    //connects this referent to other AI_Components
    public AI3_Link get_outgoing_link() {
        return outgoing_link;
    } // end override get_outgoing_link
    
    
    //check whether the point lies inside the Referent
    public boolean inside(int x, int y) {
        return internal_rect.contains(x,y);
    }//END override inside

    //Reset stack value
    public void set_stack(int s) {
        stack =s;
    }
    //Get stack value
    public int get_stack() {
        return stack;
    }//END get_stack


    //set new x coord
    public void set_x(int x) {
        old_x = x;
        internal_rect.x = x;
    } // end override set_x


    //set new y coord
    public void set_y(int y) {
        old_y = y;
        internal_rect.y = y;
    } // end override set_y


    //Reset width value
    public void set_width(int w) {
        internal_rect.width = w;
    }
    //Reset height value
    public void set_height(int h) {
        internal_rect.height = h;
    }
    
    public void set_t_bar_height(int h) {
        t_bar_height = h;
    }
    
    public void draw_stack(Graphics ag) {
        // Draws a second outline offset 8% up and right, behind the box, to show a stack; for
        // example, width 100 and height 50 gives a shift of 8 right and 4 up.
        ag.drawLine(internal_rect.x + (int)(internal_rect.width *.08),internal_rect.y,
                internal_rect.x + (int)(internal_rect.width *.08),internal_rect.y -(int)(internal_rect.height *.08));
        
        ag.drawLine(internal_rect.x + (int)(internal_rect.width *.08),
                internal_rect.y -(int)(internal_rect.height *.08),
                internal_rect.x + (int)(internal_rect.width *1.08),
                internal_rect.y -(int)(internal_rect.height *.08));
        
        ag.drawLine(internal_rect.x + (int)(internal_rect.width *1.08),
                internal_rect.y -(int)(internal_rect.height *.08),
                internal_rect.x + (int)(internal_rect.width *1.08),
                internal_rect.y +(int)(internal_rect.height *.92));
        
        // The last segment stops at the box's right edge, so the back outline is only seen where
        // it sticks out.
        ag.drawLine(internal_rect.x + (int)(internal_rect.width *1.08),
                internal_rect.y +(int)(internal_rect.height *.92),
                internal_rect.x + internal_rect.width,
                internal_rect.y +(int)(internal_rect.height *.92));
    }
    
    //draw graphical representation of Referent
    public void draw(Graphics ag) {
        FontMetrics fm = ag.getFontMetrics();
        // Saves the caller's colour so it can be restored after drawing in black.
        Color tmp = ag.getColor();
        ag.setColor(Color.black);
        
        //draw outer rectangle
       
        ag.drawRect(internal_rect.x, internal_rect.y,
                internal_rect.width, internal_rect.height);
        //draw interior line t_bar_height above the bottom
        ag.drawLine(internal_rect.x, 
                internal_rect.height+internal_rect.y-t_bar_height,
                    internal_rect.x + internal_rect.width,
                    internal_rect.height+internal_rect.y-t_bar_height);
        
        
        
        
        
        // Names of 12 or more characters wrap word by word; shorter names are centred on a single
        // line.
        if (Display_Name.length() >= 12){  // do word wrap

            int line_wrap = fm.charWidth('M');
            // The first baseline is 1.5 line heights below the top, and each later line is another
            // 1.5 heights down.
            int sy  = internal_rect.y + fm.getHeight()*3/2;        
            int space_width = fm.charWidth(' ');
            int line_height = fm.getHeight()*3/2;
       
            StringTokenizer st_text = new StringTokenizer(Display_Name);
            int sx = internal_rect.x + line_wrap;
            
            while (st_text.hasMoreTokens()) {
                String nextword = st_text.nextToken();
                int nextwidth   = fm.stringWidth(nextword);
              
                // A word fits only when it and a trailing space end before the right edge;
                // otherwise it starts a new line.
                if ((sx + nextwidth + space_width) <
                    (internal_rect.x + internal_rect.width))  {
                                
                    ag.drawString(nextword, sx, sy);
                    sx = sx +  nextwidth + space_width;
                  
                } else {
                    // A word too wide for the box is still drawn on its new line and can overflow
                    // the right edge.
                    sy += line_height;
                    sx = internal_rect.x + line_wrap;
                    ag.drawString(nextword, sx, sy);
                    sx += nextwidth + space_width;
                }
            }    // end while
        } else {  // single-line display
            int text_width = fm.stringWidth(Display_Name);
            // Centred horizontally at one third of the height; text wider than the box gives a
            // negative offset.
            int sx = internal_rect.x + (internal_rect.width-text_width)/2;
            ag.drawString(Display_Name, sx, internal_rect.y+internal_rect.height/3);
            
            
        } //end else
        // Restores the colour saved on entry.
        ag.setColor(tmp);
    }//END Draw


    //get bounding rectangle for Referent
    public Rectangle get_rect() {
        return internal_rect;
    } // end override get_rect


    //draw highlighted boundary around Referent
    public void draw_boundary(Graphics ag) {
        ag.drawRect(internal_rect.x - 10, internal_rect.y - 7,
            internal_rect.width + 20, internal_rect.height + 14);
    } // end override draw_boundary


    //scroll x coord of Rectangle by scroll amount
    public void scroll_x(int sx) {
        internal_rect.x = old_x - sx;
    } // end override scroll_x


    //scroll y coord of Rectangle by scroll value
    public void scroll_y(int sy) {
        internal_rect.y = old_y - sy;
    } // end override scroll_y


    //get graphical center_x coordinate for use in displaying links
    public int original_center_x() {
       
        return old_x + internal_rect.width / 2;
      
    } // end override original_center_x


    //get graphical center_y coordinate for use in displaying links
    public int original_center_y() {
        return old_y + internal_rect.height / 2;
    } // end override original_center_y

} // end class DrawableReferent
