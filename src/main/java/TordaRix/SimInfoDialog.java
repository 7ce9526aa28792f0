/*
 * Shows a dialog that names a location/queue and lists the entities there. A combo box lists them,
 * and read-only fields show the selected entity's process time and resource rule. The constructor
 * adds each entity's object name to the combo in entity_vector order, so a combo index is also a
 * vector index. Both the combo's listener and the initial fill read entity_vector by that index.
 * The constructor sizes and lays out the dialog but does not show it; CloseListener can dispose
 * it.
 */
package TordaRix;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimInfoDialog extends JDialog {
	String loc_queue;
	Vector entity_vector;			//displayable list of entities at the location and queue
	JComboBox entityListCombo;
	String selectedEntity;	
	
    /**
     * entity_vector must be non-empty and hold only IDEF3_Entity items. Each item is cast, and
     * element 0 is read at the end, which throws on an empty vector.
     */
    SimInfoDialog( Vector entity_vector, String loc_queue){
		this.entity_vector = entity_vector;
    	this.loc_queue = loc_queue;
    	setTitle("Simulation Information");
    	setSize(400,180);
    	setLocation(250,250);
    	
		JLabel entityListLabel = new JLabel("Entities");
		JLabel loc_label = new JLabel("Location / Queue :    " + loc_queue);
		Vector entityNameVector = new Vector();
		for(int i=0;i<entity_vector.size();i++){
			IDEF3_Entity entity = (IDEF3_Entity) entity_vector.get(i);
			entityNameVector.add(entity.get_object().get_name());
		}
		entityListCombo = new JComboBox(entityNameVector);
		JLabel processTimeLabel = new JLabel("Process Time");
		JLabel resourceRuleLabel = new JLabel("Resource Rule");

		// Declared final so the anonymous listener below can use them; they only display data, so
		// editing is turned off.
		final JTextField ProcessTimeField = new JTextField();
		ProcessTimeField.setEditable(false);
		final JTextField ResourceRuleField = new JTextField();
		ResourceRuleField.setEditable(false);	    		
		
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new GridBagLayout());
    	GridBagConstraints positioner = new GridBagConstraints();
    	// Layout: row 0 has the two headings; row 1 has the combo and the process time field; rows
    	// 2 and 3 stack the resource rule label and field in column 1.
    	positioner.gridx=0;
    	positioner.gridy=0;
    	positioner.weightx=1;
    	positioner.weighty=1;
    	positioner.anchor = GridBagConstraints.WEST;
    	inputPanel.add(entityListLabel, positioner);
    	
    	positioner.gridx=1;
    	positioner.weightx=1;
    	positioner.anchor = GridBagConstraints.WEST;
    	inputPanel.add(processTimeLabel, positioner);                        
    	
    	positioner.gridx=0;
    	positioner.gridy=1;
    	positioner.weighty=1;
    	positioner.anchor = GridBagConstraints.WEST;
    	inputPanel.add(entityListCombo, positioner);    	
    	
    	positioner.gridx=1;
    	// The constraints object is reused, so HORIZONTAL fill and the WEST anchor stay set for
    	// every later add, including the resource rule label.
    	positioner.fill = GridBagConstraints.HORIZONTAL;        
    	inputPanel.add(ProcessTimeField, positioner);
    	
    	positioner.gridy=2;
    	positioner.weighty=1;
    	positioner.anchor = GridBagConstraints.WEST;
    	inputPanel.add(resourceRuleLabel, positioner);
    	
    	positioner.gridy=3;
    	positioner.weighty=1;
    	positioner.fill = GridBagConstraints.HORIZONTAL;        
    	inputPanel.add(ResourceRuleField, positioner);
    	            
    	getContentPane().setLayout(new BorderLayout());
		getContentPane().add(loc_label, BorderLayout.NORTH);
		getContentPane().add(inputPanel, BorderLayout.CENTER);
    	
    	// Reads the entity at the combo's selected index. For example, choosing the third name
    	// reads entity_vector.get(2) and shows its process time and resource rule.
    	entityListCombo.addActionListener (new ActionListener () {        		 
			public void actionPerformed(ActionEvent e) {        			            			
				int index = entityListCombo.getSelectedIndex();
				IDEF3_Entity entity = (IDEF3_Entity) entity_vector.get(index);
				ProcessTimeField.setText(entity.get_process_time());
				ResourceRuleField.setText(entity.get_resource_rule());				
			}
    	});
    	// The combo selected its first item when it was built, before the listener was added, so
    	// the listener never ran for it; the fields are filled here for entity 0 instead.
    	IDEF3_Entity entity = (IDEF3_Entity) entity_vector.get(0);
    	ProcessTimeField.setText(entity.get_process_time());
    	ResourceRuleField.setText(entity.get_resource_rule());
    } // End of SimInfoDialog constructor
	
}
