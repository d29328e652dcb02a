/*
 * Decides whether an association may link two diagram elements.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Annotation;
import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

public class SyntaxCheckForAssociation {

	/**
	 * Gives true when either element is a DataObject or an Annotation, unless outActivity is a
	 * Pool. For example, DataObject to Task gives true, and Task to Task gives false.
	 */
	public static boolean canConnect(Activity inActivity, Activity outActivity)
	{
			
		if (inActivity instanceof DataObject || inActivity instanceof Annotation || outActivity instanceof DataObject || outActivity instanceof Annotation){
			
									
			if (outActivity instanceof Pool)
			{
				
					return false;
			}
			else
				return true;
		
		}
		
		return false;
			
	}
}
