package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Java source generation for one BPEL activity: the code that opens and closes it, and the
 * imports the generated class needs for it.
 */
public interface IBPELSource {

	public String getBeginSource(Document document, Node node);

	public String getEndSource(Document document, Node node);

	public String[] getImports();
}
