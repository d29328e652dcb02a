package com.talnevia.workbench.studio.datamapper;

import com.peldetia.platform.logger.BPMSLogger;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * XSLT viewer to view the generated file from the handled mapping
 *
 */
class XSLTViewer {
	/**
	 * JTextAtrea that witholds the representation of selected XSLT file
	 */
	private JTextArea  textPane = new JTextArea();
	private JScrollPane scrollPane;
	private JDialog dialog;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	
	/**
	 * Constructor which intialize the JDialog Interface
	 * @param owner
	 * @param location
	 */
	XSLTViewer( JDialog owner, String location ){
		// dialog object to show the XSLT file Representation
		dialog = new JDialog(owner, "XSLT Viewer", false);
		
		scrollPane = new JScrollPane(textPane);
		dialog.getContentPane().add( scrollPane );
		
		try{  
			File file = new File(location);
			// The buffer is sized from the byte length. Multibyte characters decode to fewer
			// chars, so only chars_read chars are shown.
			int size  = (int) file.length();
			int chars_read = 0;
			FileReader in = new FileReader(file);
			char[] data = new char[size];

			while(in.ready()) {
				chars_read+=in.read(data, chars_read,size-chars_read);
			}
			
			in.close();
			textPane.setText(new String(data, 0, chars_read));
			
		} catch ( FileNotFoundException e ){
			bpmsLogger.logException(e);
		} catch ( IOException e ){
			bpmsLogger.logException(e);
		}

		Dimension screensize =  Toolkit.getDefaultToolkit().getScreenSize();
		// Placed at (100,100), three quarters of the screen wide and half high, e.g. 1920x1080
		// gives 1440x540.
		dialog.setBounds( 100, 100, screensize.width*3/4,  screensize.height/2 );
		dialog.setVisible(true);
	}
}
