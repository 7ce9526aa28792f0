/*
 * Holds one comment: an id, a source string, the hex ids of the element and diagram it is attached
 * to, and its text. All of these except the id are exposed through getters.
 */
package TordaRix;

public class Comment 
{
	protected long id;
	protected String src;
	protected long element_hex;
	protected long dgm_hex;
	protected String text;

	public Comment (long cid, String src, long el_hex, long dgm_hex, String txt)
	{
	  this.id = cid;
	  this.src = src;
	  this.element_hex = el_hex;
	  this.dgm_hex = dgm_hex;
	  this.text = txt;
	}

	public String get_src() {
	    return this.src;
	  }

	  public long get_element_hex() {
	    return this.element_hex;
	  }

	  public long get_dgm_hex() {
	    return this.dgm_hex;
	  }

	  public String get_text() {
	    return this.text;
	  }

}
