package TordaRix;

/**
 * Pairs an object with its resource rule and process time strings.
 */
public class IDEF3_Entity{
  // This class is used to contain which entity and
  // what is the resource rule and process time for this
  // entity

  protected IDEF3_Object obj;
  protected String resource_rule,process_time;

  public IDEF3_Entity(IDEF3_Object obj,String resource_rule,String process_time)
  {
    this.obj = obj;
    this.resource_rule = resource_rule;
    this.process_time = process_time;
  }

  public String get_resource_rule()
  {
    return resource_rule;
  }

  public String get_process_time()
  {
    return process_time;
  }

  public IDEF3_Object get_object()
  {
    return obj;
  }
}
