package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.DataServiceObject;
import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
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
 * Data access for process templates (M_EBPAC_BUILDER_ETY), their definitions (M_PB_ENTITY_DEF) and
 * their instances (T_PB_INSTANCE), plus name checks against the repository XML file. SQL is built
 * as text: integer IDs are concatenated directly, and string values go through escapeSqlLiteral or
 * quoteSqlLiteral. The fields conn, stmt, rs and mdata hold the state of the call in progress.
 * Each public database method fills conn and stmt itself and releases both through cleanup in its
 * finally block.
 */
public class WorkflowAdminDAOImpl_sql extends DataServiceObject
        implements WorkflowAdminDAO{
    private EntityDefnInfo processTempDefnInfo;
    private BuilderEntityInfo builderEntityInfo;
    private EntityDefnInfo entityDefnInfo;
    private InstanceInfo instanceInfo;
    RepositoryHandler xmlHandler;
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowAdminDAOImpl_sql");
    // jdbc declarations
    Connection conn;
    Statement stmt;
    ResultSet rs;
    ResultSetMetaData mdata;

    /**
     * builderEntityInfo and entityDefnInfo start as placeholders. The update and add methods
     * replace them with the caller's object before building SQL.
     */
    public WorkflowAdminDAOImpl_sql() {
        builderEntityInfo     = new BuilderEntityInfo();
        entityDefnInfo = new EntityDefnInfo();
    }

    /**
     * Runs a query on the shared stmt field and copies every row into memory. The result is a
     * Vector of rows, and each row is a Vector of column values in SELECT order. Callers read
     * values by position, so each caller's column list and its elementAt indexes must stay in
     * step. The caller must have created stmt first; this method never opens a connection. An
     * empty result gives an empty outer Vector, not null.
     */
    public Vector getRowValues(String query)
            throws WorkflowAdminException {
        try {
            rs = stmt.executeQuery(query);
            mdata = rs.getMetaData();
            int colcount = mdata.getColumnCount();
            Vector outer = new Vector();

            // All rows are copied before returning. This lets the caller reuse stmt for the next
            // query or update: re-executing a JDBC Statement closes its previous ResultSet, but by
            // then no data is lost.
            while (rs.next()) {
                Vector inner = new Vector();
                // JDBC columns are numbered from 1, so column i lands at index i - 1 of the row
                // Vector. SQL NULL is stored as a null element.
                for (int i = 1; i <= colcount; i++) {
                    inner.add(rs.getObject(i));
                } // end for
                outer.add(inner);
            } // end while
            return outer;
        }
        catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }
        catch (Exception ex) {
            // Any other failure, such as a NullPointerException when stmt was never created, is
            // logged and rethrown as WorkflowAdminException with the same message.
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());

        }
    }

    /*
     *@desc This method will return a vector of BuilderEntityInfo Objects
                     which contain information about the process template.
                     Depending on projectid, module_id and
     * builder_id, it will fetch data from M_EBPAC_BUILDER_ETY
                     table from the database.
     *@param projectid int
     *@param moduleid int
                     The param moduleid is used to indicate
     *the desired module from which we are going to fetch the composite
     *process template information.
     *@param builderid int
                     The param builderid is used to indicate
     *the desired builder for which we need to get the description
     *of the corresponding builder from the databse builder table.
     *@returns List
     *@throws WorkflowAdminException
     */
    public List getTempDescriptions(int projectid,int moduleid,
                                    int builderid)
            throws WorkflowAdminException {
        // Returns one BuilderEntityInfo per row for the given project, module and builder. An
        // empty list means no rows matched. The parent IDs are copied from the arguments, not read
        // from the row.
        Vector result = new Vector();
        String sql_o = null;
        try {
            //Connecting to the database
            conn = StudioConnection.getConnection();
            //Preparing the query
            stmt = conn.createStatement();
            // Sql query to select data from M_EBPAC_BUILDER_ETY table
            sql_o = "  SELECT "+getSelectColumnsForProcessTemp()+" FROM"+
                                 " M_EBPAC_BUILDER_ETY P "+
                                 " WHERE PROJECT_ID= "+projectid+
                                 " AND MODULE_ID = "+moduleid+
                                 " AND BUILDER_ID = "+builderid;

            bpmsLogger.logInfo(sql_o);
            Vector rows = getRowValues(sql_o);
            // start of for loop
            for (int i = 0;i < rows.size();i++) {
                String rowsSizeInfo = "rows size is "+rows.size();
                bpmsLogger.logInfo(rowsSizeInfo);
                Vector inner = (Vector)rows.elementAt(i);
                BuilderEntityInfo builderEntity = new BuilderEntityInfo();
                builderEntity.setParentProjID(Integer.toString(projectid));
                builderEntity.setParentModuleID(Integer.toString(moduleid));
                builderEntity.setParentBuilderID(Integer.toString(builderid));
                // Indexes 0 to 5 follow the order in getSelectColumnsForProcessTemp. ENTITY_ID and
                // SHORT_DESC must be non-null, or toString throws and the whole call fails.
                builderEntity.setEntityID(inner.elementAt(0).toString());
                builderEntity.setShortDesc(inner.elementAt(1).toString());
                // Nullable columns are stored as empty strings, so callers never receive null for
                // them.
                if(inner.elementAt(2) == null) {
                    builderEntity.setDescription("");
                }
                else {
                    builderEntity.
                    setDescription(inner.
                                    elementAt(2).toString());
                }
                if(inner.elementAt(3) == null) {
                    builderEntity.setCreatedBy("");
                }
                else {
                    builderEntity.
                    setCreatedBy(inner.
                                    elementAt(3).toString());
                }
                if(inner.elementAt(4) == null) {
                    builderEntity.setCreatedDate("");
                }
                else {
                    String createdDate =
                    inner.elementAt(4).toString();
                 builderEntity.setCreatedDate(createdDate);
                }
                if(inner.elementAt(5) == null) {
                    builderEntity.setUpdatedDate("");
                } else {
                    String lastUpdatedDate =
                    inner.elementAt(5).toString();
                    builderEntity.setUpdatedDate(lastUpdatedDate);
                }

                result.addElement(builderEntity);
            } //ends the for loop.
        }
        catch (SQLException sqlEx) {
            String sqlErrorMessage = "SQLException in getTempDescriptions***"+sqlEx;
            bpmsLogger.logSevere(sqlErrorMessage);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }
        catch (Exception ex) {
            String errorMessage = "Exception in getTempDescriptions***"+
                                  ex.getMessage() + sql_o;
            bpmsLogger.logSevere(errorMessage);
            throw new WorkflowAdminException(ex.getMessage());
        } finally {
            cleanup(stmt);
        }

        return result;

    }

    //@desc Returns string which represents the column names.
    private String getSelectColumnsForProcessTemp() {
        // The order here fixes the indexes read in getTempDescriptions.
        String columnNames =   "P.ENTITY_ID,"        +
                               "P.SHORT_DESC,"     +
                               "P.DESCRIPTION,"      +
                               "P.CREATED_BY,"        +
                               "P.CREATED_DATE,"    +
                               "P.UPDATED_DATE";
        return columnNames;
    }


        /*
         *@desc This method will set the various attributes to the
         *Database row with the specified ID, PROCESSTEMPLATE_ID,
         *based on the input values to this method.
         *@param builderEntityInfo BuilderEntityInfo Object
                         This is required to load the relevant data into BuilderEntityInfo Object
                         so that it can be used here for setting the various attributes to the
         *Database row, with the specified ID, PROCESSTEMPLATE_ID.
                         For extracting the required data from the BuilderEntityInfo object,
                         we are using various methods.
         *@return boolean
         *@throws WorkflowAdminException
         */

        public boolean setProcessTemp(BuilderEntityInfo builderEntityInfo)
          throws WorkflowAdminException {
          // Updates the row matching the project, module, builder and entity IDs held by the
          // argument. The argument is stored in the builderEntityInfo field before the SQL is
          // built, because getUpdateStrForProcessTemp reads that field, not a parameter.
          boolean setProTemp = false;
          try {
            //Connecting to the database
            conn = StudioConnection.getConnection();
            //Preparing the query
            stmt = conn.createStatement();
            /**Loading the relevent data from the input
                                                             BuilderEntityInfo Object into the local
                                                             BuilderEntityInfo Object
             */
            this.builderEntityInfo = builderEntityInfo;
            /**Converting the ProjectID, ModuleID,
                            BuilderID and EntityID Strings to Integer varaibles
             */
            int projectID = (new Integer(
                                    builderEntityInfo.getParentProjID())).intValue();
            // Each ID string must parse as an int. Null or non-numeric values throw before any SQL
            // runs and surface as WorkflowAdminException.
            int moduleID = (new Integer(
                                    builderEntityInfo.getParentModuleID())).intValue();
            int builderID =
                      (new Integer(
                                    builderEntityInfo.getParentBuilderID())).intValue();
            int entitiyID = (new Integer(
                                    builderEntityInfo.getEntityID())).intValue();
            //Sql query to update data of M_EBPAC_BUILDER_ETY table
            String sql_o = "UPDATE M_EBPAC_BUILDER_ETY SET "+
                                   getUpdateStrForProcessTemp()+
                                   " WHERE PROJECT_ID= "+projectID+
                                   " AND MODULE_ID = "+moduleID+
                                   " AND BUILDER_ID = "+builderID+
                                   "  AND ENTITY_ID = "+entitiyID;

            //Executing the query
            this.stmt.executeUpdate(sql_o);
            // True means executeUpdate returned without an exception. The number of rows changed
            // is not checked, so it is also true when no row matched.
            setProTemp = true;
          }
          catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
          }
          catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
          }
          finally {
            //Resource clean up of Statement object
            cleanup(stmt);
          }
          return setProTemp;
        }

        /*
         *@desc This method will return a string, with crieteria information,
          which is used for loading the various vales to the columns of the fields,
          in the database row with the specified ID,
                        retrieved based on the input value specified for this method.
                        ie ID (ie ID of the entry, in the database)
         *@return String
         */
        private String getUpdateStrForProcessTemp() {
           //Load the required data from the builderEntityInfo object to local variables
           String name = builderEntityInfo.getShortDesc();
           // Builds the SET list for setProcessTemp from the builderEntityInfo field. A null field
           // is left out, so that column keeps its stored value. UPDATED_DATE is set in every
           // case.
           String description =builderEntityInfo.getDescription();
           String createdBy = builderEntityInfo.getCreatedBy();
           String createdDate = builderEntityInfo.getCreatedDate();
           //Creates an empty string.
           String temp = "";
           /**
                   Depending upon the condition, "if the variable is not null",
                   we are adding the value to the above empty string variable.
           */
           if (name != null)
               temp += "SHORT_DESC = '"+escapeSqlLiteral(name)+'\''+',';

           if (description != null)
               temp += "DESCRIPTION = '"+escapeSqlLiteral(description)+'\''+',';

           if (createdBy != null)
               temp += "CREATED_BY = '"+escapeSqlLiteral(createdBy)+'\''+',';

           if (createdDate != null)
               temp += "CREATED_DATE = '"+escapeSqlLiteral(createdDate)+'\''+',';

           // UPDATED_DATE is always appended with a trailing comma, so the string is never empty
           // and lastIndexOf(",") always finds the final separator. Example: a short description
           // of A with all other fields null gives SHORT_DESC = 'A',UPDATED_DATE = getDate().
           temp += "UPDATED_DATE = getDate() "+',';

           /**
           Drops the trailing "," from the generated string.
           */
           String temp1 = temp.substring(0,temp.lastIndexOf(","));
           return temp1;

        }


         /*
          *@desc This method is used to check the existence of the
           *desired template name inside the xml document.
                          If the given template name is already exist,
           *it will return true, otherwise false.
          *@param builderEntityInfo BuilderEntityInfo
                          This is required to load the relevant data into BuilderEntityInfo
                          Object, so that, it can be used here for checking the name.
                          For extracting the required data from the BuilderEntityInfo object,
                          we are using various methods.
          *@return boolean
          *@throws WorkflowAdminException
          */

     public boolean checkTemplateName(BuilderEntityInfo builderEntityInfo)
       throws WorkflowAdminException {

     // Returns true when the requested short description is already used by a Package under the
     // builder identified by the argument's project, module and builder IDs. The repository file
     // path comes from the Repository_Information property. A missing property makes new File
     // throw NullPointerException, which is reported as WorkflowAdminException, as are a missing
     // file and malformed XML.
     boolean duplicate = false;
     String fileName = ResourcePropertyManager.get("Repository_Information");
     try {
           String prjDesc = null;
           String modDesc = null;
           String buildDesc = null;
           /**Creates a new instance of DocumentBuilderFactory.
              This static method creates a new factory instance.
           */
           DocumentBuilderFactory factory =
               DocumentBuilderFactory.newInstance();
           // External general and parameter entities are turned off, so parsing never fetches
           // outside content named in the file.
           factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           //creates a DocumentBuilder.
            DocumentBuilder builder = factory.newDocumentBuilder();
            /**Creates a new DOM Document reference,
                                                            to parse the xml file, using the  DOM Parser.
            */
            Document document = builder.parse(new File(fileName));
            //Retrieves the "Project" tag elements from the xml.
            NodeList projectList = document.getElementsByTagName("Project");
            // prjDesc is never reset. Once a project with the requested Id is seen, every later
            // project with the same ShortDesc also enters the module search, including that
            // project itself.
            for (int i = 0; i < projectList.getLength(); i++) {
                //get ID of the project node
                String prjId = ((Element) projectList.item(i)).getAttribute("Id");
                //get the name of the project node
                String prjName = ((Element) projectList.item(i)).getAttribute("ShortDesc");
                /**
                                        If the projectID retrieved from the BuilderEntityInfo Object,
                                        matches with the above retrieved project id,
                                        assign the above shortdesc value to the local variable.
                 */
                if (prjId.equals(builderEntityInfo.getParentProjID()))
                    prjDesc = ((Element) projectList.item(i)).getAttribute("ShortDesc");
                /**If the short desc retrieved (from XML) in an above retrieved tag,
                                                 equals to retrieved above description (from project node),
                                                 then store the entire "Module" elemets into a NodeList reference.
                 */
                if (prjName.equals(prjDesc)) {

                  // getElementsByTagName searches the whole document, so this list holds every
                  // Module, not only the children of the matched project. The same applies to the
                  // Builder and Package lists below.
                  NodeList modList = document.getElementsByTagName("Module");
                  for (int j = 0; j < modList.getLength(); j++) {
                      //get the ID of the module node.
                      String modId = ((Element) modList.item(j)).getAttribute("Id");
                      //get the name of the module element.
                      String modName = ((Element) modList.item(j)).getAttribute("ShortDesc");
                      /**
                                             If the moduleID retrieved from the BuilderEntityInfo Object,
                                             matches with the above retrieved module id,
                                             assign the above shortdesc value to the local variable.
                      */
                      if (modId.equals(builderEntityInfo.getParentModuleID()))
                          modDesc = ((Element) modList.item(j)).getAttribute("ShortDesc");
                      /**If the shortdesc retrieved (from XML) in an above retrieved tag,
                                                      equals to retrieved above description (from Module node),
                                                      then store the entire "Builder" elemets into a NodeList reference.
                     */
                      if (modName.equals(modDesc)) {

                        NodeList builderList =  document.getElementsByTagName("Builder");
                        for(int k = 0;k<builderList.getLength();k++) {
                          //get the ID of the builder node.
                          String buildId = ((Element)builderList.item(k)).getAttribute("Id");
                          //get the name of the builder element.
                          String buildName = ((Element)builderList.item(k)).getAttribute("ShortDesc");
                          /*
                          *if the builderID retrieved from the BuilderEntityInfo Object,
                          *matches with the above retrieved Builder id,
                          *assign the above shortdesc value to the local variable.
                          */
                          if(buildId.equals(builderEntityInfo.getParentBuilderID())) {
                            buildDesc = ((Element)builderList.item(k)).getAttribute("ShortDesc");
                            /*If the shortdesc retrieved (from XML) in an above retrieved tag,
                              equals to retrieved above description (from Builder node),
                              then store the entire "Package" elemets into a NodeList reference.
                            */
                           if (buildName.equals(buildDesc)) {
                           NodeList packageList =  document.getElementsByTagName("Package");
                           for(int l = 0;l<packageList.getLength();l++) {
                                  //Retrieves the Parent Node "Builder", of the current another type "Package",
                                  Element ele =  (Element)packageList.item(l).getParentNode();
                                  // A Package counts only when its parent element has this
                                  // builder's Id and ShortDesc. The package name comparison is
                                  // exact and case-sensitive. The Package's parent is cast to
                                  // Element, so a Package directly under the document node fails
                                  // the whole check.
                                  if(ele.getAttribute("Id").equals(buildId)&&
                                    ele.getAttribute("ShortDesc").equals(buildDesc)) {
                                      //Retrieves the ShortDesc of the Package element.
                                      String packDesc = ((Element)packageList.item(l)).getAttribute("ShortDesc");
                                      /*
                                      * If the packDesc has the same name as shortDesc
                                     of the BuilderEntityInfo object, the name is
                                     marked as a duplicate.
                                      */
                                      if(packDesc.equals(builderEntityInfo.getShortDesc()))
                                          duplicate=true;
                                    }
                               }
                          }

                          }

                        }
                      }

                    }
                 }

               }

              return duplicate;

          }
          catch (Exception e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new WorkflowAdminException(e.getMessage());
         }
      }

  /*
   * @desc This method will add a row (reocord/entry) to the
       M_EBPAC_BUILDER_ETY table in the database, with the
       values from the BuilderEntityInfo object,
       whose reference passes as a parameter to this method.
  * @param builderEntityInfo BuilderEntityInfo Object
                  This is required to load the relevant data into BuilderEntityInfo object
      so that it can be used here for inserting the row in the database.
  * @return builderEntityInfo BuilderEntityInfo
                  The above passed in reference is returned from this method,
      after loading the BuilderEntityInfo ID.
  * @throws WorkflowAdminException
  */

   public BuilderEntityInfo addProcessTemp(BuilderEntityInfo builderEntityInfo)
       throws WorkflowAdminException {
       // The argument is stored in the builderEntityInfo field first, because
       // getValuesForProcessTemp reads that field. stmt is created before
       // getMaxBuilderEntityInfoID, which runs its query on stmt. getMaxBuilderEntityInfoID is
       // called here and again inside getValuesForProcessTemp. Both calls run before the INSERT,
       // so both return the same number. That number is both the stored ENTITY_ID and the ID set
       // on the returned object.
       try {
         /**
                        Loading the relevent data from the input
                        BuilderEntityInfo Object into the local
                        BuilderEntityInfo Object
         */
         this.builderEntityInfo = builderEntityInfo;
         //Connecting to the database
         conn = StudioConnection.getConnection();
         //Preparing the query
         stmt = conn.createStatement();
         /**
         *Retrieves the ID of the corresponding entity, calling
         * getMaxBuilderEntityInfoID() method.
         */
         int builderEntityInfoID = getMaxBuilderEntityInfoID();
         /*
         * Sql query for inserting a row into database M_EBPAC_BUILDER_ETY table.
         */
         String sql_o =
           "INSERT INTO M_EBPAC_BUILDER_ETY(" + getColumnsForProcessTemp() +
           ") VALUES (" + getValuesForProcessTemp() + ')';
         //executing the query.
         this.stmt.executeUpdate(sql_o);
         //converting the Integer to String.
         String builderEntityID = (new Integer(builderEntityInfoID)).toString();

        //loading the corresponding by calling setEntityID() method.
         builderEntityInfo.setEntityID(builderEntityID);
       }
       catch (SQLException sqlEx) {
         //setting the builderEntityInfo object to null.
         builderEntityInfo = null;
         bpmsLogger.logException(sqlEx, Level.SEVERE);
         throw new WorkflowAdminException(sqlEx.getMessage());

       }
       catch (Exception ex) {
         //setting the builderEntityInfo object to null.
         builderEntityInfo = null;
         bpmsLogger.logException(ex, Level.SEVERE);
         throw new WorkflowAdminException(ex.getMessage());
      }
      finally {
          //Resource clean up of Statement object
          cleanup(stmt);
      }
      //Returning the row with new values.
      return builderEntityInfo;
   }

 // @desc Returns String which represents the column names.
    private String getColumnsForProcessTemp() {
        // There are nine columns, and their order must match the nine values built by
        // getValuesForProcessTemp.
        String columnNames =    "PROJECT_ID,"  +
                                "MODULE_ID,"   +
                                "BUILDER_ID,"  +
                                "ENTITY_ID,"   +
                                "SHORT_DESC,"  +
                                "DESCRIPTION," +
                                "CREATED_BY,"  +
                                "CREATED_DATE,"+
                                "UPDATED_DATE";
        return columnNames;
    }

  /*
   * @desc This method will set the attributes to the BuilderEntityInfo in order
                        to insert a new row in the database.
  * @return String
  * @throws WorkflowAdminException
  */
    private String getValuesForProcessTemp() throws WorkflowAdminException {
        // Builds the VALUES list in the same order as getColumnsForProcessTemp. Example: project
        // "3", module "7", builder "2", next ID 15, short description O'Neil, description "d" and
        // creator "u" give 3,7,2,15,'O''Neil','d','u',getDate(),getDate(). Both date columns come
        // from the database function, so the object's created and updated dates are not used on
        // insert. Non-numeric parent IDs throw NumberFormatException, which is rethrown as
        // WorkflowAdminException. A null description or creator is stored as SQL NULL. A null short
        // description becomes the quoted text 'null', because escapeSqlLiteral returns null.
        try {
            //Retrieves the ID of the corresponding entity, calling getMaxBuilderEntityInfoID() method.
            int builderEntityID = getMaxBuilderEntityInfoID();
            /* creating an empty string and loading the corresponding values from the
            builderEntityInfo object using the getter methods and storing these values into a String.*/
            String temp = "" + ((new Integer(
                            builderEntityInfo.getParentProjID())).intValue()) +
                ',' +
                ((new Integer(
                              builderEntityInfo.getParentModuleID())).intValue())
                + ',' +
                ((new Integer(
                              builderEntityInfo.getParentBuilderID())).intValue())
                + ',' +
                builderEntityID + ',' + '\'' +
                escapeSqlLiteral(builderEntityInfo.getShortDesc()) + '\''
                + ',' +
                quoteSqlLiteral(builderEntityInfo.getDescription())
                + ',' +
                quoteSqlLiteral(builderEntityInfo.getCreatedBy())
                + ',' +
                "getDate()" +
                ',' +
                "getDate()";
            return temp;
        }
            catch (Exception ex) {
                String errorMessage = "Exception in getValuesForProcessTemp***"+
                                     ex.getMessage();
                bpmsLogger.logSevere(errorMessage);
                throw new WorkflowAdminException(ex.getMessage());
            }

    }



        /*
         *@desc This method will return the highest ENTITY_ID found in the
           M_EBPAC_BUILDER_ETY table,
         *increased by one for our new corresponding row insertion.
         *@return builderEntityID Integer
         *@throws WorkflowAdminException
         */

        public int getMaxBuilderEntityInfoID()
  throws WorkflowAdminException {
    // Reads every ENTITY_ID and returns the largest plus one. For example, stored IDs 4, 9 and 2
    // give 10, and an empty table gives 1. bigVal starts at 0, so zero or negative IDs never win.
    // If the largest ID is Integer.MAX_VALUE, the addition wraps to Integer.MIN_VALUE. This method
    // uses the caller's open stmt and opens no connection of its own.
    String proTempID = "";
    /*
        Declaring one int variable (builderEntityID)
        for storing the maximum value of the entity id.
    */
    int builderEntityID = 0;
    int bigVal          = 0;
    try {
      try {
        String sql_o = "select ENTITY_ID from M_EBPAC_BUILDER_ETY ";
        Vector rows = getRowValues(sql_o);

        for (int i = 0; i < rows.size(); i++) {
          Vector inner = new Vector();
          inner = (Vector)rows.elementAt(i);

          // A null or non-numeric ENTITY_ID throws here, and the whole lookup fails with
          // WorkflowAdminException.
          int val =
              Integer.parseInt(inner.elementAt(0).toString());

          if (val > bigVal)
            bigVal = val;
        }
        Integer m = new Integer(bigVal + 1);
        builderEntityID = m.intValue();
        return builderEntityID;


      }
      catch (Exception ex) {
        bpmsLogger.logException(ex, Level.SEVERE);
        throw new WorkflowAdminException(ex.getMessage());
      }
    }
    catch (Throwable e) {
      // Java's precise rethrow lets this compile without declaring Throwable, because the inner
      // block can only throw WorkflowAdminException or unchecked exceptions.
      throw e;
    }
        }


         /*
         *@desc This method will return a vector of EntityDefnInfo Objects which contain information
                        about the definiton of the process template. Depending on ProcessTemplateID, it
                        will fetch data from M_PB_ENTITY_DEF table from the database.
         *@param int TemID
                        The param TemID is used to retrive the data for a specific process template id from the table.
         *@returns List
         *@throws WorkflowAdminException
         */

        public List getTempDefnDescriptions(int tempId)
                 throws WorkflowAdminException {
          Vector result = new Vector();
          try {
            /*
             * Connecting to the database. Creating a Statement instance.
             */
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            /* Sql query which selects data from the database M_PB_ENTITY_DEF table
                         for the corresponding entity with specified tempID.
             */
            String sql_o = "SELECT "+getSelectColumnsForProcessTempDefn()+" FROM "+
                           "M_PB_ENTITY_DEF WHERE ENTITY_ID ="+tempId;
            String sqlText = sql_o;
            //Log the query statement
            bpmsLogger.logInfo(sqlText);
            Vector rows = getRowValues(sql_o);

            for (int i = 0; i < rows.size(); i++) {
              Vector inner = (Vector)rows.elementAt(i);
              EntityDefnInfo entityDefn = new EntityDefnInfo();
              // Indexes 0 to 12 follow getSelectColumnsForProcessTempDefn. The ID, DATA,
              // effective-date and flag columns must be non-null, or toString throws and the whole
              // call fails. Columns 5 to 7, 11 and 12 fall back to empty strings.
              entityDefn.setTempDefnID(inner.elementAt(0).toString());
              entityDefn.setTempID(inner.elementAt(1).toString());
              entityDefn.setData(inner.elementAt(2).toString());
              String effectiveFrom = inner.elementAt(3).toString();
              entityDefn.setEffectiveFrom(effectiveFrom);
              String effectiveTo = inner.elementAt(4).toString();
              entityDefn.setEffectiveTo(effectiveTo);
              if (inner.elementAt(5) == null) {
                entityDefn.setCreatedBy("");
              }
              else {
                entityDefn.
                setCreatedBy(inner.
                                 elementAt(5).toString());
              }
              if(inner.elementAt(6) == null) {
                entityDefn.setCreatedDate("");
              }
              else {
                String createdDate =
                inner.elementAt(6).toString();
               entityDefn.setCreatedDate(createdDate);
              }
            if(inner.elementAt(7) == null)
            {
                entityDefn.setLastUpdated("");
            }
            else
            {
                String lastUpdated = inner.elementAt(7).toString();
                entityDefn.setLastUpdated(lastUpdated);
            }
            String act = inner.elementAt(8).toString();
            // A flag is true only for Y or y. Any other value, such as N, is false.
            if("Y".equalsIgnoreCase(act))
            {
                boolean active = true;
                entityDefn.setActive(active);
            }
        else
        {
            boolean active= false;
            entityDefn.setActive(active);
        }

            String man = inner.elementAt(9).toString();
        if("Y".equalsIgnoreCase(man))
        {

            boolean manual = true;
            entityDefn.setManual(manual);
        }
        else
        {
            boolean manual=false;
            entityDefn.setManual(manual);
        }
            String call = inner.elementAt(10).toString();
        if("Y".equalsIgnoreCase(call))
        {
            boolean called = true;
            entityDefn.setCalled(called);
        }
        else
        {
            boolean called = false;
            entityDefn.setCalled(called);
        }
            if(inner.elementAt(11) == null)
            {
                entityDefn.setDescription("");
            }
            else
            {
                entityDefn.setDescription(inner.elementAt(11).toString());
            }
            if(inner.elementAt(12) == null)
            {
                entityDefn.setName("");
            }
            else
            {
                entityDefn.setName(inner.elementAt(12).toString());
            }

              result.addElement(entityDefn);
            }

          }
          catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
          }
          catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
          }
          finally {
        //Resource clean up of Statement object
        cleanup(stmt);
      }

          return result;

        }



        // desc Returns string which represents the column names.
         private String getSelectColumnsForProcessTempDefn() {
           // The tabs inside the list are only whitespace to SQL. The column order fixes the
           // indexes read in getTempDefnDescriptions.
           String columnNames =
               "ENTY_DEF_ID,"  +
               "\t\t\t\t\t\t\tENTITY_ID, " +
               "\t\t\t\t\t\t\tDATA, " +
               "\t\t\t\t\t\t\t\tEFFECTIVE_FROM,"+
               "\t\t\t\t\t\tEFFECTIVE_TO,"+
               "\t\t\t\t\t\tCREATED_BY, "+
               "\t\t\t\t\t\t\tCREATED_DATE,"+
               "\t\t\t\t\t\tUPDATED_DATE,"+
               "\t\t\t\t\t\tACTIVE,"+
               "\t\t\t\t\t\t\t\tMANUAL," +
               "\t\t\t\t\t\t\t\tCALLED," +
               "\t\t\t\t\t\t\t\tDESCRIPTION, "+
               "\t\t\t\t\t\tNAME" ;

           return columnNames;
        }

         /*
         *@desc This method will set the attributes to the EntityDefnInfo
                        according to the information passed as parameter to this method.
         *@param entityDefnInfo EntityDefnInfo Object
         *@return boolean
         *@throws WorkflowAdminException
         */

        public boolean setProcessTempDefn(EntityDefnInfo entityDefnInfo)
                 throws WorkflowAdminException {
          // The argument is stored in the entityDefnInfo field before the SQL is built, because
          // getUpdateStrForProcessTempDefn reads that field. The row is matched on both
          // ENTY_DEF_ID and ENTITY_ID. Both must parse as ints, or the call fails before any SQL
          // runs.
          boolean setProTempDefn = false;
          try {
            /*
              Connecting to the database and creating a statement instance.
            */
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();
            /**
                        Retrieving the values from the EntityDefnInfo and loading it into a local instance.
             */
            this.entityDefnInfo = entityDefnInfo;
            //Retrieving the TemDefnID and Tem ID and converting it to Integer
            int processTempDefnID =
                        (new Integer(entityDefnInfo.getTempDefnID())).intValue();
            int processTempID =
                        (new Integer(entityDefnInfo.getTempID())).intValue();
            /**
                        Sql query for updating the Entity definition table M_PB_ENTITY_DEF for the corresponding
                        EntityDefnInfo object passed in as a parameter.
             */
            String sql_o = "UPDATE M_PB_ENTITY_DEF SET "+
                                getUpdateStrForProcessTempDefn()+
                                " WHERE ENTY_DEF_ID = "+processTempDefnID+
                                " AND ENTITY_ID = "+processTempID;
           //executing the query
            stmt.executeUpdate(sql_o);
            // As in setProcessTemp, this is true whenever the update ran, even if it matched no
            // row.
            setProTempDefn = true;
          }
          catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
          }
          catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
          }
          finally {
        //Resource clean up of Statement object
        cleanup(stmt);
      }
          return setProTempDefn;
        }

    /**
     * Builds the SET list for setProcessTempDefn from the entityDefnInfo field. Null text fields
     * are left out and keep their stored values.
     */
    private String getUpdateStrForProcessTempDefn() {
       /*
        *   Declaring the local variables and storing the values retrieved from the EntityDefnInfo object.
        */

       String data         =  entityDefnInfo.getData();
       String effectiveFrom = entityDefnInfo.getEffectiveFrom();
       String effectiveTo = entityDefnInfo.getEffectiveTo();
       String createBy =  entityDefnInfo.getCreatedBy();
       String createdDate = entityDefnInfo.getCreatedDate();
       String lastChanged =entityDefnInfo.getLastUpdated();
       boolean active1      = entityDefnInfo.getActive();
       boolean manual1 = entityDefnInfo.getManual();
       boolean called1 = entityDefnInfo.getCalled();
            char active, manual, called;
       if(active1)
           active = 'Y';
       else
           active = 'N';
       if(manual1)
           manual = 'Y';
       else
           manual = 'N';
       if(called1)
           called = 'Y';
       else
           called ='N';

       String description = entityDefnInfo.getDescription();
       String name = entityDefnInfo.getName();

       /**
       Creates an empty string.
      */
       String temp = "";

       /**
       Depending upon the condition, "if the variable is not null", we are adding
       the value to the above empty string variable.
       */

       if (data != null)
         temp += "DATA = '"+escapeSqlLiteral(data)+'\''+',';

         if (effectiveFrom!= null)
         {
          temp += "EFFECTIVE_FROM = '"+escapeSqlLiteral(effectiveFrom)+'\''+',';
         }

         if (effectiveTo!= null)
         {
           temp += "EFFECTIVE_TO = '"+escapeSqlLiteral(effectiveTo)+'\''+',';
         }

         if (createBy != null)
         temp += "CREATED_BY = '"+escapeSqlLiteral(createBy)+'\''+',';

         if (createdDate!= null)
         {
          temp += "CREATED_DATE = '"+escapeSqlLiteral(createdDate)+'\''+',';
         }

         if (lastChanged!= null)
         {
          temp += "UPDATED_DATE = '"+escapeSqlLiteral(lastChanged)+'\''+',';
         }

         // The three flags are always written as 'Y' or 'N', so the string always ends with a
         // comma for lastIndexOf(",") to strip.
         temp += "ACTIVE = '"+active+'\''+',';
         temp += "MANUAL = '"+manual+'\''+',';
         temp += "CALLED = '"+called+'\''+',';
        if (description != null)
         temp += "DESCRIPTION = '"+escapeSqlLiteral(description)+'\''+',';
        if (name!= null)
         temp += "NAME = '"+escapeSqlLiteral(name)+'\''+',';

        /** Drops the trailing "," from the generated string.
        */
         String temp1 = temp.substring(0,temp.lastIndexOf(","));
         return temp1;

    }

  /*This method looks up the desired template definition name among the
                    workflows of the given package inside the xml document.
   If a workflow with the given name exists in the package,
                    it will return false, otherwise true.*/

     public boolean checkTemplateDefinitionName(String packId,EntityDefnInfo entityInfo)
       throws WorkflowAdminException {
         // Looks for the given name among the child elements of the Package whose Id equals
         // packId. Despite the variable name, true means the name was not found, and false means a
         // workflow in the package already uses it. The name is compared case-insensitively. A
         // Package with no child nodes gives true at once, and so does one with only text
         // children. No matching Package gives false. Any failure is printed and rethrown as
         // WorkflowAdminException.
         boolean duplicate = false;
         String fileName = ResourcePropertyManager.get("Repository_Information");

         try {
         /* creates a new instance of document builder factory */
         DocumentBuilderFactory factory = DocumentBuilderFactory.
                                           newInstance();
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        /* looks up the configured DOM implementation */
        DocumentBuilder builder = factory.newDocumentBuilder();

        //loading the document into memory
        Document document = builder.parse(new File(fileName));

        /* returns a list of all Package elements */
        NodeList packageList =  document.getElementsByTagName("Package");

        for (int i = 0; i < packageList.getLength(); i++) {

          /* gets an element of package */
          Node packNode = packageList.item(i);

          // gets the value for the specified attribute ( id)
          String packageID = ( (Element) packageList.item(i)).getAttribute("Id");

          // The outer loop keeps going after a match, so a later Package with the same Id
          // overwrites the result.
          if (packageID.equals(packId))
          {
            NodeList workFlowNodeList = packNode.getChildNodes();
            duplicate = true;

            if(workFlowNodeList.getLength() <= 0)
            {
                duplicate= true;
                return duplicate;
            }

            for(int j = 0; j < workFlowNodeList.getLength(); j++)
            {
              Node workFlowNode = workFlowNodeList.item(j);

              // Only #text nodes are skipped. Every other child is cast to Element, so a comment
              // node throws ClassCastException, which ends in the catch below.
              if(!workFlowNode.getNodeName().equalsIgnoreCase("#text"))
              {
                String workFlowName = ( (Element) workFlowNode).getAttribute("Name");
                // A match ends the scan of this package with false. A non-match sets true, which
                // holds only if no later child matches.
                if(workFlowName.equalsIgnoreCase(entityInfo.getName()))
                {
                  duplicate = false;
                  break;
                }
                else
                {
                  duplicate = true;
                }
              }
            }
          }
        }
        }
         catch (Exception e) {
        e.printStackTrace();
        throw new WorkflowAdminException(e.getMessage());
        }
        return duplicate;
     }


     /**
     * This method looks up the desired template definition name among the
     * workflows of the given package inside the xml document. If the name
     * exists for a different workflow Id, it will return false, otherwise true.
     * @param  tempDefName : string
     * @param ID : string
     * @param entityDefnInfo : EntityDefnInfo
     * @return boolean
     * @throws WorkflowAdminException
     */
 public boolean checkTemplateDefinitionName(String tempDefName, String ID,
      EntityDefnInfo entityDefnInfo) throws WorkflowAdminException {
    // Used when saving an existing workflow under a possibly new name. The result is false only
    // when the first element in package ID whose Name equals tempDefName, ignoring case, has an Id
    // different from entityDefnInfo's TempDefnID. The workflow's own current name therefore gives
    // true. A package with no element children, or no matching package, gives false. As in the
    // other overload, failures are rethrown as WorkflowAdminException.
    boolean duplicate = false;
    // This runs before the try, so a null entityDefnInfo throws NullPointerException unwrapped.
    String workflow_id = entityDefnInfo.getTempDefnID();
    String fileName = ResourcePropertyManager.get("Repository_Information");

    try {
           /* creates a new instance of document builder factory */
      DocumentBuilderFactory factory = DocumentBuilderFactory.
            newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

           /* looks up the configured DOM implementation */
      DocumentBuilder builder = factory.newDocumentBuilder();
           /*loading the document into memory*/
      Document document = builder.parse(new File(fileName));

           /* returns a list of all Package elements */

      NodeList packageList = document.getElementsByTagName("Package");

           /* nested for loop to get the each Workflow element */
      for (int i = 0; i < packageList.getLength(); i++) {
           /* gets an element of package */
        Node packNode = packageList.item(i);
           /* gets the value for the specified attribute ( id)*/
        String packageID = ( (Element) packNode).getAttribute("Id");

        if (packageID.equals(ID))
        {
                 //to get each Workflow Item in the package
          NodeList wfList = packNode.getChildNodes();
          for (int j = 0; j < wfList.getLength(); j++) {
            Node workFlowNode = wfList.item(j);

            if(!workFlowNode.getNodeName().equalsIgnoreCase("#text"))
            {
              String wfName = ( (Element) workFlowNode).getAttribute("Name");
              String wfid = ( (Element) workFlowNode).getAttribute("Id");

              // Scanning stops at the first name match. Children after it are not examined.
              if (wfName.equalsIgnoreCase(tempDefName)) {
                if (wfid.equals(workflow_id)) {
                  duplicate = true;
                  break;
                }
                else {
                  duplicate = false;
                  break;
                }
              }
              else {
                duplicate = true;
              }
            }
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      WorkflowAdminException msg = new WorkflowAdminException(e.
            getMessage());
      throw msg;
    }
    return duplicate;
  }

    /*
     * @desc This method will add a row (reocord/entry)
       to the M_PB_ENTITY_DEF table in the database,
       with the values from the EntityDefnInfo object,
       whose reference is passed as a parameter to this method.
     * @param entityDefnInfo EntityDefnInfo
                        This is required to load the relevant data into EntityDefnInfo object,
     * so that it can be used here for inserting the row in the database.
     * @return entityDefnInfo EntityDefnInfo
                        The above passed in reference is returned from this method,
     * after loading the EntityDefnInfo ID.
     * @throws WorkflowAdminException
     */

      public EntityDefnInfo addProcessTempDefn(EntityDefnInfo entityDefnInfo)
          throws WorkflowAdminException {
          // This follows the same pattern as addProcessTemp. The field is set before
          // getValuesForProcessTempDefn reads it. getMaxProcessTempDefnID runs here and again
          // while the values are built. Both calls precede the INSERT, so they agree, and that ID
          // is set on the returned object.
          try {
            //Connection to the database.
            conn = StudioConnection.getConnection();
            //Creating a statement instance.
            stmt = conn.createStatement();

            /**
            Retrieving the values from the EntityDefnInfo and loading it into a local instance.
             */
            this.entityDefnInfo = entityDefnInfo;

            /*
             Declaring a local int (tempDefID) and loading it with the value
                              returned from getMaxProcessTempDefnID().
             */
            int tempDefID = getMaxProcessTempDefnID();

            /**
             Sql query for inserting a row into database M_PB_ENTITY_DEF table.
            */
            String sql_o = "INSERT INTO M_PB_ENTITY_DEF ("+
                    getColumnsForProcessTempDefn()+") VALUES ("+
                    getValuesForProcessTempDefn()+')';

            //executing the query
            stmt.executeUpdate(sql_o);

            /* loading the ID of the Corresponding entityDefnInfo object to a instance by calling
                          * setTempDefnID method.*/

            String defID = (new Integer(tempDefID)).toString();
            entityDefnInfo.setTempDefnID(defID);

          }
          catch (SQLException sqlEx) {
          //setting the corresponding object to null.
            entityDefnInfo = null;
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
          }
          catch (Exception ex) {

          //setting the corresponding object to null.
            processTempDefnInfo = null;
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
          }
          finally {
        //Resource clean up of Statement object
        cleanup(stmt);
      }
          //Returning the row with new values.
          return entityDefnInfo;
        }

 /*
   * @desc Returns string which represents the column names.
  */

    private String getColumnsForProcessTempDefn() {
                // There are thirteen columns, and their order must match
                // getValuesForProcessTempDefn. The leading spaces inside the names are ignored by
                // SQL.
                String columnNames =        "ENTY_DEF_ID," +
                                            " ENTITY_ID,"  +
                                            " DATA,"        +
                                            " EFFECTIVE_FROM,"+
                                            "EFFECTIVE_TO,"+
                                            "CREATED_BY,"+
                                            " CREATED_DATE,"+
                                            "UPDATED_DATE,"+
                                            "ACTIVE,"+
                                            "MANUAL,"+
                                            "CALLED,"+
                                            "DESCRIPTION,"+
                                            " NAME" ;

                return columnNames;
                }

       /*
   * @desc This method will set the EntityDefnInfo values in order to
               insert a new row in the database.
  * @return String
  * @throws WorkflowAdminException
  */
      private String getValuesForProcessTempDefn()
        throws WorkflowAdminException {
// retrieving the values from the EntityDefnInfo object.

            boolean active1 = entityDefnInfo.getActive();
            boolean manual1 = entityDefnInfo.getManual();
            boolean called1 = entityDefnInfo.getCalled();

           char active, manual, called;
           /**
            * If the Active, returned from the get method is
            * "true" assign "Y", otherwise "N".
            */
           if (active1)
               active = 'Y';
           else
               active = 'N';

           /**
            * If the Manual, returned from the get method is
            * "true" assign "Y", otherwise "N".
            */
           if (manual1)
               manual = 'Y';
           else
               manual = 'N';

           /**
            * If the Called, returned from the get method is
            * "true" assign "Y", otherwise "N".
            */
           if (called1)
               called = 'Y';
           else
               called = 'N';

           //Retrieving the values for effective From and effective To and loading it into
           //the local Strings.
           String effFrom    = entityDefnInfo.getEffectiveFrom();
           // The effective dates go through quoteSqlLiteral, so a null date is stored as SQL NULL.
           // The other text fields go through escapeSqlLiteral, so a null there becomes the quoted
           // text 'null'.
           String effTo      = entityDefnInfo.getEffectiveTo();

           try {
              // Example: next ID 8, template "5", data <x/>, null effective-from, effective-to t,
              // creator u, all flags true except manual, description d and name n give
              // 8,5,'<x/>',NULL, 't', 'u',getDate(), getDate(), 'Y','N','Y','d','n'.
              int proTempDefnID = getMaxProcessTempDefnID();
              /**
              Creating the empty String and loading the values retrieved from the
              EntityDefnInfo object into the String.
              */
              String temp = "" +
                  proTempDefnID +
                  ',' +
                  (new Integer(entityDefnInfo.getTempID())).intValue()  +
                  ',' + '\'' +
                  escapeSqlLiteral(entityDefnInfo.getData()) + '\'' + ',' +
                  quoteSqlLiteral(effFrom) + ", " +
                  quoteSqlLiteral(effTo) + ", " + '\'' +
                  escapeSqlLiteral(entityDefnInfo.getCreatedBy()) + '\'' + ',' +
                  "getDate(), " +
                  "getDate(), " +
                  '\'' + active + '\'' + ',' + '\'' +
                  manual + '\'' + ',' + '\'' +
                  called + '\'' + ',' + '\'' +
                  escapeSqlLiteral(entityDefnInfo.getDescription()) + '\'' + ',' + '\'' +
                  escapeSqlLiteral(entityDefnInfo.getName()) + '\'';

              return temp;
            }
            catch (Exception ex) {
              bpmsLogger.logException(ex, Level.SEVERE);
              throw new WorkflowAdminException(ex.getMessage());
            }
          }


       /*
         *@desc This method will return the highest ENTY_DEF_ID found in the
                        M_PB_ENTITY_DEF table, increased by one
                        for our new corresponding row insertion.
         *@return proTempDefnID Integer
         *@throws WorkflowAdminException
         */

    public int getMaxProcessTempDefnID()
                throws WorkflowAdminException {
                 // Works the same way as getMaxBuilderEntityInfoID, but over ENTY_DEF_ID: the
                 // largest value plus one, or 1 for an empty table. The caller's stmt must already
                 // be open.
                 int proTempDefnID = 0;
                 int bigVal = 0;

                 // sql_o is declared outside the try so the failure message can include the query
                 // text.
                 String sql_o = null;
                 try {
                     try {
                      sql_o = "SELECT ENTY_DEF_ID FROM "+
                               "M_PB_ENTITY_DEF ";


                     Vector rows = getRowValues(sql_o);

                     for (int i = 0; i < rows.size(); i++) {

                      Vector inner = new Vector();
                      inner = (Vector)rows.elementAt(i);

                      int val = Integer.parseInt(
                                inner.elementAt(0).toString());

                      if (val > bigVal)
                       bigVal = val;
                     } //ends the for loop

                     Integer m = new Integer(bigVal + 1);
                     proTempDefnID = m.intValue();

                     return proTempDefnID;

                  }//try block ends here.
                  catch (Exception ex) {
                     String errorMessage = "Exception in getMaxProcessTempDefnID***"+
                                           ex.getMessage() + sql_o;
                     bpmsLogger.logSevere(errorMessage);
                     throw new WorkflowAdminException(ex.getMessage());
                  }

                 } //Outer try ends here.
              catch (Throwable e) {
                  // Precise rethrow again: only WorkflowAdminException or unchecked exceptions can
                  // reach this point.
                  throw e;
            }
       }

       /*
         *@desc This method will check for any instances of a specified process template definition
                        that are not in the Completed state. If any such instance exists, then delete for
                        that process template definition will not be done. This method will get called by passing
                        the process template definiton id to be deleted.
         *@param processTempDefnID int
                        The param processTempDefnID is used to retrive the data for a specific process template defn id from the table.
         *@return boolean
         *@throws WorkflowAdminException
         */

    public boolean deleteProcessTempDefn(int processTempDefnID)
      throws WorkflowAdminException {

      // Returns false and changes nothing while any instance of this definition is in a state
      // whose description is not exactly COMPLETED. Otherwise it deletes every instance of the
      // definition, including completed ones, and the definition row. It then removes the WorkflowDefinition node with
      // this ID from the repository XML and writes the file back. The database delete runs before
      // the XML change.
      boolean value = false;

      try {
        //Connecting to the database
        conn = StudioConnection.getConnection();
        //Preparing the query
        stmt = conn.createStatement();
        /* Sql query for counting the instances of a specified process template definiton
                        whose status is not Completed
         */
        String state = "COMPLETED";
        String sql_o1 =
            " SELECT COUNT(*) FROM T_PB_INSTANCE I,M_PB_STATE S WHERE "+
            " I.ENTY_DEF_ID = "+processTempDefnID+
            " AND  S.STATE_ID = I.STATE_ID "+
            " AND S.DESCRIPTION <> "+'\''+
            state+'\'';
        //executing the query.
        Vector tempDefnRecordsAsCompleted = getRowValues(sql_o1);

        // COUNT(*) returns exactly one row even when nothing matches, so row 0, column 0 always
        // exists here.
        String tempDefnRecAsCom = ((Vector)tempDefnRecordsAsCompleted.
                                      elementAt(0)).elementAt(0).toString();

        // The count's Java type depends on the driver, so it is read through toString and parsed
        // rather than cast.
        int j = Integer.parseInt(tempDefnRecAsCom);

        if (j == 0) {
          String sql_o2 =
              " DELETE FROM T_PB_INSTANCE WHERE ENTY_DEF_ID = "+processTempDefnID;
            //Executing the query
            stmt.executeUpdate(sql_o2);
            stmt.executeUpdate(" DELETE FROM M_PB_ENTITY_DEF WHERE ENTY_DEF_ID = "+processTempDefnID);
         //deleting the row with the given process temp defn id from the xml
            Element ele = xmlHandler.getRoot();
            xmlHandler.deleteNode("WorkflowDefinition",ele,
                                  String.valueOf(processTempDefnID));
         //writing the changed xml back to the file
            xmlHandler.writeFile();
      value = true;
    }
    else {
      value = false;
    }
      }

      catch (SQLException sqlEx) {
        bpmsLogger.logException(sqlEx, Level.SEVERE);
        throw new WorkflowAdminException(sqlEx.getMessage());
      }
      catch (Exception ex) {
        bpmsLogger.logException(ex, Level.SEVERE);
        throw new WorkflowAdminException(ex.getMessage());
      }
      finally {
        //Resource clean up of Statement object
        cleanup(stmt);
      }
      return value;
    }

            /*
             *@desc This method will check for any instances of a specified process template
                             that are not in the Completed state. If none of the instances
                             of the process template has such a status,
             *then delete the process template.
             *@param processTemp int
                             The param processTemp is used to retrieve the data for a specific process template from the table.
             *@return boolean
             *@throws WorkflowAdminException
             */

    public boolean deleteProcessTemp(int processTemp)
      throws WorkflowAdminException {

      // Uses the same rule as deleteProcessTempDefn, but for a whole template. Any instance not in
      // the COMPLETED state blocks the delete and gives false. This method does not touch the
      // repository XML.
      boolean value = false;
      Vector tempIdsAsCompleted;

      try {
        //Connecting to the database
        conn = StudioConnection.getConnection();
        //Preparing the query
        stmt = conn.createStatement();
        /* Sql query for counting the instances of a specified process template
                             whose status is not Completed.
         */
        String state = "COMPLETED";
        String sql_o1 =
            " SELECT COUNT(*) FROM T_PB_INSTANCE I,M_PB_STATE S WHERE "+
            "I.ENTITY_ID = "+processTemp+
            " AND  S.STATE_ID = I.STATE_ID"+
            " AND S.DESCRIPTION <> "+'\''+
            state+'\'';
         //executing the query.
        tempIdsAsCompleted = getRowValues(sql_o1);
        String tempIdAsComp = ((Vector)tempIdsAsCompleted.
                                      elementAt(0)).elementAt(0).toString();
        int j = Integer.parseInt(tempIdAsComp);
        if (j == 0) {
          /*SQL query for deleting the rows in the  Instance table with the
                                     specified process template
                                    */
          String sql_o2 =
              "DELETE FROM T_PB_INSTANCE WHERE ENTITY_ID = "+processTemp;

          // Rows are removed in order: instances, then definitions, then the template row itself.
          stmt.executeUpdate(sql_o2);
          String sql_o3 =
              "DELETE FROM M_PB_ENTITY_DEF WHERE ENTITY_ID = "+processTemp;

          stmt.executeUpdate(sql_o3);
          String sql_o4 =
              "DELETE FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = "+
              processTemp;
          //executing the query.
         stmt.executeUpdate(sql_o4);

         value = true;

       }
       else
         value = false;
    }

    catch (SQLException sqlEx) {
      bpmsLogger.logException(sqlEx, Level.SEVERE);
      throw new WorkflowAdminException(sqlEx.getMessage());
    }
    catch (Exception ex) {
      bpmsLogger.logException(ex, Level.SEVERE);
      throw new WorkflowAdminException(ex.getMessage());
    }
     finally {
        //Resource clean up of Statement object
      cleanup(stmt);
    }
    return value;

    }


         /*
          *@desc This method will return a vector of InstanceInfo objects
                         for the given ProcessTemplateID and ProcessTemplateDefnID.
          *@param int TemID
                         The param tempID is used to retrive the data for a specific process template id from the table.
          *@param int tempDefinitionID
                         The param tempDefinitionID is used to retrive the data for a specific process template defn id from the table.
          *@returns List
          *@throws WorkflowAdminException
          */
   public List getInstanceInfo(int templateID, int templateDefinitionID)
           throws WorkflowAdminException {

         // Returns one InstanceInfo per instance of the given template and definition. The joins
         // are inner joins, so an instance whose state or initiator has no matching row in
         // M_PB_STATE or M_EBPAC_USER is left out.
         Vector result = new Vector();
         try {
           /*Connecting to the database and creating a new statement instance.*/
           conn = StudioConnection.getConnection();
           stmt = conn.createStatement();
           /*
                         Sql query for getting the Instance definiton from the table for the given template
                         and templatedefinition IDs.
             */
           String sql_o =  "SELECT "+getSelectColumnsForInstanceInfo()+
                           " FROM "+
                           "T_PB_INSTANCE P, M_PB_STATE T, "+
                           "M_EBPAC_USER S WHERE P.ENTITY_ID = "+
                           templateID+
                           " AND P.ENTY_DEF_ID = "+templateDefinitionID+
                           " AND P.STATE_ID = T.STATE_ID"+
                           " AND "+"P.INITIATOR = S.USER_ID";

           //executing the query.
           Vector rows = getRowValues(sql_o);

         for (int i = 0; i < rows.size(); i++) {
            // A new object is created for each row, so earlier list entries are not overwritten
            // through the shared field.
            instanceInfo = new InstanceInfo();
            Vector inner = (Vector) rows.elementAt(i);
            instanceInfo.setTemplateID(inner.elementAt(0).toString());
            instanceInfo.setTemplateDefinitionID(inner.elementAt(1).
                        toString());
            instanceInfo.setInstanceID(inner.
                          elementAt(2).toString());
            String started = inner.elementAt(3).toString();
            instanceInfo.setStartDate(started);
            // A null COMPLETED is left unset. Otherwise it must split on '-' into at least three
            // parts, or nextToken throws and the whole call fails. The raw value is what gets stored.
            if (inner.elementAt(4) != null) {
            String completed = inner.elementAt(4).toString();
            StringTokenizer completed_date= new StringTokenizer(completed,"-");
            String year1 = completed_date.nextToken();
            String month1 = completed_date.nextToken();
            String days1 = completed_date.nextToken();
            String final_completed_date = days1 + '/' + month1 + '/' + year1;
            instanceInfo.setCompletedDate(inner.elementAt(4).
                            toString());
            }
            // Index 5 is S.NAME from the user table, so the initiator is stored as a name, not a
            // user ID.
            instanceInfo.setInitiator(inner.
                            elementAt(5).toString());
            instanceInfo.setState(inner.
                            elementAt(6).toString());
            // NODE_ID may be null and is then left unset. DATA at index 9 must be non-null.
            if (inner.elementAt(8) != null)
              instanceInfo.setNodeID(inner.
                            elementAt(8).toString());

            instanceInfo.setData(inner.
                            elementAt(9).toString());
            result.addElement(instanceInfo);
          } //ends the for loop.
        }

        catch (SQLException sqlEx) {
                bpmsLogger.logException(sqlEx, Level.SEVERE);
                throw new WorkflowAdminException(sqlEx.getMessage());
        }
         catch (Exception ex) {
                bpmsLogger.logException(ex, Level.SEVERE);
                throw new WorkflowAdminException(ex.getMessage());
         }
        finally {
                //Resource clean up of Statement object
                cleanup(stmt);
        }

        return result;
        }

        /*Returns string which represents the column names.*/

        private String getSelectColumnsForInstanceInfo() {
          // The order here fixes the indexes read in getInstanceInfo.
          String columnNames =
              "P.ENTITY_ID, " +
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

        /*
          *@desc This method will return vector of 'M_PB_ENTITY_DEF' table's field 'data'
                         i.e XML file contents.
          *@return Vector
          *@throws WorkflowAdminException
          */
       public Vector getXML() throws WorkflowAdminException {
        String sql_o = null;

        try {
            /*Connecting to the database and creating a new statement instance.*/
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();

            /*Sql query for selecting DATA field from table M_PB_ENTITY_DEF.*/
            sql_o = "SELECT DATA FROM M_PB_ENTITY_DEF";

            //executing the query.
            Vector rows = getRowValues(sql_o);

            // Returned from inside the try: the finally block still closes the statement and
            // connection first. This is harmless because the rows are already copied. The same
            // holds for the other raw-row methods below.
            return rows;

        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());

        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());

        } finally {
            //Resource clean up of Statement object
            cleanup(stmt);

        }
    }


          /*
           *@desc This method will return a vector of all process template definition names.
           *@returns List
           *@throws WorkflowAdminException
           */

    public List getProcessTemplateDefnNames()
      throws WorkflowAdminException {

      try {
        /*Connecting to the database and creating a statement instance.*/
        conn = StudioConnection.getConnection();
        stmt = conn.createStatement();
        //Sql query to select the template IDs, definition IDs and names
        String sql_o =
            "SELECT ENTITY_ID, ENTY_DEF_ID, NAME FROM M_PB_ENTITY_DEF";
        //executing the query.
        Vector rows = getRowValues(sql_o);

        // Each row is [ENTITY_ID, ENTY_DEF_ID, NAME] in that order.
        return rows;

      } catch (SQLException sqlEx) {
          bpmsLogger.logException(sqlEx, Level.SEVERE);
          throw new WorkflowAdminException(sqlEx.getMessage());

      } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());

      } finally {
            //Resource clean up of Statement object
            cleanup(stmt);

      }
     }


    /*
     *@desc Vector a of Templatedefinition and TemplateID
                     for a particular given file name(as per request)
     *@param processTempDefnName String
     * @return Vector
     *@throws WorkflowAdminException
     */

        public Vector getProcessTempAndDefnIDs(String processTempDefnName)
  throws WorkflowAdminException {

    try {
      /*Connecting to the database and creating a statement instance.*/
      conn = StudioConnection.getConnection();
      stmt = conn.createStatement();
      // Each row is [ENTY_DEF_ID, ENTITY_ID]. More than one row comes back if several definitions
      // share the name. None comes back if the name is unknown.
      String sql_o =
          "SELECT ENTY_DEF_ID,"+
          "ENTITY_ID FROM M_PB_ENTITY_DEF WHERE NAME ='"+
          escapeSqlLiteral(processTempDefnName)+
          '\'';
      return getRowValues(sql_o);

    } catch (SQLException sqlEx) {
      bpmsLogger.logException(sqlEx, Level.SEVERE);
      throw new WorkflowAdminException(sqlEx.getMessage());

    } catch (Exception ex) {
      bpmsLogger.logException(ex, Level.SEVERE);
      throw new WorkflowAdminException(ex.getMessage());

    } finally {
      //Resource clean up of Statement object
      cleanup(stmt);

    }

  }


    /*
     * @desc Cleanup method is used to close the statement
             object and also releases the connection.
     * @param Statement St
     * @throws WorkflowAdminException
     */

    public void cleanup(Statement st)
            throws WorkflowAdminException {
                // Called from the finally block of every public database method. It closes the
                // statement and then the connection. A SQLException is only logged and printed,
                // never rethrown, so a failure here does not replace the exception already in
                // flight. Helper methods that share stmt, such as getMaxBuilderEntityInfoID and
                // getRowValues, must not call this, or the outer method would lose its statement
                // partway through.
                try {
                    if (st != null)
                        st.close();
                    StudioConnection.closeConnection();
                }
                catch (SQLException sqlEx) {
                    bpmsLogger.logException(sqlEx, Level.SEVERE);
                    sqlEx.printStackTrace();
                }
            }

    /**
     * Rollback
     * @throws WorkflowAdminException
    */

    public void rollback()
            throws WorkflowAdminException {
                // Acts on the connection most recently stored in conn by a public method.
                try {
                    conn.rollback();
                }
                catch (SQLException sqlEx) {
                    bpmsLogger.logException(sqlEx, Level.SEVERE);
                    throw new WorkflowAdminException(sqlEx.getMessage());
                }
            }



    /**
     * Commit
     * @throws WorkflowAdminException
     */

    public void commit()
            throws WorkflowAdminException {
                // Acts on the connection most recently stored in conn by a public method.
                try {
                    conn.commit();
                }
                catch (SQLException sqlEx) {
                    bpmsLogger.logException(sqlEx, Level.SEVERE);
                    throw new WorkflowAdminException(sqlEx.getMessage());
                }
            }


    /**
     * Method Name: isProcessTempDefnActive
     * This method will return a boolean value for a
     * particular process/CommunicatingProcess template defintition object.
     * @param tempDefnID  TemplateDefinitionID
     * @return active  Boolean
     * @throws WorkflowAdminException
     */


    public boolean isProcessTempDefnActive
        (int tempDefnID)
        throws WorkflowAdminException
    {

        Vector row;
        boolean isActive = false;
        String active;
        String sql_o = null;

        try {
              /*
                        Creating connection to the database and
                        creating instance of a statement.
              */
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();

            /*
             *Sql Statement for checking whether the process template
                            is active or not for the particular
             *process template defintition object
             */
            sql_o =
               "SELECT ACTIVE" +
               " FROM M_PB_ENTITY_DEF "+
               "WHERE "+
               " ENTY_DEF_ID = "+tempDefnID;
            //Executing the query
            row = getRowValues(sql_o);

            // Only the first row is read. A missing definition gives false rather than an error.
            if (row.size() > 0) {

                Vector inner = (Vector)row.elementAt(0);
                // ACTIVE must come back from the driver as a String, or the cast fails and the
                // call throws WorkflowAdminException. A null value gives false.
                active = (String)inner.elementAt(0);
                isActive =  "y".equalsIgnoreCase(active);
            }
            else {
                isActive = false;
            }

        }
        catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }
        catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        }
        finally {
            //Resource clean up of Statement object
            cleanup(stmt);
        }
        return isActive;
    }


     /**
     * Method Name: isProcessTempDefnManual
     * This method will return a boolean value for a particular
      process/CommunicatingProcess template defintition object
     *@param tempDefnID TemplateDefinitionID
     * @return manual Boolean
     * @throws WorkflowAdminException
     */

    public boolean isProcessTempDefnManual
        (int tempDefnID)
        throws WorkflowAdminException
    {

        Vector row;
        boolean isManual = false;
        String active;
        String sql_o = null;

        try {

        /*
            Creating connection to the database and creating instance of a statement.
        */
            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();

           //Sql query to check wheather the process template is
           //manual or not for the particular
                   //process template defintition object.
            sql_o =
                "SELECT MANUAL" +
                " FROM M_PB_ENTITY_DEF "+
                "WHERE "+
                " ENTY_DEF_ID = "+tempDefnID;
            //Executing the query
            row = getRowValues(sql_o);

            // This is the same rule as isProcessTempDefnActive, applied to MANUAL: true only for Y
            // or y, and false when there is no row or the value is null.
            if (row.size() > 0) {
                Vector inner = (Vector)row.elementAt(0);
                active = (String)inner.elementAt(0);
                isManual = "y".equalsIgnoreCase(active);
            }
            else {
                isManual = false;
            }

        }
        catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());
        }
        catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());
        }
        finally {
            //Resource clean up of Statement object
            cleanup(stmt);
        }
        return isManual;
    }


     /*
      * getProcessTemplateName method returns
         all the process template names.
     * @return list
     * @throws WorkflowAdminException
     */

    public List getProcessTemplateNames()
            throws WorkflowAdminException {
                try {
                /*Connecting to the database and creating a statement instance.*/
                    conn = StudioConnection.getConnection();
                    stmt = conn.createStatement();
                    //SQL query for selecting 'name' from database.
                    String sql_o = "SELECT"+
                                             " SHORT_DESC FROM "+
                                             "M_EBPAC_BUILDER_ETY";
                    //executing the query.
                    return getRowValues(sql_o);
                }
                catch (SQLException sqlEx) {
                    bpmsLogger.logException(sqlEx, Level.SEVERE);
                    throw new WorkflowAdminException(sqlEx.getMessage());
                }
                catch (Exception ex) {
                    bpmsLogger.logException(ex, Level.SEVERE);
                    throw new WorkflowAdminException(ex.getMessage());
                }
                finally {
                //Resource clean up of Statement object
                    cleanup(stmt);
                }
            }
     // getProcessTemplateName() method ends here.



        /*
         * getTreeStructure method returns a Tree Structure
         for the process selected by the user
         * @param processTempDefnName string
         * @return vector
         * @throws WorkflowAdminException
         */

    public List getTreeStructure(String processTempDefnName)
            throws WorkflowAdminException {
                // Each row is [project short description, module short description, builder type
                // ID] for definitions with this name. The name is compared exactly as stored.
                try {
                    /*Connecting to the database and creating a statement instance.*/
                    conn = StudioConnection.getConnection();
                    stmt = conn.createStatement();
            //SQL query for selecting 'tree structure' from database.
                    String sql_o = "SELECT  A.SHORT_DESC, "+
                               "B.SHORT_DESC, C.BUILDER_TYPE_ID FROM "+
                               "M_EBPAC_PRJ A, M_EBPAC_MODULE B, M_EBPAC_BUILDER_TYPE C, "+
                               "M_EBPAC_BUILDER_ETY D, M_PB_ENTITY_DEF E WHERE "+
                               "E.ENTITY_ID = D.ENTITY_ID AND "+
                               "D.PROJECT_ID = A.PROJECT_ID AND "+
                               "D.MODULE_ID = B.MODULE_ID AND "+
                               "D.BUILDER_TYPE_ID = C.BUILDER_TYPE_ID AND "+
                               "E.NAME = '"+escapeSqlLiteral(processTempDefnName)+
                               '\'';
            //executing the query.
                    return getRowValues(sql_o);
                }
                catch (SQLException sqlEx) {
                    bpmsLogger.logException(sqlEx, Level.SEVERE);
                    throw new WorkflowAdminException(sqlEx.getMessage());
                }
                    catch (Exception ex) {
                    bpmsLogger.logException(ex, Level.SEVERE);
                    throw new WorkflowAdminException(ex.getMessage());
                }
                finally {
                //Resource clean up of Statement object
                    cleanup(stmt);
                }
    }



     /**
     * Method Name: isProcessTempDefnCalled
     * This method will return a boolean value for a particular process/CommunicatingProcess
                template defintition object.
     * @param tempDefnID TemplateDefinitionID
     * @return isCalled Boolean
     * @throws WorkflowAdminException
     */
         public boolean isProcessTempDefnCalled
                (int tempDefnID)
                throws WorkflowAdminException
        {

        Vector row;
        boolean isCalled = false;
        String active;
        String sql_o = null;

        try {

            /*
                    Creating connection to the database and creating instance of a statement.
            */

            conn = StudioConnection.getConnection();
            stmt = conn.createStatement();

        //Sql query to check wheather the process template
        //is Called or not for the particular
        //process template defintition object.
            sql_o =
                "SELECT CALLED" +
                " FROM M_PB_ENTITY_DEF "+
                "WHERE "+
                " ENTY_DEF_ID = "+tempDefnID;

            //Executing the query.
            row = getRowValues(sql_o);
            // This is the same rule, applied to CALLED.
            if (row.size() > 0) {
                Vector inner = (Vector)row.elementAt(0);
                active = (String)inner.elementAt(0);
                isCalled = "y".equalsIgnoreCase(active);
            }
            else {
                isCalled = false;
            }

        }

        catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new WorkflowAdminException(sqlEx.getMessage());

        }
        catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new WorkflowAdminException(ex.getMessage());

        }

        finally {
          //Resource clean up of Statement object
            cleanup(stmt);
        }

        return isCalled;

        }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private String escapeSqlLiteral(String value) {
        // Example: O'Neil becomes O''Neil. Null is returned as null, which string concatenation
        // prints as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    // Returns the value as a quoted SQL literal, or NULL when there is no value.
    private String quoteSqlLiteral(String value) {
        // Null becomes the bare keyword NULL. Otherwise the value is escaped and quoted, so a'b
        // becomes 'a''b'.
        if (value == null) {
            return "NULL";
        }
        return "'" + escapeSqlLiteral(value) + "'";
    }


 }
