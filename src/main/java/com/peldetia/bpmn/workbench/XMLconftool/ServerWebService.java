/*
 * Declares an empty class, with no fields or methods, that ServerWebServiceService holds as its
 * webservice entry.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServerWebService {

}
