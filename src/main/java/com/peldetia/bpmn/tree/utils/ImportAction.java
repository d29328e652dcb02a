package com.peldetia.bpmn.tree.utils;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.workbench.BPMNUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Purpose : It act as menu item for popup menu  of tree based on selected chart elements and perfoms action.
 * A file dialog lets the user select a .bpd file, which is copied into the selected package
 * and opened in the editor.
 */

public class ImportAction extends Action {
	/** The shell. */
	private Shell shell = null;
	/** The tree. */
	private TreeViewer tree = null;
	/** The msg box. */
	private MessageBox msgBox = null;
	/** The flag. */
	private boolean flag = false;
	/** The window. */
	private IWorkbenchWindow window = null;
	
	/**
	 * Leaves text, id and window unset.
	 */
	public ImportAction(){
	}
	
	public ImportAction(String string, IWorkbenchWindow window) {
		super(string);
		this.window=window;
		setId("Import");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */

	public void run()  {

		try
		{
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			// The message box must exist before any openMsgBox call below.
			msgBox = new MessageBox(shell);
			flag = false;
			tree = TreeView.getTreeObject();
			// A selection that is not an IFolder throws ClassCastException, caught below and
			// reported as "Select Any Builder Object".
			IFolder selectedPackage = (IFolder)((IStructuredSelection)tree.getSelection()).getFirstElement();

			if(selectedPackage != null){
				String folderPath = selectedPackage.getProjectRelativePath().toOSString();
				// Depth is counted on the file separator; e.g. "a/b/c/d" has four segments, the
				// package level that allows import.
				String[] folderNames = folderPath.split(Pattern.quote(SystemProperty.fileSeparator));
				switch(folderNames.length){

				case 1:
					openMsgBox("      You must select any one of the package       ");
					flag = true;
					break;
				case 2:
				openMsgBox("      You must select any one of the package       ");
				flag = true;
				break;
				case 3:
				openMsgBox("      You must select any one of the package       ");
				flag = true;
				break;
				case 4:
					FileDialog fd = new FileDialog(shell, SWT.OPEN);
					fd.setText("Import .bpd File");
					fd.setFilterPath("");
					String[] filterExt = {"*.bpd"};
					fd.setFilterExtensions(filterExt);
					String filePath = fd.open();
					if(filePath!=null){
						File bpdFile = new File(filePath);
						createBpdFile(filePath,bpdFile.getName(),selectedPackage);
					}
					// Set even when the dialog is cancelled, so cancelling shows no error.
					flag = true;
					break;
				}

			}else{
				flag = false;
			}

		}catch(ClassCastException e){
			flag = false;
		}

		if(!flag)
			openMsgBox("Select Any Builder Object");
	}

	/**
	 * Copies the selected file to import.ser in the workspace location,
	 * copies that file into the selected package and opens it in the editor.
	 */
	private void createBpdFile(String filePath,String fName,IFolder selectedPackage){
		String fPath = BPMNUtils.getworkSpaceLocation();
		// Backslashes become forward slashes before "/import.ser" is appended.
		fPath = fPath.replace("\\","/");
		File copyFromFile = new File(filePath);
		// The file is staged as import.ser at the workspace location and read back below through
		// the BPMN project, so both must name the same folder.
		File copyToSerFile = new File(fPath+"/import.ser");
		if(!copyToSerFile.exists()){
			try {
				copyToSerFile.createNewFile();
			} catch (IOException E) {
				E.printStackTrace();
			}
		}
		try{
			copyToSerFile.createNewFile();
			copyFileContents(copyFromFile, copyToSerFile);
		}
		catch(java.io.InvalidClassException CE){
			openMsgBox(CE.getMessage());
			return;
		}
		catch (Exception E) {
			openMsgBox(E.getMessage());
			return;
		}
		try{
			IFile bpdFile = ResourcesPlugin.getWorkspace().getRoot().getProject("BPMN").getFile(SystemProperty.fileSeparator+"import.ser");
			IFile copyDir = selectedPackage.getFile(fName);
			IPath copyPath= copyDir.getFullPath();
			// The staged file was written with java.io: the workspace sees it after a refresh.
			bpdFile.refreshLocal(IResource.DEPTH_ZERO, null);
			if(bpdFile.exists()){
				// Copying onto an existing file of the same name fails and ends in the message
				// box.
				bpdFile.copy(copyPath,true,new NullProgressMonitor());
				tree.refresh();
				tree.setSelection(new StructuredSelection(bpdFile),true);
			}
			IFile openFile = selectedPackage.getFile(fName);
			IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), openFile,true);
		}
		catch(java.lang.ClassCastException CE){
			openMsgBox(CE.getMessage());
		}
		catch(java.lang.NullPointerException IE){
			openMsgBox(IE.getMessage());
		}
		catch(org.eclipse.core.internal.resources.ResourceException RE){
			openMsgBox(RE.getMessage());
		}
		catch (Exception E) {
			openMsgBox(E.getMessage());
		}
	}

	/**
	 * Open msg box.
	 *
	 * @param msg the msg
	 */
	private void openMsgBox(String msg){
		msgBox.setMessage(msg);
		msgBox.setText("Import Error!");
		msgBox.open();
	}


	/**
	 * @param copyFrom : Source file
	 * @param copyTo : Target file
	 * Write source file contents to created target flie.
	 */

	private void copyFileContents(File copyFrom,File copyTo) throws Exception{

		// Both streams are opened before the try, so a failure to open reaches the caller; read
		// and write errors are rethrown to the caller as well.
		FileInputStream fin = new FileInputStream(copyFrom);
		FileOutputStream fout = new FileOutputStream(copyTo);
		try{
			int i=0;
			// Copies in 1024-byte chunks, writing only the bytes read: 2500 bytes go as 1024, 1024
			// and 452.
			byte[] buf = new byte[1024];
			while((i=fin.read(buf))!=-1)
				fout.write(buf,0,i);
		}catch (java.io.InvalidClassException CE) {
			throw CE;
		}catch (Exception E) {
			throw E;
		}finally{
			if(fin!=null)
				fin.close();
			if(fout!=null)
				fout.close();
		}
	}
}
