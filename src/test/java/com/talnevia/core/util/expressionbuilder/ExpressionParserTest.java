/*
 * Gives ExpressionParser an expression, a list of variable keys and a map of their types, then
 * checks the text that displayOutput returns.
 */
package com.talnevia.core.util.expressionbuilder;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The expression builder's parser on a valid and an invalid expression, as Testing calls it. */
public class ExpressionParserTest
{
	/**
	 * Declares one variable, x~0, of the given type.
	 */
	private static Object parse(String expression, String type)
	{
		Vector variables = new Vector();
		variables.add("x~0");
		Hashtable types = new Hashtable();
		types.put("x~0", type);
		return new ExpressionParser(expression, variables, types).displayOutput();
	}

	@Test
	public void validExpressionIsEvaluated()
	{
		// (4 + 2) * 3 is 18, so >= 18 holds, and !(1 == 2) is true, giving TRUE; with Integer, 15
		// / 2 truncates to 7.
		assertEquals("TRUE", parse("(4 + 2) * 3 >= 18 && !(1 == 2)", "java.lang.Double"));
		assertEquals("7", parse("15 / 2", "java.lang.Integer"));
	}

	@Test
	public void invalidExpressionIsReported()
	{
		// The unbalanced parenthesis yields the error text rather than an exception.
		assertEquals("Invalid Expression !!!", parse("(4 + * 2", "java.lang.Double"));
	}

	@Test
	public void eachVariableTypeIsLookedUp()
	{
		Vector variables = new Vector();
		variables.add("x~0");
		variables.add("y~1");
		Hashtable types = new Hashtable();
		// Only y~1 has a type while x~0 has no map entry, and the result is still integer
		// division.
		types.put("y~1", "java.lang.Integer");
		assertEquals("7", new ExpressionParser("15 / 2", variables, types).displayOutput());
	}
}
