/*
 * Drives one service-builder entity node in the studio tree: it builds the node's popup menu,
 * opens the entity's XML in a create or edit J2eeFrame, and adds, commits or updates that XML file
 * in CVS. Each CVS action builds a CVSROOT from CVSInfo, asks for confirmation, checks that
 * <userDir>/Repository_Local/<project>/<module>/<builder>/<entity>.xml exists, then runs a
 * synchronized start*Progress method on a new thread. That method writes set, cd and cvs lines
 * into the shared cvsbat.bat, executes it, polls stdout and stderr until the process exits, and
 * turns known error texts into dialogs. Project, module and builder come from the three ancestors
 * of treeNode.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.objectdb.XmlDataStorage;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.CVSDetailsDialog;
import com.talnevia.workbench.studio.sb.J2eeFrame;
import com.talnevia.workbench.studio.sb.ServiceBuilderPanel;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every action assumes treeNode sits three levels below a project node (entity, builder, module,
 * project); with a shallower tree the getParent chain yields null and the next call on it throws
 * NullPointerException. The three start*Progress methods are synchronized on this handler, so two
 * CVS runs started from the same node wait for each other instead of writing the batch file at the
 * same time.
 */
public class SBEntityNodeHandler extends EntityNodeHandler
{
    /**
     * Filled once by the constructor and returned unchanged by popupMenu, so every caller shows
     * the same menu instance.
     */
    private JPopupMenu popup_tree = new JPopupMenu();

    private JMenuItem view_popupItm = new JMenuItem("View");
    /**
     * The visible labels differ from the field names: this "Open" item runs
     * edit_popupItm_actionPerformed, while rename_popupItm, labelled "Edit", runs
     * rename_popupItm_actionPerformed, which shows the entity edit dialog.
     */
    private JMenuItem edit_popupItm = new JMenuItem("Open");
    private JMenuItem rename_popupItm = new JMenuItem("Edit");
    private JMenuItem del_popupItm = new JMenuItem("Delete");


    Properties property;

    // CVS details
    private JMenu cvsOp = new JMenu("CVS");
    /**
     * Items of the "CVS" submenu; each goes through a wrapper that builds the CVSROOT first and
     * then starts the add, commit or update flow.
     */
    private JMenuItem cvs = new JMenuItem("Add to CVS");
    private JMenuItem commit = new JMenuItem("Commit");
    private JMenuItem update = new JMenuItem("Update");
    /**
     * The batch file and its writer are shared by openStream and the three start*Progress methods.
     * Each start*Progress method re-creates them through openStream, one at a time, and closes the
     * writer and deletes the file through closeStream when it ends.
     */
    private File file;
    private FileWriter writer;
    /**
     * startEntityUpdateProgress sets project, module, builder and package names here for each "U"
     * line cvs prints; generateRepository calls the create methods on this same instance, so it
     * uses whichever names were set last.
     */
    RepositoryManager repositoryManager=new RepositoryManager();
    /**
     * Fetched from CVSInfo.getInstance on the first getallcvsInfo call and kept afterwards.
     */
    private CVSInfo info = null;
    /**
     * These seven fields are overwritten from info on every getallcvsInfo call, so they hold the
     * settings read at the start of the latest CVS action; cvsPath becomes the batch PATH and the
     * others form the CVSROOT.
     */
    private String cvsType=null;
    private String cvsRepository=null;
    private String cvsServer=null;
    private String cvsPort=null;
    private String cvsPath=null;
    private String cvsUsername=null;
    private String cvsPassword=null;
    /**
     * Folder under SystemProperty.userDir that holds the local copies: entity E of builder B,
     * module M and project P lives at <userDir>/Repository_Local/P/M/B/E.xml for the CVS actions,
     * while the edit action reads from the Repository_Folder property instead.
     */
    private String systemRepository="Repository_Local";
	/**
	 * Points at the same cvsbat.bat that openStream writes. "cmd /c" ("sh" off Windows) runs the batch and then
	 * exits, so the process ends when the last batch line finishes.
	 */
	private String batchPath=SystemProperty.batchRunner+ResourcePropertyManager.get("BPMS_HOME")+SystemProperty.fileSeparator+"temp"+SystemProperty.fileSeparator+"cvsbat.bat";
    /**
     * Replaced by each start*Progress run; in a commit it is created only after the user answers
     * the message question, so the early return there checks it for null before closing it.
     */
    private ProgressMonitor progressMonitor;

    /**
     * Used only by startEntityUpdateProgress, to ask through cvsStatus whether the update may run.
     */
    private TemplateDefinitionTreeNode tempDefTreeNode=new TemplateDefinitionTreeNode();


