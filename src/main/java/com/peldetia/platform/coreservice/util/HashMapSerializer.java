/*
 * Turns a map of String keys and values into one string of key:value; pairs, and parses such a
 * string back into a HashMap.
 */
package com.peldetia.platform.coreservice.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public class HashMapSerializer 
{
	
	
	/**
	 * Keys and values are cast to String, so any other type throws ClassCastException; pairs
	 * follow the map's iteration order, e.g. {A=Apple} gives "A:Apple;".
	 */
	public static String serialize(HashMap hm)
	{
		Set s = hm.keySet();
		String output = "";
		for(Iterator iterator = s.iterator();iterator.hasNext();)
		{
			String key = (String)iterator.next();
			String value = (String)hm.get(key);
			output = output + key+":"+value+";";
		}		
		return output;
	}
	
	public static HashMap deserialize(String s)
	{
		HashMap h = new HashMap();
		StringTokenizer st = new StringTokenizer(s,";");
		while(st.hasMoreTokens())
		{
			String sRow = st.nextToken();
			StringTokenizer st1 = new StringTokenizer(sRow,":");
			if (st1.hasMoreElements())
			{
				String value = "{BPMS-NULL}";
				String key = st1.nextToken();
				if(st1.hasMoreElements())
				{
					// nextToken("") drops all delimiters and returns the rest of the row with its
					// leading colon, which substring(1) removes, so "T:12:30" gives value 12:30; a
					// row with nothing after its key keeps {BPMS-NULL}.
					value = st1.nextToken("").substring(1);
				}
				h.put(key,value);
			}
		}
		return h;
	}
	public static void main(String s[])
	{
		new HashMapSerializer();
		HashMap m = new HashMap();
		m.put("A","Apple");
		m.put("B","Boy");
		m.put("C","Cat");
		String s1 = HashMapSerializer.serialize(m);
		HashMapSerializer.deserialize(s1);
	}
}
