package com.talnevia.core.util.expressionbuilder;

import java.util.Hashtable;

/*
 * Simple class for representing the table of functions that a user may add to
 * enrich the parser.
 *
 */
class FunctionTable extends Hashtable {
}
