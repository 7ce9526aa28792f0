package TordaRix;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Drawable unit of behavior box: a rectangle when state_flag is 0, an oval otherwise, with a
 * shadow when it has a decomposition.
 */
public class DrawableUOB extends AI_Display_Component{
  protected AI3_Link incoming_link = null,
    outgoing_link = null;               //used for routing link places
  protected int t_bar_height = 1;
  //t_bar_height affects where the top bar will be,
  //and since the top bar is used to hold "Decomp No."
  //and the "UOB No.", it affects where these attributes
  //are drawn
  protected Vector decomps,entities;
  protected int state_flag;  //0 for scenario, 1 for state
  protected boolean has_decomp;
  protected AI3_AnalysisInfo ainfo;
  String loc_queue;

  public DrawableUOB(String name,long hex_id,int x, int y, int x_custom,
  int y_custom,int state_flag,boolean has_decomp,int decomp_no,
  String decomp_name,long parent_id,Vector decomps, Vector entities,
  AI3_AnalysisInfo ainfo, String loc_queue){
      // Fixed 0L and 1 go to the superclass; the UOB's own parent id is kept separately below.
      super(name,hex_id,x,y,x_custom,y_custom,0L,1);
      this.Display_Type = "uobuse";
      this.state_flag = state_flag;
      this.decomp_no = decomp_no;
      this.parent_id = parent_id;
      this.decomp_name = decomp_name;
      this.has_decomp = has_decomp;
      this.decomps = decomps;
      this.entities = entities;
      this.ainfo = ainfo;
      this.loc_queue = loc_queue;
  }

  public String get_type(){
      return "uob";
  }

  public long get_decomp_hex(){
      // Null or empty decomps give 0 rather than throwing.
      if ((decomps == null) || (decomps.size() == 0) )
          return 0;
      // only the first decomp is used
      return ((Long)decomps.elementAt(0)).longValue();
  }

  public Vector get_decomps_list(){
      return decomps;
  }

  public Vector get_entity_list() {
      return entities;
  }

  public String get_loc_queue() {
      return loc_queue;
  }

  public AI3_AnalysisInfo get_analysis_info() {
      return ainfo;
  }

  public long get_parent_hex() {
      return parent_id;
  }

  public void set_incoming_link(AI3_Link  incoming_link){
      this.incoming_link = incoming_link;
  }

  public AI3_Link get_incoming_link(){
      return incoming_link;
  }

  public void set_outgoing_link(AI3_Link outgoing_link){
      this.outgoing_link = outgoing_link;
  }

  public AI3_Link get_outgoing_link(){
      return outgoing_link;
  }

  /**
   * Adds the decomposition's id as a Long, like every other entry of the list; the name is not kept.
   */
  public void add_decomp(String name, long id) {
      decomps.addElement(new Long(id));
  }

  public boolean inside(int x,int y)
  {
    // Edges count as inside: a box at x=10, width=50 accepts x from 10 to 60.
    if ((x>=internal_rect.x) && (x<=internal_rect.x+internal_rect.width) &&
        (y>=internal_rect.y) && (y<=internal_rect.y+internal_rect.height)
      )
      {
        return true;
      }
    return false;
  }

  /**
   * Sets both the unscrolled origin and the drawn position; scroll_x later works from old_x.
   */
  public void set_x(int old_x)
  {
    this.old_x = old_x;
    internal_rect.x = old_x;
  }

  public void set_y(int old_y)
  {
    this.old_y = old_y;
    internal_rect.y = old_y;
  }

  public void set_width(int width)
  {
    internal_rect.width = width;
  }

  public void set_height(int height)
  {
    internal_rect.height = height;
  }

  public void set_t_bar_height(int t_bar_height)
  {
      this.t_bar_height = t_bar_height;
  }


