/*
 * Imports workflow XML files picked by the user into one package of the repository and into the
 * workbench tree. actionPerformed or appactionPerformed picks the repository folder from the login
 * mode, and an open method shows a multi-select file chooser and builds the destination folder
 * from packagePath and packageName. The import method then does four things for each file: it
 * registers a WorkflowDefinition under the Package element whose Id equals packId, adds a node to
 * the tree, copies the file into the destination, and rewrites its templateid, templatename and
 * templatedefid elements. AppimportWorkFlow and importWorkFlow then dispose the workbench and open
 * a new one through callCat. importWorkFlow1 takes its list and package name from the caller and
 * counts rejected files instead of stopping.
 */
package com.talnevia.workbench.studio.action;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance serves one package, and its fields carry the constructor arguments into the chooser
 * and import methods; actionPerformed, appactionPerformed and the open methods read workbench,
 * packId, packageName and packagePath, which only the six-argument constructors set.
 */
public class ImportWorkFlow extends BPMSAction implements Cloneable,ActionListener {

	private Workbench workbench;
	/**
	 * Filled from treeNode inside importWorkFlow and importWorkFlow1 when treeNode is a
	 * TemplateTreeNode; the constructors store the tree in treeNode, not here.
	 */
	public TemplateTreeNode tree;
	/**
	 * The drawing handed to every tree node created for an imported workflow.
	 */
	ProcessDrawing std;
	/**
	 * Folder the file chooser opens in; set by actionPerformed or appactionPerformed before the
	 * chooser is shown.
	 */
	private String location ;
	private String currDir     = "";
	public ProcessDrawing templateDefinition;
	public String packagePath;
	/**
	 * Assigned only in importWorkFlow1; the other import methods compute their id in a local
	 * variable of the same name.
	 */
	String workId;
	/**
	 * Parent node for the application builder path; AppimportWorkFlow adds its new nodes here.
	 */
	public ApplicationTemplateTreeNode apptree;
	public BusinessFlowTemplateTreeNode bfbtree;
	String packageName;
	String packId;
	/**
	 * Holds either a TemplateTreeNode or a BusinessFlowTemplateTreeNode; importWorkFlow and
	 * importWorkFlow1 use instanceof to tell which node type to create.
	 */
	Object treeNode;
	/**
	 * Captured just before the workbench is disposed, so callCat can restore the stop-server
	 * button on the new frame.
	 */
	private boolean stopServStatus;
	
	//import workflow from workflow builder packages
	public ImportWorkFlow(TemplateTreeNode  tree,ProcessDrawing std){
		// Keeps only the tree and drawing; workbench, packId, packageName and packagePath stay
		// null, so this instance can only call the import methods, with the destination passed in,
		// not actionPerformed.
		this.treeNode = tree;
		this.std=std;
	
	}
	//import workflow from application builder packages
	public ImportWorkFlow(ApplicationTemplateTreeNode  tree,ProcessDrawing std){
		// The application tree goes into apptree, not treeNode, because only AppimportWorkFlow
		// uses it and it adds nodes there directly.
		this.apptree=tree;
		this.std=std;
	
	}
	//import workflow from business flow builder packages
	public ImportWorkFlow(BusinessFlowTemplateTreeNode  tree,ProcessDrawing std){
		this.treeNode = tree;
		this.std=std;
	
	}
	
