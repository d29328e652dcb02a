/*
 * Builds an EJB deployment descriptor as DOM elements on the document inherited from
 * JaxpXmlHandler, taking every value from a Hashtable of form entries keyed by descriptor tag
 * name. createEjbJarValue is the entry point: it writes the root's descriptive elements, then
 * createEnterpriseBeans creates one bean element and fills it according to the bean type, and
 * finally adds a container-transaction assembly descriptor when asked. The instance fields mode,
 * jarMode, BEANTYPE and session carry state between these steps, so the helpers that write into
 * session depend on createEjbJarValue having run first. The remaining public methods read, edit or
 * remove nodes in a document that has already been built.
 */
package com.talnevia.core.xmlhandler;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.descriptor.EjbRef;
import com.talnevia.workbench.sb.descriptor.EnvEntry;
import com.talnevia.workbench.sb.descriptor.MessageDrivenDestination;
import com.talnevia.workbench.sb.descriptor.MethodParam;
import com.talnevia.workbench.sb.descriptor.MethodParams;
import com.talnevia.workbench.sb.descriptor.Query;
import com.talnevia.workbench.sb.descriptor.QueryMethod;
import com.talnevia.workbench.sb.descriptor.ResourceRef;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Package-private builder that wraps one form's values; the session and BEANTYPE fields are
 * replaced on each createEjbJarValue call.
 */
class ComponentXmlHandler extends JaxpXmlHandler {

	/**
	 * Form values keyed by tag name; a key may hold a String, an ArrayList, a Vector or a
	 * descriptor object. The list helpers call size() without a null check, so a missing list key
	 * throws NullPointerException.
	 */
	private Hashtable deploymentDescHash;

	/**
	 * Replaced in createEnterpriseBeans by the "bean-type" value, which may be null; later
	 * branches compare it to pick bean-specific elements.
	 */
	private String BEANTYPE = "Session Bean";

	/**
	 * When it equals "COMPONENT", bean-type, package-name and jndi-name go on the root and session
	 * beans get the cat-* detail elements.
	 */
	private String mode;

	/**
	 * A value of "WEB" makes the remote interface be written as service-endpoint for two of the
	 * recognized server types.
	 */
	private String jarMode;

	/**
	 * The bean element (session, entity or message-driven) that every later helper writes into; it
	 * is not reassigned when bean-type matches none of the three names.
	 */
	private Element session;

	ComponentXmlHandler(Hashtable h, String mode) {
		deploymentDescHash = h;
		this.mode = mode;
	}

	/**
	 * Order matters: root elements first, then enterprise-beans, and the assembly-descriptor last
	 * so that it follows enterprise-beans in the document.
	 */
	public void createEjbJarValue(String jarMode) throws Exception {
		this.jarMode = jarMode;
		Element RootEjbjar = document.getDocumentElement();
		String value;
		
		// In any other mode the root gets only description, display-name and the two icons.
		if ("COMPONENT".equals(mode)) {
			value = getValueFromHashtable("bean-type");
			if (value != null) {
				createElement(RootEjbjar, "bean-type", value);
			}

			value = getValueFromHashtable("package-name");
			if (value != null) {
				createElement(RootEjbjar, "package-name",
						value);
			}

			value = getValueFromHashtable("jndi-name");
			if (value != null) {
				createElement(RootEjbjar, "jndi-name", value);
			}
		}

		value = getValueFromHashtable("description");
		if (value != null) {
			createElement(RootEjbjar, "description", value);
		}

		value = getValueFromHashtable("display-name");
		if (value != null) {
			createElement(RootEjbjar, "display-name", value);
		}

		value = getValueFromHashtable("small-icon");
		if (value != null) {
			createElement(RootEjbjar, "small-icon", value);
		}

		value = getValueFromHashtable("large-icon");
		if (value != null) {
			createElement(RootEjbjar, "large-icon", value);
		}

		createEnterpriseBeans(RootEjbjar);
		
		// The comparison is case-sensitive, so only exactly "Container" adds the assembly
		// descriptor; "container" does not.
		value = getValueFromHashtable("transaction-type");
		if (value != null && 
				"Container".equals(value)) {
			addContainerTrancaction(RootEjbjar);
		}
	}

