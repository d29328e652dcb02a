/*
 * Builds a three-level tree of BPELInfoNode values (process, sequence, invoke) and has
 * GenerateCode write it to a .bpel file in a temporary folder. It then parses that file with the
 * JDK's DOM parser and checks the element names, attributes and default namespace that came out.
 */
package com.talnevia.workbench.studio.bpel;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class GenerateCodeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Wraps a BPELInfoNode of the given type, carrying one attribute key and value, in a tree
	 * node. The assertions below show the type becoming the element's tag and the pair becoming an
	 * attribute.
	 */
	private static DefaultMutableTreeNode node(String type, String key, String value) {
		BPELInfoNode info = new BPELInfoNode();
		info.setType(type);
		info.put(key, value);
		return new DefaultMutableTreeNode(info);
	}

	@Test
	public void writesTheProcessTreeAsBpel() throws Exception {
		DefaultMutableTreeNode process = node("process", "name", "LoanFlow");
		DefaultMutableTreeNode sequence = node("sequence", "name", "main");
		process.add(sequence);
		sequence.add(node("invoke ( step1 )", "operation", "approve"));
		File out = new File(tmp.getRoot(), "LoanFlow.bpel");

		// getInfo() is the call that writes the file; the test parses the path as soon as it
		// returns, so the file must be complete by then.
		new GenerateCode(process, out.getPath()).getInfo();

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out).getDocumentElement();
		assertEquals("process", root.getTagName());
		assertEquals("LoanFlow", root.getAttribute("name"));
		assertEquals("http://schemas.xmlsoap.org/ws/2003/03/business-process/", root.getAttribute("xmlns"));
		// getElementsByTagName searches all descendants of root, and item(0) is the first sequence
		// in document order; the invoke lookup then starts from seq, so it also checks that invoke
		// is nested inside it.
		Element seq = (Element) root.getElementsByTagName("sequence").item(0);
		assertEquals("main", seq.getAttribute("name"));
		// the label's " ( ... )" part is not part of the element name
		assertEquals("approve", ((Element) seq.getElementsByTagName("invoke").item(0)).getAttribute("operation"));
	}
}
