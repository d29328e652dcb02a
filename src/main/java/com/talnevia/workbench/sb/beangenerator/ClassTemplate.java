/*
 * Accumulates the parts of a Java source file (package, imports, class comments, fields and
 * methods) and renders them in a fixed order through toString. Constructors set the header text;
 * for EJB interfaces the class name also carries an extends clause. Subclasses add Field and
 * Method objects and callers add imports, and each call appends to the instance's buffers until
 * toString assembles the result.
 */
package com.talnevia.workbench.sb.beangenerator;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.ArrayList;
import java.util.Vector;

public class ClassTemplate extends Formatter {
	protected String classType;

	protected String packageName;

	protected StringBuffer importStatements = new StringBuffer("");

	protected StringBuffer classComments = new StringBuffer("");

	protected String className = "";

	/**
	 * Holds Method objects or already rendered Strings from the two-argument addMethod; both are
	 * emitted through toString in insertion order.
	 */
	protected Vector methods = new Vector();

	protected Vector fields = new Vector();

	protected ArrayList dataTypeList = new ArrayList();

	private ArrayList fieldNameList = new ArrayList();

	private boolean isPrimaryKey;

	public ClassTemplate() {

	}

	public ClassTemplate(String classType, String className, String packageName, boolean isAbstract) {
		// A null or empty classType or packageName leaves that field null instead of storing an
		// empty string.
		if (classType != null && classType.length() != 0) {
			if (isAbstract)
				this.classType = "abstract " + classType;
			else
				this.classType = classType;
		}
		if (packageName != null && packageName.length() != 0)
			this.packageName = packageName;
		this.className = className;
	}

	/**
	 * className receives the interface's extends clause, since toString prints it verbatim after
	 * classType. Example: interfaceType "Local" with homeRemoteClassType "home" and className
	 * "Order" gives "OrderLocalHome extends EJBLocalHome". Any combination not matched leaves
	 * className as the empty string.
	 */
	public ClassTemplate(String classType, String className, String packageName, String interfaceType, String homeRemoteClassType, String jarCreationMode) {
		String baseName = className;
		this.classType = classType;
		this.packageName = packageName;
		if ("remote".equals(homeRemoteClassType)) {
			if ("Local".equals(interfaceType)) {
				baseName += "Local";
				this.className = baseName + " extends EJBLocalObject";
			} else if ("Remote".equals(interfaceType)) {
				// For a WEB jar the Active-AppServer property picks the super-interface: EJBObject
				// when it equals Oracle10g or Weblogic ignoring case, otherwise Remote.
				// jarCreationMode must be non-null on this path.
				if (jarCreationMode.equals("WEB"))
					if (ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Oracle10g") || ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic"))
						this.className = baseName + " extends EJBObject";
					else
						this.className = baseName + " extends Remote";
				else
					this.className = baseName + " extends EJBObject";
			}
		} else if ("home".equals(homeRemoteClassType)) {
			if ("Local".equals(interfaceType)) {
				baseName += "LocalHome";
				this.className = baseName + " extends EJBLocalHome";
			} else if ("Remote".equals(interfaceType)) {
				baseName += "Home";
				this.className = baseName + " extends EJBHome";
			}
		}
	}

	public ClassTemplate(String classType, String className, String packageName) {
		if (classType != null && classType.length() != 0)
			this.classType = classType;
		if (packageName != null && packageName.length() != 0)
			this.packageName = packageName;
		this.className = className;
	}

	public String toString() {
		StringBuffer classCode = new StringBuffer();
		classCode.append("package ");
		classCode.append(packageName);
		classCode.append(SEMICOLON + NEW_LINE + NEW_LINE);
		classCode.append(importStatements);
		classCode.append(NEW_LINE + NEW_LINE);

		classCode.append("public " + classType + SPACE + className + OPEN_PARANTHESIS + NEW_LINE + NEW_LINE);
		classCode.append(classComments);

		if (isPrimaryKey) {
			for (int i = 0; i < dataTypeList.size(); i++) {
				classCode.append("");
				classCode.append("\tpublic " + ResourcePropertyManager.get(((String) dataTypeList.get(i)).trim().toUpperCase()) + ' ' + fieldNameList.get(i) + ';' + NEW_LINE);
			}
		} else if (dataTypeList.size() > 0)
			classCode.append("\tprivate EntityContext context ;" + NEW_LINE);
		for (int i = 0; i < fields.size(); i++)
			classCode.append(fields.get(i).toString());
		// The blank lines separating fields from methods are written only when at least one field
		// exists.
		if (fields.size() > 0)
			classCode.append(NEW_LINE + NEW_LINE);
		for (int i = 0; i < methods.size(); i++)
			classCode.append(methods.get(i).toString());
		classCode.append(CLOSE_PARANTHESIS);
		return classCode.toString();
	}

	public void setImportStatements(String packageNames) {
		// Each call appends one import line and nothing is deduplicated, so repeating a name
		// repeats the import.
		importStatements.append("import " + packageNames + ';' + NEW_LINE);
	}   

	public void setPackageStatements(String packageName) {
		this.packageName = packageName;
	}

	protected void addField(Field field) {
		fields.add(field);
	}

	protected void addMethod(Method method) {
		methods.add(method);
	}

	protected void addMethod(Method method, String methodDoc) {
		// Stores the documentation and the method text joined as a String at this moment, so later
		// changes to the Method object are not reflected.
		methods.add(methodDoc + method. toString());
	}

	/**
	 * Maps a type name, ignoring case, to the source text of its default: "long" gives "0",
	 * "float" gives "0.0", and "java.util.Date" gives "null" because any dotted name counts as an
	 * object. Unlisted types such as "boolean" return Java null rather than text. dataType must be
	 * non-null, since the dotted check calls indexOf on it.
	 */
	protected static String getDefaultValue(String dataType) {
		String defaultValue = null;
		if (("int".equalsIgnoreCase(dataType) || "long".equalsIgnoreCase(dataType)))
			defaultValue = "0";
		else if (("double".equalsIgnoreCase(dataType) || "float".equalsIgnoreCase(dataType)))
			defaultValue = "0.0";
		else if ("String".equalsIgnoreCase(dataType) || "Integer".equalsIgnoreCase(dataType) || "Double".equalsIgnoreCase(dataType) || "Float".equalsIgnoreCase(dataType) || "BigDecimal".equalsIgnoreCase(dataType) || dataType.indexOf(".") != -1 /* is this an object */)
			defaultValue = "null";
		return defaultValue;
	}
}
