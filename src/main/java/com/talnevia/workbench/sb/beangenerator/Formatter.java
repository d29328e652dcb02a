/*
 * Supplies the shared layout text used by the bean generators: token strings, the platform line
 * separator and fixed indentation prefixes. It also provides helpers that change the case of a
 * name's first letter.
 */
package com.talnevia.workbench.sb.beangenerator;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;

public abstract class Formatter {
	protected static String TAB = "\t";

	protected static String NEW_LINE = SystemProperty.lineSeparator;

	protected static String SPACE = " ";

	protected static String COMMA = ",";

	protected static String OPEN_BRACET = "(";

	protected static String CLOSE_BRACET = ")";

	/**
	 * The _PARANTHESIS pair holds curly braces and the _BRACET pair holds round brackets.
	 */
	protected static String OPEN_PARANTHESIS = "{";

	protected static String CLOSE_PARANTHESIS = "}";

	protected static String SEMICOLON = ";";

	static String THROWS = "throws";

	protected static String EQUALSTO = "=";

	/**
	 * Block-body prefixes are two spaces each and are stacked after METHOD_BODY_START; for
	 * example, METHOD_BODY_START + TRY_BODY_START gives two tabs and two spaces.
	 */
	protected static final String IF_BODY_START = SPACE + SPACE;

	protected static final String METHOD_BODY_START = TAB + TAB;

	static final String METHOD_BODY_END = NEW_LINE;

	public static final String SWITCH_BODY_START = TAB;

	public static final String CASE_BODY_START = TAB;

	protected static final String TRY_BODY_START = SPACE + SPACE;

	protected static final String CATCH_BODY_START = SPACE + SPACE;

	protected static final String FINALLY_BODY_START = SPACE + SPACE;

	protected static final String FOR_BODY_START = SPACE + SPACE;

	protected static final String WHILE_BODY_START = SPACE + SPACE;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	protected Formatter() {
	}

	/**
	 * Null or empty input makes charAt throw; the exception is caught and the input is returned
	 * unchanged. Example: "double" becomes "Double".
	 */
	protected static String changeFirstToUpperCase(String paramType) {
		try {
			return new Character(Character.toUpperCase(paramType.charAt(0))).toString() + paramType.substring(1);
		} catch (Exception e) {
			return paramType;
		}
	}

	/**
	 * Used to build unboxing calls: "Double" becomes "double", which gives doubleValue() in the
	 * generated setters.
	 */
	static String changeFirstToLowerCase(String paramType) {
		try {
			return new Character(Character.toLowerCase(paramType.charAt(0))).toString() + paramType.substring(1);
		} catch (Exception e) {
			return paramType;
		}
	}
}
