package com.peldetia.platform.util;

import static org.junit.Assert.assertEquals;

import com.peldetia.platform.coreservice.util.EbpacContainer;

import java.util.HashMap;

import org.junit.Test;

/** Output values of a workflow run as a generated service returns them. */
public class EbpacContainerToHashMapTest {

	@Test
	public void containersBecomePlainMapsAndXmlChildren() {
		EbpacContainer address = new EbpacContainer();
		address.put("city", "Pune");
		HashMap rs = new HashMap();
		rs.put("address", address);

		HashMap plain = new EbpacContainerToHashMap().convertOutputValues(rs);

		assertEquals(HashMap.class, plain.get("address").getClass());
		assertEquals(address, plain.get("address"));
		assertEquals("<Loan><address><city>Pune</city></address></Loan>",
				new EbpacContainerToHashMap().convertOutputValuesToString(rs, "Loan"));
	}
}
