/*
 * Turns a CustomActionDataHolder into the Java source of a Swing dialog class named
 * CustomAction<name>Dialog, then can compile that source with javac and pack the compiled classes
 * into a jar. writeObject writes everything in a fixed order. It first scans the entity rows for a
 * "Variables" combo and builds the return expression. It then prunes the holder's code lines and
 * splits them into field declarations and body statements. Last it writes the package, imports,
 * fields, constructor, init, readObject, updateDialog, updateData, button handlers and, when
 * needed, getVariableList. compile and jar read their tool paths from ResourcePropertyManager and
 * run the JDK tools as child processes.
 */
package com.talnevia.workbench.studio.actionbuilder;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

public class DialogJavaOutputStream extends JavaOutputStream {
	/**
	 * Holder passed to the latest writeObject call; the generated constructor and dialog title
	 * take their class name from it.
	 */
	private CustomActionDataHolder dataHolder;
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actionbuilder.DialogJavaOutputStream");
	
	/**
	 * Lines of generated Swing statements from the holder. removeJunk and insertInstanceVariables
	 * remove elements from this Vector, so insertSwingCode writes only what is left after both.
	 */
	private Vector code = new Vector();
	
	/**
	 * Rows read by index: 0 property name used in get/set calls, 1 type used in casts, 2 compared
	 * with "Variables", 3 key into nodeNames, 4 widget type such as JTextField or JComboBox.
	 */
	private Vector entityData = new Vector();
	
	/**
	 * Pairs read by index: 0 a key matched against an entity row's index 3, 1 the variable name of
	 * the generated component.
	 */
	private Vector nodeNames = new Vector();
	
	/**
	 * Decides whether combo filling and the getVariableList helper are emitted; writeObject only
	 * ever sets it to true.
	 */
	private boolean comboCheck;
	
	public DialogJavaOutputStream(OutputStream outs) {
		super(outs);
	}

	public DialogJavaOutputStream(OutputStream outs, String className) {
		super(outs, className);
	}
	
	public void writeObject(Object o) throws java.io.IOException {
		dataHolder = (CustomActionDataHolder) o;
		code = dataHolder.getCode();
		entityData = dataHolder.getEntityData();
		nodeNames = dataHolder.getNodeNames();
		
		// Every row is checked and a single match enables the combo code for the whole dialog.
		for (int i = 0; i < entityData.size(); i++) {
			Vector temp = (Vector) entityData.elementAt(i);
			String combo = (String) temp.elementAt(2);
			if ("Variables".equals(combo)) {
				comboCheck = true;
			}
		}
		
		// The generator's expression is computed first and written later as readObject's return
		// value.
		Object obj = output(getGenerator().generateExpressionFor(dataHolder.getRoot()));
		
		// Pruning must come before insertInstanceVariables, otherwise a pruned line containing "=
		// new" would still become a field.
		removeJunk();

		insertPackage();
		
		insertImport();
		
		writeString("public class CustomAction" + getClassName() + "Dialog extends FriendlyDialog { \n\n\t");
		
		// Lines with "= new" leave code here and become fields, so they are not repeated inside
		// readObject by insertSwingCode.
		insertInstanceVariables();
		
		writeString("private CustomAction" + getClassName() + " myObject;\n\n\t");
		writeString("private JButton cancelButton = new JButton();\n\n\t");
		writeString("private JButton okButton = new JButton();\n\n\t");
		writeString("private JPanel buttonPanel = new JPanel();\n\n\t");
		writeString("private ProcessDrawing studio;\n\n\t");
		writeString("private NodeInf node;\n\n\t");
		writeString("private String tempDefID;\n\n\t");
		
		insertConstructor();
		
		insertInit();
		
		writeString("public Object readObject() { \n\t\t");
		
		insertSwingCode();
		
		// The combo filling sits before the return, so it runs each time readObject builds the
		// component.
		if (comboCheck) {
			initializeCombo();
		}
		
		writeString("return " + obj + "; \n\t");
		writeString("}\n\n\t");
		
		insertUpdateDialog();
		
		insertUpdateData();
		
		insertButtonAction();
		
		// Emitted under the same condition as initializeCombo, because that generated code calls
		// getVariableList.
		if (comboCheck) {
			insertVariableList();
		}

		writeString("}\n ");
	}
	
	
	/**
	 * Walks backwards so removing an element does not shift the next unchecked line into the
	 * current index. Any line mentioning one of the three names is dropped.
	 */
	private void removeJunk() {
		for (int i = code.size() - 1; i >= 0; i--) {
			String str = (String) code.elementAt(i);
			if (str.indexOf("BasicComboBoxRenderer") != -1 || str.indexOf("ColorUIResource1") != -1 || str.indexOf("ActionMapUIResource") != -1) {
				code.removeElementAt(i);
			}	
		}
	}
	
