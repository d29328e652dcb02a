package com.talnevia.workbench.codegen.actions;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementations must keep serializable fields. generateCode returns a Java source fragment, and
 * getImports returns the import lines that fragment needs.
 */
public interface IAction extends Serializable
{
	        /**
	         * Method executeAction.
	         * This method contains the main logic for the action.
	         */
	       public void executeAction();
	
		/**
		 * Method generateCode.
		 * Generates the source code.
		 * @param e
		 * @param doc
		 * @return String
		 */
		public String generateCode(Element e, Document doc) throws Exception;
		/**
		 * Method getImports.
		 * 
		 * @param e
		 * @return Vector
		 */
		public Vector getImports(Element e) ;
}
