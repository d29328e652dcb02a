package com.talnevia.core.tools.migration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * Walks every file below a root folder and replaces certain strings with new
 * values, rewriting each file in place.
 */

public class BrowseAllFiles {
	Vector searchTerms = new Vector();
	Vector replacements = new Vector();
	String rootFolder = null;

	public static void main(String[] args) throws Exception {
		BrowseAllFiles b = new BrowseAllFiles(args.length > 0 ? args[0] : "C:\\Test\\123");
		b.doConversion();
	}

	BrowseAllFiles(String folder) {
		this.rootFolder = folder;
	}

	/**
	 * The search terms and their replacements are applied in the order they are added, each to the
	 * result of the one before.
	 */
	public void doConversion() throws Exception {
		// Set up the search strings and their replacements here; entries are
		// paired by index.
		searchTerms.addElement("Hollis");
		replacements.addElement("Marren");
		File f = new File(this.rootFolder);
		if (f.exists()) {
			listFiles(f);
		}
	}

	/**
	 * Every regular file below the folder that the default charset decodes without loss is
	 * rewritten, even one with no match.
	 */
	public void listFiles(File f) throws Exception {
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				this.listFiles(files[i]);
			} else {
				this.modifyFile(files[i].getAbsolutePath());
			}
		}
	}

	public void modifyFile(String fileWithFullPath) throws Exception {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				fileWithFullPath));
		byte[] bytes = new byte[bis.available()];
		bis.read(bytes, 0, bytes.length);
		// The bytes are decoded here, and encoded again before writing, with the platform default
		// charset.
		String data = new String(bytes);
		bis.close();
		if (!Arrays.equals(data.getBytes(), bytes)) {
			return;
		}
		// Each term is a regular expression, so a '.' matches any character, and a '$' in a
		// replacement refers to a group.
		for (int i = 0; i < this.searchTerms.size(); i++) {
			data = data.replaceAll(String.valueOf(this.searchTerms.get(i)),
					String.valueOf(this.replacements.get(i)));
		}
		byte[] outBytes = data.getBytes();
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(fileWithFullPath));
		bos.write(outBytes, 0, outBytes.length);
		bos.flush();
		bos.close();
	}
}
