/*
 * Fills a temporary folder with two empty files and a subfolder. It then checks that
 * copyTemplateFiles copies the two files into a target that does not exist yet and skips the
 * subfolder.
 */
package com.talnevia.core.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyTemplateFilesCopiesTheFilesOfTheFolderOnly() throws Exception {
		File from = tmp.newFolder("from");
		new File(from, "a.xml").createNewFile();
		new File(from, "b.txt").createNewFile();
		new File(from, "sub").mkdir();

		new CopyFiles().copyTemplateFiles(from.getPath(), tmp.getRoot() + "/to");

		String[] copied = new File(tmp.getRoot(), "to").list();
		// File.list gives no order, so the names are sorted before comparing.
		Arrays.sort(copied);
		assertArrayEquals(new String[] { "a.xml", "b.txt" }, copied);
	}
}
