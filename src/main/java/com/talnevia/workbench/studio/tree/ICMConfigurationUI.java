/*
 * Opens a resizable frame with two tabs, one built by com.talnevia.core.icm.ui.Table1 and one by
 * Table2. Each tab is given this object so it can read the flow, message, service and XML-file
 * strings passed to the constructor. The constructor stores all six strings before building the
 * tabs, so those getters already return them while the tabs are constructed. The project, module,
 * builder and package names start as null and are filled in only through setProjectDetails.
 */
package com.talnevia.workbench.studio.tree;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ICMConfigurationUI  
{

		private JFrame frame;
		private JPanel pana = new JPanel();
	    private JTabbedPane tabbedpane;
	    private String flowpath;
	    private String messagepath;
	    private String serverservices;
	    private String clientservices;
	    private String jbossmqservices;
	    private String xmlfiles;
	    private String projectName, moduleName, builderName, packageName;


	    public ICMConfigurationUI(String flow, String message, String serverServices, String clientServices, String jbossMqServices, String xmlFiles)
	    {
		// Each value is assigned to its field directly and then again through its private setter,
		// which stores the same value.
		flowpath=flow;
		this.setflowpath(flowpath);

		messagepath=message;
		this.setmessagepath(messagepath);

		serverservices=serverServices;
		this.setserverservices(serverservices); 

		clientservices=clientServices;
		this.setclientservices(clientservices);

		jbossmqservices=jbossMqServices;
		this.setjbossmqservices(jbossmqservices);

                xmlfiles=xmlFiles;
		this.setxmlfiles(xmlfiles);
		

		frame = new JFrame("ICMConfiguration");
		tabbedpane = new JTabbedPane();
		// Tab titles use HTML so Swing renders them in bold.
		tabbedpane.addTab("<html><b>Flow Configuration</b></html>", new com.talnevia.core.icm.ui.Table1(this));
		tabbedpane.addTab("<html><b>Message Configuration</b></html>", new Table2(this));
				
		frame.getContentPane().add(tabbedpane);
		frame.setResizable(true);
		// Calling setSize after pack replaces the packed size with a fixed 1030 by 740 frame.
		frame.pack();
		frame.setSize(1030, 740);
		frame.setVisible(true);
	    }

	    private void setflowpath(String value)
	    {
		this.flowpath=value;
		// The getter's result is discarded, so the assignment is the setter's only effect; the
		// other private setters follow the same pattern.
		this.getflowpath();
	    }

	    public String getflowpath()
	    {
		return flowpath;
	    } 

	    private void setmessagepath(String value)
	    {
		this.messagepath=value;
		this.getmessagepath();
	    }

	    public String getmessagepath()
	    {
		return messagepath;
	    }
	    
	    private void setserverservices(String value)
	    	{
			this.serverservices = value;
	    		this.getserverservices();
	    	}

	    public String getserverservices()
	    	{
	    		return serverservices;
	    	}

	    private void setclientservices(String value)
	    	{
	    		this.clientservices = value;
	    		this.getclientservices();
	    	}
	    
	    public String getclientservices()
	    	{
	    		return clientservices;
	    	}

	    private void setjbossmqservices(String value)
	    	{
	    		this.jbossmqservices = value;
	    		this.getjbossmqservices();
	    	}
	    
	    public String getjbossmqservices()
	    	{
	    		return jbossmqservices;
	    	}

	    private void setxmlfiles(String value)
			{
		   		this.xmlfiles = value;
		   		this.getxmlfiles();
			}
	    
	    public String getxmlfiles()
	    	{
				return xmlfiles;
		}
    
	    // the project, module, builder and package chosen in SelectProjectDialog; main workflows are generated into them
	    public void setProjectDetails(String project, String module, String builder, String packageName)
	    {
		this.projectName = project;
		this.moduleName = module;
		this.builderName = builder;
		this.packageName = packageName;
	    }

	    public String getProjectName()
	    {
		return projectName;
	    }

	    public String getModuleName()
	    {
		return moduleName;
	    }

	    public String getBuilderName()
	    {
		return builderName;
	    }

	    public String getPackageName()
	    {
		return packageName;
	    }
    }
