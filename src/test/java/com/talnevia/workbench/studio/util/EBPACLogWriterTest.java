package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The admin screens' shared log writer (as MasterMapping and the DAOs get it) appends its lines to log/Ebpac.log. */
public class EBPACLogWriterTest {

	@Test
	public void logLineReachesEbpacLog() throws Exception {
		File log = new File("log/Ebpac.log");
		boolean existed = log.exists();
		String line = "log writer test " + System.nanoTime();
		try {
			EBPACLogWriter.getInstance().log(line, EBPACLogWriter.ERROR);
			assertTrue(log.exists() && new String(Files.readAllBytes(log.toPath())).contains(line));
		} finally {
			if (!existed)
				log.delete();
		}
	}
}
