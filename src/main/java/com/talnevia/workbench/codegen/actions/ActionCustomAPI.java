/*
 * Builds the Java source text for one call to a custom API from an XML description of the call,
 * returned as a string. generateCode reads the action element's tags and the document's variables
 * list. It emits either a call on a newly constructed instance, or a call on a class variable or
 * class name, wrapped in an if (true) block. The result can go nowhere, into a plain assignment
 * target, or through an info setter wrapped to suit the target variable's declared type. Names
 * starting with '$' refer to the declared variables and become info.get or info.set calls. The
 * bean properties held by the setters and getters are not read during generation.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each property below is only stored by its setter and returned by its getter; generateCode takes
 * all of its input from the XML element and document passed in.
 */
public class ActionCustomAPI implements IAction {

	private String packageName = "";
	private String className = "";
	private String constructor = "";
	private String methRetValue = "";
	private String methodName = "";
	private String classVariable = "";
	private String notes = "";
	private String description = "";
	/**
	 * Holds the last '$' parameter value with the '$' removed; generateCode overwrites it for each
	 * such parameter, so it keeps its value between calls.
	 */
	String val = "";
	String ret = "";

	/**
	 * Stored as given by the setter, with no copy, so a caller's later changes to the array show
	 * through the getter.
	 */
	private  String[] constructors;
	private  String[]   parameters;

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
	
	public void setConstructors(String[] _constructors) {constructors = _constructors;  }
	public String[] getConstructors() { return constructors; }

	public void setParameters(String[] _parameters) { parameters = _parameters;}	
	public String[] getParameters() {	return parameters;}

	/**
	 * Has an empty body; generating code does not depend on it.
	 */
	public void executeAction() {

	}
	
