package com.peldetia.platform.coreservice.util.listenerhandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class StartIServer
{
	private StartIServer()
	{
	}
	public static void main(String argv[])
	{
		IServer iServer = new IServer();
		iServer.startServer();
		try
		{
			BufferedReader d;
			d = new BufferedReader(new InputStreamReader(System.in));
			String n = d.readLine();
			// readLine strips the line separator, so an empty line is the stop line
			if("".equals(n))
			{
				iServer.stopServer();
				System.exit(0);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
