package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.server.util.StudioConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class BPELDebugger 
 	{
	/**
	 * Names accumulate across calls. Loading again keeps earlier entries, which may add
	 * duplicates.
	 */
	ArrayList aList = new ArrayList();
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	BPELDebugger()
		{
		}

	// Loads the breakpoint node names stored for the given BPEL file from the database.
	public void loadBreakPoints(String bpelFileName) 
		{
		// The studio connection is shared, so only the statement and result set are closed here.
		Connection conn = StudioConnection.getConnection();
		try (PreparedStatement pst = conn.prepareStatement("select nodename from bpel_breakpoint where filename=?"))
		    {
		    pst.setString(1,bpelFileName);
		    try (ResultSet rs =  pst.executeQuery())
			{
			while (rs.next()) 
			    {
			    String nodeName = rs.getString(1);
			    aList.add(nodeName);
			    }
			}
		} catch (SQLException se) {
		    // Query failures are rethrown unchecked with code BPELDBGR001.
		    throw new BPMSSQLException("BPELDBGR001:Problem while performing the query operations " , se);
		}
	}

	public boolean isBreakPoint(String nodeName) 
		{
		// Exact, case-sensitive match. Always false until loadBreakPoints has run.
		return aList.contains(nodeName);
	}

	public static void main(String args[]) 
		{
		new BPELDebugger();
	}

}
