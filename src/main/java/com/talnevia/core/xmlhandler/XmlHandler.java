package com.talnevia.core.xmlhandler;

/**
 * Interface for XMLHandler
 *
 */

public interface XmlHandler {
/**
 *initialize() for reading the xml file
 *@param xmlFileName This is the Full Path of the File which needs to be initialised
 */
  public void initialize( String xmlFileName );
  /**
   *setElementValue for set the value in the tags
   * @param elementName is tag name which is need to set the value
   * @param value is for setting the value
   */  
  public void setElementValue( String elementName, String value );
  /**
   * getElementValue() for reading the Element value from Xml file
   * @param elementName is tag name whose value is read from the xml file
   */
  public String getElementValue( String elementName );
}
