/*
 * Holds one literal fixed at construction; ExpressionEngine's visit returns it unchanged as the
 * node's value.
 */
package com.talnevia.core.util.expressionbuilder;

/**
 * A number, string or boolean literal.
 */
public class ASTConstant extends SimpleNode
{
	private Object value;

	public ASTConstant(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}

	public Object jjtAccept(ParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
