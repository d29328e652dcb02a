package com.talnevia.core.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

public class MaintainPoolSizeTest {

	@Test
	public void aPoolWhoseChannelsAreAllTakenIsRefilled() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			Vector pool = new Vector();

			new MaintainPoolSize(service(server), pool).createNewConnections();

			// ids 0 and 1, the first pool's, are out; five new channels follow them
			assertEquals(5, pool.size());
			assertEquals(2, ((ClientSocketObject) pool.firstElement()).getId());
			close(pool);
		}
	}

	@Test
	public void addedChannelsCarryTheirServiceAndStatus() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			Vector pool = new Vector();

			new MaintainPoolSize(service(server), pool).createNewConnections();

			// what CacheSocket.getChannel and its reconnect read from a pooled channel
			ClientSocketObject channel = (ClientSocketObject) pool.firstElement();
			assertEquals(ResourcePropertyManager.get("SOCKET_CONNECTED"), channel.getConnectionStatus());
			assertEquals("BAS_CLIENT", channel.getServiceName());
			close(pool);
		}
	}

	/** A client socket service on the server's port, with a first pool of two and at most ten. */
	private static ClientServices service(ServerSocket server) {
		SocketObject settings = new SocketObject();
		settings.setHostName("127.0.0.1");
		settings.setPortNo(String.valueOf(server.getLocalPort()));
		settings.setTimeOut("1000");
		settings.setMinCount(2);
		settings.setMaxCount("10");
		ClientServices service = new ClientServices();
		service.setServiceName("BAS_CLIENT");
		service.setClientSocketObj(settings);
		return service;
	}

	private static void close(Vector pool) throws Exception {
		for (Object channel : pool)
			((ClientSocketObject) channel).getSocket().close();
	}
}
