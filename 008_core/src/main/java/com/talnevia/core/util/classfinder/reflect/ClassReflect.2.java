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
 * Builds readable strings for a class's members and lists them through filters held in static
 * settings, so every instance shares the same filters and display options.
 */
public class ClassReflect {

    private Class theClass;
    private static boolean shorterNames=true;
    private static boolean shorterTypes=true;
    private static boolean doSort=true;
    private static boolean sortModifiers=false;

    private static final Class STRING = getClass("java.lang.String");
    private static final Class CHAR = char.class;
    private static final Class CHARACTER = ClassReflect.getClass("java.lang.Character");
    private static final Class STRINGBUFFER = getClass("java.lang.StringBuffer");
    private static final Class COLOR = ClassReflect.getClass("java.awt.Color");

    private static final int PACKAGE = 7;
    private static final int ALLACCESS = 14;

    private static final int YES = 1;
    private static final int NO = 2;
    private static final int ANY = 0;

    private static int accessFlag = YES;
    private static int finalFlag = ANY;
    private static int staticFlag = ANY;
    private static int abstractFlag = ANY;
    private static int nativeFlag = ANY;
    private static int synchronizedFlag = ANY;
    private static int transientFlag = ANY;
    private static int volatileFlag = ANY;

    private static Hashtable colorTable = new Hashtable();

    static {
        try {
            Field field[] = COLOR.getFields();
            for (int i=0; i<field.length; i++) {
                if ("java.awt.Color".equals(field[i].getType().getName())) {
                    try {
                        colorTable.put(field[i].get(null),field[i].getName());
                    }
                    catch (Exception whatever) {	}
                }
            }
        }
        catch (Exception whatever) {	}
    }

