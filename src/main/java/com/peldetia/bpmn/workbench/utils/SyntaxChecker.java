/*
 * Validates the BPMN chart in the active editor as soon as the object is built. Each problem gets
 * its own modal message box, and one success box appears only when nothing was found. For every
 * pool among the chart's top-level children, Activitytraverse runs first: it counts start shapes
 * and collects link catch and throw names into lists held on the instance. Then transitionTraverse
 * compares those lists and checks each shape's connections. Link names build up across pools and
 * are never cleared, and flag records whether any problem box was shown.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.ActivityLabel;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Group;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class SyntaxChecker {
	public Chart chart = null;
	public Pool pool = null;
	/**
	 * Distinct link catch names from every pool checked so far; a name seen again is reported
	 * rather than added.
	 */
	ArrayList catchIntermediateCheck = new ArrayList();
	/**
	 * Distinct link throw names from every pool checked so far; a repeated name is skipped with no
	 * message.
	 */
	ArrayList catchIntermediateThrowCheck = new ArrayList();
	/**
	 * Stays true until a check shows an error box; the constructor reads it to decide on the
	 * success message.
	 */
	private boolean flag=true;

	public SyntaxChecker() {
		getChart();
		syntaxCheck();
		if( flag ){
			MessageBox m = new MessageBox(Display.getDefault().getActiveShell(),
					0);
			m.setText("Information");
			m.setMessage("Diagram Validated Without Error .");
			m.open();
			flag = false;
		}
	}

	/**
	 * Requires the active editor of the active workbench window to be a BPMNEditor; any other
	 * editor type makes the cast throw ClassCastException.
	 */
	public void getChart() {
		IWorkbenchPage activePage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		IEditorPart activeEditor = activePage.getActiveEditor();
		BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;
		chart = bpmnEditor.getChart();
	}

	public void syntaxCheck() {
		Object nonpoolobj[] = new Object[chart.getChildren().size()];
		int ss = 0;
		// Only Pool children are checked, one at a time in chart order, and pool is left holding
		// the last pool found.
		for (Iterator itr1 = chart.getChildren().iterator(); ss < chart
				.getChildren().size(); ss++) {
			nonpoolobj[ss] = itr1.next();
			if (nonpoolobj[ss] instanceof Pool) {
				pool = (Pool) nonpoolobj[ss];
				Activitytraverse(pool);
				transitionTraverse(pool);
			}
		}
	}

	public void Activitytraverse(Pool p) {
			// A start is either a Start or a Task with task type 2 and instantiate 1. For example,
			// one Start plus one such Task gives noOfStartNode 2 and the 'One Start Event' error.
			boolean isStartNode = false;
			int noOfStartNode = 0;
			Activity activity = null;
			for (int i = 0; i < p.getChildren().size(); i++) {
				boolean linkflag = true;
				boolean linkThrowflag = true;
				activity = p.getChildren().get(i);
				if (activity instanceof Start) {
					isStartNode = true;
					noOfStartNode = noOfStartNode + 1;
				}
				if( activity instanceof Task ){
					if( ((Task)activity).getTaskType() == 2 && ((Task)activity).getInstantiate() == 1 ){
						isStartNode = true;
						noOfStartNode = noOfStartNode + 1;
					}
				}
				if (activity.getType().equals(
						"LINK_CATCH_INTER_TEMP")) {
					for (int linksize = 0; linksize < catchIntermediateCheck
							.size(); linksize++) {
	
						// A catch name already collected, from this pool or an earlier one, is
						// reported and kept out of the list.
						if (catchIntermediateCheck.get(linksize).equals(
								((Intermediate) activity).getLinkName())) {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell(), 0);
							m.setText("Information");
							m.setMessage("Link Throw is having more than one Link Catch "
									+ p.getName() + " .");
							m.open();
							flag = false;
							linkflag = false;
						}
					}
					if (linkflag) {
						catchIntermediateCheck.add(((Intermediate) activity)
								.getLinkName());
					}
				}
				if (activity.getType().equals(
						"LINK_THROW_INTER_TEMP")) {
					for (int linksize = 0; linksize < catchIntermediateThrowCheck
							.size(); linksize++) {
						if (catchIntermediateThrowCheck.get(linksize).equals(
								((Intermediate) activity).getLinkName())) {
							linkThrowflag = false;
						}
					}
					if (linkThrowflag) {
						catchIntermediateThrowCheck.add(((Intermediate) activity)
								.getLinkName());
					}
				}
				
				// For an event-based gateway whose instantiate is 1, each path in its sources list
				// whose target is a timer catch gets its own error box.
				if( activity instanceof Gateway && ((Gateway)activity).getType().equalsIgnoreCase("EVENTBASED_DECISION_TEMPLATE")){
					if( ((Gateway)activity).getInstantiate() == 1 ){
						Path obj=null;
						int gateSources=0;
						for(Iterator itr = activity.sources.iterator();gateSources<activity.sources.size();gateSources++){
							obj = (Path)itr.next();
							if( obj.getTarget().getType().equals("TIMER_CATCH_INTER_TEMP") ){
								MessageBox m = new MessageBox(Display.getDefault()
										.getActiveShell(), 0);
								m.setText("Information");
								m.setMessage(obj.getSource().getName()+" Target must not be TIMER Catch When instantiate Property is set as true ." );
								m.open();
								flag = false;
							}
						}
					}
				}
			}
			// Empty pools skip both start checks, so they never report a missing start.
			if( p.getChildren() != null && !p.getChildren().isEmpty() ){
				if ( !isStartNode ) {
					MessageBox m = new MessageBox(Display.getDefault().getActiveShell(),
							0);
					m.setText("Information");
					m.setMessage("Start Event is Missing in " + p.getName() + " .");
					m.open();
					flag = false;
				}
				if ( noOfStartNode > 1 ) {
					MessageBox m = new MessageBox(Display.getDefault().getActiveShell(),
							0);
					m.setText("Information");
					m.setMessage("One Start Event Should be in " + p.getName() + " .");
					m.open();
					flag = false;
				}
			}
		}
	
		/**
		 * Each distinct catch name must have a throw with the same name, and each distinct throw
		 * name must have a catch with the same name.
		 */
		public void LinkThrowCheck() {
			// The lists hold names from all pools so far, so a catch in one pool whose throw is in
			// a later pool is reported when the earlier pool is checked. For example, catch "x" in
			// pool A and throw "x" in pool B gives this box after A and none after B. An unmatched
			// name repeats the box for every later pool.
			if (!catchIntermediateThrowCheck.containsAll(catchIntermediateCheck)) {
				MessageBox m = new MessageBox(Display.getDefault().getActiveShell(),
						0);
				m.setText("Information");
				m.setMessage(" Link Catch is not having link throw.");
				m.open();
				flag = false;
			}
			if (!catchIntermediateCheck.containsAll(catchIntermediateThrowCheck)) {
				MessageBox m = new MessageBox(Display.getDefault().getActiveShell(),
						0);
				m.setText("Information");
				m.setMessage(" Link throw is not having link Catch.");
				m.open();
				flag = false;
			}
		}
		public void transitionTraverse(Pool p) {
			// This runs after Activitytraverse has handled the same pool, so the names include
			// this pool and all earlier ones.
			LinkThrowCheck();
			Activity activity = null;
			for (int i = 0; i < p.getChildren().size(); i++) {
				activity = p.getChildren().get(i);
				// Lanes, labels, groups and link throws are skipped, so they are never reported as
				// unconnected.
				if (!(activity instanceof Lane) && !(activity instanceof ActivityLabel) && !(activity instanceof Group) && !(activity.getType().equals("LINK_THROW_INTER_TEMP")) ) {
					// Source Validation
					if ((!(activity instanceof End))
							&& (activity.sources.size() == 0)) {
						// A shape other than an End with an empty sources list is reported here
						// and skips the target test, so each shape yields at most one box.
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell(), 0);
						m.setText("Information");
						m.setMessage(activity.getName() + " is not connected .");
						m.open();
						flag = false;
					}
					// Target Validation
					else if ((!(activity instanceof Start))
							&& (!(activity.getType().equals("LINK_CATCH_INTER_TEMP")))
							&& (activity.targets.size() == 0)) {
						// End shapes reach this test too, so an End with an empty targets list is
						// reported; only Start and link catch shapes are exempt.
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell(), 0);
						m.setText("Information");
						m.setMessage(activity.getName() + " is not connected .");
						m.open();
						flag = false;
					}
				}
			}
		}
}
