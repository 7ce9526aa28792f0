/*
 * Models a directed arc from a display component to another component, or to another arc, and
 * draws it. Callers give it a route with set_route before drawing; until then draw does nothing.
 * draw strokes the route as a polyline and, when arrows is 1, fills a triangle at the route's last
 * point.
 */
package TordaRix;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class AI3_Arc 
{
	protected  AI_Display_Component backward_component ;
	protected  AI_Display_Component forward_component ;
	protected  AI3_Arc forward_Arc ;
	protected  Polygon arc_route;
	protected  int shape;

	/**
	 * Identity of the arc; equals compares a component's Hex against this value.
	 */
	protected long Hex ;
	protected int arrows = 1 ;

	protected int dest_type = 0;
	protected int decomp_no ;
	protected long parent_id ;
	protected String decomp_name;
	protected long ostn_id ;

	//arrow type 0 : nothing, 1: filled arrow head



	public AI3_Arc(long iHex, AI_Display_Component i_backward_component, AI_Display_Component i_forward_component, int i_dest_type, int idecomp_no,
	String idecomp_name, long iparent_id, long iostn_id) throws NullPointerException 
	{ 
	   Hex = iHex ;
	   dest_type= i_dest_type ;
	
		// Either endpoint being null throws NullPointerException; the route starts null, so a new
		// arc draws nothing until set_route is called.
		if ( i_backward_component != null ) 
		{ 
 	   		backward_component = i_backward_component ; 
  			if ( i_forward_component != null )
  			{
  				forward_component = i_forward_component ;
  				decomp_no = idecomp_no ;
  				decomp_name = idecomp_name ;
  				parent_id = iparent_id ;
				arc_route = null ;	
				ostn_id = iostn_id ;
			} 
			else throw new NullPointerException() ;
		}  
		else throw new NullPointerException() ;	
								
	}
	
	public AI3_Arc(long iHex, AI_Display_Component i_backward_component, AI_Display_Component i_forward_component) throws NullPointerException 
	{ 
	}
	
	/**
	 * Arc-to-arc form: forward_component stays null and dest_type stays 0, so
	 * get_forward_component returns null for arcs built here and get_forward_arc_component holds
	 * the target.
	 */
	public AI3_Arc(long iHex, AI_Display_Component i_backward_component, AI3_Arc i_forward_Arc) throws NullPointerException 
	{ 
	   Hex = iHex ;
	
		if ( i_backward_component != null ) 
		{ 
 	   		backward_component = i_backward_component ; 
  			if ( i_forward_Arc != null )
  			{
  				forward_Arc = i_forward_Arc ;
				arc_route = null ;					
			} 
			else throw new NullPointerException() ;
		}  
		else throw new NullPointerException() ;	
								
	}
	
	
	public void set_arrows (int i_arrows)
	{
		arrows = i_arrows ;
	}
	
	public int get_dest_type() { return dest_type ;}
		
	
	/**
	 * Overloads rather than overrides Object.equals, so collections such as Vector still compare
	 * arcs by identity; this version is true when the given component's Hex equals the arc's Hex.
	 */
	public boolean equals ( AI_Display_Component compare_comp)
	{
		if ( compare_comp.get_Hex() == Hex )  return true ;
		else return false ;
	}
	
	public long get_Hex () { return Hex ; }
	/**
	 * Takes an int that is widened to the long Hex, so ids outside int range cannot be set through
	 * this method.
	 */
	public void set_Hex (int iHex) {  Hex = iHex ; }
	public AI_Display_Component get_backward_component () { return backward_component ; }
	public AI_Display_Component get_forward_component () { return forward_component ; }
	public AI3_Arc get_forward_arc_component () { return forward_Arc ; }
	
	public void set_route (Polygon ipath)
	{
		arc_route = ipath;
	}

	public void set_shape (int ishape)
	{
		shape = ishape;
	}

	void draw (Graphics g)
	{
	
		// A null or empty route returns early, which also keeps the npoints-1 index below from
		// becoming -1.
		if ( arc_route == null || arc_route.npoints <=0 ) return;
		
		FontMetrics fm = g.getFontMetrics();				
		g.drawPolyline(arc_route.xpoints, arc_route.ypoints, arc_route.npoints);
		//draw the arrowhead too

		int arrow_width = fm.charWidth('M');		
		// The triangle always opens to the left of the last point, so the head points toward +x
		// whatever the final segment's direction: an end of (100,50) with an 'M' width of 8 gives
		// (100,50), (92,42), (92,58).
		Polygon arrow_head = new Polygon() ;
		arrow_head.addPoint( arc_route.xpoints[arc_route.npoints-1], arc_route.ypoints[arc_route.npoints-1]) ;
		arrow_head.addPoint( arc_route.xpoints[arc_route.npoints-1] - arrow_width, arc_route.ypoints[arc_route.npoints-1] - arrow_width) ;
		arrow_head.addPoint( arc_route.xpoints[arc_route.npoints-1] - arrow_width, arc_route.ypoints[arc_route.npoints-1] + arrow_width) ;
		arrow_head.addPoint( arc_route.xpoints[arc_route.npoints-1], arc_route.ypoints[arc_route.npoints-1]) ;
		// The head is built either way, but only arrows == 1 draws and fills it.
		if ( arrows == 1)
		{
			g.drawPolygon( arrow_head) ;
			g.fillPolygon( arrow_head) ;
		}	
	}

	

}
