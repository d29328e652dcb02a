/*
 * Keeps process templates (Package elements) and their workflow definitions (WorkflowDefinition
 * elements) in an XML repository reached through RepositoryHandler, and keeps definition rows and
 * process instances in the M_PB_ENTITY_DEF and T_PB_INSTANCE tables. The XML methods take the root
 * from xmlHandler, locate or edit an element, and end each change with writeFile. The database
 * methods share one pattern: get a connection from StudioConnection, store it and a statement in
 * fields, read rows through getRowValues (which uses the stored statement), then call cleanup in a
 * finally block. The connection, statement, result set and metadata are instance fields, so each
 * call overwrites them and calls on one object must not overlap. The name checks parse the
 * repository file named by the Repository_Information property directly with DOM.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is a processbuilder data service object.
 * It has methods for creating, deleting and searching the
 * ProcessTemplate and ProcessTemplateDefinition.
 */

public class WorkflowAdminDAOImpl extends com.peldetia.platform.coreservice.db.DataServiceObject implements
        WorkflowAdminDAO {
    private EntityDefnInfo processTempDefnInfo;

    /**
     * Set to a fresh object in the constructor; the methods below take a BuilderEntityInfo
     * parameter of the same name, which hides this field inside them.
     */
    private BuilderEntityInfo builderEntityInfo;

    /**
     * Holds the definition last passed to setProcessTempDefn; getUpdateStrForProcessTempDefn and
     * getValuesForProcessTempDefn read their column values from here, so it must be assigned
     * before either of them runs.
     */
    private EntityDefnInfo entityDefnInfo;

    /**
     * Reassigned to a new object for each row in getInstanceInfo, so each entry of the returned
     * list is a distinct InstanceInfo.
     */
    private InstanceInfo instanceInfo;

    BPMSLogger bpmsLogger;

    /**
     * Connection, statement, result set and metadata are shared by every database method of this
     * instance; each method overwrites them, so two calls on one object must not run at the same
     * time.
     */
    Connection conn = null;

    Statement stmt = null;

    ResultSet rs = null;

    ResultSetMetaData mdata;

    /**
     * The XML methods edit the tree returned by its getRoot and then call its writeFile to write
     * the change out.
     */
    RepositoryHandler xmlHandler;

    /**
     * Constructor for the WorkflowAdminDAOImpl object
     */
    public WorkflowAdminDAOImpl() {
        bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowAdminDAOImpl");
        builderEntityInfo = new BuilderEntityInfo();
        entityDefnInfo = new EntityDefnInfo();
        xmlHandler = RepositoryHandler.getInstance();
    }

    /**
     * Returns the row values corresponding to the query provided.
     * It returns a Vector containing Vectors having Objects.
     *
     * @param query The query from which we have to fetch the data.
     * @return The row values corresponding to the query provided.
     * @exception WorkflowAdminException When an exception
     *                                               occurs during fetching or
     *                                               the ResultSet.
     */
    public Vector getRowValues(String query) throws WorkflowAdminException {
        try {
            // Runs on the shared stmt field, so the caller must have created it first; a null stmt
            // gives a NullPointerException that the second catch rethrows as
            // WorkflowAdminException. The result set stays in rs until cleanup closes the
            // statement.
            rs = stmt.executeQuery(query);
            mdata = rs.getMetaData();
            int colcount = mdata.getColumnCount();
            Vector outer = new Vector();
            while (rs.next()) {
                Vector inner = new Vector();
                // JDBC columns are 1-based, so column i lands at position i-1 of the row Vector;
                // for SELECT ENTY_DEF_ID, ENTITY_ID each row becomes a two-element Vector with the
                // definition id first, and an empty result gives an empty outer Vector.
                for (int i = 1; i <= colcount; i++) {
                    inner.add(rs.getObject(i));
                }
                outer.add(inner);
            }
            return outer;
        } catch (SQLException sqlEx) {
            // Both catch branches log at SEVERE and rethrow a WorkflowAdminException that carries
            // only the message of the original exception.
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        }
    }

    /**
     * Returns the ProcessTemplate names
     *
     * @return A <code>List</code> having the ProcessTemplate names
     */
    public List getTempDescriptionsX(int projectid, int moduleid, int builderid) {
        // Finds the Builder element whose id matches builderid and hands it, with all three ids,
        // to readPackageInfo to build the list.
        Element ele = xmlHandler.getRoot();
        ele = xmlHandler.findNode(ele, "Builder", String.valueOf(builderid));
        return xmlHandler.readPackageInfo(ele, projectid, moduleid, builderid);
    }

    public List getTempDescriptions(int projectid, int moduleid, int builderid) {
        return getTempDescriptionsX(projectid, moduleid, builderid);
    }

    public boolean setProcessTemp(BuilderEntityInfo builderEntityInfo) {
        // The result is always true: setProcessTempX returns nothing and declares no checked
        // exception, so a failure inside it can only leave as an unchecked exception.
        setProcessTempX(builderEntityInfo);
        return true;
    }

    public boolean checkTemplateName(BuilderEntityInfo builderEntityInfo) throws WorkflowAdminException {
        boolean duplicate = false;
        // Reads the repository file straight from disk rather than through xmlHandler, and returns
        // true when a Package with the requested short description exists under the builder named
        // by the parent ids; any parse or I/O failure is logged and rethrown as
        // WorkflowAdminException.
        String fileName = ResourcePropertyManager.get("Repository_Information");
        try {
            String prjDesc = null;
            String modDesc = null;
            String buildDesc = null;

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(fileName));

            NodeList projectList = document.getElementsByTagName("Project");
            for (int i = 0; i < projectList.getLength(); i++) {
                String prjId = ((Element) projectList.item(i)).getAttribute("Id");
                String prjName = ((Element) projectList.item(i)).getAttribute("ShortDesc");
                // Once the parent project's id is seen, its ShortDesc stays in prjDesc for all
                // later iterations, so any later project with that same ShortDesc also enters the
                // module search.
                if (prjId.equals(builderEntityInfo.getParentProjID()))
                    prjDesc = ((Element) projectList.item(i)).getAttribute("ShortDesc");
                if (prjName.equals(prjDesc)) {
                    // The Module, Builder and Package lists are taken from the whole document, not
                    // from under the matched project or module, so the match rests on ids and
                    // short descriptions rather than on nesting.
                    NodeList modList = document.getElementsByTagName("Module");
                    for (int j = 0; j < modList.getLength(); j++) {
                        String modId = ((Element) modList.item(j)).getAttribute("Id");
                        String modName = ((Element) modList.item(j)).getAttribute("ShortDesc");
                        if (modId.equals(builderEntityInfo.getParentModuleID()))
                            modDesc = ((Element) modList.item(j)).getAttribute("ShortDesc");
                        if (modName.equals(modDesc)) {
                            NodeList builderList = document.getElementsByTagName("Builder");
                            for (int k = 0; k < builderList.getLength(); k++) {
                                String buildId = ((Element) builderList.item(k)).getAttribute("Id");
                                String buildName = ((Element) builderList.item(k)).getAttribute("ShortDesc");
                                if (buildId.equals(builderEntityInfo.getParentBuilderID())) {
                                    buildDesc = ((Element) builderList.item(k)).getAttribute("ShortDesc");
                                    if (buildName.equals(buildDesc)) {
                                        NodeList packageList = document.getElementsByTagName("Package");
                                        for (int l = 0; l < packageList.getLength(); l++) {
                                            // A Package counts only when its direct parent element
                                            // has both the builder's Id and ShortDesc; with parent
                                            // builder id 3, a Package under a Builder with Id 3
                                            // whose ShortDesc equals the requested one sets
                                            // duplicate to true.
                                            Element ele = (Element) packageList.item(l).getParentNode();
                                            if (ele.getAttribute("Id").equals(buildId) && ele.getAttribute("ShortDesc").equals(buildDesc)) {
                                                String packDesc = ((Element) packageList.item(l)).getAttribute("ShortDesc");
                                                // The comparison is case-sensitive, unlike the
                                                // definition name checks below, which use
                                                // equalsIgnoreCase.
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
        } catch (Exception e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new WorkflowAdminException(e.getMessage());
        }
        return duplicate;
    }


    public void setProcessTempX(BuilderEntityInfo tmp) {
        Element ele = xmlHandler.getRoot();
        // Updates the Package element whose id is tmp's entity id with its short description and
        // description, and writeFile follows so the edited tree is written out.
        xmlHandler.updateNode("Package", ele, tmp.getEntityID(), tmp.getShortDesc(), tmp.getDescription());
        xmlHandler.writeFile();
    }

    public void deleteProcessTempX(int tmpID) {
        Element ele = xmlHandler.getRoot();
        // Removes the Package element with this id and writes the repository; no database table is
        // touched here.
        xmlHandler.deleteNode("Package", ele, String.valueOf(tmpID));
        xmlHandler.writeFile();
    }

    public BuilderEntityInfo addProcessTempX(BuilderEntityInfo tmp) {
        Element ele = xmlHandler.getRoot();
        // The new Package is inserted under the Builder whose id is the parent builder id.
        ele = xmlHandler.findNode(ele, "Builder", tmp.getParentBuilderID());
        // The new id is the highest existing Package id plus one, so with Packages 1, 2 and 4 the
        // new one gets 5; the id is written back into tmp, so the caller's own object is changed
        // and returned.
        int tmpID = xmlHandler.getMaxId("Package") + 1;
        tmp.setEntityID(String.valueOf(tmpID));
        xmlHandler.insertNode("Package", ele, tmp.getEntityID(), tmp.getShortDesc(), tmp.getDescription(), "");
        xmlHandler.writeFile();
        return tmp;
    }

    public BuilderEntityInfo addProcessTemp(BuilderEntityInfo builderEntityInfo) {
        return addProcessTempX(builderEntityInfo);
    }

    public List getTempDefnDescriptionsX(int tempId) {
        Element ele = xmlHandler.getRoot();
        // Finds the Package with this id and reads the definitions under it through
        // readWorkflowDefInfo.
        ele = xmlHandler.findNode(ele, "Package", String.valueOf(tempId));
        return xmlHandler.readWorkflowDefInfo(ele);
    }

    /**
     * Returns the ProcessTemplateDefinition names
     *
     * @param tempId The <code>EntityID</code> of the ProcessTemplate
     *               from which we have to fetch the ProcessTemplate Definition
     *               names.
     * @return A <code>List</code> having the ProcessTemplateDefinition
     *         names.
     */

    public List getTempDefnDescriptions(int tempId) {
        return getTempDefnDescriptionsX(tempId);
    }

    /**
     * Updates the entity defn corresponding to the IDs held by the given object.
     *
     * @param entityDefnInfo The ProcessTemplateDefinition to be updated.
     * @return true/false   True if successfully updated and false if not
     * @exception WorkflowAdminException When an exception
     *                                               occurs during updation.
     */

    public boolean setProcessTempDefn(EntityDefnInfo entityDefnInfo)
            throws WorkflowAdminException {
        boolean setProTempDefn = false;

        try {
            conn = StudioConnection.getConnection();

            stmt = conn.createStatement();

            // Must be assigned before getUpdateStrForProcessTempDefn runs, since that method reads
            // this field and not a parameter.
            this.entityDefnInfo = entityDefnInfo;

            // Both ids are parsed from strings; a non-numeric id throws NumberFormatException,
            // which the generic catch turns into WorkflowAdminException.
            int processTempDefnID =
                    new Integer(entityDefnInfo.getTempDefnID()).intValue();

            int processTempID =
                    new Integer(entityDefnInfo.getTempID()).intValue();

            List<String> params = new ArrayList<String>();
            // The SET list holds ? placeholders for the text columns and params is filled in the
            // same order, so entry i of params binds to placeholder i+1.
            String sql = "UPDATE M_PB_ENTITY_DEF SET " +
                    getUpdateStrForProcessTempDefn(params) +
                    " WHERE ENTY_DEF_ID = " + processTempDefnID +
                    " AND ENTITY_ID = " + processTempID;

            // The plain statement is closed and the prepared one is stored in stmt, so that
            // cleanup in the finally block closes the statement that was actually used.
            stmt.close();
            PreparedStatement pstmt = conn.prepareStatement(sql);
            stmt = pstmt;
            for (int i = 0; i < params.size(); i++) {
                pstmt.setString(i + 1, params.get(i));
            }
            // The count of updated rows is not checked, so the method returns true even when no
            // row has both ids.
            pstmt.executeUpdate();

            setProTempDefn = true;
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return setProTempDefn;
    }

    /**
     * Returns the update string corresponding to the <code>ProcessTemplateDefinition</code> object set in DAO.
     * Text values are written as placeholders and added to <code>params</code> in order.
     *
     * @param params Receives the values bound to the placeholders.
     * @return The column values in the string format.
     */
    private String getUpdateStrForProcessTempDefn(List<String> params) {
        String data = entityDefnInfo.getData();
        String effectiveFrom = entityDefnInfo.getEffectiveFrom();
        String effectiveTo = entityDefnInfo.getEffectiveTo();
        String createBy = entityDefnInfo.getCreatedBy();
        String createdDate = entityDefnInfo.getCreatedDate();
        String lastChanged = entityDefnInfo.getLastUpdated();
        boolean activeFlag = entityDefnInfo.getActive();
        boolean manualFlag = entityDefnInfo.getManual();
        boolean calledFlag = entityDefnInfo.getCalled();
        // Boolean flags become 'Y' or 'N' and are always written, while every other column is
        // included only when its value is non-null.
        char active = (activeFlag) ? 'Y' : 'N';
        char manual = (manualFlag) ? 'Y' : 'N';
        char called = (calledFlag) ? 'Y' : 'N';
        String description = entityDefnInfo.getDescription();
        String name = entityDefnInfo.getName();
        String temp = "";
        if (data != null) {
            // Each included text column adds COL = ?, and appends its value to params, which keeps
            // placeholders and values in step.
            temp += "DATA = ?,";
            params.add(data);
        }
        if (effectiveFrom != null) {
            // Dates arrive slash-separated and the three tokens a/b/c are reordered to c-b-a;
            // fewer than three tokens makes nextToken throw NoSuchElementException, and tokens
            // past the third are ignored.
            StringTokenizer effectivefrom = new StringTokenizer(effectiveFrom, "/");
            String days = effectivefrom.nextToken();
            String month = effectivefrom.nextToken();
            String year = effectivefrom.nextToken();
            String final_effectivefrom = year + '-' + month + '-' + days;
            temp += "EFFECTIVE_FROM = ?,";
            params.add(final_effectivefrom);
        }
        if (effectiveTo != null) {
            StringTokenizer effectiveto = new StringTokenizer(effectiveTo, "/");
            String days = effectiveto.nextToken();
            String month = effectiveto.nextToken();
            String year = effectiveto.nextToken();
            String final_effectiveto = year + '-' + month + '-' + days;
            temp += "EFFECTIVE_TO = ?,";
            params.add(final_effectiveto);
        }
        if (createBy != null) {
            temp += "CREATED_BY = ?,";
            params.add(createBy);
        }
        if (createdDate != null) {
            StringTokenizer createddate = new StringTokenizer(createdDate, "/");
            String days = createddate.nextToken();
            String month = createddate.nextToken();
            String year = createddate.nextToken();
            String final_createddate = year + '-' + month + '-' + days;
            temp += "CREATED_DATE = ?,";
            params.add(final_createddate);
        }
        if (lastChanged != null) {
            StringTokenizer lastchanged = new StringTokenizer(lastChanged, "/");
            String days = lastchanged.nextToken();
            String month = lastchanged.nextToken();
            String year = lastchanged.nextToken();
            String final_lastchanged = year + '-' + month + '-' + days;
            temp += "UPDATED_DATE = ?,";
            params.add(final_lastchanged);
        }
        // The flags are written as quoted literals rather than bound, so they add no entries to
        // params.
        temp += "ACTIVE = '" + active + '\'' + ',';
        temp += "MANUAL = '" + manual + '\'' + ',';
        temp += "CALLED = '" + called + '\'' + ',';
        if (description != null) {
            temp += "DESCRIPTION = ?,";
            params.add(description);
        }
        if (name != null) {
            temp += "NAME = ?,";
            params.add(name);
        }
        // Cuts the string at the last comma, which always exists because the three flag columns
        // are always appended; with only name set the result is ACTIVE = 'N',MANUAL = 'N',CALLED =
        // 'N',NAME = ? (flags as set) and params holds just the name.
        String temp1 = temp.substring(0, temp.lastIndexOf(","));
        return temp1;
    }

    public boolean checkTemplateDefinitionName(String packId, EntityDefnInfo entityInfo) throws WorkflowAdminException {
        boolean duplicate = false;
        String fileName = ResourcePropertyManager.get("Repository_Information");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(fileName));

            // Reads the repository file from disk and scans every Package whose Id equals packId;
            // a later Package with the same Id overwrites the result of an earlier one.
            NodeList packageList = document.getElementsByTagName("Package");
            for (int i = 0; i < packageList.getLength(); i++) {
                Node packNode = packageList.item(i);
                String packageID = ((Element) packageList.item(i)).getAttribute("Id");
                if (packageID.equals(packId)) {
                    NodeList workFlowNodeList = packNode.getChildNodes();
                    // A Package with no child nodes at all returns true at once.
                    if (workFlowNodeList.getLength() <= 0) {
                        duplicate = true;
                        return duplicate;
                    }
                    // The result starts as true and becomes false only when a non-text child's
                    // Name equals the definition name ignoring case; children named Approve and
                    // Review with entity name review give false, name Audit gives true, and no
                    // Package with that Id leaves false.
                    duplicate = true;
                    for (int j = 0; j < workFlowNodeList.getLength(); j++) {
                        Node workFlowNode = workFlowNodeList.item(j);
                        // Whitespace between elements shows up as #text nodes and is skipped; any
                        // other kind of child is cast to Element, so a non-element node such as a
                        // comment throws and is rethrown as WorkflowAdminException.
                        if (!workFlowNode.getNodeName().equalsIgnoreCase("#text")) {
                            String workFlowName = ((Element) workFlowNode).getAttribute("Name");
                            if (workFlowName.equalsIgnoreCase(entityInfo.getName())) {
                                duplicate = false;
                                break;
                            } else
                                duplicate = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Unlike the other methods, this one prints the stack trace instead of passing it to
            // bpmsLogger.
            e.printStackTrace();
            throw new WorkflowAdminException(e.getMessage());
        }
        return duplicate;
    }

    public boolean checkTemplateDefinitionName(String tempDefName, String ID, EntityDefnInfo entityDefnInfo) throws WorkflowAdminException {
        boolean duplicate = false;
        // The definition's own id, used to tell the definition itself apart from another one that
        // carries the same name.
        String workflow_id = entityDefnInfo.getTempDefnID();
        String fileName = ResourcePropertyManager.get("Repository_Information");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(fileName));
            NodeList packageList = document.getElementsByTagName("Package");
            for (int i = 0; i < packageList.getLength(); i++) {
                Node packNode = packageList.item(i);
                String packageID = ((Element) packNode).getAttribute("Id");
                // Only the Package whose Id equals ID is examined, and its non-text children are
                // cast to Element as in the other overload.
                if (packageID.equals(ID)) {
                    NodeList wfList = packNode.getChildNodes();
                    for (int j = 0; j < wfList.getLength(); j++) {
                        Node workFlowNode = wfList.item(j);
                        if (!workFlowNode.getNodeName().equalsIgnoreCase("#text")) {
                            String wfName = ((Element) workFlowNode).getAttribute("Name");
                            String wfid = ((Element) workFlowNode).getAttribute("Id");
                            // The first child whose Name matches tempDefName ignoring case ends
                            // the scan: true if its Id equals the definition's own id, false
                            // otherwise. With children (Id 4, Review) and (Id 7, Approve), name
                            // approve gives true for own id 7 and false for own id 9; children
                            // with other names set true, and no matching Package leaves false.
                            if (wfName.equalsIgnoreCase(tempDefName)) {
                                if (wfid.equals(workflow_id)) {
                                    duplicate = true;
                                    break;
                                } else {
                                    duplicate = false;
                                    break;
                                }
                            } else
                                duplicate = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new WorkflowAdminException(e.getMessage());
        }
        return duplicate;
    }

    public EntityDefnInfo addProcessTempDefnX(EntityDefnInfo tmp) {
        Element ele = xmlHandler.getRoot();
        // The new WorkflowDefinition goes under the Package matching tmp's template id and gets
        // the highest existing WorkflowDefinition id plus one, so 12 leads to 13; the id is stored
        // in tmp before tmp is passed to insertWorkflowNode, and tmp itself is returned.
        ele = xmlHandler.findNode(ele, "Package", tmp.getTempID());
        int tmpID = xmlHandler.getMaxId("WorkflowDefinition") + 1;
        tmp.setTempDefnID(String.valueOf(tmpID));
        xmlHandler.insertWorkflowNode(ele, tmp);
        xmlHandler.writeFile();
        return tmp;
    }

    public EntityDefnInfo addProcessTempDefn(EntityDefnInfo entityDefnInfo) {
        return addProcessTempDefnX(entityDefnInfo);
    }

    /**
     * Returns the column names of the <code>M_PB_ENTITY_DEF</code> table that has to be inserted.
     * As we can define a set of entities for a template, the column names of the table
     * <code>M_PB_ENTITY_DEF</code> is defined separately
     *
     * @return The column names of the M_PB_ENTITY_DEF table.
     */
    private String getColumnsForProcessTempDefn() {
        // The thirteen names here line up one to one, in the same order, with the thirteen values
        // built by getValuesForProcessTempDefn.
        String columnNames = "ENTY_DEF_ID, " +
                "ENTITY_ID, " +
                "DATA, " +
                "EFFECTIVE_FROM," +
                "EFFECTIVE_TO," +
                "CREATED_BY, " +
                "CREATED_DATE," +
                "UPDATED_DATE," +
                "ACTIVE," +
                "MANUAL," +
                "CALLED," +
                "DESCRIPTION, " +
                "NAME";
        return columnNames;
    }

    /**
     * Returns the corresponding column values that has to be inserted to the <code>M_PB_ENTITY_DEF</code> table
     *
     * @return The column values in the string format.
     */
    private String getValuesForProcessTempDefn() throws WorkflowAdminException {
        boolean activeFlag = entityDefnInfo.getActive();
        boolean manualFlag = entityDefnInfo.getManual();
        boolean calledFlag = entityDefnInfo.getCalled();
        char active = (activeFlag) ? 'Y' : 'N';
        char manual = (manualFlag) ? 'Y' : 'N';
        char called = (calledFlag) ? 'Y' : 'N';

        // Both effective dates are required: a null date makes the StringTokenizer constructor
        // throw NullPointerException, and this parsing runs before the try, so such errors leave
        // as unchecked exceptions rather than WorkflowAdminException.
        String effFrom = entityDefnInfo.getEffectiveFrom();
        StringTokenizer eff_From = new StringTokenizer(effFrom, "/");
        String days = eff_From.nextToken();
        String month = eff_From.nextToken();
        String year = eff_From.nextToken();
        // Slash tokens a/b/c become c-b-a, the same reordering used in
        // getUpdateStrForProcessTempDefn.
        String final_effFrom = year + '-' + month + '-' + days;
        String effTo = entityDefnInfo.getEffectiveTo();
        StringTokenizer eff_To = new StringTokenizer(effTo, "/");
        String days1 = eff_To.nextToken();
        String month1 = eff_To.nextToken();
        String year1 = eff_To.nextToken();
        String final_effTo = year1 + '-' + month1 + '-' + days1;

        try {
            // getMaxProcessTempDefnID creates its own statement, stores it in the shared stmt
            // field and runs cleanup on it, so stmt cannot be relied on after this call.
            int proTempDefnID = getMaxProcessTempDefnID();

            // The leading empty string makes the whole chain string concatenation; without it, an
            // id of 8 plus the char ',' would be added as numbers to give 52. Text values are
            // wrapped in single quotes and CURDATE() fills both the created and updated dates.
            String temp = "" + proTempDefnID + ',' +
                    entityDefnInfo.getTempID() + ',' +
                    '\'' + entityDefnInfo.getData() + '\'' + ',' +
                    '\'' + final_effFrom + '\'' + ',' +
                    '\'' + final_effTo + '\'' + ',' +
                    '\'' + entityDefnInfo.getCreatedBy() + '\'' + ',' +
                    "CURDATE(), " +
                    "CURDATE(), " +
                    '\'' + active + '\'' + ',' +
                    '\'' + manual + '\'' + ',' +
                    '\'' + called + '\'' + ',' +
                    '\'' + entityDefnInfo.getDescription() + '\'' + ',' +
                    '\'' + entityDefnInfo.getName() + '\'';

            return temp;
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        }
    }

    /**
     * Returns the next free value for the column ENTY_DEF_ID, one above
     * the highest value present
     *
     * @return The int value of the column
     * @exception WorkflowAdminException Description of the
     *  Exception
     */
    public int getMaxProcessTempDefnID() throws WorkflowAdminException {
        int proTempDefnID = 0;
        int bigVal = 0;
        String sql = null;
        try {
            sql = "SELECT ENTY_DEF_ID FROM M_PB_ENTITY_DEF ";

            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            // getRowValues runs on the statement just created, and each row holds a single
            // ENTY_DEF_ID.
            Vector rows = getRowValues(sql);

            for (int i = 0; i < rows.size(); i++) {
                Vector inner = new Vector();
                inner = (Vector) rows.elementAt(i);
                // Values are read through toString and parsed, so any numeric column type works; a
                // null id makes toString throw, which is rethrown as WorkflowAdminException.
                int val = Integer.parseInt(inner.elementAt(0).toString());
                if (val > bigVal) {
                    bigVal = val;
                }
            }

            // The result is one above the maximum: ids 3, 7 and 5 give 8, an empty table gives 1,
            // and because bigVal starts at 0, zero or negative ids never raise it.
            Integer nextId = new Integer(bigVal + 1);

            proTempDefnID = nextId.intValue();

        } catch (Exception ex) {
            // The failing SQL text is appended to the logged message directly after the exception
            // message, with no separator.
            String errorMessage = "Exception in getMaxProcessTempDefnID***" + ex.getMessage() + sql;
            bpmsLogger.logSevere(errorMessage);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return proTempDefnID;
    }

    /**
     * Deletes the entity defn corresponding to the entity ID.
     *
     * @param processTempDefnID The <code>EntityID</code> of the entity to be deleted
     * @return true/false   True if successfully deleted and false if not
     * @exception WorkflowAdminException When an exception
     *                                               occurs during deletion.
     */
    public boolean deleteProcessTempDefn(int processTempDefnID)
            throws WorkflowAdminException {
        boolean value = false;

        try {
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            String state = "COMPLETED";

            // Counts instances of this definition whose state description is anything other than
            // COMPLETED; an instance whose STATE_ID has no M_PB_STATE row drops out of the join
            // and is not counted.
            String sql1 = " SELECT COUNT(*) FROM T_PB_INSTANCE I,M_PB_STATE S WHERE " +
                    " I.ENTY_DEF_ID = " + processTempDefnID +
                    " AND  S.STATE_ID = I.STATE_ID " +
                    " AND S.DESCRIPTION <> " + '\'' + state + '\'';
            Vector tempDefnRecordsAsCompleted = getRowValues(sql1);

            // COUNT(*) always yields exactly one row with one column, so element 0 of element 0
            // exists; its value is read through toString and parsed.
            String tempDefnRecAsCom = ((Vector) tempDefnRecordsAsCompleted.elementAt(0)).elementAt(0).toString();

            int j = Integer.parseInt(tempDefnRecAsCom);

            // Only when no unfinished instance remains are the instance rows of this definition
            // deleted and its WorkflowDefinition element removed from the repository; otherwise
            // nothing changes and false is returned. The database delete runs before the XML
            // change.
            if (j == 0) {
                String sql2 = " DELETE FROM T_PB_INSTANCE WHERE ENTY_DEF_ID = " + processTempDefnID;
                stmt.executeUpdate(sql2);
                Element ele = xmlHandler.getRoot();
                xmlHandler.deleteNode("WorkflowDefinition", ele, String.valueOf(processTempDefnID));
                xmlHandler.writeFile();
                value = true;
            } else {
                value = false;
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return value;
    }

    public boolean deleteProcessTemp(int processTemp) {
        // Always returns true after removing the Package element; this method itself checks no
        // definitions or instances under it.
        deleteProcessTempX(processTemp);
        return true;
    }

    /**
     * Returns the instance information corresponding to the templateID and the templateDefinitionID
     * It returns a <code>List</code> having <code>InstanceInfo</code> object.
     *
     * @param templateID           The <code>EntityID</code> of the Process Template.
     * @param templateDefinitionID The <code>EntityID</code> of the Process Template Definition.
     * @return The instance information corresponding to the templateID and the templateDefinitionID
     * @exception WorkflowAdminException When an exception
     *                                               occurs during fetching the data.
     */
    public List getInstanceInfo(int templateID, int templateDefinitionID)
            throws WorkflowAdminException {
        Vector result = new Vector();

        try {
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();

            // Joins each instance to its state and to the initiating user, so an instance whose
            // state or initiator has no matching row is left out of the result.
            String sql = "SELECT " +
                    getSelectColumnsForInstanceInfo() +
                    " FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S " +
                    "WHERE P.ENTITY_ID = " + templateID +
                    " AND P.ENTY_DEF_ID = " + templateDefinitionID +
                    " AND P.STATE_ID = T.STATE_ID" +
                    " AND " + "P.INITIATOR = S.USER_ID";

            Vector rows = getRowValues(sql);
            // Column positions follow getSelectColumnsForInstanceInfo: 0 template id, 1 definition
            // id, 2 instance id, 3 started, 4 completed, 5 user name, 6 state description, 7
            // parent id (not read here), 8 node id, 9 data.
            for (int i = 0; i < rows.size(); i++) {
                instanceInfo = new InstanceInfo();
                Vector inner = (Vector) rows.elementAt(i);

                instanceInfo.setTemplateID(inner.elementAt(0).toString());

                instanceInfo.setTemplateDefinitionID(inner.elementAt(1).toString());

                instanceInfo.setInstanceID(inner.elementAt(2).toString());

                // The started value's text is split on dashes and reversed, so a-b-c becomes
                // c/b/a; a null started value or fewer than three tokens throws, and the exception
                // is rethrown as WorkflowAdminException.
                String started = inner.elementAt(3).toString();
                StringTokenizer started_date = new StringTokenizer(started, "-");
                String year = started_date.nextToken();
                String month = started_date.nextToken();
                String days = started_date.nextToken();
                String final_started_date = days + '/' + month + '/' + year;

                instanceInfo.setStartDate(final_started_date);

                // Only the completed date and the node id are checked for null; a null in any
                // other column read here makes toString throw.
                if (inner.elementAt(4) != null) {
                    String completed = inner.elementAt(4).toString();
                    StringTokenizer completed_date = new StringTokenizer(completed, "-");
                    String year1 = completed_date.nextToken();
                    String month1 = completed_date.nextToken();
                    String days1 = completed_date.nextToken();
                    String final_completed_date = days1 + '/' + month1 + '/' + year1;
                    instanceInfo.setCompletedDate(final_completed_date);
                }

                // The initiator is set from the user's NAME column, not from the INITIATOR id.
                instanceInfo.setInitiator(inner.elementAt(5).toString());

                instanceInfo.setState(inner.elementAt(6).toString());

                if (inner.elementAt(8) != null) {
                    instanceInfo.setNodeID(inner.elementAt(8).toString());
                }

                instanceInfo.setData(inner.elementAt(9).toString());
                result.addElement(instanceInfo);
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return result;
    }

    /**
     * Returns the column names of the table that has to be fetched.
     *
     * @return The column names of the table which correspond to the Process Instance object set.
     */
    private String getSelectColumnsForInstanceInfo() {
        // The tabs are plain whitespace to SQL; what matters is the column order, which fixes the
        // indices read in getInstanceInfo.
        String columnNames = "P.ENTITY_ID, " +
                "\tP.ENTY_DEF_ID, " +
                "\tP.INSTANCE_ID, " +
                "\tP.STARTED," +
                "\t\tP.COMPLETED," +
                "\t\tS.NAME," +
                "\t\t\tT.DESCRIPTION, " +
                "\tP.PARENT_ID, " +
                "\tP.NODE_ID, " +
                "\t\tP.DATA ";
        return columnNames;
    }

    public Vector getXML() throws WorkflowAdminException {
        try {
            Vector rows;
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            // Returns one single-element Vector per M_PB_ENTITY_DEF row, holding its DATA value,
            // in the order the database returns the rows.
            String sql = "SELECT DATA FROM M_PB_ENTITY_DEF";

            rows = getRowValues(sql);

            return rows;
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }
    }

    /**
     * Returns the All Process Template Defin ids and names
     *
     * @return A <code>List</code> having the Process Template Definition names
     */

    public List getProcessTemplateDefnNames() {
        return getMultipleAttributes();
    }

    public Vector getMultipleAttributes() {
        Vector result = new Vector();
        // Each WorkflowDefinition element returned by getNodeLists gives one row of three
        // attribute strings in the order TempId, Id, Name.
        NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(), "WorkflowDefinition");
        for (int i = 0; i < nodeList.getLength(); i++) {
            String tempIdValue = ((Element) nodeList.item(i)).getAttribute("TempId");
            String idValue = ((Element) nodeList.item(i)).getAttribute("Id");
            String nameValue = ((Element) nodeList.item(i)).getAttribute("Name");
            Vector inner = new Vector();
            inner.add(tempIdValue);
            inner.add(idValue);
            inner.add(nameValue);
            result.add(inner);
        }
        return result;
    }

    public Vector getShortDescList(String tagName) {
        Vector result = new Vector();
        // Gives one single-element Vector per element of the given tag, holding its ShortDesc: the
        // same row shape that getRowValues produces for a one-column query.
        NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(), tagName);
        for (int i = 0; i < nodeList.getLength(); i++) {
            String shortDesc = ((Element) nodeList.item(i)).getAttribute("ShortDesc");
            Vector inner = new Vector();
            inner.add(shortDesc);
            result.add(inner);
        }
        return result;
    }

    public List getProcessTemplateNames() {
        return getShortDescList("Package");
    }

    /**
     * Returns the process Temp,Defn ID corresponding to the process Temp DefnName
     *
     * @param processTempDefnName The Name of the process Temp Defn.
     * @exception WorkflowAdminException Description of the Exception
     * @return Process Temnplate ID Anad Process Template Definition ID
     */

    public Vector getProcessTempAndDefnIDs(String processTempDefnName)
            throws WorkflowAdminException {
        Vector rows;
        try {
            conn = StudioConnection.getConnection();
            // The name is bound as a parameter; several definitions with that name yield several
            // rows, each holding ENTY_DEF_ID then ENTITY_ID, and no match yields an empty Vector.
            String sql = "SELECT ENTY_DEF_ID,ENTITY_ID FROM M_PB_ENTITY_DEF WHERE NAME = ?";
            PreparedStatement pstmt = conn.prepareStatement(sql);
            // Stored in stmt so that cleanup in the finally block closes this prepared statement.
            stmt = pstmt;
            pstmt.setString(1, processTempDefnName);
            rs = pstmt.executeQuery();
            rows = new Vector();
            while (rs.next()) {
                Vector inner = new Vector();
                inner.add(rs.getObject(1));
                inner.add(rs.getObject(2));
                rows.add(inner);
            }
            return rows;
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }
    }

    public List getTreeStructure(String processTempDefnName) {
        Vector result = new Vector();
        Element ele = xmlHandler.getRoot();
        // Finds the WorkflowDefinition by its Name attribute and climbs four parents, treating
        // them as package, builder, module and project by position only; tag names are not
        // checked, and a parent that is the document node makes the Element cast throw
        // ClassCastException.
        Element ele_w = xmlHandler.findNode(ele, "WorkflowDefinition", "Name", processTempDefnName);
        Element ele_t = (Element) ele_w.getParentNode();
        Element ele_b = (Element) ele_t.getParentNode();
        Element ele_m = (Element) ele_b.getParentNode();
        Element ele_p = (Element) ele_m.getParentNode();
        String project = ele_p.getAttribute("ShortDesc");
        String module = ele_m.getAttribute("ShortDesc");
        // The builder level contributes its TypeID while the other three levels contribute
        // ShortDesc; the single row is project, module, builder, package.
        String builder = ele_b.getAttribute("TypeID");
        String pack = ele_t.getAttribute("ShortDesc");
        Vector inner = new Vector();
        inner.add(project);
        inner.add(module);
        inner.add(builder);
        inner.add(pack);
        result.add(inner);
        return result;
    }

    /**
     * closes the statement and the studio connection
     *
     * @param stmt the statement to close
     * @exception WorkflowAdminException Description of the Exception
     */

    public void cleanup(Statement stmt) throws WorkflowAdminException {
        try {
            // A failure closing the statement is logged and printed but not rethrown, and
            // closeConnection is then skipped because it sits in the same try. The statement
            // passed in is closed, not the field; every caller passes the field.
            if (stmt != null)
                stmt.close();
            StudioConnection.closeConnection();
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            sqlEx.printStackTrace();
        }
    }

    /**
     * RollBack the begin transaction
     *
     * @exception WorkflowAdminException Description of the Exception
     */

    public void rollback() throws WorkflowAdminException {

        try {
            // Acts on whatever connection the last database method stored in conn; before any such
            // call conn is null and this throws NullPointerException, which is not caught here.
            conn.rollback();
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }

    }

    /**
     * Commit the begin transaction
     *
     * @exception WorkflowAdminException Description of the Exception
     */

    public void commit() throws WorkflowAdminException {
        try {
            // Like rollback, acts on the connection last stored in conn.
            conn.commit();
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }

    }

    /**
     * Returns the boolean value of the column ACTIVE
     *
     * @return The boolean value of the column
     * @exception WorkflowAdminException Description of the
     *  Exception
     */
    public boolean isProcessTempDefnActive(int tempDefnID)
            throws WorkflowAdminException {
        boolean isActive = false;

        try {
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            String sql = "SELECT ACTIVE FROM M_PB_ENTITY_DEF " +
                    "WHERE  ENTY_DEF_ID = " + tempDefnID;
            Vector row = getRowValues(sql);

            // A missing row gives false; otherwise the value is cast to String, where a non-String
            // value throws and is rethrown as WorkflowAdminException, and only y or Y counts as
            // true, while a null value gives false.
            if (row.size() > 0) {
                Vector inner = (Vector) row.elementAt(0);
                String active = (String) inner.elementAt(0);
                isActive = ("y".equalsIgnoreCase(active)) ? true : false;
            } else {
                isActive = false;
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return isActive;
    }

    /**
     * Returns the boolean value of the column MANUAL
     *
     * @return The boolean value of the column
     * @exception WorkflowAdminException Description of the
     *  Exception
     */
    public boolean isProcessTempDefnManual(int tempDefnID)
            throws WorkflowAdminException {
        boolean isManual = false;

        try {
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            String sql = "SELECT MANUAL FROM M_PB_ENTITY_DEF " +
                    "WHERE  ENTY_DEF_ID = " + tempDefnID;
            Vector row = getRowValues(sql);

            // Same rule as isProcessTempDefnActive, applied to the MANUAL column.
            if (row.size() > 0) {
                Vector inner = (Vector) row.elementAt(0);
                String active = (String) inner.elementAt(0);
                isManual = ("y".equalsIgnoreCase(active)) ? true : false;
            } else {
                isManual = false;
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return isManual;
    }

    /**
     * Returns the boolean value of the column CALLED
     *
     * @return The boolean value of the column
     * @exception WorkflowAdminException Description of the
     *  Exception
     */
    public boolean isProcessTempDefnCalled(int tempDefnID) throws WorkflowAdminException {
        boolean isCalled = false;

        try {
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            String sql = "SELECT CALLED FROM M_PB_ENTITY_DEF " +
                    "WHERE  ENTY_DEF_ID = " + tempDefnID;
            Vector row = getRowValues(sql);

            // Same rule as isProcessTempDefnActive, applied to the CALLED column.
            if (row.size() > 0) {
                Vector inner = (Vector) row.elementAt(0);
                String active = (String) inner.elementAt(0);
                isCalled = ("y".equalsIgnoreCase(active)) ? true : false;
            } else {
                isCalled = false;
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return isCalled;
    }

    public static void main(String args[]) {
        try {
            // Creates a DAO and looks up the CALLED flag of definition 1, which opens and then
            // closes a connection through StudioConnection.
            WorkflowAdminDAOImpl wfp = new WorkflowAdminDAOImpl();

            boolean calledResult = wfp.isProcessTempDefnCalled(1);
            String message = "ed is " + calledResult;
        } catch (Exception e) {
            String message = "exception is " + e;
        }
    }
}
