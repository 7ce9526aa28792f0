/*
 * A pool item that also carries three vectors, stored as handed to the constructor and returned
 * unchanged by its getters.
 */
package TordaRix;

import java.util.Vector;

public class UOB extends Pool_Item
{

    /* BEGIN PROTECTED */
    protected Vector elab_objects;
    protected Vector note_objects;
    protected Vector source_objects;
/* END PROTECTED */
    public UOB(long hex, String name, String trunc_name, String type, Vector a, Vector b, Vector c)
    {
	// The four identity values go to Pool_Item; the vectors are kept by reference, not copied.
	super(hex, name, trunc_name, type);
	elab_objects = a;
	note_objects = b;
	source_objects = c;
    }
    
    
    /* BEGIN PUBLIC */
    public Vector get_objects() { return elab_objects; }
    public Vector get_object_notes() { return note_objects; }
    public Vector get_object_sources() { return source_objects; }
    /* END PUBLIC */
  }
