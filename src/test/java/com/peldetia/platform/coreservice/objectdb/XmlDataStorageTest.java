package com.peldetia.platform.coreservice.objectdb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlDataStorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void beanDetailsComeBackAsStored() throws Exception {
		Hashtable bean = new Hashtable();
		bean.put("bean-type", "Session Bean");
		Vector modes = new Vector();
		modes.add("JAR");
		bean.put("bean-creation-mode", modes);
		String file = new File(tmp.getRoot(), "Emp.xml").getPath();

		new XmlDataStorage().writeXML(bean, file);

		assertEquals(bean, new XmlDataStorage().readXML(file));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileIsReportedAsNotFound() throws Exception {
		new XmlDataStorage().readXML(new File(tmp.getRoot(), "never-saved.xml").getPath());
	}
}
