/*
 * String constants naming element kinds plus the XLINK_VERSION flag, set to false; as static final
 * compile-time constants they are copied into every class that reads them.
 */
package TordaRix;

public class AI3_Constants
{
	public static final String prePFD = "pfd" ;
	public static final String preOSTN = "ostn" ;
	public static final String preUOBUSE = "uobuse" ;
	public static final String preSTATEUSE = "stateuse" ;
	public static final String preJUNCTION = "junction" ;	
	public static final String preREFERENT = "referent" ;	
	public static final String preLINK = "link" ;	
	public static final String preLANE = "swimlane" ;
	public static final String preARC = "arc" ;
	public static final boolean XLINK_VERSION = false ;
}
