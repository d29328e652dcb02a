/*
 * Models an expandable BPMN subprocess node that holds child activities and attached intermediate
 * events. It toggles between an expanded box and a 75 by 75 collapsed figure, and converts itself
 * to and from an XPDL Activity element. storeXPDL first rebuilds the outgoing and incoming flow
 * lists through Connections and IncomingFlows, then writes data fields, assignments, loop
 * settings, transition restrictions and graphics info; loadXPDL reads the same structure back.
 * Conditions and assignment expressions pass through getExpressionHash, which wraps each known
 * variable name in '#' using names gathered from this node, its parent and its grandparent;
 * loadXPDL strips them again with hashRemove.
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

/** 
 * This class is implemented for sub processes.
 */
public class EmbeddedSubprocess extends TaskProperty implements Parent{

	/**
	 * Rows of [source id, target id] for incoming sequence, conditional and default paths, rebuilt
	 * from scratch by each IncomingFlows call.
	 */
	ArrayList<ArrayList> incflow=null;
	Rectangle bound;
	private static final long serialVersionUID = -149499344917830396L;
	private String style;
	/**
	 * Rows of [target id, condition expression, condition type] for outgoing sequence-like paths,
	 * rebuilt by Connections; getTransitionRestrictions also resets it to an empty list.
	 */
	ArrayList<ArrayList>al = null;
	/**
	 * Rows of [path id, source id, target id, service message] for outgoing message paths, rebuilt
	 * by MsgConnections.
	 */
	ArrayList<ArrayList>msgList=null;
	/**
	 * Parallel arrays filled by DataMappingEvent: entry i holds the first and the second value of
	 * message property row i.
	 */
	String Actual[]=null;
	String Formal[]=null;
	String time=null;
	/**
	 * Scanner state shared by getExpressionHash: token holds the characters of the word being read
	 * and finalexpn the output built so far; both are reset at the start of each call, and
	 * finalexpn keeps the last result afterwards.
	 */
	String token="";
	String finalexpn="";
	
	/**
	 * Written by the label's mouse handler: false after expanding, true after collapsing.
	 */
	private boolean isChildAllowed = true;
	/**
	 * Holds the figure state, "Expanded" or "Collapsed"; addChild, getLabel and the mouse handler
	 * compare it against the literal "Collapsed", so any other value behaves as expanded.
	 */
	private String setFigure;
	private List<Activity> children = new ArrayList<Activity>();
	
	/**
	 * Intermediate events attached to the boundary; removeChild keeps this list in step when an
	 * attached event is removed.
	 */
	private List<Intermediate> attachedEventList = new ArrayList<Intermediate>();

	/**
	 * A new subprocess starts expanded with a stored size of 150 by 100.
	 */
	public EmbeddedSubprocess()
	{
		setSize(new Dimension(150,100));	
		setFigure("Expanded");
	}

	
	/**
	 * Returns the live list, so changes made by a caller bypass the "children" change events.
	 */
	public List<Activity> getChildren() {
		return children;
	}

	
	public void setChildren(List<Activity> children) {
		this.children = children;
	}
	/**
	 * A Group is not kept as a child: its bound is shifted by this subprocess's location into
	 * chart coordinates and handed to the parent chart, e.g. a group at (10,10) inside a
	 * subprocess at (200,50) lands at (210,60). While expanded any other activity is added; while
	 * collapsed only an Intermediate flagged as attached is added and anything else is silently
	 * dropped. Each accepted child fires a "children" change.
	 */
	public void addChild(Activity child) {
		if (child instanceof Group)
		{
			Point groupLocation = child.getBound().getLocation().translate(getBound().getLocation());
			child.getBound().x = groupLocation.x;
			child.getBound().y = groupLocation.y;
			getParentChart().addChild(child);
		}	
		else if(!"Collapsed".equals(getFigure()))
		{
			children.add(child);
			firePropertyChange("children", null, child);
		}
		else if (child instanceof Intermediate)
		{
			if(((Intermediate)child).isAttachedEvent()==true)
			{
				children.add(child);
				firePropertyChange("children", null, child);
			}
		}
	}
	/**
	 * An attached event leaves both the attached-event list and the children. The "children"
	 * change fires even when the child was not in the list.
	 */
	public void removeChild(Activity child) {
		if (child instanceof Intermediate)
		{
			Intermediate aEvent=((Intermediate)child);
			if(aEvent.isAttachedEvent()==true)
			{
				removeAttachedEvent(aEvent);
			}
		}
		children.remove(child);
		
		firePropertyChange("children", null, child);
	}

