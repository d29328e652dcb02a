/*
 * Filters text inserts so that only strings made wholly of the digits 0-9 get in; null, or a mixed
 * string such as 12a, is dropped whole.
 */
package com.talnevia.workbench.studio.standard.model;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field document that accepts digits only.
 */
public class NumberDocument extends PlainDocument {

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null && str.matches("[0-9]*")) {
			super.insertString(offs, str, a);
		}
	}
}
