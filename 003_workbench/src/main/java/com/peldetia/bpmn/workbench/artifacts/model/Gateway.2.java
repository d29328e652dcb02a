package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.GatewayMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.GatewayOptionalProperty;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Gateway extends GatewayProperty {

   private String style;
   private ArrayList listOfGate = new ArrayList();
   private ArrayList incomingFlow = new ArrayList();
   public String[] Pathid = null;
   HashMap hashmap = new HashMap();
   ArrayList<ArrayList> al = null;
   ArrayList<ArrayList> incflow = null;
   ArrayList<ArrayList> gateList = null;
   public Object[] obj1 = null;
   Path PathInf = null;
   String[] name = null;
   String[] type = null;
   String[] expression = null;
   String token ="";
   String finalexpn ="";

   public static final long serialVersionUID = -2973659465343725246L;

   public String[] xorArrayType = {"Data", "Event"};

   public Gateway(String style) {
      this.style = style;
      setName("Gateway");
      setType(style);
      // Gateways start at their minimum size of 100 by 60.
      setMinimumDimension(new Dimension(100, 60));
      setSize(getMinimumDimension());
   }

   public Gateway(String style, String id) {
      this.style = style;
      setName("Gateway");
      setObjectId(id);
      setType(style);
      setMinimumDimension(new Dimension(100, 60));
      setSize(getMinimumDimension());
   }

   public Gateway() {
      setSize(new Dimension(100, 60));
   }
   @Override
   public String getXortype() {
      // Only DECISION_TEMPLATE counts as data based; every other type, including null, reports
      // "Event Based".
      if ("DECISION_TEMPLATE".equals(getType())) {
         return "Data Based";
      }
      return "Event Based";
   }

   @Override
   public String getGatewayType() {
      // Any type not listed here, including DECISION_TEMPLATE and EVENTBASED_DECISION_TEMPLATE,
      // reports "Exclusive".
      if ("COMPLEX_DECISION_TEMPLATE".equals(getType())) {
         return "Complex";
      } else if ("INCLUSIVE_DECISION_TEMPLATE".equals(getType())) {
         return "Inclusive";
      } else if ("PARALLEL_DECISION_TEMPLATE".equals(getType())) {
         return "Parallel";
      }
      return "Exclusive";
   }

   @Override
   public IPropertyDescriptor[] getPropertyDescriptors() {
      // These ids must match the keys tested in getPropertyValue.
      return new IPropertyDescriptor[]{
            new PropertyDescriptor("mandatory", "Mandatory"),
            new PropertyDescriptor("optional", "Optional")
         };
   }

   @Override
   public Object getPropertyValue(Object propName) {
      // A new property wrapper is created on each call. An unknown id gives null, and a null id
      // throws.
      if (propName.equals("mandatory")) {
         return new GatewayMandatoryProperty(this);
      } else if (propName.equals("optional")) {
         return new GatewayOptionalProperty(this);
      }
      return null;
   }

public void getkey(){
	
	// Fills Pathid in listOfGate order. hashmap keeps one entry per path id, and a repeated id
	// replaces the earlier target.
	Iterator itr = listOfGate.iterator();
	Object[] obj = new Object[listOfGate.size()];
	Pathid = new String[listOfGate.size()]; 
	for(int i = 0; i<listOfGate.size(); i++){
		obj[i] = itr.next();
		PathInf = (Path) obj[i];
		Pathid[i] = ((Path)obj[i]).getObjectId();
		hashmap.put(PathInf.getPathId(),PathInf.getMsgTargetID());
	}
	Iterator itr1 = hashmap.keySet().iterator();
	for(int i = 0; i<listOfGate.size(); i++){
		obj1 = new Object[hashmap.size()];
		obj1[i] = itr1.next();
		}
		
}

public void gateConnections(){

	// Each row holds [0] target id, [1] gate flow type, [2] gate expression, [3] path id and [4]
	// connection points. storeTransition reads the rows by these positions. Only sequence,
	// conditional and default paths give rows, and the list is rebuilt on every call.
	Iterator itr = sources.iterator();	gateList = new ArrayList<ArrayList>();
	for(int i = 0; i<sources.size(); i++){
		Path obj1 = (Path) itr.next();
		ArrayList inner = new ArrayList();
		if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
				obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
					obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
			if(gateList.size() != 0){
				for(int j = 0; j<gateList.size();j++){
					Boolean flag = false;
						if(obj1.getTarget().getObjectId() != gateList.get(j).get(0)){
								inner.add(0, obj1.getTarget().getObjectId());
								inner.add(1, obj1.getGateFlowType());
								inner.add(2, obj1.getGateExpression());
								inner.add(3, obj1.getObjectId());
								inner.add(4, obj1.getConnectionPoints());
								gateList.add(inner);
								flag = true;
						}if(flag){
							break;
						}
				}
			}else{
				inner.add(0, obj1.getTarget().getObjectId());
				inner.add(1, obj1.getGateFlowType());
				inner.add(2, obj1.getGateExpression());
				inner.add(3, obj1.getObjectId());
				inner.add(4, obj1.getConnectionPoints());
				gateList.add(inner);
			}
			
		}
	}
	
}

