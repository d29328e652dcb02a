package com.peldetia.bpmn.rcp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the modeler in the Equinox runtime that scripts/modeler.sh assembles, and drives its
 * window with ModelerScenario, which runs inside the runtime from a small test bundle.
 */
public class ApplicationTest {

	@Test(timeout = 600000)
	public void modelerOpensNewBpdAndRunsEditAboutSyntaxValidatorAndImport() throws Exception {
		File root = new File(System.getProperty("user.dir"));
		if (!new File(root, "scripts/modeler.sh").exists())
			root = root.getParentFile();
		String classes = new File(Application.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		ProcessBuilder prepare = new ProcessBuilder("bash", new File(root, "scripts/modeler.sh").getPath(), "--prepare").inheritIO();
		prepare.environment().put("MODELER_CLASSES", classes);
		assertEquals(0, prepare.start().waitFor());

		Path tmp = Files.createTempDirectory("modeler");
		Path conf = Files.createDirectories(tmp.resolve("configuration"));
		Files.copy(new File(root, "modeler/target/configuration/config.ini").toPath(), conf.resolve("config.ini"));
		Path bundle = Files.createDirectories(tmp.resolve("scenario/META-INF"));
		Files.write(bundle.resolve("MANIFEST.MF"), ("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: com.peldetia.bpmn.rcp.scenario\nBundle-Version: 1.0.0\nBundle-ClassPath: classes/\n"
				+ "Require-Bundle: org.eclipse.core.runtime, org.eclipse.core.resources, org.eclipse.ui, org.eclipse.ui.ide, org.eclipse.gef, com.peldetia.bpmn.rcp\n").getBytes());
		Files.createSymbolicLink(tmp.resolve("scenario/classes"),
				new File(ModelerScenario.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());

		BundleContext context = EclipseStarter.startup(new String[] { "-configuration", conf.toString(),
				"-data", tmp.resolve("workspace").toString(), "-consoleLog" }, null);
		try {
			Bundle scenario = context.installBundle("reference:file:" + tmp.resolve("scenario"));
			Callable<?> call = (Callable<?>) scenario.loadClass(ModelerScenario.class.getName()).getConstructor().newInstance();
			Thread app = new Thread(() -> {
				try {
					EclipseStarter.run(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// as under the modeler's own launch, the class path's jars (crimson's XML factories) stay out of the runtime
			app.setContextClassLoader(ClassLoader.getPlatformClassLoader());
			app.setDaemon(true);
			app.start();
			assertEquals("tree=true palette=true perspective=" + Perspective.ID
					+ " file=true editor=BPMNEditor:order.bpd nodes=3 delete=2 undo=3 syntax=true about=true"
					+ " import=true:invoice.bpd:1", call.call());
			app.join(60000);
		} finally {
			EclipseStarter.shutdown();
		}
	}
}
