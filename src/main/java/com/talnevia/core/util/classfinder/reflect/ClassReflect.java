package com.talnevia.core.util.classfinder.reflect;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.util.EBPACUtility;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
* Wrapper of the Class class to get useful resources, like:
* Short name of data type, flat methods, fields and constructors array and
* simple enough to reflect an object.
* It is based on:<p>
*<tt>
*   Class.getName()<br>
*   Class.getSuperclass()<br>
*   Class.getDeclaredConstructors()<br>
*   Class.getDeclaredMethods()<br>
*   Class.getDeclaredFields()<br>
*   Class.getInterfaces()<br>
*</tt>
* One of the keynotes of this class and a very useful API is <tt>ClassReflect.isExtensionOf(a,b)</tt> that typically is used for factory implementations.
*/
public class ClassReflect {
	private static boolean shorterNames=true;
	private static boolean shorterTypes=true;
	private static boolean doSort=true;
	private static boolean sortModifiers=false;
	/**
	 * Resolved through getClass, which returns null instead of throwing. STRING also serves as the
	 * lock for every filter setter and getter, so it must stay non-null.
	 */
	private static final Class STRING = getClass("java.lang.String");
	private static final Class CHAR = char.class;
	private static final Class CHARACTER = getClass("java.lang.Character");
	private static final Class STRINGBUFFER = getClass("java.lang.StringBuffer");
	private static final Class COLOR = getClass("java.awt.Color");
	private static final int PACKAGE = 7;
	private static final int ALLACCESS = 14;
	private static final int YES = 1;
	private static final int NO = 2;
	private static final int ANY = 0;
	/**
	 * By default only public members are taken, with no restriction on the other modifiers.
	 */
	private static int accessFlag = YES;
	private static int finalFlag = ANY;
	private static int staticFlag = ANY;
	private static int abstractFlag = ANY;
	private static int nativeFlag = ANY;
	private static int synchronizedFlag = ANY;
	private static int transientFlag = ANY;
	private static int volatileFlag = ANY;
	/**
	 * Must stay declared before the static block, because static initializers run in text order. A
	 * null table there would be swallowed by the catch-all, and every Color value would then print
	 * raw.
	 */
	private static Hashtable colorTable = new Hashtable();
	static {

			try {
				// Maps each public Color constant of java.awt.Color to its field name, so a field
				// holding Color.red prints by name instead of as its RGB text. Color.equals
				// compares the colour value, so fields with equal values share one key and the
				// later put wins. getFields gives no fixed order, so which name survives is not
				// fixed.
				Field field[] = COLOR.getFields();
					for (int i = 0; i < field.length; i++)
							if ("java.awt.Color".equals(field[i].getType().getName())) {
								try {
        					// Static fields need no instance, hence get(null). A field that fails
        					// to read is left out of the table.
        					colorTable.put(field[i].get(null), field[i].getName());
								} catch (Exception whatever) {}
							}
			}
			catch (Exception whatever) { }
	}





	/**
	* Gets a Java Class instance by name in a safe way
	*@param className fully qualified name of the class
	*@return the class if loadable, null otherwise.
	*/
	public static Class getClass(String className) {
		try {
			return Class.forName(className);
		} catch (Throwable whatever) {}
		return null;
	}


	private Class theClass;

	/**
	* Creates a wrapper for a class to get resources (Class functionality plus
	* a few)
	*/
	public ClassReflect(Class theClass) {
		this.theClass = theClass;
	}

	/**
	* return the class description (short name or not)
	*/
	public String toString() {
		return getString(theClass);
	}


	public Class getWrappedClass() {
		return theClass;
	}


	public Field[] getFields() {
		return getFields(theClass);
	}

	public Method[] getMethods() {
		return ClassReflect.getMethods(theClass);
	}


	public Class[] getHierarchy() {
		return ClassReflect.getHierarchy(theClass);
	}

	public Class[] getInterfaces() {
		return theClass.getInterfaces();
	}






	/**
	* Gets all the superclasses and the own class in order, from the own class up
	* the top class (Object)
	* @param current the class is asked to get the hierarchy
	* @return an array containing the class hierarchy
	*/
	private static Class[] getHierarchy(Class current) {
		Vector result = new Vector();
		for (; current !=null; current = current.getSuperclass())
			result.addElement(current);
		Class[] hierarchy = new Class[result.size()];
		result.copyInto(hierarchy);
		return hierarchy;
	}

