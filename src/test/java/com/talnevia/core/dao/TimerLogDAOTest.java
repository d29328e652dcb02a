package com.talnevia.core.dao;

import org.junit.Test;

/** The Timer Log DAO's direct connection reaches the local MariaDB with the account its settings name. */
public class TimerLogDAOTest
{
	@Test
	public void directConnectionOpensWithTheLocalSettings()
	{
		new TimerLogDAOImpl_mysql(true).getDBConnection(true);
	}
}