	/**
	 * Builds the text in one pass: the return-target prefix, the call target, the method name, the
	 * arguments and then a closing paren run whose length matches the prefix. Several parts add a
	 * trailing comma after each argument and then delete the last comma in the buffer.
	 */
	public String generateCode(Element elem, Document doc) throws Exception { 
		
		Element element = elem;  
		Document document = doc; 
		StringBuffer code = new StringBuffer(); 
		StringBuffer methodText = new StringBuffer(); 
		String classvar = ""; 
		codegenutil cgu = new codegenutil(); 
		// Each of these tags is read through item(0), so it must be present in the element; an
		// empty tag, one with no first child, means that part is absent.
		NodeList classlist = element.getElementsByTagName("classvariable"); 
		NodeList returnlist = element.getElementsByTagName("return"); 
		NodeList constructorslist = element.getElementsByTagName("constructors"); 
		NodeList classnamelist = element.getElementsByTagName("classname"); 
		NodeList methodnamelist = element.getElementsByTagName("methodname"); 
		// Only the first variables element in the whole document is used, and its name and type
		// lists are matched by index, so the i-th name is taken to have the i-th type.
		NodeList varslist = document.getElementsByTagName("variables"); 
		Element varelement = (Element) varslist.item(0); 
		NodeList varnamelist = varelement.getElementsByTagName("name"); 
		NodeList vartypelist = varelement.getElementsByTagName("type"); 
		// Exact variable names, used later to decide whether an Object argument is a variable
		// reference or a string literal; that lookup is case-sensitive.
		ArrayList nameList= new ArrayList();
		for(int j=0 ;j<varnamelist.getLength();j++){
			
			nameList.add(varnamelist.item(j).getFirstChild().getNodeValue());
			
		}
	  // Opens an if (true) block that the final append closes, so every path must leave the braces
	  // balanced.
	  code.append("\n//invoking custom api\n"); 
	  code.append("\nif(true) {"); 
	  // A non-empty constructors tag chooses the new-instance form; otherwise the call goes
	  // through the class variable or straight to the method.
	  if(constructorslist.item(0).getFirstChild() != null ) { 
		  // call through a newly constructed instance
		  Element construct = (Element) constructorslist.item(0); 
		  NodeList consttypelist = construct.getElementsByTagName("type"); 
		  NodeList convallist = construct.getElementsByTagName("value"); 
		  if(returnlist.item(0).getFirstChild() != null) { 
			  // A '$' return target becomes a setter call, with the value wrapped by the
			  // variable's declared type. Object gets a plain paren, Boolean gets
			  // Boolean.valueOf(, String gets String.valueOf(, Integer gets new <type>(,
			  // and any other type, int included, gets a cast.
			  if("$".equals(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1))) { 
				  // Only a variable whose name matches the checked return name adds the setter
				  // prefix; if none matches, nothing is added for the target, yet the closing run
				  // still adds three parens.
				  for(int i=0; i<varnamelist.getLength(); i++) { 
					  if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable( returnlist.item(0).getFirstChild().getNodeValue()))) { 
						  code.append("\n\t\tinfo.set"+ returnlist.item(0).getFirstChild().getNodeValue().substring(1) + '('); 
						  if ("java.lang.Object".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue()) ) { 
							  
							  code.append('('); 
							  
						  } 
						  else if(! "java.lang.Integer".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue() ) ) { 
							  if ("java.lang.Boolean".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue())) { 
								  
								  code.append("Boolean.valueOf("); 
							  } else if ("java.lang.String".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue()) ) { 
								  
								  code.append("String.valueOf("); 
							  } else { 
								  code.append('(' + vartypelist.item(i).getFirstChild().getNodeValue() + ")(");
							  } 
						  } else { 
							  code.append("new " +  vartypelist.item(i).getFirstChild().getNodeValue() + '('); 
						  } 
					  } 
				  } 
			  } else { 
				  // A plain return target is assigned directly, as in result=((new C(a)).m(b)).
				  code.append("\n\t\t"+ returnlist.item(0).getFirstChild().getNodeValue() + "=(");
			  } 
			  // The extra opening paren around new lets the method call be chained onto the new
			  // instance, and the later "))." closes both.
			  code.append("(new " + classnamelist.item(0).getFirstChild().getNodeValue()+'('); 
		  } else { 
			  // With no return target the statement is a bare expression, for example new
			  // C(a).m(b).
			  code.append("\n\t\t");
			  code.append("new " +classnamelist.item(0).getFirstChild().getNodeValue()+ '('); 
		  } 
		  // Constructor values are written in order: a '$' value becomes an info getter call, and
		  // any other value is copied as it stands, so literals must already be valid Java text.
		  for(int i=0; i< convallist.getLength(); i++) { 			  
			  if("$".equals(convallist.item(i).getFirstChild().getNodeValue().substring(0,1))) { 
				  code.append("info.get"+ cgu.checkVariable(convallist.item(i).getFirstChild().getNodeValue())+ "()," ); 
			  } else { 
				  code.append(convallist.item(i).getFirstChild().getNodeValue()+','); 
				  } 
		  } 
		  code.deleteCharAt(code.lastIndexOf(",")); 
		  // Closes the constructor's argument list and, when a return target opened the extra
		  // paren, that paren too, before the method is chained on.
		  if(returnlist.item(0).getFirstChild() != null ){ 
		  code.append(")).");
		  } else {
		  code.append(").");
		  
		  } 
		  // An empty methodname tag appends no method, so the text runs on directly from the dot
		  // to the arguments.
		  if(methodnamelist.item(0).getFirstChild() != null ){
			  if("$".equals(methodnamelist.item(0).getFirstChild().getNodeValue().substring(0,1))){ 
				  
				  code.append("info.get"+methodnamelist.item(0).getFirstChild().getNodeValue().substring(1)+"()"); 
			  } else { 
				  // method signature is "<returnType> <name>(<args>)"; keep only the name
				  String strmeth = methodnamelist.item(0).getFirstChild().getNodeValue();
				  
				  StringTokenizer st = new StringTokenizer(strmeth," "); 
				  
				  String[] s = strmeth.split(" "); 
				  // Takes the second space-separated token, so "void run(int a, int b)" gives
				  // "run(int", and the cut at '(' leaves "run"; a signature without a space before
				  // the name has no second token.
				  methodText.append(s[1]); 
				  code.append(methodText.substring(0,methodText.indexOf("("))); 
				  code.append('('); 
				  
				  } 
		  } 

		// The parameters tag's type and value lists are paired by index, and the loop runs over
		// the type count, so each type needs a matching value.
		NodeList paramlist = element.getElementsByTagName("parameters");
		if(paramlist.item(0).getFirstChild() != null ){
			StringBuffer valst = new StringBuffer();
			Element params = (Element) paramlist.item(0);
			NodeList typelist = params.getElementsByTagName("type");
			 NodeList vallist = params.getElementsByTagName("value");
			 for(int i=0 ;i<typelist.getLength(); i++) 
			 {  
				 StringBuffer valstr = new StringBuffer();
				 valstr.append(vallist.item(i).getFirstChild().getNodeValue());
				 // A '$' value is matched against the variable names without regard to case; a
				 // value that matches no variable contributes no argument, and one that matches
				 // several contributes one argument per match.
				 if(valstr.charAt(0)=='$'){
					 valstr.deleteCharAt(0);
					 val= valstr.toString();
					
				 for(int j=0 ;j<varnamelist.getLength();j++){
					 if(val.equalsIgnoreCase(varnamelist.item(j).getFirstChild().getNodeValue())){
						 if("java.lang.integer".equalsIgnoreCase(vartypelist.item(j).getFirstChild().getNodeValue())){
							cgu.checkVariable( classnamelist.item(0).getFirstChild().getNodeValue()).lastIndexOf(".");
							 // Only a java.lang.Integer variable passed to a parameter typed
							 // exactly "int" is unboxed with intValue(); every other match passes
							 // the getter result unchanged.
							 if("int".equals(typelist.item(i).getFirstChild().getNodeValue()))
								 valst.append("info.get"+ cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue()) + "().intValue()," );
							else
								valst.append("info.get" + cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue()) + "()," ); 
						 }else{
							
							 valst.append("info.get" + cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue()) + "()," ); 
						 }
						
					 }
					 
				 }
				 
				 
				 }
				 else{
					 // Literal values are typed by the parameter: java.lang.String is quoted,
					 // Object is quoted unless it names a variable, and any other type is copied
					 // raw, so "5" for int stays 5.
					 if("java.lang.string".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue()))
						 valst.append('"' + vallist.item(i).getFirstChild().getNodeValue()+ "\","  ); 
					 
					 else if("java.lang.Object".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())){
						 // a known process variable is passed as is, anything else as a string literal
						 String s = vallist.item(i).getFirstChild().getNodeValue();
						 if (!nameList.contains(s)) {
							 valst.append( '"' +vallist.item(i).getFirstChild().getNodeValue()+ "\","); 
						 }else{
							 valst.append( vallist.item(i).getFirstChild().getNodeValue()+ "," ) ;
						 }
						 
						 
					 }
					 
					 else {
					 valst.append( vallist.item(i).getFirstChild().getNodeValue()+ "," ) ;
					 }
				 }
				
			 }
	 // Removes the comma after the final argument before the closing parens are appended.
	 code.append(valst.deleteCharAt(valst.lastIndexOf(",")));	

		}
		if(returnlist.item(0).getFirstChild() != null ){
			// For a '$' target, these close the method call, the type wrapper and the setter. A
			// plain target has no setter, so it needs one paren fewer.
			code.append("$".equals(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1)) ? ")));" : "));");
		}else{
			code.append(");");
		}
	  }else { 
		  // call on a class variable or static class
		  if(returnlist.item(0).getFirstChild() != null ) { 
			  // In this form a '$' target wraps the value by declared type: Object gets a plain
			  // paren, Integer and String get new <type>(, Boolean gets Boolean.valueOf(, and any
			  // other type gets a cast.
			  if("$".equals( returnlist.item(0).getFirstChild().getNodeValue().substring(0,1))) {
				  for(int i=0; i<varnamelist.getLength(); i++) { 
					  if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable( returnlist.item(0).getFirstChild().getNodeValue()))) { 
						  code.append("\n\t\tinfo.set"+ returnlist.item(0).getFirstChild().getNodeValue().substring(1)+ '('); 
						  if( "java.lang.Object".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue())) { 
							  code.append('('); 
							  
						  } else if(! "java.lang.Integer".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue() ) && !"java.lang.String".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue() ) ) { 
							  if (!"java.lang.Boolean".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue()) && !"java.lang.String".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue())) { 
								  // A variable typed int gets (int)(, so the call result is cast
								  // before it reaches the setter.
								  code.append('(' + vartypelist.item(i).getFirstChild().getNodeValue()+ ")("); 
							  } else { 
								  code.append("Boolean.valueOf("); 
							  } 
						  } else { 
							  code.append("new " +vartypelist.item(i).getFirstChild().getNodeValue() + '('); 
						  } 
					  } 
				  } 
			  } else { 
				  // Opens the paren that the closing "));" balances for a plain target.
				  code.append("\n\t\t"+ returnlist.item(0).getFirstChild().getNodeValue() + "=("); 
			  } 
		  } else { 
			  // Without a return target the statement begins at the call target, or at the method
			  // itself when there is no class variable.
			  code.append("\n\t\t");
		  }
				 
	  // A '$' class variable is fetched with its info getter, as in info.getHelper().m(...); any
	  // other value is used as a name, so a class name gives a static call.
	  if(classlist.item(0).getFirstChild()!= null ) { 
		  if("$".equals(classlist.item(0).getFirstChild().getNodeValue().substring(0,1))){ 
			  code.append("info.get" +classlist.item(0).getFirstChild().getNodeValue().substring(1)+ "().");
		  } else {
			  code.append(classlist.item(0).getFirstChild().getNodeValue() + '.');
		  } 
	  } 
	  // Same method-name handling as in the constructor form, reusing the same methodText buffer;
	  // only one of the two forms runs per call, so the buffer is empty here.
	  if(methodnamelist.item(0).getFirstChild() != null ){
		  if("$".equals(methodnamelist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		  { 
			  
			  code.append("info.get"+methodnamelist.item(0).getFirstChild().getNodeValue().substring(1)+"()");
			  }
		  else
		  { 
			  // method signature is "<returnType> <name>(<args>)"; keep only the name
			  String strmeth = methodnamelist.item(0).getFirstChild().getNodeValue();
			  
			  StringTokenizer st = new StringTokenizer(strmeth," "); 
			  
			  String[] s = strmeth.split(" "); 
			  methodText.append(s[1]); 
			  code.append(methodText.substring(0,methodText.indexOf("("))); 
			  code.append('('); 
			  
			  } 
	  }

	// Arguments for this form follow the same rules as in the constructor form.
	NodeList paramlist = element.getElementsByTagName("parameters");
	if(paramlist.item(0).getFirstChild() != null){
		StringBuffer valst = new StringBuffer();
		Element params = (Element) paramlist.item(0);
		NodeList typelist = params.getElementsByTagName("type");
		 NodeList vallist = params.getElementsByTagName("value");
		 for(int i=0 ;i<typelist.getLength(); i++) 
		 {  
			 StringBuffer valstr = new StringBuffer();
			 valstr.append(vallist.item(i).getFirstChild().getNodeValue());
			if(valstr.charAt(0)=='$'){
				 valstr.deleteCharAt(0);
			 val= valstr.toString();
			 for(int j=0 ;j<varnamelist.getLength();j++){
				 if(val.equalsIgnoreCase(varnamelist.item(j).getFirstChild().getNodeValue())){
					
					 if("java.lang.integer".equalsIgnoreCase(vartypelist.item(j).getFirstChild().getNodeValue())){
						   
							cgu.checkVariable( classnamelist.item(0).getFirstChild().getNodeValue()).lastIndexOf(".");
						 	if("int".equals(typelist.item(i).getFirstChild().getNodeValue()))
						 		valst.append("info.get"+ cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue())+ "().intValue()," );
							else
						valst.append("info.get"+ cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue())+ "()," );
					 }else{
					 valst.append( "info.get"+cgu.checkVariable(vallist.item(i).getFirstChild().getNodeValue()) + "()," );
					 }
				 }
				 
			 }
			 
			 
			}
			 else{
				 if("java.lang.string".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue()))
					 valst.append('"' + vallist.item(i).getFirstChild().getNodeValue()+ "\","  ); 
				 
				 else if("java.lang.Object".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())){
					 // a known process variable is passed as is, anything else as a string literal
					 String s = vallist.item(i).getFirstChild().getNodeValue();
					if(!nameList.contains(s)){
						valst.append( '"' +vallist.item(i).getFirstChild().getNodeValue()+ "\","); 
					}else{
					valst.append( vallist.item(i).getFirstChild().getNodeValue()+ "," ) ;
				 
				 }
				 
				 } else {
					 
				 valst.append( vallist.item(i).getFirstChild().getNodeValue()+ "," ) ;
				 }
			 }
			
		 }
	 // Drops the last argument's trailing comma; the parens that follow close the method call and
	 // any wrapper opened above.
	 code.append(valst.deleteCharAt(valst.lastIndexOf(",")));	
	}
	if(returnlist.item(0).getFirstChild() != null ){
		// For a '$' target, these close the method call, the type wrapper and the setter. A
		// plain target has no setter, so it needs one paren fewer.
		code.append("$".equals(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1)) ? ")));" : "));");
	}else{
		// With no return target only the method call is closed, giving, for example, helper.m(x);.
		code.append(");");
	}

	
	  }
	// Closes the if (true) block opened at the start.
	code.append("\n\t\t}");
	 return code.toString();
	 
	 }

	/**
	 * Always returns a new empty Vector without reading the element, so this action adds no
	 * imports.
	 */
	public Vector getImports(Element elem)
	{
		Vector vec = new Vector();
		
		return vec;
	}
}
