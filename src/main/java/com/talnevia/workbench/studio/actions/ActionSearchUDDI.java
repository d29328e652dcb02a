/*
 * Holds the settings of a UDDI search action and converts them to and from a DOM element. storeXML
 * creates an ActionSearchUDDI element, passes it to the inherited two-argument storeXML, then
 * appends one child per field plus an arguments list. loadXML first passes the same child list to
 * the inherited loadXML, then fills the fields by element name and ends with setToString. Two
 * values are transformed both ways: the return variable goes through appendVar on save and
 * removeVar on load, and each argument value gains a "$" on save and loses its first character on
 * load.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Workflow action describing a UDDI search: URL, message name, arguments and return variable,
 * saved as an ActionSearchUDDI element.
 */
public class ActionSearchUDDI extends ActionInf 
{
   private String url;
   /**
    * Neither this nor qNamepart is written by storeXML or read by loadXML, so both keep only what
    * the setters put in.
    */
   private String qName;
   private String qNamepart;
   private String messagename;
   /**
    * Each element is a Vector of name, type and value at indices 0, 1 and 2.
    */
   private Vector argument;      
   private String returnVar;
   private String notes;
   /**
    * Starts as an empty string, while notes starts null, so a new action shows an empty
    * description in toHtmlString but the text null for notes.
    */
   private String description = "";

   
   public ActionSearchUDDI() 
   {
	super();
    // Sets the inherited toStr to a fixed text when the action is created.
    toStr = "Search UDDI";
   }
   
   public String getDescription()
   {
		return description;
   }
 
   public void setDescription(String des)
   {
		description = des;
	}

  public String getReturnVar() 
  {

    return returnVar;
  }

  public void setReturnVar(String argReturnVar) 
  {
    returnVar = argReturnVar;

  }

  public String getURL() 
  {
    return url;

  }
  public void setURL(String argURL) 
  {
    url = argURL;

  }

  public String getMessageName() {
    return messagename;
  }

  public void setMessageName(String argMessageName) {
    messagename = argMessageName;

  }

  public String getQName() {
    return qName;
  }

  public String getQNamepart() {
    return qNamepart;
  }

  public void setQName(String argQName) {
    qName = argQName;
  }

  public void setQNamepart(String argQNamepart) {
    qNamepart = argQNamepart;
  }

  public Vector getArgument() {
    return argument;
  }

  public void setArgument(Vector argArgument) {
    argument = argArgument;

  }

  /**
   * Returns null after printing the stack trace if building any part fails. loadXML matches child
   * elements by name, so their order here is not relied on.
   */
  public Element storeXML(Document document) 
  {
	try {
	     Element wsInvocation = document.createElement("ActionSearchUDDI");
	     // The inherited part goes into the element before the fields below, so the element holds
	     // both.
	     this.storeXML(document, wsInvocation);
	     
	     Element urlElement = document.createElement("url");
	     Text urlText = document.createTextNode(url);
	     urlElement.appendChild(urlText);
	     wsInvocation.appendChild(urlElement);
	    
	     Element methodElement = document.createElement("messagename");
	     Text methodText = document.createTextNode(this.messagename);
	     methodElement.appendChild(methodText);
	     wsInvocation.appendChild(methodElement);
	     
	     Element returnElement = document.createElement("return");
	     // loadXML reverses this with removeVar, so the field returns to its unprefixed form after
	     // a round trip.
	     Text returnText = document.createTextNode(EBPACUtility.appendVar(returnVar));
	     returnElement.appendChild(returnText);
	     wsInvocation.appendChild(returnElement);

	     Element notesElement = document.createElement("notes");
	     Text notesText = document.createTextNode(notes);
	     notesElement.appendChild(notesText);
	     wsInvocation.appendChild(notesElement);

	     Element desElement = document.createElement("description");
	     Text desText = document.createTextNode(description);
	     desElement.appendChild(desText);
	     wsInvocation.appendChild(desElement);
	     
	     Element arguments = document.createElement("arguments");
	     // Appended even when argument is null, so loadXML then finds an empty arguments element
	     // and sets an empty Vector.
	     wsInvocation.appendChild(arguments);
	     
	     if (argument != null) {
	       for (int i = 0; i < argument.size(); i++) {
	         // Each inner Vector needs at least three elements, with Strings at indices 0 and 1;
	         // otherwise the cast or index fails and the catch below returns null.
	         Vector inner = (Vector)argument.elementAt(i);
	         Element argele = document.createElement("argument");
	         arguments.appendChild(argele);
	         Element name = document.createElement("name");
	         Text nameText = document.createTextNode((String)inner.elementAt(0));
	         name.appendChild(nameText);
	         argele.appendChild(name);
	         Element type = document.createElement("type");
	         Text typeText = document.createTextNode((String)inner.elementAt(1));
	         type.appendChild(typeText);
	         argele.appendChild(type);
	         Element value = document.createElement("value");
	         // Stored with a "$" prefix, which loadXML strips. For example, value amount is
	         // written as "$amount" and read back as "amount".
	         Text valueText = document.createTextNode(("$" + inner.elementAt(2)));
	         value.appendChild(valueText);
	         argele.appendChild(value);
	       }
	     }
    return wsInvocation;

     }catch (Exception e) {
    e.printStackTrace();
    return null;
     }
    
  }

