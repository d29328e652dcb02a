/*
 * Holds the settings of one database export step: connection details, the query, the output file
 * and descriptive text. It moves these settings between its fields, an XML element and an HTML
 * summary. storeXML lets the inherited two-argument storeXML fill the new element first, then
 * appends twelve named child elements. loadXML passes the same children to the inherited list
 * overload, then reads those twelve names back, matching them case-insensitively. returnType,
 * queryType, hostName, portNumber, buttonModel, batchQuery and the batch flag are kept only in
 * memory and are never written to or read from XML here.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonModel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class will be used for exporting data from the database
 *
 */
public class ActionExportDBData extends ActionInf {
    
    private String exportType;

    private String sqlQuery;

    private String selection;

    private String returnType;

    private String fileName;

    /**
     * Not written by storeXML or read by loadXML, so it is lost across a save and load unless set
     * again.
     */
    private Character queryType;
    
    private String databaseName;

    private String databaseUserName;

    private String databasePassword;

    private String url;

    private String hostName;

    private String portNumber;

    private String notes;

    /**
     * Starts as an empty string rather than null, so toHtmlString shows an empty value until a
     * description is set or loaded.
     */
    private String description = "";

    /**
     * Also starts empty; loadXML replaces it only when a "datasource" element with a text child is
     * present.
     */
    private String dataSource = "";

    private ButtonModel buttonModel;

    private String driver;

    /**
     * Starts as an empty Vector; setBatchQuery swaps in the caller's Vector, and getBatchQuery
     * returns that same object, so changes made through it affect this action.
     */
    private Vector batchQuery = new Vector();

    /**
     * When true, storeXML writes an empty "query" element in place of sqlQuery; the flag itself is
     * not saved, so after loadXML it keeps its earlier value.
     */
    private boolean isBatchUpdate;


    public ActionExportDBData() {
        // Sets the inherited display label before any XML has been loaded; loadXML later calls
        // setToString once the fields are filled.
        this.toStr = "ExportDBData";
    }


    public String getDriver() {
        return driver;
    }


    public void setDriver(String driver) {
        this.driver = driver;
    }


    public boolean isBatchUpdate() {
        return isBatchUpdate;
    }


    /**
     * Changes only what storeXML writes for the query; sqlQuery itself is kept and still shown by
     * toHtmlString.
     */
    public void setBatchUpdate(boolean batchUpdate) {
        isBatchUpdate = batchUpdate;
    }


    @Override
    public String getDescription() {
        return this.description;
    }


    public void setDescription(String des) {
        this.description = des;
    }


    /**
     * This method is used to set the export type of the given action.
     * @param type
     */
    public void setExportType(String type) {
        exportType = type;
    }


    /**
     * This method is used to get the export type of the given action
     * @return the export type
     */
    public String getExportType() {
        return this.exportType;
    }


    public String getSelection() {
        return selection;
    }


    public void setSelection(String selection) {
        this.selection = selection;
    }


    public ButtonModel getButtonModel() {
        return this.buttonModel;
    }


    public Vector getBatchQuery() {
        return this.batchQuery;
    }


    public void setBatchQuery(Vector batchQuery) {
        this.batchQuery = batchQuery;
    }


    public void setButtonModel(ButtonModel bModel) {
        this.buttonModel = bModel;
    }


    public String getSqlQuery() {
        return sqlQuery;
    }


    public void setSqlQuery(String argQuery) {
        this.sqlQuery = argQuery;
    }


    public String getReturnType() {
        return returnType;
    }


    public void setReturnType(String argReturnType) {
        this.returnType = argReturnType;
    }


    public void setFileName(String argName) {
        fileName = argName;
    }


    public String getFileName() {
        return fileName;
    }


    public String getDatabaseName() {
        return databaseName;
    }


    public String getDatabasePassword() {
        return databasePassword;
    }


    public String getUrl() {
        return url;
    }


    public String getDatabaseUserName() {
        return databaseUserName;
    }


    public void setDatabaseName(String dataBaseName) {
        databaseName = dataBaseName;
    }


    public void setDatabasePassword(String password) {
        databasePassword = password;
    }


    public void setUrl(String url1) {
        url = url1;
    }


    public void setDatabaseUserName(String userName) {
        databaseUserName = userName;
    }


