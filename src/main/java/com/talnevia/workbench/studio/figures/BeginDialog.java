/*
 * Modal Swing dialog that edits a BeginNode's name, notes, trigger kind and action list. The
 * constructor builds the widgets in init, copies the node's values into them with updateDialog,
 * then packs, positions and shows the dialog. Because the dialog is modal, setVisible blocks until
 * OK or Cancel calls dispose. OK writes the widgets back through updateData before closing, while
 * Cancel closes without writing. The inner listener reads the dialog's buttons, studio and node,
 * and opens a trigger-specific dialog on the same node when a trigger button is clicked.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
*
* <p>Title: BPM Studio</p>
*
* <p>Description: initial node  properties dialog</p>
*/
public class BeginDialog extends FriendlyDialog {
	/**
	 * Action commands that tie each radio button to a BeginNode trigger code; init assigns them
	 * and updateData compares against them, so both sides must use these same constants.
	 */
	private static final String manual = "manual";
	private static final String called = "called";
	private static final String timed = "timed";
	private static final String event = "event";
	private static final String auto = "auto";
	private static final String message = "message";
	private JPanel mainPanel = new JPanel();
	private JPanel panel1 = new JPanel();
	private JPanel panel2 = new JPanel();
	private JPanel labelPanel = new JPanel();
	private JPanel triggerPanel = new JPanel();
	private ActionPanel actionPanel;
	private JPanel buttonPanel = new JPanel();
	private JLabel idLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel noteLabel = new JLabel();
	private JTextField idText = new JTextField(15);
	private JTextField nameText = new JTextField(15);
	private JTextField noteText = new JTextField(15);
	private JRadioButton eventButton = new JRadioButton();
	private JRadioButton timedButton = new JRadioButton();
	private JRadioButton calledButton = new JRadioButton();
	private JRadioButton manualButton = new JRadioButton();
	private JRadioButton autoButton = new JRadioButton();
	private JRadioButton messageButton = new JRadioButton();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1; 
	private Border border2;
	private TitledBorder titledBorder1;
	private TitledBorder titledBorder2;
	
	private BeginNode myObject;
	private ProcessDrawing studio;
	/**
	 * Set after the first addNotify so the inset adjustment there is applied only once.
	 */
	private boolean fComponentsAdjusted;
		
	/**
	 * The fields must be assigned before init, which reads myObject and studio. updateDialog must
	 * follow init so the radio buttons and text fields exist. The constructor returns only after
	 * the modal dialog is disposed.
	 */
	public BeginDialog(Frame frame, BeginNode obj, ProcessDrawing app){
		super(frame, "Begin Properties", true);
		myObject=obj;
		studio=app;
		init();
		updateDialog();
		pack();
		Point p=WindowAligner.alignWindow(this);
		this.setLocation(p);
		this.setVisible(true);
	}
	
	/**
	 * Leaves myObject null and never calls init, so no widgets are laid out. updateDialog and
	 * updateData return at once for a null node.
	 */
	public BeginDialog(){
		super((Frame) null, "Begin Properties", true);
	}

