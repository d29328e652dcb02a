package com.talnevia.workbench.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * This particular class executes the .bat
 * file which does the packaging or compilation work
 */
class EBPACExec
{
       private EBPACExec()
        {
        }

        public static void exec(String pExec)
        {

                try
                {
                    Runtime r = null;
                    Process p = null;
                    r = Runtime.getRuntime();

                    String run=pExec;
                    // Runtime.exec(String) splits the command on whitespace, so a path containing
                    // spaces becomes separate arguments.
                    p = r.exec(run);

                    // Standard output is read to its end before the error stream is read. Both are
                    // discarded, and the exit code is never checked.
                    BufferedReader	br1=new BufferedReader(new InputStreamReader(p.getInputStream()));
                    BufferedReader	br2=new BufferedReader(new InputStreamReader(p.getErrorStream()));

                    // drain the output and error streams of the process
                    for (
                        String str = br1.readLine(), sep = "";
                        str != null;
                        str = br1.readLine(), sep = "\n"
                    ) {}
                    for (
                        String str = br2.readLine(), sep = "";
                        str != null;
                        str = br2.readLine(), sep = "\n"
                    ) {}
                }
                catch(Exception e)
                {
                    // Failures are only printed, so callers get no signal that the command did not
                    // run.
                    e.printStackTrace();
                }
        }
}
