/*
 * Collects a service name, method name, description and input/output variable selections for the
 * current template, checks them, then closes the dialog and runs web service generation on a
 * background thread. Variable choices come from VariableCopierDialog, which is given a map of the
 * studio's registered variables for the active template and a fresh Vector; the vector's text form
 * is shown in a read-only field. Publishing passes the stored workflow path and name, the entered
 * text and both selection vectors to Axis2Generator.createAAR. A ProgressMonitor and the workbench
 * status line report progress, and a failure is shown in an error dialog and logged.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.sb.beangenerator.axis.Axis2Generator;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.process.VariableCopierDialog;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

public class WebServiceDialog extends FriendlyDialog {

    JPanel jPanel1 = new JPanel();

    JPanel jPanel2 = new JPanel();

    JButton createButton = new JButton();

    JButton cancelButton = new JButton();

    JButton inputButton = new JButton();

    JButton outputButton = new JButton();

    JLabel serviceLabel = new JLabel();

    JLabel methodLabel = new JLabel();

    JLabel descriptionLabel = new JLabel();

    JLabel inputLabel = new JLabel();

    JLabel outputLabel = new JLabel();

    JTextField serviceText = new JTextField();

    JTextField methodText = new JTextField();

    JTextArea descText = new JTextArea();

    JTextField inputText = new JTextField();

    JTextField outputText = new JTextField();

    GridBagLayout gridbagLayout = new GridBagLayout();

    FlowLayout flowLayout1 = new FlowLayout();

    ProcessDrawing studio = null;

    /**
     * Replaced by a new Vector on each click of the input ".." button; stays null until that
     * button is first used.
     */
    Vector<String> inputSelected = null;

    Vector<String> outputSelected = null;

    String wfPath = null;

    String wfName = null;

    ProgressMonitor progressMonitor = null;

    Workbench workbench = null;

    /**
     * Fields are assigned before jbinit so the listeners it registers can reach the studio and
     * workflow values. Any exception while building or showing the dialog is only printed, so the
     * dialog may simply not appear.
     */
    public WebServiceDialog(Workbench wb, ProcessDrawing sdo, String wfpath, String wfname) {
	try {
	    workbench = wb;
	    studio = sdo;
	    wfPath = wfpath;
	    wfName = wfname;
	    jbinit();
	    Point p = WindowAligner.alignWindow(this);
	    this.setLocation(p);
	    this.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    private void jbinit() {
	this.setResizable(false);
	this.setSize(380, 250);
	this.setTitle("Publish Webservice");
	jPanel1.setLayout(gridbagLayout);
	jPanel2.setLayout(flowLayout1);
	serviceLabel.setText("Service Name");
	methodLabel.setText("Method Name");
	descriptionLabel.setText("Service Description");
	inputLabel.setText("Input Variables");
	outputLabel.setText("Output Variables");
	createButton.setText("Publish");
	cancelButton.setText("Cancel");
	inputButton.setText("..");
	outputButton.setText("..");
	inputText.setEditable(false);
	outputText.setEditable(false);

	// Labels go in column 0, rows 1 to 5; row 0 is left empty. The internal padding (62 by 17)
	// sets each label's size, since fill is NONE.
	jPanel1.add(serviceLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 62, 17));
	jPanel1.add(methodLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 62, 17));
	jPanel1.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 62, 17));
	jPanel1.add(inputLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 62, 17));
	jPanel1.add(outputLabel, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 62, 17));
	jPanel1.add(serviceText, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 47), 240, 5));
	jPanel1.add(methodText, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 47), 240, 5));
	jPanel1.add(new JScrollPane(descText), new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 47), 240, 40));
	jPanel1.add(inputText, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 47), 240, 5));
	// The button shares cell (1,4) with inputText but is anchored EAST. The text field's 47-pixel
	// right inset leaves room for it there.
	jPanel1.add(inputButton, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	jPanel1.add(outputText, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 47), 240, 5));
	jPanel1.add(outputButton, new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.EAST,
		GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	jPanel1.revalidate();
	this.getContentPane().add(jPanel1, BorderLayout.CENTER);
	jPanel2.add(createButton, null);
	jPanel2.add(cancelButton, null);
	jPanel2.revalidate();
	this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
	this.validate();

	createButton.addActionListener(new ActionListener() {
	    public void actionPerformed(final ActionEvent e) {
		onok();
	    }
	});
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(final ActionEvent e) {
		dispose();
	    }
	});
	inputButton.addActionListener(new ActionListener() {
	    public void actionPerformed(final ActionEvent e) {
		getInputVariables();
	    }
	});
	outputButton.addActionListener(new ActionListener() {
	    public void actionPerformed(final ActionEvent e) {
		getOutputVariables();
	    }
	});
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and leaves the dialog
     * open. Only when every check passes is the dialog disposed and publishing started.
     */
    private void onok() {
	if (serviceText.getText() == null || serviceText.getText().trim().equalsIgnoreCase("")) {
	    JOptionPane.showMessageDialog(this, "Please Enter Service Name", "Error", JOptionPane.ERROR_MESSAGE);
	} else if (methodText.getText() == null || methodText.getText().trim().equalsIgnoreCase("")) {
	    JOptionPane.showMessageDialog(this, "Please Enter Method Name", "Error", JOptionPane.ERROR_MESSAGE);
	} else {
	    String shortDesc = methodText.getText();
	    // Only the space character is rejected here. Leading or trailing spaces also land here,
	    // because the emptiness check above trims but the stored name is not trimmed.
	    final char[] ch = shortDesc.toCharArray();
	    boolean flag = false;
	    for (int i = 0; i < ch.length; i++) {
		if (ch[i] == ' ') {
		    flag = true;
		    break;
		}
	    }
	    if (flag) {
		JOptionPane.showMessageDialog(this.getParent(), "MethodName should not contain blank space", "Alert",
			JOptionPane.WARNING_MESSAGE);
		return;
	    }
	    // An empty Vector prints as "[]", so opening the chooser and picking nothing counts as no
	    // selection, the same as never pressing the button (empty text).
	    if (descText.getText() == null || descText.getText().trim().equalsIgnoreCase("")) {
		JOptionPane.showMessageDialog(this, "Please Enter Description", "Error", JOptionPane.ERROR_MESSAGE);
	    } else if (inputText.getText() == null || "".equalsIgnoreCase(inputText.getText().trim())
		    || "[]".equalsIgnoreCase(inputText.getText().trim())) {
		JOptionPane.showMessageDialog(this, "Please Select InputVariables", "Error", JOptionPane.ERROR_MESSAGE);
	    } else if (outputText.getText() == null || "".equalsIgnoreCase(outputText.getText().trim())
		    || "[]".equalsIgnoreCase(outputText.getText().trim())) {
		JOptionPane.showMessageDialog(this, "Please Select OutputVariables", "Error", JOptionPane.ERROR_MESSAGE);
	    } else {
		// The field values are copied into finals so the background Runnable can read them. The
		// selection vectors are read from the fields when run executes.
		this.dispose();
		final String servicName = serviceText.getText();
		final String methodName = methodText.getText();
		final String servicDesc = descText.getText();
		// Generation runs off the event thread so the window stays responsive. Any exception that
		// escapes callAxis2 lands in the catch below.
		final Thread execThread = new Thread(new Runnable() {
		    public void run() {
			try {
			    callAxis2(workbench, wfPath, wfName, servicName, methodName, servicDesc, inputSelected,
				    outputSelected);
			} catch (Exception e) {
			    final String message = "Publishing Webservice failed !";
			    workbench.status("Publishing Webservice failed ");
			    // The error dialog is posted to the event thread because Swing components are
			    // built and shown there, not on this worker thread.
			    SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
				}
			    });
			    bpmsLogger.logException(e);
			}
		    }
		});
		execThread.start();
	    }
	}
    }

    /**
     * Each click discards earlier choices: a new vector is handed to VariableCopierDialog, and the
     * field then shows whatever that vector holds afterwards.
     */
    private void getInputVariables() {
	inputSelected = new Vector<String>();
	new VariableCopierDialog(getVariableMap(), inputSelected);
	inputText.setText(inputSelected.toString());
    }

    private void getOutputVariables() {
	outputSelected = new Vector<String>();
	new VariableCopierDialog(getVariableMap(), outputSelected);
	outputText.setText(outputSelected.toString());
    }

    /**
     * Maps each variable name to its type for the template the studio reports as current. A null
     * list yields an empty map, and with duplicate names the later entry wins.
     */
    private HashMap getVariableMap() {
	final String tempDefID = studio.getTemplateDefinitionId();
	final Vector var = studio.getVariableList(tempDefID);
	final HashMap temp = new HashMap();

	if (var != null) {
	    for (int i = 0; i < var.size(); ++i) {
		final Variable variable = (Variable) var.elementAt(i);
		temp.put(variable.getName(), variable.getType());
	    }
	}

	return temp;
    }

    /**
     * The parameters shadow the fields of the same names, so only the passed values are used.
     * Progress jumps 0, 20, 30, 99, 100. The one-second pause gives the monitor time to pop up,
     * and the three-second pause keeps the success note visible. Only InterruptedException is
     * caught here (printed, with no status message); other exceptions reach the caller.
     */
    public void callAxis2(Workbench workbench, String wfPath, String wfName, String serviceName, String methodName,
	    String serviceDesc, Vector<String> inputSelected, Vector<String> outputSelected) {
	try {
	    workbench.status("Generation Started...");
	    progressMonitor = new ProgressMonitor(workbench, "", "Publish Webservice under progress...", 0, 100);
	    progressMonitor.setProgress(0);
	    progressMonitor.setMillisToPopup(100);
	    Thread.sleep(1000);
	    progressMonitor.setProgress(20);
	    Axis2Generator generate = new Axis2Generator();
	    progressMonitor.setProgress(30);
	    generate.createAAR(wfPath, wfName, serviceName, methodName, serviceDesc, inputSelected, outputSelected);
	    progressMonitor.setProgress(99);
	    final String message = "Published Webservice Successfully!";
	    progressMonitor.setNote(message);
	    Thread.sleep(3000);
	    progressMonitor.setProgress(100);
	    progressMonitor.close();
	    workbench.status("Published Webservice Successfully ");
	} catch (InterruptedException ie) {
	    ie.printStackTrace();
	} finally {
	    if (progressMonitor != null) {
		progressMonitor.close();
	    }
	}
    }

}
