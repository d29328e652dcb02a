/*
 * Builds the studio's main toolbar. The constructor creates every button through its private set
 * methods and then adds them in groups split by separators, so each setter must run before the add
 * call that reads its field. The start and stop server buttons launch scripts chosen from the
 * Active-AppServer and APP_SERVER_HOME properties. They also flip each other's enabled state,
 * along with the workbench menu bar's startBPMS and stopBPMS items. The zoom and normal-view
 * buttons start disabled and only act once a panel installs Actions through the public
 * setZoomInAction, setZoomOutAction and setNormalViewAction methods.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.action.FileOpenAction;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.util.FileFinder;
import com.talnevia.workbench.studio.util.OpenBrowser;
import com.talnevia.workbench.studio.util.UILoggerDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class GenToolBar extends JToolBar {
    private JButton openButton;
    private JButton helpButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;
    public JButton normalViewButton;
    public JButton executeButton;
    private Workbench workbench;
    private JButton WorkFlowFinder;
    private JButton debugger;
    public JButton server;
    public JButton stopServer;
    private JButton startPortal; 
    String url;
    private JButton logger;
    /**
     * Static, so every toolbar shares one logger; each constructor call reassigns it, and the
     * server and debugger listeners log through it.
     */
    private static BPMSLogger bpmsLogger;

    GenToolBar(Workbench workbench) {
        this.workbench = workbench;
        bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
        setOpenButtonProp();
        setZoomInButton();
        setZoomOutButton();
        setNormalViewButton();
        setWorkFlowFinder();
        setExecuteButtonProp();
        setStartPortal();
        setLogger();
        setDebugger();
        setServer();
        setStopServer();
        setHelpButton();
        add(openButton);
        addSeparator();
        add(zoomInButton);
        add(zoomOutButton);
        add(normalViewButton);
        addSeparator();
       
        add(executeButton);
        add(WorkFlowFinder);
        add(startPortal);
        addSeparator();
        add(server);
        // add returns the button, so the stop button joins the bar disabled; only the start
        // listener enables it.
        add(stopServer).setEnabled(false);
        add(debugger);
        addSeparator();
        add(logger);
        add(helpButton);
        setFloatable(false);
        setRollover(true);
    }
    
    private void setServer(){
        server=new JButton();
        server.setMnemonic(KeyEvent.VK_S);
        server.setIcon(ImageHelper.getServerIcon());
        server.setToolTipText("Start ebPAC-Server");
        // The script is picked by a case-insensitive match on Active-AppServer. When none of the
        // three values matches, nothing is launched, but the enabled states below still flip.
        server.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                try{
                    if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("JBoss")){
                    // With an APP_SERVER_HOME of C:\srv this yields C:\srv\bin/bpms-run.bat, which
                    // rundll32 passes, quoted, to the Windows shell to open.
                    String serverpath =ResourcePropertyManager.get("APP_SERVER_HOME")+"\\bin"+"/bpms-run.bat";
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\"");
                    }else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Websphere")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // A home containing "profiles" has bin directly below it; any other home
                        // has the script under AppServer\bin. Both variants pass the argument
                        // server1.
                        if(serverHome.indexOf("profiles")!=-1){
                            String serverpath = serverHome + "\\bin\\startServer.bat";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\" server1");                            
                        }else{
                            String serverpath = serverHome + "\\AppServer\\bin\\startServer.bat";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\" server1");                            
                        }
                    }else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // A home containing "user_projects" uses startWebLogic.cmd directly in
                        // that home; any other home uses bin\startWLS.cmd.
                        if(serverHome.indexOf("user_projects")!=-1){
                            String serverpath = serverHome + "\\startWebLogic.cmd";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath);
                        }else{
                            String serverpath = serverHome + "\\bin\\startWLS.cmd";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath);
                        }
                    }
                    // Runtime.exec returns once the process is started and does not wait for it.
                    // The buttons and menu items therefore flip as soon as the launch is issued,
                    // not when the server is up.
                    stopServer.setEnabled(true);
                    server.setEnabled(false);
                    workbench.genMenuBar.startBPMS.setEnabled(false);
                    workbench.genMenuBar.stopBPMS.setEnabled(true);
                }catch(Exception ie){
                    bpmsLogger.logException(ie,Level.SEVERE);
                    throw new BPMSRuntimeException(ie);
                }
            }
        });
    }
    
    private void setStopServer(){
        stopServer=new JButton();
        stopServer.setMnemonic(KeyEvent.VK_E);
        stopServer.setIcon(ImageHelper.getStopServerIcon());
        stopServer.setToolTipText("Stop ebPAC Server");
        stopServer.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                try{
                   // Mirrors the start listener, using the stop scripts for the same
                   // Active-AppServer value and the same home-path layouts.
                   if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("JBoss")){
                    String serverpath =ResourcePropertyManager.get("APP_SERVER_HOME")+"\\bin"+"/bpms-stop.bat" ;
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\"");
                   }else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Websphere")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        if(serverHome.indexOf("profiles")!=-1){
                            String serverpath = ResourcePropertyManager.get("APP_SERVER_HOME") +  "\\bin\\stopServer.bat";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\" server1");
                }else{
                            String serverpath = ResourcePropertyManager.get("APP_SERVER_HOME")+"\\AppServer\\bin\\stopServer.bat";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath+"\" server1");
                        }
                }else if(ResourcePropertyManager.get("Active-AppServer").equalsIgnoreCase("Weblogic")){
                        String serverHome = ResourcePropertyManager.get("APP_SERVER_HOME");
                        // For this server kind, only a home containing user_projects launches a
                        // stop script; other homes still reach the toggles below.
                        if(serverHome.indexOf("user_projects")!=-1){
                            String serverpath = serverHome + "\\stopWebLogic.cmd";
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("rundll32 SHELL32.DLL,ShellExec_RunDLL \""+serverpath);
                        }
                }
                    // Restores the initial state on both the toolbar and the menu bar: start
                    // enabled, stop disabled.
                    server.setEnabled(true);
                    workbench.genMenuBar.stopBPMS.setEnabled(false);
                    stopServer.setEnabled(false);
                    workbench.genMenuBar.startBPMS.setEnabled(true);
                }catch(Exception ie){
                    bpmsLogger.logException(ie,Level.SEVERE);
                    throw new BPMSRuntimeException(ie);
                }
            }
        });
    }
    
    
    private void setStartPortal(){
        // Runs once at construction, so the portal URL reflects Active-AppServer as it was then.
        // The local name server hides the server button field here. The uppercased value prefixes
        // the key, so a value of abc reads the property ABCportal_url.
        String server = ResourcePropertyManager.get("Active-AppServer");
        server = server.toUpperCase();
        url = ResourcePropertyManager.get(server+"portal_url");
        startPortal=new JButton();
        startPortal.setToolTipText("Start ebPAC-Portal");
        startPortal.setMnemonic(KeyEvent.VK_P);
        startPortal.setIcon(ImageHelper.getStartPortalIcon());
        startPortal.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
              // Opens the url field captured at construction, not a freshly read property.
              OpenBrowser.displayURL(url);
            }
        });
    }
    
    private void setLogger(){
        logger=new JButton();
        logger.setToolTipText("Logger");
        logger.setMnemonic(KeyEvent.VK_L);
        logger.setIcon(ImageHelper.getLoggerIcon());
        logger.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e){
              // A new dialog is built on every click; no instance is kept or reused.
              new UILoggerDialog("Logger");
            }
        });   
        
    }
    
    private void setHelpButton(){
        helpButton = new JButton();
        helpButton.setToolTipText("Help");
        helpButton.setMnemonic(KeyEvent.VK_H);
        // setAction comes last, so Swing then configures the button from the help action's own
        // properties, including its text, icon, tooltip and mnemonic.
        helpButton.setAction(workbench.getHelpToolAction());
    }
    private void setWorkFlowFinder(){
       
        WorkFlowFinder = new JButton("");
        WorkFlowFinder.setMnemonic(KeyEvent.VK_W);
        WorkFlowFinder.setIcon(ImageHelper.getSearchIcon());
        WorkFlowFinder.setToolTipText("Workflow Finder");
        WorkFlowFinder.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Each click creates a fresh finder bound to this workbench.
                new FileFinder(workbench);
            }
        });
        
    }
    private void setExecuteButtonProp(){
        executeButton = new JButton();
        // Starts disabled; the field is public so that code elsewhere can enable it.
        executeButton.setEnabled(false);
        executeButton.setIcon(ImageHelper.getExecuteIcon());
        executeButton.setSize(20, 20);
        executeButton.setToolTipText("Execute Workflow");
        executeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // Reads the static Workbench.nodeObjReturn at click time. The three type checks
                // are separate ifs rather than else-if, so each matching type gets its own execute
                // call. Null or an unmatched object does nothing, since instanceof is false for
                // null.
                if (Workbench.nodeObjReturn instanceof TemplateDefinitionTreeNode){
                    TemplateDefinitionTreeNode templateDef = (TemplateDefinitionTreeNode)Workbench.nodeObjReturn;
                    templateDef.execute();
                }
                 if (Workbench.nodeObjReturn instanceof ApplicationTemplateDefinitionTreeNode){
                    ApplicationTemplateDefinitionTreeNode templateDef = (ApplicationTemplateDefinitionTreeNode)Workbench.nodeObjReturn;
                    templateDef.execute();
                }
                  if (Workbench.nodeObjReturn instanceof BusinessFlowTemplateDefinitionTreeNode){
                    BusinessFlowTemplateDefinitionTreeNode templateDef = (BusinessFlowTemplateDefinitionTreeNode)Workbench.nodeObjReturn;
                    templateDef.execute();
                }
            }
            
        });
    }
    
    private void setOpenButtonProp(){
        openButton = new JButton();
        openButton.setIcon(ImageHelper.getOpenFileIcon());
        openButton.setSize(20, 20);
        openButton.setToolTipText("Open");
        openButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // Delegates to a new FileOpenAction on each click and passes it the original
                // event.
                new FileOpenAction(workbench).actionPerformed(ae);
            }
        });
    }
    
    private void setZoomInButton(){
        zoomInButton = new JButton();
        zoomInButton.setIcon(ImageHelper.getPlusIcon());
        zoomInButton.setToolTipText("Zoom In");
        // Stays disabled until setZoomInAction installs an action; the zoom-out and normal-view
        // buttons below follow the same rule with their own setters.
        zoomInButton.setEnabled(false);
    }
    
    private void setZoomOutButton(){
        zoomOutButton = new JButton();
        zoomOutButton.setIcon(ImageHelper.getMinusIcon());
        zoomOutButton.setToolTipText("Zoom out");
        zoomOutButton.setEnabled(false);
    }
    
    private void setNormalViewButton(){
        normalViewButton = new JButton();
        normalViewButton.setIcon(ImageHelper.getNormalIcon());
        normalViewButton.setToolTipText("Normal View");
        normalViewButton.setEnabled(false);
    }
    
    /**
     * Called by panels such as LogicFlowPanel. setAction reconfigures the enabled state, icon and
     * tooltip from the action, so the fixed tooltip is set again afterwards. The two methods below
     * do the same.
     */
    public void setZoomInAction(Action action){
        zoomInButton.setAction(action);
        zoomInButton.setToolTipText("Zoom In");
    }
    
    public void setZoomOutAction(Action action){
        zoomOutButton.setAction(action);
        zoomOutButton.setToolTipText("Zoom out");
    }
    public void setNormalViewAction(Action action){
        normalViewButton.setAction(action);
        normalViewButton.setToolTipText("Normal View");
    }


    private void setDebugger(){
        debugger=new JButton("");
        debugger.setMnemonic(KeyEvent.VK_D);
        debugger.setIcon(ImageHelper.getDebuggerIcon());
        debugger.setToolTipText("Start ebPAC-Debugger");
        debugger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
        // Launches only when BPMSDebuggerStatus is yes, compared case-insensitively; any other
        // value shows an information dialog instead.
        if(ResourcePropertyManager.get("BPMSDebuggerStatus").equalsIgnoreCase("yes")){
        try{
            String serverfile = "bpms-debugger.bat";
            String serverpath =ResourcePropertyManager.get("BPMS_HOME")+"\\bin"+"/"+serverfile;
            Runtime runtime ;
            runtime = Runtime.getRuntime();
            // Runs the script path directly rather than through rundll32. For example, a BPMS_HOME
            // of C:\bpms gives C:\bpms\bin/bpms-debugger.bat.
            runtime.exec(serverpath);
        }catch(Exception ie){
            // Unlike the server buttons, this handler logs a failure by its message only and does
            // not rethrow it, so the click simply ends.
            bpmsLogger.logSevere(ie.getMessage());
        }
    }else{
        JOptionPane.showMessageDialog(null,"Set debugger enable","Information",JOptionPane.INFORMATION_MESSAGE);
    }
    }
        });
    }
        
  
}
