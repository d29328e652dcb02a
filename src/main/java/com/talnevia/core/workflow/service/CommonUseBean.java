/*
 * Serializable holder for per-user workflow screen state: login details, organisation, role,
 * paging values, counters and a lookup table. Each setter stores its argument directly and each
 * getter returns the stored value, with no checks or conversion. String fields start empty, int
 * fields start at zero, and the refresh count starts at -1.
 */
package com.talnevia.core.workflow.service;

import java.io.Serializable;
import java.util.Hashtable;

public class CommonUseBean implements Serializable{

	private String name="";
	private String userid="";
	private String password="";
	private String org="";
	private String flager="";
	/**
	 * sethash keeps the caller's table itself, and gethash hands back that same object, so changes
	 * made through either reference change this bean's state.
	 */
	private Hashtable hs= new Hashtable();
	private int jValue;
	private int iValue;
	private int flagfornextbutton;
	private String paging="";
	private String custpage="";
	private String roleid="";
	private int grp;
	private int type1;
	/**
	 * Starts at -1, unlike the other int fields, so getRefreshCount returns -1 until
	 * setRefreshCount is called.
	 */
	private int count=-1;
	private String populate="";
	
	
	public void setname(String username) { name = username; }
	public String getname() { return name; }
	
	public void setuserid(String id) { userid = id; }
	public String getuserid() { return userid; }
	
	public void setpass(String pass) { password = pass; }
	public String getpass() { return password; }
	
	public void setorg(String organisation) { org = organisation; }
	public String getorg() { return org; }
	
	public void setflag(String flag) { flager= flag; }
	public String getflag() { return flager; }
	
	public void sethash(Hashtable hss) { hs = hss; }
	public Hashtable gethash() { return hs; }
	
	public void setJValue(int j) { jValue = j; }
	public int getJValue() { return jValue; }
	
	public void setIValue(int i) { iValue = i; }
	public int getIValue() { return iValue; }
	
	public void setFlagforNextButton(int flag) { flagfornextbutton =flag; }
	public int getFlagforNextButton() { return flagfornextbutton; }
	
	public void setPaging(String page) { paging =page; }
	public String getPaging() { return paging; }
	
	public void setCustpage(String pagevalue) { custpage =pagevalue; }
	public String getCustpage() { return custpage; }
	
	public void setroleid(String role) { roleid =role; }
	public String getroleid() { return roleid; }
	
	public void setgrp(int group) { grp =group; }
	public int getgrp() { return grp; }
	
	/**
	 * Task type is kept in type1.
	 */
	public void setTaskType(int type) { type1 =type; }
	public int getTaskType() { return type1; }
	public void setRefreshCount(int count1) { this.count =count1; }
	public int getRefreshCount() { return count; }
	/**
	 * Stored in populate; getInitialFlag returns an empty string until this is called.
	 */
	public void setInitialFlag(String populate){
		this.populate = populate;
	}
	public String getInitialFlag() { return populate; }

}
