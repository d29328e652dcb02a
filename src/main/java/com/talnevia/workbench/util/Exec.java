package com.talnevia.workbench.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Runs a command (its words in an array) in an optional working directory, gathering what it
 * writes to standard output and error into the given buffer.
 */
public class Exec {

	private StringBuffer output;

	private String[] command;

	private File dir;

	public Exec(StringBuffer output, String[] command, File dir) {
		this.output = output;
		this.command = command;
		this.dir = dir;
	}

	/** Runs the command to its end and returns its output; a failure to start it is the output. */
	public String exec() {
		try {
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.directory(dir);
			builder.redirectErrorStream(true);
			Process p = builder.start();
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			for (String line = br.readLine(); line != null; line = br.readLine())
				output.append(line).append('\n');
			br.close();
			p.waitFor();
		} catch (Exception e) {
			output.append(e.getMessage());
		}
		return output.toString();
	}
}
