/*
 * Shows a dialog listing the names of one kind of item held by a Renderer. A pool number from 1 to
 * 5 picks the kind, and the list sits above a read-only text area and a row of buttons. Selecting
 * a row makes NewListSelectionHandler fetch the item at the same position from the Renderer and
 * store it in pool_item. The handler also fills the text area with the item's creator and
 * description, and enables each button only when the item has entries of that kind. The Objects,
 * Notes and Sources buttons read pool_item and open an Elab_Panel for it, so they act only after a
 * selection.
 */
package TordaRix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class Info_Panel extends JDialog {

    /**
     * Renderer whose vectors supply the list rows; the selection handler indexes the same vectors
     * again, so both must describe the same pool.
     */
    Renderer target;
    JTextArea textArea;
    JButton objects_button;
    JButton notes_button;
    JButton sources_button;
    /**
     * Pool to show: 1 UOBs, 2 IDEF3_Objects, 3 notes, 4 sources, 5 states; any other value gives
     * an empty list and no buttons.
     */
    int pool_id = 1;
    /**
     * Item behind the selected row; it stays null until the first selection, and every button
     * handler does nothing while it is null.
     */
    Pool_Item pool_item = null;
    /**
     * Row to select at start, used only by the three-argument constructor.
     */
    int index = 0;

    JList pool_list;



    /**
     * Builds a bare dialog of 430x270 plus insets with a null layout; no list, text area or
     * buttons are created, so pool_list stays null.
     */
    public Info_Panel() {
        getContentPane().setLayout(null);
        setSize(getInsets().left + getInsets().right + 430, getInsets().top + getInsets().bottom + 270);
        setTitle("Untitled");

    }

    /**
     * Builds the full dialog for pool p, then selects row i so it opens already showing that item.
     */
    public Info_Panel(Renderer t, int p, int i) {
        // create the panel
        this(t, p);

        // tell the listener the index that was selected
        index = i;
        // The selection goes through the model installed by the two-argument constructor, so the
        // handler runs at once and fills pool_item, the text and the button states.
        pool_list.setSelectedIndex(index);
    }

    public Info_Panel(Renderer t, int p) {

        target = t;
        pool_id = p;

        // Holder panel: list on top, text in the centre, buttons at the bottom.
        Container pane = new JPanel();
        // dispose of the dialog when the window is closed

        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        Color my_blue = new Color(196, 206, 236);
        getContentPane().setBackground(my_blue);

        // get the list of items we want to display the info for
        Vector item_list = new Vector();
        // Names are added in vector order, so row k of the list stands for element k of the
        // matching Renderer vector; the selection handler depends on this.
        if (p == 1) {
            for (int i = 0; i < t.get_uobs().size(); i++) {
                item_list.add((((UOB) t.get_uobs().elementAt(i)).get_name()));
            }
        } else if (p == 2) {
            for (int i = 0; i < t.get_objects().size(); i++) {
                item_list.add(((IDEF3_Object) t.get_objects().elementAt(i)).get_name());
            }
        } else if (p == 3) {
            for (int i = 0; i < t.get_notes().size(); i++) {
                item_list.add(((IDEF3_Note) t.get_notes().elementAt(i)).get_name());
            }
        } else if (p == 4) {
            for (int i = 0; i < t.get_sources().size(); i++) {
                item_list.add(((IDEF3_Source) t.get_sources().elementAt(i)).get_name());
            }
        } else if (p == 5) {
            for (int i = 0; i < t.get_states().size(); i++) {
                item_list.add(((STATE) t.get_states().elementAt(i)).get_name());
            }
        }

        pool_list = new JList(item_list);

        DefaultListSelectionModel m = new DefaultListSelectionModel();
        // With single selection the highest selected index is the one selected row, which the
        // handler reads.
        m.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m.addListSelectionListener(new NewListSelectionHandler());
        pool_list.setSelectionModel(m);

        // display the list of choices
        JComponent scrollPane = new JScrollPane(pool_list);
        scrollPane.setBackground(Color.yellow);  // scrollpane

        // Read-only text area of 10 rows by 50 columns, wrapping at word boundaries.
        textArea = new JTextArea(10, 50);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane sc = new JScrollPane(textArea);
        Container button_pane = new JPanel();

        // choose the layout for the buttons
        if (p == 1) {
            // Three equal cells for the Objects, Notes and Sources buttons of pool 1; pool 2 gets
            // two cells, and other pools keep the panel's default layout with no buttons.
            button_pane.setLayout(new GridLayout(1, 3));

        } else if (p == 2) {
            button_pane.setLayout(new GridLayout(1, 2));

        }

        // The Objects button exists only for UOBs, so objects_button stays null in every other
        // pool.
        if (p == 1) {
            objects_button = new JButton("Objects");
            button_pane.add(objects_button);
            objects_button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (pool_item != null) {
                        UOB uob = (UOB) pool_item;
                        // The cast holds because this button is built only when p is 1, so
                        // pool_item is always a UOB here; 2 is the code sent with the Objects
                        // title.
                        Elab_Panel elab_panel = new Elab_Panel(t, uob, 2);
                        elab_panel.setSize(500, 500);
                        elab_panel.setTitle("Elaboration - Objects");
                        elab_panel.show();
                    }

                }
            });
        }
        // notes_button and sources_button are built only for pools 1 and 2; the handler touches
        // them only in those branches.
        if (p == 1 || p == 2) {
            notes_button = new JButton("Notes");
            button_pane.add(notes_button);
            sources_button = new JButton("Sources");
            button_pane.add(sources_button);

            notes_button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (pool_item != null) {
                        Elab_Panel elab_panel = null;
                        // show the notes of the selected item in a separate panel
                        if (pool_id == 1) {
                            UOB uob = (UOB) pool_item;
                            elab_panel = new Elab_Panel(t, uob, 3);
                        } else if (pool_id == 2) {
                            IDEF3_Object object = (IDEF3_Object) pool_item;
                            elab_panel = new Elab_Panel(t, object, 3);
                        }
                        // These buttons exist only for pools 1 and 2, so one of the branches above
                        // has always set elab_panel by now.
                        elab_panel.setSize(500, 500);
                        elab_panel.setTitle("Elaboration - Notes");
                        elab_panel.show();
                    }
                }
            });
            sources_button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (pool_item != null) {
                        Elab_Panel elab_panel = null;
                        // show the sources of the selected item in a separate panel
                        if (pool_id == 1) {
                            UOB uob = (UOB) pool_item;
                            elab_panel = new Elab_Panel(t, uob, 4);
                        } else if (pool_id == 2) {
                            IDEF3_Object object = (IDEF3_Object) pool_item;
                            elab_panel = new Elab_Panel(t, object, 4);
                        }
                        elab_panel.setSize(500, 500);
                        elab_panel.setTitle("Elaboration - Sources");
                        elab_panel.show();
                    }
                }
            });
        }

        // pane is a plain JPanel, so it needs BorderLayout set before the NORTH, CENTER and SOUTH
        // adds mean anything.
        pane.setLayout(new BorderLayout());
        pane.add(scrollPane, BorderLayout.NORTH);
        pane.add(sc, BorderLayout.CENTER);

        pane.add(button_pane, BorderLayout.SOUTH);

        // add it to the content pane
        getContentPane().add(pane, BorderLayout.CENTER);
    }

    /** class for handling list selections
     */
    class NewListSelectionHandler
            implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // The source is the single-selection model installed in the constructor.
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // Clearing the selection leaves pool_item, the text and the buttons as they were.
            if (!lsm.isSelectionEmpty()) {
                // Find out which index is selected.
                int i = lsm.getMaxSelectionIndex();

                // i is the row's position and is used directly as the index into the same Renderer
                // vector the list was built from.
                if (pool_id == 1) {
                    pool_item = (UOB) target.get_uobs().elementAt(i);
                    // Each button's state is worked out again on every selection, so nothing
                    // carries over from the previous item; a UOB with 0 objects disables Objects,
                    // one with 3 enables it.
                    if (((UOB) pool_item).get_objects().size() == 0) {
                        objects_button.setEnabled(false);
                    } else {
                        objects_button.setEnabled(true);
                    }
                    if (((UOB) pool_item).get_object_notes().size() == 0) {
                        notes_button.setEnabled(false);
                    } else {
                        notes_button.setEnabled(true);
                    }
                    if (((UOB) pool_item).get_object_sources().size() == 0) {
                        sources_button.setEnabled(false);
                    } else {
                        sources_button.setEnabled(true);
                    }
                } else if (pool_id == 2) {
                    pool_item = (IDEF3_Object) target.get_objects().elementAt(i);
                    // Pool 2 has no Objects button, so only Notes and Sources are updated.
                    if (((IDEF3_Object) pool_item).get_object_notes().size() == 0) {
                        notes_button.setEnabled(false);
                    } else {
                        notes_button.setEnabled(true);
                    }
                    if (((IDEF3_Object) pool_item).get_object_sources().size() == 0) {
                        sources_button.setEnabled(false);
                    } else {
                        sources_button.setEnabled(true);
                    }
                } else if (pool_id == 3) {
                    // Pools 3 to 5 have no buttons; only the selected item is stored.
                    pool_item = (IDEF3_Note) target.get_notes().elementAt(i);
                } else if (pool_id == 4) {
                    pool_item = (IDEF3_Source) target.get_sources().elementAt(i);
                } else if (pool_id == 5) {
                    pool_item = (STATE) target.get_states().elementAt(i);
                }

                // display the info for the selected item in the text area
                textArea.setText("");
                // The text is rebuilt from scratch each time: both headings always appear and each
                // value only when non-null, so a null creator with description "x" gives "CREATOR:
                // \nDESCRIPTION: \nx \n".
                textArea.append("CREATOR: \n");
                if (pool_item.get_creator() != null) {
                    textArea.append(pool_item.get_creator() + " \n");
                }
                textArea.append("DESCRIPTION: \n");
                if (pool_item.get_desc() != null) {
                    textArea.append(pool_item.get_desc() + " \n");
                }

                repaint();
            }
        }
    }
}
