/*
 * Undoable command that places a newly created activity into the model of a parent edit part. The
 * constructor fixes the activity's size from the drawn rectangle. Execute stores the bounds and
 * parent, applies placement rules that depend on the parent's type, and refreshes the parent part;
 * undo removes the activity from the parent's children. The rules refuse a second Start in the
 * same chart, pool or embedded subprocess with an information dialog. They keep lanes out of the
 * chart, pools out of pools, and both out of embedded subprocesses, and they rename an activity
 * that joins a non-empty pool or subprocess.
 */
package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.DuplicatePoolChecker.ProjectProperties;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.CreateActivityName;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * A Command that adds a newly created activity to its parent in the diagram.
 */

public class CreationConstraintCommand extends Command
{

    private Activity activity;
    private Rectangle bounds;
    private EditPart parentPart;
    /**
     * Counts of Start children found in a chart, pool or embedded subprocess parent. A new Start
     * is refused while the matching count is above zero.
     */
    int chartStartCount = 0;
    int poolStartCount  = 0;
    int embeddedsubprocessStartCount = 0;
    public static final int ACTIVITY_DIM = 30;
    /**
     * Created anew each time an activity is added directly to the chart.
     */
    public ProjectProperties projectproperties;
    
    public CreationConstraintCommand(Activity object, Rectangle position, EditPart parentPart)
    {
        this.activity = object;
        // Needs this.activity, which is assigned on the line above; getBound reads its minimum and
        // current size.
        this.bounds = getBound(position);
        this.parentPart = parentPart;
    }

    public void execute()
    {
        // The bound and parent are set on the activity before the placement rules run, so each
        // later step sees its final position.
        Parent parent = (Parent) parentPart.getModel();
        activity.setBound(this.bounds);
        activity.setParent(parent);
        addChildToParent();
        parentPart.refresh();
    }
    /* Very small rectangles get the initial size, others at least the minimum size */
    private Rectangle getBound(Rectangle rect) {
        // Lanes skip every size adjustment, but their rectangle's size is still stored as the
        // activity size.
        if(!(activity instanceof Lane)){
            Dimension minBound = activity.getMinimumDimension();
        	Dimension initialBound = activity.getSize();
        	// A drawn box under 5 pixels in either direction, such as a plain click, gets the
        	// activity's current size. Example: a request of 20x80 with a 40x40 minimum becomes
        	// 40x80.
        	if (rect.height < 5 || rect.width < 5) {
        		rect.width = initialBound.width;
        		rect.height = initialBound.height;
        	} else {
        	if (rect.width < minBound.width) {
        		rect.width = minBound.width;
        	}
        	if (rect.height < minBound.height) {
        		rect.height = minBound.height;
        	}
        }
        }
    	// Stores the chosen size on the activity, so later reads of getSize return it.
    	activity.setSize(rect.getSize());
        return rect;
    }

    private void addChildToParent()
    {
        Activity parentActivity = (Activity)parentPart.getModel();
        // only one start node is allowed per parent
        if (parentActivity instanceof Chart){
        	if (!(activity instanceof Lane)){
            	// An empty chart accepts the first activity without scanning. Otherwise the loop
            	// counts existing Start children before deciding.
            	if(((Chart) parentActivity).getChildren().size() == 0) {
            		((Parent)parentActivity).addChild(activity);
            		projectproperties = new ProjectProperties();
            	}
            	else if(((Chart) parentActivity).getChildren().size() > 0) {
            		for (int i = 0; i < ((Chart) parentActivity).getChildren().size(); i++) {
            			if (((Chart) parentActivity).getChildren().get(i) instanceof Start) {
            				chartStartCount = chartStartCount + 1;
            			}
            		}
            		
            		 // A second Start is not added; only an information dialog is shown. Any other
            		 // activity is added.
            		 if(chartStartCount > 0 && activity instanceof Start) {
                		MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
                        m.setText("Information");
                        m.setMessage(BPMNUtils.getResourceProperty("StartNode")); 
                        m.open();
                	} else
            		{
            			((Parent)parentActivity).addChild(activity);
            			projectproperties = new ProjectProperties();
            		}
            	}   		
       	
            }
        
        } else if (parentActivity instanceof Pool){
        	// The name helper is built for this pool before any child is added; it is used only
        	// when the pool already has children.
        	CreateActivityName createactivityname = new CreateActivityName((Pool)parentActivity);
        	if (!(activity instanceof Pool)){
        		// The first child of an empty pool keeps its name. Later children are renamed
        		// through getActivityName based on their current name.
        		if(((Pool) parentActivity).getChildren().size() == 0){
        			((Parent)parentActivity).addChild(activity);
        		}
        		else if(((Pool) parentActivity).getChildren().size() > 0){
        			for (int i = 0; i < ((Pool) parentActivity).getChildren().size(); i++) {
        				if (((Pool) parentActivity).getChildren().get(i) instanceof Start) {
        					poolStartCount = poolStartCount + 1;
        				}
        			}
        			if(poolStartCount > 0 && activity instanceof Start) {
        				MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
                        m.setText("Information");
                        m.setMessage(BPMNUtils.getResourceProperty("StartNode")); 
                        m.open();
        			}
        			else{
        				((Parent)parentActivity).addChild(activity);
        				// The rename happens after addChild.
        				String activityName = createactivityname.getActivityName(activity.getName());
        			    activity.setName(activityName);
        			}
        		}
        		 
        	}
        	 
        } else if (parentActivity instanceof EmbeddedSubprocess){
        	CreateActivityName createactivityname = new CreateActivityName((EmbeddedSubprocess)parentActivity);
        	// Embedded subprocesses accept neither pools nor lanes. A second Start is refused with
        	// a dialog message that differs from the one used for charts and pools.
        	if (!(activity instanceof Pool || activity instanceof Lane)){
        		if(((EmbeddedSubprocess) parentActivity).getChildren().size() == 0){
                	((Parent)parentActivity).addChild(activity);
                }
        		else if(((EmbeddedSubprocess) parentActivity).getChildren().size() > 0){
        			for (int i = 0; i < ((EmbeddedSubprocess) parentActivity).getChildren().size(); i++) {
        				if (((EmbeddedSubprocess) parentActivity).getChildren().get(i) instanceof Start) {
        					embeddedsubprocessStartCount = embeddedsubprocessStartCount + 1;
        				}
        			}
        			if(embeddedsubprocessStartCount > 0 && activity instanceof Start) {
        				MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
                        m.setText("Information");
                        m.setMessage(BPMNUtils.getResourceProperty("EmbedStartNode")); 
                        m.open();
        			}
        			else{
        				((Parent)parentActivity).addChild(activity);
        				// The rename happens after addChild, as with pools.
        				String activityName = createactivityname.getActivityName(activity.getName());
        			    activity.setName(activityName);
        			}
        		}
        		
        		
        	}
        	
        }
    }

    @Override
    public void redo()
    {
        // Redo runs the whole execute again, so the bounds are set and the placement rules are
        // checked a second time.
        execute();
    }

    @Override
    public void undo()
    {
        // Removes the activity from the model of the same parent part that execute used.
        Parent parent = (Parent) parentPart.getModel();
        parent.removeChild(activity);
    }
}