	private void init() {
		// Starts with an empty Vector, so ActionPanel gets an empty list rather than null when the
		// node has no actions yet.
		Vector temp = new Vector();
		if(myObject.getAction(0)!= null) 
			temp =myObject.getAction(0);
		actionPanel = new ActionPanel(temp,this,studio,myObject.getTempDefID());
		border2 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder2 = new TitledBorder(border2,"Action");
		border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder1 = new TitledBorder(border1,"Trigger");
		mainPanel.setLayout(new BorderLayout());
		idLabel.setText("ID");
		nameLabel.setText("Name");
		noteLabel.setText("Notes");
		// The ID is shown but read-only; updateData never writes it back to the node.
		idText.setEditable(false);
		labelPanel.setLayout(gridBagLayout2);
		triggerPanel.setLayout(flowLayout1);
		triggerPanel.setBorder(titledBorder1);
		eventButton.setText("Event");
		timedButton.setText("Timed");
		calledButton.setText("Called");
		manualButton.setText("Manual");
		autoButton.setText("Auto");
		messageButton.setText("Message");
		actionPanel.setBorder(titledBorder2);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
				OnCancel();
			}
		});		
		okButton.setText("    Ok    ");
		okButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				OnOK();
			}
		});
	
		// One listener serves all six trigger buttons; it tells them apart by the event source.
		MyRadioButtonSelectionListener listener = new MyRadioButtonSelectionListener(this);
		manualButton.setActionCommand(manual);
		manualButton.addActionListener(listener);
		calledButton.setActionCommand(called);
		calledButton.addActionListener(listener);
		timedButton.setActionCommand(timed);
		timedButton.addActionListener(listener);
		eventButton.setActionCommand(event);
		eventButton.addActionListener(listener);
		autoButton.setActionCommand(auto);
		autoButton.addActionListener(listener);
		messageButton.setActionCommand(message);
		messageButton.addActionListener(listener);
		// The group allows at most one selected trigger. updateDialog always selects one, so
		// updateData can rely on getSelection being non-null.
		buttonGroup1.add(eventButton);
		buttonGroup1.add(manualButton);
		buttonGroup1.add(timedButton);
		buttonGroup1.add(calledButton);
		buttonGroup1.add(autoButton);
		buttonGroup1.add(messageButton);
		mainPanel.add(panel1, BorderLayout.NORTH);
		mainPanel.add(panel2, BorderLayout.SOUTH);
		getContentPane().add(mainPanel);
		panel1.add(labelPanel,BorderLayout.NORTH);
		// Labels sit in column 0 and fields in column 1. Rows 0, 1 and 2 hold ID, Name and Notes.
		// Only the fields have weightx 1.0 and fill horizontally, so extra width goes to them.
		labelPanel.add(noteText, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10,
						10, 10), 0, 0));
		labelPanel.add(nameText, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10,
						10, 10), 0, 0));
		labelPanel.add(idText, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10,
						10, 10), 0, 0));
		labelPanel.add(noteLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		labelPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		labelPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
	
		panel1.add(triggerPanel, BorderLayout.SOUTH);
		panel2.add(actionPanel,BorderLayout.NORTH);
		panel2.add(buttonPanel, BorderLayout.SOUTH);
		triggerPanel.add(manualButton, null);
		triggerPanel.add(timedButton, null);
		triggerPanel.add(calledButton, null);
		triggerPanel.add(eventButton, null);
		triggerPanel.add(autoButton,null);
		triggerPanel.add(messageButton,null);

		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}
	
	/**
	 * Maps the node's callSelect code to one radio button. AUTO and any code not listed fall to
	 * the default case and select Auto. setSelected fires no ActionEvent, so no trigger sub-dialog
	 * opens while the dialog loads.
	 */
	private void updateDialog() {
		if(myObject==null) return;
		idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		noteText.setText(myObject.getNotes());
		int callSelect = myObject.getCallSelect();
		switch(callSelect) {
			
			case BeginNode.MANUAL:
				manualButton.setSelected(true);
				break;
			case BeginNode.CALLED:
				calledButton.setSelected(true);
				break;
			case BeginNode.TIMED:
				timedButton.setSelected(true);
				break;
			case BeginNode.EVENT:
				eventButton.setSelected(true);
				break;
			case BeginNode.MESSAGE:
				messageButton.setSelected(true);
				break;
			default:
				autoButton.setSelected(true);
				break;
		}
	}
	
	/**
	 * Writes the widgets back into the node. setName also relabels the figure.
	 */
	private void updateData() {
		if(myObject==null) return;
		myObject.setName(nameText.getText());
		myObject.setNotes(noteText.getText());

		// Turns the selected button's action command back into a code, for example "timed" becomes
		// BeginNode.TIMED (2).
		String command = buttonGroup1.getSelection().getActionCommand();

		if ( command.equals( manual)){
				myObject.setCallSelect(BeginNode.MANUAL);
		}
		else if ( command.equals( called)){
				myObject.setCallSelect(BeginNode.CALLED);
		}
		else if ( command.equals( timed)){
				myObject.setCallSelect(BeginNode.TIMED);
		}
		else if ( command.equals( event)){ 
				myObject.setCallSelect(BeginNode.EVENT);
		}
		else if ( command.equals( message)){ 
				myObject.setCallSelect(BeginNode.MESSAGE);
		}
		else {	/*auto*/ 
				myObject.setCallSelect(BeginNode.AUTO);
		} 
		// Replaces the node's whole action vector with the panel's selection, so actions appended
		// through setAction before OK are replaced as well.
		myObject.setActions(actionPanel.getSelectedActions());
	}

	/**
	 * Appends one action to the node immediately, without waiting for OK.
	 */
	public void setAction(ActionInf actionInf) {
		myObject.setAction(actionInf);
	}

	/**
	 * The size is read before super.addNotify creates the native peer. On the first call only, the
	 * dialog grows by its insets and each top-level child is shifted by the left and top insets.
	 * For example, with 4 px left and 23 px top insets, a child at (0,0) moves to (4,23).
	 */
	public void addNotify() {
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) return;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width,
			insets.top + insets.bottom + d.height);
		Component[] components = getComponents();
		for ( int i = 0; i < components. length; i++){
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	/**
	 * The data is written before dispose so the node is updated before the blocked constructor
	 * returns.
	 */
	private void OnOK() {
		updateData();
		dispose();
	}
	private void OnCancel() {
		dispose();
	}
	/** This class tracks changes in the radiobuttons */
	class MyRadioButtonSelectionListener implements ActionListener {

		private BeginDialog beginDialog;
	
		MyRadioButtonSelectionListener(BeginDialog dlg){
			beginDialog = dlg;
		}

		/**
		 * Every click opens a dialog, even on an already selected button. Auto has no sub-dialog,
		 * and the Timed dialog is the only one created without studio.
		 */
		public void actionPerformed(ActionEvent e) {
			JRadioButton button = (JRadioButton) e.getSource();
			if ( button.equals(manualButton)){
				new ManualTriggerDialog( beginDialog,"Manual Trigger",studio,myObject);
			}
			else if ( button.equals(eventButton)){
				new EventTriggerDialog(beginDialog,"Event Trigger",studio,myObject); 
			}
			else if ( button.equals(timedButton)){
				new TimedTriggerDialog(beginDialog,"Timed Trigger",myObject);
			}
			else if ( button.equals(calledButton)){
				new CalledTriggerDialog( beginDialog,"Called Trigger",studio,myObject); 
			}
			else if ( button.equals(messageButton)){
				new MessageTriggerDialog(beginDialog,"Message Trigger",studio,myObject); 
			}
		}
	}
}