	/**
	* Ask if a class extends another one
	* @param data the class is asked to extends the parent
	* @param parent the class extended by data.
	* @return true if data extends parent, false else
	*/
	public static boolean isExtensionOf(Class data, Class parent) {
		// Compares names along the superclass chain only, so interfaces never count and a class
		// counts as an extension of itself. A null data gives false, and a null parent throws
		// NullPointerException.
		return isExtensionOf(data, parent.getName());
	}

	/**
	* Ask if a class extends another one
	* @param data the class is asked to extends the parent
	* @param className the name of the class extended by data.
	* @return true if data extends parent, false else
	*/
	private static boolean isExtensionOf(Class data, String className) {
		// Recursion ends past Object, whose superclass is null. Matching is by name, so two
		// distinct classes with the same name from different loaders also match.
		return (data!=null && (data.getName().equals(className) || isExtensionOf(data.getSuperclass(), className)));
	}

	/**
	* Ask if a class is a given one
	*/
	public static boolean isSameClass(Class c, String className) {
		return c.getName().equals(className);
	}




//======================= MANY MANY SETTING FILTERS, VIEWS, FORMAT, ETC ==========




	// sets whether member names are shown without their declaring class
	public static void setShorterNames(boolean b) {
		// All flag setters and getters lock on the String class object. The formatting and
		// filtering methods below read the flags directly, without this lock.
		synchronized (STRING) {
			shorterNames=b;
		}
	}

	public static boolean isShorterNames() { synchronized (STRING) { return shorterNames; } }

	// sets the short-form of type names
	public static void setShorterTypes(boolean b) {
		synchronized (STRING) { shorterTypes=b;
		}
	}
	public static boolean isShorterTypes() { synchronized (STRING) { return shorterTypes; } }

	public static void enableSort(boolean b) {
		synchronized (STRING) {
			doSort=b;
		}
	}
	public static boolean isSortEnabled() { synchronized (STRING) { return doSort; } }

	public static void enableSortModifiers(boolean b) {
			synchronized (STRING) {
				sortModifiers=b;
			}
	}

	public static boolean isSortModifiers() { synchronized (STRING) { return sortModifiers; } }



	// filter by access (fields, methods and constructors)
	/**
	* get the filter status
	*/
	public static int getAccessFilter() { synchronized (STRING) { return accessFlag; } }
	/**
	* sets the filter for Fields, Methods and Constructors to allow access; <b>14</b> any access,
	* <b>1</b> only public, <b>4</b> only protected, <b>2</b> only private and <b>7</b> only package access.
	*/
	public static void setAccessFilter(int filter) {
		synchronized (STRING) {
			accessFlag=filter;
		}
	}

	/**
	* sets the filter for Methods to allow abstract methods; <b>ANY</b> any methods,
	* <b>YES</b> only abstract methods and <b>NO</b> no abstract methods.
	*/
	public static void setAbstractFilter(int filter) {
		synchronized (STRING) {
			abstractFlag=filter;
		}
	}

	/**
	* get the filter status
	*/
	public static int getAbstractFilter() {
		synchronized (STRING) {
		return abstractFlag; }
	}

	/**
	* sets the filter for Methods, Fields and Constructors to allow final elements; <b>ANY</b> any elements,
	* <b>YES</b> only final elements and <b>NO</b> no final elements.
	*/
	public static void setFinalFilter(int filter) {
		synchronized (STRING) {
				finalFlag=filter;
		}
	}

	/**
	* get the filter status
	*/
	public static int getFinalFilter() {
			synchronized (STRING) { return finalFlag; }
	}


	/**
	* sets the filter for Methods and Fields to allow static elements; <b>ANY</b> any elements,
	* <b>YES</b> only static elements and <b>NO</b> no static elements.
	*/
	public static void setStaticFilter(int filter) {
		synchronized (STRING) {
			staticFlag=filter;
		}
	}

	/**
	* get the filter status
	*/
	public static int getStaticFilter() {
		synchronized (STRING) {
			return staticFlag;
		}
	}

