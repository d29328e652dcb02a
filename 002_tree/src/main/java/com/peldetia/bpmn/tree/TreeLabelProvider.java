package com.peldetia.bpmn.tree;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import com.peldetia.bpmn.tree.utils.Activator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TreeLabelProvider extends LabelProvider {
	
	public String getText(Object element) 
	{
		return ((IResource) element).getName(); 
	}
	public Image getImage(Object element) 
	{
		if (element instanceof IProject) 
		{	
			return Activator.imageDescriptorFromPlugin("BPMNTree","icons/root.gif").createImage();
		} 			
		else if (element instanceof IFolder)
		{
			IFolder container = (IFolder) element;
			String path = container.getProjectRelativePath().toOSString();
			// folder depth below the project selects the icon
			String[] paththree = path.split(Pattern.quote(SystemProperty.fileSeparator));
			switch(paththree.length)
			{
				case 1 :
													return Activator.imageDescriptorFromPlugin("BPMNTree","icons/project.gif").createImage();
				case 2 :
													return Activator.imageDescriptorFromPlugin("BPMNTree","icons/package.gif").createImage();
				case 3 :
													return Activator.imageDescriptorFromPlugin("BPMNTree","icons/module.gif").createImage();
				case 4 :
													return Activator.imageDescriptorFromPlugin("BPMNTree","icons/builder.gif").createImage();
				default :
													break;
			}
		}
		else if (element instanceof IFile)
		{
			return Activator.imageDescriptorFromPlugin("BPMNTree","icons/bpdfile.gif").createImage();
		}
		return super.getImage(element);
		}
}
