package com.talnevia.core.util.expressionbuilder;

import com.talnevia.core.util.expressionbuilder.function.Postfix1;

/**
 * An operator ("+", "&&", "==", ...) or a call of a function from the FunctionTable; the
 * children are its operands.
 */
public class ASTFunNode extends SimpleNode
{
	private String name;
	private Postfix1 function;

	public ASTFunNode(String name, Postfix1 function)
	{
		this.name = name;
		this.function = function;
	}

	public String getName()
	{
		return name;
	}

	public Postfix1 getFunction()
	{
		return function;
	}

	public Object jjtAccept(ParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
