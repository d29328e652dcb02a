package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the settings of a database logging action and turns an action element into Java source
 * text that inserts one row through JDBC. generateCode reads its values from the DOM, not from
 * these fields.
 */
public class ActionDatabaseLogging implements IAction {

    private String DataSourcename;
    private String ContainerName;
    private String TableName;
    private String ISMPNumber;
    private String LogFlag;
    private String TimeStamp;
    private String Description;
    private String Notes;

    /**
     * Sets the data source name in action of rules engine
     * @param param DataSourcename
     */
    public void setDataSourcename(String param) {
        this.DataSourcename = param;
    }

    /**
     * Sets the container name in action of rules engine
     * @param param ContainerName
     */
    public void setContainerName(String param) {
        this.ContainerName = param;
    }

    /**
     * Sets the table name in action of rules engine
     * @param param TableName
     */
    public void setTableName(String param) {
        this.TableName = param;
    }

    /**
     * Sets the ISMP number in action of rules engine
     * @param param ISMPNumber
     */
    public void setISMPNumber(String param) {
        this.ISMPNumber = param;
    }

    /**
     * Sets the notes in action of rules engine
     * @param param Notes
     */
    public void setNotes(String param) {
        this.Notes = param;
    }

    /**
     * Sets the log flag in action of rules engine
     * @param param LogFlag
     */
    public void setLogFlag(String param) {
        this.LogFlag = param;
    }

    /**
     * Sets the time stamp in action of rules engine
     * @param param TimeStamp
     */
    public void setTimeStamp(String param) {
        this.TimeStamp = param;
    }

    /**
     * Sets the description in action of rules engine
     * @param param Description
     */
    public void setDescription(String param) {
        this.Description = param;
    }

    /**
     * Gets the data source name in action of rules engine
     * @return DataSourcename
     */
    public String getDataSourcename() {
        return DataSourcename;
    }

    /**
     * Gets the container name in action of rules engine
     * @return ContainerName
     */
    public String getContainerName() {
        return ContainerName;
    }

    /**
     * Gets the table name in action of rules engine
     * @return TableName
     */
    public String getTableName() {
        return TableName;
    }

    /**
     * Gets the notes in action of rules engine
     * @return Notes
     */
    public String getNotes() {
        return Notes;
    }

    /**
     * Gets the ISMP number in action of rules engine
     * @return ISMPNumber
     */
    public String getISMPNumber() {
        return ISMPNumber;
    }

    /**
     * Gets the log flag in action of rules engine
     * @return LogFlag
     */
    public String getLogFlag() {
        return LogFlag;
    }

    /**
     * Gets the time stamp in action of rules engine
     * @return TimeStamp
     */
    public String getTimeStamp() {
        return TimeStamp;
    }

    /**
     * Gets the description in action of rules engine
     * @return Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     *this method is to execute the database logging action of rules engine
     */
    public void executeAction() {
    }

