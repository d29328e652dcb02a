/*
 * Checks the BPMN module out of CVS into the directory holding the workspace projects by writing
 * and running a Windows batch script. run reads the serialized CVSConfigAction settings and writes
 * a script that sets PATH and CVSROOT, changes directory and runs cvs checkout BPMN. It then polls
 * the process output until the process exits and reports the outcome in a message box on a shell
 * that run creates and disposes itself.
 */
package com.peldetia.bpmn.tree.corecvs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CVSCheckoutAction extends Action
{
		/**
		 * Created for each instance at construction, which needs a running workbench.
		 */
		Display display = PlatformUI.getWorkbench().getDisplay();
		final Shell shell = new Shell(display, SWT.DIALOG_TRIM | SWT.MODELESS | SWT.BORDER);	
	    private IWorkbenchWindow window;
	    private TreeViewer tree;
		private String cvsSerFile = "C:/BPMNCVS/bpmn.ser";
		private String cvsBatFile = "C:/BPMNCVS/bpmncout.bat";
		
		private CVSConfigAction cvsObj = null;
		private MessageBox msgBox = null;
			
		public CVSCheckoutAction()
		{
			if (this.cvsObj == null)
			this.cvsObj = CVSConfigAction.getInstance();
		}
		
		/**
		 * Only this constructor sets the tree, which is handed to CVSProgress; the other
		 * constructors leave it null.
		 */
		public CVSCheckoutAction(TreeViewer tree)
		{
			this.tree=tree;
		}
		
		public CVSCheckoutAction(String label,IWorkbenchWindow window)
		{
			super(label);
			this.window = window;
			setId("cvs Add Action");
		}
		
		public void run()
		{
			String cvsSetPath 			= "set path=";
			String cvsRoot				= "set cvsroot=";
			// Always a new modal shell on a display from PlatformUI.createDisplay; the finally
			// block disposes it, taking the message box's parent with it.
			Shell msgShell = getShell();
			this.msgBox = new MessageBox(msgShell,SWT.OK);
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
				
				// Same CVSROOT form as the check-in action, for example :pserver:u:p@h:2401:/r.
				cvsRoot = cvsRoot + getCVSRoot();
				cvsSetPath = cvsSetPath + this.cvsObj.getCvsPath();								
				
				File f = new File(this.cvsBatFile);
				if (f.exists()){f.delete();}
				
				// batch script that checks the BPMN module out of CVS
				FileWriter file = new FileWriter(this.cvsBatFile);
				file.write(cvsSetPath+"\n");
				file.write(cvsRoot+"\n");
				// cvs checkout creates or updates a BPMN folder under this directory.
				file.write("cd "+quoteForBatch(getFilePath())+"\n");
				file.write("cvs checkout BPMN");
				
				file.flush();
				file.close();
				
				Process p = null;
				try
				{
					// If exec fails, p stays null and the stream lookup below throws, landing in
					// the NullPointerException handler.
					p = Runtime.getRuntime().exec(this.cvsBatFile);
				}
				catch(Exception E)
				{
					System.out.println("Check Out Process exception: "+E);
				}
				new CVSProgress(1000,"Checkout Progress...", tree);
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
							// Matched against all stderr gathered so far, so a failed split across
							// two reads is still seen.
							if (errorstream.contains("failed"))
							{
								msgBox.setText("CVS Error");
								msgBox.setMessage("  Error in connecting cvs server  ");
								msgBox.open();
								error = true;
							}
						}
						// Throws IllegalThreadStateException until the process exits, so the loop
						// retries; after exit, leftover output is drained before the loop stops.
						p.exitValue();
						if (inbr.available()>0 || errbr.available()>0) continue;
						finish = true;
						inbr.close();
						errbr.close();	
					}
					catch(IllegalThreadStateException e)
					{
					}
				}
				// The outcome rests only on failed appearing on stderr, not on the exit code.
				if (!error)
				{
						msgBox.setText("CVS Message");
						msgBox.setMessage("      Entity checkedout from CVS      ");
						msgBox.open();
						return;
				}
				else 
				{
						msgBox.setText("CVS Message");
						msgBox.setMessage("  Failed while checking out from CVS!  ");
						msgBox.open();
						return;
				}
			}
			catch (NullPointerException NE)
			{
				NE.printStackTrace();
				showCheckoutError();
			}
			catch (IllegalStateException CE)
			{
				CE.printStackTrace();
				showCheckoutError();
			}
			catch (StringIndexOutOfBoundsException SE)
			{
				SE.printStackTrace();
				showCheckoutError();
			}
			catch (Exception E)
			{
				E.printStackTrace();
				showCheckoutError();
			}
			finally
			{
				msgShell.dispose();
			}
		}

		/**
		 * Uses the same text as the failure message shown when stderr reports a failure.
		 */
		private void showCheckoutError()
		{
			msgBox.setText("CVS Message");
			msgBox.setMessage("  Failed while checking out from CVS!  ");
			msgBox.open();
		}

		public String getCVSRoot()
		{
			return ":" + this.cvsObj.getCvsType() + ":" + this.cvsObj.getCvsUname() + ":" + this.cvsObj.getCvsPass() + "@" + this.cvsObj.getCvsServerIP() + ":" + this.cvsObj.getCvsPort() + ":" + this.cvsObj.getCvsRepo();
		}
		
		private static String quoteForBatch(String value)
		{
			return "\"" + value.replace("%", "%%").replace("\"", "\"\"") + "\"";
		}
		public static Shell getShell() 
		{
			Display display = PlatformUI.createDisplay();
			return new Shell(display,SWT.APPLICATION_MODAL | SWT.TITLE);
		}
		
		/**
		 * Takes the location of the last project in the workspace and returns its parent
		 * directory; for example C:\ws\b gives C:\ws. With no projects, or a last project without
		 * a location, the workspace root is returned.
		 */
		protected String getFilePath()
		{
			String filePath=null;
			IWorkspace Ispace = ResourcesPlugin.getWorkspace();
			IProject[] proj = Ispace.getRoot().getProjects();
			
			IPath location = null;
			for (int i = 0; i < proj.length; i++) {
				IProject p = proj[i];
				location = p.getLocation();
			}
			if (location == null) return Ispace.getRoot().getLocation().toFile().getAbsolutePath();
			filePath = location.toFile().getAbsolutePath();
			
			filePath=new File(filePath).getParent();
			return filePath;
		}
}
