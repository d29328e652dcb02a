/*
 * Runs a two-rule check when constructed and exposes the result through isValid. The first
 * character may not match the first character of any operator entry, except '('. The first '=' not
 * followed by '=' must come after '=', '<' or '>'. The text must be non-empty.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import java.util.ArrayList;

public class ExpressionValidator {
	String Expression=null;
	boolean flag=true;
	ArrayList OperatorList;
    
	public ExpressionValidator(String Expression,ArrayList OperatorList){
		this.Expression=Expression;
		this.OperatorList=OperatorList;	
		Validate();
	}
	public void Validate(){
		
		for(int operlist=0;operlist<OperatorList.size();operlist++){
			if(this.Expression.charAt(0) == OperatorList.get(operlist).toString().charAt(0) && this.Expression.charAt(0) !='('){
				flag=false;
				return;
			}
		}
		for(int i=0;i<Expression.length();i++)
		{
			if(this.Expression.charAt(0)=='.'){
				flag=false;
				break;
			}
			// a single '=' is only accepted as the second half of "==", "<=" or ">="
			if(this.Expression.charAt(i) == '=' && (i + 1 == this.Expression.length() || this.Expression.charAt(i+1)!='='))
			{
				// a<=b passes; a=b fails.
				if(i > 0 && (this.Expression.charAt(i-1) == '=' || this.Expression.charAt(i-1) == '<' || this.Expression.charAt(i-1) == '>'))
				{
					flag = true;
				}
				else
				{
					flag = false;
				}
				break;
			}
		}
	}
	
	public boolean isValid()
	{
		return flag;
	}

}
