/*
 * Runs BrowseAllFiles.doConversion over a folder tree in a temporary folder. In a text file one
 * level down, every occurrence of one name is replaced by another. A file of raw bytes must come
 * back unchanged, byte for byte.
 */
package com.talnevia.core.tools.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BrowseAllFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void conversionRewritesEveryFileBelowTheFolder() throws Exception {
		File f = new File(tmp.newFolder("root", "sub"), "letter.txt");
		FileWriter w = new FileWriter(f);
		w.write("Dear Hollis, Hollis");
		w.close();

		new BrowseAllFiles(tmp.getRoot().getPath() + "/root").doConversion();

		assertEquals("Dear Marren, Marren", new String(Files.readAllBytes(f.toPath())));
	}

	@Test
	public void conversionLeavesABinaryFileUntouched() throws Exception {
		File f = new File(tmp.newFolder("root"), "logo.gif");
		// The bytes include 0xE9, 0xFF and a zero byte, which a UTF-8 decode and re-encode would
		// alter.
		byte[] bytes = { 'G', 'I', 'F', (byte) 0xE9, (byte) 0xFF, 0 };
		Files.write(f.toPath(), bytes);

		new BrowseAllFiles(tmp.getRoot().getPath() + "/root").doConversion();

		assertArrayEquals(bytes, Files.readAllBytes(f.toPath()));
	}
}
