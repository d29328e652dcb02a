package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.DuplicatePoolChecker.ProjectProperties;
import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.gef.commands.Command;

/**
 *This class is used for the renaming the activity
 *
 **/
public class RenameActivityCommand extends Command
{
	/** name of the old activity*/
	private String oldName;
	/** name of the new activity*/
	private String name;
	/** instance of ActivityPart*/
	private ActivityPart source;
	
	/**
	 * Setter method for the source
	 * @param host
	 */
	public void setSource(ActivityPart host)
	{
		source = host;
	}
	/**
	 * Setter method for the oldActivityName
	 * @param p
	 */
	public void setOldName(String p)
	{
		oldName = p;
	}

	/**
	 * Setter method for name
	 * @param value
	 */
	public void setName(String value)
	{
		name = value;
	}
	
	/**
	 * Constructor for RenameActivityCommand
	 * @param part
	 * @param s
	 */
	public RenameActivityCommand(ActivityPart part , String s)
	{
		// A null name is stored as "", so execute() never passes null to setName.
		source = part;
		if(s != null)
		{
			name = s;
		}
		else
		{
			name = "";
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute()
	{	
		// oldName is read from the model at execute time. This replaces any value given through
		// setOldName().
		oldName=((Activity)source.getModel()).getName();
		
		// Only pools are checked for duplicate and valid names. Other activities are renamed
		// without validation.
		if ((Activity)source.getModel() instanceof Pool)
		{
			if(ExistingPoolName(name))
			{					
				// A rejected name leaves the pool's name unchanged. The part is still refreshed
				// below.
				BPMNUtils.openDialogBox("Error ", name+BPMNUtils.getResourceProperty("DuplicateName"));
			}
			else if(BPMNUtils.textStringValidation(name))
			{
				((Activity)source.getModel()).setName(name);
				//to refresh pool name in Project properties
				new ProjectProperties();
			}
			else
			{
				BPMNUtils.openDialogBox("Error ", name+BPMNUtils.getResourceProperty("InvalidName"));
			}
			source.refresh();
		}
		else
		{
			((Activity)source.getModel()).setName(name);
			source.refresh();
		}	
		
	}
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo()
	{
		((Activity)source.getModel()).setName(oldName);
		source.refresh();
	}
	
	/**
	 * This method validates the activity name
	 * @param str
	 * @param activity
	 * @return
	 */
	
	public boolean ExistingActvityName(String str,Activity activity)
	{	
		
		// Names are collected from all children of the parent, the activity itself included.
		// Renaming to its current name therefore counts as existing. A parent that is neither a
		// Pool nor an EmbeddedSubprocess yields an empty list and false.
		ArrayList<String> EntireActivity = new ArrayList<String>();
		
		//To store activity within Pool
		if(activity.getParent() instanceof Pool)
		{
			for(int poolChild=0;poolChild<activity.getParent().getChildren().size();poolChild++)
			{
			
			Activity activity1=activity.getParent().getChildren().get(poolChild);
			EntireActivity.add(activity1.getName()); 
		
			}
		}
		
		/* To store activity within embedded subprocess with in Pool*/
		if(activity.getParent() instanceof EmbeddedSubprocess)
		{			
			EmbeddedSubprocess embeddedsubprocess=(EmbeddedSubprocess)activity.getParent();
			return embedName(embeddedsubprocess,EntireActivity,str);
		}
		else
		{
			return checkActivityName(EntireActivity,str);
		}
	}
	
	/**
	 * This is check for embeddedSubprocess inside another EmbeddedSubprocess
	 * @param embeddedsubprocess
	 * @param EntireActivity
	 * @param str
	 * @return
	 */
	public boolean embedName(EmbeddedSubprocess embeddedsubprocess,ArrayList<String> EntireActivity,String str)
	{		
		boolean flagValue=false;
		
		for(int embedChild=0;embedChild<embeddedsubprocess.getChildren().size();embedChild++)
		{															
			Activity activity=embeddedsubprocess.getChildren().get(embedChild);
			EntireActivity.add(activity.getName());	
			//recursive call to store inner embeddsubprocess activity name
			if(embeddedsubprocess.getChildren().get(embedChild) instanceof EmbeddedSubprocess)
			{
				EmbeddedSubprocess	childEmbeddedsubprocess = (EmbeddedSubprocess)embeddedsubprocess.getChildren().get(embedChild);
				
				if(childEmbeddedsubprocess.getChildren()!=null)
				{
					ArrayList<String> EntireChildActivity = new ArrayList<String>();
					embedName(childEmbeddedsubprocess,EntireChildActivity,str);
					EntireActivity.addAll(EntireChildActivity);
				}
			}
		}
		// Names of this subprocess and of its nested subprocesses take part in the check.
		flagValue=checkActivityName(EntireActivity,str);
		
		return flagValue;
	}
		
	/**
	 * This method check duplicate name of the activity and embeddedSubprocess
	 * @param EntireActivity
	 * @param str
	 * @return
	 */
	
	public boolean checkActivityName(ArrayList<String> EntireActivity,String str)
	{
		boolean flagValue=false;
		
		for(int k=0;k<EntireActivity.size();k++)
		{							
			// The comparison ignores case, so "Review" and "review" clash. An empty list returns
			// false.
			if(EntireActivity.get(k).toString().equalsIgnoreCase(str))
			{
				flagValue=true;
			}
		}
		
		return flagValue;
	}
	
	/**
	 * This method checks whether a pool with the given name exists in the current chart
	 * @param name
	 * @return
	 */
	public boolean ExistingPoolName(String name)
	{	
		boolean flagValue=false;
			
		ArrayList EntirePool = null;
		 
		Set set=Activator.getDefault().PoolMap.entrySet();
		
		Iterator poolobjitr=set.iterator();
		
		Map.Entry me=null;
		
		String tempWorkflowName=null;
		
		// The loop calls next() exactly size() times, once per map entry. Only the entry keyed by
		// the current chart path is searched. If there is no such entry, the result is false.
		for(int l=0;l<Activator.getDefault().PoolMap.size();l++)
		{
			me=( Map.Entry)poolobjitr.next();
			if(me.getKey().equals(BPMNUtils.getCurrentChartPath()))
			{
				
				EntirePool=(ArrayList) me.getValue();			
				
				for(int k=0;k<EntirePool.size();k++)
				{							
					// Pool names are compared case-insensitively through toString().
					if(EntirePool.get(k).toString().equalsIgnoreCase(name))
					{
						flagValue=true;
						break;
					}
				}
			}			
		}
		
		
		return flagValue;
	}
	
}
