/*
 * Lists the workflow instances passed in as a read-only six-column table under the package and
 * workflow names, and opens a detail frame for the selected row. The constructor copies the
 * instance Vector into an array, turns each entry into a row and hands those rows to the table
 * model. Search later rebuilds that same row Vector in place, filtered by correlation id. Show
 * looks up the selected row's instance in the array by its instance ID and passes it, with the
 * template details, to ShowInstanceDialog.
 */
package com.talnevia.workbench.studio.stepper;

import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class InstanceDialog extends FriendlyDialog
{

	private JPanel panel1 = new JPanel();

	private JLabel templateLabel = new JLabel();

	private JLabel temlate = new JLabel();

	private JLabel templateDefLabel = new JLabel();

	private JLabel templateDef = new JLabel();

	private JScrollPane scrollPane;

	JViewport viewPort = new JViewport();

	private JButton jButton1 = new JButton();

	private JButton jButton2 = new JButton();

	private JButton showButton = new JButton();

	private JTable table;

	private MyTableModel model;

	private Vector instances = new Vector();

	private Vector modelData = new Vector();

	/**
	 * Snapshot of the instances in their given order. Show and Search both read it, so rows hidden
	 * by a filter come back when the filter is cleared.
	 */
	private InstanceInfo[] instanceInfo = new InstanceInfo[0];

	private String templateID;

	private String templateDefID;

	private String templateDefName;

	private String templateName;

	private InstanceInfo selectedInstance;

	private ProcessDrawing studio;

	private Hashtable tempDetails;

	private JLabel correlationLabel = new JLabel();

	/**
	 * Distinct correlation ids after an empty entry and "Show All", filled by setModelData.
	 */
	private Vector correlVector = new Vector();

	private JTextField correlText = new JTextField();

	private JButton searchBtn = new JButton();

	public InstanceDialog(ProcessDrawing std, Vector inst, Hashtable tempDetails)
	{
		super(std.getMyFrame(), "Instance Details ", false);

		// Any exception while building the dialog, such as one from a null tempDetails, is printed
		// and skips setVisible, so the dialog is not shown.
		try
		{
			model = new MyTableModel();
			studio = std;
			// With a null Vector no data vector is set, so the table starts with no rows or
			// columns.
			if (inst != null)
			{
				instances = inst;
				setModelData();
				model.setDataVector(modelData, getColumnHeader());
			}

			this.tempDetails = tempDetails;
			// Only the two names are displayed; the whole map is kept so it can be passed on to
			// each detail frame.
			templateID = (String) tempDetails.get("TemplateID");
			templateDefID = (String) tempDetails.get("TemplateDefID");
			templateName = (String) tempDetails.get("TemplateName");
			templateDefName = (String) tempDetails.get("TemplateDefName");

			table = new JTable(model);

			table.createDefaultColumnsFromModel();

			scrollPane = new JScrollPane();
			scrollPane.getViewport().add(table);

			// init reads templateName and templateDefName and places scrollPane, so it must run
			// after both are set.
			updateDialog();
			init();
			setVisible(true);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();

		}

	}

	/**
	 * Builds one six-value row per instance in getColumnHeader order, and OnShow relies on the
	 * instance ID being at index 1. For example, instances with correlation ids A, B, A give three
	 * rows and correlVector ["", "Show All", A, B].
	 */
	private void setModelData()
	{

		instanceInfo = new InstanceInfo[instances.size()];
		for (int i = 0; i < instances.size(); i++)
		{
			instanceInfo[i] = (InstanceInfo) instances.elementAt(i);
		}

		correlVector.add("");
		correlVector.add("Show All");

		for (int j = 0; j < instanceInfo.length; j++)
		{
			Vector rowData = new Vector();
			rowData.addElement(instanceInfo[j].getCorrelationId());
			rowData.addElement(instanceInfo[j].getInstanceID());
			rowData.addElement(instanceInfo[j].getStartDate());
			rowData.addElement(instanceInfo[j].getCompletedDate());
			rowData.addElement(instanceInfo[j].getState());
			rowData.addElement(instanceInfo[j].getInitiator());

			// contains compares with equals, so a repeated id is stored once.
			if (!correlVector.contains(instanceInfo[j].getCorrelationId()))
			{
				correlVector.addElement(instanceInfo[j].getCorrelationId());
			}
			modelData.add(rowData);

		}
	}

	private void init()
	{
		// Both the content pane and panel1 use null layouts, so every component needs explicit
		// bounds and nothing reflows when the dialog is resized.
		this.setBounds(100, 100, 620, 500);
		panel1.setLayout(null);
		this.getContentPane().setLayout(null);
		panel1.setBounds(new Rectangle(0, 0, 600, 500));
		templateLabel.setText("Package");
		templateLabel.setBounds(new Rectangle(7, 31, 72, 17));
		templateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		temlate.setText(templateName);
		temlate.setBounds(new Rectangle(115, 31, 300, 17));
		templateDefLabel.setText("Workflow");
		templateDefLabel.setBounds(new Rectangle(7, 59, 153, 17));
		templateDefLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		templateDef.setText(templateDefName);
		templateDef.setBounds(new Rectangle(115, 59, 300, 17));
		scrollPane.setBounds(new Rectangle(10, 98, 575, 300));
		correlationLabel.setText("Correlation Id");
		correlationLabel.setBounds(new Rectangle(260, 31, 100, 25));
		correlText.setBounds(new Rectangle(350, 31, 140, 25));
		searchBtn.setText("Search");
		searchBtn.setBounds(new Rectangle(350, 59, 88, 25));
		jButton1.setBounds(new Rectangle(187, 420, 79, 27));
		jButton1.setText("Ok");
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnOK();
			}
		});
		jButton2.setBounds(new Rectangle(330, 420, 79, 27));
		jButton2.setText("Close");
		jButton2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnCancel();
			}
		});
		showButton.setBounds(new Rectangle(500, 59, 79, 25));
		showButton.setText("Show");
		showButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnShow();
			}
		});
		searchBtn.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refreshModelData();
			}
		});
		this.getContentPane().add(panel1, null);
		panel1.add(templateLabel, null);
		panel1.add(templateDefLabel, null);
		panel1.add(temlate, null);
		panel1.add(templateDef, null);
		panel1.add(scrollPane, null);
		panel1.add(jButton1, null);
		panel1.add(jButton2, null);
		panel1.add(showButton, null);
		panel1.add(correlationLabel, null);
		panel1.add(correlText, null);
		panel1.add(searchBtn, null);
	}

	private void updateDialog()
	{

	}

	protected void updateData()
	{

	}

	/**
	 * Does nothing without a selection. Otherwise it reads the instance ID from column 1 of the
	 * selected row, scans the array for it and opens the detail frame.
	 */
	private void OnShow()
	{

		int row = table.getSelectedRow();

		if (row != -1)
		{
			String instanceId = (String) model.getValueAt(row, 1);

			for (int i = 0; i < instanceInfo.length; i++)
			{
				// The scan does not break, so with duplicate IDs the last matching instance is
				// chosen.
				if (instanceId.equals(instanceInfo[i].getInstanceID()))
				{
					selectedInstance = instanceInfo[i];

				}
			}

			// The detail frame is built on a later turn of the event queue, after this click
			// handler returns.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{

					new ShowInstanceDialog(studio, selectedInstance, tempDetails);
				}
			});
		}
	}

	/**
	 * This member function is called when the user clicks on the Ok button. Disposes the dialog.
	 */
	private void OnOK()
	{

		try
		{
			dispose();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * This member function is called when the user clicks on the Close button. Disposes the dialog.
	 *
	 */
	private void OnCancel()
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the table from the instanceInfo array, keeping only rows whose correlation id
	 * matches the trimmed search text.
	 */
	private void refreshModelData()
	{
		String SelecedCorrId = correlText.getText().trim();
		// Removing rows one at a time empties the model's row Vector before modelData is cleared
		// and refilled.
		while (model.getRowCount() > 0)
		{
			model.removeRow(0);
		}
		modelData.clear();
		// Blank or all-space text lists every instance; for example, "  " trims to "" and shows
		// them all.
		if ((SelecedCorrId == null) || (SelecedCorrId.length() == 0))
		{

			for (int j = 0; j < instanceInfo.length; j++)
			{
				Vector rowData = new Vector();
				rowData.addElement(instanceInfo[j].getCorrelationId());
				rowData.addElement(instanceInfo[j].getInstanceID());
				rowData.addElement(instanceInfo[j].getStartDate());
				rowData.addElement(instanceInfo[j].getCompletedDate());
				rowData.addElement(instanceInfo[j].getState());
				rowData.addElement(instanceInfo[j].getInitiator());

				modelData.add(rowData);
			}
		}
		else
		{
			for (int j = 0; j < instanceInfo.length; j++)
			{
				// The match is exact and case-sensitive: "A1" finds rows with id A1 but not a1 or
				// A10.
				if (instanceInfo[j].getCorrelationId().equals(SelecedCorrId))
				{
					Vector rowData = new Vector();
					rowData.addElement(instanceInfo[j].getCorrelationId());
					rowData.addElement(instanceInfo[j].getInstanceID());
					rowData.addElement(instanceInfo[j].getStartDate());
					rowData.addElement(instanceInfo[j].getCompletedDate());
					rowData.addElement(instanceInfo[j].getState());
					rowData.addElement(instanceInfo[j].getInitiator());

					modelData.add(rowData);
				}
			}
		}
		// The new rows were added directly to modelData, the Vector given to the model by
		// setDataVector, so this event is what makes the table redraw them.
		model.fireTableDataChanged();
	}

	/**
	 * Column titles; their order must match the values added per row in setModelData and
	 * refreshModelData.
	 */
	private Vector getColumnHeader()
	{

		Vector columnVector = new Vector();
		columnVector.add("Correlation Id");
		columnVector.add("Instance ID");
		columnVector.add("Start Date");
		columnVector.add("Completed Date");
		columnVector.add("State");
		columnVector.add("Initiator");
		return columnVector;
	}





	/**
	 * Table model that refuses every edit and reports each column's type from its first row.
	 */
	class MyTableModel extends DefaultTableModel
	{

		public Class getColumnClass(int c)
		{
			// The type is the class of row 0's value in that column, whatever the matching getter
			// returned for the first listed instance.
			return this.getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

	}
}
