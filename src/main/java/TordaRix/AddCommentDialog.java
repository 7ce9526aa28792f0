/*
 * Dialog that takes one line of comment text and sends it, with the element type and hex and the
 * hex of the selected element's parent, as query parameters of an HTTP GET. The constructor lays
 * out a label, a text field and two buttons at fixed positions; OK sends the request and then
 * closes, while Cancel only closes.
 */
package TordaRix;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class AddCommentDialog extends JDialog 
{
		final Renderer target ;
		final String type;
		final long element_hex;
		/**
		 * Stays 0 unless the renderer has a selected element, whose parent hex is read through a
		 * cast to DrawableUOB.
		 */
		long dgm_hex;
		
		JButton  cancelButton, okButton;
		

		
		//components 
		JTextField comment_field;
		JLabel comment_field_label;				
			
		public AddCommentDialog(Renderer itarget, String itype, long ielement_hex)
		{		
			dgm_hex = 0;
			target = itarget;
			type = itype;
			element_hex = ielement_hex;

			
			// The title is set only when an element is selected; otherwise the dialog has no
			// title.
			if (target.selected_element != null)
			{
				 dgm_hex = ((DrawableUOB)target.selected_element).get_parent_hex();
				
				setTitle("Add Comment for " + target.selected_element.get_Name() );
			}
			
			setSize( 420, 150);
			// With a null layout, each child gets its size only from the setBounds calls below.
			getContentPane().setLayout( null);
			setResizable( false);
			setLocation( 250, 250);
			
			
			comment_field = new JTextField(100);
			comment_field_label = new JLabel("Enter Comment");

			
			cancelButton = new JButton("Cancel");
			okButton = new JButton("OK");
			
			getContentPane().add( comment_field_label);
			getContentPane().add( comment_field);
			getContentPane().add( cancelButton);
			getContentPane().add( okButton);
			
			Insets insets = getContentPane().getInsets();
			
						
			// current_y advances 25 after the label and 40 after the field, placing the buttons at
			// y 75 inside the 150-pixel-high window.
			int current_y = 10;
			comment_field_label.setBounds ( insets.left + 10, insets.top + current_y, 100, 25);
			current_y += 25;
			
			comment_field.setBounds( insets.left + 10, insets.top + current_y , 400, 25);
			current_y += 40;
		
			cancelButton.setBounds( insets.left + 110, insets.top + current_y , 75, 25);
			okButton.setBounds( insets.left + 210, insets.top + current_y , 75, 25);
			
			
			cancelButton.addActionListener (
				new ActionListener() 
				{
					public void actionPerformed( ActionEvent e )					
					{ 
						dispose(); 
					}
				}
			) ;
			
			okButton.addActionListener (
			new ActionListener() 
			{		
				public void actionPerformed( ActionEvent e )					
				{ 	   		  			
					// Only the comment text is URL-encoded; spaces become '+', so "two words" is
					// sent as two+words.
					String encoded_comment = URLEncoder.encode(comment_field.getText());
					String connect_url_addr = "http://comments.example:8000/xlinkServlet/servlet/xlinkServlet?type="
					+ type + "&element_hex=" + Long.toString(element_hex)
					+ "&dgm_hex=" + Long.toString(dgm_hex) + "&src=" + "get_the_ip_address_of_client_later"
					+ "&comment=" + encoded_comment + "&operation=" + "true";
					
					try 
					{
	    			URL connect_url = new URL(connect_url_addr); 						      			
	    			System.out.println( connect_url.toString() );
	    			// Opening and then closing the stream is what sends the GET; the response body
	    			// is never read.
	    			connect_url.openStream().close();
					} 	
		 			catch (MalformedURLException mue) { System.out.println(mue.toString()); }
		 			catch ( UnknownHostException  unknown_host_ex)
					  {	
					    System.out.println( "Unknown Host name " + unknown_host_ex.toString()) ;
					  }
					catch (Exception ex)
					{
						System.out.println( "Exception " + ex.toString());
					}

					// Failures are only printed to standard output, and the dialog closes whether
					// or not the request succeeded.
					dispose(); 
				}
			}
			) ;
				
		
		}	

}