	/**
	* sets the filter for Methods to allow native methods; <b>ANY</b> any methods,
	* <b>YES</b> only native methods and <b>NO</b> no native methods.
	*/
	public static void setNativeFilter(int filter) {
		synchronized (STRING) {
			nativeFlag=filter;
		}
	}

	/** get the filter status
	*/
	public static int getNativeFilter() {
		synchronized (STRING) {
			return nativeFlag;
		}
	}

	/**
	* sets the filter for Methods to allow synchronized methods; <b>ANY</b> any methods,
	* <b>YES</b> only synchronized methods and <b>NO</b> no synchronized methods.
	*/
	public static void setSynchronizedFilter(int filter) {
		synchronized (STRING) {
			synchronizedFlag=filter;
		}
	}
	/** get the filter status
	*/
	public static int getSynchronizedFilter() {
			synchronized (STRING) {
				return synchronizedFlag;
			}
	}

	/**
	* sets the filter for Fields to allow transient fields; <b>ANY</b> any fields,
	* <b>YES</b> only transient fields and <b>NO</b> no transient fields.
	*/
	public static void setTransientFilter(int filter) {
		synchronized (STRING) {
			transientFlag=filter;
		}
	}

	/** get the filter status
	*/
	public static int getTransientFilter() {
		synchronized (STRING) {
			return transientFlag;
		}
	}

	/**
	* sets the filter for Fields to allow volatile fields; <b>ANY</b> any fields,
	* <b>YES</b> only volatile fields and <b>NO</b> no volatile fields.
	*/
	public static void setVolatileFilter(int filter) {
		synchronized (STRING) {
			volatileFlag=filter;
		}
	}

	/**
	* get the filter status
	*/
	public static int getVolatileFilter() {
		synchronized (STRING) {
		return volatileFlag;
		}
	}



//======================  WORKERS ================================




	// ================================================================
	// ================================================================
	//                 *************
	//                  Strings
	//                 *************
	// ================================================================
	// ================================================================

	//======================  CLASS =======================

	/**
	* Show the Class short form or not according to the setting short-form Class
	* and Arrays of any dimension.
	*/
	private static String getString(Class type) {
			return getString(type, shorterTypes);
	}

	private static String getString(Class type, boolean isShort) {
			int dim = 0;
			// Peels array dimensions first so the short or full name applies to the element type.
			// int[][] gives dim 2 and prints "int[][]" instead of the JVM name "[[I".
			while (type.isArray()) {
				 dim++;
				 type = type.getComponentType();
			}

			String className = isShort
			? EBPACUtility.shortName(type)
			: type.getName();

			if (dim>0) {
				StringBuffer buffer = new StringBuffer(className);
				for (int i = 0; i < dim; i++)
				    buffer.append("[]");
			  return buffer.toString();
			}
			return className;
	}

	public static StringBuffer getModifiers(Class theClass) {
			int mod = theClass.getModifiers();
			StringBuffer buffer = new StringBuffer(Modifier.toString(mod));
			if (buffer.length()>0)
				buffer.append(' ');
			// Modifier.toString already writes "interface" for interfaces, and primitives get no
			// keyword. Every other class, arrays included, gets "class ".
			if (!(theClass.isInterface() ||theClass.isPrimitive()))
					buffer.append("class ");
			return buffer;
	}



	//===================== Methods =============================
	/**
	* Gets a brief explanation about the method
	*@param method instance of Method class
	*@return String with a simple explanation
	*/
	private static String getString(Method method) {
			StringBuffer buffer = new StringBuffer(128);

			// Produces text like "void run(int) throws IOException". The declaring class goes
			// before the name only when shorter names are off.
			buffer.append(getString(method.getReturnType())).append(' ');
			if (!shorterNames)
		 	 buffer.append(getString(method.getDeclaringClass())).append('.');
			buffer.append(method.getName()).append('(');
			putString(method.getParameterTypes(), buffer);
			buffer.append(')');
			Class excep[] = method.getExceptionTypes();
			if (excep.length>0) {
				buffer.append(" throws ");
				putString(excep, buffer);
			}
			return buffer.toString();
	}

