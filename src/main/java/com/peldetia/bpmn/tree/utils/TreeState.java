/*
 * Writes two plain-text state files into the directory from Treepath.getFilePath(). TreeState.txt
 * gets one "path=1" or "path=0" line per tree item, for expanded or collapsed; FileState.txt gets
 * one "location=1" or "location=0" line per open editor, with 1 marking the active one. Both
 * methods open their file before gathering data, so a failure partway leaves an empty or partial
 * file. Exceptions are swallowed, and the stream is closed in finally.
 */
package com.peldetia.bpmn.tree.utils;

import com.peldetia.bpmn.tree.TreeView;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

public class TreeState 
{
	private static final String expanded = "1";
	private static final String collapsed = "0";
	private static final String activated = "1";
	private static final String deactivated = "0";
	
	public void saveTreeState()
	{
		FileOutputStream output = null;
		try
		{
			File file = new File(Treepath.getFilePath()+SystemProperty.fileSeparator+"TreeState.txt");
			output = new FileOutputStream(file);
			HashMap<String,String> treeMap = new HashMap<String, String>();
			Tree treeChildren = TreeView.getTreeObject().getTree();
			TreeItem[] root = treeChildren.getItems();
			// Only descendants of the first top-level item are recorded, not that item itself; an
			// empty tree throws here and leaves TreeState.txt empty.
			getTreeItemExpanded(root[0],treeMap);
			Object key, val;
			// HashMap order is unspecified, so lines are not written in tree order.
			for(Iterator<String> keys = treeMap.keySet().iterator(); keys.hasNext();)
			{
				key = keys.next();
				val = treeMap.get(key);
				output.write(key.toString().getBytes());
				output.write("=".getBytes());
				output.write(val.toString().getBytes());
				output.write("\n".getBytes());
			}
			output.close();
		}
		catch (Exception e) 
		{ }
		finally
		{
			if(output != null)
				try { output.close(); } catch (Exception e) { }
		}
	}
	
	private void getTreeItemExpanded(TreeItem root ,HashMap<String,String> treeMap) 
	{
		try
		{
			if(root != null){
				TreeItem[] rootItems = root.getItems();
				StringBuffer treePathBuff = new StringBuffer();
				TreeItem treeItem;
				for(int i=0;i<rootItems.length;i++)
				{
					treeItem = rootItems[i];
					treePathBuff.setLength(0);
					// Walking up through parents appends the item's own text first, so paths read
					// leaf to root: "pkg" under "proj" under the top item "ws" becomes
					// "/pkg/proj/ws"; items with equal paths share one key and the later one wins.
					for(;treeItem != null;)
					{
						treePathBuff.append("/"+treeItem.getText());
						treeItem = treeItem.getParentItem();
					}
					String treeStr = treePathBuff.toString();
					if(rootItems[i].getExpanded())
						treeMap.put(treeStr,expanded);
					else
						treeMap.put(treeStr,collapsed);
					if(rootItems[i] != null)
						getTreeItemExpanded(rootItems[i],treeMap);
				}
			}
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
	}
	
	public void saveFilesState()
	{
		IEditorPart[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditors();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		FileOutputStream output = null;
		try
		{
			File file = new File(Treepath.getFilePath()+SystemProperty.fileSeparator+"FileState.txt");
			output = new FileOutputStream(file);
			for (int i = 0; i < editors.length; i++)
			{
				IEditorInput editorInput = editors[i].getEditorInput();
				// Each editor input must be file-based; any other input throws, and only the lines
				// already written remain.
				IFileEditorInput fileInput = (IFileEditorInput) editorInput;
				IFile iFile = fileInput.getFile();
				IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				IEditorInput activeFileInput = activeEditor.getEditorInput();
				IFileEditorInput fileEditorInput = (IFileEditorInput)activeFileInput; 
				IFile activeFile = fileEditorInput.getFile();
				String iFileLoc = iFile.getLocation().toString();
				String activeFileLoc = activeFile.getLocation().toString();
				output.write(iFile.getLocation().toString().getBytes());
				output.write("=".getBytes());
				// An editor is marked active when its file location string equals the active
				// editor's.
				if(iFileLoc.equals(activeFileLoc))
					output.write(activated.getBytes());
				else
					output.write(deactivated.getBytes());
				output.write("\n".getBytes());
			}
			output.close();
		}
		catch(Exception e)
		{}
		finally
		{
			if(output != null)
				try { output.close(); } catch (Exception e) { }
		}
	}
}
