/*
 * Shows a non-modal dialog with a property table above a list of the actions held by a process
 * node. A single click on an action builds that action's own dialog class by reflection and reads
 * its field map into key/value rows. It then replaces the dialog stored in the static
 * ProcessTemplateView.dialog with a new BPMSPropertyTable that shows those rows. The action list,
 * column headers, drawing and component pass unchanged into each replacement, so only the rows
 * differ from one click to the next.
 */
package com.talnevia.workbench.studio;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class BPMSPropertyTable extends FriendlyDialog implements MouseListener {
	JPanel mainPanel = new JPanel();
	JList list = new JList();
	JScrollPane sp;
	JTable table;
	DefaultTableModel tableModel;
	Vector buffer;
	Vector columnValues = new Vector();
	Vector rowValues = new Vector();
	ProcessDrawing draw;
	TemplateComponent comp;
	HashMap fieldHash = new HashMap();
	public BPMSPropertyTable() {
	}

	public BPMSPropertyTable(JDialog dlg, Vector rowValues, Vector columnValues,
			Vector buffer, ProcessDrawing draw, TemplateComponent comp,
			String actionName) {
		super(dlg, actionName, false);
		this.buffer = buffer;
		this.columnValues = columnValues;
		this.rowValues = rowValues;
		this.draw = draw;
		this.comp = comp;
		getContentPane().add(mainPanel);
		setBounds(768, 138, 250, 535);
		sp = new JScrollPane(list);
		list.addMouseListener(this);
		mainPanel.setLayout(new BorderLayout());
		// Column 0 holds the field names taken from the map keys, so only the value cells can be
		// edited.
		tableModel = new DefaultTableModel(rowValues, columnValues) {
			public boolean isCellEditable(int row, int col) {
				if (col == 0)
					return false;
				else
					return true;
			}
		};
		table = new JTable(tableModel);
		table.enable(false);
		mainPanel.add(table, BorderLayout.NORTH);
		mainPanel.add(list, BorderLayout.SOUTH);
		addActionToList(buffer);
		setVisible(true);

	}

	// Add the list of Actions present in the node to JList
	public void addActionToList(Vector buffer) {
		list.setListData(buffer);
	}

	public void mouseClicked(MouseEvent e) {
		// Swing also sends a click count of 1 before the count of 2 in a double click, so a double
		// click runs this too.
		if (e.getClickCount() == 1) {
			try {
				ActionInf selectedAction = (ActionInf) list.getSelectedValue();
				if (selectedAction == null)
					return;
				String actionName = selectedAction.toString();
				String actionClass = selectedAction.getClassName();

				// The dialog class name comes from the action's class name by convention: if
				// getClassName returns "Foo", this loads
				// com.talnevia.workbench.studio.actions.FooDialog.
				Class dialogClass = Class
						.forName("com.talnevia.workbench.studio.actions."
								+ actionClass + "Dialog");
				// getConstructor needs a public constructor whose parameter types match exactly
				// (Dialog, String, the action class, ProcessDrawing, String, String); if there is
				// none, NoSuchMethodException is caught below.
				Class argument[] = new Class[6];
				argument[0] = Class.forName("java.awt.Dialog");
				argument[1] = Class.forName("java.lang.String");
				argument[2] = Class
						.forName("com.talnevia.workbench.studio.actions."
								+ actionClass);
				argument[3] = Class
						.forName("com.talnevia.workbench.studio.process.ProcessDrawing");
				argument[4] = Class.forName("java.lang.String");

				argument[5] = Class.forName("java.lang.String");
				Constructor constructor = dialogClass.getConstructor(argument);
				Object args[] = new Object[6];
				args[0] = new JDialog();
				args[1] = actionName;
				args[2] = selectedAction;
				args[3] = draw;
				// comp must implement NodeInf; if it does not, the ClassCastException is not among
				// the caught exceptions and leaves this handler.
				args[4] = ((NodeInf) comp).getTempDefID();
				args[5] = " ";
				FriendlyDialog obj = (FriendlyDialog) constructor
						.newInstance(args);
				// HashMap iteration order is unspecified, so the order of the table rows is not
				// guaranteed to follow the fields of the action dialog.
				Set set = obj.getFieldhash().entrySet();
				// Get an iterator
				Iterator i = set.iterator();
				Vector rows = new Vector();
				while (i.hasNext()) {
					Map.Entry me = (Map.Entry) i.next();
					Vector row = new Vector();
					row.addElement(me.getKey());
					row.addElement(me.getValue());
					rows.add(row);
				}
				// The old dialog is disposed only after every reflective step has succeeded, so
				// any earlier failure leaves the current table on screen.
				ProcessTemplateView.dialog.dispose();
				ProcessTemplateView.dialog = new BPMSPropertyTable(
						new JDialog(), rows, columnValues, buffer, draw, comp,
						actionName);
				// The action dialog is used only to read its field map, and is released once the
				// rows are built.
				obj.dispose();
			} catch (ClassNotFoundException e1) {
				JOptionPane.showMessageDialog(null,
						ResourcePropertyManager.get("ClassNotFoundException"));
			} catch (InstantiationException e1) {
				JOptionPane.showMessageDialog(null,
						ResourcePropertyManager.get("InstantiationException"));
			} catch (IllegalAccessException e1) {
				JOptionPane.showMessageDialog(null,
						ResourcePropertyManager.get("IllegalAccessException"));
			} catch (InvocationTargetException e1) {
				JOptionPane.showMessageDialog(null,
						ResourcePropertyManager.get("InvocationTargetException"));
			} catch (NoSuchMethodException e1) {
				JOptionPane.showMessageDialog(null,
						ResourcePropertyManager.get("NoSuchMethodException"));
			}
		}
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public HashMap getFieldHash() {
		return fieldHash;
	}

	public void setFieldHash(HashMap fieldHash) {
		this.fieldHash = fieldHash;
	}

}
