/*
 * Writes a one-element BPEL file and a small XSLT stylesheet into a temporary folder, has xml2html
 * transform the one with the other into an HTML file, then calls toChangeXML to fill four empty
 * template tags with ids and names. All whitespace is stripped from the result, so the output's
 * line breaks and indentation do not affect the check.
 */
package com.talnevia.workbench.studio.bpel;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class xml2htmlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text with the platform's default charset and returns the new file's path.
	 */
	private String write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f.getPath();
	}

	@Test
	public void transformsThenFillsTheTemplateTags() throws Exception {
		String bpel = write("LoanFlow.bpel", "<process name=\"LoanFlow\"/>");
		String xsl = write("bpel.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:template match=\"/\"><html><p><xsl:value-of select=\"process/@name\"/></p><templateid/><templatename/>"
				+ "<templatedefid/><templatedefname/></html></xsl:template></xsl:stylesheet>");
		String out = tmp.getRoot() + "/LoanFlow.html";

		// The same path goes to the constructor and to toChangeXML, so the tags that get filled
		// are those of the transformed output read back below.
		new xml2html(out, bpel, xsl).toChangeXML(out, "18", "Loans", "99", "LoanFlow");

		String html = new String(Files.readAllBytes(new File(out).toPath())).replaceAll("\\s", "");
		assertTrue(html, html.contains("<p>LoanFlow</p><templateid>18</templateid><templatename>Loans</templatename>"
				+ "<templatedefid>99</templatedefid><templatedefname>LoanFlow</templatedefname>"));
	}
}
