/*
 * Calls FileUtil.main with a source, a search and an output folder. one.xml exists only below the
 * source, while two.xml also sits in a subfolder of the search folder. So only one.xml is copied,
 * and it lands flat in the output folder although it came from a/.
 */
package com.talnevia.core.tools.migration;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void mainCopiesOnlyTheFilesMissingFromTheSecondFolder() throws Exception {
		File src = tmp.newFolder("src"), find = tmp.newFolder("find"), out = tmp.newFolder("out");
		write(new File(src, "a/one.xml"), "1");
		write(new File(src, "two.xml"), "2");
		write(new File(find, "b/two.xml"), "2");

		FileUtil.main(new String[] { src.getPath(), find.getPath(), out.getPath() });

		assertArrayEquals(new String[] { "one.xml" }, out.list());
	}
}
