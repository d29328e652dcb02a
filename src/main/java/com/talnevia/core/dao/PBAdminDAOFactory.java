package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * @see com.talnevia.core.dao.PBAdminDAO
 * 
 * This class is the factory class which, using the JNDI name held under the ADMIN_DAO_CLASS resource property,
 * returns the DAO to get/set admin data.
 */
  
public class PBAdminDAOFactory {
    
    // Restricts instantiation of PBAdminDAOFactory class to itself
    private PBAdminDAOFactory() {}
    
    /**
     * The getDAO method of the PBAdminDAOFactory class is the only way to retrieve an instance of 
     * the admin DAO through the PBAdminDAO interface.
     * 
     * @params      None
     * @returns     PBAdminDAO
     * @exception   BPMSRuntimeException
     */
    
    public static PBAdminDAO getDAO() {

         PBAdminDAO adminDAO = null;
         BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.PBAdminDAOFactory");         
         
         try{     
                String str = "[AdminDAO]"+"inside AdminDAO";
                bpmsLogger.logInfo(str);
                           
                InitialContext ic=new InitialContext();
                String daoClass = ResourcePropertyManager.get("ADMIN_DAO_CLASS");
                str = "[AdminDAO][dao name] "+daoClass;
                bpmsLogger.logInfo(str);
            
                String className = (String)ic.lookup(daoClass);
                ic.close();
                str = "[AdminDAO][class name] "+className;
                bpmsLogger.logInfo(str);
                
                adminDAO = (PBAdminDAO) Class.forName(className).newInstance();
              
                return adminDAO;
                
         }catch(NamingException ne) {
             String	str = "[AdminDAO][NamingException] Naming error. Exception is " + ne.getMessage();
             bpmsLogger.logSevere(str);
             throw new BPMSRuntimeException(ne);
         }
         catch(Exception se) {
              	String	str = "[AdminDAO][Exception] Exception is " + se.getMessage();
             	bpmsLogger.logSevere(str);          
                throw new BPMSRuntimeException(se);
         }
    } //getDAO ends
  
}
