package com.talnevia.workbench.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;

/**
 * This class provides the functionality for copying the templates into
 * respective folder structure
 */
public class CopyEjbTemplates {
	private String fileLocation = "";
	private String version = "";
	private String template_loc ="";

	private CopyFiles cp;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	private String BeanMode;

	/**
	 * Constructor which Initialises the CopyFiles class and also builds
	 * appropriate filepath for populating of the templates.
	 * @param packageName the package based on which file hierarchy would be built.
	 */
	public CopyEjbTemplates(String packageName) {
		// Failures here are only printed and the object is still built. cp may then be null, so
		// the create methods later fail with a BPMSRuntimeException.
		try
		{
			this.fileLocation = ResourcePropertyManager.get("Ejbs");
            // For example, package "a.b.c" gives the Ejbs location followed by "/a/b/c".
            String temp = packageName.replace('.', '/');
            this.fileLocation = this.fileLocation + '/' + temp;
            this.cp = new CopyFiles();

            String active_Server = ResourcePropertyManager.get("Active-AppServer");

            // Server names are compared ignoring case, with the constant first so a null value
            // matches nothing. An unknown or missing server leaves template_loc as "".
            if ("JBoss".equalsIgnoreCase(active_Server))
            {
                this.version = ResourcePropertyManager.get("JBOSS_VERSION");

                // The key contains the version: JBOSS_VERSION "3.2.3" gives the key
                // "JBoss3.2.3_Template".
                this.template_loc = ResourcePropertyManager.get("JBoss" + this.version + "_Template");

            }

            else if ("Oracle9is".equalsIgnoreCase(active_Server))
            {
                this.template_loc = ResourcePropertyManager.get("Oracle9is_Template");
            }
            else if ("Websphere".equalsIgnoreCase(active_Server))
            {
                this.template_loc = ResourcePropertyManager.get("Websphere_Template");
            } else if ("Oracle10g".equalsIgnoreCase(active_Server))
            {
                this.template_loc = ResourcePropertyManager.get("Oracle10g_Template");
            }



		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method stores the bean mode
	 * @param BeanMode
	 */
	public void setBenaMode(String BeanMode) {
		this.BeanMode=BeanMode;
	}

	/**
	 * Creates the copies of template files required for Session
	 * Bean and builds its depending build scripts
	 */
	public void createSesisonBean() {
		try{
			// Session, entity and message-driven beans all copy the same server template set
			// chosen in the constructor.
			this.cp.copyTemplateFiles(this.template_loc, this.fileLocation);
		}catch(Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Creates the copies of template files required for Entity Bean
	 * and builds its depending build scripts
	 */
	public void createEntityBean(){
		try{
            this.cp.copyTemplateFiles(this.template_loc, this.fileLocation);
		}catch(Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Creates the web services wsdl files
	 */
	public void createWebServices(){
		try
        {

            String active_Server = ResourcePropertyManager.get("Active-AppServer");
            String ws_template_loc = this.template_loc;
            // Here a null Active-AppServer raises a NullPointerException, which is wrapped below.
            // For Oracle9is no branch matches, so the constructor's template is kept.
            if(active_Server.equalsIgnoreCase("jboss"))
            {
                 // A local template is used so later create calls on this instance keep the
                 // constructor's template.
                 ws_template_loc = ResourcePropertyManager.get("JBoss4.0_WS_Template");

            }
            else if(active_Server.equalsIgnoreCase("WebSphere"))
            {
                 ws_template_loc = ResourcePropertyManager.get("Websphere5.1_WS_Template");
            }
            else if(active_Server.equalsIgnoreCase("Oracle10g"))
            {
                 ws_template_loc = ResourcePropertyManager.get("Oracle10g_WS_Template");

            }

            this.cp.copyTemplateFiles(ws_template_loc, this.fileLocation);

        } catch(Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}

	}

	/**
	 * Creates the copies of template files required for MessageDriven
	 * Bean and builds its depending build scripts
	 */
	public void createMessageDrivenBean(){
		try {
            this.cp.copyTemplateFiles(this.template_loc, this.fileLocation);
		}catch(Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}
}
