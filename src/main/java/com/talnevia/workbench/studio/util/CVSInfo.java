/*
 * Keeps repository connection settings in one lazily created instance, loaded from a single line
 * of a text file under BPMS_HOME/config. The line holds seven fields split on ~ in the order type,
 * repository, server, port, path, username, password. The constructor fills the fields from the
 * file when it exists. updateInfo sets the same fields and rewrites the file with a line in the
 * same order. The fields are public and also have plain getters and setters.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CVSInfo 
{
	public String cvsType				= null;
	public String cvsRepository			= null;
	public String cvsServer				= null;
	public String cvsPort				= null;
	public String cvsPath				= null;
	public String cvsUsername			= null;
	public String cvsPassword			= null;

	/**
	 * Built once per instance from the BPMS_HOME property; the constructor reads this path and
	 * updateInfo writes it.
	 */
	private String filePath				= ResourcePropertyManager.get("BPMS_HOME") + "/config/CvsSeverConfig.txt";
	private String details				= null;

	private static CVSInfo instance		= null;

	private CVSInfo()
	{
		try {
			File f = new File(filePath);

			if(f.exists())
			{
				FileInputStream fis = new FileInputStream(f);
				try {
				BufferedReader bis = new BufferedReader(new InputStreamReader(fis));
				details = bis.readLine();

				// The -1 limit keeps trailing empty fields, so "a~b~~~~~" still gives seven
				// entries. An empty file gives seven nulls. A line with fewer than seven fields
				// makes the index below throw ArrayIndexOutOfBoundsException, which neither catch
				// handles.
				String[] info = details == null ? new String[7] : details.split("~", -1);

				for(int i = 0; i < info.length; i++)
				{
				}

				// Set the other info
				setCvsType(info[0]);
				setCvsRepository(info[1]);
				setCvsServer(info[2]);
				setCvsPort(info[3]);
				setCvspath(info[4]);
				setCvsUsername(info[5]);
				setCvsPassword(info[6]);
				} finally {
				// Closing the file stream releases the file that the reader wraps.
				fis.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static CVSInfo getInstance()
	{
		// Built on first call; every later call returns the same object, so the file is read only
		// then.
		if(instance == null)
		{
			instance = new CVSInfo();
		}

		return instance;
	}

	public boolean updateInfo(String type, String repository, String serverIP, String cvsPort, String path, String username, String password)
	{
		setCvsType(type);
		setCvsRepository(repository);
		setCvsServer(serverIP);
		setCvsPort(cvsPort);
		setCvspath(path);
		setCvsUsername(username);
		setCvsPassword(password);

		try
		{
			File f = new File(filePath);
			// Opening the stream creates or truncates the file, so the exists check below is true,
			// and both branches write the full line over empty content.
			FileOutputStream fos = new FileOutputStream(f);
			try {
			StringBuffer sb = new StringBuffer();
			// StringBuffer writes a null value as "null", and a value that contains ~ shifts every
			// later field when the line is read back.
			sb.append(type);
			sb.append("~");
			sb.append(repository);
			sb.append("~");
			sb.append(serverIP);
			sb.append("~");
			sb.append(cvsPort);
			sb.append("~");
			sb.append(path);
			sb.append("~");
			sb.append(username);
			sb.append("~");
			sb.append(password);
			if(!f.exists())
			{
				fos.write(sb.toString().getBytes());
			}
			else
			{
				// the open stream has already truncated the file
				fos.write(sb.toString().getBytes());
			}
			} finally {
				fos.close();
			}

			// Reached only after the write and close succeed; any exception prints its trace and
			// returns false, though the in-memory fields keep the new values.
			return true;
		}
		catch(FileNotFoundException fne)
		{
			fne.printStackTrace();
			return false;
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public String getCvsType() {
		return cvsType;
	}

	public void setCvsType(String type) {
		cvsType = type;
	}

	public String getCvsRepository() {
		return cvsRepository;
	}

	public void setCvsRepository(String repository) {
		cvsRepository = repository;
	}

	public String getCvsServer() {
		return cvsServer;
	}

	public void setCvsServer(String server) {
		cvsServer = server;
	}

	public String getCvsPort() {
		return cvsPort;
	}

	public void setCvsPort(String port) {
		cvsPort = port;
	}

	public String getCvsPath() {
		return cvsPath;
	}

	public void setCvspath(String path) {
		cvsPath = path;
	}

	public String getCvsUsername() {
		return cvsUsername;
	}

	public void setCvsUsername(String username) {
		cvsUsername = username;
	}

	public String getCvsPassword() {
		return cvsPassword;
	}

	public void setCvsPassword(String password) {
		cvsPassword = password;
	}
}
