/*
 * Every test writes into the log folder under BPMS_HOME, so files from earlier runs stay there.
 * The backup test therefore compares backup counts before and after instead of expecting none.
 */
package com.peldetia.platform.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.nio.file.Files;

import org.junit.Test;

/** The file loggers write under BPMS_HOME/log; EIBLogger takes its log4j setup from key log4j. */
public class BPMSLoggerTest {

	/**
	 * The folder is resolved once, when the class loads, from the BPMS_HOME resource property.
	 */
	private static final File LOG_DIR = new File(ResourcePropertyManager.get("BPMS_HOME"), "log");

	@Test
	public void logFastLogsPlainMessageBeforeAnyInstanceExists() {
		BPMSLogger.logFast("getFields(null):java.lang.NullPointerException");
	}

	@Test
	public void actionErrorGoesToRunTimeLogAfterFullLogIsBackedUp() throws Exception {
		File log = new File(LOG_DIR, "BPMSRunTimeError.log");
		FileWriter full = new FileWriter(log);
		// The run-time log is overwritten with 10001 'x' characters. The test then expects
		// logActionError to back this file up once and write its entry into BPMSRunTimeError.log.
		full.write(new String(new char[10001]).replace('\0', 'x'));
		full.close();
		FilenameFilter backups = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.startsWith("BPMSRunTimeErrorBackup_");
			}
		};
		int before = LOG_DIR.list(backups).length;

		BPMSLogger.logActionError("SendMail", "mail server down");

		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("Action Name->SendMail"));
		assertTrue(text.contains("mail server down"));
		File[] made = LOG_DIR.listFiles(backups);
		// Exactly one new backup is expected. Afterwards every backup is deleted, including those
		// from earlier runs.
		assertEquals(before + 1, made.length);
		for (int i = 0; i < made.length; i++) {
			made[i].delete();
		}
	}

	@Test
	public void eibLoggerWritesThroughLog4jFileOfTheSettings() throws Exception {
		EIBLogger.getEIBLogger(getClass()).info("eib logger check");
		String text = new String(Files.readAllBytes(new File(LOG_DIR, "EIB.log").toPath()));
		assertTrue(text.contains("eib logger check"));
	}
}
