/*
 * An SWT panel that lists workflow instances from the flyout palette in a six-column table, under
 * a correlation-id field with Search and Close buttons. populateComposite lays out every widget
 * with absolute bounds worked out from the parent's current width, then fills the table once
 * through ShowInstance. Search clears the table and refills it with all instances or only those
 * with a matching correlation id. Close shuts the active BPMN editor and shows the views that
 * InstanceAction hid. The instance vector is fetched once and shared by both search paths.
 * populateComposite should run after the parent has its final size.
 */
package com.peldetia.bpmn.workbench.actions.instance;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.editor.FlyoutPalette;
import com.talnevia.core.entityinfo.InstanceInfo;

import java.util.Vector;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class InstanceComposite extends Composite{
	
	public Chart chart = null;
	public String filename = null;
	private  Composite parent;
	private FlyoutPalette palette;
	/**
	 * Set once in populateComposite; stays null if the palette call fails.
	 */
	private Vector<InstanceInfo> instances = null;
	
	public 	InstanceComposite(Composite parent, int style,FlyoutPalette palette) 
	{
		super(parent, style);
		this.palette=palette;
		this.parent = parent;
	}
	
	public void populateComposite() {	
		Rectangle parentBounds = parent.getBounds();
		int compWidth = parentBounds.width;
		// Integer division over six columns: a parent 625 wide gives (625-25)/6 = 100 per column.
		int columnWidth = (parentBounds.width-25)/6;  
		Color color = ColorConstants.titleInactiveForeground;
		// The parent's colours are changed as well as the widgets created here.
		parent.setBackground(color);
	    parent.setForeground(color);
		Group instanceGroup = new Group(this,SWT.NONE);
		instanceGroup.setText("Instances");
		instanceGroup.setBounds(0, 0, compWidth-2, 137);
		instanceGroup.setBackground(color);
		
		Label correlationId = new Label(instanceGroup, SWT.NONE);
		correlationId.setText("Correlation Id");
		// Controls are placed from the right edge. With width 625 the label starts at 320, the
		// text at 395, Search at 500 and Close at 562, ending at 622 inside the 623-wide group. A
		// parent narrower than 305 gives negative x positions.
		correlationId.setBounds(compWidth-305, 14, 70, 16);
		correlationId.setBackground(color);
		
		final Text correlationText = new Text(instanceGroup, SWT.BORDER);
		correlationText.setBounds(compWidth-230, 11, 100, 19);
		
		final Table table = new Table(instanceGroup,SWT.FULL_SELECTION | SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setBounds(3,32,compWidth-5,100);
		table.setBackground(color);
		BPMNUtils.measureItem(table);
		
		TableColumn correlation = new TableColumn(table,SWT.NONE,0);
		correlation.setText("Correlation Id");
		correlation.setWidth(columnWidth);
		TableColumn instanceId = new TableColumn(table,SWT.NONE,1);
		instanceId.setText("Instance ID");
	    instanceId.setWidth(columnWidth);
	    
	    TableColumn startDate = new TableColumn(table,SWT.NONE,2);
	    startDate.setText("Start Date");
	    startDate.setWidth(columnWidth);
	    TableColumn compDate = new TableColumn(table,SWT.NONE,3);
	    compDate.setText("Completed Date");
	    compDate.setWidth(columnWidth);
	    TableColumn state = new TableColumn(table,SWT.NONE,4);
	    state.setText("State");
	    state.setWidth(columnWidth);
	    TableColumn initiator = new TableColumn(table,SWT.NONE,5);
	    initiator.setText("Initiator");
	    initiator.setWidth(columnWidth);
	    
	    try {
		    // If fetching fails, instances stays null and the table starts empty. Searching then
		    // shows no rows.
		    instances = palette.getInstances();
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	    if(instances != null) {
		    // The same ShowInstance and getInstances pair that the search path uses writes the
		    // rows into the table.
		    ShowInstance instance = new ShowInstance(table, instances);
		    instance.getInstances();
	    }
	    
	    final Button closeBtn = new Button(instanceGroup,SWT.NONE);
	    closeBtn.setText("Close");
	    closeBtn.setBackground(color);
	    closeBtn.setBounds(compWidth-63, 8, 60, 23);
	    
	    final Button searchBtn = new Button(instanceGroup,SWT.NONE);
	    searchBtn.setText("Search");
	    searchBtn.setBackground(color);
	    searchBtn.setBounds(compWidth-125, 8, 60, 23);

	    // One listener serves both buttons and tells them apart by the source widget. Search
	    // removes all rows before ShowInstance writes the new result.
	    Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if(e.widget == closeBtn) {
					doPerformCloseAction();
				} else if(e.widget == searchBtn) {
					table.removeAll();
					doPerformSearchAction(table, correlationText);
				}
			}    	
	    };
	    closeBtn.addListener(SWT.Selection, listener);
	    searchBtn.addListener(SWT.Selection, listener);
	}

	/**
	 * Expects the active editor to be a BPMNEditor. It closes it with save set to true, so a dirty
	 * editor asks to save. It then shows the three views again.
	 */
	private void doPerformCloseAction() {
		IWorkbenchPage page = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage();
		BPMNEditor editor = (BPMNEditor)page.getActiveEditor();
		page.closeEditor(editor, true);
		showView(page);
	}

	/**
	 * Shows the instances matching the entered correlation id, or all
	 * instances when none is entered.
	 */
	private void doPerformSearchAction(Table table, Text text) {
		ShowInstance instance;
		// Input is trimmed, so blank or whitespace-only input shows all instances. In that case,
		// if the fetch failed, the method returns and leaves the cleared table empty.
		String correlationId = text.getText().trim();
		if(!correlationId.isEmpty()) {
			Vector<InstanceInfo> aVector = filterItem(correlationId);
			instance = new ShowInstance(table, aVector);
		} else {
			if (instances == null) return;
			instance = new ShowInstance(table, instances);
		}
	    instance.getInstances();
	}

	/**
	 * Keeps the instances whose correlation id equals the input, ignoring case. For example, "abc"
	 * matches "ABC" but not "abc1", and a null id never matches. With no fetched instances it
	 * returns an empty vector.
	 */
	private Vector<InstanceInfo> filterItem(String aId) {
		int index = 0;
		Vector<InstanceInfo> tempInstances = new Vector();
		if (instances == null) return tempInstances;
		for (InstanceInfo info : instances) 
		{
			if(aId.equalsIgnoreCase(info.getCorrelationId())) {
				tempInstances.add(info);
			}
			index++;
		}
		return tempInstances;
	}

	private void showView(IWorkbenchPage page) {
		// The views open in this order inside one try, so a PartInitException on one of them skips
		// the ones after it and is only printed.
		try {
			 page.showView("org.eclipse.ui.views.PropertySheet");
			 page.showView("BPMNTree.view1");
			 page.showView("org.eclipse.ui.views.ContentOutline");

		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
}
