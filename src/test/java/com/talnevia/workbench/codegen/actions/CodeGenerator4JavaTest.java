/*
 * Runs CodeGenerator4Java and AutoGenerateCode on a small PB workflow written under a temporary
 * BPMS_HOME. It checks the generated workflow and info sources and the class name added to
 * CodeGen.properties. The later tests call single IAction generators directly on a parsed Workflow
 * element and check the Java text they emit: info getters and setters, date patterns, constructor
 * calls, JNDI lookups and bound SQL parameters. Folder settings such as BPMS_HOME and
 * WORKFLOW_DEPLOYED_DIR are set in ResourcePropertyManager before the generator that reads them
 * runs.
 */
package com.talnevia.workbench.codegen.actions;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.Workbench;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** CodeGenerator4Java turns a PB workflow XML into Java sources under BPMS_HOME/Codegeneration. */
public class CodeGenerator4JavaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes Shop/Sales/PB/Order/Order_1_1.xml, an auto-started workflow, and the shipped CodeGen.properties under BPMS_HOME. */
	private File writeOrderWorkflow() throws Exception {
		File dir = tmp.newFolder("Repository", "Shop", "Sales", "PB", "Order");
		File xml = new File(dir, "Order_1_1.xml");
		FileWriter w = new FileWriter(xml);
		// A Start node marked auto leads to node 2 and holds one ActionXMLtoVariables action. It
		// is followed by an End node and one IN variable qty of type Integer, and the remaining
		// sections are empty. The newline inside actions puts a text node before the action
		// element.
		w.write("<Workflow><name>Order_1_1</name><buildertype>PB</buildertype><templatename>Order</templatename>"
				+ "<templatedefname>Order_1_1</templatedefname><nodes>"
				+ "<Start><id>1</id><bpmnid>0</bpmnid><name>Begin</name><notes/><x>10</x><y>10</y>"
				+ "<auto/><nexts><next>2</next></nexts><actions>\n<ActionXMLtoVariables>"
				+ "<ccbcontainername>c</ccbcontainername><xmlstring>x</xmlstring></ActionXMLtoVariables></actions><handler/></Start>"
				+ "<End><id>2</id><bpmnid>0</bpmnid><name>Finish</name><notes/><x>90</x><y>10</y><actions/><handler/></End>"
				+ "</nodes><variables><variable><name>qty</name><type>Integer</type><mode>IN</mode><uitype/>"
				+ "<expression>5</expression><notes/></variable></variables><variablemapping/><rowsetmapping/>"
				+ "<ccbmapping/><ormapping/><custom/><exception><categorylist/><handlerlist/></exception><parameter/>"
				+ "</Workflow>");
		w.close();
		// With BPMS_HOME at the temporary root, the output goes to Codegeneration under it.
		ResourcePropertyManager.set("BPMS_HOME", tmp.getRoot().getPath());
		// an auto-started workflow is listed in the shipped properties/CodeGen.properties
		Files.copy(new File("properties/CodeGen.properties").toPath(), tmp.newFolder("properties").toPath().resolve("CodeGen.properties"));
		return xml;
	}

	@Test
	public void generatesWorkflowAndInfoClasses() throws Exception {
		File xml = writeOrderWorkflow();
		CodeGenerator4Java generator = new CodeGenerator4Java();
		// parentFrame is private, so it is set by reflection to a LOCAL Workbench before
		// generateCode runs.
		Field frame = CodeGenerator4Java.class.getDeclaredField("parentFrame");
		frame.setAccessible(true);
		frame.set(generator, new Workbench("LOCAL", null));
		generator.ts = new HashSet();
		// generateCode is given the workflow path without its .xml suffix. The last four
		// characters are cut, so .../Order/Order_1_1.xml becomes .../Order/Order_1_1.
		generator.generateCode(xml.getPath().substring(0, xml.getPath().length() - 4));

		// The output package ends in the project, module and template folder names in lower case,
		// so Shop/Sales/PB/Order gives .../shop/sales/order.
		File out = new File(tmp.getRoot(), "Codegeneration/Source/com/peldetia/shop/sales/order");
		String source = new String(Files.readAllBytes(new File(out, "Order_1_1.java").toPath()));
		assertTrue(source, source.startsWith("package com.peldetia.shop.sales.order;") && source.contains("class Order_1_1"));
		// The studio's element name ActionXMLtoVariables finds its generator.
		assertTrue(source, source.contains("ActionXMLtoVariableMapper dummy"));
		String info = new String(Files.readAllBytes(new File(out, "Order_1_1info.java").toPath()));
		assertTrue(info, info.contains("Order_1_1info") && info.contains("qty"));
		// The full class name must now be in the copied CodeGen.properties under BPMS_HOME.
		String auto = new String(Files.readAllBytes(new File(tmp.getRoot(), "properties/CodeGen.properties").toPath()));
		assertTrue(auto, auto.contains("com.peldetia.shop.sales.order.Order_1_1"));
	}

	@Test
	public void autoGenerateCodeGeneratesEachWorkflowOfTheFolder() throws Exception {
		File xml = writeOrderWorkflow();
		// Generate_Code names the folder that AutoGenerateCode handles. The constructor alone does
		// the generation, with nothing called afterwards.
		ResourcePropertyManager.set("Generate_Code", xml.getParent());
		new AutoGenerateCode();
		String source = new String(Files.readAllBytes(new File(tmp.getRoot(), "Codegeneration/Source/com/peldetia/shop/sales/order/Order_1_1.java").toPath()));
		assertTrue(source, source.contains("class Order_1_1"));
	}

	/** Generates one action's code in a workflow whose variables are Start and Out (String) and Count (Integer). */
	private static String generate(IAction action, String task) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
				"<Workflow><variables><variable><name>Start</name><type>java.lang.String</type></variable><variable><name>Out</name>"
				+ "<type>java.lang.String</type></variable><variable><name>Count</name><type>java.lang.Integer</type></variable>"
				+ "</variables>" + task + "</Workflow>")));
		// The task element is appended last inside Workflow, so getLastChild returns it. Any text
		// after it would make the last child a text node and the cast would throw.
		return action.generateCode((org.w3c.dom.Element) doc.getDocumentElement().getLastChild(), doc);
	}

	@Test
	public void changeTimeFormatParsesWithFromFormatAndSetsTarget() throws Exception {
		// $Start names a workflow variable and becomes info.getStart(). The result is cast to
		// Out's declared type, java.lang.String, before info.setOut.
		String code = generate(new ActionChangeTimeFormat(), "<ActionChangeTimeFormat><fromFormat>dd/MM/yyyy</fromFormat>"
				+ "<toFormat>yyyy-MM-dd</toFormat><fromVariable>$Start</fromVariable><toVariable>$Out</toVariable></ActionChangeTimeFormat>");
		assertTrue(code, code.contains("fromVariable=info.getStart();") && code.contains("sdf.applyPattern(\"dd/MM/yyyy\");")
				&& code.contains("info.setOut((java.lang.String)toVariable);"));
	}

	@Test
	public void customAPIAssignsConstructedCallToPlainTarget() throws Exception {
		// The Integer variable $Count, passed to an int parameter, is unwrapped with intValue().
		// The constructor value 1 is written literally, and the result goes to the plain name
		// total rather than through info.
		String code = generate(new ActionCustomAPI(), "<ActionCustomAPI><classvariable/><return>total</return><constructors>"
				+ "<type>int</type><value>1</value></constructors><classname>com.x.Foo</classname><methodname>int run(int)</methodname>"
				+ "<parameters><type>int</type><value>$Count</value></parameters></ActionCustomAPI>");
		assertTrue(code, code.contains("total=((new com.x.Foo(1)).run(info.getCount().intValue()));"));
	}

	@Test
	public void databaseLoggingLooksUpDataSourceVariable() throws Exception {
		// The Datasource value $Start is read from info at run time and used as the JNDI name.
		String code = generate(new ActionDatabaseLogging(), "<ActionDatabaseLogging><Datasource>$Start</Datasource><TableName>LOG_T</TableName>"
				+ "<IsmpNo>$Out</IsmpNo><TimeStamp>$Out</TimeStamp><flag/><ContainerName>$Count</ContainerName></ActionDatabaseLogging>");
		assertTrue(code, code.contains("context.lookup(info.getStart());"));
	}

	@Test
	public void queryBuilderRunsTheQueryHeldInAVariable() throws Exception {
		// A variable holding only $Q makes the query text come from info.getQ() at run time, even
		// though Q is not among the declared variables.
		String code = generate(new ActionQueryBuilder(), "<ActionQueryBuilder><variable>$Q</variable><rettype>$Count</rettype>"
				+ "<queryType>update</queryType><dataSource>ds</dataSource></ActionQueryBuilder>");
		assertTrue(code, code.contains("String query=info.getQ();"));
	}

	@Test
	public void queryBuilderBindsTemplateVariablesAsParameters() throws Exception {
		// a Start value such as O'Brien must reach the database as a value, not as part of the SQL text
		String code = generate(new ActionQueryBuilder(), "<ActionQueryBuilder><variable>update EMP set QTY=#Count# where NAME='#Start#'"
				+ "</variable><rettype>$Count</rettype><queryType>update</queryType><dataSource>ds</dataSource></ActionQueryBuilder>");
		assertTrue(code, code.contains("String query=\"update EMP set QTY=? where NAME=?\";")
				&& code.contains("stmt=con.prepareStatement(query);") && code.contains("stmt.setObject(1, info.getCount());")
				&& code.contains("stmt.setObject(2, \"\"+info.getStart()+\"\");") && code.contains("stmt.executeUpdate()"));
	}

	@Test
	public void blobInsertBindsTemplateVariablesOfBothStatements() throws Exception {
		// a Start value such as O'Brien must reach the database as a value, not as part of the SQL text
		String code = generate(new ActionBlobInsert(), "<ActionBlobInsert><variable>insert into PIC (NAME, DATA) values ('#Start#', empty_blob())"
				+ "~select DATA from PIC where NAME='#Start#' for update</variable><rettype>$Out</rettype><dataBaseName>oracle</dataBaseName>"
				+ "<userName/><password/><url/><dataSource/><repository/><projectname/><queryname/><queryType>Insert</queryType></ActionBlobInsert>");
		assertTrue(code, code.contains("String query=\"insert into PIC (NAME, DATA) values (?, empty_blob())~select DATA from PIC where NAME=? for update\";")
				&& code.contains("PreparedStatement l_pstmt = connection.prepareStatement(s[0]);")
				&& code.contains("for (int p = 0; p < 1; p++) l_pstmt.setString(p + 1, queryParams[p]);")
				&& code.contains("for (int p = 1; p < queryParams.length; p++) pstm.setString(p - 1 + 1, queryParams[p]);"));
	}

	@Test
	public void xmlMapSetsEachVariableFromItsOwnDestination() throws Exception {
		// map.xml is written under WORKFLOW_DEPLOYED_DIR in P/T/PB/W.
		File dir = tmp.newFolder("P", "T", "PB", "W");
		FileWriter w = new FileWriter(new File(dir, "map.xml"));
		w.write("<mappings><mapping><source>/r/a</source><destination>/Start</destination></mapping>"
				+ "<mapping><source>/r/b</source><destination>/Out</destination></mapping></mappings>");
		w.close();
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", tmp.getRoot().getPath());
		String code = generate(new ActionXmlMapToVariables(),
				"<ActionXmlMapToVariables><xmlString>$in</xmlString><mappingFile>map.xml</mappingFile></ActionXmlMapToVariables>");
		// Mapping indexes follow the file order. Entry 1 has destination /Out, so only i == 1 may
		// set Out, and i == 0, which maps to /Start, must not.
		assertTrue(code, code.contains("if (i == 1) info.setOut((java.lang.String)xpathvalues.get(i));")
				&& !code.contains("if (i == 0) info.setOut("));
	}
}
