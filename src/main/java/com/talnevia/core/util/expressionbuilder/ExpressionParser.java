/*
 * Evaluates or checks an expression string by choosing a handler from the declared types of its
 * variables, which are looked up by name in the given table of type names. A "=null" comparison
 * goes to CheckNull, Boolean variables go to BooleanDataType, String variables with ".equals" go
 * to StringEquality, and numeric or untyped cases go to ExpressionEngine. Each branch stores its
 * message in finaloutput and later branches overwrite earlier ones, so callers read the last
 * message through displayOutput() after construction.
 */
package com.talnevia.core.util.expressionbuilder;

import com.talnevia.core.util.expressionbuilder.function.BooleanDataType;
import com.talnevia.core.util.expressionbuilder.function.CheckNull;
import com.talnevia.core.util.expressionbuilder.function.StringEquality;

import java.util.Hashtable;
import java.util.Vector;

public class ExpressionParser {
      Object output = "";
	  /**
	   * Holds the message from the last branch that ran; it stays the empty string if none ran.
	   */
	  private Object finaloutput = "";
	  private ExpressionEngine e = new ExpressionEngine();
       public  ExpressionParser(String expression , Vector variable,  Hashtable hashvalue)
       {
       String datatype ="";
       boolean datatypestatus=false;
       boolean booleandatatype = false ;
       boolean stringflag=false;
       boolean stringflag1 = false;
       boolean nullflag=false;
       String ss1 = expression;
       Vector c1 = variable;
       char[] c = ss1.toCharArray();
       // detect a comparison against null ("=null")
       for( int i = 0; i < c.length; i++){
       // The bounds check keeps c[i+4] in range; for "x=null" the '=' at index 1 gives 5 < 6, so
       // it matches.
       if(c[i] == '=' && i+4<c.length && c[i+1] == 'n' && c[i+2] == 'u' && c[i+3] == 'l' && c[i+4] == 'l')
       nullflag = true;
       }
       if(nullflag){
        CheckNull check = new CheckNull(ss1);
        String message = check.getResult();
        finaloutput = message;
        displayOutput();
        }
        for( int i = 0; i < c1.size();i++){
        String variables = c1.elementAt(i).toString();
        if(hashvalue.containsKey(variables)){
        // datatype is not reset for each variable, so an unknown name keeps the previous
        // variable's type, or the empty string.
        datatype = hashvalue.get(variables).toString();
        }
        if("java.lang.Double".equals(datatype) || "java.lang.Long".equals(datatype) || "java.lang.Float".equals(datatype)){
	    e.parseExpression(ss1);
	    String temp = e.getErrorValue();
	    datatypestatus = true; 
         }
        if("java.lang.Boolean".equals(datatype)){
        BooleanDataType booleantype = new BooleanDataType(ss1);
        String message = booleantype.getResult();
        finaloutput = message;
        displayOutput();
        booleandatatype = true;
        }
        if("java.lang.String".equals(datatype)) {
        stringflag = true;
        }
        }
	    if(datatypestatus && !stringflag && !booleandatatype && !nullflag){
	    e.parseExpression(ss1);
	    String temp = e.getErrorValue();
	    // Strips the leading space from the engine's error text before reporting it.
	    if(" Invalid Expression !!!".equals(temp)){
	    temp = "Invalid Expression !!!";
	    }
	    finaloutput = temp;
	    displayOutput();
	    }
	    if(stringflag && !datatypestatus && !booleandatatype){
	    for ( int i = 0; i < ss1.length(); i++)
        {
            char ch = ss1.charAt(i);
            // Needs at least one character after ".equals", as in "a.equals(b)"; a ".equals" at
            // the very end is not matched.
            if( ch == '.' && i+7<ss1.length()&& ".equals".equals(ss1.substring(i,i+7))){
            StringEquality string = new StringEquality(ss1);
            String message = string.getResult();
            finaloutput = message;
            displayOutput();
	        stringflag1 = true;
	        }
	        }
	        if(!stringflag1 && !nullflag){
	        String message = "Invalid DataType";
	        finaloutput=message;
	        displayOutput();
	        }
       }
     // Mixing String and Boolean variables replaces the Boolean handler's message.
     if(stringflag && booleandatatype){
	Object temp = "Invalid Expression !!!";
	finaloutput = temp;
    displayOutput();
    }
	if(!datatypestatus && !stringflag && !booleandatatype && !nullflag){
    e.parseExpression(ss1);
    String temp = e.getErrorValue();
    if(" Invalid Expression !!!".equals(temp)){
    temp = "Invalid Expression !!!";
	finaloutput = temp;
    displayOutput();
    }else if ("java.lang.Integer".equals(datatype) || "int".equals(datatype)){
	String result = e.getErrorValue();
	if(!"TRUE".equals(result) && !"FALSE".equals(result)){
	// Integer results are truncated through a double, so "2.9" becomes 2 and "7.0" becomes 7.
	Double doubledatatype = new Double(result);
    int result1 = doubledatatype.intValue();
    String resultString = String.valueOf(result1);
    finaloutput = resultString;
    displayOutput();
	}else{
	finaloutput = result;
	displayOutput();
	result = "";
	}
	}else{
       temp = e.getErrorValue();
	   finaloutput = temp;
	   displayOutput();
	}
	}
	}
  public  Object displayOutput(){
  return finaloutput;
 }
}
