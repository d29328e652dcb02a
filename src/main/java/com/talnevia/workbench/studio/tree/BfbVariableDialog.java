/*
 * Edits or creates one process variable in a dialog, and also tracks which variable is the
 * template's correlation id. The constructor reads the stored correlation id, copies an existing
 * variable into the fields, builds the layout and shows the dialog. While the user types a class
 * name, keyListener filters the candidate names from getPackages and shows them in a list on a
 * GlassPane overlay. OK runs insertData or updateData, depending on mode, and each of these
 * reports its changes to the owning BfbVariableTree. OK then writes the correlation id back into
 * the template details.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.classfinder.reflect.PackageFinder;
import com.talnevia.core.util.classfinder.reflect.PackageResource;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.xml.xpath.XPathWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Used to change/view variable list details.
 */

public class BfbVariableDialog extends FriendlyDialog
{
	/**
	 * Values for the Mode combo. The blank first entry lets a variable have an empty mode.
	 */
	private static final String[] comboValues = { "","In","Out","Both" };
	private static final String[] uiType = { "","checkbox","field","date" };
	/**
	 * The item listener in init puts "java.lang." in front of each non-blank entry to form the
	 * class name placed in typeText.
	 */
	private static final String[] dataType = { "","String","Integer","Double" };
	/**
	 * Every class name offered as a suggestion. It is built once in the constructor, and the typed
	 * prefix filters it without changing it.
	 */
	private Vector content;
	/**
	 * Any value other than 0 or 1 makes OK close the dialog without saving, because status stays
	 * true.
	 */
	private int mode;

	private BfbVariableTree variableTree;
	private Variable variable;

	private JPanel textPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JLabel nameLabel = new JLabel();
	private JLabel notesLabel = new JLabel();
	private JLabel typeLabel = new JLabel();
	private JLabel checkLabel = new JLabel();
	private JLabel dataTypeLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JTextField notesText = new JTextField();
	private JTextField typeText = new JTextField();
	private JComboBox checkCombo = new JComboBox(comboValues);
	private JComboBox dataTypeCombo = new JComboBox(dataType);
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JButton xPathButton = new JButton();

	private ProcessDrawing std;
	private String xpathLocation;
	private GlassPane glassPane;
	private MouseAdapter suggestionMouseListener;
	/**
	 * The variable's name when the dialog opened. updateData uses it so that keeping the same name
	 * is not reported as a duplicate.
	 */
	private String variableName;

    private JCheckBox correlChkBox;
    /**
     * Taken from the template details at construction and may be null. insertData or updateData
     * may change it, and OnOK stores it back.
     */
    private String correlationVarId;
    /**
     * True only when the edited variable was the correlation variable when the dialog opened. This
     * lets updateData keep the id through a rename, or clear it.
     */
    private boolean correlatedFlag;

	public BfbVariableDialog()
	{
	}

	BfbVariableDialog( ProcessDrawing std,BfbVariableTree vtree,Variable variable,int mode,String xpathLocation )
	{
		super( std,"Variable Property",true );
		// content must exist before the GlassPane is built from it a few lines below.
		content = getPackages();
		this.std = std;
		this.mode = mode;
		this.variable = variable;
		variableTree = vtree;
		this.xpathLocation = xpathLocation;

            // The stored id and correlChkBox have to be ready before updateDialog runs, because
            // updateDialog compares the id and may tick the box. init then lays out the box.
            correlationVarId = (String)std.getTemplateDetails(std.getTemplateDefinitionId()).get("correlationVarId");
            System.out.println("The correlation variable Id is "+correlationVarId);
            correlChkBox = new JCheckBox("Set as Correlation Id");

		// A null variable means the dialog was opened to create a new one.
		if( variable != null )
		{
			updateDialog();
		}

		init();
		glassPane = new GlassPane( content );
		setGlassPane( glassPane );
		pack();
		setVisible( true );
	}

