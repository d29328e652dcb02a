/*
 * Groups the entries that XPathHandler finds by path into three-element rows of source,
 * destination and function.
 */
package com.talnevia.workbench.studio.datamapper;

import java.util.Vector;

/**
 * Reads the source, destination and function entries of a saved mapping XML
 * file.
 */

public class MappedXmlHandler extends XPathHandler {

	private String fileName = "";
	private Vector SourceVec = new Vector(); 
	private Vector DestinationVec = new Vector();

	private Vector FunctionVec = new Vector(); 
	/**
	 * Kept across calls, so each readData call appends its rows to those of earlier calls.
	 */
	private Vector mappedVector = new Vector();

	public MappedXmlHandler(String fileName) {
		this.fileName = fileName;
	}

	public Vector readData() {
		initialize(fileName);

		SourceVec = getNodeDetails("/mapping-list/mapping/source");
		DestinationVec = getNodeDetails("/mapping-list/mapping/destination");
		FunctionVec = getNodeDetails("/mapping-list/mapping/function");

		// Only odd positions (1, 3, 5, ...) of the destination list are taken, each joined with
		// the source and function entries at the same position. The source and function lists must
		// be at least that long, or elementAt throws.
		int count = DestinationVec.size();

		for (int i = 0; i < count; i++) {
			if (i % 2 != 0) {
				Vector v = new Vector();
				v.addElement(SourceVec.elementAt(i));
				v.addElement(DestinationVec.elementAt(i));
				v.addElement(FunctionVec.elementAt(i));
				mappedVector.addElement(v);
			}
		}

		return mappedVector;

	}

	public static void main(String[] args) {
		MappedXmlHandler readCompXml1 = new MappedXmlHandler(
				args.length > 0 ? args[0] : "E:/CAT/DataMapper/sax/mapped.xml");
		readCompXml1.readData();
	}

}