	/**
	* Converts the scope modifiers in a readable format
	*@param method instance of Method class
	*@return String with the scope modifiers: private, public, protected, etc
	*/
	public static StringBuffer getModifiers(Method method) {
		  int mod = method.getModifiers();
		  StringBuffer buffer = new StringBuffer(128);
		  // With no modifiers the buffer stays empty instead of holding a lone space. Callers
		  // append the member text straight onto the returned buffer.
		  if (mod!=0)
				buffer.append(Modifier.toString(mod)).append(' ');

			return buffer;
	}

	/**
	* Gets the parameter types of a given method
	* @param method instance of Method class whose parameters wants to get
	* @return array of String with every name parameter
	*/
	public static String[] getParameterTypes(Method method) {
		Class parameters[] = method.getParameterTypes();
		return getStringsName(parameters);
	}

	//======================= Fields =====================================
	private static String getString(Field field) {
			int mod = field.getModifiers();
			StringBuffer buffer = new StringBuffer(64);
			Class type = field.getType();
			buffer.append(getString(type)).append(' ');
			if (!shorterNames)
			  buffer.append(getString(field.getDeclaringClass())).append('.');
			buffer.append(field.getName());

			// check if field is public and static to show the content
			if (Modifier.isPublic(mod) && Modifier.isStatic(mod))
			try {
					 Object obj = field.get(null);
					 buffer.append('=');
					 if (obj==null)
						buffer.append("null");
					 else {
						 // put "..." in the case of a String or StringBuffer
						 // put '...' in the case of a Character or char
						 if (type.equals(STRING) || type.equals(STRINGBUFFER))
						 		buffer.append('"').append(obj).append('"');
						 else if (type.equals(CHAR) || type.equals(CHARACTER))
						 		buffer.append('\'').append(obj).append('\'');
						 else if (type.equals(COLOR)) {
								String colorname = getColorName((java.awt.Color)obj);
								if (colorname!=null) {
									// The prefix is the colour class formatted by getString, so it
									// follows the shorterTypes setting.
									buffer.append(getString(COLOR)).append('.').append(colorname);
								}
								else buffer.append(obj);
						 } else
						 		buffer.append(obj);
				}
			}
			catch (Exception e) { BPMSLogger.logFast(e); }

			return buffer.toString();
	}

    private static String getColorName(java.awt.Color c) {
    	if (c==null)
              return null;
        Object result = colorTable.get(c);
        if (result==null)
        		return null;
        return result.toString();
    }


	/**
	* Converts the scope modifiers in a readable format
	*@param field instance of Field class
	*@return String with the scope modifiers: private, public, protected, etc
	*/
	private static StringBuffer getModifiers(Field field) {
		  StringBuffer buffer = new StringBuffer(64);
		  int mod = field.getModifiers();
		  if (mod!=0)
	  			buffer.append(Modifier.toString(mod)).append(' ');
		  return buffer;
	}

	//===================== CONSTRUCTORS ===========================================
	/**
	* Gets a brief explanation about the constructor
	*@param constructor instance of Constructor class
	*@return String with a simple explanation
	*/
	private static String getString(Constructor constructor) {
			StringBuffer buffer = new StringBuffer(64);
			// Constructor text starts with the declaring class name, since constructors have no
			// return type.
			buffer.append(getString(constructor.getDeclaringClass()));
			buffer.append('(');
			putString(constructor.getParameterTypes(), buffer);
			buffer.append(')');
			return buffer.toString();
	}

	/**
	* Gets the parameter types of a given constructor
	* @param constructor instance of Constructor class whose parameters wants to get
	* @return array of String with every name parameter
	*/
	public static String[] getConstructorParameters(Constructor constructor) {
		Class parameters[] = constructor.getParameterTypes();
		return getStringsName(parameters);
	}

	/**
	* Converts the scope modifiers in a readable format
	*@param constructor instance of Constructor class
	*@return String with the scope modifiers: private, public, protected, etc
	*/
	private static StringBuffer getModifiers(Constructor constructor) {
		  StringBuffer buffer = new StringBuffer(64);
		  int mod = constructor.getModifiers();
		  if (mod!=0)
	  			buffer.append(Modifier.toString(mod)).append(' ');
		  return buffer;
	}



	//===================== ARRAYS =================================================

