/*
 * Holds a hex id, a parent hex id and the name, creator and description of an entry. All five are
 * set once by the constructor and only read afterwards. toString returns the name, so lists show
 * it directly.
 */
package TordaRix;

public class Ostn {

    protected long hex_value;
    /**
     * Hex id of the parent entry, kept alongside the entry's own.
     */
    protected long parent_hex;
    protected String name;
    protected String creator;
    protected String desc;

    public Ostn(long h, long p, String n, String cr, String d) {
        hex_value = h;
        parent_hex = p;
        name = n;
        creator = cr;
        desc = d;
    }

    public long get_hex() {
        return hex_value;
    }

    public long get_parent_hex() {
        return parent_hex;
    }

    public String get_name() {
        return name;
    }

    public String get_creator() {
        return creator;
    }

    public String get_desc() {
        return desc;
    }

    public String toString() {
        return name;
    }
}