	private void insertPackage() throws IOException {
		writeString("package com.talnevia.workbench.studio.actions;\n\n");
	}

	private void insertImport() throws IOException {
		writeString("import java.awt.*;\n");
		writeString("import java.awt.event.*;\n\n");
		writeString("import javax.swing.*;\n");
		writeString("import javax.swing.border.*;\n\n");
		writeString("import java.util.*;\n\n");
		writeString("import com.talnevia.workbench.studio.actions.*;\n\n");
		writeString("import com.talnevia.workbench.studio.figures.*;\n\n");
		writeString("import com.talnevia.workbench.studio.process.*;\n\n");
		writeString("import com.talnevia.workbench.studio.tree.*;\n\n");
		writeString("import com.talnevia.workbench.studio.util.*;\n\n");
		writeString("\n\n");
	}

	/**
	 * Iterates from the end for the same reason as removeJunk, so fields come out in reverse order
	 * of the code lines. For example, "JButton b1 = new JButton();" becomes "private JButton b1 =
	 * new JButton();".
	 */
	private void insertInstanceVariables() throws IOException {
		for (int i = code.size() - 1; i >= 0; i--) {
			String str = (String) code.elementAt(i);
			if (str.indexOf("= new") != -1) {
				writeString("private " + str + " \n\t");	
				code.removeElementAt(i);
			}	
		}
	}

	/**
	 * The generated constructor stores studio, tempDefID and myObject for later use. It calls init
	 * before updateDialog, so combo items are added by readObject before setSelectedItem picks
	 * one.
	 */
	private void insertConstructor() throws IOException {
		writeString("public CustomAction" + dataHolder.getClassName() + "Dialog(Dialog dialog, String title, CustomAction" + dataHolder.getClassName() + " obj, ProcessDrawing std, String defID) {\n\n\t\t");
		writeString("super(dialog, \"" + dataHolder.getClassName() + " properties \", true);\n\n\t\t");
		writeString("try{\n\t\t\t");
		writeString("studio = std;\n\t\t\t");
		writeString("tempDefID = defID;\n\t\t\t");
		writeString("myObject = obj;\n\t\t\t");
		writeString("init();\n\t\t\t");
		writeString("updateDialog();\n\t\t\t");
		writeString("setBounds(50, 50, 500, 400);\n\t\t\t");
		writeString("setVisible(true);\n\t\t");
		writeString("}catch(Exception ex){\n\t\t\t");
		writeString("ex.printStackTrace();\n\t\t");
		writeString("}\n\n\t");
		writeString("}\n\n\t");
	}

	
	/**
	 * Generated init wires the buttons to OnOK and OnCancel. It places readObject's component in
	 * the centre and the button panel at the bottom.
	 */
	private void insertInit() throws IOException{
		writeString("public void init(){\n\n\t\t");
		writeString("buttonPanel.setLayout(new FlowLayout());\n\t\t");
		writeString("okButton.setText(\"Ok\");\n\t\t");
		writeString("cancelButton.setText(\"Cancel\");\n\t\t");
		writeString("buttonPanel.add(okButton,null);\n\t\t");
		writeString("buttonPanel.add(cancelButton, null);\n\t\t");
		writeString("cancelButton.addActionListener(new ActionListener() {\n\t\t\t");
		writeString("public void actionPerformed(ActionEvent e) {\n\t\t\t\t");
		writeString("OnCancel();\n\t\t\t");
		writeString("}\n\t\t");
		writeString("});\n\t\t");
		writeString("okButton.addActionListener(new ActionListener() {\n\t\t\t");
		writeString("public void actionPerformed(ActionEvent e) {\n\t\t\t\t");
		writeString("OnOK();\n\t\t\t");
		writeString("}\n\t\t");
		writeString("});\n\t\t");
		writeString("this.getContentPane().add((Component)readObject(), BorderLayout.CENTER);\n\t\t");
		writeString("this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);\n\t");
		writeString("}\n\n\t");
		
	}
	
	/**
	 * Each '$' becomes '.', so a nested-class name in binary form such as Outer$Inner is written
	 * as Outer.Inner.
	 */
	private void insertSwingCode() throws IOException {
		for (int i = 0; i < code.size(); i++) {
			writeString(((String) code.elementAt(i)).replace('$', '.') + "\n\t\t");	
		}
	}
	
