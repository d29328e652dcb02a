/*
 * Supplies the mandatory, mostly read-only properties of a Path to the property sheet, with the
 * descriptor set chosen by the path's lineStyle field. Message, association, conditional and
 * default connections each get their own entries, and any other style gets only id, source, target
 * and condition type. Reads map each id to a Path getter, and the numeric line style is translated
 * into a combo index. Writes only reach the conditional expression and the message service list.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ExpressionBuilderDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.ServiceMsgDescriptor;

import java.util.ArrayList;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This is a class to define the property source for Path Model class.
 * 
 *
 */
public class PathMandatoryProperty extends PropertySource {

	private Path path;

	public PathMandatoryProperty(final Path pathModel) {
		super(pathModel);
		this.setPath(pathModel);
	}

	private void setPath(final Path path) {
		this.path = path;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		// Plain PropertyDescriptor entries have no cell editor, so id, references, condition type,
		// direction and quantity are shown but cannot be edited from the sheet.
		if(Path.MESG_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"),
			new PropertyDescriptor("sourceref", "Source Reference"),
			new PropertyDescriptor("targetref", "Target Reference"),
			new PropertyDescriptor("message reference", "Message Reference"),
			new ServiceMsgDescriptor(this.path, "msgservices", "Services") };
		else if(Path.ASSO_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"),
			new PropertyDescriptor("sourceref", "Source Reference"),
			new PropertyDescriptor("targetref", "Target Reference"),
			new PropertyDescriptor("direction", "Direction"),	
			new PropertyDescriptor("quantity", "Quantity"),
			new ComboBoxPropertyDescriptor("LineStyle", "LineStyle", new String[] { "SequenceFlow", "MessageFlow", "Association" }),
			};
		else if(Path.COND_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"),
			new PropertyDescriptor("sourceref", "Source Reference"),
			new PropertyDescriptor("targetref", "Target Reference"),
			new PropertyDescriptor("condtype", "Condition Type"),
			new ExpressionBuilderDescriptor(this.path, "condexp", "Conditional Expression", true),
			new DocumentPropertyDescriptor("documentation", "Documentation", this.path)};
		else if(Path.DEF_CONNECTION.equals(path.lineStyle))
			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"),
			new PropertyDescriptor("sourceref", "Source Reference"),
			new PropertyDescriptor("targetref", "Target Reference"),
			new PropertyDescriptor("condtype", "Condition Type"),
			new DocumentPropertyDescriptor("documentation", "Documentation", this.path)};
		else
			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"),
			new PropertyDescriptor("sourceref", "Source Reference"),
			new PropertyDescriptor("targetref", "Target Reference"),
			new PropertyDescriptor("condtype", "Condition Type")};			
	}

	@Override
	public Object getPropertyValue(final Object propName) {
		// Maps the path's numeric line style to an index into the LineStyle combo: 5 gives 4, 4
		// gives 3, 2 gives 1, 3 gives 2, and any other number, such as 1, gives 0.
		if (propName.equals("LineStyle")) {
			if (this.path.getLineStyle() == 5) {
				return new Integer(4);
			} else if (this.path.getLineStyle() == 4) {
				return new Integer(3);
			} else if (this.path.getLineStyle() == 2) {
				return new Integer(1);
			} else if (this.path.getLineStyle() == 3) {
				return new Integer(2);
			}

			return new Integer(0);
		}
		// propName must be non-null; ids with no branch here, such as "quantity" or "message
		// reference", fall through to null.
		if (propName.equals("sourceref")) {
			return this.path.getSourceName();
		} else if (propName.equals("targetref")) {
			return this.path.getTargetName();
		} else if (propName.equals("condtype")) {
			return this.path.getCondType();
		} else if (propName.equals("condexp")) {
			return this.path.getCondExp();
		}
		else if (propName.equals("id")) {
			return this.path.getObjectId();
		}
		else if (propName.equals("msgservices"))
			return this.path.getServiceMsg();
		else if (propName.equals("direction"))
			return this.path.getDirection();
		return null;
	}

	@Override
	public void setPropertyValue(final Object propName, final Object value) {
		// Dispatches on the value's runtime type; only a String for "condexp" and an ArrayList for
		// "msgservices" change the path, and any other combination leaves it as it was.
		if (value instanceof String) {
			String strVal = (String) value;
			if (propName.equals("condexp")) {
				this.path.setCondExp(strVal);
			}
		} else if (value instanceof Integer) {
			if (propName.equals("LineStyle")) {

			}
		}
		else if (value instanceof ArrayList) {
			// The list is cast unchecked to ArrayList<String>; its elements are not inspected
			// before being handed to setServiceMsg.
			ArrayList<String> old = (ArrayList<String>) value;
			if (propName.equals("msgservices"))
				this.path.setServiceMsg(old);
		}

	}

}
