/*
 * Keeps an ordered list of route segments behind size, elementAt and addElement. It also exposes a
 * public next_free_offset counter, which starts at 2 and is never changed by this class.
 */
package TordaRix;

import java.util.Vector;

class Router_Channel {

    protected Vector list_of_segments = new Vector();
    /**
     * Public and starts at 2; only outside code changes it.
     */
    public int next_free_offset = 2;

    public Router_Channel() {
    }

    public int size() {
        return list_of_segments.size();
    }

    public Object elementAt(int i) {
        return list_of_segments.elementAt(i);
    }

    public void addElement(Object o) {
        list_of_segments.addElement(o);
    }
}
