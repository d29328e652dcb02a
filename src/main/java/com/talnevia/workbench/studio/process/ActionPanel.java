/*
 * Swing panel for building an ordered list of actions. A tree on the right offers action names
 * read from a resource property, and a list on the left holds action objects the user has chosen.
 * Each constructor picks the tree source ("data", "appdata" or "bfbdata") through its init
 * variant. That variant fills treeModel and the paired name and class arrays before it builds the
 * widgets. Adding an action maps a leaf's text to a class name at the same index and creates it by
 * reflection into selectListModel. Double-clicking a list entry opens a matching dialog class, and
 * right-clicking shows a breakpoint menu.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Implements ActionListener so that the panel itself handles the two breakpoint popup items.
 */
public class ActionPanel extends JPanel implements ActionListener {
	/**
	 * ImageIcon resolves these relative paths against the process working directory, not the
	 * classpath.
	 */
	private Icon addIcon = new ImageIcon("./images/backward_nav.gif");
	private Icon removeIcon = new ImageIcon("./images/forward_nav.gif");
	private Icon upIcon = new ImageIcon("./images/prev_nav.gif");
	private Icon downIcon = new ImageIcon("./images/next_nav.gif");

	private JScrollPane chooseScrollPane;
	private JScrollPane selectedScrollPane;
	private JTree chooseTree;
	private JList selectList;
	private ActionPanelTreeModel treeModel;
	/**
	 * Built from selectedList in each init variant; getSelectedActions reads the chosen actions
	 * back through it.
	 */
	public CustomListModel selectListModel;
	private JButton selectButton;
	private JButton removeButton;
	private JButton upButton;
	private JButton downButton;
	private GridBagLayout gridBagLayout;
	/**
	 * Never null once a constructor has run: it is either the caller's vector or a new empty one.
	 */
	private Vector selectedList;
	/**
	 * Parallel to actionArray: the display name at index i in actionArray pairs with the simple
	 * class name at index i here, resolved in the actions package.
	 */
	private String[] actionClassArray;
	private String[] actionArray;
	private JDialog dialog;
	private ProcessDrawing studio;
	/**
	 * Passed unchanged as the fifth constructor argument of every action dialog opened from the
	 * list.
	 */
	private String tempDefID;
	private JPopupMenu popupMenu;
	/**
	 * Index 0 adds a breakpoint and index 1 removes one; actionPerformed tells them apart by
	 * comparing the event source with these entries.
	 */
	private JMenuItem[] menuItem;

	/**
	 * Default variant: the tree comes from the "data" property through init, and a null
	 * argSelectedList leaves an empty vector.
	 */
	public ActionPanel(Vector argSelectedList, JDialog dlg, ProcessDrawing std, String defID) {
		tempDefID = defID;
		dialog = dlg;
		studio = std;
		selectedList = new Vector();
		if (null != argSelectedList) {
			selectedList = argSelectedList;
		}
		init();
		setVisible(true);
		createPopup();
	}
	
	/**
	 * The extra String only selects this overload and its value is not read; the tree comes from
	 * the "appdata" property.
	 */
	public ActionPanel(Vector argSelectedList, JDialog dlg, ProcessDrawing std, String defID , String s ) {
		tempDefID = defID;
		dialog = dlg;
		studio = std;
		selectedList = new Vector();
		if (null != argSelectedList) {
			selectedList = argSelectedList;
		}
		appInit();
		setVisible(true);
		createPopup();
	}
	
	/**
	 * Neither extra String is read; they only select this overload, which loads the tree from the
	 * "bfbdata" property.
	 */
	public ActionPanel(Vector argSelectedList, JDialog dlg, ProcessDrawing std, String defID , String s , String bfb) {
		tempDefID = defID;
		dialog = dlg;
		studio = std;
		selectedList = new Vector();
		if (null != argSelectedList) {
			selectedList = argSelectedList;
		}
		bfbInit();
		setVisible(true);
		createPopup();
	}

