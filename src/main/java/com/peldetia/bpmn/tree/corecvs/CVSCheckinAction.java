/*
 * Imports the folder of the file selected in the tree into CVS by writing and running a Windows
 * batch script. run loads connection settings from a serialized CVSConfigAction and writes a
 * script that sets PATH and CVSROOT, changes into the folder and runs cvs import. It then polls
 * the process output until the process exits and reports the result in a message box. Only the
 * TreeViewer constructor sets the tree that run takes the selection from.
 */
package com.peldetia.bpmn.tree.corecvs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;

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

public class CVSCheckinAction extends Action
{
	private IWorkbenchWindow window;
	private TreeViewer tree;
	
	/**
	 * The settings file must already hold a serialized CVSConfigAction; the script file is
	 * rewritten on each run.
	 */
	private String cvsSerFile = "C:/BPMNCVS/bpmn.ser";
	private String cvsBatFile = "C:/BPMNCVS/bpmncin.bat";
	
	private CVSConfigAction cvsObj = null;
	private MessageBox msgBox = null;
	
	public CVSCheckinAction()
	{
		if (this.cvsObj == null)
			this.cvsObj = CVSConfigAction.getInstance();
	}
	
	public CVSCheckinAction(TreeViewer tree)
	{
		this.tree=tree;
	}
	
	public CVSCheckinAction(String label,IWorkbenchWindow window)
	{
		super(label);
		this.window = window;
		setId("cvs Add Action");
	}
	
	public void run()
	{
		String cvsSetPath 			= "set path=";
		String cvsRoot				= "set cvsroot=";
		
		this.msgBox = new MessageBox(getShell(),SWT.OK);
	
		try
		{	
			ObjectInputStream out = new ObjectInputStream(new FileInputStream(this.cvsSerFile));
			try
			{
				this.cvsObj = (CVSConfigAction)out.readObject();
			}
			finally
			{
				out.close();
			}
			
			// With type pserver, user u, password p, host h, port 2401 and repository /r this
			// yields set cvsroot=:pserver:u:p@h:2401:/r.
			cvsRoot = cvsRoot + getCVSRoot();
			cvsSetPath = cvsSetPath + this.cvsObj.getCvsPath();
				
			File f = new File(this.cvsBatFile);
			if (f.exists()){f.delete();}	
			
			
			// The first selected element must be a file inside a folder; a file directly under a
			// project has a project parent, so the cast fails into the error box.
			IFile bpdFile = (IFile) ((IStructuredSelection) this.tree.getSelection()).getFirstElement();
			IFolder parentDir = (IFolder) bpdFile.getParent();
			IPath path=parentDir.getFullPath();
			String importPath = getFilePath() + path;
			// Drops the leading slash, so /proj/a becomes proj/a, the repository path the folder
			// is imported under.
			String cvsFolder = path.toString().substring(1,path.toString().length());
			
			// batch script that imports the selected file's folder into CVS
			FileWriter file = new FileWriter(this.cvsBatFile);
			file.write(cvsSetPath+"\n");
			file.write(cvsRoot+"\n");
			file.write("cd "+quoteForBatch(importPath)+"\n");
			// -I ! clears the ignore list and -I CVS then skips CVS metadata folders; the file
			// name is the log message, and avendor and arelease are the vendor and release tags.
			file.write("cvs import -I ! -I CVS -m "+quoteForBatch(bpdFile.getName())+" "+quoteForBatch(cvsFolder)+" a"+"vendor a"+"release");
			file.flush();
			file.close();
			
			Process p = null;
			try
			{
				// If exec fails, p stays null, and its first use below throws a
				// NullPointerException that shows the error box.
				p = Runtime.getRuntime().exec(this.cvsBatFile);
			}
			catch(Exception E)
			{
				System.out.println("Process Exception: "+E);
				
			}
			
			new CVSProgress(1000,"Checkin Progress...", tree);
			BufferedInputStream inbr = new BufferedInputStream(p.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p.getErrorStream());
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			boolean error = false; 
			boolean finish = false;
			
			String inputstream = "";
			String errorstream = "";
			
			// poll the process output until it has exited
			while (!finish)
			{
				try
				{	
					
					if (inbr.available()>0)
					{
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + (new String(inbyt, 0, inlen)); 
					}
					if (errbr.available()>0)
					{
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + (new String(errbyt, 0, errlen));
						if (errorstream.contains("failed"))
						{
							msgBox.setText("CVS Error");
							msgBox.setMessage("  Error in connecting cvs server  ");
							msgBox.open();
							error = true;
						}
					}
					// exitValue throws IllegalThreadStateException while the process runs, which
					// the empty catch turns into another pass; once it has exited, pending output
					// is still read before the loop stops.
					p.exitValue();
					if (inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();	
				}
				catch(IllegalThreadStateException e)
				{
					
				}
				
			}
			// Success depends only on whether failed appeared on stderr; the exit code is never
			// inspected.
			if (!error)
			{
					msgBox.setText("CVS Message");
					msgBox.setMessage("       Entity imported to CVS       ");
					msgBox.open();
					return;
			}
			else 
			{
					msgBox.setText("CVS Message");
					msgBox.setMessage("  Failed while adding file to CVS!  ");
					msgBox.open();
					return;
			}
		}
		catch (NullPointerException NE)
		{
			NE.printStackTrace();
			showError();
		}
		catch (IllegalStateException CE)
		{
			CE.printStackTrace();
			showError();
		}
		catch (StringIndexOutOfBoundsException SE)
		{
			SE.printStackTrace();
			showError();
		}
		catch (Exception E)
		{
			E.printStackTrace();
			showError();
		}
	}

	public String getCVSRoot()
	{
		return ":" + this.cvsObj.getCvsType() + ":" + this.cvsObj.getCvsUname() + ":" + this.cvsObj.getCvsPass() + "@" + this.cvsObj.getCvsServerIP() + ":" + this.cvsObj.getCvsPort() + ":" + this.cvsObj.getCvsRepo();
	}
	
	/**
	 * Wraps a value in double quotes for cmd, doubling percent signs and quotes; for example 50%"x
	 * becomes "50%%""x".
	 */
	private static String quoteForBatch(String value)
	{
		return "\"" + value.replace("%", "%%").replace("\"", "\"\"") + "\"";
	}
	
	private void showError()
	{
		msgBox.setText("CVS Error");
		msgBox.setMessage("  Checkin to CVS could not be completed  ");
		msgBox.open();
	}
	
	/**
	 * Prefers the current display's active shell, then its first shell; without a current display
	 * it creates one, and with no shells it opens a new modal shell.
	 */
	public static Shell getShell() 
	{
		Display display = Display.getCurrent();
		if (display == null)
			display = PlatformUI.createDisplay();
		else if (display.getShells().length > 0)
			return display.getActiveShell() != null ? display.getActiveShell() : display.getShells()[0];
		return new Shell(display,SWT.APPLICATION_MODAL | SWT.TITLE);
	}
	
	protected String getFilePath()
	 {
		String filePath=null;
		IWorkspace Ispace = ResourcesPlugin.getWorkspace();
		IProject[] proj = Ispace.getRoot().getProjects();
		IPath location = null;
		for (int i = 0; i < proj.length; i++)
		{
			IProject p = proj[i];
			location = p.getLocation();
		}
		filePath = Ispace.getRoot().getLocation().toFile().getAbsolutePath();
		return filePath;
	}
}
