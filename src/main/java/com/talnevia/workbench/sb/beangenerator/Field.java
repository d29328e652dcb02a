/*
 * Renders one field declaration as an indented source line for ClassTemplate to emit. It either
 * prints a caller-supplied declaration verbatim or assembles the modifier, type, name and an
 * optional initializer.
 */
package com.talnevia.workbench.sb.beangenerator;

public class Field  extends Formatter {
	private String accessModifier;
	private String fieldType;
	private String fieldName;
	private String initialVal;
	private String entireFldSign;
	private boolean selfDefined;

	public Field() {
	}

	/**
	 * With selfDefined true, toString writes only a tab and entireFldSign and adds no semicolon.
	 */
	public Field(String entireFldSign, boolean selfDefined) {
		this.entireFldSign = entireFldSign;
		this.selfDefined = selfDefined;
	}

	public Field(String accessModifier, String fieldType, String fieldName, String initialVal) {
		this.accessModifier = accessModifier;
		this.fieldType = fieldType;
		this.fieldName = fieldName;
		this.initialVal = initialVal;
	}

	public Field(String accessModifier, String fieldType, String fieldName) {
		this.accessModifier = accessModifier;
		this.fieldType = fieldType;
		this.fieldName = fieldName;
	}

	/**
	 * Initializers are quoted by type: ("private", "String", "name", "abc") gives a tab plus
	 * private String name = "abc"; char values get single quotes, and other types use the text
	 * raw. A null or empty initialVal omits the assignment but keeps the space before the
	 * semicolon.
	 */
	public String toString() {
	StringBuffer fieldCode = new StringBuffer("");
	if (selfDefined)
		fieldCode.append(TAB + entireFldSign);
	else {
		fieldCode.append(TAB + accessModifier);
		fieldCode.append(SPACE);
		fieldCode.append(fieldType);
		fieldCode.append(SPACE);
		fieldCode.append(fieldName);
		fieldCode.append(SPACE);
		if ("String".equals(fieldType)) {
			if (initialVal != null && !"".equals(initialVal)) {
				fieldCode.append(EQUALSTO);
				fieldCode.append(SPACE);
				fieldCode.append('"');
				fieldCode.append(initialVal);
				fieldCode.append('"');
			}
		} else if ("char".equals(fieldType)) {
			if (initialVal != null && !"".equals(initialVal)) {
				fieldCode.append(EQUALSTO);
				fieldCode.append(SPACE);
				fieldCode.append('\'');
				fieldCode.append(initialVal);
				fieldCode.append('\'');
			}
		} else
			if (initialVal != null && !"".equals(initialVal)) {
				fieldCode.append(EQUALSTO);
				fieldCode.append(SPACE);
				fieldCode.append(initialVal);
			}
		fieldCode.append(SEMICOLON);
	}
	return fieldCode.toString();
	}
}
