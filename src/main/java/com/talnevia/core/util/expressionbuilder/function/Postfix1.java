package com.talnevia.core.util.expressionbuilder.function;

import com.talnevia.core.util.expressionbuilder.ParseException;

import java.util.Stack;

/**
 * A function that takes its arguments from a stack and pushes its result back.
 */
public interface Postfix1
{
	public int getNumberOfParameters();

	public void setCurNumberOfParameters(int n);

	public void run(Stack s) throws ParseException;
}
