/*
 * Reads an AI3 project XML document with JDOM into pool vectors and diagram element lists, then
 * builds a panel with draw controls on top and a split of a pool tree and a diagram scroll pane.
 * The constructor runs init, which calls displayTree to parse and then initialize_panel to build
 * the components. displayTree fills both the full lists (the *_all vectors) and the shown lists,
 * and the shown lists are emptied right after parsing. rearrange_elements later refills the shown
 * lists with one process flow or one ostn, chosen by the current scenario and ostn ids.
 * initScrollPane then rebuilds the canvas that draws them, and every lookup by id is a linear scan
 * of these vectors.
 */
package TordaRix;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Panel that reads an AI3 project document and shows its pools, process flow
 * diagrams and object state transition networks in a tree next to a
 * scrollable diagram canvas.
 */
public class  Renderer extends JPanel {

    /**
     * Public drawing offsets; rearrange_elements resets both to 0 whenever a diagram is selected.
     */
    public int image_x=0;
    public int image_y=0;
    /**
     * Cleared by rearrange_elements so the size is worked out again for the newly selected
     * diagram.
     */
    protected boolean size_calculated=false;

    /**
     * The *_all vectors keep every element read from the document for the life of the panel. The
     * plain vectors hold only the subset shown for the current diagram, which rearrange_elements
     * clears and refills. Lookups by id during parsing go through graphic_elements_all, so parsing
     * must add to it before later sections refer to an element.
     */
    protected Vector graphic_elements, graphic_elements_all;
    protected Vector link_list, link_list_all;

    /**
     * Arcs connect nodes of an ostn the way links connect nodes of a process flow; arc_list_all
     * holds every arc parsed, and arc_list holds the current ostn's arcs plus the arcs generated
     * for attached referents.
     */
    protected Vector arc_list, arc_list_all;

    /**
     * Pool vectors filled once by displayTree and never filtered afterwards; they feed the tree
     * panel and the name and object lookups used while diagrams are parsed.
     */
    protected Vector uobs;
    protected Vector states;
    protected Vector objects;
    protected Vector notes;
    protected Vector sources;
    /**
     * lanes_all holds a DrawableLane for every lane of every process flow; lanes is refilled from
     * it by parent id in rearrange_elements.
     */
    protected Vector lanes,lanes_all;

    /**
     * scenarios holds only process_flow elements whose parent_id is 0, pfds holds every
     * process_flow including those roots, and ostns holds every ostn.
     */
    protected Vector scenarios;
    protected Vector pfds;
    protected Vector ostns;

    protected DiagramCanvas diagram_canvas;
    /**
     * Canvas size in pixels; init sets 600 by 600, and initScrollPane uses it both as the canvas
     * size and as the upper clamp for the scroll position.
     */
    protected int image_max_x, image_max_y;
    /**
     * Point size of the canvas font; 12 is the reference size against which the remembered scroll
     * position is scaled in initScrollPane.
     */
    public int font_size;

    protected int x, y;

    /**
     * Set back to 1 by rearrange_elements on every diagram change.
     */
    protected int density_param=1;
    
    /**
     * Together these choose the mode of rearrange_elements: an ostn id of 0 shows a process flow,
     * otherwise a scenario id of 0 shows an ostn. Both start at 0.
     */
    private long current_scen_id = 0;
    private long current_ostn_id = 0;

    /**
     * The single highlighted element, or null; element_clicked moves the selected flag from the
     * old element to the new one.
     */
    protected AI_Display_Component selected_element;

    protected DrawControls5 draw_controls;

    protected Load_Control load_control;
    /**
     * Source document; initialize_applet parses it and builds the panel only when it is not null.
     */
    protected Document doc;

    /**
     * Right side of the split; initialize_panel places an empty scroll pane there and
     * initScrollPane replaces it with one holding a fresh DiagramCanvas.
     */
    JScrollPane scroller;

    protected int diagram_opt;
    protected Font preferred_font;
    public AI3_Project ai3_proj;
    /**
     * Display flags kept for callers through their getters and setters; both start at 0.
     */
    protected int custom_display=0;
    protected int presentation=0;
    /**
     * Point to bring into view, given in units for a 12-point font; while xdifference is 0,
     * initScrollPane does no scrolling at all.
     */
    protected int xdifference,ydifference;
    
    /**
     * Horizontal split with the tree on the left and the diagram scroller on the right;
     * initScrollPane keeps its divider position when it swaps the right side.
     */
    protected JSplitPane Split;
    protected JScrollPane treeScrollPane;
    protected TreePanel tree;


    /**
     * Handed to each DiagramCanvas that initScrollPane creates.
     */
    protected AppletContext context;

    /**
     * The document and context must be stored before init, because init reaches doc through
     * initialize_applet; the whole panel is parsed and built inside this constructor.
     */
    public Renderer(Document doc, AppletContext anAppletContext) {
    	this.doc = doc;
    	this.context = anAppletContext;
    	
    	init(this);
    }

    /**
     * Creates every list before parsing, since displayTree only appends to them and would fail on
     * a null vector. It then sets the defaults and hands over to initialize_applet, which does the
     * parsing and panel building.
     */
    public void init(Renderer applet) {
        graphic_elements=new Vector();
        graphic_elements_all=new Vector();

        link_list = new Vector();
        link_list_all = new Vector();

        arc_list = new Vector();
        arc_list_all = new Vector();

        lanes=new Vector();
        lanes_all=new Vector();

        uobs = new Vector();
        states = new Vector();
        objects = new Vector();
        notes = new Vector();
        sources = new Vector();
        scenarios = new Vector();
        pfds = new Vector();
        ostns = new Vector();

        // Defaults: 12-point font and a 600 by 600 canvas until setters change them.
        font_size= 12;

        image_max_x = 600;
        image_max_y = 600;

        // Stays null unless the document has a project element; rearrange_elements calls it to
        // number the links and arcs it generates for attached referents.
        ai3_proj = null;

        graphic_elements.removeAllElements();
        link_list.removeAllElements();
        arc_list.removeAllElements();
        lanes.removeAllElements();
        scenarios.removeAllElements();
        ostns.removeAllElements();
        String argNull = "blah";

        initialize_applet( argNull, this);


    }

    /**
     * Parses the document and then builds the panel; with a null document neither step runs and
     * the panel gets no children.
     */
    public void initialize_applet(String argNull, Renderer Ap) {

        if(doc != null) {
            displayTree(doc);

            // displayTree adds each parsed element to both the full and the shown lists. Clearing
            // the shown ones here means no diagram is displayed until rearrange_elements selects
            // one, while the full lists stay intact.
            graphic_elements.removeAllElements();
            link_list.removeAllElements();
            arc_list.removeAllElements();
            lanes.removeAllElements();

            // Built after parsing, because the tree panel is given the pool vectors filled above.
            initialize_panel();
        }
    }

