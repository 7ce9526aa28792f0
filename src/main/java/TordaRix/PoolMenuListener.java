/*
 * Opens a pool window for the pool chosen in the toolbar's combo box, passing the target Renderer
 * and a pool number to Info_Panel.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PoolMenuListener implements ActionListener {

    private final DrawControls5 controls5;

    PoolMenuListener(DrawControls5 controls5) {
        this.controls5 = controls5;
    }

    public void actionPerformed(ActionEvent e) {
        int index = controls5.pool_opt.getSelectedIndex();
        // The pool number equals the selected index, from 1 to 4, and the title matches the combo
        // entry. Index 0 (the heading) and -1 (no selection) open nothing. Each window is modal,
        // so setVisible blocks this handler until the window is closed.
        if (index == 1) {
            Info_Panel iframe = new Info_Panel(controls5.target,1);
            iframe.setSize(500, 500);
            iframe.setTitle("Process Pool");
            iframe.setModal(true);
            iframe.setVisible(true);
        } else if (index == 2) {
            Info_Panel iframe = new Info_Panel(controls5.target,2);
            iframe.setSize(500, 500);
            iframe.setTitle("Object Pool");
            iframe.setModal(true);
            iframe.setVisible(true);
        } else if (index == 3) {
            Info_Panel iframe = new Info_Panel(controls5.target,3);
            iframe.setSize(500, 500);
            iframe.setTitle("Note Pool");
            iframe.setModal(true);
            iframe.setVisible(true);
        } else if (index == 4) {
            Info_Panel iframe = new Info_Panel(controls5.target,4);
            iframe.setSize(500, 500);
            iframe.setTitle("Source Pool");
            iframe.setModal(true);
            iframe.setVisible(true);
        }
    }
}
