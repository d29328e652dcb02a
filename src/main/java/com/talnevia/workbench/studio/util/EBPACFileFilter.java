package com.talnevia.workbench.studio.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File chooser filter that shows folders and the files with one extension. */
public class EBPACFileFilter extends FileFilter {

	private String extension;

	public EBPACFileFilter(String extension) {
		this.extension = extension;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription() {
		return "*." + extension;
	}
}