    /**
     * Walks the root's sections in a fixed order: project, the process, object, state, note and
     * source pools, then scenario_list and ostn_list. The order matters because later sections
     * resolve ids against earlier ones: process uses take names from uobs, entities and locations
     * from objects, state uses from states, and links and arcs from graphic_elements_all. Any
     * exception, for example parseLong on a missing id attribute, jumps to the catch at the end.
     * It prints the exception to standard error and keeps whatever was already added.
     */
    public void displayTree(Document doc) {
        try {
            Element root, curr_elmt, child1;

            long curr_hex;
            long use_hex;
            long elmt_refed;
            long attached_to;


            String obj_name;
            String creator;
            String description;
            String logic_type;
            String fan_type;
            String synch_type;

            IDEF3_Object curr_obj_obj;

            STATE curr_state_obj;

            IDEF3_Note curr_note_obj;

            IDEF3_Source curr_source_obj;

            UOB curr_uob;

            Vector elaboration;
            Vector note_uses;
            Vector source_uses;


            elaboration = new Vector();
            note_uses = new Vector();
            source_uses = new Vector();


            Scenario curr_scen;
            String curr_scen_name;
            long curr_scen_hex, curr_scen_parent_hex;

            String curr_ostn_name;
            long curr_ostn_hex, curr_ostn_parent_hex;

            // Placeholder until the first root process_flow is read; process uses in flows read
            // before any root keep this text as their scenario name.
            curr_scen_name = "scenario name";

            // ai3 id of root scenario
            long root_scen_id = 0;

            // Used for the source end of each link while its flow is read.
            AI_Display_Component curr_elmt_obj;

            DrawableLane curr_lane_obj;

            root = doc.getRootElement();

            // Project Begin

            if (root.getChild("project") != null) {
                // max_id is required, because parseLong throws on a missing or non-numeric value
                // and stops all parsing. The usage text is read but not stored.
                curr_elmt = root.getChild("project");

                curr_hex = Long.parseLong(curr_elmt.getAttributeValue("max_id"));
                obj_name = curr_elmt.getChildText("name");
                creator = curr_elmt.getChildText("creator");
                description = curr_elmt.getChildText("description");
                curr_elmt.getChildText("usage");

                // The project's max id is what rearrange_elements uses to number the links and
                // arcs it generates.
                ai3_proj = new AI3_Project(curr_hex, obj_name, creator, description);
            }
            // Project End


            // Process Pool Begin
            if(root.getChild("process_pool") != null) {

                // Each process becomes a UOB in uobs, in document order; process_use elements in
                // flows later look their names up here by id.
                curr_elmt = root.getChild("process_pool");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("process").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    // The numeric id attribute is required. The description, when present, is
                    // trimmed of surrounding whitespace, while name and creator are kept as
                    // written.
                    curr_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    obj_name = elmt.getChildText("name");
                    creator = elmt.getChildText("creator");
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();

                    // Each process gets fresh vectors so no two UOBs share a list. An absent
                    // elaboration gives an empty vector, and only the id attribute of each
                    // object_use inside it is kept.
                    elaboration = new Vector();
                    child1 = elmt.getChild("elaboration");
                    if (child1 != null) {
                        Element elmt2;
                        elaboration = new Vector();
                        for (Iterator j = child1.getChildren("object_use").iterator(); j.hasNext();) {
                            elmt2 = (Element) j.next();

                            long obj_use_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            elaboration.addElement(new Long(obj_use_hex));
                        }

                    }

                    // Note and source use ids sit in the element text, not in an attribute. They
                    // are trimmed before parsing, so text such as " 42 " with spaces or newlines
                    // gives 42.
                    note_uses = new Vector();
                    for (Iterator j = elmt.getChildren("note_use").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        use_hex = Long.parseLong(elmt2.getText().trim());
                        note_uses.addElement(new Long(use_hex));
                    }

                    source_uses = new Vector();
                    for (Iterator j = elmt.getChildren("source_use").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        use_hex = Long.parseLong(elmt2.getText().trim());
                        source_uses.addElement(new Long(use_hex));
                    }

                    curr_uob = new UOB(curr_hex, obj_name, creator, description, elaboration, note_uses, source_uses);
                    uobs.addElement(curr_uob);
                }
            }

            // Object Pool Begin


            if(root.getChild("object_pool") != null) {

                // Each object becomes an IDEF3_Object; entity, location and queue references
                // inside process uses are resolved against this list through get_object.
                curr_elmt = root.getChild("object_pool");
                Element elmt;
                String sim_info_name=null;

                for (Iterator i = curr_elmt.getChildren("object").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    obj_name = elmt.getChildText("name");
                    creator = elmt.getChildText("creator");
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();

                    child1 = elmt;
                    child1.getChildText("obj_desc_type");

                    // Reset for each object so a simulation kind never carries over from the
                    // previous one.
                    sim_info_name = null;

                    // the simulation info kind is taken from the text of the object's child elements
                    for (Iterator j = child1.getChildren().iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        String text = elmt2.getText();

                        // Every direct child's text is compared, and a later match overwrites an
                        // earlier one; when none of the four texts occurs the object keeps null.
                        // The comparison is exact, so surrounding whitespace in the text prevents
                        // a match.
                        if(text.equals("resource_sim_info") ) {
                            sim_info_name = "resource_sim_info";
                        } else if(text.equals("entity_sim_info")) {
                            sim_info_name = "entity_sim_info";
                        } else if(text.equals("location_sim_info")) {
                            sim_info_name = "location_sim_info";
                        } else if(text.equals("queue_sim_info")) {
                            sim_info_name = "queue_sim_info";
                        }
                    }

                    // Collected the same way as for processes: the trimmed element text parsed as
                    // a long.
                    note_uses = new Vector();
                    for (Iterator j = elmt.getChildren("note_use").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        use_hex = Long.parseLong(elmt2.getText().trim());
                        note_uses.addElement(new Long(use_hex));
                    }

                    source_uses = new Vector();
                    for (Iterator j = elmt.getChildren("source_use").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        use_hex = Long.parseLong(elmt2.getText().trim());
                        source_uses.addElement(new Long(use_hex));
                    }

                    curr_obj_obj  = new IDEF3_Object(curr_hex, obj_name, creator, description, sim_info_name, note_uses, source_uses);
                    objects.addElement(curr_obj_obj);
                }
            }

            // State Pool Begin

            if(root.getChild("state_pool") != null) {
                // States are read before the ostn list so that state_use elements can take their
                // names from this list.
                curr_elmt = root.getChild("state_pool");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("state").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    obj_name = elmt.getChildText("name");
                    creator = elmt.getChildText("creator");
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();

                    curr_state_obj  = new STATE(curr_hex, obj_name, creator, description);
                    states.addElement(curr_state_obj);
                }
            }

            // Note Pool Begin


