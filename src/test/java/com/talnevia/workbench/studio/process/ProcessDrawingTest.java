/*
 * Switches Login_Mode to DISTRIBUTED and sets that mode's repository location, then builds a
 * ProcessBuilderStudio whose project, module and builder info are overridden with fixed values. It
 * checks that getFilePath joins the location, project, module and builder type with the platform
 * separator and ends with one.
 */
package com.talnevia.workbench.studio.process;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.ProcessBuilderStudio;

import java.io.File;

import org.junit.Test;

/** A builder studio places its workflow files in the repository folder of its login mode. */
public class ProcessDrawingTest {

	@Test
	public void filePathLiesUnderTheRepositoryOfTheLoginMode() {
		String mode = ResourcePropertyManager.get("Login_Mode");
		// ResourcePropertyManager values are shared across the whole run, so the old Login_Mode is
		// read first and put back in the finally block.
		ResourcePropertyManager.set("Login_Mode", "DISTRIBUTED");
		ResourcePropertyManager.set("RepositoryLocation_DISTRIBUTED", "distributed");
		ProcessBuilderStudio studio;
		try {
			studio = new ProcessBuilderStudio() {
				public ProjectInfo getProjectInfo() {
					ProjectInfo project = new ProjectInfo();
					project.setShortDesc("Shop");
					return project;
				}

				public ModuleInfo getModuleInfo() {
					ModuleInfo module = new ModuleInfo();
					module.setShortDesc("Sales");
					return module;
				}

				public BuilderInfo getBuilderInfo() {
					BuilderInfo builder = new BuilderInfo();
					builder.setBuilderTypeID("PB");
					return builder;
				}
			};
		} finally {
			// The mode is restored before getFilePath is called, yet the DISTRIBUTED location is
			// still expected, so the test relies on the studio taking its location when it is
			// built.
			ResourcePropertyManager.set("Login_Mode", mode);
		}
		String s = File.separator;
		assertEquals("distributed" + s + "Shop" + s + "Sales" + s + "PB" + s, studio.getFilePath());
	}
}
