package com.talnevia.core.util;

/**
 * RMI settings of a delivery channel server.
 */
public class ServerRMIObject {

}
