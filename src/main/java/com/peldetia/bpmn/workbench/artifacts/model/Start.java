/*
 * Models a start event of a BPMN diagram: it feeds the Eclipse property sheet, writes itself as an
 * XPDL Activity element and reads itself back from one. The type string (such as
 * "TIMER_START_TEMPLATE") picks the trigger, and each trigger kind writes and reads its own child
 * element. storeXPDL first runs Connections, DataMappingEvent and AssociationConnections, which
 * fill the shared fields al, Actual, Formal and assoList, and getSignal and getTriggerResultMsg
 * then index into Actual and Formal. Expressions are rewritten by getExpressionHash, which wraps
 * known variable names in '#', and loadXPDL strips every '#' again when it reads signal data
 * mappings.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.StartMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.StartOptionalProperty;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A start event node whose style string also serves as its initial type, so the trigger kind comes
 * from that string's prefix.
 */
public class Start extends EventProperty{
 private static final long serialVersionUID = -149499344917830396L;
 /**
  * Set only by the constructors. loadXPDL calls setType without touching this field, so after
  * loading, getEventStyle can return a different value than getType.
  */
 private String style; //Diagram Start style on Canvas
 
 // variables for DataMappings 
 ArrayList<ArrayList> al = null;
 ArrayList<ArrayList> incflow=null;
 /**
  * Filled by AssociationConnections, with one row [path id, source id, target id] per association
  * line that ends at this event.
  */
 ArrayList<ArrayList> assoList=null;
 /**
  * Filled by DataMappingEvent from element 0 of each message property row; getSignal and
  * getTriggerResultMsg write it as the XPDL Formal attribute, so the field name and the XML role
  * are crossed.
  */
 String[] Actual=null;
 /**
  * Element 1 of each message property row; it is written, after getExpressionHash, as the text of
  * the XPDL Actual element.
  */
 String[] Formal=null;
 /**
  * Last cycle length computed by getTimer, in milliseconds, kept as a decimal string.
  */
 String time=null;
 
 /**
  * Scratch buffer for the name being scanned by getExpressionHash; it is cleared at the start of
  * each call.
  */
 String token="";
 /**
  * Result of the most recent getExpressionHash call; every call overwrites it, and
  * getExpressionWithHash returns it.
  */
 String finalexpn="";
 
 /**
  * Name is fixed to "Start" and the style is copied into the type, so getEventDetails works from
  * the start.
  */
 public Start(String style){
  this.style = style;
  setName("Start");
  setType(this.style);
 }

 /**
  * Same as the one-argument constructor, but also assigns the object id that connection paths are
  * matched against.
  */
 public Start(String style,String id){
  this.style = style;
  setName("Start");
  setType(this.style);
  setObjectId(id);
 }
 
 /**
  * Leaves style, name and type at their inherited defaults; loadXPDL is what fills name, id and
  * type afterwards.
  */
 public Start(){}

 @Override
 public String getEventStyle()
 {
		return style;
 }

 @Override
 public String getEventType()
 {
	return "Start";
 }

 //Getting start's trigger kind from the prefix of its type
 @Override
 public String getEventDetails()
 {
  String type = getType();
  // Takes the text before the first underscore, so "MESSAGE_START_TEMPLATE" gives "MESSAGE". A
  // type with no underscore makes indexOf return -1 and substring throw
  // StringIndexOutOfBoundsException, and a null type throws NullPointerException.
  return type.substring(0, type.indexOf("_"));
 }

 @Override
 public IPropertyDescriptor[] getPropertyDescriptors() 
 {
		// The two ids are the only keys getPropertyValue answers; each one shows up in the
		// property sheet as an expandable category.
		return new IPropertyDescriptor[] { 
			new PropertyDescriptor("mandatory", "Mandatory"),
			new PropertyDescriptor("optional", "Optional")
		};
 }

 @Override
 public Object getPropertyValue(Object propName)
 {
		// Each call builds a new property-source wrapper bound to this event. Any other id returns
		// null, and a null id throws NullPointerException.
		if (propName.equals("mandatory"))
		{
			return new StartMandatoryProperty(this);
		}
		else if (propName.equals("optional"))
		{
			return new StartOptionalProperty(this);
		}
		return null;
 }
 
/**
 * Maps a stored participant index to its combo-box label, returning null for a negative or
 * too-large index. For example, with three items, pars(3) is null, and getTriggerResultMsg then
 * leaves out From or To.
 */
public String pars(int i){
	String[] arr=setParticipantsAsComboItem();
	if(setParticipantsAsComboItem().length>i && i >= 0)
	return arr[i];
	else
	return null;
 }
 //Fills the Actual/Formal arrays for data mapping
public void DataMappingEvent(){
	 // Runs only when message properties exist; otherwise Actual and Formal keep whatever they
	 // held before. Both arrays get one slot per property row, so getSignal and
	 // getTriggerResultMsg can index them by the same row number.
	 if(getMessageProperty()!=null && getMessageProperty().size()>0 && !getMessageProperty().isEmpty())
	 {
	  Actual=new String[getMessageProperty().size()];
	  Formal=new String[getMessageProperty().size()];
	  ArrayList<String> list=null;
	  for(int i=0;i<getMessageProperty().size();i++)
	  {
	      try
	       {
		  // Each row is expected to hold at least two entries. Only IllegalArgumentException is
		  // caught, so a short row's IndexOutOfBoundsException or a null entry's
		  // NullPointerException reaches the caller.
		  list=(ArrayList)getMessageProperty().get(i);
		  Actual[i]=list.get(0).toString();
		  Formal[i]=list.get(1).toString();
	       }
	       catch(IllegalArgumentException e) 
	       {
		  e.printStackTrace();
	       }
	  }
	  // Rewrites only the last row's element 1; the returned string is dropped, and the one
	  // lasting effect is that finalexpn is updated.
	  getExpressionHash(list.get(1).toString());
	 }
}                        	
	
