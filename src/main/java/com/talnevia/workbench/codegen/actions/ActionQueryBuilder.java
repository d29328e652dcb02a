/*
 * Turns a query-builder action element into a block of Java source that runs one SQL statement or
 * stored procedure and copies the results into info. generateCode takes the query text from the
 * QueryConfig repository or from the first variable element. It passes that text through
 * replaceQuery, which swaps #name# placeholders for ? and records the matching value expressions
 * in queryParams, and then emits the connection, binding, execution and cleanup code. The kind of
 * execution follows queryType: select or Multi runs executeQuery into a CachedRowSet, procedure
 * builds a callable statement, and anything else runs executeUpdate and stores the count. Variable
 * types come from the document's first variables element, whose name and type entries are matched
 * by position.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.util.QueryConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shares one piece of state between calls, queryParams: replaceQuery appends to it and
 * generateCode reads it when emitting setObject calls. Nothing here empties it, so each call on
 * one instance adds to what earlier calls left.
 */
public class ActionQueryBuilder implements IAction {
	BPMSLogger bpmsLogger =
			BPMSLogger.getLogger("com.talnevia.codegen.actions.ActionQueryBuilder");
	// the value expressions replaceQuery binds to the query's ? marks, in their order
	Vector queryParams = new Vector();

	public void executeAction() {
	}