	private static void putString(Class list[], StringBuffer buffer) {
			// Parameter and exception lists are joined with a bare comma, e.g. "int,String".
			for (int i=0;i<list.length;i++) {
				buffer.append(getString(list[i]));
				if (i < list.length-1)
		    		buffer.append(',');
			}
	}

	public static String[] getShortNames(Class list[]) {
			return getNames(list, true);
	}

	private static String[] getNames(Class list[], boolean isShort) {
			// Formats each type with the requested form, leaving the shared shorterTypes flag
			// untouched.
			String[] result= new String[list.length];
						for (int i=0;i<result.length;i++)
				result[i] = getString(list[i], isShort);

			return result;
	}

	public static String[] getShortNames(String list[]) {
			String[] result = new String[list.length];
			for (int i=0;i<result.length;i++)
				result[i] = EBPACUtility.shortName(list[i], '.');
			return result;
	}


	public static String[] getNames(Class list[]) {
			return getNames(list, false);
	}

	/**
	* get the String array describing the given Methods
	*/
	public static String[] getStrings(Method list[]) {
			  String[] strings = new String[list.length];
		    for (int i=0;i<strings.length;i++)
		  		strings[i] = getString(list[i]);
		  	return strings;
	}

	public static String getReturnType(Method method) { return getString(method.getReturnType()); }


	/**
	* get the String array describing the given Fields, with their modifiers
	*/
	public static String[] getStrings(Field list[]) {
			  String[] strings = new String[list.length];
		    for (int i=0;i<list.length;i++)
		  		strings[i] = getModifiers(list[i]).append(getString(list[i])).toString();
		  	return strings;
	}

	/**
	* get the String array describing the given Constructors, with their modifiers
	*/
	public static String[] getStrings(Constructor list[]) {
			  String[] strings = new String[list.length];
		    for (int i=0;i<list.length;i++)
		  		strings[i] = getModifiers(list[i]).append(getString(list[i])).toString();
		  	return strings;
	}

	public static String[] getStrings (Class list[]) {
			String[] strings = new String[list.length];
			for (int i=0;i<list.length;i++)
				strings[i] = getString(list[i]);
		 	return strings;
	}

private static String[] getStringsName(Class list[]) {
        String[] strings = new String[list.length];
        for (int i=0;i<list.length;i++)
        if (list[i].isArray())
          strings[i] = "java.lang.Object";
        else
        	strings[i] = list[i].getName();
        return strings;
  }

//============ selectors ===========

	/**
	* Return one of this cases
	* <table>
	* <tr><th><i>Filter</i><th><i>Profile</i><th><i>Valid</i>
	* </tr>
	* <tr><td>YES<td><i>flag</i> a boolean that shows that it is accomplished<td><i>true</i>
	* </tr>
	* <tr><td>NO<td><i>flag</i> a boolean that shows that it is not accomplished<td><i>true</i>
	* </tr>
	* <tr><td>ANY<td><i>any</i> a boolean that shows that it may be accomplished or not<td><i>true</i>
	* </tr>
	* <tr><td><i>YES,NO,ANY</i><td><i>flag,!flag,</i> any boolean value <td><i>false</i>
	* </tr>
	* </table>
	* <p>That is an easy way to do filter in information that be the results of many criteria.
	*/
	private static boolean take(int filter, boolean qualities) {
			// ANY (0) takes everything, YES (1) needs the quality and NO (2) needs its absence.
			// Any other filter value rejects every member, so passing e.g. 3 to a setter empties
			// the lists.
			return (filter == ANY) || (filter==YES && qualities) || (filter==NO && !qualities);
	}

	private static boolean take(int modifier) {
			return (accessFlag == ALLACCESS)
					|| (accessFlag==YES && Modifier.isPublic(modifier))
					|| (accessFlag==4 && Modifier.isProtected(modifier))
					|| (accessFlag==NO && Modifier.isPrivate(modifier))
					|| (accessFlag==PACKAGE && (modifier & PACKAGE) == 0);
	}


