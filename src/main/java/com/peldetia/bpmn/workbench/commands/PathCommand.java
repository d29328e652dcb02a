/*
 * Reconnects an existing Path to a new source and/or target as an undoable GEF command. A caller
 * first hands over the path with setPath, which records its current endpoints, then supplies the
 * new ends through setSource, setTarget and the name setters. execute detaches each old end that
 * is being replaced and attaches the new one, source before target, so the target check sees the
 * new source. The target is validated by the syntax checker matching the path's line style, and a
 * refused link leaves the path without a target. undo stores the current endpoints back into the
 * same fields, so redo can rerun execute on them.
 */
package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Annotation;
import com.peldetia.bpmn.workbench.artifacts.model.AttachedActivity;
import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.EventProperty;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.utils.BPMNDatastructure;
import com.peldetia.bpmn.workbench.utils.SyntaxCheckForAssociation;
import com.peldetia.bpmn.workbench.utils.SyntaxCheckForMsgFlow;
import com.peldetia.bpmn.workbench.utils.SyntaxCheckForSequenceFlow;

import java.util.ArrayList;

import org.eclipse.gef.commands.Command;

public class PathCommand extends Command 
{

	/** Connection between the source and the target */
	private Path path;
	/** Instance of the Activity class */
	private Activity source, target, oldSource, oldTarget;
	/** Name of the source and target */
	private String sourceName, targetName,oldSourceName, oldTargetName;
	
	/** Instance of the Datastructure class */
	public BPMNDatastructure bpd = new BPMNDatastructure();

