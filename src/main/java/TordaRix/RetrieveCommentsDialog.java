/*
 * Opens a fixed-size dialog listing the comments stored for one diagram element. The constructor
 * does all the work and waits on the reply to its request. It requests the element's comments from
 * the comments service by hex value. Each found_comment in the XML reply becomes a Comment in
 * comments plus a display line in comments_text_only. The dialog then places a label, the
 * scrolling list and an OK button by absolute position. Any failure is printed and leaves the list
 * empty or partly filled.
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

public class RetrieveCommentsDialog extends JDialog {
    Renderer target;
    long element_hex;
    JButton cancelButton;
    JButton okButton;
    JTextField comment_field;
    JLabel comment_list_label;
    JList comment_list;
    Vector comments = new Vector();
    Vector comments_text_only = new Vector();

    /** Creates the dialog and loads the comments of the given element */
    public RetrieveCommentsDialog(Renderer t, long lhex) {
        target = t;
        element_hex = lhex;
        // The title comes from the Renderer's selected_element, not from lhex, so a selected
        // element must exist when the dialog is built.
        setTitle("Comments for " + target.selected_element.get_Name());
        setSize(400, 300);
        // With a null layout nothing is placed automatically; every added component gets explicit
        // bounds below.
        getContentPane().setLayout(null);
        setResizable(false);
        setLocation(250, 250);

        comment_list_label = new JLabel("Comments");
        cancelButton = new JButton("Cancel");
        okButton = new JButton("OK");

        // Same request as for comment counts, but for one element: element_count=1 and the hex
        // sent as hex0.
        String url_str = "http://comments.example:8000/xlinkServlet/servlet/xlinkServlet?element_count=1&hex0=" + Long.toString(element_hex) + "&operation=false";
        Document doc = null;
        try {
            URL url = new URL(url_str);
            System.out.println(url.toString());

            try {
                try {
                    SAXBuilder builder = new SAXBuilder(false);
                    // External general and parameter entities are switched off so the reply cannot
                    // pull in outside resources through entity references.
                    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    doc = builder.build(url);
                } catch (Exception e) {
                    // A failed fetch or parse leaves doc null, and the dialog opens with an empty
                    // list.
                    System.err.println(e);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            if (doc != null) {
                Element xlinkResponse = doc.getRootElement();
                List found_comments = xlinkResponse.getChildren("found_comment");
                Iterator r = found_comments.iterator();
                while (r.hasNext()) {
                    Element found_comment = (Element) r.next();
                    // id and dgm_hex must be numeric; otherwise parseLong throws, the outer catch
                    // prints it, and only comments read before that one are listed.
                    long comm_id = Long.parseLong(found_comment.getAttributeValue("id"));
                    String comm_author = found_comment.getAttributeValue("src");
                    long comm_dgm_hex = Long.parseLong(found_comment.getAttributeValue("dgm_hex"));
                    String comm_text = found_comment.getText();
                    // The Comment records this dialog's element_hex as its element, not a value
                    // from the reply.
                    Comment comment = new Comment(comm_id, comm_author, element_hex, comm_dgm_hex, comm_text);
                    comments.addElement(comment);
                    // Added in step with comments, so row k of the list shows comment k as the
                    // author, four spaces, then the text.
                    comments_text_only.addElement(comm_author + "    " + comm_text);
                }
            }

        } catch (MalformedURLException mue) {
            System.out.println(mue.toString());
        } catch (Exception e) {
            System.out.println("Exception " + e.toString());
        }




        // Built after the request finishes, so the list shows exactly what was gathered.
        comment_list = new JList(comments_text_only);
        Component scrollPane = new JScrollPane(comment_list);

        getContentPane().add(scrollPane);
        getContentPane().add(comment_list_label);
        getContentPane().add(okButton);


        // Offsets keep the components clear of the content pane's insets inside the fixed 400x300
        // window.
        Insets insets = getContentPane().getInsets();

        comment_list_label.setBounds(10 + insets.left, 10 + insets.top, 100, 25);
        scrollPane.setBounds(10 + insets.left, 35 + insets.top, 380, 175);
        // Centred horizontally in the 400-wide window.
        okButton.setBounds(180 + insets.left, 225 + insets.top, 75, 25);

        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // OK just closes the dialog; the comments are not handed on anywhere.
                dispose();
            }
        });

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }
}
