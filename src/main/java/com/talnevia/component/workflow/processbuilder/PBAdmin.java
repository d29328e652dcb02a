package com.talnevia.component.workflow.processbuilder;

import com.peldetia.platform.util.AdminInfo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Remote view of the process builder's admin bean: bean groups, their workflow definitions and
 * the pool properties (M_PB_BEAN_GROUP, M_PB_ENTITY_GROUP, M_PB_PROPERTIES).
 */
public interface PBAdmin extends EJBObject {
	public CachedRowSet getGroupList() throws RemoteException;

	public CachedRowSet getXMLGroupList() throws RemoteException;

	public CachedRowSet getProperties() throws RemoteException;

	public void setXmlGroupList(AdminInfo adminInfo) throws RemoteException;

	public void setProperties(AdminInfo adminInfo) throws RemoteException;

	public CachedRowSet getUsersList() throws RemoteException;

	public CachedRowSet getUsersList(String appCode) throws RemoteException;

	public CachedRowSet getRolesList() throws RemoteException;

	public CachedRowSet getApplicationList() throws RemoteException;
}
