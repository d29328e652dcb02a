/*
 * Decides whether a sequence flow may be drawn from one activity to another.
 * TranslateSourceElement chooses a table row by class and also checks the paths already leaving
 * the source. It returns the all-false row 7 when they break a rule, such as a repeated target or
 * too many default paths. canConnect rejects self-loops and link-event pairs, then allows only
 * certain parent combinations before reading the static rule table. A conditional path out of a
 * start event also opens an SWT message box, so that branch needs a display.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class SyntaxCheckForSequenceFlow {
	/*
	 * Rows: source index (0 = start, 1 = subprocess, 2 = task, 3 = gateway,
	 * 4 = intermediate, 5 = unused, 6 = end, 7 = invalid source).
	 * Columns: target index (0 = start, 1 = subprocess, 2 = task, 3 = gateway,
	 * 4 = intermediate, 5 = end, 6 = unknown).
	 */
	private static boolean CheckRuleTable [][] = { 
		{false, true, true, true, true, true, false},
		{false, true, true, true, true, true, false},
		{false, true, true, true, true, true, false},
		{false, true, true, true, true, true, false},
		{false, true, true, true, true, true, false},
		{false, true, true, true, true, true, false},
		{false, false, false, false, false, false, false},
		{false, false, false, false, false, false, false}
		};
	
		/**
		 * Each branch walks act.sources with an index bound and a separate iterator, casting every
		 * entry to Path and reading its target through getTarget.
		 */
		private static int TranslateSourceElement(Activity act) {
						
			
			if(act instanceof Start ) { 
				
				// Sequence and default paths share li, so a sequence path and a default path to
				// one target also count as a repeat. Example: targets A then A match at k = 0 and
				// return 7.
				Iterator itr = act.sources.iterator();
				ArrayList li = new ArrayList();
				for(int i =0 ; i < act.sources.size() ; i++) {
					Path path = (Path)itr.next();
					if(path.getLineStyle() == Path.SEQ_CONNECTION) {
						if(li.size() == 0) {
							li.add(path.getTarget().getObjectId());		
						}
						else if(li.size()> 0) {
							for(int k =0 ; k< li.size() ; k++) {
								if(li.get(k).equals(path.getTarget().getObjectId())) {	
							return 7;
								}
							}
							li.add(path.getTarget().getObjectId());
						}
					}
					if(path.getLineStyle() == Path.DEF_CONNECTION) {
						// A default path is accepted only from a start whose type is
						// NONE_START_TEMPLATE.
						if ( !(act.getType().equals("NONE_START_TEMPLATE")) ){
							return 7;
						} 
						if(li.size() == 0) {
							li.add(path.getTarget().getObjectId());		
						}
						else if(li.size()> 0) {
							for(int k =0 ; k< li.size() ; k++) {
								if(li.get(k).equals(path.getTarget().getObjectId())) {	
							
							return 7;
								}
							}
							li.add(path.getTarget().getObjectId());
						}
					}
					if(path.getLineStyle() == Path.COND_CONNECTION) {
						// A conditional path out of a start is never valid. A modal box on the
						// active shell tells the user before row 7 is returned.
						MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
						m.setText("Information");
						m.setMessage("Not A Valid Connection.");
						m.open();
						return 7;
					}
				}
				
			// Row 0 is returned even when the start has no outgoing paths.
			return 0;
			}
			else if(act instanceof EmbeddedSubprocess || act instanceof IndependentSubprocess) {
				// More than one default path makes the source invalid. Example: defaults to X and
				// Y raise the count to 2, and 7 is returned before Y's target is recorded.
				int DefaultFlowCount = 0;
				Iterator itr = act.sources.iterator();
				ArrayList li = new ArrayList();
				for(int i =0 ; i< act.sources.size() ; i++) {
					Path path = (Path)itr.next();
					if(path.getLineStyle() == Path.DEF_CONNECTION) {
						DefaultFlowCount++;	
					} 
					if(DefaultFlowCount >1) return 7;
					// Sequence, conditional and default paths all feed the same repeated-target
					// check.
					if(path.getLineStyle() == Path.SEQ_CONNECTION || path.getLineStyle() ==Path.COND_CONNECTION|| path.getLineStyle() ==Path.DEF_CONNECTION ) {
						if(li.size() == 0) {
							li.add(path.getTarget().getObjectId());		
						}
						else if(li.size()> 0) {
						for(int k =0 ; k< li.size() ; k++) {
							if(li.get(k).equals(path.getTarget().getObjectId())) {
								
						return 7;
							}
						}
						li.add(path.getTarget().getObjectId());}
					}
				}
				return 1;
			}
			else if(act instanceof Task) {
				int DefaultFlowCount = 0;     
								//      at most one default flow out
				Iterator itr = act.sources.iterator();
				ArrayList li = new ArrayList();
				for(int i =0 ; i< act.sources.size() ; i++) {
					Path path = (Path)itr.next();
					
					if(path.getLineStyle() == Path.DEF_CONNECTION) {
						DefaultFlowCount++;	
					} 
					if(DefaultFlowCount >1) return 7;
					// Tasks follow the same repeated-target and single-default rules as
					// subprocesses and end in row 2.
					if(path.getLineStyle() == Path.SEQ_CONNECTION || path.getLineStyle() ==Path.COND_CONNECTION|| path.getLineStyle() ==Path.DEF_CONNECTION ) {
						if(li.size() == 0) {
							li.add(path.getTarget().getObjectId());		
						}
						else if(li.size()> 0) {
		
						for(int k =0 ; k< li.size() ; k++) {
							if(li.get(k).equals(path.getTarget().getObjectId())) {
							
						return 7;
							}
						}
						li.add(path.getTarget().getObjectId());}
					}
				}
				return 2;
			}
			else if(act instanceof Gateway) { 
				Iterator itr = act.sources.iterator();
				ArrayList li = new ArrayList();
				ArrayList decGate = new ArrayList();
				ArrayList incGate = new ArrayList();
				ArrayList dataGate = new ArrayList();
				for(int i = 0 ; i< act.sources.size() ; i++) {
					Path path = (Path)itr.next();
					// A gateway never carries a conditional path out.
					if(path.getLineStyle() == Path.COND_CONNECTION) return 7;
					
					// An event-based gateway whose getInstantiate is 1 may not lead to a timer
					// catch intermediate.
					if( ( act.getType() .equalsIgnoreCase( "EVENTBASED_DECISION_TEMPLATE") ) && ( act.getInstantiate() == 1 ) && ( path.getTarget() instanceof Intermediate ) && ( (path.getTarget()).getType() .equalsIgnoreCase("TIMER_CATCH_INTER_TEMP") ) ) {
						return 7;
					}
					// Decision, data-based and inclusive gateways allow one default path. Each
					// type keeps its own list, but only the list matching the gateway's type
					// fills.
					if(( (act).getType() .equalsIgnoreCase( "DECISION_TEMPLATE") ) && (path.getLineStyle() == Path.DEF_CONNECTION )){ 
						 
						decGate.add(path.getObjectId());
						if(decGate.size() >1) 
							return 7;
					}
					if(( (act).getType() .equalsIgnoreCase( "DATABASED_DECISION_TEMPLATE") ) && (path.getLineStyle() == Path.DEF_CONNECTION )){ 
						
						dataGate.add(path.getObjectId());
						if(dataGate.size() >1) 
							return 7;
				}
					if(( (act).getType() .equalsIgnoreCase( "INCLUSIVE_DECISION_TEMPLATE") ) && (path.getLineStyle() == Path.DEF_CONNECTION )){ 
						incGate.add(path.getObjectId());
						if(incGate.size() >1) 
							return 7;
					}
					
					// Parallel, complex and event-based gateways allow no default path at all.
					if((( (act).getType() .equalsIgnoreCase( "PARALLEL_DECISION_TEMPLATE") ) 
							|| ( (act).getType() .equalsIgnoreCase( "COMPLEX_DECISION_TEMPLATE"))
							|| ( (act).getType() .equalsIgnoreCase( "EVENTBASED_DECISION_TEMPLATE"))) && (path.getLineStyle() == Path.DEF_CONNECTION ))
							{
								return 7;
							}
					
					// Only sequence paths enter the repeated-target check here, so a default path
					// may share a target with a sequence path.
					if(path.getLineStyle() == Path.SEQ_CONNECTION ) {
						if(li.size() == 0) {
							li.add(path.getTarget().getObjectId());		
						}
						else if(li.size()> 0) {
						for(int k =0 ; k< li.size() ; k++) {
							if(li.get(k).equals(path.getTarget().getObjectId())) {
								
						return 7;
							}
						}
						li.add(path.getTarget().getObjectId());}
					}
					
				}
				return 3;
			}
			else if(act instanceof Intermediate) {
				Iterator itr = act.sources.iterator();
				ArrayList inner = new ArrayList();
				for(int i =0 ; i< act.sources.size() ; i++) {
					Path path = (Path)itr.next();
					// An intermediate may have one outgoing path, and it must be a sequence path;
					// a second one brings inner to size 2 and returns 7.
					if(path.getLineStyle() == Path.COND_CONNECTION || path.getLineStyle() == Path.DEF_CONNECTION ) return 7;
					if(path.getLineStyle() == Path.SEQ_CONNECTION){
						inner.add(path.getObjectId());
						if(inner.size() > 1) return 7;
					}
				}
				return 4;
			}
			else if(act instanceof End ) {
					// Row 6 is all false, so an end is never a source; an unmatched class gets row
					// 7, also all false.
					return 6;
			}	
			return 7;
		}
	
		
		/**
		 * The target side looks at class alone. Column 0 is false on every row, so a start is
		 * never a target.
		 */
		private static int TranslateTargetElement(Activity act) {   
			if(act instanceof Start)	return 0;
			else if(act instanceof EmbeddedSubprocess || act instanceof IndependentSubprocess) return 1;
			else if(act instanceof Task) return 2;
			else if(act instanceof Gateway) return 3;
			else if(act instanceof Intermediate) return 4;
			else if(act instanceof End) return 5;
			return 6; /* unknown */
		}
		
				
		public static boolean canConnect(Activity inActivity, Activity outActivity) {
			// Both translations run before the null test. A null source fails every instanceof
			// test, maps to 7 without side effects, and then returns true.
			int inIndex = TranslateSourceElement(inActivity);
			int outIndex = TranslateTargetElement(outActivity);
			
			if(inActivity == null) return true;
			else if(inActivity.equals(outActivity ))
				return false;
			// forbid Link throw event as source and 
			// forbid Link catch event as target
			else if( inActivity.getType() .equalsIgnoreCase( "LINK_THROW_INTER_TEMP") )
				return false;
			else if( outActivity.getType() .equalsIgnoreCase( "LINK_CATCH_INTER_TEMP"))
				return false;
			else if( ( inActivity.getType() .equalsIgnoreCase( "LINK_CATCH_INTER_TEMP"))  && 
					( outActivity.getType() .equalsIgnoreCase( "LINK_THROW_INTER_TEMP"))){
				// A link catch to a link throw is refused too, although neither earlier link test
				// matches that pair.
				return false;
			}
			
			// Two chart-level elements use the table only when they share one chart; different
			// charts reach the closing false.
			if(inActivity.getParent() instanceof Chart && outActivity.getParent() instanceof Chart) {
				if(inActivity.getParent().equals(outActivity.getParent())){	
						if(CheckRuleTable[inIndex][outIndex])
							return true;
						else 
							return false;
				
				}   
			}
			else if(  (( inActivity.getParent() instanceof Chart)&&(outActivity.getParent() instanceof Pool)) || ((outActivity.getParent() instanceof Chart)&&(inActivity.getParent() instanceof Pool)  ) ){ 
				
				// A chart-level element and an element inside a pool can never connect.
				return false;
				
			}
			else if(inActivity instanceof Intermediate && ( (Intermediate)inActivity).isAttachedEvent() ) {
				// An attached event takes its scope from its host: the host's parent must equal
				// the target's parent. A host of any other class falls to the closing false.
				if( ( (inActivity.getParent() instanceof Task ) || (inActivity.getParent() instanceof EmbeddedSubprocess) || (inActivity.getParent() instanceof IndependentSubprocess ) )  ) {
					if(((Activity) inActivity.getParent()).getParent().equals( (outActivity.getParent()) ) )
						return CheckRuleTable[inIndex][outIndex];
					else
						return false;
				}			
			} 
			else if( (inActivity.getParent() instanceof EmbeddedSubprocess) || (outActivity.getParent() instanceof EmbeddedSubprocess ) ) {
					// If either end sits in an embedded subprocess, both must share that exact
					// parent, so no flow crosses the subprocess border.
					if((inActivity.getParent()).equals( (outActivity.getParent()) )){
						 return CheckRuleTable[inIndex][outIndex];
					 }
					 else
						 return false;
			} 
			else {
			// The remaining cases compare parent pools by object id; elements of one pool go to
			// the table.
			Activity inPool = inActivity.getParentPool();
			Activity outPool = outActivity.getParentPool();
			if(inPool.getObjectId().equals(outPool.getObjectId())) {
				if(CheckRuleTable[inIndex][outIndex]){
					return true;
				}
				else{
					return false;}
			}
			else if((inActivity.getParent()instanceof Lane) && (outActivity.getParent() instanceof Lane) ) {	
				if(  ( ((Activity) inActivity.getParent()).getParent() instanceof Pool ) && (((Activity) outActivity.getParent()).getParent() instanceof Pool ) ){	
					if(CheckRuleTable[inIndex][outIndex]){
						return true;}
					else{
						return false;}
				}
			}
			}
			
			return false;
		}
}
