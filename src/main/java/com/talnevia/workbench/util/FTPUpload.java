package com.talnevia.workbench.util;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.action.FTPDetailsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Uploads deployed workflow files to the remote machine that FTPDetailsDialog stored as "Active"
 * (host~port~user~password~directory, the last two escaped) in properties/FTPServerDetails.properties.
 */
public class FTPUpload {

	private String[] details;

	/** Returns 0 when no active server details are stored, 1 otherwise. */
	public int retriveDetails() {
		Properties prop = new Properties();
		try {
			FileInputStream fis = new FileInputStream(ResourcePropertyManager.get("BPMS_HOME") + "/properties/FTPServerDetails.properties");
			prop.load(fis);
			fis.close();
		} catch (IOException e) {
			return 0;
		}
		String active = prop.getProperty("Active");
		if (active == null || active.split("~").length < 5)
			return 0;
		details = active.split("~");
		return 1;
	}

	/**
	 * Puts the file, or every file of the folder, at path into the remote directory. Returns
	 * "success" or the keyword of what failed: FileNotFoundException, hostname, port, user, path.
	 */
	public String upload(String path) {
		File src = new File(path);
		if (!src.exists())
			return "FileNotFoundException";
		FTPClient client;
		try {
			client = new FTPClient(details[0], Integer.parseInt(details[1]));
		} catch (UnknownHostException e) {
			return "hostname";
		} catch (Exception e) {
			return "port";
		}
		try {
			client.login(details[2], FTPDetailsDialog.unescape(details[3]));
		} catch (Exception e) {
			quitQuietly(client);
			return "user";
		}
		try {
			client.chdir(FTPDetailsDialog.unescape(details[4]));
			client.setType(FTPTransferType.BINARY);
			File[] files = src.isDirectory() ? src.listFiles() : new File[] { src };
			for (int i = 0; i < files.length; i++)
				if (files[i].isFile())
					client.put(files[i].getPath(), files[i].getName());
			client.quit();
		} catch (FTPException e) {
			quitQuietly(client);
			return "path";
		} catch (IOException e) {
			quitQuietly(client);
			return "error";
		}
		return "success";
	}

	private static void quitQuietly(FTPClient client) {
		try {
			client.quit();
		} catch (Exception e) {
		}
	}
}
