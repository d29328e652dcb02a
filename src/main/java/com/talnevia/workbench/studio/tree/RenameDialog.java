/*
 * Shows a dialog for renaming a template definition and editing its description, prefilled from
 * the given EntityDefnInfo when it already has a definition ID. Pressing OK checks that the new
 * name is free through the workflow admin and closes the open workflow. It then renames the
 * workflow XML file in the source folder built from the tree path and in the deployed folder, and
 * rewrites the name inside each renamed file. Finally it stores the updated definition and reopens
 * the workflow. The fields template and entityDefnInfo hold the same object, and treeNode supplies
 * the paths, the details map and the workflow that is closed and reopened.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RenameDialog extends FriendlyDialog {

	private EntityDefnInfo template = null;

	private JPanel panel1 = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JLabel descriptionLabel = new JLabel();

	private JLabel nameLabel = new JLabel();

	private JTextField nameText = new JTextField();

	private JTextArea descriptionText = new JTextArea();

	private JPanel jPanel1 = new JPanel();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JScrollPane scrollpane = new JScrollPane();

	private ProcessDrawing studio = null;

	/**
	 * Old name as read by updateDialog; it stays null when the definition has no ID yet.
	 */
	private String templateName = null;

	public String saveAsVal = null;

	/**
	 * Supplies the user-object path, the deployed folder, the template name, the details map and
	 * the workflow object used during the rename.
	 */
	TemplateDefinitionTreeNode treeNode = null;

	/**
	 * Handed to Workbench.nodeObjReturn just before the workflow is closed.
	 */
	TemplateTreeNode tempTreeNode = null;

	EntityDefnInfo entityDefnInfo = null;

	public RenameDialog(EntityDefnInfo temp, ProcessDrawing argStudio,
			String title, TemplateDefinitionTreeNode treeNode,TemplateTreeNode tempTreeNode) {
		super(argStudio.getMyFrame(), title, true);
		this.treeNode = treeNode;
		this.tempTreeNode = tempTreeNode;
		this.entityDefnInfo = temp;
		studio = argStudio;
		this.template = temp;
		// updateDialog may run before init because every component is created when the fields are
		// initialized; with a null definition ID both fields start empty.
		try {
			if (template.getTempDefnID() != null) {
				this.updateDialog();
			}
			setLocation(250, 250);
			init();
			pack();
			this.setVisible(true);
		} catch (Exception ex) {
			statusMessage("Error", " Error initializing package dialog "
					+ ex.toString(), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			ex.printStackTrace();
		}

	}

	private void init() {
		nameLabel.setText("Name");
		descriptionText.setRows(5);
		scrollpane.setPreferredSize(new java.awt.Dimension(200, 100));
		scrollpane.getViewport().add(descriptionText, null);
		nameText.setColumns(20);
		panel1.setLayout(gridBagLayout1);
		// Row 0 holds the name label and field, and row 1 holds the description label and scroll
		// pane.
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		// The weights of 1.0 and the BOTH fill let the text components take any extra space when
		// the dialog is resized.
		panel1.add(nameText, new GridBagConstraints(1, 0, 10, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 20, 5, 25), 0, 0));
		panel1.add(scrollpane, new GridBagConstraints(1, 1, 10, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 20, 5, 25), 0, 0));
		this.getContentPane().add(panel1, BorderLayout.CENTER);
		descriptionLabel.setText("Description");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});//okButton.addActionListener()

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});//cancelButton.addActionListener()
		jPanel1.setLayout(gridBagLayout2);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

	}//init()

	private void updateDialog() {
		templateName = template.getName();
		nameText.setText(templateName);
		nameText.setEnabled(true);

		// A description stored as the text "null", in any letter case, is treated as absent and
		// left blank.
		if (!template.getDescription().equalsIgnoreCase("null")) {
			descriptionText.setText(template.getDescription());
		}
	}

	//to change the name of the Template definition when renaming from the tree.
	private boolean updateData() {
		// Records whether closeWorkflow ran, so the catch block reopens only a workflow that this
		// call closed.
		boolean workflowClosed = false;
		try {
			boolean status = studio.getWorkflowAdmin()
					.checkTemplateDefinitionName(nameText.getText(),
							this.template.getTempID(), this.entityDefnInfo);
			// A false result means the name is taken, and the method returns before any file or
			// workflow is touched.
			if (status == false) {
				statusMessage("Error", "Workflow Name already exists.",
						JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				return false;
			}
			String fileName = new String();
			// The old name is captured here because template.setName replaces it further down,
			// after the files have been renamed.
			fileName = template.getName();
			StringBuffer sb = new StringBuffer();

			// The last path element is skipped, so only ancestors form the folder. An element
			// containing a brace is cut down to the value of its second comma-separated field, so
			// "{id: 7, name: Flows}" becomes "Flows" and the path becomes "Flows/".
			Object[] pathArray = treeNode.getUserObjectPath();
			for (int i = 0; i < pathArray.length - 1; i++) {
				String str = pathArray[i].toString();
				if (str.indexOf("{") != -1) {
					String temp[] = str.split(",");
					str = temp[1].substring(0, temp[1].length() - 1);
					str = str.substring(str.indexOf(":") + 1).trim();

				}
				sb.append(str + "/");
			}

			Workbench.nodeObjReturn = tempTreeNode;
			// The workflow is closed before its files are renamed and is reopened only at the end.
			treeNode.template.closeWorkflow();
			workflowClosed = true;

			String path = String.valueOf(sb);

			// rename the workflow xml in the source and deployed folders
			try{
				File f = new File(path + fileName + ".xml");
				File f1 = new File(path + nameText.getText() + ".xml");
				// A source file that does not exist is skipped without an error, and the deployed
				// copy is still tried.
				if (f.exists()) {
					if (!f.renameTo(f1))
						throw new IOException("Could not rename " + f + " to " + f1);
					changeWorkflowDetails(f1);
				}
			    path = this.treeNode.getWfDeployedFilepath();
			    // The deployed file sits in a folder named after the template, below the deployed
			    // path.
			    File f2 = new File(path + treeNode.getTemplateName()+"\\" + fileName + ".xml");
				File f3 = new File(path + treeNode.getTemplateName()+"\\" + nameText.getText() + ".xml");
				if (f2.exists()) {
					if (!f2.renameTo(f3))
						throw new IOException("Could not rename " + f2 + " to " + f3);
					changeWorkflowDetails(f3);
				}
			}catch(Exception fe){
				fe.printStackTrace();
				// Rethrowing sends control to the outer catch, which reopens the workflow and
				// reports the error; the definition's name, ID and description are then left
				// unchanged.
				throw fe;
			}
			template.setName(nameText.getText());
			// The definition ID is taken from the tree node's details map rather than kept from
			// the old value.
			template
					.setTempDefnID((String) treeNode.getTempDetails().get(
							"TemplateDefID"));
			template.setDescription(descriptionText.getText());
			template.setData(nameText.getText());
			// Persists the changed definition before the workflow is reopened.
			studio.getWorkflowAdmin().setProcessTempDefn(template);
			treeNode.template.openTempDef();
		} catch (Exception e) {
			e.printStackTrace();
			// A workflow closed above is opened again, as it is after a rename that succeeds.
			if (workflowClosed) {
				try {
					treeNode.template.openTempDef();
				} catch (Exception oe) {
					oe.printStackTrace();
				}
			}
			statusMessage("Error", " Error renaming template definition " + e.toString(),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;

	}
	/**
	 * Parses the renamed file with external entities disabled and writes the new name into the
	 * text of each templatedefname element. It does the same for each root element found under
	 * nodes, then Start, then eventtrigger, and writes the document back over the same file. Parse
	 * and I/O errors are only printed, so the caller carries on with the rename.
	 */
	private void changeWorkflowDetails(File fileName){
		DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			docfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = docfactory.newDocumentBuilder();
			Document doc = builder.parse(fileName);
			doc.normalize();
			Element root = doc.getDocumentElement();

			// getElementsByTagName searches every depth, so nested templatedefname elements change
			// as well.
			NodeList eventnode = root.getElementsByTagName("templatedefname");
			for (int i = 0; i < eventnode.getLength(); i++) {
				Element e = (Element) eventnode.item(i);
				e.getFirstChild().setNodeValue(nameText.getText());
			}
			NodeList nodes = root.getElementsByTagName("nodes");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element nodeElement = (Element) nodes.item(i);
				NodeList startNode = nodeElement.getElementsByTagName("Start");
				for(int j=0;j<startNode.getLength();j++){
					Element startElement = (Element)startNode.item(j);
					NodeList eventtriggerNode = startElement.getElementsByTagName("eventtrigger");
					for(int k=0;k<eventtriggerNode.getLength();k++){
						Element eventtriggerElement = (Element)eventtriggerNode.item(k);
						NodeList rootNode = eventtriggerElement.getElementsByTagName("root");
						for(int l=0;l<rootNode.getLength();l++){
							Element rootElement = (Element)rootNode.item(l);
							rootElement.getFirstChild().setNodeValue(nameText.getText());
						}
					}
				}
			}
			FileOutputStream fout = null;
			try{
				TransformerFactory tfactory = TransformerFactory.newInstance();
				Transformer transformer = tfactory.newTransformer();
				DOMSource so = new DOMSource(doc);
				// The output stream replaces the file that was just parsed, and the finally block
				// closes it even when transform fails.
				fout = new FileOutputStream(fileName);
				StreamResult re = new StreamResult(fout);
				transformer.transform(so, re);
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				try{
					if(fout!=null)
						fout.close();
				}catch(IOException ioe){
					ioe.printStackTrace();
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns 0 when the name is empty and 1 otherwise, even if the rename failed. The button
	 * listener ignores the value, and the dialog stays open after a failed rename so the name can
	 * be corrected.
	 */
	private int OnOK() {
		if (nameText.getText().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(null,
					"Template Definition Name cannot be null", "Error Message",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		boolean val = this.updateData();
		if (val)
			this.dispose();

		return 1;
	}

	private void OnCancel() {
		this.dispose();
	}

}
