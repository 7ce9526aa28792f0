/*
 * Opens the notes view for the item selected in an Info_Panel. It reads the owner's pool_item at
 * click time, so it acts on whatever is selected then, and it casts it to IDEF3_Object.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ObjectNotesListener implements ActionListener {

    private final Renderer target;
    private final Info_Panel owner;

    ObjectNotesListener(Info_Panel owner, Renderer target) {
        this.owner = owner;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {

        // Before any row is selected pool_item is null and the click does nothing.
        if (owner.pool_item != null) {
            Elab_Panel elab_panel = null;
            // show the notes of the selected object in a separate panel
            IDEF3_Object object = (IDEF3_Object) owner.pool_item;
            elab_panel = new Elab_Panel(target, object, 3);
            elab_panel.setSize(500, 500);
            elab_panel.setTitle("Elaboration - Notes");
            elab_panel.show();
        }
    }
}
