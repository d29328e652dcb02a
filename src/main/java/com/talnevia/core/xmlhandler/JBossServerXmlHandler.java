/*
 * Fills server template files for one entity bean: createServerXml adds an enterprise-beans/entity
 * block with ejb-name and jndi-name, and createDBMapperXml adds a defaults block of fixed mapping
 * settings followed by an entity naming the bean and its table. Both act only when setVersion was
 * given "3.2.3"; for any other version they neither load nor write the file. Values come from the
 * constructor's Hashtable through the inherited getValueFromHashtable, and setActiveDB must be
 * called before createDBMapperXml for a datasource-mapping element to appear.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

import org.w3c.dom.Element;

public class JBossServerXmlHandler extends ServerXmlHandler {
	/**
	 * Starts empty, so without setVersion nothing is generated; a null passed to setVersion makes
	 * the equals checks throw.
	 */
	private String actualVersion = "";

	/**
	 * The empty default matches neither database name, so no datasource-mapping is written.
	 */
	private String activeDB = "";

	/**
	 * The version given by setVersion is saved to actualVersion; the methods below only execute for version2
	 */
	private static final String version1 = "2.4.3";

	/**
	 * The only version value that enables output.
	 */
	private static final String version2 = "3.2.3";

	private static final String DATASOURCE_MAPPING_MYSQL = "mySQL";

	private static final String DATASOURCE_MAPPING_ORACLE = "Oracle9i";

	/**
	 * These constants are written verbatim as element text by createDBMapperXml, so changing one
	 * changes every generated mapping file.
	 */
	private static final String DEBUG = "true";

	private static final String CREATE_TABLE = "true";

	private static final String REMOVE_TABLE = "true";

	private static final String READ_ONLY = "false";

	private static final String TIME_OUT = "0";

	private static final String SELECT_FOR_UPDATE = "false";

	private static final String PK_CONSTRAINT = "true";

	private static final String RELATION_MAPPING_STYLE = "foreign-key";

	private static final String STRATEGY = "on-load";

	private static final String PAGE_SIZE = "500";

	private static final String EAGER_LOAD_GROUP = "group name";

	public JBossServerXmlHandler(Hashtable h) {
		super(h);
	}

	public void setVersion(String version) {
		this.actualVersion = version;
	}

	public void setActiveDB(String activeDB) {
		this.activeDB = activeDB;
	}

	/**
	 * Creates the Server Specific XML in JBoss Format
	 */
	@Override
	public void createServerXml(String templateFname) throws Exception {
		// The check comes before initialize, so with another version the template is neither read
		// nor rewritten.
		if (actualVersion.equals(version2)) {

			initialize(templateFname);

			Element rootTag = document.getDocumentElement();
			// Appended after any children the template's root already has.
			Element ebeanTag = createElement(rootTag, "enterprise-beans", null);
			Element etyTag = createElement(ebeanTag, "entity", null);
			String value = getValueFromHashtable("ejb-name");
			// A null value leaves the element out.
			if (value != null) {
				createElement(etyTag, "ejb-name", value);
			}

			//JNDI NAME
			value = getValueFromHashtable("jndi-name");
			if (value != null) {
				createElement(etyTag, "jndi-name", value);
			}

			writeIntoXMLFile();
		}

	}

	/**
	 * Creates the Deployment Descriptor Specific XML in JBoss Format
	 */
	public void createDBMapperXml(String templateFname) throws Exception {
		if (actualVersion.equals(version2)) {

			initialize(templateFname);
			Element rootTag = document.getDocumentElement();

			//<defaults>
			Element defaultTag = createElement(rootTag, "defaults", null);
			String value = getValueFromHashtable("data-source-name");
			if (value != null) {
				createElement(defaultTag, "datasource", value);
			}

			// Matched ignoring case, e.g. "mysql" writes DATASOURCE_MAPPING_MYSQL; any other
			// value, including the empty default, writes no datasource-mapping element.
			if ("MYSQL".equalsIgnoreCase(activeDB)) {
				createElement(defaultTag, "datasource-mapping", DATASOURCE_MAPPING_MYSQL);
			} else if ("ORACLE".equalsIgnoreCase(activeDB)) {
			    createElement(defaultTag, "datasource-mapping", DATASOURCE_MAPPING_ORACLE);
			}

			// Children appear in the file in the order of these calls.
			createElement(defaultTag, "debug", DEBUG);
			createElement(defaultTag, "create-table", CREATE_TABLE);
			createElement(defaultTag, "remove-table", REMOVE_TABLE);
			createElement(defaultTag, "read-only", READ_ONLY);
			createElement(defaultTag, "time-out", TIME_OUT);
			createElement(defaultTag, "select-for-update", SELECT_FOR_UPDATE);
			createElement(defaultTag, "pk-constraint", PK_CONSTRAINT);
			createElement(defaultTag, "relation-mapping-style", RELATION_MAPPING_STYLE);
						
			// read-ahead is nested inside defaults and holds strategy, page-size and
			// eager-load-group.
			Element readAHeadTag = createElement(defaultTag, "read-ahead", null);
			createElement(readAHeadTag, "strategy", STRATEGY);
			createElement(readAHeadTag, "page-size", PAGE_SIZE);
			createElement(readAHeadTag, "eager-load-group", EAGER_LOAD_GROUP);
			
			//<enterprise-beans>
			Element ebeanTag = createElement(rootTag, "enterprise-beans", null);
			Element etyTag = createElement(ebeanTag, "entity", null);
			value = getValueFromHashtable("ejb-name");
			if (value != null) {
				createElement(etyTag, "ejb-name", value);
			}

			value = getValueFromHashtable("table-name");
			if (value != null) {
				createElement(etyTag, "table-name", value);
			}

			writeIntoXMLFile();
		}
	}

}
