package com.peldetia.platform.coreservice.util.listenerhandler.message;

import com.peldetia.platform.coreservice.util.listenerhandler.helper.Generators;

 /**
  * Abstract class containing attributes for the
  * E-connect xml message.  These messages are to
  * be used for allowing the client and the server to pass
  * xml information.
  */

abstract public class Message
{
    //type of message
    String mType;
    //id of the message used to track the conversation
    private String mId;


  /**
   ****************************************************************************************************************
   * Constructor
   *
   */
  protected Message()
  {
  }


  /**
   ****************************************************************************************************************
   * Sets the id of the message
   *
   * @param messId - String. Assigns the id of the message.
   */
  void SetMessageId(String messId)
  {
    // Stores the id only; GetMessageId does not read it.
    mId = messId;
  }


  /**
   ****************************************************************************************************************
   * Generates a new random message id
   *
   * @return String. A newly generated message id
   */
  String GetMessageId()
  {
    // Returns a new random id on every call, so repeated calls give different ids except by
    // chance.
    return Generators.GenerateID();
  }

}
