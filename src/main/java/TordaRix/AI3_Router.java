package TordaRix;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class AI3_Router {

	/**
	 * The list of elements to be layed out.
	 */
	protected Vector graphic_elements;

    protected Vector lanes;
	/**
	 * The preferred font (the result of this layout algorithm is very specific
	 * to a particular font).
	 */ 
	protected Font preferred_font;

	/**
	 * The width of the columns of the grid (which changes to the size of 
	 * the widest uob in the column).
	 */
	protected int[] column_width;

	/**
	 * The width of the rows of the grid (which changes to the size of the 
	 * widest uob in the row).
	 */
	protected int[] row_height;

    protected int[] swim_lane_pos;
    protected int[] swim_lane_hei;
    protected int[] swim_lane_vertical;
    protected String[] swim_lane_label;

	/**
	 * A mirror image of the placement grid. A one in a given position 
	 * corresponds to a graphic element in that position, and a zero 
	 * represents an empty space.
	 * Used to help route links.
	 */
	protected int[][] virtual_grid;

	/**
	 * An array of channels which lie between rows.
	 */
	protected Router_Channel[] horizontal_channel;

	/**
	 * An array of channels which lie between columns.
	 */
	protected Router_Channel[] vertical_channel;


	/**
	 * The width of the link channels between columns.
	 */
	protected int link_channel_width;

	/**
	 * The height of the link channels between columns.
	 */
	protected int link_channel_height;

	/**
	 * The width of a standard (empty) unit of behaviour.
	 */
	protected int standard_uob_width;

	/**
	 * The height of a standard (empty) unit of behaviour.
	 */
	protected int standard_uob_height;

	/**
	 * The width of a junction element.
	 */
	protected int standard_junction_width;

	/**
	 * The height of a junction element.
	 */
	protected int standard_junction_height;


	/**
     * The gap between offsets in horizontal channels, used
	 * to offset into vertical channels.
	 */
	protected int link_y_offset;  

	/**
	 * The gap between offsets in vertical channels, used
	 * to offset into horizontal channels.
	 */
	protected int link_x_offset;  


	/**
	 * The direction, in degrees, in which the current route
	 * leaves or enters a component.
	 */
	protected int route_direction;

	/**
	 * The distance to advance before entering any DrawableReferent
     * that has a set of internal rows.
	 */
	protected int router_advance;

	/**
	 * A list of the links to route around the selected diagram.
	 */
	Vector link_list;

    /**
	 * A list of the (hex values of) links that have had their paths
	 * set.
	 */
	Vector routed_links;

	/**
	 * A list of the arcs to route around the selected diagram.
	 */
	Vector arc_list;

	/**
	 * A list of the arcs that have had their paths set. 
	 */
	Vector routed_arcs;

	/**
	 * The maximum x coordinate used by any graphics element in 
	 * the selected image.
	 */
	protected int image_x;

	/**
	 * The maximum y coordinate used by any graphics element in 
	 * the selected image.
	 */
	protected int image_y;

	/**
	 * The Renderer manager which uses this router.
	 */
	protected Renderer manager;


	/**
	 * Create a new router for the specified link and graphic elements 
	 * of the specified font.
     * @param r
     * @param g
     * @param l
     * @param v
     * @param f
     * @param arcs
	 */
	AI3_Router(Renderer r, Vector g, Vector l, Vector v, Font f, Vector arcs) {
		graphic_elements = g;
        link_list = l;
        arc_list = arcs;
        lanes = v;
		preferred_font = f;
        manager = r;
		image_x = 0;
		image_y = 0;
	}

	/**
	 * Add the current set of uobs and links to the given
	 * graphics context g (using the graphical elements in
	 * the uobs and links).
	 * This version is for pflow notation.
     * <br>
     * @param g
     * @throws java.awt.AWTException
	 */
	public void draw_pflow_image(Graphics g) throws AWTException {
	
		// Fails fast on a null context; the font set here must be in place before
		// calculate_metrics reads its metrics.
		if (g==null) 
			throw new AWTException("Null graphics in router!");
		g.setFont(preferred_font);
		// Metrics must come first, since placement and routing read the sizes it computes.
		calculate_metrics(g);
		/*
		 *	Place the graphic elements onto the grid.
		 */
		grid_place_elements(g);
		/*
		 *	Next draw the graphics elements on the graphics context g. 
		 */
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
            /* if graphic element then it may be in an overlapping row */
            if (adc instanceof DrawableReferent) {
				// Referents that share a grid cell were marked as stacked during placement and are
				// drawn as a stack.
				if (((DrawableReferent) adc).get_stack() == 0) {
					adc.draw(g);
				} else {
					((DrawableReferent) adc).draw_stack(g);
				}
			} else
				adc.draw(g);

            if (adc.get_comment_no()>0) {
                g.setColor(Color.red);
                String comm = (adc.get_comment_no()>1) ? adc.get_comment_no()+" comments" : "1 comment";
                // The comment count is centred by a fixed 28-pixel shift and placed 23 pixels
                // under the element.
                g.drawString(comm,adc.internal_rect.x+(adc.internal_rect.width/2)-28,
                		          adc.internal_rect.y+adc.internal_rect.height+23);
                g.setColor(Color.black);
            }

		}
		/*
		 *	Route any links. Place result in links list.
		 */
		routed_links = new Vector();
		// Routing needs the positions set by placement, so it runs after the elements are placed
		// and drawn.
		route_links(g);
		/*
		 *	Draw any links. Links leaving a referent are drawn without arrows.
		 */ 
		if (link_list == null) return;
		for (int lo=0; lo<link_list.size(); ++lo) {
			AI3_Link al = (AI3_Link) link_list.elementAt(lo);
			// A link leaving a referent loses its arrows just before it is drawn.
			if (al.get_backward_component() instanceof DrawableReferent) {
				al.set_arrows(0);
			}
			al.draw(g);
		}
	}

	/**
	 * Add the current set of uobs and state boxes to the given
	 * graphics context g (using the graphical elements in
	 * the nodes and arcs).
	 * This version is for ostn notation.
     * <br>
     * @param g
     * @throws java.awt.AWTException
	 */
	public void draw_ostn_image(Graphics g) throws AWTException {
	
		if (g==null) 
			throw new AWTException("Null graphics in router!");
		g.setFont(preferred_font);
		calculate_metrics(g);
		/*
		 *	Place the graphic elements onto the grid.
		 */
		grid_ostn_place_elements(g);
		/*
		 *	Next draw the graphics elements on the graphics context g. 
		 */
		for(int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
            /* if graphic element then it may be in an overlapping row */
            if (adc instanceof DrawableReferent) {
				if (((DrawableReferent) adc).get_stack() == 0) {
					adc.draw(g);
				} else {
					((DrawableReferent) adc).draw_stack(g);
				}
			} else {
				adc.draw(g);

				// In this notation the comment count is shown only for non-referents.
				if (adc.get_comment_no()>0) {
					g.setColor(Color.red);
					String comm = (adc.get_comment_no()>1) ? adc.get_comment_no()+" comments" : "1 comment";
					g.drawString(comm,adc.internal_rect.x+(adc.internal_rect.width/2)-28,
							          adc.internal_rect.y+adc.internal_rect.height+23);
					g.setColor(Color.black);
				}

			}
		}
		/*
		 *	Route any arcs. Place result in arc list.
		 */
		routed_arcs = new Vector();
		route_arcs(g);
		/*
		 *	Draw any arcs. Arcs leaving a referent are drawn without arrows.
		 */ 
		if (arc_list == null) return;
		for (int lo=0; lo<arc_list.size(); ++lo) {
			AI3_Arc aa = (AI3_Arc) arc_list.elementAt(lo);
			if (aa.get_backward_component() instanceof DrawableReferent) {
				aa.set_arrows(0);
			}
			aa.draw(g);
		}
	}

	/**
	 * Returns the maximum x value used by any graphics context to which
	 * the latest router image has been drawn.
	 */
	public int get_max_image_x() {
		return image_x;
	}

	/**
	 * Returns the maximum y value used by any graphics context to which
	 * the latest router image has been drawn.
	 */
	public int get_max_image_y()	{
		return image_y;
	}

	/**
	 * Calculates and sets the link offsets, grid cell sizes, etc for the given
	 * graphics context g.
	 */
	protected void calculate_metrics(Graphics g) {
		FontMetrics fm = g.getFontMetrics(preferred_font);
		// All sizes scale with the font: a uob is 11 'M' widths by 5 line heights, a junction is 6
		// by 4.
		standard_uob_width = (fm.charWidth('M')*11);
		standard_uob_height = (fm.getHeight()*5);

		standard_junction_width = (fm.charWidth('M')*6);
		standard_junction_height = (fm.getHeight()*4);

		// Parallel links are spaced half a line apart vertically and one 'M' width apart
		// horizontally.
		link_y_offset = fm.getHeight()/2;
		link_x_offset = fm.charWidth('M');
		
		// density_param must be non-zero. A larger value gives narrower channels between rows and
		// columns. Example: uob width 110 with density 4 gives a 27-pixel channel.
		link_channel_width =  (standard_uob_width/manager.density_param); 
		link_channel_height = (standard_uob_height/manager.density_param);

        router_advance = fm.charWidth('M')*8;
	}

	/**
	 * Place the uobs onto the grid, size the rows and columns and
	 * draw any swim lanes.
     * <br>
     * @param g
     * @throws java.awt.AWTException
	 */
	protected void grid_place_elements(Graphics g) throws AWTException {

		/*
		 * Find the size of the grid.
		 */
		int grid_x_size = 0, grid_y_size = 0;
		if (manager.get_custom_display()==0) {
			for (int loop=0; loop<graphic_elements.size(); ++loop) {
				AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
		        if (adc.get_X_Coord()>grid_x_size) {
			        grid_x_size = adc.get_X_Coord();
				}
				if (adc.get_Y_Coord() > grid_y_size) {
				    grid_y_size = adc.get_Y_Coord();
				}
				// The negative check reads only the standard coordinates, even when custom ones
				// are used for placement.
				if (adc.get_X_Coord()<0 || adc.get_Y_Coord()<0) {
					throw new AWTException("Negative position in grid!");
				}
			}
		} else {
			for (int loop=0; loop<graphic_elements.size(); ++loop) {
				AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
				// A custom position is used only when both custom coordinates are set; -1 in
				// either one means the standard position is used.
				if (adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
					if (adc.get_X_Custom_Coord()>grid_x_size) 
						grid_x_size = adc.get_X_Custom_Coord();
					if (adc.get_Y_Custom_Coord()>grid_y_size)                                                                                                        
						grid_y_size = adc.get_Y_Custom_Coord();
				} else {
					if (adc.get_X_Coord()>grid_x_size) 
						grid_x_size = adc.get_X_Coord();
					if (adc.get_Y_Coord()>grid_y_size)
						grid_y_size = adc.get_Y_Coord();
				}
				if (adc.get_X_Coord()<0 || adc.get_Y_Coord()<0) {
					throw new AWTException("Negative position in grid!");
				}
			}
		}  
		column_width = new int[grid_x_size+1];
		row_height = new int[grid_y_size+1];
		// There is one more channel than rows or columns, so index row+1 or col+1 after the last
		// cell stays in range.
		horizontal_channel = new Router_Channel[grid_y_size+2];
		vertical_channel = new Router_Channel[grid_x_size+2];
		for (int loop=0; loop<(grid_y_size+2); ++loop)
			horizontal_channel[loop] = new Router_Channel();
		for (int loop=0; loop<(grid_x_size+2); ++loop)
			vertical_channel[loop] = new Router_Channel();

		/*
		 *	Initialise and insert all uobs into the grid.
		 *	Is there more than one uob at that position?
		 */
		virtual_grid = new int[grid_x_size+1][grid_y_size+1];
		for (int loop0=0; loop0<(grid_x_size+1); ++loop0)
		for (int loop1=0; loop1<(grid_y_size+1); ++loop1)
			virtual_grid[loop0][loop1] = 0;
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
				// Two elements in one cell are allowed only for referents, which are marked as
				// stacked and later drawn by draw_stack. Any other clash aborts the layout.
				if (virtual_grid[adc.get_X_Custom_Coord()][adc.get_Y_Custom_Coord()] == 1) {
					if  (adc instanceof DrawableReferent) 
						((DrawableReferent) adc).set_stack(1);
					else	
					throw new AWTException("Overlapping elements in router!");
				} else {
					virtual_grid[adc.get_X_Custom_Coord()][adc.get_Y_Custom_Coord()] = 1;
				}
			} else {
				if (virtual_grid[adc.get_X_Coord()][adc.get_Y_Coord()] == 1) {
					if  (adc instanceof DrawableReferent) 
						((DrawableReferent) adc).set_stack(1);
					else	
					throw new AWTException("Overlapping elements in router!");
				} else {
					virtual_grid[adc.get_X_Coord()][adc.get_Y_Coord()] = 1;
				}
			}
		}
		/*
		 * Now go through rows and columns setting each with the minimum size.
		 */
		for (int loop=0; loop<grid_x_size+1; ++loop)
			column_width[loop] = standard_uob_width;
		for (int loop=0; loop<grid_y_size+1; ++loop)
			row_height[loop] = standard_uob_height;
		/*
         * Just check if there are Referents which may increase row_height 
		 * beyond standard_uob_height for their row or, in the case of a 
		 * stuffed uob, the column_width beyond standard_uob_width
		 * for their column.
		 */
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
 		    if (!(adc instanceof DrawableUOB) && !(adc instanceof DrawableReferent))
				continue;
			Rectangle prect = best_fit_square(adc,g);
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
				if (prect.width>column_width[adc.get_X_Custom_Coord()])
					column_width[adc.get_X_Custom_Coord()] = prect.width;
				if (prect.height>row_height[adc.get_Y_Custom_Coord()])
					row_height[adc.get_Y_Custom_Coord()] = prect.height;
				if (adc instanceof DrawableUOB) {
					if  (((DrawableUOB) adc).state_flag == 1) {
						if (prect.width>column_width[adc.get_X_Custom_Coord()])
							column_width[adc.get_X_Custom_Coord()] = prect.width;
						// Elements with state_flag 1 are square: the row must be as tall as the
						// element is wide, matching the set_height(column_width) below.
						if (prect.width>row_height[adc.get_Y_Custom_Coord()])
							row_height[adc.get_Y_Custom_Coord()] = prect.width;
					}
				}
			} else {
				if (prect.width>column_width[adc.get_X_Coord()])
					column_width[adc.get_X_Coord()] = prect.width;
				if (prect.height>row_height[adc.get_Y_Coord()])
					row_height[adc.get_Y_Coord()] = prect.height;
				if (adc instanceof DrawableUOB) {
					if  (((DrawableUOB) adc).state_flag == 1) {
						if (prect.width>column_width[adc.get_X_Coord()])
							column_width[adc.get_X_Coord()] = prect.width;
						if (prect.width>row_height[adc.get_Y_Coord()])
							row_height[adc.get_Y_Coord()] = prect.width;
					}
				}
			}
		}  

        /* Position the elements on the image */

        int y_pos_base = standard_uob_height, x_pos_base = standard_uob_width;
        // the extents are those of this image alone
        image_x = 0; image_y = 0;
		/* 
		 * Position each uob in turn. Its position in the row and column is the sum of
		 * the sizes of any preceeding rows plus any row coordinates. 
		 */
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
			int x_pos=0, y_pos=0;
			int col=0, row=0;
			x_pos = x_pos_base;
			y_pos = y_pos_base;
			col = adc.get_X_Coord();
			row = adc.get_Y_Coord();
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord() != -1 && adc.get_Y_Custom_Coord() != -1) {
				col = adc.get_X_Custom_Coord();
				row = adc.get_Y_Custom_Coord();
			}
			// The left edge is the base plus each earlier column and its channel. Example: base
			// 110, widths 110 and 150, channel 27 give column 2 at 110+137+177 = 424.
			for (int c=0; c<col; ++c) 
				x_pos +=column_width[c]+link_channel_width;
			for (int r=0; r<row; ++r)
				y_pos += row_height[r]+link_channel_height; 


			if  (adc instanceof DrawableUOB) {
				adc.set_x(x_pos);
				adc.set_y(y_pos);
				adc.set_width(column_width[col]);
				if  (((DrawableUOB) adc).state_flag == 0) {
					((DrawableUOB) adc).set_height(row_height[row]);
				} else {
					((DrawableUOB) adc).set_height(column_width[col]);
				}
				((DrawableUOB) adc).set_t_bar_height(standard_uob_height/4);
			} else if (adc instanceof DrawableReferent) {
				adc.set_x(x_pos);
				adc.set_y(y_pos);
				adc.set_height(row_height[row]);
				adc.set_width(column_width[col]);
				((DrawableReferent) adc).set_t_bar_height(standard_uob_height/4);
			} else if (adc instanceof DrawableJunction) {
				// Junctions are centred in their cell at a fixed size instead of filling it.
				x_pos += (column_width[col]/2)-(standard_junction_width/2);
				y_pos += (row_height[row]/2)-(standard_junction_height/2);
				adc.set_x(x_pos);
				adc.set_y(y_pos);
				adc.set_height(standard_junction_height);
				adc.set_width(standard_junction_width);
			}
			if ((x_pos+column_width[col])>image_x) 
				image_x = (x_pos+column_width[col]);
			if ((y_pos+row_height[row])>image_y)
				image_y = (y_pos+row_height[row]);
		}

        // image_x gets a fixed 1000-pixel margin; image_y gets one channel height.
        image_x += 1000; 
        image_y += link_channel_height;

		/* Draw Swim lane */

		if (manager.get_custom_display()==1 && manager.get_presentation() == 1) {
			// Swim lanes are drawn only in custom display with presentation 1.
			if (lanes.size() <= 0) return;
			int half_h = standard_uob_height/manager.density_param/2, half_w = standard_uob_width/manager.density_param/2;
			int counter = 0, sl_length = lanes.size();
			swim_lane_pos = new int[sl_length]; 	swim_lane_hei =  new int[sl_length]; swim_lane_label  = new String[sl_length]; swim_lane_vertical = new int[sl_length];
			for (int lo=0; lo < lanes.size(); ++lo) {
				DrawableLane temp = (DrawableLane)lanes.elementAt(lo);
				swim_lane_label[counter] = temp.label; swim_lane_hei[counter] = temp.height; swim_lane_vertical[counter] = temp.is_vertical; counter++;
			}


			for (int c = 0; c < counter; c++) swim_lane_pos[c]  = 0;
			for (int s = 0; s < counter; s++) {
				int loose = 0;
				if (swim_lane_vertical[s] == 0) {
					// A lane sits after the first swim_lane_hei rows (standard size past the
					// grid), plus the channels between them and half a channel. Example: rows 80
					// and 100, channel 20, base 80 give 80+180+10+20 = 290.
					for (int r=0; r<swim_lane_hei[s] ; ++r)
						if (r <= grid_y_size)
							loose+=row_height[r];
						else 
							loose+=standard_uob_height; 
					swim_lane_pos[s] = y_pos_base+loose+half_h+(swim_lane_hei[s]-1)*link_channel_height;
					if (image_y < swim_lane_pos[s]) { image_y = swim_lane_pos[s]; image_y+=link_channel_height;}
				} else {
					for (int r=0; r<swim_lane_hei[s] ; ++r)
						if (r <= grid_x_size)
							loose+=column_width[r];
						else 
							loose+=standard_uob_width; 
					swim_lane_pos[s] = x_pos_base+loose+half_w+(swim_lane_hei[s]-1)*link_channel_width;
					if (image_x < swim_lane_pos[s]) {
						image_x = swim_lane_pos[s];
						image_x+=link_channel_width;
					}
				}
			}

			for (int s = 0; s < counter; s++) {
				// A lane at position 0 is skipped.
				if (swim_lane_pos[s]!=0) {
					g.setColor(new Color(0,10,250));
					if (swim_lane_vertical[s] == 0) {
						g.drawLine(0,swim_lane_pos[s],image_x,swim_lane_pos[s]);
						g.drawString(swim_lane_label[s],20,swim_lane_pos[s]);
					} else {
						g.drawLine(swim_lane_pos[s],0,swim_lane_pos[s],image_y); 
						g.drawString(swim_lane_label[s],swim_lane_pos[s],20);
					} 
					g.setColor(Color.black);
				}
			}
		}
	}
	
	/**
	 * Place the state boxes onto the grid and size the rows and columns.
     * <br>
     * @param g
     * @throws java.awt.AWTException
	 */
	protected void grid_ostn_place_elements(Graphics g) throws AWTException {
		/*
		 * Find the size of the grid.
		 */
		int grid_x_size = 0, grid_y_size = 0;
		if (manager.get_custom_display()==0) {
			for (int loop=0; loop<graphic_elements.size(); ++loop) {
				AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
				if (adc.get_X_Coord()>grid_x_size) {
					grid_x_size = adc.get_X_Coord();
				}
				if (adc.get_Y_Coord() > grid_y_size) {
					grid_y_size = adc.get_Y_Coord();
				}
				if (adc.get_X_Coord()<0 || adc.get_Y_Coord()<0) {
					throw new AWTException("Negative position in grid!");
				}
			}
		} else {
			for (int loop=0; loop<graphic_elements.size(); ++loop) {
				AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
				if (adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
					if (adc.get_X_Custom_Coord()>grid_x_size) 
						grid_x_size = adc.get_X_Custom_Coord();
					if (adc.get_Y_Custom_Coord()>grid_y_size)                                                                                                        
						grid_y_size = adc.get_Y_Custom_Coord();
				} else {
					if (adc.get_X_Coord()>grid_x_size) 
						grid_x_size = adc.get_X_Coord();
					if (adc.get_Y_Coord()>grid_y_size)
						grid_y_size = adc.get_Y_Coord();
				}
				if (adc.get_X_Coord()<0 || adc.get_Y_Coord()<0) {
					throw new AWTException("Negative position in grid!");
				}
			}
		}  
		column_width = new int[grid_x_size+1];
		row_height = new int[grid_y_size+1];
		horizontal_channel = new Router_Channel[grid_y_size+2];
		vertical_channel = new Router_Channel[grid_x_size+2];
		for (int loop=0; loop<(grid_y_size+2); ++loop)
			horizontal_channel[loop] = new Router_Channel();
		for (int loop=0; loop<(grid_x_size+2); ++loop)
			vertical_channel[loop] = new Router_Channel();

		/*
		 *	Initialise and insert all state boxes into the grid.
		 *	Is there more than one uob at that position?
		 */
		virtual_grid = new int[grid_x_size+1][grid_y_size+1];
		for (int loop0=0; loop0<(grid_x_size+1); ++loop0)
			for (int loop1=0; loop1<(grid_y_size+1); ++loop1)
				virtual_grid[loop0][loop1] = 0;
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
				if (virtual_grid[adc.get_X_Custom_Coord()][adc.get_Y_Custom_Coord()] == 1) {
					if  (adc instanceof DrawableReferent) 
						((DrawableReferent) adc).set_stack(1);
					else	
						throw new AWTException("Overlapping elements in router!");
				} else {
					virtual_grid[adc.get_X_Custom_Coord()][adc.get_Y_Custom_Coord()] = 1;
				}
			} else {
				if (virtual_grid[adc.get_X_Coord()][adc.get_Y_Coord()] == 1) {
					if  (adc instanceof DrawableReferent) 
						((DrawableReferent) adc).set_stack(1);
					else	
						throw new AWTException("Overlapping elements in router!");
				} else {
					virtual_grid[adc.get_X_Coord()][adc.get_Y_Coord()] = 1;
				}
			}
		}
		/*
		 * Now go through rows and columns setting each with the minimum size.
		 */
		for (int loop=0; loop<grid_x_size+1; ++loop)
			column_width[loop] = standard_uob_width;
		for (int loop=0; loop<grid_y_size+1; ++loop)
			row_height[loop] = standard_uob_height;
		/*
         * Just check if there are referents which may increase 
		 * row_height beyond standard_uob_height for their row or, 
		 * in the case of a stuffed uob, the column_width
		 * beyond standard_uob_width for their column.
		 */
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
 		    if (!(adc instanceof DrawableSTATE) && !(adc instanceof DrawableReferent))
				continue;
			Rectangle prect = best_fit_square(adc,g);
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord()!=-1 && adc.get_Y_Custom_Coord()!=-1) {
				if (prect.width>column_width[adc.get_X_Custom_Coord()])
					column_width[adc.get_X_Custom_Coord()] = prect.width;
				if (prect.height>row_height[adc.get_Y_Custom_Coord()])
					row_height[adc.get_Y_Custom_Coord()] = prect.height;
				if (adc instanceof DrawableSTATE) {
					if  (((DrawableSTATE) adc).state_flag == 1) {
						if (prect.width>column_width[adc.get_X_Custom_Coord()])
							column_width[adc.get_X_Custom_Coord()] = prect.width;
						if (prect.width>row_height[adc.get_Y_Custom_Coord()])
							row_height[adc.get_Y_Custom_Coord()] = prect.width;
					}
				}
			} else {
				if (prect.width>column_width[adc.get_X_Coord()])
					column_width[adc.get_X_Coord()] = prect.width;
				if (prect.height>row_height[adc.get_Y_Coord()])
					row_height[adc.get_Y_Coord()] = prect.height;
				if (adc instanceof DrawableSTATE) {
					if  (((DrawableSTATE) adc).state_flag == 1) {
						if (prect.width>column_width[adc.get_X_Coord()])
							column_width[adc.get_X_Coord()] = prect.width;
						if (prect.width>row_height[adc.get_Y_Coord()])
							row_height[adc.get_Y_Coord()] = prect.width;
					}
				}
			}
		}  

		/* Position the elements on the image */

		int y_pos_base = standard_uob_height, x_pos_base = standard_uob_width;
		image_x = 0; image_y = 0;
		/* 
		 * Position each uob in turn. Its position in the row and column is the sum of
		 * the sizes of any preceeding rows plus any row coordinates. 
		 */
		for (int loop=0; loop<graphic_elements.size(); ++loop) {
			AI_Display_Component adc = (AI_Display_Component) graphic_elements.elementAt(loop);
			int x_pos=0, y_pos=0;
			int col=0, row=0;
			x_pos = x_pos_base;
			y_pos = y_pos_base;
			col = adc.get_X_Coord();
			row = adc.get_Y_Coord();
			if (manager.get_custom_display()==1 && adc.get_X_Custom_Coord() != -1 && adc.get_Y_Custom_Coord() != -1) {
				col = adc.get_X_Custom_Coord();
				row = adc.get_Y_Custom_Coord();
			}
			for (int c=0; c<col; ++c) 
				x_pos +=column_width[c]+link_channel_width;
			for (int r=0; r<row; ++r)
				y_pos += row_height[r]+link_channel_height; 
			if  (adc instanceof DrawableSTATE) {
				adc.set_x(x_pos);
				adc.set_y(y_pos);
				adc.set_width(column_width[col]);
				if  (((DrawableSTATE) adc).state_flag == 0) {
					((DrawableSTATE) adc).set_height(row_height[row]);
				} else {
					((DrawableSTATE) adc).set_height(column_width[col]);
				}
			} else if (adc instanceof DrawableReferent) {
				adc.set_x(x_pos);
				adc.set_y(y_pos);
				adc.set_height(row_height[row]);
				adc.set_width(column_width[col]);
				((DrawableReferent) adc).set_t_bar_height(standard_uob_height/4);
			}
			if ((x_pos+column_width[col])>image_x) 
				image_x = (x_pos+column_width[col]);
			if ((y_pos+row_height[row])>image_y)
				image_y = (y_pos+row_height[row]);
		}
		image_x += 1000; 
		image_y += link_channel_height;
	}

	/**
	 * Finds the longest-shortest label of the uob. Then finds the optimum height
	 * for this label. This is the square root of the width of the uob times 
	 * the height of the uob (minus margins).
     * <br>
     * @param adc
     * @param g
	 */
	Rectangle best_fit_square(AI_Display_Component adc, Graphics g) {
		    /* Find the length of the largest word. */
			String label = adc.get_Name();
			// Labels shorter than 12 characters always get the standard uob size, so they never
			// widen a row or column.
			if (label.length()<12) 
				return (new Rectangle(1, 1, standard_uob_width,standard_uob_height));
			int width=0, height=0;
			FontMetrics fm = g.getFontMetrics(preferred_font);
			height = fm.getHeight();   /* We can assume this is constant here */
			width = fm.stringWidth(label);
			// The target block is roughly square by area: sqrt(line height * label pixel width).
			// Example: height 16, width 400 gives sqrt(6400) = 80.
			int square = (int)Math.sqrt(height*width);
			int a_width;
			// The block is widened for longer labels. Lengths of exactly 40 or 170 match neither
			// middle test and take the last branch (5/2).
			if (label.length()<40) {
					a_width = square;
			} else if (label.length()>40 && label.length()<170) {
					a_width = square*5/2; 
			} else if (label.length()>170 && label.length()<280) {
					a_width = square*2;
			} else { 
					a_width = square*5/2;	
			}
			int space_width = fm.charWidth(' ');
			int line_height = fm.getHeight();
			int remaining_width = a_width;
			// Vertical space left for wrapped lines once two line heights are set aside. Each wrap
			// uses 1.5 line heights. When less than two line heights remain, the square grows
			// instead.
			int remaining_height = (square-(height*2));
			StringTokenizer st = new StringTokenizer(label," ");
			boolean first = true;
			boolean overlap = false;
			while (st.hasMoreTokens()) {
				String lword = st.nextToken();   /* word from largest token */
				int l;
				l = fm.stringWidth( lword );
				// A word wider than the space left on the line forces a wrap. If it is the first
				// word on its line, the line width itself grows to fit the word. A lone word
				// longer than a_width therefore widens the block rather than being split.
				if (l>remaining_width) {
					if (first) {
						a_width = a_width+l;
						remaining_width = a_width;
					} else {
						first = true;
						remaining_width = a_width;
					}
					overlap = true;
				} else {
					// The space is charged for the word plus one space character.
					remaining_width = remaining_width-(l+space_width);
					overlap = false;
					first = false;
				}
				if (overlap) {
					if (remaining_height<(line_height*2)) {
						square = square+((line_height*3)/2);
						remaining_height = 0;
					} else {
						remaining_height = remaining_height-((line_height*3)/2);
					}
					first = true;
					overlap = false;
				}
			}
            int factor_y = standard_uob_height/3;
			// The height is padded by a third of the standard uob height. Only width and height
			// are used by callers; x and y are placeholders.
			return (new Rectangle(1, 1, a_width,(square+factor_y)));
	}

	/**
	 * Routes the links (in left-to-right sequence, otherwise the routing
	 * may fail!).
	 */
	protected void route_links(Graphics g) {
		/*
		 * Route each link in turn.
		 */
		if (link_list == null || link_list.size()<1) return;
		// Links are routed in list order. The channels keep the segments from earlier links, so a
		// different order gives different offsets.
		for(int loop=0; loop<link_list.size(); ++loop) {
			AI3_Link al = (AI3_Link) link_list.elementAt(loop);
			route_link(al);
		}
	}
	
	/**
	 * Routes the given link <i>l</i>. 
	 * <br>
     * <p><strong>Callers: </strong>
           {@link #route_links}
	 */
	protected void route_link(AI3_Link l) {
		try { 
			/* Initialise data. */
			Polygon p = new Polygon();
			AI_Display_Component adc0 = l.get_backward_component();
			AI_Display_Component adc1 = l.get_forward_component();
			Rectangle prect0;
			Rectangle prect1; 
			int col0=0, col1=0, row0=0, row1=0;
			if (adc0 instanceof DrawableUOB) {
				prect0 = ((DrawableUOB)adc0).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableUOB)adc0).get_X_Custom_Coord() != -1 && ((DrawableUOB)adc0).get_Y_Custom_Coord() != -1) {
					col0 = ((DrawableUOB)adc0).get_X_Custom_Coord();
					row0 = ((DrawableUOB)adc0).get_Y_Custom_Coord();
				} else {
					col0 = ((DrawableUOB)adc0).get_X_Coord();
					row0 = ((DrawableUOB)adc0).get_Y_Coord();
				}
			} else if (adc0 instanceof DrawableJunction) {
				prect0 = ((DrawableJunction)adc0).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableJunction)adc0).get_X_Custom_Coord() != -1 && ((DrawableJunction)adc0).get_Y_Custom_Coord() != -1) {
					col0 = ((DrawableJunction)adc0).get_X_Custom_Coord();
					row0 = ((DrawableJunction)adc0).get_Y_Custom_Coord();
				} else {
					col0 = ((DrawableJunction)adc0).get_X_Coord();
					row0 = ((DrawableJunction)adc0).get_Y_Coord();
				}
			} else if (adc0 instanceof DrawableReferent) {
				prect0 = ((DrawableReferent)adc0).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableReferent)adc0).get_X_Custom_Coord() != -1 && ((DrawableReferent)adc0).get_Y_Custom_Coord() != -1) {
					col0 = ((DrawableReferent)adc0).get_X_Custom_Coord();
					row0 = ((DrawableReferent)adc0).get_Y_Custom_Coord();
				} else {
					col0 = ((DrawableReferent)adc0).get_X_Coord();
					row0 = ((DrawableReferent)adc0).get_Y_Coord();
				}
			} else 
				throw new Error("Unknown class in router!");
			if (adc1 instanceof DrawableUOB) {
				prect1 = ((DrawableUOB)adc1).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableUOB)adc1).get_X_Custom_Coord() != -1 && ((DrawableUOB)adc1).get_Y_Custom_Coord() != -1) {
					col1 = ((DrawableUOB)adc1).get_X_Custom_Coord();
					row1 = ((DrawableUOB)adc1).get_Y_Custom_Coord();
				} else {
					col1 = ((DrawableUOB)adc1).get_X_Coord();
					row1 = ((DrawableUOB)adc1).get_Y_Coord();
				}
			} else if (adc1 instanceof DrawableJunction) {
				prect1 = ((DrawableJunction)adc1).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableJunction)adc1).get_X_Custom_Coord() != -1 && ((DrawableJunction)adc1).get_Y_Custom_Coord() != -1) {
					col1 = ((DrawableJunction)adc1).get_X_Custom_Coord();
					row1 = ((DrawableJunction)adc1).get_Y_Custom_Coord();
				} else {
					col1 = ((DrawableJunction)adc1).get_X_Coord();
					row1 = ((DrawableJunction)adc1).get_Y_Coord();
				}
			} else if (adc1 instanceof DrawableReferent) {
				prect1 = ((DrawableReferent)adc1).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableReferent)adc1).get_X_Custom_Coord() != -1 && ((DrawableReferent)adc1).get_Y_Custom_Coord() != -1) {
					col1 = ((DrawableReferent)adc1).get_X_Custom_Coord();
					row1 = ((DrawableReferent)adc1).get_Y_Custom_Coord();
				} else {
					col1 = ((DrawableReferent)adc1).get_X_Coord();
					row1 = ((DrawableReferent)adc1).get_Y_Coord();
				}
			} else 
				throw new Error("Unknown class in router!");

			/*
			 * Check the position of uob 0 with respect to uob 1 to 
			 * determine the link type.
			 */
			int shape_no;
			shape_no = get_shape(prect0, prect1,col0,row0,col1,row1);
			/*
			 * Once the type of connection has been determined,
			 * and the drawable link contains this data, calculate 
			 * the actual path.
			 */
			/* Calculate the start point. */
			Point start_point = get_first_point(l,shape_no);
			Point end_point = get_last_point(l,shape_no);
			/* Now work out the bend points for each route from link data. */
			draw_shape(l,l.get_Name(),shape_no,start_point,end_point,prect0,prect1,col0,row0,col1,row1,p);
			// The path and shape code are stored on the link for its own draw call.
			l.set_route(p);
			l.set_shape(shape_no);
		} catch (ClassNotFoundException e) {
			throw new Error(e.getMessage());
		}	
	}
		
	/**
	 * Routes the arcs.
	 */
	protected void route_arcs(Graphics g) {
		/*
		 * Route each arc in turn.
		 */
		if (arc_list == null || arc_list.size()<1) return;
		for(int loop=0; loop<arc_list.size(); ++loop) {
			AI3_Arc aa = (AI3_Arc) arc_list.elementAt(loop);
			route_arc(aa);
		}
	}
	
	/**
	 * Routes the given arc <i>aa</i>. 
	 */
	protected void route_arc(AI3_Arc aa) {
		try { 
			/* Initialise data. */
			Polygon p = new Polygon();
			AI_Display_Component adc0 =  aa.get_backward_component();
			AI_Display_Component adc1 = aa.get_forward_component();
			AI3_Arc aarc =  aa.get_forward_arc_component();
			Rectangle prect0;
			Rectangle prect1; 
			int col0=0, col1=0, row0=0, row1=0;
			if (adc0 instanceof DrawableSTATE) {
				prect0 = ((DrawableSTATE)adc0).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableSTATE)adc0).get_X_Custom_Coord() != -1 && ((DrawableSTATE)adc0).get_Y_Custom_Coord() != -1) {
					col0 = ((DrawableSTATE)adc0).get_X_Custom_Coord();
					row0 = ((DrawableSTATE)adc0).get_Y_Custom_Coord();
				} else {
					col0 = ((DrawableSTATE)adc0).get_X_Coord();
					row0 = ((DrawableSTATE)adc0).get_Y_Coord();
				}
			} else if (adc0 instanceof DrawableReferent) {
				prect0 = ((DrawableReferent)adc0).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableReferent)adc0).get_X_Custom_Coord() != -1 && ((DrawableReferent)adc0).get_Y_Custom_Coord() != -1) {
					col0 = ((DrawableReferent)adc0).get_X_Custom_Coord();
					row0 = ((DrawableReferent)adc0).get_Y_Custom_Coord();
				} else {
					col0 = ((DrawableReferent)adc0).get_X_Coord();
					row0 = ((DrawableReferent)adc0).get_Y_Coord();
				}
			} else 
				throw new Error("Unknown class in router!");
			if (adc1 instanceof DrawableSTATE) {
				prect1 = ((DrawableSTATE)adc1).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableSTATE)adc1).get_X_Custom_Coord() != -1 && ((DrawableSTATE)adc1).get_Y_Custom_Coord() != -1) {
					col1 = ((DrawableSTATE)adc1).get_X_Custom_Coord();
					row1 = ((DrawableSTATE)adc1).get_Y_Custom_Coord();
				} else {
					col1 = ((DrawableSTATE)adc1).get_X_Coord();
					row1 = ((DrawableSTATE)adc1).get_Y_Coord();
				}
			} else if (adc1 instanceof DrawableReferent) {
				prect1 = ((DrawableReferent)adc1).get_rect();
				if (manager.get_custom_display()==1 && ((DrawableReferent)adc1).get_X_Custom_Coord() != -1 && ((DrawableReferent)adc1).get_Y_Custom_Coord() != -1) {
					col1 = ((DrawableReferent)adc1).get_X_Custom_Coord();
					row1 = ((DrawableReferent)adc1).get_Y_Custom_Coord();
				} else {
					col1 = ((DrawableReferent)adc1).get_X_Coord();
					row1 = ((DrawableReferent)adc1).get_Y_Coord();
				}
			} else if (aarc instanceof AI3_Arc) {

				AI_Display_Component adc2 = aarc.get_backward_component();
				AI_Display_Component adc3 = aarc.get_forward_component();

				// Assumes the target arc joins two DrawableSTATE ends.
				Rectangle prect2 = ((DrawableSTATE)adc2).get_rect();
				Rectangle prect3 = ((DrawableSTATE)adc3).get_rect();
				// Midpoint between the centres of the two states of the forward arc:
				// ((x2+w2/2)+(x3+w3/2))/2 = (2(x2+x3)+w2+w3)/4. Example: x 100 w 40 and x 300 w 60
				// give (800+100)/4 = 225. This zero-size rectangle stands in for the target when
				// an arc ends on another arc. The cast assumes both ends of that arc are
				// DrawableSTATE.
				int nx = (2*(prect2.x+prect3.x)+prect2.width+prect3.width)/4;
				int ny = (2*(prect2.y+prect3.y)+prect2.height+prect3.height)/4;

				prect1 = new Rectangle(nx,ny,0,0); 
				// The grid cell used for channel lookups is taken from the forward state of the
				// target arc.
				if (manager.get_custom_display()==1 && adc3.get_X_Custom_Coord() != -1 && adc3.get_Y_Custom_Coord() != -1) {
					col1 = adc3.get_X_Custom_Coord();
					row1 = adc3.get_Y_Custom_Coord();
				} else {
					col1 = adc3.get_X_Coord();
					row1 = adc3.get_Y_Coord();
				}
			} else 
				throw new Error("Unknown class in router!");

			/*
			 * Check the position of uob 0 with respect to uob 1 to 
			 * determine the arc  type.
			 */
			int shape_no;
			shape_no = get_shape(prect0,prect1,col0,row0,col1,row1);
			/*
			 * Once the type of connection has been determined,
			 * and the drawable arc  contains this data, calculate 
			 * the actual path.
			 */
			/* Calculate the start point. */

			Point first = get_first_point(aa,shape_no);
			Point second = get_last_point(aa,shape_no);
			/* Now work out the bend points for each route of an arc. */
			draw_arc_shape(aa,shape_no,first,second,prect0,prect1,col0,row0,col1,row1,p);
			aa.set_route(p);
			aa.set_shape(shape_no);
		} catch (ClassNotFoundException e) {
			throw new Error(e.getMessage());
		}
	}

	/**
	 * Determines how the front end component is related to the rear end component
	 * and returns an integer representing this relationship for use by the 
	 * {@link #draw_shape shape routines}.
	 * <br>
	 * @param prect0 The rectangle of the backward component.
	 * @param prect1 The rectangle of the forward component.
	 * @param c0 The column of the backward component.
	 * @param r0 The row of the backward component.
	 * @param c1 The column of the forward component.
	 * @param r1 The row of the forward component.
	 */
	protected int get_shape(Rectangle prect0, Rectangle prect1,int c0,int r0,int c1,int r1) {
		int shape_no;	
		// Classifies the relative position from pixel rectangles (AWT y grows downward), with
		// Link_Shape codes: the ABOVE ones when the forward rect ends above the backward one, the
		// BELOW ones when it starts below, BACK or FRONT when the rows overlap. Within each band the
		// code depends on whether the forward rect starts right of the backward one, and in that
		// case on whether block_found reports an element in between.
		if ((prect1.y+prect1.height)<prect0.y) {  /* uob underneath */
            if ((prect0.x+prect0.width)<prect1.x) {
		        if (block_found(c0,r0,c1,r1)) {
					shape_no = Link_Shape.ABOVE_FRONT_BLOCKED;
				} else {
					shape_no = Link_Shape.ABOVE_FRONT_UNBLOCKED;
				} 
			} else if ((prect0.x+prect0.width)>prect1.x)
				shape_no = Link_Shape.ABOVE_BACK;
			else
				shape_no = Link_Shape.ABOVE;
		} else if (prect1.y>(prect0.y+prect0.height)) {  /* uob above */
			if ((prect0.x+prect0.width)<prect1.x) 
		        if (block_found(c0,r0,c1,r1)) {
					shape_no = Link_Shape.BELOW_FRONT_BLOCKED;
				} else {
					shape_no = Link_Shape.BELOW_FRONT_UNBLOCKED;
				} 
			else if ((prect0.x+prect0.width)>prect1.x)
				shape_no = Link_Shape.BELOW_BACK;
			else 
				shape_no = Link_Shape.BELOW;
		} else {      /* same level */
			if ((prect0.x+prect0.width)<prect1.x) 
		        if (block_found(c0,r0,c1,r1)) {
					shape_no = Link_Shape.FRONT_BLOCKED;
				} else {
					shape_no = Link_Shape.FRONT_UNBLOCKED;
				} 
			else 
				shape_no = Link_Shape.BACK;      /* nearest not first */
		} 
		return shape_no; 
	}

	/**
	 * Draws the actual shape of the link onto polygon p.
	 * @param l The selected AI3_Link.
	 * @param shape_id The type of route the drawing is to take.
	 */
	protected void draw_shape(
	 AI3_Link l,
	 String link_name, 
	 int shape_id,
	 Point first,
	 Point last,
	 Rectangle prect0,
	 Rectangle prect1,
	 int col0,
	 int row0,
	 int col1,
	 int row1,
	 Polygon poly) {
            /* try block included to rethrow the checked exceptions of the point routines */
		try {
			AI_Display_Component adc0 =  l.get_backward_component();
			int mid_x=0, x_offset=0;
			/* information needed from backward component of l. */
			if (shape_id==Link_Shape.FRONT_UNBLOCKED) {   /* game */
				if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					// A link from a referent to a component goes up out of the referent by the
					// channel height less its slot, then across to last.x.
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y-end_y1;
					poly.addPoint(first.x,end_y2);
					poly.addPoint(last.x,end_y2);
				} else if (l.get_dest_type()==1) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = first.y+y_offset;
					poly.addPoint(first.x,end_y1);
					x_offset = get_x_offset(col1,first.y,last.y);
					// x of the vertical channel just left of the forward column: the column's left
					// edge (centre minus half the column width) minus one channel width, plus the
					// slot offset. The same formula recurs in every shape.
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} else {
					poly.addPoint(first.x,last.y);  
				}
			} else if (shape_id==Link_Shape.FRONT_BLOCKED) {  /* Z */
				if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y-end_y1;
					poly.addPoint(first.x,end_y2);
					poly.addPoint(last.x,end_y2);
				} else if (l.get_dest_type()==1) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y+end_y1;
					poly.addPoint(first.x,end_y2);
					x_offset = get_x_offset(col1,first.y,last.y);
					end_y1 = prect1.x+(prect1.width/2)-(column_width[col1]/2)-link_channel_width+x_offset;
					poly.addPoint(end_y1,end_y2);
					poly.addPoint(end_y1,last.y);
				} else {
			 		poly.addPoint(first.x,first.y);  
					// For a blocked same-row link, the indices are shifted so the channel lookups
					// use the gap after row0 and after each column. The original columns are
					// recovered as row0-1 and col1-1 where sizes are read.
					row0 = row0+1;
					col0 = col0+1;
					col1= col1+1;
					int sy = prect0.y+(prect0.height/2)+(row_height[row0-1]/2);
					int y_offset = get_y_offset(shape_id,row0,first.x+(link_channel_width/2),last.x-(link_channel_width/2));
					int end_y1, end_y2;
					end_y1  = sy+y_offset;
					x_offset = get_x_offset(col0,first.y,end_y1);
					poly.addPoint(first.x+x_offset,first.y); 
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,last.y,end_y1);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1-1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} 
			} else if (shape_id==Link_Shape.BELOW_FRONT_BLOCKED) {  /* D bracket */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
			 			poly.addPoint(first.x,first.y);  
			 			poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							// Links to a dest_type 1 target end under the midpoint of the backward
							// component's dest link. Its end points are recomputed here with the
							// same shape_id.
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
			 				poly.addPoint(first.x,first.y);  
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else { 
						poly.addPoint(first.x,first.y);  
						int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
						int y_offset = get_y_offset(shape_id,row0+1,first.x+(link_channel_width/2),last.x-(link_channel_width/2));
						end_y1 = end_y1+y_offset;
						x_offset = get_x_offset(col0+1,first.y,end_y1);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y1);
						x_offset = get_x_offset(col1,end_y1,last.y);
						int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y2,end_y1);
						poly.addPoint(end_y2,last.y);
					} 
			} else if (shape_id==Link_Shape.BELOW_FRONT_UNBLOCKED) { /* reverse game */
				if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (l.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					x_offset = get_x_offset(col1,first.y,last.y);
					mid_x = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(mid_x,first.y);
					poly.addPoint(mid_x,last.y);
				} 

			} else if (shape_id==Link_Shape.BELOW_BACK) {   //  reverse sea 
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
							poly.addPoint(first.x,first.y);  
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else {
							poly.addPoint(first.x,first.y);  
							int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
							int y_offset = get_y_offset(shape_id,row0+1,last.x-(link_channel_width/2),first.x+(link_channel_width/2));
							end_y1 = end_y1+y_offset;
							x_offset = get_x_offset(col0+1,first.y,end_y1);
							poly.addPoint(first.x+x_offset,first.y);
							poly.addPoint(first.x+x_offset,end_y1);
							x_offset = get_x_offset(col1,end_y1,last.y);
							int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
							poly.addPoint(end_y2,end_y1);
							poly.addPoint(end_y2,last.y);
					}
			} else if (shape_id==Link_Shape.BELOW) {  /* reverse bracket */
				if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
			 		poly.addPoint(first.x,first.y);  
			 		poly.addPoint(last.x,last.y); 
				} else if (l.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
			 		poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else { 
						poly.addPoint(first.x,first.y);  
						int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
						int y_offset = get_y_offset(shape_id,row0+1,last.x-(link_channel_width/2),first.x+(link_channel_width/2));
						end_y1 = end_y1+y_offset;
						x_offset = get_x_offset(col0+1,first.y,end_y1);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y1);
						x_offset = get_x_offset(col1,end_y1,last.y);
						int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y2,end_y1);
						poly.addPoint(end_y2,last.y);
				}
			} else if (shape_id==Link_Shape.BACK) {   /* game (side) */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						int end_y1, end_y2;
						end_y1  = link_channel_height-y_offset;
						end_y2 = first.y-end_y1;
						poly.addPoint(first.x,end_y2);             
						poly.addPoint(last.x,end_y2); 
					} else if (l.get_dest_type()==1) {
						poly.addPoint(first.x,first.y);  
						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						int end_y1, end_y2, end_y3;
						end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
						end_y2 = end_y1-y_offset;
						x_offset = get_x_offset(col0+1,end_y2,first.y);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y2);
						x_offset = get_x_offset(col1,end_y2,last.y);
						end_y3 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y3,end_y2);
						poly.addPoint(end_y3,last.y);
					} else { 
						poly.addPoint(first.x,first.y);  
						int end_y1, end_y2;
						end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						end_y1 = end_y1-(link_channel_height-(y_offset));
						x_offset = get_x_offset(col0+1,end_y1,first.y);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y1);
						x_offset = get_x_offset(col1,end_y1,last.y);
						end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y2,end_y1);
						poly.addPoint(end_y2,last.y);
					} 
			} else if (shape_id==Link_Shape.ABOVE_BACK) {    /*  Sea   */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
							poly.addPoint(first.x,first.y);  
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else {  
						poly.addPoint(first.x,first.y); 
						int end_y1, end_y2, end_y3;
						end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);

						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						end_y2 = end_y1-(link_channel_height-y_offset);
						x_offset = get_x_offset(col0+1,end_y2,first.y);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y2);
						x_offset = get_x_offset(col1,last.y,end_y2);
						end_y3 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y3,end_y2);
						poly.addPoint(end_y3,last.y);
					} 
			} else if (shape_id==Link_Shape.ABOVE) {   /* Reverse sea  */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
							poly.addPoint(first.x,first.y);  
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else {
						poly.addPoint(first.x,first.y);  
						int end_y1, end_y2;
						end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						end_y1 = end_y1-(link_channel_height-y_offset);
						x_offset = get_x_offset(col0+1,end_y1,first.y);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y1);
						x_offset = get_x_offset(col1,last.y,end_y1);
						end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y2,end_y1);
						poly.addPoint(end_y2,last.y);
					} 
			} else if (shape_id==Link_Shape.ABOVE_FRONT_UNBLOCKED) {   /*  D bracket  */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
							poly.addPoint(first.x,first.y);
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else {   
							poly.addPoint(first.x,first.y);  
							x_offset = get_x_offset(col1,last.y,first.y);
							mid_x = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
							poly.addPoint(mid_x,first.y);
							poly.addPoint(mid_x,last.y);
						} 
			} else if (shape_id==Link_Shape.ABOVE_FRONT_BLOCKED) {   /* reverse bracket (side)  */
					if (adc0 instanceof DrawableReferent && l.get_dest_type()==0) {
						poly.addPoint(first.x,first.y);  
						poly.addPoint(last.x,last.y); 
					} else if (l.get_dest_type()==1) {
							Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
							Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
							poly.addPoint(first.x,first.y);  
							poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
					} else {
						poly.addPoint(first.x,first.y);  
						int end_y1, end_y2;
						end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
						int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
						end_y1 = end_y1-(link_channel_height-y_offset);
						x_offset = get_x_offset(col0+1,end_y1,first.y);
						poly.addPoint(first.x+x_offset,first.y);
						poly.addPoint(first.x+x_offset,end_y1);
						x_offset = get_x_offset(col1,last.y,end_y1);
						end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
						poly.addPoint(end_y2,end_y1);
						poly.addPoint(end_y2,last.y);
					} 
			} 
			// Every route closes on the entry point, so each branch adds only its bends.
			poly.addPoint(last.x,last.y);	
		} catch (ClassNotFoundException e) {
		    throw new Error(e.getMessage());
		}
	}


	/**
	 * Draws the actual shape of the arc onto polygon p.
	 * @param aa The selected AI3_Arc.
	 * @param shape_id The type of route the drawing is to take.
	 */
	protected void draw_arc_shape(
	 AI3_Arc aa,
	 int shape_id,
	 Point first,
	 Point last,
	 Rectangle prect0,
	 Rectangle prect1,
	 int col0,
	 int row0,
	 int col1,
	 int row1,
	 Polygon poly) {

		/* try block included to rethrow the checked exceptions of the point routines */
		try {
			AI_Display_Component adc0 =  aa.get_backward_component();
			int mid_x=0, x_offset=0;
			/* information needed from backward component of aa. */
			if (shape_id==Link_Shape.FRONT_UNBLOCKED) {   /* game */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y-end_y1;
					poly.addPoint(first.x,end_y2);
					poly.addPoint(last.x,end_y2);
				} else if (aa.get_dest_type()==1) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = first.y+y_offset;
					poly.addPoint(first.x,end_y1);
					x_offset = get_x_offset(col1,first.y,last.y);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} else {
					poly.addPoint(first.x,last.y);  
				}
			} else if (shape_id==Link_Shape.FRONT_BLOCKED) {  /* Z */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y-end_y1;
					poly.addPoint(first.x,end_y2);
					poly.addPoint(last.x,end_y2);
				} else if (aa.get_dest_type()==1) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y+end_y1;
					poly.addPoint(first.x,end_y2);
					x_offset = get_x_offset(col1,first.y,last.y);
					end_y1 = prect1.x+(prect1.width/2)-(column_width[col1]/2)-link_channel_width+x_offset;
					poly.addPoint(end_y1,end_y2);
					poly.addPoint(end_y1,last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					row0 = row0+1;
					col0 = col0+1;
					col1= col1+1;
					int sy = prect0.y+(prect0.height/2)+(row_height[row0-1]/2);
					int y_offset = get_y_offset(shape_id,row0,first.x+(link_channel_width/2),last.x-(link_channel_width/2));
					int end_y1, end_y2;
					end_y1  = sy+y_offset;
					x_offset = get_x_offset(col0,first.y,end_y1);
					poly.addPoint(first.x+x_offset,first.y); 
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,last.y,end_y1);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1-1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				}
			} else if (shape_id==Link_Shape.BELOW_FRONT_BLOCKED) {  /* D bracket */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else { 
					poly.addPoint(first.x,first.y);  
					int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0+1,first.x+(link_channel_width/2),last.x-(link_channel_width/2));
					end_y1 = end_y1+y_offset;
					x_offset = get_x_offset(col0+1,first.y,end_y1);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,end_y1,last.y);
					int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} 
			} else if (shape_id==Link_Shape.BELOW_FRONT_UNBLOCKED) { /* reverse game */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					x_offset = get_x_offset(col1,first.y,last.y);
					mid_x = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(mid_x,first.y);
					poly.addPoint(mid_x,last.y);
				} 
			} else if (shape_id==Link_Shape.BELOW_BACK) {   //  reverse sea 
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0+1,last.x-(link_channel_width/2),first.x+(link_channel_width/2));
					end_y1 = end_y1+y_offset;
					x_offset = get_x_offset(col0+1,first.y,end_y1);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,end_y1,last.y);
					int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				}
			} else if (shape_id==Link_Shape.BELOW) {  /* reverse bracket */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else { 
					poly.addPoint(first.x,first.y);  
					int end_y1  = prect0.y+(prect0.height/2)+(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0+1,last.x-(link_channel_width/2),first.x+(link_channel_width/2));
					end_y1 = end_y1+y_offset;
					x_offset = get_x_offset(col0+1,first.y,end_y1);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,end_y1,last.y);
					int end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				}
			} else if (shape_id==Link_Shape.BACK) {   /* game (side) */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2;
					end_y1  = link_channel_height-y_offset;
					end_y2 = first.y-end_y1;
					poly.addPoint(first.x,end_y2);             
					poly.addPoint(last.x,end_y2); 
				} else if (aa.get_dest_type()==1) {
					poly.addPoint(first.x,first.y);  
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					int end_y1, end_y2, end_y3;
					end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
					end_y2 = end_y1-y_offset;
					x_offset = get_x_offset(col0+1,end_y2,first.y);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y2);
					x_offset = get_x_offset(col1,end_y2,last.y);
					end_y3 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y3,end_y2);
					poly.addPoint(end_y3,last.y);
				} else { 
					poly.addPoint(first.x,first.y);  
					int end_y1, end_y2;
					end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					end_y1 = end_y1-(link_channel_height-(y_offset));
					x_offset = get_x_offset(col0+1,end_y1,first.y);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,end_y1,last.y);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} 
			} else if (shape_id==Link_Shape.ABOVE_BACK) {    /*  Sea   */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {  
					poly.addPoint(first.x,first.y); 
					int end_y1, end_y2, end_y3;
					end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					end_y2 = end_y1-(link_channel_height-y_offset);
					x_offset = get_x_offset(col0+1,end_y2,first.y);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y2);
					x_offset = get_x_offset(col1,last.y,end_y2);
					end_y3 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y3,end_y2);
					poly.addPoint(end_y3,last.y);
				} 
			} else if (shape_id==Link_Shape.ABOVE) {   /* Reverse sea  */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					int end_y1, end_y2;
					end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					end_y1 = end_y1-(link_channel_height-y_offset);
					x_offset = get_x_offset(col0+1,end_y1,first.y);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,last.y,end_y1);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} 
			} else if (shape_id==Link_Shape.ABOVE_FRONT_UNBLOCKED) {   /*  D bracket  */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {   
					poly.addPoint(first.x,first.y);  
					x_offset = get_x_offset(col1,last.y,first.y);
					mid_x = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(mid_x,first.y);
					poly.addPoint(mid_x,last.y);
				} 
			} else if (shape_id==Link_Shape.ABOVE_FRONT_BLOCKED) {   /* reverse bracket (side)  */
				if (adc0 instanceof DrawableReferent && aa.get_dest_type()==0) {
					poly.addPoint(first.x,first.y);  
					poly.addPoint(last.x,last.y); 
				} else if (aa.get_dest_type()==1) {
					Point f1 = get_first_point(adc0.get_dest_link(),shape_id);
					Point f2 = get_last_point(adc0.get_dest_link(),shape_id);
					poly.addPoint(first.x,first.y);  
					poly.addPoint(f1.x+((f2.x-f1.x)/2),last.y);
				} else {
					poly.addPoint(first.x,first.y);  
					int end_y1, end_y2;
					end_y1  = prect0.y+(prect0.height/2)-(row_height[row0]/2);
					int y_offset = get_y_offset(shape_id,row0,last.x+link_channel_width/2,first.x+link_channel_width/2);
					end_y1 = end_y1-(link_channel_height-y_offset);
					x_offset = get_x_offset(col0+1,end_y1,first.y);
					poly.addPoint(first.x+x_offset,first.y);
					poly.addPoint(first.x+x_offset,end_y1);
					x_offset = get_x_offset(col1,last.y,end_y1);
					end_y2 = prect1.x+(prect1.width/2)-(column_width[col1]/2)- link_channel_width+x_offset;
					poly.addPoint(end_y2,end_y1);
					poly.addPoint(end_y2,last.y);
				} 
			} 
			poly.addPoint(last.x,last.y);	
		} catch (ClassNotFoundException e) {
		    throw new Error(e.getMessage());
		}
	}

	/**
	 * Uses the horizontal channel of the given row to determine the y offset.
     * @param shape_id
     * @param row
     * @param link_start
     * @param link_end
	 */
	protected int get_y_offset(int shape_id, int row, int link_start, int link_end) {
		// Picks the vertical slot for a link crossing the horizontal channel of this row. Every
		// call records the span [link_start, link_end] as a Segment, so the offsets depend on the
		// order links are routed. If the new span touches any stored segment, the slot jumps by
		// two, and it wraps to 1 once the offset would pass the channel height. Example:
		// link_y_offset 8, link_channel_height 40, slot 3 goes to 5 (40 is not over 40), then to 7
		// (56 is over 40), which wraps to 1.
		for (int loop=0; loop<horizontal_channel[row].size(); ++loop) {
			Segment s = (Segment) horizontal_channel[row].elementAt(loop);
			// Two closed intervals overlap if either end of one lies inside the other. Spans that
			// only touch at an end also count as overlapping.
			if ((s.start<=link_start && s.end>=link_start) || (s.start<=link_end && s.end>=link_end) || (link_start<=s.start && link_end>=s.start) || (link_start<=s.end && link_end>=s.end)) {
				Segment ns = new Segment(link_start,link_end);
				horizontal_channel[row].addElement(ns);
		                horizontal_channel[row].next_free_offset = horizontal_channel[row].next_free_offset+2;
		                if (horizontal_channel[row].next_free_offset*link_y_offset>link_channel_height)
       	        	        	horizontal_channel[row].next_free_offset = 1;
				return (link_y_offset*horizontal_channel[row].next_free_offset);
			}
		}
		Segment ns = new Segment(link_start,link_end);
		horizontal_channel[row].addElement(ns);
		// A span with no overlap keeps the current slot, except for FRONT_BLOCKED (Z), which still
		// advances by two.
		if (shape_id==Link_Shape.FRONT_BLOCKED)
			 horizontal_channel[row].next_free_offset = horizontal_channel[row].next_free_offset+2;
		return (link_y_offset*horizontal_channel[row].next_free_offset);
	}

	/**
	 * Uses the vertical channel of the given column to determine the x offset.
     * @param col
     * @param link_start
     * @param link_end
	 */
	protected int get_x_offset(int col, int link_start, int link_end) {
		// Same scheme as get_y_offset but for the vertical channel of a column. Here the slot
		// advances by one per overlap and wraps to 1 when slot*link_x_offset passes
		// link_channel_width. Example: link_x_offset 10, width 30, slots go 1, 2, 3, then 4 (40 is
		// over 30), which wraps to 1.
		for (int loop=0; loop<vertical_channel[col].size(); ++loop) {
			Segment s = (Segment) vertical_channel[col].elementAt(loop);
			if ((s.start<=link_start && s.end>=link_start) || (s.start<=link_end && s.end>=link_end) || (link_start<=s.start && link_end>=s.start) || (link_start<=s.end && link_end>=s.end)) {
				Segment ns = new Segment(link_start,link_end);
				vertical_channel[col].addElement(ns);
		                vertical_channel[col].next_free_offset++;
		                if (vertical_channel[col].next_free_offset*link_x_offset>link_channel_width)
        	        	        vertical_channel[col].next_free_offset = 1;
					return (link_x_offset*vertical_channel[col].next_free_offset);
			}
		}
		Segment ns = new Segment(link_start,link_end);
		vertical_channel[col].addElement(ns);
		// A span with no overlap reuses the current slot, so parallel links that never overlap
		// share one x position.
		return (link_x_offset*vertical_channel[col].next_free_offset);
	}

	/**
	 * Searches along row {@code r} of the virtual grid
     * for a uob in some position between {@code c0} and 
     * {@code c1}. 
	 * @param c0
	 * @param r
	 * @param c1
	 * @param r1
	 */
	protected boolean block_found(int c0,int r,int c1,int r1) {
		// Only cells strictly between c0 and c1 on row r are checked; r1 is ignored. If c0 >= c1
		// there is nothing between, so the result is false.
		if (c0>=c1)    /* Not a sea/reverse sea link. */
			return false;
		else {
			for (int loop=c0+1; loop<c1; ++loop) 
				if (virtual_grid[loop][r]==1)
					return true;
			return false;
		}
	}

    /**
	 * Extracts the Point at which the link enters its forward component.
     * <br>
     * @param l The selected AI3_Link.
     * @throws ClassNotFoundException
     * <br>
     * @see AI3_Link
     * @see AI3_Router#route_link
	 */
	protected Point get_last_point(AI3_Link l, int shape_id) throws ClassNotFoundException {
		AI_Display_Component ofront = l.get_forward_component();
		AI_Display_Component oback = l.get_backward_component();
		int px=0, py=0;
		Rectangle prect;
		if (ofront instanceof DrawableUOB||ofront instanceof DrawableFanOut||ofront instanceof DrawableReferent) {	
			if (ofront instanceof DrawableUOB) 
				prect = ((DrawableUOB)ofront).get_rect();
			else if (ofront instanceof DrawableReferent)
				prect =((DrawableReferent)ofront).get_rect();
			else
				prect =((DrawableFanOut)ofront).get_rect();
			/* Find the connection point of the link on the component. */
			if (oback instanceof DrawableReferent && l.get_dest_type()==0) {
				// For these shapes a link from a referent enters the top of the target; otherwise
				// it enters the bottom. Any other link enters the middle of the left edge.
				if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED && shape_id!=Link_Shape.BACK) {
						px = prect.x+prect.width/2;
						py = prect.y+prect.height;
						route_direction = 180;
				} else {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = 180;
				}
			} else {
				px = prect.x;
				py = prect.y+prect.height/2;
			}
		} else if (ofront instanceof DrawableFanOut) {
 			// This cast is only reached when ofront is a DrawableFanOut, which the first test
 			// already matched, so this branch is never taken.
 			prect = ((DrawableFanIn)ofront).get_rect();
			if (oback instanceof DrawableReferent && l.get_dest_type()==0) {
				if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED) {
						px = prect.x+prect.width/2;
						py = prect.y+prect.height;
						route_direction = 180;
				} else {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = 180;
				}
			} 
		} else if (ofront instanceof DrawableFanIn) {
			prect = ((DrawableFanIn)ofront).get_rect();
			if (oback instanceof DrawableReferent && l.get_dest_type()==0)
				if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED) {
						px = prect.x+prect.width/2;
						py = prect.y+prect.height;
						route_direction = 180;
				} else {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = 180;
				}
			else {
				px = prect.x;
				py = prect.y+prect.height/2;
				// Fan-ins record their hex id here, so routed_links lists targets reached through
				// a fan-in.
				routed_links.addElement(new Long(ofront.get_Hex())) ;
			}
		} else 
			throw new ClassNotFoundException("Unknown class in router!");
		return new Point(px,py);
	}

	/**
	 * Extracts the Point at which the link leaves its backward component. 
     * <br>
     * @param l The selected AI3_Link.
     * @throws ClassNotFoundException
     * <br>
     * @see AI3_Link
     * @see AI3_Router#route_link
	 */
	protected Point get_first_point(AI3_Link l, int shape_id) throws ClassNotFoundException {
		AI_Display_Component oback = l.get_backward_component();
		AI_Display_Component ofront = l.get_forward_component();
		int px=0, py=0;
		Rectangle prect0, prect1;
		if (ofront instanceof DrawableUOB) 
			prect0 = ((DrawableUOB)ofront).get_rect();
		 else if (ofront instanceof DrawableJunction) 
			prect0 = ((DrawableJunction)ofront).get_rect();
		 else if (ofront instanceof DrawableReferent) 
			prect0 =((DrawableReferent)ofront).get_rect();
		else 
			throw new ClassNotFoundException("Unknown class in router!");
				
 		// Ordinary sources leave from the middle of the right edge, heading 90 degrees. Referents
 		// leave from the top centre, or from the bottom centre for the FRONT and BELOW shapes.
 		if (oback instanceof DrawableUOB||oback instanceof DrawableFanIn) {
			/* Find the connection point of the link on the component. */
			if (oback instanceof DrawableUOB) 
				prect1 = ((DrawableUOB)oback).get_rect();
			else if (oback instanceof DrawableReferent)
				prect1 =((DrawableReferent)oback).get_rect();
			else
				prect1 = ((DrawableFanIn)oback).get_rect();			   
			px = prect1.x+prect1.width;
			py = prect1.y+prect1.height/2;
			route_direction = 90;
		} else if (oback instanceof DrawableReferent) {
			Rectangle prect = ((DrawableReferent)oback).get_rect();
			// The same shape set decides top or bottom exit for a referent source, so it must stay
			// in step with the entry rules in get_last_point.
			if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED && shape_id!=Link_Shape.FRONT_UNBLOCKED && shape_id!=Link_Shape.FRONT_BLOCKED) {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = -180;
			} else { 
				px = prect.x+prect.width/2;
				py = prect.y+prect.height;
				route_direction = 180;
			}

		} else if (oback instanceof DrawableFanOut) {
			prect1 = ((DrawableFanOut)oback).get_rect();
			px = prect1.x+prect1.width;
			py = prect1.y+prect1.height/2;
		} else
			throw new ClassNotFoundException("Unknown class in router!");
		return new Point(px,py);
	}

    /**
	 * Extracts the Point at which the arc enters its forward component,
	 * or the midpoint of its forward arc.
     * <br>
     * @param aa The selected AI3_Arc.
     * @throws ClassNotFoundException
     * <br>
     * @see AI3_Arc
     * @see AI3_Router#route_arc
	 */
	protected Point get_last_point(AI3_Arc aa, int shape_id) throws ClassNotFoundException {
		AI_Display_Component ofront =  aa.get_forward_component();
		AI_Display_Component oback = aa.get_backward_component();
		AI3_Arc oarc = aa.get_forward_arc_component();
		int px=0, py=0;
		Rectangle prect;
		if (ofront instanceof DrawableSTATE||ofront instanceof DrawableReferent||oarc instanceof AI3_Arc) {	
			if (ofront instanceof DrawableSTATE) 
				prect = ((DrawableSTATE)ofront).get_rect();
			else if (ofront instanceof DrawableReferent)
				prect =((DrawableReferent)ofront).get_rect();
			else if (oarc instanceof AI3_Arc) {
				AI_Display_Component o2 =  oarc.get_backward_component();
				AI_Display_Component o3 = oarc.get_forward_component();
				Rectangle prect2 = ((DrawableSTATE)o2).get_rect();
				Rectangle prect3 = ((DrawableSTATE)o3).get_rect();
				// Same centre-midpoint formula as in route_arc, so the arc ends exactly at the
				// point route_arc used for its shape.
				int nx = (2*(prect2.x+prect3.x)+prect2.width+prect3.width)/4;
				int ny = (2*(prect2.y+prect3.y)+prect2.height+prect3.height)/4;
				prect = new Rectangle(nx,ny,0,0); 
			 } else
				throw new ClassNotFoundException("Unknown class in router!");
			/* Find the connection point of the link on the component. */
			if (oback instanceof DrawableReferent && aa.get_dest_type()==0) {
				if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED && shape_id!=Link_Shape.BACK) {
						px = prect.x+prect.width/2;
						py = prect.y+prect.height;
						route_direction = 180;
				} else {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = 180;
				}
			} else {
				px = prect.x;
				py = prect.y+prect.height/2;
			}
			return new Point(px,py);
		} 
		throw new ClassNotFoundException("Unknown class in router!");
	}

	/**
	 * Extracts the Point at which the arc leaves its backward component. 
     * <br>
     * @param aa The selected AI3_Arc.
     * @throws ClassNotFoundException
     * <br>
     * @see AI3_Arc
     * @see AI3_Router#route_arc
	 */
	protected Point get_first_point(AI3_Arc aa, int shape_id) throws ClassNotFoundException {
		AI_Display_Component oback =  aa.get_backward_component();
		AI_Display_Component ofront = aa.get_forward_component();
		AI3_Arc oarc = aa.get_forward_arc_component();
		int px=0, py=0;
		Rectangle prect0, prect1;
		if (ofront instanceof DrawableSTATE) 
			prect0 = ((DrawableSTATE)ofront).get_rect();
		else if (ofront instanceof DrawableReferent) 
			prect0 =((DrawableReferent)ofront).get_rect();
		else if (oarc instanceof AI3_Arc) {
				AI_Display_Component ofront_b =  oarc.get_backward_component();
                AI_Display_Component ofront_f = oarc.get_forward_component();
				Rectangle prect_b = ((DrawableSTATE)ofront_b).get_rect();
				Rectangle prect_f = ((DrawableSTATE)ofront_f).get_rect();
				// Same midpoint of the target arc's two state centres as in get_last_point.
				int nx = (2*(prect_b.x+prect_f.x)+prect_b.width+prect_f.width)/4;
                int ny = (2*(prect_b.y+prect_f.y)+prect_b.height+prect_f.height)/4;
                prect0 = new Rectangle(nx,ny,0,0); 
		}
        else 
			throw new ClassNotFoundException("Unknown class in router!");
			
		if (oback instanceof DrawableSTATE) {
			/* Find the connection point of the link on the component. */
			if (oback instanceof DrawableSTATE) 
				prect1 = ((DrawableSTATE)oback).get_rect();
			else if (oback instanceof DrawableReferent)
				prect1 =((DrawableReferent)oback).get_rect();
			else
				throw new ClassNotFoundException("Unknown class in router!");		
			px = prect1.x+prect1.width;
			py = prect1.y+prect1.height/2;
			route_direction = 90;
		} else if (oback instanceof DrawableReferent) {
			Rectangle prect = ((DrawableReferent)oback).get_rect();
			if (shape_id!=Link_Shape.BELOW && shape_id!=Link_Shape.BELOW_BACK && shape_id!=Link_Shape.BELOW_FRONT_BLOCKED && shape_id!=Link_Shape.BELOW_FRONT_UNBLOCKED && shape_id!=Link_Shape.FRONT_UNBLOCKED && shape_id!=Link_Shape.FRONT_BLOCKED) {
					px = prect.x+prect.width/2;
					py = prect.y;
					route_direction = -180;
			} else { 
				px = prect.x+prect.width/2;
				py = prect.y+prect.height;
				route_direction = 180;
			}
		} else
                        throw new ClassNotFoundException("Unknown class in router!");
		return new Point(px,py);
	}

}
