/*
 * Tests the online writer records in comwriter.writer for members 4001-4002. An application is
 * added with state 0 and accredited to state 1. The writer is then found by pen name, protected
 * and listed. Writers are deleted by pen name, and extra pen names and source IPs are kept as
 * comma-separated lists. The @Before method removes both members' rows.
 */
package com.sellano.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.OnlineWriter;

/** Online writers (comwriter.writer) through OnlineWriterImpl; members 4001-4002. */
public class OnlineWriterImplTest {

	@Before
	public void seed() throws Exception {
		// Cleared per member id, since each test adds writers with fixed ids.
		TestDb.exec("comwriter", "delete from writer where memberid between 4001 and 4002");
	}

	@Test
	public void appliesAndIsAccredited() throws Exception {
		// The IP list is stored with a trailing comma, the format addFromIp keeps appending to.
		OnlineWriter vo = new OnlineWriter(4001, "Zhang", "Pen4001", 1, 30, "tel", "mob", "z@localhost", "addr", "10.0.0.1,");
		assertTrue(OnlineWriterImpl.addItem(vo));
		// A new application is stored with state 0.
		assertEquals("0", TestDb.value("comwriter", "select state from writer where memberid = 4001"));
		// At least one, because applications of other members may already exist in the table.
		assertTrue(OnlineWriterImpl.getApplyItems(1, 100, 0, 0).getRecordSum() >= 1);

		// setState moves the writer to state 1, which getItem then reports.
		assertTrue(OnlineWriterImpl.setState(vo));
		assertEquals(1, OnlineWriterImpl.getItem(4001).getState());
		assertEquals(1, OnlineWriterImpl.getItemsListByKey("Pen4001", 1, 10, 0, 0).getRecordSum());
		assertTrue(OnlineWriterImpl.protect(vo));
		// The match uses word boundaries so that 4001 counts only as a whole number in the array's
		// text.
		assertTrue(java.util.Arrays.toString(OnlineWriterImpl.getWriters(1)).matches(".*\\b4001\\b.*"));

		// The second writer's pen name contains "_", which in SQL LIKE would match any one
		// character.
		assertTrue(OnlineWriterImpl.addItem(new OnlineWriter(4002, "Li", "Pen_001", 2, 20, "", "", "", "", "10.0.0.2,")));
		// Deleting "Pen_001" must remove only that writer; 4001 ("Pen4001") must survive.
		assertTrue(OnlineWriterImpl.delItem("Pen_001"));
		assertEquals(4001, OnlineWriterImpl.getItem(4001).getMemberId()); // "_" is part of the name, no wildcard
	}

	@Test
	public void keepsPenNamesAndIps() {
		OnlineWriter vo = new OnlineWriter(4002, "Li", "Pen4002", 2, 20, "", "", "", "", "10.0.0.2,");
		// addItem answers true for a new writer; the added pen name comes after the first one in
		// getPennames.
		assertTrue(OnlineWriterImpl.addItem(vo));
		OnlineWriterImpl.addPenname(4002, "Second4002");
		assertArrayEquals(new String[] {"Pen4002", "Second4002"}, OnlineWriterImpl.getPennames(4002));

		// Pen names are kept as one comma-separated string.
		vo.setPenName("Pen4002,Second4002");
		// The new IP is appended to the list with its own trailing comma.
		assertTrue(OnlineWriterImpl.addFromIp(vo, "10.0.0.3"));
		assertEquals("10.0.0.2,10.0.0.3,", OnlineWriterImpl.getFromIp(4002));
		// The writer can be found from any IP in its list, here the one just added.
		assertEquals(4002, OnlineWriterImpl.getWriterFromIp("10.0.0.3").getMemberId());
	}
}
