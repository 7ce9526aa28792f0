/*
 * On a click, takes the item currently selected in the owning Info_Panel, casts it to IDEF3_Object
 * and opens a 500x500 sources Elab_Panel with code 4.
 */
package TordaRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ObjectSourcesListener implements ActionListener {

    private final Renderer target;
    private final Info_Panel owner;

    ObjectSourcesListener(Info_Panel owner, Renderer target) {
        this.owner = owner;
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {

        // pool_item is null until a row is chosen, and then the click is ignored.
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
