package com.talnevia.core.util;

import java.util.ArrayList;
import java.util.HashMap;

// Singleton map used as shared temporary storage for data.
public class Cache  extends HashMap {

	private static Cache instance;

	private Cache() {

	}

	/**
	 * Each key accumulated into holds an ArrayList of every value added, in call order; a key
	 * already holding a value of another type fails the cast.
	 */
	public static Cache getInstance() {
		if (instance == null) {
			instance = new Cache();
		}
		return instance;
	}

	/*
	* Adds an object to cache... accumulates an object i.e. add this object 
	* to a list if an entry for this key exists or else make a new entry
	*/
    public void accumulate(Object key,Object value){
		ArrayList temp=null;
		if (get(key)==null) {
			temp=new ArrayList();
			temp.add(value);
		} else {
			temp=(ArrayList)get(key);
			temp.add(value);
		}
		put(key,temp);
	} 

	public Object clone(){
		return  super.clone();
	}

}
