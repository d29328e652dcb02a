/*
 * The constructor does all the work: it parses the file, walks it, and writes the imports ahead of
 * the body they were gathered with. traverse appends to the shared imports and body fields, so
 * each object handles one file, and the class file is written and closed before BpelInfo runs.
 */
package com.talnevia.core.bpel;

import com.talnevia.core.exception.BPMSCoreException;
import com.talnevia.core.properties.SystemProperty;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generates the Java source of a BPEL process: walks the .bpel document depth first and lets
 * the IBPELSource of each construct write the code before and after its children. The class
 * goes to &lt;outDir&gt;&lt;process&gt;.java, the variables class (BpelInfo) beside it.
 */
public class BpelTraversal {

	private BPELSourceFactory factory = new BPELSourceFactory();
	/**
	 * Drops repeated imports but keeps first-seen order, so each import line appears once.
	 */
	private LinkedHashSet imports = new LinkedHashSet();
	private StringBuffer body = new StringBuffer();
	private Document document;

	public BpelTraversal(String bpelFile, String outDir) {
		try {
			FileInputStream in = new FileInputStream(bpelFile);
			try {
				document = DOMUtils.getDocument(in);
			} finally {
				in.close();
			}
			Element process = document.getDocumentElement();
			traverse(process);
			StringBuffer source = new StringBuffer();
			for (Iterator it = imports.iterator(); it.hasNext();)
				source.append("import " + it.next() + ";" + SystemProperty.lineSeparator);
			source.append(SystemProperty.lineSeparator).append(body);
			// The name is joined as is, so outDir must end with a separator; outDir "gen/" and
			// process "Loan" give gen/Loan.java.
			FileOutputStream out = new FileOutputStream(outDir + process.getAttribute("name") + ".java");
			out.write(source.toString().getBytes());
			out.close();
			new BpelInfo(document, process, outDir);
		} catch (IOException e) {
			throw new BPMSCoreException("BPELTRAV001: Problem while generating code for " + bpelFile, e);
		}
	}

	private void traverse(Node node) {
		// Namespace-aware nodes match on their local name; nodes without one fall back to the node
		// name.
		IBPELSource source = factory.getInstance(node.getLocalName() == null ? node.getNodeName() : node.getLocalName());
		if (source != null) {
			String[] names = source.getImports();
			for (int i = 0; names != null && i < names.length; i++)
				imports.add(names[i]);
			body.append(source.getBeginSource(document, node));
		}
		// Only element children are visited, and each construct's end source follows all of its
		// children.
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				traverse(child);
		if (source != null)
			body.append(source.getEndSource(document, node));
	}
}
