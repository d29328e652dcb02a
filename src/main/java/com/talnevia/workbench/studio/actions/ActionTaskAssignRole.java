/*
 * Process action that assigns a task to a role and keeps its settings as plain strings that it
 * writes to and reads from a DOM element. storeXML creates an ActionTaskAssignRole element, lets
 * the inherited two-argument storeXML add the shared content, then appends one child each for
 * role, return, maxApproval, jspFileName, variableList, type, description and notes. loadXML first
 * hands the children to the inherited loadXML, then matches them by name and ends with
 * setToString. The role and return values go through appendVar when stored and removeVar when
 * loaded.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Action to assign a task to a role
 */
public class ActionTaskAssignRole
    extends ActionInf {

  /**
   * All start as null until set or loaded; description alone starts as an empty string.
   */
  private String returnVar, requestXML,typeName,maxApproval,type, jspFileName, variableList, notes;
  
  private String description = "";
  

  public ActionTaskAssignRole() {

    // Sets the inherited toStr label for this action.
    toStr = "Assign Task Role";
  }
  
  /**
   * @return Returns the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param des
   *            The description to set.
   */
  public void setDescription(String des) {
    this.description = des;
  }
  
  public String getReturnVar() {
    return returnVar;
  }

  public void setReturnVar(String argReturnVar) {
    returnVar = argReturnVar;
  }

  public String getRequestXML() {
    return requestXML;
  }

  public void setRequestXML(String argRequestXML) {
    requestXML = argRequestXML;
  }

  public String getJspFileName() {
    return jspFileName;
  }
	
	public void setJspFileName(String argjspFileName) {
    jspFileName = argjspFileName;
  }

  public String getVariableList() {
	    return variableList;
  }
	  
  public void setVariableList(String variableList) {
    this.variableList = variableList;
  } 
	  
  public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public String getMaxApproval() {
		return maxApproval;
	}

	public void setMaxApproval(String maxApproval) {
		this.maxApproval = maxApproval;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	  
	/**
	 * Any exception during building is printed and null is returned, so callers must handle a null
	 * element.
	 */
	public Element storeXML(Document document) {

    try {
      Element taskAssignUser = document.createElement("ActionTaskAssignRole");
      this.storeXML(document, taskAssignUser);
      Element user = document.createElement("role");
      // The role text is typeName, passed through appendVar only when type equals "Variable"
      // exactly (case-sensitive); otherwise it is stored as given.
      String temp = typeName;
      if("Variable".equals(type)){
    	  temp = EBPACUtility.appendVar(temp);
      }
      Text userText = document.createTextNode(temp);
      user.appendChild(userText);
      taskAssignUser.appendChild(user);
	    Element returnElement = document.createElement("return");
      // Unlike the role, the return value always goes through appendVar, whatever the type.
      Text returnText = document.createTextNode(EBPACUtility.appendVar(returnVar));
      returnElement.appendChild(returnText);
      taskAssignUser.appendChild(returnElement);
      Element maxElement = document.createElement("maxApproval");
      Text maxText = document.createTextNode(maxApproval);
      maxElement.appendChild(maxText);
      taskAssignUser.appendChild(maxElement);
      
      Element reqElement = document.createElement("jspFileName");
      Text reqText = document.createTextNode(jspFileName);
      reqElement.appendChild(reqText);
      taskAssignUser.appendChild(reqElement);
      
      Element variableElement = document.createElement("variableList");
      Text variableText = document.createTextNode(variableList);
      variableElement.appendChild(variableText);
      taskAssignUser.appendChild(variableElement);

      Element typeElement = document.createElement("type");
      Text typeText = document.createTextNode(type);
      typeElement.appendChild(typeText);
      taskAssignUser.appendChild(typeElement);
      
      Element desElement = document.createElement("description");
      Text desText = document.createTextNode(description);
      desElement.appendChild(desText);
      taskAssignUser.appendChild(desElement);
      
      Element notesElement = document.createElement("notes");
      Text notesText = document.createTextNode(notes);
      notesElement.appendChild(notesText);
      taskAssignUser.appendChild(notesElement);
      
      return taskAssignUser;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }

  /**
   * Child order does not matter here, since each child is matched by name; names are compared
   * ignoring case, and unknown children are skipped.
   */
  public void loadXML(Node action) {
    NodeList node = action.getChildNodes();
    // The inherited loader sees the same children first, so it handles the shared content before
    // the fields below are read.
    this.loadXML(node);
    for (int i = 0; i < node.getLength(); i++) {
      Node nodes = node.item(i);
      String nodeName = nodes.getNodeName();
      if ("role".equalsIgnoreCase(nodeName)) {
        // Only the first child node is read, cast to CharacterData and trimmed; an element with no
        // child leaves the field at its previous value instead of clearing it.
        if (nodes.getFirstChild() != null)
          setTypeName(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
      }
      else if ("return".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
          setReturnVar(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
      }      
      else if ("maxApproval".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
        	setMaxApproval(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
      else if ("jspFileName".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
          setJspFileName(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
      else if ("variableList".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
          setVariableList(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
      else if ("type".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
          setType(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
      else if ("notes".equalsIgnoreCase(nodeName)) {
          if (nodes.getFirstChild() != null)
            setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
      else if ("description".equalsIgnoreCase(nodeName)) {
        if (nodes.getFirstChild() != null)
          setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
      }
    }
    // Runs after every field is loaded, so the label can reflect the loaded values.
    this.setToString();
  }

  /**
   * Matches the element name storeXML creates.
   */
  public String getClassName() {
    return "ActionTaskAssignRole";
  }

public String getNotes() {
	return notes;
}

public void setNotes(String notes) {
	this.notes = notes;
}
}
