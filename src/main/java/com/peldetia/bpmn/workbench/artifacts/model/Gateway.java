/*
 * Models a gateway node of a process diagram and converts it to and from XPDL XML elements. The
 * constructors store a type string that every other method branches on: the label getters, the
 * XPDL writers and the transition writer. storeXPDL first rebuilds three connection tables from
 * the inherited path lists (al, incflow, gateList). It then writes an Activity element with Route,
 * transition restrictions, assignments and graphics. storeTransition reads gateList by index, so
 * it relies on gateConnections (run inside storeXPDL) having been called first. getExpressionHash
 * wraps the variable names of the enclosing containers in '#', and loadXPDL maps a parsed Route
 * back to a type string.
 */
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

public class Gateway extends GatewayProperty 
{
	/**
	 * Set from the constructor argument; the same value is also passed to setType, and the type is
	 * what the other methods read.
	 */
	private String style;
	/**
	 * Read by getkey, which casts each element to Path.
	 */
	private ArrayList listOfGate = new ArrayList();
	private ArrayList incomingFlow = new ArrayList();
	/**
	 * Filled by getkey with the object id of each path in listOfGate, in iteration order.
	 */
	public String Pathid[] = null;
	/**
	 * Path id to message target id, filled by getkey; it is never cleared, so entries from earlier
	 * calls stay and a repeated path id overwrites its value.
	 */
	HashMap hashmap = new HashMap();
	/**
	 * Outgoing sequence-style connections, one inner list per path: target id, condition
	 * expression, condition type, path id. Rebuilt by Connections; storeXPDL reads only its size,
	 * and each restriction builder resets it to an empty list.
	 */
	ArrayList<ArrayList> al = null;
	/**
	 * Incoming sequence-style connections, one inner list per path: source id, target id. Rebuilt
	 * by IncomingFlows; storeXPDL reads only its size.
	 */
	ArrayList<ArrayList> incflow = null;
	/**
	 * Outgoing sequence-style connections, one inner list per path: target id, gate flow type,
	 * gate expression, path id, connection PointList. storeTransition reads these by positions 0
	 * to 4, so the order written in gateConnections must not change.
	 */
	ArrayList<ArrayList> gateList = null;
	/**
	 * Rewritten by getkey from the key set of hashmap.
	 */
	public Object obj1[] = null;
	Path PathInf = null;
	String name[] = null;
	String type[] = null;
	String expression[] = null;
	/**
	 * Scratch state shared between getExpressionHash calls; each call resets both before scanning,
	 * and finalexpn keeps the last result for getExpressionWithHash.
	 */
	String token = "";
	String finalexpn = "";
	public static final long serialVersionUID = -2973659465343725246L;
	public String[] xorArrayType = { "Data", "Event" };

	/**
	 * Uses the style as both the stored style and the type, and sizes the node to its 100x60
	 * minimum dimension.
	 */
	public Gateway(String style) 
	{
		this.style = style;
		setName("Gateway");
		setType(style);
		setMinimumDimension(new Dimension(100, 60));
		setSize(getMinimumDimension());

	}

	/**
	 * Same as the style-only constructor, but also assigns the object id.
	 */
	public Gateway(String style, String id) 
	{
		this.style = style;
		setName("Gateway");
		setObjectId(id);
		setType(style);
		setMinimumDimension(new Dimension(100, 60));
		setSize(getMinimumDimension());

	}

	/**
	 * Sets only the 100x60 size; name and type keep their inherited defaults until something such
	 * as loadXPDL sets them.
	 */
	public Gateway() 
	{

		setSize(new Dimension(100, 60));
	}

	@Override
	public String getXortype() 
	{
		// The literal is the receiver, so a null type does not throw and falls through to "Event
		// Based", as does every type other than exactly DECISION_TEMPLATE.
		if ("DECISION_TEMPLATE".equals(getType())) 
		{
			return "Data Based";
		}
		else
		{
			return "Event Based";
		}
	}

	@Override
	public String getGatewayType() 
	{
		// Exact, case-sensitive matches; DECISION_TEMPLATE, EVENTBASED_DECISION_TEMPLATE,
		// DATABASED_DECISION_TEMPLATE and null all fall to "Exclusive".
		if ("COMPLEX_DECISION_TEMPLATE".equals(getType())) 
		{
			return "Complex";
		}
		else if("INCLUSIVE_DECISION_TEMPLATE".equals(getType())) 
		{
			return "Inclusive";
		}
		else if("PARALLEL_DECISION_TEMPLATE".equals(getType())) 
		{
			return "Parallel";
		}
		else
		{
			return "Exclusive";
		}
	}
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() 
	{

		// The two ids "mandatory" and "optional" are the only keys getPropertyValue answers.
		return new IPropertyDescriptor[] {

		new PropertyDescriptor("mandatory", "Mandatory"),
				new PropertyDescriptor("optional", "Optional"),

		};
	}