	public List<Intermediate> getAttachedEventList() {
		return attachedEventList;
	}
	
	public void addAttachedEvent(Intermediate event) {
		attachedEventList.add(event);
			}
	
	public void removeAttachedEvent(Intermediate event) {
	attachedEventList.remove(event);
	}

	public boolean isChildAllowed()
	{
		return isChildAllowed;
	}
	
	public void setChildAllowed(boolean isChildAllowed)
	{
		this.isChildAllowed = isChildAllowed;
	}
	
	public String getFigure()
	{
		return setFigure;
	}
	
	public void setFigure(String setFigure)
	{
		this.setFigure = setFigure;
	}
	
	@Override
	public String getActivityType()
	{
		return "SubProcess";
	}
	
	/**
	 * Both the MI and the sequential template report a multi-instance loop; any other type,
	 * including null, reports "None".
	 */
	@Override
	public String getLoopType()
	{
		if("EMBEDD_MI_SUBPROC_TEMPLATE".equals(getType()) || "EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(getType()))
			return "Multi Instance Loop";
		else if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(getType()))
			return "Standard Loop";
		else
			return "None"; 
	}
	
	/**
	 * This is to get the label of the sub process; clicking it toggles between expanded and collapsed.
	 * @return Label - the label of the sub process.
	 */
	public Label getLabel()
	{
		// Each call creates a fresh Label with its own listener, which reads the figure state at
		// press time rather than at creation.
		final  Label label =new  Label();
		// The icon reflects the current state: 5.jpg while collapsed, 6.jpg while expanded; the
		// handler below swaps them in the same way.
		if("Collapsed".equals(getFigure()))
		{		
			label.setIcon(BPMNUtils.addImage("icons/5.jpg"));			
		}
		else
		{
			label.setIcon(BPMNUtils.addImage("icons/6.jpg"));
		}
		label.addMouseListener(new MouseListener(){

			
			public void mouseDoubleClicked(MouseEvent event)
			{
				
				
			}

			
			public void mousePressed(MouseEvent event) 
			{
				if("Collapsed".equals(getFigure()))
				{
					label.setIcon(BPMNUtils.addImage("icons/6.jpg"));
					setChildAllowed(false);
					setFigure("Expanded");
					
					// The press toggles the figure: a collapsed figure expands, an expanded one
					// collapses. On expanding, the size saved at collapse is
					// put back only if the bound is still the 75 by 75 collapsed square, so a box
					// resized while collapsed keeps its new size.
					if (getBound().getSize().width == 75 && getBound().getSize().height == 75)
					{
						
						getBound().setSize(getSize());
					}
				}
				else
				{
					label.setIcon(BPMNUtils.addImage("icons/5.jpg"));
					setChildAllowed(true);
					setFigure("Collapsed");
					// Before shrinking, the current bound size is saved with setSize; this is the
					// size put back on the next expansion, e.g. a 150 by 100 box collapses to 75
					// by 75 and reopens at 150 by 100.
					setSize(getBound().getSize());
					  getBound().setSize(75,75);
					
				}
				
				// Listeners are told only after the bound, the flags and the icon have all
				// changed, so a refresh sees the final size.
				firePropertyChange("figure", null, getFigure());
			}

			
			public void mouseReleased(MouseEvent event)
			{
				
			}			
		});
		return label;
	}
	/**
	 * Two property-sheet entries; getPropertyValue turns each id into a fresh property source
	 * wrapping this subprocess and returns null for any other id.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors()
	{
		return new IPropertyDescriptor[] {
				 new PropertyDescriptor("mandatory","Mandatory"),
			     new PropertyDescriptor("optional", "Optional")
				 };		
	}
	
	public Object getPropertyValue(Object propName)
	{
		if (propName.equals("mandatory")) {
			   return new EmbeddedMandatoryProperty(this);
		}
		else if(propName.equals("optional"))
		{
			return new EmbeddedOptionalProperty(this);
		}
		return null;
	}
	
	/**
	 * Recomputed on every call starting from 80 by 60, so the minimum can shrink again when
	 * children move. Each child's right and bottom edges (x+width, y+height) are checked; when an
	 * edge comes within DIMENSION_TOLERANCE of the current minimum, the minimum becomes that edge
	 * plus the tolerance. E.g. a child at x=100 with width 50 gives 150, which for any
	 * non-negative tolerance exceeds 80 minus it, so the width becomes 150 plus the tolerance.
	 */
	public Dimension getMinimumDimension() {
		
		setMinimumDimension(new Dimension( new Dimension(80, 60)));
		for (Activity activity:children) {
			Rectangle childBound = activity.getBound();
			int min_XDim = childBound.x + childBound.width;
			int min_YDim = childBound.y + childBound.height;
			if (min_XDim > getMinimumDimension.width - DIMENSION_TOLERANCE)
				getMinimumDimension.width = min_XDim + DIMENSION_TOLERANCE;
			if (min_YDim > getMinimumDimension.height - DIMENSION_TOLERANCE)
				getMinimumDimension.height = min_YDim + DIMENSION_TOLERANCE;
		}
		return getMinimumDimension;
	}
	
