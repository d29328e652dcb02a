/*
 * Holds the settings of a send-email action and converts them to and from an ActionSendEmail XML
 * element. storeXML writes the shared ActionInf part through super.storeXML and then one child
 * element per field. loadXML reads the children back by case-insensitive name and finishes with
 * setToString. Attachments are kept as one semicolon-separated string and split into names only
 * when getAttachment is called.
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

public class ActionSendEmail extends ActionInf
{
   private String to;
   private String cc;
   private String bcc;
   private String subject;
   private String message;
   private String variablesButton;
   private String notes;

   /**
    * Unlike the other fields, starts non-null.
    */
   private String description = "";

   private String attachment;
   ActionSendEmailAttachUI attachUI;

   private String from;
   
   public ActionSendEmail()
   {
      // Sets the inherited toStr to the fixed label Send Email.
      toStr = "Send Email";
   }
   
   public String getDescription()
   {
      return description;
   }
 
   public void setDescription(String des)
   {
      description = des;
   }

   public String getTo()
   {
      return to;
   }

   public void setTo(String argTo)
   {
      to = argTo;
   }

   public String getCC()
   {
      return cc;
   }
   public void setCC(String argCC)
   {
      cc = argCC;
   }
   public String getBCC()
   {
      return bcc;
   }
   public void setBCC(String argBCC)
   {
      bcc = argBCC;
   }
   public String getSubject()
   {
      return subject;
   }
   public void setSubject(String argSubject)
   {
      subject = argSubject;
   }
   
   public String getMessage()
   {
      return message;
   }
   public void setMessage(String argMessage)
   {
      message= argMessage;
   }
   /**
    * Splits the stored string on semicolons and runs each piece through EBPACUtility.removeVar.
    * a.txt;b.pdf gives two entries, and a trailing semicolon adds none because String.split drops
    * trailing empty pieces. Returns null, not an empty Vector, when no attachment is set.
    */
   public Vector  getAttachment()
   {
      Vector v = new Vector();
      if (attachment != null)
      {
         String attachmentValue = attachment;
         String names[] = attachmentValue.split(";");
     
         for (int i = 0; i < names.length; i++)
         {
            v.add(EBPACUtility.removeVar(names[i]));
         }
      
         return v;
      }

      return null;
   }
   public void setAttachment(String attachment)
   {
      this.attachment = attachment;
   }
   
   public String getVariablesButton()
   {
      return variablesButton;
   }
   public void setVariablesButton(String variablesButton)
   {
      this.variablesButton=variablesButton;
   }
   
   /**
    * Children are written in the order from, to, cc, bcc, subject, message, variable, attachment.
    * The first four are always written and get no text when their field is null; the last four
    * always get a text node. Any exception is printed and null is returned instead of an element.
    */
   public Element storeXML(Document document)
   {
      try
      {
         Element sendEmail = document.createElement("ActionSendEmail");
         super.storeXML(document, sendEmail);

         Element fromElement = document.createElement("from");
         if (from != null)
         {
            Text fromText = document.createTextNode(from);
            fromElement.appendChild(fromText);
         }
         sendEmail.appendChild(fromElement);
         
         Element toElement = document.createElement("to");
         if (to != null)
         {
            Text toText = document.createTextNode(to);
            toElement.appendChild(toText);
         }
         sendEmail.appendChild(toElement);

         Element ccElement = document.createElement("cc");
         if (cc != null)
         {
            Text ccText = document.createTextNode(cc);
            ccElement.appendChild(ccText);
         }
         sendEmail.appendChild(ccElement);

         Element bccElement = document.createElement("bcc");
         if (bcc!=null)
         {
            Text bccText = document.createTextNode(bcc);
            bccElement.appendChild(bccText);
         }
         sendEmail.appendChild(bccElement);
         
         Element subjectElement = document.createElement("subject");
         Text subjectText = document.createTextNode(subject);
         subjectElement.appendChild(subjectText);
         sendEmail.appendChild(subjectElement);
         
         Element messageElement = document.createElement("message");
         Text messageText = document.createTextNode(message);
         messageElement.appendChild(messageText);
         sendEmail.appendChild(messageElement);

         Element variableElement = document.createElement("variable");
         Text variableText = document.createTextNode(variablesButton);
         variableElement.appendChild(variableText);
         sendEmail.appendChild(variableElement);
         
         Element attachmentElement = document.createElement("attachment");
         Text attachmentText = document.createTextNode(attachment);
         attachmentElement.appendChild(attachmentText);
         sendEmail.appendChild(attachmentElement);
        
         return sendEmail;
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return null;
   }

   public void loadXML(Node action)
	{
      // The child list goes first to the loadXML(NodeList) overload, then each child is matched by
      // name ignoring case, and children with other names are skipped.
      NodeList node = action.getChildNodes();
      loadXML(node);
		for (int i=0; i<node.getLength(); i++)
      {
   		Node nodes = node.item(i);
         String nodeName = nodes.getNodeName();
			
         if ("to".equalsIgnoreCase(nodeName))
         {
            // An element with no child, such as <to/>, leaves the field unchanged; otherwise the
            // first child is read as CharacterData and trimmed.
            if (nodes.getFirstChild() != null)
            {
               String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
               setTo(temp);
            }
         }
         else if ("cc".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
               setCC(temp);
            }
         }
         else if ("bcc".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
               setBCC(temp);
            }
         }
         else if ("subject".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               setSubject(((CharacterData)nodes.getFirstChild()).getData().trim());
            }   
         }
         else if ("variable".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               setVariablesButton(((CharacterData)nodes.getFirstChild()).getData().trim());
            }   
         }
         else if ("message".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               setMessage(((CharacterData)nodes.getFirstChild()).getData().trim());
            }   
         }
         else if ("attachment".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               setAttachment(((CharacterData)nodes.getFirstChild()).getData().trim());
            }   
         }
         else if ("from".equalsIgnoreCase(nodeName))
         {
            if (nodes.getFirstChild() != null)
            {
               setFrom(((CharacterData)nodes.getFirstChild()).getData().trim());
            }   
         }
      }
      // Runs after every field is loaded so it reflects the final values.
      setToString();
   }   
   
   public String getClassName()
   {
      // Matches the element name that storeXML creates.
      return "ActionSendEmail";
   }
   public String getNotes()
   {
    return notes;
   }

   public void setNotes(String notes)
   {
    this.notes = notes;
   }

   public void setFrom(String from)
   {
      this.from = from;
   }

   public String getFrom() 
   {
      return this.from;
   }
}