    /**
     *this method is to generate the code for the database logging action of rules engine
     * @param srcDocElement
     * @param originalDoc
     * @return rd
     * @throws Exception
     */
    public String generateCode(Element srcDocElement, Document originalDoc) throws Exception {
        // Emits source text only; nothing is run here. The emitted code is wrapped in "if(true)
        // {", which limits locals such as con, query and stmt to their own block.
        codegenutil cgu = new codegenutil();
        StringBuffer rd = new StringBuffer();
        rd.append("\nif(true) {");
        rd.append("\n//Action Database logging ");
        // Datasource and TableName come from this action's element, while the other tags come from
        // their first match anywhere in the whole document. Each tag must occur at least once,
        // because item(0) returns null otherwise and the next call throws.
        NodeList nodelist = srcDocElement.getElementsByTagName("Datasource");
        NodeList nodelist1 = srcDocElement.getElementsByTagName("TableName");
        NodeList nodelist2 = originalDoc.getElementsByTagName("IsmpNo");
        NodeList nodelist3 = originalDoc.getElementsByTagName("TimeStamp");
        NodeList nodelist4 = originalDoc.getElementsByTagName("flag");
        NodeList nodelist5 = originalDoc.getElementsByTagName("ContainerName");
        boolean flagCheck = false;
        // A non-empty flag adds an opening "if" that compares the flag case-insensitively to "T".
        // flagCheck makes sure the matching brace is emitted before the outer one closes.
        if(nodelist4.item(0).getFirstChild() != null) {
            StringBuffer strBuffer = new StringBuffer();
            String strflag = cgu.checkVariable(nodelist4.item(0).getFirstChild().getNodeValue());
            rd.append("\n\t\tString flag=\"" + strflag + "\";");
            rd.append("\n\t\tif(flag.equalsIgnoreCase(\"T\")){\n");
            flagCheck = true;
        }
        // a leading "$" marks a variable, read through the matching getter of info
        String temp4 = "\"\"";
        if(nodelist.item(0).getFirstChild() != null) {
            StringBuffer strdata = new StringBuffer();
            strdata.append(nodelist.item(0).getFirstChild().getNodeValue());
            // The text must be at least one character long, or substring throws
            // StringIndexOutOfBoundsException.
            String input = strdata.substring(0, 1);
            if("$".equals(input)) {
                strdata.deleteCharAt(0);
                // For example, "$TableName" becomes "info.getTableName()". Without a leading "$",
                // the datasource and table name become string literals. With no text, the default
                // is an empty string literal.
                temp4 = "info.get" + strdata + "()";
            } else {
                temp4 = "\"" + strdata + "\"";
            }
        }
        String temp3 = "\"\"";
        if(nodelist1.item(0).getFirstChild() != null) {
            StringBuffer strdata = new StringBuffer();
            strdata.append(nodelist1.item(0).getFirstChild().getNodeValue());
            String input = strdata.substring(0, 1);
            if("$".equals(input)) {
                strdata.deleteCharAt(0);
                temp3 = "info.get" + strdata + "()";
            } else {
                temp3 = "\"" + strdata + "\"";
            }
        }
        String temp1 = "\"\"";
        if(nodelist2.item(0).getFirstChild() != null) {
            StringBuffer strdata = new StringBuffer();
            strdata.append(nodelist2.item(0).getFirstChild().getNodeValue());
            String input = strdata.substring(0, 1);
            if("$".equals(input)) {
                strdata.deleteCharAt(0);
                temp1 = "info.get" + strdata + "()";
            } else {
                temp1 = strdata.toString();
            }
        }
        String temp2 = "\"\"";
        if(nodelist3.item(0).getFirstChild() != null) {
            StringBuffer strdata = new StringBuffer();
            strdata.append(nodelist3.item(0).getFirstChild().getNodeValue());
            String input = strdata.substring(0, 1);
            if("$".equals(input)) {
                strdata.deleteCharAt(0);
                temp2 = "info.get" + strdata + "()";
            } else {
                temp2 = strdata.toString();
            }
        }
        String temp5 = "\"\"";
        if(nodelist5.item(0).getFirstChild() != null) {
            StringBuffer strdata = new StringBuffer();
            strdata.append(nodelist5.item(0).getFirstChild().getNodeValue());
            String input = strdata.substring(0, 1);
            if("$".equals(input)) {
                strdata.deleteCharAt(0);
                temp5 = "info.get" + strdata + "()";
            } else {
                temp5 = strdata.toString();
            }
        }
        rd.append("\n Context context = new InitialContext();");
        rd.append("\n javax.sql.DataSource ds = (javax.sql.DataSource) context.lookup(" + temp4 + ");");
        rd.append("\n java.sql.Connection con = ds.getConnection();");
        rd.append("\n try {");
        // The fixed columns end with a comma, so the comma-stripping step further on still leaves
        // valid SQL when the container is empty.
        rd.append("\n StringBuffer query = new StringBuffer(\"INSERT INTO  \" + " + temp3 + " + \"(ISMP_MSG_NUM,RECD_TIME,\");");
        rd.append("\n StringBuffer values = new StringBuffer(\" VALUES( ?,?,\");");
        rd.append("\n CCBAttributesDAO dao;");
        rd.append("\n java.util.List params = new java.util.ArrayList();");
        rd.append("\n params.add(String.valueOf(" + temp1 + "));");
        rd.append("\n params.add(String.valueOf(" + temp2 + "));");
        // The container expression must offer size() and get(Integer), with keys running from 1 to
        // size(). Each entry is cast to CCBAttributesDAO.
        rd.append("\n for (int i = 1; i <= " + temp5 + ".size(); i++) {");
        rd.append("\n dao = (CCBAttributesDAO)" + temp5 + ".get(Integer.valueOf(String.valueOf(i)));");
        rd.append("\n query.append(dao.getDataName() + \",\");");
        rd.append("\n  values.append(\"?,\");");
        rd.append("\n  params.add(String.valueOf(dao.getDataValue()));");
        rd.append("\n  }");
        // Removes the trailing comma. With attributes A and B and table T, the result is "INSERT
        // INTO T(ISMP_MSG_NUM,RECD_TIME,A,B) VALUES( ?,?,?,?) ".
        rd.append("\n query.deleteCharAt(query.lastIndexOf(\",\"));");
        rd.append("\n query.append(\") \");");
        rd.append("\n values.deleteCharAt(values.lastIndexOf(\",\"));");
        rd.append("\n values.append(\") \");");
        rd.append("\n query.append(values.toString());");
        rd.append("\n PreparedStatement stmt = con.prepareStatement(query.toString());");
        rd.append("\n try {");
        // The order of params matches the placeholders: the message number and time first, then
        // one value per attribute. JDBC parameter indexes start at 1, hence j + 1.
        rd.append("\n for (int j = 0; j < params.size(); j++) {");
        rd.append("\n  stmt.setString(j + 1, (String) params.get(j));");
        rd.append("\n  }");
        rd.append("\n int k = stmt.executeUpdate();");
        rd.append("\n } finally {");
        rd.append("\n stmt.close();");
        rd.append("\n }");
        rd.append("\n } finally {");
        rd.append("\n con.close(); ");
        rd.append("\n }");
        if(flagCheck) {
            rd.append("\n }\n");
        }
        rd.append("\n}\n");
        return rd.toString();
    }

    /**
     *this method is to get the imports for the database logging action of rules engine
     * @param element
     * @return vec
     */
    public Vector getImports(Element element) {
        // This action adds no imports, so an empty Vector is returned.
        Vector vec = new Vector();
        return vec;
    }
}
