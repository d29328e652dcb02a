package com.peldetia.bpmn.workbench.artifacts.model.tabbedproperty;

import java.util.Iterator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.tabbed.ITypeMapper;

/**
 *  Label provider used by the tabbed property view.
 */

public class ActivityLabelProvider
	extends LabelProvider {
	/**
	 * type mapper to map the selection object to a model object
	 */
	private ITypeMapper typeMapper = new PropertyTypeMapper();

	/**
	 *
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	@Override
	public Image getImage(Object object) {
		// does not provide image
		return null;
	}

	/**
	 *
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object object) {
		// A null input or the shared empty selection gets a fixed message instead of a type name.
		if (object == null || object.equals(StructuredSelection.EMPTY))
			return "No items selected";

		// One-element array used as an out parameter: getObject stores in it whether several
		// objects of one type were found.
		boolean multiSelect[] = new boolean[1];

		Object value = getObject(object, multiSelect);
		if (value == null || ((IStructuredSelection) object).size() > 1) {
			// several objects are selected
			return ((IStructuredSelection) object).size() + " items selected";
		}
		// Shows only the simple class name of the mapped type, e.g. a.b.Task gives Task. A name
		// without a dot is kept whole because lastIndexOf returns -1.
		String typeName = typeMapper.mapType(value).getName();
		return typeName.substring(typeName.lastIndexOf('.') + 1);
	}

	/**
	 *
	 * @param object object to be converted
	 * @param multiSelect set to whether several objects of the same type are selected
	 * @return object
	 */
	private Object getObject(Object object,
			boolean[] multiSelect) {
		
		Assert.isNotNull(object);
		Object value = null;
		// if a structured selection then get the first object
		if (object instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) object;
			value = selection.getFirstElement();

			// A single element is returned as it is, without mapping its type.
			if (selection.size() == 1) {
				multiSelect[0] = false;
				return value;
			}
			multiSelect[0] = true;
		
			// determine the class for the first element
			Class valueClass = typeMapper.mapType(value);
	
			if (selection.size() > 1) {
				// Every element, the first included, is compared with the first element's mapped
				// class. One mismatch makes the whole selection return null.
				for (Iterator iter = selection.iterator(); iter.hasNext();) {
					Object currentObject = iter.next();
					Class currentClass = typeMapper.mapType(currentObject);
					if (!currentClass.equals(valueClass)) {
						multiSelect[0] = false;
						// the class is not the same, break
						return null;
					}
				}
			}
		} else {
			// we are a single object, return the object
			multiSelect[0] = false;
			value = object;
		}
		return value;
	}

}
