package com.peldetia.bpmn.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the modeler in the Equinox runtime that scripts/modeler.sh assembles, and drives its
 * window with ModelerScenario, which runs inside the runtime from a small test bundle; and starts
 * it through the script itself to see the process end on File > Exit.
 */
public class ApplicationTest {

	private final File root = root();

	private static File root() {
		File root = new File(System.getProperty("user.dir"));
		return new File(root, "scripts/modeler.sh").exists() ? root : root.getParentFile();
	}

	/**
	 * Assembles the runtime (scripts/modeler.sh --prepare) and returns a folder holding a copy of its
	 * configuration and the test bundle "scenario" (the test classes), started by activator if given.
	 */
	private Path prepare(String activator) throws Exception {
		ProcessBuilder prepare = new ProcessBuilder("bash", new File(root, "scripts/modeler.sh").getPath(), "--prepare").inheritIO();
		prepare.environment().put("MODELER_CLASSES", classes());
		assertEquals(0, prepare.start().waitFor());

		Path tmp = Files.createTempDirectory("modeler");
		Path conf = Files.createDirectories(tmp.resolve("configuration"));
		Files.copy(new File(root, "modeler/target/configuration/config.ini").toPath(), conf.resolve("config.ini"));
		Path bundle = Files.createDirectories(tmp.resolve("scenario/META-INF"));
		Files.write(bundle.resolve("MANIFEST.MF"), ("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: com.peldetia.bpmn.rcp.scenario\nBundle-Version: 1.0.0\nBundle-ClassPath: classes/\n"
				+ (activator == null ? "" : "Bundle-Activator: " + activator + "\n")
				+ "Require-Bundle: org.eclipse.core.runtime, org.eclipse.core.resources, org.eclipse.ui, org.eclipse.ui.ide, org.eclipse.gef, com.peldetia.bpmn.rcp\n").getBytes());
		Files.createSymbolicLink(tmp.resolve("scenario/classes"),
				new File(ModelerScenario.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());
		return tmp;
	}

	private static String classes() throws Exception {
		return new File(Application.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	@Test(timeout = 600000)
	public void modelerOpensNewBpdAndRunsEditAboutSyntaxValidatorAndImport() throws Exception {
		Path tmp = prepare(null);
		Path conf = tmp.resolve("configuration");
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
					+ " import=true:invoice.bpd:1 confirm=true,false input=null", call.call());
			app.join(60000);
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** Started by scripts/modeler.sh with the scenario bundle choosing File > Exit: the process ends. */
	@Test(timeout = 600000)
	public void modelerStartEndsOnExit() throws Exception {
		Path tmp = prepare(ModelerScenario.class.getName() + "$Exit");
		Path ini = tmp.resolve("configuration/config.ini");
		Files.write(ini, new String(Files.readAllBytes(ini)).replace("osgi.bundles=",
				"osgi.bundles=reference:file:" + tmp.resolve("scenario") + "@start,\\\n ").getBytes());
		ProcessBuilder start = new ProcessBuilder("bash", new File(root, "scripts/modeler.sh").getPath(),
				"-configuration", tmp.resolve("configuration").toString()).inheritIO();
		start.environment().put("MODELER_CLASSES", classes());
		start.environment().put("MODELER_WORKSPACE", tmp.resolve("workspace").toString());
		Process modeler = start.start();
		try {
			assertTrue("the modeler still runs after File > Exit", modeler.waitFor(300, TimeUnit.SECONDS));
			assertEquals(0, modeler.exitValue());
		} finally {
			modeler.destroyForcibly();
		}
	}
}
