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
 * xml document and get any pertinent registration information necessary to
 * connect to the server; it will return the appropriate inforamtion
 * based on accessor request.
 */

public class RegMessageBreaker
{
  /**
   * Holds the uid and body text of the last document checked. The message type should be
   * MessageType.REQUEST or RESPONSE.
   */
  private int mType;
  private StringBuffer regBody   = new StringBuffer();
  private String uid             = "";
  private XmlDocument regDoc     = new XmlDocument();
  private boolean valid;


  /**
   ****************************************************************************************************************
   * Constructor
   *
   * @param messageType - int. Creates the case type of registration..
   */
  public RegMessageBreaker(int messageType)
  {
    mType = messageType;
  }


  /**
   ****************************************************************************************************************
   * This should determine whether the document is valid or not as
   * far as server is concerned and we let the day flow from there.
   *
   * @param regDocStr - StringBuffer. The document that should be broken down.
   * @return boolean - Flag - true if the string is an regisration doc false
   * if else.
   */
  public boolean ValidateRegDocument(StringBuffer regDocStr)
  {
    regDoc = (XmlDocument)GenericXMLHelpers.CreateXMLDocumentFromString(regDocStr.toString());
    NodeIterator iterator = XPathHelper.eval(regDoc, "//message");
    Node node = iterator.nextNode();
    Node msgNode = (node != null ? new DOMSource(node).getNode() : null);

    if (msgNode == null)
    {
      valid = false;
      return false;
    }

    NamedNodeMap attributes = msgNode.getAttributes();
    Node regType = attributes.getNamedItem("type");

    // Exactly three attributes are required, matching the id, type and reg-type that
    // RegMessageBuilder writes.
    if((attributes.getLength() == 3) && (regType != null) && "reg".equals(regType.getNodeValue()))
    {
      breakRegDoc();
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
   * Breks apart or dissassembles the registration document
   *
   */
  private void breakRegDoc()
  {
    //get the contents from the header and from the body
    XmlDocument result = new XmlDocument();
    // Both paths are evaluated up front, and only the first match of each is used.
    NodeIterator idIterator = XPathHelper.eval(regDoc, "//message/header/uid");
    NodeIterator bodyIterator = XPathHelper.eval(regDoc, "//message/body");

    Node node = idIterator.nextNode();
    Node userIdNode = (node != null ? new DOMSource(node).getNode() : null);
    node = bodyIterator.nextNode();
    Node bodyNode = (node != null ? new DOMSource(node).getNode() : null);

    //a request requires a uid that is not "" or null;
    //if not, then the document is invalid
    if (mType == MessageType.REQUEST)
    {
      // Only requests need a header uid; for responses it is neither checked nor read.
      if ((userIdNode == null) || (userIdNode.getFirstChild() == null) || "".equals(userIdNode.getFirstChild().getNodeValue()))
      {
        valid = false;
        return;
      }
      else
      {
        uid = userIdNode.getFirstChild().getNodeValue();
      }
    }

    //so that a null string doesn't show up in database
    if (bodyNode == null)
    {
      // uid is cleared, so a request missing its body leaves no id behind.
      uid = "";
      valid = false;
      return;

    }
    else
    {
      // This replaces the earlier body text, so checking a second document with the same instance
      // holds only the new body text. The body's first child is read as text, which fits the
      // single-string createMessage form of RegMessageBuilder.
      regBody.setLength(0);
      regBody.append(bodyNode.getFirstChild().getNodeValue());
      valid = true;
    }

  }


  /**
   ****************************************************************************************************************
   * Returns the body text that the document would contain
   *
   * @return String. The body text of the document.
   */
  public String getBodyText()
  {
    return regBody.toString();
  }


  /**
   ****************************************************************************************************************
   * Returns the user id from the messge sent by the client.
   *
   * @return String. The id stored within the xml document header.
   */
  public String getUserId()
  {
    return uid;
  }


}
