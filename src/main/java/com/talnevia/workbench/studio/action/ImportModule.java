/*
 * Imports one or more module folders, picked in a folder chooser, into the current project's
 * repository tree, and copies their files into the repository folder. actionPerformed picks the
 * chooser's start folder from the login mode, openModule collects the chosen folders, and
 * impModule walks each folder's builder subfolders. For each accepted item it inserts Module,
 * Builder, Package, Entity or WorkflowDefinition nodes through the RepositoryHandler singleton and
 * copies the XML file under Repository_Folder/project/module/builder[/package]. Descriptions for
 * new nodes are copied from same-named nodes in the source project, which is found by folder name.
 * Files that fail the checks are counted and reported at the end, and then the workbench window is
 * disposed and replaced through callCat.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.tree.ProjectNodeHandler;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Action bound to one target project: nodeHandler and projId say where new nodes go, and proj
 * gives the destination folder name. Several fields carry values between the steps of one import
 * and are overwritten for each item.
 */
public class ImportModule extends BPMSAction implements Cloneable, ActionListener {

	/**
	 * Window the action runs in; impModule disposes it and callCat opens a new one in its login
	 * mode.
	 */
	private Workbench workbench;

	public ProjectNodeHandler nodeHandler;

	/**
	 * Id of the target Project node; each new Module is inserted under the node findNode returns
	 * for this id.
	 */
	public String projId;

	/**
	 * Target project; its ShortDesc is the project segment of every destination path.
	 */
	public ProjectInfo proj;

	/**
	 * Start folder for the chooser; actionPerformed sets it before each openModule call.
	 */
	private String location;

	private String currDir = "";

	/**
	 * Separator placed between the segments of destination paths.
	 */
	private String delimitor = SystemProperty.fileSeparator;

	/**
	 * Id last assigned to a WorkflowDefinition. It is also written into the templatedefid elements
	 * of each copied workflow file, so a mapping file, which gets no id of its own, receives the
	 * value left by the last registered workflow.
	 */
	String workFlowId;

	/**
	 * Module description copied from the matching source node. Like the other description fields,
	 * it is reset to null before its lookup, so a value found for an earlier item is not reused
	 * for the next insert.
	 */
	String modDesc;

	/**
	 * Cursor reused by the description lookups; afterwards it holds the last child visited, not a
	 * matched node.
	 */
	Node packNode;

	/**
	 * Package description, found under the same-named builder in the source module.
	 */
	String packDesc;

	/**
	 * Entity description for SB files, found under the source module's SB builder.
	 */
	String sbDesc;

	/**
	 * Workflow description, matched on the WorkflowDefinition Name attribute rather than
	 * ShortDesc.
	 */
	String workDesc;

	/**
	 * When true, callCat enables the stop-server button on the new window; it defaults to false.
	 */
	private boolean stopServStatus;

	/**
	 * Only stores the handles; none of them is read until an action fires.
	 */
	public ImportModule(ProjectNodeHandler nodeHandler, Workbench workbench,
			ProjectInfo proj, String projId) {
		this.nodeHandler = nodeHandler;
		this.workbench = workbench;
		this.proj = proj;
		this.projId = projId;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares this one's workbench, node handler and
	 * project objects; implementing Cloneable keeps it from throwing.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void actionPerformed(ActionEvent e) {
		currDir = SystemProperty.userDir;

		// The chooser opens in a repository folder inside the user directory, picked by login
		// mode. With userDir C:\Work and mode DISTRIBUTED, location becomes
		// C:\Work\Repository_Distributed. Any other mode, null included, gives
		// C:\Work\Repository_Local, because equals is called on the constant.
		if ("DISTRIBUTED".equals(workbench.getLoginMode())) {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Distributed";

		} else {
			location = currDir + SystemProperty.fileSeparator
					+ "Repository_Local";
		}
		// openModule reads location, so location must be set before this call.
		openModule();

	}

	/**
	 * Lets the user pick several folders at once; files can't be picked. On approve, the selection
	 * goes into a list and is imported in one call. Cancel or a dialog error returns with nothing
	 * imported and the window left in place.
	 */
	private void openModule() {
		ArrayList fileList = new ArrayList();
		int retVal;
		JFileChooser filechooser = new JFileChooser(location);
		filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		filechooser.setMultiSelectionEnabled(true);
		retVal = filechooser.showOpenDialog(workbench);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File f1[] = filechooser.getSelectedFiles();
			for (int j = 0; j < f1.length; j++) {
				fileList.add(f1[j]);
			}
			impModule(fileList);

		} else {
			return;
		}

	}

