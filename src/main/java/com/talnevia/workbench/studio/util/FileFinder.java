/*
 * Opens a modeless search dialog over the studio's component tree as soon as it is constructed.
 * Pressing Find trims the typed text, walks the tree and selects and scrolls to the first node
 * whose label contains it. If no node matches, it shows a message instead.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.workbench.studio.Workbench;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Workflow Finder: selects in the studio's tree the first node whose name holds the text typed. */
public class FileFinder extends JDialog {

	private Workbench workbench;

	private JTextField nameText = new JTextField(20);

	public FileFinder(Workbench workbench) {
		// Passing false makes the dialog modeless, so the tree stays usable while the finder is
		// open.
		super(workbench, "Workflow Finder", false);
		this.workbench = workbench;
		JButton find = new JButton("Find");
		find.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				find(nameText.getText().trim());
			}
		});
		getContentPane().add(nameText, BorderLayout.CENTER);
		getContentPane().add(find, BorderLayout.EAST);
		// pack() runs before setLocation because WindowAligner centres the window from its current
		// size.
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}

	private void find(String name) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) workbench.getCompTree().getModel().getRoot();
		// The walk is breadth-first from the root, so the root is tested first and a shallower
		// match wins over a deeper one.
		for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// Empty text never matches, so a blank search reaches the "not found" message. The
			// match is case-sensitive.
			if (name.length() > 0 && String.valueOf(node.toString()).indexOf(name) >= 0) {
				TreePath path = new TreePath(node.getPath());
				workbench.getCompTree().setSelectionPath(path);
				workbench.getCompTree().scrollPathToVisible(path);
				return;
			}
		}
		JOptionPane.showMessageDialog(this, "No workflow named " + name + " found.", "Workflow Finder", JOptionPane.INFORMATION_MESSAGE);
	}
}
