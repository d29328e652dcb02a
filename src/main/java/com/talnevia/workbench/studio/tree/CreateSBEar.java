/*
 * Builds enterprise archives in one of two ways. The path-and-name constructor empties a temp_ear
 * folder under BPMS_HOME and walks the given folder tree, copying each file whose name ends in
 * "jar" into it. It then writes META-INF/application.xml listing those jars as EJB modules, and
 * writes and runs a batch script that calls jar to pack the folder into <path>/<fileName>.ear. The
 * workbench constructor instead counts each module's service-builder files and, on a background
 * thread, passes each one to generateJarFileForXML while a monitor shows progress. search fills
 * the static jar list that createAppFile reads, so search must run first.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.objectdb.XmlDataStorage;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.xmlhandler.DeploymentDescFactory;
import com.talnevia.core.xmlhandler.DeploymentDescriptor;
import com.talnevia.workbench.sb.beangenerator.BeanCreator;
import com.talnevia.workbench.studio.Workbench;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;

/*******************************************************************************
 * CreateSBEar generate the ear file for one Project.
 */

public class CreateSBEar {
	public static String src1 = "";

	public static FileChannel channel;

	/**
	 * Counts files (numF) and folders (numD) visited by search; being static, they add up across
	 * all instances and calls and are never reset here.
	 */
	public static int numF;

	public static int numD;

	/**
	 * Bare names, not paths, of the jars search copied, in visiting order; createAppFile writes
	 * one module per entry. Static, and replaced by each constructor.
	 */
	private static ArrayList list;

	/**
	 * Staging folder BPMS_HOME/temp_ear; its contents become the root of the ear.
	 */
	private String temp;

	/**
	 * JAVA_HOME/bin followed by a semicolon, written after "set path=" so the script finds jar.
	 */
	private final String JAVA_PATH;

	private String earFile;

	private String batchFile;

	private ProgressMonitor progressMonitor;

	/**
	 * Static, so the latest constructor call decides where createBatchFile tells jar to write the
	 * ear, for every instance.
	 */
	public static String path;

	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	/**
	 * Value of Active-AppServer, set only by the workbench constructor. generateJarFileForXML
	 * compares it ignoring case; any other value, including null, makes no descriptors and no jar.
	 */
	private String servertype;

	/**
	 * 
	 * Constructor is used to create ear file from each deploy folder .
	 * 
	 */

