/*
 * Builds a fixed-size dialog listing the project's comments for a set of element IDs. The
 * constructor encodes the IDs into a query URL, fetches and parses the XML reply with JDOM, and
 * turns each "found_comment" element into a Comment object plus a display string. The strings fill
 * a scrolling list, and the OK button closes the dialog. Any network or parse failure is printed,
 * leaving the list empty or partly filled.
 */
package TordaRix;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ViewAllCommentsDialog extends JDialog
{
  /**
   * Each element must be a Long; it becomes one numbered "hex" query parameter.
   */
  Vector hexes;
  JButton cancelButton, okButton;
  JTextField comment_field;
  JLabel comment_list_label;
  JList comment_list;
  
  /**
   * Both vectors are filled in the same loop, so row i of the list matches element i here.
   */
  Vector comments = new Vector(); // List of comment objects
  Vector comments_text_only = new Vector(); // List of strings (for JList)

  public ViewAllCommentsDialog(Vector hexes)
  {
    this.hexes = hexes;
    
    this.setTitle("All Comments in Project");
    this.setSize(400, 300);
    // With no layout manager, each component only shows once given bounds below.
    this.getContentPane().setLayout(null);
    this.setResizable(false);
    this.setLocation(250, 250);

    comment_list_label = new JLabel("Comments");
    cancelButton = new JButton("Cancel");
    okButton = new JButton("OK");
    
    Document doc = null;

    // Construct the URL for the comment query.
    String url_string = "http://xlink.example:8000/xlinkServlet/servlet/xlinkServlet?";
    String query_string = "";
    String parameters;
    
    for (int i = 0; i < hexes.size(); i++) {
      // A non-Long element throws here, outside any try, and the constructor fails.
      long hex = ((Long)hexes.elementAt(i)).longValue();
      // For hexes [10, 20] this gives "&hex0=10&hex1=20", and parameters becomes
      // "element_count=2&hex0=10&hex1=20&operation=false"; an empty vector yields
      // "element_count=0&operation=false".
      query_string = query_string + "&hex" + i +"=" +hex;
    }

    // Query for all comments whose ID's are in the vector hexes
    parameters = "element_count=" + hexes.size() + query_string + "&operation=false";

    url_string = url_string + parameters;


    try {
        URL url = new URL(url_string);
        System.out.println(url.toString());

        try {
            int read_count = 0;
            boolean read_started = true;
            try {
              SAXBuilder builder = new SAXBuilder(false);
              // Do not resolve external entities from the response
              builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
              builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              // Fetches and parses in one call; on failure the error is printed and doc stays
              // null, so nothing is listed.
              doc = builder.build(url);
            } catch (Exception e ) {
              System.err.println(e);
            }

        } catch (Exception e) {
          System.out.println(e);
        }

        // Process returned results from search
        if (doc != null) {
          List children = doc.getRootElement().getChildren("found_comment");
          Iterator i = children.iterator();

            while (i.hasNext()) {
              Element found_comment = (Element)i.next();
              // A missing or non-numeric attribute throws here, caught by the outer handler, which
              // ends the loop but keeps the comments already added.
              long id = Long.parseLong(found_comment.getAttributeValue("id"));
              String src = found_comment.getAttributeValue("src");
              long element_hex = Long.parseLong(found_comment.getAttributeValue("element_hex"));
              long dgm_hex = Long.parseLong(found_comment.getAttributeValue("dgm_hex"));
              String comment = found_comment.getText();

              Comment c = new Comment(id, src, element_hex, dgm_hex, comment);
              comments.addElement(c);
              comments_text_only.addElement(src +"    "+ comment);
            }
        }
        } catch (MalformedURLException e) {
            System.out.println(e.toString());
        } catch (Exception e) {
            System.out.println("Exception " + e.toString());
        }
    
    // The list shows whatever the vector holds after the query, possibly nothing.
    comment_list = new JList(comments_text_only);

    // Add a vertical scrollbar to the list.
    JScrollPane scrollpane = new JScrollPane(comment_list);
    this.getContentPane().add(scrollpane);

    // Add the components to the content pane of the Dialog.
    this.getContentPane().add(comment_list_label);
    this.getContentPane().add(okButton);

    // Bounds are offset by the content pane's insets so components clear its border.
    Insets insets = this.getContentPane().getInsets();
    comment_list_label.setBounds(insets.left + 10, insets.top + 10, 100, 25);
    scrollpane.setBounds(insets.left + 10, insets.top + 35, 380, 175);
    okButton.setBounds(insets.left + 180, insets.top + 225, 75, 25);

    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
	  dispose();
      }
    });

    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
	dispose();
      }
    });
  }
}