	// property value to display
	@Override
	public Object getPropertyValue(Object propName)
	{

		// propName is the receiver of equals, so a null id throws NullPointerException; any id
		// other than the two descriptor ids returns null.
		if (propName.equals("mandatory"))
		{
			// A new wrapper around this gateway is built on each call.
			return new GatewayMandatoryProperty(this);

		} 
		else if (propName.equals("optional"))
		{
			return new GatewayOptionalProperty(this);
		}
		return null;
	}


	/**
	 * Walks listOfGate, recording each path's object id into Pathid and its path id to target id
	 * pair into hashmap, then copies keys of hashmap into obj1.
	 */
	public void getkey()
	{
		
		Iterator itr = listOfGate.iterator();
		// Array and iterator are sized and walked in step, so listOfGate must not change during
		// the loop.
		Object[] obj = new Object[listOfGate.size()];
		 Pathid = new String[listOfGate.size()];		
		for (int i = 0; i < listOfGate.size(); i++) 
		{
			obj[i] = itr.next();
			PathInf = (Path) obj[i];
			Pathid[i]=((Path) obj[i]).getObjectId();
			hashmap.put(PathInf.getPathId(), PathInf.getMsgTargetID());
		}

		Iterator itr1 = hashmap.keySet().iterator();

		// The loop runs listOfGate.size() times over the map's keys. If two paths share a path id,
		// the map holds fewer keys than the loop count and next() throws NoSuchElementException.
		for (int i = 0; i < listOfGate.size(); i++) 
		{
			// obj1 is reallocated on every pass. After the loop it holds only the key read in the
			// last pass, at index size minus one, and every other slot is null.
			obj1 = new Object[hashmap.size()];
			obj1[i] = itr1.next();
		}
	}


	/**
	 * Rebuilds gateList from the inherited sources list, keeping only sequence, conditional and
	 * default connections; other line styles are ignored.
	 */
	public void gateConnections()
	{
		Iterator itr = sources.iterator();
		// A fresh list on every call, so entries from a previous export do not carry over.
		gateList = new ArrayList();
		for (int i = 0; i < sources.size(); i++)
		{
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
			{
				
				if (gateList.size() != 0)
				{
					// The comparison uses != on objects, so it tests reference identity, not
					// string content. The path is appended as soon as one existing entry holds a
					// different id object; it is skipped only when every entry's first element is
					// that same object.
					for (int j = 0; j < gateList.size(); j++) 
					{
						Boolean flag = false;
						if (obj.getTarget().getObjectId() != gateList.get(j).get(0))
						{
							// Entry layout: target id, gate flow type, gate expression, path id,
							// connection points. storeTransition depends on these positions.
							inner.add(obj.getTarget().getObjectId());
							inner.add(obj.getGateFlowType());
							inner.add(obj.getGateExpression());
							inner.add(obj.getObjectId());
							inner.add(obj.getConnectionPoints());
							gateList.add(inner);
							flag = true;
						}
						if (flag) 
						{
							break;
						}

					}
				}
				else
				{
					inner.add(obj.getTarget().getObjectId());
					inner.add(obj.getGateFlowType());
					inner.add(obj.getGateExpression());
					inner.add(obj.getObjectId());
					inner.add(obj.getConnectionPoints());
					gateList.add(inner);
			
				}
			}
		}				
	}		
	//variables list from parent			
	private ArrayList<ArrayList<String>> getParentProperty1()
	{
		if (getParent() instanceof Pool)
		{
			return getParent().getProperty();
		}
		else if (getParent() instanceof EmbeddedSubprocess)
		{
			return getParent().getProperty();
		}		
		return null;
	}
	

