/*
 * Shows a window that lists the items of one pool of a UOB or of an object, and shows the creator
 * and description of the row the user picks. Each constructor fills vecStrings with display names
 * and ids with the matching Long ids in the same order, so the selection handler can turn a row
 * index back into an id and fetch the item from the Renderer. In the object pool, the Notes and
 * Sources buttons open a further Elab_Panel on the selected object, so a row must be picked before
 * they do anything.
 */
package TordaRix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class Elab_Panel extends JFrame {

    /**
     * Only this no-argument form sets a null layout and a computed size; the two pool constructors
     * call JFrame's own constructor instead, so their content pane keeps its default layout and
     * the BorderLayout.CENTER placement in them takes effect.
     */
    public Elab_Panel() {
        super();
        getContentPane().setLayout(null);
        setSize(getInsets().left + getInsets().right + 430,
                getInsets().top + getInsets().bottom + 270);
        setTitle("Untitled");
    }

    ListSelectionModel listSelectionModel;
    Renderer target;
    UOB uob;
    IDEF3_Object obj, pool_object;
    JTextArea textArea;
    JButton objects_button, notes_button, sources_button;
    int pool_id = 1;    // uob=1, object=2, note=3, source=4
    /**
     * Item behind the current selection; it stays null until a row is picked, which is why both
     * button handlers test it before opening anything.
     */
    Pool_Item pool_item = null;
    Vector ids = new Vector();    // Long id of each listed row, in row order

    /**
     * Pool 2 lists the UOB's objects and pools 3 and 4 its notes or sources; any other pool_id,
     * including 1, leaves the list and ids empty.
     */
    public Elab_Panel(Renderer n_target, UOB n_uob, int n_pool_id) {
        uob = n_uob;
        pool_id = n_pool_id;
        target = n_target;

        JPanel win = new JPanel();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {dispose(); }
        });
        setBackground(new Color(196, 206, 236));

        // Create a vector of strings
        Vector vecStrings = new Vector();
        // Fill it with the names of the items in the pool
        if(pool_id == 2){
            for(int ii=0; ii<uob.get_objects().size(); ii++) {
                // Objects the renderer cannot resolve are skipped, so ids keeps only the listed ones.
                pool_object = n_target.get_object((Long)uob.get_objects().elementAt(ii));
                if(pool_object != null) {
                    vecStrings.add(pool_object.get_name());
                    ids.add(uob.get_objects().elementAt(ii));
                }
            }
        }

        else if(pool_id == 3){
            // ids takes the vector that get_object_notes returns, so element i of it is the id
            // behind row i added by the loop below.
            ids = uob.get_object_notes();
            for(int ii=0; ii<uob.get_object_notes().size(); ii++)
                vecStrings.add(target.get_note(((Long)uob.get_object_notes().elementAt(ii)).longValue()).get_name());
        }

        else if(pool_id == 4) {
            ids = uob.get_object_sources();
            for(int ii=0; ii<uob.get_object_sources().size(); ii++)
                vecStrings.add(target.get_source(((Long)uob.get_object_sources().elementAt(ii)).longValue()).get_name());
        }

        JList entityList = new JList(vecStrings);
        DefaultListSelectionModel defaultListSelectionModel = new DefaultListSelectionModel();
        // Single selection lets the handler read getMaxSelectionIndex as the one chosen row.
        defaultListSelectionModel.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        defaultListSelectionModel.addListSelectionListener(new NewListSelectionHandler());
        entityList.setSelectionModel(defaultListSelectionModel);

        // Create a scrolling panel, and impose the list into it
        JScrollPane listScrollPane = new JScrollPane(entityList);
        listScrollPane.setBackground(Color.yellow);


        textArea = new JTextArea(10, 50);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane mainPane = new JScrollPane(textArea);

        JPanel buttonPane = new JPanel();
        // Notes and Sources buttons exist only for the object pool; notes_button and sources_button
        // stay null otherwise.
        if(pool_id == 2) {
            // GridLayout(1, 2) gives the two buttons equal halves of one row.
            buttonPane.setLayout(new GridLayout(1, 2));
            notes_button = new JButton("Notes");
            buttonPane.add(notes_button);
            sources_button = new JButton("Sources");
            buttonPane.add(sources_button);
            // Opens a 500 by 500 window on the selected object's notes; passing an IDEF3_Object
            // picks the object constructor, which builds pool 3 from that object's note ids.
            notes_button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (pool_item != null) {
                        IDEF3_Object obj = (IDEF3_Object)pool_item;
                        Elab_Panel frame = new Elab_Panel(target, obj, 3);
                        frame.setSize(500, 500);
                        frame.setTitle("Elaboration - Notes");
                        frame.show();
                    }
                }
            });
            // Same as the Notes handler but with pool 4, listing the selected object's sources.
            sources_button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (pool_item != null) {
                        IDEF3_Object obj = (IDEF3_Object)pool_item;
                        Elab_Panel frame = new Elab_Panel(target, obj, 4);
                        frame.setSize(500, 500);
                        frame.setTitle("Elaboration - Sources");
                        frame.show();
                    }
                }
            });
        }
        // The list sits at the top, the detail text fills the centre, and the button row, empty
        // outside the object pool, sits at the bottom.
        win.setLayout(new BorderLayout());
        win.add(listScrollPane, BorderLayout.NORTH);
        win.add(mainPane, BorderLayout.CENTER);
        win.add(buttonPane, BorderLayout.SOUTH);
        this.getContentPane().add(win, BorderLayout.CENTER);
    }

    /**
     * Builds a list of an object's notes (pool 3) or sources (pool 4); it adds no buttons, so its
     * button panel is empty and notes_button and sources_button stay null.
     */
    public Elab_Panel(Renderer n_target, IDEF3_Object n_obj, int n_pool_id) {
        obj = n_obj;
        pool_id = n_pool_id;
        target = n_target;

        JPanel win = new JPanel();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {dispose(); }
        });
        setBackground(new Color(196, 206, 236));

        // Create a vector of strings
        Vector vecStrings = new Vector();
        // Fill it with the names of the items in the pool
        if(pool_id == 3){
            // As in the UOB constructor, ids is the object's own notes vector here, so row i maps
            // to element i.
            ids = obj.get_object_notes();
            for(int ii=0; ii<obj.get_object_notes().size(); ii++)
                vecStrings.add(target.get_note(((Long)obj.get_object_notes().elementAt(ii)).longValue()).get_name());
        }

        else if(pool_id == 4) {
            ids = obj.get_object_sources();
            for(int ii=0; ii<obj.get_object_sources().size(); ii++)
                vecStrings.add(target.get_source(((Long)obj.get_object_sources().elementAt(ii)).longValue()).get_name());
        }


        JList entityList = new JList(vecStrings);
        DefaultListSelectionModel defaultListSelectionModel = new DefaultListSelectionModel();
        defaultListSelectionModel.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        defaultListSelectionModel.addListSelectionListener(new NewListSelectionHandler());
        entityList.setSelectionModel(defaultListSelectionModel);

        // Create a scrolling panel, and impose the list into it
        JScrollPane listScrollPane = new JScrollPane(entityList);
        listScrollPane.setBackground(Color.yellow);

      textArea = new JTextArea(10, 50);
      textArea.setEditable(false);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane mainPane = new JScrollPane(textArea);

	JPanel buttonPane = new JPanel();
	win.setLayout(new BorderLayout());
	win.add(listScrollPane, BorderLayout.NORTH);
      win.add(mainPane, BorderLayout.CENTER);
      win.add(buttonPane, BorderLayout.SOUTH);
      this.getContentPane().add(win, BorderLayout.CENTER);
    }

    // Shows the creator and description of the item selected in the list
    class NewListSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if(!lsm.isSelectionEmpty()) {
                // Single selection makes the maximum index the only selected row, so picking the
                // third row gives 2.
                int selectedRow = lsm.getMaxSelectionIndex();
                // Pool 1 indexes the renderer's UOB list directly instead of going through ids.
                if(pool_id == 1)
                    pool_item = (UOB)target.get_uobs().elementAt(selectedRow);
                else if(pool_id == 2){
                    // Objects are found through ids, which skips any object the renderer could not
                    // resolve: if the UOB holds ids a, b, c and b is unresolved, the rows are a
                    // and c, ids is [a, c], and row 1 reads c's id. The buttons are then enabled
                    // only if the chosen object has notes or sources.
                    pool_item = target.get_object(((Long)ids.elementAt(selectedRow)).longValue());
                    // Disables Notes button if no notes exist
                    if (((IDEF3_Object)pool_item).get_object_notes().size() == 0)
                        notes_button.setEnabled(false);
                    else
                        notes_button.setEnabled(true);
                    // Disables Sources button if no sources exist
                    if (((IDEF3_Object)pool_item).get_object_sources().size() == 0)
                        sources_button.setEnabled(false);
                    else
                        sources_button.setEnabled(true);
                }
                else if(pool_id == 3)
                    pool_item = target.get_note(((Long)ids.elementAt(selectedRow)).longValue());
                else if(pool_id == 4)
                    pool_item = target.get_source(((Long)ids.elementAt(selectedRow)).longValue());

                // The text is rebuilt from empty on every selection change; both headings are
                // always written, and a null creator or description just leaves its heading with
                // nothing under it.
                textArea.setText("");
                textArea.append("CREATOR: \n");
                if(pool_item.get_creator() != null)
                    textArea.append(pool_item.get_creator() + " \n\n");
                textArea.append("DESCRIPTION: \n");
                if(pool_item.get_desc() != null)
                    textArea.append(pool_item.get_desc() + " \n");
                repaint();
            }
        }
    }
}
