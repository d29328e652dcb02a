/*
 * Generates, as one string, Java source that reads or writes an Oracle BLOB over JDBC, driven by
 * the child elements of a task element. generateCode first turns the first variable element's SQL
 * text into a quoted query with ? marks and a String[] of values to bind. It then emits the
 * connection settings, a driver lookup chosen by database name and an optional repository
 * override. Last it appends one JDBC body chosen by queryType (Select, Insert or Update) inside a
 * try whose finally closes the connection. The emitted code refers to an info object and a
 * getMap() method it does not declare, and getNodeValue supplies each setting's text.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionBlobInsert implements IAction{
	
	public void executeAction() {
	}
	
	/**
	 * Returns the same three import lines whatever etask holds; they cover the OracleResultSet
	 * cast, the BLOB type and Connection named in the emitted code.
	 */
	public Vector getImports(Element etask)
	{
		Vector vec= new Vector();
			vec.add(" import oracle.jdbc.driver.OracleResultSet;");
            vec.add(" import oracle.sql.BLOB;");
            vec.add("import java.sql.Connection;");
            
		return vec;
	}
	
	public String generateCode(Element etask,Document doc) throws Exception {
		
		StringBuffer code=new StringBuffer();
		code.append("//Invoking ActionBlobInsert\n");	
        // The emitted code sits in an if(true) block, closed at the very end, so its locals such
        // as query, connection and rs are scoped to that block.
        code.append("\nif(true) {");
        
		// getElementsByTagName matches variable elements at any depth below etask, whereas each
		// XPath below matches a direct child only; a missing child gives a null node, which
		// getNodeValue cannot take.
		NodeList varlist = etask.getElementsByTagName("variable");
		Node rettypeNode         = XPathAPI.selectSingleNode(etask,  "rettype");
		Node dataBaseNameNode    = XPathAPI.selectSingleNode(etask,  "dataBaseName");
		Node userNameNode        = XPathAPI.selectSingleNode(etask,  "userName");
		Node passwordNode        = XPathAPI.selectSingleNode(etask,  "password");
		Node urlNode             = XPathAPI.selectSingleNode(etask,  "url");
		Node dataSourceNode      = XPathAPI.selectSingleNode(etask,  "dataSource");
		Node repositoryNode      = XPathAPI.selectSingleNode(etask,  "repository");
		Node projectnameNode     = XPathAPI.selectSingleNode(etask,  "projectname");
		Node querynameNode       = XPathAPI.selectSingleNode(etask,  "queryname");
		Node queryTypeNode       = XPathAPI.selectSingleNode(etask,  "queryType");
		
		// The first character is dropped whatever it is, so "$Photo" becomes "Photo" and later
		// gives info.getPhoto() and info.setPhoto(list).
		String rettype=getNodeValue(rettypeNode).substring(1);
		String dataBaseName=getNodeValue(dataBaseNameNode);
		String userName=getNodeValue(userNameNode);
		String password=getNodeValue(passwordNode);
		String url=getNodeValue(urlNode);
		String dataSource=getNodeValue(dataSourceNode);
		String repository=getNodeValue(repositoryNode);
		String projectname=getNodeValue(projectnameNode);
		String queryname=getNodeValue(querynameNode);
		String queryType=getNodeValue(queryTypeNode);
		String var="";
		String query="";
		StringBuffer params=new StringBuffer();
		int firstParams=0;
		// Only the first variable element's first child is read; with no variable element, no x,
		// query or queryParams is emitted.
		if(varlist.getLength()!=0){
			 StringBuffer varbuf=new StringBuffer();
             varbuf.append(varlist.item(0).getFirstChild().getNodeValue());
             // Text starting with $ becomes a getter call on info; any other text is taken as the
             // SQL itself.
             if("$".equals(varbuf.substring(0,1))){
                 var="info.get"+varbuf.substring(1)+"();";
             }else{
                 var=varbuf.substring(0);
             }
             // Each queryParams entry built below reads its value from this emitted map x.
             code.append("Map x=getMap();\n");
             StringBuffer variab=new StringBuffer();
             variab.append('"');
             String temp=var;
             int currHash, endHash;
             // each #name# becomes a ? bound to x.get("name").toString(); a quoted value holding #name#,
             // as in name='#name#', becomes one ? bound to the text it spells
             for(currHash=0;temp.indexOf("#",currHash)>=0;currHash=endHash+1){
                 int beginHash=temp.indexOf('#',currHash);
                 endHash=temp.indexOf('#',beginHash+1);
                 String temp1=temp.substring(beginHash+1,endHash);
                 // an odd number of quotes before the # puts it inside a quoted value
                 int openQuote=temp.substring(currHash,beginHash).split("'",-1).length%2==0?temp.lastIndexOf('\'',beginHash):-1;
                 // Worked example: for values(#id#) no quote comes before the #, so openQuote is
                 // -1 and the plain branch runs; for name='A#n#' one quote precedes it, so
                 // openQuote is that quote's index and closeQuote the next quote after the closing
                 // #.
                 int closeQuote=temp.indexOf('\'',endHash);
                 if(openQuote>=0&&closeQuote>=0){
                     variab.append(temp.substring(currHash,openQuote));
                     // The whole quoted value becomes one ? and one Java expression, its quotes
                     // dropped from the SQL: 'A#n#' gives "A"+x.get ("n").toString() +"", and
                     // every #..# inside the value is replaced, not only the first.
                     params.append(("\""+temp.substring(openQuote+1,closeQuote)+"\"").replaceAll("#\\s*([^#]*?)\\s*#","\"+x.get (\"$1\").toString() +\"")+",");
                     // Moving endHash to the closing quote makes the next search start after it,
                     // so further #..# in the same quoted value are not bound a second time.
                     endHash=closeQuote;
                 }else{
                     variab.append(temp.substring(currHash,beginHash));
                     params.append("x.get (\""+temp1.trim()+"\").toString(),");
                 }
                 variab.append('?');
                 // the ? marks before the ~ belong to the insert, the rest to the select that follows it
                 if(variab.indexOf("~")<0)
                     firstParams++;
             }
             // Text after the last placeholder is copied unchanged, and the result is wrapped in
             // double quotes to form a Java string literal.
             variab.append(temp.substring(currHash));
             variab.append('"');
             query=variab.toString();
                  String q = "\\'";
                  query = query.replaceAll("'", q);
                  // Newlines are removed because the query is emitted as a single Java string
                  // literal, which cannot span lines.
                  query = query.replaceAll("\n", "");
                 code.append("\n\t\tString query="+query+';');
                 // params ends with a comma, which a Java array initializer allows; with no
                 // placeholders the array is empty. Example: insert into t values(#id#,
                 // empty_blob())~select img from t where id=#id# for update gives two ? marks, two
                 // x.get ("id").toString() entries and firstParams 1.
                 code.append("String[] queryParams = {"+params+"};\n");
		}

		// Each setting is emitted as a quoted literal, or as the bare word null when its element
		// has no text.
		code.append("String dataBaseName = \""+dataBaseName+"\";\n");
		if(userName==null)
			code.append("String userName = " +userName+";\n");
		else
			code.append("String userName = \""+userName+"\";\n");
		if(password==null)
			code.append("String password = " +password+";\n");
		else
			code.append("String password = \""+password+"\";\n");
		if(url==null)
			code.append("String url = " +url+";\n");
		else
			code.append("String url = \""+url+"\";\n");
		if(dataSource==null)
			code.append("String dataSource = " +dataSource+";\n");
		else
			code.append("String dataSource = \""+dataSource+"\";\n");
		// The emitted flag comes from Boolean.valueOf, so only "true" in any case gives true; the
		// same parse below decides, at generation time, whether the repository block is emitted at
		// all.
		if(repository==null)
			code.append("boolean repository = false;\n");
		else
			code.append("boolean repository = Boolean.valueOf(\""+repository+"\").booleanValue();\n"	);
		if(projectname==null)
			code.append("String projectname = " +projectname+";\n");
		else
			code.append("String projectname = \""+projectname+"\";\n");
		if(queryname==null)
			code.append("String queryname = " +queryname+";");
		else
			code.append("String queryname = \""+queryname+"\";");
		if(queryType==null)
			code.append("String queryType = " +queryType+";\n");
		else
			code.append("String queryType = \""+queryType+"\";\n");
		if(rettype==null)
			code.append("ArrayList inputData = null;");
		else
			code.append("ArrayList inputData = info.get"+rettype+"();\n");
		
		// The emitted connection line uses driverClassName, so dataBaseName must match one of
		// these four names, case ignored, for that variable to be declared.
		if(dataBaseName.equalsIgnoreCase("oracle")){
			code.append("String driverClassName = ResourcePropertyManager.get(\"ORACLE_DRIVER\");");
			}	
			else if(dataBaseName.equalsIgnoreCase("mysql")){
				code.append("String driverClassName = ResourcePropertyManager.get(\"MYSQL_DRIVER\");");
			}
			else if(dataBaseName.equalsIgnoreCase("db2")){
		        code.append("String driverClassName = ResourcePropertyManager.get(\"DB2_DRIVER\");");
			}
			else if(dataBaseName.equalsIgnoreCase("sqlserver")){
		        code.append("String driverClassName = ResourcePropertyManager.get(\"SQL_DRIVER\");");
			}
		

		boolean rep=false;
        // An empty or missing repository value leaves rep false.
        if(repository!=null && !"".equalsIgnoreCase(repository))
            rep=Boolean.valueOf(repository);
        if(rep){		
				// With repository set, the emitted code replaces url, userName and password with
				// the applicationDB properties, then throws BPMSRuntimeException when the
				// QueryConfig entry for projectname and queryname exists but has no non-empty
				// BakQueryString.
				code.append(" url = ResourcePropertyManager.get(\"applicationDB_url\");\n");
				code.append(" userName = ResourcePropertyManager.get(\"applicationDB_username\");\n");
				code.append(" password = ResourcePropertyManager.get(\"applicationDB_password\");\n");
				code.append(" QueryConfig queryConfig = new QueryConfig();\n" + "    queryConfig.createDataSet();\n" + "    HashMap dataSet = queryConfig.getOuterMap();\n" + "if (repository) {\n" + "            if (queryname != null) {\n" + "                if (dataSet != null) {\n" + "                    HashMap hm = (HashMap) dataSet.get(projectname);\n" + "                    HashMap list = (HashMap) hm.get(queryname);\n" + "                    if (list != null) {\n" + "                        if (list.get(\"BakQueryString\") != null && !\"\".equalsIgnoreCase((String) list.get(\"BakQueryString\"))) {\n" + "query=query;" + "                        } else {\n" + "                            throw new BPMSRuntimeException(" + "\"BEAQB016:: Check the QueryConfig XML file in BPMS_HOME/config folder.\" +\n" + "                                    \"Backup query is missing for project\" + projectname + \", and queryname is \" + queryname);\n" + "                        }\n" + "                    }\n" + "\n" + "                }\n" + "            }\n" + "        }");
		}
		code.append("CodeGenUtil util = new CodeGenUtil();\n");
		
		// The connection is closed in the emitted finally, whichever body below runs or throws.
		code.append("Connection connection = util.getConnection(driverClassName,url,userName,password);\ntry {\n");
		
		// Select binds every parameter, then for each row streams BLOB column 1, in chunks of the
		// BLOB's buffer size, into a temp<millis>.jpg file under BPMS_HOME; info.set<rettype> then
		// receives a list holding the read buffer, which stays null when no row comes back.
		if("Select".equalsIgnoreCase(queryType)){
			code.append("  PreparedStatement l_pstmt = connection.prepareStatement(query);\n" +
					"for (int p = 0; p < queryParams.length; p++) l_pstmt.setString(p + 1, queryParams[p]);\n" +
					"            ResultSet rs = l_pstmt.executeQuery();\n" +
					"            InputStream is = null;\n" +
					"            BLOB blob = null;\n" +
					"            OutputStream os = null;\n" +
					"            byte[] buffer = null;\n" +
					"            while (rs.next()) {\n" +
					"                blob = ((OracleResultSet) rs).getBLOB(1);\n" +
					"                is = blob.getBinaryStream();\n" +
					"                final int bufferSize = blob.getBufferSize();\n" +
					"                os = new FileOutputStream(ResourcePropertyManager.get(\"BPMS_HOME\")+\"/temp\" + System.currentTimeMillis() + \".jpg\");" +
					"                buffer = new byte[bufferSize];\n" +
					"                int bytesRead = 0;\n" +
					"                while ((bytesRead = is.read(buffer)) != -1) {\n" +
					"                    os.write(buffer, 0, bytesRead);\n" +
					"                }\n" +
					"                os.close();\n" +
					"                is.close();\n" +
					"            }\n" +
					"\n" +
					"            ArrayList list = new ArrayList();\n" +
					"            list.add(buffer);\n" +
					"info.set"+rettype+"(list);").append("connection.commit();");
		}
		else if(queryType.equalsIgnoreCase("Insert")){
			// Insert needs a ~ in the query: the part before it runs as an update with the first
			// firstParams values and is committed, then the part after it is a select whose BLOB
			// column 1 receives the bytes of inputData.get(0). The select's indexes restart at 1,
			// so with firstParams 1 queryParams[1] is bound at index 1.
			code.append("String[] s = query.split(\"~\");\n" +
					"connection.setAutoCommit(false);\n" + 
					"PreparedStatement l_pstmt = connection.prepareStatement(s[0]);\n" +
					"for (int p = 0; p < " + firstParams + "; p++) l_pstmt.setString(p + 1, queryParams[p]);\n" +
					"                int i = l_pstmt.executeUpdate();\n" +
					"                if (i == 1) {\n" +
					"                    l_pstmt.close();\n" +
					"                } else {\n" +
					"\n" +
					"                  //  throw new BPMSRuntimeException(\"BEAQB003::Problem while inserting Blob Data \");\n" +
					"                }connection.commit(); PreparedStatement pstm = connection.prepareStatement(s[1]);\n" +
					"for (int p = " + firstParams + "; p < queryParams.length; p++) pstm.setString(p - " + firstParams + " + 1, queryParams[p]);\n" +
					"                ResultSet rs = pstm.executeQuery();\n" +
					"                OutputStream os = null;\n" +
					"                while (rs.next()) {\n" +
					"                    BLOB blob = ((OracleResultSet) rs).getBLOB(1);\n" +
					"                    os = blob.getBinaryOutputStream();\n" +
					"                    if (inputData != null) {\n" +
					"                        byte br[] = (byte[]) inputData.get(0);\n" +
					"                        os.write(br, 0, br.length);\n" +
					"                        os.flush();\n" +
					"                        os.close();\n" +
					"                    } else {\n" +
					"                       // throw new BPMSRuntimeException(\"BEABI004::Problem while inserting Blob Data :: Input not Available\" + inputData);\n" +
					"                    }\n" +
					"                }\n" +
					"connection.commit();");
		}
		
		else if(queryType.equalsIgnoreCase("Update")){
			// Update runs the query as a select with every parameter bound and writes the first
			// inputData entry into BLOB column 1 of each row returned; with null inputData nothing
			// is written.
			code.append("PreparedStatement pstm = connection.prepareStatement(query);\n" +
					"for (int p = 0; p < queryParams.length; p++) pstm.setString(p + 1, queryParams[p]);\n" +
					"            ResultSet rs = pstm.executeQuery();\n" +
					"            while (rs.next()) {\n" +
					"                BLOB blob = ((OracleResultSet) rs).getBLOB(1);\n" +
					"                OutputStream os = blob.getBinaryOutputStream();\n" +
					"                if (inputData != null) {\n" +
					"                    byte br[] = (byte[]) inputData.get(0);\n" +
					"                    os.write(br, 0, br.length);\n" +
					"                    os.flush();\n" +
					"                    os.close();\n" +
					"                } else {\n" +
					"                   // throw new BPMSRuntimeException(\"BEAQB006::Problem while updateBlobing Blob Data :: Input not Available\" + inputData);\n" +
					"                }\n" +
					"            }\n" +
					"connection.commit();\n");			
		}
		
		// The finally closes the connection, and the extra brace then closes the if(true) block
		// opened at the start.
		code.append("\n} finally {\nconnection.close();\n}");
		code.append("\n\t\t}");
		
		return code.toString(); 
	
}

	/**
	 * Returns the first child's text, or null when n has no child, as for an empty element; n
	 * itself must not be null.
	 */
	public String getNodeValue(Node n)
	{
		if(n.getFirstChild()==null)
			return null;
		
		return n.getFirstChild().getNodeValue();
	}
}
