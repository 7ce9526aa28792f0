/*
 * A Pool_Item with nothing added; Info_Panel lists these in pool 5.
 */
package TordaRix;

public class STATE extends Pool_Item {

    public STATE(long h, String n, String cr, String d) {
        super(h, n, cr, d);
    }
}
