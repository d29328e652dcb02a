package com.peldetia.platform.coreservice.util.listenerhandler.message;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class is to build the registration message for the defined
 * message types.  Currently there are only two defined types: reg.req
 * and reg.resp; request from the client to the sever and response from
 * the server to the client.
 */

public class RegMessageBuilder extends Message
{
  /**
   * Builds one registration message per instance. Each createMessage call appends another header,
   * body and footer to the same document.
   */
  private int regMessageType;
  private XmlDocument regDoc;
  private Element rootElement;
  private Element currElement;
  private boolean footer;
  private boolean header;
  private boolean body;
  private String userid = "";

  /**
   ****************************************************************************************************************
   * Constructor
   *
   * @param messageType - int. Registration type.
   * @param uid         - String. Passed on from the client and stored in the header.
   */
  public RegMessageBuilder(int messageType, String uid)
  {
    // This value goes into header/uid, which RegMessageBreaker requires to be non-empty for
    // requests.
    userid = uid;
    regMessageType = messageType;
    regDoc = new XmlDocument();
    rootElement = regDoc.createElement("message");

    rootElement.setAttribute("id", GetMessageId());
    rootElement.setAttribute("type", "reg");

    // Values other than 1 and 2 add no reg-type, leaving two attributes, which RegMessageBreaker
    // rejects.
    switch (regMessageType)
    {
      case MessageType.REQUEST:
        rootElement.setAttribute("reg-type", "req");
        break;
      case MessageType.RESPONSE:
        rootElement.setAttribute("reg-type", "resp");
        break;
      default:
        break;
    }
    regDoc.appendChild(rootElement);
  }


  /**
   ****************************************************************************************************************
   * Responsible for creating the current message with the incoming,
   * outgoing and error blocks in its body.
   *
   * @param incomingBodyMessage - String. String that is coming from the client
   * to the server.
   * @param outgoingBodyMessage - String. String that is going from the server
   * to the client.
   * @param errorBodyMessage    - String. Error text for the exchange.
   * @return XmlDocument. The registration document.
   */
  public XmlDocument createMessage(String incomingBodyMessage, String outgoingBodyMessage, String errorBodyMessage)
  {
    // All three strings must be non-null, since each is scanned character by character.
    BuildMessageHeader();
    BuildMessageBody(incomingBodyMessage, outgoingBodyMessage, errorBodyMessage);
    BuildMessageFooter();

    //to double check to ensure that we get a null back if there isnt an actual proper doc.
    if (BuiltMessageHeader() && BuiltMessageBody() && BuiltMessageFooter())
    {
      // The Build methods set their flags unconditionally, so the document is returned whenever
      // they finish without throwing.
      return regDoc;
    }
    else
    {
      return null;
    }

  }


  /**
   ****************************************************************************************************************
   * This will create a new XmlDocument whose body is the given
   * string and nothing else.
   *
   * @param bodyMessage - String. This is the string to be placed into the
   * xml document body
   * @return XmlDocument. The registration document.
   */
  public XmlDocument createMessage(String bodyMessage)
  {
    BuildMessageHeader();
    // Here body holds the text directly, the form RegMessageBreaker reads as the body's first
    // child.
    BuildMessageBody(bodyMessage);
    BuildMessageFooter();

    if (BuiltMessageHeader() && BuiltMessageBody() && BuiltMessageFooter())
    {
      return regDoc;
    }
    else
    {
      return null;
    }

  }


  /**
   ****************************************************************************************************************
   * Flag indicating that the header of the doc was created
   *
   * @return boolean - Flag, indicating successful header creation.
   */
  private boolean BuiltMessageHeader()
  {
    return header;
  }


  /**
   ****************************************************************************************************************
   * Flag indicating that the body of the doc was created
   *
   * @return boolean - Flag, indicating successful body creation.
   */
  private boolean BuiltMessageBody()
  {
    return body;
  }


