/*
 * Abstract holder of a hex id, name, creator and description, set only by the constructor and read
 * through getters. It defines no toString, so Object's default is used.
 */
package TordaRix;

public abstract class Pool_Item1 {

    protected long hex_value;
    protected String name;
    protected String creator;
    protected String desc;

    public Pool_Item1(long h, String n, String cr, String d) {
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

    public String get_desc() {
        return desc;
    }
}
