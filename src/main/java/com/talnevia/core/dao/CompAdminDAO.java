/*
 * Declares component-administration data operations; CompAdminDAOFactory.getDAO chooses the
 * implementing class from configuration at run time, so callers see only this interface.
 */
package com.talnevia.core.dao;

import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.exception.CompAdminException;

import java.util.Vector;

public interface CompAdminDAO {
	
	public void setDatabaseMode(String mode) throws CompAdminException;

	public int getPrjCVSStatus(int projectId)throws CompAdminException;
	
	public String getCVSStatus(int userId, int projectId) throws CompAdminException;
	
	public boolean insertCVSStatus(int userId, int projectId, String cvsStatus) throws CompAdminException;
	
	public boolean updateCVSStatus(int userId, int projectId, String cvsStatus) throws CompAdminException;
	
	/**
	 * The short-description lists come back as raw Vectors; their element type is left to the
	 * implementation.
	 */
	public Vector getPrjShortDescs() throws CompAdminException;
	
	public Vector getModShortDescs() throws CompAdminException;
	
	public Vector getbldShortDescs() throws CompAdminException;
	
	public Vector getEtyShortDescs() throws CompAdminException;	
	
	public boolean addSecurityForComp(Vector compPrivInfos) throws CompAdminException;
	
	/**
	 * Unlike the other methods this one declares plain Exception, so callers must catch more than
	 * CompAdminException.
	 */
	public int deleteSecurity(ComponentPrivInfo privInfo) throws Exception;
	
	public Vector queryCompPriv(Vector compPrivInfo) throws CompAdminException;

}
