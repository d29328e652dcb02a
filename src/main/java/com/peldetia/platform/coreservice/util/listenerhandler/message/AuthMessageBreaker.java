package com.peldetia.platform.coreservice.util.listenerhandler.message;

import com.peldetia.platform.coreservice.util.xmlhelpers.GenericXMLHelpers;
import com.peldetia.platform.coreservice.util.xmlhelpers.XPathHelper;

import javax.xml.transform.dom.DOMSource;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This class will deal with the disassembly of a string into an
 * xml document and get any pertinent auth information necessary to
 * connect to the server; it will return the appropriate inforamtion
 * based on accessor request.
 */

public class AuthMessageBreaker
{
  /**
   * Holds the fields of the last document passed to ValidateAuthDocument. The getters return ""
   * until a matching document of the right message type has been read. messageType should be
   * MessageType.REQUEST or RESPONSE.
   */
  private int messageType;
  private XmlDocument authDoc = new XmlDocument();
  private boolean valid;
  private String uName        = "";
  private String uPass        = "";
  private String portNum      = "";
  private String uid          = "";
  private String isValid      = "false";


  /**
   ****************************************************************************************************************
   * Constructor for this class
   *
   * @param msgType - the type of message to be broken.  This takes on values
   * of: 1= request and 2= response.
   */
  public AuthMessageBreaker(int msgType)
  {
    messageType = msgType;
  }


  /**
   ****************************************************************************************************************
   * Make sure we are dealing with an actual authentication document
   * that conforms to the necessary format.
   *
   * @param authDocStr - StringBuffer. Contains an authentication reference document.
   * @return boolean - Flag, true if the string is an auth doc false if else.
   */
  public boolean ValidateAuthDocument(StringBuffer authDocStr)
  {
    authDoc = (XmlDocument)GenericXMLHelpers.CreateXMLDocumentFromString(authDocStr.toString());
    // Null means the string did not parse as XML.
    if(authDoc == null)
    {
      return false;
    }

    NodeIterator iterator = XPathHelper.eval(authDoc, "//message");
    Node node = iterator.nextNode();
    // DOMSource.getNode returns the node it was given, so authNode is the first message element.
    Node authNode = node != null ? new DOMSource(node).getNode() : null;
    if(authNode == null)
    {
      valid = false;
      return false;
    }

    NamedNodeMap attributes = authNode.getAttributes();
    Node authType = attributes.getNamedItem("type");

    // Exactly three attributes are required, matching the id, type and auth-type that
    // AuthMessageBuilder writes. A builder made with a type other than 1 or 2 writes only two, and
    // its message is rejected here.
    if((attributes.getLength() == 3) && (authType != null) && "auth".equals(authType.getNodeValue()))
    {
      //if valid, will take individual components of string and _make_ them accessible
      breakAuthDoc();
      // This is whatever breakAuthDoc set. For a message type other than REQUEST or RESPONSE it is
      // left unchanged.
      return valid;
    }
    else
    {
      valid = false;
      return false;
    }

  }


  /**
   ****************************************************************************************************************
   * Parses the body of the message as its own xml document and reads
   * the fields expected for the message type.
   *
   */
  private void breakAuthDoc()
  {
    Node fcNode = null;
    Node scNode = null;
    NodeIterator iterator = XPathHelper.eval(authDoc, "//message/body");
    Node node = iterator.nextNode();
    Node results = node != null ? new DOMSource(node).getNode() : null;
    if((results == null) || (results.getFirstChild() == null))
    {
      valid = false;
      return;
    }
    else
    {
      //now we convert results from what we just got back to xml
      //and re-get the necessary node components.
      XmlDocument bodyDetails = (XmlDocument)GenericXMLHelpers.CreateXMLDocumentFromString(results.getFirstChild().getNodeValue());
      if(bodyDetails == null)
      {
        valid = false;
        return;
      }

      if (messageType == MessageType.REQUEST)
      {
        //create the two nodes that should exist, $auth-details/username and $auth-details/userpass$
        iterator = XPathHelper.eval(bodyDetails, "//auth-details/username");
        node = iterator.nextNode();
        fcNode = node != null ? new DOMSource(node).getNode() : null;

        iterator = XPathHelper.eval(bodyDetails, "//auth-details/userpass");
        node = iterator.nextNode();
        scNode = node != null ? new DOMSource(node).getNode() : null;

        if((fcNode == null) || (scNode == null) || (fcNode.getFirstChild() == null) || (scNode.getFirstChild() == null))
        {
          valid = false;
          return;
        }
        else
        {
          //at this point we know we have those two nodes
          uName = fcNode.getFirstChild().getNodeValue();
          uPass = scNode.getFirstChild().getNodeValue();
          valid = true;
          return;
        }
      }

      else if (messageType == MessageType.RESPONSE)
      {
        //creates three nodes for response document, $auth-resp/isvalid$, $auth-resp/portnum$, and $auth-resp/uid$
        iterator = XPathHelper.eval(bodyDetails, "//auth-resp/isvalid");
        node = iterator.nextNode();
        fcNode = node != null ? new DOMSource(node).getNode() : null;

        iterator = XPathHelper.eval(bodyDetails, "//auth-resp/portnum");
        node = iterator.nextNode();
        scNode = node != null ? new DOMSource(node).getNode() : null;

        iterator = XPathHelper.eval(bodyDetails, "//auth-resp/uid");
        node = iterator.nextNode();
        Node tNode = node != null ? new DOMSource(node).getNode() : null;

        if((fcNode == null) || (scNode == null) || (tNode == null) || (fcNode.getFirstChild() == null))
        {
          valid = false;
          return;
        }

        // isfull is written by AuthMessageBuilder but not read here.
        isValid = fcNode.getFirstChild().getNodeValue();
        portNum = scNode.getFirstChild() != null ? scNode.getFirstChild().getNodeValue() : "";
        uid     = tNode.getFirstChild() != null ? tNode.getFirstChild().getNodeValue() : "";

        // Only the exact text "false" fails; any other text, such as "true", counts as valid.
        // isValid, portNum and uid keep the values read above even when this fails.
        if("false".equals(isValid))
        {
          valid = false;
          return;
        }
        else
        {
          //at this point we know we have those three nodes
          valid = true;
          return;
        }
      }
    }//end of else

  }


  /**
   ****************************************************************************************************************
   * Returns the value of the username after the document was broken down
   * into the appropriate fields...
   *
   * @return String. The username stored on the document if a request message type
   */
  public String getUserName()
  {
    return uName;
  }


  /**
   ****************************************************************************************************************
   * Returns the value of the password after the document was broken
   * down into the appropriate fields...
   *
   * @return String. The password stored on the document if a request message type
   */
  public String getUserPassword()
  {
    return uPass;
  }


  /**
   ****************************************************************************************************************
   * Returns the value of the portnumber from the document.
   *
   * @return String. The port number from the document if a response message type
   */
  public String getPortNum()
  {
    return portNum;
  }


  /**
   ****************************************************************************************************************
   * Gets the unique id from the repsonse document while it had been parsed
   *
   * @return String. The user id as provided by the response document.
   */
  public String getUniqueId()
  {
    return uid;
  }


}
