/*
 * Swing tool that collects an expiry date and a client name and writes them as two lines into a
 * text file in the configured config directory. It then passes that file and a licence.key path to
 * DesEncrypt.doEncryption. The constructor builds and shows the window, but the buttons do nothing
 * until textKeyGeneratorUI attaches their listeners, so main calls the two in that order.
 */
package com.talnevia.core.security;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class LicenceKeyGenerator extends JFrame {

	private transient JTextField tf1=new JTextField();
	private transient JTextField tf2=new JTextField();
	/**
	 * The class itself extends JFrame, yet every component is placed in this separate frame, which
	 * is the one shown and later disposed.
	 */
	private transient JFrame f=new JFrame("Northwind - BPMS License key generator.");
	private JLabel l1=new JLabel("Please enter the Expiry date(yyyy/mm/dd):");
	private JLabel l2=new JLabel("Please enter the Client name :");	
	private JButton ok=new JButton("Generate");
	private JButton cancel=new JButton("Cancel");	
	private String typedText1;
	private String typedText2;
    protected BPMSLogger bpmsLogger=BPMSLogger.getLogger(this.getClass().getName());
	
	
	public LicenceKeyGenerator(){
		super();
		// GridLayout ignores the BorderLayout constraints passed below and fills its three rows of
		// two cells in the order components are added: the first label and field, then the second
		// label and field, then the two buttons.
		f.setLayout(new GridLayout(3,2,50,25));
		f.getContentPane().add(l1,BorderLayout.NORTH);
		f.getContentPane().add(tf1,BorderLayout.NORTH);
		f.getContentPane().add(l2,BorderLayout.CENTER);
		f.getContentPane().add(tf2,BorderLayout.CENTER);
		f.getContentPane().add(ok,BorderLayout.SOUTH);
		f.getContentPane().add(cancel,BorderLayout.SOUTH);
		ok.setActionCommand("Generate");
		cancel.setActionCommand("Cancel");
		f.setVisible(true);
		LicenceKeyGenerator.setDefaultLookAndFeelDecorated(true);
		f.pack();
		// Closing the window ends the JVM.
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);	
	}
	
	
	public void textKeyGeneratorUI(){
      ok.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e){
    		  if (e.getActionCommand().equals("Generate")) {
    			   typedText1 = tf1.getText();  
    			   typedText2 = tf2.getText();
    			   // The window is closed before the file work starts, so any error after this
    			   // point is reported only through the stack trace and the logger.
    			   f.dispose();	
    			   
    			   try {      
					FileWriter out = new FileWriter(ResourcePropertyManager.get("BPMSCONFIG_DIR")+"/clientname_key.txt");   
					BufferedWriter bufferedWriter=new BufferedWriter(out);
					// The expiry date goes on the first line and the client name on the second;
					// the expiry check reads back only the first line.
					bufferedWriter.write(typedText1);
					bufferedWriter.newLine();
					bufferedWriter.write(typedText2);
					bufferedWriter.flush();
					bufferedWriter.close();
					     
					
			          DesEncrypt.doEncryption(ResourcePropertyManager.get("BPMSCONFIG_DIR")+ "clientname_key.txt", ResourcePropertyManager.get("BPMSCONFIG_DIR")+"licence.key");
    			   } catch (FileNotFoundException fnfe) {
    					fnfe.printStackTrace();
						bpmsLogger.logSevere(fnfe.getMessage());
    			   }
    			   catch (IOException ie1) {
    				   ie1.printStackTrace();
    				   bpmsLogger.logSevere(ie1.getMessage());  
    			   }
    		   }   
    	  }
      });
      cancel.addActionListener(new ActionListener(){
    	 public void actionPerformed(ActionEvent e){
    		 if(e.getActionCommand().equals("Cancel")){
    			 f.dispose();    			
    			 bpmsLogger.logSevere("cancelled by user.");
    			 // Cancel ends the whole process with status 0 after logging.
    			 System.exit(0);			 
    		 }
    	 }  
      });		
	}	
		
	public static void main(String []args){
		new LicenceKeyGenerator().textKeyGeneratorUI();		
	}
}
