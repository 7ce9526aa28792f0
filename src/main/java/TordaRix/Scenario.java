package TordaRix;

/**
 * Plain data holder for one scenario; the fields are only set in the constructor and never changed
 * afterwards.
 */
public class Scenario{
	// Parameters to initialize the scenario's data
	protected String name;
	protected String creator;
	protected String desc;
	protected long model_id;
	protected long parent_uob_id;
	protected long hex_value;
	// Used to determine what type this scenario is
	boolean is_upper;
	
	// Initializes all fields of the scenario
	public Scenario (long hex_value, String name, String creator, String desc, long model_id, long parent_uob_id, boolean is_upper) {
		this.hex_value = hex_value;
		this.name = name;
		this.creator = creator;		
		this.desc = desc;
		this.model_id = model_id;
		this.parent_uob_id = parent_uob_id;
		this.is_upper = is_upper;		
	}
	
	// Getter methods
	public long get_hex(){
		return this.hex_value;
	}
	
	public String get_name(){
		return this.name;
	}
	
	public String get_creator(){
		return this.creator;
	}
	
	public String get_desc(){
		return this.desc;
	}

	public long get_model_id(){
		return this.model_id;
	}
	
	public long get_parent_uob_id(){
		return this.parent_uob_id;
	}
	
	/**
	 * Returns is_upper, so a true value marks the scenario as a model.
	 */
	public boolean is_model(){
		return this.is_upper;
	}
	
	// Used to display the scenario's name in the GUI
	public String toString(){
		// The tree shows this text, so a null name gives a null label.
		return this.name;
	} 
}
