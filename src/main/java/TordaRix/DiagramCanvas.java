/*
 * Draws a process-flow or object-state diagram from a Renderer into an off-screen image, paints
 * that image and outlines the selected element in red. Mouse clicks and moves become element
 * selection, context menus and cursor changes. The element, link, arc and lane Vectors come from
 * the Renderer and are passed to an AI3_Router, which does the drawing and reports the extent it
 * needed. The image is cached in process_image, and clearing that field makes the next paint
 * rebuild it.
 */
package TordaRix;

import java.applet.AppletContext;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class DiagramCanvas extends JPanel {
    protected Renderer                  manager;
    protected Vector                    graphic_elements;
    protected Vector                    link_list;
    protected Vector                    arc_list;
    protected Vector                    lanes;
    protected Image                     process_image;
    protected Image                     test_image;
    protected boolean                   inside_element;
    protected AI_Display_Component   current_mouse_element;
    protected AI_Display_Component   current_element;
    protected int                       x;
    protected int                       y;
    protected int                       x_pos;
    protected int                       y_pos;
    protected AI3_Router             router;
    boolean                      resu;
    boolean                      paint_selected;
    protected AppletContext context;

    public DiagramCanvas()
    {
    }

    /**
     * Stores the Renderer's lists and the image size, then builds the router over the same Vector
     * references, so the elements drawn and the elements hit-tested come from one list. Click
     * handling is triggered by mouse release, not by press.
     */
    public DiagramCanvas(Renderer Manager, int X, int Y, Font fnt, AppletContext c)
  {
    manager = Manager;
    graphic_elements = manager.get_graphic_elements();
    link_list = manager.get_link_list();
    arc_list = manager.get_arc_list();
    lanes = manager.get_lanes();
    x = X;
    y = Y;
    context = c;
    process_image = null;
    inside_element = false;
    current_mouse_element = null;
    x_pos = 0;
    y_pos = 0;
    paint_selected =  false;
    router = new AI3_Router(manager, graphic_elements, link_list, lanes, fnt, arc_list);
    setBackground(Color.white);
    addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent e)
      {
        processClicked(e);
      }
    }
    );
    addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        processMoved(e);
      }
    }
    );
  }


    protected void xor_highlight_current_element()
    {
      if (current_element!=null)
      {
       Graphics g = getGraphics();
       g.setColor(Color.white);
       g.setXORMode(Color.blue);
       g.dispose();
      }
    }




  /**
   * The highlight step runs while the old element is still current, so it acts on the previous
   * selection before the new one is stored.
   */
  public void set_current_element(AI_Display_Component c)
  {
    xor_highlight_current_element();
    current_element = c;
    return;
  }

  public AI_Display_Component get_current_element()
  {
    return current_element;
  }


  /**
   * Returns the first element, in Vector order, whose inside test accepts the point, so where
   * elements overlap the one earlier in the list wins. Returns null when no element contains the
   * point.
   */
  private AI_Display_Component findGraphicElement(int x,int  y)
  {
    AI_Display_Component c = null;
    for (int i = 0; i < graphic_elements.size(); i++)
    {
      c = (AI_Display_Component) graphic_elements.elementAt(i);
      if (c.inside(x, y))
        return c;
    }
    return null;
  }


    public void paintComponent(Graphics g)
  {
        // The image is rebuilt only while none is cached. A diagram_opt of 1 draws a process flow
        // and 2 an object-state view; any other value leaves the image blank.
        if (process_image == null)
    {
      process_image = createImage(x, y);
      Graphics image_graphics = process_image.getGraphics();
      try
      {
        if (manager.get_diagram_opt() == 1) {
          router.draw_pflow_image(image_graphics);

        } else if (manager.get_diagram_opt() == 2) {
          router.draw_ostn_image(image_graphics);
        }
        // diagram does not fit: grow the image area and redraw later
        if ( (x < router.get_max_image_x()) ||
            (y < router.get_max_image_y()))
        {
          process_image = null;
          // Each side grows only if the router needed more. With x 800 and a reported maximum of
          // 1000, new_x becomes 1000, and y stays if the router's y fits. Nothing is drawn on this
          // pass, and the next paint rebuilds the image.
          int new_x = Math.max(x, router.get_max_image_x());
          int new_y = Math.max(y, router.get_max_image_y());
          manager.setMaxImageX(new_x);
          manager.setMaxImageY(new_y);
          manager.initScrollPane();
          return;
        }

          }
          catch (AWTException ex)
          {
              process_image = null;
              g.drawString("Draw failed!", 10, 10);
          }
          finally
          {
              image_graphics.dispose();
          }
    }
    if (process_image != null)
    {
        g.drawImage(process_image, x_pos, y_pos, this);
      // The red outline is drawn on top of the image at the element's internal rectangle, and the
      // colour is set back to black afterwards.
      if (paint_selected )
      {
            g.setColor(Color.red);
        if (current_element!=null)
        {
          g.drawRect( current_element.internal_rect.x,
                      current_element.internal_rect.y,
                      current_element.internal_rect.width,
                      current_element.internal_rect.height);
                  g.setColor(Color.black);
        }
      }
    }
  }


  /**
   * A left or middle click passes the hit element to the Renderer, even when it is null on empty
   * space, along with the click position, and makes it current. A right click changes the
   * selection only when it hits an element.
   */
  public void processClicked(MouseEvent e)
  {
    AI_Display_Component c = findGraphicElement(e.getX(), e.getY());
    // A right click selects the element under it, as a left click does, and opens a menu for
    // these four element types.
    if (SwingUtilities.isRightMouseButton(e))
    {
      if (c!=null)
      {
        manager.element_clicked(c);
        current_element = c;
        paint_selected = true;
      }
      // Each of these four element types gets a new DrawPopupMenu, which is added to the canvas
      // and shown at the click point. Other element types are selected but get no menu.
      if (c!=null && c instanceof DrawableUOB)
      {
        JPopupMenu menu = new DrawPopupMenu(manager, c,context);
        this.add(menu);
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
      else if (c!=null && c instanceof DrawableSTATE)
      {
        JPopupMenu menu = new DrawPopupMenu(manager, c,context);
        this.add(menu);
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
      else if (c!=null && c instanceof DrawableReferent)
      {
        JPopupMenu menu = new DrawPopupMenu(manager, c, context);
        this.add(menu);
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
      else if (c!=null && c instanceof DrawableJunction)
      {
        JPopupMenu menu = new DrawPopupMenu(manager, c, context);
        this.add(menu);
        menu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
    else
    {
      manager.element_clicked(c);
      manager.set_x_y_difference(e.getX(), e.getY());
      current_element = c;
      paint_selected = true;
    }
    repaint();
  }

    public void processMoved(MouseEvent e)
    {
    AI_Display_Component c = findGraphicElement(e.getX(), e.getY());
    // Empty space restores the default cursor, and a UOB with a decomposition shows a hand. Any
    // other element leaves the cursor as it was.
    if (c == null) {
      setCursor(Cursor.getDefaultCursor());

    } else if ( (c instanceof DrawableUOB) &&
               (((DrawableUOB)c).has_decomp)) {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
  }


}
