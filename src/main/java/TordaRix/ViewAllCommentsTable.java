/*
 * Declares a JTable whose constructor does nothing with the given comments.
 */
package TordaRix;

import java.util.Vector;

import javax.swing.JTable;

public class ViewAllCommentsTable extends JTable {
    public ViewAllCommentsTable(Vector comments) {
    }
}
