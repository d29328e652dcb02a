/*
 * Base for scrollable panels that each expose an XML location, a parsed DOM document and a
 * properties location; subclasses supply all three.
 */
package com.talnevia.workbench.studio.datamapper;

import com.peldetia.platform.logger.BPMSLogger;

import javax.swing.JScrollPane;

import org.w3c.dom.Document;

public abstract class DisplayPanel extends JScrollPane {
	BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	protected DisplayPanel() {
	}

	abstract public String getXMLLocation();

	abstract public Document getDocumentObject();

	abstract public String getPropLocation();

}
