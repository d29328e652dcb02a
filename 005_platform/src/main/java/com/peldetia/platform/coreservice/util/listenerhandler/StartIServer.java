package com.peldetia.platform.coreservice.util.listenerhandler;

import com.talnevia.core.properties.SystemProperty;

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
			if(SystemProperty.lineSeparator.equals(n))
			{
				iServer.stopServer();
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
