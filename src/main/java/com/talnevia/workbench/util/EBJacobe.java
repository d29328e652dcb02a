/*
 * Runs the external jacobe tool on one file, given as the first program argument, and writes its
 * output back over that file. The constructor stores the path and calls jbinit, which calls
 * callJacobe. callJacobe writes a two-line script into the TEMP_LOC folder: it changes to that
 * folder and then runs jacobe on the path. After the script runs, any sibling file named path plus
 * ".jacobe" replaces the original file and is then deleted.
 */
package com.talnevia.workbench.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Properties;

public class EBJacobe {


	private String currDir="";
	private String systemRepo="";
	private String distRepo="";
	private String impRepo="";
	private File file;
	private FileWriter writer;
	private String path="";
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	/**
	 * All the work happens during construction. Any failure is logged and rethrown as
	 * BPMSRuntimeException, so construction fails when the run fails.
	 */
	private EBJacobe(String path)
	{
		try
		{
			this.path=path;
			jbinit();
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
    }

	private void jbinit()
	{
		try
		{
			callJacobe(this.path);
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	private void callJacobe(String path)
	{
		try
		{
			// The script is written into TEMP_LOC, and its first line changes to that same folder.
			String tempLoc=this.getTempFileLocation();
			String tempDir=tempLoc+SystemProperty.fileSeparator+"temp.bat";
			this.file=new File(tempDir);
			this.writer=new FileWriter(this.file);
			String jacobeStr="jacobe  "+path;
			this.writer.write("cd "+tempLoc+SystemProperty.lineSeparator);
			this.writer.write(jacobeStr+SystemProperty.lineSeparator);
			this.writer.flush();
			this.writer.close();
			// Where the separator is not a backslash the same two lines run through sh.
			String[] batfile=SystemProperty.windows?new String[]{this.file.getPath()}:new String[]{"sh",this.file.getPath()};
			Exec e=new Exec(new StringBuffer(),batfile,null);
			e.exec();
			// The script is deleted right after it runs, and its outcome is not checked.
			boolean deleted=file.delete();
			batfile=null;
			File delFile=new File(path);
			File verify=new File(path+".jacobe");
			// The .jacobe file is taken as the formatted result. If it does not exist, the source
			// file stays as it was.
			if(verify.exists())
			{
				// The original is deleted first and then recreated with the bytes read from the
				// .jacobe file.
				deleted=delFile.delete();
				String pathWithFile=path+".jacobe";
				if(!"".equals(pathWithFile)){
					BufferedInputStream bisLF=new BufferedInputStream(new FileInputStream(pathWithFile));
					byte bLF[]=new byte[bisLF.available()];
					bisLF.read(bLF,0,bLF.length);
					Object bytesObj = bLF;
					byte finalBytes[] = (byte[])bytesObj;
					String writeFile  = path;
					File fileServer = new File(writeFile);
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileServer));
					bos.write(finalBytes,0,finalBytes.length);
					bos.flush();
					bos.close();
					bisLF.close();
				}
				verify=null;
				verify=new File(path+".jacobe");
				deleted=verify.delete();
			}
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	private String getTempFileLocation()
	{
		Properties prop1=new Properties();
		String tempLoc=ResourcePropertyManager.get("TEMP_LOC");
		String delimitor=SystemProperty.fileSeparator;
		char c[]=delimitor.toCharArray();
		// Slashes become the platform separator. For example, "C:/tmp" becomes "C:\tmp" where the
		// separator is a backslash.
		tempLoc=tempLoc.replace('/',c[0]);
		return tempLoc;
	}


	 public static void main (String[] args)
	 {
	 	// With no argument, args[0] throws before any work starts.
	 	new EBJacobe(args[0]);
	 }

}