    public void setHostName(String hostName1) {
        hostName = hostName1;
    }


    public String getHostName() {
        return hostName;
    }


    public void setPortNumber(String portNumber1) {
        portNumber = portNumber1;
    }


    public String getPortNumber() {
        return portNumber;
    }


    /**
     * This method is used for saving the content of the ActionExportDBData in xml
     * format.
     */
    @Override
    public Element storeXML(Document document) {
        Element exportDBData;
        try {
            // Any exception from here to the end of the block is printed and makes the method
            // return null, so a caller gets no partly built element.
            exportDBData = document.createElement("ActionExportDBData");

            // Lets the inherited overload add its shared content to the same element before the
            // fields of this class are appended.
            storeXML(document, exportDBData);

            Element selectionElement = document.createElement("selection");
            Text selectedText = document.createTextNode(this.selection);
            selectionElement.appendChild(selectedText);
            exportDBData.appendChild(selectionElement);

            Element exportTypeElement = document.createElement("exporttype");
            Text exportTypeText = document.createTextNode(this.exportType);
            exportTypeElement.appendChild(exportTypeText);
            exportDBData.appendChild(exportTypeElement);

            // In batch mode the single query is left out; because batchQuery is not written
            // either, neither form of query survives a save in that mode.
            if (!isBatchUpdate()) {
                Element queryElement = document.createElement("query");
                Text queryText = document.createTextNode(sqlQuery);
                queryElement.appendChild(queryText);
                exportDBData.appendChild(queryElement);
            } else {
                Element queryElement = document.createElement("query");
                // An empty text node keeps the "query" element present, so the element layout is
                // the same in both modes.
                Text queryText = document.createTextNode("");
                queryElement.appendChild(queryText);
                exportDBData.appendChild(queryElement);
            }


            Element nameElement = document.createElement("filename");
            Text nameText = document.createTextNode(this.fileName);
            nameElement.appendChild(nameText);
            exportDBData.appendChild(nameElement);


            Element databaseElement = document.createElement("databasename");
            Text databaseText = document.createTextNode(this.databaseName);
            databaseElement.appendChild(databaseText);
            exportDBData.appendChild(databaseElement);

            Element userNameElement = document.createElement("databaseusername");
            Text userNameText = document.createTextNode(this.databaseUserName);
            userNameElement.appendChild(userNameText);
            exportDBData.appendChild(userNameElement);

            // The password is written as plain element text, exactly as held in the field, with no
            // masking like that used in toHtmlString.
            Element passwordElement = document.createElement("databasepassword");
            Text passwordText = document.createTextNode(this.databasePassword);
            passwordElement.appendChild(passwordText);
            exportDBData.appendChild(passwordElement);

            Element urlElement = document.createElement("url");
            Text urlText = document.createTextNode(this.url);
            urlElement.appendChild(urlText);
            exportDBData.appendChild(urlElement);


            Element dataSourceElement = document.createElement("datasource");
            Text dataSourceText = document.createTextNode(this.dataSource);
            dataSourceElement.appendChild(dataSourceText);
            exportDBData.appendChild(dataSourceElement);

            // The element name "driver" must match the name checked in loadXML, as must each of
            // the other eleven names; renaming one on only one side breaks loading of that value.
            Element drivers = document.createElement("driver");

            Text driverText = document.createTextNode(this.driver);
            drivers.appendChild(driverText);
            exportDBData.appendChild(drivers);


            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(this.description);
            desElement.appendChild(desText);
            exportDBData.appendChild(desElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(this.notes);
            notesElement.appendChild(notesText);
            exportDBData.appendChild(notesElement);


        } catch (Exception e) {
            e.printStackTrace();
            // Returning null tells the caller that nothing was built; the stack trace is the only
            // record of the cause.
            return null;
        }

        return exportDBData;
    }


    /**
     * This method is used to load all attributes related to this action from
     * xml. Here it loads all nested nodes of the current node. Based upon
     * the node name loads the attributes.
     */
    @Override
    public void loadXML(Node node) {
        // Only direct children are scanned; text nested deeper below a child is not read.
        NodeList nodeList = node.getChildNodes();
        // The inherited list overload receives the same children first, so it can read its own
        // settings before the fields here are set.
        loadXML(nodeList);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();

            // Names are compared without regard to case, so "Selection" and "SELECTION" both
            // match. Unknown names are skipped. If a name appears twice, the later element wins
            // because it is set last.
            if ("selection".equalsIgnoreCase(nodeName)) {
                // An element with no child, such as <selection/>, leaves the field at its current
                // value instead of clearing it.
                if (nodes.getFirstChild() != null) {
                    // The first child is cast to CharacterData, which covers text and CDATA nodes.
                    // The value is trimmed, so "  orders  " is stored as "orders".
                    this.setSelection(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("exporttype".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    this.setExportType(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("query".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setSqlQuery(((CharacterData) nodes.getFirstChild()).getData()
                        .trim());
                }
            }  else if ("filename".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setFileName(((CharacterData) nodes.getFirstChild()).getData()
                        .trim());
                }
            } else if ("databasename".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDatabaseName(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("databaseusername".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDatabaseUserName(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("databasepassword".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDatabasePassword(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("url".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setUrl(((CharacterData) nodes.getFirstChild()).getData()
                        .trim());
                }
            } else if ("datasource".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    this.setDataSource(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("driver".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    this.setDriver(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDescription(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setNotes(((CharacterData) nodes.getFirstChild())
                        .getData().trim());
                }
            }
        }
        // Called only after every field is read, so the label it builds can use the loaded values.
        setToString();
    }


    @Override
    public String getClassName() {
        // Returns the same name that storeXML uses for its root element.
        return "ActionExportDBData";
    }


    public String getNotes() {
        return notes;
    }


    public void setNotes(String notes) {
        this.notes = notes;
    }


    public Character getQueryType() {
        return queryType;
    }


    public void setQueryType(Character queryType) {
        this.queryType = queryType;
    }


    public String getDataSource() {
        return dataSource;
    }


    public void setDataSource(String string) {
        this.dataSource = string;
    }

    
    @Override
    public String toHtmlString() {
        StringBuffer strBuf = new StringBuffer("");
        // Each labelled row except the query row starts with this run of spaces. Field values are
        // joined in unescaped, and a null field shows as the word "null" through string
        // concatenation.
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Description:&nbsp<font color=#8B3E2F>"
            + getDescription() + "</font><br>");
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Database Name:&nbsp<font color=#8B3E2F>"
            + getDatabaseName() + "</font><br>");

        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Data Source:&nbsp<font color=#8B3E2F>"
            + getDataSource() + "</font><br>");

        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("URL:&nbsp<font color=#8B3E2F>"
            + getUrl() + "</font><br>");

        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("User Name:&nbsp<font color=#8B3E2F>"
            + getDatabaseUserName() + "</font><br>");

        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        // The real password never appears; any non-null value shows as eight asterisks, and a null
        // one as "null".
        strBuf.append("Password:&nbsp<font color=#8B3E2F>"
            + (getDatabasePassword() == null ? "null" : "********") + "</font><br>");

        String query = getSqlQuery();
        // The query row is added only when sqlQuery is non-null and, unlike the other rows, has no
        // leading run of spaces.
        if (query != null) {
            strBuf.append("Query:&nbsp<font color=#8B3E2F>"
                + query + "</font><br>");
        }

        return strBuf.toString();
    }
    
    /**
     * Builds a map whose keys are the current values of sqlQuery, returnType, fileName and
     * databaseName, not the field names. Each value is the class name of its key. Null fields are
     * skipped, so an action with none of them set gives an empty map.
     */
    public HashMap getVariables() {
        HashMap variables = new HashMap();

        if (this.sqlQuery != null) {
            // Every key here is a String, so each value is "java.lang.String". Two fields that
            // hold equal text share a single key, so the map can hold fewer than four entries even
            // when all four fields are set.
            variables.put(sqlQuery, sqlQuery.getClass().getName());
        }

        if (returnType != null) {
            variables.put(returnType, returnType.getClass().getName());
        }
        if (fileName != null) {
            variables.put(fileName, fileName.getClass().getName());
        }
        // Checked last, so if databaseName holds the same text as an earlier field, its put
        // overwrites that entry with the same class name.
        if (databaseName != null) {
            variables.put(databaseName, databaseName.getClass().getName());
        }
        
        return variables;
    }

}
