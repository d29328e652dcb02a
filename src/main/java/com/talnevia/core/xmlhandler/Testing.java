package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Runs the web-service build of a WebLogic bean: the build tool named by "line2" on build-ws.xml in
 * the bean directory, logging its output. destroyBuild stops the build if it still runs.
 */
public class Testing {

	private Process p;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	// Runs build-ws.xml in the given bean directory and waits for it; errors are only logged.
	public Testing(String dir) {
		try {
			p = new ProcessBuilder(ResourcePropertyManager.get("line2"), "-buildfile", "build-ws.xml")
					.directory(new File(dir)).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				bpmsLogger.logInfo(line);
			}
			reader.close();
			bpmsLogger.logInfo("Web service build of " + dir + " ended with " + p.waitFor());
		} catch (Exception e) {
			bpmsLogger.logException(e);
		}
	}

	public void destroyBuild() {
		if (p != null) {
			p.destroy();
		}
	}
}
