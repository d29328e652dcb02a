/*
 * Migrates repository files into a layout of project, module, builder and package folders, reading
 * that layout from an XML file. The constructor parses the file, and readXML then walks Project,
 * Module, Builder, Entity, Package and WorkflowDefinition elements, taking names from their
 * ShortDesc or Data attributes. readXML calls createDIR for the destination folders, copyFile for
 * each entity and workflow file and copyMapFile for a workflow's companion files. copyFile
 * rewrites package names on every line it copies and reports errors through copyFailed, which
 * readXML checks at the end to choose the dialog it shows.
 */
package com.talnevia.core.tools.migration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CopyXML {
	DocumentBuilderFactory factory;
	DocumentBuilder builder;
	Document document = null;
	String filename;
	String s_RL;
	String d_RL;

	String s_WD;
	String d_WD;
	/**
	 * Turned on by copyFile when a copy throws; readXML clears it at the start and tests it after
	 * all loops.
	 */
	boolean copyFailed = false;

	public CopyXML() {
	}

	/**
	 * A feature the factory does not support, or a parse error, is printed and leaves document
	 * null; readXML then fails at its first line and shows the failure dialog.
	 */
	public CopyXML(String repository, String s_RL, String d_RL, String s_WD,
			String d_WD) {

		this.s_RL = s_RL;
		this.d_RL = d_RL;
		this.s_WD = s_WD;
		this.d_WD = d_WD;

		try {
			this.factory = DocumentBuilderFactory.newInstance();
			// These three features keep the parser from fetching external entities or an external
			// DTD while it reads the repository.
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
			copyFailed = false;

			NodeList projList = this.document
					.getElementsByTagName("Project");
			// Each list comes from getElementsByTagName and so holds every matching descendant,
			// not only the direct children.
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

						// Folders are made before any copy into them, because copyFile's
						// FileWriter does not create missing parent folders.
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

							// Entity files in the RL tree keep the project, module and builder
							// path: s_RL/P/M/B/E.xml goes to d_RL/P/M/B/E.xml.
							this.copyFile(this.s_RL + "/" + projectName + "/"
									+ moduleName + "/" + builderName + "/"
									+ entityName + ".xml", this.d_RL + "/"
									+ projectName + "/" + moduleName + "/"
									+ builderName + "/" + entityName + ".xml");

							// The WD source holds entities directly under s_WD, so s_WD/E.xml is
							// copied to d_WD/P/M/B/E.xml.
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

							// The package folder is one level below the builder folder, and
							// workflow files for this package are copied into it.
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

								// The source path has no package level and the destination has
								// one, so s_RL/P/M/B/wf.xml is copied to d_RL/P/M/B/Pk/wf.xml.
								this.copyFile(this.s_RL + "/" + projectName
										+ "/" + moduleName + "/" + builderName
										+ "/" + workflowData, this.d_RL + "/"
										+ projectName + "/" + moduleName + "/"
										+ builderName + "/" + packageName + "/"
										+ workflowData);

								this.copyMapFile(this.s_RL + "/" + projectName
										+ "/" + moduleName + "/" + builderName
										+ "/" + workflowData, this.d_RL + "/"
										+ projectName + "/" + moduleName + "/"
										+ builderName + "/" + packageName + "/"
										+ workflowData);

								// WD workflow files are read from the flat s_WD folder and written
								// into the package folder of the WD tree.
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
			// Shown only when every copy succeeded; any exception from the loops jumps to the
			// failure dialog and stops further copies.
			JOptionPane.showMessageDialog(pan, "Sucessfully Migrated!! ",
					"Success", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception exp) {
			javax.swing.JOptionPane.showMessageDialog(pan,
					"Error during Migration ", "Failure",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	void createDIR(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
			sop("DIR created ->" + path);
		}
	}

	void sop(String s) {

	}

	/**
	 * Copies each sibling file whose name begins with the workflow file's name before its last dot
	 * followed by an underscore, into the destination file's folder. With wf.xml, wf_1.map is
	 * copied but wf.xml and wfx.map are not. A name without a dot makes substring throw out of
	 * readXML's loops.
	 */
	void copyMapFile(String fname, String destn) throws Exception {

		String dirtemp = fname.substring(0, fname.lastIndexOf('/'));
		String destnDir = destn.substring(0, destn.lastIndexOf('/'));

		File file = new File(fname);
		String aname = file.getName();

		String beginchar = aname.substring(0, aname.lastIndexOf('.'));

		File dir = new File(dirtemp);
		// A null listing, for a missing or unreadable folder, copies nothing and leaves copyFailed
		// unchanged.
		String[] children = dir.list();
		if (children != null) {

			for (int i = 0; i < children.length; i++) {

				if (children[i].startsWith(beginchar + "_")) {
					this.copyFile(dirtemp + "/" + children[i], destnDir + "/"
							+ children[i]);
				}
			}
		}
	}

	/**
	 * A destination that already exists is never overwritten, which lets copyMapFile and repeated
	 * runs skip files already moved; a missing source returns without flagging a failure.
	 */
	void copyFile(String source, String destn) {
		try {

			if (new File(destn).exists()) {
				sop("Skipped ,already there" + destn);
				return;
			}

			File f = new File(source);
			if (!f.exists()) {

			} else {

				// FileReader and FileWriter both use the platform default charset, so text is
				// decoded and re-encoded with it.
				FileReader fr = new FileReader(source);
				BufferedReader br = new BufferedReader(fr);

				FileWriter fw = null;
				try {
				fw = new FileWriter(destn);
				BufferedWriter bw = new BufferedWriter(fw);
				String data = null;
				// The order matters. "com.ebpac.util" turns into "com.talnevia.coreservice.util" and
				// then into "com.peldetia.platform.coreservice.util". "com.ebpac.sb.descriptor" ends as
				// "com.talnevia.workbench.sb.descriptor". Each '.' in a pattern matches any character.
				while ((data = br.readLine()) != null) {
					data = data.replaceAll("ebpac.util",
							"talnevia.coreservice.util");
					data = data.replaceAll("com.ebpac.sb",
							"com.talnevia.component.cat.sb");
					data = data.replaceAll("com.talnevia.coreservice.util",
							"com.peldetia.platform.coreservice.util");
					data = data
							.replaceAll("com.talnevia.component.cat.sb.descriptor",
									"com.talnevia.workbench.sb.descriptor");
					// Each line loses its original terminator in readLine and gets a single \n
					// here, so CRLF input comes out with LF line endings.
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
	 * Argument order is repository, s_RL, d_RL, s_WD, d_WD; any missing argument takes its
	 * built-in default path.
	 */
	public static void main(String args[]) {
		String s_Repository = args.length > 0 ? args[0] : "C:/Testfile/tmp/config/Repository.xml";
		String s_RL = args.length > 1 ? args[1] : "C:/Testfile/sample/Repository_Local";
		String s_WD = args.length > 3 ? args[3] : "C:/Testfile/sample/workflow_deployed";

		String d_RL = args.length > 2 ? args[2] : "C:/Testfile/tmp/Repository_Local";
		String d_WD = args.length > 4 ? args[4] : "C:/Testfile/tmp/workflow_deployed";

		CopyXML cX = new CopyXML(s_Repository, s_RL, d_RL, s_WD, d_WD);
		cX.readXML(new javax.swing.JPanel());
	}

}
