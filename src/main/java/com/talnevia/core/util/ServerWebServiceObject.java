package com.talnevia.core.util;

/**
 * Web service settings of a delivery channel server.
 */
public class ServerWebServiceObject {

}
