/*
 * Finds files in a source tree whose names occur nowhere in a second tree and copies them into one
 * temp folder. With exactly three arguments, main has showDir record source names and canonical
 * paths, showDir1 record find-tree names, and reportMissingFiles compare by bare name only.
 */
package com.talnevia.core.tools.migration;

import com.talnevia.core.properties.SystemProperty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class FileUtil{
  /**
   * fileNames and filePaths are parallel, index i naming one source file; these static vectors are
   * never cleared.
   */
  static Vector fileNames = new Vector();
  static Vector searchNames = new Vector();
  static Vector filePaths = new Vector();

  public static void main(String[] args) throws IOException {
    if(args.length == 3){
      String SourceDir = args[0];
      String FindDir = args[1];
      String tempDir = args[2];
      File f1 = new File(SourceDir);
      File f2 = new File(FindDir);
      showDir(1,f1 );
      showDir1(1,f2);
      reportMissingFiles(tempDir);
    }
  }

  static void showDir(int indent, File file) throws IOException {
    if (!file.isDirectory()) {
      fileNames.add(file.getName());
      filePaths.add(file.getCanonicalPath());
    }
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int i = 0; files != null && i < files.length; i++)
        showDir(indent + 4, files[i]);
    }
  }

  static void showDir1(int indent1, File file1) throws IOException {
    if (!file1.isDirectory()) {
      searchNames.add(file1.getName());
    }
    if (file1.isDirectory()) {
      File[] files1 = file1.listFiles();
      for (int i = 0; files1 != null && i < files1.length; i++)
        showDir1(indent1 + 4, files1[i]);
    }
  }

  static void reportMissingFiles(String tempDir) throws IOException {
    for(int i = 0; i < fileNames.size(); i++){
      // A source file counts as present if any file of that name exists anywhere in the find tree.
      if(!(searchNames.contains(fileNames.get(i)))){
        System.err.println(filePaths.get(i));
        // Copies go flat into tempDir, so a later missing file overwrites an earlier one of the
        // same name.
        copyFile((filePaths.get(i)).toString(),tempDir+SystemProperty.fileSeparator + fileNames.get(i));
      }
    }
  }

  public static boolean copyFile(String from,String to) throws IOException {
    File fromFile = new File(from);
    if(!fromFile.exists()) return false;
    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(from));
    try {
      byte[] bytes = new byte[bis.available()];
      bis.read(bytes, 0, bytes.length);
      byte[] outBytes = bytes;
      File file = new File(to);
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
      try {
        bos.write(outBytes, 0, outBytes.length);
        bos.flush();
      } finally {
        bos.close();
      }
    } finally {
      bis.close();
    }
    return true;
  }
}