	//for application builder
	public ImportWorkFlow(ApplicationTemplateTreeNode tree, Workbench workbench,String packId, ProcessDrawing std,String packageName,String packagePath) {
		// Application builder form: everything AppopenWorkflow needs is set, including apptree as
		// the parent for new nodes.
		this.packageName=packageName;
		this.apptree=tree;
		this.workbench=workbench;
		this.packId=packId;
		this.std=std;
		this.packagePath=packagePath;
	}
	//for business flow builder
	public ImportWorkFlow(BusinessFlowTemplateTreeNode tree, Workbench workbench,String packId, ProcessDrawing std,String packageName,String packagePath) {
		this.packageName=packageName;
		// Stored in treeNode, the same field the workflow builder constructor uses; importWorkFlow
		// creates a BusinessFlowTemplateDefinitionTreeNode when it finds this type there.
		this.treeNode = tree;
		this.workbench=workbench;
		this.packId=packId;
		this.std=std;
		this.packagePath=packagePath;
	}
	public ImportWorkFlow(TemplateTreeNode tree, Workbench workbench,String packId, ProcessDrawing std,String packageName,String packagePath) {
		this.packageName=packageName;           
		// Workflow builder form; importWorkFlow later casts treeNode back to TemplateTreeNode and
		// stores it in tree.
		this.treeNode = tree;
		this.workbench=workbench;
		this.packId=packId;
		this.std=std;
		this.packagePath=packagePath;
	}
	
	protected Object clone() throws CloneNotSupportedException{
		// Object.clone makes a shallow copy, so the clone shares the tree nodes, drawing and
		// workbench with this instance; Cloneable is implemented, so no exception is thrown here.
		return super.clone();
	}

