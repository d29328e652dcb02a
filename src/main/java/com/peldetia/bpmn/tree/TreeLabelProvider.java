/*
 * Supplies the label text and icon for each workspace resource in a tree: projects, folders chosen
 * by their depth below the project, and files each map to a bundled icon. Icons are created on
 * first request, cached by path, and all disposed together when the provider is disposed.
 */
package com.peldetia.bpmn.tree;

import com.talnevia.core.properties.SystemProperty;
import java.util.regex.Pattern;
import java.util.HashMap;
import java.util.Map;
import com.peldetia.bpmn.tree.utils.Activator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TreeLabelProvider extends LabelProvider {
	
	/**
	 * Holds every image this provider creates, keyed by plugin-relative icon path, so each icon is
	 * created once per provider.
	 */
	private final Map<String, Image> images = new HashMap<String, Image>();
	
	private Image getIcon(String path)
	{
		Image image = images.get(path);
		if (image == null)
		{
			image = Activator.imageDescriptorFromPlugin("BPMNTree", path).createImage();
			images.put(path, image);
		}
		return image;
	}
	
	public void dispose()
	{
		for (Image image : images.values())
		{
			image.dispose();
		}
		images.clear();
		super.dispose();
	}
	
	public String getText(Object element) 
	{
		// Assumes every element is an IResource; any other element throws ClassCastException.
		return ((IResource) element).getName(); 
	}
	public Image getImage(Object element) 
	{
		if (element instanceof IProject) 
		{	
			return getIcon("icons/root.gif");
		} 			
		else if (element instanceof IFolder)
		{
			IFolder container = (IFolder) element;
			String path = container.getProjectRelativePath().toOSString();
			// folder depth below the project selects the icon
			String[] paththree = path.split(Pattern.quote(SystemProperty.fileSeparator));
			// A project-relative path of two segments, such as a and b, gets the package icon;
			// folders five or more segments deep fall back to the superclass image.
			switch(paththree.length)
			{
				case 1 :
													return getIcon("icons/project.gif");
				case 2 :
													return getIcon("icons/package.gif");
				case 3 :
													return getIcon("icons/module.gif");
				case 4 :
													return getIcon("icons/builder.gif");
				default :
													break;
			}
		}
		else if (element instanceof IFile)
		{
			return getIcon("icons/bpdfile.gif");
		}
		return super.getImage(element);
		}
}
