/*
 * parseExpression stores the text and a cursor, pos, which every parse method shares and advances.
 * It builds the tree from the lowest-precedence rule down, then evaluates it through jjtAccept,
 * which sends each node back to the matching visit method here. Numbers evaluate to Double,
 * conditions to Boolean and quoted text to String. The result becomes text in errorValue, and any
 * exception from either phase replaces it with the invalid message. Each call starts over, so one
 * engine can parse expression after expression.
 */
package com.talnevia.core.util.expressionbuilder;

import java.util.Stack;

/**
 * Parses an expression of the expression builder into a tree of SimpleNodes (recursive descent)
 * and evaluates it. Grammar, lowest precedence first:
 * <pre>
 * or       := and ( "||" and )*
 * and      := equality ( "&&" equality )*
 * equality := relation ( ( "==" | "!=" ) relation )*
 * relation := sum ( ( "<" | ">" | "<=" | ">=" ) sum )*
 * sum      := product ( ( "+" | "-" ) product )*
 * product  := unary ( ( "*" | "/" | "%" ) unary )*
 * unary    := ( "!" | "-" | "+" ) unary | primary
 * primary  := number | "string" | true | false | name | name "(" [ or ( "," or )* ] ")" | "(" or ")"
 * </pre>
 * Names are looked up in the SymbolTable, function calls in the FunctionTable. getErrorValue()
 * gives the result as text: "TRUE" or "FALSE" for a condition, the number or string otherwise,
 * and " Invalid Expression !!!" when the expression cannot be parsed or evaluated.
 */
public class ExpressionEngine implements ParserVisitor
{
	private SymbolTable symTab = new SymbolTable();
	private FunctionTable funTab = new FunctionTable();
	private ASTStart topNode;
	private String errorValue = "";
	private String text;
	private int pos;

	public void parseExpression(String expression)
	{
		try
		{
			text = expression;
			pos = 0;
			topNode = new ASTStart();
			topNode.jjtAddChild(parseOr());
			skipSpaces();
			// Text left over after a complete expression is an error: "1 2" parses 1, then stops
			// at '2'.
			if (pos < text.length())
				throw new ParseException("Unexpected '" + text.charAt(pos) + "' at " + pos);
			Object value = topNode.jjtAccept(this, null);
			// A condition becomes "TRUE" or "FALSE"; a number shows as Double text, so 3 gives
			// "3.0".
			if (value instanceof Boolean)
				errorValue = ((Boolean) value).booleanValue() ? "TRUE" : "FALSE";
			else
				errorValue = String.valueOf(value);
		}
		catch (Exception e)
		{
			// This is reached for a ParseException while parsing and for an
			// IllegalArgumentException while evaluating, such as an unknown variable or division
			// by zero.
			topNode = null;
			errorValue = " Invalid Expression !!!";
		}
	}

	public String getErrorValue()
	{
		return errorValue;
	}

	private SimpleNode parseOr() throws ParseException
	{
		SimpleNode left = parseAnd();
		// Operators chain to the left: "a || b || c" builds ((a || b) || c).
		while (accept("||"))
			left = binary("||", left, parseAnd());
		return left;
	}

	private SimpleNode parseAnd() throws ParseException
	{
		SimpleNode left = parseEquality();
		while (accept("&&"))
			left = binary("&&", left, parseEquality());
		return left;
	}

	private SimpleNode parseEquality() throws ParseException
	{
		SimpleNode left = parseRelation();
		for (String op; (op = acceptAny(new String[] {"==", "!="})) != null;)
			left = binary(op, left, parseRelation());
		return left;
	}

	private SimpleNode parseRelation() throws ParseException
	{
		SimpleNode left = parseSum();
		// Two-character operators are tried first; if "<" came before "<=", it would leave "="
		// where an operand must start, and the parse would fail.
		for (String op; (op = acceptAny(new String[] {"<=", ">=", "<", ">"})) != null;)
			left = binary(op, left, parseSum());
		return left;
	}

