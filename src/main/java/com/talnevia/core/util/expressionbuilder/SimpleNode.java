package com.talnevia.core.util.expressionbuilder;

import java.util.Vector;

/**
 * A node of the parse tree built by ExpressionEngine; the children are the operands.
 */
public class SimpleNode
{
	private Vector children = new Vector();

	public void jjtAddChild(SimpleNode node)
	{
		children.add(node);
	}

	public SimpleNode jjtGetChild(int i)
	{
		return (SimpleNode) children.get(i);
	}

	public int jjtGetNumChildren()
	{
		return children.size();
	}

	public Object jjtAccept(ParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
