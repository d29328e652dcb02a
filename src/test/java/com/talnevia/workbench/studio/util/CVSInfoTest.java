package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.Test;

/** The CVS settings saved from the studio are read back on the next start. */
public class CVSInfoTest {

	@Test
	public void settingsSavedWithoutPasswordAreReadBack() throws Exception {
		File f = new File(ResourcePropertyManager.get("BPMS_HOME") + "/config/CvsSeverConfig.txt");
		byte[] old = f.exists() ? Files.readAllBytes(f.toPath()) : null;
		try {
			CVSInfo.getInstance().updateInfo("pserver", "repo", "localhost", "2401", "/cvsroot", "dev", "");
			// a new start reads the file again
			Constructor c = CVSInfo.class.getDeclaredConstructor();
			c.setAccessible(true);
			CVSInfo read = (CVSInfo) c.newInstance();
			assertEquals("dev", read.getCvsUsername());
			assertEquals("", read.getCvsPassword());
		} finally {
			if (old != null)
				Files.write(f.toPath(), old);
			else
				f.delete();
		}
	}
}
