/*
 * Panel with a text field and a Load button for an XML document URL. Pressing the button only
 * copies the field's text into xml_file_url; nothing in this class fetches or parses it.
 */
package TordaRix;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class Load_Control extends JPanel {

    Renderer target;
    JButton b0;
    Color c = new Color(214, 240, 220);
    JTextField xml_file_field;
    JLabel xml_label;
    String xml_file_url;

    public Load_Control(Renderer t) {

        target = t;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBackground(c);

        b0 = new JButton("Load");

        xml_file_field = new JTextField(10);
        xml_label = new JLabel("Enter XML Document URL");

        add(xml_label);
        add(xml_file_field);
        add(b0);

        b0.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The text is taken as typed, so an empty field stores an empty string.
                xml_file_url = xml_file_field.getText();
            }
        });
    }
}
