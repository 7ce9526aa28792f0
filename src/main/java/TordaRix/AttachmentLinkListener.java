/*
 * Opens the item selected in an AttachmentDialog's list as a document in a new browser window. It
 * always resolves the item against an applet code base from the context and does not check for
 * absolute URLs as the dialog's own Run handler does.
 */
package TordaRix;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JOptionPane;

class AttachmentLinkListener implements ActionListener {

    private final AttachmentDialog dialog;

    private final AppletContext context;

    AttachmentLinkListener(AttachmentDialog dialog, AppletContext context) {
        this.dialog = dialog;

        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // The loop keeps the code base of the last applet enumerated. It runs before the selection
        // check, so it also runs when nothing is selected.
        Enumeration en = context.getApplets();
        URL base = null;
        while (en.hasMoreElements()) {
            Applet a = (Applet) en.nextElement();

            base = a.getCodeBase();
        }
        System.out.println("out" + base.toString());

        String basic = base.toString();
        String choice = (String) dialog.attachment_list.getSelectedValue();
        // With no selection nothing opens.
        if (choice == null)
            return;

        try {
            String nw = basic + choice;
            URL newLocation = new URL(nw);

            context.showDocument(newLocation, "_blank");
        } catch (MalformedURLException f) {
            JOptionPane.showMessageDialog(dialog, "invalid URL");
        }
    }
}
