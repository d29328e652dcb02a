/*
 * Finds which packages on a configured path list hold at least one loadable class, and caches the
 * result in a gzip-compressed serialized file. The public getters call loadPackageResources
 * lazily; it reads the cached path list and PackageResource array, and if the file is missing,
 * unreadable or was written for a different path list, it falls back to updatePackageResources.
 * That method rebuilds the array with computePackageResources, clears the derived name arrays and
 * rewrites the file. All state is static and shared by the synchronized getters.
 */
package com.talnevia.core.util.classfinder.reflect;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;

/**
* Find which packages are in the configured class path and cache this information
* into the .PackageFinder.info file, located in the directory given by the
* <b>packageFinder</b> resource property.
*/
public class PackageFinder {

  /**
   * Null until the first getter call loads it from the cache file or computes it; getPackages and
   * getPrefixedPackages derive their arrays from it.
   */
  private static PackageResource[] packageResources;
  /**
   * Only used in the shown code as the lock held while the package list is rebuilt and written.
   */
  private static StringBuffer buffer = new StringBuffer(256);
  private static String[]      packages;
  private static String[]      prefixPackages;
  public static final boolean windoze = File.separatorChar=='\\';
  private static final Hashtable dozeHash = windoze ? new Hashtable() : null;
  private static String finderFilePath=ResourcePropertyManager.get("packageFinder");
  /**
   * The path list that is scanned, split on File.pathSeparator; it is also stored as the first
   * object of the cache file so a cache written for another list is rejected.
   */
  private static String classPath = ResourcePropertyManager.get("pakage_classpath");

  private PackageFinder() {}

  /**
   * Accepts the directory pathName (ending in '/', or empty for the root) as a package if one of
   * its direct .class entries loads. Example: for "org/x/", sep is 5, "org/x/Y.class" matches and
   * gives package "org.x"; for "", sep is -1, only entries without '/' match and the package is
   * "".
   */
  private static PackageResource tryPackageResource(String pathName,
            ZipEntry entries[], String path) {
     int sep=pathName.length()-1;
     for (int i=0;i<entries.length;i++) {
        String name=entries[i].getName();
        if (!entries[i].isDirectory() &&
           (sep<0 ? name.indexOf('/')<0 : ((name.lastIndexOf('/')==sep) && name.indexOf(pathName)==0))
           && EBPACUtility.isExtFile(name, ".class"))
           try {
              // A failed load is printed and the next entry is tried, so one broken class does not
              // reject the directory.
              Class.forName(EBPACUtility.shortName(name.replace('/','.')));
              return new PackageResource(path,(sep<0?"":
                     pathName.substring(0,sep).replace('/','.')));
           }
           catch (ClassNotFoundException e) {
                    e.printStackTrace();
           }
           catch (LinkageError e) {
                    e.printStackTrace();
           }
     }
     return null;
  }

  /**
   * Scans forward from index i, so it relies on a directory's own files directly following its
   * directory entry. pack.length() is the position of the trailing '/' in path: for path "com/a/"
   * and pack "com.a" (length 5), "com/a/X.class" has its last '/' at 5 and is checked, while
   * "com/a/b/" has it at 7 and ends the scan with false.
   */
  private static boolean notEmpty(ZipEntry entries[], String path, int i,
      String pack) {
      for (;i<entries.length;i++) {
         String filename=entries[i].getName();
         if (filename.lastIndexOf('/')!=pack.length()||filename.indexOf(path)!=0)
            return false;
         if (EBPACUtility.isExtFile(filename,".class"))
            try {
                  Class.forName(EBPACUtility.shortName(filename.replace('/','.')));
                  return true;
            } catch (ClassNotFoundException e) {
                    e.printStackTrace();
            } catch (LinkageError e) {
                    e.printStackTrace();
            }
      }
      return false;
  }

  /** Get the already initiated package files resources as PackageResources objects
  * @return array the packages objects
  */
  public static synchronized PackageResource[] getPackageResources() {
     if (packageResources==null)
        loadPackageResources();
     return packageResources;
  }

  /** Get the already initiated canonical package files as Strings
  * @return the canonical packages array
  */
  public static synchronized String[] getPackages() {
    // Built once from the resources and kept until updatePackageResources clears it.
    if (packages==null) {
        if (packageResources==null)
           loadPackageResources();
        packages= new String[packageResources.length];
        for (int i=0;i<packageResources.length;i++)
           packages[i]=packageResources[i].pack;
     }
     return packages;
  }

