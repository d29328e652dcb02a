package com.talnevia.core.util;

import com.talnevia.core.dao.WFProcessorDAOTest;

import java.util.function.IntConsumer;

import org.junit.Test;

/** The process instance rows that generated workflow code keeps through CodeGenUtil, on the local MariaDB (scripts/db.sh). */
public class CodeGenUtilTest
{
	@Test
	public void updatedInstanceObjectIsStored() throws Exception
	{
		WFProcessorDAOTest.assertInstanceObjectStored(new IntConsumer()
		{
			public void accept(int instanceID)
			{
				CodeGenUtil util = new CodeGenUtil();
				util.getConnection();
				util.updateProcessInstance(instanceID, 1, 1, "state");
			}
		});
	}
}
