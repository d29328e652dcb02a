/*
 * Dialog that edits CVS connection settings and saves them to properties/BPMSConfig.properties
 * under the working directory. On opening, the three text fields are filled from
 * ResourcePropertyManager. OK checks the server, repository and home fields in that order, then
 * warns about and focuses the first one that is empty. When all three are filled, it writes a new
 * Properties object to the file and closes the dialog. The file is overwritten with only six keys,
 * so any other keys it held are lost.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class CVSConfig extends FriendlyDialog {
	JLabel server,repository,home;
	JTextField servertext,repositorytext,hometext;
	String filepath,currdir;
	JButton submit;
	/**
	 * Uses the default title; the boolean is passed on unchanged to the three-argument
	 * constructor.
	 */
	public CVSConfig(Frame parent, boolean model) {
		this(parent, "CVS Configuration",model);
	}
	public CVSConfig(Frame parent, String title, boolean model)
	{
		super(parent,title,model);
		// Fixed at 350 by 250 pixels and not resizable, so the layout has to fit inside that size.
		setSize(350,250);
		setResizable(false);
		
		server = new JLabel("Server Name");		
		repository = new JLabel("Repository Name");
		home = new JLabel("CVS Home");
		currdir=System.getProperties().getProperty("user.dir");
		
		// For example, if user.dir is /home/u/studio on Unix, the path becomes
		// /home/u/studio/properties/BPMSConfig.properties.
		filepath=currdir+System.getProperties().getProperty("file.separator")+"properties"+System.getProperties().getProperty("file.separator")+"BPMSConfig.properties";	
	
		servertext = new JTextField();
		repositorytext = new JTextField();
		hometext = new JTextField();
		submit = new JButton("OK");	
	
	
		// A failure in init is only printed, so the dialog is still created, perhaps partly laid
		// out.
		try {
				init();
			} catch(Exception e) {
				e.printStackTrace();
			}
	}
	public void init() throws Exception {
		Container contain= getContentPane();
		contain.setLayout(new GridBagLayout());
		
		// The rows start at gridy 1; the internal padding (10,5 for labels and 140,8 for fields)
		// sets the widget sizes, because no weights are given.
		contain.add(server,new GridBagConstraints(0,1,1,1,0.0,0.0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),10,5));
		contain.add(servertext,new GridBagConstraints(1,1,1,1,0.0,0.0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),140,8));				
		contain.add(repository,new GridBagConstraints(0,2,1,1,0.0,0.0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),10,5));
		contain.add(repositorytext,new GridBagConstraints(1,2,1,1,0.0,0.0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),140,8));		
		contain.add(home,new GridBagConstraints(0,3,1,1,0.0,0.0,
						GridBagConstraints.EAST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),10,5));
		contain.add(hometext,new GridBagConstraints(1,3,1,1,0.0,0.0,
						GridBagConstraints.WEST,GridBagConstraints.NONE,
						new Insets(5,5,5,5),140,8));		
		contain.add(submit,new GridBagConstraints(0,4,2,1,0.0,0.0,
						GridBagConstraints.CENTER,GridBagConstraints.NONE,
						new Insets(5,5,5,5),50,8));	
		
		populateValues();
				
		submit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only an exactly empty string fails this check, so a field that contains only
					// spaces passes and is saved.
					if(servertext.getText().equals("") || repositorytext.getText().equals("") || hometext.getText().equals("") ){
						if(servertext.getText().equals("")) {
							JOptionPane.showMessageDialog(null,"Enter a valid server name","Error",JOptionPane.WARNING_MESSAGE );
							servertext.requestFocus();
							return;
						}
						else if(repositorytext.getText().equals("")) {
							JOptionPane.showMessageDialog(null,"Enter a valid repository name","Error",JOptionPane.WARNING_MESSAGE );
							repositorytext.requestFocus();
							return;
						}
						else if(hometext.getText().equals("")) {
							JOptionPane.showMessageDialog(null,"Enter a valid home name","Error",JOptionPane.WARNING_MESSAGE );
							hometext.requestFocus();
							return;
						}
					}
					else {
						try {
							Properties prop=new Properties();
							// Three of the six values are fixed strings; only server, repository
							// and path come from the fields.
							prop.put("CVS_Type","ntserver");
							prop.put("CVS_Server",servertext.getText());
							prop.put("CVS_Repository",repositorytext.getText());
							prop.put("System_Repository","Repository_Distributed");
							prop.put("Local_Repository","Repository_Local");
							prop.put("path",hometext.getText());
						
							// FileOutputStream truncates an existing file; if the properties
							// directory is missing it throws FileNotFoundException, which the
							// catch below reports.
							OutputStream fileout=new FileOutputStream(filepath);
							// Properties.store writes the given comment and a timestamp line
							// before the escaped key=value pairs.
							prop.store(fileout,"CVS Configuration");
							fileout.close();
						}
						catch(Exception ex) {
							// Save errors are printed and reported to the user, and the dialog stays open.
							ex.printStackTrace();
							JOptionPane.showMessageDialog(null,"The CVS settings could not be saved to "+filepath,"Error",JOptionPane.ERROR_MESSAGE );
							return;
						}						
					}	
					
					// Reached only after a successful save, because every validation failure and
					// the catch block return first.
					close();
				}
			});		
	}
	private void populateValues() throws Exception {
		servertext.setText(ResourcePropertyManager.get("CVS_Server"));
		repositorytext.setText(ResourcePropertyManager.get("CVS_Repository"));
		hometext.setText(ResourcePropertyManager.get("path"));
	}
	public void close() {
		this.dispose();
	}
}
