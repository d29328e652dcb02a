/*
 * Models an embedded BPMN sub-process in a diagram editor. It keeps child activities and attached
 * intermediate events, switches between an expanded and a collapsed shape from a clickable label,
 * supplies property-sheet entries, and writes itself to or reads itself from an XPDL Activity
 * element. storeXPDL first rebuilds connectionList and incflow through Connections and
 * IncomingFlows, then emits data fields, assignments, loop settings, transition restrictions and
 * graphics info. Every expression it writes passes through getExpressionHash, which wraps known
 * variable names in '#' using the shared fields token and finalexpn. loadXPDL does the reverse: it
 * maps the Loop child to a template type string and strips the markers through
 * CommonParsingAttributes.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.EmbeddedMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.EmbeddedOptionalProperty;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EmbeddedSubprocess extends TaskProperty implements Parent {
	
	/**
	 * Rebuilt by IncomingFlows; each entry is [source id, target id] of an incoming sequence,
	 * conditional or default path ending at this sub-process.
	 */
	ArrayList<ArrayList> incflow=null;
	Rectangle bound;
	private static final long serialVersionUID = -149499344917830396L;
	private String style;
	/**
	 * Rebuilt by Connections with entries [target id, condition expression, condition type];
	 * getTransitionRestrictions also resets it to an empty list.
	 */
	ArrayList<ArrayList> connectionList=null;
	/**
	 * Rebuilt by MsgConnections with entries [path id, source id, target id, service message] for
	 * outgoing message paths.
	 */
	ArrayList<ArrayList> msgList=null;
	/**
	 * Filled by DataMappingEvent: Actual gets element 0 and Formal gets element 1 of each message
	 * property entry, at the same index.
	 */
	String[] Actual = null;
	String[] Formal = null;
	String time = null;
	/**
	 * Scratch state of getExpressionHash, reset at the start of each call; finalexpn keeps the
	 * last result, which getExpressionWithHash returns until the next call overwrites it.
	 */
	String token="";
	String finalexpn="";
	
	/** Defines Whether Children are Allowed to behave this Sub-process. */
	private boolean isChildAllowed = true;
	/** Defines the Status of Shape and how to show in the diagram. */
	private String setFigure;

	/** List of Child Elements. */
	private List<Activity> children = new ArrayList<Activity>();
	
	/**
	 * Kept apart from children: removeChild drops attached events from here as well, but addChild
	 * does not add them, so callers use addAttachedEvent for that.
	 */
	private List<Intermediate> attachedEventList = new ArrayList<Intermediate>();
	/**
	 * Constructor which will set Min Size and Figure Type.
	 */
	public EmbeddedSubprocess(){
		// Starts as a 150x100 expanded shape; the collapse handler in getLabel saves the bound
		// size into this size before shrinking the bound, and the expand handler restores it from
		// here.
		setSize(new Dimension(150, 100));
		setFigure("Expanded");
	}
	/**Publish the child elements of this sub-process. These are either activities or other artifacts.
	 * @return children
	 */
	public List<Activity> getChildren() {
		return children;
	}
	/** It updates the list of Child Elements. 
	 * @param children
	 */
	public void setChildren(List<Activity> children) {
		// Only swaps the list reference; unlike addChild and removeChild it fires no "children"
		// event, so views are not told of the change.
		this.children = children;
	}
	/**
	 * Add new Children to the Sub-process. 
	 * @param child
	 */

	public void addChild(Activity child) {
		// Groups are not kept as children: their bound is shifted by this sub-process's location
		// into chart coordinates and handed to the parent chart, e.g. a group at (10,20) inside a
		// sub-process at (100,50) lands at (110,70).
		if(child instanceof Group){
			Point groupLocation=child.getBound().getLocation().translate(getBound().getLocation());;
			child.getBound().x = groupLocation.x;
			child.getBound().y = groupLocation.y;
			getParentChart().addChild(child);
		}else{
			// A collapsed shape only takes attached intermediate events; any other child is
			// dropped without an event. An expanded shape takes any non-group activity.
			if("Collapsed".equals(getFigure())){
				if(child instanceof Intermediate && ((Intermediate)child).isAttachedEvent()){
					children.add(child);
					firePropertyChange("children", null, child);
				}
			}else{
				children.add(child);
				firePropertyChange("children", null, child);
			}
		}
		
	}
	/**
	 * Removing particular child from particular Sub-process
	 * @param child
	 */
	public void removeChild(Activity child) {
		// Attached events are also taken out of attachedEventList so that list never keeps an
		// event that is no longer a child.
		if(child instanceof Intermediate){
			Intermediate aEvent=(Intermediate)child;
			if(aEvent.isAttachedEvent()){
				removeAttachedEvent(aEvent);
			}
		}
		children.remove(child);
		// The event fires even when the child was not in the list, so listeners refresh either
		// way.
		firePropertyChange("children", null , child);
	}
	/**
	 * List of AttachedEvents
	 * @return attachedEventList
	 */
	public List<Intermediate> getAttachedEventList() {
		return attachedEventList;
	}
	/**
	 * Add new attached Event Object
	 * @param event
	 */
	public void addAttachedEvent(Intermediate event) {
		attachedEventList.add(event);
	}
	/**
	 * Removing Attached Event Object from the Sub-process
	 * @param event
	 */
	public void removeAttachedEvent(Intermediate event){
		attachedEventList.remove(event);
	}
	/**
	 * Return the whether child is created on this sub-process. 
	 * @return True or False
	 */
	public boolean isChildAllowed() {
		return isChildAllowed;
	}
	/** Set the Boolean value to check child creation on this Sub-process. 
	 * @param isChildAllowed
	 */
	public void setChildAllowed(boolean isChildAllowed) {
		this.isChildAllowed = isChildAllowed;
	}
	/**
	 * Publish the status of sub-process shape.  
	 * @return Status of Shape
	 */
	public String getFigure() {
		// The values set in this class are "Expanded", from the constructor and the expand
		// handler, and "Collapsed", from the collapse handler.
		return setFigure;
	}
	/**It sets the Figure Type of Sub-Process based on user Actions
	 * @param setFigure
	 */
	public void setFigure(String setFigure) {
		this.setFigure = setFigure;
	}

	@Override
	public String getActivityType() {		
		return "SubProcess";
	}

	@Override
	public String getLoopType() {
		
		// Both the multi-instance and the sequential templates report a multi-instance loop; only
		// the loop template reports a standard loop, and every other type reports "None".
		if("EMBEDD_MI_SUBPROC_TEMPLATE".equals(this.getType()) || "EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(this.getType()))
			return "Multi Instance Loop";
		else if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(this.getType()))
			return "Standard Loop";
		else
			return "None";
		
	}

	/**
	 * Each call builds a new label whose icon follows the current figure, and every such label
	 * gets its own listener that flips this model's state on a mouse press.
	 */
	public Label getLabel(){
		final Label label=new Label();
		
		if("Collapsed".equals(getFigure())){
			label.setIcon(BPMNUtils.addImage("icons/5.jpg"));
		}else{
			label.setIcon(BPMNUtils.addImage("icons/6.jpg"));
		}
		label.addMouseListener(new MouseListener() {

			public void mouseDoubleClicked(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
				// Toggles between the expanded and the collapsed shape
				if("Collapsed".equals(getFigure())){
					label.setIcon(BPMNUtils.addImage("icons/6.jpg"));
					setChildAllowed(false);
					setFigure("Expanded");
					// On expand, the saved size is restored only when the bound is still exactly
					// 75x75, so a collapsed shape the user has resized keeps its size.
					if(getBound().getSize().width==75 && getBound().getSize().height==75){
						getBound().setSize(getSize());
					}
				}else{
					label.setIcon(BPMNUtils.addImage("icons/5.jpg"));
					setChildAllowed(true);
					setFigure("Collapsed");
					// The expanded size is saved before shrinking so that the expand branch can
					// restore it; e.g. a 150x100 bound is saved and the bound becomes 75x75.
					setSize(getBound().getSize());
					getBound().setSize(75, 75);
				}
				// One "figure" event with a null old value is fired after either branch, carrying
				// the new figure string.
				firePropertyChange("figure", null, getFigure());
			}

			public void mouseReleased(MouseEvent arg0) {
			}
		});
		return label;
	}
	
		@Override
		public IPropertyDescriptor[] getPropertyDescriptors() {
			// Two property-sheet categories; getPropertyValue supplies a new wrapper object for
			// each of them.
			IPropertyDescriptor[] descriptors = { new PropertyDescriptor("mandatory","Mandatory"),
					new PropertyDescriptor("optional","Optional"),
					};
			return descriptors;
		} 

		@Override
		public Object getPropertyValue(Object propName){
			// Each request builds a new wrapper around this sub-process; any other property name
			// yields null.
			if(propName.equals("mandatory")){
				return new EmbeddedMandatoryProperty(this);
			}else if(propName.equals("optional")){
				return new EmbeddedOptionalProperty(this);
			}else
				return null;
		}

		@Override
		public Dimension getMinimumDimension() {
			// The minimum size has to enclose all children
			setMinimumDimension( new Dimension(new Dimension(80, 60)));
				// Starts from 80x60 and grows each dimension until every child's far edge plus an
				// 8-pixel margin fits inside.
				for(Activity activity : children){
				Rectangle childBound=activity.getBound();		
				int min_XDim = childBound.x+childBound.width;
				int min_YDim = childBound.y+childBound.height;
				// Example: a child at x=100 with width 60 has its edge at 160, which is greater
				// than 80-8=72, so the width becomes 168.
				if(min_XDim > getMinimumDimension.width-8){
					getMinimumDimension.width = min_XDim+8;
				}
				if(min_YDim > getMinimumDimension.height-8){
					getMinimumDimension.height = min_YDim+8;
				}
			}
			return  getMinimumDimension;
		}
		
		/**
		 * Looks up index i in the participant array from setParticipantsAsComboItem, which is
		 * built twice here; with three entries, i=3 or i=-1 gives null.
		 */
		public String pars(int i){
			String[] arr = setParticipantsAsComboItem();
			if(setParticipantsAsComboItem().length > i && i >= 0){
				return arr[i];
			}
			else{
				return null;
			}
																
		}

		public void DataMappingEvent(){
			// Splits each message property entry into Actual[i] (element 0) and Formal[i] (element
			// 1), then runs getExpressionHash on the formal of the last entry, leaving its result
			// in finalexpn.
			if(getMessageProperty()!=null && getMessageProperty().size()>0 && !getMessageProperty().isEmpty()){
			Actual = new String[getMessageProperty().size()];
			Formal = new String[getMessageProperty().size()];
			ArrayList<String> list = null;
			for(int i=0; i<getMessageProperty().size(); i++){
				try {
					list = (ArrayList<String>) getMessageProperty().get(i);
						Actual[i]=list.get(0).toString();
						Formal[i]=list.get(1).toString();
				}
				catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}
			
			getExpressionHash(list.get(1).toString());
		}
		}
		
		/**
		 * Returns the parent's property list only when the parent is a Pool or an
		 * EmbeddedSubprocess, and null for any other parent.
		 */
		private ArrayList<ArrayList<String>> getParentProperty1() {
			if (getParent() instanceof Pool)
				return getParent().getProperty();
			else if (getParent() instanceof EmbeddedSubprocess){				
				return getParent().getProperty();}
			else
				return null;
		}
		
		/**
		 * Collects variable names, element 0 of each property entry, from three scopes: the
		 * parent's parent, this sub-process and the direct parent. The result is null whenever
		 * getParentProperty1 is null, even if the first two scopes added names, which makes
		 * getExpressionHash wrap nothing.
		 */
		private ArrayList<String> getVariableList()
		{
			ArrayList<String> variableList=new ArrayList<String>();
			ArrayList<String> listOfItem = null; 
			// The direct parent is cast to Activity to reach its own parent's data fields.
			if(((Activity)this.getParent()).getParent().getProperty()!=null){
	      for (int i = 0; i < ((Activity)this.getParent()).getParent().getProperty().size(); i++) 
	      {
	          listOfItem = ((ArrayList<ArrayList<String>>)((Activity)this.getParent()).getParent().getProperty()).get(i);
	                      
	          try 
	          {
	              variableList.add(listOfItem.get(0));			             
	          }
	          catch (IllegalArgumentException e) 
	          {
	              e.printStackTrace();
	          }
	      }
			}
			// This sub-process's own data fields come second in the list.
			if(this.getProperty()!=null && !this.getProperty().isEmpty())
			{
				for (int i = 0; i < this.getProperty().size(); i++)
			      {
					try
					{
							listOfItem = ((ArrayList<ArrayList<String>>)this.getProperty()).get(i);
							variableList.add(listOfItem.get(0));
					}
			          catch (IllegalArgumentException e) 
			          {
			              e.printStackTrace();
			          }
			    }
			}			
			if(this.getParentProperty1()!=null){
	      for (int i = 0; i < this.getParentProperty1().size(); i++)
	      {
	          try 
	          {
	              listOfItem = ((ArrayList<ArrayList<String>>)this.getParentProperty1()).get(i);
	              variableList.add(listOfItem.get(0));
	          }
	          catch (IllegalArgumentException e) 
	          {
	              e.printStackTrace();
	          }
	      }
	      // The collected list is returned only from inside the parent-scope branch.
	      return variableList;
			}return null;
		}		
		
		/**
		 * Wraps the known variable names inside the expression with '#' markers.
		 * @param s expression
		 * @return expression with marked variables
		 */
		public String getExpressionHash(String s) {
			// Scans the expression one character at a time, building a token until it meets an
			// operator, bracket, space or dot. At each such delimiter the token is appended
			// wrapped in '#' when it is a known variable, or plain when it is not, and the
			// delimiter is copied after it. Example with variable "count": "count+1" becomes
			// "#count#+1". The variable list is rebuilt on every lookup.
			int ij=0;
			boolean flagexpn1=false;
			boolean flagexpn = false;
			boolean operflag = false;
			String token1="";
			finalexpn="";
			token="";
			String expressionwithouthash=s;
			StringBuffer expressionwithhash;
			expressionwithhash = new StringBuffer(expressionwithouthash);
			// An expression that is exactly a variable name is wrapped as a whole, e.g. "count"
			// gives "#count#", and the scan is skipped.
			if (getVariableList() != null
					&& getVariableList().contains(expressionwithouthash)) {
				finalexpn = finalexpn + '#' + expressionwithouthash + '#';
				
			} else {
				char[] ch = expressionwithhash.toString().toCharArray();
				while (ij < ch.length) {
				  if(ch[ij] == '+'  || ch[ij] == '-' || ch[ij] == '*' || ch[ij] == '/' || ch[ij] == '>' ||
						   ch[ij] == '<' || ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!' || ch[ij] == '=' ||
						   ch[ij] == '(' || ch[ij] == ')'  || ch[ij] == ' ' || ch[ij] == '.') {
			            flagexpn = false;
			            if (getVariableList() != null && getVariableList().contains(token)) {
				            finalexpn = finalexpn + '#' + token + '#';
				            flagexpn  = true;
				        }
			          if (flagexpn == false) {
				          finalexpn = finalexpn + token;
				      }
				      token = "";
		              // Every character that reaches this branch is also in this list, so the
		              // delimiter is copied through token1 and ij moves past it here.
		              if(ch[ij] == '+'  || ch[ij] == '-' || ch[ij] == '*' || ch[ij] == '/' || ch[ij] == '>' ||
		                ch[ij] == '<' || ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!' || ch[ij] == '=' ||
		                ch[ij] == '(' || ch[ij] == ')'  || ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n') {
		                  token1=token1+String.valueOf(ch[ij]);
				          ij++;
				          operflag=true;
		              }
		              finalexpn=finalexpn+token1;
				      if(operflag==false){
		            	  ij++;
				          operflag=false;
				      }
				      token1="";
				}
				else{
					// A non-delimiter character extends the current token and moves on.
					token = token + String.valueOf(ch[ij]);
					ij++;
				}

			  // At the end of the input the pending token is flushed, wrapped only if it is a
			  // variable; in "count+1" this appends the trailing "1" unwrapped.
			  if(ij ==ch.length)
			  {
				    flagexpn1 = false;
			        int x = 0;
			      	if(getVariableList() != null && getVariableList().contains(token)){
					  finalexpn = finalexpn + '#' + token + '#';
					  flagexpn1  = true;
			      	}
				    if(flagexpn1 == false) {
				      	finalexpn = finalexpn + token;
				    }
			  }
			}
		  }
			// The result is read back from the shared finalexpn field, so it stays valid only
			// until the next call.
			String b = getExpressionWithHash();
			return b;
		}
		public String getExpressionWithHash()
		{
			      return finalexpn;
		}
		
		/**
		 * For each outgoing path from sources whose source id equals this object's id and whose
		 * style is sequence, conditional or default, records [target id, condition, condition
		 * type]. A target already recorded is skipped, so two paths to "T1" and one to "T2" give
		 * two entries. The iterator and the index loop walk sources together; the index only
		 * counts.
		 */
		public void Connections(){
			Iterator itr=sources.iterator();			
			connectionList=new ArrayList<ArrayList> ();
			for(int i=0; i< sources.size(); i++){
				Path obj=(Path)itr.next();
				ArrayList inner=new ArrayList();
				if(this.getObjectId()!=null && this.getObjectId().equals(obj.getMsgSourceID())){
					
					if(obj.getLineStyle()==Path.SEQ_CONNECTION ||
							obj.getLineStyle()==Path.COND_CONNECTION ||
							obj.getLineStyle()==Path.DEF_CONNECTION){
					if(connectionList.size()!=0){
					Boolean flag=false;
					for(int j=0; j< connectionList.size(); j++){
						if(obj.getMsgTargetID()!=null && obj.getMsgTargetID().equals(connectionList.get(j).get(0))){
							flag=true;
						}
						
						if(flag==false && j==connectionList.size()-1){
							
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getCondExp());
							inner.add(obj.getCondType());
							connectionList.add(inner);
							flag=true;
						}
						if(flag==true){
							break;
						}
						
					}
					}else{
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getCondExp());
						inner.add(obj.getCondType());
						connectionList.add(inner);
					}
				}
				}

			}
			
		}
		/**
		 * Like Connections, but for outgoing message paths, with four values per entry; storeXPDL
		 * does not call it.
		 */
		public void MsgConnections(){
			Iterator itr=sources.iterator();			
			msgList=new ArrayList<ArrayList> ();
			for(int i=0; i< sources.size(); i++){
				Path obj=(Path)itr.next();
				ArrayList inner=new ArrayList();
				if(this.getObjectId()!=null && this.getObjectId().equals(obj.getMsgSourceID())){
					if(obj.getLineStyle()==Path.MESG_CONNECTION){
					if(msgList.size()!=0){
					for(int j=0; j< msgList.size();j++){
						Boolean flag=false;
						if(obj.getMsgTargetID()!=msgList.get(j).get(0)){
							inner.add(obj.getObjectId());
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getServiceMsg());
							if(!inner.isEmpty()){
								msgList.add(inner);
							}
							flag=true;
						}
						if(flag==true){
							break;												
						}
					}
					}
					else{
						inner.add(obj.getObjectId());
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getServiceMsg());
						if(!inner.isEmpty()){
							msgList.add(inner);
						}
					}
				}
			}			
			}
			
		}
		/**
		 * Records [source id, target id] for each incoming sequence, conditional or default path
		 * whose target id equals this object's id.
		 */
		public void IncomingFlows(){
			Iterator itr=getListOfIncomingPath().iterator();
			incflow=new ArrayList<ArrayList> ();
			for(int i=0; i<getListOfIncomingPath().size(); i++){
				Path obj=(Path)itr.next();
				ArrayList inner=new ArrayList();
				if(this.getObjectId()!=null && this.getObjectId().equals(obj.getMsgTargetID())){
					
					if(obj.getLineStyle()==Path.SEQ_CONNECTION ||
							obj.getLineStyle()==Path.COND_CONNECTION ||
							obj.getLineStyle()==Path.DEF_CONNECTION){
					
					if(incflow.size()!=0){
					for(int j=0; j< incflow.size(); j++){
						Boolean flag=false;						
						if(obj.getMsgTargetID()!=incflow.get(j).get(0)){
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							incflow.add(inner);
							flag=true;
						}
						if(flag==true){
							break;
						}
					}
					}else{
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						incflow.add(inner);
						
					}
				}
				}
			}	
		}

		/**
		 * The connection and incoming-flow lists are rebuilt first so they match the current
		 * paths. The Id attribute is trimmed, while ActivitySetId takes the object id as it is.
		 */
		public Element storeXPDL(Document document){
			Connections();
			IncomingFlows();
			
			Element activity=document.createElement("Activity");
			activity.setAttribute("Id",this.getObjectId().trim());
			activity.setAttribute("Name",this.getName());
			
			Element BlockActivity = document.createElement("BlockActivity");
			BlockActivity.setAttribute("ActivitySetId", this.getObjectId());
			activity.appendChild(BlockActivity);
			// A Performers element holding one empty Performer is written only when the performers
			// value is non-null and non-empty.
			if(getPerformers()!=null && !getPerformers().equals("")){
			Element performers=document.createElement("Performers");
			activity.appendChild(performers);
			Element performer=document.createElement("Performer");
			performers.appendChild(performer);
			}
			
			if(getDocumentation()!=null){
				Element documentation=document.createElement("Documentation");
				activity.appendChild(documentation);
				Text documenta = document.createTextNode((getDocumentation()));
				documentation.appendChild(documenta);
				}
			
				// DataFields is appended even when there are no properties. Each entry [name,
				// type, initial value] becomes a DataField whose Id is built from its index, e.g.
				// the third entry gets "DataField2".
				Element DataFields=document.createElement("DataFields".trim());
				activity.appendChild(DataFields);
				Object [] EmbedObj = null;
				if(getProperty()!=null)
				{
				EmbedObj = new Object[this.getProperty().size()];
				for(int i=0; i<getProperty().size(); i++){
					try{
						ArrayList<String> listOfItem=(ArrayList<String>) getProperty().get(i);
						Element DataField = document.createElement("DataField".trim());
						DataField.setAttribute("Id", "DataField"+i);
						DataField.setAttribute("IsArray", "False");
						DataField.setAttribute("Name", listOfItem.get(0).toString());
						Element DataType=document.createElement("DataType".trim());
						Element BasicType=document.createElement("BasicType".trim());
						BasicType.setAttribute("Type",listOfItem.get(1).toString());
						Element InitialValue=document.createElement("InitialValue".trim());
						Text Value=document.createTextNode(listOfItem.get(2).toString());		
						InitialValue.appendChild(Value);
						
						DataType.appendChild(BasicType);
						DataType.appendChild(InitialValue);
						DataField.appendChild(DataType);
						DataFields.appendChild(DataField);
					}
					catch(IllegalArgumentException e){
						e.printStackTrace();
					}
				}
			}

			// Each assignment entry is [target, expression, assign time]; the expression is
			// written with its variables '#'-marked by getExpressionHash.
			if(getAssignment()!=null)
			{
				Element Assignments = document.createElement("Assignments".trim());
				activity.appendChild(Assignments);
				Object [] PoolObj = null;
				PoolObj = new Object[this.getAssignment().size()];
				for(int i=0; i<getAssignment().size(); i++){
					ArrayList<String> list = (ArrayList<String>) getAssignment().get(i);
					try{
						Element Assignment = document.createElement("Assignment".trim());
						Assignments.appendChild(Assignment);
						Assignment.setAttribute("AssignTime",list.get(2).toString());
						Element Target=document.createElement("Target".trim());
						Text value=document.createTextNode(list.get(0).toString());
						Target.appendChild(value);
						Assignment.appendChild(Target);
						Element Expression=document.createElement("Expression".trim());
						Text exp=document.createTextNode(getExpressionHash(list.get(1).toString()));
						Expression.appendChild(exp);
						Assignment.appendChild(Expression);
					}
					catch(IllegalArgumentException e){
						e.printStackTrace();
					}
				}
			}

			Element Loop =null;
			// A Loop element is written only for the standard-loop and multi-instance templates;
			// other types, including the sequential template, get none.
			if(getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE") || getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE")){
				Loop = document.createElement("Loop".trim());
			activity.appendChild(Loop);
			}
			if(getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE")){
				Loop.setAttribute("LoopType","Standard");
			}else if(getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE"))
			{
				Loop.setAttribute("LoopType","MultiInstance");
			}
			if(getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE"))
			{
					Element looptype = document.createElement("LoopStandard");
					if(getLoopmaximum()!=null)
						looptype.setAttribute("LoopMaximum", getLoopmaximum());
					// TestTime 0 writes "Before" and 1 writes "After"; any other value leaves the
					// attribute out.
					if(getTesttime()==0)
						looptype.setAttribute("TestTime", "Before");
					else if(getTesttime()==1)
						looptype.setAttribute("TestTime", "After");
					Loop.appendChild(looptype);
					if(getLoopCondition()!=null){
					Element loopCondition = document.createElement("LoopCondition".trim());
					looptype.appendChild(loopCondition);
					Text value=document.createTextNode(getExpressionHash(getLoopCondition()));
					loopCondition.appendChild(value);
					}
				} else if(getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE")){
					Element looptype = document.createElement("LoopMultiInstance");
					
					// Ordering 1 writes Parallel plus a flow condition, mapping 0–3 to
					// None/One/All/Complex; ordering 0 writes Sequential. For any other ordering
					// the LoopMultiInstance element is not attached to Loop, though MI_Condition
					// is still added to it.
					if(getMiOrdering()==1)
					{
						looptype.setAttribute("MI_Ordering","Parallel");
						if(getMiFlowCondition()==0)
							looptype.setAttribute("MI_FlowCondition", "None");
						if(getMiFlowCondition()==1)
							looptype.setAttribute("MI_FlowCondition", "One");
						if(getMiFlowCondition()==2)
							looptype.setAttribute("MI_FlowCondition", "All");
						if(getMiFlowCondition()==3)
							looptype.setAttribute("MI_FlowCondition", "Complex");
						Loop.appendChild(looptype);
					}
					if(getMiOrdering()==0)
					{
						looptype.setAttribute("MI_Ordering","Sequential");
						Loop.appendChild(looptype);
					}
					if(getMultiInstanceCond()!=null)
					{
					Element MICondition = document.createElement("MI_Condition".trim());
					looptype.appendChild(MICondition);
					Text value=document.createTextNode(getExpressionHash(getMultiInstanceCond()));
					MICondition.appendChild(value);
					}
				}

			// Transition restrictions are written only when there is more than one outgoing or
			// incoming path.
			if(sources.size()>1 || targets.size()>1){
				Element TransitionRestrictions = document.createElement("TransitionRestrictions".trim());
				TransitionRestrictions.appendChild(getTransitionRestrictions(document));
				activity.appendChild(TransitionRestrictions);
			}
			
				Element NodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
				activity.appendChild(NodeGraphicsinfos);
				Element NodeGraphics = document.createElement("NodeGraphicsInfo");
				// The shape's width and height come from its handle bounds.
				NodeGraphics.setAttribute("Height",""+this.getHandleBounds().height);
				NodeGraphics.setAttribute("Width",""+this.getHandleBounds().width);
				NodeGraphicsinfos.appendChild(NodeGraphics);
				
			// A shape placed directly on the chart writes its own location. A nested one sums the
			// pool, parent and own handle-bound locations, e.g. pool (20,30), parent (40,10) and
			// own (5,5) give (65,45). Any other parent sums only pool and own.
			if(getParent()instanceof Chart){
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate",""+this.getLocation().x);
				coordinates.setAttribute("YCoordinate",""+this.getLocation().y);
				NodeGraphics.appendChild(coordinates);
			}	
			// Nested sub-process: coordinates are relative to the pool and the parent sub-process
			else if(getParent()instanceof EmbeddedSubprocess){
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate",(String.valueOf(this.getParentPool().getHandleBounds().getLocation().x + this.getParent().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x)));
				coordinates.setAttribute("YCoordinate",(String.valueOf(this.getParentPool().getHandleBounds().getLocation().y + this.getParent().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y)));
				NodeGraphics.appendChild(coordinates);	
			}
			else{
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate",(String.valueOf(this.getParentPool().getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x)));
				coordinates.setAttribute("YCoordinate",(String.valueOf(this.getParentPool().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y)));
				NodeGraphics.appendChild(coordinates);
			}
			
			return activity;
		}

		/**
		 * Writes a Join of type Inclusive when more than one target path exists, referencing each
		 * path's source id, and a Split when more than one source path exists, referencing each
		 * path's target id. Only sequence, conditional and default paths are referenced, and
		 * connectionList is reset to an empty list in both branches.
		 */
		public Element getTransitionRestrictions(Document document){
			
			Element Transition = document.createElement("TransitionRestriction".trim());
			
			if(targets.size()>1){
				Element Join = document.createElement("Join".trim());
				Join.setAttribute("Type", "Inclusive");
				Element TransitionRefjoin = document.createElement("TransitionRefs".trim());
				Join.appendChild(TransitionRefjoin);
				Iterator itr=targets.iterator();
				connectionList=new ArrayList<ArrayList> ();
				Element TransitionRef2 =null;
				for(int i=0; i<targets.size(); i++){
					Path obj=(Path)itr.next();
					if(obj.getLineStyle()==Path.SEQ_CONNECTION ||
							obj.getLineStyle()==Path.COND_CONNECTION ||
							obj.getLineStyle()==Path.DEF_CONNECTION){
					TransitionRef2 = document.createElement("TransitionRef".trim());
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
					}
				}
				Transition.appendChild(Join);
			}
			if(sources.size()>1){
				Element Split = document.createElement("Split".trim());
				boolean flagparallel = false;
				Iterator itr=sources.iterator();
				connectionList=new ArrayList<ArrayList> ();
				Element TransitionRefs = document.createElement("TransitionRefs".trim());
				Split.appendChild(TransitionRefs);
				Element TransitionRef2 =null;
				for(int i=0; i< sources.size(); i++){
					Path obj=(Path)itr.next();
					if(obj.getLineStyle()==Path.SEQ_CONNECTION ||
							obj.getLineStyle()==Path.COND_CONNECTION ||
							obj.getLineStyle()==Path.DEF_CONNECTION){
					
					// The Split type is overwritten for each qualifying path, so the last one
					// decides: a null condition followed by "x>1" ends as Inclusive.
					if(obj.getCondExp()==null)
					{
						Split.setAttribute("Type", "Parallel");
					}
					else{
						Split.setAttribute("Type", "Inclusive");
					}
					TransitionRef2 = document.createElement("TransitionRef".trim());
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);	
					}				
				Transition.appendChild(Split);			
				}						
			
			}else{
				return Transition;
			}
			return Transition;
		}

		/**
		 * Reads id, name, loop settings, data fields, assignments and bounds into this object, but
		 * returns the embeddedSubprocess argument, so callers see these values only when they pass
		 * this object.
		 */
		public Activity loadXPDL(NodeList node,EmbeddedSubprocess embeddedSubprocess)
		{
			CommonParsingAttributes commonparsingattributes=CommonParsingAttributes.getDefault();
			String id = ((Element) node).getAttribute("Id");
			if(node!=null)
			{				
			String name = ((Element) node).getAttribute("Name");
			this.setObjectId(id);
			this.setName(name);
			}
			else
				this.setName(" ");
			
			NodeList event = ((Element) node).getElementsByTagName("BlockActivity");
			Element SubprocessType = (Element)event.item(0);
			SubprocessType.getAttribute("Type");

			NodeList Loopevent = ((Element) node).getElementsByTagName("Loop");
			Element embedType = (Element)Loopevent.item(0);
				if(embedType!=null){
			NodeList embedLoopTypeList = embedType.getChildNodes();
			// The first child node of Loop is cast to Element, so LoopMultiInstance or
			// LoopStandard is expected to be its first child node.
			Element embedTypeNode = (Element) embedLoopTypeList.item(0);
			String embedType1 = embedTypeNode.getNodeName();
			if (embedType1.equalsIgnoreCase("LoopMultiInstance")) {
				this.setType("EMBEDD_MI_SUBPROC_TEMPLATE");
				String MIOdering = embedTypeNode.getAttribute("MI_Ordering");
				if (MIOdering.equalsIgnoreCase("Parallel")) {
					this.setMiOrdering(1);
					String MIFlwCond = embedTypeNode
							.getAttribute("MI_FlowCondition");
					if (MIFlwCond.equalsIgnoreCase("None")) {
						this.setMiFlowCondition(0);
					} else if (MIFlwCond.equalsIgnoreCase("One")) {
						this.setMiFlowCondition(1);
					} else if (MIFlwCond.equalsIgnoreCase("All")) {
						this.setMiFlowCondition(2);
					} else if (MIFlwCond.equalsIgnoreCase("Complex")) {
						this.setMiFlowCondition(3);
					}

				} else {
					// Any MI_Ordering other than "Parallel", including a missing attribute, maps
					// to ordering 0.
					this.setMiOrdering(0);
				}
				// The first child's text is taken as the condition, with the '#' variable markers
				// removed, and stored as the multi-instance condition.
				if (embedTypeNode.getFirstChild() != null) {
				String loopConditionData = embedTypeNode.getFirstChild().getTextContent();
										
		    	this.setMultiInstanceCond(commonparsingattributes.hashRemove(loopConditionData));
				}
			} else if (embedType1.equalsIgnoreCase("LoopStandard")) {
				this.setType("EMBEDD_LOOP_SUBPROC_TEMPLATE");
				String loopMax = embedTypeNode.getAttribute("LoopMaximum");
				String testTime = embedTypeNode.getAttribute("TestTime");
				this.setLoopmaximum(loopMax);
				// Any TestTime other than "Before", including a missing attribute, maps to 1.
				if (testTime.equalsIgnoreCase("Before")) {
					this.setTesttime(0);
				} else {
					this.setTesttime(1);
				}
				if (embedTypeNode.getFirstChild() != null) {
				String loopConditionData = embedTypeNode.getFirstChild().getTextContent();
										
		    	this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
				}
			}else {this.setType("EMBEDD_COMP_SUBPROC_TEMPLATE");
			}
			
			}else this.setType("EMBEDD_SUBPROC_TEMPLATE");
			
			// getElementsByTagName searches all descendants, and only the first DataFields element
			// found is parsed.
			NodeList DataFieldsList = ((Element) node).getElementsByTagName("DataFields");
			if(DataFieldsList.getLength()>0){
			NodeList DataField= DataFieldsList.item(0).getChildNodes();
			this.setProperty(commonparsingattributes.getDataFields(DataField));
			}
			
			NodeList Assigments = ((Element) node).getElementsByTagName("Assignments");
			if(Assigments.getLength()>0){
			NodeList assignment = Assigments.item(0).getChildNodes();
			this.setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
			}
			
			NodeList coordList=((Element) node).getElementsByTagName("NodeGraphicsInfo");
			
			// The bound comes from the NodeGraphicsInfo elements through the shared parser, which
			// is also given this object.
			this.setBound(commonparsingattributes.getNodeGraphicsInfo(this,coordList));
			
			return embeddedSubprocess;
			
		}
		
}