/**
 * Only Pool and EmbeddedSubprocess parents supply a property list; any other parent gives null.
 */
private ArrayList<ArrayList<String>> getParentProperty1() {
	if (getParent() instanceof Pool) {
	return (ArrayList<ArrayList<String>>) getParent().getProperty();
	} else if (getParent() instanceof EmbeddedSubprocess) {
	return (ArrayList<ArrayList<String>>) getParent().getProperty();
	}
	return null;
}

/**
 * Assumes the parent is an Activity; the cast throws otherwise. Names come from entry [0] of each
 * row, first from the grandparent's property list and then from the parent's. The result is never
 * null but may be empty. Only IllegalArgumentException is caught, so an empty row's
 * IndexOutOfBoundsException propagates.
 */
private ArrayList<String> getVariableList() {
	ArrayList<String> variableList = new ArrayList<String>();
	if (((Activity) getParent()).getParent() != null && ((Activity) getParent()).getParent().getProperty() != null && !((Activity) getParent()).getParent().getProperty().isEmpty()) {
		for (int index = 0; index < ((Activity) getParent()).getParent().getProperty().size(); index++) {
			@SuppressWarnings("unchecked")
			ArrayList<String> listOfItem = (ArrayList<String>) (((Activity) getParent()).getParent().getProperty()).get(index);
			try {
				variableList.add(listOfItem.get(0));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	if (getParentProperty1() != null) {
		for (int index = 0; index < getParentProperty1().size(); index++) {
			try {
				@SuppressWarnings("unchecked")
				ArrayList<String> listOfItem = (ArrayList<String>) (getParentProperty1()).get(index);
				variableList.add(listOfItem.get(0));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		}
		return variableList;
	} else {
		return variableList;
	}
}




// Wraps every known variable name in the expression with '#' markers
public String getExpressionHash(String s){
	
	StringBuffer expressionwithhash = new StringBuffer();
	
	int ij = 0;
	boolean flagexpn = false;
	boolean operflag = false;
	String token1 ="";
	finalexpn ="";
	token ="";
	String expressionwithouthash = s;
	expressionwithhash = new StringBuffer(expressionwithouthash);
	
	// If the whole input is one variable name, it is wrapped as a single unit and the scan is
	// skipped.
	if (getVariableList() != null && !getVariableList().isEmpty() && getVariableList().contains(expressionwithouthash)) 
	{ 
		
		 finalexpn = finalexpn + '#' + expressionwithouthash + '#';
	} else 
	{ 	

		char[] ch = (expressionwithhash.toString()).toCharArray();
		 
		while (ij < ch.length) {
			if (ch[ij] != '+'&& ch[ij] != '-'  && ch[ij] != '*'  && ch[ij] != '/' 
			           && ch[ij] != '>'  && ch[ij] != '<' && ch[ij] != '|'  && ch[ij] != '&' && ch[ij] != '!' 
			           && ch[ij] != '='  && ch[ij] != '(' && ch[ij] != ')'  && ch[ij] !=  ' ' 
			         		 && ch[ij] != '.' )
			   		 			{			 		
					token = token + ch[ij];
					ij++;
			} else {
			flagexpn = false;
		 		if (getVariableList().contains(token)) 
		 		{ 		 
					finalexpn = finalexpn + '#' + token + '#';
					flagexpn = true;
				}
	 		
		 		if (!flagexpn) {
					finalexpn = finalexpn + token;
				}
		 		token = "";
	 	
		 			if (ch[ij] == '+'||  ch[ij] == '-'  || ch[ij] == '*'  || ch[ij] == '/' 
			           || ch[ij] == '>' || ch[ij] == '<'  || ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!' 
			           || ch[ij] == '='  || ch[ij] == '(' || ch[ij] == ')'  || ch[ij] ==  ' ' 
			         		 || ch[ij] == '.' || ch[ij] == 'n' )
			   {
					
				 token1 = token1 + ch[ij];
						 ij++;	operflag = true;		
					}	
			 
			 		finalexpn = finalexpn + token1;
			 		
			 		if (!operflag) {
						ij++;
						operflag = false;
					}
			 		token1 = "";
			}
				
				// Flushes the last token when the input ends without a trailing delimiter, as in
				// the "10" of "amount>10".
				if (ij == ch.length) 
				{
					flagexpn = false;int i = 0;
						if (getVariableList().contains(token)) 
							{
							 finalexpn = finalexpn+ '#'+ token + '#';
								 flagexpn = true;
							}
						
						if (!flagexpn) 
						{
							finalexpn = finalexpn + token;
						}
				}
}
}	
	String b = getExpressionWithHash();
	return b;
		
}


	
public void Connections(){

	// Each row holds [0] target id, [1] condition expression, [2] condition type and [3] path id.
	// Only sequence, conditional and default paths leaving this gateway count.
	Iterator itr = sources.iterator();
	al = new ArrayList<ArrayList>();
	for(int i = 0; i<sources.size(); i++){
		Path obj1 = (Path) itr.next();
		ArrayList inner = new ArrayList();
		if(((getObjectId() == obj1.getMsgSourceID())&&(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
				obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
					obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()))){
			if(al.size() != 0){
				for(int j = 0; j<al.size();j++){
					Boolean flag = false;
						if(obj1.getMsgTargetID() != al.get(j).get(0)){
								inner.add(0, obj1.getTarget().getObjectId());
								inner.add(1, obj1.getCondExp());
								inner.add(2, obj1.getCondType());
								inner.add(3, obj1.getObjectId());
								al.add(inner);
								flag = true;
						}if(flag){
							break;
						}
				}
			}else{
				inner.add(0, obj1.getTarget().getObjectId());
				inner.add(1, obj1.getCondExp());
				inner.add(2, obj1.getCondType());
				inner.add(3, obj1.getObjectId());
				al.add(inner);
			}
			
		}
	}
	
}

public String getExpressionWithHash(){
	return finalexpn;
}

/**
 * Splits on commas without trimming: "a, b" gives ["a", " b"], an empty string gives [""], and
 * null gives an empty list.
 */
private ArrayList<String> getListOfVariable(String value) {
	ArrayList<String> variableList = new ArrayList<String>();
	if (value != null) {
		String[] s = value.split(",");
		for (int i = 0; i < s.length; i++) {
			variableList.add(s[i]);
		}
		return variableList;
	}
	return variableList;
}

public void IncomingFlows(){

	// Each row holds [0] source id and [1] target id, for sequence, conditional and default paths
	// ending at this gateway.
	Iterator itr = getListOfIncomingPath().iterator();	
	incflow = new ArrayList<ArrayList>();
	for(int i = 0; i<getListOfIncomingPath().size(); i++){
		Path obj1 = (Path) itr.next();
		ArrayList inner = new ArrayList();
		if(getObjectId() == obj1.getMsgTargetID()&&(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
				obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
					obj1.getLineStyle()== Path.DEF_CONNECTION.intValue())){
			if(incflow.size() != 0){
				for(int j = 0; j<incflow.size();j++){
					Boolean flag = false;
						if(obj1.getMsgTargetID() != incflow.get(j).get(0)){
								inner.add(0, obj1.getMsgSourceID());
								inner.add(1, obj1.getMsgTargetID());
								incflow.add(inner);
								flag = true;
						}if(flag){
							break;
						}
				}
			}else{
				inner.add(0, obj1.getMsgSourceID());
				inner.add(1, obj1.getMsgTargetID());
				incflow.add(inner);
			}
			
		}
	}
	
}


public Element storeXPDL(Document document) {
	
	// These three builders must run before anything below, because the size checks here and
	// storeTransition read al, incflow and gateList.
	Connections();IncomingFlows();gateConnections();
	Element activity = document.createElement("Activity");
	activity.setAttribute("Id", getObjectId().trim());
	if(getName()!= null)
		activity.setAttribute("Name", getName() );	
	
	String routeType = getType();
	if(routeType!=null){
		if (routeType.equalsIgnoreCase("DECISION_TEMPLATE")) {
			
			Element DecisionTemp = document.createElement("Route");
			DecisionTemp.setAttribute("GatewayType", "Exclusive");
			activity.appendChild(DecisionTemp);
			
			
			// TransitionRestrictions is written only when there is more than one incoming or
			// outgoing flow row. The restriction builders replace al with an empty list, so its
			// size has to be read before they run.
			if(incflow.size() > 1 || al.size() > 1){

				Element decTemp = getDecisionTemp(document);
				activity.appendChild(decTemp);
			
			}
			
		}

		// Event-based gateways are written as Exclusive plus ExclusiveType "Event", which is how
		// loadXPDL tells them apart from DECISION_TEMPLATE.
		if (routeType.equalsIgnoreCase("EVENTBASED_DECISION_TEMPLATE")) {
			
			Element eventDecTemp = document.createElement("Route");
			eventDecTemp.setAttribute("GatewayType", "Exclusive");
			eventDecTemp.setAttribute("ExclusiveType", "Event");
			activity.appendChild(eventDecTemp);
			
			if(incflow.size() > 1 || al.size() > 1){
				
				Element transTemp = geteventDecTemp(document);
				activity.appendChild(transTemp);
				
				}
			
			}

		if (routeType.equalsIgnoreCase("COMPLEX_DECISION_TEMPLATE")) {
			
			Element gatewaytype = document.createElement("Route");
			gatewaytype.setAttribute("GatewayType", "Complex");
			activity.appendChild(gatewaytype);
			
			if(incflow.size() > 1 || al.size() > 1){
				
				Element comDecTemp = getcomDecTemp(document);
				activity.appendChild(comDecTemp);
				
				}
			
			// With no complex settings, NumForks defaults to the number of incoming paths; for
			// example, three incoming paths give "3".
			if(getComplexExtendList()==null){
				Element ExtendedAttributes = document.createElement("ExtendedAttributes");
				Element ExtendedAttribute = document.createElement("ExtendedAttribute");
				ExtendedAttribute.setAttribute("Name", "ComplexCondition");
				ExtendedAttribute.setAttribute("Value", "NumForks");
				Element ExtendedAttribute1 = document.createElement("ExtendedAttribute");
				ExtendedAttribute1.setAttribute("Name", "NumForks");
				ExtendedAttribute1.setAttribute("Value",(Integer.valueOf(getListOfIncomingPath().size()).toString()));
				ExtendedAttributes.appendChild(ExtendedAttribute);
				ExtendedAttributes.appendChild(ExtendedAttribute1);
				activity.appendChild(ExtendedAttributes);
			}
			
			// Entry [0] selects the mode ("Fork" or "Incoming Fork") and entry [1] holds the
			// count. A non-null list must therefore have at least two entries.
			if(getComplexExtendList()!=null){
				if(((String) getComplexExtendList().get(0)).equalsIgnoreCase("Fork")){
				Element ExtendedAttributes = document.createElement("ExtendedAttributes");
				Element ExtendedAttribute = document.createElement("ExtendedAttribute");
				ExtendedAttribute.setAttribute("Name", "ComplexCondition");
				ExtendedAttribute.setAttribute("Value", "CompulsoryForks");
				Element ExtendedAttribute1 = document.createElement("ExtendedAttribute");
				ExtendedAttribute1.setAttribute("Name", "CompulsoryForks");
				ExtendedAttribute1.setAttribute("Value", getComplexExtendList().get(1).toString());
				ExtendedAttributes.appendChild(ExtendedAttribute);
				ExtendedAttributes.appendChild(ExtendedAttribute1);
				activity.appendChild(ExtendedAttributes);
				}
				if(((String) getComplexExtendList().get(0)).equalsIgnoreCase("Incoming Fork")){
				Element ExtendedAttributes = document.createElement("ExtendedAttributes");
				Element ExtendedAttribute = document.createElement("ExtendedAttribute");
				ExtendedAttribute.setAttribute("Name", "ComplexCondition");
				ExtendedAttribute.setAttribute("Value", "NumForks");
				Element ExtendedAttribute1 = document.createElement("ExtendedAttribute");
				ExtendedAttribute1.setAttribute("Name", "NumForks");
				ExtendedAttribute1.setAttribute("Value",getComplexExtendList().get(1).toString());
				ExtendedAttributes.appendChild(ExtendedAttribute);
				ExtendedAttributes.appendChild(ExtendedAttribute1);
				activity.appendChild(ExtendedAttributes);
				}
			}	
			
		}

		if (routeType.equalsIgnoreCase("DATABASED_DECISION_TEMPLATE")) {
			
			Element datDecTemp = getdatDecTemp(document);
			activity.appendChild(datDecTemp);

		}

		if(routeType.equalsIgnoreCase("INCLUSIVE_DECISION_TEMPLATE")) {
			
			Element gatewaytype = document.createElement("Route");
			gatewaytype.setAttribute("GatewayType", "Inclusive");
			activity.appendChild(gatewaytype);
			
			if(incflow.size() > 1 || al.size() > 1){
				
				Element incDecTemp = getincDecTemp(document);
				activity.appendChild(incDecTemp);
			
				}
			
		}
		
		if(routeType.equalsIgnoreCase("PARALLEL_DECISION_TEMPLATE")){
			
			Element gatewaytype = document.createElement("Route");
			gatewaytype.setAttribute("GatewayType", "Parallel");
			activity.appendChild(gatewaytype);
			
			if(incflow.size() > 1 || al.size() > 1){
				
				Element parallelDecTemp = getparallelDecTemp(document);
				activity.appendChild(parallelDecTemp);
			
				}
			
		}
		
	}
	
	

	
	if (getDocumentation() != null) {
		Element documentation = document
				.createElement("Documentation");
		Text documenta = document.createTextNode(getDocumentation());
		documentation.appendChild(documenta);
		activity.appendChild(documentation);
	}
	
	
	if(getAssignment() != null){
		  Element Assignments = document.createElement("Assignments");
		  activity.appendChild(Assignments);
		
		   Object[] PoolObj=(Object[])null;
			PoolObj = new Object[getAssignment().size()];
			// Each assignment row holds [0] target, [1] expression and [2] assign time. The
			// expression is written with '#' markers around known variables.
			for (int index = 0; index < getAssignment().size(); index++){
				
				ArrayList<String> list = (ArrayList<String>) getAssignment().get(index);
				
				try{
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
					}catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
		
				}
	
	}


	
	Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
	activity.appendChild(nodeGraphicsinfos);
	Element nodeGraphics = document
			.createElement("NodeGraphicsInfo");
	nodeGraphics.setAttribute(
			"Height",
			new StringBuilder().append(
					getHandleBounds().height).toString());
	nodeGraphics.setAttribute("Width", new StringBuilder().append(
			getHandleBounds().width).toString());
	nodeGraphicsinfos.appendChild(nodeGraphics);
	// Coordinates are absolute. A Chart parent uses the local location, a subprocess adds the pool
	// and subprocess offsets, and anything else adds the pool offset. For example, a pool at
	// (10,20) and a gateway at (30,40) give (40,60).
	if (getParent() instanceof Chart) {

		Element coordinates = document.createElement("Coordinates");
		coordinates.setAttribute("XCoordinate",new StringBuilder().append(getLocation().x).toString());
		coordinates.setAttribute("YCoordinate", new StringBuilder().append(getLocation().y).toString());
		nodeGraphics.appendChild(coordinates);

	}
	else if (getParent() instanceof EmbeddedSubprocess) {

		Element coordinates = document.createElement("Coordinates");
		coordinates.setAttribute(
				"XCoordinate",
				String.valueOf(getParentPool()
						.getHandleBounds().getLocation().x
						+ getParent().getHandleBounds()
								.getLocation().x
						+ getHandleBounds()
								.getLocation().x));
		coordinates.setAttribute(
				"YCoordinate",
				String.valueOf(getParentPool()
						.getHandleBounds().getLocation().y
						+ getParent().getHandleBounds()
								.getLocation().y
						+ getHandleBounds()
								.getLocation().y));
		nodeGraphics.appendChild(coordinates);

	} else {

		Element coordinates = document.createElement("Coordinates");
		coordinates.setAttribute(
				"XCoordinate",
				String.valueOf(getParentPool()
						.getHandleBounds().getLocation().x
						+ getHandleBounds().getLocation().x));
		coordinates.setAttribute(
				"YCoordinate",
				String.valueOf(getParentPool()
						.getHandleBounds().getLocation().y
						+ getHandleBounds().getLocation().y));
		nodeGraphics.appendChild(coordinates);
	}
	return activity;

}

public Element getDecisionTemp(Document document){
	Element comDecTemp = null;
	
	comDecTemp = document.createElement("TransitionRestrictions");
	Element Transition = document.createElement("TransitionRestriction");
	comDecTemp.appendChild(Transition);
	// A Join is written only for more than one incoming connection and a Split only for more than
	// one outgoing one. Join refs carry each path's message source id and Split refs carry each
	// path's message target id.
	if(targets.size()>1){
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Exclusive");
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
		
		Iterator itr = targets.iterator();	
		al = new ArrayList<ArrayList>();Element TransitionRef2 = null;
		for(int i = 0; i<targets.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",new StringBuilder().append(obj1.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		Transition.appendChild(Join);
	}
	
	if(sources.size()> 1){
		
		Element Split = document.createElement("Split");
		boolean flag = false;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
		Element TransitionRef2 = null;
		for(int i = 0; i<sources.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				// The Type attribute is set only if at least one outgoing path has a flow line
				// style; otherwise the Split has no Type.
				Split.setAttribute("Type", "Exclusive");
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",obj1.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
			
		}
		
		Transition.appendChild(Split);
    
	}
	return comDecTemp;
	
}

public Element getcomDecTemp(Document document){
	Element comDecTemp = null;
	
	comDecTemp = document.createElement("TransitionRestrictions");
	Element Transition = document.createElement("TransitionRestriction");
	comDecTemp.appendChild(Transition);
	if(targets.size()>1){
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Complex");
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
		
		Iterator itr = targets.iterator();	
		al = new ArrayList<ArrayList>();Element TransitionRef2 = null;
		for(int i = 0; i<targets.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",new StringBuilder().append(obj1.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		Transition.appendChild(Join);
	}
	
	if(sources.size()> 1){
		
		Element Split = document.createElement("Split");
		boolean flag = false;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
		Element TransitionRef2 = null;
		for(int i = 0; i<sources.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				Split.setAttribute("Type", "Complex");
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",obj1.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
			
		}
		
		Transition.appendChild(Split);
    
	}
	return comDecTemp;
}

/**
 * Always writes a none_Marker Join and Split, whatever the number of connections. GatewayType is
 * the raw type string.
 */
public Element getdatDecTemp(Document document){
	Element datDecTemp = document.createElement("Route");
	datDecTemp.setAttribute("GatewayType", getType());
	
	Element Transitions = document.createElement("TransitionRestrictions");
	datDecTemp.appendChild(Transitions);
	
	Element Transition = document.createElement("TransitionRestriction");
	Transitions.appendChild(Transition);
	
	Element Join = document.createElement("Join");
	Join.setAttribute("Type", "none_Marker");
	Transition.appendChild(Join);
	
	Element Split = document.createElement("Split");
	Split.setAttribute("Type", "none_Marker");
	Transition.appendChild(Split);

	return datDecTemp;
}

public Element geteventDecTemp(Document document){
	Element comDecTemp = null;
	
	comDecTemp = document.createElement("TransitionRestrictions");
	Element Transition = document.createElement("TransitionRestriction");
	comDecTemp.appendChild(Transition);
	
	if(targets.size()>1){
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Exclusive");
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
		
		Iterator itr = targets.iterator();	
		al = new ArrayList<ArrayList>();Element TransitionRef2 = null;
		for(int i = 0; i<targets.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",new StringBuilder().append(obj1.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		Transition.appendChild(Join);
	}
	
	if(sources.size()> 1){
		
		Element Split = document.createElement("Split");
		boolean flag = false;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
		Element TransitionRef2 = null;
		for(int i = 0; i<sources.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				Split.setAttribute("Type", "Exclusive");
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",obj1.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
			
		}
		
		Transition.appendChild(Split);
    
	}
	return comDecTemp;
}

public Element getincDecTemp(Document document){
	Element incDecTemp = null;
	
	incDecTemp = document.createElement("TransitionRestrictions");
	Element Transition = document.createElement("TransitionRestriction");
	incDecTemp.appendChild(Transition);
	
	if(targets.size()>1){
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Inclusive");
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
		
		Iterator itr = targets.iterator();	
		al = new ArrayList<ArrayList>();Element TransitionRef2 = null;
		for(int i = 0; i<targets.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",new StringBuilder().append(obj1.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		Transition.appendChild(Join);
	}
	
	if(sources.size()> 1){
		
		Element Split = document.createElement("Split");
		boolean flag = false;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
		Element TransitionRef2 = null;
		for(int i = 0; i<sources.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				Split.setAttribute("Type", "Inclusive");
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",obj1.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
			
		}
		
		Transition.appendChild(Split);
    
	}
	return incDecTemp;
}

/**
 * Unlike the other restriction builders, this returns a bare TransitionRestriction that is not
 * wrapped in TransitionRestrictions. The Join type here is "Inclusive".
 */
public Element getparallelDecTemp(Document document){
	Element Transition = document.createElement("TransitionRestriction");
	
	if(targets.size()>1){
		Element Join = document.createElement("Join");
		Join.setAttribute("Type", "Inclusive");
		Element TransitionRefjoin = document.createElement("TransitionRefs");
		Join.appendChild(TransitionRefjoin);
		
		Iterator itr = targets.iterator();	
		al = new ArrayList<ArrayList>();Element TransitionRef2 = null;
		for(int i = 0; i<targets.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id",new StringBuilder().append(obj1.getMsgSourceID().trim()).toString());
				TransitionRefjoin.appendChild(TransitionRef2);
			}
		}
		Transition.appendChild(Join);
	}
	
	if(sources.size()> 1){
		
		Element Split = document.createElement("Split");
		boolean flag = false;
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		Element TransitionRefs = document.createElement("TransitionRefs");
		Split.appendChild(TransitionRefs);
		Element TransitionRef2 = null;
		for(int i = 0; i<sources.size(); i++){
			Path obj1 = (Path) itr.next();
		
			if(obj1.getLineStyle()== Path.SEQ_CONNECTION.intValue() ||
					obj1.getLineStyle() == Path.COND_CONNECTION.intValue() ||
						obj1.getLineStyle()== Path.DEF_CONNECTION.intValue()){
				// The Split type is written again for every flow path: a null condition gives
				// "Parallel" and "Expression" gives "Inclusive". The last matching path decides.
				// Any other value keeps whatever was set before.
				if(obj1.getCondExp()==null){
				Split.setAttribute("Type", "Parallel");
				}
				else if(obj1.getCondExp().equalsIgnoreCase("Expression")){
					Split.setAttribute("Type", "Inclusive");
				}
				TransitionRef2 = document.createElement("TransitionRef");
				TransitionRef2.setAttribute("Id", obj1.getMsgTargetID().trim());
				TransitionRefs.appendChild(TransitionRef2);
			}
			
		}
		
		Transition.appendChild(Split);
	return Transition;
    
	}else{
		return Transition;
	}
}

/**
 * iNextNodeType is an index into gateList, not a node type, and must be below gateList.size().
 * gateList is only built by gateConnections, so storeXPDL must run first; otherwise gateList is
 * still null. Types other than the five gateway templates return null.
 */
public Element storeTransition(Document document, int iNextNodeType) {
	
	Element e_transition = null;
	if("DECISION_TEMPLATE".equals(getType())||"INCLUSIVE_DECISION_TEMPLATE".equals(getType())){
		getkey();

	if(gateList.size()>0){
		for(int i = 0; i<gateList.size();i++){
		if(gateList.get(iNextNodeType).get(1) != null){
				
			e_transition = document.createElement("Transition");
			e_transition.setAttribute("Name", getName());
			e_transition.setAttribute("From",new StringBuilder().append(getObjectId().trim()).toString());
			e_transition.setAttribute("Id",new StringBuilder().append(gateList.get(iNextNodeType).get(3)).toString());
			e_transition.setAttribute("To",new StringBuilder().append(gateList.get(iNextNodeType).get(0)).toString());
			Element nodeGraphicsinfos = document.createElement("ConnectorGraphicsInfos");
			e_transition.appendChild(nodeGraphicsinfos);
			Element nodeGraphics = document.createElement("ConnectorGraphicsInfo");
			nodeGraphicsinfos.appendChild(nodeGraphics);
			
			for (int j = 0; j < ((PointList)gateList.get(iNextNodeType).get(4)).size(); j++) {
			
				Point point = ((PointList) gateList.get(iNextNodeType).get(4)).getPoint(j);

				// Bend points are relative to the gateway on a chart and are shifted here. In a
				// subprocess the pool and subprocess offsets are added too, and in any other
				// parent the points are written as they are.
				if (getParent() instanceof Chart) {

					Element coordinates = document.createElement("Coordinates");
					coordinates.setAttribute("XCoordinate", String.valueOf(getLocation().x + point.x));
					coordinates.setAttribute("YCoordinate", String.valueOf(getLocation().y + point.y));
					nodeGraphics.appendChild(coordinates);

				} else if (getParent() instanceof EmbeddedSubprocess) {

					
					Element coordinates = document.createElement("Coordinates");
					coordinates.setAttribute(
							"XCoordinate",
							String.valueOf(getParentPool().getLocation().x+ getParent().getLocation().x+ getLocation().x + point.x));
					coordinates.setAttribute(
							"YCoordinate",
							String.valueOf(getParentPool().getLocation().y+ getParent().getLocation().y+ getLocation().y + point.y));
					nodeGraphics.appendChild(coordinates);

				} else {

					Element coordinates = document.createElement("Coordinates");
					coordinates.setAttribute("XCoordinate",String.valueOf(point.x));
					coordinates.setAttribute("YCoordinate",String.valueOf(point.y));
					nodeGraphics.appendChild(coordinates);
				}
			}
			
			Element Condition = null;
			// "Condition" maps to CONDITION and "Default" maps to OTHERWISE. Only a Condition row
			// gets an Expression child.
			if(gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Condition")){
				 Condition = document.createElement("Condition");
				Condition.setAttribute("Type", "CONDITION");
			}
			else if(gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Default")){
				 Condition = document.createElement("Condition");
				Condition.setAttribute("Type", "OTHERWISE");
				}
			
			Element Expression = null;
			if(gateList.get(iNextNodeType).get(2)!= " "){
				if(gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Condition")){
				 Expression = document.createElement("Expression");
				 Text CreatedExpression = document.createTextNode(getExpressionHash(gateList.get(iNextNodeType).get(2).toString()));
				 Expression.appendChild(CreatedExpression);
				 Condition.appendChild(Expression);
				}
			}
			e_transition.appendChild(Condition);
		}
		
		
		
			for(int i1 = 0; i1<getListOfOutgoingPath().size();i1++)
			{	
				
			Path path = (Path)getListOfOutgoingPath().get(i1);
				
				if(path.getTarget().getObjectId() == gateList.get(iNextNodeType).get(0))
					{
					
						// The Variables attribute is written only for outgoing paths that end at
						// this row's target and carry a non-empty variable map.
						if(!path.getVariableMap().equals("")) 
						{
							Element ExtAttributes1 = document.createElement("ExtendedAttributes");
							e_transition.appendChild(ExtAttributes1);
							
							Element ExtAttribute = document.createElement("ExtendedAttribute");
						    ExtAttribute.setAttribute("Name", "Variables");
						    ExtAttribute.setAttribute("Value", path.getVariableMap());
						    ExtAttributes1.appendChild(ExtAttribute);
						}
							
					}
			}
			
		}return e_transition;
	}
	
}
	
	if(("PARALLEL_DECISION_TEMPLATE").equals(getType())||("COMPLEX_DECISION_TEMPLATE").equals(getType())||("EVENTBASED_DECISION_TEMPLATE").equals(getType())){
		
		if(gateList.size()>0){
			for(int i = 0; i<gateList.size();i++){
			// For these gateway types no Condition element is written. The row needs a non-null
			// expression entry [2].
			if(gateList.get(iNextNodeType).get(2) != null){
					
				e_transition = document.createElement("Transition");
				e_transition.setAttribute("Name", getName());
				e_transition.setAttribute("From",new StringBuilder().append(getObjectId().trim()).toString());
				e_transition.setAttribute("Id",new StringBuilder().append(gateList.get(iNextNodeType).get(3)).toString());
				e_transition.setAttribute("To",new StringBuilder().append(gateList.get(iNextNodeType).get(0)).toString());
				
				Element nodeGraphicsinfos = document.createElement("ConnectorGraphicsInfos");
				e_transition.appendChild(nodeGraphicsinfos);
				Element nodeGraphics = document.createElement("ConnectorGraphicsInfo");
				nodeGraphicsinfos.appendChild(nodeGraphics);
				
				for (int j = 0; j < ((PointList)gateList.get(iNextNodeType).get(4)).size(); j++) {
				
					Point point = ((PointList) gateList.get(iNextNodeType).get(4)).getPoint(j);

					if (getParent() instanceof Chart) {

						Element coordinates = document.createElement("Coordinates");
						coordinates.setAttribute("XCoordinate", String.valueOf(getLocation().x + point.x));
						coordinates.setAttribute("YCoordinate", String.valueOf(getLocation().y +point.y));
						nodeGraphics.appendChild(coordinates);

					} else if (getParent() instanceof EmbeddedSubprocess) {

						
						Element coordinates = document.createElement("Coordinates");
						coordinates.setAttribute(
								"XCoordinate",
								String.valueOf(getParentPool().getLocation().x+ getParent().getLocation().x+ getLocation().x + point.x));
						coordinates.setAttribute(
								"YCoordinate",
								String.valueOf(getParentPool().getLocation().y+ getParent().getLocation().y+ getLocation().y + point.y));
						nodeGraphics.appendChild(coordinates);

					} else {

						Element coordinates = document.createElement("Coordinates");
						coordinates.setAttribute("XCoordinate",String.valueOf(point.x));
						coordinates.setAttribute("YCoordinate",String.valueOf(point.y));
						nodeGraphics.appendChild(coordinates);
					}
				}
				
			}
			
			for(int i1 = 0; i1<getListOfOutgoingPath().size();i1++)
			{	
				
			Path path = (Path)getListOfOutgoingPath().get(i1);
				
				if(path.getTarget().getObjectId() == gateList.get(iNextNodeType).get(0))
					{
					
						if(!path.getVariableMap().equals("")) 
						{
							Element ExtAttributes1 = document.createElement("ExtendedAttributes");
							e_transition.appendChild(ExtAttributes1);
							
							Element ExtAttribute = document.createElement("ExtendedAttribute");
						    ExtAttribute.setAttribute("Name", "Variables");
						    ExtAttribute.setAttribute("Value", path.getVariableMap());
						    ExtAttributes1.appendChild(ExtAttribute);
						}
							
					}
			}
			
		}return e_transition;
		}
	
	
	}
	return e_transition;
}

/**
 * The parsed values are set on this object, but the gateway argument is what is returned. The node
 * argument must be an Element.
 */
public Activity loadXPDL(NodeList node, Gateway gateway) { 

	CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
	
	  NodeList Assigments = null;
	   NodeList assignment = null;
	   
	String id = ((Element) node).getAttribute("Id");
	if (node != null) {
		
		String name = ((Element) node).getAttribute("Name");
		setObjectId(id);
		setName(name);

	} else {
		setName(" ");
	}
	
	 // Only the first Route under the node is read, and a node without one fails on item(0). DOM
	 // getAttribute returns "" for a missing attribute, so Exclusive without ExclusiveType loads
	 // as DECISION_TEMPLATE. An unknown GatewayType leaves the type unchanged.
	 NodeList event = ((Element) node).getElementsByTagName("Route");
	 Element RouteType = (Element) event.item(0);
	 String route = RouteType.getAttribute("GatewayType");
		if(route.equalsIgnoreCase("Parallel")){
			setType("PARALLEL_DECISION_TEMPLATE");
		}else if(route.equalsIgnoreCase("Complex")){
			setType("COMPLEX_DECISION_TEMPLATE");
		}else if(route.equalsIgnoreCase("Inclusive")){
			setType("INCLUSIVE_DECISION_TEMPLATE");
		}else if(route.equalsIgnoreCase("Exclusive")){
			
			String eventType = RouteType.getAttribute("ExclusiveType");
			
			if(eventType.equalsIgnoreCase("Event")){
				setType("EVENTBASED_DECISION_TEMPLATE");
			}else{		
				setType("DECISION_TEMPLATE");
			}
	}
		
		// Only the children of the first Assignments element are parsed.
		Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			assignment = Assigments.item(0).getChildNodes();
			
			if (assignment != null) {
				setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
			}
		}
		 NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
		
		setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));
	return gateway;

}

}
