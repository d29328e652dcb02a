/*
 * Turns a flat result set of project, module, builder, entity and template-definition rows into a
 * tree of ProjectInfo objects, one per distinct PROJECT_ID, with a role id on every node. treeView
 * filters the rows level by level. It uses columnById to look up descriptions and arrangeModValues
 * to zip ids and descriptions into [id, short, long] rows. It then appends to each row the role
 * found for its id in the role table. addToProjectInfo walks those nested vectors in the same
 * order and builds the info objects, giving a node with a non-empty id and no role of its own the
 * role of its parent.
 */
package com.talnevia.workbench.studio.treedatahandler;

import com.peldetia.platform.coreservice.util.ELCDataArr;
import com.peldetia.platform.coreservice.util.ELCException;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This Class is used to arrange the data of a result set for the Tree. Also
 * checks whether any Roles are assigned for the List Content and arranges it
 * in a Structured Manner 1.Project 2.Module 3.Builder 4.Entity 5.Template
 */

public class DistDataHandler {

	/**
	 * Info objects under construction; addToProjectInfo replaces each with a new instance at every
	 * node it builds, and the project one is what it returns.
	 */
	private ProjectInfo projInfo;
	private ModuleInfo moduleInfo;
	private BuilderInfo builderInfo;
	private BuilderEntityInfo builderEtyInfo;
	private EntityDefnInfo entityDefInfo;

	/**
	 * Role id last matched at each level; reset to "" when a lookup finds none and overwritten row
	 * by row, so between rows these only hold scratch values.
	 */
	private String prjRoleID = "";
	private String ModRoleID = "";
	private String buildRole_ID = "";
	private String etyRoleID = "";
	private String templateRoleID = "";

