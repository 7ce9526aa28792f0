package TordaRix;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

 /**
  * State node drawn as a rounded rectangle or an oval depending on state_flag, with a shadow when
  * it has a decomposition.
  */
 public class DrawableSTATE extends AI_Display_Component {
    protected Vector decomps;
    protected   AI3_Arc incoming_arc, outgoing_arc;
    protected   int  state_flag;
    protected   boolean has_decomp;
    long hex;
    
    
    
    //constructor
    public DrawableSTATE(String display_name, long hex, 
        int x, int y, int x_custom, int y_custom, int flag, boolean has_decomp,
            int decomp_no, String decomp_name, long parent_id, long s_id, Vector decs) {
        // The last argument passed to the superclass is 1 here; the id is also kept in this
        // class's own hex field.
        super(display_name, hex, x, y, x_custom, y_custom,s_id,1);
        // Display_Type is "stateuse", while get_type() returns "state".
        Display_Type = "stateuse";
        incoming_arc   = outgoing_arc = null;
        
        state_flag = flag;
        
        this.decomp_no = decomp_no;
        this.parent_id = parent_id;
        this.decomp_name = decomp_name;
        this.has_decomp = has_decomp;
        
        this.decomps = decs;
        this.hex = hex;
        
    } // end constructor
    public String get_type() {
        return "state";
    }
    public long get_decomp_hex() {
        // Only the first decomposition's id is reported, as in DrawableUOB.
        if(has_decomp)
            return ((Long)decomps.elementAt(0)).longValue();
        else
            return 0;
    }
    
    public Vector get_decomps_list() {
        
            return decomps;
        
    } 
    public void set_incoming_arc(AI3_Arc in) {
            incoming_arc = in;
    } // end set_incoming_arc 
    public AI3_Arc get_incoming_arc() {
        return incoming_arc;
        
    } // end get_incoming_arc
    
    //set the AI3_Arc object that
    //leaves this state
    public void set_outgoing_arc(AI3_Arc out) {
            outgoing_arc = out;
    } // end override set_outgoing_arc

    //return an AI3_Arc object that
    //connects this state to other AI_Components
    public AI3_Arc get_outgoing_arc() {
        return outgoing_arc;
    } // end override get_outgoing_arc
    
    /**
     * Appends the id as a Long to the Vector passed to the constructor, so that Vector must not be
     * null.
     */
    public void add_decomp(String name,long hex) {
        //add to STATE
        decomps.addElement(new Long(hex));
    }
    
    
    //check whether the point lies inside the State
    public boolean inside(int x, int y) {
   // The bounds are inclusive, so points on the right or bottom edge count as inside.
   if (x >= internal_rect.x && x <= internal_rect.x + internal_rect.width &&
        y >= internal_rect.y && y <= internal_rect.y + internal_rect.height)
            return true;
    else
        return false;
    }//END override inside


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



    //draw graphical representation of State
    public void draw(Graphics ag) {
        FontMetrics fm = ag.getFontMetrics();
        Color tmp = ag.getColor();
        ag.setColor(Color.black);
        
        if (has_decomp) {
            
            // Draws the black shadow first at a 10% offset, then a white fill to cover it, then
            // the black outline; with any other order the shadow would hide the shape.
            if (state_flag == 0) {
                //shadowed rounded rectangle
                ag.fillOval(internal_rect.x + (int)(.1*internal_rect.width),
                    internal_rect.y +  (int)(.1* internal_rect.height),
                        internal_rect.width, internal_rect.height);
                // The white fill is always an oval, even when the outline is a rounded rectangle.
                ag.setColor(Color.white);
                ag.fillOval(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height);
                ag.setColor(Color.black);
                ag.drawRoundRect(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height,
                        internal_rect.width, internal_rect.height);
            } else {
                //shadowed oval
                ag.fillOval(internal_rect.x + (int)(.08*internal_rect.width),
                    internal_rect.y +  (int)(.08* internal_rect.height),
                        internal_rect.width, internal_rect.height);
                ag.setColor(Color.white);
                ag.fillOval(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height);
                ag.setColor(Color.black);
                ag.drawOval(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height);
            }
        } else {
            if (state_flag == 0) { // no decomp and state
            //rounded rectangle
                ag.drawRoundRect(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height,
                        internal_rect.width, internal_rect.height);
            } else {
                //oval, no decomp
                ag.drawOval(internal_rect.x, internal_rect.y,
                    internal_rect.width, internal_rect.height);
            }
            
        }
        
        boolean oneword = false;
        // A name counts as one word when, after trimming, it has no space or only a leading one;
        // such names are never wrapped.
        if (Display_Name.trim().indexOf(" ")<1) {oneword=true;}
        
        if (Display_Name.length() >= 12 && !oneword) {  // do word wrap

            // The wrap margin here is two 'M' widths, compared with one in DrawableReferent.
            int line_wrap = fm.charWidth('M')*2;
            int sy  = internal_rect.y + fm.getHeight()*3/2;        
            int space_width = fm.charWidth(' ');
            int line_height = fm.getHeight()*3/2;
       
            StringTokenizer st_text = new StringTokenizer(Display_Name);
            int sx = internal_rect.x + line_wrap;
        
            while (st_text.hasMoreTokens()) {
                String nextword = st_text.nextToken();
                int nextwidth   = fm.stringWidth(nextword);
                if ((sx + nextwidth + space_width) <
                    (internal_rect.x + internal_rect.width))  {
                    ag.drawString(nextword, sx, sy);
                    sx = sx +  nextwidth + space_width;
                } else {
                    sy += line_height;
                    sx = internal_rect.x + line_wrap;
                    ag.drawString(nextword, sx, sy);
                    sx += nextwidth + space_width;
                }
            }    // end while
        } else {  // single-line display
            
            int text_width = fm.stringWidth(Display_Name);
            int sx = internal_rect.x + (internal_rect.width-text_width)/2;
            
            // Drawn half way down the shape.
            ag.drawString(Display_Name, sx, internal_rect.y+internal_rect.height/2);
        } //END ELSE
        // The saved colour is restored.
        ag.setColor(tmp);
        return;
    }//END Draw


    //get bounding rectangle for State
    public Rectangle get_rect() {
        return internal_rect;
    } // end override get_rect


    //draw highlighted boundary around State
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

} // end class DrawableState
