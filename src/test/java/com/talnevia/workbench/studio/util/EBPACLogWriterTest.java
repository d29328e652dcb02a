/*
 * Two checks on EBPACLogWriter: the shared instance appends a logged line to log/Ebpac.log under
 * the working directory, and swap copies the current log byte for byte into a new backup file.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The admin screens' shared log writer (as MasterMapping and the DAOs get it) appends its lines to log/Ebpac.log. */
public class EBPACLogWriterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void logLineReachesEbpacLog() throws Exception {
		File log = new File("log/Ebpac.log");
		boolean existed = log.exists();
		// The nanoTime suffix makes the line unique, so text left by earlier runs cannot satisfy
		// the check.
		String line = "log writer test " + System.nanoTime();
		try {
			EBPACLogWriter.getInstance().log(line, EBPACLogWriter.ERROR);
			assertTrue(log.exists() && new String(Files.readAllBytes(log.toPath())).contains(line));
		} finally {
			// Only a log that this test created is removed.
			if (!existed)
				log.delete();
		}
	}

	@Test
	public void rolloverKeepsTheLogBytes() throws Exception {
		EBPACLogWriter writer = new EBPACLogWriter();
		File log = tmp.newFile("Ebpac.log");
		// what log() writes for "caf\u00e9": writeBytes keeps the low byte of each char
		byte[] content = { 'c', 'a', 'f', (byte) 0xE9, '\r', '\n' };
		Files.write(log.toPath(), content);
		writer.fileName = log.getPath();
		// The backup is found as a name starting with Ebpac.log that appears in the working
		// directory only after swap.
		List before = Arrays.asList(new File(".").list());
		writer.swap();
		File backup = null;
		for (String name : new File(".").list())
			if (name.startsWith("Ebpac.log") && !before.contains(name))
				backup = new File(name);
		assertTrue(backup != null);
		byte[] copied = Files.readAllBytes(backup.toPath());
		backup.delete();
		writer.closeLogFile();
		assertArrayEquals(content, copied);
	}
}
