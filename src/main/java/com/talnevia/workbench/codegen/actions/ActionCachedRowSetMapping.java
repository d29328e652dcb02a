package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates code that maps CachedRowSet columns to process variables
 */

public class ActionCachedRowSetMapping implements IAction
{
	/**
	 * Name of the CachedRowSet 
	 */
	private String CachedRowSet;

	private String RecordNumber;

	/**
	 * Description of codegenerated object
	 */
	private String Description;

	/**
	 * Notes of codegenerated object
	 */
	private String Notes;
	
	/**
	 * Codegen internal control var
	 */
	NodeList vartyp;
	NodeList varname;
	
	
	/**
	 * Codegen internal utility var
	 */
    codegenutil cgu = new codegenutil();
	
	
	
	
	/**
	 * Sets the CachedRowSet name
	 *  
	 * @param argCachedRowSet The value to be set 
	 */

	public void setCachedRowSet(String argCachedRowSet)
	{
		this.CachedRowSet = argCachedRowSet;
	}
	/**
	 * Sets the record number
	 *  
	 * @param argRecordNumber The value to be set 
	 */

	public void setRecordNumber(String argRecordNumber)
	{
		this.RecordNumber=argRecordNumber;
	}



	/**
	 * Sets a set of Notes, allowing user to insert information about this object
	 *  
	 * @param argNotes a set of Notes
	 */

	public void setNotes(String argNotes)
	{
		this.Notes = argNotes;
	}

	/**
	 * Sets a readable description of what this object does
	 *  
	 * @param argDescription Textual description of this object task
	 */

	public void setDescription(String argDescription)
	{
		this.Description = argDescription;
	}

	/**
	 * Gets the CachedRowSet name
	 * 
	 * @return CachedRowSet name
	 */

	public String getCachedRowSet()
	{
		return this.CachedRowSet;
	}

	/**
	 * Gets the record number
	 * 
	 * @return record number
	 */

	public String getRecordNumber()
	{
		return this.RecordNumber;
	}


	/**
	 * Gets the notes
	 * 
	 * @return notes of this object
	 */
	public String getNotes()
	{
		return this.Notes;
	}

	/**
	 * Gets the description
	 * 
	 * @return description of this object
	 */
	public String getDescription()
	{
		return this.Description;
	}

	/**
	 * Does nothing for this action
	 */

	public void executeAction()
	{
	}

	/**
	 * Performs code generation task of this object
	 * 
	 * @param elementIn XML Node to be treated
	 * @param documentIn XML Document where elements are
	 */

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
	   codegenutil cgu = new codegenutil();

