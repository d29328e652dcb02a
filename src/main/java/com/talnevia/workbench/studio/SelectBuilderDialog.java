/*
 * Shows a dialog with one check box per builder type and passes the checked builder ids to the
 * module tree handler. The builder types come from BuilderHandler as a flat vector of alternating
 * values; displayBuilderTypes joins each pair into an "id-name" label. On OK, getValue takes the
 * id back out of each checked label. Nothing is passed on unless the parent is a
 * ModuleNodeHandler.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.BuilderHandler;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;
import com.talnevia.workbench.studio.tree.ModuleNodeHandler;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Select Builder Dialog
 */
public class SelectBuilderDialog extends FriendlyDialog
{
    private JPanel panel1 = new JPanel();
    private JPanel ctrl_panel = new JPanel();
    private JButton ok_btn = new JButton();
    private JButton cancel_btn = new JButton();
	private EBPACTreeHandler parent ;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger( "com.talnevia.workbench.studio.SelectBuilderDialog" );
    BuilderHandler builderHandler;
    public SelectBuilderDialog ( EBPACTreeHandler parent
                               ,boolean modal
                               )
    {
        // The dialog is owned by a new Frame, not by any existing window.
        this ( new Frame(),"SelectBuilder" , parent, modal );
    }
    private SelectBuilderDialog(Frame frame, String title
                               ,EBPACTreeHandler parent,boolean modal
                               )  {
        super ( frame, title, modal ) ;
        this.parent = parent ;
        jbInit() ;
	}

    private void jbInit()
    {
        // GridLayout with three rows adds columns as needed, so more than three builder types
        // spread into further columns.
        panel1.setLayout ( new GridLayout ( 3, 1, 10, 5 ) );
        
        // builderHandler must be set here, before displayBuilderTypes calls listBuilderTypesX,
        // which uses it.
        builderHandler = BuilderHandler.getInstance() ;   
        Vector result = displayBuilderTypes() ;
        int size = result.size() ;
		int x = 0;
		int y = 0;
        for ( int i=0; i<size; i++ )
        {
            panel1.add ( new JCheckBox (result.elementAt(i).toString() ));
        }
		ok_btn.setText ( "Ok" ) ;
        ok_btn.addActionListener ( new ActionListener()
        {
            public void actionPerformed ( ActionEvent e )
            {
                try
                {
					ok_btn_actionPerformed();
                }
                catch ( Exception excp )
                {
        			// An exception is only logged, so the dialog stays open when OK fails.
        			bpmsLogger.logSevere ( excp.getMessage() );
                }
            }
        }
        );
		cancel_btn.setText ( "Cancel" );
        cancel_btn.addActionListener ( new ActionListener()
        {
            public void actionPerformed ( ActionEvent e )
            {
                cancel_btn_actionPerformed();
            }
        }
        );
        getContentPane().add(panel1) ;
        ctrl_panel.add ( ok_btn, null ) ;
        ctrl_panel.add ( cancel_btn, null );
        getContentPane().add ( ctrl_panel, BorderLayout.SOUTH ) ;
    }

    private void ok_btn_actionPerformed() throws Exception
    {
		if ( parent instanceof ModuleNodeHandler )
		{
			ModuleNodeHandler nodeHandler = ( ModuleNodeHandler ) parent ;
            Component comps[] = panel1.getComponents() ;
            for ( int i=0; i<comps.length; i++ )
            {
                Component c = comps[i] ;
                if ( c instanceof JCheckBox )
                {
                    JCheckBox check = ( JCheckBox ) c ;
                    if ( check.isSelected() )
                        nodeHandler.setModuleAddDetails ( getValue(check) ) ;
                }
            }
            nodeHandler.prepareBldrInstance();
        }
		dispose();
	}
    private String getValue ( JCheckBox check )
    {
        String s = check.getText() ;
        // For a label "B1 - Process" this gives "B1": the text up to the first '-', trimmed.
        String val = s.substring ( 0, s.indexOf('-') );
        return val.trim();
    }

    private void cancel_btn_actionPerformed()
    {
        dispose();
    }
    private Vector displayBuilderTypes()
    {
        Vector builder_types = new Vector();
        Vector result = listBuilderTypesX() ;
        // Each pass reads two elements, an id and then the value joined to it, so the vector is
        // expected to hold an even count.
        for ( int i=0; i<result.size(); i++ )
        {
            String builderID = result.elementAt(i).toString() ;
            builderID += "-" ;
            i++ ;
            builderID += result.elementAt(i).toString() ;
            builder_types.add ( builderID ) ;
        }
        return builder_types;
    }

    public Vector listBuilderTypesX( )
    {
		Vector vec_rows = new Vector() ;
        // The empty vector created above is replaced by the handler's values for the "BuilderType"
        // attribute.
        vec_rows = builderHandler.getEleAttrVal ( "BuilderType" ) ;
        return (vec_rows);
    }
}
