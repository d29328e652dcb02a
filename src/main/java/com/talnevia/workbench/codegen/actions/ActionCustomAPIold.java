/*
 * Turns an XML description of a method call into one line of Java source. generateCode reads the
 * signature text of the first methodname element and splits it into return type, name and argument
 * list. It then picks one of three call forms by how many arguments it finds. The call is wrapped
 * in an info.set named from the first return element's text, and its arguments are info.get calls
 * built from the first value elements. The bean-style properties are stored for callers but
 * generateCode never reads them, and getImports contributes no imports.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generates a single setter statement from the method signature and the first value elements found
 * anywhere in the document.
 */
public class ActionCustomAPIold implements IAction {

	private String packageName = "";
	private String className = "";
	private String constructor = "";
	private String methRetValue = "";
	private String methodName = "";
	private String classVariable = "";
	private String notes = "";
	private String description = "";
	/**
	 * Package-private; generateCode declares its own local val, which shadows this field, so
	 * parsing never writes here.
	 */
	String val = "";
	String ret = "";

	private  String[] constructors;
	private  String[]  parameters;

	codegenutil cgu = new codegenutil();

	
	public void setPackageName(String _packageName) {packageName = _packageName;}
	public String getPackageName() { return packageName;}

	public void setClassName(String _className) {className = _className;}
	public String getClassName() {	return className;}

	public void setMethRetValue(String _methRetValue) {	methRetValue = _methRetValue;}
	public String getMethRetValue() { return methRetValue;	}

	public void setConstructor(String _constructor) {constructor = _constructor;}
	public String getConstructor() {return constructor;}
	
	public void setMethodName(String _methodName) {methodName = _methodName;}
	public String getMethodName() {return methodName;	}
	
	public void setClassVariable(String _classVariable) {classVariable = _classVariable;	}
	public String getClassVariable() { return classVariable; }

	public void setNotes(String _notes) { notes = _notes; }
	public String getNotes() { return notes;	}
	
	public void setDescription(String _desc) {description = _desc;}
	public String getDescription() { return description; }
	
	/**
	 * Keeps the caller's array itself, so later changes to it show through; setParameters does the
	 * same.
	 */
	public void setConstructors(String[] _constructors) {constructors = _constructors;  }
	public String[] getConstructors() { return constructors; }

	public void setParameters(String[] _parameters) { parameters = _parameters;}	
	public String[] getParameters() {	return parameters;}

	public void executeAction() {

	}
	
