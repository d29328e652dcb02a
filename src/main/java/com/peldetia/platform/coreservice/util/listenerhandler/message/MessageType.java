package com.peldetia.platform.coreservice.util.listenerhandler.message;

/**
 * This interface is created to define what type of message we are creating or
 * what type of message is being handled.  These have to do with message that may
 * be created in the appropriate message builder class.
 */

public interface MessageType
{
  /**
   * This is a request message; used from the client to the server
   */
  public static final int REQUEST = 1;

  /**
   * This is the response message; used from the server to the client
   */
  public static final int RESPONSE = 2;

}
