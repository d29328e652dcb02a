/*
 * A tree node that holds one process template's variables and the containers imported for them,
 * and shows each variable as a child node. Its popup menu starts creating, deleting, importing and
 * listing variables, and each action runs later through SwingUtilities.invokeLater. Each change to
 * the list goes through update(), which sorts the variables and rebuilds the children. update()
 * also removes containers whose variable is gone and registers the list with the studio again
 * under the template definition id. BfbVariableDialog calls variableExists and addVariable, and
 * both classes read and write the template's "correlationVarId" entry.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.talnevia.core.adapter.cobol.source.CCBReader;
import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.DeletePanel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Used to show the list of variables.
 */

public class BfbVariableTree extends EBPACTreeNode implements ActionListener
{
	/**
	 * Returned by toString, so every instance appears in the tree with this label.
	 */
	private static String name = "Variables";
	private BusinessFlowTemplateDefinitionTreeNode bfbtemplateDefinitionTree;
	private JMenuItem[] menuItem;
	/**
	 * variableList stays null until the first addVariable or setVariableList. Each entry in
	 * ccbList is kept only while a variable shares its name.
	 */
	private Vector variableList,ccbList;
	/**
	 * Carried from one new-variable dialog to the next, so each one starts at the last XPath
	 * location.
	 */
	private String xpathLocation;
	private ProcessDrawing studio;

	/**
	 * Only ccbList is set up here. The menu items, studio and template node stay unset.
	 */
	public BfbVariableTree()
	{
		this.ccbList = new Vector();
	}

	public BfbVariableTree( BusinessFlowTemplateDefinitionTreeNode templateDefinitionTree,ProcessDrawing studio )
	{
		super( studio );
		this.ccbList = new Vector();
		this.studio = studio;
		bfbtemplateDefinitionTree = templateDefinitionTree;
		// The index order is New, Delete, Import, Import Variables, Show Detail, and
		// actionPerformed relies on these indexes.
		menuItem = new JMenuItem[5];
		menuItem[0] = new JMenuItem( "New" );
		menuItem[0].addActionListener( this );
		menuItem[1] = new JMenuItem( "Delete" );
		menuItem[1].addActionListener( this );
		menuItem[2] = new JMenuItem( "Import" );
		menuItem[2].addActionListener( this );
		menuItem[3] = new JMenuItem( "Import Variables" );
		menuItem[3].addActionListener( this );
		menuItem[4] = new JMenuItem( "Show Detail" );
		menuItem[4].addActionListener( this );
	}

