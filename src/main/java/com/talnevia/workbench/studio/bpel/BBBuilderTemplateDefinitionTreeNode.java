/*
 * Shows one workflow template definition as a tree node under its template node and edits that
 * definition's .bpel file through the BPEL panel that the workbench supplies. The constructor
 * builds one array of menu items. The popup menu, actionPerformed, open and close all index into
 * that array, so the positions must stay in step. File paths join the project, module, builder
 * type and template names, read from the studio when the node is built, with the definition name.
 * Open, save, close and delete find the editor frame through the panel by the definition's display
 * name.
 */
package com.talnevia.workbench.studio.bpel;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.bpel.BpelTraversal;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.BPELPanel;
import com.talnevia.workbench.studio.standard.event.StatusBarEvent;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class BBBuilderTemplateDefinitionTreeNode extends BBBuilderEBPACTreeNode implements ActionListener
 {

 	/**
 	 * Holds the tree that the panel returned on the last save, for this definition's .bpel path.
 	 */
 	private DefaultMutableTreeNode rootNode;
	private BBBuilderTemplateTreeNode template;
	/**
	 * Slot order is New 0, Open 1, Save 2, Close 3, Execute 4, Delete 5, Instances 6, Print 7,
	 * Import WSDL 8. Slots 9 to 11 stay null, so no code may index them.
	 */
	private JMenuItem[] menuItem ;
	private String templateDefinitionID;
	private String templateDefinitionName;
	private EntityDefnInfo templateDefinition;
	private String projectName;
	private String moduleName;
	private String builderType;

	private BBBuilderStudio studio;
	String source = "";
	private BPMSLogger bpmsLogger;
	private String log = "";
	String type = "";
	/**
	 * These names are read once here, so later changes in the studio do not change this node's
	 * paths. The items end up in the closed state: New, Open, Delete and Instances are enabled,
	 * and the rest are disabled.
	 */
	private BBBuilderTemplateDefinitionTreeNode(BBBuilderTemplateTreeNode template, BBBuilderStudio studio)
	 {
		super(studio);
		this.template = template;
		this.studio = studio;
		projectName = studio.getProjectInfo().getShortDesc() ;
		moduleName = studio.getModuleInfo().getShortDesc() ;
		builderType = studio.getBuilderInfo().getBuilderTypeID() ;
		bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.bpel.BBBuilderTemplateDefinitionTreeNode");
		menuItem = new JMenuItem[12];
		int i = 0;
		menuItem[i] = new JMenuItem("New");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Open");
		menuItem[i++].addActionListener(this);
		menuItem[i] = new JMenuItem("Save");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);

		menuItem[i] = new JMenuItem("Close");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Execute");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		
		menuItem[i] = new JMenuItem("Delete");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Instances");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		
		menuItem[i] = new JMenuItem("Print");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);

		// To Import WSDL
		menuItem[i] = new JMenuItem("Import WSDL");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);

	}

	/**
	 * The definition info is kept whole because getTempDetails and getFilePath read it again
	 * later. Only its ID and name are copied into fields.
	 */
	public BBBuilderTemplateDefinitionTreeNode(BBBuilderTemplateTreeNode template,
											   EntityDefnInfo templateDefinitionInfo,
											   BBBuilderStudio studio) {
		this(template,studio);
		templateDefinition = templateDefinitionInfo;
		templateDefinitionID = templateDefinitionInfo.getTempDefnID();
		templateDefinitionName = templateDefinitionInfo.getName();
	}

	public String toString() {
		return templateDefinitionName;}

	public BBBuilderTemplateTreeNode getTemplate() {
		return template;
	}

	private String getTemplateID() {
		return template.getTemplateID();
	}

	private String getTemplateName() {
		return template.getTemplateName();
	}

	public String getTemplateDefinitionID() {
		return templateDefinitionID;
	}

	public BBBuilderStudio getStudio() {
		return studio;}


	private String getFilePath()
 {
	 String projectHirac = getCVSFilePath();
	 String actualDir1 = ResourcePropertyManager.get("RepositoryLocation_LOCAL") + SystemProperty.fileSeparator +projectHirac;
	 // Creates the folder before any .bpel file is written there. The mkdirs result is ignored, so
	 // a folder that already exists is fine.
	 File f = new File(actualDir1);
	 f.mkdirs();
	 // Result has no extension; callers append ".bpel". The relative part already starts and ends
	 // with a separator. For project P, module M, builder B, template T and definition D it gives
	 // RepositoryLocation_LOCAL/ + /P/M/B/T/ + D.
	 String actualDir = ResourcePropertyManager.get("RepositoryLocation_LOCAL") + SystemProperty.fileSeparator +projectHirac + templateDefinition.getName() ;
	 return actualDir;
}

	private String getFilePathForDeploy()
 {
	 // The login mode picks the repository setting. For example, mode DEV reads
	 // RepositoryLocation_DEV. A null mode gives the key RepositoryLocation_null through string
	 // concatenation.
	 String mode = com.talnevia.core.properties.ResourcePropertyManager.get("Login_Mode");
	 String projectHirac = getCVSFilePath();
	 String actualDir1 = ResourcePropertyManager.get("RepositoryLocation_"+mode) + SystemProperty.fileSeparator +projectHirac;
	 File f = new File(actualDir1);
	 f.mkdirs();
	 // Same folder tree under the setting RepositoryLocation_ plus the Login_Mode value, ending in
	 // a separator and without the definition name. This is the output folder for generated code.
	 String actualDir = ResourcePropertyManager.get("RepositoryLocation_"+mode) + SystemProperty.fileSeparator +projectHirac ;
	 return actualDir;
}


	/**
	 * The result begins and ends with a separator, so the callers' base + separator + this yields
	 * a doubled separator, which java.io.File collapses when it normalizes a path.
	 */
	private String getCVSFilePath()
 {
	  String actualDir = SystemProperty.fileSeparator+projectName+SystemProperty.fileSeparator+moduleName+SystemProperty.fileSeparator+builderType +SystemProperty.fileSeparator+getTemplateName() + SystemProperty.fileSeparator;
	 return actualDir;
 }

	/**
	 * The node owns no frame of its own; the editor frames it opens are held by the BPEL panel and
	 * looked up by name.
	 */
	public JInternalFrame getFrame() {

		return null;
	}
	/**
	 * Sets the inherited expanded flag only the first time and loads no children.
	 */
	public void willExpand() {
		if (!isExpanded)
		 {
			expanded = true;
		}
	}


	/**
	 * FilePath has no ".bpel" suffix. Hashtable rejects null values, so a null ID or name in the
	 * definition info throws NullPointerException here.
	 */
	public Hashtable getTempDetails() {
		Hashtable temp = new Hashtable();
		temp.put("TemplateID",templateDefinition.getTempID());
		temp.put("TemplateName",getTemplateName());
		temp.put("TemplateDefID",templateDefinition.getTempDefnID());
		temp.put("TemplateDefName",templateDefinition.getName());
		temp.put("FilePath",getFilePath());
		temp.put("buildertype" , studio.getBuilderType());
		return temp;}


	/**
	 * A new menu is built on each call, but it reuses the same item objects. A Swing component has
	 * one parent, so adding an item moves it out of any earlier menu. New (slot 0) is never shown.
	 */
	public JPopupMenu popupMenu() {
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.add(menuItem[1]);
		popupMenu.add(menuItem[2]);
		popupMenu.add(menuItem[3]);
		popupMenu.add(menuItem[5]);

		// To Import WSDL
		popupMenu.add(menuItem[8]);

		popupMenu.addSeparator();
		popupMenu.add(menuItem[4]);
		popupMenu.add(menuItem[6]);
		popupMenu.add(menuItem[7]);
		return popupMenu;}

		/**
		 * The counter starts at 1 and advances after each test, so the tests match slots 1 through
		 * 8 in order. Adding an item in the constructor shifts every branch. The local source
		 * hides the field of the same name.
		 */
		public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
		int i = 1;
		if (source.equals(menuItem[i++]))
		 {
				// Open is deferred to the event queue so it runs after the popup has finished
				// handling the click.
				SwingUtilities.invokeLater(
											 new Runnable() {
											 public void run() {
									 open();
											}
										});
	   }
	   	if (source.equals(menuItem[i++]))
		 {
			// Save and Close run at once on the event thread; each may block on a file write or a
			// modal dialog.
			save();
		}


		if (source.equals(menuItem[i++]))
		 {
			close();
			}

		if (source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
						}
					});
		}
		if (source.equals(menuItem[i++]))
		 {
						// A WorkflowAdminException from the server delete is only logged, and the
						// user sees no dialog for it.
						SwingUtilities.invokeLater(
											 new Runnable() {
											 public void run() {
												try {
													delete();
												}
												catch(WorkflowAdminException ex) {
													bpmsLogger.logException(ex);
												}
											}
										});
	   }
	   
	   if (source.equals(menuItem[i++])) //instances
		{
			
						SwingUtilities.invokeLater(
											 new Runnable() {
											 public void run() {
											}
										});
	    }
	    	// Slot 7, labelled Print, leads to NewPage.
	    	if (source.equals(menuItem[i++]))
		{
						SwingUtilities.invokeLater(
											 new Runnable() {
											 public void run() {
												NewPage();
											}
										});

	   }

	      //Using this label for import WSDL
	   	if(source.equals(menuItem[i++])) {
		   // Slot 8 passes the WSDL import straight to the BPEL panel.
		   SwingUtilities.invokeLater(
                                      new Runnable() {
                                      public void run() {
                                      importWSDL();
                                      }
                                 });
     	}

	}

	private void debug() {
		XmlToTree xmlTree = new XmlToTree("d:/codegen/newcodegen/marketplacenew.xml");
		Point p = WindowAligner.alignWindow(xmlTree);
		xmlTree.setLocation(p);
		xmlTree.setResizable(false);
		xmlTree.setVisible(true);
	}
	/**
	 * Writes bpel.bat into the working directory, runs it, and reports progress on the status bar.
	 * The script compiles the generated sources in the deploy folder and copies the classes into
	 * the folder named by the savedir setting.
	 */
	private void compileCode() {
		StatusBarListener statusListener = studio.getStatusBarListener();
		try {
			String message = "Compiling generated code... ";
			statusListener.messageChange(new StatusBarEvent(this, message));
			String batchFile = getCurrentDirectory()+"/bpel.bat";
			File configFile = new File(batchFile);
			PrintWriter writer = new PrintWriter(new FileWriter(configFile));
			writer.println("cd "+ getFilePathForDeploy());
			writer.println("set classpath=%classpath%;.;");
			writer.println("javac -d . *.java");

			String destDir = com.talnevia.core.properties.ResourcePropertyManager.get("savedir");
			File f = new File(destDir);
			// mkdir creates only the last level here; the script's own mkdir runs again when the
			// batch file executes.
			f.mkdir();

			writer.println("mkdir "+destDir);
			writer.println("copy "+ getFilePathForDeploy()+"\\com\\talnevia\\application\\bpel\\codegen\\*.class "+ destDir);
			writer.println("");
			writer.flush();
			writer.close();
			Runtime runtime = Runtime.getRuntime();
			Process p = runtime.exec(batchFile);
			String line;
			// Reading standard output to its end keeps the script from stalling on a full pipe and
			// waits until it stops writing. The lines themselves are thrown away.
			BufferedReader br1 = new BufferedReader(new InputStreamReader(p.getInputStream()));
			line = br1.readLine();
			while (line != null)
			 {
				line = br1.readLine();
			}

			message = "Compiled generated code successfully... ";
			statusListener.messageChange(new StatusBarEvent(this, message));
		} catch (Exception ie) {
			ie.printStackTrace();
			statusListener.messageChange(new StatusBarEvent(this, ie.toString()));
		}
	}
	private void importWSDL() {
            BPELPanel bpPanel=workbench.getBPRef();
            bpPanel.importWSDL();
        }
	

	/**
	 * For mode DEV and definition D this gives userDir/Repository_DEV/UIBuilder/D.jsp.
	 */
	public String getActualDir() {
		String actualDir =
			getCurrentDirectory() + SystemProperty.fileSeparator + "Repository_"
					+ getMode() + SystemProperty.fileSeparator
					+ "UIBuilder" + SystemProperty.fileSeparator
					+ templateDefinitionName + ".jsp";
		return actualDir;
	}
	private String getCurrentDirectory()
 {
		String currentDirectory = SystemProperty.userDir;
		return currentDirectory;
	}

	private String getMode()
 {
		String mode = com.talnevia.core.properties.ResourcePropertyManager.get("Login_Mode");
		return mode;
	}

	/**
	 * An existing .bpel file is loaded into a frame; otherwise the panel starts a new frame bound
	 * to that path. Either way the frame is registered under the definition name, which is how
	 * save, close and delete find it again.
	 */
	public void open() {
		String filepath = getFilePath();
		String actualDir =  filepath + ".bpel";
		File file = new File(actualDir);
		BPELPanel bpPanel=workbench.getBPRef();
		JInternalFrame newFrame;
		if (file.exists()) {
			newFrame =bpPanel.openMethod(actualDir);
			bpPanel.openExistingFrame(newFrame);
		} else {
			newFrame = bpPanel.newMethod(actualDir);
			bpPanel.openNewFrame(newFrame);

		}
		newFrame.setTitle(templateDefinitionName);
		bpPanel.addToContainer(templateDefinitionName,newFrame);
		// The frame's own close button does nothing, so closing has to go through the Close item,
		// which prompts and resets the menu.
		newFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		// Disables Open and enables slots 2 through 8, so one definition cannot be opened twice.
		int i = 1;
		menuItem[i++].setEnabled(false);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
	}

	private void NewPage() {
		}



	/**
	 * Gets the current tree for this .bpel path from the panel and writes it back to the same
	 * path.
	 */
	private void save()
 {
		BPELPanel bpPanel=workbench.getBPRef();
		String filepath = getFilePath();
		String actualDir =  filepath + ".bpel";
		rootNode = bpPanel.getRootNode(actualDir);
		bpPanel.saveMethod(rootNode, actualDir);

	}



	/**
	 * Asks for confirmation, deletes on the server, then removes the local .bpel file, the open
	 * frame, the studio's list entry and this tree node, in that order.
	 */
	private void delete() throws WorkflowAdminException {
		final String title = "Delete Package";
		final int messageType = JOptionPane.QUESTION_MESSAGE;
		final int optionType = JOptionPane.YES_NO_OPTION;
		Object message = "Do you want to delete the package "+ templateDefinition.getName() + '?';
		int answer = JOptionPane.showConfirmDialog(null,message ,title,optionType,messageType);

		if(answer == JOptionPane.YES_OPTION) {
			// new Integer throws NumberFormatException if the stored definition ID is not numeric.
			final boolean deleted = studio.getWorkflowAdmin().deleteProcessTempDefn(new Integer(templateDefinitionID));
			// A refused server delete returns here, so the node and its .bpel file stay.
			if (!deleted) {
					statusMessage("Deletion Error ","Cannot delete Workflow "+ templateDefinition.getName() +". It has instances running.",
						   JOptionPane.ERROR_MESSAGE);
			  	return;
			}
			String filepath = getFilePath();
			String actualDir =  filepath + ".bpel";
			File jspFile = new File(actualDir);
			// The boolean result of File.delete is ignored, so a missing file does not stop the
			// rest of the delete.
			jspFile.delete();
			statusMessage("Delete Workflow","Deleted Workflow "+ templateDefinition.getName() + '.',
							JOptionPane.INFORMATION_MESSAGE);
		} else if (answer == JOptionPane.NO_OPTION) {
			return;
		} else if (answer == JOptionPane.CLOSED_OPTION) {
			return;
		}

		BPELPanel bpPanel=workbench.getBPRef();
		JInternalFrame frame =bpPanel.selectedFrame(templateDefinitionName);
		if(frame!=null){
		frame.dispose();
		bpPanel.removeFromContainer(templateDefinitionName);
		}

		// The studio keeps a Vector of definition nodes for each template ID. It is updated here
		// so that it stays in step with the tree.
		Vector temp = (Vector)studio.getTempIDTempDefTree(getTemplateID());
		if(temp != null) {
			temp.removeElement(this);
			studio.setTempIDTempDefTree(getTemplateID(),temp);
		}
		template.remove(this);
	}


	private void close() {

		final String title = "Close Workflow";
		final int messageType = JOptionPane.QUESTION_MESSAGE;
		final int optionType = JOptionPane.YES_NO_OPTION;
		Object message = "Save Changes to the workflow \""+templateDefinition.getName()+ '"';
		// Closing the dialog returns CLOSED_OPTION, which matches no branch, so the frame stays
		// open.
		int answer = JOptionPane.showConfirmDialog(null,message ,title,optionType,messageType);

		// Yes saves before disposing the frame, and No disposes it without saving. Both then
		// enable Open and disable slots 2 through 8. Unlike the starting state, this also disables
		// Delete and Instances.
		if(answer == JOptionPane.YES_OPTION)
		{
			save();
			BPELPanel bpPanel=workbench.getBPRef();
			JInternalFrame frame =bpPanel.selectedFrame(templateDefinitionName);
			if(frame!=null)
			{
				frame.dispose();
			bpPanel.removeFromContainer(templateDefinitionName);
			}
			int i=1;
			menuItem[i++].setEnabled(true);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);

		}
		else if(answer == JOptionPane.NO_OPTION)
		{
			BPELPanel bpPanel=workbench.getBPRef();
			JInternalFrame frame =bpPanel.selectedFrame(templateDefinitionName);
			if(frame!=null){
				frame.dispose();
			bpPanel.removeFromContainer(templateDefinitionName);
			}
			int i=1;
			menuItem[i++].setEnabled(true);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
				menuItem[i++].setEnabled(false);
		}
		else if(answer == JOptionPane.CANCEL_OPTION)
		{
			return;
		}

	}
	
	/**
	 * Constructing BpelTraversal with the .bpel path and the deploy folder does the generation.
	 * Any exception is printed and shown on the status bar instead of being passed to the caller.
	 */
	private void generateCode() {
		StatusBarListener statusListener = studio.getStatusBarListener();
		try {
			String message = "Generating code ... ";
			statusListener.messageChange(new StatusBarEvent(this, message));
			String fileName = getFilePath() + ".bpel";
			new BpelTraversal(fileName, getFilePathForDeploy());
			message = "Generated code successfully... ";

			statusListener.messageChange(new StatusBarEvent(this, message));

		}
		catch (Exception e) {
			e.printStackTrace();
			statusListener.messageChange(new StatusBarEvent(this, e.toString()));
		}
	}
	/**
	 * The paths are built with backslashes under the working directory. The output XML path,
	 * together with the template and definition IDs and names, is passed to xml2html.
	 */
	public void showDeploy(){
		String currentDirectory = SystemProperty.userDir;
		String outputDir = currentDirectory+"\\workflow\\template\\" + templateDefinitionName + ".xml";
		String xslPath = currentDirectory+"\\test.xsl";
		 try {
						 xml2html xml= new xml2html(outputDir,getFilePath()+".bpel",xslPath);
								xml.toChangeXML(outputDir,getTemplateID(),getTemplateName(), templateDefinitionID, templateDefinitionName);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
 }
	/**
	 * Shows a modal message dialog owned by the studio window. It returns false every time, and
	 * its caller ignores the result.
	 */
	private boolean statusMessage(String title, String ex,
							   int messageType) {

		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = pane.createDialog(studio,title);
		dialog.setVisible(true);
		return false;

	}
}
