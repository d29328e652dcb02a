/*
 * Loads a container vector into a new DataMapperTreeModel with loadXML, gives it to the inherited
 * tree, then calls init with the title.
 */
package com.talnevia.workbench.studio.datamapper;

import java.util.Vector;

class ContainerPanel extends VariablePanel
{
	ContainerPanel(Vector container,String location)
	{		
		loadXMLFromContainer(container);
		init(location);
	}
	
	private void loadXMLFromContainer(Vector list)
	{
		treeModel=new DataMapperTreeModel();
	    treeModel.loadXML(list);
	    tree.setModel(treeModel);	
	}

}
