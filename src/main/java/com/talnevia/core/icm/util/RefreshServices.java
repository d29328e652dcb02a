package com.talnevia.core.icm.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CacheServerSocket;
import com.talnevia.core.util.CacheSocket;

import java.util.Timer;
import java.util.TimerTask;

/**
 *This class reloads the service definition files per specified time interval
 * and then updates the table of Server and Client Services 
 * stored in cache.
 *
 */
public class RefreshServices {
    private Timer timer = new Timer();
    public RefreshServices() {
        // The property is in minutes, and a missing or non-numeric value makes the constructor
        // throw. Example: 15 gives 15*60*1000 = 900000 ms.
        long time = Integer.parseInt(ResourcePropertyManager.get("SERVICEREFRESHDELAY"));
        time = time*60*1000l; //converting to millisecs
        System.out.println(time);
        
        //One Hour initial refresh time
        timer.schedule(new sample(), 3600000, time);
    }
    
    public class sample extends TimerTask {
        public void run() {
            // Everything is caught here, because an exception escaping run() would stop the Timer
            // thread and all later refreshes.
            try{
                //Reinitializing the Server Socket
                String path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
                path = path+"/ServerServices.xml";
                CacheServerSocket cacheServerSocket = CacheServerSocket.getInstance();
                cacheServerSocket.setPath(path);
                cacheServerSocket.getSocketObject();
                //Reinitializing the Client Socket
                path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
                path = path+"/ClientServices.xml";
                CacheSocket cacheClientSocket = CacheSocket.getInstance();
                cacheClientSocket.setPath(path);
                cacheClientSocket.getSocketObject();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
    public static void main(String args[]){
       RefreshServices refresh = new RefreshServices();        
    }
}