 //Get Parent variables
 private ArrayList<ArrayList<String>> getParentProperty1(){
  // Only Pool and EmbeddedSubprocess parents add variables; any other parent returns null, which
  // getVariableList treats as nothing to add.
  if(getParent() instanceof Pool)return getParent().getProperty();
  else if(getParent() instanceof EmbeddedSubprocess) return getParent().getProperty();
  else return null;
 }
	
/**
 * Collects the first entry of each property row, first from the parent's parent and then from the
 * direct parent. The parent is cast to Activity, so any other parent type throws
 * ClassCastException. Duplicates are kept, and the result is never null.
 */
private ArrayList<String> getVariableList() 
{
	    ArrayList<String> variableList= new ArrayList<String>();
	    if(((Activity)getParent()).getParent().getProperty()!=null)
	    {
	    	  for(int index=0;index<((Activity)getParent()).getParent().getProperty().size();index++)
	    	  {
	    		   	   ArrayList<String> listOfItem=(ArrayList)((Activity)getParent()).getParent().getProperty().get(index);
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
	    	    	    
	 	  // Second source of names: the direct parent's properties when it is a Pool or
	 	  // EmbeddedSubprocess. Both branches return the same list, with or without these
	 	  // additions.
	 	  if(getParentProperty1()!=null)	  
	 	  {
	 	  		 for(int index=0;index<getParentProperty1().size();index++)
			  	 {
		 	   	 try 
		 	   	 {
		 	   		 ArrayList<String> listOfItem=(ArrayList)getParentProperty1().get(index);
		 	   		 variableList.add(listOfItem.get(0));
		 	   	 }
		 	   	 catch (IllegalArgumentException e) 
		 	   	 {
		 	   		 e.printStackTrace();
		 	   	 }
	 	    	}
	   	    	 return variableList;
		}
	 
	  else
	  {
	       return variableList;
	  }
}
	
/**
 * Wraps every token that matches a known variable name in '#' and leaves operators, spaces and
 * other text as they are. For example, with variables {a, b}, "a+b1" gives "#a#+b1": "a" is
 * flushed at '+' and wrapped, '+' is copied, and "b1" is flushed at the end unwrapped.
 */
public String getExpressionHash(String s)
{

 	 StringBuffer expressionwithhash= new StringBuffer();
 	 String expressionwithouthash = s;
	 boolean flagexpn=false;
	 boolean operflag=false;
	 int ij=0;
	 String token1="";	
	 this.finalexpn="";
	 this.token="";
 	expressionwithhash=new StringBuffer(expressionwithouthash);
	
	// An exact match on the whole string wins first, so "count", when it is a variable, becomes
	// "#count#" without being tokenised.
	if(getVariableList()!=null && getVariableList().contains(expressionwithouthash))
	{
		 this.finalexpn = "#"+expressionwithouthash+"#";
	}
	else
	{ 
		char[] ch=expressionwithhash.toString().toCharArray();
		
		while(ij<ch.length)
		  {
			// These characters end a token: arithmetic, comparison and logical operators,
			// parentheses, space and dot. So "obj.size" is checked as two names, "obj" and "size".
			if(ch[ij]=='+' || ch[ij]=='-' || ch[ij]=='*' || ch[ij]=='/' || ch[ij]=='>' || ch[ij]=='<' || ch[ij]=='|' || ch[ij]=='&' || ch[ij]=='!' || ch[ij]=='=' || ch[ij]=='(' || ch[ij]==')' || ch[ij]==' ' || ch[ij]=='.')
			{
				flagexpn=false;
				// Flushes the pending token, wrapped when it is a variable and copied as it is
				// otherwise. Two delimiters in a row flush an empty token, which adds nothing.
				if(getVariableList().contains(this.token))
				{
					this.finalexpn = this.finalexpn+"#"+this.token+"#";
					flagexpn=true;
				}
				 if(!flagexpn)
					{
						this.finalexpn = this.finalexpn + this.token;
					}
				this.token="";
				// This re-tests the same delimiter set, so it always matches here: the delimiter
				// is always copied into finalexpn and ij always advances past it.
				if(ch[ij]=='+' || ch[ij]=='-' || ch[ij]=='*' || ch[ij]=='/' || ch[ij]=='>' || ch[ij]=='<' || ch[ij]=='|' || ch[ij]=='&' || ch[ij]=='!' || ch[ij]=='=' || ch[ij]=='(' || ch[ij]==')' || ch[ij]==' ' || ch[ij]=='.' || ch[ij]=='n')
				{
		 			token1=token1+String.valueOf(ch[ij]);
		 			ij++;
					operflag=true;
		 		}
		 			this.finalexpn =this.finalexpn + token1;
		 			if(!operflag)
		 			{
		 				ij++;
		 				operflag=false;
		 			}
		 			token1="";
			}
			else
			{
			// A non-delimiter character extends the current name, so names can include digits,
			// underscores and any other character not in the set.
			token = token+String.valueOf(ch[ij]);
			ij++;
			}
			// The last token has no delimiter after it, so it is flushed here once the index
			// reaches the end. If the input ends with a delimiter, the token is empty and nothing
			// more is added.
			if(ij==ch.length)
			{
				flagexpn=false;
				if(getVariableList().contains(this.token))
				{
					this.finalexpn = this.finalexpn+"#"+this.token+"#";
					flagexpn=true;
				}
				if(!flagexpn)
				{
					this.finalexpn = this.finalexpn + this.token;
				}
			}
		}
 }
	return getExpressionWithHash();
 }

 /**
  * Holds state: it returns the output of the last getExpressionHash call made on this object,
  * whichever caller made it.
  */
 public String getExpressionWithHash()
 {
 	return finalexpn;
 }
	
 //Collects the outgoing sequence flows of this event
 public void Connections() {
  // Builds al from the paths stored in sources whose source id is this event's id (compared with
  // ==) and whose style is sequence, conditional or default. Each row is [target id, condition
  // expression, condition type, path id].
  Path obj = null;
  Iterator itr = sources.iterator();
  al = new ArrayList<ArrayList>();
  for (int i = 0; i < sources.size(); i++) {
   obj = (Path) itr.next();
   ArrayList inner = new ArrayList();
   if (getObjectId() == (obj.getMsgSourceID())
     && ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue())
       || (obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj
       .getLineStyle() == Path.DEF_CONNECTION.intValue()))) {
    // With rows already present, the new row is added at the first existing row whose first
    // element is not the same target id reference, and the loop then stops. A target identical to
    // every stored first element is not added.
    if (al.size() != 0) {
     for (int j = 0; j < al.size(); j++) {
      Boolean flag = false;
      if (obj.getMsgTargetID() != (al.get(j).get(0))) {
       inner.add(obj.getMsgTargetID());
       inner.add(obj.getCondExp());
       inner.add(obj.getCondType());
       inner.add(obj.getObjectId());
       al.add(inner);
                          flag = true;
                        }
                        if (flag == true)
                         break;

                 }
          } else {
                 inner.add(obj.getMsgTargetID());
                 inner.add(obj.getCondExp());
                 inner.add(obj.getCondType());
                 inner.add(obj.getObjectId());
                 al.add(inner);
             }
     }
   }
 }
 