	/**
	 * Expects argRoleResult to map the keys P, M, B, E and D to vectors of [id, roleId] pairs. A
	 * missing key makes get return null, and the exception that follows is caught below, so only
	 * the projects finished before it are returned. The result holds one ProjectInfo per distinct
	 * PROJECT_ID, in the order the distinct values come back.
	 */
	public Vector treeView(ResultSet argResultSet, Hashtable argRoleResult) {

		Vector finalVal = new Vector();
		try {
			ELCDataArr arr = new ELCDataArr(argResultSet);
			Vector proj_IDS = arr.TcolumnDistinctObject("PROJECT_ID");

			// Get All the Distinct Project Id's and Projects Description

			for (int projIdx = 0; projIdx < proj_IDS.size(); projIdx++) {

				String proID = (String) proj_IDS.elementAt(projIdx);

				// Only this project's rows feed the project and module levels; the builder, entity
				// and template lookups further down search the full arr instead.
				ELCDataArr arr1 = arr.TsearchRecords("PROJECT_ID", proID, "=");
				Vector projID = arr1.TcolumnDistinctObject("PROJECT_ID");
				Vector projDesc = arr1.TcolumnDistinctObject("PRJSHDESC");
				Vector projDescription = arr1.TcolumnDistinctObject("PRJDESC");

				// projID holds only the id searched for, so projectValues ends up with a single
				// [id, short, long] row.
				Vector projectValues = arrangeModValues(projID, projDesc,
						projDescription);

				// This Piece of Code Retrieves the Project Role Assigned
				
				Vector projResult = (Vector) argRoleResult.get("P");
				boolean projFlag = false;
				// Scans every pair without stopping, so when an id appears more than once the last
				// pair's role wins.
				for (int i = 0; i < projResult.size(); i++) {
					Vector inner = (Vector) projResult.elementAt(i);
					String proj_ID = inner.elementAt(0).toString();
					if (proj_ID.equals(proID)) {
						prjRoleID = inner.elementAt(1).toString();
						projFlag = true;
					}
				}
				// Both branches append the role as the row's fourth element, which
				// addToProjectInfo reads at index 3; removing and re-adding the only row leaves
				// the vector's content unchanged.
				if (projFlag) {
					Vector projectValues_result = (Vector) projectValues
							.elementAt(0);
					projectValues_result.add(prjRoleID);
					projectValues.remove(0);
					projectValues.add(projectValues_result);
				} else {
					prjRoleID = "";
					Vector projectValues_result = (Vector) projectValues
							.elementAt(0);
					projectValues_result.add(prjRoleID);
					projectValues.remove(0);
					projectValues.add(projectValues_result);
				}

				Vector ModuleIdList1 = arr1.TcolumnDistinctObject("MODULE_ID");
				// columnById keeps these lists aligned index by index with ModuleIdList1, which
				// arrangeModValues relies on when it zips them.
				Vector moduleDesc = columnById(arr1, "MODULE_ID", ModuleIdList1, "MODSHDESC");
				Vector moduleDescription = columnById(arr1, "MODULE_ID", ModuleIdList1, "MODDESC");

				Vector modValues = arrangeModValues(ModuleIdList1, moduleDesc,
						moduleDescription);
				
				// This Piece of Code will Find and set ModuleRole Of the
				// Project Tree

				Vector modResult = (Vector) argRoleResult.get("M");
				for (int j = 0; j < modValues.size(); j++) {
					Vector inner = (Vector) modValues.elementAt(j);
					String mod_ID = inner.elementAt(0).toString();
					boolean modFlag = false;

					// Rows with an empty module id get no fourth element; addToProjectInfo reads
					// index 3 only when the id is non-empty, so the two checks must stay in step.
					if (!("".equals(mod_ID))) {
						for (int k = 0; k < modResult.size(); k++) {
							Vector inner1 = (Vector) modResult.elementAt(k);
							String mod_ID1 = inner1.elementAt(0).toString();
							// Each matching pair appends its role to the row in place; the remove
							// and add at index j put the same row object back where it was.
							if (mod_ID.equals(mod_ID1)) {
								ModRoleID = inner1.elementAt(1).toString();
								Vector moduleValues_result = (Vector) modValues
										.elementAt(j);
								moduleValues_result.add(ModRoleID);
								modValues.remove(j);
								modValues.add(j, moduleValues_result);
								modFlag = true;
							}
						}
						if (!modFlag) {
							ModRoleID = "";
							Vector moduleValues_result = (Vector) modValues
									.elementAt(j);
							moduleValues_result.add(ModRoleID);
							modValues.remove(j);
							modValues.add(j, moduleValues_result);
						}
					}
				}

				Vector builderVector = new Vector();
				Vector builderDesc = new Vector();
				Vector builderDescription = new Vector();

				// One entry per module, in ModuleIdList1 order, so index g here matches the module
				// index i that addToProjectInfo uses to read argBuilder.
				for (int g = 0; g < ModuleIdList1.size(); g++) {

					String modId = (String) ModuleIdList1.elementAt(g);
					ELCDataArr buider = arr.TsearchRecords("MODULE_ID", modId,
							"=");
					Vector builderIdList1 = buider
							.TcolumnDistinctObject("BUILDER_ID");
					Vector builderTypeList = columnById(buider, "BUILDER_ID",
							builderIdList1, "BUILDER_TYPE_ID");
					Vector builderShortDesc = columnById(buider, "BUILDER_ID",
							builderIdList1, "BUILSH");

					arrangeModValues(builderIdList1,
							builderTypeList, builderShortDesc);

					// The three parallel vectors each hold one list per module; builderVector's id
					// lists also drive the entity loop below.
					builderVector.addElement(builderIdList1);
					builderDesc.addElement(builderTypeList);
					builderDescription.addElement(builderShortDesc);
				}

				// Arranging the Builder IDS
				Vector builderValues = new Vector();
				int buildersize = builderDesc.size();
				// Produces, per module, a vector of [builderId, typeId, shortDesc] rows.
				for (int i = 0; i < buildersize; i++) {

					Vector tr1 = (Vector) builderVector.elementAt(i);
					Vector tr2 = (Vector) builderDesc.elementAt(i);
					Vector tr3 = (Vector) builderDescription.elementAt(i);

					Vector result = arrangeModValues(tr1, tr2, tr3);
					builderValues.addElement(result);
				}
				
				
				// This Piece of Code will Find and set builderRole Of the
				// Project Tree
				Vector builderResult = (Vector) argRoleResult.get("B");
				
				// Both branches below attach the builder role the same way; a module with no
				// builder rows is skipped. Empty builder ids get no role element, mirroring the
				// module level.
				for (int j = 0; j < builderValues.size(); j++) {
					
					Vector inner = (Vector) builderValues.elementAt(j);
					
					if (inner.size() > 1) {
						
						for (int m = 0; m < inner.size(); m++) {
							
							Vector v1 = (Vector) inner.elementAt(m);
							String buildID = v1.elementAt(0).toString();
							
							if (!("".equals(buildID))) {
								
								boolean flag1 = false;
								
								for (int n = 0; n < builderResult.size(); n++) {
									Vector inner1 = (Vector) builderResult
											.elementAt(n);
									String build_ID = inner1.elementAt(0)
											.toString();
									
									if (buildID.equals(build_ID)) {
										
										buildRole_ID = inner1.elementAt(1)
												.toString();
										v1.add(buildRole_ID);
										inner.remove(m);
										inner.add(m, v1);
										
										flag1 = true;

									}
								}
								
								if (!flag1) {
									
									buildRole_ID = "";
									v1.add(buildRole_ID);
									inner.remove(m);
									inner.add(m, v1);

								}
							}

						}
						// Re-inserts the same module vector at j, so the loop's order and size
						// stay unchanged.
						builderValues.removeElementAt(j);
						builderValues.add(j, inner);
					} else if (inner.size() == 1) {

						Vector v2 = (Vector) inner.elementAt(0);
						String buildID = v2.elementAt(0).toString();
						if (!("".equals(buildID))) {
							boolean flag2 = false;
							for (int k = 0; k < builderResult.size(); k++) {
								Vector inner2 = (Vector) builderResult
										.elementAt(k);
								String build_ID = inner2.elementAt(0)
										.toString();
								if (buildID.equals(build_ID)) {
									buildRole_ID = inner2.elementAt(1)
											.toString();
									v2.add(buildRole_ID);
									inner.remove(0);
									inner.add(0, v2);
									flag2 = true;

								}
							}
							if (!flag2) {
								buildRole_ID = "";
								v2.add(buildRole_ID);
								inner.remove(0);
								inner.add(0, v2);

							}
						}
						builderValues.removeElementAt(j);
						builderValues.add(j, inner);
					}
				}

				// Code For Entity Vectors

				int builderIdSize = builderVector.size();
				Vector entityVector = new Vector();
				Vector entityValues = new Vector();

				// Builds entityValues nested as module, then builder, then [entityId, short, long]
				// rows, while entityVector collects each builder's entity id list flattened across
				// modules. Example: modules with 2 and 1 builders give entityValues inner sizes 2
				// and 1, and an entityVector of size 3.
				for (int i = 0; i < builderIdSize; i++) {

					Vector builderId = (Vector) builderVector.elementAt(i);

					Vector inner = new Vector();
					int count = builderId.size();

					for (int j = 0; j < count; j++) {

						String id = (String) builderId.elementAt(j);

						// Concatenating "" turns the id into the string the search expects.
						ELCDataArr ety = arr
								.TsearchRecords("BUILDER_ID", id + "", "=");
						Vector etyIdList = ety
								.TcolumnDistinctObject("ENTITY_ID");
						Vector etyDescList = columnById(ety, "ENTITY_ID",
								etyIdList, "ETYSHDESC");
						Vector etyDescriptionList = columnById(ety, "ENTITY_ID",
								etyIdList, "ETYDESC");

						entityVector.addElement(etyIdList);
						inner.addElement(arrangeModValues(etyIdList,
								etyDescList, etyDescriptionList));
					}
					entityValues.addElement(inner);
				}

				// Unlike the module and builder levels, every entity row gets a role element, even
				// with an empty id, so the index 3 read in addToProjectInfo finds one either way.
				Vector etyResult = (Vector) argRoleResult.get("E");
				for (int j = 0; j < entityValues.size(); j++) {

					Vector modInner = (Vector) entityValues.elementAt(j);
					if (modInner.size() > 1) {

						for (int g = 0; g < modInner.size(); g++) {

							Vector builderInner = (Vector) modInner.elementAt(g);

							for (int k = 0; k < builderInner.size(); k++) {

								Vector etyInner = (Vector) builderInner.elementAt(k);

								String etyID = etyInner.elementAt(0).toString();

								boolean flag3 = false;
								for (int m = 0; m < etyResult.size(); m++) {

									Vector inner1 = (Vector) etyResult.elementAt(m);
									String ety_ID = inner1.elementAt(0).toString();
									
									if (etyID.equals(ety_ID)) {

										etyRoleID = inner1.elementAt(1).toString();

										etyInner.addElement(etyRoleID);
										flag3 = true;
									}
								}
								
								if (!flag3) {
									
									etyRoleID = "";
									etyInner.addElement(etyRoleID);
								}

								// Puts the same row back at k; the role was already appended to
								// etyInner in place.
								builderInner.removeElementAt(k);
								builderInner.add(k, etyInner);

							}
						}
					} else if (modInner.size() == 1) {

						Vector builderInner = (Vector) modInner.elementAt(0);

						for (int k = 0; k < builderInner.size(); k++) {

							Vector etyInner = (Vector) builderInner.elementAt(k);

							String etyID = etyInner.elementAt(0).toString();

							boolean flag4 = false;
							for (int m = 0; m < etyResult.size(); m++) {

								Vector inner1 = (Vector) etyResult.elementAt(m);
								String ety_ID = inner1.elementAt(0).toString();
								
								if (etyID.equals(ety_ID)) {

									etyRoleID = inner1.elementAt(1).toString();
									etyInner.addElement(etyRoleID);

									flag4 = true;

								}
							}
							
							if (!flag4) {
								
								etyRoleID = "";
								etyInner.addElement(etyRoleID);
							}

							builderInner.removeElementAt(k);
							builderInner.add(k, etyInner);

						}
					}
				}

				// Walks entityVector's flattened builder order, so a templateDefValues index is a
				// running builder count across modules (bldrCount in addToProjectInfo), not a
				// module index.
				int entityIdSize = entityVector.size();
				Vector templateDefValues = new Vector();

				for (int i = 0; i < entityIdSize; i++) {

					Vector entityId = (Vector) entityVector.elementAt(i);
					Vector inner = new Vector();
					int count = entityId.size();
					for (int j = 0; j < count; j++) {

						String id = (String) entityId.elementAt(j);

						ELCDataArr template = arr.TsearchRecords("ENTITY_ID", id + "","=");
						Vector templateIdList = template.TcolumnDistinctObject("ENTY_DEF_ID");
						// Descriptions and names are looked up per template id so they line up
						// with templateIdList.
						Vector templateDescList = columnById(template, "ENTY_DEF_ID", templateIdList, "DESCRIPTION");
						Vector templateNameList = columnById(template, "ENTY_DEF_ID", templateIdList, "NAME");

						inner.addElement(arrangeModValues(templateIdList,
								templateDescList, templateNameList));
					}

					templateDefValues.addElement(inner);
				}

				// Here the outer entries are builders and the inner lists are per entity, whatever
				// the variable names say; every template row gets a role element.
				Vector templateDefResult = (Vector) argRoleResult.get("D");
				for (int j = 0; j < templateDefValues.size(); j++) {

					Vector modInner = (Vector) templateDefValues.elementAt(j);
					if (modInner.size() > 1) {
						for (int g = 0; g < modInner.size(); g++) {

							Vector builderInner = (Vector) modInner.elementAt(g);
							for (int k = 0; k < builderInner.size(); k++) {

								Vector templateInner = (Vector) builderInner.elementAt(k);
								String templateID = templateInner.elementAt(0).toString();

								boolean flag3 = false;
								
								for (int m = 0; m < templateDefResult.size(); m++) {

									Vector inner1 = (Vector) templateDefResult.elementAt(m);
									String template_ID = inner1.elementAt(0).toString();

									if (templateID.equals(template_ID)) {

										templateRoleID = inner1.elementAt(1).toString();
										templateInner.addElement(templateRoleID);
										flag3 = true;

									}
								}
								if (!flag3) {
									templateRoleID = "";
									templateInner.addElement(templateRoleID);
								}
								builderInner.removeElementAt(k);
								builderInner.add(k, templateInner);

							}
						}
					} else if (modInner.size() == 1) {

						Vector builderInner = (Vector) modInner.elementAt(0);

						for (int k = 0; k < builderInner.size(); k++) {

							Vector etyInner = (Vector) builderInner.elementAt(k);

							String templateID = etyInner.elementAt(0).toString();

							boolean flag4 = false;
							for (int m = 0; m < templateDefResult.size(); m++) {

								Vector inner1 = (Vector) templateDefResult.elementAt(m);
								String template_ID = inner1.elementAt(0).toString();
								if (templateID.equals(template_ID)) {

									templateRoleID = inner1.elementAt(1).toString();

									etyInner.addElement(templateRoleID);
									flag4 = true;
								}
							}

							if (!flag4) {
								templateRoleID = "";
								etyInner.addElement(templateRoleID);
							}
							builderInner.removeElementAt(k);
							builderInner.add(k, etyInner);

						}
					}
				}

				// The five structures must keep the nesting built above, since addToProjectInfo
				// indexes them by module, builder, entity and flat builder position.
				ProjectInfo finalProjsInfos = addToProjectInfo(projectValues,
						modValues, builderValues, entityValues,
						templateDefValues);
				finalVal.add(finalProjsInfos);
			}// End of First For

		} catch (Exception e) {
			// A failure ends the loop over projects, and finalVal keeps only the projects added
			// before it.
			e.printStackTrace();
		}
		return finalVal;
	}

