/*
 * Packages one workflow definition as a web module inside an ear deployed under the application
 * server. The constructor copies a build.xml template into the definition's generated-source
 * folder and fills its placeholders with source and deploy paths. It then adds the module to
 * META-INF/application.xml under path, writes a script that changes into that folder and runs ant,
 * and runs the script. The static path set by the constructor is what createAppFile reads.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.codegen.uitl.CompileCode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class CreateStrutsWar {

	/**
	 * Static, so the latest constructor call decides for every instance where application.xml is
	 * written.
	 */
	public static String path;

	public String fileSeparator = SystemProperty.getFileSeparator();

	/**
	 * JAVA_PATH and ANT_PATH each end in a semicolon, so writing them back to back after "set
	 * path=" gives two path entries.
	 */
	private final String JAVA_PATH;

	private final String ANT_PATH;

	/**
	 * The three nested folder names under which the definition's source is generated.
	 */
	private String builderType, templateName, tempDefname;

	private String batchFile;

	/**
	 * All the work happens in the constructor, and exceptions are printed rather than thrown.
	 * earName becomes the module name in application.xml, while templateName names the deployed
	 * ear folder.
	 */
	public CreateStrutsWar(String path, String earName, String builderType,
			String templateName, String tempDefName) {

		this.path = path;
		this.builderType = builderType;
		this.templateName = templateName;
		this.tempDefname = tempDefName;
		this.JAVA_PATH = ResourcePropertyManager.get("JAVA_HOME") + "/bin;";
		this.ANT_PATH = ResourcePropertyManager.get("ANT_HOME") + "/bin;";
		this.batchFile = ResourcePropertyManager.get("BPMS_HOME")
				+ "/createApp.bat";

		try {
			CompileCode compile = new CompileCode();

			String sep = "/";
			String repositoryPath = ResourcePropertyManager
					.get("APP_SERVER_HOME");

			// With builder "Web", template "Shop" and definition "Cart" this is
			// BPMS_HOME/AFBCodeGeneration/Source/com/peldetia/Web/Shop/Cart/, where the AFB save wrote
			// the workflow's struts-config.xml.
			String compilePath = ResourcePropertyManager.get("BPMS_HOME")
					+ "/AFBCodeGeneration/Source/com/peldetia/"
					+ builderType + sep
					+ templateName + sep
					+ tempDefName + sep;

			// The template folder, one level above compilePath, used for META_INF_SRC.
			String metaInfsrc = ResourcePropertyManager.get("BPMS_HOME")
					+ "/AFBCodeGeneration/Source/com/peldetia/"
					+ builderType + sep
					+ templateName + sep;

			/* deploy locations inside the ear */
			String deployLoc = repositoryPath + "/server/default/deploy/"
					+ templateName.toLowerCase() + ".ear" + "/"
					+ tempDefName + ".war" + "/WEB-INF";
			// The ear folder itself, ending in a slash. With APP_SERVER_HOME /srv and template
			// "Shop" it is /srv/server/default/deploy/shop.ear/, and for definition "Cart"
			// deployLoc is Cart.war/WEB-INF inside it; only the template name is lower-cased.
			String metaInfloc = repositoryPath + "/server/default/deploy/"
					+ templateName.toLowerCase() + ".ear/";

			// Each run starts from a fresh copy of the template, so the placeholders below are
			// present to be replaced.
			compile.copyFile(ResourcePropertyManager.get("BPMS_HOME")
					+ "/AFBCodegeneration/build.xml", compilePath
					+ "/build.xml");

			compile.replaceString(compilePath + "/build.xml",
					"${COMPILE_FILE_PATH}", compilePath);

			compile.replaceString(compilePath + "/build.xml",
					"${DEPLOY_LOC}", deployLoc);

			compile.replaceString(compilePath + "/build.xml",
					"${META_INF_LOC}", metaInfloc);

			compile.replaceString(compilePath + "/build.xml",
					"${META_INF_SRC}", metaInfsrc);

			compile.replaceString(compilePath + "/build.xml",
					"${BPMS_DEPLOY_HOME}", ResourcePropertyManager
							.get("BPMS_HOME"));

			// DEPLOY_LOC_CLASSES is deployLoc with /classes/ appended.
			compile.replaceString(compilePath + "/build.xml",
					"${DEPLOY_LOC_CLASSES}", deployLoc + "/classes/");

			// The placeholders are filled first; then application.xml is updated, and the script
			// is written and run.
			createAppFile(earName);
			createBatchFile();
			executeBatch();

		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	// Method to copy the file from source to destination.
	public void copyFile(String src, String dest) throws IOException {

		// Reads the whole source with one read sized by available() and writes it in one piece.
		File fromFile = new File(src);
		File toFile = new File(dest);
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				fromFile));
		byte[] data = new byte[bis.available()];
		bis.read(data, 0, data.length);
		byte[] copy = data;

		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(toFile));
		bos.write(copy, 0, copy.length);
		bos.flush();
		bos.close();
		bis.close();
	}

	/**
	 * The latest document built or parsed by createAppFile; checkModulename is given its own
	 * document parameter instead.
	 */
	org.w3c.dom.Document document;

	/*
	 * finds whether the module present in application.xml or not
	 * 
	 * paramaters :application.xml ,module name.
	 * 
	 * returns : true and false.
	 */

	boolean checkModulename(org.w3c.dom.Document document, String fileName) {
		// Scans module elements in document order and returns at the first match.
		NodeList module = document.getElementsByTagName("module");

		for (int j = 0; j < module.getLength(); j++) {
			Element moduleElement = (Element) module.item(j);

			String moduleName = moduleElement.getAttribute("id");

			// The id is compared without its last extension and without case, so "cart.iml"
			// matches "Cart"; an id with no dot is compared whole.
			int dot = moduleName.lastIndexOf(".");
			if ((dot < 0 ? moduleName : moduleName.substring(0, dot))
					.equalsIgnoreCase(fileName))
				return true;

		}
		return false;

	}

	/**
	 * Creates or updates path/META-INF/application.xml. A new file gets an application root with a
	 * display-name and the module; an existing file gets the module appended only when
	 * checkModulename finds no matching id. For "Cart" the module has id Cart.iml, web-uri
	 * Cart.war and context-root /Cart.
	 */
	void createAppFile(String fileName) throws IOException {

		try {
			/** XML document builder */
			DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			DocumentBuilder builder = factory.newDocumentBuilder();

			File file1 = new File(path + fileSeparator + "META-INF");
			if (!file1.exists()) {
				file1.mkdirs();
			}

			/*
			 * To create application.xml file.
			 */

			File f = new File(file1, "application.xml");
			if (!f.exists()) {
				f.createNewFile();

				document = builder.newDocument();

				Element applicationNode = document.createElement("application");
				Element displaynameNode = document
						.createElement("display-name");
				Text displaynamevalueNode = document
						.createTextNode("AFB using Struts");
				displaynameNode.appendChild(displaynamevalueNode);
				applicationNode.appendChild(displaynameNode);
				Element moduleNode = document.createElement("module");
				moduleNode.setAttribute("id", fileName + ".iml");
				Element webNode = document.createElement("web");
				Element webUriNode = document.createElement("web-uri");
				Text webUriValueNode = document.createTextNode(fileName
						+ ".war");
				webUriNode.appendChild(webUriValueNode);
				Element ContextRootNode = document.createElement("context-root");
				Text contextRootValueNode = document.createTextNode("/"
						+ fileName);
				ContextRootNode.appendChild(contextRootValueNode);
				webNode.appendChild(webUriNode);
				webNode.appendChild(ContextRootNode);
				moduleNode.appendChild(webNode);
				applicationNode.appendChild(moduleNode);
				document.appendChild(applicationNode);

			} else {

				// Parsing the existing file keeps its other modules; the new one is only appended.
				document = builder.parse(f);

				boolean moduleFound = checkModulename(document, fileName);

				if (moduleFound == false) {
					Element applicationNode = document.getDocumentElement();
					Element moduleNode = document.createElement("module");
					moduleNode.setAttribute("id", fileName + ".iml");
					Element webNode = document.createElement("web");
					Element webUriNode = document.createElement("web-uri");
					Text webUriValueNode = document.createTextNode(fileName
							+ ".war");
					webUriNode.appendChild(webUriValueNode);
					Element ContextRootNode = document
							.createElement("context-root");
					Text contextRootValueNode = document.createTextNode("/"
							+ fileName);
					ContextRootNode.appendChild(contextRootValueNode);
					webNode.appendChild(webUriNode);
					webNode.appendChild(ContextRootNode);
					moduleNode.appendChild(webNode);
					applicationNode.appendChild(moduleNode);
				}
			}

			FileOutputStream foutStream = null;
			try {
				// Opening this stream truncates application.xml, so the write below replaces it
				// whole.
				foutStream = new FileOutputStream(f);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (document != null) {
				try {
					// write is a Crimson XmlDocument method, which the crimson factory above
					// gives. The XML is also echoed to standard output.
					XmlDocument xmlDoc = (XmlDocument) document;
					xmlDoc.write(foutStream);
					xmlDoc.write(System.out);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				} finally {
					if (foutStream != null) {
						foutStream.close();
					}
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
			// Other failures, such as parser configuration errors, are wrapped in an IOException
			// with the original as cause, so callers only ever see IOException.
			if (e instanceof IOException)
				throw (IOException) e;
			IOException io = new IOException(e.toString());
			io.initCause(e);
			throw io;
		}

	}

	/**
	 * Writes a script that turns echo on, puts Java and Ant bin folders on the path, changes into
	 * the definition's source folder, runs "ant -f build.xml" and exits. A failure is printed, not
	 * rethrown, so the constructor still calls executeBatch on whatever script is on disk.
	 */
	public void createBatchFile() {
		File file = null;
		BufferedWriter writer = null;

		try {
			file = new File(batchFile);
			String BPMS_HOME = ResourcePropertyManager.get("BPMS_HOME");
			writer = new BufferedWriter(new FileWriter(file));
			writer.write("@echo on");
			writer.write(SystemProperty.lineSeparator);
			writer.write("set path=" + JAVA_PATH);
			writer.write(ANT_PATH);
			writer.write(SystemProperty.lineSeparator);
			writer.write("cd ");

			// This is compilePath with the platform separator, the folder where build.xml was
			// copied, so "ant -f build.xml" finds it.
			writer
					.write(BPMS_HOME.replace('/', SystemProperty.fileSeparator.charAt(0))
							+ (SystemProperty.fileSeparator)
							+ "AFBCodeGeneration"
							+ SystemProperty.fileSeparator
							+ "Source"
							+ SystemProperty.fileSeparator
							+ "com"
							+ SystemProperty.fileSeparator
							+ "peldetia"
							+ SystemProperty.fileSeparator
							+ builderType
							+ SystemProperty.fileSeparator
							+ templateName
							+ SystemProperty.fileSeparator
							+ tempDefname);

			writer.write(SystemProperty.lineSeparator);

			writer.write("ant -f build.xml");

			writer.write(SystemProperty.lineSeparator);

			writer.write("exit");
			writer.flush();
			writer.close();
			System.out.println("Batch file is created......");
		} catch (Exception e) {
			e.printStackTrace();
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
	 * Reads the script's standard output to the end, then returns without checking an exit code;
	 * errors are printed, not thrown.
	 */
	private void executeBatch() throws Exception {

		BufferedReader reader = null;
		Process p;

		try {
			Runtime runtime = Runtime.getRuntime();
			// Off Windows the batch file runs through sh.
			p = runtime.exec(SystemProperty.windows ? batchFile : "sh " + batchFile);

			reader = new BufferedReader(
					new InputStreamReader(p.getInputStream()));
			String line = reader.readLine();
			boolean first = true;
			while (line != null) {

				line = reader.readLine();
				first = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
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
		// Same depth-first delete as in CreateSBEar: children go first, delete results are
		// ignored, and null or a non-folder throws IllegalArgumentException.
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

}