	/**
	 * Declares a generated local temp holding the variable names. For each JComboBox row, it adds
	 * every name to each component whose nodeNames key equals the row's index 3.
	 */
	private void initializeCombo() throws IOException {
		writeString("Vector temp = getVariableList();\n\t\t");
		for(int i = 0; i < entityData.size(); i++) {
			Vector temp1 = (Vector) entityData.elementAt(i);
			String comp = (String) temp1.elementAt(4);
			
			if ("JComboBox".equals(comp)) {
				String map = (String) temp1.elementAt(3);
				for (int j = 0; j < nodeNames.size(); j++) {
					Vector temp2 = (Vector) nodeNames.elementAt(j);
					if (map.equals(temp2.elementAt(0))) {
						String name = (String) temp2.elementAt(1);
						writeString("for(int i = 0; i < temp.size(); i++){\n\t\t\t");
						writeString(name + ".addItem(temp.elementAt(i));\n\t\t");
						writeString("}\n\t\t");
					}
				}
			}
		}		
	}

	/**
	 * Only rows with a non-empty index 3 are written. The component name comes from scanning
	 * nodeNames; the last matching pair wins and comp is not reset between rows. Example: row
	 * ["Name","String","x","n1","JTextField"] with pair ["n1","jTextField1"] emits
	 * jTextField1.setText(myObject.getName()); other widget types emit nothing.
	 */
	private void insertUpdateDialog() throws IOException {
		writeString("public void updateDialog(){\n\n\t\t");
		writeString("if (myObject == null) return;\n\n\t\t");
		
		int i = 0,c=0;
		String comp = "";
		
		Vector temp, temp1;
		String mapper;
		
		for (i = 0, c = entityData.size(); i < c; i++) {
			temp = (Vector) entityData.elementAt(i);
			mapper = (String) temp.elementAt(3);
			if (!"".equals(mapper)) {
				for (int j = 0, k = nodeNames.size(); j < k; j++) {
					temp1 = (Vector) nodeNames.elementAt(j);
					if (mapper.equals(temp1.elementAt(0))) {
						comp = (String) temp1.elementAt(1);
					}
				}
				if ("JTextField".equals(temp.elementAt(4))) {
					writeString(comp + ".setText(myObject.get" + temp.elementAt(0) + "());\n\t\t");
				} else if ("JComboBox".equals(temp.elementAt(4))) {
					writeString(comp + ".setSelectedItem(myObject.get" + temp.elementAt(0) + "());\n\t\t");
				}
			}
		}
		
		writeString("\n\t");
		writeString("}\n\n\t");
	}

	/**
	 * Mirrors updateDialog in the other direction, and combo values are cast to the row's type.
	 * Example: myObject.setLevel((String)jComboBox1.getSelectedItem());
	 */
	private void insertUpdateData() throws IOException {
		writeString("public void updateData(){\n\n\t\t");
		writeString("if (myObject == null) return;\n\n\t\t");
		
		String comp = "";
		Vector temp,temp1;
		String mapper;
		
		for (int i = 0, c = entityData.size(); i < c; i++) {
			temp = (Vector) entityData.elementAt(i);
			mapper = (String) temp.elementAt(3);
			if (!"".equals(mapper)) {
				for (int j = 0, k = nodeNames.size(); j < k; j++) {
					temp1 = (Vector) nodeNames.elementAt(j);
					if (mapper.equals(temp1.elementAt(0))) {
						comp = (String) temp1.elementAt(1);
					}
				}
				if ("JTextField".equals(temp.elementAt(4))) {
					writeString("myObject.set" + temp.elementAt(0) + '(' + comp + ".getText());\n\t\t");
				} else if ("JComboBox".equals(temp.elementAt(4))) {
					writeString("myObject.set" + temp.elementAt(0) + "((" + temp.elementAt(1) + ')' + comp + ".getSelectedItem());\n\t\t");
				}
			}
		}
		writeString("\n\t");
		writeString("}\n");
	}

	/**
	 * OnOK copies widget values back through updateData before disposing. OnCancel disposes
	 * without writing back, leaving myObject unchanged.
	 */
	private void insertButtonAction() throws IOException {
		writeString("public void OnOK(){\n\t\t");
		writeString("try {\n\t\t\t");
		writeString("updateData();\n\t\t\t");
		writeString("this.dispose();\n\t\t");
		writeString("} catch (Exception e) {\n\t\t\t");
		writeString("e.printStackTrace();\n\t\t");
		writeString("}\n\n\t");
		writeString("}\n\n\t");
		writeString("public void OnCancel(){\n\t\t");
		writeString("try {\n\t\t\t");
		writeString("this.dispose();\n\t\t");
		writeString("} catch (Exception e) {\n\t\t\t");
		writeString("e.printStackTrace();\n\t\t");
		writeString("}\n\n\t");
		writeString("}\n\n\t");
	}	
	
