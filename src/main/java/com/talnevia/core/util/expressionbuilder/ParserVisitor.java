package com.talnevia.core.util.expressionbuilder;

/**
@ public Class ParserVisitor

@ function ParserVisitor: This interface allows the Parser to be iterative
                          for each Node
*/

public interface ParserVisitor
{
  	/**
  	 * One overload per node type, chosen by the static type of the node argument.
  	 */
  	public Object visit(SimpleNode node, Object data);
  	public Object visit(ASTStart node, Object data);
	public Object visit(ASTFunNode node, Object data);
	public Object visit(ASTVarNode node, Object data);
	public Object visit(ASTConstant node, Object data);
}
