/*
 * Emits a Java source fragment that creates an instance of an external program class, calls one of
 * its methods with arguments taken from the action's XML element, and can store the result in a
 * process variable. generateCode looks up the return variable's declared type in the document's
 * variables section, and that type decides whether the call is wrapped in a constructor or a cast.
 * The setters and getters hold values that generateCode never reads, since it works only from the
 * XML. executeAction does nothing, and getImports adds no real import.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionCallProgram implements IAction 
{
	/*
	 * program - Name of the External Program which need to be called.
	 * Return Variables - Name of the Variable to where the returned variables has to be assigned.
	 * method - Which method of the external program need to be called
	 * Notes - Description of the call of the external program, used mainly by programmer
	 * Description - Description of the call of the external program, used mainly by programmer
	*/
	private String program="";
	private String returnVariables="";
	private String method="";
	private String notes="";
	private String description="";
	private String[] arguments;
	codegenutil cgu   = new codegenutil();
    /**
     * generateCode sets this to true when a return element has text and never sets it back to
     * false, so it carries over between calls on the same instance.
     */
    private boolean returnVal;
	
	
	
	
	public void setProgram (String _program) {
		program = _program;	
		}

	public String getProgram () {
		return program ;
		
	}
	
	public void setReturnVariables (String _variables) {
		returnVariables = _variables;
	}
	
	public String getReturnVariables () {
		return returnVariables ;
		
	}

	public void setMethod (String _method) {
		method = _method;
		
	}

	public String getMethod () {
			return method ;
					
	}

	public void setNotes (String _notes) {
		notes = _notes;
		
	}

	public String getNotes () {
			return notes ;
			
	}

	public void setDescription (String _desc) {
		description = _desc;
		
	}

	public String getDescription () {
			return description ;
								
	}
	
   /**
    * Method setArguments.
    * @param _arg
    */
   public void setArguments(String[] _arg)
   {
		arguments = _arg;
   
   }
	
	public String[] getArguments() {
	return arguments;
	}
	
	public void executeAction ()
	{
		
	}

   /**
    * Method generateCode.
    * @param elementIn
    * @param documentIn
    * @return String
    * @throws Exception
    */
   public String generateCode(Element elementIn, Document documentIn)
	   throws Exception
   {
	   StringBuffer code=new StringBuffer();
	   String vartype="";
	   String varname="";
	   String cachename="";
	   code.append("\n//invoking action call program");
	   	   
	   // The generated block, closed at the end of generateCode, scopes locals such as the program
	   // instance declared below.
	   code.append("\nif(true) {");
	   NodeList programlist=elementIn.getElementsByTagName("program");
	   
	   NodeList methodlist=elementIn.getElementsByTagName("method");
	   
	  
	   NodeList argumentslist=elementIn.getElementsByTagName("arguments");
	   NodeList returnlist=elementIn.getElementsByTagName("return");
	   
	   NodeList variableslist=documentIn.getElementsByTagName("variables");
	   // The first variables element supplies parallel name and type lists, so index i in one
	   // matches index i in the other.
	   Element varselement = (Element) variableslist.item(0);
	   NodeList varnamelist = varselement.getElementsByTagName("name");
	   NodeList vartypelist = varselement.getElementsByTagName("type");	   
	   if (argumentslist.item(0).getFirstChild() != null)	   {
				   		   StringBuffer valst = new StringBuffer();
				   		   Element params = (Element) argumentslist.item(0);
				   		   NodeList typelist = params.getElementsByTagName("type");
				   		   NodeList vallist = params.getElementsByTagName("value");
				   		   for (int i1 = 0; i1 < varnamelist.getLength(); i1++) {
				   			   if (cgu.checkVariable((argumentslist.item(0).getFirstChild().getNodeValue())).equals(varnamelist.item(i1).getFirstChild().getNodeValue()))
					   			   {
				   				   vartype=vartypelist.item(i1).getFirstChild().getNodeValue();			   
				   		   }
				   	  }
				   }

	   String ob="";
	   if (programlist.item(0).getFirstChild()!=null) {
		   ob=programlist.item(0).getFirstChild().getNodeValue().toLowerCase();
		   // The local variable is the lowercased text after the last dot: "com.x.Payroll" gives
		   // "com.x.Payroll payroll = new com.x.Payroll();". With no dot, lastIndexOf returns -1
		   // and the whole lowercased name is used.
		   code.append("\n\t\t" + programlist.item(0).getFirstChild().getNodeValue()+' '+ob.substring(ob.lastIndexOf(".")+1)+"" +" = new "+programlist.item(0).getFirstChild().getNodeValue() + "();\n");
		   }
	   if (returnlist.item(0).getFirstChild()!=null) {
		   returnVal=true;
		   // "$Total" opens "info.setTotal(", while a bare name opens a plain assignment
		   // "Total=(".
		   if ("$".equals(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1))){

				   code.append("\n\t\tinfo.set"+returnlist.item(0).getFirstChild().getNodeValue().substring(1)+'(');
			   }
		   else {
			   code.append("\n\t\t"+returnlist.item(0).getFirstChild().getNodeValue()+"=(");
		   }
	   }
	   

	   
		boolean wrapped=false;
		// Integer and String return types are wrapped as "new T(", and any other declared type as
		// a "(T)(" cast. The wrapped flag later decides how many parentheses to close.
		for (int i = 0; i < varnamelist.getLength(); i++) {
			if ((returnlist.item(0).getFirstChild()!=null)&&(cgu.checkVariable(returnlist.item(0).getFirstChild().getNodeValue())).equals(varnamelist.item(i).getFirstChild().getNodeValue()))
			{
				wrapped=true;
				if ("java.lang.Integer".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue())) {
					code.append("new "+vartypelist.item(i).getFirstChild().getNodeValue()+'('); 
				}
				else if ("java.lang.String".equalsIgnoreCase(vartypelist.item(i).getFirstChild().getNodeValue())) {
					code.append("new "+vartypelist.item(i).getFirstChild().getNodeValue()+'('); 
				}
				else 
				code.append("("+vartypelist.item(i).getFirstChild().getNodeValue()+")("); 
			}
		}
			   
	   if(methodlist.item(0).getFirstChild()!=null){
	      // Reuses the lowercased simple name from the program declaration as the receiver, so it
	      // depends on the program element having text.
	      code.append(cgu.checkVariable(ob.substring(ob.lastIndexOf(".")+1))+'.'+cgu.checkVariable(methodlist.item(0).getFirstChild().getNodeValue())+'(');
	      }
	   if (argumentslist.item(0).getFirstChild()!=null){
		   StringBuffer valst = new StringBuffer();
		  
		   Element params=(Element) argumentslist.item(0);
		   NodeList typelist = params.getElementsByTagName("type");;
		   NodeList vallist = params.getElementsByTagName("value");
		   // Types and values are paired by index. A "$" value becomes an info getter, for example
		   // "$Age" with type int gives "info.getAge().intValue()". A non-"$" string value is
		   // quoted, and any other value is copied as written. Type names are compared without
		   // regard to case.
		   for (int i= 0; i<typelist.getLength();i++) {
			   StringBuffer valstr = new StringBuffer();
			   valstr.append(vallist.item(i).getFirstChild().getNodeValue());
			   if (valstr.charAt(0)=='$') {
				   valstr.deleteCharAt(0);
						
						if ("java.lang.string".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
							valst.append("info.get"+valstr+"().toString(),");	
						}
						else if ("int".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
							valst.append("info.get"+valstr+"().intValue(),");
						}
						else {
						
							valst.append("info.get"+valstr+"()"+',');
						}
			   }
			   else if ("java.lang.string".equalsIgnoreCase(typelist.item(i).getFirstChild().getNodeValue())) {
					 valst.append('\"'+vallist.item(i).getFirstChild().getNodeValue()+"\",");			   
				}
			   else valst.append(vallist.item(i).getFirstChild().getNodeValue()+',');
			   
		   }
		   // Drops the trailing comma. If there are no type entries, valst is empty, lastIndexOf
		   // returns -1, and deleteCharAt throws.
		   code.append(valst.deleteCharAt(valst.lastIndexOf(",")));
	   }
	   // With a wrapper, "))" closes the method call and the wrapper, and the ")" below closes the
	   // setter or assignment. Without a return, that ")" closes the method call.
	   if (returnVal) {
	   code.append(wrapped ? "))" : ")");
	   }
	   code.append(");");
	   code.append("\n\t\t}");
	   return code.toString();
   }

   /**
	* Method getImports.
	* @param elementIn
	* @return Vector
	*/
   public Vector getImports(Element elementIn)
   {
	   Vector vec=new Vector();
	   // Holds only a single space, so no import is contributed.
	   vec.addElement(" ");
	   return vec;
   }
   
   
}
