/*
 * Modal dialog that collects a field's type, name and initial value and hands them to its parent
 * J2eeFrame as a Hashtable. The Add/Modify button, or Enter, first runs validateEntry and then
 * checkFieldDetails, which rebuilds the shared details map and checks the name against
 * fldNameVector, the names already defined. On success the map goes to setFieldDetails with the
 * current index. In Add mode the dialog stays open and clears itself for the next field, while in
 * Modify mode it closes. Cancel, Escape and the window close button each pass fldNameVector back
 * through transfer before disposing. The public setters for the name list, index, button mode and
 * editable values configure the dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class FieldDetails extends FriendlyDialog
{
		private JPanel panel1 = new JPanel();
		private JLabel headingLabel = new JLabel();
		private JPanel centerPanel = new JPanel();
		private JPanel ctrPanel = new JPanel();
		private JPanel gridPanel = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		private JLabel fldNmLabel = new JLabel();
		private EBPACTextField inValText = new EBPACTextField();
		private JLabel inValLabel = new JLabel();
		private JComboBox fldTyCombo = new JComboBox();
		private JLabel fldTyLabel = new JLabel();
		private EBPACTextField fldNmText = new EBPACTextField();

		private JPanel ctrbuttonPanel = new JPanel();
		private JButton addButton = new JButton();
		private JButton exitButton = new JButton();
		private JLabel errLabel = new JLabel();
		/**
		 * Map built by the latest getFieldDetails call; checkFieldDetails refreshes it just before
		 * addButton_actionPerformed sends it to the parent.
		 */
		private Hashtable details;
		/**
		 * Position of the field being modified; in Modify mode it picks which fldNameVector entry
		 * is replaced and lets a name match itself in the duplicate check.
		 */
		private int index;
		/**
		 * Names of the fields already defined, used for duplicate detection and updated on each
		 * successful Add or Modify; the instance given to setFieldNameVector is the one mutated
		 * and later passed to transfer.
		 */
		private Vector fldNameVector = new Vector();

		Font font1 = new Font("Arial", Font.PLAIN, 12);
		Font font2 = new Font("Arial", Font.BOLD, 12);

		private Hashtable editableDetails;
		/**
		 * The Add path acts only when this is a J2eeFrame, while transferData and the Modify path
		 * cast it directly.
		 */
		private Object parent;

		private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.FieldDetails");

        /**
         * Builds a modal dialog with no owner frame and keeps obj as the parent that receives the
         * results.
         */
        FieldDetails(Object obj)
		{
			this( (Frame)null, "Field Details");
            parent = obj;
		}

		private FieldDetails(Frame frame, String title)
		{
			super(frame, title, true);

			// Layout failures are printed rather than thrown, so construction still returns a
			// dialog.
			try
			{
				jbInit();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

	  private FieldDetails(Dialog dialog, String title, boolean bool)
		{
			super(dialog, title, bool);
			jbInit();
		}

		/**
		 * Goes through the Dialog-owner constructor with no owner, an empty title and modal off;
		 * parent stays null.
		 */
		FieldDetails()
		{
			this(null, "",false);
			}

		private void jbInit()
		{
			this.setSize(339, 225);
			this.setResizable(false);

			panel1.setLayout(new BorderLayout(0, 10));
			headingLabel.setHorizontalAlignment(SwingConstants.CENTER);
			gridPanel.setLayout(new GridLayout(3, 2, 10, 10));
			fldNmLabel.setText("Field Name :");
			inValLabel.setText("Initial Value :");
			fldTyLabel.setText("Field Type   :");
			// Editable so a type not in the populated list can be typed in; validateEntry then
			// rejects a blank entry.
			fldTyCombo.setEditable(true);
			CATUIHelper.populateJavaDataTypes(fldTyCombo, false);

			ctrPanel.setLayout(new BorderLayout(0, 5));
			addButton.setText("Add");
			addButton.setMnemonic('A');
			addButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						addButton_actionPerformed(e);
					}
				});

			exitButton.setText("Cancel");
			exitButton.setMnemonic('x');
			exitButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						exitButton_actionPerformed();
					}
				});

			errLabel.setForeground(Color.red);
			// A single space keeps the label's height, so the layout does not jump when a message
			// appears.
			errLabel.setText(" ");

			ctrPanel.add(ctrbuttonPanel, BorderLayout.CENTER);
			ctrbuttonPanel.add(addButton,null);
			ctrbuttonPanel.add(exitButton,null);
			ctrPanel.add(errLabel, BorderLayout.SOUTH);

			getContentPane().add(panel1);
			panel1.add( headingLabel, BorderLayout.NORTH);
			panel1.add(centerPanel, BorderLayout.CENTER);

			centerPanel.add( gridPanel,null);
			gridPanel.add( fldTyLabel,null);
			gridPanel.add( fldTyCombo,null);
			gridPanel.add( fldNmLabel,null);
			gridPanel.add( fldNmText,null);
			gridPanel.add( inValLabel,null);
			gridPanel.add( inValText,null);

			panel1.add( ctrPanel, BorderLayout.SOUTH);

			// Escape acts like Cancel and Enter like the Add/Modify button.
			addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent ke)
				{
					window_KeyPressed(ke);
				}
			});

			addWindowListener(
				new WindowAdapter()
				{
					public void windowClosing(WindowEvent we)
					{
						window_Closing();
					}
				} );
		}

	private void window_Closing()
	{
		transferData();
		dispose();
	}

	private void window_KeyPressed(KeyEvent ke)
	{
		if( ke.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			transferData();
			dispose();
		}
		else if( ke.getKeyCode() == KeyEvent.VK_ENTER )
		{
			// A JButton with no explicit action command reports its text, so this synthetic event
			// follows the same Add or Modify branch as a click.
			addButton_actionPerformed(new ActionEvent(addButton, 0, addButton.getActionCommand() ));
		}
	}

	public void setFieldNameVector(Vector names)
	{
		this.fldNameVector = names;
	}

	private void exitButton_actionPerformed()
	{
		transferData();
		dispose();
	}

	// hands the collected field names back to the parent frame
	private void transferData()
	{
        // The field is set to null after the handoff, so this dialog keeps no reference to the
        // list.
        J2eeFrame j2eeFrame = (J2eeFrame) parent;

		j2eeFrame.transfer(fldNameVector);

		fldNameVector = null;
	}

	private String getFldName()
	{
		return fldNmText.getText();
	}

	private void setFldName(String str)
	{
		fldNmText.setText(str);
	}

	private String getFldType()
	{
		return (String) fldTyCombo.getSelectedItem();
	}

	private void setFldType(String str)
	{
		fldTyCombo.setSelectedItem(str);
	}

	private String getFldIntialValue()
	{
		return inValText.getText();
	}

	private void setFldIntialValue(String str)
	{
		inValText.setText(str);
	}

	private int getFieldIndex()
	{
		return index;
	}

	public void setFieldIndex(int i)
	{
		index = i;
	}

	/**
	 * The text set here is also the action command that addButton_actionPerformed dispatches on;
	 * only "Add" and "Modify" get a mnemonic and a branch.
	 */
	public void setActionCommand_addButton(String actionStr)
	{
		addButton.setText(actionStr);
		if( "Add".equals(actionStr) )
			addButton.setMnemonic('A');
		else if( "Modify".equals(actionStr) )
			addButton.setMnemonic('M');
	}

	/**
	 * Form check before checkFieldDetails: the trimmed type must be non-empty, the name must pass
	 * validateText, and the initial value must pass validateType for the trimmed type. Any
	 * non-empty message is shown and stops the action.
	 */
	private boolean validateEntry()
	{
		Object obj = fldTyCombo.getSelectedItem();
		if( obj == null )
		{
			errLabel.setText(" Pls enter valid field type. ");
			return false;
		}
		String fldTypeVal = String.valueOf(obj).trim();
		if( "".equals(fldTypeVal) )
		{
			errLabel.setText(" Pls enter valid field type. ");
			return false;
		}

		String result = fldNmText.validateText(false, false, false, false, true);
		if( !"".equals(result) )
		{
			errLabel.setText(result);
			return false;
		}

		result = inValText.validateType(fldTypeVal);
		if( !"".equals(result) )
		{
			errLabel.setText(result);
			return false;
		}

		return true;
	}

	/**
	 * "Add" runs only when parent is a J2eeFrame: it appends the name, sends the map and resets
	 * the form. "Modify" sends the map for index, replaces the name at index, and closes without
	 * calling transferData. Codes 1 to 3 become red messages.
	 */
	private void addButton_actionPerformed(ActionEvent e)
	{
		if( !validateEntry() )
			return;

		if( "Add".equals(e.getActionCommand()) )
		{
            if(parent instanceof J2eeFrame)
			{
				J2eeFrame j2eeFrame = (J2eeFrame) parent;
				// Must run before setFieldDetails, because it rebuilds the details field that is
				// sent.
				int errVal = checkFieldDetails("Add");
				if( errVal == 0 )
				{
					fldNameVector.addElement( getFldName() );
					j2eeFrame.setFieldDetails(details, "Add", index);
					errLabel.setForeground(Color.blue);
					errLabel.setText("Add Next.. ");
					reset();
				}
				else if( errVal == 1 )
				{
					errLabel.setForeground(Color.red);
					errLabel.setText("* Please enter valid data");
				}
				else if( errVal == 2 )
				{
					errLabel.setForeground(Color.red);
					errLabel.setText("* Field already existing ! ");
				}
				else if( errVal == 3 )
				{
					errLabel.setForeground(Color.red);
					errLabel.setText("* Invalid initial value for the field type ! ");
				}
			}
		}
		else if( "Modify".equals(e.getActionCommand()) )
		{
			J2eeFrame j2eeFrame = (J2eeFrame) parent;
			int errVal = checkFieldDetails("Modify");
			if( errVal == 0 )
			{
				j2eeFrame.setFieldDetails(details, "Modify", index);
				fldNameVector.setElementAt( getFldName(), index );
				dispose();
			}
			else if( errVal == 1 )
			{
				errLabel.setForeground(Color.red);
				errLabel.setText("* Please enter valid data");
			}
			else if( errVal == 2 )
			{
				errLabel.setForeground(Color.red);
				errLabel.setText("* Field already existing ! ");
			}
			else if( errVal == 3 )
			{
				errLabel.setForeground(Color.red);
				errLabel.setText("* Invalid initial value for the field type ! ");
			}
		}
	}

	//This method will return the access modifier
	private String getAccessModifier()
	{
		// If the property is null or empty, checkFieldDetails returns 1 for every entry.
		return ResourcePropertyManager.get("access-modifier");
	}

	// Collects the entered field details..
	private Hashtable getFieldDetails()
	{
		// A new map is built on each call, so a map already handed to the parent is not changed by
		// later edits here.
		details = new Hashtable();
		details.put("cat-access-modifier" ,getAccessModifier());
		details.put("cat-field-type" ,getFldType());
		details.put("cat-field-name" ,getFldName());
		details.put("cat-field-init" ,getFldIntialValue());
		return details;
	}

	// method to check the entered values...
	// returns 0 if valid, 1 if data is missing, 2 if the field already exists, 3 if the initial value does not fit the type
	private int checkFieldDetails(String methodStatus)
	{
		// This local shadows the field but is the same object, since getFieldDetails also stores
		// it there.
		Hashtable details = getFieldDetails();
		Object objModi = details.get("cat-access-modifier");
		Object objType = details.get("cat-field-type");
		Object objName = details.get("cat-field-name");
		Object objInit = details.get("cat-field-init");
		// All four values must be non-null and non-empty, so an empty initial value also yields 1.
		if( (objModi == null) || ("".equals(String.valueOf(objModi))) ||
			(objType == null) || ("".equals(String.valueOf(objType))) ||
			(objName == null) || ("".equals(String.valueOf(objName))) ||
			(objInit == null) || ("".equals(String.valueOf(objInit))) )
			return 1;

		String objTypeVal = String.valueOf(objType);
		String objInitVal = String.valueOf(objInit);
		// Only char gets a length rule: type "char" with init "ab" returns 3, while "a" passes.
		if( "char".equals(objTypeVal) && (objInitVal.length() > 1) )
		{
			return 3;
		}

		// In Add mode any match returns 2. In Modify mode a match is allowed only at the edited
		// row: with index 2, a name first found at position 2 returns 0, but one found at position
		// 0 returns 2.
		if( fldNameVector.contains( getFldName() ) )
		{
			if( "Add".equals(methodStatus) )	return 2;
			else if( "Modify".equals(methodStatus) )
			{
				int fldIndex1 = getFieldIndex();
				int fldIndex2 = fldNameVector.indexOf( getFldName() );
				if( fldIndex1 == fldIndex2 )
					return 0;
				else
					return 2;
			}
		}
		return 0;
	}

	//Reset the values defaultly.
	private void reset()
	{
		// Setting the combo to an empty string leaves no type chosen, and focus goes back to the
		// type combo for the next entry.
		setFldName("");
		setFldType("");
		setFldIntialValue("");
		fldTyCombo.requestFocus();
	}

	/**
	 * Fills the three inputs from the same keys getFieldDetails writes; each value must be a
	 * String or the cast fails.
	 */
	public void setEditableValues(Hashtable editableDetails)
	{
		this.editableDetails = editableDetails;
		setFldType( (String) editableDetails.get("cat-field-type") );
		setFldName( (String) editableDetails.get("cat-field-name") );
		setFldIntialValue( (String) editableDetails.get("cat-field-init") );
	}
}
