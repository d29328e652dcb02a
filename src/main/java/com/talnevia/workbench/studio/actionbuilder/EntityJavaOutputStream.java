/*
 * Generates the Java source of a custom action class from a list of field descriptions, and can
 * then compile that class with javac. writeObject stores its argument as the shared data, which is
 * a Vector of Vectors whose entries each hold a field name, type and value as Strings. It then
 * calls the insert methods in a fixed order, and each one appends one part of the class through
 * writeString. The generated class, named CustomAction plus getClassName(), gets a field with a
 * getter and setter per entry, storeXML and loadXML methods that write and read those fields as
 * child elements, and notes accessors. compile() runs javac on the source file at entityFilePath
 * using paths from ResourcePropertyManager.
 */
package com.talnevia.workbench.studio.actionbuilder;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

public class EntityJavaOutputStream extends JavaOutputStream {
	/**
	 * Set by writeObject and read by every insert method that emits per-field code; it must be a
	 * Vector whose elements are Vectors holding name, type and value Strings at indexes 0, 1 and
	 * 2, or the casts throw ClassCastException.
	 */
	private Object data;
	private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.workbench.studio.actionbuilder.EntityJavaOutputStream");
	
	public EntityJavaOutputStream(OutputStream outs) {
		super(outs);
	}
	public EntityJavaOutputStream(OutputStream outs,String className) {
		super(outs,className);
	}
	
	/*
	 * This method is used generate the source code for specified Object 
	 */
	@Override
	public void writeObject(Object o) throws IOException{
		
		// data must be set before the insert calls, which read it; each writeString appends after
		// the previous text, so the order of these calls is the order of members in the generated
		// class.
		this.data = o;
		insertPackage( );
		insertImport( );
		writeString("public class CustomAction" + getClassName( ) +
					" extends ActionInf{\n\n\t");
		insertInstanceVariables( );
		insertConstructor( );
		insertMutatorMethods( );
		insertParsingMethod();
		insertXMLLoadMethod( );
		insertToString( );
		insertToGetClassName( );
		insertNotesClass( );
		// Closes the class body opened by the header written above.
		writeString("}");
	}
	
/*
 * Here we write the package names in the java programme
 */
	private void insertPackage( ) throws IOException{
		writeString("package com.talnevia.workbench.studio.actions;\n\n");
	}
/*
 *  The generated class imports these packages
 */
	private void insertImport( ) throws IOException{
		writeString("import java.util.*;\n");
		writeString("import org.w3c.dom.*;\n");
		writeString("import javax.xml.parsers.*;\n\n");
	}
	
/*
 * In the constructor we write empty constructor with class name
 */
	private void insertConstructor( ) throws IOException{
		writeString("public CustomAction" + getClassName( ) + "(){\n\n\t");
				
		writeString("}\n\n\t");
	}
	