	/**
	 * Delete is disabled when there are no variables. addVariable enables it again.
	 */
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add( menuItem[0] );
		menu.add( menuItem[1] );
		menu.add( menuItem[2] );
		menu.add( menuItem[3] );
		menu.add( menuItem[4] );
		if( isEmpty() )
		{
			menuItem[1].setEnabled( false );
		}
		return menu;
	}

	public Vector getVariables()
	{
		return variableList;
	}

	public Vector getCCBList()
	{
		return ccbList;
	}

	public void setVariableList( Vector variables )
	{
		variableList = variables;
	}

	/**
	 * Names must match exactly, so case counts. A null list gives false.
	 */
	public boolean variableExists( String variableName )
	{
		String varName;

		if( variableList != null )
		{
			for( int i = 0; i < variableList.size(); i ++ )
			{
				varName = ( ( Variable )variableList.elementAt( i ) ).getName();
				if( varName.equals( variableName ) )
				{
					return true;
				}
			}
		}	
		return false;
	}

	public void addCCBList( CCBContainer ccb )
	{
		ccbList.addElement( ccb );
	}

	public void addVariable( Variable var )
	{
		if( variableList == null )
		{
			variableList = new Vector();
		}
		variableList.addElement( var );
		update();
		if( !isEmpty() )
		{
			menuItem[1].setEnabled( true );
		}
	}

	/**
	 * This empties the list but does not rebuild the child nodes or remove containers from
	 * ccbList.
	 */
	public void clearVariableList()
	{
		if( variableList != null )
		{
			variableList.clear();
		}
	}

	public void actionPerformed( ActionEvent e )
	{
		Object source = e.getSource();

		// Each check is a separate if and compares against the menu items made in the constructor.
		if( source.equals( menuItem[0] ) )
		{
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					BfbVariableDialog variableDialog = new BfbVariableDialog( studio,
															BfbVariableTree.this,
															null,
															0, 
															xpathLocation );
					// This reads the dialog's location as soon as its constructor returns.
					xpathLocation = variableDialog.getXpathLocation();
					expand();
				}						
			} );
		}
		if( source.equals( menuItem[1] ) )
		{
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					// The live variable list is passed to the panel. update() below rebuilds the
					// nodes from whatever the list then holds.
					DeletePanel delete = new DeletePanel( variableList,"Delete Variable" );
                                        String correlationVarId = (String)studio.getTemplateDetails(studio.getTemplateDefinitionId()).get("correlationVarId");
					update();
                                        // Clear the correlation id if its variable was deleted
                                        if(correlationVarId != null && correlationVarId.length() != 0)
                                        {
                                            boolean foundflag = false;
                                            for( int count = 0; count < variableList.size(); count++ )
                                            {
                                                 if( correlationVarId.equals(((Variable)variableList.elementAt(count)).getName()) )
                                                     {
                                                        foundflag = true;
                                                        break;
                                                     }
                                            }

                                            // If the stored id, for example "orderId", no longer
                                            // names any variable, it is replaced by "". Both
                                            // classes treat "" as no correlation variable.
                                            if( !foundflag)
                                            {
                                                studio.getTemplateDetails(studio.getTemplateDefinitionId()).put("correlationVarId" ,"");
                                            }
                                        }
				}						
			} );
		}	
		if( source.equals( menuItem[2] ) )
		{
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					String path = null;
					JFileChooser fileChooser = new JFileChooser();
					fileChooser.setFileFilter( new EBPACFileFilter( "ccb" ) );
					int returnVal = fileChooser.showOpenDialog( SwingUtilities.getRootPane( bfbtemplateDefinitionTree.getStudio() ) );
					// Cancelling the file chooser does nothing.
					if( returnVal == JFileChooser.APPROVE_OPTION )
					{
						path = fileChooser.getSelectedFile().getAbsolutePath();

							CCBReader reader = new CCBReader();					
							CCBContainer ccbContainer = reader.parseCCB( path );

							generateVariablesFromContainer( ccbContainer );
					}
				}						
			} );
		}	
		if( source.equals( menuItem[3] ) )
		{
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					BfbImportVariables bfbImportVariable = new BfbImportVariables( workbench,bfbtemplateDefinitionTree,getVariables() );
				}						
			} );
		}	
		if( source.equals( menuItem[4] ) )
		{
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					VariableList variableList = new VariableList( BfbVariableTree.this.variableList );
				}						
			} );
		}	
	}

	/**
	 * One variable is made per imported file. It is named after the container, with blank mode and
	 * the container as its values.
	 */
	private void generateVariablesFromContainer( CCBContainer container )
	{
		Variable var = new Variable();
		var.setName( container.getName() );
		var.setType( "com.peldetia.platform.coreservice.util.CCBContainer" );
		var.setValues( container );
		var.setMode( "" );
		addVariable( var );
		// This comes after addVariable on purpose. The container is added after update() has
		// removed unmatched containers, so it is kept.
		ccbList.addElement( container );
	}

	/**
	 * The steps run in this order: clear the children, remove the studio's registration, sort, add
	 * a node for each variable, remove unmatched containers, register again, expand. It needs a
	 * non-null variableList.
	 */
	private void update()
	{
		removeAllChildren();
		bfbtemplateDefinitionTree.getStudio().removeVariableList( bfbtemplateDefinitionTree.getTemplateDefinitionID() );
		sort();
		for( int i = 0; i < variableList.size(); i++ )
		{
			add( new BfbVariableTreeNode( studio,( Variable )variableList.elementAt( i ) ) );
		}
		{
			// Drop containers whose variable no longer exists
			for( int j = ( ccbList.size() - 1 ); j >= 0; j -- )
			{
				CCBContainer ccb = ( CCBContainer )ccbList.elementAt( j );
				String ccbName = ccb.getName();
				boolean status = false;
				for( int k = 0; k < variableList.size(); k ++ )
				{
					Variable var = ( Variable )variableList.elementAt( k );
					String varName = var.getName();
					if( ccbName.equals( varName ) )
					{
						status = true;
					}
				}
				if( !status )
				{
					ccbList.removeElementAt( j );
				}
			}
		}
		bfbtemplateDefinitionTree.getStudio().addVariableList( bfbtemplateDefinitionTree.getTemplateDefinitionID(),variableList );
		if( isEmpty() )
		{
			menuItem[1].setEnabled( false );
		}
		expand();
	}

	/**
	 * The contents of the same Vector are replaced in the order Sorter.sortI returns. Anyone
	 * holding this list, such as the studio, sees the new order.
	 */
	private void sort()
	{
		Object[] obj = variableList.toArray();
		SortableObject[] sortableObj = SortableObject.toSortableObjects( obj );
		Sortable[] sortedObj = Sorter.sortI( ( Sortable[] )( Object )sortableObj );
		variableList.clear();
		for( int i = 0; i < sortedObj.length; i++ )
		{
			variableList.addElement( sortedObj[i].getObject() );
		}
	}

	private boolean isEmpty()
	{
		if( variableList == null || variableList.size() == 0 )
		{
			return true;
		}
		return false;
	}

	public String toString()
	{
		return name;
	}

}
