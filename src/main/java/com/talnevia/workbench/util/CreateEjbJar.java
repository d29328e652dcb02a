package com.talnevia.workbench.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;

/**
 *	This class creates the directories required for packaging of ejbs.
 */
public class CreateEjbJar {
	private String fileLocation = "";
	private CopyFiles cp;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	private String BeanMode;

	/**
	 * Constructor which Initialises the CopyFiles class, and also builds
	 * appropriate filepath for populating of the templates.
	 * @param packageName is the package based on which file hierarchy would be built.
	 */
	public CreateEjbJar(String packageName) {
		// Unlike CopyEjbTemplates, a failure here propagates as a BPMSRuntimeException, so no
		// instance without cp is created.
		try
		{
			this.fileLocation = ResourcePropertyManager.get("Ejbs");
			String temp = packageName.replace('.','/');
			this.fileLocation = this.fileLocation + '/' + temp;
			this.cp = new CopyFiles();
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}
	/**
	 * The mode is compared case-sensitively with "JAR" and "WEB". Any other value, including null,
	 * copies neither the build nor the web-service template.
	 */
	public void setBenaMode(String BeanMode)
	{
			this.BeanMode=BeanMode;
	}

	/**
	 * Creates the copies of template files required for Session
	 * Bean and builds its depending build scripts.
	 */
	public void createSesisonBean() {
		try {
			// In JAR mode the session XML is copied, then the build template. In WEB mode only the
			// web-service template is copied.
			if ("JAR".equals(this.BeanMode)) {
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("SessionXMLTemplate"), this.fileLocation);
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("BuildTemplate"), this.fileLocation);
			} else if ("WEB".equals(this.BeanMode)) {
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("webservicesTemplate"), this.fileLocation);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Creates the copies of template files required for Entity Bean
	 * And builds its depending build scripts.
	 */
	public void createEntityBean() {
		try {
			// The DTD and XML templates are always copied; the mode only chooses the extra
			// template.
			this.cp.copyTemplateFiles(ResourcePropertyManager.get("EntityDTDTemplate"), this.fileLocation);
			this.cp.copyTemplateFiles(ResourcePropertyManager.get("EntityXMLTemplate"), this.fileLocation);
			if ("JAR".equals(this.BeanMode)) {
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("BuildTemplate"), this.fileLocation);
			} else if ("WEB".equals(this.BeanMode)) {
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("webservicesTemplate"), this.fileLocation);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Creates the copies of template files required for MessageDriven
	 * Bean and builds its depending build scripts.
	 */
	public void createMessageDrivenBean() {
		try {
			this.cp.copyTemplateFiles(ResourcePropertyManager.get("MessageDrivenDTDTemplate"), this.fileLocation);
			this.cp.copyTemplateFiles(ResourcePropertyManager.get("MessageDrivenXMLTemplate"), this.fileLocation);
			if ("JAR".equals(this.BeanMode))
			{
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("BuildTemplate"), this.fileLocation);
			} else if ("WEB".equals(this.BeanMode)) {
				this.cp.copyTemplateFiles(ResourcePropertyManager.get("webservicesTemplate"), this.fileLocation);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}
}