            if(root.getChild("note_pool") != null) {

                // Notes carry only id, name, creator and trimmed description; they are kept for
                // the tree and for get_note.
                curr_elmt = root.getChild("note_pool");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("note").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    obj_name = elmt.getChildText("name");
                    creator = elmt.getChildText("creator");
                    description = elmt.getChildText("description");

                    if(description != null)
                        description = description.trim();

                    curr_note_obj = new IDEF3_Note(curr_hex, obj_name, creator, description);
                    notes.addElement(curr_note_obj);
                }
            }

            // Source Pool Begin
            if(root.getChild("source_pool") != null) {
                // Sources are read like notes and kept for the tree and for get_source.
                curr_elmt = root.getChild("source_pool");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("source").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    obj_name = elmt.getChildText("name");
                    creator = elmt.getChildText("creator");
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();

                    curr_source_obj  = new IDEF3_Source(curr_hex, obj_name, creator, description);
                    sources.addElement(curr_source_obj);
                }
            }

            // Scenario List Begin          


            if (root.getChild("scenario_list") != null) {

                // Each process_flow becomes a Scenario plus its drawable elements. The nested
                // loops read process uses, referents, junctions, links and lanes in that order,
                // and every element is tagged with this flow's id in curr_scen_hex.
                curr_elmt = root.getChild("scenario_list");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("process_flow").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_scen_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    // parent_id is required on every process_flow; 0 marks a root flow.
                    curr_scen_parent_hex = Long.parseLong(elmt.getAttributeValue("parent_id"));
                    obj_name = elmt.getChildText("name");
                    // Revision, review status, purpose, viewpoint and context texts are read but
                    // not stored.
                    elmt.getChildText("revision_no");
                    creator = elmt.getChildText("creator");
                    elmt.getChildText("review_stat");
                    elmt.getChildText("purpose");
                    elmt.getChildText("viewpoint");
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();
                    elmt.getChildText("context");

                    curr_scen = null;
                    boolean no_parent=false;
                    boolean is_root=true;

                    // A root goes into both scenarios and pfds and becomes the current root, so
                    // its name and id pass to the flows and process uses that follow. Example:
                    // root A with id 10, then child B with id 11 and parent_id 10. B is built with
                    // root id 10, and B's process uses get A's name as their scenario name. A
                    // child must therefore come after its root in the document.
                    if(curr_scen_parent_hex==0) {
                        curr_scen = new Scenario(curr_scen_hex, obj_name, creator, description, root_scen_id, root_scen_id, is_root);
                        scenarios.addElement(curr_scen);
                        pfds.addElement(curr_scen);

                        curr_scen_name = obj_name;
                        root_scen_id = curr_scen_hex;
                    } else {
                        // Non-root flows appear only in pfds and carry the id of the most recent
                        // root read before them, or 0 if there was none.
                        curr_scen = new Scenario(curr_scen_hex, obj_name, creator, description, root_scen_id, curr_scen_parent_hex, no_parent);
                        pfds.addElement(curr_scen);
                    }

                    // Process Uses Begin

                    if (elmt.getChildren("process_use") != null)
                        for (Iterator j = elmt.getChildren("process_use").iterator(); j.hasNext();) {
                            Element elmt2 = (Element) j.next();

                            // Each process_use needs id, pool_ref, xcoor and ycoor as numbers.
                            // x_custom and y_custom are optional and stay -1 when absent.
                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            elmt_refed = Long.parseLong(elmt2.getAttributeValue("pool_ref"));

                            int xcoor,ycoor,xcoor_custom, ycoor_custom;

                            xcoor= Integer.parseInt(elmt2.getAttributeValue("xcoor"));
                            ycoor= Integer.parseInt(elmt2.getAttributeValue("ycoor"));

                            xcoor_custom = -1;
                            ycoor_custom = -1;

                            if(elmt2.getAttributeValue("x_custom") != null)
                                xcoor_custom = Integer.parseInt(elmt2.getAttributeValue("x_custom"));

                            if(elmt2.getAttributeValue("y_custom") != null)
                                ycoor_custom = Integer.parseInt(elmt2.getAttributeValue("y_custom"));

                            boolean decomp_b = false;
                            Vector decomp = new Vector();
                            Vector ents = new Vector();
                            String location=null;

                            AI3_AnalysisInfo analysis_info = null;

                            Vector attachments_v = new Vector();

                            // Children are handled by element name, and any other name is skipped.
                            // Each decomp child adds one id, and decomp_b becomes true as soon as
                            // there is at least one.
                            if (elmt2.hasChildren()) {
                                for (Iterator k = elmt2.getChildren().iterator(); k.hasNext();) {
                                    Element elmt3 = (Element) k.next();

                                    String elmt3_name= elmt3.getName().trim();

                                    if(elmt3_name.equals("decomp")) {
                                        decomp_b=true;

                                        long decomp_hex = Long.parseLong(elmt3.getAttributeValue("id"));

                                        decomp.add(new Long(decomp_hex));
                                    } else if(elmt3_name.equals("sim_info")) {

                                        // The sim_info content is always read from the use's first
                                        // sim_info child, fetched by name.
                                        elmt3 = elmt2.getChild("sim_info");

                                        Element elmt4,child;

                                        for (Iterator l = elmt3.getChildren("entity").iterator(); l.hasNext();) {
                                            elmt4 = (Element) l.next();

                                            // The entity's own id must still parse as a number,
                                            // even though its value is not kept.
                                            Long.parseLong(elmt4.getAttributeValue("id"));

                                            long ent_refed = Long.parseLong(elmt4.getAttributeValue("pool_ref"));

                                            String resource_rule; 
                                            String sim_ifunction;
                                            elmt4.getAttributeValue("entity_arrival_point_ref");

                                            // Each entity needs a process_time child, because
                                            // getChild is called on its result directly; a missing
                                            // one throws and ends parsing through the outer catch.
                                            child = elmt4.getChild("process_time").getChild("stoch_function");

                                            String stoch;
                                            stoch = "";
                                            String stoch_param1, stoch_param2, stoch_param3;

                                            stoch_param1="";stoch_param2="";stoch_param3="";

                                            // Without a stoch_function or a stoch_name, stoch
                                            // stays the empty string.
                                            if(child!=null) {
                                                Element stoch_name_elmt = child.getChild("stoch_name");

                                                if(stoch_name_elmt!=null)
                                                    stoch = stoch_name_elmt.getText();
                                            }

                                            // only the first three parameters are used
                                            int list_count=0;
                                            if(child!=null)
                                            for (Iterator m = child.getChildren("param").iterator(); m.hasNext();) {
                                                Element param = (Element) m.next();
                                                list_count++;

                                                // The first value is stored bare while the second
                                                // and third get a leading comma, so joining them
                                                // gives a comma list. For example, values 2, 5 and 9
                                                // give "2,5,9", and a single param gives just "2".
                                                if(list_count==1) {
                                                    param.getAttributeValue("name");
                                                    stoch_param1 = param.getAttributeValue("value");
                                                } else if(list_count==2) {
                                                    param.getAttributeValue("name");
                                                    stoch_param2 = ","+param.getAttributeValue("value");
                                                } else if(list_count==3) {
                                                    param.getAttributeValue("name");
                                                    stoch_param3 = ","+param.getAttributeValue("value");
                                                }
                                            }

                                            // Constant shows only its first value; any other name
                                            // wraps the list in parentheses. Example: Triangular
                                            // with 2, 5 and 9 gives "Triangular(2,5,9)", and
                                            // Constant with 4 gives "4". With no stoch_function
                                            // the result is "()".
                                            if(stoch.equals("Constant")) {
                                                sim_ifunction = stoch_param1;
                                            } else {
                                                sim_ifunction = stoch+"("+stoch_param1+stoch_param2+stoch_param3+")";
                                            } 

                                            // resource_rule is required as well: getText is called
                                            // on the child without a null check.
                                            child = elmt4.getChild("resource_rule");

                                            // get_object returns null when pool_ref matches no
                                            // object, and that null is passed into the entity as
                                            // is.
                                            IDEF3_Object ent_obj = get_object(ent_refed);
                                            resource_rule = child.getText();

                                            ents.add(new IDEF3_Entity( ent_obj, resource_rule, sim_ifunction));
                                        }


                                        // A location child takes precedence over a queue child.
                                        // Either one must reference an object in the pool, because
                                        // get_name is called on the lookup result; with neither,
                                        // location stays null.
                                        Element loc_elmt = elmt3.getChild("location");

                                        if(loc_elmt != null) {
                                            long loc_refed = Long.parseLong(loc_elmt.getAttributeValue("pool_ref"));
                                            location=get_object(loc_refed).get_name();
                                        } else {
                                            loc_elmt = elmt3.getChild("queue");

                                            if(loc_elmt != null) {
                                                long loc_refed = Long.parseLong(loc_elmt.getAttributeValue("pool_ref"));
                                                location=get_object(loc_refed).get_name();
                                            }
                                        }

                                    } else if(elmt3_name.equals("analysis_info")) {      
                                        String a_type;
                                        String value_adding;
                                        String discretionary_flow;

                                        String duration;
                                        String cost;
                                        String value;

                                        elmt3 = elmt2.getChild("analysis_info");

                                        if(elmt3!=null) {
                                            // The three attributes may be null when absent.
                                            // parse_stoch_function returns null for a missing
                                            // child, so each of duration, cost and value can also
                                            // be null.
                                            a_type = elmt3.getAttributeValue("type");
                                            value_adding = elmt3.getAttributeValue("value_adding");
                                            discretionary_flow = elmt3.getAttributeValue("discretionary");

                                            duration = parse_stoch_function(elmt3.getChild("duration"));
                                            cost  = parse_stoch_function(elmt3.getChild("analysis_cost"));
                                            value = parse_stoch_function(elmt3.getChild("value"));

                                            analysis_info = new AI3_AnalysisInfo(a_type, value_adding, discretionary_flow, duration, cost, value);
                                        }
                                    } else if(elmt3_name.equals("attachment")) {
                                        // Attachment texts are trimmed and kept in document order.
                                        attachments_v.addElement(elmt3.getText().trim());
                                    }
                                } // for loop
                            } // if children

                            int shift=0;

                            // The placeholder stays when no UOB has the pool_ref id; if several
                            // match, the last match in pool order wins.
                            String uob_name = "get name from pool";

                            for(int ii = 0; ii < uobs.size(); ii++) {
                                Pool_Item uob_obj = (UOB)uobs.elementAt(ii);

                                if(elmt_refed == uob_obj.get_hex()) {
                                    uob_name = uob_obj.get_name();
                                }
                            }

                            // Both shift arguments are 0. The process use gets the current root
                            // flow's name and this flow's id.
                            AI_Display_Component curr_process_use = new DrawableUOB( uob_name, curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, shift, decomp_b, shift, curr_scen_name, curr_scen_hex, decomp, ents, analysis_info, location);
                            
                            // Attachments are added after construction, in the order they appeared
                            // in the document.
                            for(int ap=0;ap<attachments_v.size();ap++) {
                                curr_process_use.add_attachment((String)attachments_v.elementAt(ap));
                            }
                            
                            // Added to both lists so links later in this flow, and arcs anywhere
                            // later, can resolve it by id.
                            graphic_elements_all.addElement(curr_process_use);
                            graphic_elements.addElement(curr_process_use);
                        }

                    // Referent Begin

                    if (elmt.getChildren("referent") != null)
                        for (Iterator j = elmt.getChildren("referent").iterator(); j.hasNext();) {
                            Element elmt2 = (Element) j.next();

                            // Referents take their name from an attribute rather than from a pool
                            // lookup.
                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            obj_name = elmt2.getAttributeValue("name");

                            elmt_refed = Long.parseLong(elmt2.getAttributeValue("elmt_refed"));
                            // In process flows attached_to is required; in ostn referents it is
                            // optional and defaults to 0.
                            attached_to = Long.parseLong(elmt2.getAttributeValue("attached_to"));

                            elmt2.getAttributeValue("ref_type");

                            int xcoor,ycoor,xcoor_custom, ycoor_custom;

                            xcoor= Integer.parseInt( elmt2.getAttributeValue("xcoor"));
                            ycoor= Integer.parseInt( elmt2.getAttributeValue("ycoor"));

                            xcoor_custom = -1;
                            ycoor_custom = -1;

                            if(elmt2.getAttributeValue("x_custom") != null)
                                xcoor_custom = Integer.parseInt(elmt2.getAttributeValue("x_custom"));

                            if(elmt2.getAttributeValue("y_custom") != null)
                                ycoor_custom = Integer.parseInt(elmt2.getAttributeValue("y_custom"));

                            int shift=0;

                            // The scenario name argument is a fixed placeholder, and this flow's
                            // id is passed twice.
                            AI_Display_Component curr_referent = new DrawableReferent(obj_name, curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, shift, "scenario name", curr_scen_hex, curr_scen_hex, elmt_refed, attached_to);
                            
                            // Only attachment children are read from a referent; other children
                            // are ignored.
                            if(elmt2.hasChildren()) {
                                Element el;
                                String el_name;
                                for(Iterator k = elmt2.getChildren().iterator(); k.hasNext(); ) {
                                    el = (Element)k.next();
                                    el_name = el.getName().trim();

                                    if( el_name.equals("attachment")) {
                                        curr_referent.add_attachment(el.getText().trim());
                                    }
                                }
                            }
                            
                            graphic_elements_all.addElement(curr_referent);
                            graphic_elements.addElement(curr_referent);
                        }

                    // Junction Begin
                    if (elmt.getChildren("junction") != null)
                        for (Iterator j = elmt.getChildren("junction").iterator(); j.hasNext();) {
                            // Attachments are gathered first because the concrete junction class
                            // is not known until fan_type has been checked.
                            Vector junction_attachments = new Vector();

                            Element elmt2 = (Element) j.next();

                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            // fan_type must be present, since equals is called on it below.
                            // logic_type and synch_type are passed through as read and may be
                            // null.
                            logic_type = elmt2.getAttributeValue("logic_type");
                            fan_type = elmt2.getAttributeValue("fan_type");
                            synch_type = elmt2.getAttributeValue("synch_type");

                            int xcoor,ycoor,xcoor_custom, ycoor_custom;

                            xcoor= Integer.parseInt(elmt2.getAttributeValue("xcoor"));
                            ycoor= Integer.parseInt(elmt2.getAttributeValue("ycoor"));

                            xcoor_custom = -1;
                            ycoor_custom = -1;

                            if(elmt2.getAttributeValue("x_custom") != null)
                                xcoor_custom = Integer.parseInt(elmt2.getAttributeValue("x_custom"));

                            if(elmt2.getAttributeValue("y_custom") != null)
                                ycoor_custom = Integer.parseInt(elmt2.getAttributeValue("y_custom"));

                            int shift=0;

                            if(elmt2.hasChildren()) {
                                Element el;
                                String el_name;
                                for(Iterator k = elmt2.getChildren().iterator(); k.hasNext(); ) {
                                    el = (Element)k.next();
                                    el_name = el.getName().trim();

                                    if( el_name.equals("attachment")) {
                                        junction_attachments.addElement(el.getText().trim());
                                    }
                                }
                            }

                            // Only Fan_Out and Fan_In junctions are created. A junction with any
                            // other fan_type is read but adds nothing, so a link to its id gets a
                            // null end.
                            if(fan_type.equals("Fan_Out") ) {
                                AI_Display_Component curr_junction = new DrawableFanOut("", curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, logic_type, fan_type, synch_type, shift, "scenario name", curr_scen_hex, curr_scen_hex);
                                
                                for(int ap=0;ap<junction_attachments.size();ap++)   {
                                    curr_junction.add_attachment((String)junction_attachments.elementAt(ap));
                                }
                                graphic_elements_all.addElement(curr_junction);
                                graphic_elements.addElement(curr_junction);
                            } else if(fan_type.equals("Fan_In") ) {
                                AI_Display_Component curr_junction = new DrawableFanIn("", curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, logic_type, fan_type, synch_type, shift, "scenario name", curr_scen_hex, curr_scen_hex);
                         
                                for(int ap=0;ap<junction_attachments.size();ap++)   {
                                    curr_junction.add_attachment((String)junction_attachments.elementAt(ap));
                                }
                                
                                graphic_elements_all.addElement(curr_junction);
                                graphic_elements.addElement(curr_junction);
                            }
                        }



                    // Link Begin
                    //
                    if(elmt.getChildren("link") != null)
                    for (Iterator j = elmt.getChildren("link").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        // A link needs id, source and dest attributes; its ends are given as
                        // element ids, not as pool references.
                        curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));

                        long source_id = Long.parseLong(elmt2.getAttributeValue("source"));

                        long dest_id = Long.parseLong(elmt2.getAttributeValue("dest"));

                        int shift=0;

                        // Ends are looked up among every element read so far. That covers all
                        // nodes of this flow and of earlier flows, while an id first defined later
                        // in the document gives null.
                        curr_elmt_obj = get_AI_Display_Component(source_id);
                        AI_Display_Component dest_obj = get_AI_Display_Component(dest_id);

                        AI3_Link curr_link = new AI3_Link("link", curr_hex, 
                                curr_elmt_obj, dest_obj, shift, shift, "scenario name", curr_scen_hex, curr_scen_hex);
                        
                        // Stored in both lists; rearrange_elements later picks links by parent id
                        // from link_list_all.
                        link_list_all.addElement(curr_link);
                        link_list.addElement(curr_link);
                    }
                    // PFD Lane
                    //
                    if(elmt.getChildren("lane") != null)
                    for (Iterator j = elmt.getChildren("lane").iterator(); j.hasNext();) {
                        Element elmt2 = (Element) j.next();

                        // name, position and is_vertical are required, the last two as integers;
                        // position is passed twice, and this flow's id is passed twice as well.
                        obj_name = elmt2.getAttributeValue("name");
                        int position = Integer.parseInt(elmt2.getAttributeValue("position"));
                        int is_vertical = Integer.parseInt(elmt2.getAttributeValue("is_vertical"));

                        curr_lane_obj = new DrawableLane(obj_name, position, position, is_vertical, curr_scen_hex, curr_scen_hex);
                        lanes_all.addElement(curr_lane_obj);
                        lanes.addElement(elmt2);
                    }
                }
            }

            // OSTN List Begin

            if(root.getChild("ostn_list") != null) {
                // Each ostn becomes an Ostn plus its state uses, referents and arcs, all tagged
                // with this ostn's id.
                curr_elmt = root.getChild("ostn_list");
                Element elmt;

                for (Iterator i = curr_elmt.getChildren("ostn").iterator(); i.hasNext();) {
                    elmt = (Element) i.next();

                    curr_ostn_hex = Long.parseLong(elmt.getAttributeValue("id"));
                    // parent_id is required here, but unlike process flows every ostn goes into
                    // the single ostns list whatever its value.
                    curr_ostn_parent_hex = Long.parseLong(elmt.getAttributeValue("parent_id"));

                    curr_ostn_name = elmt.getChildText("name");
                    elmt.getChildText("revision_no");
                    creator = elmt.getChildText("creator");
                    elmt.getChildText("review_stat");
                    elmt.getChildText("purpose");
                    elmt.getChildText("viewpoint");
                    
                    description = elmt.getChildText("description");
                    if(description != null)
                        description = description.trim();

                    Ostn curr_ostn = new Ostn(curr_ostn_hex, curr_ostn_parent_hex, curr_ostn_name, creator, description);
                    ostns.addElement(curr_ostn);

                    // state_use Begin

                    if(elmt.getChildren("state_use") != null)
                        for (Iterator j = elmt.getChildren("state_use").iterator(); j.hasNext();) {
                            Vector attachments_v = new Vector();

                            Element elmt2 = (Element) j.next();

                            // State uses read their coordinates like process uses: xcoor and ycoor
                            // are required, and the custom values default to -1.
                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            elmt_refed = Long.parseLong(elmt2.getAttributeValue("pool_ref"));

                            int xcoor,ycoor,xcoor_custom, ycoor_custom;

                            xcoor= Integer.parseInt( elmt2.getAttributeValue("xcoor"));
                            ycoor= Integer.parseInt( elmt2.getAttributeValue("ycoor"));

                            xcoor_custom = -1;
                            ycoor_custom = -1;

                            if(elmt2.getAttributeValue("x_custom") != null)
                                xcoor_custom = Integer.parseInt(elmt2.getAttributeValue("x_custom"));

                            if(elmt2.getAttributeValue("y_custom") != null)
                                ycoor_custom = Integer.parseInt(elmt2.getAttributeValue("y_custom"));

                            int shift=0;
                            
                            boolean decomp_b = false;
                            Vector decomp = new Vector();

                            // Only decomp and attachment children are read. Several decomp
                            // children each add an id, and decomp_b turns true once any is found.
                            if(elmt2.hasChildren()) {
                                Element el;
                                String el_name;
                                for(Iterator k = elmt2.getChildren().iterator(); k.hasNext(); ) {
                                    el = (Element)k.next();
                                    el_name = el.getName().trim();

                                    if( el_name.equals("decomp")) {

                                        decomp_b = true;

                                        long decomp_hex = Long.parseLong(el.getAttributeValue("id"));

                                        decomp.add(new Long(decomp_hex));
                                    } else if ( el_name.equals("attachment") ) {
                                        attachments_v.addElement(el.getText().trim());
                                    }
                                }
                            }

                            // Stays null when no state in the pool has the pool_ref id; if several
                            // match, the last one wins.
                            String state_name=null;

                            for(int ii = 0; ii < states.size(); ii++) {
                                Pool_Item state_obj = (STATE)states.elementAt(ii);

                                if(elmt_refed == state_obj.get_hex()) {
                                    state_name = state_obj.get_name();
                                }
                            }

                            // Tagged with this ostn's name, parent id and id, in that order after
                            // the decomposition flags.
                            AI_Display_Component curr_state_use = new DrawableSTATE(state_name, curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, shift, decomp_b, shift, curr_ostn_name, curr_ostn_parent_hex, curr_ostn_hex, decomp);
                            
                            for(int ap=0;ap<attachments_v.size();ap++) {
                                curr_state_use.add_attachment((String)attachments_v.elementAt(ap));
                            }
                            graphic_elements_all.addElement(curr_state_use);
                            graphic_elements.addElement(curr_state_use);
                        }

                    // Referent Begin

                    if(elmt.getChildren("referent") != null)
                        for (Iterator j = elmt.getChildren("referent").iterator(); j.hasNext();) {
                            Element elmt2 = (Element) j.next();

                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            obj_name = elmt2.getAttributeValue("name");

                            elmt_refed = Long.parseLong(elmt2.getAttributeValue("elmt_refed"));

                            // Optional here: without the attribute the referent stays unattached,
                            // and rearrange_elements skips referents whose attachment is 0.
                            long attach_to = 0;
                            if(elmt2.getAttribute("attached_to") != null) {
                                attach_to = Long.parseLong(elmt2.getAttributeValue("attached_to"));
                            }

                            elmt2.getAttributeValue("ref_type");

                            int xcoor,ycoor,xcoor_custom, ycoor_custom;

                            xcoor= Integer.parseInt(elmt2.getAttributeValue("xcoor"));
                            ycoor= Integer.parseInt(elmt2.getAttributeValue("ycoor"));

                            xcoor_custom = -1;
                            ycoor_custom = -1;

                            if(elmt2.getAttributeValue("x_custom") != null)
                                xcoor_custom = Integer.parseInt(elmt2.getAttributeValue("x_custom"));

                            if(elmt2.getAttributeValue("y_custom") != null)
                                ycoor_custom = Integer.parseInt(elmt2.getAttributeValue("y_custom"));

                            int shift=0;

                             // Takes the ostn's parent id and ostn id in the places where process
                             // flow referents take the flow id twice.
                             DrawableReferent curr_referent = new DrawableReferent(obj_name, curr_hex, xcoor, ycoor, xcoor_custom, ycoor_custom, shift, "scenario name", curr_ostn_parent_hex, curr_ostn_hex, elmt_refed, attach_to);

                            graphic_elements_all.addElement(curr_referent);
                            graphic_elements.addElement(curr_referent);
                        }

                    // Arc Begin

                    if(elmt.getChildren("arc") != null)
                        for (Iterator j = elmt.getChildren("arc").iterator(); j.hasNext();) {
                            // Arcs need id, source and dest, with ends given as element ids.
                            Element elmt2 = (Element) j.next();

                            curr_hex = Long.parseLong(elmt2.getAttributeValue("id"));
                            
                            long source_id = Long.parseLong(elmt2.getAttributeValue("source"));
                            long dest_id = Long.parseLong(elmt2.getAttributeValue("dest"));

                            // Resolved against every element read so far, including process flow
                            // elements and earlier ostns; an unknown id leaves that end null.
                            AI_Display_Component source_obj = get_AI_Display_Component(source_id);
                            AI_Display_Component dest_obj = get_AI_Display_Component(dest_id);

                            int shift=0;

                            // The ostn name and this ostn's id, passed twice, tag the arc for
                            // filtering in rearrange_elements.
                            AI3_Arc curr_arc = new AI3_Arc(curr_hex, source_obj, dest_obj, shift, shift, curr_ostn_name, curr_ostn_hex, curr_ostn_hex);

                            arc_list_all.addElement(curr_arc);
                            arc_list.addElement(curr_arc);
                        }
                }


            }
        } catch(Exception e) 
        { System.err.println(e); 
        }



    }

    /**
     * The getters return the live vectors themselves, not copies. Callers see later changes, and
     * the shown lists change under them whenever rearrange_elements runs.
     */
    public Vector get_link_list() {
        return link_list;
    }

    public Vector get_arc_list() {

        return arc_list;
    }

    public Vector get_graphic_elements() {
        return graphic_elements;
    }

    /**
     * Holds every element of every diagram, unlike get_graphic_elements, which holds only the
     * current diagram's elements.
     */
    public Vector get_graphic_elements_all() {
        return graphic_elements_all;
    }

    public Vector get_lanes() {
        return lanes;
    }


    /**
     * Pool getters; these vectors are filled once by displayTree and handed to the tree panel.
     */
    public Vector get_uobs() {
        return uobs;
    }

    public Vector get_states() {
        return states;
    }

    public Vector get_objects() {
        return objects;
    }

    public Vector get_notes() {
        return notes;
    }

    public Vector get_sources() {
        return sources;
    }

    public Vector get_scenarios() {
        return scenarios;
    }

    public Vector get_pfds() {
        return pfds;
    }

    public Vector get_ostns() {
        return ostns;
    }

    /**
     * A value of 0 means no process flow is selected; rearrange_elements picks the ostn mode only
     * while this is 0 and the ostn id is not.
     */
    public long get_scenario_id() {
        return current_scen_id;
    }

    public void set_scenario_id(long c_s_id) {
        current_scen_id = c_s_id;
    }

    /**
     * A value of 0 selects the process flow mode in rearrange_elements; any other value selects
     * the ostn with that id.
     */
    public long get_ostn_id() {
        return current_ostn_id;
    }

    public void set_ostn_id(long c_o_id) {
        current_ostn_id = c_o_id;
    }

    /**
     * Takes effect only at the next initScrollPane, which sizes and clamps with this value.
     */
    public void setMaxImageX(int p) {
        image_max_x = p;
    }

    public void setMaxImageY(int p) {
        image_max_y = p;
    }

    public int getMaxImageX() {
        return image_max_x;
    }

    public int getMaxImageY() {
        return image_max_y;
    }

    /**
     * Linear scan in pool order; returns the first object whose id matches, or null when none
     * does.
     */
    public IDEF3_Object get_object(long obj_id) {
        for(int i = 0; i < objects.size(); i++) {
            IDEF3_Object c_obj = ((IDEF3_Object) objects.elementAt(i));

            if(c_obj.get_hex() == obj_id) {
                return c_obj;
            }
        }

        return null;
    }

    /**
     * Same scan over the notes pool; returns null when no note has the id.
     */
    public IDEF3_Note get_note(long note_id) {
        for(int i = 0; i < notes.size(); i++) {
            IDEF3_Note c_note = ((IDEF3_Note) notes.elementAt(i));

            if(c_note.get_hex() == note_id)
                return c_note;
        }

        return null;
    }

    /**
     * Same scan over the sources pool; returns null when no source has the id.
     */
    public IDEF3_Source get_source(long source_id) {
        for(int i = 0; i < sources.size(); i++) {
            IDEF3_Source c_obj = ((IDEF3_Source) sources.elementAt(i));

            if(c_obj.get_hex() == source_id) {
                return c_obj;
            }
        }

        return null;
    }

    /**
     * Searches the full element list, so it finds elements of any diagram. Parsing uses it to
     * resolve link and arc ends, and rearrange_elements uses it to resolve referent attachments.
     */
    protected AI_Display_Component get_AI_Display_Component(long hex) {
        for(int i = 0; i < graphic_elements_all.size(); i++) {
            AI_Display_Component curr = (AI_Display_Component)(graphic_elements_all.elementAt(i));

            if(hex == curr.get_Hex()) {
                return curr;
            }
        }

        return null;
    }

    /**
     * Searches only link_list, meaning the links of the shown diagram, including the ones
     * generated for attached referents.
     */
    protected AI3_Link get_AI3_Link(long hex) {
        for(int i = 0; i < link_list.size(); i++) {
            AI3_Link curr = (AI3_Link)(link_list.elementAt(i));

            if(hex == curr.get_Hex()) {
                return curr;
            }
        }

        return null;
    }

    /**
     * Searches arc_list_all, so only parsed arcs are found; the arcs generated for referents live
     * only in arc_list.
     */
    protected AI3_Arc get_AI3_Arc(long hex) {
        for(int i = 0; i < arc_list_all.size(); i++) {
            AI3_Arc curr = (AI3_Arc)(arc_list_all.elementAt(i));

            if(hex == curr.get_Hex()) {
                return curr;
            }
        }

        return null;
    }

    /**
     * Formats a stochastic function for display. Example: Normal with params mean=5 and sd=2 gives
     * "Normal    mean: 5 sd: 2 ". Returns null when the element, or its stoch_function, is absent.
     */
    protected String parse_stoch_function(Element a_elmt) {
        // Each param adds "name: " and "value " only for the attributes it has, so a param with
        // just a value 3 contributes "3 ". A missing stoch_name makes the string start with the
        // text null, because Java string concatenation turns a null reference into that word.
        if(a_elmt != null) {
            a_elmt = a_elmt.getChild("stoch_function");
            if(a_elmt == null)
                return null;

            String stoch_name = a_elmt.getChildText("stoch_name");

            String result="";
            // Four spaces separate the function name from its parameter list.
            stoch_name+="    ";
            String curr_param;

            List params = a_elmt.getChildren("param");

            for(int i = 0; i < params.size(); i++) {
                a_elmt = (Element)params.get(i);

                curr_param = "";

                if(a_elmt.getAttributeValue("name") != null) {
                    curr_param += a_elmt.getAttributeValue("name")+": ";
                }

                if(a_elmt.getAttributeValue("value") != null) {
                    curr_param += a_elmt.getAttributeValue("value")+" ";
                }

                result += curr_param;
            }

            return stoch_name + result;
        } else {
            return null;
        }
    }

    /**
     * Only stores the point; the scroll happens at the next initScrollPane, which scales it by
     * font_size over 12.
     */
    public void set_x_y_difference(int xdifference, int ydifference) {
        this.xdifference = xdifference;
        this.ydifference = ydifference;
    }


    /**
     * Builds the fixed frame of the panel: draw controls on the north edge and the split in the
     * centre, with the tree on the left and an empty scroller on the right. TreePanel receives the
     * pool vectors themselves. Any exception is caught and only its message is printed, which can
     * leave the panel partly built.
     */
    protected void initialize_panel() {
        ImageLibrary s = new ImageLibrary();
        s.loadImages();

        try{
            this.setLayout(new BorderLayout());
            this.setBackground(Color.white);

            draw_controls = new DrawControls5(this);

            this.add("North", draw_controls);

            scroller = new JScrollPane();
            
            tree = new TreePanel(this, get_uobs(), get_states(), get_objects(), get_notes(), get_sources(), get_scenarios(), get_pfds(), get_ostns(), 0);
            
            treeScrollPane = new JScrollPane(tree);
            Split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, scroller );
            // The tree starts 250 pixels wide, and the one-touch arrows let the user collapse
            // either side.
            Split.setDividerLocation(250);
            Split.setOneTouchExpandable(true);
            this.add("Center", Split);
        }
        catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Rebuilding the scroll pane is the whole of a redisplay, so size, font and scroll changes all
     * show up through here.
     */
    public void redisplay() {
        initScrollPane();
    }
    
    /**
     * Creates a new canvas at the current size and font and a new scroller around it, scrolls
     * toward the stored point, and installs the scroller as the split's right side. It runs on
     * each redisplay, so changes to font_size or the image size show up here.
     */
    public void initScrollPane() {
        try{
            // The references are dropped so the old canvas and scroller are replaced rather than
            // reused.
            if(this.diagram_canvas != null) {
                this.remove(this.diagram_canvas);
                this.diagram_canvas = null;
            }

            if(this.scroller != null) {
                this.remove(this.scroller);
                this.scroller = null;
            }

                // The font is rebuilt each time, so a changed font_size takes effect here.
                preferred_font = new Font("TimesRoman", Font.PLAIN, font_size);

                diagram_canvas= new DiagramCanvas(this, image_max_x, image_max_y,preferred_font,context);

                diagram_canvas.setPreferredSize(new Dimension(image_max_x, image_max_y));

                // Both scroll bars are always shown, so the viewport size does not change as the
                // canvas grows or shrinks.
                scroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

                scroller.setViewportView(diagram_canvas);

                // 650 by 480 is the view size the centring offsets below assume.
                scroller.setPreferredSize(new Dimension (650, 480));

                // scroll so the remembered position, scaled to the font size, lies near the view's centre
                JViewport viewport = scroller.getViewport();
                if (viewport != null && xdifference != 0) {
                    // The offsets 325 and 240 are half of 650 and 480, so the point lands near the
                    // centre of the view. Example: xdifference 800 and ydifference 300 at
                    // font_size 18 give 800*18/12-325 = 875 and 300*18/12-240 = 210. At font size
                    // 12 an x of 100 gives -225, which is clamped to 0. Multiplying before
                    // dividing keeps the integer division from losing precision.
                    int xpos = xdifference*font_size/12 - 325;
                    int ypos = ydifference*font_size/12 - 240;
                    if (xpos < 0) xpos = 0;
                    if (xpos > image_max_x) xpos = image_max_x;
                    if (ypos < 0) ypos = 0;
                    if (ypos > image_max_y) ypos = image_max_y;

                    viewport.setViewPosition(new Point(xpos, ypos));
                }

                // Setting the divider to its own location before the swap keeps the user's divider
                // position instead of letting the new component reset it.
                Split.setDividerLocation(Split.getDividerLocation());
                Split.setRightComponent(scroller);
                // Lays out again so the new scroller and canvas appear without waiting for another
                // layout pass.
                this.validate();
        }
        catch(Exception e) {
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Returns the first shown element, in list order, whose inside test accepts the point, or
     * null; where shapes overlap the earlier element wins.
     */
    private AI_Display_Component findGraphicElement(int x, int y) {
        AI_Display_Component hit_item=null;

            for( int i = 0; i < graphic_elements.size(); i++) {
                AI_Display_Component curr_item = (AI_Display_Component)graphic_elements.elementAt(i);

                if(curr_item.inside(x, y)) {
                       return curr_item;
                }
            }
        return null;
    }

    /**
     * Passing null clears the selection. Passing the already selected element unsets and sets its
     * flag again, so it stays selected.
     */
    public void element_clicked(AI_Display_Component elmt) {
        if(selected_element != null)
                selected_element.set_selected(false);

        selected_element = elmt;

        if(selected_element != null)
                selected_element.set_selected(true);
    }

    /**
     * Refills the shown lists from the full ones for the diagram whose elements have parent_id
     * equal to root_id_move, and generates connectors for attached referents. Generated links and
     * arcs never enter the full lists, so each call builds them afresh. When both the ostn id and
     * the scenario id are non-zero, only the resets run and every shown list stays empty.
     */
    public void rearrange_elements(long root_id_move) {
            image_x=0;
            image_y=0;

            // The size and density state is reset so the new diagram is measured from scratch.
            size_calculated = false;
            density_param=1;
            graphic_elements.removeAllElements();
            link_list.removeAllElements();
            arc_list.removeAllElements();
            lanes.removeAllElements();

            // Process Flow Diagram

            if(get_ostn_id() == 0) {
                    for( int i = 0; i < graphic_elements_all.size(); i++) {
                            AI_Display_Component curr_item =
                                      (AI_Display_Component)graphic_elements_all.elementAt(i);

                            // Every element type is selected by parent_id alone in this mode.
                            if(curr_item.parent_id == root_id_move) {
                                  graphic_elements.addElement(graphic_elements_all.elementAt(i));

                                if(curr_item instanceof DrawableReferent) {
                                    DrawableReferent ref_node = (DrawableReferent)curr_item;

                                        // An attachment of 0 means the referent is not attached
                                        // and gets no connector.
                                        if(ref_node.get_attach_to() != 0) {
                                            AI_Display_Component c_item = get_AI_Display_Component(ref_node.get_attach_to());
                                                
                                            // Only an attachment to a process use yields a link,
                                            // running from the referent to it. Its id comes from
                                            // the project's max id, so ai3_proj must be set
                                            // whenever an attached referent is shown.
                                            if(c_item instanceof DrawableUOB) {
                                                AI3_Link link = new AI3_Link(null,
                                                    ai3_proj.get_max_id(), ref_node,
                                                    c_item, 0, 0, null,
                                                    0, ref_node.get_scen_id());
                                                link_list.addElement(link);
                                            }
                                        }
                                }
                            }
                    }

                    // The generated links come first in link_list, followed by this diagram's
                    // stored links in document order.
                    for( int i = 0; i < link_list_all.size(); i++) {
                            AI3_Link curr_item =
                                      (AI3_Link)link_list_all.elementAt(i);
                        if(curr_item.parent_id == root_id_move) {
                                link_list.addElement(link_list_all.elementAt(i));
                            }
                    }

                    // Lanes are chosen by the same parent id as the elements.
                    for( int i = 0; i < lanes_all.size(); i++) {
                            DrawableLane curr_item =
                                      (DrawableLane)lanes_all.elementAt(i);

                            if(curr_item.parent_id == root_id_move) {
                                  lanes.addElement(lanes_all.elementAt(i));
                            }
                    }
            }

            // Object State Transition Network
            else if(get_scenario_id() == 0) {
                    // Arcs are chosen by the current ostn id alone, while elements below must
                    // match both root_id_move and the ostn id.
                    for( int i = 0; i < arc_list_all.size(); i++) {
                            AI3_Arc curr_item =
                                      (AI3_Arc)arc_list_all.elementAt(i);

                            if(curr_item.ostn_id == get_ostn_id()) {
                                  arc_list.addElement(arc_list_all.elementAt(i));
                            }
                    }

                    for( int i = 0; i < graphic_elements_all.size(); i++) {
                            AI_Display_Component curr_item =
                                      (AI_Display_Component)graphic_elements_all.elementAt(i);

                            if(curr_item.parent_id == root_id_move &&
                               curr_item.scen_id == get_ostn_id()) {
                                  graphic_elements.addElement(graphic_elements_all.elementAt(i));

                                if(curr_item instanceof DrawableReferent) {
                                    DrawableReferent ref_node = (DrawableReferent)curr_item;

                                        if(ref_node.get_attach_to() != 0) {
                                            AI_Display_Component c_item = get_AI_Display_Component(ref_node.get_attach_to());
                                            // The attached id is tried both as an element and as a
                                            // parsed arc. A state takes precedence and gets an arc
                                            // from the referent; otherwise a matching arc gets an
                                            // arc from the referent to that arc. When neither
                                            // matches, only a console message is printed and no
                                            // arc is added.
                                            AI3_Arc arc = get_AI3_Arc(ref_node.get_attach_to());
                                                
                                            if(c_item instanceof DrawableSTATE) {
                                                // Generated arcs take the project's max id plus 1,
                                                // so they need ai3_proj to be set.
                                                AI3_Arc arc2 = new AI3_Arc(ai3_proj.get_max_id()+1, ref_node,
                                                    c_item, 0, 0, null,
                                                    0, ref_node.get_scen_id());
                                                arc_list.addElement(arc2);
                                            } else if(arc instanceof AI3_Arc){
                                                AI3_Arc arc2 = new AI3_Arc(ai3_proj.get_max_id()+1,ref_node, arc);
                                                
                                                arc_list.addElement(arc2);
                                            } else {
                                                System.out.println("messed up");
                                            }
                                        }
                                }
                       
                            }
                    }
            }

            // ask the comment server how many comments each shown element has
            new ResponseParser(graphic_elements).parse_and_set_comment_no();
    }

    /**
     * Stored for callers of get_diagram_opt; nothing here changes its meaning.
     */
    public void set_diagram_opt(int diagram_opt) {
        this.diagram_opt=diagram_opt;
    }

    public int get_diagram_opt() {
            return diagram_opt;
    }

    public void set_custom_display(int opt) {
        custom_display = opt;
    }

    public int get_custom_display() {
        return custom_display;
    }

    /**
     * Stored as given and returned by get_presentation; starts at 0.
     */
    public void set_presentation(int pres_flag) {
        presentation = pres_flag;
    }
    
    public int get_presentation() {
        return presentation;
    }
}
