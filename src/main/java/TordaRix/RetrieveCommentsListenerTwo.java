/*
 * Reads the hex id of the target Renderer's selected element and shows a RetrieveCommentsDialog
 * for it, following the same steps as RetrieveCommentsListener.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RetrieveCommentsListenerTwo implements ActionListener {

    private final DrawControls5 controls5;

    RetrieveCommentsListenerTwo(DrawControls5 controls5) {
        this.controls5 = controls5;
    }

    public void actionPerformed(ActionEvent e) {
        long mapping = controls5.target.selected_element.get_Hex();
        RetrieveCommentsDialog rc_dialog = new RetrieveCommentsDialog(controls5.target, mapping);
        rc_dialog.setVisible(true);
    }
}
