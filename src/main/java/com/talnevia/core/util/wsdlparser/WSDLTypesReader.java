/*
 * Walks every schema in a WSDL types section and turns each top-level declaration into a
 * WsdlElement tree, dispatching on the node's lowercased local name. readElement and readComplex
 * call each other for nested element declarations, while readSimple collects restriction facets.
 * An element with an inline type takes the built type's fields through copy. The reader keeps no
 * state: it fills the two maps the caller passes in and does not link their entries.
 */
package com.talnevia.core.util.wsdlparser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.wsdl.Types;
import javax.wsdl.extensions.schema.Schema;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the schemas of a WSDL's types section: top-level elements go into elementMap, keyed
 * namespaceURI:name as WSDLMessageReader looks them up, and named complex and simple types into
 * typeMap, keyed by name; each as a WsdlElement. References to
 * other types keep the type's local name, which WsdlParser.mapElements then links.
 */
public class WSDLTypesReader implements WsdlTypesConstants {

	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public void parseTypes(Types types, HashMap elementMap, HashMap typeMap, Map nameSpace, String wsdl_url) {
		if (types == null)
			return;
		for (Iterator it = types.getExtensibilityElements().iterator(); it.hasNext();) {
			Object ext = it.next();
			if (!(ext instanceof Schema))
				continue;
			for (Node n = ((Schema) ext).getElement().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element))
					continue;
				Element el = (Element) n;
				String tag = el.getLocalName().toLowerCase();
				// Elements are keyed by the schema's targetNamespace plus name, so urn:a and Temp
				// give urn:a:Temp, but types only by name, so same-named types from two schemas
				// collide and the later one wins.
				if (tag.equals(element))
					elementMap.put(((Schema) ext).getElement().getAttribute("targetNamespace") + ":" + el.getAttribute("name"), readElement(el));
				else if (tag.equals(complexType))
					typeMap.put(el.getAttribute("name"), readComplex(el, el.getAttribute("name")));
				else if (tag.equals(simpleType))
					typeMap.put(el.getAttribute("name"), readSimple(el, el.getAttribute("name")));
			}
		}
	}

	private WsdlElement readElement(Element el) {
		String ref = el.getAttribute("ref");
		// When both attributes are present, ref takes precedence over type.
		String typeName = ref.equals("") ? el.getAttribute("type") : ref;
		WsdlElement wsdlElement = new WsdlElement();
		// An element declared by ref takes the referenced local name, so ref tns:Addr gives the
		// name Addr.
		wsdlElement.setName(el.getAttribute("name").equals("") ? localName(el.getAttribute("ref")) : el.getAttribute("name"));
		if (!typeName.equals("")) {
			// A referenced element is linked by its elementMap key, namespaceURI:name.
			wsdlElement.setType(ref.equals("") ? localName(typeName) : el.lookupNamespaceURI(prefix(ref)) + ":" + localName(ref));
			// A built-in type ends the tree here; a named type is linked later.
			if (XSD.equals(el.lookupNamespaceURI(prefix(typeName))))
				wsdlElement.setElementType(Type.others);
			// Returning here means the child nodes of an element that carries type or ref are
			// never read.
			return wsdlElement;
		}
		// With no type or ref, the first inline complexType or simpleType child decides the
		// element's shape, and the element keeps its own name.
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			String tag = n.getLocalName().toLowerCase();
			if (tag.equals(complexType))
				return copy(readComplex((Element) n, wsdlElement.getName()), wsdlElement);
			if (tag.equals(simpleType))
				return copy(readSimple((Element) n, wsdlElement.getName()), wsdlElement);
		}
		wsdlElement.setElementType(Type.others);
		return wsdlElement;
	}

	/**
	 * Copies only the shape and leaves to's name as it is; children are appended by reference, not
	 * cloned.
	 */
	private WsdlElement copy(WsdlElement from, WsdlElement to) {
		to.setElementType(from.getElementType());
		to.setComplexType(from.getComplexType());
		to.setSimpleType(from.getSimpleType());
		to.setType(from.getType());
		to.getElementList().addAll(from.getElementList());
		return to;
	}

	/**
	 * The kind stays ComplexType.others when there is no direct sequence, all or choice child, as
	 * with complexContent. Only element children of a compositor are read, and several compositors
	 * add their children together, with the kind taken from the last one.
	 */
	private WsdlElement readComplex(Element el, String name) {
		WsdlElement wsdlElement = new WsdlElement();
		wsdlElement.setName(name);
		wsdlElement.setElementType(Type.complex);
		wsdlElement.setComplexType(ComplexType.others);
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			String tag = n.getLocalName().toLowerCase();
			if (tag.equals(sequence) || tag.equals(all) || tag.equals(choice)) {
				wsdlElement.setComplexType(tag.equals(sequence) ? ComplexType.sequeunce : tag.equals(all) ? ComplexType.all
						: ComplexType.choice);
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
					if (c instanceof Element && c.getLocalName().equalsIgnoreCase(element))
						wsdlElement.addElement(readElement((Element) c));
			}
		}
		return wsdlElement;
	}

	private WsdlElement readSimple(Element el, String name) {
		WsdlElement wsdlElement = new WsdlElement();
		wsdlElement.setName(name);
		wsdlElement.setElementType(Type.simple);
		wsdlElement.setSimpleType(SimpleType.others);
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getLocalName().equalsIgnoreCase(restriction)) {
				wsdlElement.setSimpleType(SimpleType.restriction);
				// The base is stored by its local name, so xs:string becomes string; list and
				// union types keep SimpleType.others.
				wsdlElement.setType(localName(((Element) n).getAttribute("base")));
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
					if (c instanceof Element && c.getLocalName().equalsIgnoreCase(enumeration))
						wsdlElement.addElement(((Element) c).getAttribute("value"));
			}
		}
		return wsdlElement;
	}

	/**
	 * Without a colon, indexOf gives -1 and the whole string is returned; tns:Foo gives Foo.
	 */
	private static String localName(String qname) {
		return qname.substring(qname.indexOf(':') + 1);
	}

	/**
	 * A null prefix makes lookupNamespaceURI return the default namespace, so unprefixed type
	 * names resolve against it.
	 */
	private static String prefix(String qname) {
		return qname.indexOf(':') < 0 ? null : qname.substring(0, qname.indexOf(':'));
	}
}
