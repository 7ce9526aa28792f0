/*
 * Holds a lane's label, position, height and is_vertical flag, along with its parent_id and
 * scen_id values, all set once by the constructor.
 */
package TordaRix;

public class DrawableLane {
    
    public int height;
    public String label; 
    protected long parent_id,scen_id; 
            public int position;
                    public int is_vertical;
    
    public DrawableLane(String label, int pos,int height, int is_vert, long parent,long scen_id) throws NullPointerException {
        this.label = label;
        this.height = height;
        this.parent_id = parent;
        this.scen_id = scen_id;
        position =pos;
                is_vertical = is_vert;
    }
}
