/*
 * Shows a list of attachment strings for a named item and, when Run is pressed, opens the selected
 * one in a new browser window through the applet context. Entries that begin with one of the
 * listed URL schemes are opened as they are. Any other entry is treated as relative and appended
 * to the code base of an applet on the page. A malformed result is reported in a message dialog
 * and nothing opens.
 */
package TordaRix;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AttachmentDialog extends JDialog {
    String name;
    Vector attachments;
    JList attachment_list;
    final AppletContext context;
    JButton runButton;
    JButton tbutton;

    /**
     * The JList is built from the attachments Vector at construction, so it shows the entries in
     * Vector order. The dialog is sized and placed here but not made visible, so the caller must
     * show it.
     */
    AttachmentDialog(Vector attachments, final AppletContext context, String name){
        this.attachments = attachments;
        this.context = context;
        this.name = name;
        setTitle("Attachments for: " + name);
        setSize(400,230);
        setLocation(250,270);
        runButton = new JButton("Run");
        tbutton = new JButton("temp");
        attachment_list = new JList(attachments);

        JScrollPane scroller = new JScrollPane(attachment_list);

        Container attpanel = new JPanel();
        attpanel.setLayout(new BorderLayout());
        Container buttonPanel = new JPanel();
        buttonPanel.add("Center", runButton);
        attpanel.add(buttonPanel,BorderLayout.SOUTH);
        attpanel.add(scroller,BorderLayout.CENTER);
        getContentPane().add(attpanel);
        runButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The cast assumes every entry is a String; with no selection nothing opens.
                String choice = (String)attachment_list.getSelectedValue();
                if(choice == null)
                    return;
                // Only these prefixes count as absolute, and startsWith is case-sensitive. An
                // entry such as "HTTP:..." or "file:..." therefore falls through to the relative
                // path below.
                if(choice.startsWith("http:") || choice.startsWith("ftp:")|| choice.startsWith("mailto:") || choice.startsWith("news:") || choice.startsWith("telnet:")|| choice.startsWith("https:") || choice.startsWith("gopher:") || choice.startsWith("nntp:")|| choice.startsWith("rn:")){
                    try{
                        URL newLocation = new URL(choice);
                        context.showDocument(newLocation, "_blank");
                    }catch(MalformedURLException f){
                        // A malformed absolute URL reports the error and returns without trying
                        // the code base path.
                        JOptionPane.showMessageDialog(AttachmentDialog.this, "invalid URL");
                    }
                    return;
                }
                // relative attachment: resolve against the applet code base
                Enumeration en = context.getApplets();
                URL base = null;
                // When several applets are enumerated, each one overwrites base, so the code base
                // of the last applet returned is the one used.
                while(en.hasMoreElements()){
                    Applet a = (Applet)en.nextElement();
                    base = a.getCodeBase();
                }
                System.out.println("out" + base.toString());
                String basic = base.toString();
                try{
                    // The code base string and the entry are joined by plain concatenation with no
                    // separator. For example, an entry "docs/a.txt" on a code base ending in "/"
                    // yields that code base followed directly by "docs/a.txt".
                    String nw = basic + choice;
                    URL newLocation = new URL(nw);
                    context.showDocument(newLocation, "_blank");
                }catch(MalformedURLException f){
                    JOptionPane.showMessageDialog(AttachmentDialog.this, "invalid URL");
                }
            }
        });
    }
}
