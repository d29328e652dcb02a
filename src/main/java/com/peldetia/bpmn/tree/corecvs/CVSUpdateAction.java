/*
 * Runs a CVS update on the folder that holds the file selected in a tree viewer. run reads a
 * serialized CVSConfigAction from a fixed file and builds the CVSROOT string with getCVSRoot. It
 * takes the workspace root from getFilePath, writes a batch script of set, cd and cvs update
 * lines, and executes it. It then polls the process's output and error streams until the process
 * exits, and reports the result in a modal message box whose shell is disposed when run ends.
 */
package com.peldetia.bpmn.tree.corecvs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CVSUpdateAction extends Action {

	private IWorkbenchWindow window;
	private TreeViewer tree;
	/**
	 * Serialized CVS settings, read again at the start of each run.
	 */
	private String cvsSerFile = "C:/BPMNCVS/bpmn.ser";
	/**
	 * Batch script that each run deletes, rewrites and executes.
	 */
	private String cvsBatFile = "C:/BPMNCVS/bpmncin.bat";
	/**
	 * Overwritten in run by the deserialized settings, so the singleton fetched by the no-argument
	 * constructor is replaced before getCVSRoot reads it.
	 */
	private CVSConfigAction cvsObj = null;
	/**
	 * Created anew in each run on a shell from getShell; run's finally block disposes that shell.
	 */
	private MessageBox msgBox = null;

	public CVSUpdateAction() {
		if(cvsObj == null){
			cvsObj = CVSConfigAction.getInstance();
		}
	}

	/**
	 * Only constructor that sets the tree. With the other constructors tree is null, and run ends
	 * in the generic error box.
	 */
	public CVSUpdateAction(TreeViewer tree) {
		this.tree = tree;
	}

	public CVSUpdateAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		setId("cvs Add Action");
	}

	/*
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {

		// Prefixes of batch set commands; the configured path and CVSROOT are appended once the
		// settings have been read.
		String cvsSetPath = "set path=";
		String cvsRoot = "set cvsroot=";
		msgBox = new MessageBox(getShell(),SWT.OK);
		
		try{
			
			FileInputStream in = new FileInputStream(cvsSerFile);
			try{
				ObjectInputStream out = new ObjectInputStream(in);
				// The settings come from the stored object, so the CVSConfigAction class must stay
				// compatible with the serialized file.
				cvsObj = (CVSConfigAction) out.readObject();
			}finally{
				in.close();
			}

			cvsRoot += getCVSRoot();
			cvsSetPath += cvsObj.getCvsPath();
			
			File f = new File(cvsBatFile);
			if(f.exists()){
				f.delete();
			}

			// Expects the first selected element to be an IFile; an empty selection or a folder
			// throws, and the catch blocks below show the generic error.
			IFile bpdFile = (IFile) ((IStructuredSelection) tree.getSelection()).getFirstElement();

			IContainer parentDir = bpdFile.getParent();

			IPath path = parentDir.getFullPath();

			// Appends the workspace-relative folder path to the workspace root location, e.g. root
			// "/home/ws" and path "/proj/bpd" give "/home/ws/proj/bpd".
			String importPath = getFilePath()+ path;
			// Drops the leading slash, e.g. "/proj/bpd" becomes "proj/bpd".
			String CheckFolder = path.toString().substring(1,path.toString().length());

			FileWriter file = new FileWriter(cvsBatFile);
			try{
				file.write(""+cvsSetPath+"\n");
				file.write(""+cvsRoot+"\n");
				file.write("cd "+importPath+"\n");
				// -P prunes empty directories, -d creates new ones, and -C replaces local
				// modifications with clean repository copies.
				file.write("cvs update -P -d -C");

				file.flush();
			}finally{
				file.close();
			}
			
			Process p = null;
			
			try {
				p = Runtime.getRuntime().exec(cvsBatFile);
			}catch(Exception E){
				System.out.println("Process Exception: "+E);
				msgBox.setText("CVS Error");
				msgBox.setMessage("  Failed to start CVS update  ");
				msgBox.open();
				return;
			}
			
			new CVSProgress(1000L, "Update Progress...", tree);
			
			BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());
			
			// Each poll reads at most 2000 bytes from each stream.
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			boolean error = false;
			boolean finish = false;
			String inputstream = "";
			String errorstream = "";
			
			// Busy-polls without sleeping: it reads whatever each stream has, then asks for the
			// exit value, and the empty catch makes the loop repeat until the process has ended.
			while(true){
				
				if(finish){
					if(error == false){
						msgBox.setText("CVS Message");
						msgBox.setMessage("       Entity updated from CVS       ");
						msgBox.open();
					}else{
						msgBox.setText("CVS Message");
						msgBox.setMessage("  Failed while updating file from CVS!  ");
						msgBox.open();
					}
					break;
				}else{
					try{
						if(inbr.available() > 0){
							int inlen = inbr.read(inbyt);
							inputstream += new String(inbyt, 0, inlen);
						}
							
						if(errbr.available() > 0){
							int errlen = errbr.read(errbyt);
							errorstream += new String(errbyt, 0, errlen);
							// The check runs on the accumulated error text, so once "failed"
							// appears, every later error chunk reopens the box, and error stays
							// true.
							if(errorstream.contains("failed")){
								msgBox.setText("CVS Error");
								msgBox.setMessage("  Error in connecting cvs server  ");
								msgBox.open();
								error = true;
							}
						}
						
						// throws IllegalThreadStateException while the process is still running
						int exit = p.exitValue();
						// After exit, keep looping until both streams are drained, so no output is
						// left unread.
						if(inbr.available() > 0 || errbr.available() > 0) continue;
						// The next pass shows the success or failure box and breaks.
						finish = true;
						inbr.close();
						errbr.close();
						
					}catch(IllegalThreadStateException e){
					}
				}
			}
		}catch(NullPointerException NE){
			// Every caught exception, such as a missing settings file or a bad selection, ends in
			// the same generic error box.
			NE.printStackTrace();
			showError();
		}catch(IllegalStateException CE){
			CE.printStackTrace();
			showError();
		}catch(StringIndexOutOfBoundsException SE){
			SE.printStackTrace();
			showError();
		}catch(Exception E){
			E.printStackTrace();
			showError();
		}finally{
			// Disposes the shell created by getShell for this run's message box, on every path out
			// of run.
			msgBox.getParent().dispose();
		}  	
	}
	
	private void showError() {
		msgBox.setText("CVS Error");
		msgBox.setMessage("  Update from CVS could not be completed  ");
		msgBox.open();
	}
	
	/**
	 * Requires cvsObj to be set; e.g. type pserver, user u, password p, server host, port 2401 and
	 * repository /cvsroot give ":pserver:u:p@host:2401:/cvsroot".
	 */
	public String getCVSRoot() {
		return ":" + cvsObj.getCvsType() + ":" + cvsObj.getCvsUname() + ":" + cvsObj.getCvsPass() + "@"
				+ cvsObj.getCvsServerIP() + ":" + cvsObj.getCvsPort() + ":" + cvsObj.getCvsRepo();
	}
	
	/**
	 * Each call returns a new application-modal shell with a title bar, which the caller owns and
	 * must dispose.
	 */
	public static Shell getShell() {
		Display display = PlatformUI.createDisplay();
		return new Shell(display, SWT.APPLICATION_MODAL | SWT.TITLE);
	}

	protected String getFilePath(){
		String filePath = null;
		IWorkspace Ispace=ResourcesPlugin.getWorkspace();
		IProject []  proj =  Ispace.getRoot().getProjects();
		IPath location = null;
		for(int i=0;i<proj.length;i++)
		{
			IProject p = proj[i];
			location =p.getLocation();
		}
		// The result is the absolute file-system path of the workspace root.
		filePath = Ispace.getRoot().getLocation().toFile().getAbsolutePath();
		return filePath;
	}
}
