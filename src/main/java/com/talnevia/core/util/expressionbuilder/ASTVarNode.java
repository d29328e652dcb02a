package com.talnevia.core.util.expressionbuilder;

/**
 * A variable, looked up in the engine's SymbolTable when the tree is evaluated.
 */
public class ASTVarNode extends SimpleNode
{
	private String name;

	public ASTVarNode(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Object jjtAccept(ParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