    public static Class getClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (Throwable whatever) {
        }
        return null;
    }

    public ClassReflect (Class theClass) {
        this.theClass = theClass;
    }

    public String toString() {
        return ClassReflect.getString(theClass);
    }

    //====================================================== INSTANCE FIELD ACCESS

    public Class getWrappedClass () {
        return theClass;
    }

    public Field[] getFields() {
        // Uses the global filters, so the result changes whenever a filter setter is called.
        return getFields(theClass);
    }

    public Method[] getMethods() {
        return ClassReflect.getMethods(theClass);
    }

    public Class[] getHierarchy() {
        return ClassReflect.getHierarchy(theClass);
    }

    public Class[] getInterfaces() {
        // Only interfaces declared directly on the wrapped class, not those of its superclasses.
        return theClass.getInterfaces();
    }

    //====================================================== CLASS OPERATIONS

    private static Class[] getHierarchy(Class theClass) {
        // The order runs from the given class up to java.lang.Object. An interface or a primitive
        // yields only itself.
        Vector result = new Vector();
        while (theClass != null) {
            result.addElement(theClass);
            theClass = theClass.getSuperclass();
        }
        Class[] hierarchy = new Class[result.size()];
        result.copyInto(hierarchy);
        return hierarchy;
    }

    public static boolean isExtensionOf(Class extension, Class candidate) {
        return ClassReflect.isExtensionOf(extension,candidate.getName());
    }

    private static boolean isExtensionOf(Class extension, String candidate) {
        if (extension == null) {
            return false;
        }
        // Only the superclass chain is compared by name. Implemented interfaces never match, and a
        // null class gives false.
        if (extension.getName().equals(candidate)) {
            return true;
        }
        return ClassReflect.isExtensionOf(extension.getSuperclass(),candidate);
    }

    public static boolean isSameClass (Class theClass, String name) {
        return theClass.getName().equals(name);
    }

    //========================================================= GLOBAL SETTINGS

    public static void setShorterNames(boolean flag) {
        // Every global setting and filter uses the String class object as its shared lock.
        synchronized (STRING) {
            shorterNames=flag;
        }
    }

    public static boolean isShorterNames() {
        synchronized (STRING) {
            return shorterNames;
        }
    }

    public static void setShorterTypes(boolean flag) {
        synchronized (STRING) {
            shorterTypes = flag;
        }
    }

    public static boolean isShorterTypes() {
        synchronized (STRING) {
            return shorterTypes;
        }
    }

    public static void enableSort(boolean flag) {
        synchronized (STRING) {
            ClassReflect.doSort = flag;
        }
    }

    public static boolean isSortEnabled() {
        synchronized (STRING) {
            return ClassReflect.doSort;
        }
    }

    public static void enableSortModifiers(boolean flag) {
        synchronized (STRING) {
            ClassReflect.sortModifiers = flag;
        }
    }

    public static boolean isSortModifiers() {
        synchronized (STRING) {
            return ClassReflect.sortModifiers;
        }
    }

    //============================================================== FILTERS

    public static void setAccessFilter (int value) {
        synchronized (STRING) {
            accessFlag = value;
        }
    }

    public static int getAccessFilter() {
        synchronized (STRING) {
            return accessFlag;
        }
    }

    public static void setAbstractFilter (int value) {
        synchronized (STRING) {
            abstractFlag = value;
        }
    }

    public static int getAbstractFilter() {
        synchronized (STRING) {
            return abstractFlag;
        }
    }

    public static void setFinalFilter (int value) {
        synchronized (STRING) {
            finalFlag = value;
        }
    }

    public static int getFinalFilter() {
        synchronized (STRING) {
            return finalFlag;
        }
    }

    public static void setStaticFilter (int value) {
        synchronized (STRING) {
            staticFlag = value;
        }
    }

    public static int getStaticFilter() {
        synchronized (STRING) {
            return staticFlag;
        }
    }

    public static void setNativeFilter (int value) {
        synchronized (STRING) {
            nativeFlag = value;
        }
    }

    public static int getNativeFilter() {
        synchronized (STRING) {
            return nativeFlag;
        }
    }

    public static void setSynchronizedFilter (int value) {
        synchronized (STRING) {
            synchronizedFlag = value;
        }
    }

    public static int getSynchronizedFilter() {
        synchronized (STRING) {
            return synchronizedFlag;
        }
    }

    public static void setTransientFilter (int value) {
        synchronized (STRING) {
            transientFlag = value;
        }
    }

    public static int getTransientFilter() {
        synchronized (STRING) {
            return transientFlag;
        }
    }

    public static void setVolatileFilter (int value) {
        synchronized (STRING) {
            volatileFlag = value;
        }
    }

    public static int getVolatileFilter() {
        synchronized (STRING) {
            return volatileFlag;
        }
    }

    //======================================================== BASIC STRINGS OPERATIONS

    private static String getString(Class theClass) {
        int count = 0;
        // Array dimensions are peeled off and re-added as "[]". For example, int[][] prints as
        // "int[][]".
        while (theClass.isArray()) {
            count++;
            theClass = theClass.getComponentType();
        }
        String name = ClassReflect.shorterTypes ? EBPACUtility.shortName(theClass) : theClass.getName();
        if (count>0) {
            StringBuffer buffer = new StringBuffer(name);
            for (int i=0; i<count; i++) {
                buffer.append("[]");
            }
            return buffer.toString();
        }
        return name;
    }

    public static StringBuffer getModifiers(Class theClass) {
        int mod = theClass.getModifiers();
        StringBuffer buffer = new StringBuffer(Modifier.toString(mod));
        if (buffer.length() > 0) buffer.append(' ');
        // Interfaces already get "interface" from Modifier.toString, and primitives take no
        // keyword.
        if (!theClass.isInterface() && !theClass.isPrimitive()) buffer.append("class ");
        return buffer;
    }

    //======================================================== METHODS

    private static String getString(Method method) {
        StringBuffer buffer = new StringBuffer(128);

        // The layout is "returnType [declaringClass.]name(params) throws exceptions", with the
        // class prefix only when shorter names are off.
        buffer.append(getString(method.getReturnType())).append(' ');
        if (!shorterNames) {
            buffer.append(getString(method.getDeclaringClass())).append('.');
        }
        buffer.append(method.getName()).append('(');

        Class[] list = method.getParameterTypes();
        putString(list,buffer);
        buffer.append(')');

        Class[] excep = method.getExceptionTypes();
        if (excep.length>0) {
            buffer.append(" throws ");
            putString(excep,buffer);
        }
        return buffer.toString();
    }

    public static StringBuffer getModifiers(Method method) {
        int mod = method.getModifiers();
        StringBuffer buffer = new StringBuffer(128);
        // With no modifiers the buffer stays empty. Otherwise it ends in a space so the signature
        // can follow.
        if (mod != 0) {
            return buffer.append(Modifier.toString(mod)).append(' ');
        }
        return buffer;
    }

    public static String[] getParameterTypes(Method method) {
        Class list[] = method.getParameterTypes();
        return ClassReflect.getStringsName(list);
    }

    //=========================================================== FIELDS

    private static String getString(Field field) {

        int mod = field.getModifiers();
        StringBuffer buffer = new StringBuffer(64);

        Class type = field.getType();
        buffer.append(getString(type)).append(' ');
        if (!shorterNames) {
            buffer.append(getString(field.getDeclaringClass())).append('.');
        }
        buffer.append(field.getName());

        // Only public static values are read, because get(null) needs no instance. The '=' is
        // appended only after the read succeeds, so a failed read leaves just the name.
        if (Modifier.isPublic(mod) && Modifier.isStatic(mod)) {
            try {
                Object obj = field.get(null);
                buffer.append('=');
                if (obj == null) {
                    buffer.append("null");
                }
                else {
                    if (type.equals(STRING) || type.equals(STRINGBUFFER)) {
                        buffer.append('"').append(obj).append('"');
                    }
                    else if (type.equals(CHAR) || type.equals(CHARACTER)) {
                        buffer.append('\'').append(obj).append('\'');
                    }
                    else if (type.equals(COLOR)) {
                        String colorname = getColorName((Color)obj);
                        if (colorname != null) {
                            buffer.append(getString(COLOR)).append('.').append(colorname);
                        }
                        else {
                            buffer.append(obj);
                        }
                    }
                    else {
                        buffer.append(obj);
                    }
                }
            }
            catch (Exception e) {
            	BPMSLogger.logFast(e);
            }
        }
        return buffer.toString();
    }

    private static String getColorName(Color color) {
        if (color==null) return null;
        // Color equality compares the RGB value, so constants with the same colour share one key
        // and either name can come back.
        Object result=colorTable.get(color);
        if (result==null) {
            return null;
        }
        else {
            return result.toString();
        }
    }

    private static StringBuffer getModifiers(Field field) {
        StringBuffer buffer = new StringBuffer(64);
        int mod = field.getModifiers();
        if (mod != 0) {
            return buffer.append(Modifier.toString(mod)).append(' ');
        }
        return buffer;
    }

    //========================================================= CONSTRUCTORS

    private static String getString(Constructor constructor) {
        StringBuffer buffer = new StringBuffer(64);
        buffer.append(getString(constructor.getDeclaringClass()));
        buffer.append('(');

        Class list[] = constructor.getParameterTypes();
        putString(list,buffer);
        buffer.append(')');
        return buffer.toString();
    }
    public static String[] getConstructorParameters(Constructor constructor) {
        Class list[] = constructor.getParameterTypes();
        return getStringsName(list);
    }

    private static StringBuffer getModifiers(Constructor constructor) {
        StringBuffer buffer = new StringBuffer(64);
        int mod = constructor.getModifiers();
        if (mod != 0) {
            return buffer.append(Modifier.toString(mod)).append(' ');
        }
        return buffer;
    }

    //============================================================= UTILITIES

    private static void putString(Class[] list, StringBuffer buffer) {
        for (int i=0; i<list.length; i++) {
            buffer.append(getString(list[i]));
            if (i<list.length-1) buffer.append(',');
        }
    }

    public static String[] getShortNames(Class[] list) {
        return getNames(list,true);
    }

    private static String[] getNames(Class[] list, boolean isShort) {
        // getString(Class) reads the global shorterTypes flag, so the flag is switched for the
        // loop and put back afterwards.
        boolean old = shorterTypes;
        String[] result = new String[list.length];
        shorterTypes = isShort;
        for (int i=0; i<result.length; i++) {
            result[i]=getString(list[i]);
        }
        shorterTypes = old;
        return result;
    }

    public static String[] getShortNames(String[] list) {
        String[] result = new String[list.length];
        for (int i=0; i<result.length; i++) {
            result[i]=EBPACUtility.shortName(list[i], '.');
        }
        return result;
    }

    public static String[] getNames(Class[] list) {
        return getNames(list,false);
    }

    public static String[] getStrings(Method[] tab) {
        String[] name=new String[tab.length];
        for (int i=0; i<name.length; i++) {
            name[i]=getString(tab[i]);
        }
        return name;
    }

    public static String getReturnType(Method method) {
        return getString(method.getReturnType());
    }

    public static String[] getStrings(Field[] fields) {
        String[] names = new String[fields.length];
        for (int i=0; i<fields.length; i++) {
            // Each entry is the member's modifiers followed by its signature, with the value for
            // public static fields.
            names[i]=getModifiers(fields[i]).append(getString(fields[i])).toString();
        }
        return names;
    }

    public static String[] getStrings(Constructor[] constructors) {
        String[] names = new String[constructors.length];
        for (int i=0; i<constructors.length; i++) {
            names[i]=getModifiers(constructors[i]).append(getString(constructors[i])).toString();
        }
        return names;
    }

    public static String[] getStrings(Class[] tab) {
        String[] name=new String[tab.length];
        for (int i=0; i<name.length; i++) {
            name[i]=ClassReflect.getString(tab[i]);
        }
        return name;
    }

    private static String[] getStringsName(Class[] tab) {
        String[] name=new String[tab.length];
        for (int i=0; i<name.length; i++) {
            // Array parameter types are reported as "java.lang.Object", and all others by getName.
            if(tab[i].isArray())
                name[i]="java.lang.Object";
            else
                name[i]=tab[i].getName();
        }
        return name;
    }

    //=============================================================== REFLECT

    private static boolean take(int filter, boolean modifier) {
        // ANY takes every member, YES only those with the modifier, and NO only those without it.
        // Any other value takes none.
        return (filter==ANY) || (filter==YES && modifier) || (filter==NO && !modifier);
    }

    private static boolean take(int member) {
        // Access filter values match the Modifier bits: 1 public, 2 private, 4 protected. PACKAGE
        // (7) masks all three and takes members with none of them, while ALLACCESS takes every
        // member. The default YES lists only public members.
        return	(accessFlag==ALLACCESS) ||
                (accessFlag==YES && Modifier.isPublic(member)) ||
                (accessFlag==4   && Modifier.isProtected(member)) ||
                (accessFlag==NO  && Modifier.isPrivate(member)) ||
                (accessFlag==PACKAGE && (member&7)==0);
    }

    private static Field[] getFields(Class obj) {
        try {
            // Only members declared by this class are listed, not inherited ones. Each field must
            // pass the final, static, transient and volatile filters plus the access filter.
            Field[] fields = obj.getDeclaredFields();
            Vector taken = new Vector(fields.length);
            for (int i=0; i<fields.length; i++) {
                int mod = fields[i].getModifiers();
                if	(take(finalFlag,	Modifier.isFinal(mod)) &&
                        take(staticFlag,	Modifier.isStatic(mod)) &&
                        take(transientFlag,	Modifier.isTransient(mod)) &&
                        take(volatileFlag,	Modifier.isVolatile(mod)) &&
                        take(mod) ) taken.addElement(fields[i]);
            }
            int n = taken.size();
            Field result[] = new Field[n];
            taken.copyInto(result);
            return result;
        }
        catch (SecurityException e) {
            return new Field[0];
        }
        catch (NullPointerException e) {
        	BPMSLogger.logFast("getFields("+getString(obj)+"):"+e);
            return new Field[0];
        }
    }

    public static String[] getConstructors(Class obj) {
        try {
            Constructor[] constructors = obj.getDeclaredConstructors();
            Vector taken = new Vector(constructors.length);
            for (int i=0; i<constructors.length; i++) {
                int mod=constructors[i].getModifiers();
                // Constructors can't be final, so a final filter of YES drops them all, while NO
                // or ANY keeps them all.
                if (take(finalFlag,Modifier.isFinal(mod)) &&
                        take(mod)) taken.addElement(constructors[i]);
            }
            int n = taken.size();
            Constructor[] result = new Constructor[n];
            taken.copyInto(result);
            String con[]=new String[result.length];
            for (int i = 0; i < result.length; i++) {
                con[i]=getString(result[i]);
            }

            return con;
        }
        catch (SecurityException e) {
            return new String[0];
        }
        catch (NullPointerException e) {
        	BPMSLogger.logFast("getConstructors("+getString(obj)+"):"+e);
            return new String[0];
        }
    }

    /**
     * Applies the same filter as getConstructors but returns the Constructor objects instead of
     * strings.
     */
    public static Constructor[] getConstructor(Class obj) {
        try {
            Constructor[] constructors = obj.getDeclaredConstructors();
            Vector taken = new Vector(constructors.length);
            for (int i=0; i<constructors.length; i++) {
                int mod=constructors[i].getModifiers();
                if (take(finalFlag,Modifier.isFinal(mod)) &&
                        take(mod)) taken.addElement(constructors[i]);
            }
            int n = taken.size();
            Constructor[] result = new Constructor[n];
            taken.copyInto(result);
            return result;
        }
        catch (SecurityException e) {
            return new Constructor[0];
        }
        catch (NullPointerException e) {
        	BPMSLogger.logFast("getConstructors("+getString(obj)+"):"+e);
            return new Constructor[0];
        }
    }

    public static Method[] getMethods(Class obj) {
        try {
            // Methods are checked against the abstract, final, native, static and synchronized
            // filters plus the access filter. The transient and volatile filters don't apply.
            Method[] methods = obj.getDeclaredMethods();
            Vector taken = new Vector(methods.length);
            for (int i=0; i<methods.length; i++) {
                int mod=methods[i].getModifiers();
                if	(take(abstractFlag,	Modifier.isAbstract(mod)) &&
                        take(finalFlag,		Modifier.isFinal(mod)) &&
                        take(nativeFlag,	Modifier.isNative(mod)) &&
                        take(staticFlag,	Modifier.isStatic(mod)) &&
                        take(synchronizedFlag,	Modifier.isSynchronized(mod)) &&
                        take(mod) ) taken.addElement(methods[i]);
            }
            int n = taken.size();
            Method[] result = new Method[n];
            taken.copyInto(result);
            return result;
        }
        catch (SecurityException e) {
            return new Method[0];
        }
        catch (NullPointerException e) {
        	BPMSLogger.logFast("getMethods("+getString(obj)+"):"+e);
            return new Method[0];
        }
    }
}
