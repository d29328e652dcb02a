/*
 * Registers a chain of project, module, builder, package or entity, and workflow definition in the
 * XML repository held by RepositoryHandler. For each level it adds the node if it is absent or
 * looks up its existing id. The name fields are the search keys. The id fields are filled in by
 * each create step, either from the add method or from a lookup, and the next level's create step
 * reads them as its parent id, so the steps depend on being run in that order. Every add method
 * takes one more than getMaxId for its tag as the new id, inserts the node under a parent located
 * by id, and writes the file. Some existence checks query the in-memory tree, while
 * checkTemplateName, checkEntityName and checkTemplateDefinitionName re-parse the file named by
 * the Repository_Information property.
 */
package com.talnevia.core.icm.workflowgenerator.util;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RepositoryManager {

	/**
	 * The name fields are matched against ShortDesc attributes, trimmed and mostly
	 * case-insensitive, except workflowName, which the workflow lookup matches against a Data
	 * attribute as workflowName + ".xml".
	 */
	private String projectName;
	private String moduleName;
	private String builderName;
	private String packageName;
	private String workflowName;
	/**
	 * The id fields hold numeric ids as strings and are null until the matching create step sets
	 * them; a lookup that finds nothing stores "0".
	 */
	private String projectId;
	private String moduleId;
	private String processBuilderId;
	private String packageId;
	private String workflowId;

	/**
	 * The lookup methods call RepositoryHandler.getInstance() into a local variable instead of
	 * using this field.
	 */
	protected RepositoryHandler repositoryHandler = RepositoryHandler
			.getInstance();
	private EBPACTreeHandler myParent;
	
	/**
	 * Leaves every name null; the names must be set through the setters before any create method
	 * runs, because those methods call trim() on them and a null name throws NullPointerException.
	 */
	public RepositoryManager() {
		
	}
	
	/**
	 * Only the names are stored; no repository access happens until a create method is called.
	 */
	public RepositoryManager(String projectName, String moduleName,
			String builderName, String packageName, String workflowName) {
		this.projectName = projectName;
		this.moduleName = moduleName;
		this.builderName = builderName;
		this.packageName = packageName;
		this.workflowName = workflowName;

	}

	/**
	 * Returns true only when a new Project was inserted. The existence test uses Vector.contains,
	 * an exact case-sensitive equals on the trimmed ShortDesc values, while the id lookup in the
	 * else branch matches case-insensitively.
	 */
	public boolean createProjectInRepository() {
		ProjectInfo projInfo = new ProjectInfo();
		String desc = projectName;
		projInfo.setShortDesc(desc);
		projInfo.setDescription(desc);
		projInfo.setUpdatedBy("1");
		projInfo.setCreatedBy("1");
		// Example: a stored ShortDesc "Sales" with projectName " Sales " trims to "Sales", is
		// found, and leads to the id lookup instead of an insert.
		if (!getShortDescList("Project").contains(projectName.trim())) {
			addProjectX(projInfo);
			return true;
		} else {
			// getProjectIdFromRepository returns 0 when no project matches, which would leave
			// projectId as "0".
			projectId = String.valueOf(getProjectIdFromRepository());
		}
		return false;
	}

	/**
	 * Inserts the project under the node findNode returns for the tag Repository and id "1". If
	 * getMaxId("Project") returns 4, the new id is 5, and it is stored both in projectId and on
	 * the passed object, which is returned.
	 */
	public ProjectInfo addProjectX(ProjectInfo tmp) {
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Repository", "1");
		int projID = repositoryHandler.getMaxId("Project") + 1;
		projectId = String.valueOf(projID);
		tmp.setProjID(String.valueOf(projID));
		repositoryHandler.insertNode("Project", ele, tmp.getProjID(), tmp
				.getShortDesc(), tmp.getDescription(), "");
		// Each add method writes the file straight after inserting, so the check methods that
		// re-parse the file see the new node.
		repositoryHandler.writeFile();

		return tmp;

	}

	/**
	 * Needs projectId to be set, because addModuleX uses it to find the parent Project. The
	 * existence test, however, goes by projectName and moduleName. Returns true only when a module
	 * was added.
	 */
	public boolean createModuleInRepository() {
		boolean created = false;
		ModuleInfo modInfo = new ModuleInfo();
		// The module name is trimmed before storing, so the stored ShortDesc has no surrounding
		// spaces.
		String desc = moduleName.trim();
		modInfo.setParentProjID(projectId);
		modInfo.setShortDesc(desc);
		modInfo.setDescription(desc);
		modInfo.setCreatedBy("1");
		modInfo.setUpdatedBy("1");
		int modId = getModuleIdFromRepository();
		// getModuleIdFromRepository returns 0 when no module of that name exists under a project
		// of that name, which leads to an insert.
		if (modId < 1) {
			addModuleX(modInfo);
			return true;
		} else {
			moduleId = String.valueOf(modId);
		}
		return false;
	}

	/**
	 * Finds the parent Project by the id in ParentProjID, takes one more than getMaxId("Module")
	 * as the new id, sets moduleId, and writes the file.
	 */
	public ModuleInfo addModuleX(ModuleInfo tmp) {
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Project", tmp.getParentProjID());
		int modID = repositoryHandler.getMaxId("Module") + 1;
		moduleId = String.valueOf(modID);
		tmp.setModuleID(String.valueOf(modID));
		repositoryHandler.insertNode("Module", ele, tmp.getModuleID(), tmp
				.getShortDesc(), tmp.getDescription(), "");
		repositoryHandler.writeFile();

		return tmp;
	}

	/**
	 * The builderName parameter is stored in the field, on which the id lookups match. Returns
	 * true whether the builder was added or found.
	 */
	public boolean createBuilderInRepository(String builderName) {
		this.builderName = builderName;
		BuilderInfo builderInfo = new BuilderInfo();
		builderInfo.setParentProjID(projectId);
		builderInfo.setParentModuleID(moduleId);
		// The builder name is used both as the type id, passed as the last insertNode argument,
		// and as the ShortDesc that later lookups match.
		builderInfo.setBuilderTypeID(builderName);
		builderInfo.setShortDesc(builderName);
		builderInfo.setCreatedBy("1");
		builderInfo.setUpdatedBy("1");
		builderInfo.setDescription(builderName);
		// Both branches leave processBuilderId set, because addBuilderX assigns it too. Later
		// steps use it as the parent builder id.
		int buildId = getBuilderIdFromRepository();
		if (buildId < 1) {
			addBuilderX(builderInfo);
		} else {
			processBuilderId = String.valueOf(buildId);
		}
		return true;
	}

	/**
	 * After this call, processBuilderId holds the PB builder's id, which createPackageInRepository
	 * passes on as the parent builder.
	 */
	public boolean createPBInRepository() {
		return createBuilderInRepository("PB");
	}

	/**
	 * After this call, processBuilderId and builderName refer to the SB builder, which
	 * createEntityInRepository and the entity and workflow lookups then use.
	 */
	public boolean createSBInRepository() {
		return createBuilderInRepository("SB");
	}

	/**
	 * The parent Module is found by ParentModuleID, which is moduleId. Unlike the other add
	 * methods, this one passes the builder type id instead of "" as the final insertNode argument.
	 */
	public BuilderInfo addBuilderX(BuilderInfo tmp) {
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Module", tmp.getParentModuleID());
		int tmpID = repositoryHandler.getMaxId("Builder") + 1;
		processBuilderId = String.valueOf(tmpID);
		tmp.setBuilderID(String.valueOf(tmpID));
		repositoryHandler.insertNode("Builder", ele, tmp.getBuilderID(), tmp.getShortDesc(),
				tmp.getDescription(), tmp.getBuilderTypeID());
		repositoryHandler.writeFile();
		return tmp;
	}

	/**
	 * Returns true only when an Entity was added. The duplicate test compares packageName with the
	 * ShortDesc of every Entity in the repository, whatever builder it sits under. If a match is
	 * found, packageId receives an entity id from getEntityIdFromRepository, which searches under
	 * the current builderName.
	 */
	public boolean createEntityInRepository() throws Exception {
		BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo(projectId,
				moduleId, processBuilderId, "SB");
		builderEntityInfo.setShortDesc(packageName);
		builderEntityInfo.setDescription(packageName);
		boolean entityAlreadyExists = false;
		try {
			// Only WorkflowAdminException is caught here; any other exception thrown by
			// checkDuplicationForEty propagates, which is why this method declares throws
			// Exception.
			entityAlreadyExists = checkDuplicationForEty(packageName);
		} catch (WorkflowAdminException e) {
			e.printStackTrace();
		}
		if (!entityAlreadyExists) {
			addEntityX(builderEntityInfo);
			return true;
		} else {
			packageId = String.valueOf(getEntityIdFromRepository());
		}
		return false;
	}

	/**
	 * Tests with Vector.contains, an exact case-sensitive equals, against trimmed ShortDesc
	 * values. An argument such as " Order" therefore never matches a stored "Order".
	 */
	public boolean checkDuplicationForEty(String etyShDesc) throws Exception {
		boolean etyStatus = false;
		Vector allEtyShDesc = getEtyShortDescs();
		if (allEtyShDesc.contains(etyShDesc)) {
			etyStatus = true;
		}
		return etyStatus;
	}

	public Vector getEtyShortDescs() throws Exception {
		return getShortDescList("Entity");
	}

	/**
	 * Stores packageName.trim() as the ShortDesc instead of tmp.getShortDesc(), while the
	 * description stays untrimmed. The parent Builder is found by ParentBuilderID, which is
	 * processBuilderId.
	 */
	public BuilderEntityInfo addEntityX(BuilderEntityInfo tmp) {
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Builder", tmp.getParentBuilderID());
		int tmpID = repositoryHandler.getMaxId("Entity") + 1;
		packageId = String.valueOf(tmpID);
		tmp.setEntityID(String.valueOf(tmpID));
		repositoryHandler.insertNode("Entity", ele, tmp.getEntityID(), packageName.trim(),
				tmp.getDescription(), "");
		repositoryHandler.writeFile();
		return tmp;
	}

	/**
	 * Uses the parent builder type "PB", so addProcessTempX takes its Package branch. Returns true
	 * only when a package was added.
	 */
	public boolean createPackageInRepository() {
		BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo(projectId,
				moduleId, processBuilderId, "PB");
		builderEntityInfo.setShortDesc(packageName);
		builderEntityInfo.setDescription(packageName);
		boolean packageAlreadyExists = false;
		try {
			packageAlreadyExists = checkTemplateName(builderEntityInfo);
		} catch (WorkflowAdminException e) {
			// If the check fails, the stack trace is printed and packageAlreadyExists stays false,
			// so the package is added.
			e.printStackTrace();
		}
		if (!packageAlreadyExists) {
			addProcessTempX(builderEntityInfo);
			return true;
		} else {
			// getPackageIdFromRepository returns 0 if no package of that name is found under the
			// current builder.
			packageId = String.valueOf(getPackageIdFromRepository());
		}
		return false;
	}

	/**
	 * Re-parses the repository file and returns true if a Package under the parent builder has the
	 * given ShortDesc. The project and module tests only decide whether the inner loops run.
	 * Example: a builder with Id "3" and ShortDesc "PB" that holds a Package "Orders", with parent
	 * builder id "3" and ShortDesc "Orders", gives true.
	 */
	public boolean checkTemplateName(BuilderEntityInfo builderEntityInfo)
			throws WorkflowAdminException {	
		boolean duplicate = false;
		String fileName = ResourcePropertyManager.get("Repository_Information");
		try {
			String prjId;
			String prjName;
			String prjDesc = null;
			String modId;
			String modName;
			String modDesc = null;
			String buildId;
			String buildName;
			String buildDesc = null;
			String packDesc;
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities while reading the repository file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			NodeList projectList = document.getElementsByTagName("Project");
			for (int i = 0; i < projectList.getLength(); i++) {
				prjId = ((Element) projectList.item(i)).getAttribute("Id");
				prjName = ((Element) projectList.item(i))
						.getAttribute("ShortDesc");
				// prjDesc keeps the ShortDesc of the project whose Id equals the parent project
				// id. Projects earlier in document order fail the next test because prjDesc is
				// still null, and prjDesc stays set for the projects that follow.
				if (prjId.equals(builderEntityInfo.getParentProjID())) {
					prjDesc = ((Element) projectList.item(i))
							.getAttribute("ShortDesc");
				}
				if (prjName.equals(prjDesc)) {
					// getElementsByTagName on the document returns every Module in the file, not
					// only those under the matched project; the same holds for the Builder and
					// Package lists below.
					NodeList modList = document.getElementsByTagName("Module");
					for (int j = 0; j < modList.getLength(); j++) {
						modId = ((Element) modList.item(j)).getAttribute("Id");
						modName = ((Element) modList.item(j))
								.getAttribute("ShortDesc");
						if (modId.equals(builderEntityInfo.getParentModuleID())) {
							modDesc = ((Element) modList.item(j))
									.getAttribute("ShortDesc");
						}
						if (modName.equals(modDesc)) {
							NodeList builderList = document
									.getElementsByTagName("Builder");
							for (int k = 0; k < builderList.getLength(); k++) {
								buildId = ((Element) builderList.item(k))
										.getAttribute("Id");
								buildName = ((Element) builderList.item(k))
										.getAttribute("ShortDesc");
								if (buildId.equals(builderEntityInfo
										.getParentBuilderID())) {
									buildDesc = ((Element) builderList.item(k))
											.getAttribute("ShortDesc");
									// buildName and buildDesc are read from the same element, so
									// this test holds whenever the id matches.
									if (buildName.equals(buildDesc)) {
										NodeList packageList = document
												.getElementsByTagName("Package");
										for (int l = 0; l < packageList
												.getLength(); l++) {
											// A package counts only if its parent element has the
											// matched builder's Id and ShortDesc.
											Element ele = (Element)packageList.item(l).getParentNode();
											if (ele.getAttribute("Id").equals(buildId)){
												if (ele.getAttribute("ShortDesc").equals(buildDesc)){
													packDesc = ((Element) packageList
														.item(l))
														.getAttribute("ShortDesc");
													// The comparison is exact, case-sensitive and
													// untrimmed.
													if (packDesc.equals(builderEntityInfo.getShortDesc())) {
														duplicate = true;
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
		} catch (Exception e) {
			// Any parse, I/O or cast failure is rethrown as a WorkflowAdminException that carries
			// only the original message.
			throw new WorkflowAdminException(e.getMessage());
		}

		return duplicate;
	}

	/**
	 * Walks the file in the same way as checkTemplateName, but looks at Entity elements, and only
	 * when the matched builder's ShortDesc is exactly "SB".
	 */
	public boolean checkEntityName(BuilderEntityInfo builderEntityInfo) throws WorkflowAdminException {
		boolean duplicate = false;
		String fileName = ResourcePropertyManager.get("Repository_Information");
		try {
			String prjId;
			String prjName;
			String prjDesc = null;
			String modId;
			String modName;
			String modDesc = null;
			String buildId;
			String buildName;
			String buildDesc = null;
			String packDesc;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities while reading the repository file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			NodeList projectList = document.getElementsByTagName("Project");
			for (int i = 0; i < projectList.getLength(); i++) {
				prjId = ((Element) projectList.item(i)).getAttribute("Id");
				prjName = ((Element) projectList.item(i)).getAttribute("ShortDesc");
				if (prjId.equals(builderEntityInfo.getParentProjID())) {
					prjDesc = ((Element) projectList.item(i)).getAttribute("ShortDesc");
				}
				if (prjName.equals(prjDesc)) {
					NodeList modList = document.getElementsByTagName("Module");
					for (int j = 0; j < modList.getLength(); j++) {
						modId = ((Element) modList.item(j)).getAttribute("Id");
						modName = ((Element) modList.item(j)).getAttribute("ShortDesc");
						if (modId.equals(builderEntityInfo.getParentModuleID())) {
							modDesc = ((Element) modList.item(j)).getAttribute("ShortDesc");
						}
						if (modName.equals(modDesc)) {
							NodeList builderList = document.getElementsByTagName("Builder");
							for (int k = 0; k < builderList.getLength(); k++) {
								buildId = ((Element) builderList.item(k)).getAttribute("Id");
								buildName = ((Element) builderList.item(k)).getAttribute("ShortDesc");
								if (buildId.equals(builderEntityInfo.getParentBuilderID())) {
									buildDesc = ((Element) builderList.item(k)).getAttribute("ShortDesc");
									if (buildName.equals("SB")) {
										NodeList packageList = document.getElementsByTagName("Entity");
										for (int l = 0; l < packageList.getLength(); l++) {
											Element ele = (Element)packageList.item(l).getParentNode();
											if (ele.getAttribute("Id").equals(buildId)){
												// The Entity's parent element must have the
												// builder's Id and the ShortDesc "SB".
												if (ele.getAttribute("ShortDesc").equals(buildName)){
													packDesc = ((Element) packageList.item(l)).getAttribute("ShortDesc");
													if (packDesc.equals(builderEntityInfo.getShortDesc())) {
														duplicate = true;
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
		} catch (Exception e) {
			throw new WorkflowAdminException(e.getMessage());
		}

		return duplicate;
	}

	/**
	 * Picks the element kind from the parent builder type, trimmed and case-insensitive. "PB"
	 * inserts a Package named by the full ShortDesc; "SB" inserts an Entity named by the text
	 * before the first '.'. With any other type nothing is inserted, packageId is unchanged, and
	 * tmp comes back without an entity id.
	 */
	public BuilderEntityInfo addProcessTempX(BuilderEntityInfo tmp) {
		int tmpID = 0;
		String buildertype = tmp.getParentBuilderTypeID().trim();
		String buildername = tmp.getShortDesc().trim();
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Builder", tmp.getParentBuilderID());
		if (buildertype.equalsIgnoreCase("PB")) {
			tmpID = repositoryHandler.getMaxId("Package") + 1;
			packageId = String.valueOf(tmpID);
			tmp.setEntityID(String.valueOf(tmpID));
			repositoryHandler.insertNode("Package", ele, tmp.getEntityID(), tmp
					.getShortDesc(), tmp.getDescription(), "");
			repositoryHandler.writeFile();
		}
		if (buildertype.equalsIgnoreCase("SB")) {
			// Example: "Order.xml" gives "Order". A name without '.' makes indexOf return -1, and
			// substring then throws StringIndexOutOfBoundsException.
			String entityNames = buildername.substring(0, buildername
					.indexOf("."));
			tmpID = repositoryHandler.getMaxId("Entity") + 1;
			packageId = String.valueOf(tmpID);
			tmp.setEntityID(String.valueOf(tmpID));
			repositoryHandler.insertNode("Entity", ele, tmp.getEntityID(),
					entityNames, tmp.getDescription(), "");
			repositoryHandler.writeFile();
		}
		return tmp;
	}

	/**
	 * Needs packageId from the package step, because it becomes the workflow's TempID, the parent
	 * Package id. The Data value is workflowName + ".xml", which is the key
	 * getWorkflowIdFromRepository matches on. Returns true only when a definition was added.
	 */
	public boolean createWorkflowInRepository() {
		EntityDefnInfo entityDefnInfo = new EntityDefnInfo();
		entityDefnInfo.setName(workflowName);
		entityDefnInfo.setTempID(packageId);
		entityDefnInfo.setData(workflowName + ".xml");
		entityDefnInfo.setEffectiveFrom("1/1/1");
		entityDefnInfo.setEffectiveTo("1/1/1");
		entityDefnInfo.setDescription(workflowName);
		boolean workflowAlreadyExists = false;
		try {
			workflowAlreadyExists = checkTemplateDefinitionName(packageId,
					entityDefnInfo);
		} catch (WorkflowAdminException e) {
			e.printStackTrace();
		}
		if (!workflowAlreadyExists) {
			addProcessTempDefnX(entityDefnInfo);
			return true;
		} else {
			workflowId = String.valueOf(getWorkflowIdFromRepository());
		}
		return false;
	}

	/**
	 * Re-parses the file, finds each Package whose Id equals packId, and compares the trimmed Name
	 * attribute of its direct children with the trimmed entity name, ignoring case. Example: a
	 * child with Name "Approval " and the name "approval" gives true. Any failure is printed, and
	 * the value held so far is returned.
	 */
	public boolean checkTemplateDefinitionName(String packId,
			EntityDefnInfo entityInfo) throws WorkflowAdminException {
		boolean duplicate = false;
		String fileName = ResourcePropertyManager.get("Repository_Information");
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities while reading the repository file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(fileName));
			NodeList packageList = document.getElementsByTagName("Package");
			for (int i = 0; i < packageList.getLength(); i++) {
				Node packNode = packageList.item(i);
				String packageID = ((Element) packageList.item(i))
						.getAttribute("Id");
				if (packageID.equals(packId)) {
					NodeList workFlowNodeList = packNode.getChildNodes();
					// A matching package with no child nodes ends the whole scan at once,
					// returning false.
					if (workFlowNodeList.getLength() <= 0) {
						duplicate = false;
						return duplicate;
					}
					for (int j = 0; j < workFlowNodeList.getLength(); j++) {
						Node workFlowNode = workFlowNodeList.item(j);
						// Whitespace between elements appears as child nodes named "#text".
						// Skipping them keeps the cast to Element below from being applied to text
						// nodes.
						if (!workFlowNode.getNodeName().equalsIgnoreCase(
								"#text")) {
							String workFlowName = ((Element) workFlowNode)
									.getAttribute("Name").trim();
							if (workFlowName.equalsIgnoreCase(entityInfo
									.getName().trim())) {
								duplicate = true;
								break;
							} else {
								duplicate = false;
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return duplicate;

	}

	/**
	 * The parent Package is found by TempID, which is packageId. The new id is one more than
	 * getMaxId("WorkflowDefinition"); it is stored in workflowId and on the object before
	 * insertWorkflowNode receives the whole object.
	 */
	public EntityDefnInfo addProcessTempDefnX(EntityDefnInfo tmp) {
		Element ele = repositoryHandler.getRoot();
		ele = repositoryHandler.findNode(ele, "Package", tmp.getTempID());
		int tmpID = repositoryHandler.getMaxId("WorkflowDefinition") + 1;
		workflowId = String.valueOf(tmpID);
		tmp.setTempDefnID(String.valueOf(tmpID));
		repositoryHandler.insertWorkflowNode(ele, tmp);
		repositoryHandler.writeFile();
		return tmp;
	}
	
	/**
	 * Collects the trimmed ShortDesc of every element that getNodeLists returns for the tag, in
	 * that order, keeping duplicates.
	 */
	public Vector getShortDescList(String tagName) {
		Vector<String> result = new Vector<String>();
		NodeList nodeList = repositoryHandler.getNodeLists(repositoryHandler.getRoot(), tagName);
		for (int i = 0; i < nodeList.getLength(); i++) {
			result.add(((Element) nodeList.item(i)).getAttribute("ShortDesc").trim());
		}
		return result;
	}

	/**
	 * Scans Project elements and compares each ShortDesc with the trimmed projectName, ignoring
	 * case. The last match wins and 0 means no match. A non-numeric Id makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int getProjectIdFromRepository() {
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		rh.readProjectInfo();
		int prjId = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				prjId = Integer.parseInt(((Element) (plist.item(p1)))
						.getAttribute("Id"));
			}
		}
		return prjId;
	}

	/**
	 * Searches Module descendants only under projects whose name matches. If two projects, such as
	 * "Sales" and "sales", both match, a module found under the later one overrides the earlier
	 * result. Unlike the other lookups, it does not call readProjectInfo first.
	 */
	public int getModuleIdFromRepository() {
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		int moduleid = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				NodeList mlist = ((Element) (plist.item(p1)))
						.getElementsByTagName("Module");
				for (int m1 = 0; m1 < mlist.getLength(); m1++) {
					String node2 = ((Element) (mlist.item(m1)))
							.getAttribute("ShortDesc");
					if (node2 != null
							&& node2.equalsIgnoreCase(moduleName.trim())) {
						moduleid = Integer.parseInt(((Element) (mlist.item(m1)))
								.getAttribute("Id"));
					}
				}
			}

		}
		return moduleid;
	}

	/**
	 * Nests the search project, then module, then builder, each matched by trimmed name ignoring
	 * case. Returns the Id of the last Builder named builderName, or 0.
	 */
	public int getBuilderIdFromRepository() {
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		rh.readProjectInfo();
		int bId = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				NodeList mlist = ((Element) (plist.item(p1)))
						.getElementsByTagName("Module");
				for (int m1 = 0; m1 < mlist.getLength(); m1++) {
					String node2 = ((Element) (mlist.item(m1)))
							.getAttribute("ShortDesc");
					if (node2 != null
							&& node2.equalsIgnoreCase(moduleName.trim())) {
						NodeList blist = ((Element) (mlist.item(m1)))
								.getElementsByTagName("Builder");

						for (int b1 = 0; b1 < blist.getLength(); b1++) {
							String bnode = ((Element) (blist.item(b1)))
									.getAttribute("ShortDesc");
							if (bnode != null
									&& bnode.equalsIgnoreCase(builderName
											.trim())) {
								bId = Integer.parseInt(((Element) (blist
										.item(b1))).getAttribute("Id"));
							}

						}
					}
				}
			}

		}
		return bId;
	}

	/**
	 * Under a builder named PB or BFB, finds the Package named packageName and returns the Id of
	 * its WorkflowDefinition whose Data equals workflowName + ".xml". Under a builder named SB, it
	 * instead returns the Id of the Entity named packageName. Example: builderName "SB" with
	 * packageName "Order" returns the Order entity's id.
	 */
	public int getWorkflowIdFromRepository() {
		int packId = 0;
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		rh.readProjectInfo();
		int wId = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				NodeList mlist = ((Element) (plist.item(p1)))
						.getElementsByTagName("Module");
				for (int m1 = 0; m1 < mlist.getLength(); m1++) {
					String node2 = ((Element) (mlist.item(m1)))
							.getAttribute("ShortDesc");
					Integer.parseInt(((Element) (mlist.item(m1))).getAttribute("Id"));
					if (node2 != null
							&& node2.equalsIgnoreCase(moduleName.trim())) {
						NodeList blist = ((Element) (mlist.item(m1)))
								.getElementsByTagName("Builder");
						for (int b1 = 0; b1 < blist.getLength(); b1++) {
							String bnode = ((Element) (blist.item(b1)))
									.getAttribute("ShortDesc");

							if (bnode != null
									&& bnode.equalsIgnoreCase(builderName
											.trim())) {

								if (bnode.equalsIgnoreCase("PB")
										|| bnode.equalsIgnoreCase("BFB")) {
									NodeList palist = ((Element) (blist
											.item(b1)))
											.getElementsByTagName("Package");
									for (int pa1 = 0; pa1 < palist.getLength(); pa1++) {
										String panode = ((Element) (palist
												.item(pa1)))
												.getAttribute("ShortDesc");
										if (panode != null
												&& panode
														.equalsIgnoreCase(packageName
																.trim())) {
											NodeList walist = ((Element) (palist
													.item(pa1)))
													.getElementsByTagName("WorkflowDefinition");
											for (int wa1 = 0; wa1 < walist
													.getLength(); wa1++) {
												String wanode = ((Element) (walist
														.item(wa1)))
														.getAttribute("Data");
												if (wanode != null
														&& wanode.equalsIgnoreCase(workflowName
																.trim()
																+ ".xml")) {
													wId = Integer.parseInt(((Element) (walist
															.item(wa1)))
															.getAttribute("Id"));

												}
											}
										}
									}
								}
								if (bnode.equalsIgnoreCase("SB")) {
									NodeList palist = ((Element) (blist
											.item(b1)))
											.getElementsByTagName("Entity");
									for (int pa1 = 0; pa1 < palist.getLength(); pa1++) {
										String panode = ((Element) (palist
												.item(pa1)))
												.getAttribute("ShortDesc");
										if (panode != null
												&& panode
														.equalsIgnoreCase(packageName
																.trim())) {
											wId = Integer.parseInt(((Element) (palist
													.item(pa1)))
													.getAttribute("Id"));
										}

									}

								}

							}

						}
					}
				}
			}
		}
		return wId;
	}

	/**
	 * Returns the Id of the last Package, under the current builder, whose trimmed ShortDesc
	 * equals packageName ignoring case, or 0.
	 */
	public int getPackageIdFromRepository() {
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		rh.readProjectInfo();
		int packId = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				NodeList mlist = ((Element) (plist.item(p1)))
						.getElementsByTagName("Module");
				for (int m1 = 0; m1 < mlist.getLength(); m1++) {
					String node2 = ((Element) (mlist.item(m1)))
							.getAttribute("ShortDesc");
					Integer.parseInt(((Element) (mlist.item(m1))).getAttribute("Id"));
					if (node2 != null
							&& node2.equalsIgnoreCase(moduleName.trim())) {

						NodeList blist = ((Element) (mlist.item(m1)))
								.getElementsByTagName("Builder");
						for (int b1 = 0; b1 < blist.getLength(); b1++) {
							String bnode = ((Element) (blist.item(b1)))
									.getAttribute("ShortDesc");
							if (bnode != null
									&& bnode.equalsIgnoreCase(builderName
											.trim())) {

								NodeList palist = ((Element) (blist.item(b1)))
										.getElementsByTagName("Package");

								for (int pa1 = 0; pa1 < palist.getLength(); pa1++) {
									String panode = ((Element) (palist
											.item(pa1)))
											.getAttribute("ShortDesc").trim();
									if (panode != null
											&& panode
													.equalsIgnoreCase(packageName
															.trim())) {
										packId = Integer.parseInt(((Element) (palist
												.item(pa1))).getAttribute("Id"));
									}
								}
							}
						}
					}

				}
			}
		}
		return packId;
	}

	/**
	 * Like the package lookup, but for Entity elements. Here the stored ShortDesc is not trimmed
	 * before the case-insensitive comparison.
	 */
	public int getEntityIdFromRepository() {
		RepositoryHandler rh = RepositoryHandler.getInstance();
		Element e1 = rh.getRepository();
		rh.readProjectInfo();
		int packId = 0;
		NodeList plist = rh.getNodeLists(e1, ("Project"));
		for (int p1 = 0; p1 < plist.getLength(); p1++) {
			String node1 = ((Element) (plist.item(p1)))
					.getAttribute("ShortDesc");
			if (node1 != null && node1.equalsIgnoreCase(projectName.trim())) {
				NodeList mlist = ((Element) (plist.item(p1)))
						.getElementsByTagName("Module");
				for (int m1 = 0; m1 < mlist.getLength(); m1++) {
					String node2 = ((Element) (mlist.item(m1)))
							.getAttribute("ShortDesc");
					Integer.parseInt(((Element) (mlist.item(m1))).getAttribute("Id"));
					if (node2 != null
							&& node2.equalsIgnoreCase(moduleName.trim())) {

						NodeList blist = ((Element) (mlist.item(m1)))
								.getElementsByTagName("Builder");
						for (int b1 = 0; b1 < blist.getLength(); b1++) {
							String bnode = ((Element) (blist.item(b1)))
									.getAttribute("ShortDesc");
							if (bnode != null
									&& bnode.equalsIgnoreCase(builderName
											.trim())) {

								NodeList palist = ((Element) (blist.item(b1)))
										.getElementsByTagName("Entity");

								for (int pa1 = 0; pa1 < palist.getLength(); pa1++) {

									String panode = ((Element) (palist
											.item(pa1)))
											.getAttribute("ShortDesc");
									if (panode != null
											&& panode
													.equalsIgnoreCase(packageName
															.trim())) {

										packId = Integer.parseInt(((Element) (palist
												.item(pa1))).getAttribute("Id"));

									}
								}
							}
						}
					}

				}
			}
		}
		return packId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getBuilderName() {
		return builderName;
	}

	/**
	 * Changing builderName changes which builder the builder, package, entity and workflow lookups
	 * search under.
	 */
	public void setBuilderName(String builderName) {
		this.builderName = builderName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	public String getProjectId() {
		return projectId;
	}

	/**
	 * The create methods read parent ids only from these fields, so setting an id here lets a
	 * later step run without the earlier create calls.
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public String getProcessBuilderId() {
		return processBuilderId;
	}

	public void setProcessBuilderId(String processBuilderId) {
		this.processBuilderId = processBuilderId;
	}
}