	public ArrayList ListofMsgFlows = new ArrayList();

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute()
	{
		// No validation here; the real check happens while the target is attached, where a refused
		// link is taken apart again instead of the command being blocked.
		return true;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute()
	{			
		// A null source means only the target end is being moved. Source handling runs first
		// because attachNewTarget validates against path.getSource(), which must already be the
		// new source.
		if(source != null)
		{
			// The old source must drop the path from its outgoing list before the new source adds
			// it, or both would list it.
			detachPrevoiusSource();
			attachNewSource();
		}
		if(target != null) 
		{
			detachPreviousTarget();
			attachNewTarget();
		}
		
		
	}
	
	/**
	 * This method helps in creating link (connection) between two activities and encapsulate  the information of an order in which the activities can be executed.
	 */
	private void attachNewTarget() 
	{
		// syntax check for msg flow
		SyntaxCheckForMsgFlow msgSyntax=new SyntaxCheckForMsgFlow();
		// syntax check for  association flow
		SyntaxCheckForAssociation associationSyntax=new SyntaxCheckForAssociation();
		// Target and name are set before validation; on refusal, detachTarget undoes this
		// attachment.
		path.setTargetName(targetName);
		path.setTarget(target);
		/**
		 * Check if the line style is sequence flow
		 */
		if(path.getLineStyle() == Path.SEQ_CONNECTION || path.getLineStyle() == Path.COND_CONNECTION || path.getLineStyle() == Path.DEF_CONNECTION) 
		{
			// On refusal the method returns before any id, list or datastructure update.
			// path.disconnect() is also called when this command moved the source too.
			if(SyntaxCheckForSequenceFlow.canConnect(path.getSource(),target)==false)
			{
				path.detachTarget();
				if(source != null) 
				{
					path.disconnect();
				}
				
				return;
			}
			// For these element kinds the name passed in through setTargetName is kept; for any
			// other activity the model's own name replaces it. For example, dropping onto a
			// Gateway keeps targetName, while dropping onto a plain task uses target.getName().
			if (target instanceof Gateway || target instanceof Pool || target instanceof DataObject || target instanceof Annotation || target instanceof EventProperty || target instanceof TaskProperty)
			{
				
				path.setMsgTargetID(target.getObjectId());
				path.setTargetName(targetName);
			}
			else
			{
			   path.setTargetName(target.getName());
			   path.setMsgTargetID(target.getObjectId());
		    }			
			// Attach first, then register the path with both endpoints' path lists so each side
			// can find it.
			path.attachTarget();
			
			/* assign a unique object id to the path
			  */
			
			path.setObjectId(BPMNUtils.uniqueId());
			// A new unique id is generated on every attach, so each redo gives the path a
			// different id.
			path.getSource().addOutgoingPathToList(path);
			path.getTarget().addIncomingPathToList(path);
			
			// Records the path in this command's own BPMNDatastructure instance, created with the
			// command.
			bpd.addPath(path);
		}
		/**
		 * Check if the line style returns message flow
		 */
		else if(path.getLineStyle() == Path.MESG_CONNECTION)
		{	
			
			if(msgSyntax.canConnect(path.getSource(),target)==false)
			{
				path.detachTarget();
				if(source != null) 
				{
					path.disconnect();
				}
				
				return;
			}
			if (target instanceof Gateway || target instanceof Pool || target instanceof DataObject || target instanceof Annotation || target instanceof EventProperty || target instanceof TaskProperty)
			{
				
				path.setMsgTargetID(target.getObjectId());
				path.setTargetName(targetName);
			}
			else
			{
			   path.setTargetName(target.getName());
			   path.setMsgTargetID(target.getObjectId());
		    }	
			
			path.attachTarget();
			
			path.setObjectId(BPMNUtils.uniqueId());
		    path.getSource().addOutgoingPathToList(path);
			path.getTarget().addIncomingPathToList(path);
			
			path.setObjectId(BPMNUtils.uniqueId());
		}
		
		else if(path.getLineStyle() == Path.ASSO_CONNECTION)
		{	
			
			if(associationSyntax.canConnect(path.getSource(),target)==false)
			{
				path.detachTarget();
				if(source != null) 
				{
					path.disconnect();
				}
				
				return;
			}
			if (target instanceof Gateway || target instanceof Pool || target instanceof DataObject || target instanceof Annotation || target instanceof EventProperty || target instanceof TaskProperty)
			{
				
				path.setMsgTargetID(target.getObjectId());
				path.setTargetName(targetName);
			}
			else
			{
			   path.setTargetName(target.getName());
			   path.setMsgTargetID(target.getObjectId());
		    }	
			path.attachTarget();
			
			path.setObjectId(BPMNUtils.uniqueId());
		    path.getSource().addOutgoingPathToList(path);
			path.getTarget().addIncomingPathToList(path);
			
			path.setObjectId(BPMNUtils.uniqueId());
		}
		
		else
		{			
			// Line styles other than the four checked above are attached without any syntax check.
			if (target instanceof Gateway || target instanceof Pool || target instanceof DataObject || target instanceof Annotation || target instanceof EventProperty || target instanceof TaskProperty) 
			{			
				path.setMsgTargetID(target.getObjectId());
				path.setTargetName(targetName);
			}
			else
			{		
			   path.setTargetName(target.getName());	
			   path.setMsgTargetID(target.getObjectId());
		    }
			
			path.attachTarget();
			
			/* try to save the path.
			  */
			path.setObjectId(BPMNUtils.uniqueId());
		    path.getSource().addOutgoingPathToList(path);
			path.getTarget().addIncomingPathToList(path);
			
			bpd.addPath(path);
		}
	}
	
	private void detachPreviousTarget() 
	{
		// A target of this kind is removed from its parent model before the path lets go of it.
		if(path.getTarget() instanceof AttachedActivity) 
		{
			/** To remove the activity from the parent */
			path.getTarget().getParent().removeChild(path.getTarget());
		}
		//To remove openPath from parent's incoming and outgoing path list
		 path.getSource().removeOutgoingPathFromList(path);
		 // A path may have no target yet, so only an existing target's incoming list is updated.
		 if (path.getTarget() != null)
		 {
			 path.getTarget().removeIncomingPathFromList(path);
		 }
		 path.detachTarget();
	}
	private void attachNewSource() 
	{
		path.setSource(source);
		path.setSourceName(sourceName);
		
		// Same naming rule as the target: these kinds keep sourceName, others take the model's
		// name.
		if (source instanceof Gateway || source instanceof Pool || source instanceof DataObject || source instanceof Annotation || source instanceof EventProperty || source instanceof TaskProperty)
		{
			path.setSourceName(sourceName);
			path.setMsgSourceID(source.getObjectId());
		}
		
		else
		{
		   path.setSourceName(source.getName());
		   path.setMsgSourceID(source.getObjectId());
		}		
		path.attachSource();
		source.addOutgoingPathToList(path);
	}
	private void detachPrevoiusSource() 
	{
		// Nothing to detach when the path has no source yet.
		if (path.getSource() != null) 
		{
			path.getSource().removeOutgoingPathFromList(path);
			path.detachSource();
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo()
	{
		// Reruns execute with the endpoints undo stored, which reattaches them and assigns a fresh
		// object id.
		execute();
	}
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo()
	{
		// Current endpoints are saved into the command's fields so a later redo can restore them.
		source = path.getSource();
		target = path.getTarget();
		sourceName=path.getSourceName();
		targetName=path.getTargetName();
		
		// Detach both ends before removing the path from their lists, then reconnect to the
		// endpoints recorded by setPath.
		path.detachSource();
		path.detachTarget();
		
		path.getSource().removeOutgoingPathFromList(path);
		path.getTarget().removeIncomingPathFromList(path);
		
		path.setSource(oldSource);
		path.setTarget(oldTarget);
		path.setSourceName(oldSourceName);
		path.setTargetName(oldTargetName);
		
		path.attachSource();
		path.attachTarget();
	}
	/**
	 * To set the source activity details
	 * @param newSource
	 */
	public void setSource(Activity newSource) 
	{
		source = newSource;
	}
	/**
	 * To set the source activity name
	 * @param newSourceName
	 */
	public void setSourceName(String newSourceName)
	{
		sourceName=newSourceName;
	}
	/**
	 * To set the target activity details
	 * @param newTarget
	 */
	public void setTarget(Activity newTarget) 
	{
		target = newTarget;
	}
	/**
	 * To set the target activity name
	 * @param newTargetName
	 */
	public void setTargetName(String newTargetName) 
	{
		targetName = newTargetName;
	}
	
	/**
	 * To set the initial state 
	 * @param p
	 */
	public void setPath(Path p) 
	{
		// Must be called before execute: the snapshot taken here is the state undo restores,
		// whatever execute later changed.
		path = p;
		oldSource = p.getSource();
		oldTarget = p.getTarget();
		oldSourceName=p.getSourceName();
		oldTargetName=p.getTargetName(); 
	}
}
