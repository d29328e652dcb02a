/*
 * Writes request parameters or map entries out as flat XML: a declaration, a root element ICM, and
 * one child element per key, with both the name and the text escaped. The constructor starts the
 * buffer with the declaration, and each createXML call appends a whole ICM element to that same
 * buffer and returns everything in it. A second call on one instance therefore returns the first
 * document followed by another root element.
 */
package com.talnevia.core.icm.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ConvertToXML {


    /**
     * This buffer is shared by every createXML call on the instance.
     */
    StringBuffer stringBuff = null;
    String topTag = "ICM";

    public ConvertToXML() {
        stringBuff = new StringBuffer();
        stringBuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    /**
     * Builds an XML document from the request parameters, skipping "Submit".
     */
    public String createXML(HttpServletRequest request) {
        String xmlString = "";
        Enumeration requestNames = request.getParameterNames();
        String key = "";
        String value = "";
        stringBuff.append("<" + topTag + ">");
        while(requestNames.hasMoreElements()){
            key = (String)requestNames.nextElement();
            // Submit is skipped in any letter case.
            if(key.equalsIgnoreCase("Submit")){
                continue;
            }
            // getParameter returns only the first value of a parameter with several values.
            value = request.getParameter(key);
            stringBuff.append("<" + escapeXml(key) + ">");
            stringBuff.append(escapeXml(value));
            stringBuff.append("</" + escapeXml(key) + ">");
        }
        stringBuff.append("</" + topTag + ">");
        xmlString = stringBuff.toString();
        return xmlString;
    }

    /**
     * Builds an XML document from the entries of the map.
     */
    public String createXML(HashMap inputMap) {
        String xmlString = "";
        Set keySet = inputMap.keySet();
        Iterator itr = keySet.iterator();
        String key = "";
        String value = "";
        stringBuff.append("<" + topTag + ">");
        while(itr.hasNext()){
            // Keys come in HashMap iteration order, not insertion order, and keys or values that
            // are not Strings throw ClassCastException.
            key = (String)itr.next();
            value = (String)inputMap.get(key);
            stringBuff.append("<" + escapeXml(key) + ">");
            // A null value escapes to null, and StringBuffer then writes the text "null".
            stringBuff.append(escapeXml(value));
            stringBuff.append("</" + escapeXml(key) + ">");
        }
        stringBuff.append("</" + topTag + ">");
        xmlString = stringBuff.toString();
        return xmlString;
    }

    /**
     * Only the five markup characters are replaced, and null passes through unchanged.
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
