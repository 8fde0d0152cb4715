/*
 * Reads and writes the comxiaoshuo agent table through AgentImpl and CardImpl. The test creates
 * agent 3070 with CardImpl.addAgent and fills its login columns by direct SQL. It then checks
 * lookup by account and password, by id as a string or an int, and by URL. It also checks a
 * password change and a single-column edit.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Agent;

/** Card agents through AgentImpl and CardImpl: agents 3070-3071. */
public class AgentImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from agent where Id between 3070 and 3071");
	}

	@Test
	public void logsInLooksUpAndUpdatesAnAgent() throws Exception {
		CardImpl.addAgent("3070", "Bookshop", "Wang", "Main St", "010-3070", "shop3070@example.com");
		// addAgent takes no account, password or URL, so these are written by SQL before any login
		// lookup.
		TestDb.exec("comxiaoshuo", "update agent set Account = 'shop3070', Password = 'pw', Url = 'shop3070.example' where Id = 3070");

		Agent a = AgentImpl.getAgent("shop3070", "pw");
		assertEquals(3070, a.getId());
		assertEquals("Bookshop", a.getTitle());
		// A wrong password gives null rather than an exception.
		assertNull(AgentImpl.getAgent("shop3070", "wrong"));
		assertEquals("Wang", AgentImpl.getAgentById("3070").getContactor());
		assertEquals("shop3070.example", AgentImpl.getAgentById(3070).getURL());
		assertEquals("Main St", CardImpl.getAgent("3070").getAddress());
		assertEquals("3070", AgentImpl.getAgentIdByUrl("shop3070.example"));
		assertEquals("shop3070.example", AgentImpl.getAgentUrl("3070"));

		// updatePassword returns 0 when the old password does not match and 1 when it does; after
		// that, the new password logs in.
		assertEquals(0, AgentImpl.updatePassword(3070, "wrong", "new"));
		assertEquals(1, AgentImpl.updatePassword(3070, "pw", "new"));
		assertEquals(3070, AgentImpl.getAgent("shop3070", "new").getId());
		// The column name is accepted in lower case; a value that names no single column is
		// refused with false, and the title read afterwards is still the one set before.
		assertTrue(AgentImpl.modifyItem("3070", "title", "Big Bookshop"));
		assertFalse(AgentImpl.modifyItem("3070", "Title=1,Password", "x")); // not a column
		assertEquals("Big Bookshop", AgentImpl.getAgentById("3070").getTitle());
	}
}
