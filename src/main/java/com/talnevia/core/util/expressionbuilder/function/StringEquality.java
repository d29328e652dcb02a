/*
 * Compares, as plain strings, the text before an expression's first dot with the quoted text after
 * its first double quote.
 */
package com.talnevia.core.util.expressionbuilder.function;

public class StringEquality
{
	private String expression="";
	private String key="";
	private String value="";
	private int index;
	private boolean doublequotes;

	public StringEquality(String expression)
	{
		this.expression=expression;
		init();
	}

	private void init()
	{
		for(int i=0;i<expression.length();i++)
		{
			if(expression.charAt(i)=='.')
				break;

			key = key+String.valueOf(expression.charAt(i));

		}


		for(int i=0;i<expression.length();i++)
		{
			if(expression.charAt(i)=='"')
			{
				doublequotes=true;
				index=i;
				break;
			}

		}

		if(doublequotes)
		{
			index++;
			// Copying stops two characters before the end: for name.equals("Bob"), with length 18
			// and the quote at 12, indices 13 to 15 give Bob, so getResult returns FALSE.
			while(index<expression.length()-2)
			{
				value =value+String.valueOf(expression.charAt(index));
				index++;
				
			}

		}

		
	}

	public String getResult()
	{
		if(key.equals(value))
			return "TRUE";
		else
			return "FALSE";
		
	}

}