	/**
	 * Returns the participant at index i, or null for a negative or out-of-range index; the
	 * participant array is built twice per call.
	 */
	public String pars(int i)
	{
		String arr[] = setParticipantsAsComboItem();
		if((setParticipantsAsComboItem().length) > i && i >= 0)
		{
			return arr[i];

		}
		return null;
	}
	
    /**
     * Does nothing when there is no message property. Otherwise each row is read as a list whose
     * first value goes to Actual and second to Formal at the same index; finally the second value
     * of the last row is passed to getExpressionHash, leaving its hashed form in finalexpn.
     */
    public void DataMappingEvent()
    {
    	if(getMessageProperty()==null || getMessageProperty().size()<=0 || getMessageProperty().isEmpty())
    		return;
    	Actual=new String[(getMessageProperty().size())];
    	
    		Formal=new String[(getMessageProperty().size())];
    	ArrayList <String>list=null;
    	for(int i=0 ;i<(getMessageProperty().size());i++)
    	{
    		
			try
			{
				list=(ArrayList)getMessageProperty().get(i);
				Actual[i]=list.get(0).toString();
				Formal[i]=list.get(1).toString();
			
			} catch (IllegalArgumentException e)
			{
				
				e.printStackTrace();
			}
    	}
    	getExpressionHash(list.get(1).toString());
    }
	/**
	 * Property rows of the direct container when it is a Pool or another EmbeddedSubprocess,
	 * otherwise null.
	 */
	private ArrayList <ArrayList<String> > getParentProperty1()
	{
		if(getParent() instanceof Pool)
		{
			return((Pool) getParent()).getProperty();
		}
		
		else if(getParent() instanceof EmbeddedSubprocess)
		{
			return((EmbeddedSubprocess)getParent()).getProperty();
		}
		
		return null;
	}

	
	/**
	 * Collects variable names, the first value of each property row, from three scopes in order:
	 * the parent's parent, this subprocess, then the direct parent. Duplicates are kept, since the
	 * list is only tested with contains.
	 */
	private ArrayList <String> getVariableList()
	{
		ArrayList <String>variableList= new  ArrayList <String>();
		// Casts the parent to Activity; the grandparent's property list is fetched again for each
		// loop step.
		if((ArrayList)((Activity) getParent()).getParent().getProperty()!=null)
		{
			for(int index=0;index<((ArrayList)((Activity) getParent()).getParent().getProperty()).size();index++)
			{
				ArrayList <String>listOfItem = (ArrayList <String> ) ((ArrayList)((Activity) getParent()).getParent().getProperty()).get(index);
				try  
				{
					variableList.add(listOfItem.get(0));
				}
				catch (IllegalArgumentException e){
					e.printStackTrace();
				}
			}
		}
		if(getProperty() == null || getProperty().isEmpty())
		{
		}
		else
		{
			
			for(int index = 0; index < getProperty().size(); index++)
			{
				try {
				
				ArrayList <String>listOfItem = getProperty().get(index);
					variableList.add(listOfItem.get(0));
				}
				catch (IllegalArgumentException e){
					e.printStackTrace();
				}
			}
		}
		// When the parent is neither a Pool nor an EmbeddedSubprocess, null is returned and the
		// names gathered above are dropped, so getExpressionHash then marks no token.
		if(getParentProperty1()!=null)
		{
			for(int index=0;index<getParentProperty1().size();index++)
			{
				try {
					ArrayList <String>listOfItem = getParentProperty1().get(index);
					variableList.add(listOfItem.get(0));
				}
				catch (IllegalArgumentException e){
					
					e.printStackTrace();
				}	
			}
		}	  
		else  
		{
			return null;
		}
		return variableList;
	}
	
	
	/**
	 * Rewrites an expression so each token that is a known variable name is enclosed in '#'.
	 * Characters other than + - * / > < | & ! = ( ) space and dot are gathered into a token; at
	 * one of those characters the token is emitted, hashed if known, followed by the character
	 * itself. Example with variables a and b: "a+b" first yields "#a#+", then the end-of-input
	 * check emits "#b#", giving "#a#+#b#". The result is stored in finalexpn and also returned.
	 */
	public String getExpressionHash(String s)
	{
		StringBuffer expressionwithhash = new StringBuffer();
		 String token1="";
		 int ij=0;
		 boolean flagexpn=false;
		 boolean operflag= false;
		 finalexpn="";
		 token="";
		 String expressionwithouthash;	
		 expressionwithouthash=s;
		 expressionwithhash= new StringBuffer(expressionwithouthash);
		 char [] ch = null;
		 /*If the 'Expression' is Just a varible*/
		 if(getVariableList()!=null && getVariableList().contains(expressionwithouthash))
		 {
			 finalexpn="#"+expressionwithouthash+"#";
		 }
		 /*If the 'Expression' is  an Expression*/
		 else
		 {
				/*Splitting the Expression Separate Token and Checking each token for available Variable Name*/
				ch = expressionwithhash.toString().toCharArray();
				
			    while(ij<ch.length)
				{
					/*Characters other than operators are collected into the current token*/
					if(ch[ij] !='+' && ch[ij] !='-' && ch[ij] !='*' && ch[ij] !=
								'/' && ch[ij] !='>' && ch[ij] !='<' && ch[ij] !='|' && ch[ij] !='&' && ch[ij] !='!'
								&& ch[ij] != '=' && ch[ij] != '(' && ch[ij] != ')' && ch[ij] != ' ' && ch[ij] != '.')
					{
						token+=ch[ij]+"";
						ij++;
					}
					/*If an operator found stop scanning and Hash the variable*/
					else
					{
						// Operator reached: the pending token is emitted, hashed only when it
						// exactly matches a variable name.
						flagexpn=false;
						if(getVariableList()!=null && getVariableList().contains(token))
						{
							finalexpn+='#'+token+'#';
							flagexpn=true;
						}
						if(flagexpn==false)
						{
							finalexpn+=token;
						}
						token="";
						/*Get the Operator from the Expression and append it to the Final String*/
						if(ch[ij] =='+' ||ch[ij] =='-' ||ch[ij] =='*' ||ch[ij] ==
								'/' ||ch[ij] =='>' ||ch[ij] =='<'||ch[ij] =='|' ||ch[ij] =='&' ||ch[ij] =='!'
								|| ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')' || ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n')
						{
							token1+=ch[ij]+"";
							ij++;
							operflag=true;
						}
						finalexpn+=token1;
						if(operflag==false)
						{
							ij++;
							operflag=false;
						}
						token1="";
					}
				/*At the end of the expression the last token still needs to be checked*/
					if(ij == ch.length)
					{
						flagexpn=false;
						if(getVariableList()!=null && getVariableList().contains(token))
						{
							finalexpn+='#'+token+'#';
							flagexpn=true;
						}
						if(flagexpn==false)
						{
							finalexpn+=token;
						}
					}
				}
		}
		return getExpressionWithHash();
	}
	/**
	 * Returns the result of the most recent getExpressionHash call, or "" before any call.
	 */
	public String getExpressionWithHash()
	{
		return finalexpn;
	}
/**
 * Rebuilds al from the paths in sources whose source id is this object's id and whose style is
 * sequence, conditional or default. The first match is added directly. Each later match is added
 * as [target id, condition expression, condition type] when the first value of an existing row is
 * not the same object as its target id, compared with != by reference, and the inner scan stops
 * after one addition.
 */
public void Connections()
	{
		 ArrayList inner;
		 
			Iterator i= sources.iterator();
			al= new ArrayList<ArrayList>();	
			Boolean flag;
			for(int k=0;k<(sources.size());k++)
			{		
				Path obj = (Path) i.next();
				 inner = new ArrayList();
				 if((this.getObjectId() == obj.getMsgSourceID()) && ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) ||
						(obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue()) ))
				 {
					 if(al.size()!=0)
					 {
						 for(int j=0;j<al.size();j++)
						 {						  
							 flag=false;
							
							 if((obj.getMsgTargetID() != al.get(j).get(0)))
							 {							
								 inner.add(obj.getMsgTargetID());
								 inner.add(obj.getCondExp());
								 inner.add(obj.getCondType());
								 al.add(inner);
								flag=true;
								
							 }
							 if(flag==true)
							 	break;
							 
							 								
						 }
					 }
					 else
					 {
						 inner.add(obj.getMsgTargetID());
						 inner.add(obj.getCondExp());
						 inner.add(obj.getCondType());
						 al.add(inner);
						
					 }
				 }			
			}
	}
