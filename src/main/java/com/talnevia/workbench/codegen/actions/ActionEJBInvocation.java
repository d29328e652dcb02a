/*
 * Emits, as a string of Java source, a block that calls an EJB method through reflection, for one
 * action element of a workflow document. It reads the action's url, method, jndiName, return and
 * arguments children, and looks up declared types in the document's first variables element. The
 * generated code runs in this order: fetch the server and URL, build an EjbProxy, pre-create the
 * return object, collect arguments, look up the home, call create, then invoke every bean method
 * whose name matches. A text value starting with "$" becomes a call on the generated code's info
 * object, such as "$Total" giving info.getTotal(). Container-typed and CachedRowSet results are
 * then copied into mapped variables.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionEJBInvocation implements IAction
{

	/**
	 * The setters and getters only hold these values; generateCode reads the DOM element instead.
	 */
	private String url="",jndi="",returnVariables="",method="",notes="",description="";
	private String[] arguments;
	public ActionEJBInvocation() {
	}

	public void setUrl(String _url)
	{
		url=_url;
	}

	public String getUrl()
	{
		return url;
	}

	public void setJNDI(String _jndi)
	{
		jndi=_jndi;
	}

	public String getJNDI()
	{
		return jndi;
	}

	public void setReturnVariables(String _variables)
	{
		returnVariables=_variables;
	}

	public String getReturnVariables()
	{
		return returnVariables;
	}

	public void setMethod(String _method)
	{
		method=_method;
	}

	public String getMethod()
	{
		return method;
	}
	public void setNotes(String _notes)
	{
		notes=_notes;
	}

	public String getNotes()
	{
		return notes;
	}

	public void setDescription(String _desc)
	{
		description=_desc;
	}

	public String getDescription()
	{
		return description;
	}
	public void setArguments(String[] _arg)
	{
		arguments=_arg;
	}

	public String[] getArguments()
	{
		return arguments;
	}

	public void executeAction()
	{
	}

	public String generateCode(Element e,Document d)throws Exception
	{
		Element element=e;
		Document document=d;
		// A single cgu instance normalises variable names for every comparison against declared
		// variable names below.
		codegenutil cgu=new codegenutil();
		StringBuffer str=new StringBuffer();
		String temp_url="",temp_mthd="",temp_jndi="",temp_ret="",rettype="",vartype="",cachename="";
		NodeList urllist=element.getElementsByTagName("url");
		NodeList methodlist=element.getElementsByTagName("method");
		NodeList jndilist=element.getElementsByTagName("jndiName");
		NodeList retlist=element.getElementsByTagName("return");
		NodeList hmlist=element.getElementsByTagName("home");
		NodeList rmote=element.getElementsByTagName("remote");
		NodeList typelist=element.getElementsByTagName("type");
		NodeList valuelist=element.getElementsByTagName("value");
		NodeList argumentslist=element.getElementsByTagName("arguments");
		// The document must hold a variables element, since item(0) is cast and used without a
		// null check; all type lookups go through it.
		NodeList variableslist=document.getElementsByTagName("variables");
		Element varselement=(Element)variableslist.item(0);
		NodeList varnamelist=varselement.getElementsByTagName("name");
		NodeList vartypelist=varselement.getElementsByTagName("type");
		NodeList varmaplist=document.getElementsByTagName("variablemapping");
		
		str.append("\n//invoking action ejb invocation with reflection");
		// The generated code sits inside an if(true) block so its local names stay scoped; the
		// closing brace is appended at the end of the method.
		str.append("\nif(true) {");
		if(urllist.getLength()!=0)
		{

			if(urllist.item(0).getFirstChild()!=null)
			{
				// An empty text value makes substring(0,1) throw StringIndexOutOfBoundsException,
				// and so does every later "$" test.
				if("$".equals(urllist.item(0).getFirstChild().getNodeValue().substring(0,1)))
				{

					temp_url="info.get"+urllist.item(0).getFirstChild().getNodeValue().substring(1)+"()";

				}
				else
					temp_url=urllist.item(0).getFirstChild().getNodeValue();
			}
		}
		if(methodlist.getLength()!=0)
		{
			temp_mthd="";
			if(methodlist.item(0).getFirstChild()!=null)
			{
				if("$".equals(methodlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
				{

					temp_mthd="info.get"+methodlist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
					// temp_method is a variable of the generated code; the generated method-name
					// loop compares against it.
					str.append("\n\t\tString temp_method="+temp_mthd+';');

				}
				else
				{

					temp_mthd=methodlist.item(0).getFirstChild().getNodeValue();
					str.append("\n\t\tString temp_method=\""+temp_mthd+"\";");

				}
			}
			else
					str.append("\n\t\tString temp_method=null;");
		}
		if(jndilist.getLength()!=0)
		{
			if(jndilist.item(0).getFirstChild()!=null)
			{
				if("$".equals(jndilist.item(0).getFirstChild().getNodeValue().substring(0,1)))
					temp_jndi="info.get"+jndilist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
				else
					temp_jndi=jndilist.item(0).getFirstChild().getNodeValue();
			}
		}
		if(retlist.getLength()!=0)
		{
			if(retlist.item(0).getFirstChild()!=null)
			{
				if("$".equals(retlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
					temp_ret="info.get"+retlist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
				else
					temp_ret=retlist.item(0).getFirstChild().getNodeValue();

			}

		}
	
		str.append("\n\t\tString server = ResourcePropertyManager.get(\"Active-AppServer\");\n");
		// The generated code takes its URL from the property for the active server, for example
		// WEBLOGICurl when the server property is weblogic.
		str.append("String temp_url=ResourcePropertyManager.get(server.toUpperCase() + \"url\");\n");
		str.append(';');
		
		str.append("\n\t\tString JNDIfactory=null;");
		str.append("\n\t\tObject returnfromaction=null;");
		str.append("\n\t\tObject[] argObj=null;");
		str.append("\n\t\tString temp_jndi=");
		// Reads jndilist.item(0) with no length check, so the action must contain a jndiName
		// element; with no text, "String temp_jndi=" is left without a value.
		if(jndilist.item(0).getFirstChild()!=null)
		{
			if("$".equals(jndilist.item(0).getFirstChild().getNodeValue().substring(0,1)))
			{
				str.append(temp_jndi+';');

			}
			else
			{
				str.append('"'+temp_jndi+"\";");

			}
		}
		int i=0;
		str.append("\n\t\tVector temparguments=new Vector();");
		str.append("\n\t\tVector argumentType=new Vector();");
		str.append("\n\t\tboolean isSession=false;");
		str.append("\n\t\tString str=null;");
		str.append("\n\t\tObject myClass=null;");
	
		// This JNDI factory name and the URL are the two inputs the generated EjbProxy needs
		// before getHome can be called.
		str.append("\n\t\tString JNDIFactory=  com.talnevia.core.properties.ResourcePropertyManager.get(server.toUpperCase() +\"JNDILookup\");");

		str.append("\n\t\tcom.bpms.engine.workflowprocessor.actions.EjbProxy proxy= new com.talnevia.engine.workflowprocessor.actions.EjbProxy (JNDIFactory, temp_url);");
		str.append("\n\t\tString vartype=new String();");
        // Finds the index of the declared variable named by the return element; with several
        // matches the last wins. If none matches, i stays 0 and the first declared variable's type
        // is used.
        for(int k=0;retlist.getLength()!=0 && k<vartypelist.getLength();k++)
        {
        	if(varnamelist.item(k).getFirstChild().getNodeValue().equals(cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue())))
        	
        		i=k;
        }
        
		// The return type is written as a string literal so the generated code can load it with
		// Class.forName.
		str.append("\n\t\tvartype=\""+vartypelist.item(i).getFirstChild().getNodeValue()+"\";");
		str.append("\n\t\ttry {" );
		// The generated code builds a return object up front: first through the no-argument
		// constructor, and on InstantiationException through a String constructor given "0", as
		// with java.lang.Integer.
		str.append("\n\t\tClass classobj= Class.forName(vartype);");
		str.append("\n\t\treturnfromaction = classobj.newInstance();");
		str.append("\n\t\t}catch(InstantiationException e) {" );
		str.append("\n\t\tClass myClass1= Class.forName(vartype);" );
		str.append("\n\t\tClass [] stringClass " );
		str.append("\t = new Class[1];" );
		str.append("\n\t\tstringClass[0]= Class.forName(\"java.lang.String\");" );
		str.append("\n\t\tConstructor c1= myClass1.getConstructor(stringClass);" );
		str.append("\n\t\tObject [] obj1= new Object[1];" );
		str.append("\n\t\tobj1[0]=\"0\";" );
		str.append("\n\t\treturnfromaction= c1.newInstance(obj1);\n\t\t}" );

		if(argumentslist.getLength()!=0)
		{
			
			Element argelement=(Element)argumentslist.item(0);

			NodeList argvallist=argelement.getElementsByTagName("value");
			NodeList argtypelist=argelement.getElementsByTagName("type");
			
			NodeList argnaelist=argelement.getElementsByTagName("name");
			
			if(argvallist.getLength()!=0)
			{
				for(int j=0;j<argvallist.getLength();j++)
				{
					
					// A Container-typed argument is first filled from the variablemapping whose
					// value equals the argument's variable name.
					if(cgu.checkVariable(argtypelist.item(j).getFirstChild().getNodeValue()).endsWith("Container"))
					{
						
					
						Element varmap=(Element)varmaplist.item(0);
						NodeList varmapnamelist=varmap.getElementsByTagName("name");
						NodeList varmapvallist=varmap.getElementsByTagName("value");
						for(int l=0;l<varmapnamelist.getLength();l++)
						{
							
							
							// The document must contain a variablemapping element for this path,
							// since varmaplist.item(0) is used without a check.
							if(cgu.checkVariable(argvallist.item(j).getFirstChild().getNodeValue()).equals(varmapvallist.item(l).getFirstChild().getNodeValue()))
							{
								
								if("$".equals(argvallist.item(j).getFirstChild().getNodeValue().substring(0,1)))
								{	str.append("\n\t\tinfo.set"+argvallist.item(j).getFirstChild().getNodeValue().substring(1)+"(new ");
									str.append(argtypelist.item(j).getFirstChild().getNodeValue()+"());");
								}else
								{	str.append("\n\t\t"+argvallist.item(j).getFirstChild().getNodeValue()+"=(new ");
									str.append(argtypelist.item(j).getFirstChild().getNodeValue()+"());");
								}
											
							Element varmapname=(Element)varmapnamelist.item(l);
							NodeList varname1list=varmapname.getElementsByTagName("variablename");
							NodeList assignnamelist=varmapname.getElementsByTagName("assignname");
							// Only "$"-prefixed arguments get these puts; each assignname's
							// current value is stored as a String under the matching variablename
							// key.
							for(int m=0;m<assignnamelist.getLength();m++)
							{
								
								if("$".equals(argvallist.item(j).getFirstChild().getNodeValue().substring(0,1)))
								{	
									str.append("\n\t\tinfo.get"+argvallist.item(j).getFirstChild().getNodeValue().substring(1));
									str.append("().put(\""+varname1list.item(m).getFirstChild().getNodeValue()+"\",");
									str.append("\"\"+info.get"+assignnamelist.item(m).getFirstChild().getNodeValue().substring(0)+"());");
								}
								
							}
							}
						}
					}
					// Each argument value and its type are pushed in the same order, so argObj[i]
					// and argClass[i] line up in the generated code.
					str.append("\n\t\ttemparguments.addElement(");
					String temp;
					if("$".equals(argvallist.item(j).getFirstChild().getNodeValue().substring(0,1)))
					{
						temp="info.get"+argvallist.item(j).getFirstChild().getNodeValue().substring(1)+"()";
				
					}
					else
					{
						temp=argvallist.item(j).getFirstChild().getNodeValue();
					}
					str.append(temp+");");

					str.append("\n\t\targumentType.addElement(");
					String temp1;
					if("$".equals(argtypelist.item(j).getFirstChild().getNodeValue().substring(0,1)))
					{
						
						temp1="info.get"+argtypelist.item(j).getFirstChild().getNodeValue().substring(1)+"()";

					}
					else
					{
						temp1=argtypelist.item(j).getFirstChild().getNodeValue();
							
					}
					// The type is always quoted, because the generated code passes each entry to
					// Class.forName.
					str.append('"'+temp1+"\");");
				}
			}
		}
      	// The generated null check never fails, since temparguments is always created above; with
      	// no arguments argObj becomes an empty array.
      	str.append("\n\t\tif(temparguments!=null)\n\t\t{");
		str.append("\n\t\targObj = new Object[temparguments.size()];");
        str.append("\n\t\tfor(int i=0;i<temparguments.size();i++){");
		str.append("\n\t\targObj[i] =temparguments.elementAt(i);");
		str.append("\n\t\t\n\t\t}\t\t}else{\n\t\targObj= new Object[1];");
		str.append("\n\t\targObj[0]= null;\n\t\t}");
        str.append("\n\t\tObject obj= null;\n\t\tMethod m= null;");
        str.append("\n\t\tEJBHome obHome= null;");
        str.append("\n\t\tobHome= proxy.getHome (temp_jndi);");
    	str.append("\n\t\tClass[] argClass " );
        str.append("\t= new Class[argumentType.size()];");
 		str.append("\n\t\tfor(int i=0;i < argumentType.size();i++){");
        str.append("\n\t\targClass[i] \t= Class.forName((String)argumentType.elementAt(i));\n\t\t}");
        // The bean kind decides how create is called: a session home gets create with no
        // arguments, any other home gets create with the action's arguments.
        str.append("\n\t\tEJBMetaData metaData = obHome.getEJBMetaData();\n\t\tisSession= metaData.isSession();");
	str.append("\n\t\tif(isSession){\n\t\tMethod mm[]= obHome.getClass().getMethods();");
	str.append("\n\t\tm= obHome.getClass().getDeclaredMethod(\"create\", new Class[0]);");
    str.append("\n\t\tmyClass= m.invoke (obHome, new Object[0]);\n\t\t}else{" );
   	str.append("\n\t\tm= obHome.getClass().getDeclaredMethod(\"create\", argClass);" );
	str.append("\n\t\tmyClass= m.invoke (obHome, argObj);" );
	str.append("\n\t\t}");
   	str.append("\n\t\tif(isSession){\n\t\tClass eas = myClass.getClass();" );
  	// getMethods also returns inherited public methods, and every one whose name equals
  	// temp_method is invoked with argObj, so overloads with that name are all tried.
  	str.append("\n\t\tMethod meth[] = eas.getMethods();\n\t\tfor(int i=0;i<meth.length;i++){" );
  	str.append("\n\t\tstr= meth[i].getName();\n\t\tif(str.equals(temp_method)){");
	str.append("\n\t\tObject object=(Object)meth[i].invoke(myClass,argObj);");
	

	
	if(retlist.getLength()!=0)
	{
		if("$".equals(retlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
		{	str.append("\n\t\tinfo.set"+retlist.item(0).getFirstChild().getNodeValue().substring(1)+'(');
			
		}else
		{	str.append("\n\t\t"+retlist.item(0).getFirstChild().getNodeValue()+"=(");
			
		}	
	}
	
	  // Finds the return variable's declared type for the cast; the last matching name wins, and
	  // rettype stays empty when nothing matches.
	  for(int i1= 0; retlist.getLength()!=0 && i1 <varnamelist.getLength();i1++){
	    	if(varnamelist.item(i1).getFirstChild().getNodeValue().equals(cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue())))
	    	   rettype=vartypelist.item(i1).getFirstChild().getNodeValue();
		 }
	    if(retlist.getLength()!=0)
	    	str.append('('+rettype+ ")object);");
	    // Closes the name match, the method loop and the isSession branch of the generated code,
	    // in that order.
	    str.append("\n\t\t}\n\t\t}\n\t\t}");
	   
	  // For a Container result, each assignname that is also a declared variable is set from the
	  // returned container, cast to its declared type. The lookup key is added only when that type
	  // is sun.jdbc.rowset.CachedRowSet.
	  if(rettype.endsWith("Container"))
	  {
		  Element varmap=(Element)varmaplist.item(0);
		  NodeList varmapnamelist=varmap.getElementsByTagName("name");
		  NodeList varmapvallist=varmap.getElementsByTagName("value");
		  for(int j=0;j<varmapnamelist.getLength();j++)
		  {
			if(cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue()).equals(varmapvallist.item(j).getFirstChild().getNodeValue()))
			{
									
			Element varmapname=(Element)varmapnamelist.item(j);
			NodeList varmapnamlist=varmapname.getElementsByTagName("variablename");
			NodeList assignnamelist=varmapname.getElementsByTagName("assignname");
			for(int k=0;k<assignnamelist.getLength();k++)
			{
				for(int i2=0;i2<vartypelist.getLength();i2++)
				{
				if(varnamelist.item(i2).getFirstChild().getNodeValue().equals(assignnamelist.item(k).getFirstChild().getNodeValue()))
				
				{	cachename=assignnamelist.item(k).getFirstChild().getNodeValue();
					// No leading newline is emitted here, so these statements follow the previous
					// generated line directly.
					str.append("info.set"+assignnamelist.item(k).getFirstChild().getNodeValue()+"((");
					str.append(vartypelist.item(i2).getFirstChild().getNodeValue()+")");
					str.append("(info.get");
					
					str.append(cgu.checkVariable(retlist.item(0).getFirstChild().getNodeValue())+"()");
					// vartype and cachename keep the values from the last match, and the rowset
					// block below relies on them.
					vartype=vartypelist.item(i2).getFirstChild().getNodeValue();

					if("sun.jdbc.rowset.CachedRowSet".equalsIgnoreCase(vartype))
					str.append(".get(\""+varmapnamlist.item(k).getFirstChild().getNodeValue()+"\")");
					str.append("));");
				}
				}
			}
			}
		}
	  }
	  
// Needs a rowsetmapping element in the document. For the entry whose value equals cachename, the
// generated code moves the rowset to its recordno with absolute(), then sets each assignto
// variable from a column.
if("sun.jdbc.rowset.CachedRowSet".equalsIgnoreCase(vartype))
		{
			NodeList rowsetmaplist=document.getElementsByTagName("rowsetmapping");
			Element rowmap=(Element)rowsetmaplist.item(0);
			NodeList rownamelist=rowmap.getElementsByTagName("name");
			NodeList rowvallist=rowmap.getElementsByTagName("value");
			NodeList recnolist=rowmap.getElementsByTagName("recordno");
				for(int m=0;m<rownamelist.getLength();m++)
				{
					if(cachename.equals(rowvallist.item(m).getFirstChild().getNodeValue()))
					{	if("$".equals(recnolist.item(m).getFirstChild().getNodeValue().substring(0,1)))
						{
						str.append("\n\t\tinfo.get"+cachename+"().absolute(info.get"+recnolist.item(m).getFirstChild().getNodeValue().substring(1)+"());");
						}
						else
						{
						str.append("\n\t\tinfo.get"+cachename+"().absolute("+recnolist.item(m).getFirstChild().getNodeValue()+");");
						}
						Element rowname=(Element)rownamelist.item(m);
						NodeList innervarlist=rowname.getElementsByTagName("innervariable");
						for(int n=0;n<innervarlist.getLength();n++)
						{	Element innervar=(Element)innervarlist.item(n);
							NodeList colnamelist=innervar.getElementsByTagName("columnname");
							NodeList assigntolist=innervar.getElementsByTagName("assignto");
							for(int p=0;p<assigntolist.getLength();p++)
							{
								// The info.setX( prefix is emitted even if no declared variable
								// matches the assignto name, in which case no argument text
								// follows.
								str.append("\n\t\tinfo.set"+cgu.checkVariable(assigntolist.item(p).getFirstChild().getNodeValue()));
								
									for(int q=0;q<varnamelist.getLength();q++)
									{
										if(assigntolist.item(p).getFirstChild().getNodeValue().equals(varnamelist.item(q).getFirstChild().getNodeValue()))
										{    if("java.lang.Integer".equals(vartypelist.item(q).getFirstChild().getNodeValue()))
											{	str.append("(new "+cgu.checkVariable(vartypelist.item(q).getFirstChild().getNodeValue())+"(info.get"+cachename+"().get");
												// substring(10,13) of "java.lang.Integer" is "Int",
												// so the column is read with getInt("col") and
												// wrapped in new java.lang.Integer(...).
												str.append(cgu.checkVariable(vartypelist.item(q).getFirstChild().getNodeValue().substring(10,13))+"(\""+cgu.checkVariable(colnamelist.item(p).getFirstChild().getNodeValue())+"\")));");
											}else if("java.util.Date".equals(vartypelist.item(q).getFirstChild().getNodeValue()))
											{	str.append("(info.get"+cachename+"().get");
												// substring(10) of "java.util.Date" is "Date",
												// giving getDate("col") with no wrapping
												// constructor.
												str.append(cgu.checkVariable(vartypelist.item(q).getFirstChild().getNodeValue().substring(10))+"(\""+cgu.checkVariable(colnamelist.item(p).getFirstChild().getNodeValue())+"\"));");
											}else
											{	str.append("(new "+cgu.checkVariable(vartypelist.item(q).getFirstChild().getNodeValue())+"(info.get"+cachename+"().get");
												// Any other type is wrapped through its constructor;
												// for "java.lang.String", substring(10) is "String",
												// giving new java.lang.String(getString("col")).
												str.append(cgu.checkVariable(vartypelist.item(q).getFirstChild().getNodeValue().substring(10))+"(\""+cgu.checkVariable(colnamelist.item(p).getFirstChild().getNodeValue())+"\")));");
											}
										}
										
									}
								
							
							}
						}
	
						
						
					
					}
				}
		}
	// Closes the if(true) block opened at the start of the generated code.
	str.append("\n\t\t}");
		return (str.toString());
	}
	/**
	 * Returns the same four import lines whatever element is passed in; the generated code needs
	 * reflection, EjbProxy, EJB and RMI types.
	 */
	public Vector getImports(Element e)
	{
		Vector vec=new Vector();
		vec.add("\n\timport java.lang.reflect.*;");
		vec.add("\n\timport com.talnevia.engine.workflowprocessor.actions.EjbProxy;");
		vec.add("\n\timport javax.ejb.*;");
		vec.add("\n\timport javax.rmi.*;");
		return vec;
	}
}