  /**
   * Element names are matched ignoring case. An empty element leaves its field as it was.
   */
  public void loadXML(Node action) {
    Vector outer = new Vector();
    NodeList node = action.getChildNodes();
    // The inherited loader sees every child; the loop below then picks out only the names it
    // knows.
    loadXML(node);
    for (int i = 0; i < node.getLength(); i++) {
      Node nodes = node.item(i);
      String nodeName = nodes.getNodeName();

      if ("url".equalsIgnoreCase(nodeName)) {
        String temp;
        if (nodes.getFirstChild() != null) {
          // Only the first child node is read, as CharacterData, and its text is trimmed.
          temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
          setURL(temp);
        }
      } else if ("messagename".equalsIgnoreCase(nodeName)) {
        String temp;
        if (nodes.getFirstChild() != null) {
          temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
          setMessageName(temp);
        }
      } else if ("return".equalsIgnoreCase(nodeName)) {
    	  
        String temp;
        if(nodes.getFirstChild()!=null){
            temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
            // For example, a value saved by storeXML through appendVar comes back in the form the
            // field held before saving.
            setReturnVar(EBPACUtility.removeVar(temp));
          }
        } 
      else if("notes".equalsIgnoreCase(nodeName)) {
          if(nodes.getFirstChild()!=null)
            {
              setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
            }
          }
      else if("description".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null){
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
      else if ("arguments".equalsIgnoreCase(nodeName)) {
        NodeList argNodes = nodes.getChildNodes();
        for (int j = 0; j < argNodes.getLength(); j++) {
          // A fresh Vector per child of arguments; entries are added in the order the name, type
          // and value elements appear, so storeXML's order yields indices 0, 1 and 2.
          Vector inner = new Vector();
          Node argNode = argNodes.item(j);
          String argNodeName = argNode.getNodeName();

          if ("argument".equalsIgnoreCase(argNodeName)) {
            NodeList detArgNodes = argNode.getChildNodes();
            for (int k = 0; k < detArgNodes.getLength(); k++) {
              Node detArgNode = detArgNodes.item(k);
              String detArgNodeName = detArgNode.getNodeName();

              if ("name".equalsIgnoreCase(detArgNodeName)) {
                if (detArgNode.getFirstChild() != null) {
                  inner
                      .addElement(((CharacterData)detArgNode
                          .getFirstChild()).getData().trim());
                } else {
                  // An empty name still takes its slot, so type and value keep their indices.
                  inner.addElement("");
                }
              } else if ("type".equalsIgnoreCase(detArgNodeName)) {
                if (detArgNode.getFirstChild() != null) {
                  inner
                      .addElement(((CharacterData)detArgNode.
                          getFirstChild())
                          .getData().trim());
                } else {
                  inner.addElement("");
                }
              } else if ("value".equalsIgnoreCase(detArgNodeName)) {
                String temp;
                if (detArgNode.getFirstChild() != null) {
                  // An argument saved with an empty value is written as "$" and so has text;
                  // substring(1) turns it back into an empty string, while the placeholder below
                  // applies only to an element with no child.
                  temp = ((CharacterData)detArgNode.getFirstChild())
                      .getData().trim();
                  // Drops the first character, the "$" written by storeXML.
                  inner.addElement(temp.substring(1));
                } else {
                  // The placeholder keeps an empty value element from shifting the later entries.
                  inner.addElement(" ");
                }
              }
            }
          }
          // Whitespace text nodes and argument elements with no recognised children yield an empty
          // inner Vector and are skipped.
          if (!inner.isEmpty()) {
            outer.addElement(inner);
          }
        }
      }
    }
    // Replaces any earlier arguments, even with an empty Vector when there is no arguments
    // element.
    setArgument(outer);
    // Runs after all fields are set, so it works from the loaded values.
    setToString();
  }
  
  public String getClassName()
  {
	  // Same text as the element name created by storeXML.
	  return "ActionSearchUDDI";
  }
  
  public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * A null return variable prints as the text null.
	 */
	public String toHtmlString()
	{
	  StringBuffer strBuf = new StringBuffer();
	  strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	  strBuf.append("Description:&nbsp;" + "<font color=#8B3E2F>"+getDescription()+"</font>" + "<br>");
	  strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	  // Built by string concatenation, so a null notes field appears as the text null.
	  strBuf.append("Notes:&nbsp;" + "<font color=#8B3E2F>"+getNotes()+"</font>" + "<br>");
	  strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	  strBuf.append("URL:&nbsp;" + "<font color=#8B3E2F>"+getURL()+"</font>" + "<br>");
	  strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	  strBuf.append("Method:&nbsp;" + "<font color=#8B3E2F>"+getMessageName()+"</font>" + "<br>");
	  strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	  // This local shadows the field but holds the same value from getReturnVar.
	  String returnVar = getReturnVar();
	  // A return variable starting with "$" is labelled as obtained at runtime.
	  if(returnVar != null && returnVar.startsWith("$"))
	  {
		  // For example, a stored return variable "$order" is shown as order.
		  strBuf.append("Return Variable (obtained @ Runtime from):&nbsp;" + "<font color=#8B3E2F>"+getReturnVar().substring(1)+"</font>" + "<br>");
	  }
	  else
	  {
		  strBuf.append("Return Variable:&nbsp;" + "<font color=#8B3E2F>"+getReturnVar()+"</font>"+ "<br>");
	  }
	  return strBuf.toString();
	}
}
