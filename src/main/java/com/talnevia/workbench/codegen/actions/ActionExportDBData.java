/*
 * Generates a block of Java source that runs a SQL query against a named data source and writes
 * the rows to an XLS, CSV or XML file under the BPMS_HOME export folder. generateCode reads the
 * task element's query, exporttype, filename and datasource children. It turns #name# placeholders
 * in the query into JDBC '?' markers, each paired with a matching info getter expression, and
 * appends connection, statement and export code to one StringBuffer. literalExpression and
 * javaText build the quoted query text, and getImports lists the imports the emitted code relies
 * on.
 */
package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionExportDBData implements IAction
{  
   
    
    public void executeAction()
    {
    }

    /**
     * The emitted if(true) block gives the locals it declares, such as query, connection and
     * fileName, a scope limited to this action's code.
     */
    public String generateCode(Element e, Document doc) throws Exception
    {
        Element element=e;                
        StringBuffer str = new StringBuffer();
        str.append("//Invoking ActionExportDBData\n");        
        str.append("\nif(true) {");

        Node exporttypeNode=XPathAPI.selectSingleNode(element,"exporttype");
        NodeList varlist=element.getElementsByTagName("query");
          Node filenameNode=XPathAPI.selectSingleNode(element,"filename");       
          Node datasourceNode=XPathAPI.selectSingleNode(element,"datasource");
        String var="";String query="";
        // Only the first query element is read; its first child must be a text node, and empty
        // text makes substring(0, 1) throw.
        if(varlist.getLength()!=0)
        {
            StringBuffer varbuf=new StringBuffer();
            varbuf.append(varlist.item(0).getFirstChild().getNodeValue());

            // A leading '$' marks the query as held in a process variable. For "$Sql" the final
            // query expression becomes info.getSql() and no parameters are bound, because the
            // scanned text info.getSql(); contains no '#' or quote.
            if("$".equals(varbuf.substring(0, 1)))
            {
                 var="info.get" + varbuf.substring(1)+"();";
            }
            else
            {
                 var=varbuf.substring(0);
            }
                    StringBuffer variab=new StringBuffer();
                    StringBuffer params=new StringBuffer();


                        variab.append('\"');

                        String temp = var;

                        // Each #name# placeholder becomes a bound parameter read from the matching info getter
                        int currHash = 0;
                         int lastHash = 0;
                        // Works one character at a time: a single-quoted run is handled whole, a
                        // #...# run becomes one parameter, and every other character is copied
                        // with escaping. Example: where id = #Id# and tag = 'x#T#' gives the text
                        // where id = ? and tag = ?, with params info.getId(),
                        // ""+"x"+info.getT()+"".
                        while (currHash < temp.length())
                        {
            char c = temp.charAt(currHash);
            int endQuote = (c == '\'') ? temp.indexOf('\'', currHash + 1) : -1;
            // A quote with no closing partner gives endQuote -1 and falls through to the
            // per-character branch, so it is copied as plain text.
            if (endQuote >= 0)
            {
                String literal = temp.substring(currHash + 1, endQuote);
                // A quoted literal containing '#' is replaced, quotes included, by a single '?',
                // and its value is rebuilt as a concatenation by literalExpression. A literal
                // without '#' is copied with its quotes.
                if (literal.indexOf('#') >= 0)
                {
                    variab.append('?');
                    if (params.length() > 0)
                    {
                        params.append(", ");
                    }
                    params.append(literalExpression(literal));
                }
                else
                {
                    variab.append(javaText(temp.substring(currHash, endQuote + 1)));
                }
                currHash = endQuote + 1;
            }
            else if (c == '#')
            {
                 // A '#' with no closing '#' leaves lastHash at -1, and the substring call then
                 // throws.
                 lastHash = temp.indexOf('#', currHash+1);

                            String temp1 = temp.substring(currHash+1,lastHash);
                variab.append('?');
                if (params.length() > 0)
                {
                    params.append(", ");
                }
                params.append("info.get"+temp1.trim()+"()");
                currHash=lastHash+1;
            }
            else
            {
                variab.append(javaText(String.valueOf(c)));
                currHash++;
            }
                        }
                        variab.append('\"');
            // For a '$' query the scanned text is discarded in favour of the getter call.
            query = "$".equals(varbuf.substring(0, 1)) ? "info.get" + varbuf.substring(1) + "()" : variab.toString();

            String q = "\\\'";
            query = query.replaceAll("\'", q);
            // Newlines are removed so the query expression stays on one emitted line.
            query = query.replaceAll("\n", "");
            str.append("\n\t\tString query=" + query + ";\n");
            // queryParams holds the bound values in placeholder order. The emitted loop binds
            // element p at index p + 1 because JDBC parameter indexes start at 1.
            str.append("Object[] queryParams = new Object[] {" + params.toString() + "};\n");
        
        }
        String exportType=getNodeValue(exporttypeNode);
        String fileName = getNodeValue(filenameNode);
         // The export folder is resolved at generation time and embedded as a literal; the emitted
         // code creates it when absent.
         String path = ResourcePropertyManager.get("BPMS_HOME");
         path = path + "/" +"ExportedFromDB";
            str.append("File f = new File(\""+path+"\");\n");
            str.append("if (!f.exists()) {\n");
            str.append("f.mkdirs();\n");
            str.append("}\n");        
        str.append("String dataSource = \""+getNodeValue(datasourceNode)+"\";\n");
         str.append("CodeGenUtil util = new CodeGenUtil();\nConnection connection = util.getConnection(dataSource);\nPreparedStatement stmt = null;\nResultSet result = null;\ntry {\nstmt = connection.prepareStatement(query);\n");
         str.append("for (int p = 0; p < queryParams.length; p++) {\nstmt.setObject(p + 1, queryParams[p]);\n}\nresult = stmt.executeQuery();\n");

            // Everything from the first dot on is dropped, so "sales.v1.csv" becomes "sales" and
            // the extension then comes from the export type, not from the given name.
            if (fileName.indexOf(".") != -1)
            {
                fileName = fileName.substring(0, fileName.indexOf("."));
            }
        // Export types are matched after trimming and ignoring case. Any other value emits no
        // file-writing code, but the query still runs.
        if(exportType!=null && exportType.trim().equalsIgnoreCase("Export To XLS"))
        {
             fileName = path + "/" + fileName + ".xls";
             str.append("String fileName = \""+fileName+"\";\n");
             str.append(" ArrayList columnList = util.getColumnList(result);\n ArrayList rowList = util.getRowList(result, columnList);\n");
             str.append(" new ExcelFileGenerator(fileName, \"Sheet 1\", rowList, columnList);\n");


         }
        else if(exportType!=null && exportType.trim().equalsIgnoreCase("Export To CSV"))
        {
            fileName = path + "/" + fileName + ".csv";
            str.append("String fileName = \""+fileName+"\";\n");
            str.append(" CSVWriter writer = new CSVWriter(new FileWriter(fileName));\n");
            str.append(" writer.writeAll(result, true);\n    writer.close();\n");

        }
         else if(exportType!=null && exportType.trim().equalsIgnoreCase("Export To XML"))
          {
              fileName = path + "/" + fileName + ".xml";
              str.append("String fileName = \""+fileName+"\";\n");
              str.append(" ArrayList columnList = util.getColumnList(result);\n ArrayList rowList = util.getRowList(result, columnList);\n");
              str.append(" DatabaseToXmlWriter xmlWriter = new DatabaseToXmlWriter();\n            xmlWriter.writeToXML(columnList, rowList, fileName);\n");



          }

        // Nested finally blocks close the result set, then the statement, then the connection, so
        // each close still runs when an earlier one throws.
        str.append("} finally {\ntry {\nif (result != null) result.close();\n} finally {\ntry {\nif (stmt != null) stmt.close();\n} finally {\nconnection.close();\n}\n}\n}");
        str.append("\n\t\t}");
        return str.toString();
    }





    /**
     * Returns full import statements for the emitted export code; the element argument is not
     * read.
     */
    public Vector getImports(Element etask)
    {
        Vector vec = new Vector();       
        vec.addElement("import com.talnevia.engine.util.DatabaseToXmlWriter;");
        vec.addElement("import com.talnevia.engine.util.CSVWriter;");
        vec.addElement("import com.talnevia.engine.util.DatabaseToXmlWriter;");
        vec.addElement("import com.talnevia.engine.util.ExcelFileGenerator;");
        vec.addElement("import java.sql.Connection;");
         vec.addElement("import java.sql.Statement;");
         vec.addElement("import java.sql.PreparedStatement;");
        vec.addElement("import java.sql.ResultSet;");
         return vec;
    }
    /**
     * Builds a Java string expression for a quoted literal with #name# parts: for a#N#b it returns
     * ""+"a"+info.getN()+"b". The leading "" keeps the expression a string concatenation even when
     * the first piece is a getter. Each '#' needs a closing '#'.
     */
    private String literalExpression(String literal)
    {
        StringBuffer expr = new StringBuffer("\"\"");
        int pos = 0;
        int beginHash;
        while ((beginHash = literal.indexOf('#', pos)) >= 0)
        {
            int endHash = literal.indexOf('#', beginHash + 1);
            expr.append("+\"").append(javaText(literal.substring(pos, beginHash))).append('\"');
            expr.append("+info.get").append(literal.substring(beginHash + 1, endHash).trim()).append("()");
            pos = endHash + 1;
        }
        expr.append("+\"").append(javaText(literal.substring(pos))).append('\"');
        return expr.toString();
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again. Newlines are dropped, so s fits inside an emitted string literal.
     */
    private String javaText(String s)
    {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "");
    }

    /**
     * n must not be null; returns null when the node has no children, otherwise its first child's
     * value.
     */
    public String getNodeValue(Node n)
    {
        if (n.getFirstChild() == null)
        {
            return null;
        } else
        {
            return n.getFirstChild().getNodeValue();
        }
    }

}
