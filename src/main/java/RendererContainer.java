import TordaRix.Renderer;

import java.applet.AppletContext;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Applet that parses the XML file named by the XMLFILE parameter and shows it in a Renderer placed
 * in the centre of the content pane.
 */
public class RendererContainer extends JApplet {
 
protected Renderer renderer;

//////////////////////////////////////////////////////////////////////////////
  //applet entry point
  /////////////////////////////////////////////////////////////////////////////
  public void init() {
  initialize_container() ;  
  }

  //////////////////////////////////////////////////////////////////////////////
  //this method loads the XML file named by the XMLFILE parameter
  //and sets up the renderer for it
  /////////////////////////////////////////////////////////////////////////////
  public void initialize_container()
  {
  		String url_old ;
  		String arg_XMLFILE ;
		
		//have to set the right base directory..
		// The parameter value is appended to the page's directory, so it is resolved as a path
		// relative to that page, such as "model.xml".
		arg_XMLFILE = 	getParameter("XMLFILE") ;
		
		url_old = getDocumentBase().toString();
		System.out.println( url_old) ;

		StringBuffer buffer ;
		String scratch ;
		
		//escape the spaces in the document URL
		if (url_old.length() > 0) 
		{
			scratch = url_old ;
			for (int space_pos = scratch.indexOf(" ") ;
			space_pos > 0 ;
			space_pos = scratch.indexOf(" ")) 
			{
				buffer = new StringBuffer(scratch.substring(0, space_pos)) ;
				buffer.append("%20") ;
				buffer.append(scratch.substring(space_pos+1)) ;
				scratch = buffer.toString() ;
			}
			url_old = scratch ;
		}
		String base_dir = url_old.substring(0, url_old.lastIndexOf("/")+1);
		
		System.out.println( base_dir ) ;
		
		Document doc = null ;
		
		try 
		{
			SAXBuilder b =  new SAXBuilder(false) ; 
			
			System.out.println( base_dir + arg_XMLFILE) ;
			
			doc = b.build( base_dir + arg_XMLFILE) ; 
			
			AppletContext applet_context = this.getAppletContext() ;
			renderer = new Renderer(doc, applet_context);
	  		getContentPane().add("Center", renderer ) ;
	  		
			// The renderer is added after the applet may already be shown, so the pane is laid out
			// again and repainted.
			validate() ;
			repaint() ;
		} 
		catch (Exception  ex) {System.err.println( ex) ; JOptionPane.showMessageDialog( this, ex.toString()) ;}
  }
  


}