	/**
	 * Same layout and wiring as init; only the property that fills the tree differs.
	 */
	private void bfbInit() {
		gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		selectListModel = new CustomListModel(selectedList);
		setbfbActions();
		new CustomListDataListener(selectList);

		// The tree can only be built after setbfbActions has assigned treeModel; before that call
		// the field is null.
		chooseTree = new JTree(treeModel);
		selectList = new JList(selectListModel);
		selectedScrollPane = new JScrollPane(selectList);

		selectedScrollPane.setPreferredSize(new Dimension(200, 150));

		chooseScrollPane = new JScrollPane(chooseTree);
		chooseScrollPane.setPreferredSize(new Dimension(200, 150));

		selectButton = new JButton(addIcon);
		removeButton = new JButton(removeIcon);
		upButton = new JButton(upIcon);
		downButton = new JButton(downIcon);

		JPanel buttonGridPanel = new JPanel();
		buttonGridPanel.setLayout(new GridLayout(0, 1, 0, 0));

		// Row 2 has three cells: the chosen list at gridx 0, the button column at 1 and the tree
		// at 2. The weights of 1.0 let the two scroll panes share extra space while the buttons
		// keep their preferred size.
		add(selectedScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		// buttonGridPanel uses GridLayout, which ignores these GridBagConstraints, so the buttons
		// stack top to bottom in the order they are added: add, remove, up, down.
		buttonGridPanel.add(selectButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(upButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(downButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		add(buttonGridPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		add(chooseScrollPane, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		// A double-click on a selected leaf adds the node under the pointer. Any exception in the
		// handler is swallowed, including the one raised when no path is selected and
		// getSelectionPaths returns null.
		chooseTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				try{
				TreePath[] tPaths = chooseTree.getSelectionPaths();
				
				for (int j = 0; j < tPaths.length; j++) {
					Object child = tPaths[j].getLastPathComponent();
					if (treeModel.isLeaf(child) && me.getClickCount() == 2) {
						mouseListSelection(me);
					}
					
				}
				}	
				catch (Exception e)
				{
					//Do Nothing
				}
				
			}
		});
		
			selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addAction();
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeAction();
			}
		});

		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				upAction();
			}
		});

		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				downAction();
			}
		});

		// Handles double-click editing and the right-click breakpoint menu for entries in the
		// chosen list.
		selectList.addMouseListener(new MyListSelectionListener());

		// Every selection change scrolls the new path into view, including the change fired when
		// addAction clears the selection.
		chooseTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				searchAction();
			}
		});
	}
	
	
	/**
	 * Same layout and wiring as bfbInit, but the tree is filled from the "appdata" property.
	 */
	private void appInit() {
		gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		selectListModel = new CustomListModel(selectedList);
		setappActions();
		new CustomListDataListener(selectList);

		chooseTree = new JTree(treeModel);
		selectList = new JList(selectListModel);
		selectedScrollPane = new JScrollPane(selectList);

		selectedScrollPane.setPreferredSize(new Dimension(200, 150));

		chooseScrollPane = new JScrollPane(chooseTree);
		chooseScrollPane.setPreferredSize(new Dimension(200, 150));

		selectButton = new JButton(addIcon);
		removeButton = new JButton(removeIcon);
		upButton = new JButton(upIcon);
		downButton = new JButton(downIcon);

		JPanel buttonGridPanel = new JPanel();
		buttonGridPanel.setLayout(new GridLayout(0, 1, 0, 0));

		add(selectedScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		buttonGridPanel.add(selectButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(upButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(downButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		add(buttonGridPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		add(chooseScrollPane, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		chooseTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				try{
				TreePath[] tPaths = chooseTree.getSelectionPaths();
				
				for (int j = 0; j < tPaths.length; j++) {
					Object child = tPaths[j].getLastPathComponent();
					if (treeModel.isLeaf(child) && me.getClickCount() == 2) {
						mouseListSelection(me);
					}
					
				}
				}	
				catch (Exception e)
				{
					//Do Nothing
				}
				
			}
		});
		
			selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addAction();
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeAction();
			}
		});

		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				upAction();
			}
		});

		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				downAction();
			}
		});

		selectList.addMouseListener(new MyListSelectionListener());

		chooseTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				searchAction();
			}
		});
	}
	
	/**
	 * Only the tree source differs between the variants: names and class names always come from
	 * the shared processBuilder properties, so leaves map to classes the same way everywhere. For
	 * example, names "A,B" and classes "AClass,BClass" map leaf "B" to index 1 and then to
	 * "BClass".
	 */
	private void setappActions(){
		
		String action = ResourcePropertyManager.get("appdata"); 
		treeModel = new ActionPanelTreeModel(action);
		String actions = ResourcePropertyManager.get("processBuilderActions");
		String actionClassName = ResourcePropertyManager.get("processBuilderActionClassName");

			// StringTokenizer skips empty tokens, so ",," produces no blank entry. The two lists
			// must still line up entry for entry.
			StringTokenizer tokenizer = new StringTokenizer(actions, ",");
			actionArray = EBPACUtility.getStrings(tokenizer);

			StringTokenizer tokenizer2 = new StringTokenizer(actionClassName, ",");
			actionClassArray = EBPACUtility.getStrings(tokenizer2);
	}
	
	/**
	 * Same as setappActions except that the tree is read from the "bfbdata" property.
	 */
	private void setbfbActions(){
		
		String action = ResourcePropertyManager.get("bfbdata"); 
		treeModel = new ActionPanelTreeModel(action);
		
		
		String actions = ResourcePropertyManager.get("processBuilderActions");
		String actionClassName = ResourcePropertyManager.get("processBuilderActionClassName");

			StringTokenizer tokenizer = new StringTokenizer(actions, ",");
			actionArray = EBPACUtility.getStrings(tokenizer);

			StringTokenizer tokenizer2 = new StringTokenizer(actionClassName, ",");
			actionClassArray = EBPACUtility.getStrings(tokenizer2);
	}

	/**
	 * Both items are routed to this panel's actionPerformed. Their enabled state is set again each
	 * time the list's right-click handler shows the menu.
	 */
	private void createPopup() {
		menuItem = new JMenuItem[2];

		menuItem[0] = new JMenuItem("Add Breakpoint");
		menuItem[0].addActionListener(this);
		menuItem[1] = new JMenuItem("Remove Breakpoint");
		menuItem[1].addActionListener(this);

		popupMenu = new JPopupMenu();

		popupMenu.add(menuItem[0]);
		popupMenu.add(menuItem[1]);

	}

	/**
	 * Unlike the other two variants, its tree mouse handler checks for a null selection instead of
	 * relying on a caught exception.
	 */
	private void init() {
		gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		selectListModel = new CustomListModel(selectedList);
		setActions();
		new CustomListDataListener(selectList);

		chooseTree = new JTree(treeModel);
		selectList = new JList(selectListModel);
		selectedScrollPane = new JScrollPane(selectList);

		selectedScrollPane.setPreferredSize(new Dimension(200, 150));

		chooseScrollPane = new JScrollPane(chooseTree);
		chooseScrollPane.setPreferredSize(new Dimension(200, 150));

		selectButton = new JButton(addIcon);
		removeButton = new JButton(removeIcon);
		upButton = new JButton(upIcon);
		downButton = new JButton(downIcon);

		JPanel buttonGridPanel = new JPanel();
		buttonGridPanel.setLayout(new GridLayout(0, 1, 0, 0));

		add(selectedScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		buttonGridPanel.add(selectButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(upButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonGridPanel.add(downButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		add(buttonGridPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		add(chooseScrollPane, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		chooseTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {

				TreePath[] tPaths = chooseTree.getSelectionPaths();
				if(tPaths !=null){
					for (int j = 0; j < tPaths.length; j++) {
						Object child = tPaths[j].getLastPathComponent();
						if (treeModel.isLeaf(child) && me.getClickCount() == 2) {
							mouseListSelection(me);
						}
						
					}
				}
			}
		});
		
			selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addAction();
				
			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeAction();
				
			}
		});

		upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				upAction();
				
			}
		});

		downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				downAction();
			
			}
		});

		selectList.addMouseListener(new MyListSelectionListener());

		chooseTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				searchAction();
			}
		});
	}

	/**
	 * After the selection is cleared the path is null, and JTree's scrollPathToVisible does
	 * nothing for a null path.
	 */
	private void searchAction() {
		TreePath tPath = chooseTree.getSelectionPath();

		chooseTree.scrollPathToVisible(tPath);
	}

	/**
	 * Grows columnWidths to at least c + 1 entries, keeping the existing values, then sets entry
	 * c. For example, {50} with c = 2 and w = 80 becomes {50, 0, 80}; zero entries set no minimum.
	 */
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
		int[] ws = gbl.columnWidths;

		if (ws == null) {

			ws = new int[c + 1];
		} else if (ws.length < c + 1) {
			ws = new int[c + 1];
			System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
		}
		ws[c] = w;
		gbl.columnWidths = ws;
	}

	/**
	 * Adds one action for each selected leaf; non-leaves and names not found in actionArray are
	 * skipped. A failure to create one class is printed and does not stop the rest.
	 */
	private void addAction() {
		
		TreePath[] tPaths = chooseTree.getSelectionPaths();
		if (tPaths == null) {
			return;
		}
		for (int j = 0; j < tPaths.length; j++) {
			Object child = tPaths[j].getLastPathComponent();
			int index = -1;
			if (treeModel.isLeaf(child)) {
				// The scan does not break, so a display name listed twice maps to its later index.
				for (int i = 0; i < actionArray.length; i++) {
					if (actionArray[i].equals(child.toString())) {
						index = i;
					}
				}
			}
			if (index != -1) {
				// Relies on actionClassArray being at least as long as actionArray, because the
				// two share this index.
				String actionName = actionClassArray[index];
				try {
					// Class.newInstance needs an accessible no-arg constructor. A missing class, a
					// failed construction or a class that is not an ActionInf all end in the catch
					// below.
					ActionInf action = (ActionInf) Class.forName("com.talnevia.workbench.studio.actions." + actionName).newInstance();
					
					selectListModel.addValue(action);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Clearing the selection fires the tree selection listener, which then calls searchAction
		// with no path.
		chooseTree.clearSelection();
	}

	/**
	 * Uses the node under the pointer rather than the tree selection, and returns early when the
	 * click is not on a row.
	 */
	private void mouseListSelection(MouseEvent e) {
		chooseTree.getRowForLocation(e.getX(), e.getY());
		TreePath tPaths = chooseTree.getPathForLocation(e.getX(), e.getY());
		if (tPaths == null) {
			return;
		}
		Object child = tPaths.getLastPathComponent();
		int index = -1;
		// Same name lookup as addAction; a non-leaf or unknown name leaves index at -1, and
		// nothing is added.
		if (treeModel.isLeaf(child)) {
			for (int i = 0; i < actionArray.length; i++) {
				if (actionArray[i].equals(child.toString())) {
					index = i;
				}
			}
		}
		if (index != -1) {
			String actionName = actionClassArray[index];
			try {
				ActionInf action = (ActionInf) Class.forName("com.talnevia.workbench.studio.actions." + actionName).newInstance();

				selectListModel.addValue(action);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		chooseTree.clearSelection();
	}

	/**
	 * Returns whatever the list model holds, in the order the user arranged it.
	 */
	public Vector getSelectedActions() {
		return selectListModel.getData();
	}

	/**
	 * getSelectedValue gives only the first selected entry, so one entry is removed for each
	 * click.
	 */
	private void removeAction() {
		Object obj = selectList.getSelectedValue();
		selectListModel.remove(obj);
	}

	/**
	 * The selection is moved to index - 1 after the model swap so that it follows the moved entry.
	 * For example, with index 3 selected, up(3) runs and index 2 becomes selected.
	 */
	private void upAction() {
		int index = selectList.getSelectedIndex();
		selectListModel.up(index);
		selectList.setSelectedIndex(index - 1);
	}

	/**
	 * Mirrors upAction: for example, index 3 becomes index 4 once down(3) has run.
	 */
	private void downAction() {
		int index = selectList.getSelectedIndex();
		selectListModel.down(index);
		selectList.setSelectedIndex(index + 1);
	}

	/**
	 * Default variant: the tree is read from the "data" property, and the name and class lists are
	 * read as in setappActions.
	 */
	private void setActions() {
		String action = ResourcePropertyManager.get("data"); 
		treeModel = new ActionPanelTreeModel(action);
		String actions = ResourcePropertyManager.get("processBuilderActions");
		String actionClassName = ResourcePropertyManager.get("processBuilderActionClassName");

			StringTokenizer tokenizer = new StringTokenizer(actions, ",");
			actionArray = EBPACUtility.getStrings(tokenizer);

			StringTokenizer tokenizer2 = new StringTokenizer(actionClassName, ",");
			actionClassArray = EBPACUtility.getStrings(tokenizer2);
	}

	/**
	 * Acts on the list's current selection, which the right-click handler sets just before it
	 * shows the menu.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		ActionInf action = (ActionInf) selectList.getSelectedValue();
		if (source.equals(menuItem[0])) {
			action.addBreakpoint();
		} else if (source.equals(menuItem[1])) {
			action.removeBreakpoint();
		}
	}

	/**
	 * Handles both list gestures. The double-click check runs first, so a right-button
	 * double-click opens the dialog rather than the menu.
	 */
	class MyListSelectionListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			ActionInf selectedAction = (ActionInf) selectList.getSelectedValue();

			// The dialog class is the action's class name plus "Dialog" in the actions package.
			// For example, getClassName "X" loads "XDialog", whose public constructor takes
			// (Dialog, String, X, ProcessDrawing, String). The created instance is not kept here.
			if (e.getClickCount() == 2) {
				try {
					String actionName = selectedAction.toString();
					String actionClass = selectedAction.getClassName();
					Class dialogClass = Class.forName("com.talnevia.workbench.studio.actions." + actionClass + "Dialog");
					Class[] argument = new Class[5];
					argument[0] = Class.forName("java.awt.Dialog");
					argument[1] = Class.forName("java.lang.String");
					// The third parameter type is the action's own class, so getConstructor finds
					// the dialog only if it declares exactly that type, not a supertype.
					argument[2] = Class.forName("com.talnevia.workbench.studio.actions." + actionClass);
					argument[3] = Class.forName("com.talnevia.workbench.studio.process.ProcessDrawing");
					argument[4] = Class.forName("java.lang.String");

					Constructor constructor = dialogClass.getConstructor(argument);

					Object[] argValues = new Object[5];
					argValues[0] = dialog;
					argValues[1] = actionName;
					argValues[2] = selectedAction;
					argValues[3] = studio;
					argValues[4] = tempDefID;
					constructor.newInstance(argValues);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
				// JList returns the nearest cell for points below the last entry, and -1 only when
				// the list is empty.
				int selectedIndex = selectList.locationToIndex(e.getPoint());
				if (selectedIndex != -1) {
					selectList.setSelectedIndex(selectedIndex);

					ActionInf action = (ActionInf) selectList.getSelectedValue();

					// Only the item that fits the entry's current breakpoint flag is enabled, so
					// actionPerformed never adds a breakpoint twice through the menu.
					if (action.getBreakpoint()) {
						menuItem[0].setEnabled(false);
						menuItem[1].setEnabled(true);
					} else {
						menuItem[0].setEnabled(true);
						menuItem[1].setEnabled(false);
					}

					// Makes the popup use a heavyweight window instead of painting inside the
					// panel.
					popupMenu.setLightWeightPopupEnabled(false);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}
}