	   // These lookups search the whole document, not just elementIn. Only the first variables
	   // element and the first rowsetmapping element are used.
	   NodeList variablelist = documentIn.getElementsByTagName("variables");
		NodeList rowsetmaplist = documentIn.getElementsByTagName("rowsetmapping");
		NodeList variableMapping = documentIn.getElementsByTagName("variablemapping");
		StringBuffer code = new StringBuffer();
		StringBuffer rowBuffer = new StringBuffer();
		String rname = "";
		code.append("\nif(true) {");
		code.append("\n//invoking action cachedRowSet Mapping");
		NodeList rowsetnamelist = elementIn.getElementsByTagName("rowsetname");
		NodeList recordnumberlist = elementIn.getElementsByTagName("recordnumber");
		Element variable1 = (Element) variablelist.item(0);
		NodeList varnamelist = variable1.getElementsByTagName("name");
		NodeList vartypelist = variable1.getElementsByTagName("type");
		Element namevalelement = (Element) rowsetmaplist.item(0);
		NodeList namelist = namevalelement.getElementsByTagName("name");
		for (int m = 0; m < variableMapping.getLength(); m++) {
			Element varmap = (Element) variableMapping.item(m);
			NodeList varmapnamelist = varmap.getElementsByTagName("name");
			NodeList varValList = varmap.getElementsByTagName("value");

			for (int j = 0; j < varmapnamelist.getLength(); j++) {
				Element varmapname = (Element) varmapnamelist.item(j);

				NodeList varname1list = varmapname.getElementsByTagName("variablename");
				NodeList assignnamelist = varmapname.getElementsByTagName("assignname");
				// assignname and variablename entries are paired by index k. Value entries are
				// paired by the index j of their name element. A match emits
				// info.setX((CachedRowSet) info.getY().get("col")).
				for (int k = 0; k < assignnamelist.getLength(); k++) {
					String assignName = assignnamelist.item(k).getFirstChild().getNodeValue();
					// This match against the rowset name ignores case, but the one at 424 does
					// not.
					if (assignName.equalsIgnoreCase(cgu.checkVariable(rowsetnamelist.item(0).getFirstChild().getNodeValue()))) {
						String varname = varname1list.item(k).getFirstChild().getNodeValue();
						code.append("\n info.set"+assignName+"((CachedRowSet) info.get"+varValList.item(j).getFirstChild().getNodeValue()+ "().get(\"" +varname+ "\"));");
					}
				}

			}
		}
		  // '$Rs' becomes info.getRs(). Otherwise the text is used as the row set expression as
		  // written.
		  if (rowsetnamelist.getLength()!=0){
			  rowBuffer.append(rowsetnamelist.item(0).getFirstChild().getNodeValue());
  			  if (rowBuffer.charAt(0)=='$'){
				  
				  rname="info.get"+rowBuffer.substring(1)+"()";	  
			  }
			  else {

				  rname=rowBuffer.substring(0);
			  }
			  
		  }

		  
		if (recordnumberlist.item(0).getFirstChild() != null) {
			 
			// A '$' record number must hold an Integer, since .intValue() is appended. A literal
			// is inserted as written. absolute() moves the cursor to that 1-based row before the
			// getters below read it.
			if ("$".equals(recordnumberlist.item(0).getFirstChild().getNodeValue().substring(0, 1))) {
				String rec = "info.get" + recordnumberlist.item(0).getFirstChild().getNodeValue().substring(1)
					+ "()";
				code.append("\n\t\t" + rname + ".absolute(" +rec+ ".intValue()" + ");");
			} else {
				String rec = recordnumberlist.item(0).getFirstChild().getNodeValue();
				code.append("\n\t\t" + rname + ".absolute("  + rec + ");");
			}
		}
		for (int m = 0; m < namelist.getLength(); m++) {
			Element nameelement = (Element) namelist.item(m);
			NodeList valuelist = nameelement.getElementsByTagName("value");
			NodeList innervarlist =
			nameelement.getElementsByTagName("innervariable");
			if (valuelist.getLength()!= 0) {
				for (int i = 0; i < innervarlist.getLength(); i++) {


					if (cgu.checkVariable(rowsetnamelist.item(0).getFirstChild().getNodeValue()).equals(
						valuelist.item(0).getFirstChild().getNodeValue()))
					{
						Element valuevar = (Element) innervarlist.item(i);
						NodeList colnamelist = valuevar.getElementsByTagName("columnname");
						NodeList assigntolist = valuevar.getElementsByTagName("assignto");
						// columnname and assignto entries are paired by index j.
						for (int j = 0; j < assigntolist.getLength(); j++) {
							for (int k = 0; k < varnamelist.getLength(); k++) {								if (assigntolist.item(j).getFirstChild().getNodeValue().equals(
									varnamelist.item(k).getFirstChild().getNodeValue()))
								{
									// Date values are passed straight from the getter. Other types
									// are wrapped in a constructor, e.g. info.setAge(new
									// java.lang.Integer(rs.getInt("AGE"))).
									if (("java.util.Date").equals(vartypelist.item(k).getFirstChild().getNodeValue()))
									{
										code.append(
											"\n\t\tinfo.set"
												+ assigntolist.item(j).getFirstChild().getNodeValue()
												+ "( ");
										code.append(rname);
									 } else {
										 code.append(
											 "\n\t\tinfo.set"
													+ assigntolist.item(j).getFirstChild().getNodeValue()
													+ "(new ");
										code.append(
											vartypelist.item(k).getFirstChild().getNodeValue()
												+ '(' + rname);
										
									 }
									 
									// The getter name is the type with its first 10 characters cut
									// off, so "java.lang.String" gives getString and
									// "java.util.Date" gives getDate. Integer is cut to "Int"
									// because ResultSet has getInt, not getInteger. Types
									// therefore need a 10-character package prefix such as
									// java.lang. or java.util.
									if (("java.lang.Integer").equals(vartypelist.item(k).getFirstChild().getNodeValue()))
									{
										code.append(
											".get"
												+ vartypelist
													.item(k)
													.getFirstChild()
													.getNodeValue()
													.substring(10, 13));
									}
									else {
										 code.append(
											".get"
												+ vartypelist
													.item(k)
													.getFirstChild()
													.getNodeValue()
													.substring(10));
									}
									 
									// Date needs one closing parenthesis fewer, because it has no
									// constructor wrapper.
									if (("java.util.Date").equals(vartypelist.item(k).getFirstChild().getNodeValue()))
									{
										code.append("(\""
											+ colnamelist.item(j).getFirstChild().getNodeValue()
											+ "\"));");
									} else {
										code.append("(\""
										+ colnamelist.item(j).getFirstChild().getNodeValue()
												+ "\")));");
									}
								}
							}
						}
					}
				}
			}
		}
		code.append("\n}\n");
	return code.toString();
	}

   /**
	* Method getImports.
	* @param elementIn
	* @return Vector
	*/
   public Vector getImports(Element elementIn)
   {
      Vector vec = new Vector();
      // The vector always holds one blank entry; this action adds no imports.
      vec.addElement(" ");
      
      return vec;
	}
}
