package com.peldetia.platform.coreservice.util.listenerhandler.helper;

import com.peldetia.platform.coreservice.util.xmlhelpers.GenericXMLHelpers;
import com.peldetia.platform.coreservice.util.xmlhelpers.XPathHelper;

import org.apache.crimson.tree.XmlDocument;

/**
 * This class will handle all property information that the server
 * will need to get from the xml file.
 */

public class PropHandler
{
  //generic xml doc
  private XmlDocument xmlDoc      = new XmlDocument();
  //generic error message buffer
  private StringBuffer errMsg     = new StringBuffer();
  //innitial port of the server
  private int entryPort           = 2000;
  //max number of available ports
  private int maxPorts            = 20;
  //min number of available ports
  private int minPorts            = 5;
  //number of entry channels allowed per port
  private int muxValue            = 10;
  //db connection string
  private String connString;
  //values read for the current property lookup
  private String[] propertyValues;


  /**
   ****************************************************************************************************************
   * Creates an instance of this class
   *
   */
  public PropHandler()
  {
  }


  /**
   ****************************************************************************************************************
   * Creates an instance of this class using a full path and filename.  This is the constructor that everyone should be using.
   * Reading stops at the first property that is not defined.
   *
   * @param xmlDocumentStr - path and filename of the xml properties file.
   */
  public PropHandler(String xmlDocumentStr)
  {
    // Properties are read in a fixed order: init-port, max-ports, min-ports, multiplex,
    // conn-string. The first missing one adds a message and returns, so it and every later
    // property keep their defaults even when present in the file.
    try
    {
      //create a doc based on filename
      xmlDoc = (XmlDocument)GenericXMLHelpers.CreateXMLDocumentFromFilename(xmlDocumentStr);

      //clear current propertyValues to use again
      propertyValues = XPathHelper.GetElementValue("//econnect-properties/server-properties/init-port", xmlDoc);
      // An empty result means the element is absent; otherwise only the first match is used.
      if(propertyValues.length == 0)
      {
        errMsg.append("No initial port defined, using default port number 2000\n");
        return;
      }
      // A non-numeric value makes parseInt throw. The catch below then leaves this field and all
      // later ones at their defaults and adds a message to errMsg.
      entryPort = Integer.parseInt(propertyValues[0]);

      propertyValues = XPathHelper.GetElementValue("//econnect-properties/server-properties/max-ports", xmlDoc);
      if(propertyValues.length == 0)
      {
        errMsg.append("No maximum number of ports defined, using default port number 20\n");
        return;
      }
      maxPorts = Integer.parseInt(propertyValues[0]);

      propertyValues = XPathHelper.GetElementValue("//econnect-properties/server-properties/min-ports", xmlDoc);
      if(propertyValues.length == 0)
      {
        errMsg.append("No minimum number of ports defined, using default port number 5\n");
        return;
      }
      minPorts = Integer.parseInt(propertyValues[0]);

      propertyValues = XPathHelper.GetElementValue("//econnect-properties/server-properties/multiplex", xmlDoc);
      if(propertyValues.length == 0)
      {
        errMsg.append("No multiplex value defined, using default value 10\n");
        return;
      }
      muxValue = Integer.parseInt(propertyValues[0]);

      propertyValues = XPathHelper.GetElementValue("//econnect-properties/db-properties/conn-string", xmlDoc);
      if(propertyValues.length == 0)
      {
        // connString itself is not set on this path, so GetConnectionString returns null.
        errMsg.append("No connection string defined, using default string: Provider=SQLOLEDB.1;Server=local;Persist Security Info=False;User ID=sa;Password=;Initial Catalog=TWO;\n");
        return;
      }
      connString = propertyValues[0];

    }
    catch (Exception ex)
    {
        // Any failure, including an unreadable file, is printed and added to errMsg. The object stays usable with
        // whatever values were read before the failure.
        errMsg.append("Error reading properties file, remaining values use defaults: " + ex + "\n");
        ex.printStackTrace();
    }
  }


  /**
   ****************************************************************************************************************
   * Returns a connection string
   *
   * @return String. The database connection string to be used.
   */
  public String GetConnectionString()
  {
    // Null unless conn-string was reached and present.
    return connString;
  }


  /**
   ****************************************************************************************************************
   * Returns the innitial port of the server.
   *
   * @return int. Contains the innitial port number to be used in the server.
   */
  public int GetInitPort()
  {
    return entryPort;
  }


  /**
   ****************************************************************************************************************
   * Returns the maximum number of allowed innitial ports
   *
   * @return int. The maximum number of open ports allowed at the initial
   * connection.
   */
  public int GetMaxPort()
  {
    return maxPorts;
  }


  /**
   ****************************************************************************************************************
   * Returns the minimum number of ports allowed available
   *
   * @return int. The minumum number of open ports allowed at the innital
   * connection.
   */
  public int GetMinPort()
  {
    return minPorts;
  }


  /**
   ****************************************************************************************************************
   * Returns the number of allowed channels per connection
   *
   * @return int. The number of channels allowed to support.
   */
  public int GetMuxValue()
  {
    return muxValue;
  }


  /**
   ****************************************************************************************************************
   * Returns all error messages that the server may have generated which
   * are associated with the properties file
   *
   * @return StringBuffer. Error message buffer.
   */
  public StringBuffer GetErrorMessages()
  {
    // This is the live buffer, so text a caller appends shows up in later calls.
    return errMsg;
  }


  /**
   ****************************************************************************************************************
   * Main method
   *
   * @param args - String[]. Not used at this time.
   */
  public static void main(String[] args)
  {
    // The relative name resolves against the working directory, and the result is discarded.
    new PropHandler("Econnectprops.xml");
  }


}
