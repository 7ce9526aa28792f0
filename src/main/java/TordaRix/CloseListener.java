/*
 * Disposes the dialog it was built with whenever an action event reaches it, closing that dialog's
 * window.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

    private final SimInfoDialog dialog;

    CloseListener(SimInfoDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