	private void createEnterpriseBeans(Element RootEjbjar) throws Exception {
		
		Element enterprisebeans = createElement(RootEjbjar,
				"enterprise-beans", null);
		
		// A blank bean-type makes BEANTYPE null, and equalsIgnoreCase(null) returns false, so none
		// of the bean-specific branches run.
		String value = getValueFromHashtable("bean-type");

		BEANTYPE = value;
		
		// This check ignores case, but inputDeatils uses equals, so "session bean" gets a session
		// element without the cat-* details.
		if ("Session Bean".equalsIgnoreCase(BEANTYPE)) {
			session = createElement(enterprisebeans, "session",
					null);
		} else if ("Entity Bean".equalsIgnoreCase(BEANTYPE)) {
			session = createElement(enterprisebeans, "entity",
					null);
		} else if ("Message Driven Bean"
				.equalsIgnoreCase(BEANTYPE)) {
			session = createElement(enterprisebeans,
					"message-driven", null);
		}

		value = getValueFromHashtable("description");
		if (value != null) {
			createElement(session, "description", value);
		}

		value = getValueFromHashtable("display-name");
		if (value != null) {
			createElement(session, "display-name", value);
		}

		value = getValueFromHashtable("small-icon");
		if (value != null) {
			createElement(session, "small-icon", value);
		}

		value = getValueFromHashtable("large-icon");
		if (value != null) {
			createElement(session, "large-icon", value);
		}

		value = getValueFromHashtable("ejb-name");
		if (value != null) {
			createElement(session, "ejb-name", value);
		}

		value = getValueFromHashtable("home");
		if (value != null) {
			createElement(session, "home", value);
		}

		value = getValueFromHashtable("remote");
		if (value != null) {

			// The property is used without a null check. The first two server names write
			// service-endpoint in WEB jar mode and remote otherwise, the next two always write
			// remote, and any other name writes nothing for this value.
			String servertype = ResourcePropertyManager.get("Active-AppServer");
			if (servertype.equalsIgnoreCase("JBoss")) {
				if (jarMode.equals("WEB")) {
					createElement(session, "service-endpoint", value);
				} else {
					createElement(session, "remote", value);
				}
			} else if (servertype.equalsIgnoreCase("Oracle10g")) {
				if (jarMode.equals("WEB")) {
					createElement(session, "service-endpoint", value);
				} else {
					createElement(session, "remote", value);
				}
			} else if (servertype.equalsIgnoreCase("Weblogic")) {
				createElement(session, "remote", value);
			} else if (servertype.equalsIgnoreCase("WebSphere")) {
				createElement(session, "remote", value);
			}
		}

		value = getValueFromHashtable("local-home");
		if (value != null) {
			createElement(session, "local-home", value);
		}

		value = getValueFromHashtable("local");
		if (value != null) {
			createElement(session, "local", value);
		}
		
		value = getValueFromHashtable("ejb-class");
		if (value != null) {
			createElement(session, "ejb-class", value);
		}

		// Each bean type gets its own tail of elements; all three share the env-entry, ejb-ref and
		// resource-ref steps that follow.
		if ("Session Bean".equalsIgnoreCase(BEANTYPE)) {
			value = getValueFromHashtable("session-type");
			if (value != null) {
				createElement(session, "session-type", value);
			}

			value = getValueFromHashtable("transaction-type");
			if (value != null) {
				createElement(session, "transaction-type",
						value);
			}
		} 
		else if ("Entity Bean"
				.equalsIgnoreCase(BEANTYPE)) {
			value = getValueFromHashtable("persistence-type");
			if (value != null) {
				createElement(session, "persistence-type",
						value);
			}

			// The package name prefixes a non-java key class; when it is missing the prefix is
			// empty, so "Key" becomes ".Key".
			String packName = getValueFromHashtable("package-name");
			if (packName == null) {
				packName = "";
			}

			// Example: "java.lang.Integer" is written as it is, while "MyKey" with package "pkg"
			// becomes "pkg.MyKey".
			value = getValueFromHashtable("prim-key-class");
			if (value != null) {
				if (value.startsWith("java")) {
					createElement(session, "prim-key-class",
							value);
				} else {
					createElement(session, "prim-key-class",
							packName + '.' + value);
				}
			}

			value = getValueFromHashtable("reentrant");
			if (value != null) {
				createElement(session, "reentrant", value);
			}

			value = getValueFromHashtable("cmp-version");
			if (value != null) {
				createElement(session, "cmp-version", value);
			}

			value = getValueFromHashtable("abstract-schema-name");
			if (value != null) {
				createElement(session, "abstract-schema-name",
						value);
			}

			// This key must hold an ArrayList rather than a Vector; each name becomes a cmp-field
			// holding a field-name.
			ArrayList fieldName = (ArrayList) deploymentDescHash
					.get("field-name");
			int count = fieldName.size();
			if (fieldName.size() > 0) {
				for (int i = 0; i < count; i++) {
					Element cmpfield = createElement(session,
							"cmp-field", null);

					createElement(cmpfield, "field-name",
							changeFirstToLower((String) fieldName.get(i)));
				}
			}

			value = getValueFromHashtable("primkey-field");
			if (value != null) {
				createElement(session, "primkey-field", value);
			}

			// Queries are written after primkey-field so that they follow the entity's field
			// elements.
			query(session);
		} 
		
		else if ("Message Driven Bean".equalsIgnoreCase(BEANTYPE)) {
			value = getValueFromHashtable("transaction-type");
			if (value != null) {
				createElement(session, "transaction-type",
						value);
			}

			value = getValueFromHashtable("message-selector");
			if (value != null) {
				createElement(session, "message-selector",
						value);
			}

			value = getValueFromHashtable("acknowledge-mode");
			if (value != null) {
				createElement(session, "acknowledge-mode",
						value);
			}

			// The "message-driven-destination" key must hold a MessageDrivenDestination object, or
			// the cast fails.
			addMessageDrivenDestination(session);
		}

		// References are appended in env-entry, ejb-ref, resource-ref order, after the
		// bean-specific elements.
		addEnvEntry(session);
		addEjbRef(session);
		addResourceRef(session);
		if ("COMPONENT".equals(mode)) {
			inputDeatils();
		}
	}

