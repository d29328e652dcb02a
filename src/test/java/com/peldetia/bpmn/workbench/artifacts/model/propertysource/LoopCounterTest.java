/*
 * Checks that the loopcounter property of a standard-loop task or subprocess reads back the value
 * set through it. Each source is built on a model object whose type is a loop template. The last
 * test sets the value through an optional-property source and reads it through a new
 * mandatory-property source on the same subprocess.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import static org.junit.Assert.assertEquals;

import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;

import org.junit.Test;

/**
 * The Loop Counter row of a standard loop shows the value typed into it.
 */
public class LoopCounterTest {

	@Test
	public void embeddedSubprocessRowShowsTheLoopCounterSet() {
		EmbeddedSubprocess subprocess = new EmbeddedSubprocess();
		// The type is set to the loop template before the property source is built around the
		// subprocess.
		subprocess.setType(BPMNPalette.EMBEDD_LOOP_SUBPROC_TEMPLATE);
		EmbeddedOptionalProperty source = new EmbeddedOptionalProperty(subprocess);
		source.setPropertyValue("loopcounter", "i");
		assertEquals("i", source.getPropertyValue("loopcounter"));
	}

	@Test
	public void independentSubprocessRowShowsTheLoopCounterSet() {
		IndependentSubprocess subprocess = new IndependentSubprocess();
		subprocess.setType(BPMNPalette.INDEPEND_LOOP_SUBPROC_TEMPLATE);
		IndependentOptionalProperty source = new IndependentOptionalProperty(subprocess);
		source.setPropertyValue("loopcounter", "i");
		assertEquals("i", source.getPropertyValue("loopcounter"));
	}

	@Test
	public void taskRowShowsTheLoopCounterSet() {
		// The task gets the loop template through its constructor instead of setType.
		Task task = new Task(BPMNPalette.LOOP_TASK_TEMPLATE, "t1");
		TaskOptionalProperty source = new TaskOptionalProperty(task);
		source.setPropertyValue("loopcounter", "i");
		assertEquals("i", source.getPropertyValue("loopcounter"));
	}

	/** The Mandatory tab's Loop Counter row shows what was typed into the Optional tab's. */
	@Test
	public void independentSubprocessMandatoryRowShowsTheLoopCounterSet() {
		IndependentSubprocess subprocess = new IndependentSubprocess();
		subprocess.setType(BPMNPalette.INDEPEND_LOOP_SUBPROC_TEMPLATE);
		// The value is written through a throwaway optional source, and a separate mandatory
		// source reads it, so the value has to be kept on the subprocess itself.
		new IndependentOptionalProperty(subprocess).setPropertyValue("loopcounter", "i");
		assertEquals("i", new IndependentMandatoryProperty(subprocess).getPropertyValue("loopcounter"));
	}
}
