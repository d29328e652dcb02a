/*
 * Holds the settings of a publish-message step (destination name, message, id, JMS type, type,
 * service name, notes and description) and converts them to and from a DOM element named
 * ActionPublishMessage. storeXML passes the new element to the inherited storeXML overload and
 * then adds one child element per field. loadXML reads the same child names back, matching them
 * case-insensitively, and then calls setToString. toHtmlString renders a summary for display, and
 * getVariables reports the message text as the step's one variable.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionPublishMessage extends ActionInf{
    /**
     * Starts as null, unlike most of the other fields, until setQueueName or loadXML assigns it.
     */
    private String queueName;
    private String message ="";
    private String id = "";
    private String jmsType="";
    /**
     * Both start as null; toHtmlString replaces null notes with an empty string but prints
     * description as it stands.
     */
    private String notes, description;
    
    /**
     * The editing dialog sets type to "ICM" when the destination comes from a service and to an
     * empty string otherwise; it fills serviceName only in the ICM case.
     */
    private String type = "";
    private String serviceName = "";
    

    public ActionPublishMessage() {
        // Initial display text, held in the inherited toStr field.
        this.toStr = "Publish Message";
    }
    
    /**
     * Method to store the Action as XML
     * @param document
     * @return the populated element, or null on failure
     */
    public Element storeXML(Document document) {
        try {
        	//create the element
            Element publishMessage = document.createElement("ActionPublishMessage");
            // The inherited overload receives the element before any child is added here, so
            // anything it appends comes before type, servicename and the rest.
            storeXML(document,publishMessage);
            
            //populate the element
            Element type = document.createElement("type");
            // Each field becomes one child element holding a single text node; loadXML looks up
            // these same element names, so renaming one here needs the same change there.
            Text typeText =  document.createTextNode(getType());
            type.appendChild(typeText);
            publishMessage.appendChild( type );
            
            Element serviceName = document.createElement("servicename");
            Text serviceText =  document.createTextNode(getServiceName());
            serviceName.appendChild(serviceText);
            publishMessage.appendChild( serviceName );
            
            // queueName is written under the element name destinationName.
            Element bosElement = document.createElement("destinationName");
            Text bosText =  document.createTextNode(queueName);
            bosElement.appendChild(bosText);
            publishMessage.appendChild( bosElement);
            
            Element msgElement =  document.createElement("message");
            Text msgText =  document.createTextNode(message);
            msgElement.appendChild(msgText);
            publishMessage.appendChild(msgElement);
            
            Element idElement =  document.createElement("id");
            Text idText =  document.createTextNode(id);
            idElement.appendChild(idText);
            publishMessage.appendChild(idElement);
            
            Element jmsTypeElement =  document.createElement("jmsType");
            Text jmsTypeText =  document.createTextNode(jmsType);
            jmsTypeElement.appendChild(jmsTypeText);
            publishMessage.appendChild(jmsTypeElement);
            
            Element notesElement =  document.createElement("notes");
            Text notesText =  document.createTextNode(notes);
            notesElement.appendChild(notesText);
            publishMessage.appendChild(notesElement);
            
            Element desElement =  document.createElement("description");
            Text desText =  document.createTextNode(description);
            desElement.appendChild(desText);
            publishMessage.appendChild(desElement);
           
            return publishMessage;
            
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Method to read the XML and set all the fields on the Action
     * @param action node
     */
   
    public void loadXML(Node action) {
        
        // The inherited overload gets the whole child list first; the loop below handles only the
        // element names this class writes and skips any other name.
        NodeList node = action.getChildNodes();
        loadXML(node);
       
        // process all the child nodes
        for( int i = 0; i < node.getLength(); i++ ) {
            Node nodes = node.item(i);
            
            String nodeName = nodes.getNodeName();
            
            // Each branch updates its field only when the element has a first child, so an empty
            // element such as <message/> keeps the current value instead of clearing it. The first
            // child is cast to CharacterData, which covers text and CDATA nodes, and its data is
            // trimmed.
            if( "destinationName".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setQueueName(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            } else if( "message".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setMessage(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            } else if( "id".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setId(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            } else if( "jmsType".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setJmsType(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            } else if( "description".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            }else if( "notes".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setNotes(((CharacterData)nodes.getFirstChild()).getData().trim()); 
                }
            }else if( "servicename".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setServiceName(((CharacterData)nodes.getFirstChild()).getData().trim()); 
                }
            }else if( "type".equalsIgnoreCase(nodeName) ) {
                if( nodes.getFirstChild() != null ) {
                    setType(((CharacterData)nodes.getFirstChild()).getData().trim()); 
                }
            }
            
        }
        // Runs after every field is set, so the display text reflects the loaded values.
        setToString();

    }
    
    public String getClassName() {
        return "ActionPublishMessage";
    }

    public String getDescription(){
    	return description;
    }

    public String getMessage() {
        return message;
    }

    public String getNotes() {
        return notes;
    }

	public void setDescription(String description) {
		this.description = description;
	}

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getId(){
        return this.id;
    }
    
    public String getJmsType(){
        return this.jmsType;
    }
    
    public void setId(String pId){
        this.id = pId;
    }
    
    public void setJmsType(String jmsType){
        this.jmsType = jmsType;
    }
    
    public String toHtmlString(){
        // Each line starts with a run of non-breaking spaces and wraps its value in a colored font
        // tag.
        StringBuffer strBuf = new StringBuffer();
        String notes;
        
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");
        
        notes = getNotes();
        
        // Only notes gets a null guard; a null description or queue name shows as the text null
        // through string concatenation.
        if (notes == null){
        	notes = "";
        }
        
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+ notes +"</font><br>");
        
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        // Shows the stored message without its first character; an empty message shows as empty.
        strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>"+(getMessage().length() > 0 ? getMessage().substring(1) : "")+"</font><br>");
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("JMS Destination Type:&nbsp;<font color=#8B3E2F>"+ getJmsType() +"</font><br>");
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>"+ getQueueName() +"</font><br>");
        
        return strBuf.toString();
        
    }
    
    /**
     * Returns a raw map with at most one entry: the key is the message text and the value is
     * always java.lang.String, because message is a String. A null message gives an empty map, and
     * an empty message still gives one entry keyed by the empty string.
     */
    public HashMap getVariables(){
        HashMap variables = new HashMap();
        if(message !=null){
        	variables.put(message,message.getClass().getName());
        }

        return variables;
    
    }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
    
   
}