/**
 * Same scheme as Connections, restricted to message-style paths, storing [path id, source id,
 * target id, service message] rows in msgList.
 */
public void MsgConnections()
	{
		 ArrayList inner;
			Iterator i= sources.iterator();
			msgList= new ArrayList<ArrayList>();	
			Boolean flag;
			for(int k=0;k<(sources.size());k++)
			{		
				Path obj = (Path) i.next();
				 inner = new ArrayList();
				 if(((this.getObjectId() == obj.getMsgSourceID())&&(obj.getLineStyle() == Path.MESG_CONNECTION.intValue())))
				 {
						if(msgList.size()!=0)
						{
							 for(int j=0;j<msgList.size();j++)
							 {						  
								 flag=false;
								if((obj.getMsgTargetID() != msgList.get(j).get(0)))
								 {					
									inner.add(obj.getObjectId());
									inner.add(obj.getMsgSourceID());
									inner.add(obj.getMsgTargetID());		    	
									inner.add(obj.getServiceMsg());
									if(inner.isEmpty()==false)
									msgList.add(inner);
									flag=true;
					
								 }
								 if(flag==true)
								  break;
							}
						}
					
				  else
					{	 
						inner.add(obj.getObjectId());
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());		    	
						inner.add(obj.getServiceMsg());
						if(inner.isEmpty()==false)
						msgList.add(inner);
	       }
						
	      }			
	}
	}