	/**
	 * For each Query in the "query" Vector, builds query / query-method with method-name and one
	 * method-param per parameter type, then ejb-ql. It returns the last query element, or null
	 * when the Vector is empty; the caller ignores the result.
	 */
	private Element query(Element session) {
		String value = "";
		Element query = null;
		
		Vector queyrVec = (Vector) deploymentDescHash
				.get("query");

		int count = queyrVec.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				query = createElement(session, "query", null);
				Query queryObj = (Query) queyrVec.elementAt(i);

				QueryMethod queryMethod = queryObj.getQueryMethod();
				Element querymethod = createElement(query,
						"query-method", null);
				createElement(querymethod, "method-name",
						queryMethod.getMethodName());

				MethodParams methodParams = queryMethod.getMethodParams();
				Vector methodParamVec = methodParams.getMethodParam();
				Element methodparams = createElement(querymethod,
						"method-params", null);
				for (int j = 0; j < methodParamVec.size(); j++) {
					MethodParam methodParam = (MethodParam) methodParamVec
							.elementAt(j);
					createElement(methodparams,
							"method-param", methodParam
									.getParamType());
				}

				// The query text goes into a CDATA section, so characters such as < and & in
				// EJB-QL are not escaped.
				Element ejbql = document.createElement("ejb-ql");
				query.appendChild(ejbql);
				CDATASection queryString = document.createCDATASection(queryObj
						.getEjbQl());
				ejbql.appendChild(queryString);
				
			}
		}
		return query;
	}

	/**
	 * Runs only when BEANTYPE is exactly "Session Bean". It appends cat-db-methods before
	 * cat-methods and then cat-fields, and each is added only when it has entries.
	 */
	private void inputDeatils() {
		if ("Session Bean".equals(BEANTYPE)) {
			Element method = addMethod("DBMETHOD");
			if (method != null) {
				session.appendChild(method);
			}

			method = addMethod("METHOD");
			if (method != null) {
				session.appendChild(method);
			}

			addFields(session);
		}
	}

	/**
	 * Writes one env-entry per EnvEntry object and skips any null child value; an empty Vector
	 * writes nothing.
	 */
	private void addEnvEntry(Element rootElement) {
		Vector envEntryVec = (Vector) deploymentDescHash
				.get("env-entry");

		int count = envEntryVec.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Element envEntry = createElement(rootElement,
						"env-entry", null);

				EnvEntry envEntryObj = (EnvEntry) envEntryVec.elementAt(i);

				String value = envEntryObj.getDescription();
				if (value != null) {
					createElement(envEntry, "description",
							value);
				}

				value = envEntryObj.getEnvEntryName();
				if (value != null) {
					createElement(envEntry, "env-entry-name",
							value);
				}

				value = envEntryObj.getEnvEntryType();
				if (value != null) {
					createElement(envEntry, "env-entry-type",
							value);
				}

				value = envEntryObj.getEnvEntryValue();
				if (value != null) {
					createElement(envEntry, "env-entry-value",
							value);
				}
			}
		}

	}

	/**
	 * The message-driven-destination element is created even when both of its values are null.
	 */
	private void addMessageDrivenDestination(Element msgBean) {
		Element messageDrivenDestination = createElement(msgBean,
				"message-driven-destination", null);

		MessageDrivenDestination masgDrivenBeanObj = (MessageDrivenDestination) deploymentDescHash
				.get("message-driven-destination");

		String value = masgDrivenBeanObj.getDestinationType();
		if (value != null) {
			createElement(messageDrivenDestination,
					"destination-type", value);
		}

		value = masgDrivenBeanObj.getSubscriptionDurability();
		if (value != null) {
			createElement(messageDrivenDestination,
					"subscription-durability", value);
		}
	}

	/**
	 * Writes one ejb-ref per EjbRef object, with children in description, name, type, home,
	 * remote, ejb-link order, each only when non-null.
	 */
	private void addEjbRef(Element session) {
		Vector ejbRefVec = (Vector) deploymentDescHash
				.get("ejb-ref");

		int count = ejbRefVec.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Element ejbRef = createElement(session,
						"ejb-ref", null);

				EjbRef ejbRefObj = (EjbRef) ejbRefVec.elementAt(i);
				String value = ejbRefObj.getDescription();

				if (value != null) {
					createElement(ejbRef, "description",
							value);
				}
				value = ejbRefObj.getEjbRefName();
				if (value != null) {
					createElement(ejbRef, "ejb-ref-name",
							value);
				}

				value = ejbRefObj.getEjbRefType();
				if (value != null) {
					createElement(ejbRef, "ejb-ref-type",
							value);
				}

				value = ejbRefObj.getHome();
				if (value != null) {
					createElement(ejbRef, "home", value);
				}

				value = ejbRefObj.getRemote();
				if (value != null) {
					createElement(ejbRef, "remote", value);
				}

				value = ejbRefObj.getEjbLink();
				if (value != null) {
					createElement(ejbRef, "ejb-link", value);
				}
			}
		}

	}

	/**
	 * Adds a single method entry whose method-name is "*", so every method of the bean gets
	 * trans-attribute Required; ejb-name is written only when it is set.
	 */
	private void addContainerTrancaction(Element RootElement) {
		Element assemblydescriptor = createElement(RootElement,
				"assembly-descriptor", null);

		Element containertransaction = createElement(assemblydescriptor,
				"container-transaction", null);
		Element method = createElement(containertransaction,
				"method", null);
		String value = getValueFromHashtable("ejb-name");
		if (value != null) {
			createElement(method, "ejb-name", value);
		}
		createElement(method, "method-name", "*");
		createElement(containertransaction,
				"trans-attribute", "Required");
	}

	/**
	 * Blank or whitespace-only values come back as null, and non-blank values are returned
	 * untrimmed, so " x " stays " x ". A key that holds a non-String value throws
	 * ClassCastException here.
	 */
	private String getValueFromHashtable(String keyName) {
		String value = (String) deploymentDescHash.get(keyName);
		if (value != null && !"".equals(value.trim())) {
			return value;
		}

		return null;
	}

	// Field names are currently kept unchanged.
	private String changeFirstToLower(String paramType) {
		return paramType;
	}

	/**
	 * Writes one resource-ref per ResourceRef object, in description, name, type, auth,
	 * sharing-scope order, each only when non-null.
	 */
	private void addResourceRef(Element session) {
		Vector ejbResourceRefVec = (Vector) deploymentDescHash
				.get("resource-ref");

		int count = ejbResourceRefVec.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Element ejbResourceRef = createElement(session,
						"resource-ref", null);
				ResourceRef ResourceRefObj = (ResourceRef) ejbResourceRefVec
						.elementAt(i);

				String value = ResourceRefObj.getDescription();
				if (value != null) {
					createElement(ejbResourceRef,
							"description", value);
				}

				value = ResourceRefObj.getResRefName();
				if (value != null) {
					createElement(ejbResourceRef,
							"res-ref-name", value);
				}

				value = ResourceRefObj.getResType();
				if (value != null) {
					createElement(ejbResourceRef,
							"res-type", value);
				}

				value = ResourceRefObj.getResAuth();
				if (value != null) {
					createElement(ejbResourceRef,
							"res-auth", value);
				}

				value = ResourceRefObj.getResSharingScope();
				if (value != null) {
					createElement(ejbResourceRef,
							"res-sharing-scope", value);
				}
			}
		}

	}

	/**
	 * Writes the same env-entry elements as addEnvEntry, but under any element the caller passes
	 * in.
	 */
	public void addLocalRef(Element rootElement) {
		Vector envEntryVec = (Vector) deploymentDescHash
				.get("env-entry");

		int count = envEntryVec.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				Element envEntry = createElement(rootElement,
						"env-entry", null);

				EnvEntry envEntryObj = (EnvEntry) envEntryVec.elementAt(i);

				String value = envEntryObj.getDescription();
				if (value != null) {
					createElement(envEntry, "description",
							value);
				}

				value = envEntryObj.getEnvEntryName();
				if (value != null) {
					createElement(envEntry, "env-entry-name",
							value);
				}

				value = envEntryObj.getEnvEntryType();
				if (value != null) {
					createElement(envEntry, "env-entry-type",
							value);
				}

				value = envEntryObj.getEnvEntryValue();
				if (value != null) {
					createElement(envEntry, "env-entry-value",
							value);
				}
			}
		}
	}

	/**
	 * Filters cat-methods through splitTheDBMethods and builds a detached cat-db-methods or
	 * cat-methods element for the caller to append. It returns null when no method matches, and
	 * also for any other methodType, because methods stays null and count stays 0.
	 */
	private Element addMethod(String methodType) {
		Element methods = null;
		Vector methods1 = null;
		int count = 0;

		if ("METHOD".equals(methodType)) {

			methods1 = (Vector) deploymentDescHash
					.get("cat-methods");			
			
			methods1 = splitTheDBMethods(methods1, "METHOD");
			
			count = methods1.size();
			if (count > 0) {
				methods = document.createElement("cat-methods");
			} else {
				return null;
			}

		} else if ("DBMETHOD".equals(methodType)) {
			methods1 = (Vector) deploymentDescHash
					.get("cat-methods");

			methods1 = splitTheDBMethods(methods1, "DBMETHOD");

			count = methods1.size();
			if (count > 0) {
				methods = document.createElement("cat-db-methods");
			} else {
				return null;
			}

		}

		// Each method gets its children in access modifier, name, parameter names, return type,
		// transaction attribute order; DB methods also get SQL and column names.
		for (int i = 0; i < count; i++) {
			Element method = null;
			Hashtable methodHash = (Hashtable) methods1.elementAt(i);
			if ("METHOD".equals(methodType)) {
				method = document.createElement("cat-method");
			} else if ("DBMETHOD".equals(methodType)) {
				method = document.createElement("cat-db-method");
			}

			methods.appendChild(method);

			Element accessmodifier = document
					.createElement("cat-access-modifier");
			method.appendChild(accessmodifier);
			Text nameAccessmodifier = document.createTextNode((String) methodHash
					.get("cat-access-modifier"));
			accessmodifier.appendChild(nameAccessmodifier);

			Element methodname = document.createElement("cat-method-name");

			method.appendChild(methodname);
			Text methodnameValue = document.createTextNode((String) methodHash
					.get("cat-method-name"));

			methodname.appendChild(methodnameValue);

			Element methodparamsnames = document
					.createElement("cat-method-params-names");
			method.appendChild(methodparamsnames);

			// Each entry is split on spaces: "int count" gives cat-param-type "int" and
			// cat-param-name "count". An entry with fewer than two tokens makes nextToken throw
			// NoSuchElementException, and extra tokens are ignored.
			Vector v = (Vector) methodHash.get("cat-method-params-names");
			int ct = v.size();			

			for (int k = 0; k < ct; k++) {
				Element methodparamname = document
						.createElement("cat-method-param-name");
				
				methodparamsnames.appendChild(methodparamname);

				// each entry holds "<type> <name>"
				String param = (String) v.elementAt(k);
				
				StringTokenizer st = new StringTokenizer(param, " ");

				String[] arr = null;
				int j = 0;

				Element paramtype = document
						.createElement("cat-param-type");
				methodparamname.appendChild(paramtype);
				Text paramtypeValue = document.createTextNode(st.nextToken());
				paramtype.appendChild(paramtypeValue);

				Element paramname = document.createElement("cat-param-name");
				methodparamname.appendChild(paramname);
				Text paramnameValue = document.createTextNode(st.nextToken());
				paramname.appendChild(paramnameValue);
			}

			Element returntype = document.createElement("cat-return-type");
			method.appendChild(returntype);

			Text returntypeValue = document.createTextNode((String) methodHash
					.get("cat-return-type"));
			returntype.appendChild(returntypeValue);

			Element transactionAttribute = document
					.createElement("cat-transaction-attribute");
			method.appendChild(transactionAttribute);
			Text transactionAttributeValue = document
					.createTextNode((String) methodHash.get("cat-transaction-attribute"));
			transactionAttribute.appendChild(transactionAttributeValue);

			// Only DB methods carry SQL and column names. The SQL is skipped when null, but the
			// method hash must still hold a "cat-db-col-names" Vector.
			if ("DBMETHOD".equals(methodType)) {

				String value = (String) methodHash.get("cat-db-sql");
				if (value != null) {
					createElement(method, "cat-db-sql", value);
				}

				// The column list is appended only when addCatDbColNames found at least one entry.
				Element colNames = addCatDbColNames(methodHash);
				if (colNames != null) {
					method.appendChild(colNames);
				}

			}
		}

		return methods;
	}

	/**
	 * Sorts method hashes by "cat-method-api-type". DBMETHOD keeps every type except "NORMAL",
	 * ignoring case and including a missing type; METHOD keeps only "NORMAL"; a mode of "NORMAL"
	 * keeps all. Example: types [NORMAL, DB, null] give one entry for METHOD and two for DBMETHOD.
	 * The mode parameter hides the field of the same name.
	 */
	private Vector splitTheDBMethods(Vector v, String mode) {

		Vector dbVector = new Vector();

		int count = v.size();

		for (int i = 0; i < count; i++) {
			Hashtable methodHash = (Hashtable) v.elementAt(i);

			String type = (String) methodHash.get("cat-method-api-type");

			if ("DBMETHOD".equals(mode)) {
				if (!"NORMAL".equalsIgnoreCase(type)) {
					dbVector.addElement(methodHash);
				}
			}

			else if ("NORMAL".equalsIgnoreCase(mode))
				dbVector.addElement(methodHash);

			else if ("METHOD".equals(mode)) {
				if ("NORMAL".equalsIgnoreCase(type)) {
					dbVector.addElement(methodHash);
				}
			}

		}

		return dbVector;
	}

	/**
	 * Returns null for an empty cat-methods list; otherwise it returns addMethod's detached
	 * element, which is still null when every method is NORMAL.
	 */
	public Element addDBMethod() {
		Vector methods1 = (Vector) deploymentDescHash
				.get("cat-methods");

		int count = methods1.size();

		count = methods1.size();
		if (count > 0) {
			return addMethod("DBMETHOD");
		} else {
			return null;
		}
	}

	/**
	 * Returns a detached cat-db-table-names element with one child per non-null name, or null for
	 * an empty list; a list holding only nulls gives an element with no children.
	 */
	public Element addCatDbTableNames(Hashtable hashtable) {
		Vector tabelNames = (Vector) hashtable.get("cat-db-table-names");

		int count = tabelNames.size();
		if (count > 0) {
			Element dbTableNames = document.createElement("cat-db-table-names");

			for (int i = 0; i < count; i++) {
				String value = (String) tabelNames.elementAt(i);

				if (value != null) {
					createElement(dbTableNames, "cat-db-table-name", value);
				}
			}
			return dbTableNames;
		} else {
			return null;
		}
	}

	/**
	 * Same pattern for column names; addMethod attaches the result under a DB method.
	 */
	private Element addCatDbColNames(Hashtable hashtable) {
		Vector colNames = (Vector) hashtable.get("cat-db-col-names");

		int count = colNames.size();
		if (count > 0) {
			Element dbColNames = document.createElement("cat-db-col-names");

			for (int i = 0; i < count; i++) {
				String value = (String) colNames.elementAt(i);

				if (value != null) {
					createElement(dbColNames, "cat-db-col-name", value);
				}
			}
			return dbColNames;
		} else {
			return null;
		}
	}

	/**
	 * Same pattern for "cat-conditions"; the result is detached until the caller appends it.
	 */
	public Element addCatConditions(Hashtable hashtable) {
		Vector conditionsVal = (Vector) hashtable.get("cat-conditions");

		int count = conditionsVal.size();
		if (count > 0) {
			Element conditions = document.createElement("cat-conditions");

			for (int i = 0; i < count; i++) {
				String value = (String) conditionsVal.elementAt(i);

				if (value != null) {
					createElement(conditions, "cat-condition", value);
				}
			}
			return conditions;
		} else {
			return null;
		}
	}

	/**
	 * Builds cat-fields with one cat-field per Hashtable, each holding access modifier, name and
	 * type, and appends it to session only when the list is non-empty.
	 */
	private void addFields(Element session) {
		Vector fileld1 = (Vector) deploymentDescHash
				.get("cat-fields");

		int count = fileld1.size();
		if (count > 0) {
			Element fields = document.createElement("cat-fields");
			for (int i = 0; i < count; i++) {
				Hashtable filedHash = (Hashtable) fileld1.elementAt(i);

				Element field = document.createElement("cat-field");
				fields.appendChild(field);

				Element accessmodifier = document
						.createElement("cat-access-modifier");
				field.appendChild(accessmodifier);

				Text accessmodifierValue = document
						.createTextNode((String) filedHash.get("cat-access-modifier"));
				accessmodifier.appendChild(accessmodifierValue);

				Element fieldname = document.createElement("cat-field-name");
				field.appendChild(fieldname);
				Text fieldnameValue = document.createTextNode((String) filedHash
						.get("cat-field-name"));
				fieldname.appendChild(fieldnameValue);

				Element fieldtype = document.createElement("cat-field-type");
				field.appendChild(fieldtype);
				Text fieldtypeValue = document.createTextNode((String) filedHash
						.get("cat-field-type"));
				fieldtype.appendChild(fieldtypeValue);
			}

			session.appendChild(fields);
		}

	}

	/**
	 * Works on the first "fields" element in the document and gathers its direct "field" children.
	 * It sets the text of the nodeName child in the first and second field, so it needs at least
	 * two field children and a matching child in each, or elementAt or setNodeValue throws.
	 */
	public void updateField(String nodeName, String nodeValue) {
		Vector fieldNodeVector = new Vector();
		Node inputNode = null;
		Node output = null;
		NodeList nodeListForFileds = document.getElementsByTagName("fields");
		Node nodeListForField = nodeListForFileds.item(0);
		int val = nodeListForField.getChildNodes().getLength();
		for (int i = 0; i < val; i++) {
			String currentNode = nodeListForField.getChildNodes().item(i).getNodeName();
			if ("field".equals(currentNode)) {
				fieldNodeVector.addElement(nodeListForField.getChildNodes().item(i));
			}
		}
		inputNode = (Node) fieldNodeVector.elementAt(0);
		output = returnNode(inputNode, nodeName);
		setNodeValue(output, nodeValue);
		inputNode = (Node) fieldNodeVector.elementAt(1);
		output = returnNode(inputNode, nodeName);
		setNodeValue(output, nodeValue);
		inputNode = (Node) fieldNodeVector.elementAt(1);
		output = returnNode(inputNode, nodeName);

	}

	/**
	 * Returns the value of the first child, for example "abc" for <x>abc</x>; a node with no
	 * children throws NullPointerException.
	 */
	public String getNodeValue(Node inputNode) {
		Node actionNodeValue = inputNode.getFirstChild();
		return actionNodeValue.getNodeValue();
	}

	/**
	 * Replaces the first child's value, so the node must already hold a text child; an empty
	 * element has none.
	 */
	private void setNodeValue(Node inputNode, String tagValue) {
		Node actionNodeValue = inputNode.getFirstChild();
		actionNodeValue.setNodeValue(tagValue);
	}

	/**
	 * Searches only direct children and returns the first whose node name matches, or null if none
	 * does.
	 */
	private Node returnNode(Node inputNode, String tagName) {
		int val = inputNode.getChildNodes().getLength();
		for (int i = 0; i < val; i++) {
			String currentNode = inputNode.getChildNodes().item(i).getNodeName();
			if (currentNode.equals(tagName)) {
				return inputNode.getChildNodes().item(i);
			}
		}
		return null;
	}

	/**
	 * Scans the direct children of the first enterprise-beans element; out is overwritten on each
	 * match, so only the last matching child is removed. The removal happens after the loop
	 * because the child NodeList is live and would shift if changed during iteration.
	 */
	public void removeNodes(String nodeName) {
		Node out = null;
		NodeList nodeListForSession = document.getElementsByTagName("enterprise-beans");
		Node nodeValForSession = nodeListForSession.item(0);

		int val = nodeValForSession.getChildNodes().getLength();
		for (int i = 0; i < val; i++) {
			String currentNode = nodeValForSession.getChildNodes().item(i).getNodeName();
			if (currentNode.equals(nodeName)) {
				out = nodeValForSession.getChildNodes().item(i);
			}
		}

		if (out != null) {
			nodeValForSession.removeChild(out);
		}
	}

	/**
	 * Public variant that takes a tag name and delegates to the inherited setElementValue; the
	 * private overload above takes a Node instead.
	 */
	public void setNodeValue(String tagName, String tagValue) {
		setElementValue(tagName, tagValue);
	}
}
