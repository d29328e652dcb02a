/*
 * Holds one transition between two activities: its id, the transition type, an optional
 * expression, the from and to ids and a fork-values string, all read and written only through
 * plain accessors.
 */
package com.talnevia.workbench.xpdl;

public class TransitionDAO {
   	
	 private String trasitionId="";
   	 /**
   	  * The constructor sets NONE explicitly, so a fresh object starts as NONE; CONDITION and
   	  * OTHERWISE arrive only through setTranstionType.
   	  */
   	 private XpdlConstants.TranstionType transtionType;  //defaults to NONE
   	 /**
   	  * Stays null until setExpression is called.
   	  */
   	 private String expression;
   	 private String fromId=null;
   	 private String toId=null;
   	 private String forkValues=null;
   	 
   	 public TransitionDAO(String trsnsId) {
   		this.trasitionId=trsnsId;
   		 transtionType=XpdlConstants.TranstionType.NONE;
   	}
    
	 public String getTrasitionId() {
		return trasitionId;
	}
	public void setTrasitionId(String trasitionId) {
		this.trasitionId = trasitionId;
	}
	public XpdlConstants.TranstionType getTranstionType() {
		return transtionType;
	}
	public void setTranstionType(XpdlConstants.TranstionType transtionType) {
		this.transtionType = transtionType;
	}
	public String getExpression() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getFromId() {
		return fromId;
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public String getForkValues() {
		return forkValues;
	}
	public void seForkValues(String forkValues) {
		this.forkValues = forkValues;
	}   	 
   	 
    
}