	/**
	 * Collects variable names: first from the grandparent's property table, then from the parent's
	 * via getParentProperty1. Duplicates are kept and the result is never null, though it may be
	 * empty.
	 */
	private ArrayList<String> getVariableList() 
	{
		ArrayList<String> variableList= new ArrayList<String>();
		
		// getParent() is cast to Activity, so the gateway's parent must be an Activity or this
		// throws ClassCastException. A null or empty grandparent table skips this stage.
		if (((Activity) getParent()).getParent() != null && ((Activity) getParent()).getParent().getProperty() != null && !((Activity) getParent()).getParent().getProperty().isEmpty())
		{
			for (int index = 0; index < ((Activity) getParent()).getParent().getProperty().size(); index++) 
			{
				ArrayList<String> listOfItem = ((Activity) getParent()).getParent().getProperty().get(index);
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
		if (getParentProperty1() != null)
		{
			
			// getParentProperty1 is called again on each pass, so the parent's table is re-fetched
			// for every row.
			for (int index = 0; index < getParentProperty1().size(); index++)
			{
				try 
				{
					ArrayList<String> listOfItem = getParentProperty1().get(index);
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

	// wraps every known variable name in the expression with '#'
	public String getExpressionHash(String s) 
	{
		// Result is built in the field finalexpn, not in the local buffer, and is returned through
		// getExpressionWithHash. Example with variables [x, total]: "x+1>total" gives
		// "#x#+1>#total#". getVariableList is called once per scanned delimiter, so the same
		// parent-is-Activity rule applies.
		StringBuffer expressionwithhash = new StringBuffer();
		int ij = 0;
		boolean flagexpn = false;
		boolean operflag = false;
		String token1 = "";
		finalexpn = "";
		token = "";
	
		String expressionwithouthash = s;
		expressionwithhash = new StringBuffer(expressionwithouthash);
		// When the whole input is itself a variable name, the else branch wraps it once as a unit
		// instead of scanning it.
		if(getVariableList()== null || getVariableList().isEmpty() || !getVariableList().contains(expressionwithouthash) )
		{
			char[] ch = expressionwithhash.toString().toCharArray();
			while (ij < ch.length) 
			{
				// Any character outside this delimiter set (operators, parentheses, space, dot)
				// extends the current token. Letters, digits and underscores therefore group into
				// one token.
				if(ch[ij] != '+' && ch[ij] != '-' && ch[ij] != '*' && ch[ij] != '/' && ch[ij] != '>' && ch[ij] != '<' && ch[ij] != '|' && ch[ij] != '&' && ch[ij] != '!' && ch[ij] != '=' && ch[ij] != '(' && ch[ij] != ')' && ch[ij] != ' ' && ch[ij] != '.')
				{
					token += String.valueOf(ch[ij++]);
				}
				else
				{
					flagexpn = false;
					// On a delimiter, the pending token is flushed, wrapped in '#' only when it
					// exactly matches a known variable. Tracing "x+1": at '+' the token "x"
					// becomes "#x#".
					if (getVariableList().contains(token))
					{
						finalexpn += '#' + token + '#';
						flagexpn = true;
					}
					if(!flagexpn)
					{
						finalexpn +=  token;
					}
					    token = "";
					// Every character reaching this branch is one of these delimiters, so the
					// delimiter is always appended after the flushed token and ij advances past
					// it.
					if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*' || ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<' || ch[ij] == '|' || ch[ij] =='&' || ch[ij] == '!' || ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')' || ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n') 
					{
						token1 +=String.valueOf(ch[ij++]) ;
						operflag = true;
					}
					finalexpn +=  token1;
					if(!operflag)
					{
						ij++;
						operflag = false;
					}

					token1 = "";
				}
				// The last token has no trailing delimiter, so it is flushed here once the index
				// reaches the end. In "x+1>total", "total" becomes "#total#" only at this step.
				if(ij == ch.length)
				{
					flagexpn = false;
					if (getVariableList().contains(token))
					{
						finalexpn += '#' + token + '#';
						flagexpn = true ;
					}

					if(!flagexpn)
					{
						finalexpn += token ;
					}
				}
			}
		}
			
		else
		{
			// Whole expression matched a variable: "total" becomes "#total#".
			finalexpn = '#'+ expressionwithouthash +'#';
		}
		
		String b = getExpressionWithHash();
		return (b);
	}

	/**
	 * Rebuilds al from sources, keeping sequence-style paths whose message source id is this
	 * gateway's id object (reference comparison). The deduplication step works as in
	 * gateConnections, with a four-element entry layout.
	 */
	public void Connections() 
	{
		Iterator itr = sources.iterator();
		al = new ArrayList();
		for (int i = 0; i < sources.size(); i++) 
		{
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (getObjectId() ==  obj.getMsgSourceID() && (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue()))
			{
				
				if (al.size() != 0) 
				{
					for (int j = 0; j < al.size(); j++) 
					{
						Boolean flag = false;
						if (obj.getMsgTargetID() != al.get(j).get(0)) 
						{
							// Entry layout: target id, condition expression, condition type, path
							// id.
							inner.add(obj.getTarget().getObjectId());
							inner.add(obj.getCondExp());
							inner.add(obj.getCondType());
							inner.add(obj.getObjectId());
							al.add(inner);
							flag = true;
						}
						if (flag) 
						{
							break;
						}

					}
				} 
				else 
				{
					inner.add(obj.getTarget().getObjectId());
					inner.add(obj.getCondExp());
					inner.add(obj.getCondType());
					inner.add(obj.getObjectId());
					al.add(inner);				
				}
			}
		}
	}

	/**
	 * Returns the result left by the last getExpressionHash call; before any call it is the empty
	 * initial value of finalexpn.
	 */
	public String getExpressionWithHash()
	{
		return (finalexpn);
	}
	
	//variable list from a comma-separated string
	private ArrayList<String> getListOfVariable(String value) 
	{
		ArrayList<String> variableList = new ArrayList<String>();
		
		if (value !=  null)
		{
			String s[] = value.split(",");
			
			for (int i = 0; i < s.length; i++)
			{
				variableList.add(s[i]);
			}
			return variableList;
		}
		else 
		{
			return variableList;
		}
	}

	/**
	 * Rebuilds incflow from the incoming path list, keeping sequence-style paths whose message
	 * target id is this gateway's id object (reference comparison). The incoming path list is
	 * re-fetched for the size on each pass.
	 */
	public void IncomingFlows() 
	{
		Iterator itr = getListOfIncomingPath().iterator();
		incflow = new ArrayList();
		for (int i = 0; i < getListOfIncomingPath().size(); i++) 
		{
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();

			if (getObjectId() == obj.getMsgTargetID()&& (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())) 
			{
				if (incflow.size() != 0)
				{
					for (int j = 0; j < incflow.size(); j++) 
					{
						Boolean flag = false;
						// The path's target id is compared with the stored first element, which
						// holds a source id in this table.
						if (obj.getMsgTargetID() != incflow.get(j).get(0)) 
						{
							// Entry layout: source id, target id.
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							incflow.add(inner);
							flag = true;
						}
						
						if (flag) 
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

	public Element storeXPDL(Document document) 
	{
		// These three calls must run before anything below: al and incflow decide whether
		// transition restrictions are written, and gateList is what storeTransition reads
		// afterwards.
		Connections();
		IncomingFlows();
		gateConnections();
		Element nodeGraphics;
		
		Element activity = document.createElement("Activity");
		// The id is trimmed here and in the transition references, so ids with surrounding spaces
		// are written without them.
		activity.setAttribute("Id", getObjectId().trim());
		if (getName() != null) 
		{
			activity.setAttribute("Name", this.getName());
		}
		
		String routeType = this.getType();
		if(routeType != null)
		{
			// The type checks are separate ifs but the values are distinct, so at most one
			// matches. A type matching none writes no Route at all.
			if(routeType.equalsIgnoreCase("DECISION_TEMPLATE"))
			{
				Element DecisionTemp = document.createElement("Route");
				DecisionTemp.setAttribute("GatewayType", "Exclusive");
				activity.appendChild(DecisionTemp);
				// Restrictions are written only when the gateway has more than one incoming or
				// more than one outgoing sequence-style flow. The builder called below then resets
				// al to an empty list.
				if(incflow.size() > 1 || al.size() > 1)
				{
					Element decTemp = getDecisionTemp(document);
					activity.appendChild(decTemp);
				}
			}
			if(routeType.equalsIgnoreCase("EVENTBASED_DECISION_TEMPLATE"))
			{
				Element eventDecTemp = document.createElement("Route");
				eventDecTemp.setAttribute("GatewayType", "Exclusive");
				eventDecTemp.setAttribute("ExclusiveType", "Event");
				activity.appendChild(eventDecTemp);
				if(incflow.size() > 1 || al.size() > 1)
				{
					Element transTemp = geteventDecTemp(document);
					activity.appendChild(transTemp);
				}
			}
			if(routeType.equalsIgnoreCase("COMPLEX_DECISION_TEMPLATE"))
			{
				Element gatewaytype = document.createElement("Route");
				gatewaytype.setAttribute("GatewayType", "Complex");
				activity.appendChild(gatewaytype);
				
				if(incflow.size() > 1 || al.size() > 1)
				{
					Element comDecTemp = getcomDecTemp(document);
					activity.appendChild(comDecTemp);
				}
				// With no complex settings, NumForks defaults to the count of all incoming paths,
				// whatever their line style. For example, three incoming paths write NumForks "3".
				if(getComplexExtendList() == null)
				{
					Element ExtendedAttributes = document.createElement("ExtendedAttributes");
					Element ExtendedAttribute = document.createElement("ExtendedAttribute");
					ExtendedAttribute.setAttribute("Name", "ComplexCondition");
					ExtendedAttribute.setAttribute("Value", "NumForks");
					
					Element ExtendedAttribute1 = document.createElement("ExtendedAttribute");
					ExtendedAttribute1.setAttribute("Name", "NumForks");
					ExtendedAttribute1.setAttribute("Value", (Integer.valueOf((getListOfIncomingPath().size())).toString()));
					
					ExtendedAttributes.appendChild(ExtendedAttribute);
					ExtendedAttributes.appendChild(ExtendedAttribute1);
					activity.appendChild(ExtendedAttributes);					
				}
				
				// The first list element selects the mode and the second supplies its value, so a
				// matching list needs at least two entries. Any other first element writes no
				// ExtendedAttributes.
				if(getComplexExtendList() != null)
				{					
					if(getComplexExtendList().get(0).equalsIgnoreCase("Fork"))
					{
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
					if(getComplexExtendList().get(0).equalsIgnoreCase("Incoming Fork"))
					{
						Element ExtendedAttributes = document.createElement("ExtendedAttributes");
						Element ExtendedAttribute = document.createElement("ExtendedAttribute");
						ExtendedAttribute.setAttribute("Name", "ComplexCondition");
						ExtendedAttribute.setAttribute("Value", "NumForks");
						
						Element ExtendedAttribute1 = document.createElement("ExtendedAttribute");
						ExtendedAttribute1.setAttribute("Name", "NumForks");
						ExtendedAttribute1.setAttribute("Value", getComplexExtendList().get(1).toString());
						
						ExtendedAttributes.appendChild(ExtendedAttribute);
						ExtendedAttributes.appendChild(ExtendedAttribute1);
						activity.appendChild(ExtendedAttributes);
					}
				}	
			}
			if(routeType.equalsIgnoreCase("DATABASED_DECISION_TEMPLATE"))
			{
				// Unlike the other kinds, this writes a self-contained Route carrying the raw type
				// string and fixed none_Marker join and split, with no flow-count check.
				Element datDecTemp = getdatDecTemp(document);
				activity.appendChild(datDecTemp);
			}
			if(routeType.equalsIgnoreCase("INCLUSIVE_DECISION_TEMPLATE"))
			{
				Element gatewaytype = document.createElement("Route");
				gatewaytype.setAttribute("GatewayType", "Inclusive");
				activity.appendChild(gatewaytype);

				if(incflow.size() > 1 || al.size() > 1)
				{
					Element incDecTemp = getincDecTemp(document);
					activity.appendChild(incDecTemp);
				}
			}
			if(routeType.equalsIgnoreCase("PARALLEL_DECISION_TEMPLATE"))
			{
				Element gatewaytype = document.createElement("Route");
				gatewaytype.setAttribute("GatewayType", "Parallel");
				activity.appendChild(gatewaytype);

				if(incflow.size() > 1 || al.size() > 1)
				{
					Element parallelDecTemp = getparallelDecTemp(document);				
					activity.appendChild(parallelDecTemp);
				}
			}
		}

		if (getDocumentation() != null)
		{
			Element documentation = document.createElement("Documentation");
			Text documenta = document.createTextNode(getDocumentation());
			documentation.appendChild(documenta);
			activity.appendChild(documentation);
		}
		// Each assignment row is read as target, expression, assign time (positions 0, 1, 2). The
		// expression is passed through getExpressionHash, so variable names are written wrapped in
		// '#'.
		if(getAssignment() !=  null)
		{
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);

			Object[] os = new Object[getAssignment().size()];				
			for(int index =0; index<getAssignment().size();index++)
			{
				ArrayList<String> list = getAssignment().get(index);

				try 
				{
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment);
					Assignment.setAttribute("AssignTime",list.get(2).toString());

					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0).toString());
					Target.appendChild(value);
					Assignment.appendChild(Target);

					Element Expression = document.createElement("Expression");
					Text exp = document.createTextNode(getExpressionHash(list.get(1).toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression);
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				}
			}
		}

		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);

		nodeGraphics = document.createElement("NodeGraphicsInfo");
		// Size comes from the handle bounds; position is resolved below according to the parent
		// container.
		nodeGraphics.setAttribute("Height", (getHandleBounds().height) + "");
		nodeGraphics.setAttribute("Width", (getHandleBounds().width) + "");
		nodeGraphicsinfos.appendChild(nodeGraphics);

		// Chart parent: own location is used directly. EmbeddedSubprocess parent: pool, subprocess
		// and own locations are summed. Any other parent: pool plus own, e.g. pool at (10,20) and
		// gateway at (30,40) gives (40,60).
		if (getParent() instanceof Chart) 
		{
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", (this.getLocation().x) + "");
			coordinates.setAttribute("YCoordinate", (this.getLocation().y) + "");
			nodeGraphics.appendChild(coordinates);
		} 
		else if(getParent() instanceof EmbeddedSubprocess)
		{
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().x+getParent().getHandleBounds().getLocation().x+getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().y+getParent().getHandleBounds().getLocation().y+getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		}
		else 
		{
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().x+getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(getParentPool().getHandleBounds().getLocation().y+getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);
		}
		return activity;

	}

	/**
	 * Builds an exclusive TransitionRestrictions block. A Join listing the trimmed message source
	 * id of each sequence-style path in targets is added when targets has more than one path. A
	 * Split listing the trimmed message target id of each sequence-style path in sources is added
	 * when sources has more than one path.
	 */
	public Element getDecisionTemp(Document document)
	{		
		Element comDecTemp = null;		
		comDecTemp = document.createElement("TransitionRestrictions");

		Element Transition = document.createElement("TransitionRestriction");		
		comDecTemp.appendChild(Transition);
		if(targets.size() > 1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Exclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			Iterator itr = targets.iterator();
			// al is replaced by an empty list here and in the Split branch, so after a call al no
			// longer holds the table built by Connections.
			al = new ArrayList();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++)
			{
				Path obj = (Path) itr.next();
				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{

					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if(sources.size() > 1)
		{
			Element Split = document.createElement("Split");

			Iterator itr = sources.iterator();
			al = new ArrayList();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++) 
			{
				Path obj = (Path) itr.next();

				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{

					// The Type is set only when at least one sequence-style path exists; otherwise
					// the Split is written without a Type.
					Split.setAttribute("Type", "Exclusive");					
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Split);
		}
		return comDecTemp;
	}

	/**
	 * Same structure as getDecisionTemp, with Join and Split typed Complex.
	 */
	public Element getcomDecTemp(Document document)
	{		
		Element comDecTemp = null;		
		comDecTemp = document.createElement("TransitionRestrictions");

		Element Transition = document.createElement("TransitionRestriction");		
		comDecTemp.appendChild(Transition);
		if(targets.size() > 1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Complex");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);

			Iterator itr = targets.iterator();
			al = new ArrayList();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++)
			{
				Path obj = (Path) itr.next();
				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if(sources.size() > 1)
		{
			Element Split = document.createElement("Split");
			Iterator itr = sources.iterator();
			al = new ArrayList();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++)
			{
				Path obj = (Path) itr.next();

				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					Split.setAttribute("Type", "Complex");					
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Split);
		}
		return comDecTemp;
	}

	/**
	 * Produces a Route element rather than a TransitionRestrictions block, with the GatewayType
	 * set to the raw type string and both join and split marked none_Marker regardless of the
	 * connections.
	 */
	public Element getdatDecTemp(Document document)
	{		
		Element datDecTemp = null;
		datDecTemp = document.createElement("Route");
		datDecTemp.setAttribute("GatewayType", this.getType());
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

	/**
	 * Same structure as getDecisionTemp: Join and Split are typed Exclusive, and the event kind is
	 * carried by the Route written in storeXPDL.
	 */
	public Element geteventDecTemp(Document document)
	{		
		Element comDecTemp = null;		
		comDecTemp = document.createElement("TransitionRestrictions");

		Element Transition = document.createElement("TransitionRestriction");		
		comDecTemp.appendChild(Transition);

		if(targets.size() > 1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Exclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			
			Iterator itr = targets.iterator();
			al = new ArrayList();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++)
			{
				Path obj = (Path) itr.next();
				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if(sources.size() > 1)
		{
			Element Split = document.createElement("Split");
			Iterator itr = sources.iterator();
			al = new ArrayList();

			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++)
			{
				Path obj = (Path) itr.next();

				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					Split.setAttribute("Type", "Exclusive");					
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Split);
		}
		return comDecTemp;
	}

	/**
	 * Same structure as getDecisionTemp, with Join and Split typed Inclusive. The restriction is
	 * attached to the container only after both parts are built.
	 */
	public Element getincDecTemp(Document document)
	{		
		Element incDecTemp = null;		
		incDecTemp = document.createElement("TransitionRestrictions");

		Element Transition = document.createElement("TransitionRestriction");		

		if(targets.size() > 1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			
			Iterator itr = targets.iterator();
			al = new ArrayList();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++)
			{
				Path obj = (Path) itr.next();
				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if(sources.size() > 1)
		{
			Element Split = document.createElement("Split");
			Iterator itr = sources.iterator();
			al = new ArrayList();

			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++)
			{
				Path obj = (Path) itr.next();

				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					Split.setAttribute("Type", "Inclusive");					
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Split);
		}
		incDecTemp.appendChild(Transition);
		return (incDecTemp);
	}

	/**
	 * Join is typed Inclusive. The Split type follows each sequence-style path's condition
	 * expression: null gives Parallel, "Expression" (any case) gives Inclusive, and any other
	 * value leaves the type unchanged.
	 */
	public Element getparallelDecTemp(Document document)
	{		
		Element parallelTemp = document.createElement("TransitionRestrictions");
		Element Transition = document.createElement("TransitionRestriction");	
		parallelTemp.appendChild(Transition);

		if(targets.size() > 1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");

			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			
			Iterator itr = targets.iterator();
			al = new ArrayList();
			Element TransitionRef2 = null;
			for (int i = 0; i < targets.size(); i++)
			{
				Path obj = (Path) itr.next();
				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					TransitionRef2 = document.createElement("TransitionRef");
					TransitionRef2.setAttribute("Id", obj.getMsgSourceID().trim());
					TransitionRefjoin.appendChild(TransitionRef2);
				}
			}
			Transition.appendChild(Join);
		}

		if(sources.size() > 1)
		{
			Element Split = document.createElement("Split");
			Iterator itr = sources.iterator();
			al = new ArrayList();

			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);

			Element TransitionRef2 = null;
			for (int i = 0; i < sources.size(); i++)
			{
				Path obj = (Path) itr.next();               

				if(obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()|| obj.getLineStyle() == Path.DEF_CONNECTION.intValue())
				{
					// The last path that sets the type wins. For example, paths with null and then
					// "Expression" leave the Split typed Inclusive.
					if(obj.getCondExp() == null)
					{
						Split.setAttribute("Type", "Parallel");		
					}
					else if(obj.getCondExp().equalsIgnoreCase("Expression"))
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
		return parallelTemp;
	}

	/**
	 * Writes one Transition element for the gateList entry at index iNextNodeType. gateList must
	 * already be built and the index must be below its size, or this throws. Decision and
	 * inclusive gateways use the second branch, which adds Conditions. Parallel, complex and
	 * event-based gateways use the first branch. Any other type returns null.
	 */
	public Element storeTransition(Document document, int iNextNodeType)
	{
		Element e_transition = null;
		if (!"DECISION_TEMPLATE".equals(this.getType())&& !"INCLUSIVE_DECISION_TEMPLATE".equals(this.getType()))
		{
			if("PARALLEL_DECISION_TEMPLATE".equals(this.getType())|| "COMPLEX_DECISION_TEMPLATE".equals(this.getType())|| "EVENTBASED_DECISION_TEMPLATE".equals(this.getType()))
			{
				if (gateList.size()>0)
				{
					// Each pass reads the same entry iNextNodeType and builds a fresh element, so
					// the element returned is the one built in the last pass.
					for (int i = 0; i < gateList.size(); i++)
					{
						// Position 2 is the gate expression; when it is null, no Transition is
						// built in this branch.
						if(gateList.get(iNextNodeType).get(2) != null)
						{
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name", this.getName());
							e_transition.setAttribute("From", (this.getObjectId()).trim() + "");							
							e_transition.setAttribute("Id", gateList.get(iNextNodeType).get(3) + "");
							e_transition.setAttribute("To", gateList.get(iNextNodeType).get(0) + "");
							
							Element nodeGraphicsinfos = document.createElement("ConnectorGraphicsInfos");
							e_transition.appendChild(nodeGraphicsinfos);
							
							Element nodeGraphics = document.createElement("ConnectorGraphicsInfo");
							nodeGraphicsinfos.appendChild(nodeGraphics);
							
							for (int j = 0; j < ((PointList) gateList.get(iNextNodeType).get(4)).size(); j++)
							{
								Point point = ((PointList) gateList.get(iNextNodeType).get(4)).getPoint(j);
								
								// Chart parent: points are offset by the gateway location, e.g.
								// location (50,80) and point (5,10) gives (55,90).
								// EmbeddedSubprocess parent: pool and subprocess locations are
								// added as well. Any other parent: the point is written as is.
								if (getParent() instanceof Chart)
								{
									Element coordinates = document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf(this.getLocation().x + point.x));
									coordinates.setAttribute("YCoordinate",String.valueOf(this.getLocation().y + point.y));
									nodeGraphics.appendChild(coordinates);
								} 
								else if(getParent() instanceof EmbeddedSubprocess)
								{
									Element coordinates = document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate",String.valueOf(this.getParentPool().getLocation().x+this.getParent().getLocation().x + this.getLocation().x + point.x));
									coordinates.setAttribute("YCoordinate",String.valueOf(this.getParentPool().getLocation().y+this.getParent().getLocation().y + this.getLocation().y + point.y));
									nodeGraphics.appendChild(coordinates);
								}
								else 
								{
									Element coordinates = document.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate", String.valueOf( point.x));
									coordinates.setAttribute("YCoordinate", String.valueOf(  point.y));
									nodeGraphics.appendChild(coordinates);
								}								
							}
						}
						for (int i1 = 0; i1 < getListOfOutgoingPath().size(); i1++)
						{
							Path path = getListOfOutgoingPath().get(i1);
							// Adds a Variables attribute for each outgoing path whose target id is
							// the same object as the entry's target id and whose variable map is
							// non-empty.
							if (e_transition != null && path.getTarget().getObjectId() ==  gateList.get(iNextNodeType).get(0) && !(path.getVariableMap().equals("")))
							{
								Element ExtAttributes1 = document.createElement("ExtendedAttributes");
								e_transition.appendChild(ExtAttributes1);
								Element ExtAttribute = document.createElement("ExtendedAttribute");
								ExtAttribute.setAttribute("Name", "Variables");
								ExtAttribute.setAttribute("Value",path.getVariableMap());
								ExtAttributes1.appendChild(ExtAttribute);
							}
						}
					}
				}
				else
				{
					return e_transition;
				}
			}
		}
		else
		{
			 
			// Refreshes Pathid, hashmap and obj1 from listOfGate before the transition is built.
			getkey();
			Element Expression = null,Condition = null;
			
			if (gateList.size()>0)
			{
				for (int i = 0; i < gateList.size(); i++) 
				{
					// Position 1 is the gate flow type; when it is null, no Transition is built.
					if(gateList.get(iNextNodeType).get(1) != null)
					{
						e_transition = document.createElement("Transition");
						e_transition.setAttribute("Name", this.getName());
						e_transition.setAttribute("From",(this.getObjectId()).trim()+ "");						
						e_transition.setAttribute("Id", gateList.get(iNextNodeType).get(3) + "");
						e_transition.setAttribute("To", gateList.get(iNextNodeType).get(0) + "");
						
						Element nodeGraphicsinfos = document.createElement("ConnectorGraphicsInfos");
						e_transition.appendChild(nodeGraphicsinfos);
						
						Element nodeGraphics = document.createElement("ConnectorGraphicsInfo");
						nodeGraphicsinfos.appendChild(nodeGraphics);
						
						for (int j = 0; j < ((PointList) gateList.get(iNextNodeType).get(4)).size(); j++)
						{
							Point point = ((PointList) gateList.get(iNextNodeType).get(4)).getPoint(j);
							
							if (getParent() instanceof Chart)
							{
								Element coordinates = document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",this.getLocation().x+ point.x + "");
								coordinates.setAttribute("YCoordinate", this.getLocation().y+ point.y + "");
								nodeGraphics.appendChild(coordinates);
							} 
							else if(getParent() instanceof EmbeddedSubprocess)
							{
								Element coordinates = document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate",String.valueOf(this.getParentPool().getLocation().x+this.getParent().getLocation().x + this.getLocation().x + point.x));
								coordinates.setAttribute("YCoordinate",String.valueOf(this.getParentPool().getLocation().y+this.getParent().getLocation().y + this.getLocation().y + point.y));
								nodeGraphics.appendChild(coordinates);
							}
							else 
							{
								Element coordinates = document.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate", String.valueOf( point.x));
								coordinates.setAttribute("YCoordinate", String.valueOf(  point.y));
								nodeGraphics.appendChild(coordinates);
							}					

						}
						Condition = null;
						// "Condition" gives CONDITION and "Default" gives OTHERWISE; any other
						// flow type writes no Condition element.
						if (gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Condition"))
						{
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "CONDITION");
						}
						else if (gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Default"))
						{
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "OTHERWISE");
						}	
						// An Expression is added only for a Condition flow with non-blank text, so
						// Condition is always non-null when it is appended to. The text is hashed
						// through getExpressionHash, so the parent must be an Activity.
						if(gateList.get(iNextNodeType).get(2) != null && gateList.get(iNextNodeType).get(2).toString().trim().length() > 0 && gateList.get(iNextNodeType).get(1).toString().equalsIgnoreCase("Condition"))
						{
							Expression = document.createElement("Expression");
							Text CreatedExpression = document.createTextNode(getExpressionHash(gateList.get(iNextNodeType).get(2).toString()));
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);						
						}
						if (Condition != null)
						{
							e_transition.appendChild(Condition);
						}
					}
					for (int i1 = 0; i1 < getListOfOutgoingPath().size(); i1++) 
					{
						Path path = getListOfOutgoingPath().get(i1);
						if(e_transition != null && !(gateList.isEmpty())&& gateList!= null && gateList.size()>0 && path.getTarget().getObjectId() ==  gateList.get(iNextNodeType).get(0)&& !(path.getVariableMap().equals("")) )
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
			}
			else
			{
				return e_transition;
			}
		}
		return e_transition;
	}
	
	/**
	 * Reads id and name, maps the Route's GatewayType back to a type string, and loads assignments
	 * and bounds. The values are set on this instance, while the gateway argument is what is
	 * returned, so the two are the same object only when the caller passes this.
	 */
	public Activity loadXPDL(NodeList node, Gateway gateway)
	{
				
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		NodeList Assigments = null;
		NodeList assignment = null;

		// The argument is cast to Element, so callers must pass an element node.
		String id = ((Element) node).getAttribute("Id");
		if(node !=null) 
		{
			String name = ((Element) node).getAttribute("Name");	
			setObjectId(id);
			setName(name);
		}
		else  
		{
			setName(" ");							

		}
		NodeList event = ((Element)node).getElementsByTagName("Route");
		

		// Takes the first Route descendant; an element without one throws NullPointerException on
		// the next line.
		Element RouteType = (Element)event.item(0);
		String route = RouteType.getAttribute("GatewayType");
		
		
		// Reverses the mapping in storeXPDL. A GatewayType matching none of the four branches
		// leaves the type as it was, including the raw type string written for
		// DATABASED_DECISION_TEMPLATE.
		if(route.equalsIgnoreCase("Parallel"))
		{			
			setType("PARALLEL_DECISION_TEMPLATE");
		}	
		else if(route.equalsIgnoreCase("Complex"))
		{			
			setType("COMPLEX_DECISION_TEMPLATE");
		}
		else if(route.equalsIgnoreCase("Inclusive"))
		{			
			setType("INCLUSIVE_DECISION_TEMPLATE");
		}
		else if(route.equalsIgnoreCase("Exclusive"))
		{
			// An Exclusive route is event-based only when ExclusiveType is "Event"; a missing
			// attribute selects DECISION_TEMPLATE.
			String eventType = RouteType.getAttribute("ExclusiveType");
			if(eventType.equalsIgnoreCase("Event"))
			{			
				setType("EVENTBASED_DECISION_TEMPLATE");
			}
			else 
			{                               	
				setType("DECISION_TEMPLATE");
			}
		}
		Assigments =((Element) node).getElementsByTagName("Assignments");

		// Only the first Assignments element is read; its child nodes are parsed into rows by
		// CommonParsingAttributes.
		if (Assigments.getLength() > 0)
		{
			assignment = Assigments.item(0).getChildNodes();
			if (assignment != null)
			{
				setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
			}
		}
		NodeList coordList =((Element) node).getElementsByTagName("NodeGraphicsInfo");
		// Bounds are rebuilt from the NodeGraphicsInfo elements by the shared parser, which is
		// given this gateway.
		setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));
		return gateway;
	}
}
