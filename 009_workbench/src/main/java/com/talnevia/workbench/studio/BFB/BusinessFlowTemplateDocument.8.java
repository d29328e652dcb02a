package com.talnevia.workbench.studio.BFB;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.tree.BfbContainerMappingTreeNode;
import com.talnevia.workbench.studio.tree.BfbExceptionTreeNode;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the template definition file: saveXPDL writes one Workflow XML document to a stream, and
 * importXpdl chooses the file and offers to restore its old content when saving fails.
 */
public class BusinessFlowTemplateDocument extends TemplateDocument implements
		ProcessDocument {

	/**
	 * Holds the document last built by saveXPDL; it is replaced on every save.
	 */
	private Document document;
	protected String fileSeparator = SystemProperty.getFileSeparator();

	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;

	/**
	 * Child elements of Workflow are appended in a fixed order, so the file layout follows the
	 * order of these statements. Values from tempDetail and the vectors are cast to String or to
	 * their element types, so entries of any other type raise ClassCastException.
	 */
	private void saveXPDL(OutputStream outs, Hashtable tempDetail,
			Vector variableList, Vector mapList, Vector rowSet, Vector ccbList,
			Vector customColumn, Object[] exception, Map nodeList)
			throws Exception {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();

			Element workflow = document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);

			// Written empty; no value for it is taken from the arguments.
			Element workflowName = document.createElement("name");
			workflow.appendChild(workflowName);

			Element workflowType = document.createElement("buildertype");
			Text text = document.createTextNode((String) tempDetail
					.get("buildertype"));
			workflowType.appendChild(text);
			workflow.appendChild(workflowType);

			Element workflowEffective = document.createElement("effective");
			workflow.appendChild(workflowEffective);

			Element workflowChangedBy = document.createElement("changedby");
			workflow.appendChild(workflowChangedBy);

			Element workflowChangedDate = document.createElement("changeddate");
			workflow.appendChild(workflowChangedDate);

			Element workflowNotes = document.createElement("notes");
			workflow.appendChild(workflowNotes);

			Element workflowIdExpression = document
					.createElement("idexpression");
			workflow.appendChild(workflowIdExpression);

			Element workflowActive = document.createElement("active");
			workflow.appendChild(workflowActive);

			Element templateid = document.createElement("templateid");
			Text templateidText = document.createTextNode((String) tempDetail
					.get("TemplateID"));
			templateid.appendChild(templateidText);
			workflow.appendChild(templateid);

			Element templateName = document.createElement("templatename");
			Text templateNameText = document.createTextNode((String) tempDetail
					.get("TemplateName"));
			templateName.appendChild(templateNameText);
			workflow.appendChild(templateName);

			Element templatedefid = document.createElement("templatedefid");
			Text templatedefidText = document
					.createTextNode((String) tempDetail
							.get("TemplateDefID"));
			templatedefid.appendChild(templatedefidText);
			workflow.appendChild(templatedefid);

			Element templatedefName = document
					.createElement("templatedefname");
			Text templatedefNameText = document
					.createTextNode((String) tempDetail
							.get("TemplateDefName"));
			templatedefName.appendChild(templatedefNameText);
			workflow.appendChild(templatedefName);

			Element correlationVarName = document
					.createElement("correlationVarId");
			Text correlationVarNameText = document
					.createTextNode((String) tempDetail
							.get("correlationVarId"));
			correlationVarName.appendChild(correlationVarNameText);
			workflow.appendChild(correlationVarName);

			// Appended here so it comes right after correlationVarId in the output, but it is
			// filled only at the end from nodeList.
			Element workflowNodes = document.createElement("nodes");
			workflow.appendChild(workflowNodes);

			Element workflowVariables = document.createElement("variables");
			workflow.appendChild(workflowVariables);

			if (variableList != null) {
				for (int i = 0; i < variableList.size(); i++) {
					Element variableElement = document.createElement("variable");
					workflowVariables.appendChild(variableElement);
					Variable var = (Variable) variableList.elementAt(i);

					Element name = document.createElement("name");
					Text t = document.createTextNode(var.getName());
					name.appendChild(t);
					variableElement.appendChild(name);

					Element type = document.createElement("type");
					t = document.createTextNode(var.getType());
					type.appendChild(t);
					variableElement.appendChild(type);

					Element in = document.createElement("mode");
					t = document.createTextNode(var.getMode());
					in.appendChild(t);
					variableElement.appendChild(in);

					Element ui = document.createElement("uitype");
					t = document.createTextNode(var.getUiType());
					ui.appendChild(t);
					variableElement.appendChild(ui);

					Element expression = document.createElement("expression");
					t = document.createTextNode(var.getExpression());
					expression.appendChild(t);
					variableElement.appendChild(expression);

					Element notes = document.createElement("notes");
					t = document.createTextNode(var.getNotes());
					notes.appendChild(t);

					variableElement.appendChild(notes);

				}

			}

			Element varMap = document.createElement("variablemapping");
			workflow.appendChild(varMap);
			if (mapList != null) {
				Element name;
				Element value;
				Element innerVar;
				Element varName;
				Element type;
				Element assignName;
				Vector temp;
				BfbContainerMappingTreeNode treeNode;

				for (int j = 0; j < mapList.size(); j++) {
					treeNode = (BfbContainerMappingTreeNode) mapList
							.elementAt(j);
					name = document.createElement("name");
					varMap.appendChild(name);
					value = document.createElement("value");
					name.appendChild(value);
					Text t = document.createTextNode(treeNode.getName());
					value.appendChild(t);
					temp = (Vector) treeNode.getData();
					Vector inner;
					// Each inner vector holds the variable name at index 0, its type at index 1
					// and the assigned name at index 2.
					for (int k = 0; k < temp.size(); k++) {
						inner = (Vector) temp.elementAt(k);
						innerVar = document.createElement("innervariable");
						name.appendChild(innerVar);

						varName = document.createElement("variablename");
						innerVar.appendChild(varName);
						t = document.createTextNode((String) inner.elementAt(0));
						varName.appendChild(t);

						type = document.createElement("type");
						innerVar.appendChild(type);
						// variable type is stored as a one-letter code
						String str = (String) inner.elementAt(1);
						// Only these two type names are shortened; any other value is written
						// unchanged.
						if ("Individual".equalsIgnoreCase(str)) {
							str = "I";
						} else if ("CachedRowSet".equalsIgnoreCase(str)) {
							str = "C";
						}
						t = document.createTextNode(str);
						type.appendChild(t);

						assignName = document.createElement("assignname");
						innerVar.appendChild(assignName);
						t = document.createTextNode((String) inner
								.elementAt(2));
						assignName.appendChild(t);
					}
				}

			}


			Element rowSetMap = document.createElement("rowsetmapping");
			workflow.appendChild(rowSetMap);

			// using "ccbmapping" Tag to store CCB MAPPING DATA
			Element ccbMap = document.createElement("ccbmapping");
			workflow.appendChild(ccbMap);

			if (ccbList != null) {

				Element name;
				Element value;
				Element varName;
				Element varType;
				Element varLength;
				for (int j = 0; j < ccbList.size(); j++) {
					CCBContainer ccbContainer = (CCBContainer) ccbList
							.elementAt(j);
					name = document.createElement("name");
					ccbMap.appendChild(name);
					value = document.createElement("value");
					Text t = document.createTextNode(ccbContainer.getName());
					value.appendChild(t);
					name.appendChild(value);

					StringBuffer varNameSb = new StringBuffer();
					StringBuffer varTypeSb = new StringBuffer();
					StringBuffer varLengthSb = new StringBuffer();
					CCBAttributesDAO var;
					// Attributes are keyed by Integer from 1 to size(), not from 0, so the
					// container must hold every key in that range.
					for (int m = 1; m <= ccbContainer.size(); m++) {
						var = (CCBAttributesDAO) ccbContainer
								.get(new Integer(m));

						varNameSb.append(var.getDataName() + ',');
						varTypeSb.append(var.getDataType() + ',');
						varLengthSb.append(var.getDataLength() + ',');
					}

					// Drops the trailing comma, e.g. "id,name," becomes "id,name". The container
					// needs at least one attribute: with none there is no comma, lastIndexOf
					// returns -1 and substring throws.
					String varNameStr = varNameSb.toString();
					varNameStr = varNameStr.substring(0, varNameStr
							.lastIndexOf(","));
					String varTypeStr = varTypeSb.toString();
					varTypeStr = varTypeStr.substring(0, varTypeStr
							.lastIndexOf(","));
					String varLengthStr = varLengthSb.toString();
					varLengthStr = varLengthStr.substring(0, varLengthStr
							.lastIndexOf(","));

					varName = document.createElement("variablenames");
					t = document.createTextNode(varNameStr);
					varName.appendChild(t);
					name.appendChild(varName);
					varType = document.createElement("variabletypes");
					t = document.createTextNode(varTypeStr);
					varType.appendChild(t);
					name.appendChild(varType);

					// saving length tag
					varLength = document.createElement("variableLength");
					t = document.createTextNode(varLengthStr);
					varLength.appendChild(t);
					name.appendChild(varLength);

				}

			}

			Element orvarMap = document.createElement("ormapping");
			workflow.appendChild(orvarMap);

			// not using right now
			Element customMap = document.createElement("custom");
			workflow.appendChild(customMap);

			Element exceptionMap = document.createElement("exception");
			workflow.appendChild(exceptionMap);

			// exception[0] must be the Vector of categories and exception[1] the Vector of handler
			// tree nodes.
			if (exception != null) {

				{ // storing exception category list
					Vector categorys = (Vector) exception[0];
					Element categoryList = document.createElement("categorylist");
					exceptionMap.appendChild(categoryList);
					for (int i = 0; i < categorys.size(); i++) {
						BfbExceptionCategoryData data = (BfbExceptionCategoryData) categorys
								.elementAt(i);

						Element category = document.createElement("category");
						categoryList.appendChild(category);

						Element id = document.createElement("id");
						Text value = document.createTextNode(data.getId());
						id.appendChild(value);
						category.appendChild(id);

						Element name = document.createElement("name");
						value = document.createTextNode(data.getName());
						name.appendChild(value);
						category.appendChild(name);

						Element exceptionNode = document
								.createElement("exception");
						value = document.createTextNode(data.getException());
						exceptionNode.appendChild(value);
						category.appendChild(exceptionNode);

					}
				}

				{ // storing handler list
					Vector handlers = (Vector) exception[1];
					Element handlerList = document.createElement("handlerlist");
					exceptionMap.appendChild(handlerList);
					for (int j = 0; j < handlers.size(); j++) {
						BfbExceptionTreeNode treeNode = (BfbExceptionTreeNode) handlers.elementAt(j);
						Element handler = document.createElement("handler");
						handlerList.appendChild(handler);

						Element name = document.createElement("name");
						Text valueText = document.createTextNode(treeNode.getName());
						name.appendChild(valueText);
						handler.appendChild(name);

						Element defaultException = document.createElement("default");
						// Stored as the text "true" or "false".
						valueText =document.createTextNode(Boolean.valueOf(treeNode
								.isDefaultHandler()).toString());
						defaultException.appendChild(valueText);
						handler.appendChild(defaultException);

						Element category = document.createElement("category");
						valueText =  document
										.createTextNode(treeNode.getCategoryString());
						category.appendChild(valueText);
						handler.appendChild(category);

						Element commitActions = document
								.createElement("commitactions");
						handler.appendChild(commitActions);

						Element action = document.createElement("actions");
						commitActions.appendChild(action);
						{
							// Each action serializes itself into this document; a null list gives
							// an empty actions element.
							Vector actions = treeNode.getCommitActions();
							if (actions != null) {
								for (int i = 0; i < actions.size(); i++) {
									action
											.appendChild(((ActionInf) actions
													.elementAt(i))
													.storeXML(document));
								}
							}
						}

						Element actionType = document.createElement("actiontype");
						valueText = document.createTextNode(treeNode
										.getCommitActionType());
						actionType.appendChild(valueText);
						commitActions.appendChild(actionType);

						Element rollbackActions = document
								.createElement("rollbackactions");
						handler.appendChild(rollbackActions);
						{
							Element rollbackActionNode = document
									.createElement("actions");
							rollbackActions.appendChild(rollbackActionNode);
							Vector rollbackActionList = treeNode
									.getRollbackActions();
							if (rollbackActionList != null) {
								for (int i = 0; i < rollbackActionList.size(); i++) {
									rollbackActionNode
											.appendChild(((ActionInf) rollbackActionList
													.elementAt(i))
													.storeXML(document));
								}

							}

							Element rollbackActionTypeNode = document
									.createElement("actiontype");
							valueText =document
											.createTextNode(treeNode
													.getRollbackActionType());
							rollbackActionTypeNode.appendChild(valueText);
							rollbackActions.appendChild(rollbackActionTypeNode);
						}
					}
				}

			}

			// right now not using
			Element parameterMap = document.createElement("parameter");
			workflow.appendChild(parameterMap);

			// Only values that are NodeInf are written; the order of nodes follows the map's key
			// iteration.
			Iterator itr = nodeList.keySet().iterator();
			while (itr.hasNext()) {
				Object key = itr.next();
				Object obj = nodeList.get(key);
				if (obj instanceof NodeInf) {
					workflowNodes.appendChild(((NodeInf) nodeList.get(key))
							.storeXML(document));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		if (document != null) {
			try {
				// The cast works only when the DocumentBuilderFactory yields Crimson documents;
				// any other DOM implementation gives ClassCastException. The same XML is also
				// echoed to System.out.
				XmlDocument xmlDoc = (XmlDocument) document;
				xmlDoc.write(outs);
				xmlDoc.write(System.out);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

	}

		/**
		 * Saves the template to FilePath + TemplateName + separator + TemplateDefName + ".xml".
		 * For example, "/tpl/", "Order" and "Main" give "/tpl/Order/Main.xml". FilePath needs its
		 * own trailing separator, since none is added before TemplateName. Exceptions from saving
		 * are caught here and are not passed to the caller.
		 */
		public void importXpdl(Hashtable tempDetail, Vector variableList,
				Vector mapList, Vector rowSet,
				Vector ccbList, Vector customColumn, Object[] exception,
				Map nodeList) {

			FileOutputStream fstream = null;
			FileOutputStream opstream = null;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			String filpath;

			byte[] oldBytes = null;
			try {
				File file = new File((String) tempDetail.get("FilePath")
						+ (String) tempDetail.get("TemplateName"));
					// Creates the template directory and any missing parents; an existing
					// directory is left as is.
					file.mkdirs();
				filpath = (String) tempDetail.get("FilePath")
						+ (String) tempDetail.get("TemplateName") + fileSeparator
						+ (String) tempDetail.get("TemplateDefName") + ".xml"; // default take .xml
				// keep the old file content so it can be restored if saving fails
				File file1 = new File(filpath);
				// The old content must be read before any FileOutputStream is opened on this path,
				// because opening one truncates the file. After this point, the old bytes exist
				// only in oldBytes.
				if (file1.exists()) {
					bis = new BufferedInputStream(new FileInputStream(filpath));
					// available() is taken as the whole file length, so the buffer is sized to
					// what the stream reports at this point.
					oldBytes = new byte[bis.available()];
					bis.read(oldBytes, 0, oldBytes.length);
					bos = new BufferedOutputStream(
							new FileOutputStream(filpath));
				}
				// Truncates the file again and receives the new XML. A failure inside saveXPDL
				// leaves this file partly written or empty.
				fstream = new FileOutputStream(new File(
						(String) tempDetail.get("FilePath")
								+ (String) tempDetail.get("TemplateName")
								+ fileSeparator
								+ (String) tempDetail.get("TemplateDefName")
								+ ".xml")); // default take .xml
				saveXPDL(fstream, tempDetail, variableList, mapList, rowSet,
						ccbList, customColumn, exception, nodeList);
			} catch (Exception x) {
				x.printStackTrace();
				String str = "Error occured while saving the template definition.";
				try {
					String msg = "Error in the design.On saving will retrieve older version, otherwise file will be lost.Do you want to save?";
					// bis is set only when the file already existed, so the restore offer appears
					// only when there is old content to put back.
					if (bis != null) {
						int answer = JOptionPane.showConfirmDialog(null, msg,
								" ", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						if (answer == JOptionPane.YES_OPTION) {
							// Writes the saved bytes back through bos, which was opened on the
							// same path before saving started.
							bos.write(oldBytes, 0, oldBytes.length);
							bos.flush();
							bos.close();
							bis.close();
						}
					}
				} catch (Exception ex) {
					// Errors while restoring are only printed, so the file may remain in the state
					// the failed save left it.
					ex.printStackTrace();
				}

			} finally {
				// Only fstream is closed here; bis and bos are closed only on the restore path
				// above.
				try {
					if (fstream != null)
						fstream.close();
				} catch (Exception x) {
				}
			}

		}
	}