 /**
  * Builds assoList from the paths stored in targets that are associations and whose target id is
  * this event (compared with ==). It uses the same append-at-first-mismatch pattern as
  * Connections.
  */
 public void AssociationConnections()
 {
		
	Path obj;
	Iterator itr=targets.iterator();
	assoList = new ArrayList<ArrayList>();
	for(int i=0;i<targets.size();i++)
	{
		obj = (Path)itr.next();
		ArrayList<String> inner= new ArrayList<String>();
		if(getObjectId()==(obj.getMsgTargetID()) && (obj.getLineStyle() == Path.ASSO_CONNECTION.intValue()))
		{
			// This compares the path's target id with element 0 of each stored row, which holds a
			// path id, and stops after the first mismatch appends the row.
			if(assoList.size()!=0)
			{
				for(int j=0;j<assoList.size();j++){
					Boolean flag=false;
							if(obj.getMsgTargetID()!=(assoList.get(j).get(0)))
							{
								inner.add(obj.getObjectId());
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								if(!inner.isEmpty()){
								assoList.add(inner);
								}
								flag=true;
							}
							if(flag)
								break;
				}
			}else
				{
					inner.add(obj.getObjectId());
					inner.add(obj.getMsgSourceID());
					inner.add(obj.getMsgTargetID());
					if(!inner.isEmpty()){
					assoList.add(inner);
					}
				}
		}
	}
 }
 