	/**
	 * The generated helper returns the names of the definition's variables, or an empty Vector
	 * when the studio returns null.
	 */
	private void insertVariableList() throws IOException {
		writeString("private Vector getVariableList(){\n\t\t");
		writeString("Vector var = (Vector)studio.getVariableList(tempDefID);\n\t\t");
		writeString("Vector temp = new Vector();\n\t\t");
		writeString("if(var != null){\n\t\t\t");
		writeString("for(int i = 0; i < var.size(); i++){\n\t\t\t");
		writeString("Variable variable = (Variable)var.elementAt(i);\n\t\t\t");
		writeString("temp.addElement(variable.getName());\n\t\t");
		writeString("}\n\t\t");
		writeString("}\n\t\t");
		writeString("return temp;\n\t");
		writeString("}\n\t");
	}
	
	/** To compile the java file - .java */
	public void compile() {

		// The two classpath properties are joined with no separator between them.
		String classPath = ResourcePropertyManager.get("classPath") + ResourcePropertyManager.get("classPath1");
		String javaHome = ResourcePropertyManager.get("JAVA_HOME");
		String destinationDir = ResourcePropertyManager.get("system_classpath");
		String entityFilePath = ResourcePropertyManager.get("dialogFilePath");
		
		// The command string is only logged. The process gets each argument separately, so a path
		// containing a space stays one argument.
		String command = javaHome + "/bin/javac -d " + destinationDir + " -classpath " + classPath + ' ' + entityFilePath + "CustomAction" + getClassName() + "Dialog" + ".java";
		String[] commandArgs = {javaHome + "/bin/javac", "-d", destinationDir, "-classpath", classPath, entityFilePath + "CustomAction" + getClassName() + "Dialog" + ".java"};

		log = "[DialogJavaOutputStream] Command is " + command;
		bpmsLogger.logInfo(log);
		Process process = null;
		BufferedReader br1 = null;
		try {
			bpmsLogger.logInfo("[DialogJavaOutputStream] Before Compiling");
		    // Merging stderr into stdout lets the single reader below drain both, so the child
		    // cannot stall on a full error pipe.
		    process = new ProcessBuilder(commandArgs).redirectErrorStream(true).start();
		    // The process output and errors are read to their end and the lines are discarded.
		    br1 = new BufferedReader(new InputStreamReader(process.getInputStream()));
		    String line = br1.readLine();
		    	    
		    boolean first = true;
		    while (line != null) {
		        line = br1.readLine();
		        first = false;
		    }
		        
		    bpmsLogger.logInfo("[DialogJavaOutputStream] After Compiling");
		  
		} catch (Exception e) {
			e.printStackTrace();
	    } finally {
	    	// Runs whether or not compilation threw, closing the reader and destroying the
	    	// process.
	    	if (br1 != null) {
	    		try {
	    			br1.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	if (process != null) {
	    		process.destroy();
	    	}
	    }
	}
	
	
	/** To jar the class files */
	public void jar() {
		String javaHome = ResourcePropertyManager.get("JAVA_HOME");
		String destinationDir = ResourcePropertyManager.get("system_classpath");
		String fileSeparator = SystemProperty.getFileSeparator();
		// The property is split on '/' and rejoined with the platform separator, then the trailing
		// separator is removed. Example with separator '\': "/opt/classes" gives parts "", "opt"
		// and "classes", then "\opt\classes\", then "\opt\classes".
		String[] sep = destinationDir.split("/");
		StringBuffer dest = new StringBuffer();
		for (int j=0; j < sep.length; j++) {
			dest.append(sep[j]+fileSeparator);
		}
		String dest1 = dest.deleteCharAt(dest.lastIndexOf(fileSeparator)).toString();

		String command = javaHome + "/bin/jar -cvf  " + dest1 + fileSeparator + "CustomActions.jar  -C " + dest1 + " com";
		log = "[DialogJavaOutputStream] Command is " + command;
		bpmsLogger.logInfo(log);

		try {
			bpmsLogger.logInfo("[DialogJavaOutputStream] Before Compiling");
		    // Packs the com tree under dest1 into CustomActions.jar in that same directory; the
		    // spaced command string above is only logged.
		    Process process = new ProcessBuilder(new String[] {javaHome + "/bin/jar", "-cvf", dest1 + fileSeparator + "CustomActions.jar", "-C", dest1, "com"}).redirectErrorStream(true).start();
		    // Output is read to its end and discarded so the jar tool cannot block on a full pipe.
		    BufferedReader br1 = new BufferedReader(new InputStreamReader(process.getInputStream()));	    
		    String line = br1.readLine();
		    
		    boolean first = true;
		    while (line != null) {
		        line = br1.readLine();
		        first = false;
		    }
		    
		    log = "[DialogJavaOutputStream] Messasge after compiling ";
			bpmsLogger.logInfo(log);
			
			br1.close();
			process.destroy();
			   
		} catch (Exception e) {
			e.printStackTrace();
	    }
	}
}
