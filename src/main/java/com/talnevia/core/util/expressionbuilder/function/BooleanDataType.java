package com.talnevia.core.util.expressionbuilder.function;

import com.talnevia.core.util.expressionbuilder.ExpressionEngine;

/**
 * Evaluates a condition over Boolean values, such as "true && !false". The result reads like
 * StringEquality's: "TRUE", "FALSE" or "Invalid Expression !!!" when it is no condition.
 */
public class BooleanDataType
{
	private String result;

	public BooleanDataType(String expression)
	{
		ExpressionEngine engine = new ExpressionEngine();
		engine.parseExpression(expression);
		String value = engine.getErrorValue();
		result = "TRUE".equals(value) ? "TRUE" : "FALSE".equals(value) ? "FALSE" : "Invalid Expression !!!";
	}

	public String getResult()
	{
		return result;
	}
}
