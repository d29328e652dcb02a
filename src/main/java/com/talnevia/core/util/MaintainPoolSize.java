/*
 * A background thread keeps the shared vector of ClientSocketObject channels for one service
 * within bounds. About every 100 ms, while holding the vector's lock, it adds connections when
 * three or fewer are left and trims back to minCount when there are more than minCount. minCount
 * and maxCount are read once in the constructor from the service's socket settings. New channels
 * take ids after the id of the last channel in the vector.
 */
package com.talnevia.core.util;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.net.Socket;
import java.util.Vector;

class MaintainPoolSize extends Thread
{

	/**
	 * Size at or below which run adds connections; it is checked before the trim, so a size of
	 * three or fewer never trims.
	 */
	private static int threshold = 3;

	/**
	 * Most channels created in one pass; fewer when maxCount caps the id range.
	 */
	private static int increment = 5;

	String serviceName;

	ClientServices sockObj;

	Vector collectSocket;

	int minCount;

	int maxCount;

	MaintainPoolSize(ClientServices obj, Vector collectSocket)
	{
		this.sockObj = obj;
		this.serviceName = sockObj.getServiceName();
		this.collectSocket = collectSocket;
		this.minCount = sockObj.getClientSocketObj().getCount();
		this.maxCount = sockObj.getClientSocketObj().getMaxCount();
	}

	public void run()
	{
		while (true)
		{
			synchronized (collectSocket)
			{
				if (collectSocket.size() <= threshold)
				{
					createNewConnections();
				}
				else if (collectSocket.size() > minCount)
				{
					removeConnections();
				}
				try
				{
					Thread.sleep(100);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	void createNewConnections()
	{

		// With every channel taken the vector is empty, and the new ids follow the first pool's
		// ids 0 to minCount - 1.
		int startIndex = minCount;
		if (!collectSocket.isEmpty())
		{
			ClientSocketObject cl = (ClientSocketObject) collectSocket.lastElement();
			startIndex = cl.getId() + 1;
		}
		// Worked example: a last id of 12 with maxCount 15 gives startIndex 13 and endIndex 15, so
		// ids 13 and 14 are added; when startIndex is already at or past maxCount nothing is
		// added.
		int endIndex = startIndex + increment;
		if (endIndex > maxCount)
		{
			endIndex = maxCount;
		}
		Socket sock = null;
		String machineName = sockObj.getClientSocketObj().getHostName();
		int portNo = Integer.parseInt(sockObj.getClientSocketObj().getPortNo());
		int timeOut = sockObj.getClientSocketObj().getTimeOut();
		for (int i = startIndex; i < endIndex; i++)
		{
			ClientSocketObject clieObject = new ClientSocketObject();
			try
			{
				// A failed connect still yields a channel: it is marked closed with a null socket
				// and appended like the others.
				sock = new Socket(machineName, portNo);
				sock.setSoTimeout(sockObj.getClientSocketObj().getTimeOut());
				clieObject.setConnectionStatus(ResourcePropertyManager.get("SOCKET_CONNECTED"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// As in CacheSocket's pools: CacheSocket.getChannel reconnects a closed channel.
				clieObject.setConnectionStatus(ResourcePropertyManager.get("SOCKET_CLOSED"));
				sock = null;
			}

			clieObject.setServiceName(serviceName);
			clieObject.setHostName(machineName);
			clieObject.setPortNo(portNo);
			clieObject.setSocket(sock);
			clieObject.setId(i);
			clieObject.setTimeOut(timeOut);
			// Appended: channels are taken from the front, so ids no longer match vector positions.
			collectSocket.add(clieObject);
		}
	}

	void removeConnections()
	{

		// Removes from the end back to index minCount, leaving the first minCount entries; with
		// size 8 and minCount 5, indices 7, 6 and 5 go.
		for (int i = collectSocket.size() - 1; i >= minCount; i--)
		{
			collectSocket.remove(i);
		}
	}

}