	/**
	 * All tags are read from the whole document, not from elem. The methodname, parameter and
	 * return elements must exist and have text.
	 */
	public String generateCode(Element elem,Document doc) throws Exception {
			
		Element element = elem;
		Document document = doc;

	
		String val="";
		String val1="";
		String key1="";
		String key2="";
		String val2="";
		String key="";
		
		StringBuffer sbf = new StringBuffer();
		StringBuffer methodNameString = new StringBuffer();
		StringBuffer methodNameString11 = new StringBuffer();
		NodeList   nltype = null;
		NodeList varname = null;
		NodeList	varvaluelist = null;

		NodeList nlprocessvariables = document.getElementsByTagName("variablemapping");
		NodeList nlparameter = document.getElementsByTagName("parameter");
		
		String so[] = new String[nlparameter.getLength()];
		
		NodeList nlclassname = document.getElementsByTagName("classname");
		
		NodeList nlmethodname = document.getElementsByTagName("methodname");
			   
		String strmeth = nlmethodname.item(0).getFirstChild().getNodeValue();
                      
		
			// split "<returnType> <name>(<args>)" into its parts
			StringTokenizer st = new StringTokenizer(strmeth," ");
			// Each loop takes two tokens per pass. An odd count throws NoSuchElementException,
			// which is swallowed here, and the variables keep their last values. For "int
			// add(int,int)" the parts are key "int", val "add(int,int)", key1 "add" and val1
			// "int,int)".
			try {
			while(st.hasMoreTokens()) 
			{
			key = st.nextToken();
			val = st.nextToken();
				}
			
			StringTokenizer me = new StringTokenizer(val,"(");
		
			while(me.hasMoreTokens()){
			
			key1 = me.nextToken();
			val1 = me.nextToken();
			}

			StringTokenizer ce = new StringTokenizer(val1,",");
			
			while(ce.hasMoreTokens()){
			key2 = ce.nextToken();
			val2 = ce.nextToken();
		}
		}catch (Exception ex){

		}  

		NodeList nlreturn = document.getElementsByTagName("return");
		
		nltype = document.getElementsByTagName("type");
		NodeList nlvalue = document.getElementsByTagName("value");  
	
		NodeList nlclassvar = document.getElementsByTagName("classvariable");  
		
	
		// The name, type and value lists here cover only the first parameter element, unlike the
		// document-wide nlvalue that the generated getters use.
		Element variable1 = (Element) nlparameter.item(0);
	
		NodeList varnamelist = variable1.getElementsByTagName("name");
		NodeList vartypelist = variable1.getElementsByTagName("type");
		varvaluelist = variable1.getElementsByTagName("value");

		// The branch follows the argument count left by the split. "int neg(int)" leaves val1
		// "int)" and val2 empty, so one getter is passed. "int now()" leaves val1 ")", which gives
		// an empty call. Two or more arguments fill val2, and even three arguments still get only
		// two getters.
		if(val2.equals("") && !")".equals(val1)){
	
	// The return type key and the name key1 are joined with a space inside the setter, so "int
	// neg(int)" yields info.set<R>(int neg(info.get<V>())), where R and V are the checkVariable
	// results for the first return and value texts.
	sbf.append("\n\t\t\tinfo.set" + cgu.checkVariable(nlreturn.item(0).getFirstChild().getNodeValue().trim()) + '('+key+' '+key1+"(info.get"+cgu.checkVariable(nlvalue.item(0).getFirstChild().getNodeValue().trim()) +"()));" );	
	  }
	else if(")".equals(val1)){
// Same shape with nothing between the parentheses, for example info.set<R>(int now()).
sbf.append("\n\t\t\tinfo.set" + cgu.checkVariable(nlreturn.item(0).getFirstChild().getNodeValue().trim()) + '('+key+' '+key1+"());" );

	}
	else if(!")".equals(val1)){
// Any other signature passes getters for the first two value elements, so at least two are
// required.
sbf.append("info.set" + cgu.checkVariable(nlreturn.item(0).getFirstChild().getNodeValue().trim()) + '('+key+' '+key1+"(info.get"+cgu.checkVariable(nlvalue.item(0).getFirstChild().getNodeValue().trim()) +"(), info.get"+cgu.checkVariable(nlvalue.item(1).getFirstChild().getNodeValue().trim()) +"()));" );
	  }
	
  NodeList vars = document.getElementsByTagName("variables");
      	      
	int sizvar = vars.getLength();
	for (int in=0; in<sizvar; in++) {
	   Node varsNode = vars.item(0);
	  if (varsNode.getNodeType() == Node.ELEMENT_NODE) {
		Element varElement = (Element) varsNode;
		// getElementsByTagName matches descendants at any depth, so nested variable elements are
		// visited as well.
		NodeList variable = varElement.getElementsByTagName("variable");
		int sizvari = variable.getLength();
		for(int varNum=0;varNum<sizvari;varNum++) {
			
		Element thisvar = (Element)variable.item(varNum);	
		
		 Element thisvartyp = (Element)variable.item(varNum);	
	
		 thisvar.getElementsByTagName("type");
		
		 varname = thisvar.getElementsByTagName("name");
	
		   }
		 }
        } 
	

	 // A missing classname element throws NullPointerException here because item(0) returns null;
	 // one without a child node passes silently.
	 if(nlclassname.item(0).getFirstChild() != null ){
		
	
		}
	

 // The three branches above cover every combination of val1 and val2, so exactly one statement is
 // always appended.
 return sbf.toString();
}

/**
 * Returns a new empty Vector whatever elem holds, so this action asks for no imports.
 */
public Vector getImports(Element elem)
 {
		Vector vec = new Vector();
		
		return vec;
	}

}
