/*
 * Generates Java source for a workflow action that turns the rows of a batch container into
 * insert, delete or update statements and runs them in one transaction. generateCode reads
 * queryname, inputvar, property and datasource from the task element and checks that the input
 * variable is declared in the document's first variables element. It then emits code that reads
 * the input map, collects a query and parameter pair for each parent row and each child row, and
 * executes the pairs on a connection from a JNDI DataSource. getImports lists the imports that
 * this emitted code relies on.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionBatchInsert implements IAction{
	
	public void executeAction() {
	}
	
	/**
	 * Each entry is a complete import line that is placed in the generated class.
	 */
	public Vector getImports(Element etask)
	{
			Vector vec=new Vector();
			vec.add("import com.talnevia.core.util.QueryConfig;");
			vec.add("import java.sql.SQLException;");
			vec.add("import com.peldetia.platform.util.Variables;");
			vec.add("import com.talnevia.engine.workflowprocessor.actions.Action;");
			vec.add("import java.sql.Connection;");
			vec.add("import java.sql.PreparedStatement;");
			vec.add("import java.sql.Statement;");
			vec.add("import com.talnevia.core.xmlhandler.BatchQueryDAO;");
			vec.add("import com.talnevia.core.xmlhandler.BatchQueryContainer;");
			vec.add("import com.talnevia.core.properties.ResourcePropertyManager;");
			vec.add("import com.talnevia.workbench.codegen.uitl.ConnectionPool;");
			vec.add("import javax.naming.Context;");
			vec.add("import javax.naming.InitialContext;");
			vec.add("import javax.sql.DataSource;");
		
		return vec;
	}
	
	public String generateCode(Element etask,Document doc) throws Exception{
		
			StringBuffer code=new StringBuffer();
			
			// The task must have a queryname element with a text child, or this throws; the text
			// is the key of the parent query in the batch query container.
			Node contname = XPathAPI.selectSingleNode(etask,  "queryname");
			String containerName=contname.getFirstChild().getNodeValue();
			
			
			Node inputvar = XPathAPI.selectSingleNode(etask,  "inputvar");
			// Raw input text, for example "$orders"; it is embedded in the generated code as a
			// literal.
			String input=inputvar.getFirstChild().getNodeValue();
			
			
			// property must be present, because getNodeValue is called on it. An element with no
			// text gives null, and Boolean.valueOf(null) is false, which selects the datasource
			// branch.
			Node property = XPathAPI.selectSingleNode(etask,  "property");
			Node datasource = XPathAPI.selectSingleNode(etask,  "datasource");
		
			// Only the first variables element counts, and the document must contain one. Its name
			// descendants are the declared workflow variables, and each needs a text child.
			NodeList varslist=doc.getElementsByTagName("variables");
			Element varelement=(Element)varslist.item(0);
			NodeList varnamelist = varelement.getElementsByTagName("name");
			
			codegenutil cgu=new codegenutil();
			 code.append("//invoking batch insert\n");	
	            code.append("\nif(true) {");

	            
			 boolean inputFound = false;
			 for(int i=0;i<varnamelist.getLength();i++)
			 {
				 // Declared names are compared with the input as cgu.checkVariable returns it. On
				 // a match the emitted code drops only the input's first character: "$orders"
				 // gives info.getorders().
				 if((varnamelist.item(i).getFirstChild().getNodeValue()).equals(cgu.checkVariable(getNodeValue(inputvar))) )
				 {
						 code.append("HashMap resultMap = info.get"+getNodeValue(inputvar).substring(1)+"();\n");
						 inputFound = true;
						 break;
				 }
			}
			 // An undeclared input stops generation, so no code is produced for that task.
			 if (!inputFound) {
				 throw new Exception("Input variable " + input + " is not declared in the workflow variables");
			 }
			 
			 // When true, the generated code resolves the JNDI name at run time from the
			 // ApplicationDS property.
			 boolean isProperty = Boolean.valueOf(getNodeValue(property)).booleanValue();
			
			if (isProperty) {
				code.append("String dataSource = ResourcePropertyManager.get(\"ApplicationDS\");\n");
			}
			else {
				// Otherwise the datasource element's text becomes a literal JNDI name; it must
				// have a text child, because a null value throws on substring.
				code.append("String dataSource = \""+getNodeValue(datasource).substring(0) +"\";\n");
			}
			 code.append("BatchQueryDAO bqDAO = new BatchQueryDAO();\n"
			+ "        BatchQueryContainer bqContainer = new BatchQueryContainer();\n"
			+ "        Action action = new Action();\n"
			+ "        Variables varObj =new Variables();\n"
			+ "        Connection con = null;\n"
			+ "        ConnectionPool conpool = null;\n"
			+ "        PreparedStatement ps;\n"
			+ "        BatchQueryDAO parent = null;\n");
			 // The emitted code strips a leading '$' from its own copy of the input.
			 code.append("        String input=");
			 code.append("\""+input+"\";\n");
		     code.append("      String containerName=");
			 code.append("\""+containerName+"\";\n");
			 // The emitted code takes the parent BatchQueryDAO under containerName and its rows
			 // from resultMap under parent.getName(). Each row's Type, I, D or U in any case,
			 // picks the insert, delete or update query and alias list; any other Type leaves the
			 // list null and the code throws. "INSERT INTO t VALUES (?,?)" counts 2 '?'. When that
			 // count equals the alias count, the parameters are the row's values in alias order;
			 // otherwise the pair is an empty query with no parameters. Each child DAO repeats
			 // this for its rows in resultMap, and keys with no rows are skipped.
			 code.append("      ArrayList batchList = new ArrayList();\n"
			 + "        HashMap queryMap = null;\n"
			 + "        String query = null;\n"
			 + "        ArrayList list = null;\n"
			 + "        Object[] varValues = null;\n"
			 + "        int inputIndex = -1;\n" + "        String temp = null;\n"
			 + "        if (input.charAt(0) == '$') {\n"
			 + "            input = input.substring(1, input.length());\n"
			 + "        }\n" + "        \n" + "\n"
			 + "        queryMap = bqContainer.getBatchQueryContainer();\n" + "\n"
			 + "        parent = (BatchQueryDAO) queryMap.get(containerName);\n"
			 + "        list = (ArrayList) resultMap.get(parent.getName());\n"
			 + "        for (int i = 0; i < list.size(); i++) {\n"
			 + "            HashMap columnValuesMap = (HashMap) list.get(i);\n"
			 + "\n" + "            ArrayList columnAliasNamesList = null;\n"
			 + "            String type = (String) columnValuesMap.get(\"Type\");\n"
			 + "\n" + "            if (type.equalsIgnoreCase(\"I\")) {\n"
			 + "                query = parent.getQuery();\n"
			 + "                columnAliasNamesList = parent.getInsertColumnAlias();\n"
			 + "            } else if (type.equalsIgnoreCase(\"D\")) {\n"
			 + "                query = parent.getDeleteQuery();\n"
			 + "                columnAliasNamesList = parent.getDeleteColumnAlias();\n"
			 + "            } else if (type.equalsIgnoreCase(\"U\")) {\n"
			 + "                query = parent.getUpdateQuery();\n"
			 + "                columnAliasNamesList = parent.getUpdateColumnAlias();\n"
			 + "            }\n" + "\n" + "            int index = 0;\n"
			 + "            int iterator = 0;\n"
			 + "            String finalQuery = \"\";\n"
			 + "            Object[] params = new Object[0];\n"
			 + "            String temp_Query = query;\n"
			 + "            while (index != -1) {\n"
			 + "                index = temp_Query.indexOf(\"?\");\n"
			 + "                temp_Query = temp_Query.substring(index + 1);\n"
			 + "                if (index != -1)\n"
			 + "                    iterator++;\n" + "\n" + "            }\n"
			 + "\n"
			 + "            if (iterator == columnAliasNamesList.size()) {\n"
			 + "                finalQuery = query;\n"
			 + "                params = new Object[iterator];\n"
			 + "                for (int z = 0; z < iterator; z++) {\n"
			 + "                    params[z] = columnValuesMap.get(columnAliasNamesList.get(z));\n"
			 + "                }\n"
			 + "            }\n"
			 + "            batchList.add(new Object[] { finalQuery, params });\n"
			 + "                }\n" + "\n" + "            HashMap map = parent.getChildQueryDAO();\n"
			 + "            ArrayList childlist1 = null;\n"
			 + "            String query1 = null;\n"
			 + "            Set set = map.keySet();\n"
			 + "            Iterator itr = set.iterator();\n"
			 + "            while (itr.hasNext()) {\n"
			 + "                String key = (String) itr.next();\n"
			 + "                childlist1 = (ArrayList) resultMap.get(key);\n"
			 + "                   if(childlist1!=null)\n"
			 + "                      {\n"
			 + "                for (int j = 0; j < childlist1.size(); j++) {\n"
			 + "                    HashMap columnValuesMap1 = (HashMap) childlist1.get(j);\n"
			 + "                    ArrayList columnAliasNamesList1 = null;\n"
			 + "                    String str1 = (String) columnValuesMap1.get(\"Type\");\n"
			 + "                    BatchQueryDAO childDAO = (BatchQueryDAO) map.get(key);\n"
			 + "                    if (str1.equalsIgnoreCase(\"I\")) {\n"
			 + "                        query1 = childDAO.getQuery();\n"
			 + "                        columnAliasNamesList1 = childDAO.getInsertColumnAlias();\n"
			 + "                    } else if (str1.equalsIgnoreCase(\"D\")) {\n"
			 + "                        query1 = childDAO.getDeleteQuery();\n"
			 + "                        columnAliasNamesList1 = childDAO.getDeleteColumnAlias();\n"
			 + "                    } else if (str1.equalsIgnoreCase(\"U\")) {\n"
			 + "                        query1 = childDAO.getUpdateQuery();\n"
			 + "                        columnAliasNamesList1 = childDAO.getUpdateColumnAlias();\n"
			 + "                    }\n" + "\n" + "                    int index1 = 0;\n"
			 + "                    int iterator1 = 0;\n"
			 + "                    String finalQuery1 = \"\";\n"
			 + "                    Object[] params1 = new Object[0];\n"
			 + "                    String temp_Query1 = query1;\n"
			 + "                    while (index1 != -1) {\n"
			 + "                        index1 = temp_Query1.indexOf(\"?\");\n"
			 + "                        temp_Query1 = temp_Query1.substring(index1 + 1);\n"
			 + "                        if (index1 != -1)\n"
			 + "                            iterator1++;\n" + "\n"
			 + "                    }\n" + "\n"
			 + "                    if (iterator1 == columnAliasNamesList1.size()) {\n"
			 + "                        finalQuery1 = query1;\n"
			 + "                        params1 = new Object[iterator1];\n"
			 + "                        for (int z = 0; z < iterator1; z++) {\n"
			 + "                            params1[z] = columnValuesMap1.get(columnAliasNamesList1.get(z));\n"
			 + "                        }\n"
			 + "                    }\n"
			 + "                    System.out.println(\"Final Query \" + finalQuery1);\n"
			 + "                    batchList.add(new Object[] { finalQuery1, params1 });\n"
			 + "\n" + "                }\n" + "            }\n"
			 + "        }\n" + "\n" + "        Connection connection = null;\n" + "        try {\n"
			 + "            Context context = new InitialContext();\n"
			 + "            System.out.println(\"Batch List \" + batchList);\n"
			 + "            DataSource ds = (DataSource) context.lookup(dataSource);\n"
			 + "            connection = ds.getConnection();\n"
			 + "            connection.setAutoCommit(false);\n"
			 + "\n" + "            Object[] actualQueryBatch = batchList.toArray();\n"
			 + "            int[] result = new int[actualQueryBatch.length];\n"
			 + "            for (int z = 0; z < actualQueryBatch.length; z++) {\n"
			 + "                Object[] entry = (Object[]) actualQueryBatch[z];\n"
			 + "                Object[] entryParams = (Object[]) entry[1];\n"
			 + "                PreparedStatement pst = connection.prepareStatement((String) entry[0]);\n"
			 + "                try {\n"
			 + "                for (int p = 0; p < entryParams.length; p++) {\n"
			 + "                    pst.setObject(p + 1, entryParams[p]);\n"
			 + "                }\n"
			 + "                result[z] = pst.executeUpdate();\n"
			 + "                } finally {\n"
			 + "                pst.close();\n"
			 + "                }\n"
			 + "            }\n"
			 + "\n" + "\n"
			 + "            connection.commit();\n" + "\n" + "        } catch (Exception e) {\n"
			 + "            e.printStackTrace();\n"
			 + "            if (connection != null) {\n"
			 + "                try {\n"
			 + "                    connection.rollback();\n"
			 + "                } catch (SQLException re) {\n"
			 + "                    re.printStackTrace();\n"
			 + "                }\n"
			 + "            }\n"
			 + "            throw new RuntimeException(e);\n"
			 + "        } finally {\n"
			 + "            if (connection != null) {\n"
			 + "                try {\n"
			 + "                    try {\n"
			 + "                        connection.setAutoCommit(true);\n"
			 + "                    } finally {\n"
			 + "                        connection.close();\n"
			 + "                    }\n"
			 + "                } catch (SQLException ce) {\n"
			 + "                    ce.printStackTrace();\n"
			 + "                }\n"
			 + "            }\n"
			 + "        }");

		
			// Closes the "if(true) {" block, which keeps the emitted declarations local to it.
			// Before this point, the emitted code runs each pair as a PreparedStatement in list
			// order, parent rows first. All pairs share one connection with auto-commit off. Any
			// failure rolls back and is rethrown as a RuntimeException, and auto-commit is
			// restored before the connection closes.
			code.append("\n\t\t}");
			
		return code.toString();
		
	}


	/**
	 * Returns null when the node has no child, and otherwise the first child's value. A null node
	 * throws.
	 */
	public String getNodeValue(Node n)
	{
		if(n.getFirstChild()==null)
			return null;
		
		return n.getFirstChild().getNodeValue();
	}
}
