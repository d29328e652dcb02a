package com.talnevia.workbench.studio.actionbuilder;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * PERFORMS THE FOLLOWING ACTIONS :<br>
 * 1) SHOWS CUSTOM CLASS'S SOURCE IN EDITOR<br>
 * 2) UPDATING THE SOURCE OF CUSTOM CLASS<br>
 */

class ViewPanel extends JPanel
{
	private JTextArea textArea ;
	private JScrollPane scrollPane ;
	private JButton sourceButton, updateButton ;
	private JPanel buttonPanel ;
	private CustomActionDataHolder dataHolder ;
	private CustomActionDataChangeListener listener ;
	String log="";
	String fileSeparator=SystemProperty.fileSeparator;
	
	/** BPMSLogger used to log exceptions or any other messages */
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actionbuilder.ViewPanel");

	public ViewPanel(CustomActionDataHolder dataHolder, CustomActionDataChangeListener listener)
	{
		this.dataHolder = dataHolder;
		this.listener = listener;

		sourceButton = new JButton("Show Source");
		updateButton = new JButton("Update");
		buttonPanel = new JPanel();

		sourceButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					showSource();
				}
			}
		);

		updateButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					update();
				}
			}
		);

		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(sourceButton, null);
		buttonPanel.add(updateButton, null);

		textArea = new JTextArea();
		scrollPane = new JScrollPane(textArea);

		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.NORTH);
	}
	/**
	 * Loads the custom action's source file into the text area for editing.
	 */
	private void showSource()
	{
		// For Absolute path of the engine file location
		String engineFilePath = ResourcePropertyManager.get("engineFilePath") ;	

		try
		{
			// Create the File Object
			File file = new File(engineFilePath+"CustomAction"+dataHolder.getClassName()+".java");
			// Get the size of the File
			int size = (int)file.length();
			int charsRead = 0;
			// Read the File in terms of Stream
			FileReader in = new FileReader(file);
			// The buffer is sized from the file's byte length, and charsRead keeps only the
			// characters actually read.
			char[] data = new char[size];
			try
			{
				while (in.ready())
					charsRead += in.read(data, charsRead, size-charsRead);
			
			}
			finally
			{
				in.close();
			}
			
			// Write the data into Text Area
			textArea.setText(new String(data, 0, charsRead));	
		}
		catch (Exception ex)
		{
			// On failure the text area keeps whatever it showed before.
			ex.printStackTrace();
		}
	}

	/** Method update saves the edited source, compiles it and rebuilds the jar */
	private void update()
	{
		try
		{
			// Get the value from Resource Properties
			String engineFilePath = ResourcePropertyManager.get("engineFilePath") ;	
			String text = textArea.getText();
			// Create the File Object
			File file = new File(engineFilePath+"CustomAction"+dataHolder.getClassName()+".java");
			// Writing the data into File by FileWriter 
			FileWriter out = new FileWriter(file);
			try
			{
				out.write(text);
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "Could not save the source file:\n"+ex, 
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Get the value from Resource Properties
		String classPath = ResourcePropertyManager.get("classPath")+ResourcePropertyManager.get("classPath1");
		// Get the path of JAVA_HOME path from Resource Properties
		 String javaHome = ResourcePropertyManager.get("JAVA_HOME");
		 // Get the path of System Class Path from Resource Properties
		 // as output directory for the compiled class files
		 String destinationDir = ResourcePropertyManager.get("system_classpath");	
		 
		 // For Absolute path of the engine file location
		 String engineFilePath = ResourcePropertyManager.get("engineFilePath") ;	
		 try
		 {
			 // Write the text area content into the source file
			 FileWriter out = new FileWriter(engineFilePath+"CustomAction"+dataHolder.getClassName()+".java");
			 try
			 {
				 textArea.write(out);
			 }
			 finally
			 {
				 out.close();
			 }
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
		 // Command for compiling
		 String command = javaHome+"/bin/javac -d "+destinationDir+" -classpath "+classPath+" "+engineFilePath+"CustomAction"+dataHolder.getClassName()+".java";
		 // The log field holds this command text and is logged again after compiling.
		 log="[View Panel to update] Command is "+command;
		 bpmsLogger.logInfo(log);
		 bpmsLogger.logInfo("[View Panel] Before Compiling the updated source code");
		 try
		 {
			 ProcessBuilder pb = new ProcessBuilder(new String[] {javaHome+"/bin/javac", "-d", destinationDir, "-classpath", classPath, engineFilePath+"CustomAction"+dataHolder.getClassName()+".java"});
			 pb.redirectErrorStream(true);
			 Process so =  pb.start();
			 // Stream of rx
			 BufferedReader br1 = new BufferedReader(new InputStreamReader (so.getInputStream()));
			 StringBuffer output = new StringBuffer();
			 String rx = br1.readLine();
			 boolean isFirst = true;
			 // Loop for reading the data from the BufferedReader
			 while (rx != null)
			    {
			        output.append(rx).append('\n');
			        rx = br1.readLine();
			        isFirst= false;
			    }
			 br1.close();
			 int status = so.waitFor();
			 so.destroy();
			 bpmsLogger.logInfo(log);
			 bpmsLogger.logInfo("[View Panel] After Compiling the updated source code");
			 if (status != 0)
			 {
				 JOptionPane.showMessageDialog(this, "Compilation failed:\n"+output, 
						 "Error", JOptionPane.ERROR_MESSAGE);
				 return;
			 }
			 // the entity class and the dialog that edits it, which Apply wrote beside it
			 new EntityJavaOutputStream(null, dataHolder.getClassName()).compile();
			 new DialogJavaOutputStream(null, dataHolder.getClassName()).compile();
			 doJar();
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 } 
		 		 
		}
		
		/** Method doJar creates the CustomActions.jar file */
	    public void doJar()
	    {
	    	try
	    	{
	    		//	 Get the path of System Class Path from Resource Properties
	    		String destinationDir = ResourcePropertyManager.get("system_classpath");
	    		String fileSperator = SystemProperty.getFileSeparator();

	    		// Path of JAVA_HOME path from Resource Properties
	    		String javaHome = ResourcePropertyManager.get("JAVA_HOME");
	    		// The directory from system_classpath is split on "/" and rejoined with the
	    		// platform separator, so "C:/work/classes" becomes "C:\work\classes\" before the
	    		// last separator is dropped below. split drops trailing empty strings, so a
	    		// trailing "/" leaves no extra separator.
	    		String [] sep=destinationDir.split("/");
	    		StringBuffer dest = new StringBuffer();
	    		for(int j=0;j<sep.length;j++)
	    		{
	    			dest= dest.append(sep[j]+fileSperator);
	    		}
	    		
	    		// Creating the destination path
	    		String dest1= dest.deleteCharAt(dest.lastIndexOf(fileSperator)).toString();
	    		
				// Creating the Jar file
	    		bpmsLogger.logInfo("[View Panel] Bfore Creating the CustomActions.jar");
				// The jar is written into the compile output directory, and -C makes the entries
				// start at com, so the package paths inside the jar match the compiled classes.
				String command1 = javaHome+"/bin/jar -cvf  "+dest1+fileSperator+"CustomActions.jar"+"  -C "+dest1+" com";
				log="[DialogJavaOutputStream] Command is "+command1;
				bpmsLogger.logInfo(log);
				bpmsLogger.logInfo("[DialogJavaOutputStream] Before Compiling");
				Process pr =  new ProcessBuilder(new String[] {javaHome+"/bin/jar", "-cvf", dest1+fileSperator+"CustomActions.jar", "-C", dest1, "com"}).redirectErrorStream(true).start();
				// Stream of rx
				BufferedReader br1 = new BufferedReader(new InputStreamReader (pr.getInputStream()));
				String rx = br1.readLine();
				boolean isFirst = true;
				// Loop for reading the data from the BufferedReader
				   while (rx != null)
					{
				        rx = br1.readLine();
				        isFirst= false;
						}
				   
				   bpmsLogger.logInfo("[View Panel] After Creating the CustomActions.jar"); 
				// Close the BufferedReader     
				br1.close();
				// Destroy the process
				pr.destroy();
				// Copy the Jar file
				copyJar();
				
	    	}
            catch(Exception ex)
            {
            	ex.printStackTrace(); 
            }
	    }// End of Method 
    /** Method copyJar for copying the CustomActions.jar to its Server lib folder*/
    private void copyJar() 
    {
        // Of Custom Jar
    	String jarPath = ResourcePropertyManager.get("system_classpath");
        String jarName = "CustomActions.jar";
        // This looks in the same system_classpath directory that doJar writes the jar into.
        File jarFile = new File(jarPath+fileSeparator+jarName);
        // Check for File Existency
        if (jarFile.exists()) 
        {
        	String active_Server = ResourcePropertyManager.get("Active-AppServer");
        	active_Server=active_Server.toUpperCase();
        	// For JBoss server
        	if(active_Server.equalsIgnoreCase("JBOSS"))
        	{
        		/* Path for ApplicationServer Lib path */
                String appSerLocation = ResourcePropertyManager.get("APP_SERVER_HOME");
                // For APP_SERVER_HOME "/opt/jb" on "/" this gives "/opt/jb/server/default/lib".
                String appSerLibPath = appSerLocation + fileSeparator + "server" + fileSeparator + "default" + fileSeparator + "lib";
                // For destination
                String appSerLibFile =  appSerLibPath+fileSeparator+jarName;
                
                // For Copying
                CopyFiles cp = new CopyFiles();
                String fromPath = jarFile.toString();
                try 
                {
                    cp.copyFile(fromPath, appSerLibFile);
                } 
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
        	}
        	else
        	{
	    		JOptionPane.showMessageDialog(this, "Copy the CustomActions.jar to your application server", 
						"Message", JOptionPane.INFORMATION_MESSAGE);
        	}
        }    
    }//End of copyJar
	
}
