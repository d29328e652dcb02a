package com.peldetia.platform.coreservice.util.listenerhandler.message;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Authentication message builder class; this will take the necessary components and save
 * them the appropriate message format.  This class should be used for building the
 * request message (client side) and for the response message (server side).  Once the calss
 * has been instantiated a call to createMessage() should return the xml version of the document.
 */

public class AuthMessageBuilder
        extends com.peldetia.platform.coreservice.util.listenerhandler.message.Message
{
  /**
   * Builds one auth message per instance. Type 1 (MessageType.REQUEST) carries username and
   * password; type 2 (MessageType.RESPONSE) carries isvalid, isfull, portnum and uid. The setters
   * must run before createMessage, which reads the fields only then.
   */
  private String uName      = "";
  private String uPass      = "";
  private String uniqueId   = "";
  private String portNumber = "";
  private boolean isValid;
  private boolean footer;
  private boolean header;
  private boolean body;
  private boolean isFull;

  private int authMessageType;
  private Element rootElement;
  private Element currElement;
  private XmlDocument authDoc;


  /**
   ****************************************************************************************************************
   * Constructor for an AuthMessage
   *
   * @param messageType - int. The message type based on what was expected by the request or the response.
   */
  public AuthMessageBuilder(int messageType)
  {
    authMessageType = messageType;
    authDoc = new XmlDocument();
    rootElement = authDoc.createElement("message");

    // GetMessageId makes a fresh random id on every call, so this attribute is fixed at
    // construction.
    rootElement.setAttribute("id", super.GetMessageId());
    rootElement.setAttribute("type", "auth");

    // Other type values add no auth-type, leaving two attributes, which AuthMessageBreaker
    // rejects.
    switch(authMessageType)
    {
      case MessageType.REQUEST:
        rootElement.setAttribute("auth-type", "req");
        break;
      case MessageType.RESPONSE:
        rootElement.setAttribute("auth-type", "resp");
        break;
      default:
        break;
    }

    authDoc.appendChild(rootElement);

  }


  /**
   ****************************************************************************************************************
   * Sets the username of the author message
   *
   * @param userName - String. Name of the user requesting the authentication.
   */
  public void setUserName(String userName)
  {
    uName = userName;
  }


  /**
   ****************************************************************************************************************
   * Set the password to be used
   *
   * @param userPass - String. The password.
   */
  public void setUserPassword(String userPass)
  {
    uPass = userPass;
  }


  /**
   ****************************************************************************************************************
   * Adds a unique id to the document so that it may be stored
   *
   * @param uniqeId - String. Setter for id to store in doc.
   */
  public void setUniqueId(String uniqeId)
  {
    uniqueId = uniqeId;
  }


  /**
   ****************************************************************************************************************
   * Setter for the port number used to connect to the server
   *
   * @param portNum - String. Will be set to the response message.
   */
  public void setPortNum(String portNum)
  {
    portNumber = portNum;
  }


  /**
   ****************************************************************************************************************
   * Sets the validity of the authentication
   *
   * @param isVald - boolean. Indicator if the authentication is valid.
   */
  public void setIsValid( boolean isVald)
  {
    isValid = isVald;
  }


  /**
   ****************************************************************************************************************
   * Setter for behavior on the number of available ports; will be true
   * if max number of ports already utilized. Will be false otherwise.
   *
   * @param isFul - boolean. Validation flag on whether it is full or not.
   */
  public void setIsFull( boolean isFul)
  {
    isFull = isFul;
  }


  /**
   ****************************************************************************************************************
   * This is if the header message bulding was successful
   *
   * @return boolean - Flag, indicating successful header creations.
   */
  private boolean BuiltMessageHeader()
  {
    return header;
  }


  /**
   ****************************************************************************************************************
   * Flag indicating successful body element creation
   *
   * @return boolean - Flag, indicating successful body element creation
   */
  private boolean BuiltMessageBody()
  {
    return body;
  }


  /**
   ****************************************************************************************************************
   * Flag indicating successful footer creation
   *
   * @return boolean - Flag, indicating successful footer element creation
   */
  private boolean BuiltMessageFooter()
  {
    return footer;
  }


  /**
   ****************************************************************************************************************
   * Build doc header
   *
   */
  private void BuildMessageHeader()
  {
    // The auth header has no children, unlike the reg header, which carries the uid.
    currElement = authDoc.createElement("header");
    rootElement.appendChild(currElement);
    header = true;
  }


  /**
   ****************************************************************************************************************
   * Creates the body element within the xml document
   *
   * @param contents - XmlDocument. The xml body to be merged into the main document
   * that will be transferred back and forith between the client and the server.
   */
  private void BuildMessageBody(XmlDocument contents)
  {
    currElement = authDoc.createElement("body");
    // The inner document is stored as a single text node made from its root element's toString,
    // not as child elements. AuthMessageBreaker parses that text back into a document.
    Text insideText = authDoc.createTextNode(contents.getDocumentElement().toString());
    currElement.appendChild(insideText);
    rootElement.appendChild(currElement);
    body = true;
  }


  /**
   ****************************************************************************************************************
   * Build the footer element
   *
   */
  private void BuildMessageFooter()
  {
    currElement = authDoc.createElement("footer");
    rootElement.appendChild(currElement);
    footer = true;

  }


  /**
   ****************************************************************************************************************
   * Master method where the message is actually built up out of its components
   *
   * @return XmlDocument. The assembled auth document, or null if a part was not built.
   */
  public XmlDocument createMessage()
  {
    // This sets only Message's stored id. The id attribute written in the constructor is not
    // changed.
    super.SetMessageId("Auth");
    // Each call appends another header, body and footer under the same root, so call createMessage
    // once per instance.
    BuildMessageHeader();
    BuildMessageBody(getBodyContents());
    BuildMessageFooter();

    //ensures that no incomplete doc is returned
    if(BuiltMessageHeader() && BuiltMessageBody() && BuiltMessageFooter())
    {
      // The Build methods set their flags unconditionally, so the document is returned whenever
      // they finish without throwing.
      return authDoc;
    }
    else
    {
      return null;
    }

  }


  /**
   ****************************************************************************************************************
   * Helper method to get the things making the body
   *
   * @return XmlDocument. Body contents of auth message.
   */
  private XmlDocument getBodyContents()
  {
    // A separate document is built so its root can be turned into text for the body.
    XmlDocument bodyContents = new XmlDocument();
    //make contents of $body
    switch(authMessageType)
    {
      case MessageType.REQUEST:
        //creates the contents $auth-details/username and $auth-details/userpass$
        Element reqElem = bodyContents.createElement("auth-details");
        bodyContents.appendChild(reqElem);
        Element username = bodyContents.createElement("username");
        Text usern = bodyContents.createTextNode(uName);
        username.appendChild(usern);
        reqElem.appendChild(username);
        Element userpass = bodyContents.createElement("userpass");
        Text userp = bodyContents.createTextNode(uPass);
        userpass.appendChild(userp);
        reqElem.appendChild(userpass);
        break;
      case MessageType.RESPONSE:
        //creates the contents $auth-resp/isvalid$, $auth-resp/isfull$, $auth-resp/portnum$, and $auth-resp/uid$
        Element respElem = bodyContents.createElement("auth-resp");
        bodyContents.appendChild(respElem);
        Element isvalid = bodyContents.createElement("isvalid");
        // Booleans become "true" or "false", the text AuthMessageBreaker compares against.
        Text isVali = bodyContents.createTextNode(isValid+"");
        isvalid.appendChild(isVali);
        respElem.appendChild(isvalid);
        Element isFuller = bodyContents.createElement("isfull");
        Text isFulle = bodyContents.createTextNode(isFull+"");
        isFuller.appendChild(isFulle);
        respElem.appendChild(isFuller);
        Element portnum = bodyContents.createElement("portnum");
        Text portnu = bodyContents.createTextNode(portNumber);
        portnum.appendChild(portnu);
        respElem.appendChild(portnum);
        Element uid = bodyContents.createElement("uid");
        Text uidd = bodyContents.createTextNode(uniqueId);
        uid.appendChild(uidd);
        respElem.appendChild(uid);
        break;
      // For any other type the document gets no root element.
      default:
        break;
    }
    //end of $body contents

    return bodyContents;
  }

}