	public Element storeXPDL(Document document) 
	{
		 // These three must run before anything below: DataMappingEvent sizes Actual and Formal to
		 // the current message properties, and getSignal and getTriggerResultMsg index them by
		 // that size.
		 this.Connections();
		 this.DataMappingEvent();
		 this.AssociationConnections();
		 
		 String s_node;
		 Element activity = document.createElement("Activity");
		 String id=this.getObjectId();
		 s_node=String.valueOf(id);
		 activity.setAttribute("Id", this.getObjectId());
		 activity.setAttribute("Name",this.getName());
		 
		 Element event = document.createElement("Event");
		 activity.appendChild(event);
		 Element startEvent = document.createElement("StartEvent");
		String s_type = this.getType();
		// Implementation codes 0, 1 and 2 map to "WebService", "UnSpecified" and "Others", the
		// same mapping loadXPDL reverses. Any other code, or a null type, leaves the attribute
		// out.
		if(this.getType()!=null)
		{
		 	if(this.getImplementation() == 0)
		  	{
			startEvent.setAttribute("Implementation", "WebService");
		 	}	
			else if(this.getImplementation() == 1)
			{
			startEvent.setAttribute("Implementation","UnSpecified");
			}
			else if(this.getImplementation() == 2)
			{
					
			startEvent.setAttribute("Implementation","Others");
			}
		}
		 event.appendChild(startEvent);
		 
		 // Written only for implementation 1. The list must hold at least three entries, used as
		 // QueueName, Message and MessageType, or get throws IndexOutOfBoundsException.
		 if(this.getImplementation()==1 && this.getExtendedStartMsg()!=null && this.getExtendedStartMsg().size()>0)
	     {
	    	Element ExtendedAttribute=document.createElement("ExtendedAttributes");
	     	Element ExSerName=document.createElement("ExtendedAttribute");
	     	ExSerName.setAttribute("Name","MessageStartInfo");

	     	Element MessageStartSchema = document.createElement("cbpmn:MessageStartInfo");
	    	
	    
	     	MessageStartSchema.setAttribute("QueueName",this.getExtendedStartMsg().get(0));
	     	MessageStartSchema.setAttribute("Message",this.getExtendedStartMsg().get(1));
	     	MessageStartSchema.setAttribute("MessageType",this.getExtendedStartMsg().get(2));
	     	ExSerName.appendChild(MessageStartSchema);

	     	ExtendedAttribute.appendChild(ExSerName);
	     	
	     	activity.appendChild(ExtendedAttribute);
	     }
		 String s_trigger = this.getType();
		 
		 // Types are compared without regard to case. A type matching none of the templates writes
		 // a StartEvent with no Trigger attribute and no trigger child.
		 if(s_trigger!=null && s_trigger.equalsIgnoreCase("NONE_START_TEMPLATE"))			 
		 {
		  startEvent.setAttribute("Trigger", "None");
		 }
		 if(s_trigger!=null)
		 {
			 if(s_trigger.equalsIgnoreCase("MESSAGE_START_TEMPLATE"))
			 {
			     startEvent.setAttribute("Trigger", "Message");
			     Element e_getTrgResMsg = this.getTriggerResultMsg(document);  
			     startEvent.appendChild(e_getTrgResMsg);		  
			 }
			
			 if(s_trigger.equalsIgnoreCase("TIMER_START_TEMPLATE"))
			 {
			     startEvent.setAttribute("Trigger", "Timer");
			     Element e_getTimer = this.getTimer(document);  
			     startEvent.appendChild(e_getTimer);		  
			 }
			 if(s_trigger.equalsIgnoreCase("CONDITIONAL_START_TEMPLATE"))
			 {
			     startEvent.setAttribute("Trigger", "Conditional");
			     Element e_getRule = this.getRule(document);  
			     startEvent.appendChild(e_getRule);		  
			 }
			 if(s_trigger.equalsIgnoreCase("SIGNAL_START_TEMPLATE"))
			 {
			     startEvent.setAttribute("Trigger","Signal" );
			     Element e_getLink = this.getSignal(document);  
			     startEvent.appendChild(e_getLink);		  
			 }            
			 if(s_trigger.equalsIgnoreCase("MULTIPLE_START_TEMPLATE"))
			 {			
			     startEvent.setAttribute("Trigger","Multiple" );
			     
		     	  	// For Multiple, all four trigger children are written inside TriggerMultiple,
		     	  	// whether or not each one is configured. loadXPDL does not read these children
		     	  	// back.
		     	  	Element e_trgMultiple = getMultiple(document);
		     	  	Element e_getTrgResMsg = this.getTriggerResultMsg(document);  
				    e_trgMultiple.appendChild(e_getTrgResMsg);
				    Element e_getTimer = this.getTimer(document);  
				    e_trgMultiple.appendChild(e_getTimer);
				    Element e_getRule = this.getRule(document);  
				    e_trgMultiple.appendChild(e_getRule);
				    Element e_getLink = this.getSignal(document);  
				    e_trgMultiple.appendChild(e_getLink);
				    
				    startEvent.appendChild(e_trgMultiple);
			     	 
			     }
		}
		  // Restrictions are written only when this event holds more than one stored path on
		  // either side; getTransitionRestrictions decides between Join and Split.
		  if(sources.size() > 1 || targets.size() > 1 )
	      {
		     Element TransitionRestrictions = document.createElement("TransitionRestrictions");
		     TransitionRestrictions.appendChild(getTransitionRestrictions(document));
		     activity.appendChild(TransitionRestrictions);
	      }
		 
		  if(this.getDocumentation() != null)
		  {
		   Element da = document.createElement("Documentation");  
		   Text documenta = document.createTextNode(this.getDocumentation());
		   da.appendChild(documenta);  
		   activity.appendChild(da);
		  } 
		   // if assignment is added
		  if(this.getAssignment() != null)
		  {
			   // Each assignment row is [target, expression, assign time]. The expression goes
			   // through getExpressionHash, which also replaces finalexpn on every iteration.
			   Element Assignments = document.createElement("Assignments");
			   activity.appendChild(Assignments);		  
			   Object[] PoolObj = null;  
			   PoolObj = new Object[this.getAssignment().size()];
			   for(int index=0;index<this.getAssignment().size();index++)
			   {
			    	ArrayList<String> list=(ArrayList)this.getAssignment().get(index);
			    	try
			    	{
			     		Element Assignment = document.createElement("Assignment");
			     		Assignments.appendChild(Assignment);	
			     		Assignment.setAttribute("AssignTime",list.get(2).toString());
			     		     		
		       		 	Element Target=document.createElement("Target");
		       		 	Text value=document.createTextNode(list.get(0).toString());
		       		 	Target.appendChild(value);
		       		 	Assignment.appendChild(Target);
		       		 
		       		 	Element Expression=document.createElement("Expression");
		       		 	Text exp=document.createTextNode(this.getExpressionHash(list.get(1).toString()));
		       		 	Expression.appendChild(exp);
		       		 	Assignment.appendChild(Expression); 
			    	}
			    	catch(IllegalArgumentException e)
			    	{
			     		e.printStackTrace();
			    	}
			    }     
			}
			// Size comes straight from the handle bounds; only the position below depends on what
			// kind of parent holds the event.
			Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
			activity.appendChild(nodeGraphicsinfos);
			
			Element nodeGraphics = document.createElement("NodeGraphicsInfo");
			
			nodeGraphics.setAttribute("Height", new StringBuilder().append(this.getHandleBounds().height).toString());
			nodeGraphics.setAttribute("Width",new StringBuilder().append(this.getHandleBounds().width).toString());
			
			nodeGraphicsinfos.appendChild(nodeGraphics);

			// Coordinates are made absolute by adding up the containers' offsets. For example,
			// with the pool at x=100, an embedded subprocess at 40 and the event at 10,
			// XCoordinate is 150. Directly on a Chart, the event's own bounds are used.
			if(this.getParent() instanceof Chart)
			{
				Element coordinates = document.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate", new StringBuilder().append(this.getHandleBounds().x).toString());
				coordinates.setAttribute("YCoordinate", new StringBuilder().append(this.getHandleBounds().y).toString());
				nodeGraphics.appendChild(coordinates);
			}
	   		else if(this.getParent() instanceof EmbeddedSubprocess)
			{
		    	Element coordinates = document.createElement("Coordinates");
		    	coordinates.setAttribute("XCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().x+this.getParent().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x));
		    	coordinates.setAttribute("YCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().y+this.getParent().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y));
		    	nodeGraphics.appendChild(coordinates);
		    }
	        else
	        {
		    	Element coordinates = document.createElement("Coordinates");
		    	coordinates.setAttribute("XCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x));
		    	coordinates.setAttribute("YCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().y+this.getHandleBounds().getLocation().y));
				nodeGraphics.appendChild(coordinates);
		    }	
			return activity;
  }
        
 /**
  * Without a conditional reference the TriggerConditional element is written empty, and loadXPDL
  * then finds no child and sets no reference.
  */
 public Element getRule(Document document)
 {
  Element e_rule = document.createElement("TriggerConditional");
  if(this.getConditionalRef()!=null)
  {
   Element Expression = document.createElement("Expression");  
   Text value = document.createTextNode(this.getConditionalRef());
   Expression.appendChild(value);
   e_rule.appendChild(Expression);
  }
  
  return e_rule;
 }
 /**
  * The signal name comes from the event reference. There is one IN DataMapping per message
  * property row, which relies on DataMappingEvent having already sized Actual and Formal to that
  * row count.
  */
 public Element getSignal(Document document)
 {
          Element e_link = document.createElement("TriggerResultSignal");
          e_link.setAttribute("Name",this.getEventReference());
          if(this.getMessageProperty()!=null)
     	  {
		        Element Properties=document.createElement("Properties");
		        e_link.appendChild(Properties);
		        Element DataMappings = document.createElement("DataMappings");
		        Properties.appendChild(DataMappings);
		  
		        for(int i=0;i<this.getMessageProperty().size();i++)
		        {
		         Element DataMapping = document.createElement("DataMapping");
		         DataMapping.setAttribute("Formal",Actual[i]);
		  
		         DataMapping.setAttribute("Direction", "IN");
		  
		         // From here on, the local Actual hides the field of that name inside the loop
		         // body, so the field has to be read before this line, as it is on the line above.
		         Element Actual = document.createElement("Actual");
		         Text value = document.createTextNode(this.getExpressionHash(Formal[i]));
		         Actual.appendChild(value);
		         DataMapping.appendChild(Actual);
		         DataMappings.appendChild(DataMapping);
		        }
		  
		        return e_link; 
		       }
          return e_link;
 }
 
 /**
  * A TimeDate child is written only when a date is set; a TimeCycle child is written whenever the
  * cycle is not the empty string.
  */
 public Element getTimer(Document document)
 {
  Element e_timer = document.createElement("TriggerTimer");
  
  if(this.getTimeDate()!=null)
  {
   Element timeDate = document.createElement("TimeDate");  
   Text value = document.createTextNode(this.getTimeDate());
   timeDate.appendChild(value);
   e_timer.appendChild(timeDate);
  }
  if(!"".equals(this.getTimeCycle()))
  {
   Element timeCycle = document.createElement("TimeCycle");
   
   // Units 0 to 3 use factors of 1000, 60000, 3600000 and 86400000 (24000 times 3600)
   // milliseconds; for example, "5" with unit 1 gives "300000". A non-numeric or null cycle throws
   // NumberFormatException.
   if(this.getTimeUnit()==0){
                 time = Long.toString((Long.parseLong(this.getTimeCycle()))*1000);
           }else if(this.getTimeUnit()==1){
                 time = Long.toString((Long.parseLong(this.getTimeCycle()))*60000);
           }else if(this.getTimeUnit()==2){
                 time = Long.toString((Long.parseLong(this.getTimeCycle()))*3600000);
           }else if(this.getTimeUnit()==3){
                 time = Long.toString((Long.parseLong(this.getTimeCycle()))*24000*3600);
           }
   
   
   Text value = document.createTextNode(time);
   timeCycle.appendChild(value);
   e_timer.appendChild(timeCycle);
  }
  return e_timer;
 }
 
 /**
  * Writes TriggerResultMessage containing Message, which holds Id "msg" plus the object id, Name,
  * the optional From and To, and DataMappings. loadXPDL takes the Message as the first child of
  * TriggerResultMessage.
  */
 public Element getTriggerResultMsg(Document document)
 {
        Element e_triggerMsg = document.createElement("TriggerResultMessage");
        Element Message = document.createElement("Message");
        e_triggerMsg.appendChild(Message);
        Message.setAttribute("Id","msg"+this.getObjectId());
        Message.setAttribute("Name", this.getEventReference());
        
        if(pars(this.getFromReference())!=null){
        Message.setAttribute("From", this.pars(this.getFromReference()));}
        if(pars(this.getToReference())!=null)
        {
        Message.setAttribute("To", this.pars(this.getToReference()));}
        
        // Same mapping layout as getSignal: Actual[i] becomes the Formal attribute, and the
        // '#'-rewritten Formal[i] becomes the Actual text.
        if(this.getMessageProperty()!=null)
        {
        Element DataMappings = document.createElement("DataMappings");  
                       Message.appendChild(DataMappings);
                         
                        for(int i=0;i<this.getMessageProperty().size();i++)
                        {
                              Element DataMapping = document.createElement("DataMapping");  
                                  DataMapping.setAttribute("Formal",Actual[i]);
                                 
                                  DataMapping.setAttribute("Direction","IN");
                                 
                                  Element Actual = document.createElement("Actual");  
                                  Text value = document.createTextNode(this.getExpressionHash(Formal[i]));
                                 Actual.appendChild(value);
                                  DataMapping.appendChild(Actual);
                                                  DataMappings.appendChild(DataMapping);
                         }
                }
             
               
                // Web service entries are used by position: element 0 is the location, 1 the
                // namespace and 2 the operation name. Service and EndPoint are written with empty
                // attribute values.
                if(this.getWebService()!=null && !this.getWebService().isEmpty())
                {
                       Element WebServiceOperation = document.createElement("WebServiceOperation");
                      WebServiceOperation.setAttribute("OperationName", this.getWebService().get(2).toString());
                     
                    Element Service = document.createElement("Service");
                                Service.setAttribute("ServiceName","");
                      Service.setAttribute("PortName","");
                      WebServiceOperation.appendChild(Service);
                     
                     
                       Element EndPoint = document.createElement("EndPoint");
                       EndPoint.setAttribute("EndPointType","");
                      Service.appendChild(EndPoint);
                      
                               
                        Element ExternalReference = document.createElement("ExternalReference");
                       ExternalReference.setAttribute("location",this.getWebService().get(0).toString());
                         ExternalReference.setAttribute("namespace",this.getWebService().get(1).toString());
                         EndPoint.appendChild(ExternalReference);
                        e_triggerMsg.appendChild(WebServiceOperation);
               
               
               
                }
               
        return e_triggerMsg;
 }
 /**
  * Returns an empty TriggerMultiple; storeXPDL fills it with the four trigger children.
  */
 public Element getMultiple(Document document)
 {
  Element e_multiple = document.createElement("TriggerMultiple");
 
  return e_multiple;
 }
 
 /**
  * Join lists the source id, trimmed, of each incoming sequence, conditional or default path held
  * in targets. Split lists the trimmed target id of each such path held in sources.
  */
 public Element getTransitionRestrictions(Document document)
 {
	Element Transition = document.createElement("TransitionRestriction");
	if(targets.size() > 1 ) 
	{
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Inclusive");
	
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
	
		Path obj = null;
		Iterator itr = targets.iterator();
		// Points the shared field al at a new empty list, replacing the rows Connections built
		// during the same storeXPDL call.
		al = new ArrayList<ArrayList>();
     	Element TransitionRef2 = null;
	
		for(int i=0;i<targets.size();i++) 
		{
			obj = (Path)itr.next();
			if((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) || (obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue()) )
			{
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id", new StringBuilder().append(obj.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		
		Transition.appendChild(Join);
	}
 
	if(sources.size() > 1 )
	{
		Element Split = document.createElement("Split");
	   
		Path obj = null;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
				
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
	 
		Element TransitionRef2 = null;
	  
		for(int i=0;i< sources.size();i++) 
		{
			obj = (Path)itr.next();
			if((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()) || (obj.getLineStyle() == Path.COND_CONNECTION.intValue()) || (obj.getLineStyle() == Path.DEF_CONNECTION.intValue()) )
			{ 
				// Each qualifying path sets the Split type again, so the last one decides: paths
				// with conditions [null, "Expression"] give "Inclusive". Other condition values
				// leave the type as it was.
				if(obj.getCondExp() == null)
		        {
					Split.setAttribute("Type", "Parallel");
		        }
		      
				else if((obj.getCondExp()).equalsIgnoreCase("Expression"))
				{
					Split.setAttribute("Type", "Inclusive");
				}
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
		}
	Transition.appendChild(Split);
	}
 
	return Transition;
 }


 /**
  * Loads this start event from an XPDL activity node.
  * @return the given start object
  */
 public Activity loadXPDL(NodeList node, Start start, ArrayList<Participants> participantsList, ArrayList<Participants> finalParticipantsList)  {
 
  	CommonParsingAttributes commonparsingattributes= CommonParsingAttributes.getDefault();
  	NodeList Assigments = null;
  	NodeList assignment = null;
  
  	boolean frmFlag=false, toFlag=false;
  	// The NodeList argument is cast to Element, so callers have to pass an object that is also a
  	// DOM Element; the id is read before the null check below.
  	String id = ((Element)node).getAttribute("Id");

	if(node!=null)
  	{
   		String name = ((Element)node).getAttribute("Name");
   		setObjectId(id);
   		setName(name);
  	} 
  	else
  	{
   		setName(" ");
  	}
  	
  	NodeList event = ((Element)node).getElementsByTagName("Event");

  	Node events = event.item(0);
  	NodeList startevent = ((Element)events).getElementsByTagName("StartEvent");  
  	Element startattributes = (Element)startevent.item(0);
  	// The first StartEvent inside the first Event decides the branch. A missing Trigger attribute
  	// reads as "", matches no branch and leaves the type unchanged.
  	String trigger = startattributes.getAttribute("Trigger");
  
  	if(trigger.equalsIgnoreCase("None"))
  	{
   		setType("NONE_START_TEMPLATE");
  	}
  	else if(trigger.equalsIgnoreCase("Message"))
  	{
   		setType("MESSAGE_START_TEMPLATE");
   
   		String webServiceOper=((Element)startevent.item(0)).getAttribute("Implementation");
   		if(webServiceOper.equalsIgnoreCase("WebService") || webServiceOper.equalsIgnoreCase("UnSpecified") || webServiceOper.equalsIgnoreCase("Others"))
   		{
    		setImplementation(webServiceOper.equalsIgnoreCase("WebService") ? 0 : (webServiceOper.equalsIgnoreCase("UnSpecified") ? 1 : 2));
    		// The lookups here are positional. The StartEvent's first child is taken as
    		// TriggerResultMessage, and that element's first child as Message, which is the layout
    		// getTriggerResultMsg writes. Names, participants and data mappings are read for
    		// "WebService", "UnSpecified" and "Others"; web service details only for "WebService".
    		NodeList TriggerResultMessage = startevent.item(0).getChildNodes();
    		Node Message = TriggerResultMessage.item(0);
			
			NodeList webServiceOperation = Message.getChildNodes();
    		if(getImplementation() == 0 && webServiceOperation.getLength() > 0)
    		{
	    		ArrayList<String> webList = commonparsingattributes.getWebService(webServiceOperation);    
	     		setWebService(webList);
			}
    		Node messageReferenceList = webServiceOperation.item(0);
        
    		if(messageReferenceList != null)
    		{
         		String name = ((Element)messageReferenceList).getAttribute("Name");
         		String from = ((Element)messageReferenceList).getAttribute("From");
         		String to = ((Element)messageReferenceList).getAttribute("To");
          
	 	 		// Each listed participant whose name equals from or to exactly is added to
	 	 		// finalParticipantsList unless a case-insensitive name match is already there. The
	 	 		// updated list is then pushed to the parent pool.
	 	 		for(int i=0;i<participantsList.size();i++)
	 			{
		  			if(participantsList.get(i).getName().equals(from))
		  			{
		  	    		for(int j=0;j<finalParticipantsList.size();j++)
			   			{
							if(participantsList.get(i).getName().equalsIgnoreCase(finalParticipantsList.get(j).getName()))
			    			{
			    				frmFlag=true;
								break;
			    			}
			   			}
						if(frmFlag==false)
			   			{
							finalParticipantsList.add(participantsList.get(i));
		         			getParentPool().setParticipant(finalParticipantsList);
			   			}
		  			}
		  			else if(participantsList.get(i).getName().equals(to))
		  			{
		  	    		for(int j=0;j<finalParticipantsList.size();j++){
		    				if(participantsList.get(i).getName().equalsIgnoreCase(finalParticipantsList.get(j).getName()))
			   				{
								toFlag=true;
								break;
			   				}
			   			}
						if(toFlag==false)
			   			{
							finalParticipantsList.add(participantsList.get(i));
		         			getParentPool().setParticipant(finalParticipantsList);
			   			}
		  			}
	 			}
	 			// The references become indexes into finalParticipantsList, and the last matching
	 			// name wins. When from and to are the same name, only the from reference is set,
	 			// because the checks are else-if.
	 			for(int i=0;i<finalParticipantsList.size();i++)
				{
		   			if(finalParticipantsList.get(i).getName().equals(from))
		   			{
						setFromReference(i);
		   			}
					else if(finalParticipantsList.get(i).getName().equals(to))
		   			{
						setToReference(i);
		   			}
	 			}
     			setEventReference(name);
	     			
     			// DataMapping elements are collected from the whole activity node, not only from
     			// inside the Message element.
     			NodeList Conditionalattributes=((Element)node).getElementsByTagName("DataMapping");
     			setMessageProperty(commonparsingattributes.messageReference(Conditionalattributes));
     		}
   		}
  	}
  	else if(trigger.equalsIgnoreCase("Timer"))
  	{
   		setType("TIMER_START_TEMPLATE");
   		String timeCycle="";
   		String timeDate="";
   		// The TimeDate and TimeCycle children of TriggerTimer are read by name. The cycle is
   		// turned from milliseconds back into the current time unit.
   		NodeList timedate = startattributes.getChildNodes();
   		Node startattributes1 = (Element)timedate.item(0);
   		NodeList TriggerTimer = startattributes1.getChildNodes();
   		for(int i=0;i<TriggerTimer.getLength();i++)
   		{
	   		if("TimeDate".equals(TriggerTimer.item(i).getNodeName()))
	   			timeDate = TriggerTimer.item(i).getTextContent();
	   		else if("TimeCycle".equals(TriggerTimer.item(i).getNodeName()))
	   			timeCycle = TriggerTimer.item(i).getTextContent();
   		}
	   	if(timeCycle.length() > 0)
	    	timeCycle = cycleInTimeUnit(timeCycle);
	   	setTimeDate(timeDate);
	   	setTimeCycle(timeCycle);
  	}
  	
  	else if(trigger.equalsIgnoreCase("Conditional"))
  	{
   		// Expects TriggerConditional as the first child of StartEvent and the Expression as its
   		// first child, which is the layout getRule writes, with no whitespace text nodes in
   		// between.
   		setType("CONDITIONAL_START_TEMPLATE");
   		NodeList Conditional = startattributes.getChildNodes();
   		Node Conditionalattributes =(Element)Conditional.item(0);
   		NodeList TriggerConditional=Conditionalattributes.getChildNodes();
  
 		if(TriggerConditional.getLength() > 0)
 		{
 		String ConditionalText = TriggerConditional.item(0).getTextContent();
  		setConditionalRef(ConditionalText);
 		}
  	}
  	
  	else if(trigger.equalsIgnoreCase("Signal"))
  	{
   		setType("SIGNAL_START_TEMPLATE");
   		NodeList Signal = startattributes.getChildNodes();
   		Element Signalattributes =(Element)Signal.item(0);
   		String name=Signalattributes.getAttribute("Name");
   		setEventReference(name);
   	
   		NodeList Conditionalattributes=((Element)node).getElementsByTagName("DataMapping");
  		Node task1;
   		String formal;
   		String data;
   		ArrayList<ArrayList<String>> listOfSignals =new ArrayList<ArrayList<String>>(); 
   			
   		// Each row becomes [Formal attribute, Actual text with every '#' removed], which undoes
   		// getExpressionHash: "#a#+b1" reads back as "a+b1". This is the same element order
   		// DataMappingEvent reads.
   		for(int i=0;i<Conditionalattributes.getLength();i++)
     	{
	   		ArrayList<String> signal = new ArrayList<String>();
	    	task1=Conditionalattributes.item(i);
	    	formal=((Element)task1).getAttribute("Formal");
	    
	    	NodeList Target = ((Element)task1).getElementsByTagName("Actual");
	    	Node Value = Target.item(0);
	    	String Actual = Value.getTextContent();
	    	data = "";
	    	for(int j=0;j<Actual.length();j++)
	    	{
	     		if (Actual.charAt(j)!= '#')
	     		{
	      			data += Actual.charAt(j);
	    		}
	    	}
	    	signal.add(formal);
	    	signal.add(data);
	    	listOfSignals.add(signal);
  		} 
   		setMessageProperty(listOfSignals);
  	}
  	else if(trigger.equalsIgnoreCase("Multiple")){
   		// Only the type is restored; the trigger children written inside TriggerMultiple are not
   		// read back.
   		setType("MULTIPLE_START_TEMPLATE");
  	}
  	// Only the first Assignments element is read, and its child nodes are handed to the shared
  	// parser as they are.
  	Assigments = ((Element)node).getElementsByTagName("Assignments");
  	if(Assigments.getLength()>0)
  	{
   		assignment = Assigments.item(0).getChildNodes();
	   	if(assignment != null)
	   	{
	    	setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
	   	}
  	}
	NodeList coordList = ((Element)node).getElementsByTagName("NodeGraphicsInfo");
  	setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));
  	// Returns the start argument, while every setter above acted on this object, so the caller
  	// gets the loaded data only when it passes the receiver itself.
  	return start;
 
 }
}
