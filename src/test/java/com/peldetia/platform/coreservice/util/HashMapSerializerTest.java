/*
 * The tests round-trip maps through HashMapSerializer and read one hand-written string in its
 * key:value; form.
 */
package com.peldetia.platform.coreservice.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class HashMapSerializerTest {

	@Test
	public void roundTripKeepsEveryEntry() {
		HashMap m = new HashMap();
		m.put("A", "Apple");
		m.put("B", "Boy");
		assertEquals(m, HashMapSerializer.deserialize(HashMapSerializer.serialize(m)));
	}

	@Test
	public void valueWithColonIsKeptWhole() {
		HashMap m = new HashMap();
		// The value holds two colons, and the whole value must come back.
		m.put("URL", "http://host:8080/bpms");
		assertEquals(m, HashMapSerializer.deserialize(HashMapSerializer.serialize(m)));
	}

	@Test
	public void keyWithoutValueReadsAsBpmsNull() {
		// "A:" with nothing after the colon must read as the "{BPMS-NULL}" marker.
		assertEquals("{BPMS-NULL}", HashMapSerializer.deserialize("A:;B:Boy;").get("A"));
	}
}
