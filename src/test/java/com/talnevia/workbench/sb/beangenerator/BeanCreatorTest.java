/*
 * Checks generated EJB sources. BeanCreator writes home, remote, bean and helper files for
 * session, entity and message-driven beans under Ejbs/<project>/<module>/SB/<ejb-name>/jar. The
 * entity, home and remote generators, used on their own, must emit specific method text. Bean
 * details are Hashtables, with each method a Hashtable in the Vector under cat-methods. details()
 * fills the keys shared by every bean here, and each test adds the type-specific ones.
 */
package com.talnevia.workbench.sb.beangenerator;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.entitybean.EntityBeanClassGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionHomeGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionRemoteGenerator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** BeanCreator writes the sources of session, entity and message-driven beans under Ejbs. */
public class BeanCreatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesSessionEntityAndMessageDrivenBeanSources() throws Exception {
		ResourcePropertyManager.set("Ejbs", tmp.getRoot().getPath());

		// One business method, public String status(int id), with its parameters as "type name"
		// strings and api type API.
		Hashtable method = new Hashtable();
		method.put("cat-access-modifier", "public");
		method.put("cat-return-type", "String");
		method.put("cat-method-name", "status");
		method.put("cat-method-params-names", new Vector(Arrays.asList("int id")));
		method.put("cat-method-api-type", "API");
		Hashtable session = details("Order", "Session Bean", new Vector(Arrays.asList(method)));
		session.put("session-type", "Stateless");
		session.put("transaction-type", "Container");
		BeanCreator creator = new BeanCreator(session);
		creator.createHome();
		creator.createRemote("JAR");
		creator.createBean();
		assertTrue(read("Order", "OrderHome.java").contains("interface OrderHome"));
		String bean = read("Order", "OrderBean.java");
		assertTrue(bean, bean.contains("SessionBean") && bean.contains("public String status(int id)"));
		// OrderBO.java is expected next to the bean after these three calls.
		assertTrue(new File(dir("Order"), "OrderBO.java").exists());

		Hashtable entity = details("Customer", "Entity Bean", new Vector());
		entity.put("persistence-type", "Container");
		// For the entity and message-driven beans only createBean is called. The message-driven
		// bean also gets a ListenerBeanClient.java.
		new BeanCreator(entity).createBean();
		assertTrue(read("Customer", "CustomerBean.java").contains("EntityBean"));

		Hashtable mdb = details("Listener", "Message Driven Bean", new Vector());
		mdb.put("destination-type", "javax.jms.Queue");
		new BeanCreator(mdb).createBean();
		assertTrue(read("Listener", "ListenerBean.java").contains("MessageDrivenBean"));
		assertTrue(new File(dir("Listener"), "ListenerBeanClient.java").exists());
	}

	@Test
	public void bmpFindByPrimaryKeyTakesAndBindsTheKeyColumn() {
		// Column types map to Java types through ResourcePropertyManager, so INTEGER and VARCHAR
		// are set before the generator reads them.
		ResourcePropertyManager.set("INTEGER", "java.lang.Integer");
		ResourcePropertyManager.set("VARCHAR", "java.lang.String");
		EntityBeanClassGenerator bean = new EntityBeanClassGenerator("com.shop", "Item", false);
		bean.setBMP(true);
		bean.setTableName("item");
		// Types and names pair by position: qty is INTEGER and code is VARCHAR. With code as the
		// key, the finder takes a java.lang.String and binds it with setString at position 1.
		bean.setDBFieldDetails(new ArrayList(Arrays.asList("INTEGER", "VARCHAR")), new ArrayList(Arrays.asList("qty", "code")));
		bean.setPrimaryKeyFields(new ArrayList(Arrays.asList("code")));
		bean.setFinderMethodDetail(new Vector(), new Vector());
		bean.addEntityMethods();
		String src = bean.toString();
		assertTrue(src, src.contains("ejbFindByPrimaryKey(java.lang.String code)") && src.contains("ItemPK pk = new ItemPK(code);")
				&& src.contains("ps.setString(1,pk.getcode());"));
	}

	@Test
	public void sessionDbMethodForwardsEveryArgumentToTheBO() throws Exception {
		ResourcePropertyManager.set("Ejbs", tmp.getRoot().getPath());
		Hashtable method = new Hashtable();
		method.put("cat-access-modifier", "public");
		method.put("cat-return-type", "int");
		method.put("cat-method-name", "move");
		method.put("cat-method-params-names", new Vector(Arrays.asList("int a", "int b", "int c")));
		method.put("cat-method-api-type", "DB");
		// A DB method of type 'U' with three parameters. The bean must forward all of a, b and c,
		// in order, to the BO, even though the SQL has two ? marks.
		method.put("cat-db-method-type", Character.valueOf('U'));
		method.put("cat-db-sql", "update t set a = ? where b = ?");
		Hashtable session = details("Stock", "Session Bean", new Vector(Arrays.asList(method)));
		session.put("session-type", "Stateless");
		session.put("transaction-type", "Bean");
		new BeanCreator(session).createBean();
		String bean = read("Stock", "StockBean.java");
		assertTrue(bean, bean.contains("new StockBO().move(a, b, c);"));
	}

	@Test
	public void plainEjbHomeDeclaresTheRemoteCreate() {
		String home = new SessionHomeGenerator("com.shop", "Order").toString();
		// The expected text keeps the two spaces after throws exactly as generated.
		assertTrue(home, home.contains("public Order create() throws  CreateException, RemoteException;"));
	}

	@Test
	public void plainEjbObjectMethodsThrowRemoteException() {
		Hashtable method = new Hashtable();
		method.put("cat-access-modifier", "public");
		method.put("cat-return-type", "String");
		method.put("cat-method-name", "status");
		method.put("cat-method-params-names", new Vector());
		SessionRemoteGenerator remote = new SessionRemoteGenerator("com.shop", "Order");
		// An empty parameter Vector gives status(), and the remote method declares RemoteException
		// and Exception.
		remote.addBusinessMethod(new Vector(Arrays.asList(method)));
		assertTrue(remote.toString(), remote.toString().contains("public String status() throws  RemoteException,Exception;"));
	}

	private Hashtable details(String name, String type, Vector methods) {
		Hashtable h = new Hashtable();
		h.put("interfaceType", "Remote");
		h.put("package-name", "com.shop");
		h.put("module-name", "Sales");
		h.put("project-name", "Shop");
		h.put("ejb-name", name);
		h.put("bean-type", type);
		h.put("bean-creation-mode", new Vector(Arrays.asList("JAR")));
		h.put("cat-methods", methods);
		return h;
	}

	private File dir(String name) {
		// Folder where BeanCreator writes a bean's files, for project Shop and module Sales as set
		// in details().
		return new File(tmp.getRoot(), "Shop/Sales/SB/" + name + "/jar");
	}

	private String read(String name, String file) throws Exception {
		return new String(Files.readAllBytes(new File(dir(name), file).toPath()));
	}
}