	public String generateCode(Element e, Document doc) throws Exception {

		Element element = e;
		Document document = doc;
		StringBuffer code = new StringBuffer();

		// The emitted if(true) { gives the generated locals (con, stmt, cs, util, query,
		// dataSource) their own scope; the last append closes it.
		code.append("\n"
				+ "if(true) {" + "");
		code.append("\n"
				+ "//invoking action query builder.."
				+ "");
		code.append(""
				+ "\n\t\tjava.sql.Connection con = null;"
				+ "\n\t\tPreparedStatement stmt=null; CallableStatement cs=null;\n"
				+ "CodeGenUtil util = new CodeGenUtil();\n");
		// The try opened here is closed by the catch and finally blocks appended after the
		// execution code, so everything emitted in between runs inside it.
		code.append("\n"
				+ "try {"
				+ "");
		codegenutil cgu = new codegenutil();
		// Searches the whole document, not just this element, so the first variables element must
		// exist, since its lists are read next. namelist and typelist are matched by position: the
		// i-th type belongs to the i-th name.
		NodeList variablelist = document.getElementsByTagName("variables");
		Element variables = (Element) variablelist.item(0);
		NodeList rowsetmaplist =
				document.getElementsByTagName("rowsetmapping");
		Element rowset = (Element) rowsetmaplist.item(0);
		String varExpr = "";
		String varExpr1 = "";
		String rettype = "";
		String vartype = "";
		NodeList varlist = element.getElementsByTagName("variable");
		NodeList retlist = element.getElementsByTagName("rettype");
		NodeList var1list = element.getElementsByTagName("variable1");
		NodeList userNameList = element.getElementsByTagName("userName");
		NodeList dataSourceList = element.getElementsByTagName("dataSource");
		NodeList passwordList = element.getElementsByTagName("password");
		NodeList dataBaseNameList =
				element.getElementsByTagName("dataBaseName");
		NodeList urlList = element.getElementsByTagName("url");
		NodeList typelist = variables.getElementsByTagName("type");
		NodeList namelist = variables.getElementsByTagName("name");
		String type = "";


		Node repositoryNode =
				XPathAPI.selectSingleNode(element, "repository");
		Node projectnameNode =
				XPathAPI.selectSingleNode(element, "projectname");
		Node querynameNode = XPathAPI.selectSingleNode(element, "queryname");
		Node datasoureproperty =
				XPathAPI.selectSingleNode(element, "datasoureproperty");

		Node queryTypeNode = XPathAPI.selectSingleNode(element, "queryType");

		String ds = null;
		String repository = null;
		String projectName = null;
		String queryName = null;
		String queryType = null;

		// Each optional child is read only if present; a present but empty child gives null
		// through getNodeValue.
		if (datasoureproperty != null) {
			ds = getNodeValue(datasoureproperty);
		}

		if (repositoryNode != null) {
			repository = getNodeValue(repositoryNode);
		}

		if (projectnameNode != null) {
			projectName = getNodeValue(projectnameNode);
		}

		if (querynameNode != null) {
			queryName = getNodeValue(querynameNode);
		}

		if (queryTypeNode != null) {
			queryType = getNodeValue(queryTypeNode);
		}

		boolean dsprop = false;

		// dsprop is set only for the text Yes, in any case; then the data source name is looked up
		// when the generated code runs, rather than taken from the element.
		if (ds != null && ds.equalsIgnoreCase("Yes")) {
			dsprop = true;
		}

		// Boolean.valueOf is true only for the text true, in any case, so any other repository
		// value falls through to the inline query.
		if (repository != null && Boolean.valueOf(repository).booleanValue()) {
			String query = null;
			// The saved SQL sits in QueryConfig's outer map, keyed first by project name and then
			// by query name, under the inner map's BakQueryString entry.
			QueryConfig queryConfig = QueryConfig.getInstance();
			HashMap dataSet = queryConfig.getOuterMap();
			if (dataSet != null) {
				HashMap hm = (HashMap) dataSet.get(projectName);
				HashMap list = hm == null ? null : (HashMap) hm.get(queryName);

				if (list != null) {
					// A missing or empty BakQueryString throws at once; a missing map, project or
					// query leaves query null and throws just below. Both cases throw a plain
					// Exception with no message.
					if (list.get("BakQueryString") == null ||
							"".equalsIgnoreCase((String) list.get("BakQueryString"))) {
						throw new Exception();
					}
					query = (String) list.get("BakQueryString");
				}
			}
			if (query == null) {
				throw new Exception();
			}
			// replaceQuery turns placeholders into ? and adds their bindings to queryParams before
			// the setObject calls are emitted further down.
			query = replaceQuery(query);

			code.append("\n"
					+ "\t\tString query="
					+ query
					+ ';');
		} else if (varlist.getLength() != 0) {
			// Only the first variable element is used, and it must have text, since its first
			// child is dereferenced. When neither branch runs, no query local is emitted.
			String queryStr =
					varlist.item(0).getFirstChild().getNodeValue();
			String query = replaceQuery(queryStr);

			code.append("\n"
					+ "\t\tString query="
					+ query
					+ ';');
		}
		if (!dsprop) {
			// Without a dataSource element no dataSource local is emitted; an empty element emits
			// an empty name.
			if (dataSourceList.getLength() != 0) {
				if (dataSourceList.item(0).getFirstChild() != null) {

					String dataSource =
							dataSourceList.item(0).getFirstChild().getNodeValue();
					code.append("String dataSource=\"" + dataSource + "\";");
				} else {

					code.append("String dataSource=\"\";");
				}
			}

		} else {
			// ResourcePropertyManager is called inside the generated code, so the ApplicationDS
			// value is read at run time.
			code.append("String dataSource= ResourcePropertyManager.get(\"ApplicationDS\");");
		}

		if (var1list.getLength() != 0) {
			StringBuffer var1buf = new StringBuffer();
			var1buf.append(var1list.item(0).getFirstChild().getNodeValue());
			if ("$".equals(var1buf.substring(0, 1))) {
				varExpr1 = "info.get" +
						var1buf.substring(1) + "();";
			} else {
				varExpr1 = var1buf.substring(0);
			}
		}
		// A leading $ is stripped, so $Total and Total both give rettype Total. The text must be
		// non-empty, because substring(0, 1) is taken.
		if (retlist.getLength() != 0) {
			if ("$".equals(retlist.item(0).getFirstChild().getNodeValue().substring(0,
					1))) {
				rettype =
						retlist.item(0).getFirstChild().getNodeValue().substring(1);
			} else {
				rettype =
						retlist.item(0).getFirstChild().getNodeValue().substring(0);
			}
		}
		// type ends up as the type of the last variable whose name equals the checked rettype
		// text, or stays empty when none does; it decides whether the row-set mapping below is
		// emitted.
		for (int i = 0; i < namelist.getLength(); i++) {
			if (retlist.getLength() != 0 && cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue()).equals(namelist.item(i).getFirstChild().getNodeValue())) {
				type = typelist.item(i).getFirstChild().getNodeValue();
			}
		}
		code.append("\n"
				+ "\t\tstmt=null;\n");
		// dBTransaction and connectionPool are names the generated code expects in scope. Inside a
		// transaction the pooled connection is used, and the emitted finally leaves it open.
		code.append("if(dBTransaction){\n");
		code.append("con = connectionPool.getConnection();\n");
		code.append("}else{\n");
		code.append("con = util.getConnection(dataSource);\n");
		code.append("}\n");
		code.append("\n"
				+ "\t\tstmt=con.prepareStatement(query);");
		// JDBC positions are 1-based, so the first entry of queryParams goes to setObject(1, ...),
		// in the order replaceQuery met the placeholders.
		for (int i = 0; i < queryParams.size(); i++) {
			code.append("\n"
					+ "\t\tstmt.setObject(" + (i + 1) + ", " + queryParams.get(i) + ");");
		}
		for (int i = 0; i < namelist.getLength(); i++) {
			if (rettype.equals(namelist.item(i).getFirstChild().getNodeValue())) {
				vartype = typelist.item(i).getFirstChild().getNodeValue();
			}
		}
		// queryType is compared ignoring case; a null or unknown type lands in the final else and
		// runs executeUpdate.
		if ("select".equalsIgnoreCase(queryType) ||
				"Multi".equalsIgnoreCase(queryType)) {
			code.append("\n"
					+ "\t\tResultSet rs=");
			code.append("stmt.executeQuery();");
			code.append("\n"
					+ "\t\tCachedRowSet crs=new CachedRowSet();"
					+ "\n"
					+ "\t\tcrs.populate(rs);");

			// Row values are copied into info only when the return variable's declared type is
			// this container class; for any other type only rs and crs are emitted.
			if ("com.peldetia.platform.coreservice.util.EbpacContainer".equalsIgnoreCase(type)) {
				NodeList varmaplist =
						document.getElementsByTagName("variablemapping");
				// The document's first variablemapping and rowsetmapping elements must exist.
				// assignname, value and type are matched by position, as are the row-set value,
				// recordno and name lists.
				Element varmap = (Element) varmaplist.item(0);
				NodeList assignnamelist =
						varmap.getElementsByTagName("assignname");
				NodeList valuelist = varmap.getElementsByTagName("value");
				NodeList varmaptypelist = varmap.getElementsByTagName("type");
				// retrieving value, recordno, assignto, columnname
				NodeList rowmaplist =
						document.getElementsByTagName("rowsetmapping");
				Element rowmap = (Element) rowmaplist.item(0);
				NodeList rowvallist = rowmap.getElementsByTagName("value");
				NodeList recnolist = rowmap.getElementsByTagName("recordno");
				NodeList rownamelist = rowmap.getElementsByTagName("name");
				// For each mapping whose value equals rettype, every row-set entry whose value
				// equals that mapping's assignname emits three things: a set of crs into info, a
				// move of crs to the given record, and one setter per assignto and columnname
				// pair.
				for (int i = 0; i < valuelist.getLength(); i++) {
					if (valuelist.item(i).getFirstChild().getNodeValue().equals(rettype)) {
						for (int j = 0; j < rowvallist.getLength(); j++) {
							if (rowvallist.item(j).getFirstChild().getNodeValue().equals(assignnamelist.item(i).getFirstChild().getNodeValue())) {
								code.append("\n"
										+ "\t\tinfo.set"
										+ rowvallist.item(j).getFirstChild().getNodeValue() + "(crs);");
								// A recordno of $Row emits crs.absolute(info.getRow()); any other
								// text is pasted in as the row number.
								if ("$".equals(recnolist.item(j).getFirstChild().getNodeValue().substring(0,
										1))) {
									code.append("crs.absolute(info.get"
											+ recnolist.item(j).getFirstChild().getNodeValue().substring(1) + "());");
								} else {
									code.append("crs.absolute(" +
											recnolist.item(j).getFirstChild().getNodeValue() + ");");
								}
								Element rowname = (Element) rownamelist.item(j);
								NodeList assigntolist =
										rowname.getElementsByTagName("assignto");
								NodeList collist =
										rowname.getElementsByTagName("columnname");
								// assignto and columnname inside one name element are matched by
								// position. A pair is emitted only when assignto names a declared
								// variable, and that variable's type picks the getter.
								for (int k = 0; k < assigntolist.getLength(); k++) {
									for (int m = 0; m < namelist.getLength(); m++) {
										if (namelist.item(m).getFirstChild().getNodeValue().equals(assigntolist.item(k).getFirstChild().getNodeValue())) {
											code.append("\n"
													+ "\t\tinfo.set"
													+ assigntolist.item(k).getFirstChild().getNodeValue());
											// For java.lang.Integer, substring(10, 13) is Int, so
											// the getter is built from Int and wrapped in new
											// java.lang.Integer(...). For java.util.Date,
											// substring(10) is Date, with no wrapper. Other types
											// use the text after the first 10 characters, so
											// java.lang.String gives String, wrapped in new of the
											// type.
											if ("java.lang.Integer".equals(typelist.item(m).getFirstChild().getNodeValue())) {
												code.append("(new " +
														cgu.checkVariable(typelist.item(m).getFirstChild().getNodeValue()) +
														"(info.get" + cgu.checkVariable(rowvallist.item(j).getFirstChild().getNodeValue()) + "().get");
												code.append(cgu.checkVariable(typelist.item(m).getFirstChild().getNodeValue().substring(10,
														13)));
												code.append("(\"" +
														cgu.checkVariable(collist.item(k).getFirstChild().getNodeValue()) + "\")));");
											} else if ("java.util.Date".equals(typelist.item(m).getFirstChild().getNodeValue())) {
												code.append("(info.get" +
														cgu.checkVariable(rowvallist.item(j).getFirstChild().getNodeValue()) + "().get");
												code.append(cgu.checkVariable(typelist.item(m).getFirstChild().getNodeValue().substring(10)));
												code.append("(\"" + cgu.checkVariable(collist.item(k).getFirstChild().getNodeValue()) + "\"));");
											} else {
												code.append("(new " +
														cgu.checkVariable(typelist.item(m).getFirstChild().getNodeValue()) +
														"(info.get" + cgu.checkVariable(rowvallist.item(j).getFirstChild().getNodeValue()) + "().get");
												code.append(cgu.checkVariable(typelist.item(m).getFirstChild().getNodeValue().substring(10)));
												code.append("(\"" + cgu.checkVariable(collist.item(k).getFirstChild().getNodeValue()) + "\")));");
											}
										}
									}
								} // end of second for
							}
						}
					}
				} // end of first for
			}
		} else if ("procedure".equalsIgnoreCase(queryType)) {
			if (varlist != null && namelist != null && typelist != null &&
					retlist != null) {
				// The call text comes from the first variable element. Its arguments are the text
				// between the first ( and the first ), split on commas, so no parentheses give one
				// empty argument.
				String s = varlist.item(0).getFirstChild().getNodeValue();
				int index1 = s.indexOf("(");
				int index2 = s.indexOf(")");
				String sub = (index1 < 0 || index2 < 0) ? "" : s.substring(index1 + 1, index2);
				String[] params = sub.split(",");
				int in_count = 0;
				int out_count = 0;
				int in_out_count = 0;
				String paramName = null;
				HashMap hashin = new HashMap();
				HashMap hashout = new HashMap();
				HashMap hashinout = new HashMap();
				// An argument at position i, counting from 1, is recorded under key i: '#A#' as
				// input, '@B@' as output, '%C%' as both. For {call p('#A#', '@B@')} this gives
				// hashin {1=A} and hashout {2=B}.
				for (int i = 0; i < params.length; i++) {
					if (params[i] != null) {
						params[i] = params[i].trim();
					}
					if (params[i].startsWith("'#")) {
						in_count = in_count + 1;
						int index3 = params[i].indexOf("'#");
						int index4 = params[i].lastIndexOf("#'");
						paramName =
								params[i].substring(index3 + 2, index4);
						hashin.put(new Integer(i + 1), paramName);
					} else if ((params[i].startsWith("'@")) &&
							!(params[i].startsWith("'#")) &&
							!(params[i].startsWith("'%"))) {
						out_count = out_count + 1;
						int index3 = params[i].indexOf("'@");
						int index4 = params[i].lastIndexOf("@'");
						paramName =
								params[i].substring(index3 + 2, index4);
						hashout.put(new Integer(i + 1), paramName);
					} else if ((params[i].startsWith("'%")) &&
							!(params[i].startsWith("'#")) &&
							!(params[i].startsWith("'@"))) {
						in_out_count = in_out_count + 1;
						int index3 = params[i].indexOf("'%");
						int index4 = params[i].lastIndexOf("%'");
						paramName =
								params[i].substring(index3 + 2, index4);
						hashinout.put(new Integer(i + 1), paramName);
					}
				}
				// Each marker argument is replaced by ? in the call text, so the example above
				// becomes {call p(?, ?)}.
				for (int k = 0; k < params.length; k++) {
					if (params[k].startsWith("'#") || params[k].startsWith("'@") || params[k].startsWith("'%")) {
						paramName = params[k];
						s = s.replaceAll(paramName, "?");

					}
				}
				code.append("cs = con.prepareCall(\"" +
						s + "\");\n");
				// HashMap order is not fixed, but every setObject carries its own position key, so
				// the emitted order does not change which argument gets which value.
				if (in_count > 0) {
					Set setInValue = hashin.entrySet();
					Iterator iteratorvalue = setInValue.iterator();
					while (iteratorvalue.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorvalue.next();
						if (entry.getKey().toString().equalsIgnoreCase(entry.getKey().toString())) {
							code.append("cs.setObject(" +
									entry.getKey().toString() + ", " + "info.get" +
									entry.getValue() + "());\n");
						}
					}
				}
				// In-out arguments are bound as inputs here and registered as outputs in the next
				// block.
				if (in_out_count > 0) {
					Set setInValue = hashinout.entrySet();
					Iterator iteratorvalue = setInValue.iterator();
					while (iteratorvalue.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorvalue.next();
						if (entry.getKey().toString().equalsIgnoreCase(entry.getKey().toString())) {
							code.append("cs.setObject(" +
									entry.getKey().toString() + ", " + "info.get" +
									entry.getValue() + "());\n");
						}
					}
				}
				// Only java.lang.String and java.lang.Integer variables are registered, as VARCHAR
				// and INTEGER. A variable of any other type, or a name with no declared variable,
				// gets no registerOutParameter.
				if (in_out_count > 0) {
					Set setInValue = hashinout.entrySet();
					Iterator iteratorvalue = setInValue.iterator();
					while (iteratorvalue.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorvalue.next();
						for (int i = 0; i < namelist.getLength(); i++) {
							if (entry.getValue().toString().equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue())) {
								if ("java.lang.String".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
									code.append("cs.registerOutParameter(" +
											entry.getKey().toString() + ", Types.VARCHAR);\n");
								} else if ("java.lang.Integer".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
									code.append("cs.registerOutParameter(" +
											entry.getKey().toString() + ", Types.INTEGER);\n");
								}
							}
						}
					}
				}
				if (out_count > 0) {
					Set setInValue = hashout.entrySet();
					Iterator iteratorvalue = setInValue.iterator();
					while (iteratorvalue.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorvalue.next();
						for (int i = 0; i < namelist.getLength(); i++) {
							if (entry.getValue().toString().equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue())) {
								if ("java.lang.String".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
									code.append("cs.registerOutParameter(" +
											entry.getKey().toString() + ", Types.VARCHAR);\n");
								} else if ("java.lang.Integer".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
									code.append("cs.registerOutParameter(" +
											entry.getKey().toString() + ", Types.INTEGER);\n");
								}
							}
						}
					}
				}
				// The update count from executeUpdate is stored as an Integer. A $ rettype goes
				// through an info setter; otherwise the rettype text is assigned as a plain local.
				// The rettype element must exist here.
				if ("$".equals(retlist.item(0).getFirstChild().getNodeValue().substring(0,
						1))) {
					code.append("\n"
							+ "\t\tinfo.set"
							+ cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue()) +
							"(new java.lang.Integer(");
				} else {
					code.append("\n"
							+ "\t\t"
							+ retlist.item(0).getFirstChild().getNodeValue() +
							"=(new java.lang.Integer(");
				}
				code.append("" + "cs.executeUpdate()" + "));\n"

				);
				// After execution each output is read by its position and cast to the declared
				// type of the variable with that name, as in
				// info.setB((java.lang.String)cs.getObject(2)).
				if (out_count > 0) {
					Set setOutType1 = hashout.entrySet();
					Iterator iteratorOuttype1 = setOutType1.iterator();

					while (iteratorOuttype1.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorOuttype1.next();

						for (int i = 0; i < namelist.getLength(); i++) {

							if (entry.getValue().toString().equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue())) {
								code.append("info.set" +
										entry.getValue() + "((" + typelist.item(i).getFirstChild().getNodeValue() +
										")cs.getObject(" + entry.getKey().toString() + "));\n" +
										""
								);
							}
						}

					}

				}
				// In-out values are read back the same way as outputs.
				if (in_out_count > 0) {
					Set setOutType1 = hashinout.entrySet();
					Iterator iteratorOuttype1 = setOutType1.iterator();

					while (iteratorOuttype1.hasNext()) {
						Map.Entry entry =
								(Map.Entry) iteratorOuttype1.next();

						for (int i = 0; i < namelist.getLength(); i++) {

							if (entry.getValue().toString().equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue())) {
								code.append("info.set" +
										entry.getValue() + "((" + typelist.item(i).getFirstChild().getNodeValue() +
										")cs.getObject(" + entry.getKey().toString() + "));\n" +
										""
								);

							}
						}

					}

				}
			}
		} else {
			// Any other query type runs executeUpdate on the prepared statement and stores the
			// count as the procedure branch does; it needs a non-empty rettype element.
			if ("$".equals(retlist.item(0).getFirstChild().getNodeValue().substring(0,
					1))) {
				code.append("\n"
						+ "\t\tinfo.set"
						+ cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue()) + "(new java.lang.Integer(");
			} else {
				code.append("\n"
						+ "\t\t"
						+ retlist.item(0).getFirstChild().getNodeValue() + "=(new java.lang.Integer("

				);
			}
				code.append("stmt.executeUpdate()" + ")" +
						");"

				);
		}

		// With a connection pool, both catch blocks record the message and set the error flags
		// instead of throwing. Without one, an SQLException is printed and rethrown, while other
		// exceptions are only printed. The finally closes stmt and cs, and closes the connection
		// only outside a transaction.
		code.append(""
				+ "} catch (SQLException e) {"
				+ "\n"
				+ "if(connectionPool != null){"
				+ "\n"
				+ "connectionPool.setErrorMsg(e.getMessage());"
				+ "\n"
				+ "connectionPool.setErrorFlg(\"Yes\");"
				+ "\n"
				+ "connectionPool.setError(true);}"
				+ "\n"
				+ "else{"
				+ "e.printStackTrace();"
				+ "\n" + "throw e;"
				+ "\n}"
				+ "\n"
				+ "            } catch (Exception e) {"
				+ "\n"
				+ "if(connectionPool != null){"
				+ "\n"
				+ "connectionPool.setErrorMsg(e.getMessage());"
				+ "\n"
				+ "connectionPool.setErrorFlg(\"Yes\");"
				+ "\n"
				+ "connectionPool.setError(true);}"
				+ "\n"
				+ "e.printStackTrace();"
				+ "\n"
				+ "             } finally {"
				+ "\n"
				+ "try { if(stmt != null) stmt.close(); if(cs != null) cs.close(); } catch (Exception e) { e.printStackTrace(); }"
				+ "\n"
				+ "                try {"
				+ "\n" + "if(!dBTransaction){"
				+ "\n"
				+ "                        if(con !=null) util.closeConnection(con); }"
				+ "\n" + "                } catch (Exception e) {"
				+ "\n" + "e.printStackTrace();"
				+ "\n" + "                 }"
				+ "\n" + "            }"
				+ "");
		// Closes the if(true) block opened at the start of the emitted code.
		code.append("\n" + "}\n"
		);
		//action code ends here

		return code.toString();
	}


	/**
	 * Lists the imports the generated class needs for QueryConfig, the row set, JDBC and JNDI
	 * types; the element argument is not read.
	 */
	public Vector getImports(Element e) {
		Vector vec = new Vector();

		vec.add("import com.talnevia.core.util.QueryConfig;");
		vec.add("import sun.jdbc.rowset.*;");
		vec.add("import java.sql.*;");
		vec.add("import javax.naming.*;");
		return vec;

	}

	/**
	 *
	 * @param n Node
	 * @return value of the first child, or null if there is none
	 */
	public String getNodeValue(Node n) {
		// n must not be null. Only the first child is read, so text split over several child nodes
		// is cut after the first.
		if (n.getFirstChild() == null)
			return null;
		return n.getFirstChild().getNodeValue();
	}
 /**
  * Turns a query into a Java string literal with ? marks and appends one value expression per mark
  * to queryParams. A leading $ returns a getter call as the whole query and adds no parameters, so
  * $Sql gives info.getSql(). iQuery must be non-empty, because its first character is taken.
  */
 public String replaceQuery(String iQuery) {
		 StringBuffer varbuf = new StringBuffer();
		 String varExpr = null;
		 varbuf.append(iQuery);
		 if ("$".equals(varbuf.substring(0, 1)))
		 {
			 return "info.get" + varbuf.substring(1) + "()";
		 }
		 else
		 {
			 varExpr = varbuf.substring(0);
		 }
		 StringBuffer variableBuf = new StringBuffer();

		 variableBuf.append('\"');

		 String temp = varExpr;
		 int currHash = 0;
		 // each #name# becomes a ? bound to info.getname(); a quoted value holding #name#, as in
		 // name='#name#' or name like '%#name#%', becomes one ? bound to the text it spells
		 while (temp.indexOf("#", currHash) >= 0)
		 {
			 // For select * from t where id=#Id# and n like '%#N#%' the result is "select * from t
			 // where id=? and n like ?", with params info.getId() and "%"+info.getN()+"%". Each #
			 // needs a closing #; without one endHash is -1 and substring throws.
			 int beginHash = temp.indexOf('#', currHash);

			 int endHash =
					 temp.indexOf('#', beginHash + 1);

			 String temp1 =
					 temp.substring(beginHash + 1, endHash);

			 // an odd number of quotes before the # puts it inside a quoted value
			 int openQuote = temp.substring(currHash, beginHash).split("'", -1).length % 2 == 0
					 ? temp.lastIndexOf('\'', beginHash) : -1;
			 // The quoted value ends at the first quote after the closing #. Counting restarts at
			 // currHash, which after a quoted value sits just past its closing quote, so earlier
			 // quotes do not shift the count. With no closing quote the placeholder is bound on
			 // its own.
			 int closeQuote = temp.indexOf('\'', endHash);
			 if (openQuote >= 0 && closeQuote >= 0) {
				 variableBuf.append(temp.substring(currHash, openQuote));
				 // The whole quoted text, quotes dropped, becomes one string expression: the regex
				 // swaps each #name#, with spaces inside the hashes trimmed, for a getter. So
				 // '%#N#%' gives "%"+info.getN()+"%".
				 queryParams.add(("\"" + temp.substring(openQuote + 1, closeQuote) + "\"")
						 .replaceAll("#\\s*([^#]*?)\\s*#", "\"+info.get$1()+\""));
				 currHash = closeQuote + 1;
			 } else {
				 variableBuf.append(temp.substring(currHash, beginHash));
				 queryParams.add("info.get" + temp1.trim() + "()");
				 currHash = endHash + 1;
			 }
			 // One ? is written for each placeholder or quoted value, matching the single entry
			 // just added to queryParams.
			 variableBuf.append('?');
		 }
		 // Text after the last placeholder is copied as it is.
		 variableBuf.append(temp.substring(currHash));

		 variableBuf.append('\"');
		 String oQuery = variableBuf.toString();
		 String escapedQuote = "\\" + '\'';
		 oQuery = oQuery.replaceAll("'", escapedQuote);
		 // Newlines become spaces, so the SQL stays on one line inside the emitted literal without
		 // joining words.
		 oQuery = oQuery.replaceAll("\n", " ");
		 return oQuery;
	 }



}
