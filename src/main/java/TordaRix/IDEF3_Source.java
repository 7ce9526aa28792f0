package TordaRix;

/**
 * Source pool item with only the Pool_Item fields.
 */
public class IDEF3_Source extends Pool_Item{
  
// A Source data structure does not have unique attributes from Pool_Item.

  public IDEF3_Source(long hex_id, String name,String creator,String desc)
  {
    super(hex_id,name,creator,desc);
  }
}
