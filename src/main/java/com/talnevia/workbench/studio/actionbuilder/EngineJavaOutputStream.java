/*
 * Writes the Java source of a serializable action class CustomAction<name> from a Vector of rows,
 * each a Vector of name, type and initial value, and can compile it with javac. writeObject emits
 * these parts in order: the package, imports and class header, one field per row, a setter and
 * getter per row, and an executeAction stub. The get/set naming follows the row name, the same
 * naming the dialog generator uses for its myObject calls.
 */
package com.talnevia.workbench.studio.actionbuilder;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

public class EngineJavaOutputStream extends JavaOutputStream {
	/**
	 * Set by writeObject; the insert methods cast it to a Vector of rows.
	 */
	private Object data;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actionbuilder.EngineJavaOutputStream");

	public EngineJavaOutputStream(OutputStream outs) {
		super(outs);
	}

	public EngineJavaOutputStream(OutputStream outs, String className) {
		super(outs, className);
	}

	public void writeObject(Object o) throws java.io.IOException {
		data = o;
		insertPackage();
		insertImport();
		
		writeString("public class CustomAction" + getClassName() + " extends Action implements Serializable{\n\n\t");
	
		insertInstanceVariables();
		insertInstanceMethods();
		insertExecuteMethod();
		writeString("}");
	}

	public void insertPackage() throws IOException {
		writeString("package com.talnevia.engine.workflowprocessor.actions;\n\n");
	}

	private void insertImport() throws IOException {
		writeString("import java.io.*;\n\n");
		writeString("import com.peldetia.platform.util.Variables;\n\n");
	}

	private void insertInstanceVariables() throws IOException {
		Vector outer = (Vector) data;

		for (int i = 0; i < outer.size(); i++) {
			Vector temp = (Vector) outer.elementAt(i);
			String name = (String) temp.elementAt(0);
			String type = (String) temp.elementAt(1);
			String value = (String) temp.elementAt(2);
			// The value is escaped and inserted between double quotes, so the type must accept a String
			// literal. For example, ["Count","String","5"] gives: public String Count = "5";
			writeString("public " + type + ' ' + name + " = \"" + escapeLiteral(value) + "\";\n\t");
		}
		
		writeString("\n\t");
	}
	
	/**
	 * Backslashes are doubled before quotes are escaped; in the other order, the backslash added
	 * for a quote would be doubled too. Example: a"b\ becomes a\"b\\. Null is returned as is, and
	 * concatenation then writes it as the text null.
	 */
	private static String escapeLiteral(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * For row ["Count","String","5"], this emits setCount(String ob1) and String getCount(), both
	 * using the row's type.
	 */
	public void insertInstanceMethods() throws IOException {
		Vector outer = (Vector) data;

		for (int i = 0; i < outer.size(); i++) {
			Vector temp = (Vector) outer.elementAt(i);
			String name = (String) temp.elementAt(0);
			String type = (String) temp.elementAt(1);
			String value = (String) temp.elementAt(2);
			
			writeString("public void set" + name + "(" + type + " ob1){");
			writeString("\n");
			writeString(name + " =  ob1;");
			writeString("\n");
			writeString("}\n");
			writeString("public " + type + " get" + name + "(){");
			writeString("\n");
			writeString("return " + name + ";");
			writeString("\n");
			writeString("}\n");
		}
	}
	
	/**
	 * The generated method only sets retValue to null. The comment inside it is split across two
	 * writes but comes out as one comment.
	 */
	private void insertExecuteMethod() throws IOException {
		writeString("public void executeAction(NonParallelProcess npp) {\n\n\t\t");
		writeString("/** retValue used in case there is");
		writeString(" return value for this action. */\n\n\t\t");
		writeString("retValue = null;\n\t");
		writeString("}\n");
	}

	/** To compile the java file - .java */
	public void compile() {

		// The two classpath properties are concatenated with no separator.
		String classPath = ResourcePropertyManager.get("classPath") + ResourcePropertyManager.get("classPath1");
		String javaHome = ResourcePropertyManager.get("JAVA_HOME");
		String destinationDir = ResourcePropertyManager.get("system_classpath");
		String entityFilePath = ResourcePropertyManager.get("engineFilePath");

		// Each argument is passed separately, so paths containing spaces stay intact.
		String command = javaHome + "/bin/javac -d " + destinationDir + " -classpath " + classPath + ' ' + entityFilePath + "CustomAction" + getClassName() + ".java";
		String[] commandArgs = { javaHome + "/bin/javac", "-d", destinationDir, "-classpath", classPath,
				entityFilePath + "CustomAction" + getClassName() + ".java" };
		
		log = "[EngineJavaOutputStream] Command is " + command;

		bpmsLogger.logInfo(log);

		try {
			bpmsLogger.logInfo("[EngineJavaOutputStream] Before Compiling");
	        ProcessBuilder processBuilder = new ProcessBuilder(commandArgs);
	        processBuilder.redirectErrorStream(true);
	        Process process = processBuilder.start();
	        BufferedReader br1 = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        String line;
	                         
	        boolean first = true;
	        // Each output line is logged as it arrives. The stream is read to its end before
	        // waitFor, so the child cannot block on a full pipe.
	        while ((line = br1.readLine()) != null) {
	            	log = "[EngineJavaOutputStream] Messasge from process while compiling " + line;
	            	bpmsLogger.logInfo(log);
	            first = false;
	        }
	        br1.close();
	        // A non-zero exit is only logged; compile still returns normally and callers get no
	        // status.
	        int exitCode = process.waitFor();
	        if (exitCode != 0) {
	            bpmsLogger.logInfo("[EngineJavaOutputStream] javac exited with code " + exitCode);
	        }
	        process.destroy();
	        bpmsLogger.logInfo("[EngineJavaOutputStream] After Compiling");
	        	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
