/*
 * When the owning Info_Panel has a selected item, casts it to IDEF3_Object and opens a 500x500
 * sources Elab_Panel for it, passing code 4. The item is read at click time, not when the listener
 * is built.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ObjectSourcesCopyListener implements ActionListener {

    private final Renderer target;
    private final Info_Panel owner;

    ObjectSourcesCopyListener(Info_Panel owner, Renderer target) {
        this.owner = owner;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {

        // No selection means no panel.
        if (owner.pool_item != null) {
            Elab_Panel elab_panel = null;
            // show the sources of the selected object in a separate panel
            IDEF3_Object object = (IDEF3_Object) owner.pool_item;
            elab_panel = new Elab_Panel(target, object, 4);
            elab_panel.setSize(500, 500);
            elab_panel.setTitle("Elaboration - Sources");
            elab_panel.show();
        }
    }
}
