package com.talnevia.core.util.classfinder.reflect;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the subclasses of a class among the packages PackageFinder lists and gives them as a
 * table of class name to the Vector of its direct subclass names. Each found class is linked up
 * its superclass chain to the parent class, so the parent is the one class that is no other
 * class's subclass (the root of the exception tree the category dialogs show).
 */
public class SubClassFinder {

	private Class parent;

	public SubClassFinder(String parentClass) throws ClassNotFoundException {
		parent = Class.forName(parentClass);
	}

	public Hashtable getSubClass() {
		Hashtable table = new Hashtable();
		table.put(parent.getName(), new Vector());
		PackageResource[] resources = PackageFinder.getPackageResources();
		for (int i = 0; resources != null && i < resources.length; i++) {
			String[] names = resources[i].getClassNames();
			for (int j = 0; j < names.length; j++) {
				String name = resources[i].pack.length() == 0 ? names[j] : resources[i].pack + "." + names[j];
				Class found;
				try {
					// Not initialised: only the hierarchy is read.
					found = Class.forName(name, false, SubClassFinder.class.getClassLoader());
				} catch (Throwable t) {
					continue;
				}
				for (Class sub = found; sub != parent && parent.isAssignableFrom(sub); sub = sub.getSuperclass()) {
					Vector children = (Vector) table.get(sub.getSuperclass().getName());
					if (children == null) {
						children = new Vector();
						table.put(sub.getSuperclass().getName(), children);
					}
					if (!children.contains(sub.getName()))
						children.addElement(sub.getName());
				}
			}
		}
		return table;
	}
}
