package com.talnevia.core.util.classfinder.reflect;

import com.talnevia.core.util.EBPACUtility;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One package found in one class path entry (a jar/zip file or a class folder); it shows as the
 * package name and lists the classes that the entry holds in it.
 */
public class PackageResource implements Serializable {

  private String path;
  String pack;

  public PackageResource(String path, String pack) {
    this.path = path;
    this.pack = pack;
  }

  /** The entries of a jar/zip file, or of every file and folder below a class folder; null if unreadable. */
  public static ZipEntry[] getZipEntries(File file) {
    Vector entries = new Vector();
    if (file.isDirectory()) {
      addEntries(file, "", entries);
    } else {
      try {
        ZipFile zip = new ZipFile(file);
        for (Enumeration e = zip.entries(); e.hasMoreElements();)
          entries.addElement(e.nextElement());
        zip.close();
      } catch (IOException e) {
        return null;
      }
    }
    ZipEntry[] result = new ZipEntry[entries.size()];
    entries.copyInto(result);
    return result;
  }

  private static void addEntries(File dir, String prefix, Vector entries) {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      if (files[i].isDirectory()) {
        entries.addElement(new ZipEntry(prefix + files[i].getName() + "/"));
        addEntries(files[i], prefix + files[i].getName() + "/", entries);
      } else {
        entries.addElement(new ZipEntry(prefix + files[i].getName()));
      }
    }
  }

  /** Short names of the top-level classes of this package in this entry. */
  public String[] getClassNames() {
    String dir = pack.length() == 0 ? "" : pack.replace('.', '/') + "/";
    Vector names = new Vector();
    ZipEntry[] entries = getZipEntries(new File(path));
    for (int i = 0; entries != null && i < entries.length; i++) {
      String name = entries[i].getName();
      if (name.startsWith(dir) && name.lastIndexOf('/') == dir.length() - 1
          && EBPACUtility.isExtFile(name, ".class") && name.indexOf('$') < 0)
        names.addElement(name.substring(dir.length(), name.length() - ".class".length()));
    }
    String[] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }

  /** The package prefixed with the class path entry it was found in: "entry:package". */
  public String getPrefixedPackage() {
    return path + ":" + pack;
  }

  public String toString() {
    return pack;
  }
}
