/*
 * Gives dialogs their own drawn frame and keyboard shortcuts: Escape disposes the window, Enter
 * calls submit_actionPerformed, which subclasses override, and F1 shows a help message box.
 * JDialog's own constructor calls createRootPane, so the bindings exist before init() runs.
 * Subclasses also get a field map, resource property lookup and two message-box helpers.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FriendlyDialog extends JDialog {
	/**
	 * A map that subclasses can swap out through setFieldhash; this class only stores it.
	 */
	HashMap fieldhash=new HashMap();
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	/**
	 * Only the Frame-owned path through the three-argument constructor creates this field;
	 * Dialog-owned instances leave it null.
	 */
	protected JTextField nameField;
	public HashMap getFieldhash()
	{
		return fieldhash;
	}

	public void setFieldhash(HashMap fieldhash)
	{
		this.fieldhash = fieldhash;
	}

	public FriendlyDialog() { this((Frame) null, true); }
	public FriendlyDialog(String title) { this((Frame) null, title); }
	public FriendlyDialog(Frame owner) { this(owner, true); }

	public FriendlyDialog(Frame owner, boolean modal) {
		this(owner, null, modal);
	}

	public FriendlyDialog(Frame owner, String title) {
		this(owner, title, true);
	}

	public FriendlyDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
		this.nameField=new JTextField(8);
	}

	public FriendlyDialog(Dialog owner) { this(owner, true); }

	public FriendlyDialog(Dialog owner, boolean modal) {
		this(owner, null, modal);
	}

	public FriendlyDialog(Dialog owner, String title) {
		this(owner, title, true);
	}

	public FriendlyDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
	}

	/**
	 * Runs after the field initializers, so the logger is replaced by one keyed on the component
	 * name instead of the class name.
	 */
	private void init() {
		bpmsLogger = BPMSLogger.getLogger(this.getName());
		// The platform title bar is removed and the root pane draws a frame-style decoration in
		// its place.
		setUndecorated(true);
		
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
	}

	protected JRootPane createRootPane() {
		ActionListener escListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				dispose();
			}
		};
		ActionListener submitListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Enter always goes to this hook, which does nothing unless a subclass overrides
				// it.
				submit_actionPerformed();
			}
		};
		ActionListener helpListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				help_actionPerformed();
			}
		};

		JRootPane theRootPane = new JRootPane();
		KeyStroke escStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		theRootPane.registerKeyboardAction(
				escListener, escStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		theRootPane.registerKeyboardAction(
				submitListener, enterStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke helpStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
		theRootPane.registerKeyboardAction(
				helpListener, helpStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		return theRootPane;
	}

	protected void submit_actionPerformed() {
	}

	private void help_actionPerformed() { 
		String message = "Help is not available with this version !"  ;
		JOptionPane.showMessageDialog(null,message,"Alert",JOptionPane.INFORMATION_MESSAGE);
	}

	protected String getProperty(String key){
		return ResourcePropertyManager.get(key);
	}
	/**
	 * Parents the message to this dialog's owner and shows it with the default option; a modal box
	 * blocks until dismissed.
	 */
	protected void statusMessage(String theTitle,String ex,int messageType){
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = pane.createDialog(getOwner(),theTitle);
		dialog.setVisible(true);
	}
	
	/**
	 * Unlike the other overload, this parents the message to this dialog itself and lets the
	 * caller pick the option type.
	 */
	protected void statusMessage(String theTitle,String ex,int messageType,int optionType){
			JOptionPane pane = new JOptionPane(ex, messageType, optionType);
			JDialog dialog = pane.createDialog(this,theTitle);
			dialog.setVisible(true);
	}
}
