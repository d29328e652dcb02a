package com.talnevia.core.util.expressionbuilder.function;

/**
 * Evaluates a null test "value==null" or "value!=null"; a value is null when it is empty or the
 * text null. The result reads like StringEquality's: "TRUE" or "FALSE".
 */
public class CheckNull
{
	private String result;

	public CheckNull(String expression)
	{
		int index = expression.indexOf("=null");
		String value = expression.substring(0, index - 1).trim();
		boolean isNull = value.equals("") || value.equals("null");
		result = (expression.charAt(index - 1) == '!' ? !isNull : isNull) ? "TRUE" : "FALSE";
	}

	public String getResult()
	{
		return result;
	}
}
