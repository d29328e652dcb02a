/*
 * Static helpers for an Eclipse BPMN editor: they find workspace and plug-in locations, reach the
 * active BPMNEditor and its chart or file, centre shells, and create new diagram files. Most
 * methods go through PlatformUI's active workbench window and page, so they need a running
 * workbench with an open window, and several cast the active editor to BPMNEditor.
 * createDefaultDiagram gets the file's bytes from getInitialContents, which serializes a template
 * Chart. It then opens the editor, calls BPMNUtils.serializeBpd, and refreshes and selects in the
 * tree view.
 */
package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.tree.template.BPMNTemplate;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class Treepath {

	public static String getFilePath() {
			String filePath = null;
			IWorkspace Ispace = ResourcesPlugin.getWorkspace();
			IProject[] proj = Ispace.getRoot().getProjects();

			IPath location=null;
			for (int i = 0; i < proj.length; i++) {
				IProject p = proj[i];
				location = p.getLocation();
			}
			filePath = location.toFile().getAbsolutePath();
	        return filePath;
	}
	
	public static String getAbsolutePath() {
		  // Walks protection domain, then code source, then location URL, and returns null as soon
		  // as any step is missing.
		  ProtectionDomain pd = Activator.class.getProtectionDomain();
		  if(pd == null) {
		     return null;
		  }
		  CodeSource cs = pd.getCodeSource();
		  if(cs == null) {
		     return null;
		  }
		  URL url = cs.getLocation();
		  if(url == null) {
		     return null;
		  }
		  //assuming a file:/... url
		  File f = new File(url.getFile());
		  if(f == null) {
		     return null;
		  }
		  int length = f.getAbsolutePath().length();
		  // Drops the last three characters of the absolute path, e.g. "/a/b/xyz" becomes "/a/b/".
		  // A path shorter than three characters makes substring throw.
		  return f.getAbsolutePath().substring(0, length-3);
		 }
	
	public static void setActiveEditor(String activeFileLoc)
	{
		// Maps an absolute file-system location to a workspace IFile and wraps it as editor input.
		// It then looks for an editor already open on that input and activates it; findEditor
		// returns null when none is open.
		IPath path=new Path(activeFileLoc);
		IFile bpdFile=ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
		IEditorInput editorInput = new FileEditorInput(bpdFile);
		IEditorPart activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findEditor(editorInput);
		IWorkbenchPage workbenchPage =  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		workbenchPage.activate(activePage);
	}
	
	/**
	 * This Method set the Shell on the screen to the center.
	 * @param display
	 * @param shell
	 */
	public static void setShellOnCentre(Display display,Shell shell)
	{
	Monitor primary = display.getPrimaryMonitor();
	Rectangle bounds = primary.getBounds();
	Rectangle rect = shell.getBounds();
	// Example: a monitor at x 0, width 1920, and a shell width 600 give x = 0 + (1920 - 600) / 2 =
	// 660.
	int x = bounds.x + (bounds.width - rect.width) / 2;
	int y = bounds.y + (bounds.height - rect.height) / 2;
	shell.setLocation(x, y);
	}
	
	/**
	 * @return chart Object
	 */
	public static Chart getCurrentChart()
	{
		Chart chart=null;
		try
		{
			// Any exception, including ClassCastException when the active editor is not a
			// BPMNEditor, is swallowed and the method returns null.
			IEditorPart activeEditor=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			BPMNEditor bpmnEditor=(BPMNEditor)activeEditor;
			chart = bpmnEditor.getChart();
		}
		catch(Exception e)
		{
		}
		
		return chart;
	}
	
	public static int getCurrentFileLen()
	{
		// Unlike getCurrentChart there is no guard, so a non-BPMN active editor throws here. The
		// result counts the whole name with extension, e.g. "order.bpd" gives 9.
		BPMNEditor editor = (BPMNEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		IFile selectedFile = editor.getActiveFile();
		return selectedFile.getName().length();
	}
	public static String getCurrentChartPath()
	{
		BPMNEditor editor = (BPMNEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		IFile selectedFile = editor.getActiveFile();
		String path = selectedFile.getFullPath().toString();
		// Drops the first five characters of the workspace-relative path, e.g. "/BPMN/a/x.bpd"
		// becomes "/a/x.bpd".
		return path.substring(5, path.length());
	}
	public static Shell getShell(){
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
}
	/**
	 * @return IFile
	 */
	 public static IFile getIFile(){
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// Returns a handle to TreeMenu/serial/default.ser whether or not that resource exists.
		IProject project = workspace.getRoot().getProject("TreeMenu");
		IFolder folder = project.getFolder("serial");
		IFile ifile = folder.getFile("default.ser");
		System.out.println("IFile in TreePath: "+ifile);
		return ifile;
	}
	 
	 public static void saveBpd()
	 {
		BPMNEditor activeEditor = (BPMNEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		activeEditor.doSave(new NullProgressMonitor());
	 }
	 public static String getFileLocation(IFolder builder, String name) 
	 {
	 	// Uses the same five-character strip on the OS-form path, then appends the separator and
	 	// name, e.g. "/BPMN/flows" and "a.bpd" give "/flows/a.bpd" on Unix.
	 	String bpdLoc = builder.getFullPath().toOSString();
	 	bpdLoc = bpdLoc.substring(5,bpdLoc.length());
		bpdLoc = (bpdLoc + File.separator + name);
		return bpdLoc;
	 }
	 
	 public static IFile createDefaultDiagram(String name,boolean isICMTemplate)
		{

		
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IProject project = root.getProject("BPMN");

			// The handle points into the root of the BPMN project, which must exist and be open
			// for create to succeed.
			IFile file = project.getFile(name);
				
		
			try {
				// A CoreException shows the duplicate-name message only when the file already
				// exists; if the file was not created, null is returned.
				file.create(getInitialContents(isICMTemplate,name), true, null);

				// Runs only after a successful create. Serializing, the tree refresh and selecting
				// the new file all follow the editor opening.
				IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
						.getActivePage(), file, true);

				BPMNUtils.serializeBpd();

			
				TreeView.getTreeObject().refresh();

				TreeView.getTreeObject().setSelection(
						new StructuredSelection(file), true);
			} catch (CoreException e) {
				MessageBox msgBox = new MessageBox(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getShell(), 24);
				// RESOURCE_EXISTS gets a duplicate-name message; any other failure shows the
				// exception's own message.
				if (e.getStatus().getCode() == IResourceStatus.RESOURCE_EXISTS) {
					msgBox.setMessage(" File name already exists. Please specify another name. ");
				} else {
					msgBox.setMessage(" " + e.getMessage() + " ");
				}
				msgBox.setText("File Error !");
				msgBox.open();
				// If the file exists after an error, for example it already existed or opening
				// failed after creation, the handle is still returned.
				if (!file.exists()) {
					return null;
				}
			}
		
			return file;
		}

	 protected static InputStream getInitialContents(boolean isICMTemplate,String name) {
			
			ByteArrayInputStream bais=null;      /* 
												* Input stream coming from byte array.
												*/
			/*
			 * Chart built from the template for new .bpd file creation.
			 */
			Chart chart=null;
			
			BPMNTemplate template = new BPMNTemplate(name);
			// The flag picks the ESB template; otherwise the BPMN template is used.
			if(isICMTemplate){
				chart=template.prepareESBTemplate();
			}else{
				chart=template.prepareBPMNTemplate();
			}
			
			try {

				/*
				 * ByteArrayStream for converting chart object to inputstream. 
				 * OutputStream object for opening a stream
				 */
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new java.io.ObjectOutputStream(baos);
				/* writing template object to stream*/
				oos.writeObject(chart);
			
				// Flushing and closing before toByteArray ensures every buffered byte of the
				// serialized chart is in baos.
				oos.flush();
				oos.close();
			
				bais = new  ByteArrayInputStream( baos.toByteArray() );
			
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		
			// Returns null when serialization throws IOException, since bais is assigned only
			// after writing succeeds.
			return bais;
		}
	 
	 
	 
}
