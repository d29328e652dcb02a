/*
 * Posts a set of properties as a form-encoded body to the URL in posturl and returns the reply as
 * text. doPost opens the connection, sendRequest writes the name=value pairs, and getResponse
 * reads the body, keeping only what lies between the first { and the last } when both are present.
 * Failures come back as text: a failed read falls back to the HTTP error stream, and other
 * exceptions are logged and returned as a message. posturl must be set by a constructor or setURL
 * before doPost.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;

public class BPMSURLConnectionUtil 
{
  BPMSLogger bpmsLogger  = BPMSLogger.getLogger(getClass().getName());

  public String posturl;

   public BPMSURLConnectionUtil()
   {

   }
   
   public BPMSURLConnectionUtil(String xposturl)
   {
      posturl=xposturl;
   }
   
   public void setURL(String xposturl)
   {
      posturl=xposturl;
   }
   
   public String doPost(Properties xpostData)
   {
      String result="";
      
      try{
         URL url =new URL(posturl);
         URLConnection con=url.openConnection();
         
         // Must be set before sendRequest asks for the output stream; for an HTTP connection,
         // writing a body makes the request a POST.
         con.setDoOutput(true);
         con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
         
         sendRequest(con,xpostData);
            result=getResponse(con);         
      }
      
      catch(Exception e)
      {
         result="Exception Occured "+ e;
         bpmsLogger.logException(e,Level.SEVERE);
      }
         
      return result;
   }

   private void sendRequest (URLConnection xcon,Properties xpostData) throws IOException
   {
    OutputStream os=xcon.getOutputStream();
    PrintWriter pw=new PrintWriter(os, true);
    // The loop takes the next key and the next value together, so it relies on both enumerations
    // walking the entries in the same order.
    Enumeration names=xpostData.keys();
    Enumeration values=xpostData.elements();
         
    while (names.hasMoreElements())
    {
     // The one-argument URLEncoder.encode uses the platform default charset.
     String name=URLEncoder.encode(String.valueOf(names.nextElement()));
     String value=URLEncoder.encode(String.valueOf(values.nextElement()));
      
     pw.print(name);
     pw.print("=");
     pw.print(value);
         
    // The separator goes only between pairs: the properties a=1 and b=2 are sent as a=1&b=2 or
    // b=2&a=1, whichever order the enumeration gives.
    if (names.hasMoreElements())
    {
     pw.print("&");
    }
   }
    // Closing ends the body before getResponse asks for the reply.
    pw.close();
    os.close();
   }
   
   private String getResponse (URLConnection con) throws IOException

   {
      try{
         
         String result = "";
         String oneLine = "";
         
         InputStream is = con.getInputStream();
         BufferedReader br = new BufferedReader(
           new InputStreamReader(is));
         try {
         while ((oneLine = br.readLine()) != null)
         {
             result += oneLine + "\n";
         }
         } finally {
            br.close();
            is.close();
         }
         
         // Takes the text strictly inside the outermost braces: "ok{x:1}\n" becomes "x:1". Without
         // a { followed later by a }, the full text is returned, with a newline after each line.
         if (result.indexOf("{") >= 0 && result.lastIndexOf("}") > result.indexOf("{"))
         {
            result = result.substring(result.indexOf("{") + 1,
              result.lastIndexOf("}"));
         }
       
        return result;
      }
      
      // on a failed request, return the body of the error stream instead
      catch(IOException ioe)
      {
        try{
	        String result = "";
	         String oneLine = "";
	         
	        // The cast needs an HTTP connection. getErrorStream gives null when there is no error
	        // body, so building the reader throws and the catch below returns "Error".
	        InputStream er = ((HttpURLConnection) con).getErrorStream();
	         BufferedReader br = new BufferedReader(
	           new InputStreamReader(er));
	      
	         while ((oneLine = br.readLine()) != null)
	         {
	             result += oneLine + "\n";
	         }
 
	         br.close();
	         er.close();
	       
	        return result;
        } catch (Exception e) {
               	bpmsLogger.logException(e,Level.SEVERE);
			return "Error";
		}
        
      } 
   }
}
