/*
 * Turns a flat query result of project, module, builder and entity rows into a list of ProjectInfo
 * trees. treeView groups the rows by project, then module, then builder. At each level it builds
 * nested Vectors of [id, short description, description] triples with arrangeModValues.
 * addToProjectInfo then walks those Vectors by matching indexes and builds the ProjectInfo,
 * ModuleInfo, BuilderInfo and BuilderEntityInfo objects. Both steps catch any exception, print it
 * and return what was built up to that point.
 */
package com.talnevia.workbench.studio.treedatahandler;

import com.peldetia.platform.coreservice.util.ELCDataArr;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;

import java.sql.ResultSet;
import java.util.Vector;

public class DataHandler {
	
	/**
	 * These four fields are reassigned during each addToProjectInfo call and only hold the objects
	 * being filled; afterwards they keep the last ones built.
	 */
	private ProjectInfo projInfo;
	private ModuleInfo moduleInfo;
	private BuilderInfo builderInfo;
	private BuilderEntityInfo builderEtyInfo;
	
	/**
	 * Returns one ProjectInfo per distinct PROJECT_ID, in the order TcolumnDistinctObject yields
	 * them. An exception stops all later projects, for example a ClassCastException when an id is
	 * not a String, and the returned vector then holds only the projects finished before it.
	 */
	public Vector treeView(ResultSet argResultSet) {
		Vector finalVal = new Vector();
		try {
			ELCDataArr arr = new ELCDataArr(argResultSet);

			Vector proj_IDS = arr.TcolumnDistinctObject("PROJECT_ID");

			for (int k = 0; k < proj_IDS.size(); k++) {
				String proID = (String) proj_IDS.elementAt(k);

				ELCDataArr arr1 = arr.TsearchRecords("PROJECT_ID", proID, "=");

				// The three distinct lists are built independently and are paired only by position
				// in arrangeModValues; addToProjectInfo reads just the first triple.
				Vector projID = arr1.TcolumnDistinctObject("PROJECT_ID");
				Vector projDesc = arr1.TcolumnDistinctObject("PRJSHDESC");
				Vector projDescription = arr1.TcolumnDistinctObject("PRJDESC");
				Vector projectValues = arrangeModValues(projID, projDesc,
						projDescription);

				Vector ModuleIdList1 = arr1.TcolumnDistinctObject("MODULE_ID");
				Vector moduleDesc = DistDataHandler.columnById(arr1, "MODULE_ID", ModuleIdList1, "MODSHDESC");
				Vector moduleDescription = DistDataHandler.columnById(arr1, "MODULE_ID", ModuleIdList1, "MODDESC");
				Vector modValues = arrangeModValues(ModuleIdList1, moduleDesc,
						moduleDescription);

				Vector builderVector = new Vector();
				Vector builderDesc = new Vector();
				Vector builderDescription = new Vector();

				// builderVector, builderDesc and builderDescription each gain one element per
				// module, in ModuleIdList1 order, so index g in all three refers to module g. The
				// search below runs on every row of the result set, not only on this project's
				// rows.
				for (int g = 0; g < ModuleIdList1.size(); g++) {
					String modId = (String) ModuleIdList1.elementAt(g);

					ELCDataArr buider = arr.TsearchRecords("MODULE_ID", modId,
							"=");

					Vector builderIdList1 = buider
							.TcolumnDistinctObject("BUILDER_ID");
					Vector builderTypeList = DistDataHandler.columnById(buider, "BUILDER_ID",
							builderIdList1, "BUILDER_TYPE_ID");
					Vector builderShortDesc = DistDataHandler.columnById(buider, "BUILDER_ID",
							builderIdList1, "BUILSH");

					arrangeModValues(builderIdList1,
							builderTypeList, builderShortDesc);

					builderVector.addElement(builderIdList1);
					builderDesc.addElement(builderTypeList);
					builderDescription.addElement(builderShortDesc);
				}

				int size = builderDesc.size();
				Vector builderValues = new Vector();
				// Converts each module's three parallel builder lists into a vector of [id, type,
				// short description] triples, so builderValues.elementAt(i) belongs to module i.
				for (int i = 0; i < size; i++) {
					Vector tr1 = (Vector) builderVector.elementAt(i);
					Vector tr2 = (Vector) builderDesc.elementAt(i);
					Vector tr3 = (Vector) builderDescription.elementAt(i);
					Vector result = arrangeModValues(tr1, tr2, tr3);
					builderValues.addElement(result);
				}

				// builderIds
				int builderIdSize = builderVector.size();
				Vector entityValues = new Vector();
				// entityValues nests by module, then builder, then entity triple, so
				// entityValues[i][j] holds the entities of builder j in module i and lines up with
				// builderValues[i][j].
				for (int i = 0; i < builderIdSize; i++) {
					Vector builderId = (Vector) builderVector.elementAt(i);
					Vector inner = new Vector();
					int count = builderId.size();
					for (int j = 0; j < count; j++) {
						String id = (String) builderId.elementAt(j);
						ELCDataArr ety = arr.TsearchRecords("BUILDER_ID", id
								+ "", "=");
						Vector etyIdList = ety.TcolumnDistinctObject("ENTITY_ID");
						Vector etyDescList = ety.TcolumnDistinctObject("ETYSHDESC");
						Vector etyDescriptionList = ety.TcolumnDistinctObject("ETYDESC");

						inner.addElement(arrangeModValues(etyIdList,etyDescList,etyDescriptionList));

					}
					entityValues.addElement(inner);
				}

				ProjectInfo finalProjsInfos = addToProjectInfo(projectValues, modValues, builderValues, entityValues);

				finalVal.add(finalProjsInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalVal;
	}

	/**
	 * Zips three vectors into [id, short description, description] rows, one row per element of
	 * argIds. A position missing from the second or third vector becomes "", and a null
	 * description also becomes "", but null ids or short descriptions are kept. Example: ids [A,
	 * B], short [x] and desc [null, d] give [[A, x, ""], [B, "", d]].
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
	 * Fills one ProjectInfo from the first project triple. It then adds module i with its builders
	 * from argBuilder[i], and gives each builder j its entities from argEntity[i][j], so all four
	 * vectors must share treeView's index layout. An exception is printed and the partly filled
	 * ProjectInfo is returned; causes include a null cell reaching toString, or an empty
	 * argProject, which leaves a fresh ProjectInfo with nothing set.
	 */
	private ProjectInfo addToProjectInfo(Vector argProject, Vector argMod,
			Vector argBuilder, Vector argEntity) {
		try {
			projInfo = new ProjectInfo();

			Vector proj = (Vector) argProject.elementAt(0);
			String projID = proj.elementAt(0).toString();
			String projDesc = proj.elementAt(1).toString();
			String projDescription = proj.elementAt(2).toString();
			projInfo.setProjID(projID);
			projInfo.setShortDesc(projDesc);
			projInfo.setDescription(projDescription);

			int modSize = argMod.size();
			for (int i = 0; i < modSize; i++) {
				moduleInfo = new ModuleInfo();

				Vector mod = (Vector) argMod.elementAt(i);
				String modID = mod.elementAt(0).toString();
				String modDesc = mod.elementAt(1).toString();
				String modDescription = mod.elementAt(2).toString();
				moduleInfo.setModuleID(modID);
				moduleInfo.setShortDesc(modDesc);
				moduleInfo.setDescription(modDescription);
				Vector builderOuter = (Vector) argBuilder.elementAt(i);
				int builderSize = builderOuter.size();
				for (int j = 0; j < builderSize; j++) {
					builderInfo = new BuilderInfo();
					Vector builderInner = (Vector) builderOuter.elementAt(j);
					String builderID = builderInner.elementAt(0).toString();
					String builderType = builderInner.elementAt(1).toString();
					String builderShortDesc = builderInner.elementAt(2)
							.toString();
					builderInfo.setBuilderID(builderID);
					builderInfo.setBuilderTypeID(builderType);
					builderInfo.setDescription(builderShortDesc);
					// Entities are found through the same module index i and builder index j as
					// the builder triple, which relies on treeView building both in the same loop
					// order.
					Vector entityOuter = (Vector) argEntity.elementAt(i);
					entityOuter = (Vector) entityOuter.elementAt(j);
					int entitySize = entityOuter.size();

					for (int k = 0; k < entitySize; k++) {
						builderEtyInfo = new BuilderEntityInfo();
						Vector result = (Vector) entityOuter.elementAt(k);
						String etyID = result.elementAt(0).toString();
						String etyDesc = result.elementAt(1).toString();
						String etyDescription = result.elementAt(2).toString();
						builderEtyInfo.setEntityID(etyID);
						builderEtyInfo.setShortDesc(etyDesc);
						builderEtyInfo.setDescription(etyDescription);
						builderInfo.addBuilderEntyInfo(builderEtyInfo);
					}
					moduleInfo.addBuilderInfo(builderInfo);
				}
				projInfo.addModuleInfo(moduleInfo);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return projInfo;
	}

}
