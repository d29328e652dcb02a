/*
 * Fills a new DataMapperTreeModel from a batch container vector with loadBatch, puts it on the
 * inherited tree, then runs init with the panel title.
 */
package com.talnevia.workbench.studio.datamapper;

import java.util.Vector;

public class BatchContainerPanel extends BatchVariablePanel
{
	
	BatchContainerPanel(Vector container,String location)
	{		
		loadXMLFromBatchContainer(container);
		init(location);
	}
	
	private void loadXMLFromBatchContainer(Vector list)
	{
		treeModel=new DataMapperTreeModel();
	    treeModel.loadBatch(list);
	    tree.setModel(treeModel);	
	}

}