	public CreateSBEar(String path, String fileName) {
		// All of the ear build happens inside the constructor; errors are printed, not thrown, so
		// the caller cannot tell whether the ear was made.
		this.path = path;
		this.temp = ResourcePropertyManager.get("BPMS_HOME") + "/temp_ear";
		this.JAVA_PATH = ResourcePropertyManager.get("JAVA_HOME") + "/bin;";
		this.batchFile = ResourcePropertyManager.get("BPMS_HOME")
				+ "/createear.bat";
		earFile = fileName;
		list = new ArrayList();
		workbench = workbench;

		// Wiping the staging folder first stops jars from an earlier run being packed again; mkdir
		// then recreates it empty.
		File f = new File(temp);
		if (f.isDirectory()) {
			try {
				recursivelyDeleteDirectory(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		f.mkdir();
		try {
			// Order matters: search fills list and the staging folder, createAppFile reads list,
			// and the script archives what both left in temp.
			search(path);
			createAppFile();
			createBatchFile();
			executeBatch();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Workbench workbench;

	/**
	 * Generates a bean jar for every entry in
	 * RepositoryLocation_LOCAL/<project>/<module>/<Service_Builder_shName> for each module. This
	 * constructor keeps temp_ear's old contents and builds no ear.
	 */
	public CreateSBEar(Workbench workbench, String path, String fileName,
			ProjectInfo projectInfo) {

		this.path = path;
		temp = ResourcePropertyManager.get("BPMS_HOME") + "/temp_ear";
		JAVA_PATH = ResourcePropertyManager.get("JAVA_HOME") + "/bin;";
		batchFile = ResourcePropertyManager.get("BPMS_HOME") + "/createear.bat";
		earFile = fileName;
		list = new ArrayList();
		this.workbench = workbench;

		File f = new File(temp);
		if (!f.isDirectory()) {
			f.mkdir();
		}

		servertype = ResourcePropertyManager.get("Active-AppServer");
		final String repLocation = ResourcePropertyManager
				.get("RepositoryLocation_LOCAL");
		final String sbShortName = ResourcePropertyManager
				.get("Service_Builder_shName");
		final String projShortName = projectInfo.getShortDesc();

		int noOfFile = getNoOfFiles(projectInfo, repLocation, sbShortName);
		// The range reserves 100 for the start plus 50 per file. With 3 files the maximum is 250,
		// and the thread's last update reaches 100 + 3*50 = 250.
		int progressValue = (noOfFile * 50) + 100;

		if (noOfFile > 0) {
			progressMonitor = new ProgressMonitor(workbench, "",
					"Jar file generation under progress .... ", 0,
					progressValue);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(progressValue);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			progressMonitor.setProgress(100);
			final Vector modInfo = projectInfo.getModulesInfo();
			// Generation runs on a new thread so the constructor returns at once. The folders are
			// listed again here, so the count from getNoOfFiles can differ from what is processed.
			final Thread execThread = new Thread(new Runnable() {
				public void run() {
					String tempPath = "";

					int progressCount = 100;
					for (Iterator it = modInfo.iterator(); it.hasNext();) {

						ModuleInfo singleModule = (ModuleInfo) it.next();
						tempPath = repLocation + "/" + projShortName + "/"
								+ singleModule.getShortDesc() + "/"
								+ sbShortName;

						File fileObj = new File(tempPath);
						// Modules without this folder are skipped. Every entry in the folder,
						// subfolders included, goes to generateJarFileForXML.
						if (fileObj.isDirectory()) {
							File[] fileList = fileObj.listFiles();
							for (int j = 0; j < fileList.length; j++) {

								generateJarFileForXML(fileList[j]
										.getAbsolutePath());
								progressCount = progressCount + 50;
								progressMonitor.setProgress(progressCount);
							}
						}
					}
					if (progressMonitor != null)
						progressMonitor.close();
				}
			});
			execThread.start();
		} else {
			// A count of zero across all modules means nothing to build, so only a message is
			// shown and no thread starts.
			JOptionPane.showMessageDialog(null,
					"There is no SB Entity for this Project", "Information",
					JOptionPane.INFORMATION_MESSAGE);

		}
	}

	// Method to copy the file from source to destination.
	public void copyFile(String src, String dest) throws IOException {

		File fromFile = new File(src);
		File toFile = new File(dest);
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(fromFile));
			// The buffer is sized by available() and filled by one read, then written out whole.
			byte[] data = new byte[bis.available()];
			bis.read(data, 0, data.length);
			byte[] copy = data;

			bos = new BufferedOutputStream(new FileOutputStream(toFile));
			bos.write(copy, 0, copy.length);
			bos.flush();
		} finally {
			// The output closes first; the input's close sits in an inner finally so it still runs
			// if closing the output throws.
			try {
				if (bos != null)
					bos.close();
			} finally {
				if (bis != null)
					bis.close();
			}
		}
	}

	/* method for searching for file.. */
	void search(String strPath) throws IOException {
		// Depth-first walk. Each folder adds to numD and each of its children is searched; each
		// non-folder adds to numF and is copied into temp if its name ends in "jar".
		File src = new File(strPath);

		if (src.isDirectory()) {
			numD++;
			String[] list = src.list();
			// list() gives null for a folder that cannot be read. That becomes an IOException,
			// which ends the whole walk.
			if (list == null) {
				throw new IOException("Cannot list " + src.getAbsolutePath());
			}

			try {
				for (int i = 0; i < list.length; i++) {
					// Children are joined with a backslash, the Windows separator.
					src1 = src.getAbsolutePath() + "\\" + list[i];

					File file = new File(src1);
					try {
						// RandomAccessFile throws FileNotFoundException for a folder or an
						// unreadable file; that is ignored and the child is still searched.
						RandomAccessFile raf = new RandomAccessFile(file, "r");
						channel = raf.getChannel();
						raf.close();
					} catch (FileNotFoundException e) {
					}

					search(src1);

				}
			} catch (NullPointerException e) {
			}
		} else {
			numF++;

			// Copies land flat in temp under the bare name, so two jars with the same name leave
			// only the later copy while list keeps both names.
			if (src.getName().endsWith("jar")) { // searching for jar files.

				list.add(src.getName());
				String path1 = src.getAbsolutePath();
				System.out.println("Absolute path ............" + path1);

				copyFile(path1, temp + "/" + src.getName());
			}
		}
	}

	/*
	 * To create application.xml file for running user define functionality
	 */

	void createAppFile() throws IOException {

		// creating Meta-Inf folder.

		File f0 = new File(temp, "META-INF");
		// META-INF sits inside temp so the ear built from temp carries META-INF/application.xml.
		if (!f0.isDirectory()) {
			f0.mkdir();
		}
		// To create application.xml file.

		File f = new File(f0, "application.xml");
		// An existing file is not kept either way: the FileWriter below truncates it.
		if (!f.exists()) {
			f.createNewFile();
		} else
			System.out.println("application.xml is NOT created....");
		FileWriter fw = new FileWriter(f);
		String heading = "<?xml version=\"1.0\"?>\t"
				+ "<!DOCTYPE application PUBLIC  \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">";

		fw.write(heading);
		fw.write("<application>");
		for (int i = 0; i < list.size(); i++) {

			// E.g. "orders.jar" becomes "orders." and the id "orders.iml". replaceAll reads ".jar"
			// as a regular expression.
			String temp = ((String) list.get(i)).replaceAll(".jar", ".");
			fw.write("<module id =\"" + temp + 'i' + 'm' + 'l' + "\">");
			// The ejb entry is the jar name as copied into temp, the ear root, so it resolves
			// inside the archive.
			fw.write("<ejb>" + list.get(i) + "</ejb>");
			fw.write("</module>");
		}
		fw.write("</application>");
		fw.close();
	}

	/**
	 * Writes a Windows script that puts JAVA_HOME/bin on the path, changes into temp (written with
	 * backslashes) and runs jar -cvf over the current folder into <path>/<earFile>.ear.
	 */
	public void createBatchFile() {
		File file = null;

		BufferedWriter writer = null;
		try {
			file = new File(batchFile);

			writer = new BufferedWriter(new FileWriter(file));
			writer.write("set path=" + JAVA_PATH);
			writer.write(SystemProperty.lineSeparator);
			writer.write("cd ");
			String windowsTemp = temp.replace('/', '\\');
			writer.write(windowsTemp);
			writer.write(SystemProperty.lineSeparator);
			writer.write("jar -cvf " + CreateSBEar.path + "/"
					+ earFile + ".ear" + " .");
			writer.write(SystemProperty.lineSeparator);
			writer.write("exit");
			writer.flush();
			writer.close();
			System.out.println("Batch file is created......");
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is rethrown unchecked so the constructor's catch stops before
			// executeBatch runs a missing or partial script.
			throw new RuntimeException(e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
					writer = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the script's standard output to the end so the child does not stall on a full pipe,
	 * then waits for it; a non-zero exit code becomes an IOException.
	 */
	private void executeBatch() throws Exception {

		BufferedReader reader = null;
		Process p;
		try {
			Runtime runtime = Runtime.getRuntime();
			p = runtime.exec(batchFile);

			reader = new BufferedReader(
					new InputStreamReader(p.getInputStream()));
			String line = reader.readLine();
			boolean first = true;
			while (line != null) {
				// process all messages generated. Ignore any errors.
				line = reader.readLine();
				first = false;
			}
			if (p.waitFor() != 0) {
				throw new IOException("Ear creation failed, exit code "
						+ p.exitValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

	}

	/*
	 * recursively deletes the directories.
	 */
	public static void recursivelyDeleteDirectory(File dir) throws IOException {
		// Children are deleted before the folder, because only an empty folder can be deleted.
		// delete results are ignored, so a locked file leaves its folder in place without an
		// error. Null or a non-folder throws IllegalArgumentException.
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			int size = files.length;
			for (int i = 0; i < size; i++) {
				if (files[i].isDirectory()) {
					recursivelyDeleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
			dir.delete();
		} else {
			throw new IllegalArgumentException(dir + " not a directory");
		}
	}

	public static void main(String args[]) throws Exception {

	}

	/**
	 * Reads one bean description into a Hashtable and generates classes according to bean-type,
	 * then writes descriptors and a jar for the active server. Failures are logged and swallowed,
	 * so the caller's loop moves on to the next file.
	 */
	public void generateJarFileForXML(String xmlFile) {
		try {

			XmlDataStorage xmlDataStorage = new XmlDataStorage();
			Hashtable beanXmlDetails = (Hashtable) xmlDataStorage
					.readXML(xmlFile);

			String beanType = (String) beanXmlDetails.get("bean-type");

			// Session and entity beans get home, remote and bean classes, and message-driven beans
			// get only the bean class. Any other bean-type generates no classes but still reaches
			// the descriptor step.
			if ("Session Bean".equals(beanType)) {

				BeanCreator creator = new BeanCreator(beanXmlDetails);
				creator.createHome();
				creator.createRemote("EJB");
				creator.createBean();

			} else if ("Entity Bean".equals(beanType)) {
				BeanCreator creator = new BeanCreator(beanXmlDetails);
				creator.createHome();
				creator.createRemote("EJB");
				creator.createBean();
				// The entity's key class and its key type (when non-blank) are put back into the
				// same table, so the descriptors built from it below can read them.
				beanXmlDetails.put("prim-key-class", creator.getPKClassName());
				String pkVal = creator.getPkDataType();
				if (pkVal != null && !"".equals(pkVal.trim()))
					beanXmlDetails.put("primkey-field",
							creator.getPkDataType());

			} else if ("Message Driven Bean".equals(beanType)) {
				BeanCreator creator = new BeanCreator(beanXmlDetails);
				creator.createBean();
			}

			// Weblogic always writes the server file and adds the mapper for any entity. JBoss and
			// WebSphere write both only for container-managed entities. Oracle10g always writes
			// the server file and adds the mapper only for container-managed entities.
			if ("Weblogic".equalsIgnoreCase(servertype)) {
				DeploymentDescriptor descrip = DeploymentDescFactory
						.getDescInteractor("Weblogic");

				descrip.setBeanDetails(beanXmlDetails);
				descrip.createEjbJarXml();
				descrip.createServerXml();
				if ("Entity Bean".equals(beanType)) {

					descrip.createDBMapperXml();
				}
				descrip.createBuild();
				descrip.createJarFile();

			} else if ("JBoss".equalsIgnoreCase(servertype)) {

				DeploymentDescriptor descrip = DeploymentDescFactory
						.getDescInteractor(servertype);

				descrip.setBeanDetails(beanXmlDetails);
				descrip.createEjbJarXml();
				if ("Entity Bean".equals(beanType)) {
					String persistance = (String) beanXmlDetails
							.get("persistence-type");
					// Case is ignored, so "container" also matches; a missing persistence-type
					// skips both files.
					if (persistance != null && "CONTAINER"
							.equalsIgnoreCase(persistance)) {
						descrip.createServerXml();
						descrip.createDBMapperXml();
					}
				}

				descrip.createBuild();
				descrip.createJarFile();
			} else if ("Oracle10g".equalsIgnoreCase(servertype)) {

				DeploymentDescriptor descrip = DeploymentDescFactory
						.getDescInteractor(servertype);

				descrip.setBeanDetails(beanXmlDetails);
				descrip.createEjbJarXml();
				descrip.createServerXml();
				if ("Entity Bean".equals(beanType)) {
					String persistance = (String) beanXmlDetails
							.get("persistence-type");
					if (persistance != null && "CONTAINER"
							.equalsIgnoreCase(persistance)) {
						descrip.createDBMapperXml();
					}
				}

				descrip.createBuild();
				descrip.createJarFile();
			} else if ("WebSphere".equalsIgnoreCase(servertype)) {

				DeploymentDescriptor descrip = DeploymentDescFactory
						.getDescInteractor("WebSphere");

				descrip.setBeanDetails(beanXmlDetails);
				descrip.createEjbJarXml();
				String persistance = (String) beanXmlDetails
						.get("persistence-type");
				if ("Entity Bean".equals(beanType)
						&& "CONTAINER".equalsIgnoreCase(persistance)) {
					descrip.createServerXml();
					descrip.createDBMapperXml();
				}
				descrip.createBuild();
				descrip.createJarFile();
			}

		} catch (Exception ex) {
			bpmsLogger.log("Can not be created Jar file for " + xmlFile,
					Level.SEVERE);
			bpmsLogger.logException(ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Counts every entry, files and folders alike, in each module's service-builder folder, using
	 * the same path rule as the worker thread. Modules without that folder add zero.
	 */
	private int getNoOfFiles(ProjectInfo projectInfo, String repName,
			String sbName) {
		int totalFiles = 0;
		String tempPath = "";

		Vector modInfo = projectInfo.getModulesInfo();
		for (Iterator it = modInfo.iterator(); it.hasNext();) {
			ModuleInfo singleModule = (ModuleInfo) it.next();
			tempPath = repName + "/" + projectInfo.getShortDesc() + "/"
					+ singleModule.getShortDesc() + "/" + sbName;

			File fileObj = new File(tempPath);
			if (fileObj.isDirectory()) {
				File[] fileList = fileObj.listFiles();
				totalFiles = totalFiles + fileList.length;
			}
		}
		return totalFiles;
	}

}
