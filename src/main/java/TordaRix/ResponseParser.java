/*
 * Asks the comments service how many comments each graphic element has and writes each count back
 * to its element. One request carries every element's hex value. The found_comment children of the
 * XML reply give the hex id of each comment, which are gathered into a list. A second pass counts
 * how many of those ids match each element before calling set_comment_no. A failure while fetching
 * or reading the reply is printed, and the counting pass still runs on whatever ids were gathered.
 */
package TordaRix;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ResponseParser {

    protected Vector graphic_elements;
    protected Vector hexes;
    /**
     * Scratch reference reused by both loops below.
     */
    AI_Display_Component comp;

    public ResponseParser(Vector ge) {
        graphic_elements = ge;
    }


    public void parse_and_set_comment_no() {
        Vector comments = new Vector();
        String hex_query = "";
        int e_counter = graphic_elements.size();

        for (int e_count = 0; e_count < e_counter; ++e_count) {
            comp = (AI_Display_Component) graphic_elements.elementAt(e_count);
            // Elements with hexes 10 and 20 give "hex0=10&hex1=20&"; the trailing ampersand joins
            // onto "operation=false" in the URL.
            hex_query += "hex" + e_count + "=" + comp.get_Hex() + "&";
        }

        String url_str = "http://comments.example:8000/xlinkServlet/servlet/xlinkServlet?element_count=" + e_counter + "&" + hex_query + "operation=false";
        Document doc = null;
        try {
            URL url = new URL(url_str);
            System.out.println(url.toString());

            try {
                try {
                    SAXBuilder builder = new SAXBuilder(false);
                    // External general and parameter entities are switched off so entity
                    // references in the reply are not loaded from outside resources.
                    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    doc = builder.build(url);
                } catch (Exception e) {
                    // A failed fetch or parse is printed and leaves doc null, so no ids are
                    // gathered and every element gets a count of 0.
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
                    // A missing or non-numeric id makes parseLong throw; the outer catch prints
                    // it, ids read so far are kept, and counting still runs.
                    long comment_hex = Long.parseLong(found_comment.getAttributeValue("id"));
                    comments.addElement(new Long(comment_hex));
                }
            }
        } catch (MalformedURLException mue) {
            System.out.println(mue.toString());
        } catch (Exception e) {
            System.out.println("Exception " + e.toString());
        }


        // count the comments found for each element
        for (int i = 0; i < graphic_elements.size(); ++i) {
            comp = (AI_Display_Component) graphic_elements.elementAt(i);
            long dc_hex = comp.get_Hex();
            int count = 0;
            for (int j = 0; j < comments.size(); ++j) {
                if (dc_hex == ((Long) comments.elementAt(j)).longValue()) {
                    count++;
                }
            }
            comp.set_comment_no(count);
        }

    }
}
