/*
 * Holds the Decomp name, hex and type given to the constructor; with no getters, same-package code
 * reads the protected fields directly.
 */
package TordaRix;

public class AI3_Decomp
{
	protected  String Decomp_Name;
	protected  long Decomp_Hex;
	protected  String  Decomp_Type;
	
	public AI3_Decomp( String idecomp_name, long idecomp_hex, String idecomp_type)
 	{
	 Decomp_Name = idecomp_name ; 
	 Decomp_Hex = idecomp_hex ;
	 Decomp_Type = idecomp_type ;

	}
 	
 	
}
