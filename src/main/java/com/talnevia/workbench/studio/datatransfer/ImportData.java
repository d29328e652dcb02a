/*
 * Front for importing: each method forwards to an ImportDataBO created in the constructor, passing
 * on the parent ids, the user id and the BuilderInfo to import.
 */
package com.talnevia.workbench.studio.datatransfer;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderInfo;

public class ImportData
{

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.datatransfer.ImportData");
	private ImportDataBO importDataBO;

	/**
	 * A construction failure is logged, not thrown, leaving importDataBO null.
	 */
	public ImportData()
	{
    	try
    	{
    		importDataBO = new ImportDataBO();

    	}
    	catch(Exception ee)
    	{
    		ee.printStackTrace();
    		bpmsLogger.logSevere(ee.getMessage());
    	}
	}

	public void importData(BuilderInfo bldrInfo)throws Exception
	{
		importDataBO.importAll(bldrInfo);
	}

	public void setParentDetails(String projId,String modId,String bldrId)
	{
		importDataBO.setParentDetails(projId,modId,bldrId);
	}

	public void setUserId(String userId)
	{
		importDataBO.setUserId(userId);
	}

}