	/**
	 * Imports each listed module folder in order. Inside a module, only subfolders named exactly
	 * SB, PB, BFB or AFB are handled (case matters); other subfolders get no node and are not
	 * counted. count adds up invalid files across all modules. After the loop, even one that ended
	 * early, the total is reported and the workbench is replaced.
	 */
	public void impModule(ArrayList ModuleList) {
		int count = 0;
		String modName = null;
		boolean duplicate = false;
		boolean flag = false;

		for (int p = 0; p < ModuleList.size(); p++) {
			// Entries are read through toString, so the list may hold File objects or path
			// strings.
			File f = new File(ModuleList.get(p).toString());

			String modPath = f.getAbsolutePath();
			

			String projectName = f.getParent();

			// The source project is the last path segment after a file separator in the parent folder,
			// so "C:\Repo\Sales\Orders" gives "Sales". If the parent path has no separator,
			// lastIndexOf returns -1 and the whole parent path is used.
			projectName = projectName.substring(projectName.lastIndexOf(File.separator) + 1,
				projectName.length());


			File modFile = new File(modPath);

			modName = f.getName();

			// A space in the module name ends the whole loop, so later selected modules are not
			// imported. The report and window refresh below still run.
			if (modName.contains(" ")) {
				String message = "Since the Module name contains space"
						+ "\nit cannot be Imported";
				JOptionPane
						.showMessageDialog(null, message, "Alert",
								JOptionPane.ERROR_MESSAGE);
				break;
			}

			// Entries that are not directories are passed over without a message.
			if (modFile.isDirectory()) {
				File[] f2 = modFile.listFiles();
				// An empty module folder shows a warning and also ends the loop.
				if (f2.length > 0) {

					try {
						// The duplicate check runs against the handler's project. If it throws,
						// the trace is printed and duplicate keeps its value from the previous
						// module, which is false for the first.
						duplicate = nodeHandler.checkDuplicationForMod(modName,
								nodeHandler.getProjId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A duplicate is only reported and logged; nothing is inserted or copied for
					// it, and the next module is processed.
					if (duplicate) {
						JOptionPane.showMessageDialog(null,
								"Module Duplication", "Alert",
								JOptionPane.WARNING_MESSAGE);
						nodeHandler.workbench.log("Duplicate Module...");
					} else {
						RepositoryHandler repositoryHandler = RepositoryHandler
								.getInstance();
						Element rootElement = repositoryHandler.getRepository();
						// New ids are the current maximum for the node type plus one, as a string:
						// if the highest Module id is 12, modId becomes "13".
						String modId = String.valueOf(repositoryHandler
								.getMaxId("Module") + 1);

						// The new module goes under the target project found by projId, not under
						// the source project named by the parent folder.
						Element modElement = repositoryHandler
								.findNode(rootElement,
										"Project", projId);

						modDesc = null;
						// Searches source Projects whose ShortDesc matches the parent folder name,
						// ignoring case, for a Module of the same name. The last match's
						// Description wins, and modDesc stays null when nothing matches.
						NodeList prjctList = rootElement
								.getElementsByTagName("Project");

						for (int i = 0; i < prjctList.getLength(); i++) {

							Node projNode = prjctList.item(i);
							String prjName = ((Element) projNode)
									.getAttribute("ShortDesc");

							if (prjName.equalsIgnoreCase(projectName)) {

								NodeList modList = ((Element) projNode)
										.getChildNodes();

								for (int j = 0; j < modList.getLength(); j++) {

									Node modNode = modList.item(j);

									if (modNode.getNodeName().equalsIgnoreCase(
											"Module")) {

										String modulName = ((Element) modNode)
												.getAttribute("ShortDesc");

										if (modulName
												.equalsIgnoreCase(modName)) {

											modDesc = ((Element) modNode)
													.getAttribute("Description");

										}
									}
								}
							}

						}

						// The module node is inserted before its builders, so the findNode calls
						// below can find it by modId.
						repositoryHandler.insertNode(
								"Module", modElement, modId,
								modName, modDesc, "");


						// Each child of the module folder is a candidate builder, and its exact
						// name picks how it is handled.
						for (int k = 0; k < f2.length; k++) {
							String BuilderPath = f2[k].getAbsolutePath();
							
							String BuilderName = f2[k].getName();

							File bldFil = new File(BuilderPath);

							// SB folders hold entity files directly, with no package level.
							if (BuilderName.equals("SB")) {
								String bldrId = String.valueOf(repositoryHandler
										.getMaxId("Builder") + 1);
								Element bldrElement = repositoryHandler
										.findNode(rootElement,
												"Module",
												modId);
								// The Builder node is created even if its folder later yields no
								// usable file.
								repositoryHandler.insertNode(
										"Builder",
										bldrElement, bldrId, BuilderName,
										"null", BuilderName);

								File[] f5 = bldFil.listFiles();

								// An empty SB folder adds nothing more and is not counted.
								if (f5.length > 0) {

									for (int s = 0; s < f5.length; s++) {

										String workPath = f5[s]
												.getAbsolutePath();
										String workName = f5[s].getName();

										File workfile = new File(workPath);

										// Only .xml files are examined; any other file adds one to
										// count. The extension is cut at the last dot, so
										// orders.v2.xml gives the name orders.v2.
										if (workName.endsWith(".xml")) {
											int indexPos = workName
													.lastIndexOf(".");
											workName = workName.substring(0,
													indexPos);
											// A space in the base name adds one to count and skips
											// the file.
											if (!workName.contains(" ")) {

												try {
													DocumentBuilderFactory factory = DocumentBuilderFactory
															.newInstance();
													// These features turn off external general and
													// parameter entities and loading of external DTDs,
													// so the parser reads only the file's own content.
													factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
													factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
													factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

													DocumentBuilder builder = factory
															.newDocumentBuilder();

													Document doc = builder
															.parse(workPath);

													if (doc.hasChildNodes()) {

														NodeList startNode = doc
																.getElementsByTagName("java");
														int nodeLength = startNode
																.getLength();
														// A file counts as an entity only if it has at least
														// one java element anywhere in it; a parsed file
														// without one adds one to count.
														if (nodeLength > 0) {

															String entityId = String
																	.valueOf(repositoryHandler
																			.getMaxId("Entity") + 1);

															sbDesc = null;
															Element entityElement = repositoryHandler
																	.findNode(
																			rootElement,
																			"Builder",
																			bldrId);

															// The description comes from an Entity with the
															// file's name under the SB builder of the same-named
															// module in the source project.
															NodeList proList = rootElement
																	.getElementsByTagName("Project");

															for (int i = 0; i < proList
																	.getLength(); i++) {

																Node projNode = proList
																		.item(i);
																String prjName = ((Element) projNode)
																		.getAttribute("ShortDesc");

																if (prjName
																		.equalsIgnoreCase(projectName)) {

																	NodeList modList = ((Element) projNode)
																			.getChildNodes();

																	for (int j = 0; j < modList
																			.getLength(); j++) {

																		Node modNode = modList
																				.item(j);

																		if (modNode
																				.getNodeName()
																				.equalsIgnoreCase(
																						"Module")) {

																			String modulName = ((Element) modNode)
																					.getAttribute("ShortDesc");

																			if (modulName
																					.equalsIgnoreCase(modName)) {

																				NodeList bldrList = ((Element) modNode)
																						.getChildNodes();

																				for (int v = 0; v < bldrList
																						.getLength(); v++) {

																					Node bldrNode = bldrList
																							.item(v);

																					if (bldrNode
																							.getNodeName()
																							.equalsIgnoreCase(
																									"Builder")) {

																						String builderName = ((Element) bldrNode)
																								.getAttribute("ShortDesc");

																						if (builderName
																								.equalsIgnoreCase("SB")) {
																							NodeList packList = bldrNode
																									.getChildNodes();

																							for (int w = 0; w < packList
																									.getLength(); w++) {

																								packNode = packList
																										.item(w);

																								if (packNode
																										.getNodeName()
																										.equalsIgnoreCase(
																												"Entity")) {

																									String packName = ((Element) packNode)
																											.getAttribute("ShortDesc");

																									if (packName
																											.equalsIgnoreCase(workName)) {

																										sbDesc = ((Element) packNode)
																												.getAttribute("Description");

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

															// The entity goes under the builder just created,
															// found again by bldrId.
															repositoryHandler
																	.insertNode(
																			"Entity",
																			entityElement,
																			entityId,
																			workName,
																			sbDesc,
																			"");

															String projName = proj
																	.getShortDesc();


															String repositoryPath = ResourcePropertyManager
																	.get("Repository_Folder");

															// Example: with Repository_Folder D:\Repo, target
															// project Sales, module Orders and file Cust.xml,
															// the target is D:\Repo\Sales\Orders\SB\Cust.xml.
															String destinationPath = repositoryPath
																	+ delimitor
																	+ projName
																	+ delimitor
																	+ modName
																	+ delimitor
																	+ BuilderName
																	+ delimitor
																	+ workName
																	+ ".xml";

															File destPath = new File(
																	destinationPath);

															String destParent = destPath
																	.getParent();

															File destPar = new File(
																	destParent);
															// Parent folders are created first so the copy can
															// open the target file.
															destPar.mkdirs();

															CopyFiles cfs = new CopyFiles();
															try {
																cfs
																		.copyFile(
																				workPath,
																				destinationPath);

															} catch (IOException e) {
																e.printStackTrace();
																// If the copy fails, the entity node just inserted
																// is removed, so the saved repository does not list
																// an uncopied file.
																repositoryHandler.deleteNode("Entity",
																		entityElement, entityId);
															}

															// The repository is saved after each entity, whether
															// the copy succeeded or not.
															repositoryHandler
																	.writeFile();
														}

														if (nodeLength == 0) {

															count++;
														}
													}

												} catch (Exception e) {

													// A parse failure is counted only when its message
													// says the root element is missing, as for an empty
													// file. Any other exception drops the file without
													// counting it.
													if (e.getMessage() != null && e
															.getMessage()
															.contains(
																	"Document root element is missing"
																			.trim())) {
														count++;
													}
												}
											} else {
												count++;
											}
										} else {
											count++;
										}
									}
								}
							}

							// PB, BFB and AFB folders share one layout: builder folder, then
							// package folders, then workflow files.
							if (BuilderName.equals("PB")
									|| BuilderName.equals("BFB")
									|| BuilderName.equals("AFB")) {

								String bldrId = String.valueOf(repositoryHandler
										.getMaxId("Builder") + 1);
								Element bldrElement = repositoryHandler
										.findNode(rootElement,
												"Module",
												modId);
								repositoryHandler.insertNode(
										"Builder",
										bldrElement, bldrId, BuilderName,
										"null", BuilderName);

								File[] f3 = bldFil.listFiles();

								// An empty builder folder shows a warning and moves on to the next
								// builder.
								if (f3.length > 0) {

									for (int l = 0; l < f3.length; l++) {

										String packagePath = f3[l]
												.getAbsolutePath();
										String packageName = f3[l].getName();

										File packfile = new File(packagePath);

										// Each child of the builder folder is treated as a package
										// and gets the next Package id, even when it is a plain
										// file.
										String packId = String
												.valueOf(repositoryHandler
														.getMaxId("Package") + 1);

										Element packElement = repositoryHandler
												.findNode(rootElement,
														"Builder",
														bldrId);

										packDesc = null;
										NodeList projctList = rootElement
												.getElementsByTagName("Project");

										// A package name with a space is reported and skipped, and
										// nothing is inserted for it.
										if (!packageName.contains(" ")) {

											for (int i = 0; i < projctList
													.getLength(); i++) {

												Node projNode = projctList
														.item(i);

												String prjName = ((Element) projNode)
														.getAttribute("ShortDesc");

												if (prjName
														.equalsIgnoreCase(projectName)) {

													NodeList modList = ((Element) projNode)
															.getChildNodes();

													for (int j = 0; j < modList
															.getLength(); j++) {

														Node modNode = modList
																.item(j);

														if (modNode
																.getNodeName()
																.equalsIgnoreCase(
																		"Module")) {

															String modulName = ((Element) modNode)
																	.getAttribute("ShortDesc");

															if (modulName
																	.equalsIgnoreCase(modName)) {

																NodeList bldrList = ((Element) modNode)
																		.getChildNodes();

																for (int v = 0; v < bldrList
																		.getLength(); v++) {

																	Node bldrNode = bldrList
																			.item(v);

																	if (bldrNode
																			.getNodeName()
																			.equalsIgnoreCase(
																					"Builder")) {

																		String builderName = ((Element) bldrNode)
																				.getAttribute("ShortDesc");

																		if (builderName
																				.equalsIgnoreCase(BuilderName)) {
																			NodeList packList = bldrNode
																					.getChildNodes();

																			for (int w = 0; w < packList
																					.getLength(); w++) {

																				packNode = packList
																						.item(w);

																				if (packNode
																						.getNodeName()
																						.equalsIgnoreCase(
																								"Package")) {

																					// Package descriptions are looked up under the
																					// builder with the same name as the one being
																					// imported.
																					String packName = ((Element) packNode)
																							.getAttribute("ShortDesc");

																					if (packName
																							.equalsIgnoreCase(packageName)) {

																						packDesc = ((Element) packNode)
																								.getAttribute("Description");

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

											// The package node is inserted before its folder
											// contents are checked, so a package with no valid
											// workflows still appears in the tree.
											repositoryHandler.insertNode(
													"Package", packElement,
													packId, packageName,
													packDesc, "");

											
											File[] f4 = packfile.listFiles();

											// listFiles gives null when the package entry is not a
											// folder; that passes this test, but the isDirectory
											// check below then skips it without a message. An
											// empty folder gets the warning instead.
											if (f4 == null || f4.length > 0) {

												if (packfile.isDirectory()) {

													for (int m = 0; m < f4.length; m++) {

														String workFlowName = f4[m]
																.getName();

														String workflowPath = f4[m]
																.getAbsolutePath();

														// Same name rules as for SB files: a non-XML file or
														// a name with a space adds one to count.
														if (workFlowName
																.endsWith(".xml")) {
															int indexPos = workFlowName
																	.lastIndexOf(".");
															workFlowName = workFlowName
																	.substring(
																			0,
																			indexPos);
															if (!workFlowName
																	.contains(" ")) {

																try {
																	DocumentBuilderFactory factory = DocumentBuilderFactory
																			.newInstance();
																	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
																	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
																	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

																	DocumentBuilder builder = factory
																			.newDocumentBuilder();

																	Document doc = builder
																			.parse(workflowPath);

																	if (doc
																			.hasChildNodes()) {

																		// A workflow file must contain at least one
																		// Workflow, Start and Done element. If any is
																		// missing, the file adds one to count and is neither
																		// registered nor copied.
																		NodeList WorkFlowNode = doc
																				.getElementsByTagName("Workflow");
																		int WorkFlowLength = WorkFlowNode
																				.getLength();
																		if (WorkFlowLength > 0) {

																			NodeList startNode = doc
																					.getElementsByTagName("Start");
																			int nodeLength = startNode
																					.getLength();

																			if (nodeLength > 0) {

																				NodeList doneNode = doc
																						.getElementsByTagName("Done");
																				int doneNodeLength = doneNode
																						.getLength();

																				if (doneNodeLength > 0) {
																					NodeList nodeList = null;
																					EntityDefnInfo entityDefn = new EntityDefnInfo();
																					// Mapping files are copied but not registered as workflow definitions
																					if (workFlowName
																							.indexOf("_mapping_") == -1) {

																						workDesc = null;
																						Element workFlowElement = repositoryHandler
																								.findNode(
																										rootElement,
																										"Package",
																										packId);

																						// The description comes from a WorkflowDefinition
																						// whose Name matches, under the same-named package
																						// and builder of the source module.
																						NodeList proList = rootElement
																								.getElementsByTagName("Project");

																						for (int i = 0; i < proList
																								.getLength(); i++) {

																							Node projNode = proList
																									.item(i);
																							String prjName = ((Element) projNode)
																									.getAttribute("ShortDesc");

																							if (prjName
																									.equalsIgnoreCase(projectName)) {

																								NodeList modList = ((Element) projNode)
																										.getChildNodes();

																								for (int j = 0; j < modList
																										.getLength(); j++) {

																									Node modNode = modList
																											.item(j);

																									if (modNode
																											.getNodeName()
																											.equalsIgnoreCase(
																													"Module")) {

																										String modulName = ((Element) modNode)
																												.getAttribute("ShortDesc");

																										if (modulName
																												.equalsIgnoreCase(modName)) {

																											NodeList bldrList = ((Element) modNode)
																													.getChildNodes();

																											for (int v = 0; v < bldrList
																													.getLength(); v++) {

																												Node bldrNode = bldrList
																														.item(v);

																												if (bldrNode
																														.getNodeName()
																														.equalsIgnoreCase(
																																"Builder")) {

																													String builderName = ((Element) bldrNode)
																															.getAttribute("ShortDesc");

																													if (builderName
																															.equalsIgnoreCase(BuilderName)) {
																														NodeList packList = bldrNode
																																.getChildNodes();

																														for (int w = 0; w < packList
																																.getLength(); w++) {

																															packNode = packList
																																	.item(w);

																															if (packNode
																																	.getNodeName()
																																	.equalsIgnoreCase(
																																			"Package")) {

																																String packName = ((Element) packNode)
																																		.getAttribute("ShortDesc");

																																if (packName
																																		.equalsIgnoreCase(packageName)) {

																																	NodeList workList = ((Element) packNode)
																																			.getChildNodes();

																																	for (int t = 0; t < workList
																																			.getLength(); t++) {

																																		Node wrkNode = workList
																																				.item(t);

																																		if (wrkNode
																																				.getNodeName()
																																				.equalsIgnoreCase(
																																						"WorkflowDefinition")) {

																																			String tempName = ((Element) wrkNode)
																																					.getAttribute("Name");

																																			if (tempName
																																					.equalsIgnoreCase(workFlowName)) {

																																				workDesc = ((Element) wrkNode)
																																						.getAttribute("Description");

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
																						// The new id is kept in the field so the template
																						// rewrite below can use it.
																						workFlowId = String
																								.valueOf(repositoryHandler
																										.getMaxId("WorkflowDefinition") + 1);

																						// The definition links to the new package through
																						// packId, takes the file's base name as both data
																						// and name, and gets one fixed value for both
																						// effective dates.
																						entityDefn
																								.setTempDefnID(workFlowId);
																						entityDefn
																								.setTempID(packId);
																						entityDefn
																								.setData(workFlowName);
																						entityDefn
																								.setName(workFlowName);

																						entityDefn
																								.setDescription(workDesc);
																						entityDefn
																								.setEffectiveFrom("2001/01/01");

																						entityDefn
																								.setEffectiveTo("2001/01/01");

																						// Called, active and manual are true for every
																						// imported workflow.
																						entityDefn
																								.setCalled(true);

																						entityDefn
																								.setActive(true);

																						entityDefn
																								.setManual(true);

																						// The definition is saved before the file is copied,
																						// so a failed copy still leaves it in the
																						// repository.
																						repositoryHandler
																								.insertWorkflowNode(
																										workFlowElement,
																										entityDefn);

																						repositoryHandler
																								.writeFile();

																					}

																					String projName = proj
																							.getShortDesc();

																					String repositoryPath = ResourcePropertyManager
																							.get("Repository_Folder");

																					// Example: target project Sales, module Orders,
																					// builder PB, package Pay and file Approve.xml give
																					// Repository_Folder\Sales\Orders\PB\Pay\Approve.xml.
																					String destinationPath = repositoryPath
																							+ delimitor
																							+ projName
																							+ delimitor
																							+ modName
																							+ delimitor
																							+ BuilderName
																							+ delimitor
																							+ packageName
																							+ delimitor
																							+ workFlowName
																							+ ".xml";

																					File destPath = new File(
																							destinationPath);

																					String destParent = destPath
																							.getParent();

																					File destPar = new File(
																							destParent);

																					destPar
																							.mkdirs();
																					CopyFiles cfs = new CopyFiles();
																					try {
																						// The copy is read back and edited so that its ids
																						// point at the newly created nodes instead of the
																						// source repository's.
																						cfs
																								.copyFile(
																										f4[m]
																												.getAbsolutePath(),
																										destinationPath);

																						// Rewrite the template ids in the copied file to the new repository ids
																						DocumentBuilderFactory documentBuildrFactory = DocumentBuilderFactory
																								.newInstance();
																						documentBuildrFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
																						documentBuildrFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
																						documentBuildrFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
																						DocumentBuilder documentBuilder = documentBuildrFactory
																								.newDocumentBuilder();
																						Document document = documentBuilder
																								.parse(new File(
																										destinationPath));

																						// The first child, the text, of each templateid
																						// element becomes the new package id. Each
																						// templatename becomes the package name, and each
																						// templatedefid becomes workFlowId.
																						NodeList tempList = document
																								.getElementsByTagName("templateid");
																						for (int t = 0; t < tempList
																								.getLength(); t++) {

																							Node tempNode = tempList
																									.item(t);

																							tempNode
																									.getFirstChild()
																									.setNodeValue(
																											packId);
																						}

																						NodeList tempNameList = document
																								.getElementsByTagName("templatename");
																						for (int t = 0; t < tempNameList
																								.getLength(); t++) {

																							Node tempNameNode = tempNameList
																									.item(t);

																							tempNameNode
																									.getFirstChild()
																									.setNodeValue(
																											packageName);
																						}

																						NodeList projectList = document
																								.getElementsByTagName("templatedefid");
																						for (int t = 0; t < projectList
																								.getLength(); t++) {

																							Node projNode = projectList
																									.item(t);

																							projNode
																									.getFirstChild()
																									.setNodeValue(
																											workFlowId);
																						}

																						// The edited document overwrites the copy; the
																						// finally closes the stream even if transform
																						// throws.
																						TransformerFactory tfactory = TransformerFactory
																								.newInstance();
																						Transformer transformer = tfactory
																								.newTransformer();
																						DOMSource so = new DOMSource(
																								document);
																						FileOutputStream out = new FileOutputStream(
																								destinationPath);
																						StreamResult re = new StreamResult(
																								out);
																						try {
																							transformer
																									.transform(
																											so,
																											re);
																						} finally {
																							out.close();
																						}

																					} catch (IOException e) {
																						// Copy and rewrite errors are only printed: count
																						// does not change and the nodes already inserted
																						// stay.
																						e
																								.printStackTrace();
																					} catch (Exception e) {
																						e
																								.printStackTrace();
																					}

																				} else {

																					// No Done element was found.
																					count++;
																				}
																			} else {

																				// No Start element was found.
																				count++;
																			}

																		} else {

																			// No Workflow element was found.
																			count++;
																		}

																	} else {

																		// The parsed document had no child nodes.
																		count++;
																	}
																} catch (Exception e) {

																	if (e.getMessage() != null && e
																			.getMessage()
																			.contains(
																					"Document root element is missing"
																							.trim())) {
																		// Same rule as for SB files: only a missing root
																		// element is counted.
																		count++;
																	}
																}
															} else {

																count++;
															}
														} else {

															count++;
														}

													}
												}

											} else {
												// Reached for an empty package folder; the warning
												// is shown once for each such package.
												JOptionPane
														.showMessageDialog(
																null,
																"There is no Workflows under this Module to Import",
																"Alert",
																JOptionPane.WARNING_MESSAGE);

												flag = true;
											}
										} else {

											String message = " This Package name "
													+ packageName
													+ " contains space,\nso it cannot be imported under this Module"
													+ modName;
											JOptionPane
													.showMessageDialog(
															null,
															message,
															"Message",
															JOptionPane.ERROR_MESSAGE);
											flag = true;
										}
									}

								} else {
									JOptionPane
											.showMessageDialog(
													null,
													"There is no Package available under this Module to Import",
													"Alert",
													JOptionPane.WARNING_MESSAGE);
									flag = true;
								}
							}
						}
						flag = false;
					}
				} else {
					JOptionPane
							.showMessageDialog(null,
									"This is not a valid Module to Import",
									"Alert", JOptionPane.WARNING_MESSAGE);
					break;
				}
			}

		}

		// count covers every module processed, and one message gives the total. For example, two
		// non-XML files plus one workflow without a Done element give 3.
		if (count > 0) {
			String message = "This Module contains " + count
					+ " files " + "\nwhich are not valid to Import";
			JOptionPane.showMessageDialog(null, message, "Alert",
					JOptionPane.ERROR_MESSAGE);

		}
		// The window is replaced after every import call, even if nothing was inserted. If dispose
		// throws, callCat is skipped and the exception is printed.
		try {
			// Closing old BPMS Workbench..

			workbench.dispose();

			callCat();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds and shows the replacement window. Exceptions from constructing it go back to
	 * impModule, which prints them.
	 */
	private void callCat() throws Exception {

		// The new window opens in the same login mode as the window it replaces.
		Workbench frame = new Workbench(workbench.getLoginMode());
		// validate lays out the frame's components before the frame is placed and shown.
		frame.validate();

		if (stopServStatus) {
			frame.getGenToolBar().stopServer.setEnabled(true);
		}

		// WindowAligner gives the on-screen position for the new frame.
		Point p = WindowAligner.alignWindow(frame);
		frame.setLocation(p);

		// The frame is shown only after it is placed, so it does not appear first at a default
		// spot.
		frame.setVisible(true);

	}

}
