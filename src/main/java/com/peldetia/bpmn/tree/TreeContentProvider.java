/*
 * Feeds a JFace tree from workspace resources: an accessible container's members become its
 * children, and the viewer's input itself acts as the root container.
 */
package com.peldetia.bpmn.tree;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the tree the workspace's projects, folders and files.
 */
public class TreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		try {
			// Closed projects are not accessible and show no children; files and non-containers
			// give an empty array too.
			if (parentElement instanceof IContainer && ((IContainer) parentElement).isAccessible())
				return ((IContainer) parentElement).members();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		// Every element must be an IResource, or the cast throws.
		return ((IResource) element).getParent();
	}

	public boolean hasChildren(Object element) {
		// Fetches the members just to count them.
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
