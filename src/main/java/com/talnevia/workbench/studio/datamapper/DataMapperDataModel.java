/*
 * Holds the state of one data-mapping session: the chosen source and destination, their variable
 * lists, the mapping rows and a template-details table. From these it works out where the mapping
 * XML and its XSLT are written. The no-argument setSaveLocation builds both paths for a new
 * mapping from the template's FilePath, TemplateName and TemplateDefName entries plus a running
 * number seeded from the resource property count. setUpdateLocation rebuilds them for an existing
 * mapping from the stored file names. getMappingFileName and getXsltFileName then give the last
 * path segment of those locations.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.util.Hashtable;
import java.util.Vector;

class DataMapperDataModel {
	/**
	 * Running number for new mapping files. It is seeded from the resource property count, goes up
	 * by one on each call to the no-argument setSaveLocation, and is not written back by this
	 * class.
	 */
	private int count;

	private int sourceObject;

	private int destinationObject;

	private Vector sourceVariableList;

	/**
	 * The constructor does not create this list, so it stays null until setDestinationVariableList
	 * is called.
	 */
	private Vector destinationVariableList;

	private Vector mappingList;

	private Hashtable templateDetails;

	private String xsltFileName = "";

	private String mappingFileName = "";

	private String sourceLocation = "";

	private String destinationLocation = "";

	private String saveLocation = "";

	private String xsltLocation = "";

	private static final String mapping = "_mapping_";

	private static final String xslt = "_xslt_";

	private static final String xmlType = ".xml";

	private static final String xsltType = ".xslt";

	/**
	 * Integer.parseInt throws NumberFormatException when the count property is not a decimal
	 * integer, so construction fails on such a value.
	 */
	DataMapperDataModel() {
		sourceVariableList = new Vector();
		mappingList = new Vector();
		templateDetails = new Hashtable();
		String countStr = ResourcePropertyManager.get("count");
		count = Integer.parseInt(countStr);
	}

	public int getDestinationObject() {
		return destinationObject;
	}

	public int getSourceObject() {
		return sourceObject;
	}

	public Hashtable getTemplateDetails() {
		return templateDetails;
	}

	public Vector getSourceVariableList() {
		return sourceVariableList;
	}

	public String getXsltFileName() {
		return xsltFileName;
	}

	public void setDestinationObject(int destinationObject) {
		this.destinationObject = destinationObject;
	}

	public void setSourceObject(int sourceObject) {
		this.sourceObject = sourceObject;
	}

	public void setTemplateDetails(Hashtable templateDetails) {
		this.templateDetails = templateDetails;
	}

	public void setSourceVariableList(Vector variableList) {
		sourceVariableList = variableList;
	}

	public void setXsltFileName(String xsltFileName) {
		this.xsltFileName = xsltFileName;
	}

	public String getDestinationLocation() {
		return destinationLocation;
	}

	public String getSourceLocation() {
		return sourceLocation;
	}

	public void setDestinationLocation(String destinationLocation) {
		this.destinationLocation = destinationLocation;
	}

	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}

	public String getSaveLocation() {
		return saveLocation;
	}

	/**
	 * Builds both output paths with the same number. With count 4 and TemplateDefName Order, the
	 * pre-increment makes it 5, giving FilePath+TemplateName+separator+Order_mapping_5.xml and the
	 * matching Order_xslt_5.xslt. FilePath is appended with no separator of its own, and a key
	 * absent from templateDetails appends the text null. Nothing happens when templateDetails is
	 * null.
	 */
	public void setSaveLocation() {
		if (null != templateDetails) {
			StringBuffer location = new StringBuffer();
			location.append(templateDetails.get("FilePath"));
			location.append(templateDetails.get("TemplateName")
					+ SystemProperty.fileSeparator);
			location.append(templateDetails.get("TemplateDefName"));
			location.append(mapping);
			location.append(++count);
			location.append(xmlType);
			setSaveLocation(location.toString());
			StringBuffer xslLocation = new StringBuffer();
			xslLocation.append(templateDetails.get("FilePath"));
			xslLocation.append(templateDetails.get("TemplateName")
					+ SystemProperty.fileSeparator);
			xslLocation.append(templateDetails.get("TemplateDefName"));
			xslLocation.append(xslt);
			xslLocation.append(count);
			xslLocation.append(xsltType);
			setXsltLocation(xslLocation.toString());
			// If there is no separator, the index becomes 0 and the whole location is kept as the name.
			int index = getXsltLocation().lastIndexOf(SystemProperty.fileSeparator)+1;
			xsltFileName = getXsltLocation().substring(index);
		}
	}

	/**
	 * Rebuilds both locations under FilePath and TemplateName from the stored file names instead
	 * of a new number, and leaves count unchanged. Unlike the no-argument setSaveLocation, it does
	 * not check templateDetails for null.
	 */
	public void setUpdateLocation(int type) {
		if (type == 8) {
			// derive the mapping file name from the xslt file name
			String mappingFilePath = xsltFileName.replaceFirst("xslt", "mapping");
			// Together with the previous replacement, Order_xslt_5.xslt becomes
			// Order_mapping_5.xslt and then Order_mapping_5.xml, since replaceFirst changes only
			// the first occurrence.
			mappingFilePath = mappingFilePath.replaceFirst("xslt", "xml");
			mappingFileName = mappingFilePath;
		}
		StringBuffer location = new StringBuffer();
		location.append(templateDetails.get("FilePath"));
		location.append(templateDetails.get("TemplateName")
				+ SystemProperty.fileSeparator);
		// For any other type this uses whatever mappingFileName already holds. That is initially
		// the empty string, which leaves the path ending in the separator.
		location.append(mappingFileName);
		setSaveLocation(location.toString());
		StringBuffer xslLocation = new StringBuffer();
		xslLocation.append(templateDetails.get("FilePath"));
		xslLocation.append(templateDetails.get("TemplateName")
				+ SystemProperty.fileSeparator);
		xslLocation.append(getXsltFileName());
		setXsltLocation(xslLocation.toString());
	}

	/**
	 * Recomputes the name from the save location on every call, overwriting any value given to
	 * setMappingFileName. With no separator in the location, the index is 0 and the whole location
	 * is returned.
	 */
	public String getMappingFileName() {
		int index = getSaveLocation().lastIndexOf(SystemProperty.fileSeparator) + 1;
		mappingFileName = getSaveLocation().substring(index);
		return mappingFileName;
	}

	public void setMappingFileName(String mappingFileName) {
		this.mappingFileName = mappingFileName;
	}

	public void setSaveLocation(String saveLocation) {
		this.saveLocation = saveLocation;
	}

	public String getXsltLocation() {
		return xsltLocation;
	}

	/**
	 * Private, so the XSLT location changes only through setSaveLocation() and setUpdateLocation.
	 */
	private void setXsltLocation(String xsltLocation) {
		this.xsltLocation = xsltLocation;
	}

	public Vector getMappingList() {
		return mappingList;
	}

	public void setMappingList(Vector mappingList) {
		this.mappingList = mappingList;
	}

	public Vector getDestinationVariableList() {
		return destinationVariableList;
	}

	public void setDestinationVariableList(Vector destinationVariableList) {
		this.destinationVariableList = destinationVariableList;
	}

	public int getCount() {
		return count;
	}


}