	// parser factory for imported workflow files that does not resolve external entities
	private static DocumentBuilderFactory newImportDocumentBuilderFactory() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory;
	}

	// writes the document over the file, which is closed also when the transform fails
	private static void writeDocument(Document document, String path) throws Exception {
		// A transformer with no output properties set serialises the whole DOM as it is.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// FileOutputStream creates the file or truncates an existing one, so the copy made earlier
		// is replaced by the rewritten document.
		FileOutputStream fos = new FileOutputStream(path);
		try {
			transformer.transform(new DOMSource(document), new StreamResult(fos));
		} finally {
			fos.close();
		}
	}

	/**
	 * Repository_Distributed is used when the login mode equals DISTRIBUTED, and Repository_Local
	 * otherwise; the constant comes first in equals, so a null mode falls to the local folder.
	 * Needs a workbench from a six-argument constructor.
	 */
	public void actionPerformed(ActionEvent e) {
		
		
		currDir = SystemProperty.userDir;
		if ( "DISTRIBUTED".equals(workbench.getLoginMode())) {
			location = currDir + SystemProperty.fileSeparator + "Repository_Distributed";
		}
		else{ 
			location = currDir + SystemProperty.fileSeparator + "Repository_Local";
		}

				this.openWorkflow();
	
		
	
	}
	
	
	/**
	 * Same folder choice as actionPerformed, but continues into the application builder chooser.
	 */
	public void appactionPerformed(ActionEvent e) {
		
		
		currDir = SystemProperty.userDir;
		if ( "DISTRIBUTED".equals(workbench.getLoginMode())) {
			location = currDir + SystemProperty.fileSeparator + "Repository_Distributed";
		}
		else{ 
			location = currDir + SystemProperty.fileSeparator + "Repository_Local";
		}

				this.AppopenWorkflow();
	
		
	
	}
	
	public void AppopenWorkflow() {
		ArrayList fileList = new ArrayList();
		// If location is still null, JFileChooser opens in the user's default directory.
		JFileChooser filechooser = new JFileChooser(location);
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		filechooser.setMultiSelectionEnabled(true);
		// Any result other than APPROVE_OPTION, such as cancel or a dialog error, ends the method
		// with nothing imported.
		int retVal = filechooser.showOpenDialog(workbench);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File f1[] = filechooser.getSelectedFiles();
			for (int j = 0; j < f1.length; j++) {
				fileList.add(f1[j]);
				
			}
			ApplicationTemplateDefinitionTreeNode templateDef = new ApplicationTemplateDefinitionTreeNode(apptree,std);
			// Destination folder, for example packagePath "C:/ws/Proj/Mod/Bldr/" plus packageName
			// "Pack" gives "C:/ws/Proj/Mod/Bldr/Pack/"; packagePath must end in a separator for
			// the path split in the import method to find the right names.
			String destn = packagePath+packageName+SystemProperty.getFileSeparator();
			AppimportWorkFlow(fileList,packId,destn);
		}
	}

	/**
	 * Directories in the list are skipped without a message, and files are processed in order. The
	 * first duplicate name or exception ends the whole method, and files imported before it stay
	 * in the repository and folder.
	 */
	public void AppimportWorkFlow(ArrayList fileList, final String packageId, final String destnPath) {
		try {
			String fileName = null;
			for (int i = 0; i < fileList.size(); i++) {
				File f = new File(fileList.get(i).toString());
				if (f.isFile()) {
					fileName = f.getName();
					// The name is cut at the first dot, so "a.b.xml" becomes "a". A name with no
					// dot is kept whole.
					int indexPos = fileName.indexOf(".");
					if (indexPos != -1) {
						fileName = fileName.substring(0, indexPos);
					}
					NodeList nodeList = null;
					EntityDefnInfo entityDefn = new EntityDefnInfo();
					RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
					// The new id is one more than the value getMaxId returns for
					// WorkflowDefinition, for example 41 gives "42"; it is computed again for each
					// file.
					String workId  = String.valueOf(repositoryHandler.getMaxId("WorkflowDefinition") + 1);
					entityDefn.setTempDefnID(workId);
					entityDefn.setTempID(packageId);
					entityDefn.setData(fileName);
					entityDefn.setName(fileName);
					entityDefn.setEffectiveFrom("2001/01/01");
					entityDefn.setEffectiveTo("2001/01/01");
					entityDefn.setCalled(true);
					entityDefn.setActive(true);
					entityDefn.setManual(true);
					// project, module, builder and package names are taken from the destination path
					String projName = destnPath + fileName;
					// Split on either slash kind with limit -1, so "C:/ws/Proj/Mod/Bldr/Pack/flow"
					// gives Proj, Mod, Bldr and Pack at length-5 to length-2; a path with fewer
					// segments throws ArrayIndexOutOfBoundsException, which the outer catch
					// reports.
					String[] pathSplit = projName.split("[/\\\\]", -1);
					projName = pathSplit[pathSplit.length - 5];
					String modName = pathSplit[pathSplit.length - 4];
					String bldrName = pathSplit[pathSplit.length - 3];

					String packName = pathSplit[pathSplit.length - 2];
					boolean status = checkTemplateDefinitionName(entityDefn, projName, modName, bldrName, packName);
					// A duplicate returns at once, so the workbench is not disposed or rebuilt and
					// later files in the list are not imported.
					if (status) {
						String message = " WorkFlow Name Already Exists in the Package. ";
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Files whose name contains _mapping_ or _xslt_ are still copied and rewritten
					// below, but get no repository entry and no tree node.
					if(fileName.indexOf("_mapping_") == -1 && fileName.indexOf("_xslt_") == -1){
						Element rootElement = repositoryHandler.getRepository();
						Node packElement = null;
						nodeList = rootElement.getElementsByTagName("Package");
						// Only the first Package with a matching Id gets the entry; if none
						// matches, nothing is inserted, but the tree node is still added.
						for (int j = 0; j < nodeList.getLength(); j++) {
							packElement = nodeList.item(j);
							if (((Element) packElement).getAttribute("Id").equals(packageId)) {
								repositoryHandler.insertWorkflowNode((Element) packElement, entityDefn);
								repositoryHandler.writeFile();
								break;
							}
						}
						ApplicationTemplateDefinitionTreeNode templateDef = new ApplicationTemplateDefinitionTreeNode(apptree, entityDefn,std);
						apptree.add(templateDef);
					
					}
					CopyFiles cfs= new CopyFiles();
					// The copy is named from the cut name plus ".xml", so "order.v2.xml" lands as
					// "order.xml".
					cfs.copyFile( f.getAbsolutePath(), destnPath+ fileName+".xml");

					DocumentBuilderFactory documentBuildrFactory = newImportDocumentBuilderFactory();
					DocumentBuilder documentBuilder = documentBuildrFactory.newDocumentBuilder();
					// The copy is parsed, not the source, so the source file is left unchanged.
					Document document = documentBuilder.parse(new File(destnPath + fileName + ".xml"));
					NodeList tempList = document.getElementsByTagName("templateid");
					for (int l = 0; l < tempList.getLength(); l++) {
						Node tempNode = tempList.item(l);
						// Each templateid element's first child gets the package id; an element
						// with no child makes getFirstChild return null, and the resulting
						// exception ends the import in the catch below.
						tempNode.getFirstChild().setNodeValue(packageId);
					}
					NodeList tempNameList = document.getElementsByTagName("templatename");
					for (int l = 0; l < tempNameList.getLength(); l++) {
						Node tempNameNode = tempNameList.item(l);
						// templatename takes the packageName field set by the constructor, not a
						// parameter.
						tempNameNode.getFirstChild().setNodeValue(packageName);
					}
					NodeList projectList = document.getElementsByTagName("templatedefid");
					for (int l = 0; l < projectList.getLength(); l++) {
						Node projNode = projectList.item(l);
						// templatedefid gets the same id that was stored in the repository entry
						// for this file.
						projNode.getFirstChild().setNodeValue(workId);
					}

					writeDocument(document, destnPath+ fileName + ".xml");

				}
			}
			apptree.expand();
			// Read before dispose, because callCat builds the new frame from this flag and from
			// the old workbench's login mode.
			this.stopServStatus = workbench.getGenToolBar().stopServer.isEnabled();
			workbench.dispose();
			this.callCat();
			
		}
		catch (Exception ex) {
			// Every failure, including a WorkflowAdminException from the duplicate check, ends
			// here with a generic message and no workbench rebuild.
			ex.printStackTrace();
			String message = "The import could not be completed.";
			JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Workflow and business flow builder version of AppopenWorkflow: same chooser setup and
	 * destination folder, then importWorkFlow.
	 */
	public void openWorkflow() {
		
		ArrayList fileList = new ArrayList();
	
		JFileChooser filechooser = new JFileChooser(location);
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		filechooser.setMultiSelectionEnabled(true);
		
		int retVal = filechooser.showOpenDialog(workbench);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File f1[] = filechooser.getSelectedFiles();
			
			for (int j = 0; j < f1.length; j++) {
				fileList.add(f1[j]);
			}
			
			TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(tree,std);
			String destn = packagePath+packageName+SystemProperty.getFileSeparator();
			
			importWorkFlow(fileList,packId,destn);
		}
	}

	/**
	 * Stops at the first directory, name with a space, non-.xml path or invalid document, showing
	 * a message for it. Because break only leaves the loop, the workbench is still rebuilt
	 * afterwards, with the files before it imported.
	 */
	public void importWorkFlow(ArrayList fileList, final String packageId, final String destnPath) {
		try {
			
			String fileName = null;

			for (int i = 0; i < fileList.size(); i++) {
				File f = new File(fileList.get(i).toString());

				if (f.isDirectory()) {
					fileName = f.getName();
					String message = "This is a Directory " + fileName + "\nso it cannot be imported";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
					break;
				}
				
				if (f.isFile()) {
					fileName = f.getName();
										
					
					if (fileName.contains(" ")) {
						String message = "Since the Workflow name contains space\nit cannot be Imported";
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
						break;
					}
					
					// The check is case-sensitive and covers the whole path, so "flow.XML" is
					// rejected.
					if (!fileList.get(i).toString().endsWith(".xml")) {
						String message = " This is not a Workflow at all to Import" + fileName;
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
						break;
					}
					try {

						DocumentBuilderFactory factory = newImportDocumentBuilderFactory();
						DocumentBuilder builder = factory.newDocumentBuilder();
						Document doc = builder.parse(new File(fileList.get(i).toString()));
						// A file counts as a workflow only if it has at least one Start, Done and
						// Workflow element; getElementsByTagName searches all descendants, so
						// their nesting is not checked.
						if (doc.hasChildNodes()) {

							NodeList startNode = doc.getElementsByTagName("Start");
							NodeList doneNode = doc.getElementsByTagName("Done");
							NodeList WorkFlowNode = doc.getElementsByTagName("Workflow");
							int nodeLength = startNode.getLength();
							int doneNodeLength = doneNode.getLength();
							int WorkFlowLength = WorkFlowNode.getLength();
							if (nodeLength > 0 && doneNodeLength > 0 && WorkFlowLength > 0) {
								// Unlike AppimportWorkFlow, the name is cut at the last dot, so
								// "a.b.xml" becomes "a.b"; the .xml check above guarantees a dot
								// exists.
								int indexPos = fileName.lastIndexOf(".");
								fileName = fileName.substring(0, indexPos);
								NodeList nodeList = null;
								EntityDefnInfo entityDefn = new EntityDefnInfo();
								RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
								// One more than the current WorkflowDefinition maximum, computed
								// for each accepted file.
								String workId  = String.valueOf(repositoryHandler.getMaxId("WorkflowDefinition") + 1);
								entityDefn.setTempDefnID(workId);
								entityDefn.setTempID(packageId);
								entityDefn.setData(fileName);
								entityDefn.setName(fileName);
								entityDefn.setEffectiveFrom("2001/01/01");
								entityDefn.setEffectiveTo("2001/01/01");
								entityDefn.setCalled(true);
								entityDefn.setActive(true);
								entityDefn.setManual(true);
								// project, module, builder and package names are taken from the destination path
								String projName = destnPath + fileName;
								String[] pathSplit = projName.split("[/\\\\]", -1);
								projName = pathSplit[pathSplit.length - 5];
								String modName = pathSplit[pathSplit.length - 4];
								String bldrName = pathSplit[pathSplit.length - 3];

								String packName = pathSplit[pathSplit.length - 2];
								boolean status = checkTemplateDefinitionName(entityDefn, projName, modName, bldrName, packName);
								// A duplicate returns without rebuilding the workbench, unlike the
								// break cases, which fall through to the rebuild.
								if (status) {
									String message = " WorkFlow Name Already Exists in the Package. ";
									JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
									return;
								}
								
								if(fileName.indexOf("_mapping_") == -1 && fileName.indexOf("_xslt_") == -1){
									Element rootElement = repositoryHandler.getRepository();
									Node packElement = null;
									nodeList = rootElement.getElementsByTagName("Package");
									for (int j = 0; j < nodeList.getLength(); j++) {
										packElement = nodeList.item(j);
										if (((Element) packElement).getAttribute("Id").equals(packageId)) {
											repositoryHandler.insertWorkflowNode((Element) packElement, entityDefn);
											repositoryHandler.writeFile();
											break;
										}
									}


									// Both instanceof checks run, and a treeNode of any other type
									// gets no tree node, although the repository entry was already
									// written.
									if (treeNode instanceof TemplateTreeNode) {
										tree =(TemplateTreeNode) treeNode;
										TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(tree, entityDefn,std);
										tree.add(templateDef);
										tree.expand();
									}
									
									if (treeNode instanceof BusinessFlowTemplateTreeNode) {
										bfbtree =(BusinessFlowTemplateTreeNode) treeNode;
										BusinessFlowTemplateDefinitionTreeNode templateDef = new BusinessFlowTemplateDefinitionTreeNode(bfbtree, entityDefn,std);
										bfbtree.add(templateDef);
										bfbtree.expand();
									}
									
								
								}
						
								CopyFiles cfs= new CopyFiles();
							
								// The source file is copied into the package folder under the cut
								// name plus ".xml", then that copy is parsed and rewritten in
								// place.
								cfs.copyFile( f.getAbsolutePath(), destnPath+ fileName+".xml");
								DocumentBuilderFactory documentBuildrFactory = newImportDocumentBuilderFactory();
								DocumentBuilder documentBuilder = documentBuildrFactory.newDocumentBuilder();

								Document document = documentBuilder.parse(new File(destnPath + fileName + ".xml"));
								NodeList tempList = document.getElementsByTagName("templateid");
								for (int l = 0; l < tempList.getLength(); l++) {
									Node tempNode = tempList.item(l);
									tempNode.getFirstChild().setNodeValue(packageId);
								}
								NodeList tempNameList = document.getElementsByTagName("templatename");
								for (int l = 0; l < tempNameList.getLength(); l++) {
									Node tempNameNode = tempNameList.item(l);
									// templatename takes the packageName field, so the instance
									// needs a constructor that set it.
									tempNameNode.getFirstChild().setNodeValue(packageName);
								}
								NodeList projectList = document.getElementsByTagName("templatedefid");
								for (int l = 0; l < projectList.getLength(); l++) {
									Node projNode = projectList.item(l);
									projNode.getFirstChild().setNodeValue(workId);
								}

								writeDocument(document, destnPath+ fileName + ".xml");

							} else {
								String message = " This is not a valid Workflow to Import ";
								JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
								break;
							}
						}
					}
					catch (Exception e) {
						// The if has no effect; the same message is shown for every parse or
						// processing failure. getMessage can return null, which the if allows for.
						if (e.getMessage() != null && e.getMessage().contains("Document root element is missing".trim())) {
							
						}
						
						String message = "This is not a valid Workflow to Import" + fileName;
						JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
						break;
					}

				}

			}
			
			// Reached after the loop ends normally or through any break; the flag must be read
			// before dispose.
			this.stopServStatus = workbench.getGenToolBar().stopServer.isEnabled();
			workbench.dispose();
			this.callCat();

		}
		catch (Exception ex) {
			// A failure here, such as a callCat exception or a bad destination path, is only
			// printed, with no dialog.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh Workbench, in the login mode of the one it replaces, so the tree reflects
	 * the updated repository. The stop-server button is re-enabled only if it was enabled on the disposed
	 * frame.
	 */
	private void callCat() throws Exception{
		// The new frame is given the login mode of the old one, which is still readable after
		// dispose.
		Workbench frame = new Workbench(workbench.getLoginMode());
		frame.validate();
		if(this.stopServStatus){
			frame.getGenToolBar().stopServer.setEnabled(true);
		}
		// The position from WindowAligner is applied before the frame is made visible.
		Point p = WindowAligner.alignWindow(frame);
		frame.setLocation(p);
		frame.setVisible(true);
	}

	/**
	 * Batch form: every file is tried and invalid ones are counted instead of ending the loop. It
	 * runs no duplicate-name check, does not rebuild the workbench, and writes templatename from
	 * the packName argument.
	 */
	public void importWorkFlow1(ArrayList fileList, final String packageId,final  String destnPath,String packName) {
		try {
			int count = 0;
			Boolean flagBool = true;
			boolean flag = false;
			String fileName = null;

			for (int i = 0; i < fileList.size(); i++) {
				File f = new File(fileList.get(i).toString());
				
				fileName = f.getName();
				
				// A directory gets its own dialog and is not counted; flag is set here but reset
				// before use.
				if (f.isDirectory()) {
					fileName = f.getName();
					String message = "This is a Directory " + fileName + "\nso it cannot be imported";
					JOptionPane.showMessageDialog(null, message, "Message", JOptionPane.ERROR_MESSAGE);
					flag = true;
				}
				if (f.isFile()) {
					fileName = f.getName();
					// A name with a space is counted and skipped, with no dialog of its own.
					if (fileName.contains(" ")) {
						count++;
					} else {

						if (fileList.get(i).toString().endsWith(".xml")) {
							// Cut at the last dot, so "a.b.xml" becomes "a.b".
							int indexPos = fileName.lastIndexOf(".");
							fileName = fileName.substring(0, indexPos);
							try {
								
								DocumentBuilderFactory factory = newImportDocumentBuilderFactory();
								DocumentBuilder builder = factory.newDocumentBuilder();
								Document doc = builder.parse(new File(fileList.get(i).toString()));
								if (doc.hasChildNodes()) {
									NodeList WorkFlowNode = doc.getElementsByTagName("Workflow");
									int WorkFlowLength = WorkFlowNode.getLength();
									// The three checks are nested, so the first missing element
									// among Workflow, Start and Done counts the file once.
									if (WorkFlowLength > 0) {
										NodeList startNode = doc.getElementsByTagName("Start");
										int nodeLength = startNode.getLength();
										if (nodeLength > 0) {
											NodeList doneNode = doc.getElementsByTagName("Done");
											int doneNodeLength = doneNode.getLength();
											if (doneNodeLength > 0) {
												
												NodeList nodeList = null;
												
												EntityDefnInfo entityDefn = new EntityDefnInfo();
												RepositoryHandler repositoryHandler = RepositoryHandler.getInstance();
												
												if(fileName.indexOf("_mapping_") == -1 && fileName.indexOf("_xslt_") == -1){
													 workId  = String.valueOf(repositoryHandler.getMaxId("WorkflowDefinition") + 1);
													entityDefn.setTempDefnID(workId);
													entityDefn.setTempID(packageId);
													entityDefn.setData(fileName);
													entityDefn.setName(fileName);
													entityDefn.setEffectiveFrom("2001/01/01");
													entityDefn.setEffectiveTo("2001/01/01");
													entityDefn.setCalled(true);
													entityDefn.setActive(true);
													entityDefn.setManual(true);
													
												
								
													Element rootElement = repositoryHandler.getRepository();
													Node packElement = null;
													nodeList = rootElement.getElementsByTagName("Package");
													for (int j = 0; j < nodeList.getLength(); j++) {
														packElement = nodeList.item(j);
														// Only the first Package whose Id matches gets the
														// entry, and writeFile runs after each insert.
														if (((Element) packElement).getAttribute("Id").equals(packageId)) {
															repositoryHandler.insertWorkflowNode((Element) packElement, entityDefn);
															repositoryHandler.writeFile();
																
															break;
														}
													}
													if (treeNode instanceof TemplateTreeNode) {
														tree =(TemplateTreeNode) treeNode;
														TemplateDefinitionTreeNode templateDef = new TemplateDefinitionTreeNode(tree, entityDefn,std);
														tree.add(templateDef);
														tree.expand();
														
													}
													
													if (treeNode instanceof BusinessFlowTemplateTreeNode) {
														bfbtree =(BusinessFlowTemplateTreeNode) treeNode;
														BusinessFlowTemplateDefinitionTreeNode templateDef = new BusinessFlowTemplateDefinitionTreeNode(bfbtree, entityDefn,std);
														bfbtree.add(templateDef);
														bfbtree.expand();
													
													}
												
												}
								
												CopyFiles cfs= new CopyFiles();
											
												// A failure while copying or rewriting counts this
												// file and moves to the next one; the tree node and
												// repository entry added above stay.
												try {
													String s= destnPath + fileName+".xml";
													
													cfs.copyFile( f.getAbsolutePath(), destnPath+ fileName+".xml");
												
													DocumentBuilderFactory documentBuildrFactory = newImportDocumentBuilderFactory();
													DocumentBuilder documentBuilder = documentBuildrFactory.newDocumentBuilder();

													Document document = documentBuilder.parse(new File(destnPath + fileName + ".xml"));
													NodeList tempList = document.getElementsByTagName("templateid");
													for (int l = 0; l < tempList.getLength(); l++) {
														Node tempNode = tempList.item(l);
														tempNode.getFirstChild().setNodeValue(packageId);
													}
													NodeList tempNameList = document.getElementsByTagName("templatename");
													for (int l = 0; l < tempNameList.getLength(); l++) {
														Node tempNameNode = tempNameList.item(l);
														// Uses the packName argument rather than the
														// packageName field.
														tempNameNode.getFirstChild().setNodeValue(packName);
													}
													NodeList projectList = document.getElementsByTagName("templatedefid");
													for (int l = 0; l < projectList.getLength(); l++) {
														Node projNode = projectList.item(l);
														projNode.getFirstChild().setNodeValue(workId);
													}
													
													

													writeDocument(document, destnPath+ fileName + ".xml");
																										
												}catch (Exception e) {
												
													e.printStackTrace();
													count++;
												}

												
												
											} else {
												
												count++;
											}
											
												
										} else {
											
											count++;
										}
								
										
									} else {
										
										count++;
									}
									
								}
								
							
							}catch (Exception e) {
								if (e.getMessage() != null && e.getMessage().contains("Document root element is missing".trim())) {
									
								}
								// Any parse failure, whatever its message, counts the file once.
								count++;
							}
						}else{
							
							count++;
						}

					}
				}
			}
			flag = false;
			if (count > 0) {
				// One dialog sums all counted files, for example 2 names with spaces and 1
				// non-.xml file give "contains 3 files".
				String message = "This Package contains " + count + " files \nwhich are not valid to Import";
				JOptionPane.showMessageDialog(null, message, "Alert", JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex) {
			// Only unexpected failures outside the per-file handling reach here, and they are
			// printed without a dialog.
			ex.printStackTrace();
		}
	}
	
	
	//checks whether a workflow with the same name already exists in the package
	public boolean checkTemplateDefinitionName(EntityDefnInfo entityDefnInfo, String projName, String modName, String bldName,
			String packName) throws WorkflowAdminException {
		boolean duplicate = false;
		// The repository file to search is named by the Repository_Information property, and it is
		// parsed again on each call.
		String fileName = ResourcePropertyManager.get("Repository_Information");
		try {
			String packageDesc = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			// Projects are found anywhere in the document, while modules, builders, packages and
			// workflow definitions must be direct children of the level above. Every level matches
			// its ShortDesc ignoring case.
			NodeList projectList = document.getElementsByTagName("Project");
			for (int i = 0; i < projectList.getLength(); i++) {
				Node prjEle = projectList.item(i);
				String projectName = ((Element) prjEle).getAttribute("ShortDesc");
				if (projectName.equalsIgnoreCase(projName)) {
					NodeList moduleList = prjEle.getChildNodes();
					for (int j = 0; j < moduleList.getLength(); j++) {
						Node moduleNode = moduleList.item(j);
						if (moduleNode.getNodeName().equalsIgnoreCase("Module")) {
							String moduleName = ((Element) moduleNode).getAttribute("ShortDesc");
							if (moduleName.equalsIgnoreCase(modName)) {
								NodeList builderList = moduleNode.getChildNodes();
								for (int k = 0; k < builderList.getLength(); k++) {
									Node builderNode = builderList.item(k);
									if (builderNode.getNodeName().equalsIgnoreCase("Builder")) {
										String builderName = ((Element) builderNode).getAttribute("ShortDesc");
										if (builderName.equalsIgnoreCase(bldName)) {
											NodeList packList = builderNode.getChildNodes();
											for (int l = 0; l < packList.getLength(); l++) {
												Node packNode = packList.item(l);
												if (packNode.getNodeName().equalsIgnoreCase("Package")) {
													String packageName = ((Element) packNode).getAttribute("ShortDesc");
													if (packageName.equalsIgnoreCase(packName)) {
														NodeList workflowList = packNode.getChildNodes();
														for (int m = 0; m < workflowList.getLength(); m++) {
															Node workflowNode = workflowList.item(m);
															if (workflowNode.getNodeName().equalsIgnoreCase("WorkflowDefinition")) {
																String workflowName = ((Element) workflowNode).getAttribute("Name");
																// Names are compared ignoring case, so an existing
																// "OrderFlow" makes "orderflow" a duplicate.
																if (workflowName.equalsIgnoreCase(entityDefnInfo.getName())) {
																	duplicate = true;
																	// The break only leaves the innermost loop; the
																	// outer loops go on, but duplicate stays true once
																	// it is set.
																	break;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any parse or lookup failure becomes a WorkflowAdminException with the original
			// message, which the import methods' outer catch handles.
			throw new WorkflowAdminException(e.getMessage());
		}
		return duplicate;
	}

}
