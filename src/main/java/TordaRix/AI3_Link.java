/*
 * Models a named, directed link from a display component to another component, or to another link,
 * with a route supplied by callers. draw strokes the route and adds an arrow head at its last
 * point; draw_label places the name at route points chosen by the shape set through set_shape,
 * compared against Link_Shape constants. Both read link_route, so set_route must come first: draw
 * returns early on a missing route, while draw_label indexes the route directly.
 */
package TordaRix;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class AI3_Link 
{
	protected  AI_Display_Component backward_component ;
	protected  AI_Display_Component forward_component ;
	protected  AI3_Link forward_Link ;
	protected  String Display_Name;
	protected  Polygon link_route;
	protected  int shape;

	/**
	 * Identity of the link; equals compares a component's Hex with this value.
	 */
	protected long Hex ;
	protected int arrows = 1 ;

	protected int dest_type = 0;
	protected int decomp_no ;
	protected long parent_id ;
	protected String decomp_name;
	protected long scen_id ;

	//arrow type 0 : nothing, 1: filled arrow head



	public AI3_Link(String iDisplay_Name, long iHex, AI_Display_Component i_backward_component, AI_Display_Component i_forward_component, int i_dest_type, int idecomp_no,
	String idecomp_name, long iparent_id, long iscen_id) throws NullPointerException 
	{ 
	   Hex = iHex ;
	   dest_type= i_dest_type ;
	
		// The name, decomp data and route are assigned only once both endpoints pass the null
		// check; either one null throws NullPointerException.
		if ( i_backward_component != null ) 
		{ 
 	   		backward_component = i_backward_component ; 
  			if ( i_forward_component != null )
  			{
  				forward_component = i_forward_component ;
  				Display_Name = iDisplay_Name ;
  				decomp_no = idecomp_no ;
  				decomp_name = idecomp_name ;
  				parent_id = iparent_id ;
				link_route = null ;	
				scen_id = iscen_id ;
			} 
			else throw new NullPointerException() ;
		}  
		else throw new NullPointerException() ;	
								
	}
	
	/**
	 * Link-to-link form: forward_component stays null, and dest_type, decomp_no, parent_id and
	 * scen_id keep their default zero values.
	 */
	public AI3_Link(String iDisplay_Name, long iHex, AI_Display_Component i_backward_component, AI3_Link i_forward_Link) throws NullPointerException 
	{ 
	   Hex = iHex ;
	
		if ( i_backward_component != null ) 
		{ 
 	   		backward_component = i_backward_component ; 
  			if ( i_forward_Link != null )
  			{
  				forward_Link = i_forward_Link ;
  				Display_Name = iDisplay_Name ;
				link_route = null ;					
			} 
			else throw new NullPointerException() ;
		}  
		else throw new NullPointerException() ;	
								
	}
	
	
	public String get_Name () { return Display_Name ; }
	

	public void set_arrows (int i_arrows)
	{
		arrows = i_arrows ;
	}
	
	public int get_dest_type() { return dest_type ;}
		
	
	/**
	 * Overload taking a component, not an override of Object.equals, so list and hash lookups on
	 * links still use identity.
	 */
	public boolean equals ( AI_Display_Component compare_comp)
	{
		if ( compare_comp.get_Hex() == Hex )  return true ;
		else return false ;
	}
	
	public long get_Hex () { return Hex ; }
	
	/**
	 * The int argument is widened to the long Hex, so only int-range ids can be set this way.
	 */
	public void set_Hex (int iHex) {  Hex = iHex ; }
	
	public AI_Display_Component get_backward_component () { return backward_component ; }
	
	public AI_Display_Component get_forward_component () { return forward_component ; }
	
	public void set_route (Polygon ipath)
	{
		link_route = ipath;
	}

	public void set_shape (int ishape)
	{
		shape = ishape;
	}


	void draw (Graphics g)
	{
	
		// A null or empty route skips drawing and keeps the npoints-1 index from going negative.
		if ( link_route == null || link_route.npoints <=0 ) return;
		
		FontMetrics fm = g.getFontMetrics();				
		g.drawPolyline(link_route.xpoints, link_route.ypoints, link_route.npoints);
		//draw the arrowhead too

		int arrow_width = fm.charWidth('M');		
		// The head always points toward +x from the last point, whatever the final segment's
		// direction: an end of (200,60) with an 'M' width of 9 gives (200,60), (191,51), (191,69).
		Polygon arrow_head = new Polygon() ;
		arrow_head.addPoint( link_route.xpoints[link_route.npoints-1], link_route.ypoints[link_route.npoints-1]) ;
		arrow_head.addPoint( link_route.xpoints[link_route.npoints-1] - arrow_width, link_route.ypoints[link_route.npoints-1] - arrow_width) ;
		arrow_head.addPoint( link_route.xpoints[link_route.npoints-1] - arrow_width, link_route.ypoints[link_route.npoints-1] + arrow_width) ;
		arrow_head.addPoint( link_route.xpoints[link_route.npoints-1], link_route.ypoints[link_route.npoints-1]) ;
		if ( arrows == 1)
		{
			g.drawPolygon( arrow_head) ;
			g.fillPolygon( arrow_head) ;
		}	
	}

	/**
	 * The label position depends on shape, and the route must hold every point index used.
	 * ABOVE_BACK, ABOVE, ABOVE_FRONT_BLOCKED, FRONT_BLOCKED and BELOW_FRONT_BLOCKED read points 2
	 * and 3, so they need at least four points. Shape values not listed draw no label.
	 */
	void draw_label(Graphics g, int arrow_width)
	{
		// arrow_width comes from the caller rather than from the font, so every label offset below
		// scales with the width the caller passes.
		if ( shape == Link_Shape.FRONT_UNBLOCKED)
		{	
			// For FRONT_UNBLOCKED the label starts one arrow width after the first point, 3 pixels
			// above it.
			g.drawString( Display_Name, link_route.xpoints[0] + arrow_width, link_route.ypoints[0] - 3) ;
		}
		else if (shape == Link_Shape.FRONT_BLOCKED)
		{	
			// The text starts at the midpoint of the segment from point 2 to point 3, with its
			// baseline 3 pixels above point 2: x values 40 and 100 put the text at x 70.
			g.drawString( Display_Name, link_route.xpoints[2] + (link_route.xpoints[3] - link_route.xpoints[2])/2, 
				link_route.ypoints[2] - 3) ;
		}
		else if (shape == Link_Shape.BELOW || shape == Link_Shape.BELOW_BACK)
		{ 
			// The text begins ten arrow widths left of point 2, so an arrow width of 8 puts it 80
			// pixels left; only three points are needed.
			g.drawString( Display_Name, link_route.xpoints[2] - arrow_width*10, 
				link_route.ypoints[2] -3) ;
		} 
		else if (shape == Link_Shape.BACK)
		{ 
			// BACK uses the same placement as BELOW and BELOW_BACK.
			g.drawString( Display_Name, link_route.xpoints[2] - arrow_width*10, 
				link_route.ypoints[2] -3) ;
		} 
		else if (shape == Link_Shape.ABOVE_BACK || shape == Link_Shape.ABOVE)
		{ 
			// Same midpoint rule as FRONT_BLOCKED.
			g.drawString( Display_Name, link_route.xpoints[2] + (link_route.xpoints[3] - link_route.xpoints[2])/2, 
				link_route.ypoints[2] - 3) ;
		} 
		else if (shape == Link_Shape.ABOVE_FRONT_UNBLOCKED)
		{	
			// Midpoint of the first segment, so two points are enough.
			g.drawString( Display_Name, link_route.xpoints[0] + (link_route.xpoints[1] - link_route.xpoints[0])/2, 
				link_route.ypoints[0] - 3) ;
		}
		else if (shape == Link_Shape.ABOVE_FRONT_BLOCKED)
		{
			// Same midpoint rule as FRONT_BLOCKED.
			g.drawString( Display_Name, link_route.xpoints[2] + (link_route.xpoints[3] - link_route.xpoints[2])/2, 
				link_route.ypoints[2] - 3) ;
		} 
		else if (shape == Link_Shape.BELOW_FRONT_UNBLOCKED)
		{ 
			// For BELOW_FRONT_UNBLOCKED the label is shifted left by one arrow width per character,
			// so it ends about at point 1.
			g.drawString( Display_Name, link_route.xpoints[1] - arrow_width*Display_Name.length(), 
				link_route.ypoints[1] -3) ;
		} 
		else if (shape == Link_Shape.BELOW_FRONT_BLOCKED)
		{
			// Same midpoint rule as FRONT_BLOCKED.
			g.drawString( Display_Name, link_route.xpoints[2] + (link_route.xpoints[3] - link_route.xpoints[2])/2, 
				link_route.ypoints[2] - 3) ;
		}
	}
	

}
