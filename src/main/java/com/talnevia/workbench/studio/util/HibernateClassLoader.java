package com.talnevia.workbench.studio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Loads a class from the one .class file named by setFilePath (the generated Hibernate POJOs). */
public class HibernateClassLoader extends ClassLoader {

	private String filePath;

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Class findClass(String name) throws ClassNotFoundException {
		try {
			byte[] b = Files.readAllBytes(new File(filePath).toPath());
			return defineClass(null, b, 0, b.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
