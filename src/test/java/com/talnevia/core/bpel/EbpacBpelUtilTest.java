package com.talnevia.core.bpel;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class EbpacBpelUtilTest {

	@Test
	public void untilDateTimeGivesItsDayAndTime() throws Exception {
		// an until value as BPELPick hands it on: the quoted date and time
		long expected = new GregorianCalendar(2004, Calendar.MAY, 6, 10, 20, 30).getTimeInMillis();
		assertEquals(expected, new EbpacBpelUtil().getTimeInMilliSeconds("'2004-05-06T10:20:30'"));
	}
}
