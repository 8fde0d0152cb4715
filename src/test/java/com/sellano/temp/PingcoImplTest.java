/*
 * Checks PingcoImpl over comxiaoshuo.member10. Opening an account creates a member whose Mobile
 * column holds the Pingco number and whose MobileNumber column holds the phone. Each lookup and
 * rebinding below works through one of those two columns or through the member id.
 */
package com.sellano.temp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Member;

/**
 * Pingco members in member10: open an account for a Pingco number, find it by the Pingco number
 * and the mobile number, change the Pingco number. Pingco numbers p6001.., mobiles 1390000600x.
 */
public class PingcoImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from member10 where Mobile like 'p600%' or MobileNumber like '1390000600%'");
	}

	@Test
	public void openFindAndRebind() throws Exception {
		Member m = PingcoImpl.addPingcoMember("p6001", "13900006001");
		assertNotNull(m);
		// The email is built from the Pingco number.
		assertEquals("pingcop6001@novel-club.example", m.getEmail());
		long id = PingcoImpl.getMemberIdByPingco("p6001");
		// Ids in member10 are at least 10000000.
		assertTrue(id >= 10000000L);
		assertEquals(id, m.getId());
		assertEquals(id, PingcoImpl.getMember("p6001").getId());
		assertEquals(id, PingcoImpl.getMemberByMobile("13900006001").getId());
		assertEquals(id, PingcoImpl.getMemberIdByMobile("13900006001"));
		assertEquals("sanctuminfo", TestDb.value("comxiaoshuo", "select SanctumTable from member10 where Id = " + id));
		assertEquals("sanctuminfo", TestDb.value("comxiaoshuo", "select SanctumName from member10 where Id = " + id));
		// A new account gets sanctuminfo for both sanctum fields and 300 points.
		assertEquals("300", TestDb.value("comxiaoshuo", "select Points from member10 where Id = " + id));

		PingcoImpl.setPingcoId(id, "p6002");
		assertEquals("p6002", PingcoImpl.getPingcoId(id));
		// This overload finds the member by phone number.
		PingcoImpl.setPingcoId("13900006001", "p6003");
		assertEquals(id, PingcoImpl.getMemberIdByPingco("p6003"));
		PingcoImpl.setPingcoId(id, "p6004", "13900006002");
		assertEquals(id, PingcoImpl.getMemberIdByMobile("13900006002"));
		// An unknown Pingco number returns id 0.
		assertEquals(0, PingcoImpl.getMemberIdByPingco("p6003"));
	}
}