	private SimpleNode parseSum() throws ParseException
	{
		SimpleNode left = parseProduct();
		for (String op; (op = acceptAny(new String[] {"+", "-"})) != null;)
			left = binary(op, left, parseProduct());
		return left;
	}

	private SimpleNode parseProduct() throws ParseException
	{
		SimpleNode left = parseUnary();
		for (String op; (op = acceptAny(new String[] {"*", "/", "%"})) != null;)
			left = binary(op, left, parseUnary());
		return left;
	}

	private SimpleNode parseUnary() throws ParseException
	{
		skipSpaces();
		if (pos < text.length() && "!-+".indexOf(text.charAt(pos)) >= 0 && !text.startsWith("!=", pos))
		{
			// The "u" prefix keeps unary minus and plus apart from the binary "-" and "+" in
			// visit; "-3" becomes "u-" over 3.0.
			ASTFunNode node = new ASTFunNode("u" + text.charAt(pos++), null);
			node.jjtAddChild(parseUnary());
			return node;
		}
		return parsePrimary();
	}

	private SimpleNode parsePrimary() throws ParseException
	{
		skipSpaces();
		if (pos >= text.length())
			throw new ParseException("Unexpected end of expression");
		char ch = text.charAt(pos);
		int start = pos;
		if (accept("("))
		{
			SimpleNode inner = parseOr();
			expect(")");
			return inner;
		}
		if (ch == '"' || ch == '\'')
		{
			// A string ends at the next matching quote and has no escapes; 'ab' gives the String
			// ab.
			int end = text.indexOf(ch, pos + 1);
			if (end < 0)
				throw new ParseException("Unterminated string at " + pos);
			pos = end + 1;
			return new ASTConstant(text.substring(start + 1, end));
		}
		if (Character.isDigit(ch) || ch == '.')
		{
			// Digits and dots are taken greedily and then checked by Double.valueOf, so "1.5" is
			// accepted and "1.2.3" fails.
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
				pos++;
			try
			{
				return new ASTConstant(Double.valueOf(text.substring(start, pos)));
			}
			catch (NumberFormatException e)
			{
				throw new ParseException("Bad number " + text.substring(start, pos));
			}
		}
		if (Character.isJavaIdentifierStart(ch))
		{
			while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos)))
				pos++;
			String name = text.substring(start, pos);
			// true and false match in any case, and Boolean.valueOf ignores case too, so "TRUE"
			// becomes the constant true.
			if (name.equalsIgnoreCase("true") || name.equalsIgnoreCase("false"))
				return new ASTConstant(Boolean.valueOf(name));
			if (!accept("("))
				return new ASTVarNode(name);
			// An unknown function fails while parsing, unlike an unknown variable, which fails
			// only in visit.
			if (!funTab.containsKey(name))
				throw new ParseException("Unrecognized function " + name);
			ASTFunNode node = new ASTFunNode(name, (com.talnevia.core.util.expressionbuilder.function.Postfix1) funTab.get(name));
			// An empty call "f()" gets no children; otherwise the arguments are full expressions
			// separated by commas.
			if (!accept(")"))
			{
				do
					node.jjtAddChild(parseOr());
				while (accept(","));
				expect(")");
			}
			return node;
		}
		throw new ParseException("Unexpected '" + ch + "' at " + pos);
	}

	private SimpleNode binary(String op, SimpleNode left, SimpleNode right)
	{
		ASTFunNode node = new ASTFunNode(op, null);
		node.jjtAddChild(left);
		node.jjtAddChild(right);
		return node;
	}

	private void skipSpaces()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private boolean accept(String token)
	{
		skipSpaces();
		// Tokens match as plain prefixes after spaces; acceptAny returns the first of its tokens
		// that matches, so array order decides.
		if (!text.startsWith(token, pos))
			return false;
		pos += token.length();
		return true;
	}

	private String acceptAny(String[] tokens)
	{
		for (int i = 0; i < tokens.length; i++)
			if (accept(tokens[i]))
				return tokens[i];
		return null;
	}

	private void expect(String token) throws ParseException
	{
		if (!accept(token))
			throw new ParseException("Expected '" + token + "' at " + pos);
	}

	public Object visit(SimpleNode node, Object data)
	{
		return node.jjtGetChild(0).jjtAccept(this, data);
	}

	public Object visit(ASTStart node, Object data)
	{
		return node.jjtGetChild(0).jjtAccept(this, data);
	}

	public Object visit(ASTConstant node, Object data)
	{
		return node.getValue();
	}

	public Object visit(ASTVarNode node, Object data)
	{
		if (!symTab.containsKey(node.getName()))
			throw new IllegalArgumentException("Unknown variable " + node.getName());
		return symTab.get(node.getName());
	}

	public Object visit(ASTFunNode node, Object data)
	{
		// All operands are evaluated left to right before the operator runs, so "&&" and "||" do
		// not short-circuit: an error on the right fails the expression even when the left side
		// decides it.
		Object[] args = new Object[node.jjtGetNumChildren()];
		for (int i = 0; i < args.length; i++)
			args[i] = node.jjtGetChild(i).jjtAccept(this, data);
		if (node.getFunction() != null)
		{
			Stack stack = new Stack();
			// The arguments are pushed in order, so the last one is on top; the function is told
			// the count, and its result is taken from the top of the stack.
			for (int i = 0; i < args.length; i++)
				stack.push(args[i]);
			node.getFunction().setCurNumberOfParameters(args.length);
			try
			{
				node.getFunction().run(stack);
			}
			catch (ParseException e)
			{
				// visit declares no checked exception, so the failure is rethrown unchecked and
				// still ends in the invalid message.
				throw new IllegalArgumentException(e.getMessage());
			}
			return stack.pop();
		}
		String op = node.getName();
		if (op.equals("u!"))
			return Boolean.valueOf(!bool(args[0]));
		if (op.equals("u-"))
			return new Double(-num(args[0]));
		if (op.equals("u+"))
			return new Double(num(args[0]));
		if (op.equals("&&"))
			return Boolean.valueOf(bool(args[0]) && bool(args[1]));
		if (op.equals("||"))
			return Boolean.valueOf(bool(args[0]) || bool(args[1]));
		// Equality uses equals, so 1 == 1 is TRUE but 1 == "1" is FALSE, because a Double never
		// equals a String.
		if (op.equals("=="))
			return Boolean.valueOf(args[0].equals(args[1]));
		if (op.equals("!="))
			return Boolean.valueOf(!args[0].equals(args[1]));
		// "+" concatenates when either side is a String: "a" + 1 gives "a1.0".
		if (op.equals("+") && (args[0] instanceof String || args[1] instanceof String))
			return String.valueOf(args[0]) + args[1];
		// Every remaining operator needs two Doubles; num rejects anything else.
		double a = num(args[0]), b = num(args[1]);
		if (op.equals("<"))
			return Boolean.valueOf(a < b);
		if (op.equals(">"))
			return Boolean.valueOf(a > b);
		if (op.equals("<="))
			return Boolean.valueOf(a <= b);
		if (op.equals(">="))
			return Boolean.valueOf(a >= b);
		if (op.equals("+"))
			return new Double(a + b);
		if (op.equals("-"))
			return new Double(a - b);
		if (op.equals("*"))
			return new Double(a * b);
		// Only "/" and "%" get this far, and a zero divisor is rejected for both instead of giving
		// infinity or NaN.
		if (b == 0)
			throw new IllegalArgumentException("Division by zero");
		return new Double(op.equals("/") ? a / b : a % b);
	}

	private static double num(Object value)
	{
		if (!(value instanceof Double))
			throw new IllegalArgumentException("Not a number: " + value);
		return ((Double) value).doubleValue();
	}

	private static boolean bool(Object value)
	{
		if (!(value instanceof Boolean))
			throw new IllegalArgumentException("Not a condition: " + value);
		return ((Boolean) value).booleanValue();
	}
}
