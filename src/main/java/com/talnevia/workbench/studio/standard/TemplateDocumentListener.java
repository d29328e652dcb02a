/*
 * Implementors receive each TemplateDocumentEvent through the single method documentChanged.
 */
package com.talnevia.workbench.studio.standard;

public interface TemplateDocumentListener extends EBPACListener {
	public void documentChanged(TemplateDocumentEvent evt);
}
