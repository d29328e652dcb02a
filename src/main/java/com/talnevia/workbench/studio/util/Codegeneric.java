/*
 * A read-only viewer dialog with two tabs of text: the first shows gencode under the title javfil,
 * and the second shows gencode1 under javfil followed by "info". A Close button, with the dialog
 * as its listener, disposes it. The constructor builds the content and sets the title but does not
 * size or show the dialog, so the caller must do both.
 */
package com.talnevia.workbench.studio.util;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class Codegeneric extends FriendlyDialog implements ActionListener {


	private String gencode = "";
	private JPanel codePanel = new JPanel();
    private JPanel codePanelb = new JPanel();
	private JTabbedPane tabpane = new JTabbedPane();
	private JEditorPane editor = new JEditorPane();
	private JEditorPane editor1 = new JEditorPane();
	private JScrollPane scrollable = new JScrollPane();
	private JScrollPane scrollable1 = new JScrollPane();
	private JButton button = new JButton("Close");
	/**
	      Constructor for Codegeneric
	*/

	public Codegeneric(String gencode,String gencode1,String javfil)
	{
        super();
		this.gencode = gencode;
		codePanel.setLayout(new BorderLayout());
		editor.setText(gencode);
        editor.setFont(new Font("default",Font.PLAIN,14));
		editor.setEditable(false);
		// Each editor sits in its own scroll pane, and the scroll pane is what goes into the tab.
		scrollable.getViewport().add(editor,null);
		tabpane.add(scrollable,javfil);
		editor1.setText(gencode1);
        editor1.setFont(new Font("default",Font.PLAIN,14));
		editor1.setEditable(false);
		scrollable1.getViewport().add(editor1,null);
		codePanelb.add(button,BorderLayout.PAGE_END);

		tabpane.add(scrollable1,javfil+"info");
	    codePanel.add(tabpane,BorderLayout.CENTER);
		// The dialog is the button's listener, so a click runs actionPerformed and then close.
		button.addActionListener(this);

		

		codePanel.add(codePanelb,BorderLayout.SOUTH);
		getContentPane().add(codePanel);
		setTitle("GeneratedCode");
        
	}

/**
       Specify the action to be taken
*/

	public void actionPerformed(ActionEvent evt)
	{
		// Every action event from a source this dialog listens to closes it; only the Close button
		// is registered.
		close();
	}

	/**
   Specify the action to be taken if clicked close button
 */

	public void close()
	{
        dispose();
	}

}
