/*
 * Builds the property-sheet view of a Pool: id, name, type, documentation, properties and
 * participant references, plus an ESB "Extended Attribute" entry when the active chart's ESB type
 * is not 0. That entry's value is a nested PoolExtendedAttribute over the same pool, whose
 * descriptors depend on the pool's ESB pool index and whose configuration combos are filled from
 * the listener and dispatcher name lists held by the plugin Activator. Top-level edits go to the
 * pool's own setPropertyValue, while the nested source writes through typed pool setters.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertysource;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DocumentPropertyDescriptor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.PropertyPropertyDescriptor;
import com.peldetia.bpmn.workbench.properties.participants.ParticipantsPropertyDescriptor;
import com.peldetia.bpmn.workbench.properties.services.PoolServiceDescriptor;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This is a class to define the property source for Pool Model class.
 * 
 */
public class PoolMandatoryProperty implements IPropertySource {

	private Pool pool;
	/**
	 * Property ids shared by the nested extended-attribute source for its descriptors, reads and
	 * writes.
	 */
	public static final String ESBPOOL = "esbpool"; //$NON-NLS-1$
	public static final String LISTENERCONFIGURATION = "configuration"; //$NON-NLS-1$
	public static final String DISPATCHERCONFIGURATION = "dispatcherConfiguration"; //$NON-NLS-1$
	public static final String POOLSERVICES = "poolservices"; //$NON-NLS-1$
	/**
	 * Combo labels for the ESB pool choice; the stored ESB pool value is an index into this array,
	 * so 0 is "None", 1 "Listener", 2 "Dispatcher" and 3 "MBLL". It is public, static and
	 * non-final, and getPropertyDescriptors restores the same four labels when it finds it null.
	 */
	public static String[] esbArray = { "None", "Listener", "Dispatcher", "MBLL" }; //$NON-NLS-1$ //$NON-NLS-2$
	
