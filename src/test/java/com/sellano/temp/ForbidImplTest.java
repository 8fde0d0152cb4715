/*
 * Checks that each ForbidImpl.logon call adds a forbid row holding the member, the IP and a logon
 * time.
 */
package com.sellano.temp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * Each logon is recorded with the member and the IP. Member 6001.
 */
public class ForbidImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from forbid where MemberId = 6001");
	}

	@Test
	public void logonIsRecorded() throws Exception {
		assertTrue(ForbidImpl.logon(6001, "192.168.6.1"));
		assertTrue(ForbidImpl.logon(6001, "192.168.6.2"));
		assertEquals("2", TestDb.value("comxiaoshuo", "select count(*) from forbid where MemberId = 6001 and LogonTime is not null"));
		// The newest row carries the address of the second logon.
		assertEquals("192.168.6.2", TestDb.value("comxiaoshuo", "select IP from forbid where MemberId = 6001 order by Id desc limit 1"));
	}
}
