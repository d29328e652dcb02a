/*
 * Appends a module element containing an ejb element with the given jar name to the loaded
 * document's root.
 */
package com.talnevia.core.xmlhandler;

import org.w3c.dom.Element;

public class Oracle9isAppXmlHandler extends ServerXmlHandler{

    String jarName = "";

    @Override
    public void createNewEntry(String jarName){
        Element appRoot = document.getDocumentElement();
        Element module = this.createElement(appRoot,"module",null);
        this.createElement(module,"ejb",jarName);
    }

}