  /**  Get the already initiated prefix package files as String
  * @return the prefixed packages array
  */
  public static synchronized String[] getPrefixedPackages() {
    if (prefixPackages==null) {
        if (packageResources==null)
           loadPackageResources();
        prefixPackages= new String[packageResources.length];
        for (int i=0;i<packageResources.length;i++)
           prefixPackages[i]=packageResources[i].getPrefixedPackage();
     }
     return prefixPackages;
  }

  private static void loadPackageResources() {
     try {
       String filename=finderFilePath+'/'+".PackageFinder.info";
       ObjectInputStream ins=new ObjectInputStream (new
                  GZIPInputStream(new FileInputStream(filename)));
       try {
        String pathList=(String) ins.readObject();
        // A different path list is thrown so the generic catch below recomputes and rewrites the
        // cache.
        if (!pathList.equals(classPath)) {
            throw new Exception(".PackageFinder.info has a different CLASSPATH");
        }
        packageResources=(PackageResource[])ins.readObject();
       } finally {
        ins.close();
       }
     } catch (FileNotFoundException e) {
          e.printStackTrace();
          // Any read failure, including a missing file or an unknown serialized class, is handled
          // the same way: the data is recomputed and saved.
          updatePackageResources();
     } catch (IOException e) {
               e.printStackTrace();
               updatePackageResources();
     } catch (ClassNotFoundException e) {
               e.printStackTrace();
               updatePackageResources();
     } catch (Exception e) {
               e.printStackTrace();
               updatePackageResources();
     }
  }

  private static void updatePackageResources() {
  // Clearing the derived arrays makes the getters rebuild them from the new resources; if writing
  // fails, the error is printed and the computed array is still kept in memory.
  synchronized (buffer) {
     computePackageResources();
     packages=null;
     prefixPackages=null;
     try {
        String filename=finderFilePath+File.separator+".PackageFinder.info";
        ObjectOutputStream ous=new ObjectOutputStream(new
                   GZIPOutputStream(new FileOutputStream(filename)));
        try {
        ous.writeObject(classPath);
        ous.writeObject(packageResources);
        ous.flush();
        } finally {
          ous.close();
        }
     } catch (FileNotFoundException e) {
          e.printStackTrace();
     } catch (IOException e) {
                e.printStackTrace();
     }
  }
  }


  private static void computePackageResources() {
      String listpath=classPath;
      // Duplicate path elements are reduced to one before scanning, so a repeated element does not
      // add its packages twice.
      String classPaths[]=
         EBPACUtility.getUniqueStrings(new StringTokenizer(listpath,
                  File.pathSeparator));
      Vector resources = new Vector();
      // The Windows-only table is emptied at the start of every computation.
      if (windoze)
         dozeHash.clear();
      for (int i=0;i<classPaths.length;i++) {
         String path=classPaths[i];
         File file=new File(path);
         if (file.exists()) {
            ZipEntry[] entries=PackageResource.getZipEntries(file);
            Vector restPack=new Vector(); //alternative path
            Vector passed=new Vector();
            if (entries != null) {
               // Directory entries are tested directly; every other entry only records its parent
               // directory for the second pass below.
               for (int j=0;j<entries.length;j++)
                if (entries[j].isDirectory()) {
                    String nameDir=entries[j].getName();
                    String pack=nameDir.replace('/','.');
                    passed.addElement(nameDir);  // path be visited.
                    // Drops the dot left by the trailing '/': "com/a/" becomes "com.a." and then
                    // "com.a".
                    pack=pack.substring(0, pack.length()-1);
                    if (notEmpty(entries,nameDir,j+1,pack)) {
                       PackageResource res = new PackageResource(path,pack);
                       resources.addElement(res);
                    }
                } else { //check alternative package path
                     String filename=entries[j].getName();
                     int index=filename.lastIndexOf('/');

                     // Keeps the prefix up to and including the last '/': "org/x/Y.class" gives
                     // "org/x/", and "Top.class" (index -1) gives "", the root.
                     filename=filename.substring(0,index+1);
                     if (!restPack.contains(filename))
                         restPack.addElement(filename);
                }
                // Directories seen only through file entries, with no directory entry of their
                // own, are tried here so such archives still yield packages.
                int n=restPack.size();
                for (int j=0;j<n;j++)
                if (!passed.contains(restPack.elementAt(j))) {
                PackageResource res=tryPackageResource((String)(restPack.elementAt(j)),entries,path);
                if (res!=null)
                  resources.addElement(res);
                }
            }
         }
      }
      // A path element that does not exist or yields no entries adds nothing, so the array can be
      // empty.
      packageResources=new PackageResource[resources.size()];
      resources.copyInto(packageResources);
  }

}
