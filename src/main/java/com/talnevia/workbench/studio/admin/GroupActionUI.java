/*
 * Lets the user edit named groups of actions and write them back as properties. The constructor
 * fills three lists in order. Groups and the full action list come from the "data" and "actions"
 * (or "processBuilderActions") properties, and picking a group shows its actions in the middle
 * list. Actions move between the middle and right lists by drag and drop, and this class serves as
 * gesture, source and target listener for both lists. Ok writes groups and actions back before
 * closing, and Cancel closes without writing.
 */
package com.talnevia.workbench.studio.admin;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GroupActionUI extends FriendlyDialog implements
		DragGestureListener, DragSourceListener, DropTargetListener {
	private JPanel mainPanel, buttonPanel;
	private JList groupList, selectedActionList, actionList;
	private CustomListModel groupListModel, selectedActionListModel,
			actionListModel;
	private JButton addButton, removeButton, okButton, cancelButton;
	/**
	 * groups and selectedActions are parallel arrays: selectedActions[i] holds the Vector of
	 * action names for groups[i], and addGroup grows both by one together.
	 */
	private String[] groups, actions;
	private Object[] selectedActions;
	private DragSource dragSourceSelectedActions, dragSourceActions;
	/**
	 * sel is the item being dragged. It is kept from dragGestureRecognized so that dragDropEnd can
	 * remove it from its source list. dragSelection is sel plus a tag naming that list, e.g.
	 * "Save~action".
	 */
	private String sel, dragSelection;
	/**
	 * Index of the selected group, or -1 when none is selected; drop refuses every drop while it
	 * is -1.
	 */
	private int index = -1;

	public GroupActionUI(JFrame parent) {
		super(parent, "Group Actions", true);
		setLocation(150, 200);
		// init must run first so updateDialog has list models to fill, and pack comes after so the
		// dialog is sized to the loaded lists.
		init();
		updateDialog();
		pack();
		setVisible(true);
	}

	private void init() {
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		groupListModel = new CustomListModel();
		selectedActionListModel = new CustomListModel();
		actionListModel = new CustomListModel();
		groupList = new JList(groupListModel);
		groupList.addListSelectionListener(new GroupListSelectionListener());
		selectedActionList = new JList(selectedActionListModel);
		actionList = new JList(actionListModel);

		new CustomListDataListener(groupList);
		new CustomListDataListener(selectedActionList);
		new CustomListDataListener(actionList);

		addButton = new JButton("Add");
		removeButton = new JButton("Remove");
		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");

		mainPanel.setLayout(new GridLayout(1, 3));
		mainPanel.add(new JScrollPane(groupList));
		mainPanel.add(new JScrollPane(selectedActionList));
		mainPanel.add(new JScrollPane(actionList));

		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addGroup();
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeGroup();
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});

		// getDefaultDragSource returns the one shared default DragSource, so both fields point to
		// the same object; each call registers a separate gesture recognizer for one list.
		dragSourceSelectedActions = DragSource.getDefaultDragSource();
		dragSourceSelectedActions.createDefaultDragGestureRecognizer(
				selectedActionList, DnDConstants.ACTION_COPY_OR_MOVE, this);
		dragSourceActions = DragSource.getDefaultDragSource();
		dragSourceActions.createDefaultDragGestureRecognizer(actionList,
				DnDConstants.ACTION_COPY_OR_MOVE, this);
		// Both lists are drop targets with this dialog as listener, so drop handles either list
		// and relies on the tag in the dragged text to choose the destination.
		new DropTarget(selectedActionList, DnDConstants.ACTION_COPY_OR_MOVE,
				this);
		new DropTarget(actionList, DnDConstants.ACTION_COPY_OR_MOVE, this);

	}

	private void addGroup() {
		CreateActionGroupUI createGroup = new CreateActionGroupUI(
				(JFrame) getOwner());
		// A group is added only when CreateActionGroupUI yields a non-null name; groups is already
		// non-null here because updateDialog ran in the constructor.
		if (null != createGroup.getGroupName()) {
			String[] tempName = groups;
			Object[] tempSelectedAction = selectedActions;
			// Grow both parallel arrays by one. For example, 2 groups become 3, and the new slot
			// at index 2 gets the name and an empty action Vector.
			groups = new String[tempName.length + 1];
			selectedActions = new Object[tempSelectedAction.length + 1];
			System.arraycopy(tempName, 0, groups, 0, tempName.length);
			System.arraycopy(tempSelectedAction, 0, selectedActions, 0,
					tempSelectedAction.length);
			groups[tempName.length] = createGroup.getGroupName();
			selectedActions[tempName.length] = new Vector();
			groupListModel.addValue(groups[tempName.length]);
		}
	}

	private void removeGroup() {

	}

	private void updateDialog() {
		// The full action list comes from the comma-separated "actions" property, or from
		// "processBuilderActions" when "actions" yields no entries.
		actions = EBPACUtility.getStrings(new StringTokenizer(ResourcePropertyManager.get("actions"),
				","));
		if (actions.length == 0) {
			actions = EBPACUtility.getStrings(new StringTokenizer(
					ResourcePropertyManager.get("processBuilderActions"), ","));
		}
		String dataList = ResourcePropertyManager.get("data");
		String[] dataEntries = EBPACUtility.getStrings(new StringTokenizer(
				dataList, ","));
		// Each "data" entry is a group name and its actions joined by '*', with the actions
		// separated by '~'. For example, "g1*a~b,g2*c" gives groups {g1, g2} with action vectors
		// [a, b] and [c].
		int count = dataEntries.length;
		groups = new String[count];
		selectedActions = new Object[count];
		for (int i = 0; i < count; i++) {
			String[] groupParts = EBPACUtility.getStrings(new StringTokenizer(
					dataEntries[i], "*"));
			groups[i] = groupParts[0];
			Vector groupActions = EBPACUtility
					.getStringsVector(new StringTokenizer(groupParts[1], "~"));
			selectedActions[i] = groupActions;
		}
		groupListModel.setData(groups);
		actionListModel.setData(actions);
	}

	private void updateData() {
		// Builds the "data" value in the same comma-separated name*actions form that updateDialog
		// reads, with no comma after the last group.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < groups.length; i++) {
			buffer.append(groups[i]);
			buffer.append('*');
			buffer.append(EBPACUtility
					.getStrings((Vector) selectedActions[i]));
			if (i != groups.length - 1) {
				buffer.append(',');
			}
		}
		ResourcePropertyManager.set("data", buffer.toString());
		ResourcePropertyManager.set("actions", EBPACUtility.getStrings(
				actions, ","));
	}

	private void onOK() {
		updateData();
		dispose();
	}

	private void onCancel() {
		dispose();
	}

	class GroupListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent evt) {

			// Acts only on the final selection event, so the middle list reloads once per change;
			// with no selection the middle list keeps its previous content.
			if (!evt.getValueIsAdjusting()) {
				index = groupList.getSelectedIndex();
				if (index != -1) {
					selectedActionListModel
							.setData((Vector) selectedActions[index]);
				}
			}
		}
	}

	public void dragGestureRecognized(DragGestureEvent e) {
		// Tags the text with its source list so drop knows where the item goes; e.g. "Save"
		// dragged from actionList becomes "Save~action".
		if (e.getComponent().equals(selectedActionList)) {
			sel = (String) selectedActionList.getSelectedValue();
			dragSelection = sel + "~selectedAction";
		} else if (e.getComponent().equals(actionList)) {
			sel = (String) actionList.getSelectedValue();
			dragSelection = sel + "~action";
		}
		// A drag starts only when the source list has a selected value.
		if (null != sel) {
			e.startDrag(DragSource.DefaultCopyDrop, // cursor
					new StringSelection(dragSelection), this);
		}
	}

	public void dragDropEnd(DragSourceDropEvent e) {
		// keep the dragged item in its source list when the drop was rejected
		if (!e.getDropSuccess()) {
			return;
		}
		// After a successful drop the item is removed from the list it came from, so together with
		// the add in drop the item moves rather than being copied.
		Component component = ((DragSourceContext) e.getSource())
				.getComponent();

		if (component.equals(selectedActionList)) {
			selectedActionListModel.remove(sel);
		} else if (component.equals(actionList)) {
			actionListModel.remove(sel);
		}
	}

	public void dragEnter(DragSourceDragEvent e) {
	}

	public void dragExit(DragSourceEvent e) {
	}

	public void dragOver(DragSourceDragEvent e) {
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}

	/**
	 * While no group is selected the drop is refused and an error is shown; a refused drop makes
	 * dragDropEnd return without removing anything.
	 */
	public void drop(DropTargetDropEvent e) {
		if(index==-1)
		{
			e.rejectDrop();
			JOptionPane.showMessageDialog(this,"Select a Group.","Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		DataFlavor stringFlavor = DataFlavor.stringFlavor;
		Transferable transferable = e.getTransferable();
		if (e.isDataFlavorSupported(stringFlavor)) {
			String text = null;
			try {
				text = (String) transferable.getTransferData(stringFlavor);
			} catch (UnsupportedFlavorException ex) {
				bpmsLogger.logException(ex);
			} catch (IOException ex) {
				bpmsLogger.logException(ex);
			}
			e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			String[] parts = EBPACUtility
					.getStrings(new StringTokenizer(text, "~"));
			// The destination depends on the tag, not on which list received the drop: "x~action"
			// goes to the middle list and "x~selectedAction" goes to the right list.
			if ("selectedAction".equals(parts[1])) {
				actionListModel.addValue(parts[0]);
			} else if ("action".equals(parts[1])) {
				selectedActionListModel.addValue(parts[0]);
			}
			// Marks the drop successful, which lets dragDropEnd remove the item from its source
			// list.
			e.dropComplete(true);
		} else {
			// Anything not offered as a string is refused.
			e.rejectDrop();
		}
	}

	public void dragEnter(DropTargetDragEvent e) {
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void dragOver(DropTargetDragEvent e) {
	}

	public void dropActionChanged(DropTargetDragEvent e) {
	}

}
