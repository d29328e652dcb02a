/*
 * Declares an ordered collection of TemplateComponent objects addressed through
 * TemplateComponentFlow positions, each a node holding a component with its previous and next
 * links. Callers walk it by taking the first or last position and stepping with the next or
 * previous calls. They read the component at a position with getObjectAtPos and pass returned
 * positions as anchors for inserts and removals.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;

public interface TemplateComponentCollection
{
	public int getNumObjects();

	public boolean isEmpty();

	public TemplateComponentFlow getFirstObjectPos();

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow currentFlow);

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow currentFlow);

	public TemplateComponent getObjectAtPos(TemplateComponentFlow currentFlow);

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj);

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj);

	public TemplateComponentFlow insertObjectBefore(TemplateComponentFlow pos, TemplateComponent obj);

	public TemplateComponentFlow insertObjectAfter(TemplateComponentFlow pos, TemplateComponent obj);

	public void bringObjectToFront(TemplateComponent obj);

	public void sendObjectToBack(TemplateComponent obj);

	public void removeObject(TemplateComponent obj);

	public TemplateComponent removeObjectAtPos(TemplateComponentFlow pos);

	public TemplateComponent pickObject(Point pt, boolean attemptMouseMove);

	public TemplateComponentFlow findObject(TemplateComponent obj);

	public TemplateComponentFlow getLastObjectPos();
	public TemplateComponentFlow getPrevObjectPos(TemplateComponentFlow pos);
}
