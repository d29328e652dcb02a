package com.talnevia.core.util;

import com.talnevia.workbench.util.FileList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * File Copy class
 * 
 * 
 */
public class CopyFiles {

	/**
     * This function is to copies a file 'from' to another 'to'
     * 
     */
  public boolean copyFile(String from, String to) throws IOException{

    File fromFile = new File(from);
    File test = new File( to );
    String dirPath = test.getParent();
    test = new File( dirPath );

    // Parent directories are created even when the source turns out to be missing.
    test.mkdirs();

    if ( !fromFile.exists() ) return( false );

    BufferedInputStream bis = new BufferedInputStream( new FileInputStream( from ) );

    // The whole file is held in a single array sized by available().
    byte[] bytes = new byte[bis.available()];
    bis.read( bytes, 0, bytes.length );
    byte[] bytesCopy = bytes;

    // Overwrite the file
    File file = new File( to );

    // An existing target file is truncated and overwritten.
    BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream( file ) );
    bos.write( bytesCopy, 0, bytesCopy.length );
    bos.flush();

    //  Close the output stream
    bos.close();
    bis.close();

    return( true );
  }
  
  /**
   * This function helps to copy a set of files from source location to the destination
   * 
   */
  public void copyTemplateFiles(String from, String to) throws Exception{
      
      FileList dl = new FileList(from);
      Vector fileNames = dl.list();
      int count = fileNames.size();  
      
      // Each listed file is copied under the same name into the target directory, joined with "/".
      for( int i=0; i<count; i++) {
        String fileName = (String)fileNames.elementAt(i);
        String from1 = from + "/" + fileName;
        String to1 = to + "/" + fileName;
        //copy source file to destination 
        copyFile( from1 , to1);
      }
  }
  
  public static void main( String[] arg ) throws Exception{
    
    String from = arg.length > 0 ? arg[0] : "c:\\del";
    String to = arg.length > 1 ? arg[1] : "c:\\del1";
    
    new CopyFiles().copyTemplateFiles(from,to);
  }

}
