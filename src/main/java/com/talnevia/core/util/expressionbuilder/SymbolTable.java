package com.talnevia.core.util.expressionbuilder;

import java.util.Hashtable;

/*
 *  Simple class for storing information regarding the various variables
 *  that have been declared within the expression to be parsed.
 *
 */

public class SymbolTable extends Hashtable {
}
