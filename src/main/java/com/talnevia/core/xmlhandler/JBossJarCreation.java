package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class JBossJarCreation
{

	private BufferedWriter writer;

	private String packageName = "";

	private Process p;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public JBossJarCreation()
	{
		super();

	}

	// Writes catJar.bat into the given directory and runs it
	public JBossJarCreation(String packageName)
	{
		// Writes four lines: path, classpath, a cd into the directory, and the "line2" command. It
		// then runs the file, and any exception is only printed.
		try
		{
			this.packageName = packageName;
			File file = new File(packageName + "/catJar.bat");
			writer = new BufferedWriter(new FileWriter(file));
			// Elsewhere than on Windows the lines are for sh: PATH and CLASSPATH (this program's class
			// path) are exported with ':'.
			writer.write(SystemProperty.windows ? "set path=" + ResourcePropertyManager.get("jar_path")
					: "export PATH=" + ResourcePropertyManager.get("jar_path") + ":$PATH");
			writer.write(SystemProperty.lineSeparator);
			writer.write(SystemProperty.windows ? "set classpath=%classpath%;" + ResourcePropertyManager.get("class_path")
					: "export CLASSPATH=" + System.getProperty("java.class.path") + ":" + ResourcePropertyManager.get("class_path"));
			writer.write(SystemProperty.lineSeparator);
			writer.write("cd ");
			// The platform separator is used for the cd command (backslashes on Windows). The same
			// converted path is handed to executeBatch.
			packageName = packageName.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(packageName);
			writer.write(SystemProperty.lineSeparator);
			String jarMaker = ResourcePropertyManager.get("line2");
			writer.write(jarMaker);
			writer.write(SystemProperty.lineSeparator);

			writer.flush();
			writer.close();
			executeBatch(packageName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (Exception ce)
				{
				}
			}
		}

	}

	private void executeBatch(String packName) throws Exception
	{
		BufferedInputStream input = null;
		BufferedInputStream error = null;
		Runtime runtime = Runtime.getRuntime();
		// The file name is joined to packName with a separator when one is needed. The JBoss generator's
		// directory ends with '/', which becomes '\'.
		String s = new File(packName, "catJar.bat").getPath();
		s = s.replace("/", SystemProperty.fileSeparator);
		// Elsewhere than on Windows the same lines run through sh.
		p = runtime.exec(SystemProperty.windows ? s : "sh " + s);
		input = new BufferedInputStream(p.getInputStream());
		error = new BufferedInputStream(p.getErrorStream());
		byte inputByte[] = new byte[2000];
		byte errorByte[] = new byte[2000];
		boolean first = false;
		boolean errorFlag = false;
		String inputStream = "";
		String errorStream = "";
		// exitValue() throws until the process has ended, so this loops until then
		while (!first)
		{
			try
			{
				if (input.available() > 0)
				{
					// Each pass takes at most 2000 bytes from each stream.
					int inputRead = input.read(inputByte);
					inputStream = inputStream + new String(inputByte, 0, Math.max(inputRead, 0));
				}
				if (error.available() > 0)
				{
					int errorRead = error.read(errorByte);
					errorStream = errorStream + new String(errorByte, 0, Math.max(errorRead, 0));
					errorFlag = true;
					bpmsLogger.logInfo("ErrorStream" + errorStream);
				}

				destroyBuild();
				first = true;
			}
			catch (IllegalThreadStateException it)
			{
			}
		}
		input.close();
		error.close();
	}

	/**
	 * exitValue is called only for its exception. It throws IllegalThreadStateException while the
	 * process runs, which keeps executeBatch looping.
	 */
	public void destroyBuild()
	{
		if (p != null)
		{
			p.exitValue();
		}
	}

	public static void main(String arg[])
	{
		new JBossJarCreation(arg.length > 0 ? arg[0] : "C:\\del\\cat1");
	}
}
