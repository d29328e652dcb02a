/*
 * Builds the source text of a session bean component interface from field and method descriptions.
 * addGetterSetterMethods adds an accessor pair per field, addBusinessMethod adds one declaration
 * per business method, and toString prints package, imports, header and all stored methods in
 * insertion order. A method gets the RemoteException,Exception clause only if interfaceType is
 * Remote when that method is added. DB method return types are int or the METH_RET_TYPE resource
 * property, depending on table and method type.
 */
package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SessionRemoteGenerator extends ClassTemplate {
    private String baseName = "";
    private Hashtable beanDetails;
    private String interfaceType = "";


    public SessionRemoteGenerator(String packageName,String baseName) {
        // The className carries the extends EJBObject clause, which toString prints right after
        // the interface keyword.
        super("interface",baseName+" extends EJBObject",packageName);
        try {
            this.baseName = baseName;
            // An EJBObject is a remote interface, so its methods throw RemoteException.
            this.interfaceType = "Remote";
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //End of constructor


    public SessionRemoteGenerator(String packageName,String baseName,String interfaceType,String jarCreationMode) {
        super("interface",baseName,packageName,interfaceType,"remote",jarCreationMode);
        try {
            this.baseName = baseName;
            this.interfaceType = interfaceType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //End of constructor


    public void setBeanDetails(Hashtable beanDetails) {
        this.beanDetails = beanDetails;
    }

    public void addGetterSetterMethods(Vector usrDefFields) {
        int noOfFields = usrDefFields.size();
        for ( int i = 0 ; i < noOfFields ; i++ ) {
            // Code Generation for Adding User Defined Field 'SetMethod'
            // Setter Getter Method
            Hashtable fieldPos         = (Hashtable)usrDefFields.elementAt(i);
            // Each field map supplies cat-field-type and cat-field-name, and the name is used
            // verbatim after get and set. E.g. type double and name Amount give double getAmount()
            // and void setAmount(double Amount).
            String fieldType           = (String)fieldPos.get("cat-field-type");
            String fieldName           = (String)fieldPos.get("cat-field-name");

            // Make Getter Method
            Method getterMethod = new Method(Method.PUBLIC,fieldType,"get"+fieldName);
            getterMethod.setMethodForClass(false);

            if ("Remote".equals(interfaceType)) {
                // Both exceptions are passed as a single comma-separated string.
                getterMethod.addExceptions("RemoteException,Exception");
            }
            addMethod(getterMethod);

            // Make Setter Method
            Method setterMethod = new Method(Method.PUBLIC,"void","set"+fieldName);
            setterMethod.addParameters(fieldType,fieldName);
            setterMethod.setMethodForClass(false);
            if ("Remote".equals(interfaceType)) {
                setterMethod.addExceptions("RemoteException,Exception");
            }
            addMethod(setterMethod);
        }
    }


    public void addBusinessMethod(Vector businessMethods) {
        int noOfMethods = businessMethods.size();
        for ( int i = 0 ; i < noOfMethods ; i++ ) {
            Hashtable methodPos = (Hashtable)businessMethods.elementAt(i);
            String methodReturnType = null;
            Method businessMethod;
            // Code Generation for method-name, return-type and access-modifier
            if ("DB".equals(methodPos.get("cat-method-api-type"))) {
                // Only the exact, case-sensitive table type Single-Table looks at
                // cat-db-method-type: Q and B return the METH_RET_TYPE property and every other
                // method type returns int. Any other table type, such as a stored procedure,
                // returns the property type without reading the method type.
                String tableType = (String)methodPos.get("cat-db-table-type");
                if ("Single-Table".equals(tableType)) {
                    if (((Character)methodPos.get("cat-db-method-type")).charValue()=='Q' 
						|| ((Character)methodPos.get("cat-db-method-type")).charValue()=='B') {
                        methodReturnType = (ResourcePropertyManager.get("METH_RET_TYPE"));
                    }
                    else {
                        methodReturnType = ("int");
                    }
                }
                else {
                    methodReturnType = (ResourcePropertyManager.get("METH_RET_TYPE"));
                }
                // The access modifier comes from cat-access-modifier as given, whereas
                // SessionDBMethodGenerator always makes DB methods public.
                businessMethod = new Method((String)methodPos.get("cat-access-modifier"),methodReturnType,(String)methodPos.get("cat-method-name"));
                Vector methodParameter = (Vector)methodPos.get("cat-method-params-names");
                int noOfPara = methodParameter.size();
                StringTokenizer st        = null;
                String parameterName = null;
                for (int j=0;j<noOfPara;j++) {
                    // Parameter entries are "type name" strings. Fewer than two tokens throws
                    // NoSuchElementException, and extra tokens are ignored.
                    st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                    String parameterType = st.nextToken();
                    parameterName        = st.nextToken();
                    businessMethod.addParameters(parameterType,parameterName);
                }
            }
            else {
                // Non-DB methods take their return type directly from cat-return-type, with no
                // mapping.
                businessMethod = new Method((String)methodPos.get("cat-access-modifier"),(String)methodPos.get("cat-return-type"),(String)methodPos.get("cat-method-name"));
                Vector methodParameter = (Vector)methodPos.get("cat-method-params-names");
                int noOfPara = methodParameter.size();
                StringTokenizer st        = null;
                String parameterName = null;
                for (int j=0;j<noOfPara;j++) {
                    st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                    String parameterType = st.nextToken();
                    parameterName        = st.nextToken();
                    businessMethod.addParameters(parameterType,parameterName);
                }
            }
            businessMethod.setMethodForClass(false);
            if ("Remote".equals(interfaceType)) {
                businessMethod.addExceptions("RemoteException,Exception");
            }
            addMethod(businessMethod);
        }
    }


    @Override
    public String toString() {
        StringBuffer classCode = new StringBuffer();
        classCode.append("package ");
        classCode.append(packageName);
        classCode.append(SEMICOLON+NEW_LINE+NEW_LINE);
        classCode.append(importStatements);
        classCode.append(NEW_LINE);
        // Uses the same layout as the home interface text, e.g. baseName Order gives public
        // interface Order extends EJBObject followed by the stored methods.
        classCode.append("public "+classType+SPACE+className+OPEN_PARANTHESIS+NEW_LINE+NEW_LINE);
        for (int i=0;i<methods.size();i++) {
            classCode.append(((Method)methods.get(i)).toString());
        }
        classCode.append(CLOSE_PARANTHESIS);
        return classCode.toString();
    }

}
