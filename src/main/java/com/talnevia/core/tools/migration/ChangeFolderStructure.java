/*
 * Migrates a repository described by an XML file into a deeper folder layout. readXML walks the
 * Project, Module, Builder, Entity, Package and WorkflowDefinition elements and uses their
 * attributes to build source and destination paths. For each builder and package it creates
 * folders under both destination roots. copyFile then copies each entity and workflow file,
 * rewriting package names line by line, and copyMapFile copies the companion files that share a
 * workflow file's base name. The constructor must parse the repository before readXML runs, and
 * copyFailed carries copy errors from copyFile back to readXML.
 */
package com.talnevia.core.tools.migration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChangeFolderStructure {
	DocumentBuilderFactory factory;
	DocumentBuilder builder;
	Document document = null;
	String filename;
	/**
	 * s_RL and d_RL are the source and destination roots of the RL tree, and s_WD and d_WD those
	 * of the WD tree; every path readXML builds starts with one of them.
	 */
	String s_RL;
	String d_RL;

	String s_WD;
	String d_WD;
	/**
	 * Set by copyFile on any exception and never cleared there, so one failed copy anywhere fails
	 * the whole readXML pass.
	 */
	boolean copyFailed = false;

	public ChangeFolderStructure() {
	}

	/**
	 * If the factory rejects a feature or parsing fails, the stack trace is printed and document
	 * stays null, so a later readXML throws a NullPointerException that its catch turns into the
	 * failure dialog.
	 */
	public ChangeFolderStructure(String repository, String s_RL, String d_RL,
			String s_WD, String d_WD) {

		this.s_RL = s_RL;
		this.d_RL = d_RL;
		this.s_WD = s_WD;
		this.d_WD = d_WD;

		try {
			this.factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities and external DTD loading are switched off
			// before the builder is made, so parsing reads only the repository file itself.
			this.factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			this.factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			this.factory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
			this.builder = this.factory.newDocumentBuilder();
			this.document = this.builder.parse(new File(repository));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void readXML(JPanel pan) {
		try {
			// Reset on each call, so a second readXML on the same instance does not inherit an
			// earlier failure.
			copyFailed = false;
			NodeList projList = this.document
					.getElementsByTagName("Project");
			// getElementsByTagName returns all descendants, not only direct children, so each loop
			// also reaches matching elements nested deeper under its parent.
			for (int i = 0; i < projList.getLength(); i++) {
				Element e_project = (Element) projList.item(i);
				String projectName = e_project
						.getAttribute("ShortDesc");

				NodeList moduleList = e_project
						.getElementsByTagName("Module");

				for (int j = 0; j < moduleList.getLength(); j++) {
					Element e_module = (Element) moduleList.item(j);
					String moduleName = e_module
							.getAttribute("ShortDesc");

					NodeList builderList = e_module
							.getElementsByTagName("Builder");

					for (int k = 0; k < builderList.getLength(); k++) {
						Element e_builder = (Element) builderList.item(k);
						String builderName = e_builder
								.getAttribute("ShortDesc");

						// Builder folders are made in both destination trees even when the builder
						// has no entities or packages; for project P, module M and builder B these
						// are d_RL/P/M/B and d_WD/P/M/B.
						createDIR(this.d_RL + "/" + projectName + "/"
								+ moduleName + "/" + builderName);
						createDIR(this.d_WD + "/" + projectName + "/"
								+ moduleName + "/" + builderName);

						// Entity Loop
						NodeList builderEntityList = e_builder
								.getElementsByTagName("Entity");

						for (int l = 0; l < builderEntityList.getLength(); l++) {
							Element e_entity = (Element) builderEntityList
									.item(l);
							String entityName = e_entity
									.getAttribute("ShortDesc");

							// RL entities keep their relative path: s_RL/P/M/B/E.xml is copied to
							// d_RL/P/M/B/E.xml.
							this.copyFile(this.s_RL + "/" + projectName + "/"
									+ moduleName + "/" + builderName + "/"
									+ entityName + ".xml", this.d_RL + "/"
									+ projectName + "/" + moduleName + "/"
									+ builderName + "/" + entityName + ".xml");

							// WD entities come from the flat s_WD folder, so s_WD/E.xml is copied
							// to d_WD/P/M/B/E.xml.
							this.copyFile(this.s_WD + "/" + entityName
									+ ".xml", this.d_WD + "/" + projectName
									+ "/" + moduleName + "/" + builderName
									+ "/" + entityName + ".xml");
						}

						// Package Part
						NodeList packageList = e_builder
								.getElementsByTagName("Package");

						for (int l = 0; l < packageList.getLength(); l++) {
							Element e_package = (Element) packageList.item(l);
							String packageName = e_package
									.getAttribute("ShortDesc");

							createDIR(this.d_RL + "/" + projectName + "/"
									+ moduleName + "/" + builderName + "/"
									+ packageName);
							createDIR(this.d_WD + "/" + projectName + "/"
									+ moduleName + "/" + builderName + "/"
									+ packageName);

							// WorkFlow Part
							NodeList workflowList = e_package
									.getElementsByTagName("WorkflowDefinition");

							for (int m = 0; m < workflowList.getLength(); m++) {
								Element e_workflow = (Element) workflowList
										.item(m);
								String workflowName = e_workflow
										.getAttribute("Name");
								String workflowData = e_workflow
										.getAttribute("Data");

								// The file named by Data sits at builder level in the source but
								// lands inside the package folder: s_RL/P/M/B/flow.xml goes to
								// d_RL/P/M/B/Pk/flow.xml.
								this.copyFile(this.s_RL + "/" + projectName
										+ "/" + moduleName + "/" + builderName
										+ "/" + workflowData, this.d_RL + "/"
										+ projectName + "/" + moduleName + "/"
										+ builderName + "/" + packageName + "/"
										+ workflowData);

								// Same paths as the copy above, so the companion files land beside
								// the workflow file in the package folder.
								this.copyMapFile(this.s_RL + "/" + projectName
										+ "/" + moduleName + "/" + builderName
										+ "/" + workflowData, this.d_RL + "/"
										+ projectName + "/" + moduleName + "/"
										+ builderName + "/" + packageName + "/"
										+ workflowData);

								this.copyFile(this.s_WD + "/" + workflowData,
										this.d_WD + "/" + projectName + "/"
												+ moduleName + "/" + builderName
												+ "/" + packageName + "/"
												+ workflowData);

								this.copyMapFile(this.s_WD + "/" + workflowData,
										this.d_WD + "/" + projectName + "/"
												+ moduleName + "/" + builderName
												+ "/" + packageName + "/"
												+ workflowData);
							}
						}
					}
				}
			}
			// copyFile records a file it failed to copy, which fails the migration.
			if (copyFailed)
				throw new Exception("a file was not copied");
			// Reached only when no copy failed; an exception thrown inside the loops, such as one
			// from copyMapFile, skips the remaining copies and shows the failure dialog instead.
			JOptionPane.showMessageDialog(pan, "Sucessfully Migrated!! ",
					"Success", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(pan, "Error during Migration ",
					"Failure", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	void createDIR(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Copies every file in the source file's folder whose name starts with that file's name up to
	 * its last dot plus an underscore. For flow.xml it copies flow_1.map or flow_layout.xml, but
	 * not flow.xml or flowchart.xml. A file name with no dot makes substring throw, which ends
	 * readXML with the failure dialog.
	 */
	void copyMapFile(String fname, String destn) throws Exception {

		String dirtemp = fname.substring(0, fname.lastIndexOf('/'));
		String destnDir = destn.substring(0, destn.lastIndexOf('/'));
		List filelist = new ArrayList();
		File file = new File(fname);
		String aname = file.getName();

		String beginchar = aname.substring(0, aname.lastIndexOf('.'));

		File dir = new File(dirtemp);
		String[] children = dir.list();
		// list() gives null when the folder is missing or unreadable; then nothing is copied and
		// copyFailed is not set.
		if (children != null) {

			for (int i = 0; i < children.length; i++) {

				if (children[i].startsWith(beginchar + "_")) {
					copyFile(dirtemp + "/" + children[i], destnDir + "/"
							+ children[i]);
				}
			}
		}
	}

	/**
	 * An existing destination is left untouched, and a missing source is skipped without setting
	 * copyFailed; only an exception while reading or writing marks the run as failed.
	 */
	void copyFile(String source, String destn) {
		try {
			if (new File(destn).exists()) {
				return;
			}

			File f = new File(source);
			if (!f.exists()) {

			} else {
				FileReader fr = new FileReader(f);
				BufferedReader br = new BufferedReader(fr);

				FileWriter fw = null;
				try {
				fw = new FileWriter(destn);
				BufferedWriter bw = new BufferedWriter(fw);
				String data = null;
				// readLine drops line terminators and each line is written back with a single \n,
				// so CRLF files end up with LF endings and a non-empty copy always ends with a
				// newline.
				while ((data = br.readLine()) != null) {
					// Order matters: "com.ebpac.util" becomes "com.talnevia.coreservice.util" and then
					// "com.peldetia.platform.coreservice.util". "com.ebpac.sb.descriptor" ends as
					// "com.talnevia.workbench.sb.descriptor". Patterns are regular expressions.
					data = data.replaceAll("ebpac.util",
							"talnevia.coreservice.util");
					data = data.replaceAll("com.ebpac.sb",
							"com.talnevia.component.cat.sb");
					data = data.replaceAll("com.talnevia.coreservice.util",
							"com.peldetia.platform.coreservice.util");
					data = data
							.replaceAll("com.talnevia.component.cat.sb.descriptor",
									"com.talnevia.workbench.sb.descriptor");
					bw.write(data + "\n");
				}
				bw.close();
				} finally {
				br.close();
				if (fw != null)
					fw.close();
				}

			}
		} catch (Exception e) {
			copyFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Arguments are the repository file, s_RL, d_RL, s_WD and d_WD in that order, so d_RL is
	 * args[2] and s_WD is args[3]; each missing one falls back to its own built-in path.
	 */
	public static void main(String args[]) {
		String s_Repository = args.length > 0 ? args[0] : "C:/Testfile/tmp/config/Repository.xml";

		String s_RL = args.length > 1 ? args[1] : "C:/Testfile/sample/Repository_local";
		String s_WD = args.length > 3 ? args[3] : "C:/Testfile/sample/workflow_deployed";
		String d_RL = args.length > 2 ? args[2] : "C:/Testfile/tmp/Repository_local";
		String d_WD = args.length > 4 ? args[4] : "C:/Testfile/tmp/workflow_deployed";

		ChangeFolderStructure cfs = new ChangeFolderStructure(s_Repository,
				s_RL, d_RL, s_WD, d_WD);
		cfs.readXML(new javax.swing.JPanel());
	}
}
