/*
 * Runs CVS commands by writing a short batch script to BPMS_HOME/temp/cvsbat.bat and then
 * executing that script. The constructor reads the connection settings from CVSInfo, builds a
 * CVSROOT string and opens the script writer. Each command method then writes set lines, a cd and
 * one or two cvs commands, closes the writer and runs the script, either through Exec or by
 * polling a Process for its stdout and stderr. Results go to the message pane or to dialogs; for
 * cvs log they go into a HistoryList window built from the parsed output. The writer and script
 * file are shared by all commands and each command closes them, so openStream must run again
 * before the next command on the same instance.
 */
package com.talnevia.workbench.studio.cvsconfig;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.actions.HistoryList;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.Exec;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class CVSInteractor {

	/**
	 * Set by the constructor from constructCVSRoot. addEtyDefns and listHistory take their CVSROOT
	 * from a parameter instead.
	 */
	private String  cvsroot = "";
	private String  path = "";
    /**
     * Repository folder prefix for addEty, doCheckOutEtyDefns, doCheckOutImported, doCheckOut and
     * doCommit; while it is empty, the paths built start directly with location.
     */
    private String  systemRepo = "";
	private String  distRepo = "";
    /**
     * Folder under currDir that doCheckOutImported and doCommitImport work in.
     */
    private String	impRepo = "";
	/**
	 * Working directory written into the cd lines of doCheckOut and doCheckOutImported; it starts
	 * empty.
	 */
	String			currDir = "";

	/**
	 * The script file and its writer come from openStream and are closed by every command. Writing
	 * to the closed writer throws IOException, and where writeFile was set to null, getPath throws
	 * NullPointerException.
	 */
	private File writeFile		 = null;
	private FileWriter writer = null;

	/**
	 * Stays null with the no-argument constructor; addEty, doCheckOutImported, doCommitImport,
	 * doCheckOut and doCommit all log to it.
	 */
	private ErrScrollPane messageScrollPane = null;
	
	public DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
	public TemplateTreeNode temp ;

	private EntityDefnInfo  info;
	private String interactor;
	private EntityDefnInfo  templateDefinition;
	
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	
	//cvs configuration objects
	private CVSInfo obj= null;
	private String cvsType = null;
	private String cvsRepository = null;
	private String cvsServer = null;
	private String cvsPort = null;
	private String cvsPath = null;
	private String cvsUsername = null;
	private String cvsPassword = null;
	
	/**
	 * Repository folder for addEtyDefns, getCVSXmlFileNames and listHistory, which do not use
	 * systemRepo.
	 */
	private String systemRepository = "Repository_Local";
	/**
	 * Runs the file that openStream writes, through cmd /c (sh elsewhere than on Windows).
	 */
	private String batchPath = SystemProperty.batchRunner + ResourcePropertyManager.get("BPMS_HOME")
		+ SystemProperty.fileSeparator + "temp" + SystemProperty.fileSeparator + "cvsbat.bat";
	
	public CVSInteractor() {
	
	try{
			// obj is always null at this point, so every new instance reads the settings again.
			if(obj == null){
				obj = CVSInfo.getInstance();
				cvsType = obj.getCvsType();
				cvsRepository = obj.getCvsRepository();
				cvsServer = obj.getCvsServer();
				cvsPort = obj.getCvsPort();
				cvsPath = obj.getCvsPath();
				cvsUsername = obj.getCvsUsername();
				cvsPassword = obj.getCvsPassword();
			}						
			cvsroot = constructCVSRoot();
			// Opening the writer here truncates the shared script file as soon as an instance is
			// created.
			openStream();
			}
			catch(Exception e){
				// Failures are only printed. Settings read before the failure stay set, and
				// cvsroot keeps "" if the failure came before it was assigned.
				e.printStackTrace();		
				}
		}

	/**
	 * Reads the CVS settings and opens the script as the no-argument constructor does.
	 * messageScrollPane is set last, after the script is opened.
	 */
	public CVSInteractor(ErrScrollPane messageScrollPane) {
		this();
		this.messageScrollPane = messageScrollPane;
	}
	
	public String constructCVSRoot(){		
		// For example, type pserver, user u, password p, server h, port 2401 and repository r give
		// ":pserver:u:p@h:2401/r".
		String cvsroot = ":"+cvsType+":"+ cvsUsername +":"+cvsPassword+"@" +cvsServer+ ":"+cvsPort+"/"+cvsRepository;		
		// Null settings appear as the text null inside the root.
		return cvsroot;		
		}
	
	public void openStream() {
		try {
			String tempDir = ResourcePropertyManager.get("BPMS_HOME")+"/temp/cvsbat.bat";
			writeFile = new File(tempDir);
			// FileWriter truncates any existing script. On IOException the failure is only logged
			// and writer keeps its previous value, which is null on the first call.
			writer = new FileWriter(writeFile);
		  } catch (IOException e) {
				bpmsLogger.logSevere(e.getMessage());
		}
	}

	private static String quoteArg(String value) {
		// A null value throws NullPointerException here. Rejecting quotes and line breaks keeps
		// each value inside one quoted argument on one script line.
		if (value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
			throw new IllegalArgumentException("Invalid name: " + value);
		}
		// Percent signs are doubled for the batch interpreter, e.g. 50%done becomes "50%%done"
		// with the quotes.
		return "\"" + value.replace("%", "%%") + "\"";
	}

	/**
	 * True when one of the phrases is in now but none was in before, so a dialog shows once.
	 */
	private static boolean appeared(String before, String now, String... phrases) {
		// The phrases act as one group. With before "x failed" and now "x failed ... Bad CVSROOT",
		// seenBefore is true and the result is false, so a later phrase from a group that already
		// matched shows no new dialog.
		boolean seen = false;
		boolean seenBefore = false;
		for (String phrase : phrases) {
			seen |= now.contains(phrase);
			seenBefore |= before.contains(phrase);
		}
		return seen && !seenBefore;
	}

//interact entity
	public void addEty(String entity, String location) throws Exception {
		
	  // Under cmd, variable names ignore case, so the set lines give the cvs commands cvsPath as
	  // PATH and the built root as CVSROOT.
	  String [] env = new String [2];
	  env[0] = "path="+ cvsPath;
      env[1] = "cvsroot="+ cvsroot;
	  String root = System.getProperty("user.dir") + System.getProperties().getProperty("file.separator");
	  String importDir = systemRepo;
	  String importDir1 = entity;
	  String dir = root + importDir + location;
	  String command = "cvs add " + quoteArg(importDir1);
	  writer.write("set " + env[0] + "\n");
	  writer.write("set " + env[1] + "\n");
	  String actualDir= "cd " + quoteArg(dir);
	  // Slashes become the platform separator. This runs after quoting, so the quotes are unaffected.
	  actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
	  writer.write( actualDir + "\n");
	  writer.write(command +"\n");
	  // The add is followed at once by a commit, so the entity becomes permanent in a single
	  // script run.
	  String commit = "cvs commit -m  \"   no message \" " +quoteArg(importDir1)+"\n";
	  writer.write(commit);
	  // The writer is flushed and closed before the script runs, so all of its lines are on disk.
	  writer.flush();
	  writer.close();
	  String []batfile = new String[1]; // use command line interface
	  batfile[0] = writeFile.getPath();
	  // Exec gets the script path as its only command element, and the text it returns is logged
	  // unchanged.
	  Exec e = new Exec(new StringBuffer(), batfile, null);
	  String output = e.exec();
	  messageScrollPane.log(output);
	  // The message shown depends on whether the script file could be deleted, not on the cvs
	  // output logged above.
	  boolean b = writeFile.delete();
	  if(b) {
		 String message = "Entity Added to CVS !";
		 messageScrollPane.log(message);}
		 else{
		   String message = "Failed while adding file to CVS!";
		   messageScrollPane.log(message);
	  }
	  env = null;
	  batfile = null;
	  // Because writeFile is cleared here, openStream must run before the next command on this
	  // instance.
	  writeFile = null;

	 }

	@Override
	public String toString() {
		// Returns interactor, which is null unless it has been assigned.
		return interactor;
	}

  public void addEtyDefns(String entity, String location,Vector etyDefns,String temp ,String path ,String cvsroot) {
	// The path and cvsroot parameters hide the fields of the same names, so the script is built
	// from the values passed in.
	try {
		// location must start with a separator and name a project, e.g. "\Prj\Wf" or "/Prj/Wf"
		// splits to ["", "Prj", "Wf"]. Otherwise the index fails and surfaces as CVS::004.
		String[]dir1 = location.split("[\\\\/]");
        String prjName = dir1[1];
		String [] env = new String [2];
		env[0] = "path="+ path;
		env[1] = "cvsroot="+ cvsroot;

		String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
		// No separator is added between location and temp, so location must end with one for temp
		// to be a subfolder: location "\Prj\Wf\" and temp "pk" end in Repository_Local\Prj\Wf\pk.
		String dir = root +systemRepository + location +temp;
		
		String importDir = systemRepository;
		String repo = root + importDir;
		writer.write("set " + env[0] + "\n");
		writer.write("set " + env[1] + "\n");
		String actualDir = "cd " +quoteArg(dir);
		actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
		// Only cvs add is written here; the result must still be committed.
		String command = "cvs add " + quoteArg(entity);
		writer.write(actualDir +"\n");
		writer.write(command +"\n");
		String importDir1 = "";
		
		writer.flush();
		writer.close();
		String []batfile = new String[1]; // use command line interface
		batfile[0] = writeFile.getPath();

        // batchPath runs the same cvsbat.bat through cmd /c (sh off Windows), so the writer must be closed first
        // for the commands to be on disk.
        Process p = Runtime.getRuntime().exec(batchPath);
		// stdout and stderr are drained in one loop by polling available(), so neither pipe fills
		// up while the script runs.
		BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
		BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());

		byte[] inbyt = new byte[2000];
		byte[] errbyt = new byte[2000];
		boolean	error = false;
		boolean finish = false;
		String inputstream = "";
		String errorstream = "";
		// exitValue throws IllegalThreadStateException while the process is still running, and the
		// empty catch turns that into another pass. The loop therefore spins without pausing until
		// the process has exited and both streams report no bytes.
		while(!finish){
		try{
			if(inbr.available()>0){
			int inlen = inbr.read(inbyt);
			// The bytes are decoded with the platform default charset, one read of up to 2000
			// bytes at a time.
			inputstream = inputstream + new String(inbyt, 0, inlen);
			}

			if(errbr.available()>0){
			int errlen = errbr.read(errbyt);
			String before = errorstream;
			errorstream = errorstream + new String(errbyt, 0, errlen);
             
				// errorstream accumulates across reads; each check reacts only when its phrases were
				// not in it before this read.
				if (appeared(before, errorstream, "failed", "access method is not installed", "no such repository", "Bad CVSROOT", "'cvs' is not recognized as")) {
				JOptionPane.showMessageDialog(null, "Problem in connecting CVS Server\n Check CVS Configuration !"
						, "Error", JOptionPane.ERROR_MESSAGE);
				error = true;
			   }
				// Several checks can match on the same read, and each one shows its own dialog.
				if (appeared(before, errorstream, "cannot open")){
				 JOptionPane.showMessageDialog(null, "If You need to Add this Workflow along with this Project means,\nthen First CheckIn the Correspoding Project of the Workflow,\n Else if you want to add the Workflow Separately after checking in the Project means, \n You have to Checkout that particular Project then add that Workflow in to \nCVS only after adding  all its immediate parent in to CVS" , "Error", JOptionPane.ERROR_MESSAGE);
				error = true;
				 }
				// Text on stderr that mentions cvs commit also sets error, so the success dialog
				// below is then skipped.
				if (appeared(before, errorstream, "cvs commit")){
					 JOptionPane.showMessageDialog(null, "The Workflow has been added in to cvs\n But in order to  save this permanently in to CVS click on Commit " 
							, "Error", JOptionPane.ERROR_MESSAGE);
				error = true;
				}
				if (appeared(before, errorstream, "already")){
					 JOptionPane.showMessageDialog(null, "This Workflow has been already added in to CVS" 
							, "Error", JOptionPane.ERROR_MESSAGE);
				error = true;
				
			 }
			}
			p.exitValue();
			if(inbr.available()>0 || errbr.available()>0)
				continue;
			finish = true;
			inbr.close();
			errbr.close();

		}catch (IllegalThreadStateException exception){
		}
		}
		// The success dialog depends only on the phrase checks; the process exit value is read but
		// not compared.
		if(error==false){
		String message = "Workflow Added to CVS !";
		JOptionPane.showMessageDialog(null,message , "Message", JOptionPane.INFORMATION_MESSAGE);
		}
		env = null;
		batfile = null;
		writeFile = null;
	}
	catch (NullPointerException ne) {
		JOptionPane.showMessageDialog(null, "Problem in connecting cvs server", "Error", JOptionPane.ERROR_MESSAGE);
		ne.printStackTrace();
		bpmsLogger.logSevere("CVS::001:Exception in addEtyDefns  method " + getClass().getName() +"Cause :: " +  ne.getCause());
		throw new BPMSRuntimeException("CVS::001 Exception in addEtyDefns  method  " + ne.getMessage());
	}
	catch (IOException ce) {
		ce.printStackTrace();
		bpmsLogger.logSevere("CVS::002:Exception in   addEtyDefns " + getClass().getName() +"Cause :: " +  ce.getCause());
		throw new BPMSRuntimeException("CVS::002 Exception in addEtyDefns  method  " + ce.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere("CVS::004:Exception in addEtyDefns  method " + getClass().getName() +"Cause :: " +  e.getCause());
		throw new BPMSRuntimeException("CVS::004 Exception in addEtyDefns  method  " + e.getMessage());
	}
}
/**
 * Deletes the listed local files, then writes and runs a script that moves into the entity folder
 * and checks out dist. Any exception is wrapped as CVS::004, and the cvs output is discarded.
 */
public void doCheckOutEtyDefns(String dist,String location, Vector etyDefns, String entity) {

	try {
	  String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
	  String dir = root + systemRepo +  location +entity;
		
	  String [] env = new String [2];
	  env[0] = "path="+ cvsPath;
	  env[1] = "cvsroot="+ cvsroot;
	   
	  String imprdir = entity;
	  String repo = systemRepo;
	  String importDir1 = dist;
	  String importDir2 = dir + importDir1;
	  
	  String aa = "";
	  File f=null;
	  for (int i=0;i <etyDefns.size();i++) {
		  aa = etyDefns.elementAt(i).toString();
		  f = new File(currDir+SystemProperty.fileSeparator +dir + aa);
		  // The delete result is ignored, so files that do not exist are skipped without notice.
		  f.delete();
		  }
	  writer.write("set " + env[0] + "\n");
	  writer.write("set " + env[1] + "\n");
	  String actualDir= "cd "+ quoteArg(dir);
	  writer.write(actualDir + "\n");
	  // The module path mixes the slashes from location with the platform separator before dist;
	  // the cd line above is not converted the way the add and commit paths are.
	  String command = "cvs checkout " + quoteArg(repo + location +imprdir+System.getProperties().getProperty("file.separator") + dist);
	  writer.write("\n"+command);

	  writer.flush();
	  writer.close();	  
	  String []batfile = new String[1]; // use command line interface
	  batfile[0] = writeFile.getPath();
	  Exec e = new Exec(new StringBuffer(), batfile, null);
	  e.exec();
	  // writeFile is not cleared here, but the writer is closed, so openStream is still needed
	  // before the next command.
	  writeFile.delete();
	  }
	  catch(Exception e) {
		  e.printStackTrace();
		  throw new BPMSRuntimeException("CVS::004 Exception in doCheckOutEtyDefns  method  " + e.getMessage());
	  }
   }
   
   //check for Entity Definitions
	private Vector getCVSXmlFileNames(String tempDefName,String loc1) {
	// Collect file names in CVS that start with the definition's base name
		java.util.Vector v = new java.util.Vector();
		java.util.Vector xmlNames = new java.util.Vector();
	  	try{
	  		// Reads the repository as a network share path: server h, repository r and loc1 "\Prj"
	  		// give \\h\r\Repository_Local\Prj.
	  		String serverPath = "\\\\"+cvsServer+"\\"+cvsRepository+"\\"+systemRepository+loc1;
	  		File cvsFiles = new File(serverPath);
	  		String[] fileNamesInCVS = cvsFiles.list();
	  		// tempDefName "Order.xml" gives the prefix "Order", so "Order_1.xml,v" is kept as
	  		// "Order_1.xml". A name with no dot throws here and leaves only tempDefName in the
	  		// result.
	  		int endIndex  = tempDefName.indexOf('.');
	  		String fileName = tempDefName.substring(0,endIndex);
			  
			for (int y = 0; y < fileNamesInCVS.length; y++)	{
				String name = fileNamesInCVS[y];	  			
	  			if(name.startsWith(fileName+"_")) {
	  				// A matching name with no comma throws StringIndexOutOfBoundsException; this
	  				// ends the loop but keeps the names already collected. If the folder cannot be
	  				// listed, list returns null and the loop throws NullPointerException.
	  				int commaIndex = name.indexOf(",");
	  				String baseName = name.substring(0,commaIndex);	  				
	  				xmlNames.add(baseName);	  				
	  				}
				}
			}
			  catch (Exception ex) {
				ex.printStackTrace();
			}
		// Added after the try, so the definition itself is always the last entry, even when
		// listing failed.
		xmlNames.add(tempDefName);
				
		return xmlNames;	
  	}

  

  public void doCheckOutImported(String dist,String location) throws Exception{

  String [] env = new String [2];
  env[0] = "path="+ cvsPath;
  env[1] = "cvsroot="+ cvsroot;

  String root =currDir +System.getProperties().getProperty("file.separator") + impRepo;
  String repo = systemRepo;

  // With systemRepo "R", location "/Prj" and dist "wf", this checks out "R/Prj/wf" into "./Prj".
  String remoteDir = repo + location +"/"+dist;
  String localDir = "."+location;

  File f = new File (root + location);
  // mkdirs also creates currDir/impRepo, so the unquoted cd written below has an existing target.
  f.mkdirs();
  f=null;
  String option = " -d ";
  String command = "cvs checkout " + option + quoteArg(localDir) +" "+ quoteArg(remoteDir);
  writer.write("set " + env[0] + "\n");
  writer.write("set " + env[1] + "\n");
  String actualDir= "cd " + currDir +System.getProperties().getProperty("file.separator")+ impRepo;
  writer.write(actualDir + "\n");
  writer.write(command);
  writer.flush();
  writer.close();
  String []batfile = new String[1]; // use command line interface
  batfile[0] = writeFile.getPath();
  Exec e = new Exec(new StringBuffer(), batfile, null);
  e.exec();
  writeFile.delete();
  // This message is logged whatever the checkout printed or returned.
  String message = "Check out Successful!";
  messageScrollPane.log(message);
  env = null;
  batfile = null;

 }

 public void doCommitImport(String dist,String location) throws Exception{
  String [] env = new String [2];
  env[0] = "path="+ cvsPath;
  env[1] = "cvsroot="+ cvsroot;

  // -R makes the commit recurse through every folder under the cd target, using the fixed message
  // " Commited ".
  String option = "-R -m";
  String desc = " Commited ";
  String command = "cvs commit " + option +" \""+ desc +"\"";
  writer.write("set " + env[0] + "\n");
  writer.write("set " + env[1] + "\n");
  String actualDir= "cd " + quoteArg(currDir +System.getProperties().getProperty("file.separator") + impRepo + location);
  writer.write(actualDir + "\n");
  writer.write(command);
  writer.flush();
  writer.close();

  String []batfile = new String[1]; // use command line interface
  batfile[0] = writeFile.getPath();
  Exec e = new Exec(new StringBuffer(), batfile, null);
  e.exec();
  boolean b = writeFile.delete();
  if(b) {
	String message = "Commit Successful!";
	messageScrollPane.log(message);}
  else{
	String message = "Commit Failed!";
	messageScrollPane.log(message);
  }
  env = null;
  batfile = null;
  writeFile = null;
 }

//interact entity
public void doCheckOut(String dist,String location) throws Exception{

	// Checks out systemRepo + location + "/" + dist relative to currDir, after removing the local
	// copy under user.dir.
	String [] env = new String [2];
	env[0] = "path="+ cvsPath;
	env[1] = "cvsroot="+ cvsroot;

	String root = System.getProperty("user.dir") + System.getProperties().getProperty("file.separator");
	String repo = systemRepo;
	String importDir1 =dist;
	String dir = repo + location+"/";
	String importDir2 =dir + importDir1;

	String aa = root + importDir2; 
	File f= new File(aa);
	// File.delete removes only a file or an empty folder, and its result is ignored.
	f.delete();

	String command = "cvs checkout " + quoteArg(importDir2);

	writer.write("set " + env[0] + "\n");
	writer.write("set " + env[1] + "\n");
	// currDir is not quoted, so a path containing spaces breaks this cd line.
	String actualDir="cd "+ currDir;
	writer.write(actualDir + "\n");
	writer.write(command);
	writer.flush();
	writer.close();

	String []batfile = new String[1]; // use command line interface
	batfile[0] = writeFile.getPath();
	Exec e = new Exec(new StringBuffer(), batfile, null);
	e.exec();
	boolean b = writeFile.delete();
	if(b) { 
	  String message = "Check out Successful!";
	  messageScrollPane.log(message);}
	  
	else {
	  String message = "Check out Failed!";
	  messageScrollPane.log(message);
	}
	env = null;
	batfile = null;
}

 public void doCommit(String dist ,String location) throws Exception
 {
  String [] env = new String [2];
  env[0] = "path="+ cvsPath;
  env[1] = "cvsroot="+ cvsroot;
  String root = System.getProperty("user.dir") + System.getProperties().getProperty("file.separator");
  String importDir = systemRepo;
  String option = "-m";
  String desc = "Commited";
  
  String importDir1 =dist;
  String dir = importDir + location + "/";
 
  // dist "a.xml" gives: cvs commit -m "  Commited" "a.xml", run from the folder built below.
  String command = "cvs commit " +  option + " \"  " + desc +"\" " + quoteArg(importDir1);

  writer.write("set " + env[0] + "\n");
  writer.write("set " + env[1] + "\n");
  // The cd target is user.dir + systemRepo + location + "/", with slashes then converted to the
  // platform separator.
  String actualDir= "cd " + quoteArg(root + dir);
  actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
  writer.write(actualDir + "\n");
  writer.write(command);
  writer.flush();
  writer.close();

  String []batfile = new String[1]; // use command line interface
  batfile[0] = writeFile.getPath();
  Exec e = new Exec(new StringBuffer(), batfile, null);
  e.exec();
  boolean b = writeFile.delete();
  if(b) {
	String message = "Commit SuccessFul !";
	messageScrollPane.log(message);}
   else {
   String message = "Commit Failed !";
   messageScrollPane.log(message);
 }
 env = null;
 batfile = null;
 writeFile = null;
}

  /**
   * Runs cvs log for one file in a project, module and builder folder, parses the output and shows
   * it in a HistoryList window.
   */
  public void  listHistory(String dist,String dir,String cvspath,String temp) throws Exception
 {
    // dir must hold three names after a leading separator, e.g. "\Prj\Mod\Bld" or "/Prj/Mod/Bld"
    // splits to ["", "Prj", "Mod", "Bld"]. With fewer, this throws outside the try, so the exception
    // is not wrapped.
    String[]dir1 = dir.split("[\\\\/]");
    String prjName = dir1[1]; 
    String modName = dir1[2]; 
    String bldr  = dir1[3];
   
	String pack = temp;
	
   String root = SystemProperty.userDir + System.getProperties().getProperty("file.separator");
   
   // "\Prj\Mod\Bld" with temp "pk" gives userDir/Repository_Local/Prj/Mod/Bld/pk, joined with the
   // platform separator.
   String dir3 = root +systemRepository+System.getProperties().getProperty("file.separator")+prjName+System.getProperties().getProperty("file.separator")+modName+System.getProperties().getProperty("file.separator")+bldr+System.getProperties().getProperty("file.separator")+temp;
   String actualDir= "cd "+quoteArg(dir3);
   actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
	try {

		// This tests the path field, not the cvspath parameter. The field starts as "", so the
		// block runs unless path has been set to null.
		if ((path != null))
		{
		
		String first = dir;
		first = first.substring(1);
		String key = dist;
  		String mainKey = first + System.getProperties().getProperty("file.separator") + key;

		
		String [] env = new String [2];
		env[0] = "path="+ cvsPath;
		// CVSROOT comes from the cvspath parameter, not from the cvsroot field.
		env[1] = "cvsroot="+ cvspath;

		String importDir = systemRepository;
		String importDir2 =distRepo;
		String command = "cvs log "+quoteArg(dist);
		

		writer.write("set " + env[0] + "\n");
		writer.write("set " + env[1] + "\n");
		writer.write(actualDir+ "\n");
		writer.write(command);

		writer.flush();
		writer.close();
		String []batfile = new String[1]; // use command line interface
		batfile[0] = writeFile.getPath();
		StringBuffer b = new StringBuffer();
	
		Process p = Runtime.getRuntime().exec(batchPath);
		
		String strBatchOutput = "";
		
		// These readers wrap the same process streams as inbr and errbr below; only inbr and errbr
		// are read.
		BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
		p.getOutputStream();
		BufferedReader stdError = new BufferedReader (new InputStreamReader(p.getErrorStream()));
		
		
		BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
		BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());

		byte[] inbyt = new byte[2000];
		byte[] errbyt = new byte[2000];
		boolean	error = false;
		boolean finish = false;
		String inputstream = "";
		String errorstream = "";
		while(!finish){
		try{
			if(inbr.available()>0){
			int inlen = inbr.read(inbyt);
			inputstream = inputstream + new String(inbyt, 0, inlen);
			}

			if(errbr.available()>0){
			int errlen = errbr.read(errbyt);
			String before = errorstream;
			errorstream = errorstream + new String(errbyt, 0, errlen);
             
				// Only the connection check applies to cvs log, and it affects nothing beyond its
				// dialog.
				if (appeared(before, errorstream, "failed", "access method is not installed", "no such repository", "Bad CVSROOT", "'cvs' is not recognized as")) {
				JOptionPane.showMessageDialog(null, "Problem in connecting CVS Server\n Check CVS Configuration !"
						, "Error", JOptionPane.ERROR_MESSAGE);
				error = true;
			   }
			}
			p.exitValue();
			if(inbr.available()>0 || errbr.available()>0)
				continue;
			finish = true;
			inbr.close();
			errbr.close();
		}catch (IllegalThreadStateException exception){}}
		
		// The window opens even when error was set; it then shows whatever stdout held.
		HistoryList historyList = new HistoryList();
		historyList.setKey(prjName);
		historyList.setPrjModPb(dir.trim());
		historyList.setPack(temp.trim());
		historyList.setWorkflowName(dist.trim());
		// inputstream holds all stdout bytes collected while polling.
		Vector v = getHistoryDetails(inputstream);
		historyList.setHistDetails(v);
		historyList.setFileName(treeNode.toString()); 

		// The window is sized to 395 by 345 before WindowAligner places it.
		historyList.setSize(new Dimension(395,345));
		Point p1 = WindowAligner.alignWindow(historyList);
		historyList.setLocation(p1);
		historyList.setVisible(true);

		env = null;
	    batfile = null;
		}

 
	}  
	
	catch (NullPointerException ne) {
		ne.printStackTrace();
		bpmsLogger.logSevere("CVS::001:Exception in listHistory  method " + getClass().getName() +"Cause :: " +  ne.getCause());
		throw new BPMSRuntimeException("CVS::001 Exception in listHistory  method  " + ne.getMessage());
	}
	catch (IOException ce) {
		ce.printStackTrace();
		bpmsLogger.logSevere("CVS::002:Exception in listHistory  method " + getClass().getName() +"Cause :: " +  ce.getCause());
		throw new BPMSRuntimeException("CVS::002 Exception in listHistory  method  " + ce.getMessage());
	}
	catch (NoSuchElementException se) {
		se.printStackTrace();
		bpmsLogger.logSevere("CVS::003:Exception in listHistory  method " + getClass().getName() +"Cause :: " +  se.getCause());
		throw new BPMSRuntimeException("CVS::003 Exception in listHistory  method  " + se.getMessage());
	}
	catch (StringIndexOutOfBoundsException se) {
		se.printStackTrace();
		bpmsLogger.logSevere("CVS::003:Exception in listHistory  method " + getClass().getName() +"Cause :: " +  se.getCause());
		throw new BPMSRuntimeException("CVS::003 Exception in listHistory  method  " + se.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere("CVS::004:Exception in listHistory  method " + getClass().getName() +"Cause :: " +  e.getCause());
		throw new BPMSRuntimeException("CVS::004 Exception in listHistory  method  " + e.getMessage());
	}

 }

   private Vector getHistoryDetails(String cvsOutput) throws Exception
	{
		String joined= "";
		
		// StringTokenizer treats the delimiter string as a set of characters, so every '-' in the
		// output is removed, not just separator lines: "a-b" becomes "ab".
		StringTokenizer lines = new StringTokenizer(cvsOutput,"----------------------------");
		while (lines.hasMoreTokens()) 
		{
		 joined = joined + (String)lines.nextElement();	
		}
		
		// Each "revision " becomes '#', splitting the text into one token per revision. Any '#'
		// already in the log also splits.
		joined = joined.replaceAll("revision ","#");
		StringTokenizer hashes = new StringTokenizer(joined,"#");
		Vector revisions = new Vector();
		while (hashes.hasMoreTokens())
		{
		 revisions.addElement((String)hashes.nextElement());
		}
		
		int count = revisions.size();
		Vector FinalVect = new Vector();
		// Token 0 is the text before the first "revision ", so parsing starts at 1.
		for(int i=1;i<count;i++)
		{
			try
			{
				String revisionNo;
				String date;
				String author;
				String kopt;
				String id;
				String initialRev;
				String commitId;
				String fileName;
				String[] commitArr;
				String commitArrMsg = null;
				Vector inner = new Vector();
				String firstRow = (String)revisions.elementAt(i);
				StringTokenizer rev = new StringTokenizer(firstRow);
				// The first whitespace-separated word of a token is the revision number.
				revisionNo = (String)rev.nextElement();
				
				inner.addElement(revisionNo);
				
				// The fields split on ';' are read by position, each keeping the text after its
				// first ':'. The first field still holds the revision line, but the revision
				// number has no ':', so date keeps only the text after "date:".
				rev = new StringTokenizer(firstRow,";");
				date = (String)rev.nextElement();
				date = date.substring(date.indexOf(":")+1);
				author = (String)rev.nextElement();
				author = author.substring(author.indexOf(":")+1);
				kopt = (String)rev.nextElement();
				kopt = kopt.substring(kopt.indexOf(":")+1);
				id = (String)rev.nextElement();
				id = id.substring(id.indexOf(":")+1);
				
				initialRev = (String)rev.nextElement();
				// Matches any fifth field containing "no" anywhere, not only the initial-revision
				// text.
				if (initialRev.contains("Initial revision") || initialRev.contains("no")) 
				{
				 commitArrMsg = "no message";
				}
				// When the fourth field starts with " kv", the seventh field becomes the message,
				// cut at its first '='.
				if(id.startsWith(" kv"))
				{
				  initialRev = initialRev.substring(initialRev.indexOf(":")+1);
				  String skip = (String)rev.nextElement();
				  skip = skip.substring(skip.indexOf(":")+1);
				  String commitMessage = (String)rev.nextElement();
				  commitArr = commitMessage.split("=");
				  commitArrMsg = commitArr[0]; 
				}

				
				// For " lines: +2 1; kopt: kv; commitid: c1; filename: f.xml;\nfix=x", id is " +2
				// 1" and the fifth field contains " kv", so the message is "\nfix". If neither
				// branch matches and the "no" test failed, the message stays null.
				if (id.startsWith(" +") && initialRev.contains(" kv")) 
				{
				 commitId = (String)rev.nextElement();
				 commitId = commitId.substring(commitId.indexOf(":")+1);
				 fileName = (String)rev.nextElement();
				 fileName = fileName.substring(fileName.indexOf(":")+1);
				 commitArrMsg = (String)rev.nextElement();
				 commitArr = commitArrMsg.split("=");
				 commitArrMsg = commitArr[0]; 
				}
	
				// Each row is ordered revision, author, date, message.
				inner.addElement(author);
				inner.addElement(date);
				inner.addElement(commitArrMsg);
				FinalVect.addElement(inner);
			}
		
			catch (NullPointerException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("CVS::001:Exception in getHistoryDetails  method " + getClass().getName() +"Cause :: " +  ne.getCause());
				throw new BPMSRuntimeException("CVS::001 Exception in getHistoryDetails  method  " + ne.getMessage());
			}
			catch (NoSuchElementException se) {
				se.printStackTrace();
				bpmsLogger.logSevere("CVS::003:Exception in getHistoryDetails  method " + getClass().getName() +"Cause :: " +  se.getCause());
				throw new BPMSRuntimeException("CVS::003 Exception in getHistoryDetails  method  " + se.getMessage());
			}
			catch (StringIndexOutOfBoundsException se) {
				se.printStackTrace();
				bpmsLogger.logSevere("CVS::003:Exception in getHistoryDetails  method " + getClass().getName() +"Cause :: " +  se.getCause());
				throw new BPMSRuntimeException("CVS::003 Exception in getHistoryDetails  method  " + se.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("CVS::004:Exception in getHistoryDetails  method " + getClass().getName() +"Cause :: " +  e.getCause());
				throw new BPMSRuntimeException("CVS::004 Exception in getHistoryDetails  method  " + e.getMessage());
			}
		}
	
		return FinalVect;
	}
	
}
