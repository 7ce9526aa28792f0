package TordaRix;

/**
 * Note pool item with only the Pool_Item fields.
 */
public class IDEF3_Note extends Pool_Item{
  // A Note data structure does not have unique attributes from Pool_Item.

  public IDEF3_Note(long hex_id, String name,String creator,String desc)
  {
    super(hex_id,name,creator,desc);
  }
}