	/**
	 * Returns, for each id in argIds, the first value of argCol among the rows whose argIdCol
	 * equals that id, or "" when there is none, so the result lines up with argIds. DataHandler
	 * uses it too.
	 */
	static Vector columnById(ELCDataArr argArr, String argIdCol, Vector argIds,
			String argCol) throws ELCException {
		Vector values = new Vector();
		for (int i = 0; i < argIds.size(); i++) {
			// Concatenating "" lets ids of any type be used as the search value.
			Vector col = argArr.TsearchRecords(argIdCol,
					argIds.elementAt(i) + "", "=").TcolumnDistinctObject(argCol);
			values.addElement(col.size() > 0 ? col.elementAt(0) : "");
		}
		return values;
	}

	/**
	 * Zips three parallel vectors into [id, shortDesc, desc] rows, one per id; a position missing
	 * from a shorter vector, or a null desc, becomes "". Example: ids [A, B], short [x] and desc
	 * [d1, null] give [[A, x, d1], [B, "", ""]].
	 */
	private Vector arrangeModValues(Vector argIds, Vector argShortDesc,
			Vector argDesc) {

		Vector finalModuleVec = new Vector();

		int count = argIds.size();

		for (int i = 0; i < count; i++) {

			Vector temp = new Vector();
			try {
				temp.addElement(argIds.elementAt(i));
			} catch (ArrayIndexOutOfBoundsException e) {
				temp.addElement("");
			}

			try {
				temp.addElement(argShortDesc.elementAt(i));
			} catch (ArrayIndexOutOfBoundsException e) {
				temp.addElement("");
			}

			try {
				String desc = (String) argDesc.elementAt(i);
				if (desc != null) {
					temp.addElement(desc);
				} else {
					temp.addElement("");
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				temp.addElement("");
			}
			finalModuleVec.addElement(temp);
		}
		return finalModuleVec;

	}

	/**
	 * Expects argProject to hold one row with its role at index 3 and the other vectors nested as
	 * treeView builds them. Roles inherit downward: a node with a non-empty id whose own role is
	 * "" takes its parent's role. With project role R1 and empty module, builder and entity roles,
	 * every node under that project resolves to R1.
	 */
	private ProjectInfo addToProjectInfo(
			Vector argProject, Vector argMod, Vector argBuilder,
			Vector argEntity, Vector argTemplateDef) {

		try {
			projInfo = new ProjectInfo();

			Vector proj = (Vector) argProject.elementAt(0);
			String projID = proj.elementAt(0).toString();
			String projDesc = proj.elementAt(1).toString();
			String projDescription = proj.elementAt(2).toString();
			String projRoleID = proj.elementAt(3).toString();

			projInfo.setProjID(projID);
			projInfo.setShortDesc(projDesc);
			projInfo.setDescription(projDescription);
			projInfo.setRoleID(projRoleID);

			int modSize = argMod.size();
			String modRoleID = "";
			String builderRoleID = "";
			// This local etyRoleID shadows the field of the same name.
			String etyRoleID = "";

			// Counts builders across all modules, to index the flattened template vector.
			int bldrCount = 0;

			for (int i = 0; i < modSize; i++) {
				moduleInfo = new ModuleInfo();

				// Binding Module Based on the Project
				Vector mod = (Vector) argMod.elementAt(i);

				String modID = mod.elementAt(0).toString();
				String modDesc = mod.elementAt(1).toString();
				String modDescription = mod.elementAt(2).toString();

				// With an empty module id no role is set here and modRoleID keeps the previous
				// module's value, which this module's builders then inherit.
				if (!("".equals(modID))) {

					modRoleID = mod.elementAt(3).toString();
					if ("".equals(modRoleID)) {
						moduleInfo.setRoleID(projRoleID);
						modRoleID = projRoleID;
					} else {
						moduleInfo.setRoleID(modRoleID);
					}
				}

				moduleInfo.setModuleID(modID);
				moduleInfo.setShortDesc(modDesc);
				moduleInfo.setDescription(modDescription);

				// Binding To BuilderVector
				Vector builderOuter = (Vector) argBuilder.elementAt(i);

				int builderSize = builderOuter.size();

				for (int j = 0; j < builderSize; j++) {

					builderInfo = new BuilderInfo();
					Vector builderInner = (Vector) builderOuter.elementAt(j);
					String builderID = builderInner.elementAt(0).toString();
					String builderType = builderInner.elementAt(1).toString();
					String builderShortDesc = builderInner.elementAt(2)
							.toString();

					if (!("".equals(builderID))) {
						builderRoleID = builderInner.elementAt(3).toString();
						if ("".equals(builderRoleID)) {
							builderInfo.setRoleID(modRoleID);
							builderRoleID = modRoleID;
						} else {
							builderInfo.setRoleID(builderRoleID);
						}

					}

					builderInfo.setBuilderID(builderID);
					builderInfo.setBuilderTypeID(builderType);
					builderInfo.setDescription(builderShortDesc);

					// Binding To Entity Vector

					Vector entityOuter = (Vector) argEntity.elementAt(i);
					entityOuter = (Vector) entityOuter.elementAt(j);
					int entitySize = entityOuter.size();

					for (int k = 0; k < entitySize; k++) {

						builderEtyInfo = new BuilderEntityInfo();
						Vector result = (Vector) entityOuter.elementAt(k);
						String etyID = result.elementAt(0).toString();
						String etyDesc = result.elementAt(1).toString();
						String etyDescription = result.elementAt(2).toString();

						if (!("".equals(etyID))) {
							etyRoleID = result.elementAt(3).toString();
							if ("".equals(etyRoleID)) {
								builderEtyInfo.setRoleID(builderRoleID);
								etyRoleID = builderRoleID;
							} else {								
								builderEtyInfo.setRoleID(etyRoleID);
							}
						}

						builderEtyInfo.setEntityID(etyID);
						builderEtyInfo.setShortDesc(etyDesc);
						builderEtyInfo.setDescription(etyDescription);

						// Binding Template definition information of the
						// current builder
						Vector defVector = (Vector) argTemplateDef.elementAt(bldrCount);

						defVector = (Vector) defVector.elementAt(k);
						if (defVector.size() > 0) {

							for (int m = 0; m < defVector.size(); m++) {

								entityDefInfo = new EntityDefnInfo();

								Vector result1 = (Vector) defVector.elementAt(m);
								String templateDefID = result1.elementAt(0).toString();
								String templateDefDesc = result1.elementAt(1).toString();
								String templateDefName = result1.elementAt(2).toString();

								// For an empty template id a blank EntityDefnInfo is still added
								// below, with no id, name, description or role set.
								if (!("".equals(templateDefID))) {

									templateRoleID = result1.elementAt(3).toString();
									if ("".equals(templateRoleID)) {
										entityDefInfo.setRoleID(etyRoleID);
										templateRoleID = etyRoleID;
									} else {
										entityDefInfo.setRoleID(templateRoleID);
									}

									entityDefInfo.setTempID(templateDefID);
									entityDefInfo.setDescription(templateDefDesc);
									entityDefInfo.setName(templateDefName);

								}

								builderEtyInfo.addBuilderTemplateDefInfo(entityDefInfo);

							}
						}

						builderInfo.addBuilderEntyInfo(builderEtyInfo);
					}

					moduleInfo.addBuilderInfo(builderInfo);
					// Advanced after each builder so the next builder, even in the next module,
					// reads its own template entry.
					bldrCount++;

				}// End of The For Loop of BuilderOuter

				projInfo.addModuleInfo(moduleInfo);

			}// End of The For Loop of ModuleOuter

		} catch (Exception ex) {
			// On failure the partly filled projInfo is still returned; it is replaced with a new
			// instance before any vector is read.
			ex.printStackTrace();
		}

		return projInfo;
	}

}
