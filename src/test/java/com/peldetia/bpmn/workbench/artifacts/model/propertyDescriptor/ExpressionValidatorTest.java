/*
 * Checks that ExpressionValidator accepts a plain comparison and rejects the same expression when
 * it starts with an operator.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The operators are those the expression builder offers. */
public class ExpressionValidatorTest {

	/**
	 * .equals() appears as one operator entry, alongside the symbol operators and the parentheses.
	 */
	private static final ArrayList<String> OPERATORS = new ArrayList<String>(Arrays.asList("(", ")", "+", "-", "*", "/", "<", ">", ">=", "<=", "!", "&&", "||", "==", "!=", ".equals()"));

	@Test
	public void expressionStartingWithAnOperatorIsInvalid() {
		assertTrue(new ExpressionValidator("a<=b", OPERATORS).isValid());
		// The only difference from the valid expression is the leading +, an entry of OPERATORS.
		assertFalse(new ExpressionValidator("+a<=b", OPERATORS).isValid());
	}
}
