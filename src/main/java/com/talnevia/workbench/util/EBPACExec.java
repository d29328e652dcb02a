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

                    // The error stream is read on its own thread while standard output is read. Both are
                    // discarded, and the exit code is never checked.
                    BufferedReader	br1=new BufferedReader(new InputStreamReader(p.getInputStream()));
                    final BufferedReader	br2=new BufferedReader(new InputStreamReader(p.getErrorStream()));

                    // drain the output and error streams of the process
                    Thread errDrain = new Thread() {
                        public void run() {
                            try {
                                for (
                                    String str = br2.readLine(), sep = "";
                                    str != null;
                                    str = br2.readLine(), sep = "\n"
                                ) {}
                            } catch (java.io.IOException ignored) {
                            }
                        }
                    };
                    errDrain.start();
                    for (
                        String str = br1.readLine(), sep = "";
                        str != null;
                        str = br1.readLine(), sep = "\n"
                    ) {}
                    errDrain.join();
                }
                catch(Exception e)
                {
                    // Failures are printed and passed on to the caller as an unchecked exception.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
        }
}
