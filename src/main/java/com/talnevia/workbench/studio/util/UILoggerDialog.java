/*
 * Opens a full-screen window with two tabs that show the text of the UI log and the server log,
 * read from the log folder under the BPMS_HOME property. The constructor loads only the UI log, so
 * the server tab stays empty until Refresh is pressed or the tab strip is clicked while that tab
 * is selected. Both reload paths clear the selected tab's text area before calling its display
 * method, because the display methods append. Both display methods share the reader field.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class UILoggerDialog extends JFrame {

	JButton closeButton;
    JButton  refreshButton;
	JTextArea textArea;
	JScrollPane scroll;
	BufferedReader reader;
	JTabbedPane tabbedPane;
	JScrollPane scroll2;
	JTextArea textArea2;
	
	
	public UILoggerDialog(String dialogTitle) {
		super(dialogTitle);
		// With a null layout each component is placed by the fixed setBounds values below; the
		// tabbed pane's own layout positions the two scroll panes inside it.
		getContentPane().setLayout(null);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(screenSize);
		
		closeButton=new JButton();
		closeButton.setText("Close");
		refreshButton =new JButton();
		refreshButton.setText("Refresh");
		textArea = new JTextArea();
		textArea2=new JTextArea();
		scroll= new JScrollPane(textArea);
		scroll2= new JScrollPane(textArea2);
		scroll.setBounds(10,10, 1000, 650);
		scroll2.setBounds(10,10, 1000, 650);
		closeButton.setBounds(450,675,70,25);
        refreshButton.setBounds(550,675,100,25);
        tabbedPane = new JTabbedPane();
		tabbedPane.add("UILog",scroll);
		tabbedPane.add("ServerLog",scroll2);
		tabbedPane.setBounds(10,10, 1000, 650);
		getContentPane().add(closeButton);
		getContentPane().add(refreshButton);
		getContentPane().add(tabbedPane);
		
		closeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				 UILoggerDialog.this.dispose();
			}
		});
		
	refreshButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Index 0 is the UILog tab, added first; any other index is treated as the server
				// log.
				if (tabbedPane.getSelectedIndex()==0){
					textArea.setText("");
					displayUILogs();
				}else{
					textArea2.setText("");
					displayServerLogs();
				}
				
			}
		});
	
		tabbedPane.addMouseListener(new MouseAdapter() 
		{
			// A click clears the selected tab and reads the file again, the same as Refresh.
			public void mouseClicked(MouseEvent e){
				
				if (tabbedPane.getSelectedIndex()==0){
					textArea.setText("");
					displayUILogs();
				}else{
					textArea2.setText("");
					displayServerLogs();
				}
				
			} 
		});
		
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		displayUILogs();
		setVisible(true);
	}
	
	
	public void displayUILogs(){
		StringBuffer sb = new StringBuffer();
		String fileName = "bpmsui.log";
	
		try {
			String bpmsHome = ResourcePropertyManager.get("BPMS_HOME");
			// The path is BPMS_HOME, then log, then the file name, joined with the system file
			// separator; e.g. a home of /opt/app on a Unix system gives /opt/app/log/bpmsui.log.
			String logFile = bpmsHome +SystemProperty.fileSeparator+"log" + SystemProperty.fileSeparator + fileName;
			reader = new BufferedReader(new FileReader(logFile));

			String line = reader.readLine();
			while (line != null) {
				// readLine strips line endings, so a newline is added back after each line.
				sb.append(line+"\n");
				line = reader.readLine();
				
			}
			textArea.append(sb.toString());
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as displayUILogs, but reads bpmsserver.log into the second tab's text area.
	 */
	public void displayServerLogs(){
		StringBuffer sb = new StringBuffer();
		String fileName  = "bpmsserver.log";
	
		try {
			String bpmsHome = ResourcePropertyManager.get("BPMS_HOME");
			String logFile = bpmsHome +SystemProperty.fileSeparator+"log" + SystemProperty.fileSeparator + fileName;
			reader = new BufferedReader(new FileReader(logFile));

			String line = reader.readLine();
			while (line != null) {
				sb.append(line+"\n");
				line = reader.readLine();
				
			}
			textArea2.append(sb.toString());
			reader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
