/*
 * Searches a JAXR registry for concepts classified as wsdlSpec under the uddi-org:types scheme and
 * returns the first external link URI of each. The single argument is used both as the query
 * manager URL and inside the organization name pattern, while the life-cycle manager URL is fixed.
 * A connection is opened for each call and closed in the finally block. JAXR errors end the search
 * without being reported to the caller.
 */
package com.talnevia.workbench.studio.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

public class ActionUDDISearch {
	JFrame frame;
	String url = null;
	Vector vector = new Vector();
	ArrayList list = new ArrayList();

	public ArrayList executeQueryTest(String companyName){
		list = new ArrayList();
		Connection connection = null;
		try {
			ConnectionFactory connFactory = ConnectionFactory.newInstance();
			Properties props = new Properties();
			props.setProperty("javax.xml.registry.queryManagerURL", companyName);
			props.setProperty("javax.xml.registry.lifeCycleManagerURL", "https://uddi.ibm.com/testregistry/publishapi");
			connFactory.setProperties(props);

			connection = connFactory.createConnection();
			RegistryService rs = connection.getRegistryService();

			BusinessQueryManager bqm = rs.getBusinessQueryManager();

			BusinessLifeCycleManager blcm = rs.getBusinessLifeCycleManager();
			Collection findQualifiers = new ArrayList();
			findQualifiers.add("sortByNameDesc");
			Collection namePatterns = new ArrayList();
			// JAXR name patterns use % as a wildcard, so an argument of "Acme" matches any
			// organization name containing Acme. sortByNameDesc orders those results by name,
			// descending.
			namePatterns.add("%" + companyName + "%");

			BulkResponse response = bqm.findOrganizations(findQualifiers,
					namePatterns, null, null, null, null);
			Collection orgs = response.getCollection();
			orgs.iterator();

			String schemeName = "uddi-org:types";
			ClassificationScheme uddiOrgTypes = bqm
			.findClassificationSchemeByName(null, schemeName);
			// The classification is built locally on the looked-up scheme, with name and value
			// wsdlSpec, and serves only as the search criterion for findConcepts.
			Classification wsdlSpecClassification = blcm
			.createClassification(uddiOrgTypes, "wsdlSpec",
					"wsdlSpec");
			Collection classifications = new ArrayList();
			classifications.add(wsdlSpecClassification);

			BulkResponse br = bqm.findConcepts(null, null, classifications,
					null, null);
			Collection specConcepts = br.getCollection();
			
			
			Iterator iterator = specConcepts.iterator();
			while (iterator.hasNext()) {
				Concept concept = (Concept) iterator.next();
				getName(concept);
				Collection links = concept.getExternalLinks();
				// Only the first external link of each concept is kept, and concepts without links
				// are skipped. url ends up holding the last URI added.
				if (links.size() > 0) {
					ExternalLink link = (ExternalLink) links.iterator().next();
					url = link.getExternalURI();
					list.add(url);
				} 
			}
			
			
		} catch (JAXRException ex) {
		} finally {
			// Closing runs whether or not the query failed, and a failure to close is ignored.
			if (connection != null) {
				try {
					connection.close();
				} catch (JAXRException ex) {
				}
			}
		}
		// list is replaced on each call, so only this call's URIs are returned. After a
		// JAXRException the URIs collected up to that point are still returned.
		return list;
		
		
	}

	/**
	 * These helpers return an empty string when the object, its name, description or key, or the
	 * value behind it is null, by catching the NullPointerException the call chain raises.
	 */
	private static String getName(RegistryObject ro) throws JAXRException {
		try {
			return ro.getName().getValue();
		} catch (NullPointerException npe) {
			return "";
		}
	}

	/**
	 * Same empty-string fallback, here for a missing description.
	 */
	private static String getDescription(RegistryObject ro)
	throws JAXRException {
		try {
			return ro.getDescription().getValue();
		} catch (NullPointerException npe) {
			return "";
		}
	}

	private static String getKey(RegistryObject ro) throws JAXRException {
		try {
			return ro.getKey().getId();
		} catch (NullPointerException npe) {
			return "";
		}
	}

}
