package com.talnevia.workbench.studio.util;

import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Transparent panel with a null layout. The caller must give the scroll pane its bounds, because
 * nothing sizes it here.
 */
@SuppressWarnings("serial")
public class ToolTipPanel extends JPanel {

	public ToolTipPanel(Vector content) {
		setOpaque(false);
		setLayout(null);

		intelliList = new JList();

		listModel = new CustomListModel(content);
		listListener = new CustomListDataListener(intelliList);
		intelliList.setModel(listModel);
		listModel.addListDataListener(listListener);

		// Pale yellow background for the tooltip list.
		intelliList.setBackground(new Color(255, 255, 202));

		intelliScroll = new JScrollPane(intelliList);
   
		//Key Listener for the List component
		intelliList.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
			    //checking whether ESC key is pressed, if so hide the message
			    listKeyListener(evt);
		    }
		});

		add(intelliScroll, null);
		
	}

	public void paintComponent(Graphics g) {

		super.paintComponent(g);
	
	}

	public JList getList() {
		return(intelliList);
	}
	/**
	 * scroll part of the tooltip
	 */
	private JScrollPane intelliScroll;

	/**
	 * tooltip list
	 */
	private JList intelliList;

	/**
	 * tooltip list model
	 */
	private CustomListModel listModel;

	/**
	 * custom list data listener
	 */
	private CustomListDataListener listListener;

	/**
	 * returns the scrollPane
	 */
	public JScrollPane getScrollPane() {
		return (intelliScroll);
	}

	/**
	 * returns the model
	 */
	public CustomListModel getModel() {
		return listModel;
	}

	/**
	 * Replaces all list content with the single given line.
	 */
	public void setToolTip(String data) {

		Vector temp=new Vector();
		temp.addElement(data);
		listModel.setData(temp);

	}
	
	private void listKeyListener(KeyEvent evt){
		// Escape hides the whole panel, not only the list.
		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
		    setVisible(false);
		}
	}

}