	private void init()
	{
		// pack() in the constructor replaces the 100x100 size. The 250,250 position stays.
		setBounds( 250,250,100,100 );
		okButton.setText( "    Ok    " );
		cancelButton.setText( "Cancel" );
		xPathButton.setText( ".." );

		okButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				BfbVariableDialog.this.OnOK();
			}
		} );
		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				BfbVariableDialog.this.OnCancel();
			}
		} );

		xPathButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				BfbVariableDialog.this.openXPathWizard();
			}
		} );

		checkLabel.setText( "Mode" );

		getContentPane().add( textPanel );
		textPanel.setLayout( gridBagLayout2 );

		// Labels span columns 0-1 and inputs span columns 2-3. The ".." button sits in column 4
		// beside the type field. Row 4 is left empty, so the Mode row comes after a gap.
		textPanel.add( nameLabel,new GridBagConstraints( 0,0,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( nameText,new GridBagConstraints( 2,0,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( notesLabel,new GridBagConstraints( 0,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( notesText,new GridBagConstraints( 2,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( dataTypeLabel,new GridBagConstraints( 0,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( dataTypeCombo,new GridBagConstraints( 2,2,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( typeLabel,new GridBagConstraints( 0,3,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( typeText,new GridBagConstraints( 2,3,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( xPathButton,new GridBagConstraints( 4,3,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( checkLabel,new GridBagConstraints( 0,5,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( checkCombo,new GridBagConstraints( 2,5,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets( 10,10,10,10 ),0,0 ) );
		textPanel.add( correlChkBox,new GridBagConstraints( 3,5,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets( 10,10,10,10 ),0,0 ) );

		nameLabel.setText( "Name" );
		notesLabel.setText( "Notes" );
		typeLabel.setText( "Data Type" );
		dataTypeLabel.setText( "Select Data Type" );

		nameText.setColumns( 20 );

		notesText.setColumns( 20 );
		getContentPane().add( buttonPanel,BorderLayout.SOUTH );
		buttonPanel.setLayout( gridBagLayout3 );

		buttonPanel.add( okButton,new GridBagConstraints( 0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets( 10,10,10,10 ),0,0 ) );
		buttonPanel.add( cancelButton,new GridBagConstraints( 1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets( 10,10,10,10 ),0,0 ) );
		// keyReleased is used so that the field already holds the new character when the
		// suggestions are filtered.
		typeText.addKeyListener( new KeyAdapter() {
			public void keyReleased( KeyEvent evt ) {
				BfbVariableDialog.this.keyListener( typeText,glassPane.getList(),glassPane.getScrollPane(),evt );
			}
		} );

		// Picking a data type overwrites any typed class name. For example, "Integer" gives
		// "java.lang.Integer", and the blank first entry clears the field.
		dataTypeCombo.addItemListener( new ItemListener()
		{
			public void itemStateChanged( ItemEvent e )
			{
				typeText.setText( "" );
				String selected = dataTypeCombo.getSelectedItem().toString();
				if( !"".equals( selected ) )
				{
					typeText.setText( "java.lang." + selected );
				}
			}
		} );
	}

	// Shows the class names that start with the typed text; Enter closes the list
	private void keyListener( JTextField typeText,JList list,JScrollPane scroller,KeyEvent evt )
	{
		int keyCode = evt.getKeyCode();
		if( keyCode == KeyEvent.VK_ENTER )
		{
			glassPane.setVisible( false );
			scroller.setVisible( false );
		}
		else
		{
			Vector listVector = new Vector();
			// keyReleased fires after the key's character reaches the field, so the filter uses
			// the text including this key. Empty text matches every entry.
			String text = typeText.getText();
			for( int i = 0; i < content.size(); i++ )
			{
				String display = ( String )content.elementAt( i );
				if( display.startsWith( text ) )
				{
					listVector.addElement( content.elementAt( i ) );
				}	
			}
			list.setListData( listVector );
			if( listVector.size() == 0 )
			{
				glassPane.setVisible( false );
				scroller.setVisible( false );
				typeText.requestFocus();
			}
			else
			{
				glassPane.setVisible( true );
				// The list is placed at fixed pixel bounds inside the null-layout glass pane.
				// These bounds are not worked out from where typeText is.
				scroller.setBounds( new Rectangle( 125,183,220,80 ) );
				list.revalidate();
				scroller.setVisible( true );

				// A new click listener is made on each keystroke. Removing the old one first keeps
				// only one attached, so a click sets the text once.
				if( suggestionMouseListener != null )
				{
					list.removeMouseListener( suggestionMouseListener );
				}
				suggestionMouseListener = new MouseAdapter()
				{
					public void mouseClicked( MouseEvent me )
					{
						// The list is never empty here. locationToIndex returns the nearest cell,
						// so a click below the last entry picks the last entry.
						int index = list.locationToIndex( me.getPoint() );
						list.setSelectedIndex( index );
						typeText.setText( ( String )list.getSelectedValue() );
					}						
				};
				list.addMouseListener( suggestionMouseListener );
			}
		}
	}

	public Vector returnContent()
	{
		return content;
	}

	/**
	 * This runs before init, so the fields are filled before any listeners are added.
	 */
	private void updateDialog()
	{
		variableName = variable.getName();
		nameText.setText( variableName );
		typeText.setText( variable.getType() );
		notesText.setText( variable.getNotes() );
		// A mode that is not among comboValues leaves the uneditable combo at its current
		// selection, the blank first entry.
		checkCombo.setSelectedItem( variable.getMode() );

        if (correlationVarId != null && correlationVarId.equals(variableName))
        {
            correlatedFlag = true;
            correlChkBox.setSelected(true);
        }

	}

	/**
	 * The checks run in order: blank name, duplicate name, correlation id already taken, blank
	 * type. The first failure shows an error and returns false, which keeps the dialog open.
	 */
	private boolean insertData()
	{
		Variable var = new Variable();
		String name = nameText.getText().trim();
		if( "".equals( name ) )
		{
			statusMessage( "Error","Variable Name cannot be blank.",JOptionPane.ERROR_MESSAGE );
			return false;
		}

		if( variableTree.variableExists( name ) )
		{
			statusMessage( "Error","Variable Name already exists.",JOptionPane.ERROR_MESSAGE );
			return false;
		}

        // A null or empty stored id counts as free, and the delete code in BfbVariableTree stores
        // "" to mean none. For example, with "orderId" stored, ticking the box for a new "custId"
        // fails.
        if(correlChkBox.isSelected())
        {
            if( correlationVarId != null && correlationVarId.length() != 0 )
            {
                    statusMessage( "Error","Correlation Variable already exists.",JOptionPane.ERROR_MESSAGE );
                    return false;
            }
        }

		var.setName( name );
		String type = typeText.getText();
		if( "".equals( type ) )
		{
			statusMessage( "Error","Variable Type cannot be blank.",JOptionPane.ERROR_MESSAGE );
			return false;
		}
		var.setType( type );
		if( correlChkBox.isSelected() )
			correlationVarId = name;
		var.setNotes( notesText.getText() );
		var.setMode( ( String )checkCombo.getSelectedItem() );
		var.setXpathLocation( xpathLocation );
		// addVariable sorts the list and rebuilds the tree nodes, so the new variable shows up in
		// sorted position.
		variableTree.addVariable( var );
		return true;
	}

	/**
	 * The existing Variable is changed in place, with no new object made. The duplicate check is
	 * skipped when the name did not change.
	 */
	private boolean updateData()
	{   
		String name = nameText.getText().trim();
		if( "".equals( name ) )
		{
			statusMessage( "Error","Variable Name cannot be blank.",JOptionPane.ERROR_MESSAGE );
			return false;
		}

		if( !name.equals( variableName )) 
		{
			if( variableTree.variableExists( name ) )
			{
				statusMessage( "Error","Variable Name already exists.",JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}

        if(correlChkBox.isSelected())
        {
            // Examples with "a" stored as the id: editing "a" and renaming it to "b" with the box
            // ticked gives "b", because correlatedFlag is true. Ticking the box on "c" fails.
            // Unticking the box on "a" stores "".
            if( correlationVarId == null || correlationVarId.length() == 0 )
                correlationVarId = name;
            else if( !correlationVarId.equals(name) && !correlatedFlag)
            {
                statusMessage( "Error","Correlation Variable already exists.",JOptionPane.ERROR_MESSAGE );
                return false;
            }
            else
                correlationVarId = name;
        }
        else if(correlatedFlag)
        {
            correlationVarId = "";
        }

		variable.setName( name );
		variable.setType( typeText.getText() );
		variable.setNotes( notesText.getText() );
		variable.setMode( ( String )checkCombo.getSelectedItem() );
		// The tree model is reloaded so renamed or retyped nodes are shown. The variable list is
		// not sorted again here.
		std.getTreeModel().reload( variableTree );
		return true; 
	}

	/**
	 * If no location is known, the "defaultXpathXML" property is used. The wizard's resulting
	 * location replaces the field, and insertData later stores it on new variables.
	 */
	private void openXPathWizard()
	{
		if( xpathLocation == null )
		{
			xpathLocation = ResourcePropertyManager.get( "defaultXpathXML" );
		}

		XPathWizard wizard = new XPathWizard( this, xpathLocation );
		wizard.getXPath();
		xpathLocation = wizard.getXpathLocation();

	}

	public String getXpathLocation()
	{
		return xpathLocation;		
	}

	public void setXpathLocation( String xpathLocation )
	{
		this.xpathLocation = xpathLocation;
	}

	// mode 0 creates a new variable, mode 1 edits the existing one
	private void OnOK()
	{
		boolean status = true;

		if( mode == 0 )
		{
			status = insertData();
		}
		else if( mode == 1 )
		{
			status = updateData();
		}

		if( status )
		{
            if(correlationVarId != null)
                std.getTemplateDetails(std.getTemplateDefinitionId()).put("correlationVarId" ,correlationVarId);
            dispose();
        }
	}

	private void OnCancel()
	{
		dispose();
	}

	/**
	 * Each entry is the package resource's string form, a dot and a class name. One fixed class
	 * name is always added at the end, so the list is never empty.
	 */
	private Vector getPackages()
	{
		PackageResource[] resource = PackageFinder.getPackageResources();
		Vector temp = new Vector();
		for( int i =0; i <resource.length ; i++)
		{
			String [] classes = resource[i].getClassNames();
			for( int j = 0; j < classes.length; j++)
			{
				temp.addElement( resource[i] + "." +classes[j]);
			}
		}
		temp.add( "com.peldetia.platform.coreservice.util.EbpacContainer" );
		return temp;
	}	

	/**
	 * A transparent overlay with no layout manager. The scroll pane shows only where keyListener
	 * places it. At the start the list holds all of content.
	 */
	class GlassPane extends JPanel
	{
		JList intelliList;
		JScrollPane intelliScroll = new JScrollPane();

		GlassPane( Vector vec)
		{
			setOpaque( false );
			setLayout( null );

			intelliList = new JList( vec );
			intelliList.setBackground( new Color( 255,255,202 ) );
			intelliScroll.setViewportView( intelliList );
			intelliList.addFocusListener( new FocusAdapter() {
				public void focusGained( FocusEvent evt ) {
					// Gaining focus selects the first entry, so Enter on the list always has a
					// value to take.
					intelliList.setSelectedIndex( 0 );
				}
			} );
			intelliList.addKeyListener( new KeyAdapter() {
				public void keyPressed( KeyEvent evt ) {
					// The list reacts on keyPressed, while the type field reacts on keyReleased.
					GlassPane.this.listKeyListener( typeText,evt );
				}
			} );
			intelliList.addMouseListener( new MouseAdapter() {
				public void mouseClicked( MouseEvent evt ) {
					GlassPane.this.listMouseListener( typeText );
				}
			} );
			add( intelliScroll,null );
		}

		public void paintComponent( Graphics g )
		{
			super.paintComponent( g );
		}
		public JList getList()
		{
			return intelliList;
		}
		public JScrollPane getScrollPane()
		{
			return intelliScroll;
		}

		// Enter takes the selected entry, space just closes the list
		public void listKeyListener( JTextField typeText,KeyEvent evt )
		{
			if( evt.getKeyCode() == KeyEvent.VK_ENTER )
			{
				typeText.setText( ( String )intelliList.getSelectedValue() );
				typeText.requestFocus();
				intelliScroll.setVisible( false );
			}
			else if( evt.getKeyCode() == KeyEvent.VK_SPACE )
			{
				typeText.requestFocus();
				intelliScroll.setVisible( false );
			}
		}

		/**
		 * A click copies the selected entry into the type field, gives it focus and hides the
		 * list.
		 */
		public void listMouseListener( JTextField typeText )
		{
			typeText.setText( ( String )intelliList.getSelectedValue() );
			typeText.requestFocus();
			intelliScroll.setVisible( false );
		}
	}
}
