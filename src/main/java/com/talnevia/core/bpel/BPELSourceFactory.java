/*
 * Maps a BPEL element name to the code generator that emits Java source for it. Each call to
 * getInstance compares the name case-insensitively against a fixed list and returns a new
 * generator, so calls share no state. A name outside the list gives null, which callers must check
 * before calling getBeginSource or getEndSource.
 */
package com.talnevia.core.bpel;

/**
 * 
 * This class is a factory class for creating instances of various BPEL
 * constructs.
 * 
 */

public class BPELSourceFactory {
		
	/**
	 * Returns the instance for the specified bpel construct
	 * 
	 * @param type The string representing the BPEL construct in the
	 *        xml file
	 * @return the instance of the construct specified
	 */
	
	
	public IBPELSource getInstance(String type) {
		// Stays null when no branch below matches, for example for an unlisted name such as
		// "Flow".
		IBPELSource returnType = null;
		if ("Process".equalsIgnoreCase(type)) {
			returnType = new BPELProcess();
		}else 	if ("Variables".equalsIgnoreCase(type)) {
			returnType = new BPELVariables();
		}
		 else 	if ("Sequence".equalsIgnoreCase(type)) {
			returnType = new BPELSequence();
		
		}
		else 	if ("Receive".equalsIgnoreCase(type)) {
			returnType = new BpelReceive();
		
		}
		else 	if ("Reply".equalsIgnoreCase(type)) {
			returnType = new BpelReply();
		}
		 else 	if ("Invoke".equalsIgnoreCase(type)) {
			returnType = new BPELInvoke();
		
		}
		else 	if ("Assign".equalsIgnoreCase(type)) {
			returnType = new BPELAssign();
		
		}
		else 	if ("CompensationHandler".equalsIgnoreCase(type)) {
			returnType = new BPELCompensationHandler();
		
		}
		else 	if ("FaultHandlers".equalsIgnoreCase(type)) {
			returnType = new BPELFaultHandler();
		
		}
		else 	if ("While".equalsIgnoreCase(type)) {
			returnType = new BPELWhile();
		
		}
		else 	if ("Scope".equalsIgnoreCase(type)) {
			returnType = new BPELScope();
		
		}
		else 	if ("Switch".equalsIgnoreCase(type)) {
			returnType = new  BPELSwitch ();
		
		}
		else 	if ("Case".equalsIgnoreCase(type)) {
			// Switch, Case and Otherwise all share BPELSwitch, whose getBeginSource and
			// getEndSource choose their output from the node's own name.
			returnType = new  BPELSwitch ();
		
		}
		else 	if ("Otherwise".equalsIgnoreCase(type)) {
			returnType = new  BPELSwitch ();
		
		}
		else 	if ("Empty".equalsIgnoreCase(type)) {
			returnType = new  BPELEmpty ();
		
		}else 	if ("Pick".equalsIgnoreCase(type)) {
			returnType = new  BPELPick ();
		
		}else 	if ("OnMessage".equalsIgnoreCase(type)) {
			returnType = new BPELOnMessage();
		
		}else 	if ("OnAlarm".equalsIgnoreCase(type)) {
			// OnAlarm is served by the same generator as OnMessage.
			returnType = new BPELOnMessage();
		
		}else 	if ("catch".equalsIgnoreCase(type)) {
			// A catch element gets the same generator as FaultHandlers.
			returnType = new BPELFaultHandler();
		
		}
		else 	if ("Terminate".equalsIgnoreCase(type)) {
			returnType = new BPELTerminate();
		
		}
		else 	if ("Compensate".equalsIgnoreCase(type)) {
			returnType = new BPELCompensate();
		
		}
		else 	if ("Wait".equalsIgnoreCase(type)) {
			returnType = new BPELWait();
		
		}


		return returnType;
	}
}
