/*
 * Adds the Service Builder tab to the workbench and later brings it to the front for an entity.
 * addTab creates the panel, records it as the workbench's service-builder reference and adds the
 * tab. enableTab looks up that tab by its title and that reference, so addTab must run first.
 */
package com.talnevia.workbench.studio;

import com.talnevia.workbench.studio.sb.ServiceBuilderPanel;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class SBBuilderInstance extends BuilderInstance
{

    public SBBuilderInstance()
    {
    	super();
    }
    public SBBuilderInstance(Workbench workbench)
    {
    	super ( workbench ) ;        
    }
    public void addTab()
    {
		ServiceBuilderPanel sbPanel = new ServiceBuilderPanel();
		workbench.setSBRef(sbPanel);
        workbench.addModuleTabs( "Service Builder", new ImageIcon(imageDir+ "components.gif"), 
        sbPanel,  "Service Builder" ) ;
        
     } 
    public void setActions()
    {
   }
    public void enableTab ( String entityId )
    {
        JTabbedPane tab = workbench.getTabbedPane() ;
        // indexOfTab returns -1 if no tab has this title.
        int i = tab.indexOfTab ( "Service Builder" ) ;
        tab.setEnabledAt ( i, true ) ;
        tab.setSelectedIndex ( i ) ;
		ServiceBuilderPanel context = workbench.getSBRef();
		context.moveToFront ( entityId ) ;          
    }
}
