/*
 * A HashMap keyed by name that stores primitive values as their wrapper objects, with a typed add
 * and get pair for each of int, float, boolean, long, double, char, byte and short, and a separate
 * name field. Each getter casts the stored object back and unboxes it, so it relies on the key
 * having been written by the matching add method.
 */
package com.peldetia.platform.coreservice.util;

import java.util.HashMap;
import java.util.Vector;

public class EbpacContainer extends HashMap
{
	/**
	 * Label for the container as a whole; it is not one of the map's entries and stays null until
	 * setName is called.
	 */
	private String name;

	public EbpacContainer ()
	{
		super ();
	}

	public void setName (String name)
	{
		this.name = name;
	}

	public String getName ()
	{
		return name;
	}

	public void addInt (String name, int x)
	{
		Integer intObject = new Integer (x);
		put (name, intObject);
	}

	/**
	 * A missing key yields null, and unboxing it throws NullPointerException; a key written by
	 * another add method, say addLong, throws ClassCastException here, and every getter below
	 * follows the same rules.
	 */
	public int getInt (String name)
	{
		Integer intObject = (Integer) get (name);
		return intObject.intValue ();
	}

	public void addFloat (String name, float x)
	{
		Float floatObject = new Float (x);
		put (name, floatObject);
	}

	public float getFloat (String name)
	{
		Float floatObject = (Float) get (name);
		return floatObject.floatValue ();
	}

	public void addBoolean (String name, boolean x)
	{
		// Autoboxing, unlike the explicit constructors in the sibling methods, yields the shared
		// Boolean.TRUE or Boolean.FALSE instance.
		Boolean booleanObject = x;
		put (name, booleanObject);
	}

	public boolean getBoolean (String name)
	{
		Boolean booleanObject = (Boolean) get (name);
		return booleanObject.booleanValue ();
	}

	public void addLong (String name, long x)
	{
		Long longObject = new Long (x);
		put (name, longObject);
	}

	public long getLong (String name)
	{
		Long longObject = (Long) get (name);
		return longObject.longValue ();
	}

	public void addDouble (String name, double x)
	{
		Double doubleObject = new Double (x);
		put (name, doubleObject);
	}

	public double getDouble (String name)
	{
		Double doubleObject = (Double) get (name);
		return doubleObject.doubleValue ();
	}

	public void addCharacter (String name, char x)
	{
		Character charObject = new Character (x);
		put (name, charObject);
	}

	public char getCharacter (String name)
	{
		Character charObject = (Character) get (name);
		return charObject.charValue ();
	}

	public void addByte (String name, byte x)
	{
		Byte byteObject = new Byte (x);
		put (name, byteObject);
	}

	public byte getByte (String name)
	{
		Byte byteObject = (Byte) get (name);
		return byteObject.byteValue ();
	}

	public void addShort (String name, short x)
	{
		Short shortObject = new Short (x);
		put (name, shortObject);
	}

	public short getShort (String name)
	{
		Short shortObject = (Short) get (name);
		return shortObject.shortValue ();
	}


	/**
	 * Stores a Vector under key "1" through the raw put and casts it back on get, so objects of
	 * any type can share the map with the typed entries.
	 */
	public static void main (String[] args)
	{
		EbpacContainer ebpac = new EbpacContainer ();
		Vector v = new Vector ();
		v.addElement ("Dana");
		v.addElement ("Robin");
		ebpac.put ("1", (Object) v);
		Object obj = ebpac.get ("1");
		v = (Vector) obj;
		if ("Robin".equals (v.elementAt (1)))
			;

	}

}
