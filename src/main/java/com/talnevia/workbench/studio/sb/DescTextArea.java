/*
 * Lays out a panel with a "Description" label on the left and a scrollable text area filling the
 * centre. A blank heading label above acts as a spacer.
 */
package com.talnevia.workbench.studio.sb;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class DescTextArea extends JPanel
{

	DescTextArea()
	{

		jbInit();
	}
	private BorderLayout borderLayout1 = new BorderLayout();
	JLabel descLabel = new JLabel();
	private JScrollPane descScrlPane = new JScrollPane();
	private JTextArea txtArea = new JTextArea();
	private JLabel headingLabel = new JLabel();

	private void jbInit()
	{
		descLabel.setForeground(Color.black);
		descLabel.setText("Description ");
		this.setLayout(borderLayout1);
		headingLabel.setForeground(Color.black);
		headingLabel.setText("  ");
		borderLayout1.setHgap(10);
		borderLayout1.setVgap(10);
		this.add(descLabel, BorderLayout.WEST);
		this.add(descScrlPane, BorderLayout.CENTER);
		this.add(headingLabel, BorderLayout.NORTH);
		descScrlPane.getViewport().add(txtArea, null);
	}

	/**
	 * Returns the live text area, so callers read and set the description through it directly.
	 */
	public JTextArea getTextArea()
	{
		return txtArea;
	}
}
