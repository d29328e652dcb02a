package com.peldetia.bpmn.workbench.properties.services;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a listener name with its services.
 */
public class ICMListener implements Serializable {

	/**
	 * Fixed at 1. Changing it stops stored instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	private String listenerName;
		
	/**
	 * Serialized with the listener, so every PoolService in it must be serializable.
	 */
	private List<PoolService> serviceObjectList;

	/**
	 * Getter for Listener name
	 * @return the listenerName
	 */
	public String getListenerName() {
		return listenerName;
	}

	/**
	 * Setter for listener name
	 * @param listenerName the listenerName to set
	 */
	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
	}

	/**
	 * Getter of Pool service object
	 * @return the serviceObjectList
	 */
	public List<PoolService> getServiceObjectList() {
		return serviceObjectList;
	}

	/**
	 * Setter for pool service object
	 * @param serviceObjectList the serviceObjectList to set
	 */
	public void setServiceObjectList(List<PoolService> serviceObjectList) {
		this.serviceObjectList = serviceObjectList;
	}
}
