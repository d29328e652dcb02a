/*
 * Builds the source text of a session bean home interface. The constructors name the type and add
 * one no-argument create method, addCreateMethods adds create overloads, and toString prints
 * package, imports, header and the stored methods in insertion order. The return type and the
 * RemoteException of each create method depend on interfaceType as it stands when that method is
 * added.
 */
package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Vector;

public class SessionHomeGenerator extends ClassTemplate {
    private String baseName = "";
    private String interfaceType = "";


    public SessionHomeGenerator(String packageName,String baseName) {
        // The className carries the extends EJBHome clause, so toString prints it right after the
        // interface keyword, e.g. public interface OrderHome extends EJBHome.
        super("interface",baseName+"Home extends EJBHome ",packageName);
        this.baseName = baseName;
        // An EJBHome is a remote home, so the default create returns the remote interface and
        // throws RemoteException.
        this.interfaceType = "Remote";
        addCreateMethod("create");
    } //End of constructor

    public SessionHomeGenerator(String packageName,String baseName,String interfaceType) {
        super("interface",baseName,packageName,interfaceType,"home","EJB");
        this.baseName = baseName;
        this.interfaceType = interfaceType;
        addCreateMethod("create");
    } //End of constructor


    /**
     * Each element is one complete parameter string passed whole to addParameters, giving one
     * create overload per element. An interfaceType other than Remote or Local leaves the return
     * type unset.
     */
    public void addCreateMethods(Vector createMethods) {
        for (int i=0;i<createMethods.size();i++) {
            Method createMethod = new Method();
            createMethod.setAccessModifier(Method.PUBLIC);
            if ("Remote".equals(interfaceType)) createMethod.setReturnType(baseName);
            else if ("Local".equals(interfaceType)) createMethod.setReturnType(baseName+"Local");
            createMethod.setMethodName("create");
            createMethod.setMethodForClass(false);
            createMethod.addParameters((String)createMethods.elementAt(i));
            createMethod.addExceptions("CreateException");
            if ("Remote".equals(interfaceType)) createMethod.addExceptions("RemoteException");
            addMethod(createMethod);
        }
    }

    private void addCreateMethod(String methodName) {
        Method createMethod = new Method();
        createMethod.setAccessModifier(Method.PUBLIC);
        if ("Remote".equals(interfaceType)) createMethod.setReturnType(baseName);
        else if ("Local".equals(interfaceType)) createMethod.setReturnType(baseName+"Local");
        createMethod.setMethodName(methodName);
        createMethod.setMethodForClass(false);
        createMethod.addExceptions("CreateException");
        if ("Remote".equals(interfaceType)) createMethod.addExceptions("RemoteException");
        addMethod(createMethod);
    }


    @Override
    public String toString() {
        StringBuffer classCode = new StringBuffer();
        classCode.append("package ");
        classCode.append(packageName);
        classCode.append(SEMICOLON+NEW_LINE+NEW_LINE);
        classCode.append(importStatements);
        classCode.append(NEW_LINE);
        classCode.append("public "+classType+' '+className+OPEN_PARANTHESIS+NEW_LINE+NEW_LINE);
        for (int i=0;i<methods.size();i++) {
            classCode.append(((Method)methods.get(i)).toString());
        }
        classCode.append(CLOSE_PARANTHESIS);
        return classCode.toString();
    }
	
	
	/**
	 * Only methods added after this call see the new type; the create method added by the
	 * constructor keeps its return type and exceptions.
	 */
	public void setInterfaceType(String type) {
		this.interfaceType = type;
	}
	
	
	public String getInterfaceType() {
		return this.interfaceType;
	}

}
