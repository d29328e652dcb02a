/*
 * Modal Swing dialog that edits the log settings of an ActionWriteToFile. The constructors load
 * the action into the dialog with updateDialog, then the user picks one of five log-type radios,
 * and each radio opens a follow-up dialog that receives this instance. The private string fields
 * act as a buffer between the action and those dialogs, reached through the public getters and
 * setters. OK calls updateData to copy the buffer, the notes and the description back into the
 * action before closing. Cancel closes without writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.TextArea;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ActionWriteToFileDialog extends FriendlyDialog {

	/**
	 * Changes through a radio click, setLogType, or updateDialog when the action's log type matches
	 * a radio. Selecting a radio with setSelected fires no action listener.
	 */
	private String logType = "Trace";
	/**
	 * These fields, together with loggerType and logMessage, have no control of their own in this
	 * dialog. updateDialog fills them from the action, updateData copies them back, and only the
	 * setters change them in between.
	 */
	private String dlChannel;
	private String destination;
	private String path;
	private String msgType;
	private String ismpNo;
	private String message;
	private String timeStamp;
	private String logFlag;
	
	private JLabel notesLabel ;
	private JLabel descriptionLabel;
	private TextArea notesText ;
	private JTextField descriptionText ;
	
   

	JPanel textPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
   JButton okButton = new JButton();
   JButton cancelButton = new JButton();
   JLabel logLabel = new JLabel();
   JRadioButton traceRadio = new JRadioButton("TRACE");
   JRadioButton errorRadio = new JRadioButton("ERROR");
   JRadioButton dumpRadio = new JRadioButton("DUMP");
   JRadioButton HBRadio = new JRadioButton("HEARTBEAT");
   /**
    * Groups the five radios so that selecting one deselects the other four.
    */
   ButtonGroup btnGroup = new ButtonGroup();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   GridBagLayout gridBagLayout4 = new GridBagLayout();
   /**
    * The action being edited; when it is null, updateData and updateDialog return at once.
    */
   ActionWriteToFile writeToFile;
   ProcessDrawing studio;
   String tempDefID;
   /**
    * Holds the names of the process variables for tempDefID, built once in the constructor and
    * passed to checkIfVariable when the log type is saved.
    */
   Vector variableList;
   String oldDLChannel = "";
	JRadioButton genericRadio= new JRadioButton("GENERIC");
   
	
	private  String loggerType;
    private  String logMessage;

   /**
    * studio and tempDefID must be assigned before getVariableList runs, because it reads both.
    * writeToFile must be set before updateDialog. Since the dialog is modal, setVisible(true)
    * blocks until OK or Cancel disposes it.
    */
   public ActionWriteToFileDialog(Dialog dialog, String title, ActionWriteToFile argWriteToFile, ProcessDrawing std, String defID) {
	    super(dialog, title, true);
	    studio = std;
		tempDefID = defID;
		variableList = getVariableList();
	    writeToFile = argWriteToFile;
	    btnGroup.add(traceRadio);
	    btnGroup.add(errorRadio);
	    btnGroup.add(HBRadio);
	   	btnGroup.add(dumpRadio);
   	   	btnGroup.add(genericRadio);
   	   	genericRadio.setSelected(true); 
		// These action commands are what radio_actionPerformed compares against, and they match
		// the strings that updateDialog and logType use, so a heartbeat selection is stored as
		// "HB".
		traceRadio.setActionCommand("Trace");
		errorRadio.setActionCommand("Error");
		dumpRadio.setActionCommand("Dump");
		HBRadio.setActionCommand("HB");
		genericRadio.setActionCommand("Generic");
	      
		 init();
	      updateDialog();
	      pack();
	      setVisible(true);
	   }

	// Builds the dialog without showing it, only to collect its field values
	public ActionWriteToFileDialog(Dialog dialog, String title, ActionWriteToFile argWriteToFile, ProcessDrawing std, String defID, String title1) {
	    super(dialog, title, true);
	    studio = std;
		tempDefID = defID;
		variableList = getVariableList();
	    writeToFile = argWriteToFile;
	    btnGroup.add(traceRadio);
	    btnGroup.add(errorRadio);
	    btnGroup.add(HBRadio);
	   	btnGroup.add(dumpRadio);
   	   	btnGroup.add(genericRadio);
   	   	genericRadio.setSelected(true); 
		traceRadio.setActionCommand("Trace");
		errorRadio.setActionCommand("Error");
		dumpRadio.setActionCommand("Dump");
		HBRadio.setActionCommand("HB");
		genericRadio.setActionCommand("Generic");
	      
		 // init must come before getDialogFields, because the labels it reads are created in init.
		 init();
	      updateDialog();

	      setFieldhash(getDialogFields());
	      pack();
	      // Stays hidden, so unlike the other constructor this one returns without blocking.
	      setVisible(false);
	  
	   }

	/**
	 * Builds the layout. textPanel sits in content row 0 and buttonPanel in row 2. Inside
	 * textPanel, row 0 holds the log label and the radios in columns 1 to 5, row 1 holds the
	 * description and row 2 the notes. It must run before updateDialog, which writes into the text
	 * components created here. The bounds set here are later replaced by pack.
	 */
	void init() {
		setBounds(200, 200, 400,400 );
		
		textPanel.setLayout(gridBagLayout1);
		
		notesLabel=new JLabel("Notes");
		descriptionLabel=new JLabel("Description");
		descriptionText= new JTextField(20);
		notesText=new TextArea();
		  
	      logLabel.setText("Log Type");
	      
	      getContentPane().setLayout(gridBagLayout4);
	      getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
	      textPanel.add(logLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
	      textPanel.add(traceRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
	      textPanel.add(errorRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
	      textPanel.add(dumpRadio, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
	      textPanel.add(HBRadio, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
	      textPanel.add(genericRadio, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
	      textPanel.add(descriptionLabel, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10,
							10, 10), 0, 0));
	      textPanel.add(descriptionText, new GridBagConstraints(1, 1, 5, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10,
							10, 10), 0, 0));
	      textPanel.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10,
							10, 10), 0, 0));
	      textPanel.add(notesText, new GridBagConstraints(1, 2, 5, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10,
							10, 10), 0, 0));
	     
	    		
	      buttonPanel.setLayout(gridBagLayout2);

	      // All five radios route to one handler, which tells them apart by action command.
	      traceRadio.addActionListener(new java.awt.event.ActionListener() {
	    	 public void actionPerformed(ActionEvent e) {
	    		radio_actionPerformed(e);
	    	 }
	      });
	      
	      errorRadio.addActionListener(new java.awt.event.ActionListener() {
		  	 public void actionPerformed(ActionEvent e) {
		  		radio_actionPerformed(e);
		  	 }	    	  
	      });
	      HBRadio.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radio_actionPerformed(e);
				}
		      });

	      dumpRadio.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radio_actionPerformed(e);
				}
		      });
	      genericRadio.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radio_actionPerformed(e);
				}
		      });


	      okButton.setText("   Ok   ");
	      okButton.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	            okButton_actionPerformed();
	         }
	      });

	      cancelButton.setText("Cancel");
	      cancelButton.addActionListener(new java.awt.event.ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	            cancelButton_actionPerformed();
	         }
	      });

	      getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
	      buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
	      buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

	   }

	/**
	 * Copies the dialog's state into the action. The log type goes through checkIfVariable
	 * together with the variable names, the destination is stored as the action's BosName, and
	 * notes and description are read straight from their components. setToString is called last,
	 * after every setter has run.
	 */
	void updateData() {
		if (writeToFile == null) return;
		writeToFile.setLogType(EBPACUtility.checkIfVariable(logType, variableList));
		writeToFile.setBosName(getDestination());
		writeToFile.setMessage(getMessage());
		writeToFile.setDLChannel(getDlChannel());
		writeToFile.setTimeStamp(getTimeStamp());
		writeToFile.setLogFlag(getLogFlag());
		writeToFile.setMessageType(getMsgType());
		writeToFile.setIsmpNo( getIsmpNo());
		writeToFile.setPath(getPath());
		writeToFile.setNotes(notesText.getText());
	    writeToFile.setDescription(descriptionText.getText());
		writeToFile.setLoggerType( getLoggerType());
	    writeToFile.setLogMessage( getLogMessage()); 	
	writeToFile.setToString();
	   }

	/**
	 * Matches the action's log type without regard to case and stores it in fixed case, so "error"
	 * selects errorRadio and sets logType to "Error". A null or unmatched value leaves both the
	 * radio selection and logType unchanged.
	 */
	void updateDialog() {
		if (writeToFile == null) return;
		if ( "Trace".equalsIgnoreCase(writeToFile.getLogType()) ) { traceRadio.setSelected(true); logType = "Trace"; }
		else if ( "Error".equalsIgnoreCase(writeToFile.getLogType()) ) { errorRadio.setSelected(true); logType = "Error"; }
		else if ( "Dump".equalsIgnoreCase(writeToFile.getLogType()) ) { dumpRadio.setSelected(true); logType = "Dump"; }
		else if ( "HB".equalsIgnoreCase(writeToFile.getLogType()) ) { HBRadio.setSelected(true); logType = "HB"; }
		else if ( "Generic".equalsIgnoreCase(writeToFile.getLogType()) ) { genericRadio.setSelected(true); logType = "Generic"; }
		setDlChannel(writeToFile.getDlChannel());
		setDestination(writeToFile.getBosName());
		setPath(writeToFile.getPath());
		setMsgType(writeToFile.getMessageType());
		setIsmpNo(writeToFile.getIsmpNo());
		setMessage(writeToFile.getMessage());
		setTimeStamp(writeToFile.getTimeStamp());
		setLogFlag(writeToFile.getLogFlag());
		setLoggerType(writeToFile.getLoggerType());
		setLogMessage(writeToFile.getLogMessage());
		
		notesText.setText((writeToFile.getNotes()));
		descriptionText.setText((writeToFile.getDescription()));
	   }

	/**
	 * Writes back before closing; Cancel skips this step and leaves the action untouched.
	 */
	void okButton_actionPerformed() {
		updateData();
		dispose();
	   }

	void cancelButton_actionPerformed() {
		dispose();
	   }

	/**
	 * Compares the event's command with each radio's command, sets logType, then constructs the
	 * matching sub-dialog with this dialog as its owner. For example, clicking ERROR sets "Error"
	 * and runs new ErrorDialog(this).
	 */
	void radio_actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals(traceRadio.getActionCommand()) ) {
			logType = "Trace";
			new TraceDialog(this);
		}
		else if ( e.getActionCommand().equals(errorRadio.getActionCommand()) ) {
			logType = "Error";
			new ErrorDialog(this);
		}
		else if ( e.getActionCommand().equals(HBRadio.getActionCommand()) ) {
			logType = "HB";
			new HBDialog(this);
		}
		else if ( e.getActionCommand().equals(dumpRadio.getActionCommand()) ) {
			logType = "Dump";
			new DumpDialog(this);
		}
		else if ( e.getActionCommand().equals(genericRadio.getActionCommand()) ) {
			logType = "Generic";
			new GenericLogToFileDialog(this);
		}
	}
	/**
	 * Reduces the studio's Variable objects to their names. It returns an empty vector, never
	 * null, when the studio has no list for this definition.
	 */
	Vector getVariableList() {
	 	Vector variables = studio.getVariableList(tempDefID);
	 	Vector temp = new Vector();
		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
		   		Variable variable = (Variable)variables.elementAt(i);
		   		temp.addElement(variable.getName());
			}
	  	}
	  	return temp;
   	}        
   	
	/**
	 * Nulls the eight buffered fields; logType, loggerType and logMessage keep their values.
	 */
	public void clear() {
		dlChannel = null;
		destination = null;
		path = null;
		msgType = null;
		ismpNo = null;
		message = null;
		timeStamp = null;
		logFlag = null;
	}
	public String getDestination() {
		return destination;
	}

	public String getDlChannel() {
		return dlChannel;
	}

	public String getIsmpNo() {
		return ismpNo;
	}

	public String getLogFlag() {
		return logFlag;
	}

	public String getLogType() {
		return logType;
	}

	public String getMessage() {
		return message;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getPath() {
		return path;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	

	public void setDestination(String value) {
		this.destination = value;
	}
	public void setDlChannel(String value) {
		this.dlChannel = value;
	}


	public void setIsmpNo(String value) {
		this.ismpNo = value;
	}


	public void setLogFlag(String value) {
		this.logFlag = value;
	}


	public void setLogType(String value) {
		this.logType = value;
	}


	public void setMessage(String value) {
		this.message = value;
	}


	public void setMsgType(String value) {
		this.msgType = value;
	}


	public void setPath(String value) {
  		this.path = value;
  	}

  	public void setTimeStamp(String value) {
  		this.timeStamp = value;
  	}
  	/**
  	 * Keys are the label texts ("Log Type", "Description", "Notes"). The values come from the
  	 * action, not from the widgets, so edits not yet saved by updateData are not reflected.
  	 */
  	public HashMap getDialogFields(){
    	HashMap hm=new HashMap();
       	 	 
    	hm.put(getLogLabel().getText(),writeToFile.getLogType());
    	hm.put(getDescriptionLabel().getText(),writeToFile.getDescription());
    	hm.put(getNotesLabel().getText(),writeToFile.getNotes());
    	
    	return hm;
  }

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	
	public JLabel getLogLabel() {
		return logLabel;
	}

	public void setLogLabel(JLabel logLabel) {
		this.logLabel = logLabel;
	}
  
   public String getLoggerType() {
	   return loggerType;
   }

	public  void setLoggerType(String loggerType) {
		this.loggerType = loggerType;
	}

	public String getLogMessage() {
		return this.logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

 
}
