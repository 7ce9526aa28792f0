/*
 * Stores six analysis attributes as strings given to the constructor and returns them unchanged
 * through getters; AnalyInfoDialog matches type, value_adding and discretionary against fixed
 * keywords and shows duration, cost and value as text.
 */
package TordaRix;

public  class AI3_AnalysisInfo
{
	protected String type, value_adding, discretionary, duration, analysis_cost, value ;

	
	public AI3_AnalysisInfo(String itype, String ivalue_adding, String idiscretionary, String iduration, String ianalysis_cost, String ivalue)
	{
	type = itype; 
	value_adding = ivalue_adding; 
	discretionary = idiscretionary; 
	duration = iduration; 
	analysis_cost = ianalysis_cost; 
	value = ivalue;
	}
	
	public String get_duration()
	{
	return 	duration ;
	}

	public String get_cost()
	{
	return analysis_cost ;
	}

	public String get_value()
	{
	return 	value ;
	}

	public String get_type()
	{
	return type ;
	}

	public String get_value_adding()
	{
	return 	value_adding	 ;
	}
	
	public String get_discretionary()
	{
	return	 discretionary ;
	}
	

}
