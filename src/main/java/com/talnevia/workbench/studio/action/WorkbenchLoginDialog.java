/*
 * Shows a login form that collects a user ID and password, writes them into the shared static
 * hashTable and closes. The constructor clears the table, then jbInit builds the form and makes it
 * visible, so creating the object is what opens the dialog. Ok fills the table before disposing,
 * so a caller can read "username" and "password" from it once the dialog is gone, while Cancel
 * disposes and stops the JVM instead.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class WorkbenchLoginDialog extends FriendlyDialog {
    private JPanel contentPane;
    private JPanel mainPanel = new JPanel();
    private JPanel driverPanel = new JPanel();
    private TitledBorder titledBorder3;
    private JLabel usrnameLabel = new JLabel();
    private JTextField usrnameText = new JTextField();
    private JLabel pwdLabel = new JLabel();
    private JPasswordField pwdText = new JPasswordField();
    private JPanel jPanel4 = new JPanel();
    private JLabel headingLabel = new JLabel();
    private JPanel ctrlPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JPanel btnPanel = new JPanel();
    private JButton okButton = new JButton();
    private JPanel conStatPanel = new JPanel();
    Font font1 = new Font("Arial", Font.PLAIN, 12);
    Font font2 = new Font("Arial", Font.BOLD, 12);
    public String str;
    public Vector vect = new Vector();
    /**
     * Static, so it is shared by all instances and readable without a dialog reference. Each
     * constructor clears it, so opening a new login dialog erases an earlier result.
     */
    public static Hashtable hashTable = new Hashtable();
    public String fName;

    public WorkbenchLoginDialog() {
        // jbInit resizes the dialog to 350 x 325, so only the location is kept from these bounds.
        this.setBounds(375, 125, 475, 575);
        hashTable.clear();
        jbInit();
    }

    /**
     * Builds every component, adds them all to their panels, and only then calls setVisible, so
     * the dialog never appears half-built.
     */
    private void jbInit() {
        contentPane = (JPanel) getContentPane();
        titledBorder3 = new TitledBorder("");
        contentPane.setLayout(new BorderLayout());
        this.setSize(new Dimension(350, 325));
        this.setTitle("Bpms Authentication");
        // With a null layout each child of mainPanel and driverPanel needs explicit bounds, or it
        // has zero size and does not show.
        mainPanel.setLayout(null);
        driverPanel.setBorder(titledBorder3);
        // The 175-pixel height fits the four children below, whose bounds reach 102 at most.
        driverPanel.setBounds(new Rectangle(9, 14, 325, 175));
        driverPanel.setLayout(null);
        usrnameLabel.setBounds(new Rectangle(13, 0, 98, 19));
        usrnameLabel.setText("*UserID:");
        usrnameLabel.setForeground(Color.black);
        usrnameText.setBounds(11, 24, 200, 21);
        // Pre-filled so the dialog opens ready for the guest account.
        usrnameText.setText("guest");
        pwdLabel.setBounds(new Rectangle(13, 59, 98, 17));
        pwdLabel.setText("Password:");
        pwdLabel.setForeground(Color.black);
        pwdText.setBounds(11, 81, 200, 21);
        headingLabel.setForeground(Color.black);
        headingLabel.setText("Enter the Details");
        cancelButton.setForeground(Color.black);
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('C');
        // Cancel does not touch hashTable, so it keeps whatever the constructor left, which is an
        // empty table.
        cancelButton
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButton_actionPerformed();
                    }
                });
        okButton.setText("Ok");
        okButton.setMnemonic(KeyEvent.VK_ENTER);
        // Ok and Cancel are the only paths here that dispose the dialog.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        // conStatPanel is added with no bounds, so under the null layout it has zero size.
        mainPanel.add(driverPanel, null);
        mainPanel.add(conStatPanel, null);
        contentPane.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(headingLabel, null);
        contentPane.add(mainPanel, BorderLayout.CENTER);
        contentPane.add(ctrlPanel, BorderLayout.SOUTH);
        ctrlPanel.add(btnPanel, BorderLayout.CENTER);
        btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
        driverPanel.add(usrnameLabel, null);
        driverPanel.add(usrnameText, null);
        driverPanel.add(pwdLabel, null);
        driverPanel.add(pwdText, null);

        this.setVisible(true);
    }

    /**
     * Cancel ends the whole JVM, not just this dialog.
     */
    private void cancelButton_actionPerformed() {
        this.dispose();
        System.exit(0);
    }

    /**
     * Results go into the static table under "username" and "password" as Strings. Nothing is
     * validated before the dialog closes.
     */
    private void okButton_actionPerformed() {
        // The user ID is stored exactly as typed, untrimmed and possibly empty, so " guest" with a
        // leading space does not take the guest branch below.
        hashTable.put("username", usrnameText.getText());
	 	// The test ignores case, so "Guest" or "GUEST" also stores an empty password and discards
	 	// anything typed in the password field.
	 	if(usrnameText.getText().equalsIgnoreCase("guest"))
			 {
				 // An empty String, not null, because Hashtable rejects null values.
				 hashTable.put("password","");
			 }
         else hashTable.put("password", pwdText.getText());

        this.dispose();
    }

}
