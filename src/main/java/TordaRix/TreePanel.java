package TordaRix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Side panel that shows process flows, OSTNs and pool items as one JTree and relays selections to
 * the Renderer. The tree is built once in the constructor, and later navigation only moves the
 * selection.
 */
public class TreePanel
    extends JPanel
{
    private JTree tree;
    private DefaultMutableTreeNode root,  selectedConfigurationNode;
    private DefaultMutableTreeNode poolNode, uobNode, stateNode, objectNode, noteNode, sourceNode, scenNode,
	pfdNode;
    private DefaultMutableTreeNode ostnNode;

    private Vector uobs,  states,  objects,  notes,  sources, scenarios, pfds;
    private Vector ostns;
    private int treeNumber;

    private boolean startConfiguration = false;
    private TreePath configurationTp;

    private Renderer target;
    private DefaultMutableTreeNode selectedNode;

    
    /**
     * The vectors are kept as given, not copied. buildTree reads them once, so later changes to
     * them do not reach the tree. tree_n is stored but never read here.
     */
    public TreePanel(Renderer tar, Vector uobs, Vector states, Vector objects, Vector notes, Vector sources, Vector scenarios, Vector pfds, Vector ostns,
              int tree_n)
    {
  target = tar;
	this.uobs = uobs;
	this.states = states;
	this.objects = objects;
	this.notes = notes;
	this.sources = sources;
  this.scenarios = scenarios;
  this.pfds = pfds;
  this.ostns = ostns;
	treeNumber = tree_n;

	this.setLayout(new BorderLayout());
	this.setBackground(Color.white);

	//Use the method buildTree() to displays all nodes
  // uobs, states, objects, design notes and source documents
  // in the knowledge base.
	buildTree();

	// buildTree must run before this line, because it is what assigns tree.
	this.add(tree);
	validate();
	repaint();
    }

   /**
     * This method creates and displays all nodes (process flows, OSTNs
     * and pool items).
     */
    public void buildTree()
    {
	//root is the root of the tree
	root = new DefaultMutableTreeNode("");

  // Add all scenario nodes to the tree
  if (scenarios.size() > 0) {
    // Group nodes are created only for non-empty lists. Their fields stay null otherwise, which
    // the selection handler relies on never being reached for an absent group.
    scenNode = new DefaultMutableTreeNode("Process Flows");

    // Add the scenario pool node to the root
    root.add(scenNode);

    buildScenarios(scenNode, scenarios);
  }

  // Add all OSTN nodes to the tree
  if (ostns.size() > 0) {
    ostnNode = new DefaultMutableTreeNode("OSTN's");

    // Add the Ostn pool node to the root
    root.add(ostnNode);

    buildOstns(ostnNode, ostns);
  }

	//poolNode to contain all the pool items
	poolNode = new DefaultMutableTreeNode("Pool Items");

	//Add the pool node to the root
	root.add(poolNode);

	//Create the 'uob' pool node
	if (uobs.size() > 0)
	{
	    uobNode = new DefaultMutableTreeNode("Processes");

	    poolNode.add(uobNode);

	    //Add all the 'uob' nodes to the 'uob' pool node
	    buildPool(uobNode, uobs);
	}

	// Create the 'state' pool node
	if (states.size() > 0)
	{
	    stateNode = new DefaultMutableTreeNode("States");

	    poolNode.add(stateNode);

	    buildPool(stateNode, states);
	}

	// Create the 'object' pool node
	if (objects.size() > 0)
	{
	    objectNode = new DefaultMutableTreeNode("Objects");

	    poolNode.add(objectNode);

	    buildPool(objectNode, objects);
	}

	// Create the 'design note' node
	if (notes.size() > 0)
	{
	    noteNode = new DefaultMutableTreeNode("Notes");

	    poolNode.add(noteNode);

	    buildPool(noteNode, notes);
	}

	// Create the 'source document' node
	if (sources.size() > 0)
	{
	    sourceNode = new DefaultMutableTreeNode("Sources");

	    poolNode.add(sourceNode);

	    buildPool(sourceNode, sources);
	}

	//Create the tree with all the nodes
	tree = new JTree(root);

	//Custom renderer for the tree nodes
	tree.setCellRenderer(new SampleTreeCellRenderer());

	//Listen only for node selections
	//when a node is selected, this sends an appropriate
	//message to the target
	tree.addTreeSelectionListener(new TreeSelectionListener()
	{
	    // Each branch is chosen by the exact class name of the node's user object. A subclass or a
	    // renamed class falls through every branch and does nothing. Group label nodes hold
	    // Strings and are ignored for the same reason.
	    public void valueChanged(TreeSelectionEvent tse)
	    {
		//Helps to unselect any node selected before.
		target.element_clicked(null);

	// This is null when the selection is cleared, including the clear that setSelectionPath below
	// triggers indirectly.
	selectedNode =  (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	
	if (selectedNode != null)
	{
		// Group label nodes hold a String, so they match no branch. An empty root label "" is also
		// a String.
		String type = selectedNode.getUserObject().getClass().getName();

		if (type.compareTo("TordaRix.UOB") == 0)
		{
			UOB uob = (UOB)selectedNode.getUserObject();

			if (uob != null)
			{
			    // The row is the child index under the "Processes" group, which matches the UOB's
			    // position in the uobs vector because buildPool adds them in order. getIndex
			    // returns -1 if the node is not a direct child.
			    int uob_row =  uobNode.getIndex(selectedNode);

			    // Transmit a value of 1 for the variable choice, to
			    // signify that the user clicked on a UOB.
			    Info_Panel info_panel = new Info_Panel(target, 1, uob_row);
			    info_panel.setSize(500, 500);
			    info_panel.setTitle("Process Pool");
			    // show() is used here, while the other pools use setVisible(true). Both display
			    // the dialog.
			    info_panel.show();
			    info_panel.pool_list.ensureIndexIsVisible(uob_row);
			    TreePath temp = new TreePath(selectedNode.getPath());
			    // Moving the selection to the group node means that clicking the same item again
			    // fires a new selection event and reopens the panel. This call re-enters
			    // valueChanged with the group node, which matches no branch.
			    tree.setSelectionPath(temp.getParentPath());
			}
		}
		else if (type.compareTo("TordaRix.STATE") == 0)
		{
			STATE state = (STATE)selectedNode.getUserObject();

			if (state != null)
			{
			    int state_row =  stateNode.getIndex(selectedNode);

			    // Transmit a value of 5 for the variable choice, to
			    // signify that the user clicked on a State.
			    Info_Panel info_panel = new Info_Panel(target, 5, state_row);
			    info_panel.setSize(500, 500);
			    info_panel.setTitle("State Pool");
			    info_panel.setVisible(true);
			    info_panel.pool_list.ensureIndexIsVisible(state_row);
			    TreePath temp = new TreePath(selectedNode.getPath());
			    tree.setSelectionPath(temp.getParentPath());
			 }
		}
		else if (type.compareTo("TordaRix.IDEF3_Object") == 0)
		{
			IDEF3_Object object = (IDEF3_Object)selectedNode.getUserObject();

			if (object != null)
			{
			    int object_row =  objectNode.getIndex(selectedNode);

			    // Transmit a value of 2 for the variable choice, to
			    // signify that the user clicked on an Object.
			    Info_Panel info_panel = new Info_Panel(target, 2, object_row);
			    info_panel.setSize(500, 500);
			    info_panel.setTitle("Object Pool");
			    info_panel.setVisible(true);
                            info_panel.pool_list.ensureIndexIsVisible(object_row);
			    TreePath temp = new TreePath(selectedNode.getPath());
			    tree.setSelectionPath(temp.getParentPath());
			 }
		}
		else if (type.compareTo("TordaRix.IDEF3_Note") == 0)
		{
			IDEF3_Note note = (IDEF3_Note)selectedNode.getUserObject();

			if (note != null)
			{
			    int note_row =  noteNode.getIndex(selectedNode);

			    // Transmit a value of 3 for the variable choice, to
			    // signify that the user clicked on a Design note.
			    Info_Panel info_panel = new Info_Panel(target, 3, note_row);
			    info_panel.setSize(500, 500);
			    info_panel.setTitle("Note Pool");
			    info_panel.setVisible(true);
                            info_panel.pool_list.ensureIndexIsVisible(note_row);
			    TreePath temp = new TreePath(selectedNode.getPath());
			    tree.setSelectionPath(temp.getParentPath());
			 }
		}
		else if (type.compareTo("TordaRix.IDEF3_Source") == 0)
		{
			IDEF3_Source source = (IDEF3_Source)selectedNode.getUserObject();

			if (source != null)
			{
			    int source_row =  sourceNode.getIndex(selectedNode);

			    // Transmit a value of 4 for the variable choice, to
			    // signify that the user clicked on a Source document.
			    Info_Panel info_panel = new Info_Panel(target, 4, source_row);
			    info_panel.setSize(500, 500);
			    info_panel.setTitle("Source Pool");
			    info_panel.setVisible(true);
			    info_panel.pool_list.ensureIndexIsVisible(source_row);
			    TreePath temp = new TreePath(selectedNode.getPath());
			    tree.setSelectionPath(temp.getParentPath());
			 }
		}
		else
              if (type.compareTo("TordaRix.Scenario") == 0)
              {
                Scenario scen = (Scenario)selectedNode.getUserObject();
                if (scen != null)
                {

		   target.set_scenario_id(scen.get_hex());
		   // An OSTN id of 0 marks that no OSTN is active, so the renderer draws the scenario. The
		   // OSTN branches mirror this with the scenario id.
		   target.set_ostn_id(0);
		   target.rearrange_elements(scen.get_hex());
		   target.set_x_y_difference(0,0);
		}

		target.set_diagram_opt(1);
		target.redisplay();

              }
              else if (type.compareTo("TordaRix.DrawableUOB") == 0)
              {
		// A DrawableUOB node always sits directly under its Scenario node, as built by
		// addProcesses, so the parent cast holds.
		DefaultMutableTreeNode parentNode =  (DefaultMutableTreeNode)selectedNode.getParent();
		Scenario scen = (Scenario)parentNode.getUserObject();
                if (scen != null)
                {
		   target.set_scenario_id(scen.get_hex());
		   target.set_ostn_id(0);
		   target.rearrange_elements(scen.get_hex());
		   target.set_x_y_difference(0,0);
		}


		target.set_diagram_opt(1);
		target.redisplay();

              }
              else
              if (type.compareTo("TordaRix.DrawableSTATE") == 0)
              {
                DefaultMutableTreeNode parentNode =  (DefaultMutableTreeNode)selectedNode.getParent();
                Ostn o = (Ostn)parentNode.getUserObject();
                if (o != null)
                {

                   target.set_ostn_id(o.get_hex());
		   target.set_scenario_id(0);
                   // OSTNs are arranged by their parent hex, not their own hex. addStates uses the
                   // same key to find their states.
                   target.rearrange_elements(o.get_parent_hex());
                   target.set_x_y_difference(0,0);
		}

		target.set_diagram_opt(2);
		target.redisplay();
              }
              else if (type.compareTo("TordaRix.Ostn") == 0)
              {
                Ostn ostn = (Ostn)selectedNode.getUserObject();
                if (ostn != null)
                {
                   target.set_ostn_id(ostn.get_hex());
		   target.set_scenario_id(0);
                   target.rearrange_elements(ostn.get_parent_hex());
                   target.set_x_y_difference(0,0);
		}

		target.set_diagram_opt(2);
		target.redisplay();
	     }
        }
            }
	});

    }//end of buildTree(.)

  /*
    *    Add each item of the list as a node of the given pool
    */
    public void buildPool(DefaultMutableTreeNode pool, Vector objectList)
    {
	 for (int i = 0; i < objectList.size(); i++)
	    {
		Pool_Item pool_el = (Pool_Item)objectList.elementAt(i);
		pool.add(new DefaultMutableTreeNode(pool_el));
	    }
    }

  public void buildScenarios(DefaultMutableTreeNode scens, Vector scenList)
  {
      for (int i = 0; i < scenList.size(); i++)
      {
          Scenario s = (Scenario)scenList.elementAt(i);
          DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(s);
          scens.add(child_node);

          addProcesses(child_node, s);
      }
  }

  public void addProcesses(DefaultMutableTreeNode pfd, Scenario scen)
  {
    // The element lookup is called on every pass, so the loop bound follows the current contents
    // of the Renderer's element list.
    for (int i = 0; i < target.get_graphic_elements_all().size(); i++)
    {
        AI_Display_Component c = (AI_Display_Component)(target.get_graphic_elements_all()).elementAt(i);

        // Hex ids are compared as longs. The type is compared by reference (==), so it matches
        // only when get_type returns the same String instance as the literal.
        if (c.parent_id == scen.get_hex())
        {
	    if (c.get_type() == "uob")
	    {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(c);
		pfd.add(node);

		// add the decomposition PFDs beneath this process node
		if (c.get_decomp_hex() != 0)
		{
		   addPfd(node, c);
		}
	    }
        }
    }
  }

  public void addPfd(DefaultMutableTreeNode node, AI_Display_Component c)
  {
      // The cast assumes every "uob" element is a DrawableUOB.
      Vector decomp_hexes = ((DrawableUOB)c).get_decomps_list();

      for (int i = 0; i < decomp_hexes.size(); i++) {
        long scen_hex = ((Long)decomp_hexes.elementAt(i)).longValue();

        // Go through scenarios to find scenario with hex designated by scen_hex
        for (int k = 0; k < pfds.size(); k++) {
            Scenario s = (Scenario)pfds.elementAt(k);
            if (scen_hex == s.get_hex()) {
                DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(s);
                // This recurses through addProcesses, so a decomposition that leads back to an
                // ancestor scenario never terminates.
                addProcesses(child_node, s);
                node.add(child_node);
            }
        }
      }
  }

  /**
   * This recurses with the same list, keeping only scenarios whose parent UOB lies in parent_scen.
   * If several elements share parent_uob_hex, the last match wins.
   */
  public void buildPfds(DefaultMutableTreeNode scens, Vector scenList, Scenario parent_scen)
  {
     for (int i = 0; i < scenList.size(); i++)
      {
          Scenario s = (Scenario)scenList.elementAt(i);
          long parent_uob_hex = s.get_parent_uob_id();

          long parent_graph_component_hex = 0;

          // Find the parent drawable UOB using the graph id
          for (int m = 0; m < (target.get_graphic_elements_all()).size(); m++)
          {
        	AI_Display_Component gc = (AI_Display_Component)((target.get_graphic_elements_all())).elementAt(m);
        	if (gc.get_Hex() == parent_uob_hex)
		{
		   parent_graph_component_hex = gc.parent_id;
		}
          }

          // If scen and parent_scen are part of the same PFD,
          // continue through the method
          if (parent_graph_component_hex == parent_scen.get_hex())
          {
              // Add node for Scenario
              DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(s);
              scens.add(child_node);

              for (int k = 0; k < (target.get_graphic_elements_all()).size(); k++)
              {
        	      AI_Display_Component d = (AI_Display_Component)((target.get_graphic_elements_all())).elementAt(k);

	              if (d.parent_id == s.get_hex())
	              {
	    	          if (d.get_type() == "uob")
	    	          {
    		            child_node.add( new DefaultMutableTreeNode(d));
	    	          }
	              }
              }

              buildPfds(child_node, scenList, s);
          }
      }
  }


   public void buildOstns(DefaultMutableTreeNode ostn_pool, Vector ostnList)
   {

     for (int i = 0; i < ostnList.size(); i++)
     {
    	 Ostn o = (Ostn)ostnList.elementAt(i);

		// Only OSTNs with a parent hex of 0 become top-level nodes. Nested ones are reached
		// through addOstn from the states that decompose into them.
		if (o.get_parent_hex() == 0)
		{
		    // Add node for parent ostn
		   DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(o);
		   ostn_pool.add(child_node);

		   addStates(child_node, o);
		}
        }
  }

   public void addStates(DefaultMutableTreeNode state_pool, Ostn parent_ostn)
   {

      for (int i = 0; i < (target.get_graphic_elements_all()).size(); i++)
      {
    	  AI_Display_Component c = (AI_Display_Component)((target.get_graphic_elements_all())).elementAt(i);

          // Children are matched against the OSTN's parent hex rather than its own hex. For
          // top-level OSTNs that hex is 0.
          if (c.parent_id == parent_ostn.get_parent_hex())
          {
        	  if (c.get_type() == "state")
        	  {
        		 DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(c);
        		 state_pool.add(child_node);

        		 // add the decomposition OSTNs beneath this state node
        		if (c.get_decomp_hex() != 0)
        		{
        		  addOstn(child_node, c);
        		}


        	}
         }
     }
  }

  public void addOstn(DefaultMutableTreeNode child_node, AI_Display_Component c)
  {
        // The cast assumes every "state" element is a DrawableSTATE.
        Vector decomp_hexes = ((DrawableSTATE) c).get_decomps_list();

        for (int i = 0; i < decomp_hexes.size(); i++)
        {
    	   long ostn_hex = ((Long)decomp_hexes.elementAt(i)).longValue();

   	   // Go through all OSTNs to find OSTN with hex designated by
   	   // ostn_hex
   	   for (int k = 0; k < ostns.size(); k++)
   	   {
   		Ostn o  = (Ostn)ostns.elementAt(k);

   		if (ostn_hex == o.get_hex())
   		{
   		   DefaultMutableTreeNode ostn_node = new DefaultMutableTreeNode(o);
   		   // Recursion here has no cycle guard; a state decomposing into an enclosing OSTN loops
   		   // indefinitely.
   		   addStates(ostn_node, o);
   		   child_node.add(ostn_node);
   		}
   	   }
        }
   }




  /**
   * The parameter named ostns hides the field of the same name inside this method.
   */
  public void buildLowerOstns(DefaultMutableTreeNode ostns, Vector ostnList, Ostn parent_ostn)
  {
     for (int i = 0; i < ostnList.size(); i++)
	  {
	    	 Ostn o = (Ostn)ostnList.elementAt(i);
		 long parent_state_hex = o.get_parent_hex();

		 // Find the parent drawable STATE using the graph id
		 for (int m = 0; m < (target.get_graphic_elements_all()).size(); m++)
	         {
	    		 AI_Display_Component gc = (AI_Display_Component)((target.get_graphic_elements_all())).elementAt(m);

	    		 if (gc.get_Hex() == parent_state_hex)
	    		 {
	    		     // If o and parent_ostn are part of the same ostn,
	    		     // continue through the method
	    		     if (((DrawableSTATE)gc).parent_id == parent_ostn.get_parent_hex())
	    		     {
	    		         // Add node for Ostn
	    		         DefaultMutableTreeNode child_node = new DefaultMutableTreeNode(o);
	    		         ostns.add(child_node);

	    		         buildLowerOstns(child_node, ostnList, o);
	    		     }
	    		 }
	         }
     }
  }

  /** crawl_up() is called when the up button is pushed.
    * The user can "crawl" up the PFD/OSTN hierarchy by
    * pushing this button.
    */
  public void crawl_up()
  {
     // This requires a prior selection. selectedNode is null until the first selection event, and
     // reads as null after a clear.
     String type = selectedNode.getUserObject().getClass().getName();

  // Crawl up the tree from a scenario node
     if (type.compareTo("TordaRix.Scenario") == 0 &&
	 selectedNode.getParent().toString().compareTo("Process Flows") != 0)
     {
        TreePath tp = tree.getSelectionPath();
	tp = tp.getParentPath();
	tp = tp.getParentPath();

	 tree.setSelectionPath(tp);
     }

  // Crawl up the tree from a drawable UOB node
     else if (type.compareTo("TordaRix.DrawableUOB") == 0 &&
	 (selectedNode.getParent()).getParent().toString().compareTo("Process Flows") != 0)
     {
        TreePath tp = tree.getSelectionPath();
        tp = tp.getParentPath();
        tp = tp.getParentPath();
        tp = tp.getParentPath();

	 tree.setSelectionPath(tp);
     }

  // Crawl up the tree from a OSTN node
     else if (type.compareTo("TordaRix.Ostn") == 0 &&
	 selectedNode.getParent().toString().compareTo("OSTN's") != 0)
     {
        TreePath tp = tree.getSelectionPath();
	tp = tp.getParentPath();
	tp = tp.getParentPath();

	 tree.setSelectionPath(tp);
     }

  // Crawl up the tree from a drawable STATE node
     else if (type.compareTo("TordaRix.DrawableSTATE") == 0 &&
	 (selectedNode.getParent()).getParent().toString().compareTo("OSTN's") != 0)
     {
        TreePath tp = tree.getSelectionPath();
        tp = tp.getParentPath();
        tp = tp.getParentPath();
        tp = tp.getParentPath();

	 tree.setSelectionPath(tp);
     }

  }

  /**
   * This selects the first child of the matching child node, i.e. the decomposition scenario or
   * OSTN. getChildAt(0) throws if that node has no children. Every match is selected in turn, so
   * the last one wins.
   */
  public void crawl_down(long decomp_hex)
  {
     String type = selectedNode.getUserObject().getClass().getName();

  // Crawl down the tree from a scenario node
     if (type.compareTo("TordaRix.Scenario") == 0)
     {
        for (int i = 0; i < selectedNode.getChildCount(); i++)
	{
	   TreeNode s_node = selectedNode.getChildAt(i);

	   // The cast assumes every child of a Scenario node is a DrawableUOB, as built by
	   // addProcesses.
	   DrawableUOB uob = (DrawableUOB)((DefaultMutableTreeNode)s_node).getUserObject();
	   if (uob.get_decomp_hex() == decomp_hex)
	   {
	      TreePath tp = tree.getSelectionPath();
	      tp = tp.pathByAddingChild(s_node);

	      tp = tp.pathByAddingChild(s_node.getChildAt(0));

	      tree.setSelectionPath(tp);
	   }
        }
     }

  // Crawl down the tree from a UOB node
     else if (type.compareTo("TordaRix.DrawableUOB") == 0)
     {
        // Access parent node (which is assumed to be a PFD node)
        // and subsequently access UOB node beneath this parent
        // node
        TreeNode pfd_node = selectedNode.getParent();
	for (int i = 0; i < pfd_node.getChildCount(); i++)
	{
	   TreeNode s_node = pfd_node.getChildAt(i);

	   DrawableUOB uob = (DrawableUOB)((DefaultMutableTreeNode)s_node).getUserObject();
	   if (uob.get_decomp_hex() == decomp_hex)
	   {
	      TreePath tp = tree.getSelectionPath();
	      // Going from a UOB, the path first steps back to its scenario before descending through
	      // the sibling.
	      tp = tp.getParentPath();
	      tp = tp.pathByAddingChild(s_node);

	      tp = tp.pathByAddingChild(s_node.getChildAt(0));

	      tree.setSelectionPath(tp);
	   }
        }

     }

  // Crawl down the tree from an Ostn node
     else if (type.compareTo("TordaRix.Ostn") == 0)
     {
        for (int i = 0; i < selectedNode.getChildCount(); i++)
	{
	   TreeNode o_node = selectedNode.getChildAt(i);

	   DrawableSTATE state = (DrawableSTATE)((DefaultMutableTreeNode)o_node).getUserObject();
	   if (state.get_decomp_hex() == decomp_hex)
	   {
	      TreePath tp = tree.getSelectionPath();
	      tp = tp.pathByAddingChild(o_node);

	      tp = tp.pathByAddingChild(o_node.getChildAt(0));

	      tree.setSelectionPath(tp);
	   }
        }
     }

  //Crawl down the tree from a STATE node
     else if (type.compareTo("TordaRix.DrawableSTATE") == 0)
     {
        // Access parent node (which is assumed to be a OSTN node)
        // and subsequently access STATE node beneath this parent
        // node
        TreeNode ostn_node = selectedNode.getParent();

	for (int i = 0; i < ostn_node.getChildCount(); i++)
	{
	   TreeNode o_node = ostn_node.getChildAt(i);

	   DrawableSTATE state = (DrawableSTATE)((DefaultMutableTreeNode)o_node).getUserObject();
	   if (state.get_decomp_hex() == decomp_hex)
	   {
	      TreePath tp = tree.getSelectionPath();
	      tp = tp.getParentPath();
	      tp = tp.pathByAddingChild(o_node);

	      tp = tp.pathByAddingChild(o_node.getChildAt(0));

	      tree.setSelectionPath(tp);
	   }
        }

     }

  }

} //end class
