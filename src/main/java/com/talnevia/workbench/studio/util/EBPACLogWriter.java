package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared logger that appends timestamped lines to a file. When the file grows past maxlength
 * megabytes, its contents are moved into a copy named with a timestamp.
 */
public class EBPACLogWriter
{
    private static final EBPACLogWriter INSTANCE = new EBPACLogWriter();

    /**
     * A lower number means more severe. A message is written when its level is <= logLevel, so
     * DEBUG (4) writes everything.
     */
    public static final int ERROR = 0;
    public static final int PERF = 1;
    public static final int INFO = 2;
    public static final int TRACE = 3;
    public static final int DEBUG = 4;
    private int maxLength=0;
    public int logLevel = DEBUG;
    public String fileName = "Ebpac.log";
    private DataOutputStream doStream = null;
    EBPACGeneralProperties genProperties;

    /**
     * Any failure here is only printed and leaves the defaults in place. If openFile() is not
     * reached, doStream stays null.
     */
    public EBPACLogWriter()
    {
        try{
            genProperties = EBPACGeneralProperties.getInstance();
            String path = ResourcePropertyManager.get("errorlogpath");
            File file = new File(path);
            file.mkdirs();
            // The path is concatenated directly, so errorlogpath must end with a separator:
            // "logs/" gives "logs/Ebpac.log".
            fileName = path+fileName;
            // maxlength is in millions of bytes, so 5 means 5,000,000. Above 2147,
            // maxLength*1000000 no longer fits in an int.
            maxLength=Integer.parseInt(ResourcePropertyManager.get("maxlength"));
            String logStr = ResourcePropertyManager.get("loglevel");
            logLevel = getLogLevel(logStr);
            openFile();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    public int getLogLevel(String logStr)
    {
        // Matching ignores case, and unknown strings fall back to DEBUG. A null string throws
        // NullPointerException, which the constructor catches.
        int level=DEBUG;
        if(logStr.equalsIgnoreCase("ERROR"))
        {
            level=ERROR;
        }
        else if (logStr.equalsIgnoreCase("PERF"))
        {
            level=PERF;
        }
        else if (logStr.equalsIgnoreCase("INFO"))
        {
            level=INFO;
        }
        else if (logStr.equalsIgnoreCase("TRACE"))
        {
            level=TRACE;
        }
        else if (logStr.equalsIgnoreCase("DEBUG"))
        {
            level=DEBUG;
        }
        return level;
    }

    public void checkFileSize() throws IOException
    {
        //Get the file length information
        File f=new File(fileName);
        long size=f.length();
        //Check for the max file size
        if(size>maxLength*1000000)
        {
            swap();		//Swap the log files and create a new log file
        }
    }

    public void swap() throws IOException
    {
        // available() is used as the file size. The content is read fully before the file is
        // truncated below.
        FileInputStream fis=new FileInputStream(new File(fileName));
        byte[] content= new byte[fis.available()];
        fis.read(content);
        fis.close();

        // Truncates the live log to a single space. The copy is written to "Ebpac.log" plus the
        // timestamp in the working directory, not under errorlogpath.
        FileOutputStream fos=new FileOutputStream(new File(fileName));
        fos.write(' ');
        fos.close();
        Date d=new Date();
        // Hour (k, 1-24), minutes and seconds are zero-padded to two digits each.
        SimpleDateFormat sdf=new SimpleDateFormat("ddMMyyyykkmmss");
        String s=sdf.format(d);
        FileOutputStream fw=new FileOutputStream(new File("Ebpac.log"+s));

        fw.write(content);
        fw.close();
    }
    /**
     * Method : public synchronized void log(String argMsg,int argSeverityLevel)
     * Descr  : Used to write the log only. For e.g. "User Logged in",
     * @param argMsg - Message String -String
     * @param argSeverityLevel - Severity Level of Log Info
     */
    public synchronized void log(String argMsg,int argSeverityLevel)
    {
        try
        {
            // flush() runs even when the message is filtered out by level.
            if(argSeverityLevel <= logLevel)
            {
                checkFileSize();
                doStream.writeBytes(new Timestamp(System.currentTimeMillis())+" : "+argMsg);
                doStream.writeBytes("\r\n");
            }
            flush();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Method : public synchronized void log(Throwable argT, String argMsg, int argSeverityLevel) throws IOException
     * Descr  : Log the abnormals behaviour
     * @param argT - Throwable
     * @param argMsg - Message String -String
     * @param argSeverityLevel - Severity Level of Log Info
     */
    public synchronized void log(Throwable argT, String argMsg,int argSeverityLevel) throws IOException
    {
        // Unlike the other overload, this skips the size check and lets IO errors reach the
        // caller.
        if(argSeverityLevel <= logLevel)
        {
            doStream.writeBytes(new Timestamp(System.currentTimeMillis())+" : "+argT.toString()+argMsg);
            doStream.writeBytes("\r\n");
            // Stack traces are written only for INFO, TRACE and DEBUG. ERROR and PERF get a single
            // line.
            if(argSeverityLevel > PERF)
                argT.printStackTrace(new PrintStream(doStream));
            flush();
        }
    }

    private void openFile() throws IOException
    {
        // Append mode keeps entries from earlier runs.
        doStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName, true)));
    }

    public void closeLogFile() throws IOException
    {
        doStream.close();
    }

    public void flush() throws IOException
    {
        doStream.flush();
    }

    public static EBPACLogWriter getInstance()
    {
        return INSTANCE;
    }
}
