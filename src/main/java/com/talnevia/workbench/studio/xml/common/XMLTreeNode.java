/*
 * A Swing mutable tree node that also holds a separate string value, set and read through its own
 * accessors; that value starts as null.
 */
package com.talnevia.workbench.studio.xml.common;

import javax.swing.tree.DefaultMutableTreeNode;

public class XMLTreeNode extends DefaultMutableTreeNode {

	private String value;

	public XMLTreeNode() {
		super();
	}

	public XMLTreeNode(Object obj) {
		super(obj);
	}

	public void setNodeValue(String argValue) {
		value = argValue;
	}

	public String getNodeValue() {
		return value;
	}
}
