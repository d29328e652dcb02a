package com.talnevia.workbench.util;

import java.io.File;
import java.util.Vector;

/**
 * Lists the names of the files (not the folders) directly in one folder.
 */
public class FileList {

	private File dir;

	public FileList(String dir) {
		this.dir = new File(dir);
	}

	/** The file names, empty when the folder is missing. */
	public Vector list() {
		Vector names = new Vector();
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile())
				names.addElement(files[i].getName());
		return names;
	}
}
