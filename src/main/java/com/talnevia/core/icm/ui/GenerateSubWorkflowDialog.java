/*
 * Opens the message file once, finds the dataset of the given main workflow, and loads its branch
 * rows into an editable table in a modal dialog. The parsed document and the found dataset are
 * kept in fields, so Save changes that same in-memory copy and writes the whole document back over
 * the file. If no dataset matches, the constructor returns before any window is built.
 */
package com.talnevia.core.icm.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Branch to subworkflow mappings of one main workflow: each row maps a message number (Value) to
 * the sub workflow (SWFName) the main workflow branches to. The rows are the switchcase entries of
 * the last switchs element in the workflow's dataset of the message file, which
 * MainWorkFlowGenerator reads when it generates the main workflow; Save writes them back.
 */
class GenerateSubWorkflowDialog extends JDialog
{
	private String messagepath;
	private boolean isFileExists;
	private Element dataset;
	private Document document;
	/**
	 * The column names also serve as the element names that save writes, so renaming a column
	 * changes the XML.
	 */
	private DefaultTableModel model = new DefaultTableModel(new String[] {"Value", "SWFName"}, 0);
	private JTable table = new JTable(model);

	public GenerateSubWorkflowDialog(String messagepath, boolean isFileExists, String workflowname)
	{
		this.messagepath = messagepath;
		this.isFileExists = isFileExists;
		try
		{
			// A parse failure is only printed, and dataset stays null, which leads to the error
			// message below.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(messagepath);
			// the dataset whose first element holds the workflow name, as the generator finds it
			NodeList datasets = document.getElementsByTagName("dataset");
			// The search stops at the first match. Only the first MainWorkFlowName inside each
			// dataset is compared, after trimming, and a null workflowname matches nothing.
			for (int i = 0; i < datasets.getLength() && dataset == null; i++)
			{
				Element ds = (Element) datasets.item(i);
				NodeList names = ds.getElementsByTagName("MainWorkFlowName");
				if (names.getLength() > 0 && names.item(0).getTextContent().trim().equals(workflowname))
					dataset = ds;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (dataset == null)
		{
			JOptionPane.showMessageDialog(null, "Select a saved main workflow row first", "Error Message", JOptionPane.ERROR_MESSAGE);
			return;
		}
		NodeList switchs = dataset.getElementsByTagName("switchs");
		if (switchs.getLength() > 0)
		{
			// Only the last switchs element is read. Its switchcase descendants at any depth
			// become rows, in document order.
			NodeList cases = ((Element) switchs.item(switchs.getLength() - 1)).getElementsByTagName("switchcase");
			for (int i = 0; i < cases.getLength(); i++)
			{
				Element c = (Element) cases.item(i);
				// A missing Value or SWFName child shows as an empty cell.
				model.addRow(new Object[] {text(c, "Value"), text(c, "SWFName")});
			}
		}

		JButton addButton = new JButton("Add Row");
		JButton removeButton = new JButton("Remove Row");
		JButton saveButton = new JButton("Save");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.addRow(new Object[] {"", ""});
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no row selected the button does nothing. A removal changes only the table
				// until Save is used.
				if (table.getSelectedRow() != -1)
					model.removeRow(table.getSelectedRow());
			}
		});
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(addButton);
		buttons.add(removeButton);
		buttons.add(saveButton);
		setTitle("Branch to subworkflow: " + workflowname);
		setModal(true);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(500, 300);
		setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until the dialog closes.
		setVisible(true);
	}

	private static String text(Element parent, String tag)
	{
		NodeList nl = parent.getElementsByTagName(tag);
		// getTextContent joins the text of any nested children as well.
		return nl.getLength() > 0 ? nl.item(0).getTextContent() : "";
	}

	// Replaces the dataset's switchs with the table rows and rewrites the message file.
	void save()
	{
		// Ending an open edit commits the value still being typed, which would otherwise be left
		// out of the file.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		try
		{
			NodeList old = dataset.getElementsByTagName("switchs");
			// The NodeList is live and shrinks as each node is removed, so taking item(0) each
			// time removes every switchs under the dataset.
			while (old.getLength() > 0)
				old.item(0).getParentNode().removeChild(old.item(0));
			Element switchs = document.createElement("switchs");
			// The new switchs is appended at the end of the dataset, so it is the last one the
			// constructor reads next time.
			dataset.appendChild(switchs);
			for (int i = 0; i < model.getRowCount(); i++)
			{
				Element switchcase = document.createElement("switchcase");
				switchs.appendChild(switchcase);
				for (int col = 0; col < 2; col++)
				{
					// For example, the row ("3", "SubA") becomes a switchcase holding Value 3 and
					// SWFName SubA.
					Node field = switchcase.appendChild(document.createElement(model.getColumnName(col)));
					field.appendChild(document.createTextNode(String.valueOf(model.getValueAt(i, col)).trim()));
				}
			}
			// The whole document is written, other datasets included, from the copy parsed when
			// the dialog opened.
			FileOutputStream os = new FileOutputStream(new File(messagepath));
			try
			{
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(os));
			}
			finally
			{
				os.close();
			}
			// the generator reads the branches, so an already generated main workflow needs generating again
			JOptionPane.showMessageDialog(this, isFileExists ? "The data has been saved. Generate the main workflow again to use the branches"
					: "The data has been saved", "Message", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "The data could not be saved: " + ex.getMessage(), "Error Message", JOptionPane.ERROR_MESSAGE);
		}
	}
}
