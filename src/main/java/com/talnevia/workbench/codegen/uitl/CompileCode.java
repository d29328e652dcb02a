/*
 * File and build utilities for generated code: in-place text replacement on whole files, file
 * copying, and writing and then running a three-line script. The script sets PATH from ANT_HOME
 * and JAVA_HOME, changes into the package directory and runs the command configured as line2. The
 * running script process is kept in a field so that destroyBuild can stop it.
 */
package com.talnevia.workbench.codegen.uitl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class CompileCode {
	private Process p;
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	/**
	 * Reads the whole file, replaces every non-overlapping occurrence while scanning left to
	 * right, and writes the result back over the same file, using the platform default charset in
	 * both directions. For example, "aaa" with "aa" replaced by "b" gives "ba".
	 */
	public void replaceString(String inputFile, String searchString,
			String replacingString) {
		try {

			StringBuffer strOutput = new StringBuffer(32 * 1024);
			byte[] pInput = readFile(inputFile);
			String strInput = new String(pInput);
			int nIndex, ntPos = 0;
			for (;;) {
				nIndex = strInput.indexOf(searchString, ntPos);
				if (nIndex < 0)
					break;
				strOutput.append(strInput.substring(ntPos, nIndex)).append(
						replacingString);
				// Resuming after the match keeps replaced text from being searched again.
				ntPos = nIndex + searchString.length();
			}
			strOutput.append(strInput.substring(ntPos));
			strInput = strOutput.toString();
			WriteFile(inputFile, strInput.getBytes());

		} catch (Exception e) {
			bpmsLogger.logException(e);
		}
	}

	public void copyFile(String fromDir, String toDir) {
		CopyFiles cfs = new CopyFiles();
		try {
			cfs.copyFile(fromDir, toDir);
		} catch (IOException e) {
			bpmsLogger.logException(e);
		}
	}

	/**
	 * Returns the entire file as an array of exact length. It starts with a 32 KiB buffer and
	 * doubles it while a read fills it completely: a 40,000-byte file fills 32,768 bytes, grows to
	 * 65,536, reads 7,232 more and stops.
	 */
	public static final byte[] readFile(String strFile) throws IOException {
		int nSize = 32 * 1024;
		BufferedInputStream inStream = new BufferedInputStream(
				new FileInputStream(strFile), nSize);

		byte[] pBuffer = new byte[nSize];
		int nPos = 0;
		// read() returns -1 at end of stream, which must not be added to the position
		int nRead = inStream.read(pBuffer, nPos, nSize - nPos);
		nPos += Math.max(nRead, 0);

		for (; nPos == nSize; nPos += Math.max(nRead, 0)) {
			byte[] pTemp = pBuffer;
			pBuffer = new byte[nSize *= 2];
			System.arraycopy(pTemp, 0, pBuffer, 0, nPos);
			nRead = inStream.read(pBuffer, nPos, nSize - nPos);
		}

		inStream.close();

		// An empty file yields a zero-length array.
		if (nPos == 0)
			return "".getBytes();

		byte[] pData = new byte[nPos];
		System.arraycopy(pBuffer, 0, pData, 0, nPos);

		return pData;
	}

	/**
	 * Creates or truncates the file and writes the bytes, so an empty array leaves an empty file.
	 */
	public static final void WriteFile(String strFile, byte[] pData)
			throws IOException {
		BufferedOutputStream outStream = new BufferedOutputStream(
				new FileOutputStream(strFile), 32 * 1024);

		if (pData.length > 0)
			outStream.write(pData, 0, pData.length);

		outStream.close();
	}

	public void batchCreation(String packageName, String type) {
		try {
			File file = new File(ResourcePropertyManager
					.get("BPMS_HOME")
					+ "/Codegeneration/codeCompile.bat");
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			// Here (no backslash separator) the same lines run through sh: PATH is set with ':'.
			writer.write(SystemProperty.windows ? "set path=" + ResourcePropertyManager.get("ANT_HOME")
					+ "/bin;" + ResourcePropertyManager.get("JAVA_HOME")
					+ "/bin;" : "PATH=" + ResourcePropertyManager.get("ANT_HOME") + "/bin:"
					+ ResourcePropertyManager.get("JAVA_HOME") + "/bin:$PATH");
			writer.write(SystemProperty.lineSeparator);
			writer.write("cd ");
			// Converts to the platform separator, so on Windows "com/x/y" becomes "com\x\y".
			packageName = packageName.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(packageName);
			writer.write(SystemProperty.lineSeparator);
			// The build command is the line2 resource property, and it receives type as its
			// argument.
			writer.write(ResourcePropertyManager.get("line2") + " " + type);
			writer.write(SystemProperty.lineSeparator);
			writer.flush();
			writer.close();
			executeBatch();
			bpmsLogger.logInfo("Batch File Exceuted");
		} catch (Exception e) {
			bpmsLogger.logException(e);
		}
	}

	private void executeBatch() throws Exception {

		String line;
		BufferedReader br1 = null;
		try {
			Runtime runtime = Runtime.getRuntime();
			String s = ResourcePropertyManager
					.get("BPMS_HOME")
					+ "/Codegeneration/codeCompile.bat";

			// On Windows the .bat file runs directly; elsewhere it is passed to sh.
			p = runtime.exec(SystemProperty.windows ? s : "sh " + s);
			br1 = new BufferedReader(new InputStreamReader(p.getInputStream()));
			boolean first = true;
			// Standard output is read and discarded until it closes, which keeps the child from
			// stalling on a full pipe and makes this method wait for the script.
			line = br1.readLine();
			while (line != null) {
				line = br1.readLine();
				first = false;
			}
		}

		finally {
			if (br1 != null)
				br1.close();

		}
	}

	/**
	 * Kills the most recently started script, if there is one; before any run it does nothing.
	 */
	public void destroyBuild() {
		if (p != null)
			p.destroy();
	}
}
