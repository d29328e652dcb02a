package com.talnevia.workbench.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * This class is used to copy a jar file to a destination file.
 */
class CopyJar
{



	/**
	 * These fields are static and shared by every call, so copyJar calls must not overlap.
	 */
	private static BufferedInputStream bis;

	private static Object jarBytes;
	private static File file;
	private static BufferedOutputStream bos;
    private static BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.util.CopyJar");

	private CopyJar() {
	}

	/**
	 * This function is used to copy the jar file from the input jar file to the output file.
	 *
	 */
	public static void copyJar(String jarSource,String jarDest){

		try
		{
			bis=new BufferedInputStream(new FileInputStream(jarSource));
			byte jar_bytes[] = new byte[bis.available()];
			bis.read(jar_bytes, 0, jar_bytes.length);
			jarBytes = jar_bytes;
			byte b[] = (byte[])jarBytes;
			file = new File(jarDest);
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(b, 0, b.length);
			bos.flush();
		}catch(Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		} finally{
			try {
				if (bos != null) {
					bos.close();
				}
				if (bis != null) {
					bis.close();
				}
			}catch(IOException e) {
				bpmsLogger.logException(e);
				throw new BPMSRuntimeException(e);
			}
		}

	}
	static Hashtable hash=null;
	static String str=null;

}