	/**
	 * Only fields declared by this class are returned; inherited ones are excluded. The final,
	 * static, transient, volatile and access filters must all pass. A SecurityException yields an
	 * empty array silently, and a null class is logged and also yields an empty array.
	 */
	private static Field[] getFields(Class obj) {
		  try {
		  	Field fields[]=obj.getDeclaredFields();
		  	Vector taken= new Vector(fields.length);
		  	for (int i=0;i<fields.length;i++) {
		       int mod = fields[i].getModifiers();
		       if (take(finalFlag, Modifier.isFinal(mod))
		       && take(staticFlag,Modifier.isStatic(mod))
		       && take(transientFlag,Modifier.isTransient(mod))
		       && take(volatileFlag,Modifier.isVolatile(mod))
		       && take(mod) )
		    	taken.addElement(fields[i]);
		    }
		  	int n=taken.size();
		  	Field result[]= new Field[n];
		  	taken.copyInto(result);
		  	return result;
		  }
		  catch (SecurityException e) { return new Field[0]; }
		  catch (NullPointerException e) { BPMSLogger.logFast("getFields("+(obj==null?"null":getString(obj))+"):"+e); return new Field[0]; }
	}


	/**
	 * Same selection as getConstructor, but each constructor is returned as text, e.g.
	 * "Foo(int,String)".
	 */
	public static String[] getConstructors(Class obj) {
		  try {
			  Constructor fields[]=obj.getDeclaredConstructors();
		  	Vector taken= new Vector(fields.length);
		  	for (int i=0;i<fields.length;i++) {
		       int mod = fields[i].getModifiers();
		       // Constructors cannot be final, so a final filter of YES leaves this list empty. NO
		       // keeps every constructor that passes the access filter.
		       if (take(finalFlag,Modifier.isFinal(mod))
		       && take(mod))
		    	taken.addElement(fields[i]);
		    }
		  	int n=taken.size();
		  	Constructor result[]= new Constructor[n];
		  	taken.copyInto(result);

		  	String con[] = new String[result.length];
		  	for (int i=0;i<result.length;i++) {
		  		con[i]= getString(result[i]);
		  	}
		  	return con;
		  }
		  catch (SecurityException e) { return new String[0]; }
		  catch (NullPointerException e) { BPMSLogger.logFast("getConstructors("+(obj==null?"null":getString(obj))+"):"+e);
		  return new String[0]; }
	}

	public static Constructor[] getConstructor(Class obj) {
		  try {
		  	Constructor fields[]=obj.getDeclaredConstructors();
		  	Vector taken= new Vector(fields.length);
		  	for (int i=0;i<fields.length;i++) {
		       int mod = fields[i].getModifiers();
		       if (take(finalFlag,Modifier.isFinal(mod))
		       && take(mod))
		    	taken.addElement(fields[i]);
		    }
		  	int n=taken.size();
		  	Constructor result[]= new Constructor[n];
		  	taken.copyInto(result);
		  	return result;
		  }
		  catch (SecurityException e) { return new Constructor[0]; }
		  catch (NullPointerException e) { BPMSLogger.logFast("getConstructors("+(obj==null?"null":getString(obj))+"):"+e); return new Constructor[0]; }
	}


	public static Method[] getMethods(Class obj) {
		  try {
		  	Method fields[]=obj.getDeclaredMethods();
		  	Vector taken= new Vector(fields.length);
		  	for (int i=0;i<fields.length;i++) {
		       int mod = fields[i].getModifiers();
		       // A method is taken only if the abstract, final, native, static, synchronized and
		       // access filters all pass. The transient and volatile filters do not apply to
		       // methods.
		       if (take(abstractFlag,Modifier.isAbstract(mod))
		       && take(finalFlag,Modifier.isFinal(mod))
		       && take(nativeFlag,Modifier.isNative(mod))
		       && take(staticFlag,Modifier.isStatic(mod))
		       && take(synchronizedFlag,Modifier.isSynchronized(mod))
		       && take(mod))
		    	taken.addElement(fields[i]);
		    }
		  	int n=taken.size();
		  	Method result[]= new Method[n];
		  	taken.copyInto(result);
		  	return result;
		  }
		  catch (SecurityException e) { return new Method[0]; }
		  catch (NullPointerException e) { BPMSLogger.logFast("getMethods("+(obj==null?"null":getString(obj))+"):"+e); return new Method[0]; }
	}
}
