/*
 * Holds an object of the model: the Pool_Item data plus a type string and vectors of note and
 * source ids, which Elab_Panel reads as Long values and resolves through the Renderer.
 */
package TordaRix;

import java.util.Vector;

public class IDEF3_Object extends Pool_Item{
 
 // Inherits unique_ID, Name, Creator, and description from Pool_Item
 
  protected String type;
  protected Vector note_objects,source_objects;


  public IDEF3_Object(long hex_id, String name,String creator,String desc,String type,
		 Vector notes, Vector sources)
  {
    super(hex_id,name,creator,desc);
    this.type = type;
    this.note_objects = notes;
    this.source_objects = sources;
  }

  public String get_type()
  {
    return type;
  }

  public Vector get_object_notes()
  {
    return note_objects;
  }

  public Vector get_object_sources()
  {
    return source_objects;
  }

}
