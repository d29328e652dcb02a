/*
 * Decides which workspace resources the tree shows. Files pass only when their extension is bpd.
 * Folders one to four levels below the project pass unless the folder's own name ends in ICM or
 * CVS. Deeper folders, projects and any other element always pass.
 */
package com.peldetia.bpmn.tree;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class TreeViewerFilter extends ViewerFilter
{
	/**
	 * Returning false hides the element and, for a folder, everything beneath it in the viewer.
	 */
	public boolean select(Viewer viewer,Object parentElement, Object element) 
	{
		if (element instanceof IFile)
		{	try
			{
				// getFileExtension gives null for a name with no dot, and the resulting
				// NullPointerException is caught and hides the file. The comparison is
				// case-sensitive, so BPD files are hidden too.
				if (!((IFile) element).getFileExtension().equals("bpd"))
				{	return false;	}
			}
			catch(Exception e)
			{
					return false;
			}
		}
		else if (element instanceof IFolder)
		{
			IFolder dir=(IFolder) element;
			String path = dir.getProjectRelativePath().toOSString();
			// The segment count of the project-relative path gives the depth; for example, a, b
			// and c as three segments yield three.
			String[] paththree = path.split(Pattern.quote(SystemProperty.fileSeparator));
			switch (paththree.length)
			{
				case 1 :
								// getFolder only builds a handle for a child named ICM, so its
								// parent is this folder, and the test below checks the end of this
								// folder's own string form, which ends with its path.
								IFolder icmFolder=((IFolder) element).getFolder("ICM");
				   				IContainer icmparentfolder=icmFolder.getParent();
				   				if (icmparentfolder.toString().endsWith("ICM"))
				   				{	return false;	}
				   				else
				   				{
				   					IFolder cvsFolder=((IFolder) element).getFolder("CVS");
				   					IContainer cvsparentfolder=cvsFolder.getParent();
				   					if (cvsparentfolder.toString().endsWith("CVS"))
				   					{	return false;	}
				   					else
				   					{	
				   						return true;
				   					}
					   			}	
				// Depths two to four repeat the same two checks; every branch returns, so no case
				// falls through.
				case 2:
							
								icmFolder=((IFolder) element).getFolder("ICM");
								icmparentfolder=icmFolder.getParent();
								if (icmparentfolder.toString().endsWith("ICM"))
								{	return false;	}
								else
								{
									IFolder cvsFolder=((IFolder) element).getFolder("CVS");
									IContainer cvsparentfolder=cvsFolder.getParent();
									if (cvsparentfolder.toString().endsWith("CVS"))
									{	return false;	}
									else
									{	
										return true;
									}
								}
		   									
				case 3:
								
								icmFolder=((IFolder) element).getFolder("ICM");
								icmparentfolder=icmFolder.getParent();
								if (icmparentfolder.toString().endsWith("ICM"))
								{	return false;	}
								else
								{
									IFolder cvsFolder=((IFolder) element).getFolder("CVS");
									IContainer cvsparentfolder=cvsFolder.getParent();
									if (cvsparentfolder.toString().endsWith("CVS"))
									{	return false;	}
									else
									{	
										return true;
									}
								}
								   				
				case 4:
								
								icmFolder=((IFolder) element).getFolder("ICM");
								icmparentfolder=icmFolder.getParent();
								if (icmparentfolder.toString().endsWith("ICM"))
								{	return false;	}
								else
								{
									IFolder cvsFolder=((IFolder) element).getFolder("CVS");
									IContainer cvsparentfolder=cvsFolder.getParent();
									if (cvsparentfolder.toString().endsWith("CVS"))
									{	return false;	}
									else
									{	
										return true;	
									}
								}
				// Folders five or more levels deep are kept without any name check.
				default:
								break;
			}
		}	
		return true;
	}
}