/*** IncomingFlows - Get the incommimg flows*/
	public void IncomingFlows()
	{
	 // Rebuilds incflow from getListOfIncomingPath, keeping paths whose target id is this object's
	 // id and whose style is sequence, conditional or default, as [source id, target id] rows.
	 ArrayList <String> inner;
	 
		Iterator i= getListOfIncomingPath().iterator();
		incflow= new ArrayList<ArrayList>();	
		Boolean flag;
		for(int k=0;k<(getListOfIncomingPath().size());k++)
		{		
			Path obj = (Path) i.next();
			 inner = new ArrayList<String>();
			 if((this.getObjectId() == obj.getMsgTargetID()) && ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) ||
						(obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue())))
			 {
				 if(incflow.size()!=0)
				 {
					 for(int j=0;j<incflow.size();j++)
					 {						  
						 flag=false;
						
						 if((obj.getMsgTargetID() != incflow.get(j).get(0)))
						 {							
								 
							 inner.add(obj.getMsgSourceID());
							 inner.add(obj.getMsgTargetID());
							 incflow.add(inner);
							flag=true;
							
						 }
						 if(flag==true)
						 {
							break;
						 }
						 								
					 }
				 }
				 else
				 {
					 inner.add(obj.getMsgSourceID());
					 inner.add(obj.getMsgTargetID());
					 incflow.add(inner);
					
				 }
			 }			
		}
	}
	
	/**
	 * Connections and IncomingFlows run first so al and incflow reflect the current paths before
	 * export. The BlockActivity carries this object's id as its ActivitySetId, and the Id
	 * attribute is trimmed while ActivitySetId is not.
	 */
	public Element storeXPDL(Document document)
	{
		Connections();
		IncomingFlows();
		/*First create an Activity node and then each of the sub nodes which are going to come under this as 
		follows*/
		Element activity = document.createElement("Activity");	
		activity.setAttribute("Id",this.getObjectId().trim());
		activity.setAttribute("Name",this.getName());
		
		Element BlockActivity =  document.createElement("BlockActivity");
		BlockActivity.setAttribute("ActivitySetId",this.getObjectId());
		activity.appendChild(BlockActivity);
		if(!"".equals(getPerformers()))
		{
			Element performers =  document.createElement("Performers");
			activity.appendChild(performers);
			Element performer =  document.createElement("Performer");
			performers.appendChild(performer); 
		}
		if(this.getDocumentation() !=null)
		{
			Element documentation =  document.createElement("Documentation");
			Text documenta = document.createTextNode(this.getDocumentation());
			documentation.appendChild(documenta);
			activity.appendChild(documentation); 		
		}
		// DataFields is always appended, even with no property rows. Each row is read as [name,
		// basic type, initial value] and numbered DataField0, DataField1 and so on by its
		// position.
		Element DataFields =  document.createElement("DataFields".trim());
		activity.appendChild(DataFields);
		if(getProperty()!=null)
		{
			Object variableList[] = new Object[getProperty().size()];
			for(int index=0;index<getProperty().size();index++)
			{
				try
				{
					ArrayList <String>listOfItem = (ArrayList)getProperty().get(index);	
					Element DataField = document.createElement("DataField".trim());
					DataField.setAttribute("Id", "DataField"+index);
					DataField.setAttribute("IsArray", "False");
					DataField.setAttribute("Name", listOfItem.get(0).toString());
					Element DataType = document.createElement("DataType".trim());
					Element BasicType = document.createElement("BasicType".trim());
					BasicType.setAttribute("Type", listOfItem.get(1).toString());
					Element InitialValue = document.createElement("InitialValue".trim());
					Text Value = document.createTextNode(listOfItem.get(2).toString());
					InitialValue.appendChild(Value);
					DataType.appendChild(BasicType);
					DataType.appendChild(InitialValue);
					DataField.appendChild(DataType);
					DataFields.appendChild(DataField);									
				}
				catch(IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Each assignment row is read as [target, expression, assign time]; the expression is
		// written with variables wrapped in '#' by getExpressionHash.
		if(getAssignment()!=null)
		{
		 	Element Assignments =  document.createElement("Assignments");
		 	activity.appendChild(Assignments);
			Object []listOfItem = new Object[getAssignment().size()];
			for(int index=0;index<getAssignment().size();index++)
			{
				ArrayList <String> list = (ArrayList)getAssignment().get(index); 
				try
				{
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment); 
					Assignment.setAttribute("AssignTime", list.get(2).toString());
					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0).toString());
					Target.appendChild(value);
					Assignment.appendChild(Target);
					Element Expression = document.createElement("Expression");
					Text exp = document.createTextNode(getExpressionHash(list.get(1).toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression); 											
				}
				catch(IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}
		}
		// A Loop element exists only for the loop and MI templates; the attribute writes below are
		// guarded by the same type tests, so loop is not null where they use it.
		Element loop=null;
			if(this.getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE") || this.getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE"))
			{
				loop=document.createElement("Loop");
				activity.appendChild(loop);
			}
		
		if(this.getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE"))
		loop.setAttribute("LoopType","Standard");
		
		else
		if(this.getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE"))
		loop.setAttribute("LoopType","MultiInstance");
		
		// TestTime code 0 is written as Before and 1 as After; LoopMaximum is written only when
		// set, and the loop condition goes out hashed.
		if(this.getType().equalsIgnoreCase("EMBEDD_LOOP_SUBPROC_TEMPLATE"))
		{
			Element looptype=document.createElement("LoopStandard");
			if(getLoopmaximum()!=null)
			looptype.setAttribute("LoopMaximum",getLoopmaximum());
			
			if(getTesttime()==0)
			looptype.setAttribute("TestTime","Before");
			else
			if(getTesttime()==1)
			looptype.setAttribute("TestTime","After");
			
			loop.appendChild(looptype);
			if(this.getLoopCondition()!=null)
			{
				Element loopCondition= document.createElement("LoopCondition");
				looptype.appendChild(loopCondition);
				Text value = document.createTextNode(getExpressionHash(this.getLoopCondition()));
				loopCondition.appendChild(value);

			}
		}
		else
		if(this.getType().equalsIgnoreCase("EMBEDD_MI_SUBPROC_TEMPLATE"))
		{
			// MI ordering code 1 means Parallel and 0 Sequential; only parallel instances carry a
			// flow condition, coded 0 None, 1 One, 2 All, 3 Complex, the same codes loadXPDL reads
			// back.
			Element looptype=document.createElement("LoopMultiInstance");
			if(getMiOrdering()==1)
			{
				looptype.setAttribute("MI_Ordering","Parallel");
				
				if(getMiFlowCondition()==0)
				looptype.setAttribute("MI_FlowCondition","None");
				if(getMiFlowCondition()==1)
				looptype.setAttribute("MI_FlowCondition","One");
				if(getMiFlowCondition()==2)
				looptype.setAttribute("MI_FlowCondition","All");
				if(getMiFlowCondition()==3)
				looptype.setAttribute("MI_FlowCondition","Complex");
				
				loop.appendChild(looptype);
			}
			if(getMiOrdering()==0)
			{
				looptype.setAttribute("MI_Ordering","Sequential");
				loop.appendChild(looptype);
			}
			
			if(this.getMultiInstanceCond()!=null)
			{
				Element MICondition= document.createElement("MI_Condition");
				looptype.appendChild(MICondition);
				Text value = document.createTextNode(getExpressionHash(this.getMultiInstanceCond()));
				MICondition.appendChild(value);
			}
		}
		
		// Restrictions are written only when more than one path leaves or enters the node.
		if(sources.size()>1 || targets.size()>1)
		{
			Element TransitionRestrictions =  document.createElement("TransitionRestrictions");
			TransitionRestrictions.appendChild(getTransitionRestrictions(document));
			activity.appendChild(TransitionRestrictions);
		}
		Element nodeGraphicsinfos =  document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);
		Element nodeGraphics =  document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", getHandleBounds().height+"");
		nodeGraphics.setAttribute("Width", (this.getHandleBounds().width)+"");
		nodeGraphicsinfos.appendChild(nodeGraphics);		
		
		// Coordinates are absolute: directly on a chart the own location is used; inside another
		// subprocess the pool, parent and own handle-bound locations are summed, e.g. pool
		// (10,20), parent (30,40) and own (5,5) give (45,65); otherwise pool and own locations are
		// summed.
		if((this.getParent()) instanceof Chart)
		{
			Element coordinates =  document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", (this.getLocation().x)+"");
			coordinates.setAttribute("YCoordinate",(this.getLocation().y)+"");
			nodeGraphics.appendChild(coordinates);
		}
		else
		if((this.getParent()) instanceof EmbeddedSubprocess)
		{
			Element coordinates =  document.createElement("Coordinates");
			String x1=String.valueOf(this.getParentPool().getHandleBounds().getLocation().x+this.getParent().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x);
			String y1=String.valueOf(this.getParentPool().getHandleBounds().getLocation().y+this.getParent().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y);
			
			coordinates.setAttribute("XCoordinate",x1);
			coordinates.setAttribute("YCoordinate",y1);
			nodeGraphics.appendChild(coordinates);
		}
		else
		{
			Element coordinates =  document.createElement("Coordinates");
			String x1=String.valueOf(this.getParentPool().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x);
			String y1=String.valueOf(this.getParentPool().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y);
			
			coordinates.setAttribute("XCoordinate",x1);
			coordinates.setAttribute("YCoordinate",y1);
			nodeGraphics.appendChild(coordinates);

		}
		return activity;
	
	}	
	
	/**
	 * Builds a TransitionRestriction holding an inclusive Join, when there is more than one target
	 * path, listing the source id of each sequence-like path, and a Split, when there is more than
	 * one source path, listing each target id.
	 */
	public Element getTransitionRestrictions(Document document)
	{
		Element Transition =  document.createElement("TransitionRestriction");
		if(targets.size()>1)
		{
		
			Element Join =  document.createElement("Join");
			Join.setAttribute("Type","Inclusive");
			Element TransitionRefjoin =  document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			Iterator i = targets.iterator();
			al= new ArrayList<ArrayList>();	
			Element TransitionRef2=null;
			for(int j=0;j<targets.size();j++)
			{
				final Path obj = (Path) i.next();
				if((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) || (obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue()))
				{
				 TransitionRef2 = document.createElement("TransitionRef");
				 TransitionRef2.setAttribute("Id",obj.getMsgSourceID().trim()+"");
				 TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}
		if(sources.size()>1)		
		{
			Element Split =  document.createElement("Split");
			Iterator i= sources.iterator();
			al= new ArrayList<ArrayList>();	
			Element TransitionRefs =  document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);
			Element TransitionRef2=null;
			for(int k=0;k<(sources.size());k++)
			{		
				Path obj = (Path) i.next();
				if((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) || (obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue()))
				{
				
				// Each matching path overwrites the split type, so the last one decides: Parallel
				// if it has no condition expression, Inclusive otherwise.
				if(obj.getCondExp()==null)
					Split.setAttribute("Type","Parallel");
				else
					Split.setAttribute("Type","Inclusive");
				
				 TransitionRef2 = document.createElement("TransitionRef");
				 TransitionRef2.setAttribute("Id",obj.getMsgTargetID().trim()+"");
				 TransitionRefs.appendChild(TransitionRef2);
				
				}
				// Appending the same Split again on later passes leaves one copy, since the DOM
				// moves a node that is already attached.
				Transition.appendChild(Split);
			}	
		}
		return Transition;
	}
	
	
	/**
	 * Fills this object from an XPDL Activity element and returns the embeddedSubprocess argument
	 * rather than this. The first child of the Loop element picks the type: LoopMultiInstance
	 * gives the MI template, LoopStandard the loop template, any other name the compound template,
	 * and no Loop at all the plain template.
	 */
	public Activity loadXPDL(NodeList node ,EmbeddedSubprocess embeddedSubprocess)
	{
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		String id = ((Element)node).getAttribute("Id");
		if(node != null)
		{
			String name = ((Element)node).getAttribute("Name");
			setObjectId(id);
			setName(name);
		}
		else
		{
			setName(" ");
		}
		NodeList event = ((Element)node).getElementsByTagName("BlockActivity");
		Element SubprocessType = (Element)event.item(0);
		SubprocessType.getAttribute("Type");
		
		NodeList Loopevent = ((Element)node).getElementsByTagName("Loop");
		Element embedType = (Element)Loopevent.item(0);
		if(embedType!=null)
		{
			NodeList embedLoopTypeList = embedType.getChildNodes();
			Element embedTypeNode= (Element)embedLoopTypeList.item(0);
			String embedType1=embedTypeNode.getNodeName();
		
			
			if(embedType1.equalsIgnoreCase("LoopMultiInstance"))
			{
				this.setType("EMBEDD_MI_SUBPROC_TEMPLATE");
				
				String MIOdering=embedTypeNode.getAttribute("MI_Ordering");
				// Only a Parallel ordering reads MI_FlowCondition; any other ordering is stored as
				// 0, and an unrecognised flow condition leaves the current value.
				if(MIOdering.equalsIgnoreCase("Parallel"))
				{
					this.setMiOrdering(1);
					
					String MIFlwCond=embedTypeNode.getAttribute("MI_FlowCondition");
					if(MIFlwCond.equalsIgnoreCase("None"))
						this.setMiFlowCondition(0);
					else
					if(MIFlwCond.equalsIgnoreCase("One"))
						this.setMiFlowCondition(1);
					else
					if(MIFlwCond.equalsIgnoreCase("All"))
						this.setMiFlowCondition(2);
					else
					if(MIFlwCond.equalsIgnoreCase("Complex"))
						this.setMiFlowCondition(3);
				}
				else
					this.setMiOrdering(0);
				
					
					// The condition comes from the text of the loop node's first child with hashes
					// removed by hashRemove, undoing the wrapping done by storeXPDL.
					if(embedTypeNode.getFirstChild()!=null)
					{
						String loopConditionData =embedTypeNode.getFirstChild().getTextContent();
				
						this.setMultiInstanceCond(commonparsingattributes.hashRemove(loopConditionData));
					}
			}
			else
			if(embedType1.equalsIgnoreCase("LoopStandard"))
			{
				this.setType("EMBEDD_LOOP_SUBPROC_TEMPLATE");
				String loopMax=embedTypeNode.getAttribute("LoopMaximum");
				String testTime=embedTypeNode.getAttribute("TestTime");			
				
				this.setLoopmaximum(loopMax);
						// Any TestTime other than "Before", including a missing attribute, which
						// the DOM returns as an empty string, is stored as 1.
						if(testTime.equalsIgnoreCase("Before"))
							this.setTesttime(0);
						else
							this.setTesttime(1);
						if(embedTypeNode.getFirstChild()!=null)
						{
							String loopConditionData =embedTypeNode.getFirstChild().getTextContent();
							this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
						}
			}
			else
			{
				this.setType("EMBEDD_COMP_SUBPROC_TEMPLATE");
			}
		}
		else
		{	
				this.setType("EMBEDD_SUBPROC_TEMPLATE");
		}		
		// getElementsByTagName searches every descendant in document order, and only the first
		// DataFields and Assignments matches are read.
		NodeList DataFieldsList = ((Element)node).getElementsByTagName("DataFields");
		if(DataFieldsList.getLength()>0)
		{
			NodeList DataField = DataFieldsList.item(0).getChildNodes();
			setProperty(commonparsingattributes.getDataFields(DataField));
		}
		 NodeList Assigments = ((Element)node).getElementsByTagName("Assignments");
		if(Assigments.getLength()>0)
		{
			 NodeList assignment = Assigments.item(0).getChildNodes();
			 setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
		}
		
		
		// The bound is rebuilt from the NodeGraphicsInfo elements through CommonParsingAttributes.
		NodeList coordList = ((Element)node).getElementsByTagName("NodeGraphicsInfo");
		this.setBound(commonparsingattributes.getNodeGraphicsInfo(this,coordList));
		return embeddedSubprocess;
	}
	
}
