/*
 * Saves a two-row mapping of workflow variables onto an Order XML through Mapper, loads it into a
 * fresh DataMapperDataModel and compares the rows and the destination. It then builds a source
 * tree from Variable objects and has XSLTGenerator write an XSLT from the destination file, the
 * mapping and the variables. The second test drops one mapped variable before generating and only
 * checks that a complete stylesheet is still written.
 */
package com.talnevia.workbench.studio.datamapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.workbench.studio.process.Variable;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The data mapper saves a mapping XML, reads it back, and turns it into an XSLT. */
public class DataMapperMappingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesMappingLoadsItAndGeneratesXslt() throws Exception {
		File dest = tmp.newFile("order.xml");
		// The mapping path lies under a "flow" folder that the test never creates, so the test
		// relies on the save creating it.
		String mapping = tmp.getRoot() + File.separator + "flow" + File.separator + "Order_mapping_1.xml";
		String xslt = tmp.getRoot() + File.separator + "Order_xslt_1.xslt";
		Vector rows = saveOrderMapping(dest, mapping);

		DataMapperDataModel loaded = new DataMapperDataModel();
		new Mapper(loaded).load(mapping);
		// Vector equality compares element by element, so the loaded rows must match in order and
		// in all three columns, including the empty third one.
		assertEquals(rows, loaded.getMappingList());
		assertEquals(dest.getPath(), loaded.getDestinationLocation());

		Vector variables = new Vector(Arrays.asList(new Variable("id"), new Variable("qty")));
		DataMapperTreeModel source = new DataMapperTreeModel(variables);
		// Two Variables give the tree root two children, one per variable.
		assertEquals(2, source.getChildCount(source.getRoot()));
		// The array holds, in this order: the destination XML, the mapping file and the path of
		// the XSLT to write.
		XSLTGenerator.ParseXMlFile(source.getDocumentObject(), new String[] { dest.getPath(), mapping, xslt }, variables);
		String text = new String(Files.readAllBytes(new File(xslt).toPath()));
		// Only checks that an xsl:variable and the name qty occur somewhere in the text, not where
		// they occur.
		assertTrue(text, text.contains("xsl:variable") && text.contains("qty"));
	}

	@Test
	public void generatesXsltWhenAMappedSourceIsNoLongerThere() throws Exception {
		File dest = tmp.newFile("order.xml");
		String mapping = tmp.getRoot() + File.separator + "Order_mapping_1.xml";
		String xslt = tmp.getRoot() + File.separator + "Order_xslt_1.xslt";
		saveOrderMapping(dest, mapping);

		// qty was mapped, then removed from the workflow's variables.
		Vector variables = new Vector(Arrays.asList(new Variable("id")));
		// The tree and the variable list now hold only id, while the saved mapping still names
		// Variables/qty.
		DataMapperTreeModel source = new DataMapperTreeModel(variables);
		XSLTGenerator.ParseXMlFile(source.getDocumentObject(), new String[] { dest.getPath(), mapping, xslt }, variables);
		String text = new String(Files.readAllBytes(new File(xslt).toPath()));
		// Only the closing stylesheet tag is checked, so the generator has to finish the file even
		// when a mapped source is absent.
		assertTrue(text, text.contains("</xsl:stylesheet"));
	}

	/** Writes an Order file to dest and saves a mapping of Variables/id and Variables/qty onto it; returns the rows. */
	private Vector saveOrderMapping(File dest, String mapping) throws Exception {
		FileWriter w = new FileWriter(dest);
		w.write("<Order><id>1</id><qty>2</qty></Order>");
		w.close();
		DataMapperDataModel model = new DataMapperDataModel();
		model.setSaveLocation(mapping);
		model.setDestinationLocation(dest.getPath());
		Vector rows = new Vector();
		// Each row holds a source path, a destination path and a third, empty column.
		rows.add(new Vector(Arrays.asList("Variables/id", "Order/id", "")));
		rows.add(new Vector(Arrays.asList("Variables/qty", "Order/qty", "")));
		new Mapper(model).save(rows);
		return rows;
	}
}
