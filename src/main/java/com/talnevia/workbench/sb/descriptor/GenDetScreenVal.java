/*
 * Carries the values of a bean-definition form: bean name and class, interface names and JNDI
 * names, description, project and package, bean, interface, session, transaction and persistence
 * types, timeout, two data-source names, icons and a reentrant flag. Nearly every value is a
 * String stored and returned unchanged, and accessor names often differ from field names, for
 * example getLclHmInf reads localHomeInfText. The one conversion is the reentrant flag, kept as a
 * boolean but exchanged as the strings "True" and "False".
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class GenDetScreenVal implements Serializable{
	
	/**
	 * Several fields share one declaration; all start null, so a getter returns null for any value
	 * never set.
	 */
	private String beanNameText,beanClassText,homeInfText,remoteInfText,localHomeInfText,localInfText,homeJNDIText,localHomeJNDIText;
	
	private  String genDescTxtAr,projnm_txt,pkgnm_cmbx,bnTyp_cbx,infTyp_cbx,sesTypCombo;
	 
    /**
     * sesTimeOutText is kept as a String, so no number parsing or range check happens here.
     */
    private String tranTypCombo,sesTimeOutText,prsisTypCombo,dataSrcText,dataSource_session;
    
    /**
     * Defaults to false, so getReEnt returns "False" before setReEnt is ever called.
     */
    private boolean reEntCheckBox;
    
    private String smIconText,lrgIconText;
    
    public String getBeanName() {
        return beanNameText;
    }
    
    public void setBeanName(String txt) {
        beanNameText = txt;
    }
    
    public String getBeanClass() {
        return beanClassText;
    }
    
    public void setBeanClass(String arg) {
        beanClassText = arg;
    }
    
    public String getHomeInf() {
        return homeInfText;
    }
    
    public void setHomeInf(String arg) {
        homeInfText = arg;
    }
    
    public String getRemoteInf() {
        return remoteInfText;
    }
    
    public void setRemoteInf(String arg) {
        remoteInfText = arg;
    }
    
    public String getLclHmInf() {
        return localHomeInfText;
    }
    
    public void setLclHmInf(String arg) {
        localHomeInfText = arg;
    }
    
    public String getLclInf() {
        return localInfText;
    }
    
    public void setLclInf(String arg) {
        localInfText  = arg;
    }
    
    public String getHmJNDI() {
        return homeJNDIText;
    }
    
    public void setHmJNDI(String arg) {
        homeJNDIText = arg;
    }
    
    public String getLclHmJNDI() {
        return localHomeJNDIText;
    }
    
    public void setLclHmJNDI(String arg) {
        localHomeJNDIText = arg;
    }
    
    public String getDescription() {
        return genDescTxtAr;
    }
    
    public void setDescription(String arg) {
        genDescTxtAr  = arg;
    }
    
    public String getProjName() {
        return projnm_txt;
    }
    
    public void setProjName(String arg) {
        projnm_txt  = arg;
    }
    
    public String getPkgName() {
        return pkgnm_cmbx;
    }
    
    public void setPkgName(String arg) {
        pkgnm_cmbx  = arg;
    }
    
    public String getBeanType() {
        return bnTyp_cbx;
    }
    
    public void setBeanType(String arg) {
        bnTyp_cbx  = arg;
    }
    
    public String getInfType() {
        return infTyp_cbx;
    }
    
    public void setInfType(String arg) {
        infTyp_cbx  = arg;
    }
    
    public String getSesType() {
        return sesTypCombo;
    }
    
    public void setSesType(String arg) {
        sesTypCombo  = arg;
    }
    
    public String getTransType() {
        return tranTypCombo;
    }
    
    public void setTransType(String arg) {
        tranTypCombo  = arg;
    }
    
    public String getSesTimeOut() {
        return sesTimeOutText;
    }
    
    public void setSesTimeOut(String arg) {
        sesTimeOutText  = arg;
    }
    
    public String getPersisType() {
        return prsisTypCombo;
    }
    
    public void setPersisType(String arg) {
        prsisTypCombo  = arg;
    }
    
    /**
     * getDSN reads dataSrcText, which is separate from dataSource_session and its own accessor
     * pair; setting one never changes the other.
     */
    public String getDSN() {
        return dataSrcText;
    }
    
    public void setDSN(String arg) {
        dataSrcText  = arg;
    }
    
    public String  getDataSource_session() { 
        return dataSource_session;
    }
    
    public void setDataSource_session(String dsn){
       dataSource_session = dsn;
    }
    
    /**
     * Turns the flag into text: true gives "True", false gives "False"; the result is never null.
     */
    public String getReEnt() {
        String reentrantStatus;
		
		if (reEntCheckBox)
			reentrantStatus = "True";
		else
			reentrantStatus	= "False";
		
        return reentrantStatus;
    }
    
    public void setReEnt(String arg) {
    	
    	// The match is exact and case-sensitive, and the constant comes first so null is accepted:
    	// "True" sets true, while "true", "TRUE" or null all set false. Only "True" and "False"
    	// come back unchanged through getReEnt.
    	if("True".equals(arg))  	
    	reEntCheckBox  = true; 
		else
		reEntCheckBox  = false;
    	
    }
    
    public String getLargeIcon() {
        return lrgIconText;
    }
    
    public void setLargeIcon(String arg) {
        lrgIconText  = arg;
    }
    
    /**
     * Icon values are stored as given; nothing checks their form or content.
     */
    public String getSmallIcon() {
        return smIconText;
    }
    
    public void setSmallIcon(String arg) {
        smIconText  = arg;
    }
}