  /**
   ****************************************************************************************************************
   * Flag that indicates completion of the footer doc element
   *
   * @return boolean - Flag, indicating successful footer creation.
   */
  private boolean BuiltMessageFooter()
  {
    return footer;
  }


  /**
   ****************************************************************************************************************
   * Responsible for building the xml header element; currently header
   * will have the uniqueid associated to the client.
   */
  private void BuildMessageHeader()
  {
    // The header is the only place the uid travels in a registration message.
    currElement = regDoc.createElement("header");
    Element childElement = regDoc.createElement("uid");
    Text insideText = regDoc.createTextNode(userid);
    childElement.appendChild(insideText);

    currElement.appendChild(childElement);

    rootElement.appendChild(currElement);
    header = true;
  }


  /**
   ****************************************************************************************************************
   * This is the body that will go into the xml document; this contains the incoming,
   * outgoing, and error blocks of data, each with its newlines removed.  These elements
   * are body/Incoming, body/Outgoing and body/Error.
   *
   * @param incomingBodyMessage - String. String that is coming from the client
   * to the server.
   * @param outgoingBodyMessage - String. String that is going from the server to the client.
   * @param errorBodyMessage    - String. Error text for the exchange.
   */
  private void BuildMessageBody(String incomingBodyMessage, String outgoingBodyMessage, String errorBodyMessage)
  {
    StringBuffer actIncoming = new StringBuffer();
    StringBuffer actOutgoing = new StringBuffer();
    StringBuffer actError = new StringBuffer();

    currElement = regDoc.createElement("body");

    Element incomingElem = regDoc.createElement("Incoming");
    Element outgoingElem = regDoc.createElement("Outgoing");
    Element errorElem    = regDoc.createElement("Error");

    //strip out the newlines
    for (int i = 0; i < incomingBodyMessage.length(); i++)
    {
      // Only '\n' is removed and '\r' stays, so "a\r\nb" becomes "a\rb".
      if (incomingBodyMessage.charAt(i) != '\n')
      {
        actIncoming.append(incomingBodyMessage.charAt(i));
      }
    }
    Text insideText1 = regDoc.createTextNode(actIncoming.toString());
    incomingElem.appendChild(insideText1);

    //strip out the newlines
    for (int i = 0; i < outgoingBodyMessage.length(); i++)
    {
      if (outgoingBodyMessage.charAt(i) != '\n')
      {
        actOutgoing.append(outgoingBodyMessage.charAt(i));
      }
    }

    Text insideText2 = regDoc.createTextNode(actOutgoing.toString());
    outgoingElem.appendChild(insideText2);

    //strip out the newlines
    for (int i = 0; i < errorBodyMessage.length(); i++)
    {
      if (errorBodyMessage.charAt(i) != '\n')
      {
        actError.append(errorBodyMessage.charAt(i));
      }
    }
    Text insideText3 = regDoc.createTextNode(actError.toString());
    errorElem.appendChild(insideText3);

    // The order within body is fixed: Incoming, Outgoing, Error.
    currElement.appendChild(incomingElem);
    currElement.appendChild(outgoingElem);
    currElement.appendChild(errorElem);

    rootElement.appendChild(currElement);
    body = true;
  }


  /**
   ****************************************************************************************************************
   * This is the body that will go into the xml document;  This is just a basic well-formed message body.
   *
   * @param contents - String. The contents that are to be stored in the body element
   */
  private void BuildMessageBody(String contents)
  {
    currElement = regDoc.createElement("body");

    // The contents are kept as given, newlines included, unlike the three-part form.
    Text insideText1 = regDoc.createTextNode(contents);
    currElement.appendChild(insideText1);

    rootElement.appendChild(currElement);
    body = true;
  }


  /**
   ****************************************************************************************************************
   * Causes the footer element to be added to the registration document.
   *
   */
  private void BuildMessageFooter()
  {
    currElement = regDoc.createElement("footer");
    rootElement.appendChild(currElement);
    footer = true;
  }


}