    /**
     * Builds the popup in a fixed order: Open, Edit, Delete, then the superclass's generic items,
     * a separator and the CVS submenu, and wires each item to its private handler.
     */
    public SBEntityNodeHandler(Object obj)
    {
        super(obj);

        popup_tree.add(edit_popupItm);
        popup_tree.add(rename_popupItm);
        popup_tree.add(del_popupItm);


        // Registers items in prevCheck under upper-cased action commands; no command is set on
        // these items, so Swing returns the label text and the keys become "OPEN", "DELETE",
        // "EDIT" and "CVS", with the superclass deploy item keyed the same way.
        prevCheck.put(edit_popupItm.getActionCommand().toUpperCase(), edit_popupItm);
        prevCheck.put(edit_popupItm.getActionCommand().toUpperCase(), edit_popupItm);
        prevCheck.put(del_popupItm.getActionCommand().toUpperCase(), del_popupItm);
        prevCheck.put(rename_popupItm.getActionCommand().toUpperCase(), rename_popupItm);
        prevCheck.put(deploy_popupItm.getActionCommand().toUpperCase(), deploy_popupItm);
        prevCheck.put(cvsOp.getActionCommand().toUpperCase(), cvsOp);

        // The generic items are appended after the three entity items, so their place in the menu
        // depends on this loop running after those adds and before the separator.
        JComponent[] menu = getGenPopupMenu();

        for (int i = 0; i < menu.length; i++)
        {
            popup_tree.add(menu[i]);
        }
        popup_tree.add(new JSeparator());

        // CVS details			

        cvsOp.add(cvs);
        cvsOp.add(commit);
        cvsOp.add(update);
        popup_tree.add(cvsOp);

        view_popupItm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                view_popupItm_actionPerformed();
            }
        });

        edit_popupItm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                edit_popupItm_actionPerformed();
            }
        });

        rename_popupItm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                rename_popupItm_actionPerformed();
            }
        });

        del_popupItm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                del_popupItm_actionPerformed();
            }
        });

        // Each CVS listener calls a wrapper rather than the worker, because the wrapper must
        // refresh the CVS fields through constructCVSRoot before cvsPath is read.
        cvs.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                addcvsactionPerformed();
            }
        });

        commit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                commit_actionPerformed();
            }
        });

        update.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                update_actionPerformed();
            }
        });

    }// end constructor

    /**
     * Adds nothing to the superclass clone; how this class's menu items and CVS fields are treated
     * in a copy is decided by EntityNodeHandler.clone.
     */
    public Object clone()
    {
        return super.clone();
    }

    private void view_popupItm_actionPerformed()
    {

    }

    /**
     * With path set, loads the bean details into workbench and opens the edit frame; if the XML
     * file is absent it opens the create frame instead and skips the edit frame. With path null it
     * goes straight to openJ2eeFrame, which then shows whatever bean details workbench already
     * holds.
     */
    private void edit_popupItm_actionPerformed()
    {   
    	if(path!=null){
    		DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) (treeNode.getParent());
    		DefaultMutableTreeNode mod = (DefaultMutableTreeNode) (bldr.getParent());
    		DefaultMutableTreeNode proj =(DefaultMutableTreeNode) (mod.getParent());
    		String bnName = treeNode.toString();

    		try{
    			// For project P, module M, builder B and entity E the file read is
    			// <Repository_Folder>/P/M/B/E.xml, built from the tree node names through
    			// toString.
    			String fileLoc_repo=ResourcePropertyManager.get("Repository_Folder")+SystemProperty.fileSeparator+proj+SystemProperty.fileSeparator+mod+SystemProperty.fileSeparator+bldr ;
    			fileLoc_repo=fileLoc_repo+SystemProperty.fileSeparator+bnName;
    			XmlDataStorage xmlDataStorage=new XmlDataStorage();
                // readXML must return a Hashtable; any other type raises ClassCastException, which
                // this try does not catch.
                Hashtable beanDetails=(Hashtable)xmlDataStorage.readXML(fileLoc_repo+".xml");
    			workbench.setBeanDetails(beanDetails);
    		}catch(FileNotFoundException fnfe){
    			bpmsLogger.logSevere(fnfe.getMessage());
    			// An absent file means the entity has no saved XML yet, so the create frame opens
    			// with the node's names and the method returns before openJ2eeFrame.
    			showJ2eeFrame(proj.toString(), mod.toString(),treeNode.toString());
    			return;
    		}			
    	}		
    	// openJ2eeFrame reads workbench.getBeanDetails, so setBeanDetails above must run first for
    	// the freshly read values to appear.
    	openJ2eeFrame();

    }

    private void rename_popupItm_actionPerformed()
    {
        showEntityEditDialog();
    }

    /**
     * Deletes through the superclass, then closes the first open frame titled "Create New Service
     * - " or "Edit Service - " followed by the node name.
     */
    private void del_popupItm_actionPerformed()
    {
        deleteEntityDetails();
        closeFrame(treeNode.toString());
    }

    // CVS Operations (Add, Commit ,Update)
    private void addcvsactionPerformed()
    {
        // constructCVSRoot refreshes cvsPath as a side effect, so it must run before cvsPath is
        // passed on; an Exception thrown on this thread is printed here and not passed to the menu
        // listener.
        try{

            String cvsroot=constructCVSRoot();
            addToCVS(cvsPath,cvsroot);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    private void commit_actionPerformed()
    {
        try{
            // Same order as the add wrapper: building the root first also loads cvsPath.
            String cvsroot=constructCVSRoot();
            doCommit(cvsPath,cvsroot);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void update_actionPerformed()
    {
        try{
            // Same pattern; the update runs on its own thread, so only failures before that thread
            // starts reach this catch.
            String cvsroot=constructCVSRoot();
            doUpdate(cvsPath,cvsroot);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the calling thread only up to starting the worker: confirmation, the file check and
     * thread creation. Failures inside startSBCommitProgress happen on the new thread and never
     * reach these catch blocks, which rewrap failures as CVS::001 for null, CVS::003 for string
     * index and CVS::004 for anything else.
     */
    private void doCommit(String path,String cvsroot)throws Exception
    {
        try
        {
            // Final copies are captured by the Runnable below; note that startSBCommitProgress
            // takes the root first and the path second.
            final String cvsPath=path;
            final String cvsRoot=cvsroot;
            String confirmMsg="Sure to Commit this Entity  \""+treeNode.toString()+"\" \nin to CVS ?";
            boolean confirmCommit=getCvsConfirm(confirmMsg);
            if(confirmCommit){
                // The commit is refused with a message unless the entity's XML exists under
                // Repository_Local, since cvs would have no file to commit.
                boolean exists=sbPACK_Alone_Add();
                if(exists){
                    // The commit runs on a separate thread so the caller returns at once while the
                    // worker polls the cvs process; the worker's own dialogs are shown from that
                    // thread.
                    Thread execThread = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                startSBCommitProgress(cvsRoot,cvsPath);
                            }
                            catch (Exception e)
                            {
                                // An Exception thrown by startSBCommitProgress ends here as a
                                // generic failure dialog plus a logged exception, in addition to
                                // the log line the worker already wrote.
                                String message="SB Entity Commit Failed !";
                                JOptionPane.showMessageDialog(null,message,"Error",JOptionPane.ERROR_MESSAGE);
                                bpmsLogger.logException(e);
                            }
                        }
                    });
                    execThread.start();
                }
                else
                {
                    String message="This SB Entity has not yet saved,Try after Saving,Adding the SB Entity,";
                    JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
                }
            }
        }catch(NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in doCommit "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in doCommit "+" method "+" "+ne.getMessage());
        }catch(StringIndexOutOfBoundsException se)
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in doCommit "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in doCommit "+" method "+" "+se.getMessage());
        }catch(Exception e){
            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in doCommit "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in doCommit "+" method "+" "+e.getMessage());
        }
    }

    /**
     * Writes the batch file line by line: set path, set cvsroot, cd into the builder folder, then
     * the cvs commit command. It runs the batch, polls its output for known cvs error texts, and
     * reports success only when none matched and the batch exited with 0.
     */
    private synchronized void startSBCommitProgress(String cvsroot,String path)
    {
        try{
            // openStream truncates and reopens cvsbat.bat; if it fails it only logs, and the first
            // write below then throws on a null or closed writer, which the catch blocks turn into
            // BPMSRuntimeException.
            openStream();
            workbench.status("SB Entity Commit Started...");
            String command=null;
            String []batfile=new String[1];
            boolean error=false;
            DefaultMutableTreeNode pack=treeNode;
            DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) (pack.getParent());
            DefaultMutableTreeNode mod = (DefaultMutableTreeNode) (bldr.getParent());
            DefaultMutableTreeNode proj =(DefaultMutableTreeNode) (mod.getParent());
            // With project P, module M, builder B and separator "\" this is "\P\M\B", and dir
            // becomes <userDir>\Repository_Local\P\M\B, the folder holding the entity XML.
            String fullpath=System.getProperties().getProperty("file.separator")+proj+System.getProperties().getProperty("file.separator")+mod+System.getProperties().getProperty("file.separator")+bldr;
            String root=SystemProperty.userDir +System.getProperties().getProperty("file.separator");
            String  imprdir=treeNode.toString()+".xml";
            String dir = root+systemRepository+fullpath;
            String[]env=new String[2];
            // These become "set path=..." and "set cvsroot=..." lines; the batch's PATH is
            // replaced by cvsPath alone, so cvs must be found there, and cmd ignores the case of
            // variable names, so cvsroot is the CVSROOT that cvs reads.
            env[0]="path="+path;
            env[1]="cvsroot="+cvsroot;
            writer.write("set "+env[0]+"\n");
            writer.write("set "+env[1]+"\n");
            String actualDir=("cd "+dir);
            // Any forward slashes from the user directory become the platform separator.
            actualDir=actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
            writer.write(actualDir+"\n");
            String msg="Do You Want To Give any Message while Committing ?";
            // Yes asks for a message through CVSDetailsDialog, No commits with the fixed message
            // "nomessage", and closing the question returns CLOSED_OPTION, which takes neither
            // branch and leaves command null.
            int option=JOptionPane.showConfirmDialog(null,msg,"Select an Option",JOptionPane.YES_NO_OPTION);
            String commitMesg=null;
            if(option==JOptionPane.YES_OPTION){
                // The one-second sleep before setProgress(20) makes the monitor pop up: after 1000
                // ms it predicts 1000 * 100 / 20 = 5000 ms in total, above the 100 ms popup
                // threshold set here.
                progressMonitor = new ProgressMonitor(workbench,
                        "",
                        "SB Entity  Commit is Under Progress...", 0, 100);
                progressMonitor.setProgress(0);
                progressMonitor.setMillisToPopup(100);
                Thread.sleep(1000);
                progressMonitor.setProgress(20);

                if(CVSDetailsDialog.commitText.getText()!=""){
                }
                // The dialog text is static and outlives earlier dialogs, so it is cleared first
                // to keep an earlier commit message out of this one.
                CVSDetailsDialog.commitText.setText("");

                // status and commitText are read right after this constructor returns, so the
                // user's choice must already be stored in those static fields by then; "ok" builds
                // a quoted command, any other status leaves command null.
                new CVSDetailsDialog(workbench,"commit",true,proj.toString());
                if(CVSDetailsDialog.status.equalsIgnoreCase("ok")){
                    String ss=CVSDetailsDialog.status;
                    commitMesg=CVSDetailsDialog.commitText.getText();
                    // quote the message so that words after the first are not taken as file names
                    command="cvs commit -m \""+toBatchArgument(commitMesg)+"\" "+ imprdir;
                }
                // Cancel leaves command null, so after this dialog the method returns at the null
                // check and nothing is run.
                if(CVSDetailsDialog.status.equalsIgnoreCase("cancel")){
                    String message="The Workflow has not yet Committed,Commit Cancelled!";
                    JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);   
                    error=true;
                }
            }
            else if(option==JOptionPane.NO_OPTION){
                progressMonitor = new ProgressMonitor(workbench,
                        "",
                        "SB Entity  Commit is Under Progress...", 0, 100);
                progressMonitor.setProgress(0);
                progressMonitor.setMillisToPopup(100);
                Thread.sleep(1000);
                progressMonitor.setProgress(20);
                // A single word needs no quoting, so this reaches the batch as "cvs commit -m
                // nomessage E.xml" for entity E.
                commitMesg="nomessage";
                command="cvs commit -m "+commitMesg+" "+ imprdir;
            }
            // No command when the message dialog was cancelled or the question closed: nothing is
            // committed, and closeStream removes the batch file.
            if(command==null){
                if(progressMonitor!=null)
                    progressMonitor.close();
                return;
            }

            // The cvs command is the last batch line, and the writer is closed before exec so the
            // whole file is on disk when the batch starts.
            writer.write(command+"\n");
            writer.flush();
            writer.close();
            batfile[0]=file.getPath();
            // No environment or working directory is passed to exec, so everything cvs needs comes
            // from the set and cd lines in the batch file.
            Process p=Runtime.getRuntime().exec(batchPath);

            BufferedInputStream inbr=new BufferedInputStream(p.getInputStream());
            BufferedInputStream errbr=new BufferedInputStream(p.getErrorStream());
            // Each pass reads at most 2000 bytes per stream; the text is appended to strings
            // decoded with the platform default charset, so longer output is gathered over several
            // passes.
            byte inbyt[]=new byte[2000];
            byte errbyt[]=new byte [2000];
            boolean finish=false;
            String inputstream="";String errorstream="";
            // Polls without sleeping: exitValue throws IllegalThreadStateException while the batch
            // still runs, the empty catch at the bottom swallows it, and the loop reads again.
            while(!finish)
            {
                try
                {
                    // The values 30 and 50 are fixed, not measured from cvs output, so the bar
                    // stays in this range until the end.
                    progressMonitor.setProgress(30);
                    if(inbr.available()>0)
                    {
                        int inlen=inbr.read(inbyt);
                        inputstream+=new String(inbyt,0,inlen);
                    }
                    progressMonitor.setProgress(50);
                    if(errbr.available()>0)
                    {
                        int errlen=errbr.read(errbyt);
                        // stderr is accumulated rather than checked per read, so an error phrase
                        // split across two reads still matches on the later pass.
                        errorstream+=new String(errbyt,0,errlen);
                        // These substrings are cvs or cmd error texts for an unreachable server, a
                        // bad CVSROOT, or cvs missing from the path. A match sets error so the
                        // success dialog is skipped; once error is set, later reads are not
                        // matched again, so a run shows one error dialog.
                        if(!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed") || errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT") || errorstream.contains("'cvs' is not recognized as"))){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"Problem in connecting CVS Server\n Check CVS Configuration !","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                        // cvs prints "use `cvs add'" when the file is not yet under version
                        // control; this check runs only if no connection error matched first.
                        if(!error && errorstream.contains("use `cvs add'")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"The SB has not yet added in to cvs for Commiting it","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                        // Like the checks above it fires only while error is still false, so only
                        // the first matching text shows a dialog.
                        if(!error && errorstream.contains("no version")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"You need to add this SB in to CVS in order for Committing it","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                    }
                    int exit=p.exitValue();
                    // Once the process has exited, any output still buffered is drained first, so
                    // late error text is matched before the exit code is judged.
                    if(inbr.available()>0 || errbr.available()>0)
                        continue;
                    // A failing cvs run whose error text matched none of the checks above still
                    // ends with a non-zero exit code.
                    if(exit!=0 && !error){
                        progressMonitor.close();
                        JOptionPane.showMessageDialog(null,"SB Entity Commit Failed !","Error",JOptionPane.ERROR_MESSAGE);
                        error=true;
                    }
                    finish=true;
                    inbr.close();
                    errbr.close();
                }catch(IllegalThreadStateException ie)
                {
                }
            }
            // The batch is deleted here, before the dialogs; file is set to null further down so
            // closeStream does not delete it a second time.
            boolean deleteFile=file.delete();
            // Success needs both that no error text matched and that the exit code was 0, since
            // either sets the same flag.
            if(!error){
                progressMonitor.setProgress(80);
                progressMonitor.setProgress(99);
                String impMessage="SB Entity Committed Successfully!";
                progressMonitor.setNote(impMessage);
                // The one-second pause leaves the success note visible before the bar reaches 100.
                Thread.sleep(1000);
                progressMonitor.setProgress(100);
                workbench.status("SB Entity Committed Successfully ");
                String message="Commit Successful !";
                JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.INFORMATION_MESSAGE);
                progressMonitor.close();
            }
            env=null;
            batfile=null;
            file=null;

        }catch(NullPointerException ne)
        {
            // Every failure is printed, logged with its code and rethrown as BPMSRuntimeException:
            // CVS::001 null, CVS::002 I/O, CVS::003 string index, CVS::004 anything else,
            // including InterruptedException from the sleeps.
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in startSBCommitProgress "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in startSBCommitProgress "+" method "+" "+ne.getMessage());
        }catch(IOException ce){
            ce.printStackTrace();
            bpmsLogger.logSevere("CVS::002:Exception in startSBCommitProgress "+" method "+this.getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in startSBCommitProgress "+" method "+" "+ce.getMessage());
        }
        catch(StringIndexOutOfBoundsException se)
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in startSBCommitProgress "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in startSBCommitProgress "+" method "+" "+se.getMessage());
        }
        catch(Exception e){

            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in startSBCommitProgress "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in startSBCommitProgress "+" method "+" "+e.getMessage());
        }
        finally
        {
            // Runs on every exit, including the early return when no command was built, where it
            // is the step that closes the still open writer.
            closeStream();
        }
    }

    /**
     * String.valueOf turns null into "null"; double quotes become single quotes so the argument
     * stays inside one pair of quotes, CR and LF become spaces to keep the command on one batch
     * line, and % is doubled so cmd does not expand it. Example: done "x" 50% becomes done 'x'
     * 50%%.
     */
    private static String toBatchArgument(String text)
    {
        return String.valueOf(text).replace('"','\'').replace('\r',' ').replace('\n',' ').replace("%","%%");
    }

    /**
     * Has no side effects: it only reports whether <userDir>/Repository_Local/P/M/B/E.xml exists,
     * with forward slashes turned into the platform separator, and all three CVS wrappers require
     * true before starting a worker.
     */
    public boolean sbPACK_Alone_Add(){
        boolean exists=false;
        DefaultMutableTreeNode sbPack=treeNode;
        DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) (sbPack.getParent());
        DefaultMutableTreeNode mod = (DefaultMutableTreeNode) (bldr.getParent());
        DefaultMutableTreeNode prj =(DefaultMutableTreeNode) (mod.getParent());
        String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
        String dir=root+systemRepository+System.getProperties().getProperty("file.separator")
                +prj+System.getProperties().getProperty("file.separator")
                +mod+System.getProperties().getProperty("file.separator")
                +bldr+System.getProperties().getProperty("file.separator")
                +sbPack+".xml";    
        // Forward slashes are converted so the check uses the same form as the batch cd lines.
        String actualDir=dir.replace('/', SystemProperty.fileSeparator.charAt(0));        
        File f=new File(actualDir);
        if(f.exists()){
            exists=true;
        }

        return exists;
    }

    /**
     * Opens a new Workbench created with "LOCAL", validated and placed at the point
     * WindowAligner.alignWindow returns; startEntityUpdateProgress calls it right after disposing
     * the current workbench.
     */
    public void callCat()throws Exception
    {
        Workbench frame=new Workbench("LOCAL");

        frame.validate();
        Point p=WindowAligner.alignWindow(frame);
        frame.setLocation(p);   
        frame.setVisible(true);


    }

    /**
     * Same structure as doCommit: confirm, require the saved XML, then run
     * startEntityUpdateProgress on a new thread; only failures before the thread starts reach
     * these catch blocks.
     */
    private void doUpdate(String path,String cvsroot)throws Exception
    {
        try
        {
            // Final copies are captured by the Runnable; startEntityUpdateProgress also takes the
            // root first and the path second.
            final String cvsPath=path;
            final String cvsRoot=cvsroot;
            String confirmMsg="Sure to Update this Entity  \""+treeNode.toString()+"\" \nfrom CVS ?";
            boolean confirmUpdate=getCvsConfirm(confirmMsg);
            if(confirmUpdate){
                boolean exists=sbPACK_Alone_Add();
                if(exists){
                    Thread execThread = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                startEntityUpdateProgress(cvsRoot,cvsPath);
                            }
                            catch (Exception e)
                            {
                                String message="Updation of SB Entity Failed !";
                                JOptionPane.showMessageDialog(null,message,"Error",JOptionPane.ERROR_MESSAGE);
                                bpmsLogger.logException(e);
                            }
                        }
                    });
                    execThread.start();
                }
                else{
                    String message="This Entity has not yet Saved,Try after Saving!";
                    JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
                }
            }
        }catch(NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in doUpdate "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in doUpdate "+" method "+" "+ne.getMessage());
        }catch(StringIndexOutOfBoundsException se){
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in doUpdate "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in doUpdate "+" method "+" "+se.getMessage());
        }catch(Exception e){
            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in doUpdate "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in doUpdate "+" method "+" "+e.getMessage());
        }
    }

    /**
     * Runs only when tempDefTreeNode.cvsStatus returns "YES". For any other answer the method only
     * closes and removes the batch file, and it shows no dialog or progress.
     */
    private synchronized void startEntityUpdateProgress(String cvsroot,String path)
    {
        try
        {
            // The batch file is opened before cvsStatus is asked; when the answer is not "YES"
            // nothing is written and the finally block closes and deletes the empty file.
            openStream();
            DefaultMutableTreeNode pack=treeNode;
            DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) (pack.getParent());
            DefaultMutableTreeNode mod = (DefaultMutableTreeNode) (bldr.getParent());
            DefaultMutableTreeNode pro =(DefaultMutableTreeNode) (mod.getParent());
            String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
            String []env=new String[2];
            env[0]="path="+path;
            env[1]="cvsroot="+cvsroot;
            String option="-m";
            String desc="Updated";
            String dir=root+systemRepository+System.getProperties().getProperty("file.separator")
                    +pro+System.getProperties().getProperty("file.separator")
                    +mod+System.getProperties().getProperty("file.separator")
                    +bldr;
            // Passes the bare PATH value, the CVSROOT, two "SB" arguments, the builder folder and
            // the entity name; only "YES" in any letter case lets the update go ahead, and a null
            // answer throws NullPointerException, reported as CVS::001.
            String cvsStatus=tempDefTreeNode.cvsStatus(path,cvsroot,"SB","SB",dir,pack.toString());
            if(cvsStatus.equalsIgnoreCase("YES")){
                workbench.status("SB Entity Updation Started...");
                progressMonitor = new ProgressMonitor(workbench,
                        "",
                        "SB Entity Updation is Under Progress...", 0, 100);
                progressMonitor.setProgress(0);
                progressMonitor.setMillisToPopup(100);
                Thread.sleep(1000);
                progressMonitor.setProgress(20);
                // For entity E this is "cvs update -P -C E.xml": -C replaces local changes to
                // E.xml with a clean copy from the repository instead of merging them, and -P
                // prunes empty directories.
                String command="cvs update -P -C "+pack+".xml";
                writer.write("set "+env[0]+"\n");
                writer.write("set "+env[1]+"\n");
                String actualDir=("cd "+dir);
                actualDir=actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
                writer.write(actualDir+"\n");
                // Written without a trailing newline; as the last line of the batch it is still
                // run.
                writer.write(command);
                writer.flush();
                writer.close();
                String []batfile=new String[1];
                batfile[0]=file.getPath();
                Process p=Runtime.getRuntime().exec(batchPath);
                BufferedInputStream inbr=new BufferedInputStream(p.getInputStream());
                BufferedInputStream errbr=new BufferedInputStream(p.getErrorStream());
                byte inbyt[]=new byte[2000];
                byte errbyt[]=new byte [2000];
                boolean error=false;
                boolean finish=false;
                String inputstream="";String errorstream="";
                while(!finish)
                {
                    try
                    {
                        progressMonitor.setProgress(30);
                        if(inbr.available()>0)
                        {
                            int inlen=inbr.read(inbyt);
                            inputstream+=new String(inbyt,0,inlen);
                            // Only complete lines are handled, each once; a partial last line
                            // stays in inputstream for the next read.
                            int lineEnd=inputstream.lastIndexOf('\n')+1;
                            StringTokenizer st=new StringTokenizer(inputstream.substring(0,lineEnd),"\n");
                            inputstream=inputstream.substring(lineEnd);
                            while(st.hasMoreElements()){
                                String token=st.nextElement().toString().trim();
                                // cvs marks a file it brought up to date with a "U " line; for "U
                                // E.xml" arr2 is "E.xml" and wfName is "E". A U line with no dot
                                // makes indexOf return -1, and substring then throws
                                // StringIndexOutOfBoundsException, reported as CVS::003.
                                if(token.startsWith("U")){
                                    String arr2=token.substring(1,token.length()).trim();
                                    String wfName=arr2.substring(0,arr2.indexOf("."));   
                                    // Only the names are stored; nothing in this method creates
                                    // repository entries from them.
                                    repositoryManager.setProjectName(pro.toString().trim());   
                                    repositoryManager.setModuleName(mod.toString().trim());
                                    repositoryManager.setBuilderName(bldr.toString().trim());
                                    repositoryManager.setPackageName(wfName.trim());
                                }

                            }

                        }
                        progressMonitor.setProgress(50);
                        if(errbr.available()>0)
                        {
                            int errlen=errbr.read(errbyt);
                            errorstream+=new String(errbyt,0,errlen);
                            if(!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed") || errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT") || errorstream.contains("'cvs' is not recognized as"))){
                                progressMonitor.close();
                                JOptionPane.showMessageDialog(null,"Problem in connecting CVS Server\n Check CVS Configuration !","Error",JOptionPane.ERROR_MESSAGE);
                                error=true;
                            }
                            // The dialog text ties this cvs message to a project that has not been
                            // checked in and out.
                            if(!error && errorstream.contains("cannot expand modules")){
                                progressMonitor.close();
                                JOptionPane.showMessageDialog(null,"You Need to CheckIn and CheckOut the corresponding \n Project of this Entity inorder to Update it","Error",JOptionPane.ERROR_MESSAGE);
                                error=true;
                            }
                            if(!error && errorstream.contains("there is no version here")){
                                progressMonitor.close();
                                JOptionPane.showMessageDialog(null,"If You need to Add this SB Entity along with this Project means,\nthen First CheckIn the Correspoding Project of the Workflow,\n Else if you want to add the SB Entity Separately after checking \n in the Project means, You have to Checkout that particular Project\n then add that SB Entity in to CVS only after adding  all its \n immediate parent in to CVS","Error",JOptionPane.ERROR_MESSAGE);    
                                error=true;
                            }
                            // Same text check as in the add flow; it fires only if none of the
                            // earlier checks matched.
                            if(!error && errorstream.contains("already")){
                                progressMonitor.close();
                                JOptionPane.showMessageDialog(null,"This Entity of SB has been already added in to CVS","Error",JOptionPane.ERROR_MESSAGE);
                                error=true;
                            }

                        }
                        int exit=p.exitValue();
                        if(inbr.available()>0 || errbr.available()>0)
                            continue;
                        if(exit!=0 && !error){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"Updation of SB Entity Failed !","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                        finish=true;
                        inbr.close();
                        errbr.close();
                    }catch(IllegalThreadStateException ie)
                    {
                    }
                }

                // The batch is deleted here; file becomes null further down so closeStream skips
                // it.
                boolean deleteFile=file.delete();
                if(!error){
                    progressMonitor.setProgress(80);
                    progressMonitor.setProgress(99);
                    String impMessage="SB Entity Updated Successfully!";
                    progressMonitor.setNote(impMessage);
                    Thread.sleep(1000);
                    progressMonitor.setProgress(100);
                    workbench.status("SB Entity Updated Successfully ");
                    String message="Updated Successfully !";
                    JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.INFORMATION_MESSAGE);
                    progressMonitor.close();
                }
                // Runs whether or not an error was shown: the current workbench is disposed and a
                // new one opened through callCat, and any exception there is only printed.
                try{
                    workbench.dispose();
                    callCat();
                }catch(Exception e){
                    e.printStackTrace();

                }
                env=null;
                batfile=null;
                file=null;
            }

        }catch(NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in startEntityUpdateProgress "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in startEntityUpdateProgress "+" method "+" "+ne.getMessage());
        }catch(IOException ce){
            ce.printStackTrace();
            bpmsLogger.logSevere("CVS::002:Exception in startEntityUpdateProgress "+" method "+this.getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in startEntityUpdateProgress "+" method "+" "+ce.getMessage());
        }
        catch(StringIndexOutOfBoundsException se)
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in startEntityUpdateProgress "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in startEntityUpdateProgress "+" method "+" "+se.getMessage());
        }
        catch(Exception e){

            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in startEntityUpdateProgress "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in startEntityUpdateProgress "+" method "+" "+e.getMessage());
        }
        finally
        {
            closeStream();
        }
    }


    /**
     * The CVSInfo instance is kept after the first call, but its values are re-read every time, so
     * a change to the CVS settings is seen by the next action.
     */
    public void getallcvsInfo(){
        if(info==null)
        {
            info=CVSInfo.getInstance();
        }
        cvsType=info.getCvsType();
        cvsRepository=info.getCvsRepository();
        cvsServer=info.getCvsServer();
        cvsPort=info.getCvsPort();
        cvsPath=info.getCvsPath();
        cvsUsername=info.getCvsUsername();
        cvsPassword=info.getCvsPassword();
    }

    private String constructCVSRoot(){
        // Must run first, because the returned root and the later use of cvsPath both depend on
        // the fields it fills.
        getallcvsInfo();	
        // Example: type pserver, user u, password p, server host, port 2401 and repository repo
        // give ":pserver:u:p@host:2401/repo". The password is part of the root and so ends up in
        // the batch file.
        return ":"+cvsType+":"+cvsUsername+":"+cvsPassword+"@"+cvsServer+":"+cvsPort+"/"+cvsRepository;
    }

    /**
     * Calls the three create methods on repositoryManager in project, PB, package order, each
     * using the names last set on it.
     */
    public void generateRepository(){
        repositoryManager.createProjectInRepository();
        repositoryManager.createPBInRepository();
        repositoryManager.createPackageInRepository();	
    }

    /**
     * FileWriter truncates any earlier cvsbat.bat; the temp folder must already exist, since
     * FileWriter creates no directories. On failure the IOException is only logged, leaving file
     * set and writer unchanged.
     */
    private void openStream(){
        try {
            // Mixes "/temp" with the platform separator, for example <BPMS_HOME>/temp\cvsbat.bat
            // on Windows, which accepts both slashes and so names the file batchPath runs.
            String tempDir=ResourcePropertyManager.get("BPMS_HOME")+"/temp"+SystemProperty.fileSeparator+"cvsbat.bat";
            file=new File(tempDir);
            writer=new FileWriter(file);

        } catch (IOException e) {
            bpmsLogger.logSevere(e.getMessage());
        }
    }

    // Closes the writer and deletes the batch file, which holds the CVS password in its cvsroot
    // line.
    private void closeStream(){
        try {
            // Closing an already closed FileWriter has no effect, so calling this after a worker
            // closed the writer itself does no harm.
            if(writer!=null)
                writer.close();
        } catch (IOException e) {
            bpmsLogger.logSevere(e.getMessage());
        }
        // The workers set file to null after their own delete, so this delete only runs when a
        // worker stopped before that point.
        if(file!=null)
            file.delete();
    }
    /**
     * Returns true only for Yes; No and closing the dialog, which gives CLOSED_OPTION, both return
     * false.
     */
    public boolean getCvsConfirm(String msg){
        boolean confirm=false; 
        int option=JOptionPane.showConfirmDialog(workbench,msg,"Alert",JOptionPane.YES_NO_OPTION);
        if(option==JOptionPane.YES_OPTION){
            confirm=true;
        }
        return confirm;
    }

    /**
     * Same structure as doCommit and doUpdate: confirm, require the saved XML, then run
     * startEntityAddProgress on a new thread.
     */
    public void addToCVS(String path,String cvsroot)throws Exception
    {
        try
        {
            final String cvsPath=path;
            final String cvsRoot=cvsroot;
            String confirmMsg="Sure to add this Entity  \""+treeNode.toString()+"\" \nin to CVS ?";
            boolean confirmAdd=getCvsConfirm(confirmMsg);
            if(confirmAdd){
                boolean exists=sbPACK_Alone_Add();
                if(exists){
                    Thread execThread = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                startEntityAddProgress(cvsRoot,cvsPath);
                            }
                            catch (Exception e)
                            {
                                String message="Adding SB Entity in to CVS Failed !";
                                JOptionPane.showMessageDialog(null,message,"Error",JOptionPane.ERROR_MESSAGE);
                                bpmsLogger.logException(e);
                            }
                        }
                    });
                    execThread.start();
                }
                else{
                    String message="This SB Entity has not yet saved,Try after Saving the SB Entity";
                    JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
                }
            }
        }catch(NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in addToCVS "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in addToCVS "+" method "+" "+ne.getMessage());
        }catch(StringIndexOutOfBoundsException se)
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in addToCVS "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in addToCVS "+" method "+" "+se.getMessage());
        }
        catch(Exception e){
            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in addToCVS "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in addToCVS "+" method "+" "+e.getMessage());
        }

    }
    /**
     * Unlike the commit run, the monitor is shown before any batch line is written; the batch is
     * set path, set cvsroot, cd to the builder folder and "cvs add E.xml".
     */
    private synchronized void startEntityAddProgress(String cvsroot,String path)
    {
        try
        {
            openStream();
            workbench.status("Adding SB Entity in to CVS Started...");
            progressMonitor = new ProgressMonitor(workbench,
                    "",
                    "Adding SB Entity  to CVS is Under Progress...", 0, 100);
            progressMonitor.setProgress(0);
            progressMonitor.setMillisToPopup(100);
            // Same one-second pause as the commit run, so the monitor pops up at setProgress(20).
            Thread.sleep(1000);
            progressMonitor.setProgress(20);                        
            DefaultMutableTreeNode pack=treeNode;
            DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) (pack.getParent());
            DefaultMutableTreeNode mod = (DefaultMutableTreeNode) (bldr.getParent());
            DefaultMutableTreeNode prj =(DefaultMutableTreeNode) (mod.getParent());
            String root=SystemProperty.userDir+System.getProperties().getProperty("file.separator");
            String dir=root+systemRepository+System.getProperties().getProperty("file.separator")
                    +prj+System.getProperties().getProperty("file.separator")
                    +mod+System.getProperties().getProperty("file.separator")
                    +bldr;
            String dirrepo=root+systemRepository;
            String []env=new String[2];
            env[0]="path="+path;
            env[1]="cvsroot="+cvsroot;
            writer.write("set "+env[0]+"\n");
            writer.write("set "+env[1]+"\n");
            String actualDir=("cd "+dir);
            actualDir=actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
            String repoDir="cd "+dirrepo;
            String command2="cvs add "+pack+".xml";
            writer.write(actualDir+"\n");
            writer.write(command2+"\n");
            writer.flush();
            writer.close();
            String []batfile=new String[1];
            batfile[0]=file.getPath();
            Process p=Runtime.getRuntime().exec(batchPath);
            BufferedInputStream inbr=new BufferedInputStream(p.getInputStream());
            BufferedInputStream errbr=new BufferedInputStream(p.getErrorStream());
            byte inbyt[]=new byte[2000];
            byte errbyt[]=new byte [2000];
            boolean error=false;
            boolean finish=false;
            String inputstream="";String errorstream="";
            while(!finish)
            {
                try
                {
                    progressMonitor.setProgress(30);
                    if(inbr.available()>0)
                    {
                        int inlen=inbr.read(inbyt);
                        inputstream+=new String(inbyt,0,inlen);
                    }
                    progressMonitor.setProgress(30);
                    if(errbr.available()>0)
                    {
                        int errlen=errbr.read(errbyt);
                        errorstream+=new String(errbyt,0,errlen);
                        // The checks run in order and only the first match sets error: connection
                        // problems, then "already", then the commit hint, then "cannot open".
                        if(!error && (errorstream.contains("failed") || errorstream.contains("access method is not installed") || errorstream.contains("no such repository") || errorstream.contains("Bad CVSROOT") || errorstream.contains("'cvs' is not recognized as"))){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"Problem in connecting CVS Server\n Check CVS Configuration !","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                        if(!error && errorstream.contains("already")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"This Entity of SB has been already added in to CVS","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }
                        // cvs add ends by writing a hint that names cvs commit to stderr, so a
                        // working add normally lands here: the user is told to commit, error is
                        // set, and the success dialog below is skipped.
                        if(!error && errorstream.contains("cvs commit")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"The SB Entity has been added in to CVS\n But in order to  save this permanently in to CVS click on Commit ","Error",JOptionPane.ERROR_MESSAGE); 
                            error=true;
                        }
                        // The dialog text ties "cannot open" to a parent folder that is not yet in
                        // CVS.
                        if(!error && errorstream.contains("cannot open")){
                            progressMonitor.close();
                            JOptionPane.showMessageDialog(null,"This SB Entity Parent must be added  in to  CVS first\n inorder to add this Entity","Error",JOptionPane.ERROR_MESSAGE);
                            error=true;
                        }

                    }
                    int exit=p.exitValue();
                    if(inbr.available()>0 || errbr.available()>0)
                        continue;
                    if(exit!=0 && !error){
                        progressMonitor.close();
                        JOptionPane.showMessageDialog(null,"Adding SB Entity in to CVS Failed !","Error",JOptionPane.ERROR_MESSAGE);
                        error=true;
                    }
                    finish=true;
                    inbr.close();
                    errbr.close();
                }catch(IllegalThreadStateException ie)
                {
                }
            }
            boolean deleteFile=file.delete();
            if(!error){
                progressMonitor.setProgress(80);

                progressMonitor.setProgress(99);
                String impMessage="Entity Added Successfully!";
                progressMonitor.setNote(impMessage);
                Thread.sleep(1000);
                progressMonitor.setProgress(100);
                workbench.status("Entity Added Successfully ");
                String message="SB Entity Added to CVS !";
                JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.INFORMATION_MESSAGE);
                progressMonitor.close();

            }
            // file becomes null so the finally block does not delete the batch a second time.
            env=null;
            batfile=null;
            file=null;

        }catch(NullPointerException ne)
        {
            ne.printStackTrace();
            bpmsLogger.logSevere("CVS::001:Exception in startEntityAddProgress "+" method "+this.getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in startEntityAddProgress "+" method "+" "+ne.getMessage());
        }catch(IOException ce){
            ce.printStackTrace();
            bpmsLogger.logSevere("CVS::002:Exception in startEntityAddProgress "+" method "+this.getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in startEntityAddProgress "+" method "+" "+ce.getMessage());
        }
        catch(StringIndexOutOfBoundsException se)
        {
            se.printStackTrace();
            bpmsLogger.logSevere("CVS::003:Exception in startEntityAddProgress "+" method "+this.getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in startEntityAddProgress "+" method "+" "+se.getMessage());
        }
        catch(Exception e){

            e.printStackTrace();
            bpmsLogger.logSevere("CVS::004:Exception in startEntityAddProgress "+" method "+this.getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in startEntityAddProgress "+" method "+" "+e.getMessage());
        }
        finally
        {
            closeStream();
        }
    }

    /**
     * Returns the one menu built in the constructor.
     */
    public JPopupMenu popupMenu()
    {
        return popup_tree;
    }
    public void removeChilds()
    {

    }

    /**
     * Closes the first internal frame whose title is the create or edit title for beanName; the
     * loop breaks there, so at most one frame is disposed. The panel's layered pane must be a
     * JDesktopPane or the cast throws ClassCastException.
     */
    private void closeFrame(String beanName)
    {
        String frameTitle1 = "Create New Service - "+beanName;
        String frameTitle2 = "Edit Service - "+beanName;

        ServiceBuilderPanel sbRef = workbench.getSBRef();
        JDesktopPane desktopPane = (JDesktopPane) sbRef.getLayeredPane();  
        JInternalFrame[] frame = desktopPane.getAllFrames();    

        for (int i=0; i<frame.length; i++)
        {
            String tempTitle = frame[i].getTitle();
            if(tempTitle.equals(frameTitle1) || tempTitle.equals(frameTitle2))
            {
                frame[i].dispose();
                break;
            }   
        }   
    }

    /**
     * Opens a create-mode J2eeFrame titled "Create New Service - " plus the bean name, unless a
     * frame with that exact title is already open, in which case it only shows a notice.
     */
    private void showJ2eeFrame(String project, String module, String beanName)
    {
        J2eeFrame j2eeFrame = null;
        boolean terminate = false;
        String frameTitle = "Create New Service - "+beanName;

        ServiceBuilderPanel sbRef = workbench.getSBRef();
        JDesktopPane desktopPane = (JDesktopPane) sbRef.getLayeredPane();  
        JInternalFrame[] frame = desktopPane.getAllFrames();    

        for (int i=0; i<frame.length; i++)
        {
            String tempTitle = frame[i].getTitle();
            if(tempTitle.equals(frameTitle))
            {
                JOptionPane.showMessageDialog(workbench, "Frame already opened !");
                terminate = true;
                break;
            }   
        }       
        if(terminate)
        {
            return;
        }           

        try
        {
            // The frame is 810 by 570 at the desktop origin, registered with the panel under
            // getEntityId and added on MODAL_LAYER; setSelected is called before and after adding,
            // and a veto is only logged.
            j2eeFrame = new J2eeFrame(frameTitle);
            j2eeFrame.setParentFrame(workbench);
            j2eeFrame.setBounds(0, 0, 810, 570);
            j2eeFrame.setProjectName(project);
            j2eeFrame.setModuleName(module);
            j2eeFrame.setBeanName(beanName);

            sbRef.addToContainer(getEntityId(),j2eeFrame);
            j2eeFrame.setResizable(true);    
            j2eeFrame.setVisible(true);
            j2eeFrame.setClosable(true);
            j2eeFrame.setMaximizable(true);
            j2eeFrame.setIconifiable(true);
            j2eeFrame.setVisible(true);
            j2eeFrame.setSelected(true);
            desktopPane.add(j2eeFrame, JLayeredPane.MODAL_LAYER);
            j2eeFrame.moveToFront();
            j2eeFrame.setSelected(true);
        }
        catch(PropertyVetoException e)
        {
            bpmsLogger.logSevere(e.getMessage());
        }
    }

    /**
     * Opens the edit-mode frame titled "Edit Service - " plus the node name, refusing a second one
     * with the same title.
     */
    private void openJ2eeFrame()
    {
        J2eeFrame j2eeFrame = null;
        boolean terminate = false;
        String frameTitle = "Edit Service - "+treeNode.toString();

        ServiceBuilderPanel sbRef = workbench.getSBRef();
        JDesktopPane desktopPane = (JDesktopPane) sbRef.getLayeredPane();  
        JInternalFrame[] frame = desktopPane.getAllFrames();    

        for (int i=0; i<frame.length; i++)
        {
            String tempTitle = frame[i].getTitle();
            if(tempTitle.equals(frameTitle))
            {
                JOptionPane.showMessageDialog(workbench, "Frame already opened !");
                terminate = true;
                break;
            }   
        }       
        if(terminate)
        {
            return;
        }           


        // setMode runs before displayBeanValues, and the values come from workbench, so the edit
        // handler's setBeanDetails call decides what is shown; unlike the create frame, no
        // project, module or bean name is set here.
        j2eeFrame = new J2eeFrame(frameTitle);
        j2eeFrame.setParentFrame(workbench);
        j2eeFrame.setMode();
        j2eeFrame.displayBeanValues(workbench.getBeanDetails());
        j2eeFrame.setBounds(0, 0, 810, 570);
        sbRef.addToContainer(getEntityId(),j2eeFrame);
        j2eeFrame.setResizable(true);    
        j2eeFrame.setVisible(true);
        j2eeFrame.setClosable(true);
        j2eeFrame.setMaximizable(true);
        j2eeFrame.setIconifiable(true);
        j2eeFrame.setVisible(true);
        desktopPane.add(j2eeFrame, JLayeredPane.MODAL_LAYER);
        j2eeFrame.moveToFront();
        // Only the final selection can be vetoed here; the veto is printed and the frame stays
        // open.
        try{
            j2eeFrame.setSelected(true);
        }catch(PropertyVetoException e){
            e.printStackTrace();    
        }
    }
}
