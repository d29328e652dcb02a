/*
 * Shows the CVS revision history of one workflow file in a table dialog and, when Get is pressed,
 * brings the selected revision into the local repository folder. A caller constructs the dialog,
 * which reads the CVS settings and builds the table. It then supplies the file path, the
 * project/module/builder path, the package, the workflow name and the history rows through the
 * setters. Get takes the revision from column 0 and opens a temporary batch file with openStream;
 * getPrevVersion writes set, cd and cvs update lines into it, runs it and polls its output,
 * registering names with RepositoryManager for each line starting with P. The writer and file
 * fields are shared, so openStream must run right before each getPrevVersion, which closes and
 * deletes the file.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.util.CVSInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HistoryList extends com.talnevia.workbench.studio.util.FriendlyDialog
{

     
  /**
   * info is still null when this body runs, because field initializers execute before the
   * constructor body, so every new dialog copies the CVS settings from CVSInfo afresh. Any
   * failure, including one inside jbInit, is only printed, which leaves a partly built dialog.
   */
  public HistoryList(){
    try 
    {
        if(info == null)
        {
        info = CVSInfo.getInstance();
            cvsType = info.getCvsType();
            cvsRepository = info.getCvsRepository();
            cvsServer = info.getCvsServer();
            cvsPort = info.getCvsPort();
            cvsPath = info.getCvsPath();
            cvsUsername = info.getCvsUsername();
            cvsPassword = info.getCvsPassword();
        }
      jbInit();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  private JPanel jPanel1 = new JPanel();
  private JLabel Name = new JLabel();
  private JLabel FileName = new JLabel();

  private DefaultMutableTreeNode  dm = new DefaultMutableTreeNode();

  private JTable jTable1;

  private String treeNames;

  private JButton viewbutton = new JButton("View");

  private JButton getbutton = new JButton ("Get");

  private JButton closebutton = new JButton("Close");

  private java.util.Vector TableVector  = new java.util.Vector();

  private java.util.Vector subVector   = new java.util.Vector();

  private java.util.Vector subVector1  = new java.util.Vector();

  private javax.swing.JScrollPane sp = new javax.swing.JScrollPane();

  private java.util.Vector stringVector = new java.util.Vector ();

  /**
   * Created in jbInit with the four column headers; setHistDetails adds rows to it and Get reads
   * the revision from its column 0.
   */
  private tablemodel model;

  /**
   * History rows, each of which is cast to a Vector when read; the list stays empty until
   * setHistDetails replaces it.
   */
  private java.util.Vector histDetails = new java.util.Vector();

  private java.util.Properties property;

  /**
   * Opened by openStream on the temporary batch file, then closed by getPrevVersion both in its
   * body and in its finally block.
   */
  private FileWriter writer;

  private File file;

  /**
   * Taken from the system user directory on each Get and used as the base of the cd path in the
   * batch file.
   */
  private String currDir;

   /**
    * File location shown in the header label, set through setKey.
    */
   String key="";

  /**
   * Separator-led project/module/builder path, appended after systemRepository in the cd path and
   * split into its three names in getPrevVersion.
   */
  String prjModPb="";

  String packName="";

  /**
   * File name with an extension; the part before the first dot is the workflow name registered
   * with RepositoryManager.
   */
  String workflowName="";

  private TemplateDefinitionTreeNode temp;

  private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actions.HistoryList");

  private CVSInfo info = null;

  private String cvsType  = null;

  private String cvsRepository = null;

  private String cvsServer = null;

  private String cvsPort = null;

  private String cvsPath = null;

  private String cvsUsername = null;

  private String cvsPassword = null;

  /**
   * Folder under currDir that holds the local project trees the batch file changes into.
   */
  private String systemRepository = "Repository_Local";

  /**
   * Runs the batch file that openStream writes through cmd /c (sh elsewhere than on Windows). Both
   * build the path from BPMS_HOME, the temp folder and cvsbat.bat, so they must be changed together.
   */
  private String batchPath = com.talnevia.core.properties.SystemProperty.batchRunner+com.talnevia.core.properties.ResourcePropertyManager.get("BPMS_HOME")+com.talnevia.core.properties.SystemProperty.fileSeparator+"temp"+com.talnevia.core.properties.SystemProperty.fileSeparator+"cvsbat.bat";

  /**
   * Receives the names parsed in getPrevVersion and creates the matching repository entries
   * through generateRepository.
   */
  private RepositoryManager repositoryManager = new RepositoryManager();

  private void jbInit() throws Exception
  {
    jPanel1.setLayout(new BorderLayout(0,20));
    setTitle("History");
    setSize(600,600);
    viewbutton.setText("View");
    viewbutton.setEnabled(false);
    getbutton.setText("Get");
    closebutton.setText("Close");
    Name.setText("File Location: ");
    subVector.add("revision");
    subVector.add("Author");
    subVector.add("date");
    subVector.add("Desc");

    subVector1.add("revision1");
    subVector1.add("Author1");
    subVector1.add("date1");
    subVector1.add("Desc1");

    String[] tableColNames = { "Revision", "Author", "Date", "Commit Message"};

    TableVector.add(subVector);
    TableVector.add(subVector1);
    // histDetails is still empty here, so the loop below adds no rows; the rows arrive later
    // through setHistDetails.
    model = new tablemodel(tableColNames);

    int i=1;
    int j=0;

    int count = histDetails.size();
    for(j=0;j<count;j++)
    {
     subVector = (Vector)histDetails.elementAt(j);
     model.addRow(j, subVector);
    }
    jTable1 = new JTable(model);

    JPanel headPanel = new JPanel();
   headPanel.setLayout(new FlowLayout(FlowLayout.LEFT,20,0));
    headPanel.add(Name);
    headPanel.add(FileName);
    jPanel1.add(headPanel,BorderLayout.NORTH);

    JPanel ctrlPanel = new JPanel();
     ctrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    ctrlPanel.add(getbutton,null);
     ctrlPanel.add(closebutton,null);
    jPanel1.add(ctrlPanel, BorderLayout.SOUTH);

     // With single selection Get reads exactly one revision; when nothing is selected, Get returns
     // early.
     this.jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    sp.setViewportView(jTable1);
    jPanel1.add(sp,BorderLayout.CENTER);
    this.getContentPane().add(jPanel1,null);

    getbutton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          getbutton_actionPerformed(e);
        }});

    closebutton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        closebutton_actionPerformed(e);
        }});
  }

   /**
    * Builds the CVSROOT in the :method:user:password@server:port:repository form. For example,
    * type "pserver", user "u", password "p", server "host", port "2401" and repository "/cvs" give
    * ":pserver:u:p@host:2401:/cvs", which getPrevVersion escapes before writing it.
    */
   private String constructCVSRoot()
    {
        return ":"+cvsType+":"+cvsUsername+":"+cvsPassword+"@"+cvsServer+":"+cvsPort+":"+cvsRepository;
    }

  /**
   * This also overwrites the label text that setFileName sets, so whichever of the two is called
   * last is shown.
   */
  public void setKey(String key)
  {

    this.key = key;
    FileName.setText(key);
  }

  public void setPrjModPb(String prjModPb)
  {
    this.prjModPb = prjModPb;
  }

  public void setPack(String pack)
  {

  this.packName = pack;
  }

  public void setWorkflowName(String workflowName)
  {

    this.workflowName = workflowName;
  }

  public void setFileName(String name)
  {
    FileName.setText(name);
  }

  /**
   * Makes the given node the parent of dm without adding dm to its children, as
   * DefaultMutableTreeNode.setParent does.
   */
  public void setTreeNode(DefaultMutableTreeNode name)
  {
    dm.setParent(name);
  }

  /**
   * Calls the RepositoryManager create methods from project down to workflow, using the names set
   * on it just before in getPrevVersion; it runs once for each P line matched.
   */
  public void generateRepository()
    {
            repositoryManager.createProjectInRepository();
            repositoryManager.createModuleInRepository();
            repositoryManager.createPBInRepository();
            repositoryManager.createPackageInRepository();
            repositoryManager.createWorkflowInRepository();
    }

   /**
    * Returns false on every normal return; failures come back instead as BPMSRuntimeException,
    * coded 001 for null references, 002 for I/O, 003 for string index errors and 004 for anything
    * else. writer must already be open from openStream, and a null writer ends as CVS::001.
    */
   public boolean getPrevVersion(String path,String cvsroot,String versionNo)throws Exception
    {
    boolean status = false;
        try
        {
        String currentNode = key;
         String prjctmodpb = prjModPb;
         String packName = this.packName;
         String workflowname = workflowName.trim();
         // "Order.xml" gives "Order"; a name with no dot makes indexOf return -1, so substring
         // throws and the call ends as CVS::003.
         String workflowNameSplit = workflowname.substring(0,workflowname.indexOf("."));
         // prjModPb must start with a separator and hold at least three parts. For example,
         // "\Proj\Mod\Bldr" or "/Proj/Mod/Bldr" splits into "", "Proj", "Mod" and "Bldr". A shorter
         // value fails at index 3 and is reported as CVS::004.
         String prj_Mod[] = prjctmodpb.split("[\\\\/]");
         String prjName = prj_Mod[1];
         String modName  = prj_Mod[2];
         String bldr = prj_Mod[3];
         String env[] = new String[2];
	 // The set lines let cvs find its executable through path and its server through cvsroot.
	 env[0] = "path="+path;
	 env[1] = "cvsroot="+cvsroot;
	 // -P prunes empty directories and -r selects the revision; both arguments are escaped for the
	 // batch line.
	 String command = "cvs update -P -r "+escapeBatchArgument(versionNo)+"  "+escapeBatchArgument(workflowname);
	 writer.write("set "+env[0]+"\n");
	 writer.write("set "+escapeBatchArgument(env[1])+"\n");
	 // For example, on Windows currDir "C:\ws", prjModPb "\Proj\Mod\Bldr" and packName "pk" give
	 // cd C:\ws\Repository_Local\Proj\Mod\Bldr\pk, so cvs update runs inside the package folder
	 // that holds the workflow file.
	 String actualDir ="cd "+escapeBatchArgument(currDir +System.getProperties().getProperty("file.separator")+systemRepository+prjctmodpb+System.getProperties().getProperty("file.separator")+packName);
	 writer.write(actualDir+"\n");
	 writer.write(command);
	 writer.flush();
	 // Closing before exec means the batch file is complete on disk when the runner reads it; the
	 // second close in finally has no effect on an already closed FileWriter.
	 writer.close();
	 String batfile[] = new String[1];
	 batfile[0]=file.getPath();
         Process p = Runtime.getRuntime().exec(batchCommand());
            // Each stream is read at most 2000 bytes per pass of the loop below.
            BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
            BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());
            byte[] inbyt = new byte[2000];
            byte[] errbyt = new byte[2000];
            boolean error = false;
            boolean finish = false;
            String inputstream = "";
            String errorstream = "";
            // poll the process output until it has exited
            while(!finish)
            {
                try
                {

                    if(inbr.available()>0)
                    {
                        int inLen = inbr.read(inbyt);
                        inputstream+=new String(inbyt, 0, inLen);
                        // All stdout collected so far is re-tokenized on every read, so a P line
                        // from an earlier pass is matched again and generateRepository runs again
                        // for it.
                        StringTokenizer st = new StringTokenizer(inputstream,"\n");
                        while(st.hasMoreElements())
                        {
                            String token = st.nextElement().toString().trim();
                            // lines starting with "P" are files patched by cvs update
                            if(token.startsWith("P"))
                            {
                                String pathOfFile = token.substring(1, token.length()).trim();
                                repositoryManager.setProjectName(prjName.toString().trim());
                                repositoryManager.setModuleName(modName.toString().trim());
                                repositoryManager.setBuilderName(bldr.toString().trim());
                                repositoryManager.setPackageName(packName.toString().trim());
                                repositoryManager.setWorkflowName(workflowNameSplit.trim());

                          generateRepository();
                             }
                        }
                    }
                    if(errbr.available()>0)
                    {
                        int errLen = errbr.read(errbyt);
                        errorstream+=new String(errbyt, 0, errLen);
                        // The markers are checked against all stderr text collected so far; any
                        // match shows the dialog and sets error, which suppresses the success
                        // message after the loop.
                        if((errorstream.contains("failed"))|| (errorstream.contains("access method is not installed"))|| (errorstream.contains("no such repository")) || (errorstream.contains("Bad CVSROOT") || (errorstream.contains("'cvs' is not recognized as"))))
                        {
                            JOptionPane.showMessageDialog(null,	"Problem in connecting CVS Server\n Check CVS Configuration !",	"Error", JOptionPane.ERROR_MESSAGE);
                            error =true;
                        }
                    }
                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, and the empty catch sends control back to the loop, so the loop
                    // spins without sleeping. Once it returns, both streams are closed, so output
                    // that was not read during that pass is never scanned.
                    p.exitValue();
                    finish = true;
                    inbr.close();
                    errbr.close();
                }
                catch(IllegalThreadStateException ie)
                {
                }
            }
            if(!error)
            {
                String message ="Shifted to version "+versionNo;
                JOptionPane.showMessageDialog(null, message,"Message", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in getPrevVersion  method "+ this.getClass().getName() + "Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in getPrevVersion  method "+" "+ne.getMessage());
        } 
        catch (IOException ce)
        {
            ce.printStackTrace();
            bpmsLogger.logSevere("CVS::002:Exception in getPrevVersion  method "+ this.getClass().getName() + "Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in getPrevVersion  method "+" "+ce.getMessage());
        } 
        catch (StringIndexOutOfBoundsException se) 
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in getPrevVersion  method "+ this.getClass().getName() + "Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in getPrevVersion  method "+" "+se.getMessage());
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in getPrevVersion  method "+ this.getClass().getName() + "Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in getPrevVersion  method "+" "+e.getMessage());
        }
        finally
        {
            // Runs after success and after failure alike, so the temporary batch file is removed
            // either way. A close failure here escapes as a checked IOException, since the method
            // declares throws Exception.
            if (writer != null)
            {
                writer.close();
            }
            if (file != null)
            {
                file.delete();
            }
        }
	return status;
        }

        /**
         * Prepares a value for a cmd batch line. A line break would start a new command, so it is
         * rejected. % is doubled so it is not read as a variable, and each of ^ & | < > ( ) " gets
         * a caret before it; for example a&b%c becomes a^&b%%c. A null value throws
         * NullPointerException.
         */
        private String escapeBatchArgument(String value)
        {
            if (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)
            {
                throw new IllegalArgumentException("Line break in CVS command argument: " + value);
            }
            StringBuilder sb = new StringBuilder();
            for (char c : value.toCharArray())
            {
                if (c == '%')
                {
                    sb.append("%%");
                }
                else
                {
                    if ("^&|<>()\"".indexOf(c) >= 0)
                    {
                        sb.append('^');
                    }
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * Splits the runner into words as exec does, but keeps the batch file path as one argument.
         */
        private String[] batchCommand()
        {
            String runner = com.talnevia.core.properties.SystemProperty.batchRunner;
            StringTokenizer st = new StringTokenizer(runner);
            Vector parts = new Vector();
            while (st.hasMoreTokens())
            {
                parts.add(st.nextToken());
            }
            // For example, a runner of "cmd /c " splits into "cmd" and "/c", and the rest of
            // batchPath after that prefix becomes the third element even if BPMS_HOME contains
            // spaces. This relies on batchPath starting with the exact runner text, which its
            // initializer ensures.
            parts.add(batchPath.substring(runner.length()));
            return (String[]) parts.toArray(new String[0]);
        }

        /**
         * FileWriter creates or truncates BPMS_HOME/temp/cvsbat.bat. An IOException is only
         * logged, which leaves writer null on first use, or the closed writer of an earlier Get,
         * so the following getPrevVersion fails as CVS::001 or CVS::002.
         */
        private void openStream()
            {
                try
                {
                    String tempDir = com.talnevia.core.properties.ResourcePropertyManager.get("BPMS_HOME")+"/temp"+com.talnevia.core.properties.SystemProperty.fileSeparator+"cvsbat.bat";
                    file = new File(tempDir);
                    writer = new FileWriter(file);
                }
                catch(IOException e)
                {
                    bpmsLogger.logSevere(e.getMessage());
                }
            }

  private void closebutton_actionPerformed(java.awt.event.ActionEvent ae)
  {
     dispose();
    }

  /**
   * The order matters: currDir and writer must be set before getPrevVersion, which reads both.
   * Errors are logged with the same codes as in getPrevVersion and rethrown as
   * BPMSRuntimeException.
   */
  public void getbutton_actionPerformed(java.awt.event.ActionEvent e)
  {
     try
      {
      String revision = "";
      int row = jTable1.getSelectedRow();
      if (row < 0)
      {
        return;
      }
      // Column 0 holds the revision; a value that is not a String fails the cast and ends as
      // CVS::004.
      revision = (String)model.getValueAt(row,0);
      currDir = com.talnevia.core.properties.SystemProperty.userDir;
      String cvsroot = constructCVSRoot();
      openStream();
      getPrevVersion(cvsPath, cvsroot, revision);
    }
     catch (NullPointerException ne) {
            ne.printStackTrace();
             bpmsLogger.logSevere("CVS::001:Problem in shifting to version Exception in getbutton_actionPerformed  method "+ this.getClass().getName() + "Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in getbutton_actionPerformed  method "+" "+ne.getMessage());
        } catch (StringIndexOutOfBoundsException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in getbutton_actionPerformed  method "+ this.getClass().getName() + "Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in getbutton_actionPerformed  method "+" "+se.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in getbutton_actionPerformed  method "+ this.getClass().getName() + "Cause :: "+e1.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in getbutton_actionPerformed  method "+" "+e1.getMessage());
        }
  }

  /**
   * Replaces the stored rows and appends each one to model at its index. model exists only if
   * jbInit succeeded in the constructor, so after a failed construction this throws
   * NullPointerException. Every element must be a Vector, or the cast fails. The local subVector
   * hides the field of the same name.
   */
  public void setHistDetails(Vector v)
  {
    Vector subVector   = new java.util.Vector();
    histDetails = v;
    int count = histDetails.size();
    for(int j=0;j<count;j++)
    {
     subVector = (Vector)histDetails.elementAt(j);
      model.addRow(j,subVector);
    }
  }

  class WindowEventHandler extends java.awt.event.WindowAdapter {

    public void windowClosing(java.awt.event.WindowEvent evt) {
    }
  }

}
