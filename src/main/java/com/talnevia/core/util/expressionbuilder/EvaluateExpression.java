package com.talnevia.core.util.expressionbuilder;

import com.talnevia.core.util.expressionbuilder.function.BooleanDataType;
import com.talnevia.core.util.expressionbuilder.function.CheckNull;
import com.talnevia.core.util.expressionbuilder.function.StringEquality;

import java.util.Hashtable;
import java.util.Vector;

/**
@ description  Evaluates the Expression
function wrt datatype values.
DETAILS of LOGIC: used to Evaluate an Expression
@ public Class EvaluateExpression

@ function EvaluateExpression:
 which Actual Evaluate an Expression
depends on the value of the datatype
*/
class EvaluateExpression
{
    /**
     * Holds the outcome of the last branch that ran. Each later matching branch overwrites it.
     */
    private boolean resultvalue;
    /**
     * Constructor - method to evaluate the expression; identifies the datatype
     * for the corresponding value in the expression
     * @param expression, variable, hashvalue
     */
    public EvaluateExpression(String expression,Vector variable,Hashtable hashvalue)
    {
            ExpressionEngine e = new ExpressionEngine();
            String datatype="";
            boolean datatypestatus=false;
            boolean booleandatatype=false;
            boolean stringflag=false;
            boolean stringflag1=false;
            boolean nullflag=false;
            BooleanDataType booleantype;
            StringEquality string;
            CheckNull check;
            boolean output=false;
            Object value,mmessage;
            Vector firstvariable;
            int result1;
            String message,result,firstelement;
            Double doubledatatype;
            String ss1 = expression;
            Vector variablelist = variable;
            char[] c=ss1.toCharArray();

            // Looks for the substring "=null", e.g. in "a==null". The i+4 bound keeps the
            // lookahead inside the array.
            for (int i=0;i< c.length;i++) {
                if (c[i]=='=' && i+4 < c.length && (c[i+1]=='n')&& (c[i+2]=='u') && (c[i+3]=='l') && (c[i+4]=='l')){
                nullflag=true;
                    }
                }

            if(nullflag){

   		check = new CheckNull(ss1);
   		message = check.getResult();
   		// True unless CheckNull returns exactly this FALSE text, trailing space included.
   		resultvalue= !("The value of the expression is FALSE ".equals(message));
		output=displayOutput();

            }
/** this the first stage of parsing
 * we get the first element value from variable hash table
 * lets use first stage for checking for double
 * this if checks the datatype of the 1st stage element value from variablehash table
 */

            for (int i=0; i < variablelist.size(); i++){
                // Each entry is a Vector whose first element names a variable. hashvalue maps that
                // name to a value whose text is a type name such as "java.lang.Double".
                firstvariable = (Vector) variablelist.elementAt(i);
                firstelement = firstvariable.elementAt(0).toString();
                // datatype is not reset per entry, so a name missing from hashvalue keeps the
                // previous entry's type.
                if(hashvalue.containsKey(firstelement)){
		value=hashvalue.get(firstelement);
		datatype=value.toString();
		}

		// Double, Long and Float are all handled by the numeric engine.
		if ("java.lang.Double".equals(datatype) || "java.lang.Long".equals(datatype) || "java.lang.Float".equals(datatype))
		{
			datatypestatus=true;
                        e.parseExpression(ss1);   /**stage one*/
                        mmessage = "The value of the expression is "+e.getErrorValue();

		}

		if ("java.lang.Boolean".equals(datatype))
		{
			booleantype = new BooleanDataType(ss1);
			message = booleantype.getResult();
			// An invalid expression and a FALSE result both give false.
			resultvalue= !("Invalid Expression !!!".equals(message) || "The value of the expression is FALSE ".equals(message));
			output=displayOutput();
			booleandatatype=true;

		}

		if ("java.lang.String".equals(datatype)){
			stringflag=true;

		}

	}	/** if there is a more than one string dataflag and without '.' ex: 'a'+'b' cant handle*/

	// The numeric result is used only when no String, Boolean or null check also applied.
	if(datatypestatus && !stringflag && !booleandatatype && !nullflag){
            e.parseExpression(ss1);
            mmessage = "The value of the expression is "+String.valueOf(e.getErrorValue()).trim();
            resultvalue=!("The value of the expression is Invalid Expression !!!".equals(mmessage));
            output=displayOutput();
            }

	if(stringflag && !datatypestatus && !booleandatatype){

        		for (int i=0;i< ss1.length();i++){
		             // The strict bound i+7 < length needs at least one character after ".equals",
		             // such as the opening parenthesis.
		             if(ss1.charAt(i)=='.' && i+7 < ss1.length()){
		   		if(".equals".equals(ss1.substring(i,i+7))){
					string = new StringEquality(ss1);
		   			message = string.getResult();
		                 resultvalue = ("The value of the expression is TRUE ".equals(message));
		   			output=displayOutput();
					stringflag1=true;
			      }
			      }
	       		}

		// A String expression without a .equals call evaluates to false.
		if((!stringflag1) && !nullflag){
   			resultvalue= false;
   			output=displayOutput();
	    	}
	    }

	    // Mixing String and Boolean variables always gives false.
	    if(stringflag==true && booleandatatype==true){
   		resultvalue= false;
   		output=displayOutput();
	    	}


/* This is one of the example for determine the datatype under mismatch case
 * but this return type can used as common
 */

            if(!datatypestatus && !stringflag && !booleandatatype && !nullflag){
                // Reached when no variable had a Double, Long, Float, String or Boolean type.
                e.parseExpression(ss1);
                mmessage = "The value of the expression is "+String.valueOf(e.getErrorValue()).trim();
                // This compare includes the message prefix. The check further down uses the raw
                // engine value.
                if ("The value of the expression is Invalid Expression !!!".equals(mmessage)){
                    resultvalue=false;
		    output=displayOutput();
		    }

		else if("java.lang.Integer".equals(datatype)){

		result =e.getErrorValue();

		if(!("TRUE".equals(result)) && !("FALSE".equals(result))){
			// Numeric text goes through Double and is truncated toward zero, e.g. "7.9" gives 7
			// and "-7.9" gives -7. Other non-numeric text throws NumberFormatException.
			doubledatatype = new Double(result);
			result1  = doubledatatype.intValue();

			String resultString = "The value of the expression is " + String.valueOf(result1);
			resultvalue=true;
			output=displayOutput();
            	}
                else{
            		result = "The value of the expression is " + result;
                        resultvalue=true;
                	output=displayOutput();
            		result = "";
            	    }
		}
	        else{
                	mmessage = "The value of the expression is "+e.getErrorValue();
                	// Invalid and FALSE results give false. Any other value gives true.
                	resultvalue= !("Invalid Expression !!!".equals(e.getErrorValue()) || "FALSE".equals(e.getErrorValue()));
                	output=displayOutput();
        	    }
        	}
        }

        /**
         * method to display the result from evaluate the expression
         * @return expressionoutput;
         */
	private boolean displayOutput()
	{
		boolean output;
		output = resultvalue;
		return output;
	}

}
