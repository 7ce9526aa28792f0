/*
 * Collects the hex id of every element the target Renderer holds and shows them in a
 * ViewAllCommentsPane titled for the whole project.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

class ViewAllCommentsListener implements ActionListener {

    private final DrawControls5 controls5;

    ViewAllCommentsListener(DrawControls5 controls5) {
        this.controls5 = controls5;
    }

    public void actionPerformed(ActionEvent e) {
        // get list of hex ids
        Vector list = new Vector();
        // The ids are boxed as Long and kept in element order, and repeated ids are kept. The
        // window is disposed, not just hidden, when it is closed.
        for (int i=0; i<controls5.target.get_graphic_elements_all().size(); i++) {
            AI_Display_Component element = (AI_Display_Component) controls5.target.get_graphic_elements_all().elementAt(i);
            list.addElement(new Long(element.get_Hex()));
        }
        ViewAllCommentsPane vacp = new ViewAllCommentsPane(list, controls5.target);
        vacp.setSize(500, 200);
        vacp.setTitle("All Comments in Project");
        vacp.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        vacp.show();
    }
}