	/*
	 * Here we insert the instance variable for each field
	 */
	private void insertInstanceVariables( ) throws IOException{
		Vector outer = (Vector) data;
		for ( int i = 0; i < outer.size( ); i++ ) {
			Vector temp = (Vector) outer.elementAt( i );
			String name = (String) temp.elementAt( 0 );
			String type = (String) temp.elementAt( 1 );
			String value = (String) temp.elementAt( 2 );
			// Each field is declared with the entry's type but initialised from a quoted string
			// literal of its value; backslashes are doubled before quotes are escaped so the
			// backslash added for each quote is not doubled again, e.g. a value a\b"c is written
			// as "a\\b\"c".
			writeString("private " + type + ' ' + name + " " + "= \"" +
						value.replace("\\", "\\\\").replace("\"", "\\\"") + "\";\n\t");
		}
		// notes has no entry in data and no initial value; insertNotesClass writes its accessors.
		writeString("private String notes;\n\t");
		writeString("\n\t");
	}
	/*
	 * In this method we write getter and Setter Methods
	 */
	private void insertMutatorMethods( ) throws IOException{
		Vector outer = (Vector) data;
		for ( int i = 0; i < outer.size( ); i++ ){
			Vector temp = (Vector) outer.elementAt( i );
			String name = (String) temp.elementAt( 0 );
			String type = (String) temp.elementAt( 1 );
			String value = (String) temp.elementAt( 2 );
			// Accessor names join "set" and "get" directly to the field name with no change of
			// case, so a field port gives setport and getport; the setter calls written by
			// insertXMLLoadMethod use the same form, so both must change together.
			writeString("public void set" + name + '(' + type + " arg" +
						name + "){\n\n\t\t");
			writeString(name + " = arg" + name + ";\n\t");
			writeString("}\n\n\t");
			writeString("public " + type + " get" + name + "(){\n\n\t\t");
			writeString("return " + name + ";\n\t");
			writeString("}\n\n\t");
		}
		writeString("\n\t");
	} 
	/*
	 * Here we write the storeXML method that writes the fields as xml elements
	 */
	private void insertParsingMethod( ) throws IOException{
		Vector outer = (Vector) data;
		writeString("public Element storeXML(Document document){\n\n\t\t");
		writeString("try{\n\t\t\t");
		// The root element is named after the generated class, e.g. CustomActionMail for class
		// name Mail; each field then becomes a child element with the field's name, holding its
		// current value as text, in locals named like portElement and portText.
		writeString("Element root = (Element)document.createElement(\"" +
					"CustomAction" + getClassName( ) + "\");\n\n\t\t\t");
		for ( int i = 0; i < outer.size( ); i++ )
		{
			Vector temp = (Vector) outer.elementAt( i );
			String name = (String) temp.elementAt( 0 );
			String type = (String) temp.elementAt( 1 );
			String value = (String) temp.elementAt( 2 );
			writeString("Element " + name + "Element = (Element)document." +
						"createElement(\"" + name + "\");\n\t\t\t");
			writeString("Text " + name + "Text = (Text)document." +
						"createTextNode(" + name + ");\n\t\t\t");
			writeString(name + "Element.appendChild(" + name + "Text);\n\t\t\t");
			writeString("root.appendChild(" + name + "Element);\n\n\t\t\t");
		}

				writeString("return root;\n\t\t");
				writeString("}\n\t\t");
				// Any exception inside the generated method is printed, and the method then falls
				// through to return null instead of the element.
				writeString("catch(Exception ex){\n\t\t\t");
				writeString("ex.printStackTrace();\n\t\t");
				writeString("}\n\t\t");
				writeString("return null;\n\t");

				writeString("}\n\n\t");
			}
/*
 * In this method we write the LoadXml method with adapter field name
 */
	private void insertXMLLoadMethod( ) throws IOException{
		Vector outer = (Vector) data;
		writeString("public void loadXML(Node node){\n\n\t\t");
		writeString("NodeList nodeList = node.getChildNodes();\n\t\t");
		writeString("for(int i = 0; i < nodeList.getLength(); i++){\n\t\t\t");
		writeString("Node nodes = nodeList.item(i);\n\t\t\t");
		writeString("String nodeName = nodes.getNodeName();\n\t\t\t");

		int size = outer.size( );
		// The first field opens an if and each later one adds an else if, so each child node calls
		// at most one setter; for fields A and B this emits if(...("A")){...} else
		// if(...("B")){...}. With no fields only the empty loop is written.
		if (size > 0) {
			Vector temp = (Vector) outer.elementAt(0);
			String name = (String) temp.elementAt(0);
			String type = (String) temp.elementAt(1);
			String value = (String) temp.elementAt(2);

			writeString("if (nodeName.equalsIgnoreCase(\"" + name + "\")){\n\t\t\t\t");
			// An element with no content has no first child, so its setter is skipped and the
			// field keeps its value; otherwise the text is trimmed before it is set.
			writeString("if(((CharacterData)nodes.getFirstChild()) != null)\n\t\t\t\t\t");
			writeString("set" + name + "(((CharacterData)nodes." +
						"getFirstChild()).getData().trim());\n\t\t\t");
			writeString("}\n\t\t");
			if (size > 1) {

				for (int i = 1; i < size; i++) {
					temp = (Vector) outer.elementAt(i);
					name = (String) temp.elementAt(0);
					type = (String) temp.elementAt(1);
					value = (String) temp.elementAt(2);

					writeString("\telse if(nodeName.equalsIgnoreCase(\"" + name + "\")){\n\t\t\t\t");
					writeString("if(((CharacterData)nodes.getFirstChild()) != null)\n\t\t\t\t\t");
					writeString("set" + name + "(((CharacterData)nodes." +
								"getFirstChild()).getData().trim());\n\t\t\t");
				   writeString("}\n\t\t");
				}
			}
		}
		writeString("}\n\t");
		writeString("}\n\n\t");
	}
	/*
	 * We write the toString method with getClassName
	 */
	private void insertToString( ) throws IOException{
		writeString("public String toString(){\n\n\t\t");
		// toString returns the bare class name, while the generated getClassName below adds the
		// CustomAction prefix.
		writeString("return \"" + getClassName( )+ "\";\n\t");

				writeString("}\n");
	}
	
