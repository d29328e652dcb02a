/*
 * Builds the XML of a workflow definition as DOM elements: node builders for the Start, Task,
 * Decision, Join and Done kinds, builders for variable and mapping entries, and one builder per
 * action kind. Every element is created from the Document given to the constructor, and each
 * method returns a detached subtree that the caller must append. startNode and taskNode take a
 * list of action strings. They parse each string into key/value pairs and pass them to the
 * matching Action* builder, which writes every value as a child element in a fixed order. Ids,
 * coordinates and next ids are prefixed with "", so a null becomes the text "null".
 */
package com.talnevia.core.icm.workflowgenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * No method here changes the fields after construction, so the builders can be called in any order
 * and one instance can build many nodes for the same document.
 */
public class CreateWorkflows {


	/**
	 * Creates every element and text node here. DOM nodes belong to the document that made them,
	 * so the caller must attach the results to this same document rather than to another one.
	 */
	Document document;
	Element rootElement;

	/**
	 * Keeps the given document. A null document makes the first createElement call in any builder
	 * throw NullPointerException.
	 */
	public CreateWorkflows(Document document)
	{		
		this.document = document;
	}

	/**
	 * Builds a Start element whose children come in this order: id, name, notes, x, y,
	 * eventtrigger, nexts, actions and handler. The built actions are appended directly under
	 * actions, while taskNode nests them under activated. A null actions list leaves actions
	 * empty.
	 */
	public Element startNode(String nodeId, String nodeName,String notes, String x, String y, String nextId, ArrayList actions){
		Element node = document.createElement("Start");

		Element id = document.createElement("id");
		// Concatenation turns a null nodeId into the text "null", and "3" stays "3". The same
		// holds for x, y and nextId below.
		Text type = document.createTextNode(""+nodeId);
		id.appendChild(type);
		node.appendChild(id);

		Element name = document.createElement("name");				
		Text nameValue = document.createTextNode(nodeName);
		name.appendChild(nameValue);
		node.appendChild(name);

		Element note = document.createElement("notes");
		Text notesName = document.createTextNode(notes);
		note.appendChild(notesName);
		node.appendChild(note);

		// The x and y coordinates are stored as given, with no parsing, so any string is accepted.
		Element element = document.createElement("x");
		Text value = document.createTextNode(""+x);
		element.appendChild(value);
		node.appendChild(element);

		Element yEle = document.createElement("y");
		Text yValue = document.createTextNode(""+y);
		yEle.appendChild(yValue);
		node.appendChild(yEle);		

		// eventtrigger holds a root child with the fixed text "event", and no argument changes it.
		Element call = document.createElement("eventtrigger");
		Element root = document.createElement("root");
		Text rootText = document.createTextNode("event");
		root.appendChild(rootText);
		call.appendChild(root);
		node.appendChild(call);
		// nexts
		Element nexts = document.createElement("nexts");
		node.appendChild(nexts);
		// Only one next is written, so a start node has exactly one successor.
		Element next=document.createElement("next");
		Text nextElement = document.createTextNode(""+nextId);
		next.appendChild(nextElement);
		nexts.appendChild(next);


		// parsing actions, each given as "<ActionType>~{key=value,...}"
		Element action = document.createElement("actions");
		node.appendChild(action);	
		// A null list is skipped and an empty list runs no iterations, so in both cases actions
		// stays an empty element.
		if(actions!=null){
			for(int i=0;i<actions.size();i++){
				// Each entry must be a String that contains '~'. Otherwise s[1] throws
				// ArrayIndexOutOfBoundsException, and a non-String entry throws
				// ClassCastException. Text after a second '~' is ignored. Example:
				// "ActionTimeStamp~{dateFormat=yyyy-MM-dd,VariableName=now}" gives the key
				// "ActionTimeStamp".
				String[] s = ((String)actions.get(i)).split("~");
				String key = s[0];
				// Takes the text between the first '{' and the first '}', so no value may contain
				// '}'. A missing '{' makes indexOf return -1, so the slice starts at 0. A missing
				// '}' makes the end -1, and substring throws StringIndexOutOfBoundsException. The
				// example yields "dateFormat=yyyy-MM-dd,VariableName=now".
				String temp1 = s[1].substring(s[1].indexOf("{")+1,s[1].indexOf("}")) ;
				// Pairs are separated by commas, so a value cannot contain ','. The example splits
				// into "dateFormat=yyyy-MM-dd" and "VariableName=now".
				String[] ha = temp1.split(",");
				// Only Strings are put into this raw map, so the (String) casts on lookup hold.
				// Keys are case-sensitive: ActionInitialize reads "Description" and "Notes", while
				// the other branches read "description" and "notes".
				HashMap actionValues = new HashMap();
				for(int j=0;j<ha.length;j++){
					String s1 = ha[j];
					// A key and its value are trimmed, and the value is all text after the first
					// '='. For example, "url=a=b" stores "a=b". An entry without a value, such as
					// "id=", or an empty entry stores "". For a repeated key, the last entry wins.
					// A key that is absent makes its lookup return null, and that null is passed
					// on to the builder.
					String[] arr = s1.split("=", 2);					
					if(arr.length==1){
						actionValues.put(arr[0].trim(),"");					
					}
					else
						actionValues.put(arr[0].trim(),arr[1].trim());
				}	
				// The key is matched with indexOf, so it only has to contain the type name, and
				// the first branch that matches in this order wins. For example,
				// "xActionTimeStamp2" is handled as ActionTimeStamp. A key that matches no branch
				// adds nothing and raises no error.
				if(key.indexOf("ActionInitialize")!=-1){
					Element temp = ActionInitialize((String)actionValues.get("variable"),(String)actionValues.get("initvalue"),(String)actionValues.get("Description"),(String)actionValues.get("Notes"));
					action.appendChild(temp);
				}
				else if(key.indexOf("ActionCallProgram")!=-1){
					// "arguments" must follow the "name@type@value#..." form that
					// ActionCallProgram splits. It cannot contain ',' because the action
					// string is split on commas first.
					Element temp = ActionCallProgram((String)actionValues.get("program"),(String)actionValues.get("method"),(String)actionValues.get("return"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("arguments"));
					action.appendChild(temp);
				}
				else if(key.indexOf("ActionWriteToFile")!=-1){
					// The map keys match the element names that ActionWriteTofile writes, so each
					// pair lands in the element of the same name. For example, path=logs ends up
					// as <path>logs</path>.
					Element temp = ActionWriteTofile((String)actionValues.get("System"),(String)actionValues.get("WFVariable"),(String)actionValues.get("DLChannel"),(String)actionValues.get("timeStamp"),(String)actionValues.get("logType"),(String)actionValues.get("messagetype"),(String)actionValues.get("ismpno"),(String)actionValues.get("logFlag"),(String)actionValues.get("path"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("loggerType"),(String)actionValues.get("logMessage"));
					action.appendChild(temp);
				}
				else if(key.indexOf("ActionCustomAPI")!=-1){
					// The "value" key feeds paramVal. A '%' inside it produces several
					// name/type/value groups, as ActionCustomAPI shows.
					Element temp = ActionCustomAPI((String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("classname"),(String)actionValues.get("methodname"),(String)actionValues.get("return"),(String)actionValues.get("classvariable"),(String)actionValues.get("name"),(String)actionValues.get("type"),(String)actionValues.get("value"));
					action.appendChild(temp);
				}
				else if(key.indexOf("ActionTimeStamp")!=-1){
					Element temp = ActionTimeStamp((String)actionValues.get("dateFormat"),(String)actionValues.get("VariableName"),(String)actionValues.get("notes"),(String)actionValues.get("description"));
					action.appendChild(temp);
				}				
				else if(key.indexOf("ActionRetrieveServiceInfo")!=-1){
					// Keys are passed in the builder's parameter order: serviceType, messageType,
					// protocolType, serviceName, message, notes and description.
					Element temp = ActionRetrieveServiceInfo((String)actionValues.get("serviceType"),(String)actionValues.get("messageType"),(String)actionValues.get("protocolType"),(String)actionValues.get("serviceName"),(String)actionValues.get("message"),(String)actionValues.get("notes"),(String)actionValues.get("description"));
					action.appendChild(temp);
				}				
				else if(key.indexOf("ActionQueryBuilder")!=-1){
					// Parsed query actions pass batch=false and no type, so the queryType is
					// derived from the statement's first word. The "variable" key holds the query
					// text and must be present, because the builder calls replace on it.
					Element temp = ActionQueryBuilder((String)actionValues.get("selection"),false,(String)actionValues.get("variable"),(String)actionValues.get("rettype"),(String)actionValues.get("variable1"),(String)actionValues.get("dataBaseName"),(String)actionValues.get("userName"),(String)actionValues.get("password"),(String)actionValues.get("url"),(String)actionValues.get("dataSource"),(String)actionValues.get("dsnbased"),(String)actionValues.get("description"),(String)actionValues.get("notes"),(String)actionValues.get("driver"),null);
					action.appendChild(temp);					

				}	
				else if(key.indexOf("ActionPublishMessage")!=-1){
					Element temp = ActionPublishMessage((String)actionValues.get("type"),(String)actionValues.get("servicename"),(String)actionValues.get("destinationName"),(String)actionValues.get("message"),(String)actionValues.get("id"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("jmsType"));
					action.appendChild(temp);	
				}
				else if(key.indexOf("ActionSubscribeMessage")!=-1){
					// Publish and subscribe read the same keys, and subscribe also reads timeOut.
					// The destinationName key feeds the builders' queueName parameter.
					Element temp = ActionSubscribeMessage((String)actionValues.get("type"),(String)actionValues.get("servicename"),(String)actionValues.get("destinationName"),(String)actionValues.get("message"),(String)actionValues.get("id"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("jmsType"),(String)actionValues.get("timeOut"));
					action.appendChild(temp);	
				}
				else if(key.indexOf("ActionAssignVariables")!=-1){
					// Since a map holds each key once, one action string can carry only one
					// source/destination pair.
					Element temp = ActionAssignVariables((String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("source"),(String)actionValues.get("destination"));
					action.appendChild(temp);	
				}
				else if(key.indexOf("ActionSendToDL")!=-1){
					// Only ccbstring and queueName are read here. Any notes or description keys
					// have no effect, because ActionSendToDL writes those elements as empty text.
					Element temp = ActionSendToDL((String)actionValues.get("ccbstring"),(String)actionValues.get("queueName"));
					action.appendChild(temp);	
				}
			}
		}		

		// handler with empty commit and rollback actions
		Element handler = document.createElement("handler");
		// Every node kind built in this class ends with this same handler skeleton. It has an
		// empty name and category, then commitactions and rollbackactions, and each of those holds
		// an empty actions element followed by an empty actiontype.
		node.appendChild(handler);	
		Element handlerName = document.createElement("name");				
		Text handlerNameValue = document.createTextNode("");
		handlerName.appendChild(handlerNameValue);
		handler.appendChild(handlerName);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode("");
		category.appendChild(categoryValue);
		handler.appendChild(category);

		Element commitactions = document.createElement("commitactions");
		handler.appendChild(commitactions);	
		// actions is appended before actiontype, so it comes first inside commitactions.
		// rollbackactions below uses the same order.
		Element actions1 = document.createElement("actions");
		commitactions.appendChild(actions1);	
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode("");
		actionType1.appendChild(actionTypeValue1);
		commitactions.appendChild(actionType1);

		Element rollbackactions = document.createElement("rollbackactions");
		handler.appendChild(rollbackactions);	
		Element actions2 = document.createElement("actions");
		rollbackactions.appendChild(actions2);	
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode("");
		actionType.appendChild(actionTypeValue);
		rollbackactions.appendChild(actionType);
		// The node is returned without being attached, so the caller decides where it goes in the
		// workflow tree.
		return node;
	}

	/**
	 * Builds a Task element: disabled, id, name, notes, x, y, nexts with one next, actions and
	 * handler. Action strings are parsed exactly as in startNode, but every built action goes
	 * under activated. Because the parsing code is duplicated, a change to the parsing rules must
	 * be made in both methods to keep them consistent.
	 */
	public Element taskNode(String nodeId, String nodeName,String notes, String x, String y, String nextId,ArrayList actions){

		Element node = document.createElement("Task");
		// disabled is always written as "no", and no argument can mark a task disabled.
		Element disabledTag = document.createElement("disabled");
		Text text = null;
		text = document.createTextNode("no");
		disabledTag.appendChild(text);
		node.appendChild(disabledTag);

		Element id = document.createElement("id");
		Text type = document.createTextNode(""+nodeId);
		id.appendChild(type);
		node.appendChild(id);

		Element name = document.createElement("name");				
		Text nameValue = document.createTextNode(nodeName);
		name.appendChild(nameValue);
		node.appendChild(name);

		Element note = document.createElement("notes");
		Text notesName = document.createTextNode(notes);
		note.appendChild(notesName);
		node.appendChild(note);

		Element element = document.createElement("x");
		Text value = document.createTextNode(""+x);
		element.appendChild(value);
		node.appendChild(element);

		Element yEle = document.createElement("y");
		Text yValue = document.createTextNode(""+y);
		yEle.appendChild(yValue);
		node.appendChild(yEle);		

		// A task gets a single next, built the same way as in startNode.
		Element nexts = document.createElement("nexts");
		node.appendChild(nexts);
		Element next=document.createElement("next");
		Text nextElement = document.createTextNode(""+nextId);
		next.appendChild(nextElement);
		nexts.appendChild(next);


		// actions; parsed actions all go under "activated"
		Element action = document.createElement("actions");
		node.appendChild(action);	
		
		// The four phase elements are appended in the order created, activated, executed,
		// markeddone before any action is parsed. activated therefore keeps its second place
		// however many actions follow, and the other three stay empty.
		Element created = document.createElement("created");
		action.appendChild(created);
		
		Element activated = document.createElement("activated");
		action.appendChild(activated);
		
		Element executed = document.createElement("executed");
		action.appendChild(executed);
		
		Element markeddone = document.createElement("markeddone");
		action.appendChild(markeddone);
		if(actions!=null){
			for(int i=0;i<actions.size();i++){
				// The same preconditions as in startNode apply: each entry needs a '~' and a
				// closing '}', or an exception ends the build.
				String[] s = ((String)actions.get(i)).split("~");
				String key = s[0];
				String temp1 = s[1].substring(s[1].indexOf("{")+1,s[1].indexOf("}")) ;
				String[] ha = temp1.split(",");
				HashMap actionValues = new HashMap();
				for(int j=0;j<ha.length;j++){
					String s1 = ha[j];
					String[] arr = s1.split("=", 2);					
					if(arr.length==1){
						actionValues.put(arr[0].trim(),"");					
					}
					else
						actionValues.put(arr[0].trim(),arr[1].trim());
				}	
				// The key lookups and branch order match startNode, including the capitalised
				// "Description" and "Notes" keys for ActionInitialize.
				if(key.indexOf("ActionInitialize")!=-1){
					Element temp = ActionInitialize((String)actionValues.get("variable"),(String)actionValues.get("initvalue"),(String)actionValues.get("Description"),(String)actionValues.get("Notes"));
					activated.appendChild(temp);
				}
				else if(key.indexOf("ActionCallProgram")!=-1){
					Element temp = ActionCallProgram((String)actionValues.get("program"),(String)actionValues.get("method"),(String)actionValues.get("return"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("arguments"));
					activated.appendChild(temp);
				}
				else if(key.indexOf("ActionWriteToFile")!=-1){
					Element temp = ActionWriteTofile((String)actionValues.get("System"),(String)actionValues.get("WFVariable"),(String)actionValues.get("DLChannel"),(String)actionValues.get("timeStamp"),(String)actionValues.get("logType"),(String)actionValues.get("messagetype"),(String)actionValues.get("ismpno"),(String)actionValues.get("logFlag"),(String)actionValues.get("path"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("loggerType"),(String)actionValues.get("logMessage"));
					activated.appendChild(temp);
				}
				else if(key.indexOf("ActionCustomAPI")!=-1){
					Element temp = ActionCustomAPI((String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("classname"),(String)actionValues.get("methodname"),(String)actionValues.get("return"),(String)actionValues.get("classvariable"),(String)actionValues.get("name"),(String)actionValues.get("type"),(String)actionValues.get("value"));
					activated.appendChild(temp);
				}
				else if(key.indexOf("ActionTimeStamp")!=-1){
					Element temp = ActionTimeStamp((String)actionValues.get("dateFormat"),(String)actionValues.get("VariableName"),(String)actionValues.get("notes"),(String)actionValues.get("description"));
					activated.appendChild(temp);
				}				
				else if(key.indexOf("ActionRetrieveServiceInfo")!=-1){
					Element temp = ActionRetrieveServiceInfo((String)actionValues.get("serviceType"),(String)actionValues.get("messageType"),(String)actionValues.get("protocolType"),(String)actionValues.get("serviceName"),(String)actionValues.get("message"),(String)actionValues.get("notes"),(String)actionValues.get("description"));
					activated.appendChild(temp);
				}				
				else if(key.indexOf("ActionQueryBuilder")!=-1){
					// Task actions also pass batch=false and a null queryType, so the query must
					// start with a recognised word followed by a space.
					Element temp = ActionQueryBuilder((String)actionValues.get("selection"),false,(String)actionValues.get("variable"),(String)actionValues.get("rettype"),(String)actionValues.get("variable1"),(String)actionValues.get("dataBaseName"),(String)actionValues.get("userName"),(String)actionValues.get("password"),(String)actionValues.get("url"),(String)actionValues.get("dataSource"),(String)actionValues.get("dsnbased"),(String)actionValues.get("description"),(String)actionValues.get("notes"),(String)actionValues.get("driver"),null);
					activated.appendChild(temp);					

				}	
				else if(key.indexOf("ActionPublishMessage")!=-1){
					Element temp = ActionPublishMessage((String)actionValues.get("type"),(String)actionValues.get("servicename"),(String)actionValues.get("destinationName"),(String)actionValues.get("message"),(String)actionValues.get("id"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("jmsType"));
					activated.appendChild(temp);	
				}
				else if(key.indexOf("ActionSubscribeMessage")!=-1){
					Element temp = ActionSubscribeMessage((String)actionValues.get("type"),(String)actionValues.get("servicename"),(String)actionValues.get("destinationName"),(String)actionValues.get("message"),(String)actionValues.get("id"),(String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("jmsType"),(String)actionValues.get("timeOut"));
					activated.appendChild(temp);	
				}
				else if(key.indexOf("ActionAssignVariables")!=-1){
					Element temp = ActionAssignVariables((String)actionValues.get("notes"),(String)actionValues.get("description"),(String)actionValues.get("source"),(String)actionValues.get("destination"));
					activated.appendChild(temp);	
				}
				else if(key.indexOf("ActionSendToDL")!=-1){
					Element temp = ActionSendToDL((String)actionValues.get("ccbstring"),(String)actionValues.get("queueName"));
					activated.appendChild(temp);	
				}
			}
		}		

		// handler with empty commit and rollback actions
		Element handler = document.createElement("handler");
		node.appendChild(handler);	
		Element handlerName = document.createElement("name");				
		Text handlerNameValue = document.createTextNode("");
		handlerName.appendChild(handlerNameValue);
		handler.appendChild(handlerName);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode("");
		category.appendChild(categoryValue);
		handler.appendChild(category);

		Element commitactions = document.createElement("commitactions");
		handler.appendChild(commitactions);	
		Element actions1 = document.createElement("actions");
		commitactions.appendChild(actions1);	
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode("");
		actionType1.appendChild(actionTypeValue1);
		commitactions.appendChild(actionType1);

		Element rollbackactions = document.createElement("rollbackactions");
		handler.appendChild(rollbackactions);	
		Element actions2 = document.createElement("actions");
		rollbackactions.appendChild(actions2);	
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode("");
		actionType.appendChild(actionTypeValue);
		rollbackactions.appendChild(actionType);
		return node;	
	}

	/**
	 * Builds a Decision element: id, name, notes, x, y, condition, truenexts, falsenexts and
	 * handler. nextTrueID becomes the single next under truenexts, and fnextID becomes the single
	 * next under falsenexts. condition is written as given, with no parsing or checking.
	 */
	public Element decisionNode(String nodeId, String nodeName,String notes, String x, String y, String nextId,String condition, String nextTrueID, String fnextID){
		Element node = document.createElement("Decision");

		Element id = document.createElement("id");
		Text type = document.createTextNode(""+nodeId);
		id.appendChild(type);
		node.appendChild(id);

		Element name = document.createElement("name");				
		Text nameValue = document.createTextNode(nodeName);
		name.appendChild(nameValue);
		node.appendChild(name);

		Element note = document.createElement("notes");
		Text notesName = document.createTextNode(notes);
		note.appendChild(notesName);
		node.appendChild(note);

		Element element = document.createElement("x");
		Text value = document.createTextNode(""+x);
		element.appendChild(value);
		node.appendChild(element);

		Element yEle = document.createElement("y");
		Text yValue = document.createTextNode(""+y);
		yEle.appendChild(yValue);
		node.appendChild(yEle);	

		Element conditionElement = document.createElement("condition");
		Text conditionValue = document.createTextNode(condition);
		conditionElement.appendChild(conditionValue);
		node.appendChild(conditionElement);

		Element trueNextsEle = document.createElement("truenexts");
		node.appendChild(trueNextsEle);

		Element nextEle=document.createElement("next");
		// Example: nextTrueID "5" and fnextID "6" give <truenexts><next>5</next></truenexts> and
		// <falsenexts><next>6</next></falsenexts>. A null id becomes the text "null".
		Text nextTrueEle = document.createTextNode(""+nextTrueID);
		nextEle.appendChild(nextTrueEle);
		trueNextsEle.appendChild(nextEle);

		Element falseNexts = document.createElement("falsenexts");
		node.appendChild(falseNexts);
		Element fnext=document.createElement("next");
		Text f = document.createTextNode(""+fnextID);
		fnext.appendChild(f);
		falseNexts.appendChild(fnext);


		// handler with empty commit and rollback actions
		Element handler = document.createElement("handler");
		node.appendChild(handler);	
		Element handlerName = document.createElement("name");				
		Text handlerNameValue = document.createTextNode("");
		handlerName.appendChild(handlerNameValue);
		handler.appendChild(handlerName);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode("");
		category.appendChild(categoryValue);
		handler.appendChild(category);

		Element commitactions = document.createElement("commitactions");
		handler.appendChild(commitactions);	
		Element actions1 = document.createElement("actions");
		commitactions.appendChild(actions1);	
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode("");
		actionType1.appendChild(actionTypeValue1);
		commitactions.appendChild(actionType1);

		Element rollbackactions = document.createElement("rollbackactions");
		handler.appendChild(rollbackactions);	
		Element actions = document.createElement("actions");
		rollbackactions.appendChild(actions);	
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode("");
		actionType.appendChild(actionTypeValue);
		rollbackactions.appendChild(actionType);		
		return node;
	}

	/**
	 * Builds a Join element: id, name, notes, x, y, input, nexts, And and handler. firstNode fills
	 * input/first and secondNode fills input/second, both through concatenation, so a null becomes
	 * "null". nextId gives the single next.
	 */
	public Element ortNode(String nodeId, String nodeName,String notes, String x, String y, String nextId,String firstNode, String secondNode){
		Element node = document.createElement("Join");

		Element id = document.createElement("id");
		Text type = document.createTextNode(""+nodeId);
		id.appendChild(type);
		node.appendChild(id);

		Element name = document.createElement("name");				
		Text nameValue = document.createTextNode(nodeName);
		name.appendChild(nameValue);
		node.appendChild(name);

		Element note = document.createElement("notes");
		Text notesName = document.createTextNode(notes);
		note.appendChild(notesName);
		node.appendChild(note);

		Element element = document.createElement("x");
		Text value = document.createTextNode(""+x);
		element.appendChild(value);
		node.appendChild(element);

		Element yEle = document.createElement("y");
		Text yValue = document.createTextNode(""+y);
		yEle.appendChild(yValue);
		node.appendChild(yEle);			

		// input always holds exactly two children, first then second, so this builder describes
		// exactly two inputs.
		Element inputs = document.createElement("input");
		node.appendChild(inputs);

		Element first=document.createElement("first");
		Text firstEle = document.createTextNode(""+firstNode);
		first.appendChild(firstEle);
		inputs.appendChild(first);	

		Element second=document.createElement("second");
		Text secondEle = document.createTextNode(""+secondNode);
		second.appendChild(secondEle);
		inputs.appendChild(second);		

		// nexts
		Element nexts = document.createElement("nexts");
		node.appendChild(nexts);
		Element next=document.createElement("next");
		Text nextElement = document.createTextNode(""+nextId);
		next.appendChild(nextElement);
		nexts.appendChild(next);

		// And is always written as "false", and no parameter sets it.
		Element and = document.createElement("And");
		Text andText = document.createTextNode("false");
		and.appendChild(andText);
		node.appendChild(and);

		// handler with empty commit and rollback actions
		Element handler = document.createElement("handler");
		node.appendChild(handler);	
		Element handlerName = document.createElement("name");				
		Text handlerNameValue = document.createTextNode("");
		handlerName.appendChild(handlerNameValue);
		handler.appendChild(handlerName);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode("");
		category.appendChild(categoryValue);
		handler.appendChild(category);

		Element commitactions = document.createElement("commitactions");
		handler.appendChild(commitactions);	
		Element actions1 = document.createElement("actions");
		commitactions.appendChild(actions1);	
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode("");
		actionType1.appendChild(actionTypeValue1);
		commitactions.appendChild(actionType1);

		Element rollbackactions = document.createElement("rollbackactions");
		handler.appendChild(rollbackactions);	
		Element actions = document.createElement("actions");
		rollbackactions.appendChild(actions);	
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode("");
		actionType.appendChild(actionTypeValue);
		rollbackactions.appendChild(actionType);		
		return node;
	}

	/**
	 * Builds a Done element: id, name, notes, x, y, an actions element with no children, and the
	 * handler. Unlike the other node builders it writes no nexts element.
	 */
	public Element doneNode(String nodeId, String nodeName,String notes, String x, String y, String nextId){
		Element node = document.createElement("Done");

		Element id = document.createElement("id");
		Text type = document.createTextNode(""+nodeId);
		id.appendChild(type);
		node.appendChild(id);

		Element name = document.createElement("name");				
		Text nameValue = document.createTextNode(nodeName);
		name.appendChild(nameValue);
		node.appendChild(name);

		Element note = document.createElement("notes");
		Text notesName = document.createTextNode(notes);
		note.appendChild(notesName);
		node.appendChild(note);

		Element element = document.createElement("x");
		Text value = document.createTextNode(""+x);
		element.appendChild(value);
		node.appendChild(element);

		Element yEle = document.createElement("y");
		Text yValue = document.createTextNode(""+y);
		yEle.appendChild(yValue);
		node.appendChild(yEle);			

		// empty actions
		Element action = document.createElement("actions");
		// No action list is accepted here, so actions is always empty for a done node.
		node.appendChild(action);	

		// handler with empty commit and rollback actions
		Element handler = document.createElement("handler");
		node.appendChild(handler);	
		Element handlerName = document.createElement("name");				

		handler.appendChild(handlerName);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode("");
		category.appendChild(categoryValue);
		handler.appendChild(category);

		Element commitactions = document.createElement("commitactions");
		handler.appendChild(commitactions);	
		Element actions1 = document.createElement("actions");
		commitactions.appendChild(actions1);	
		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode("");
		actionType1.appendChild(actionTypeValue1);
		commitactions.appendChild(actionType1);

		Element rollbackactions = document.createElement("rollbackactions");
		handler.appendChild(rollbackactions);	
		Element actions = document.createElement("actions");
		rollbackactions.appendChild(actions);	
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode("");
		actionType.appendChild(actionTypeValue);
		rollbackactions.appendChild(actionType);		
		return node;

	}


	/**
	 * Builds one variable entry. name, type and mode come from the arguments, and uitype,
	 * expression and notes are empty. Example: ("count","int","in") gives
	 * <variable><name>count</name><type>int</type><mode>in</mode>…</variable>. A null argument is
	 * written as the text "null".
	 */
	public Element getVariables(String name, String varType,String mode){
		Element variable = document.createElement("variable");

		Element id = document.createElement("name");
		Text type = document.createTextNode(""+name);
		id.appendChild(type);
		variable.appendChild(id);

		Element type1 = document.createElement("type");
		Text vText = document.createTextNode(""+varType);
		type1.appendChild(vText);
		variable.appendChild(type1);


		Element mode1 = document.createElement("mode");
		Text modeText = document.createTextNode(""+mode);
		mode1.appendChild(modeText);
		variable.appendChild(mode1);

		// The remaining three children are always empty text, whatever the arguments.
		Element uitype1 = document.createElement("uitype");
		Text uitypeText = document.createTextNode("");
		uitype1.appendChild(uitypeText);
		variable.appendChild(uitype1);

		Element expression1 = document.createElement("expression");
		Text expressionText = document.createTextNode("");
		expression1.appendChild(expressionText);
		variable.appendChild(expression1);

		Element notes1 = document.createElement("notes");
		Text notesText = document.createTextNode("");
		notes1.appendChild(notesText);
		variable.appendChild(notes1);

		return variable;
	}

	/**
	 * Builds a mapping entry whose root element is named name. It holds a value child, then an
	 * innervariable holding variablename, type and assignname. All four arguments are concatenated
	 * with "", so a null is written as "null".
	 */
	public Element getVariableMapping(String valueStr, String variablenameStr,String typeStr,String assignnameStr){
		Element variableMapping = document.createElement("name");

		Element value = document.createElement("value");
		Text valueText = document.createTextNode(""+valueStr);
		value.appendChild(valueText);
		variableMapping.appendChild(value);

		Element innervariable = document.createElement("innervariable");
		// innervariable first gets an empty text node, so that node comes before the three child
		// elements appended below.
		Text innervariableText = document.createTextNode("");
		innervariable.appendChild(innervariableText);
		variableMapping.appendChild(innervariable);

		Element variablename = document.createElement("variablename");
		Text variablenameText = document.createTextNode(""+variablenameStr);
		variablename.appendChild(variablenameText);
		innervariable.appendChild(variablename);

		Element type1 = document.createElement("type");
		Text typeText = document.createTextNode(""+typeStr);
		type1.appendChild(typeText);
		innervariable.appendChild(type1);

		Element assignname = document.createElement("assignname");
		Text assignnameText = document.createTextNode(""+assignnameStr);
		assignname.appendChild(assignnameText);
		innervariable.appendChild(assignname);

		return variableMapping;
	}

	
	/**
	 * Uses the same shape as getVariableMapping, but innervariable holds recordno, columnname and
	 * assignto. Example: ("v","0","NAME","x") gives value v, then recordno 0, columnname NAME and
	 * assignto x.
	 */
	public Element getRowsetMapping(String valueStr, String recordnoStr,String columnnameStr,String assigntoStr){
		Element variableMapping = document.createElement("name");

		Element value = document.createElement("value");
		Text valueText = document.createTextNode(""+valueStr);
		value.appendChild(valueText);
		variableMapping.appendChild(value);

		Element innervariable = document.createElement("innervariable");
		Text innervariableText = document.createTextNode("");
		innervariable.appendChild(innervariableText);
		variableMapping.appendChild(innervariable);

		Element variablename = document.createElement("recordno");
		Text variablenameText = document.createTextNode(""+recordnoStr);
		variablename.appendChild(variablenameText);
		innervariable.appendChild(variablename);

		Element columnname = document.createElement("columnname");
		Text columnnameText = document.createTextNode(""+columnnameStr);
		columnname.appendChild(columnnameText);
		innervariable.appendChild(columnname);

		Element assignto = document.createElement("assignto");
		Text assigntoText = document.createTextNode(""+assigntoStr);
		assignto.appendChild(assigntoText);
		innervariable.appendChild(assignto);

		return variableMapping;
	}
	
	

	/**
	 * Builds an ActionInitialize element with the children variable, initvalue, Description, Notes
	 * and rettype, in that order. The capitalised element names match the map keys that startNode
	 * and taskNode read for this action.
	 */
	public Element ActionInitialize(String variable, String initvalue, String description, String notes){
		Element initialize = document.createElement("ActionInitialize");

		Element variableElement = document.createElement("variable");
		Text variableText = document.createTextNode(variable);
		variableElement.appendChild(variableText);
		initialize.appendChild(variableElement);

		Element initValueElement = document.createElement("initvalue");
		Text initValueText = document.createTextNode(initvalue);
		initValueElement.appendChild(initValueText);
		initialize.appendChild(initValueElement);

		Element desElement = document.createElement("Description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		initialize.appendChild(desElement);

		Element notesElement = document.createElement("Notes");						
		Text notesText = document.createTextNode(notes);			
		notesElement.appendChild(notesText);
		initialize.appendChild(notesElement);	
		
		// The rettype child is filled from variable as well, so both carry the same text.
		Element valueElement = document.createElement("rettype");						
		Text valueText = document.createTextNode(variable);			
		valueElement.appendChild(valueText);
		initialize.appendChild(valueElement);	
		return initialize;
	}


	/**
	 * Builds an ActionWriteToFile element. Each parameter becomes one child, in this order:
	 * System, WFVariable, DLChannel, timeStamp, logType, messagetype, ismpno, logFlag, path,
	 * notes, description, loggerType and logMessage. bosName fills System and message fills
	 * WFVariable.
	 */
	public Element ActionWriteTofile(String bosName, String message, String dlChannel, String timeStamp, String logType, String messageType,String ismpNo,String logFlag,String path, String notes, String description, String loggerType,String logMessage){
		Element writeToFileElement = document.createElement("ActionWriteToFile");

		Element bosNameElement = document.createElement("System");
		Text bosNameText = document.createTextNode(bosName);
		bosNameElement.appendChild(bosNameText);
		writeToFileElement.appendChild(bosNameElement);

		Element messageElement = document.createElement("WFVariable");
		Text messageText = document.createTextNode(message);
		messageElement.appendChild(messageText);
		writeToFileElement.appendChild(messageElement);


		Element typeElement = document.createElement("DLChannel");

		Text typeText = document.createTextNode(dlChannel);				
		typeElement.appendChild(typeText);		
		writeToFileElement.appendChild(typeElement);

		Element timeElement = document.createElement("timeStamp");
		Text timeText = document.createTextNode(timeStamp);
		timeElement.appendChild(timeText);
		writeToFileElement.appendChild(timeElement);

		Element logElement = document.createElement("logType");
		Text logText = document.createTextNode(logType);
		logElement.appendChild(logText);
		writeToFileElement.appendChild(logElement);

		Element messageTypeElement = document.createElement("messagetype");
		Text messageTypeText = document.createTextNode(messageType);
		messageTypeElement.appendChild(messageTypeText);
		writeToFileElement.appendChild(messageTypeElement);

		Element ismpElement = document.createElement("ismpno");
		Text ismpText = document.createTextNode(ismpNo);
		ismpElement.appendChild(ismpText);
		writeToFileElement.appendChild(ismpElement);

		Element flagElement = document.createElement("logFlag");
		Text flagText = document.createTextNode(logFlag);
		flagElement.appendChild(flagText);
		writeToFileElement.appendChild(flagElement);

		Element pathElement = document.createElement("path");
		Text pathText = document.createTextNode(path);
		pathElement.appendChild(pathText);
		writeToFileElement.appendChild(pathElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		writeToFileElement.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		writeToFileElement.appendChild(desElement);	

		Element loggerTypeElement = document.createElement("loggerType");
		Text loggerTypeText = document.createTextNode(loggerType);
		loggerTypeElement.appendChild(loggerTypeText);
		writeToFileElement.appendChild(loggerTypeElement);

		Element logMessageElement = document.createElement("logMessage");
		Text logMessageText = document.createTextNode(logMessage);
		logMessageElement.appendChild(logMessageText);
		writeToFileElement.appendChild(logMessageElement);

		return writeToFileElement;
	}

	/**
	 * Builds an ActionCustomAPI element with the children notes, description, classname,
	 * methodname, return, parameters, classvariable and constructors. parameters holds one
	 * parameter element that receives name/type/value groups, and constructors stays empty. When
	 * paramVal holds several '%'-separated values, paramName and paramType are repeated in each
	 * group.
	 */
	public Element ActionCustomAPI(String notes, String description, String classname, String methodname, String returnVal, String classVariable, String paramName, String paramType, String paramVal){
		Element api = document.createElement("ActionCustomAPI");

		Vector variableList = null;


		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		api.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		api.appendChild(desElement);				

		Element classElement = document.createElement("classname");
		Text classText = document.createTextNode(classname);
		classElement.appendChild(classText);
		api.appendChild(classElement);	

		Element methodElement = document.createElement("methodname");
		Text methodText = document.createTextNode(methodname);
		methodElement.appendChild(methodText);
		api.appendChild(methodElement);	

		Element returnElement = document.createElement("return");
		Text returnText = document.createTextNode(returnVal);
		returnElement.appendChild(returnText);
		api.appendChild(returnElement);

		Element parameterElement = document.createElement("parameters");
		api.appendChild(parameterElement);

		// classvariable is appended to api after parameters. The parameter added into parameters
		// below does not change this, because DOM order depends only on appends to the same
		// parent.
		Element classVariable1 = document.createElement("classvariable");
		Text classVarText = document.createTextNode(classVariable);
		classVariable1.appendChild(classVarText);
		api.appendChild(classVariable1);		

		// All groups go into this single parameter element. There is never more than one
		// parameter, however many values are given.
		Element argumentElement = document.createElement("parameter");
		parameterElement.appendChild(argumentElement);

		// several values are separated by '%'
		if(paramVal!=null && paramVal.indexOf("%")!=-1){
			// Example: "a%b" splits into ["a","b"] and gives two groups in the same parameter:
			// name, type, a, then name, type, b. String.split drops trailing empty pieces, so "a%"
			// gives one group and "%" alone gives none, which leaves parameter empty.
			String[] t = paramVal.split("%");			
			for(int i=0;i<t.length;i++){				
				// Reassigning paramVal does not affect the loop, because the split array t was
				// taken before the loop began.
				paramVal = t[i];

				Element name = document.createElement("name");
				Text nameText = document.createTextNode(paramName);
				name.appendChild(nameText);
				argumentElement.appendChild(name);

				Element type = document.createElement("type");
				Text typeText = document.createTextNode(paramType);
				type.appendChild(typeText);
				argumentElement.appendChild(type);

				Element value = document.createElement("value");
				Text valueText = document.createTextNode(paramVal);
				value.appendChild(valueText);
				argumentElement.appendChild(value);				
			}
		}
		else{				
			// A null paramVal, or one without '%', writes a single group with the value as given.
			Element name = document.createElement("name");
			Text nameText = document.createTextNode(paramName);
			name.appendChild(nameText);
			argumentElement.appendChild(name);

			Element type = document.createElement("type");
			Text typeText = document.createTextNode(paramType);
			type.appendChild(typeText);
			argumentElement.appendChild(type);

			Element value = document.createElement("value");
			Text valueText = document.createTextNode(paramVal);
			value.appendChild(valueText);
			argumentElement.appendChild(value);
		}

		Element constructorElement = document.createElement("constructors");
		api.appendChild(constructorElement);

		return api;
	}



	/**
	 * Builds an ActionQueryBuilder element. Its children are selection, variable, rettype,
	 * variable1, dataBaseName, userName, password, url, dataSource, dsnbased, description, notes,
	 * driver, queries and queryType. With batch false the query text goes into variable, and with
	 * batch true variable is empty. A non-null queryType decides the type word; otherwise the word
	 * comes from the query's first word.
	 */
	public Element ActionQueryBuilder(String selection,boolean batch,String query,String returnType,String name,String dataBaseName,String userName,String password,String url,String dataSource,String dsnBased,String description,String notes,String driver, Character queryType){
		Element queryBuilder = document.createElement("ActionQueryBuilder");

		Element selectionElement = document.createElement("selection");
		// A null selection defaults to "Single Table Selection", while an empty string is kept as
		// it is.
		if(selection==null)
			selection="Single Table Selection";
		Text selectedText = document.createTextNode(selection);
		selectionElement.appendChild(selectedText);
		queryBuilder.appendChild(selectionElement);
		if(!batch){
			// Turns each '|' into ','. Action strings are split on commas, so a parsed query can
			// carry commas only when they are written as '|'. For example, "select a|b from t"
			// becomes "select a,b from t". A null query throws NullPointerException here.
			query = query.replace('|',',');
			Element queryElement = document.createElement("variable");
			Text queryText = document.createTextNode(query);
			queryElement.appendChild(queryText);
			queryBuilder.appendChild(queryElement);
		}
		else{
			// With batch true the query is not written, but it is still read below when queryType
			// is null, so in that case it must be non-null.
			Element queryElement = document.createElement("variable");
			Text queryText = document.createTextNode("");
			queryElement.appendChild(queryText);
			queryBuilder.appendChild(queryElement);
		}
		Element returnTypeElement = document.createElement("rettype");
		Text returnTypeText = document.createTextNode(returnType);
		returnTypeElement.appendChild(returnTypeText);
		queryBuilder.appendChild(returnTypeElement);

		// variable1 is filled from the name parameter, which the parsers take from the "variable1"
		// key.
		Element nameElement = document.createElement("variable1");
		Text nameText = document.createTextNode(name);
		nameElement.appendChild(nameText);
		queryBuilder.appendChild(nameElement);

		Element databaseElement = document.createElement("dataBaseName");
		// dataBaseName, userName and url are printed to standard output on every call.
		System.out.println("dataBaseName = "+dataBaseName);
		Text databaseText = document.createTextNode(dataBaseName);
		databaseElement.appendChild(databaseText);
		queryBuilder.appendChild(databaseElement);	

		Element userNameElement = document.createElement("userName");
		System.out.println("userName = "+userName);
		Text userNameText = document.createTextNode(userName);
		userNameElement.appendChild(userNameText);
		queryBuilder.appendChild(userNameElement);

		Element passwordElement = document.createElement("password");
		// Only a fixed mask is printed for the password, but the real value is still written as
		// text into the password element below.
		System.out.println("password = ********");
		Text passwordText = document.createTextNode(password);
		passwordElement.appendChild(passwordText);
		queryBuilder.appendChild(passwordElement);

		Element urlElement = document.createElement("url");
		System.out.println("url = "+url);
		Text urlText = document.createTextNode(url);
		urlElement.appendChild(urlText);
		queryBuilder.appendChild(urlElement);

		Element dataSourceElement = document.createElement("dataSource");
		Text dataSourceText = document.createTextNode(dataSource);
		dataSourceElement.appendChild(dataSourceText);
		queryBuilder.appendChild(dataSourceElement);

		Element dsnElement = document.createElement("dsnbased");
		Text dsnText = document.createTextNode(dsnBased);
		dsnElement.appendChild(dsnText);
		queryBuilder.appendChild(dsnElement);	

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		queryBuilder.appendChild(desElement);	

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		queryBuilder.appendChild(notesElement);

		Element drivers = document.createElement("driver");
		Text driverText = document.createTextNode(driver);
		drivers.appendChild(driverText);
		queryBuilder.appendChild(drivers);	

		Element queries = document.createElement("queries");
		Vector bactQuery = new Vector();
		if(batch){
			for(int i=0;i<bactQuery.size();i++){
				Element query1 = document.createElement("query");
				Text quertText = document.createTextNode((String)bactQuery.get(i));
				query1.appendChild(quertText);
				queries.appendChild(query1);
			}
		}
		queryBuilder.appendChild(queries);


		// without an explicit type, derive it from the query's first word
		Element queryTypeElement = document.createElement("queryType");
		String type=null;
		if(queryType==null){
			// Takes the text before the first space, so "select a,b from t" gives "select". The
			// query must contain a space here, or indexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException. Matching ignores case, so "SELECT" and "Select"
			// both give 'Q'.
			String temp = query.substring(0,query.indexOf(" "));
			if(temp.equalsIgnoreCase("Select")){
				queryType= new Character('Q'); 
			}
			else if (temp.equalsIgnoreCase("Update")){
				queryType= new Character('U');
			}
			else if (temp.equalsIgnoreCase("Insert")){
				queryType= new Character('I');
			}
			else if (temp.equalsIgnoreCase("Delete")){
				queryType= new Character('D');
			}
			else if (temp.equalsIgnoreCase("Procedure")){
				queryType= new Character('P');
			}
			else if (temp.equalsIgnoreCase("Multi")){
				queryType= new Character('M');
			}
		}
		// Maps the code back to a word. Character.equals compares values, so a newly created
		// Character matches. When the code is derived, the first word must be one of the six
		// recognised words, or queryType is still null and this call throws NullPointerException.
		if(queryType.equals(new Character('I')))
			type= "Insert";
		else if(queryType.equals(new Character('U')))
			type= "Update";
		else if(queryType.equals(new Character('Q')))
			type="Select";
		else if(queryType.equals(new Character('D')))
			type ="Delete";
		else if(queryType.equals(new Character('P')))
			type ="Procedure";
		else if(queryType.equals(new Character('M')))
			type ="Multi";

		// The written word has fixed capitalisation, so a query beginning "SELECT" produces
		// <queryType>Select</queryType>.
		Text queryTypeText = document.createTextNode(type);
		queryTypeElement.appendChild(queryTypeText);
		queryBuilder.appendChild(queryTypeElement);

		return queryBuilder;
	}

	/**
	 * Builds an ActionTimeStamp element with the children dateFormat, VariableName, notes and
	 * description, each filled from the parameter in the same position. The format string is
	 * written as plain text and is not validated.
	 */
	public Element ActionTimeStamp(String dateFormat, String variableName, String notes, String description){
		Element timeMessage = document.createElement("ActionTimeStamp");

		Element formatElement = document.createElement("dateFormat");
		Text formatText = document.createTextNode(dateFormat);
		formatElement.appendChild(formatText);
		timeMessage.appendChild(formatElement);

		Element variableElement = document.createElement("VariableName");
		Text variableText = document.createTextNode(variableName);
		variableElement.appendChild(variableText);
		timeMessage.appendChild(variableElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		timeMessage.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		timeMessage.appendChild(desElement);		

		return 	timeMessage;
	}

	/**
	 * Builds an ActionRetrieveServiceInfo element. The seven parameters become the children
	 * serviceType, messageType, protocolType, serviceName, message, notes and description, in that
	 * order.
	 */
	public Element ActionRetrieveServiceInfo(String serviceType, String messageType, String protocolType, String serviceName, String message, String notes, String description){
		Element sender = document.createElement("ActionRetrieveServiceInfo");

		Element serviceTypeElement = document.createElement("serviceType");
		Text serviceTypeText = document.createTextNode(serviceType);
		serviceTypeElement.appendChild(serviceTypeText);
		sender.appendChild(serviceTypeElement);

		Element messageTypeElement = document.createElement("messageType");
		Text messageTypeText = document.createTextNode(messageType);
		messageTypeElement.appendChild(messageTypeText);
		sender.appendChild(messageTypeElement);

		Element protocolTypeElement = document.createElement("protocolType");
		Text protocolTypeText = document.createTextNode(protocolType);
		protocolTypeElement.appendChild(protocolTypeText);
		sender.appendChild(protocolTypeElement);

		Element serviceElement = document.createElement("serviceName");
		Text serviceText = document.createTextNode(serviceName);
		serviceElement.appendChild(serviceText);
		sender.appendChild(serviceElement);

		Element messageElement = document.createElement("message");
		Text messageText = document.createTextNode(message);
		messageElement.appendChild(messageText);
		sender.appendChild(messageElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		sender.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		sender.appendChild(desElement);		

		return sender;
	}


	/**
	 * Builds an ActionCallProgram element with the children program, method, return, notes,
	 * description and arguments. argumentStr is parsed into one argument element per '#'-separated
	 * entry. Each argument's name, type and value come from the entry's '@'-separated parts, in
	 * that order.
	 */
	public Element ActionCallProgram(String program, String method, String returnVar, String notes, String description, String argumentStr){
		Element callProgram = document.createElement("ActionCallProgram");
		Element programElement = document.createElement("program");
		Text programText = document.createTextNode(program);
		programElement.appendChild(programText);
		callProgram.appendChild(programElement);

		Element methodElement = document.createElement("method");
		Text methodText = document.createTextNode(method);
		methodElement.appendChild(methodText);
		callProgram.appendChild(methodElement);

		Element returnElement = document.createElement("return");
		// A null returnVar leaves return as an empty element with no text child. The other fields
		// always get a text node.
		if(returnVar!=null){
			Text returnText = document.createTextNode(returnVar);
			returnElement.appendChild(returnText);
		}
		callProgram.appendChild(returnElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		callProgram.appendChild(notesElement);

		Element descriptionElement = document.createElement("description");
		Text descriptionText = document.createTextNode(description);
		descriptionElement.appendChild(descriptionText);
		callProgram.appendChild(descriptionElement);

		Element arguments = document.createElement("arguments");
		callProgram.appendChild(arguments);
		// arguments are "name@type@value" entries separated by '#'
		String[] temp = argumentStr.split("#");

		// The entries are collected first and then turned into elements in a second loop, so a
		// malformed entry throws before any argument element is added.
		Vector argument = new Vector();
		for(int i=0;i<temp.length;i++){
			Vector v = new Vector();
			String s = temp[i];
			// Each entry needs at least three '@' parts, or temp1[2] throws
			// ArrayIndexOutOfBoundsException, and parts after the third are dropped. split removes
			// trailing empty pieces, so "a@int@" also fails, and an empty argumentStr fails too.
			// argumentStr must be non-null. Example: "a@String@x#b@int@5" gives the arguments
			// a/String/x and b/int/5.
			String[] temp1 = s.split("@");
			v.add(temp1[0]);
			v.add(temp1[1]);
			v.add(temp1[2]);
			argument.add(v);
		}
		if(argument!=null){
			for(int i=0;i<argument.size();i++){
				// Each inner vector holds name, type and value at positions 0, 1 and 2, the order
				// in which they were added above.
				Vector inner = (Vector)argument.elementAt(i);
				Element argumentElement = document.createElement("argument");
				arguments.appendChild(argumentElement);

				Element name = document.createElement("name");
				Text nameText = document.createTextNode((String)inner.elementAt(0));
				name.appendChild(nameText);
				argumentElement.appendChild(name);

				Element type = document.createElement("type");
				Text typeText = document.createTextNode((String)inner.elementAt(1));
				type.appendChild(typeText);
				argumentElement.appendChild(type);

				Element value = document.createElement("value");
				Text valueText = document.createTextNode(""+(inner.elementAt(2)));
				value.appendChild(valueText);
				argumentElement.appendChild(value);
			}
		}	
		return callProgram;
	}


	/**
	 * Builds an ActionPublishMessage element with the children type, servicename, destinationName,
	 * message, id, jmsType, notes and description. serviceName1 fills servicename, queueName fills
	 * destinationName, and jmsType comes before notes and description.
	 */
	public Element ActionPublishMessage(String type1, String serviceName1, String queueName,String message,String id, String notes, String description, String jmsType){
		Element publishMessage = document.createElement("ActionPublishMessage");

		Element type = document.createElement("type");
		Text typeText = document.createTextNode(type1);
		type.appendChild(typeText);
		publishMessage.appendChild(type);

		Element serviceName = document.createElement("servicename");
		Text serviceText = document.createTextNode(serviceName1);
		serviceName.appendChild(serviceText);
		publishMessage.appendChild(serviceName);

		Element bosElement = document.createElement("destinationName");
		Text bosText = document.createTextNode(queueName);
		bosElement.appendChild(bosText);
		publishMessage.appendChild(bosElement);

		Element msgElement = document.createElement("message");
		Text msgText = document.createTextNode(message);
		msgElement.appendChild(msgText);
		publishMessage.appendChild(msgElement);

		Element idElement = document.createElement("id");
		Text idText = document.createTextNode(id);
		idElement.appendChild(idText);
		publishMessage.appendChild(idElement);

		Element jmsTypeElement = document.createElement("jmsType");
		Text jmsTypeText = document.createTextNode(jmsType);
		jmsTypeElement.appendChild(jmsTypeText);
		publishMessage.appendChild(jmsTypeElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		publishMessage.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		publishMessage.appendChild(desElement);

		return publishMessage;
	}

	/**
	 * Uses the same layout as ActionPublishMessage under an ActionSubscribeMessage root, with
	 * timeOut inserted after jmsType. timeOut is written as text and is not parsed as a number.
	 */
	public Element ActionSubscribeMessage(String type1, String serviceName1, String queueName,String message, String id, String notes, String description, String jmsType, String timeOut){
		Element subscribeMessage = document.createElement("ActionSubscribeMessage");

		Element type = document.createElement("type");
		Text typeText = document.createTextNode(type1);
		type.appendChild(typeText);
		subscribeMessage.appendChild(type);

		Element serviceName = document.createElement("servicename");
		Text serviceText = document.createTextNode(serviceName1);
		serviceName.appendChild(serviceText);
		subscribeMessage.appendChild(serviceName);

		Element bosElement = document.createElement("destinationName");
		Text bosText = document.createTextNode(queueName);
		bosElement.appendChild(bosText);
		subscribeMessage.appendChild(bosElement);

		Element msgElement = document.createElement("message");
		Text msgText = document.createTextNode(message);
		msgElement.appendChild(msgText);
		subscribeMessage.appendChild(msgElement);

		Element idElement = document.createElement("id");
		Text idText = document.createTextNode(id);
		idElement.appendChild(idText);
		subscribeMessage.appendChild(idElement);

		Element jmsTypeElement = document.createElement("jmsType");
		Text jmsTypeText = document.createTextNode(jmsType);
		jmsTypeElement.appendChild(jmsTypeText);
		subscribeMessage.appendChild(jmsTypeElement);

		Element timeOutElement = document.createElement("timeOut");
		Text timeOutText = document.createTextNode(timeOut);
		timeOutElement.appendChild(timeOutText);
		subscribeMessage.appendChild(timeOutElement);
		
		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		subscribeMessage.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		subscribeMessage.appendChild(desElement);

		return subscribeMessage;
	}

	/**
	 * Builds an ActionAssignVariables element: notes and description, then a mapping holding one
	 * source and one destination. Each call writes exactly one pair.
	 */
	public Element ActionAssignVariables(String notes, String description, String source, String destination){
		Element conToVar = document.createElement("ActionAssignVariables");

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		notesElement.appendChild(notesText);
		conToVar.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode(description);
		desElement.appendChild(desText);
		conToVar.appendChild(desElement);


		Element mappingElement = document.createElement("mapping");
		conToVar.appendChild(mappingElement);

		Element wfVarName = document.createElement("source");		
		Text wfVarText = document.createTextNode(source);
		wfVarName.appendChild(wfVarText);
		mappingElement.appendChild(wfVarName);

		Element conVarName = document.createElement("destination");		
		Text conVarText = document.createTextNode(destination);
		conVarName.appendChild(conVarText);
		mappingElement.appendChild(conVarName);

		return conToVar;
	}

	/**
	 * Builds an ActionSendToDL element with a fixed layout. containerName fills ccbstring,
	 * multipart is always "False", and accumulate, continue, ismpNo, notes and description are
	 * always empty text.
	 */
	public Element ActionSendToDL(String containerName, String queueName){
		Element dbLogging = document.createElement("ActionSendToDL");

		Element type = document.createElement("type");
		// type is the constant "ICM", and no parameter changes it.
		Text typeText = document.createTextNode("ICM");
		type.appendChild(typeText);
		dbLogging.appendChild(type);			

		// the queue name goes into "servicename"; the "queueName" element stays empty
		Element serviceName = document.createElement("servicename");
		Text serviceText = document.createTextNode(queueName);
		serviceName.appendChild(serviceText);
		dbLogging.appendChild(serviceName);

		Element dsElement = document.createElement("ccbstring");
		Text dsText = document.createTextNode(containerName);
		dsElement.appendChild(dsText);
		dbLogging.appendChild(dsElement);

		Element cnElement = document.createElement("queueName");
		Text cnText = document.createTextNode("");
		cnElement.appendChild(cnText);
		dbLogging.appendChild(cnElement);

		Element accumulateElement = document.createElement("accumulate");
		Text accText = document.createTextNode("");
		accumulateElement.appendChild(accText);
		dbLogging.appendChild(accumulateElement);

		Element cElement = document.createElement("continue");
		Text cText = document.createTextNode("");
		cElement.appendChild(cText);
		dbLogging.appendChild(cElement);

		Element ismpElement = document.createElement("ismpNo");
		Text ismpText = document.createTextNode("");
		ismpElement.appendChild(ismpText);
		dbLogging.appendChild(ismpElement);

		Element mpElement = document.createElement("multipart");
		Text mpText = document.createTextNode("False");
		mpElement.appendChild(mpText);
		dbLogging.appendChild(mpElement);

		Element notesElement = document.createElement("notes");
		Text notesText = document.createTextNode("");
		notesElement.appendChild(notesText);
		dbLogging.appendChild(notesElement);

		Element desElement = document.createElement("description");
		Text desText = document.createTextNode("");
		desElement.appendChild(desText);
		dbLogging.appendChild(desElement);		
		return dbLogging;
	}
}