  public void draw(Graphics g)
  {
    String temp_s;
    FontMetrics fm = g.getFontMetrics();
    Color gc = g.getColor();

    g.setColor(Color.black);
    if (has_decomp)
    {
      //first determine if this is a scenario or a state
      if (state_flag == 0) {      //it is a scenario
        //first draw connections
        g.fillRect(internal_rect.x+internal_rect.width,
          internal_rect.y+ (int)(0.1*internal_rect.height),
          (int)(0.08*internal_rect.width),internal_rect.height);
        // The two filled bars sit right of and below the box, offset by 8% of width and 10% of
        // height, to read as a drop shadow.
        g.fillRect(internal_rect.x+(int)(0.08*internal_rect.width),
          internal_rect.y + internal_rect.height,internal_rect.width,
          (int) (0.1*internal_rect.height));

        //now draw the rectangle itself
        g.drawRect(internal_rect.x,internal_rect.y,internal_rect.width,
          internal_rect.height);

      } else {    //it is a state
        // The black oval is offset first, then a white oval covers the part under the real
        // outline, leaving only the shadow showing.
        g.fillOval(internal_rect.x+(int)(0.08*internal_rect.width),
          internal_rect.y+ (int)(0.08*internal_rect.height),
          internal_rect.width,internal_rect.height);
        g.setColor(Color.white);
        g.fillOval(internal_rect.x,internal_rect.y,internal_rect.width,
         internal_rect.height);
        g.setColor(Color.black);
        g.drawOval(internal_rect.x,internal_rect.y,internal_rect.width,
          internal_rect.height);
      }
    }
    else {
      //first determine if this is a scenario or a state
      if (state_flag == 0) //it is a scenario
        {
          g.drawRect(internal_rect.x,internal_rect.y,internal_rect.width,
            internal_rect.height);
        }
      else     //it is a state
        {
          g.drawOval(internal_rect.x,internal_rect.y,internal_rect.width,
            internal_rect.height);
        }
    }

    //draw the "UOB No." bar only if it is scenario
    if (state_flag == 0) {

      //find the line location first
      int line_y = internal_rect.height+internal_rect.y-t_bar_height;

      //now draw the line and another line in the middle of the 
      //rectangle to divide "Decomp No." and "UOB No."
      g.drawLine(internal_rect.x,line_y,internal_rect.x + internal_rect.width,
      line_y);
      // The vertical line splits the bottom bar at mid-width, left for "Decomp No." and right for
      // "UOB No.".
      g.drawLine(internal_rect.width/2+internal_rect.x,line_y,
      internal_rect.width/2+internal_rect.x,internal_rect.y+internal_rect.height);
    }

    //draw display name
    if (Display_Name.length() >= 12) {
      int m_width = fm.charWidth('M');
      int start_y = fm.getHeight()*3/2;
      int gap = fm.charWidth(' ');
      int line_height = fm.getHeight()*3/2;
      temp_s = Display_Name;
      int temp_width = 0;
      StringTokenizer st = new StringTokenizer(temp_s);
      int cur_x = internal_rect.x + m_width;
      int cur_y = internal_rect.y + start_y;

      while (st.hasMoreTokens()) {
        temp_s = st.nextToken();
        temp_width = fm.stringWidth(temp_s);
        // A token wraps when it plus one space would reach the right edge; a single word wider
        // than the box is still drawn and overflows.
        if (  !( (cur_x + temp_width + gap) <
             (internal_rect.x + internal_rect.width))
          ){
         //next token doesn't fit
          cur_y += line_height;
          cur_x = internal_rect.x + m_width;
        }

        g.drawString(temp_s,cur_x,cur_y);
        cur_x += temp_width+gap;
      }
    } else {
      int dn_width = fm.stringWidth(Display_Name);
      // Centre x can go left of the box when the name is wider than it.
      int center_x = internal_rect.x + (internal_rect.width-dn_width)/2;
      
      if (state_flag == 0) {
          g.drawString(Display_Name, center_x,
              internal_rect.y + internal_rect.height/3 );
      } else {
          g.drawString(Display_Name, center_x,
              internal_rect.y + internal_rect.height/2 );
      }
    }
    // The saved colour is restored.
    g.setColor(gc);
  }

  public Rectangle get_rect()
  {
    return internal_rect;
  }

  public void draw_boundary(Graphics g)
  {
    // The selection outline pads 10 pixels horizontally and 7 vertically on each side.
    g.drawRect(internal_rect.x-10,internal_rect.y-7,
      internal_rect.width+20,internal_rect.height+14);
  }

  public void scroll_x(int changed_x)
  {
    // Position comes from the stored origin, not the current x, so repeated scroll calls do not
    // accumulate.
    internal_rect.x = old_x - changed_x;
  }

  public void scroll_y(int changed_y)
  {
    internal_rect.y = old_y - changed_y;
  }

  public int original_center_x()
  {
    // Centre uses the unscrolled origin, so it stays fixed while the view scrolls.
    return old_x+internal_rect.width/2;
  }

  public int original_center_y()
  {
    return old_y+internal_rect.height/2;
  }
}
