package com.talnevia.core.util.expressionbuilder;

/**
 * The root of a parse tree; its one child is the whole expression.
 */
public class ASTStart extends SimpleNode
{
	public Object jjtAccept(ParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
