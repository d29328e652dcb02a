package com.talnevia.core.util;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

public class MaintainPoolSizeTest {

	@Test
	public void aPoolWhoseChannelsAreAllTakenIsRefilled() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			SocketObject settings = new SocketObject();
			settings.setHostName("127.0.0.1");
			settings.setPortNo(String.valueOf(server.getLocalPort()));
			settings.setTimeOut("1000");
			settings.setMinCount(2);
			settings.setMaxCount("10");
			ClientServices service = new ClientServices();
			service.setClientSocketObj(settings);
			Vector pool = new Vector();

			new MaintainPoolSize(service, pool).createNewConnections();

			// ids 0 and 1, the first pool's, are out; five new channels follow them
			assertEquals(5, pool.size());
			assertEquals(2, ((ClientSocketObject) pool.firstElement()).getId());
			for (Object channel : pool)
				((ClientSocketObject) channel).getSocket().close();
		}
	}
}
