/*
 * Builds a GeneralProcedureBuilder on the event thread, fills its text areas with a procedure
 * definition, clicks Show Query, and checks that the generated CALL has one placeholder for each
 * of the three declared parameters.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Procedure builder: Show Query puts one placeholder per declared parameter into the CALL. */
public class GeneralProcedureBuilderTest {

	/**
	 * Walks the component tree depth first and collects every text area and button at any depth.
	 */
	private static void collect(Container c, List<Component> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextArea || child instanceof AbstractButton)
				found.add(child);
			if (child instanceof Container)
				collect((Container) child, found);
		}
	}

	@Test
	public void sizedTypesAndPrefixedNamesCountEachParameterOnce() throws Exception {
		final String[] query = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GeneralProcedureBuilder builder = new GeneralProcedureBuilder(new Dialog(new Frame()),
						"Procedure Builder", false, new Vector(), new DBConnectionDetails());
				List<Component> found = new ArrayList<Component>();
				collect(builder.getContentPane(), found);
				// There are three parameters: p_name, whose sized type VARCHAR(10) has its own
				// closing parenthesis before the list ends, and in_qty and out_total, whose names
				// begin with direction words.
				String proc = "PROCEDURE P(IN p_name VARCHAR(10), IN in_qty INT, OUT out_total INT) BEGIN END";
				for (Component c : found)
					if (c instanceof JTextArea)
						((JTextArea) c).setText(proc);
				for (Component c : found)
					if (c instanceof AbstractButton && "Show Query".equals(((AbstractButton) c).getText()))
						((AbstractButton) c).doClick();
				for (Component c : found)
					if (c instanceof JTextArea && ((JTextArea) c).getText().startsWith("CALL"))
						query[0] = ((JTextArea) c).getText();
				builder.dispose();
			}
		});
		// Before the mend this was "CALL null (?)": scanning stopped at VARCHAR(10)'s ')'.
		assertEquals("CALL null (?,?,?)", query[0]);
	}
}
