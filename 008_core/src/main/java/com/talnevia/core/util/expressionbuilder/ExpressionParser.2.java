package com.talnevia.core.util.expressionbuilder;

import com.talnevia.core.util.expressionbuilder.function.BooleanDataType;
import com.talnevia.core.util.expressionbuilder.function.CheckNull;
import com.talnevia.core.util.expressionbuilder.function.StringEquality;

import java.util.Hashtable;
import java.util.Vector;

/**
@ description  Parses the Expression
function wrt datatype values.
@ public Class ExpressionParser

@ function ExpressionParser:
 which Actual Evaluate an Expression
depends on the value of the datatype
*/
public class ExpressionParser
{
    Object output="";
    private ExpressionEngine e = new ExpressionEngine();
    /**
     * Holds the message of the last branch that assigned it, and stays the empty string if none
     * did.
     */
    private Object finaloutput="";

    /**
     * Constructor - method to evaluate the expression; identifies the datatype
     * for the corresponding value in the expression
     * @param expression, variable, hashvalue
     */
    public ExpressionParser(String expression,Vector variable,Hashtable hashvalue)
    {
            String datatype="";
            boolean datatypestatus=false;
            boolean booleandatatype=false;
            boolean stringflag=false;
            boolean stringflag1=false;
            boolean nullflag=false;
            BooleanDataType booleantype;
            StringEquality string;
            CheckNull check;
            Object message,mmessage;
            String firstelement;
            String ss1 = expression;
            Vector variablelist = variable;
            char[] c=ss1.toCharArray();

            // Detects "=null" anywhere in the text. The i+4 bound keeps the lookahead inside the
            // array.
            for (int i=0;i< c.length;i++) {
                if (c[i]=='=' && i+4 < c.length && (c[i+1]=='n')&& (c[i+2]=='u') && (c[i+3]=='l') && (c[i+4]=='l')){
                nullflag=true;
                    }
                }

            if(nullflag==true){

		check = new CheckNull(ss1);
			message = check.getResult();

		    finaloutput = message;
		displayOutput();

            }

            	for (int i=0; i < variablelist.size(); i++){
		firstelement = variablelist.elementAt(0).toString();
		// datatype keeps its previous value when the key is absent.
		if(hashvalue.containsKey(firstelement)){
			datatype=hashvalue.get(firstelement).toString();
		}

		if ("java.lang.Double".equals(datatype) || "java.lang.Long".equals(datatype) || "java.lang.Float".equals(datatype)){

			datatypestatus=true;
   			e.parseExpression(ss1);
   			mmessage = e.getErrorValue();

		}

		if ("java.lang.Boolean".equals(datatype)){

			booleantype = new BooleanDataType(ss1);
			message = booleantype.getResult();
			finaloutput=message;
			displayOutput();
			booleandatatype=true;

		}

		if ("java.lang.String".equals(datatype)){
			stringflag=true;

		}

        }	/** if there is a more than one string dataflag and without '.' ex: 'a'+'b' cant handle*/

	if(datatypestatus && !stringflag && !booleandatatype && !nullflag){
            e.parseExpression(ss1);
            mmessage = e.getErrorValue();
            // The engine's invalid message starts with a space. It is mapped to the unspaced form
            // here so callers see a single text.
            if(" Invalid Expression !!!".equals(mmessage)){
	    mmessage = "Invalid Expression !!!";
	    }
            finaloutput = mmessage;
            displayOutput();

            }

	// String variables are accepted only through a .equals call. Otherwise the result is "Invalid
	// DataType".
	if(stringflag && !datatypestatus && !booleandatatype){

        for (int i=0;i< ss1.length();i++){
		     if(ss1.charAt(i)=='.' && i+7 < ss1.length()){
		   		if(".equals".equals(ss1.substring(i,i+7))){
					string = new StringEquality(ss1);
		   			message = string.getResult();
		   			finaloutput =message;
		   			displayOutput();
					stringflag1=true;

			     }
		      }
	       }

		if(!stringflag1 && !nullflag){
	    	mmessage = "Invalid DataType";
	    	finaloutput = mmessage;
	    	displayOutput();
	    }
	    }

	// String and Boolean variables together are rejected.
	if(stringflag && booleandatatype){
   	mmessage = "Invalid Expression !!!";
   	finaloutput = mmessage;
  	displayOutput();
	    }

/* This is one of the example for determine the datatype under mismatch case
 * but this return type can used as common
 */

        if(!datatypestatus && !stringflag && !booleandatatype && !nullflag){
        e.parseExpression(ss1);
        mmessage = e.getErrorValue();
	if(" Invalid Expression !!!".equals(mmessage)){
	mmessage = "Invalid Expression !!!";
	finaloutput = mmessage;
	displayOutput();
	}
	else if("java.lang.Integer".equals(datatype) || "int".equals(datatype)){

	// Integer and int results: numeric text is truncated toward zero via Double, e.g. "3.75" gives
	// "3". TRUE and FALSE pass through unchanged.
	String result = e.getErrorValue();

		if(!("TRUE".equals(result)) && !("FALSE".equals(result))){
		// Non-numeric text other than TRUE or FALSE throws NumberFormatException here.
		Double doubledatatype = new Double(result);
		int result1 = doubledatatype.intValue();
		String resultString = String.valueOf(result1);
		finaloutput =resultString;
		displayOutput();

        }
        else
        {
        finaloutput = result;
       	displayOutput();
       	result = "";
        }
	}


	else{
		mmessage = e.getErrorValue();
			finaloutput = mmessage;
			displayOutput();
	    	}
	    }
    }
        /**
         * method to display the result from evaluate the expression
         * @return expressionoutput;
         */
	public Object displayOutput()
	{
		// Calls made inside the constructor do not change any state. Only this returned value
		// matters.
		return finaloutput;
	}

}
