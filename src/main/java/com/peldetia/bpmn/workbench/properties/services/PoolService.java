package com.peldetia.bpmn.workbench.properties.services;

import java.io.Serializable;
import java.util.ArrayList;

/**
* Holds a service's id, name and dispatcher mapping.
*/
public class PoolService implements Serializable{
	/**
	 * Fixed at 1. Changing it stops stored instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String serviceId;
	private String serviceName;
	
	private ServiceDispatcherMapping dispatcherMapping;
	
	/**
	 * Public and also exposed by DeletedItems and getDeletedServiceList, which all return this
	 * same list.
	 */
	public ArrayList deletedServiceList;
	
	/**
	 * Getter for Service ID
	 * @return the serviceId 
	 */
	public String getServiceId() {
		return serviceId;
	}
	
	/**
	 * Setter for Service ID
	 * @param sid the serviceId to set
	 */
	public void setServiceId(String sid) {
		this.serviceId = sid;
	}
	
	/**
	 * Getter for Service name
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}
	
	/**
	 * Setter for service name
	 * @param no the serviceName to set
	 */
	public void setServiceName(String no) {
		serviceName = no;
	}
	
	/**
	 * Getter for Service Dispatcher mapping
	 * @return the dispatcherMapping
	 */
	public ServiceDispatcherMapping getDispatcherMapping() {
		return dispatcherMapping;
	}
	
	/**
	 * Setter for service dispatcher mapping
	 * @param mappingInstance the dispatcherMapping to set
	 */
	public void setDispatcherMapping(ServiceDispatcherMapping mappingInstance) {
		this.dispatcherMapping = mappingInstance;
	}
	
	/**
	 * Getter for Deleted Items
	 * @return the ArrayList of the items to deleted.
	 */
	public ArrayList DeletedItems() {
		// Same result as getDeletedServiceList.
		return deletedServiceList;
	}
	
	/**
	 * @return the deletedServiceList
	 */
	public ArrayList getDeletedServiceList() {
		return deletedServiceList;
	}
	
	/**
	 * @param deletedServiceList the deletedServiceList to set
	 */
	public void setDeletedServiceList(ArrayList deletedServiceList) {
		this.deletedServiceList = deletedServiceList;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
		@Override
		public String toString()
		{
			// Returns the same fixed text for every instance, whatever its id or name.
			return "Services Definition";	
		}
		

}
