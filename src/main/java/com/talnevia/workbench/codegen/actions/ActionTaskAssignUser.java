/*
 * Generates Java source text for a task-assignment step. It reads the action's child tags (user,
 * application, mode, return, jspFileName, variableList, assignby, forwarduser) from the element,
 * and process variable names and types plus custom columns from the whole document. A tag whose
 * text starts with "$" becomes a runtime `info.getX()` call; any other text is emitted as a string
 * literal. The emitted block assigns one user when the user variable is not a Vector, or walks a
 * Vector of users one per run using the count kept on `info`. The bean properties are only held
 * for callers, since `generateCode` takes every value from the XML, and `getImports` supplies the
 * CodeGenUtil import the emitted code uses.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionTaskAssignUser implements IAction
{
	private String applicationUser="";
	private String applicationVariable="";
	private String assignedBy="";
	private String returnVariable="";
	private String guiFileName="";
	private String actionType="";
	private String description="";
	private String notes="";
	private String fwdTasksTimeName="";
	private String fwdTasksUser="";
	private String fwdTimeType="";
	private String fwdVariable="";
	
	private String[] fieldsForJSP;

	public void setApplicationUser(String _applicationUser){
		this.applicationUser=_applicationUser;
	}
	public String getApplicationUser(){
		return this.applicationUser;
	}
	public void setApplicationVariable(String _applicationVariable){
		this.applicationVariable=_applicationVariable;
	}
	public String getApplicationVariable(){
		return this.applicationVariable;
	}
	public void setAssignedBy(String _assignedBy){
		this.assignedBy=_assignedBy;
	}
	public String getAssignedBy(){
		return this.assignedBy;
	}
	public void setReturnVariable(String _returnVariable){
		this.returnVariable=_returnVariable;
	}
	public String getReturnVariable(){
		return this.returnVariable;
	}
	public void setGUIFileName(String _guiFileName){
		this.guiFileName=_guiFileName;
	}
	public String getGUIFileName(){
		return this.guiFileName;
	}
	public void setActionType(String _actionType){
		this.actionType=_actionType;
	}
	public String getActionType(){
		return this.actionType;
	}
	public void setDescription(String _description){
		this.description=_description;
	}
	public String getDescription(){
		return this.description;
	}
	public void setNotes(String _notes){
		this.notes=_notes;
	}
	public String getNotes(){
		return this.notes;
	}
	public void setFwdTasksTimeName(String _fwdTasksTimeName){
		this.fwdTasksTimeName=_fwdTasksTimeName;
	}
	public String getFwdTasksTimeName(){
		return this.fwdTasksTimeName;
	}
	
	public void setFwdTasksUser(String _fwdTasksUser){
		this.fwdTasksUser=_fwdTasksUser;
	}
	public String getFwdTasksUser(){
		return this.fwdTasksUser;
	}
	public void setFwdTimeType(String _fwdTimeType){
		this.fwdTimeType=_fwdTimeType;
	}
	public String getFwdUser(){
		return this.fwdTimeType;
	}
	public void setFwdTaskVariable(String _fwdVariable){
		this.fwdVariable=_fwdVariable;
	}
	public String getFwdVariable(){
		return this.fwdVariable;
	}
	public void setFieldsForJSP(String[] _fieldsForJSP){
		this.fieldsForJSP=_fieldsForJSP;
	}
	public String[] getFieldsForJSP(){
		return this.fieldsForJSP;
	}


	public void executeAction(){
	}

	/**
	 * Returns source text meant to be spliced into a larger generated method, where an object
	 * named `info` is in scope. Each tag it reads must have non-empty text, because
	 * `getFirstChild()` or `substring(0,1)` throws on an empty element. The only exception is
	 * jspFileName, which has its own fallback.
	 */
	public String generateCode(Element e,Document d) throws Exception
	{
		Element element=e;
		Document document=d;
		StringBuffer str=new StringBuffer();
		NodeList userlist=element.getElementsByTagName("user");
		NodeList applicationlist=element.getElementsByTagName("application");
		NodeList returnlist=element.getElementsByTagName("return");
		NodeList jspFileNamelist=element.getElementsByTagName("jspFileName");
		NodeList variableListlist=element.getElementsByTagName("variableList");
		NodeList timeperiodlist=element.getElementsByTagName("timeperiod");
		NodeList assignbylist=element.getElementsByTagName("assignby");
		NodeList forwarduserlist=element.getElementsByTagName("forwarduser");
		NodeList modelist=element.getElementsByTagName("mode");
		NodeList variableslist=document.getElementsByTagName("variables");
		// `item(0)` is null when the document has no variables element, so the next call throws
		// NullPointerException. The custom lookup below has the same requirement.
		Element varselement=(Element)variableslist.item(0);
		NodeList varnamelist=varselement.getElementsByTagName("name");
		NodeList vartypelist=varselement.getElementsByTagName("type");
		
		NodeList customlist=document.getElementsByTagName("custom");
		Element custom=(Element)customlist.item(0);
		NodeList columnnamelist=custom.getElementsByTagName("columnname");
		NodeList columnvaluelist=custom.getElementsByTagName("columnvalue");
		
		
		// Wrapping everything in a block keeps the declared locals (`user`, `mode`, `cg` and so
		// on) scoped here, so code generated outside the block can reuse those names.
		str.append("\nif(true){");
		str.append("\n//invoking action task assign user");
		str.append("\nint priority=1;");
		str.append("\nString startedDate = \"sdate\";");
		str.append("\nString completedDate = \"cdate\";");
		str.append("\nVector uservalue=null;");
		str.append("\nString tempUser=null;");
		str.append("\nString user;");
		str.append("\nint assigneeby = 0;");
		str.append("\nString application=null;");
		str.append("\nString tempassignby;");
		str.append("\nString forwardUser;");
		str.append("\nString[] varNames=null;");
		str.append("\nObject[] varValues=null;");
		str.append("\nString variablelist=null;");
		str.append("\nString jspfilename=null;");
		str.append("\nString requestxml;");
		str.append("\nString rettype=null;");
		str.append("\nString mode=null,mode1;");
		str.append("\nint getReassignedUser;");
		str.append("\nArrayList customcolumnname=new ArrayList();\nArrayList customcolumnvalue=new ArrayList();");
		str.append("\nCodeGenUtil cg=new CodeGenUtil();  ");
		
		if(userlist.getLength()!=0){
			// Example: user text "$Approver" emits `user=info.getApprover();`. It then matches
			// "Approver" against the process variable names to pick `uservalue` or `tempUser`.
			// Literal user text emits nothing, so `uservalue` and `tempUser` stay null in the
			// generated code.
			if(userlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\nuser=info."+"get"+userlist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			
				// a Vector-typed user variable holds several assignees, anything else a single one
				String username=userlist.item(0).getFirstChild().getNodeValue().substring(1);
				for(int i=0; i<varnamelist.getLength();i++){
					String varname=varnamelist.item(i).getFirstChild().getNodeValue();
				if(username.equals(varname)){
					String vartype=vartypelist.item(i).getFirstChild().getNodeValue();
					if(vartype.equals("java.util.Vector"))
					str.append("\nuservalue=info.get"+varname+"();");
					else
					str.append("\ntempUser=info.get"+varname+"();");
				}
			}
			}
			
		}
		// Column names and values are paired by index, so the custom element needs at least as
		// many columnvalue tags as columnname tags. Each value is read at runtime through an
		// `info` getter.
		if(columnnamelist.getLength()!=0){
			for(int i=0;i<columnnamelist.getLength();i++){
				// These statements are appended without a leading newline, so every pair lands on
				// the current output line.
				str.append("customcolumnname.add("+i+",\""+columnnamelist.item(i).getFirstChild().getNodeValue()+"\");");
				str.append("customcolumnvalue.add("+i+",info.get"+columnvaluelist.item(i).getFirstChild().getNodeValue()+"());");
			}
		}
		// A missing mode tag leaves `mode` null in the generated code, which the Assign check
		// further down treats as not "Assign".
		if(modelist.getLength()!=0){
			if(modelist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\nmode=info.get"+modelist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}
			else
			{
				str.append("\nmode=\""+modelist.item(0).getFirstChild().getNodeValue()+"\";");
			}
		}
		
		if(applicationlist.getLength()!=0){
			if(applicationlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\napplication=info.get"+applicationlist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}else{
				str.append("\napplication=\""+applicationlist.item(0).getFirstChild().getNodeValue()+"\";");
			}
		}
		if(returnlist.getLength()!=0){
			if(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				 // Unlike the other tags, the "$" here is only stripped and the rest stays a
				 // quoted literal. For example, "$Result" gives `rettype="Result";`.
				 str.append("\nrettype=\"" + returnlist.item(0).getFirstChild().getNodeValue().substring(1)+ "\";");
			}else{
				 str.append("\nrettype=\"" + returnlist.item(0).getFirstChild().getNodeValue()+ "\";");
			}
		}
		
		if(variableListlist.getLength()!=0){
			if(variableListlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\nvariablelist=info.get"+variableListlist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}
			else
			{
				str.append("\nvariablelist=\""+variableListlist.item(0).getFirstChild().getNodeValue()+"\";");
			}
		}
		
		// An absent jspFileName tag leaves `jspfilename` null, but an empty jspFileName element
		// falls back to "default.jsp".
		if(jspFileNamelist.getLength()!=0){
			if(jspFileNamelist.item(0).getFirstChild()!=null)
			{
				if(jspFileNamelist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
					str.append("\njspfilename=info.get"+jspFileNamelist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
				}else{
					str.append("\njspfilename=\""+jspFileNamelist.item(0).getFirstChild().getNodeValue()+"\";");
				}
			}else{
				str.append("\njspfilename=\"default.jsp\";");
			}
		}
		if(varnamelist.getLength()!=0){
		// Every process variable is passed along. For example, three variable names give `new
		// String[3]` and `new Object[3]`, with `varNames[0]` holding the first name and
		// `varValues[0]` holding `info.get<first name>()`.
		str.append("\nvarNames=new String["+varnamelist.getLength()+"];\nvarValues=new Object["+varnamelist.getLength()+"];");
		for(int i=0;i<varnamelist.getLength();i++)
		{
		str.append("\n"+" varNames["+i+"] = \""+varnamelist.item(i).getFirstChild().getNodeValue()+"\";"+"\n");
		str.append("varValues["+i+"] = info.get"+varnamelist.item(i).getFirstChild().getNodeValue()+"();"+"\n");
		
		}
		}
		
		// Single-assignee branch. It first tries `tempUser` as a numeric id. If parsing fails and
		// the application is not "EBPAC" (case-insensitive), `cg.forOtherUser` maps the name to an
		// id. Otherwise the assignee is left as it was.
		str.append("\nif(uservalue==null){");
		str.append("\ninfo.setactionstatus(true);\ntry {");
		str.append("\ninfo.setassignee(Integer.parseInt(tempUser));");
		str.append("\n} catch (NumberFormatException nf) {");
		str.append("if (!\"EBPAC\".equalsIgnoreCase(application)) {");
		str.append("info.setassignee(cg.forOtherUser(application, tempUser));");
		str.append("\n}\n}");
		// The assignby and forwarduser statements are generated once for each branch, because each
		// branch is emitted as separate text. Both copies must stay alike.
		if(assignbylist.getLength()!=0){
			if(assignbylist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\ntempassignby=info.get"+assignbylist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}else{
				str.append("\ntempassignby=\""+assignbylist.item(0).getFirstChild().getNodeValue()+"\";");
			}
			str.append("\ntry{");
			str.append("\nassigneeby = Integer.parseInt(tempassignby);");
			str.append("\n} catch (NumberFormatException nf) {");
			str.append("\nif (!\"EBPAC\".equalsIgnoreCase(application))");
			str.append("\nassigneeby = cg.forOtherUser(application, tempassignby);");
			str.append("\n}");
		}
		
		if(forwarduserlist.getLength()!=0){
			if(forwarduserlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\nforwardUser=info.get"+forwarduserlist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}else{
				str.append("\nforwardUser=\""+forwarduserlist.item(0).getFirstChild().getNodeValue()+"\";");	
			}	
		}
		// Both branches build the request from the same values collected above, so changing this
		// call's arguments means changing its copy in the Vector branch too.
		str.append("\nrequestxml = cg.formatRequest(variablelist,jspfilename,rettype,varNames,varValues,customcolumnname,customcolumnvalue);");
		str.append("\n  getReassignedUser = cg.getReassignedUser(info.getassignee());");
		// A zero result from the reassignment lookup keeps the current assignee, and any other
		// value replaces it.
		str.append("\nif (getReassignedUser != 0) {\ninfo.setassignee(getReassignedUser);\n}");
		// Only "Assign" in any case gives "Assigned". Anything else, including a null mode, gives
		// "To be Approved".
		str.append("\nif(\"Assign\".equalsIgnoreCase(mode))\nmode1 = \"Assigned\";");
		str.append("\nelse\nmode1 = \"To be Approved\";");
		
		str.append("\n}else{");
		// Vector branch. It assigns only while the count is below the list size and the status is
		// 5 or 0, then advances the count by one. Example: three ids with count 1 assigns the
		// second id and leaves count 2. Once count reaches 3, nothing is assigned.
		str.append("\n if (info.getcount() < uservalue.size() && (info.getstatus() == 5 || info.getstatus() == 0)) {\ninfo.setactionstatus(true);");
		str.append("\ntry{");
		str.append("\ninfo.setassignee(Integer.parseInt((String) uservalue.get(info.getcount())));");
		str.append("\n} catch (NumberFormatException nf) {");
		str.append("if (!\"EBPAC\".equalsIgnoreCase(application)) {");
		str.append("\ninfo.setassignee(cg.forOtherUser(application, (String)uservalue.get(info.getcount())));");
		str.append("\n}\n}\ninfo.setcount(info.getcount()+1);");
		if(assignbylist.getLength()!=0){
			if(assignbylist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\ntempassignby=info.get"+assignbylist.item(0).getFirstChild().getNodeValue().substring(1)+"();");
			}else{
				str.append("\ntempassignby=\""+assignbylist.item(0).getFirstChild().getNodeValue()+"\";");
			}
			str.append("\ntry{");
			str.append("\nassigneeby = Integer.parseInt(tempassignby);");
			str.append("\n} catch (NumberFormatException nf) {");
			str.append("\nif (!\"EBPAC\".equalsIgnoreCase(application))");
		    str.append("\nassigneeby = cg.forOtherUser(application, tempassignby);");
			str.append("\n}");
		}	
			
		if(forwarduserlist.getLength()!=0){
			if(forwarduserlist.item(0).getFirstChild().getNodeValue().substring(0,1).equals("$")){
				str.append("\nforwardUser=info.get"+forwarduserlist.item(0).getFirstChild().getNodeValue().substring(1)+"();");	
			}else{
				str.append("\nforwardUser=\""+forwarduserlist.item(0).getFirstChild().getNodeValue()+"\";");	
			}
		}
				
		str.append("\nrequestxml = cg.formatRequest(variablelist,jspfilename,rettype,varNames,varValues,customcolumnname,customcolumnvalue);");
		str.append("\ngetReassignedUser = cg.getReassignedUser(info.getassignee());");
		str.append("\nif (getReassignedUser != 0) {\ninfo.setassignee(getReassignedUser);\n}");
		str.append("\ninfo.setcount(info.getcount());");
		str.append("\nif(\"Assign\".equalsIgnoreCase(mode))\nmode1 = \"Assigned\";");
		str.append("\nelse\nmode1 = \"To be Approved\";");
		str.append("\n}\n}");
		str.append("\ninfo.setassignee(info.getassignee());");
		str.append("\n}");
		
		
		str.append("\n // ActionTaskAssignUser from common interface line no 180 for inserting into assignment table\n ");	
		str.append("\n // ActionTaskAssignUser from non parallel processing  for updating info into instance table updateProcessInstanceVariables()\n ");
		

		return str.toString();

	}

	/**
	 * The element is not consulted, and the single import matches the `CodeGenUtil` instance
	 * declared in the generated block.
	 */
	public Vector getImports(Element e)
	{
		Vector vec=new Vector();
		vec.addElement("\n import com.talnevia.core.util.CodeGenUtil; ");
		return vec;
	}

}