	private void insertToGetClassName( ) throws IOException{
		writeString("public String getClassName(){\n\n\t\t");
		writeString("return \"CustomAction" + getClassName( )+ "\";\n\t");
				writeString("}\n");
	}

	private void insertNotesClass( ) throws IOException{
		writeString("public String getNotes(){\n\n\t\t");
		writeString("return notes;\n\t");
				writeString("}\n");
				writeString("public void setNotes(String argNotes){\n\n\t\t");
							writeString("notes = argNotes;\n\t");
		writeString("}\n");
		writeString("public String getDescription( ){\n\n\t\t");
								// getDescription always returns the fixed text "description".
								writeString("return \"description\";\n\t");
					writeString("}\n");

	}
	
	/*
	 * Compiles the generated source with javac and logs its output
	 */
	public void compile(){
		String classPath =  ResourcePropertyManager.get("classPath") +
							ResourcePropertyManager.get("classPath1");
		String javaHome = ResourcePropertyManager.get("JAVA_HOME");
		String destinationDir =  ResourcePropertyManager.get("entityDestinationDir");
	    String entityFilePath = ResourcePropertyManager.get("entityFilePath");
			
		// The command string is only logged; each argument is passed separately, so the configured
		// paths may contain spaces. entityFilePath must end with a separator because the file name
		// is appended directly. The two classPath properties are joined with no separator between
		// them.
		String command = (javaHome + "/bin/javac -d " + destinationDir + " -classpath "+ classPath+ ' ' + entityFilePath +
						 "CustomAction"+getClassName()+".java");
		log = "[EntityJavaOutputStream] Command is "+command;
		bpmsLogger.logInfo(log);
		try{
			String line;
			bpmsLogger.logInfo("[EntityJavaOutputStream] Before Compiling");
			// javac compiles entityFilePath plus CustomAction, getClassName() and .java, so the
			// generated source must already be saved there under that name; the class files go to
			// entityDestinationDir.
			Process proc = new ProcessBuilder(new String[] {javaHome + "/bin/javac", "-d", destinationDir, "-classpath", classPath,
					entityFilePath + "CustomAction" + getClassName() + ".java"}).redirectErrorStream(true).start();
			// The process's standard output and error are read together and logged, line by line, until they end.
			BufferedReader br1 = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			line = br1.readLine();
			int j=0;
			// readLine returns null only once javac closes its output, so this loop also waits for
			// compilation to end before the process is destroyed.
			while(line!=null){
				log = "[EngineJavaOutputStream] Messasge from process while compiling "+line;
				bpmsLogger.logInfo(log);
				line=br1.readLine();
				j=1;				
			}
			br1.close();
			proc.destroy();
			bpmsLogger.logInfo("[EntityJavaOutputStream] After Compiling");
			
		}catch (Exception e){
				// A failure to start javac or read its output is printed and not rethrown;
				// compiler errors themselves appear only in the logged lines.
				e.printStackTrace();
		}
	}
	
}