	public PoolMandatoryProperty(final Pool poolModel) {
		this.pool = poolModel;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {

		if (esbArray == null) {
			esbArray = new String[] { "None", "Listener", "Dispatcher", "MBLL" }; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The ESB type is read from whichever chart BPMNUtils reports as active, not from the
		// pool, so the same pool can list different entries depending on that chart; 0 omits the
		// extended attribute.
		if (BPMNUtils.getActiveChart().getEsbType() == 0) {

			return new IPropertyDescriptor[] { new PropertyDescriptor("id", "Id"), //$NON-NLS-1$ //$NON-NLS-2$
					new TextPropertyDescriptor("name", "Name"), //$NON-NLS-1$ //$NON-NLS-2$
					new PropertyDescriptor("type", "Type"), //$NON-NLS-1$ //$NON-NLS-2$
					new DocumentPropertyDescriptor("documentation", "Documentation", this.pool), //$NON-NLS-1$ //$NON-NLS-2$
					new PropertyPropertyDescriptor(this.pool, "property", "Property"), //$NON-NLS-1$ //$NON-NLS-2$
					new ParticipantsPropertyDescriptor(this.pool, "participantref", "Participant Reference") }; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return new IPropertyDescriptor[] {
				new PropertyDescriptor("id", "Id"), //$NON-NLS-1$ //$NON-NLS-2$
				new TextPropertyDescriptor("name", "Name"), //$NON-NLS-1$ //$NON-NLS-2$
				new PropertyDescriptor("type", "Type"), //$NON-NLS-1$ //$NON-NLS-2$
				new PropertyDescriptor("poolextattribute", "Extended Attribute"), //$NON-NLS-1$ //$NON-NLS-2$
				new DocumentPropertyDescriptor("documentation", "Documentation", this.pool), //$NON-NLS-1$ //$NON-NLS-2$
				new PropertyPropertyDescriptor(this.pool, "property", "Property"), //$NON-NLS-1$ //$NON-NLS-2$
				new ParticipantsPropertyDescriptor(this.pool, "participantref", "Participant Reference") }; //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * Also answers ids that no descriptor here lists, such as "location", "esbtype" or "services";
	 * "poolextattribute" yields a new wrapper on each call, unknown ids give null, and a null
	 * propName would throw.
	 */
	public Object getPropertyValue(final Object propName) {
		if (propName.equals("name")) { //$NON-NLS-1$
			return this.pool.getName();
		} else if (propName.equals("id")) { //$NON-NLS-1$
			return this.pool.getObjectId();
		} else if (propName.equals("type")) { //$NON-NLS-1$
			return this.pool.getType();
		} else if (propName.equals("location")) { //$NON-NLS-1$
			return this.pool.getLocation();
		} else if (propName.equals("category")) { //$NON-NLS-1$
			return this.pool.getCategory();
		} else if (propName.equals("documentation")) { //$NON-NLS-1$
			return this.pool.getDocumentation();
		} else if (propName.equals("property")) { //$NON-NLS-1$
			return this.pool.getProperty();
		} else if (propName.equals("implementation")) { //$NON-NLS-1$
			return this.pool.getImplementation();
		} 
		else if (propName.equals("esbtype")) { //$NON-NLS-1$
			return this.pool.getEsbType();
		}
		else if (propName.equals("assignment")) { //$NON-NLS-1$
			return this.pool.getAssignment();
		}
		else if (propName.equals("services")) { //$NON-NLS-1$
			return this.pool.getServices();
		}
		else if (propName.equals("msgservices")) { //$NON-NLS-1$
			return this.pool.getServiceMsg();
		} 
		else if(propName.equals("poolextattribute"))
			return new PoolExtendedAttribute(this.pool);
		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object propName, Object value) {
		pool.setPropertyValue(propName, value);
	}
	
	
	/**
	 * Copies the Activator's current listener names into a String array; since toArray is given a
	 * String[] the cast succeeds, and the names are fetched anew each time descriptors are built.
	 */
	public static String[] getListenerArray() {
		
		Activator actInst = Activator.getDefault();
		ArrayList<String> listeners = actInst.listOfListenerName();
		Object ob[] = listeners.toArray(new String[0]);
		
		return ((String[])ob);
	}
	
	/**
	 * Does the same as getListenerArray for dispatcher names, which become the items of the
	 * dispatcher configuration combo.
	 */
	public static String[] getDispatcherarray() {
		
		Activator actInst = Activator.getDefault();
		ArrayList<String> listeners = actInst.listOfDispatcherName();
		Object ob[] =  listeners.toArray(new String[0]);
		
		return ((String[])ob);
	}

	/**
	 * Nested property source returned as the value of "poolextattribute"; its pool field refers to
	 * the same Pool as the outer source.
	 */
	class PoolExtendedAttribute extends PropertySource {

		private Pool pool;
		
		public PoolExtendedAttribute(Pool pool) {
			super(pool);
			this.pool = pool;
		}
		
		@Override
		public IPropertyDescriptor[] getPropertyDescriptors() {
			// Index 0 ("None") or 3 ("MBLL") shows only the ESB Pool combo; 1 ("Listener") adds
			// the listener configuration combo and the pool services entry; any other value, such
			// as 2 ("Dispatcher"), adds the dispatcher configuration combo instead.
			if (pool.getESBPool() == 0 || pool.getESBPool() == 3)
				return new IPropertyDescriptor[] { 
					new ComboBoxPropertyDescriptor(ESBPOOL, "ESB Pool", esbArray) }; //$NON-NLS-1$
			else if(pool.getESBPool() == 1)
				return new IPropertyDescriptor[] { new ComboBoxPropertyDescriptor(ESBPOOL, "ESB Pool", esbArray), //$NON-NLS-1$
					new ComboBoxPropertyDescriptor(LISTENERCONFIGURATION, "Configuration", getListenerArray()), //$NON-NLS-1$
					new PoolServiceDescriptor("poolservices", "Services", this.pool)}; //$NON-NLS-1$ //$NON-NLS-2$
			
			return new IPropertyDescriptor[] { new ComboBoxPropertyDescriptor(ESBPOOL, "ESB Pool", esbArray),
					new ComboBoxPropertyDescriptor(DISPATCHERCONFIGURATION, "Configuration", getDispatcherarray()) };   //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public Object getPropertyValue(Object propName) {
			if (propName.equals(ESBPOOL)) {
				return this.pool.getESBPool();
			} else if (propName.equals(LISTENERCONFIGURATION)) { 
				return this.pool.getListenerConfiguration();
			} else if (propName.equals(DISPATCHERCONFIGURATION)) { 
				return this.pool.getDispatcherConfiguration();
			} else if (propName.equals(POOLSERVICES)) { 
				return this.pool.getPoolService();
			} 
			return null;
		}

		@Override
		public void setPropertyValue(Object propName, Object value) {
			// Combo descriptors report the selected item as an Integer index, hence the casts; the
			// services value must be a List, and a value of another type throws
			// ClassCastException.
			if (propName.equals(ESBPOOL)) { 
				this.pool.setEsbPool((Integer) value);
			} 
			else if (propName.equals(LISTENERCONFIGURATION)) {
				this.pool.setListenerConfiguration((Integer) value);
			} 
			else if (propName.equals(DISPATCHERCONFIGURATION)) { 
				this.pool.setDispatcherConfiguration((Integer) value);
			} 
			else if (propName.equals(POOLSERVICES)) { 
				this.pool.setPoolService((List) value);
			} 
		}
	}
}
