package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import com.peldetia.bpmn.workbench.properties.participants.Participants;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A timer start event with a cycle and no date is written as XPDL and read back; written again, it
 * gives the same cycle.
 */
public class StartTimerTest {

	@Test
	public void timerCycleSurvivesSaveAndReload() throws Exception {
		Start start = new Start("TIMER_START_TEMPLATE", "s1");
		start.setTimeCycle("5");
		start.setTimeUnit(1);

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", "s1");
		activity.setAttribute("Name", "Start");
		Element event = document.createElement("Event");
		Element startEvent = document.createElement("StartEvent");
		startEvent.setAttribute("Trigger", "Timer");
		startEvent.appendChild(start.getTimer(document));
		event.appendChild(startEvent);
		activity.appendChild(event);
		Element graphics = document.createElement("NodeGraphicsInfo");
		graphics.setAttribute("Height", "30");
		graphics.setAttribute("Width", "30");
		Element coordinates = document.createElement("Coordinates");
		coordinates.setAttribute("XCoordinate", "10");
		coordinates.setAttribute("YCoordinate", "10");
		graphics.appendChild(coordinates);
		activity.appendChild(graphics);
		assertEquals("300000", startEvent.getElementsByTagName("TimeCycle").item(0).getTextContent());

		Start loaded = new Start();
		loaded.loadXPDL((NodeList) activity, loaded, new ArrayList<Participants>(), new ArrayList<Participants>());

		assertEquals("", loaded.getTimeDate());
		Element timer = loaded.getTimer(document);
		assertEquals("300000", timer.getElementsByTagName("TimeCycle").item(0).getTextContent());
	}
}
