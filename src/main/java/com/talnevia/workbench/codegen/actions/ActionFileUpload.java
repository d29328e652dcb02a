/*
 * Builds the Java source for one FTP upload step from an action element. generateCode reads five
 * child values (savedir, filename, overload, readorwrite, serverfilename) and emits a declaration
 * for each, reading it from a process-variable getter when it names a declared variable, or
 * writing it as a string literal otherwise. It then emits code that logs in to the FTP server,
 * changes to the save directory, uploads the file or each directory entry through
 * util.commonMethod, and quits. getImports supplies the import lines that this emitted code refers
 * to.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Emits code that uploads a local file, or every entry of a local directory, over FTP through
 * CodeGenUtil.commonMethod.
 */
public class ActionFileUpload implements IAction
                    
{
   
    
    /**
     * Does nothing here; all of this action's work is in the code that generateCode returns.
     */
    public void executeAction()
    {
    }

    /**
     * Takes the action element and the whole process document and returns a source fragment. The
     * fragment is wrapped in an if(true) block, so locals such as ftpserver and filename stay
     * inside this action's code.
     */
    public String generateCode(Element e, Document doc) throws Exception
    {
        Element element=e;
        StringBuffer str = new StringBuffer();
        str.append("//Invoking ActionFileUpload\n");        
        str.append("\nif(true) {");


        // All five children must exist with text: getNodeValue dereferences each node, and the
        // loops below call methods on the value it returns.
        Node savedir=XPathAPI.selectSingleNode(element, "savedir");
        Node filename=XPathAPI.selectSingleNode(element, "filename");
        Node overload=XPathAPI.selectSingleNode(element, "overload");
        Node readorwrite=XPathAPI.selectSingleNode(element, "readorwrite");
        Node serverfilename=XPathAPI.selectSingleNode(element, "serverfilename");                         
        // Declared process variables come from the document's first variables element, which must
        // exist.
        NodeList varslist = doc.getElementsByTagName("variables");
        Element varelement = (Element) varslist.item(0);
        NodeList varnamelist=varelement.getElementsByTagName("name");
        codegenutil cgu=new codegenutil();         
        // Server, credentials and the default save directory are read at run time. savedir may be
        // reassigned below, so it must be declared first.
        str.append("String ftpserver = ResourcePropertyManager.get(\"ftpserver\");\n"+
   "   String ftpuser = ResourcePropertyManager.get(\"ftpuser\");\n"+
   "   String ftppassword = ResourcePropertyManager.get(\"ftppassword\");\n"+
   "   String savedir = ResourcePropertyManager.get(\"savedir\");\n");
                int i=0;
         // A value naming a declared variable is read through its info getter, with the leading $
         // dropped. A value without $ becomes a string literal. Both branches break, so at most
         // one declaration is emitted, and none when no variables are declared.
         for(i=0;i<varnamelist.getLength();i++)
         {
             if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(filename))))
             {
                    str.append("String filename = info.get"+getNodeValue(filename).substring(1)+"();\n");
                     break;
             }
             else if(getNodeValue(filename).indexOf("$")==-1)
             {
                  str.append("String filename = \""+getNodeValue(filename)+"\";\n");
                     break;
             }
         }
           
                 // overload and readorwrite follow the same rule as filename. A value that
                 // contains $ but matches no declared name emits no declaration for that field.
                 for(i=0;i<varnamelist.getLength();i++)
         {
             if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(overload))))
             {
                    str.append("String overload = info.get"+getNodeValue(overload).substring(1)+"();\n");
                     break;
             }
             else if(getNodeValue(overload).indexOf("$")==-1)
             {
                  str.append("String overload = \""+getNodeValue(overload)+"\";\n");
                     break;
             }
         }        
         for(i=0;i<varnamelist.getLength();i++)
         {
             if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(readorwrite))))
             {
                    str.append("String readorwrite = info.get"+getNodeValue(readorwrite).substring(1)+"();\n");
                     break;
             }
             else if(getNodeValue(readorwrite).indexOf("$")==-1)
             {
                  str.append("String readorwrite = \""+getNodeValue(readorwrite)+"\";\n");
                     break;
             }
         }        
        
         // This loop uses the same match-or-literal rule as the for loops above. Both branches
         // break, so the index advances only past names that did not match.
         i=0;
         while(i<varnamelist.getLength())
         {
             if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(serverfilename))))
             {
                    str.append("String serverfilename = info.get"+getNodeValue(serverfilename).substring(1)+"();\n");
                     break;
             }
             else if(getNodeValue(serverfilename).indexOf("$")==-1)
             {
                 String temp=getNodeValue(serverfilename);

                  // replace already swaps every backslash, so this loop runs at most once. For
                  // example, C:\out\a.txt becomes C:/out/a.txt. A backslash left in the emitted
                  // literal would be read as a Java escape sequence.
                  while (temp.indexOf("\\") != -1) {
                        temp=temp.replace('\\','/');
                  }                 
                  str.append("String serverfilename = \""+temp+"\";\n");
                     break;
             }
                // Reached only when this declared name did not match and the value contains $.
                i++;
         }

           i=0;
         while(i<varnamelist.getLength())
         {
             if(varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(savedir))))
             {
                    // This is an assignment, not a declaration: savedir was already declared in
                    // the emitted code above.
                    str.append("savedir = info.get"+getNodeValue(savedir).substring(1)+"();\n");
                     break;
             }
             else if(getNodeValue(savedir).indexOf("$")==-1)
             {
                 // A literal save directory gets the same backslash-to-slash conversion as
                 // serverfilename.
                 String temp=getNodeValue(savedir);

                  while (temp.indexOf("\\") != -1) {
                        temp=temp.replace('\\','/');
                  }                 
                  str.append("savedir = \""+temp+"\";\n");
                     break;
             }
                i++;
         }        
        // localpath and temp_fileName start as null and are filled by the upload branch emitted
        // below. util is a separate CodeGenUtil instance created in the generated code.
        str.append("  String temp_fileName = null;\n" +
                "     String localpath = null;CodeGenUtil util = new CodeGenUtil();");
        // The emitted code connects, logs in with the credentials read above, then switches to
        // binary mode so file bytes are sent unchanged.
        str.append("FTPClient fcMyFtp = new FTPClient(ftpserver);\n"+
  "  fcMyFtp.login(ftpuser, ftppassword);\n" +
                "  fcMyFtp.setType(FTPTransferType.BINARY);\n");
        // When chdir fails, the directory is created, but the exception is still rethrown wrapped,
        // so this upload stops there.
        str.append("  try {\n" +
                "                fcMyFtp.setType(FTPTransferType.BINARY);\n" +
                "                fcMyFtp.chdir(savedir);\n" +
                "            } catch (FTPException e) {\n" +
                "                bpmsLogger.logException(e, Level.SEVERE);\n" +
                "                fcMyFtp.mkdir(savedir);\n" +
                "                throw new BPMSRuntimeException(e); " +
                "            }");

        // A directory's entries are uploaded one by one. Each path is split at its last separator,
        // e.g. /data/in/a.txt gives localpath /data/in and temp_fileName a.txt. A path without a
        // separator makes substring throw.
        str.append("if ((new File(filename)).isDirectory()) {\n" +
                "                final File[] arr = (new File(filename)).listFiles();\n" +
                "                int tem;\n" +
                "                for (int i = 0; i < arr.length; i++) {\n" +
                "                    filename = arr[i].toString();\n" +
                "                    tem = filename.lastIndexOf(SystemProperty.fileSeparator);\n" +
                "                    localpath = filename.substring(0, tem);\n" +
                "                    temp_fileName = filename.substring(tem + 1);\n" +
                "                    util.commonMethod(overload,readorwrite,serverfilename,fcMyFtp,temp_fileName,filename,localpath);\n" +
                "                }\n" +
                "            } else {\n" +
                "                final int tem = filename.lastIndexOf(SystemProperty.fileSeparator);\n" +
                "                localpath = filename.substring(0, tem);\n" +
                "                temp_fileName = filename.substring(tem + 1);\n" +
                "                util.commonMethod(overload,readorwrite,serverfilename,fcMyFtp,temp_fileName,filename,localpath);\n" +
                "            }");

      

             // quit closes the FTP session. It runs only if no exception escaped the chdir or
             // upload code before it.
             str.append("\n  fcMyFtp.quit();");
             // Closes the if(true) block opened at the start of generateCode.
             str.append("\n\t\t}");
         return str.toString();
    }

 /**
  * Returns only the first child's text, or null when the node has no children. Text split across
  * several child nodes is cut to its first part.
  */
 public String getNodeValue(Node n)
    {
        if (n.getFirstChild() == null)
        {
            return null;
        } else
        {
            return n.getFirstChild().getNodeValue();
        }
    }
    /**
     * Returns five import lines for the separator property, the FTP client, its exception and
     * transfer-type classes, and the logging level used by the emitted code.
     */
    public Vector getImports(Element e)
    {
        Element element=e;                        
        
        Vector vec = new Vector();
        vec.addElement("import com.talnevia.core.properties.SystemProperty;");
        vec.addElement("import com.enterprisedt.net.ftp.FTPClient;");
        vec.addElement("import com.enterprisedt.net.ftp.FTPException;");
        vec.addElement("import com.enterprisedt.net.ftp.FTPTransferType;");
        vec.addElement("import java.util.logging.Level;");

        return vec;    
    }



}
