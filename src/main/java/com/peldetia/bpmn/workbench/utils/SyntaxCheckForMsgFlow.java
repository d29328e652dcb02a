/*
 * Decides whether a message flow may be drawn from one diagram element to another. Each end is
 * turned into a table index, by its type string first and its class second. canConnect then checks
 * how the two ends are nested: the same element, non-pool siblings, a pool and its own content,
 * and elements of one pool are refused. Most of the remaining cases end in a lookup in the rule
 * table. The parent helpers climb the getParent chain, casting each step to Activity.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

public class SyntaxCheckForMsgFlow 
{
	/*
	 * Rows: source index, columns: target index.
	 * 0 = message/multiple start, 1 = pool, 2 = subprocess, 3 = task,
	 * 4 = message intermediate, 5 = message end, 6 = unknown
	 */
	private boolean CheckRuleTable [][] = { 
			{false, false, false, false, false, false, false},
			{true, true, true, true, true, false, false},
			{true, true, true, true, true, false, false},
			{true, true, true, true, true, false, false},
			{true, true, true, true, true, false, false},
			{true, true, true, true, true, false, false},
			{false, false, false, false, false, false, false}
			};
	
	private String getSubType(Activity elt)
	{
		return elt.getType();
	}
	
	/**
	 * The start-type test runs before any class test, so a message or multiple start lands on row
	 * 0, which is all false, whatever its class. A catch intermediate as source falls through to
	 * row 6, also all false.
	 */
	private int TranslateSourceElement(Activity elt)
	{
		String subtype = getSubType(elt);
		if(subtype.equals("MESSAGE_START_TEMPLATE") || subtype.equals("MULTIPLE_START_TEMPLATE")) {
			return 0;
		}
		else{
			if(elt instanceof Pool) {
				return 1;
			}
			else if(elt instanceof EmbeddedSubprocess || elt instanceof IndependentSubprocess) {
				return 2;
			}
			else if(elt instanceof Task) {
				return 3;
			}
			else if(subtype.equals("MESSAGE_THROW_INTER_TEMP")) {
				return 4;
			}
			else if(subtype.equals("MESSAGE_END_TEMPLATE"))
			{
				return 5;
			}
		}
		return 6; /* unknown */
	}
	
	/**
	 * Column 4 goes to the catch intermediate here, so a throw intermediate as target becomes
	 * column 6. Columns 5 and 6 are false on every row.
	 */
	private int TranslateTargetElement(Activity elt)
	{
		String subtype = getSubType(elt);
		if(subtype.equals("MESSAGE_START_TEMPLATE") || subtype.equals("MULTIPLE_START_TEMPLATE")) {
			return 0;
		}
		else{
			if(elt instanceof Pool) {
				return 1;
			}
			else if(elt instanceof EmbeddedSubprocess || elt instanceof IndependentSubprocess) {
				return 2;
			}
			else if(elt instanceof Task) {
				return 3;
			}
			else if(subtype.equals("MESSAGE_CATCH_INTER_TEMP")) {
				return 4;
			}
			else if(subtype.equals("MESSAGE_END_TEMPLATE"))
			{
				return 5;
			}
		}
		return 6; /* unknown */
	}
	
	/**
	 * Object id of the nearest Pool or Chart ancestor that getParent finds.
	 */
	private String getParentId(Activity ele1)
	{
		Activity splt = getParent(ele1);
		return splt.getObjectId();
	}
	
	
	private boolean compareParentId(Activity elt1, Activity elt2)
	{
		Activity splt1 = getParent(elt1);
		Activity splt2 = getParent(elt2);
		if(splt1.equals(splt2))
			return true;
		else return false;
	}
	
	public boolean checkParent(Activity ele1)
	{
		boolean lResult = false;
		if(ele1 instanceof Pool || ele1 instanceof Chart )
			lResult = true;
		return lResult;
	}
	
	/**
	 * The element's own class is never tested: the search starts at its direct parent and returns
	 * the first Pool or Chart. Example: a task in a lane in a pool checks the lane, recurses, and
	 * returns the pool.
	 */
	public Activity getParent(Activity catchElement)
	{
		if(checkParent((Activity) catchElement.getParent()))
			return (Activity) catchElement.getParent();
		else 
			return getParent((Activity) catchElement.getParent());
	}
	
	public boolean canConnect(Activity inActivity, Activity outActivity)
	{
		int inIndex = TranslateSourceElement(inActivity);
		int outIndex = TranslateTargetElement(outActivity);
		// Two non-pool elements with the same direct parent, such as two tasks in one lane, cannot
		// exchange a message.
		if(!(inActivity instanceof Pool) && !(outActivity instanceof Pool))
		{
			if(inActivity.getParent().equals(outActivity.getParent()))
			{
				return false;
			}
		}
		if(inActivity.equals(outActivity ))
			return false;
		// A pool may not message an element whose parent pool is that pool; the next block is the
		// same rule reversed.
		if(inActivity instanceof Pool && outActivity.isParentPool()) {
			if(outActivity.getParentPool().equals(inActivity))
				return false;
		}
		if(outActivity instanceof Pool && inActivity.isParentPool()) {
			if(inActivity.getParentPool().equals(outActivity))
				return false;
		}
		// The table alone decides when neither end reports a parent pool, or when exactly one
		// does.
		if(!inActivity.isParentPool() && !outActivity.isParentPool()) {
		if(CheckRuleTable[inIndex][outIndex])
			return true;
		else 
			return false;
		}
		if(inActivity.isParentPool() != outActivity.isParentPool()) {
			if(CheckRuleTable[inIndex][outIndex])
				return true;
			else 
				return false;
		}
		
		else if(inActivity.getParent() instanceof Chart || outActivity.getParent() instanceof Chart) {	
			
		}else {
			// Both ends report a parent pool and neither sits directly in a Chart, so equal pool
			// ids refuse the flow.
			String id1 = inActivity.getParentPool().getObjectId();
			String id2 = outActivity.getParentPool().getObjectId();
			if(id1.equals(id2)) {
				return false;             // in same pool flow restriction
			}
		}
		// Two pools placed directly on the chart are accepted here.
		if(inActivity.getParent() instanceof Chart && outActivity.getParent() instanceof Chart)
			if((inActivity) instanceof Pool && (outActivity) instanceof Pool) {
				if(!inActivity.equals(outActivity))
					return true;
				else return false;
			}
		
		// Direct children of two different pools go to the table; the same pool falls through.
		if((inActivity.getParent()instanceof Pool) && (outActivity.getParent() instanceof Pool) ) {
			if(!(outActivity.getParent() ).equals(inActivity.getParent())) {
				if(CheckRuleTable[inIndex][outIndex])
					return true;
				else
					return false;
				}
		}
		// Chart element to an element inside an embedded subprocess: refused only if that
		// element's parent pool is the source, otherwise accepted without the table.
		if((inActivity.getParent() instanceof Chart) &&  (outActivity.getParent() instanceof EmbeddedSubprocess)) {
			
			if(outActivity.getParentPool().equals(inActivity))
				return false;
			else
				return true;
		}
		
		// Reverse case: a match between the target's chart and the parent of the source's pool is
		// refused.
		if(((outActivity.getParent() instanceof Chart) &&  (inActivity.getParent() instanceof EmbeddedSubprocess)) ){
			
			if( (outActivity.getParent().equals( (inActivity.getParentPool().getParent()) )))
			return false;
			
			}
		// A pool child and an element in an embedded subprocess are refused when the subprocess
		// sits in that pool; the next block mirrors this.
		if((outActivity.getParent() instanceof Pool) &&  (inActivity.getParent() instanceof EmbeddedSubprocess)) {
			
			if((outActivity.getParent()).equals(((Activity) inActivity.getParent()).getParent()))
				return false;
			
			
		}
		
		if((inActivity.getParent() instanceof Pool) &&  (outActivity.getParent() instanceof EmbeddedSubprocess)) {
			
			
			 if(((inActivity.getParent()).equals(((Activity) outActivity.getParent()).getParent())))
				return false;
		}
		
		// Fallback on grandparents: a missing one on either side refuses, differing ones go to the
		// table, and equal ones reach the closing false.
		if (!((((Activity)inActivity.getParent()).getParent() == null) ||  (((Activity)outActivity.getParent()).getParent()) == null)) {
		if(!((((Activity)inActivity.getParent()).getParent()).equals( ((Activity)outActivity.getParent()).getParent())))	{
			if(CheckRuleTable[inIndex][outIndex])
				return true;
			else
				return false;
			}
		} else 
			{
			return false;
			}
		
		return false;
	}
}
