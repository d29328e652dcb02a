/*
 * Checks that a timer start event and a timer intermediate event keep their cycle through an XPDL
 * write and a reload. The getTimer output is placed in an Activity element built by hand, loaded
 * into a fresh event, and written again. The cycle 5 in unit 1 is written as 300000, and that same
 * number must come out after the reload.
 */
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

	/** An Activity element holding the event's timer under eventTag, as the modeler saves it. */
	private static Element activity(Document document, String id, String eventTag, Element timer) {
		// Builds Activity, Event, the event tag with Trigger set to Timer, and then the timer. The
		// NodeGraphicsInfo, holding numeric size and coordinates, goes directly under Activity and
		// not inside a NodeGraphicsInfos wrapper.
		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", id);
		activity.setAttribute("Name", id);
		Element event = document.createElement("Event");
		Element kind = document.createElement(eventTag);
		kind.setAttribute("Trigger", "Timer");
		kind.appendChild(timer);
		event.appendChild(kind);
		activity.appendChild(event);
		Element graphics = document.createElement("NodeGraphicsInfo");
		graphics.setAttribute("Height", "30");
		graphics.setAttribute("Width", "30");
		Element coordinates = document.createElement("Coordinates");
		coordinates.setAttribute("XCoordinate", "10");
		coordinates.setAttribute("YCoordinate", "10");
		graphics.appendChild(coordinates);
		activity.appendChild(graphics);
		return activity;
	}

	@Test
	public void timerCycleSurvivesSaveAndReload() throws Exception {
		Start start = new Start("TIMER_START_TEMPLATE", "s1");
		start.setTimeCycle("5");
		start.setTimeUnit(1);
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element activity = activity(document, "s1", "StartEvent", start.getTimer(document));
		// 5 in unit 1 comes out as 300000, which is 5 times 60000.
		assertEquals("300000", activity.getElementsByTagName("TimeCycle").item(0).getTextContent());

		Start loaded = new Start();
		// Both participant lists are empty, since the event needs none.
		loaded.loadXPDL((NodeList) activity, loaded, new ArrayList<Participants>(), new ArrayList<Participants>());

		// No date was set, so the loaded time date is the empty string.
		assertEquals("", loaded.getTimeDate());
		Element timer = loaded.getTimer(document);
		// The second write must give 300000 again, so the loaded value is not scaled a second
		// time. Scaling it again would write 300000 times 60000.
		assertEquals("300000", timer.getElementsByTagName("TimeCycle").item(0).getTextContent());
	}

	@Test
	public void intermediateTimerCycleSurvivesSaveAndReload() throws Exception {
		// The intermediate case skips the check after the first write and compares only the value
		// written after the reload.
		Intermediate inter = new Intermediate("TIMER_CATCH_INTER_TEMP", "i1");
		inter.setTimeCycle("5");
		inter.setTimeUnit(1);
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element activity = activity(document, "i1", "IntermediateEvent", inter.getTimer(document));

		Intermediate loaded = new Intermediate();
		loaded.loadXPDL((NodeList) activity, loaded, new ArrayList<Participants>(), new ArrayList<Participants>());

		assertEquals("", loaded.getTimeDate());
		Element timer = loaded.getTimer(document);
		assertEquals("300000", timer.getElementsByTagName("TimeCycle").item(0).getTextContent());
	}
}
