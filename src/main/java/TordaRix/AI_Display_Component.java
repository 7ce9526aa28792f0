/*
 * Abstract base for drawable diagram elements: it stores an identity (Hex), position, custom
 * coordinates, a name, attachment names, a selection flag and a comment count, and leaves hit
 * testing, drawing, moving, sizing and scrolling to subclasses. equals and hashCode both rest on
 * Hex alone, so two objects with the same Hex count as one element in hashed collections.
 */
package TordaRix;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class AI_Display_Component
{
 protected long Hex;
 protected int X_Coord;
 protected int Y_Coord;
 protected int x_custom_co;
 protected int y_custom_co;
 protected int old_x, old_y;
 protected String Display_Type ;
 public String Display_Name;
 protected AI3_Link dest_link;
 protected int decomp_no ;
 protected long parent_id ;
 protected String decomp_name;
 protected long scen_id ;
 

 protected Vector attachments;
 protected  boolean selected;
 public Rectangle internal_rect;
 protected int number_of_comments;

 public AI_Display_Component (String iname, long iHex, int i_X_Coord, int i_Y_Coord, int i_x_custom_co,
                       int i_y_custom_co, long iscen_id, int size)
 {
  Display_Name = iname;
  Hex = iHex;
  X_Coord = i_X_Coord;
  Y_Coord = i_Y_Coord;
  x_custom_co = i_x_custom_co;
  y_custom_co = i_y_custom_co;
  scen_id = iscen_id;
 
  attachments = new Vector();
  selected = false;
  number_of_comments = 0;
  
  // internal_rect starts as a size-by-size square whose top-left corner is X_Coord, Y_Coord.
  internal_rect = new Rectangle( X_Coord, Y_Coord, size, size);
 }

 public long get_decomp_hex() { return 0L;  }
 public String get_Name() { return Display_Name; }
 public long get_Hex() { return Hex; }
 public int get_X_Coord() { return X_Coord; }
 public int get_Y_Coord() { return Y_Coord; }
 public int get_X_Custom_Coord() { return x_custom_co; }
 public int get_Y_Custom_Coord() { return y_custom_co; }
 public String get_Display_Type() { return Display_Type ; }
 public void set_dest_link(AI3_Link inlink) { dest_link = inlink; }
 public AI3_Link get_dest_link() { return dest_link; }
 public long get_scen_id() { return scen_id; }

 /**
  * Returns the Vector held in the field, so changes a caller makes to it show up in this
  * component.
  */
 public Vector get_attachments() { return attachments; }

 public void set_selected(boolean set) { selected = set; }
 public void set_comment_no(int icomment_no) { number_of_comments = icomment_no; }
 public int get_comment_no() { return number_of_comments; }
 
 public String toString() { return Display_Name; }

	public String get_type()
	{
		return "" ;	
	}
	
	public boolean equals( Object compare_comp)
	{
		// The instanceof test makes null or non-component arguments return false instead of
		// failing on the cast.
		if ( compare_comp instanceof AI_Display_Component && ((AI_Display_Component)compare_comp).get_Hex() == Hex )  return true ;
		else return false ;
	}

	/**
	 * Folds the 64-bit Hex into an int to match equals: Hex 0x100000002 gives 0x100000002 ^ 0x1 =
	 * 0x100000003, which casts to 3.
	 */
	public int hashCode() { return (int)(Hex ^ (Hex >>> 32)); }
	
	/**
	 * Exact, case-sensitive match on Display_Type, which this class never assigns.
	 */
	public boolean Is_Same_Type( String compare_type)
	{
		if ( Display_Type.equals( compare_type) )  return true ;
		else return false ;
	}
	
	public abstract  boolean inside( int in_x, int in_y) ;
	public abstract  void draw_boundary(Graphics g) ;
	public abstract  void draw(Graphics g) ;
	public abstract void set_x(int ix)  ;
	public abstract void set_y(int iy) ;
	public abstract void set_width(int iwidth) ;
	public abstract void set_height(int iheight) ;
	public abstract void scroll_x(int deltax) ;
	public abstract void scroll_y(int deltay) ;
	public abstract int original_center_x() ;
	public abstract int original_center_y() ;
	
	public void add_attachment( String attach_name)
	{
	// Names are appended in call order, and duplicates are kept.
	attachments.addElement( attach_name) ;
	}
 
}
