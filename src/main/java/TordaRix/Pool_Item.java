/*
 * Abstract base for the items Info_Panel lists: a hex id plus name, creator and description set
 * once in the constructor. toString gives the name.
 */
package TordaRix;

public abstract class Pool_Item {

    protected long hex_value;
    protected String name;
    protected String creator;
    protected String desc;

    public Pool_Item(long h, String n, String cr, String d) {
        hex_value = h;
        name = n;
        creator = cr;
        desc = d;
    }

    public long get_hex() {
        return hex_value;
    }

    public String get_name() {
        return name;
    }

    public String get_creator() {
        return creator;
    }

    /**
     * May be null; Info_Panel then shows only the DESCRIPTION heading.
     */
    public String get_desc() {
        return desc;
    }

    public String toString() {
        return name;
    }
}
