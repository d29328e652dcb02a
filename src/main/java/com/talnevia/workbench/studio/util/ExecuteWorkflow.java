/*
 * Starts a named workflow on the active application server by posting a Properties form to the URL
 * configured for that server, and returns the response text. The three overloads share the URL
 * lookup and differ only in the extra entries they send: an input buffer with a code generation
 * flag, an input buffer alone, or a trigger type with optional XML input.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.Workbench;

import java.util.Properties;

public class ExecuteWorkflow {

    /**
     * Upper-cases Active-AppServer and looks up that name plus execute_URL; for example, "abc"
     * gives the key "ABCexecute_URL". A null server name throws NullPointerException at
     * toUpperCase.
     */
    public String callWorkflow(String workflowname, StringBuffer hm, boolean codegenStatus) {
        String hitPage;

        String server = ResourcePropertyManager.get("Active-AppServer");
        server = server.toUpperCase();

        hitPage = ResourcePropertyManager.get(server + "execute_URL");
        BPMSURLConnectionUtil urlConnect = new BPMSURLConnectionUtil(hitPage);
        Properties prop = new Properties();
        prop.put("WorkflowName", workflowname);
        // Stored as a Boolean object rather than as text.
        prop.put("codegenStatus", Boolean.valueOf(codegenStatus));

        // With a buffer, Input is "true" and the buffer goes under "hm"; without one, only Input
        // "false" is added. Both paths return doPost's response.
        if (hm != null) {
            prop.put("Input", "true");
            prop.put("hm", hm);
            return urlConnect.doPost(prop);
        } else {
            prop.put("Input", "false");
        }

        return urlConnect.doPost(prop);
    }

    
    /**
     * Same as the three-argument version, minus the codegenStatus entry.
     */
    public String callWorkflow(String workflowname, StringBuffer hm) {
         
        String hitPage;

        String server = ResourcePropertyManager.get("Active-AppServer");
        server = server.toUpperCase();

        hitPage = ResourcePropertyManager.get(server + "execute_URL");
        BPMSURLConnectionUtil urlConnect = new BPMSURLConnectionUtil(hitPage);
        Properties prop = new Properties();
        prop.put("WorkflowName", workflowname);
             
        if (hm != null) {
            prop.put("Input", "true");
            prop.put("hm", hm);
            return urlConnect.doPost(prop);
        } else {
            prop.put("Input", "false");
        }

        return urlConnect.doPost(prop);
    }

    
     /**
      * Always sends Input "false"; the XML text goes under its own key instead of hm.
      */
     public String callWorkflow(String triggerType, String workflowname, String xmlinput) {
         
        String hitPage;

        String server = ResourcePropertyManager.get("Active-AppServer");
        server = server.toUpperCase();

        hitPage = ResourcePropertyManager.get(server + "execute_URL");
        BPMSURLConnectionUtil urlConnect = new BPMSURLConnectionUtil(hitPage);
        Properties prop = new Properties();
        prop.put("WorkflowName", workflowname);
        prop.put("triggerType", triggerType);
        // Only a timed trigger has an input (its start date); Properties holds no null.
        if (xmlinput != null)
            prop.put("xmlinput", xmlinput);
        prop.put("Input", "false");

        return urlConnect.doPost(prop);
    }

    Workbench workbench;
    private boolean errorChk;
    /**
     * Logger named after the runtime class, created per instance.
     */
    protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
}
