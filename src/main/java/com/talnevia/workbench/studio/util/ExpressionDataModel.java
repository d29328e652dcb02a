package com.talnevia.workbench.studio.util;

/**
 * Holds one result message shared between dialogs. It starts as an empty string.
 */
class ExpressionDataModel {
	
	private Object message= "";
    
	public ExpressionDataModel() {
		
	}
	 // sets the string to be passed to display	
	public void setResultString(Object message){
		
		this.message = message;
	}
//method to access String	
	public Object getResultString(){
		
		return message;
		
	}
}
