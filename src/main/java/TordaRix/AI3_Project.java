/*
 * Holds a project's max_id, name, creator and description as fixed by the constructor and returns
 * them through getters; the class has no setters.
 */
package TordaRix;

public  class AI3_Project
{
	protected long max_id ;
	protected  String  name ;
	protected  String  creator ;
	protected  String  desc ;
	
	public AI3_Project(long imax_id, String iname, String icreator, String idesc)
	{
	max_id = imax_id ;
	name = iname ;
	creator = icreator ;
	desc = idesc ;
	}
	
	public long get_max_id()
	{
	return max_id ;
	}

	public String get_name()
	{
	return name ;
	}


	public String get_creator()
	{
	return creator ;
	}

	public String get_desc()
	{
	return desc ;
	}
	


}
