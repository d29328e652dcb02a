// Stand-in for the workflow engine's WFProcessorBO (engine not shipped here): hands the calls 008 makes on to the
// WFProcessorDAO named by WFPROCESSOR_DAO_CLASSNAME.
package com.talnevia.engine.bo;

import com.talnevia.core.dao.WFProcessorDAO;
import com.talnevia.core.dao.WFProcessorDAOFactory;

import java.util.Vector;

public class WFProcessorBO
{
	private WFProcessorDAO dao;

	public WFProcessorBO()
	{
		try
		{
			dao = WFProcessorDAOFactory.getDAO();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Vector getTimerSchedulerList()
	{
		return dao.getTimerSchedulerList();
	}

	public String getTimerStatus(int eid)
	{
		return dao.getTimerStatus(eid);
	}

	public String getICMMessageNo()
	{
		return dao.getICMMessageNo();
	}
}
