/*
 * Defines the property key strings shared by activity models, plus accessors for type, id, name,
 * size, minimum size, bounds, status and tooltip text. The keys are compared with equals against
 * the propName given to getPropertyValue and setPropertyValue, and they serve as change event
 * names. The string value therefore decides the match, not the constant's name.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public interface ITemplateActivity {
	// ------------------------------Activity Property Start Point------------------//
	public String SIZE = "size";
	public String FIGURE = "figure";
	public String LOC = "location";
	/**
	 * NAME, ID and CATEGORY are among the keys that EventProperty and GatewayProperty answer in
	 * getPropertyValue.
	 */
	public String NAME = "name";
	public String ID = "id";
	/**
	 * The key string is "color", and lookups match that string.
	 */
	public String EBPACSTATUS = "color";
	public String TOOLTIP = "tooltip";
	public String TYPE = "type";
	public String CHILD = "children";

	public String TARGETS="targets";
	public String SOURCES="sources";
	
	public String ASSIGNMENT="assignment";
	
	public String CATEGORY="category";
	
	public String DOCUMENTATION="documentation";
	
	public String PROPERTY="property";
	
	public String MESSAGEPROPERTY="messageproperty";
	
	public String OUTMESSAGEPROPERTY="outmessageproperty";
	
	public String IMPLEMENTATION="implementation";

	public String ATTACHTARGET="attachtarget";
	
	public String ACTIVITY="activity";
	
	public String FONTSIZE="fontsize";

	public String FONTSTYLE="fontstyle";
	
	/**
	 * This holds the same string as FONTSTYLE, so dispatch by equals treats the two as one key.
	 */
	public String BOUNDS="fontstyle";
	
	
	public String VERSIONNUMBER="version";
		
	public String AUTHOR="author";
	
	public String LANGUAGE="language";
	
	public String EXPLANGUAGE="explanguage";
	
	public String QUERYLANGUAGE="querylanguage";
	
	public String CREATIONDATE="creationdate";

	public String MODIFICATIONDATE="modificationdate";
	
	public String ESBTYPE="esbtype";
	
	public String SERVICES="services";
	
	public String PROCESSREF="processref";
	
	public String POOLPROCESSREF="poolprocessref";
	
	public String PARTICIPANTREF="participantref";
	
	public String BOUNDARYVISIBLE="boundaryvisible";
	
	public String MAINPOOL="mainpool";
	
	public String POOLEXTATTRIBUTE="poolextattribute";
	
	public String SOURCEREF="sourceref";
	
	public String TARGETREF="targetref";
	
	public String DIRECTION="direction";
	
	public String CONDTYPE="condtype";
	
	public String FLOWTYPE="flowtype";
	
	public String CONDEXP="condexp";
	
	public String PATHNAME="pathnames";

	public String MSGREF="message reference";
	
	public String QUANTITY="quantity";
	
	public String LINESTYLE_PROP="LineStyle";
	
	public String INSTANTIATE="instantiate";
	
	public String MSGSERVICES="msgservices"; 

	public String EVENTREFERENCE="eventreference"; 
	
	public String OUTMSGEVENTREFERENCE="outmsgeventreference";
	
	public String FROMREFERENCE="fromreference";
	
	public String OUTMSGFROMREFERENCE="outmsgfromreference";	
	
	public String TOREFERENCE="toreference";

	public String OUTMSGTOREFERENCE="outmsgtoreference";

	public String EVENTTYPE="eventtype";
	
	public String WEBSERVICE="webservice";
	
	public String ASSIGNTO="assignmentto";
	
	public String ASSIGNFROM="assignedfrom";
	
	public String ASSIGNTIME="assigntime";
	
	/**
	 * MANDATORY is the only descriptor that Group puts on its property sheet.
	 */
	public String MANDATORY="mandatory";
	
	public String OPTIONAL="optional";
	
	public void setType(String type) ;

	public String getType();

	public void setObjectId(String id) ;
	
	public String getObjectId();

	public void setMinimumDimension(Dimension minimumDimension);

	public Dimension getMinimumDimension();

	public void setName(String name);
	
	public String getName();

	public void setBound(Rectangle bound);
	
	public Rectangle getBound();

	public Dimension getSize();

	public void setSize(Dimension size);

	public EbpacStatus getEbpacStatus();

	public void setEbpacStatus(EbpacStatus ebpacStatus);
	
	public String getToolTipText();
	
	public void setToolTipText(String tooltipText);
	
}
