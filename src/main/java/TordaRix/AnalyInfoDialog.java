/*
 * Read-only dialog that shows one AI3_AnalysisInfo. The top half pairs Duration, Cost and Value
 * labels with non-editable text fields. The bottom half is a three-by-three grid of disabled radio
 * buttons, one column per attribute, where the string held by the info object decides which button
 * in each column is selected. ainfo is read only in the constructor, so later changes to that
 * object do not appear in an open dialog.
 */
package TordaRix;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AnalyInfoDialog extends JDialog 
{
		
		AI3_AnalysisInfo ainfo;
		
		AnalyInfoDialog(AI3_AnalysisInfo iainfo)
		{	
			
			ainfo = iainfo;
			
			setTitle("Analysis Information");		
			setSize( 420, 210);
			setLocation( 250, 250);
			
			JLabel l1, l2, l3, l4, l5;
			// r1 to r3 belong to type, r4 to r6 to value adding, and r7 to r9 to discretionary.
			JRadioButton r1, r2, r3, r4, r5, r6, r7, r8, r9;

			JPanel analysis_panel = new JPanel();
							
			l1 = new JLabel("Estimated Value", SwingConstants.LEFT);
			
			//duration, cost and value
			JPanel duration_cost_value_panel1 = new JPanel();
			l2 = new JLabel("Duration: ", SwingConstants.LEFT);
			l3 = new JLabel("Cost: ", SwingConstants.LEFT);
			l4 = new JLabel("Value: ", SwingConstants.LEFT);
			
			// Labels and fields sit in separate three-row grids placed WEST and CENTER, so row n
			// of each lines up, for example Duration with text_field1.
			duration_cost_value_panel1.setLayout(new GridLayout(3,1));
			duration_cost_value_panel1.add(l2);
			duration_cost_value_panel1.add(l3);
			duration_cost_value_panel1.add(l4);
			
			JPanel duration_cost_value_panel2 = new JPanel();
			JTextField text_field1 = new JTextField( ainfo.get_duration());
			text_field1.setEditable(false);
			JTextField text_field2 = new JTextField( ainfo.get_cost());
			text_field2.setEditable(false);
			JTextField text_field3 = new JTextField( ainfo.get_value());
			text_field3.setEditable(false);
			duration_cost_value_panel2.setLayout(new GridLayout(3,1));
			duration_cost_value_panel2.add(text_field1);
			duration_cost_value_panel2.add(text_field2);
			duration_cost_value_panel2.add(text_field3);
			
			JPanel duration_cost_value_panel = new JPanel();
			duration_cost_value_panel.setLayout(new BorderLayout());
			duration_cost_value_panel.add( duration_cost_value_panel1, BorderLayout.WEST);
			duration_cost_value_panel.add( duration_cost_value_panel2, BorderLayout.CENTER);
			
			//type, value adding and discretionary grid	
			JPanel estimated_value_panel = new JPanel();
			l5 = new JLabel("Process Attributes", SwingConstants.LEFT);
			
			JPanel grid_panel = new JPanel();


			// compareTo == 0 requires an exact, case-sensitive match, so "Primary" is not
			// "primary" and falls through to Unknown.
			if (ainfo.get_type().compareTo("primary") == 0) 
			{
					r1 = new JRadioButton("Primary", true);
					r2 = new JRadioButton("Secondary", false);
					r3 = new JRadioButton("Unknown", false);
			}
			else if (ainfo.get_type().compareTo("secondary") == 0) 
			{
					r1 = new JRadioButton("Primary", false);
					r2 = new JRadioButton("Secondary", true);
					r3 = new JRadioButton("Unknown", false);
				
			}
			else
			{
					r1 = new JRadioButton("Primary", false);
					r2 = new JRadioButton("Secondary", false);
					r3 = new JRadioButton("Unknown", true);
			}
			
			
			// Only "yes" and "no" are recognised; any other string selects Unknown.
			if (ainfo.get_value_adding().compareTo("yes") == 0) 			
			{
					r4 = new JRadioButton("Value Adding", true);
					r5 = new JRadioButton("Non Value Adding", false);
					r6 = new JRadioButton("Unknown", false);
			}
			else if (ainfo.get_value_adding().compareTo("no") == 0) 	
			{
					r4 = new JRadioButton("Value Adding", false);
					r5 = new JRadioButton("Non Value Adding", true);
					r6 = new JRadioButton("Unknown", false);
			}
			else
			{
					r4 = new JRadioButton("Value Adding", false);
					r5 = new JRadioButton("Non Value Adding", false);
					r6 = new JRadioButton("Unknown", true);
			}
			
			
			// Same yes, no or Unknown rule as value adding.
			if (ainfo.get_discretionary().compareTo("yes") == 0) 			
			{
					r7 = new JRadioButton("Discretionary", true);
					r8 = new JRadioButton("Non Discretionary", false);
					r9 = new JRadioButton("Unknown", false);
			}
			else if (ainfo.get_discretionary().compareTo("no") == 0) 			
			{
					r7 = new JRadioButton("Discretionary", false);
					r8 = new JRadioButton("Non Discretionary", true);
					r9 = new JRadioButton("Unknown", false);
			}
			else
			{
					r7 = new JRadioButton("Discretionary", false);
					r8 = new JRadioButton("Non Discretionary", false);
					r9 = new JRadioButton("Unknown", true);
			}
			
			// Each ButtonGroup keeps at most one button selected per attribute, and since exactly
			// one button in each set was created as true, each group starts with a single
			// selection.
			ButtonGroup group1 = new ButtonGroup();
			group1.add(r1);
			group1.add(r2);
			group1.add(r3);
			
			ButtonGroup group2 = new ButtonGroup();
			group2.add(r4);
			group2.add(r5);
			group2.add(r6);
			
			ButtonGroup group3 = new ButtonGroup();
			group3.add(r7);
			group3.add(r8);
			group3.add(r9);
			
			// Disabled buttons keep their selection visible but ignore clicks, so the dialog
			// cannot change the values it shows.
			r1.setEnabled(false);
			r2.setEnabled(false);
			r3.setEnabled(false);
			r4.setEnabled(false);
			r5.setEnabled(false);
			r6.setEnabled(false);
			r7.setEnabled(false);
			r8.setEnabled(false);
			r9.setEnabled(false);
			
			// GridLayout fills row by row, so adding r1, r4 and r7 first makes each attribute a
			// column: type on the left, value adding in the middle, discretionary on the right.
			grid_panel.setLayout(new GridLayout(3,3));
			grid_panel.add(r1);
			grid_panel.add(r4);
			grid_panel.add(r7);
			grid_panel.add(r2);
			grid_panel.add(r5);
			grid_panel.add(r8);
			grid_panel.add(r3);
			grid_panel.add(r6);
			grid_panel.add(r9);
			
			estimated_value_panel.setLayout(new BorderLayout());
			estimated_value_panel.add( l5, BorderLayout.NORTH);
			estimated_value_panel.add( grid_panel, BorderLayout.CENTER);
								
			//add the estimated value label and duration_cost_value_panel
			JPanel outer_panel2 = new JPanel();
			outer_panel2.setLayout(new BorderLayout());
			outer_panel2.add( l1, BorderLayout.NORTH);
			outer_panel2.add( duration_cost_value_panel, BorderLayout.CENTER);
			
			// Two equal rows: estimated values above and process attributes below.
			analysis_panel.setLayout(new GridLayout(2,1));
			analysis_panel.add( outer_panel2);
			analysis_panel.add( estimated_value_panel);
			
			// The JDialog content pane uses BorderLayout by default, so the CENTER panel fills the
			// 420 by 210 window.
			getContentPane().add( analysis_panel, BorderLayout.CENTER);
			
		
		}	

}
