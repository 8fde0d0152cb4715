/*
 * Tests CCShelfImpl on ccbackend.shelf for members 2011-2012 and shelf ids 2011-2019: creating,
 * renaming, listing by state and by parent, removing, and the refusal to write while DbUtil is
 * read-only. seed clears both ranges before each test; the helper shelf builds a Shelf from id,
 * member, parent, state and name.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.Shelf;
import com.sellano.TestDb;
import com.sellano.util.DbUtil;

/** Study shelves (ccbackend.shelf) through CCShelfImpl; members 2011-2012, shelf ids 2011-2019. */
public class CCShelfImplTest {

	@Before
	public void seed() throws Exception {
		// Clearing by shelf id is needed as well, because one test inserts shelves with fixed ids
		// 2011-2014.
		TestDb.exec("ccbackend", "delete from shelf where member_id between 2011 and 2012 or shelf_id between 2011 and 2019");
	}

	private static Shelf shelf(int id, int member, int parent, int state, String name) {
		Shelf s = new Shelf();
		s.setShelfId(id);
		s.setMemberId(member);
		s.setParentId(parent);
		s.setState(state);
		s.setName(name);
		return s;
	}

	@Test
	public void createsRenamesListsAndRemoves() {
		// With id 0, add assigns a new id and returns it.
		int id = CCShelfImpl.add(shelf(0, 2011, 0, 0, "novels"));
		assertTrue(id > 0);
		assertTrue(CCShelfImpl.getMaxId() >= id);
		// updateName and updateIntroduction return the row count, 1 here.
		assertEquals(1, CCShelfImpl.updateName(id, "old novels"));
		assertEquals(1, CCShelfImpl.updateIntroduction(id, "read twice"));
		Shelf s = CCShelfImpl.get(id);
		assertEquals("old novels", s.getName());
		assertEquals("read twice", s.getIntroduction());
		assertEquals(2011, s.getMemberId());
		assertEquals(1, CCShelfImpl.getAllShelves(2011, 2).size());

		s.setName("poems");
		s.setState(1);
		assertTrue(CCShelfImpl.updateShelf(s));
		assertEquals("poems", CCShelfImpl.get(id).getName());
		// remove returns 1 row, after which get gives null and the member's list is empty.
		assertEquals(1, CCShelfImpl.remove(id));
		assertNull(CCShelfImpl.get(id));
		assertEquals(0, CCShelfImpl.getAllShelves(2011, 2).size());
	}

	@Test
	public void listsOnlyStatesUpToTheGivenOne() {
		// An explicit id is kept and returned by add.
		assertEquals(2011, CCShelfImpl.add(shelf(2011, 2012, 0, 0, "open")));
		assertEquals(2012, CCShelfImpl.add(shelf(2012, 2012, 0, 1, "friends")));
		assertEquals(2013, CCShelfImpl.add(shelf(2013, 2012, 2011, 3, "private")));
		assertEquals(2014, CCShelfImpl.add(shelf(2014, 2012, 2011, 0, "child")));
		List<Shelf> open = CCShelfImpl.getAllShelves(2012, 0);
		// The states are 0, 1, 3 and 0, so a limit of 0 lists "open" and "child" and a limit of 3
		// lists all 4; once 2013 is set to state 0, a limit of 0 lists 3.
		assertEquals(2, open.size());
		assertEquals("open", open.get(0).getName());
		assertEquals(4, CCShelfImpl.getAllShelves(2012, 3).size());
		assertEquals(1, CCShelfImpl.updateState(2013, 0));
		assertEquals(3, CCShelfImpl.getAllShelves(2012, 0).size());

		// Under parent 2011 are shelves 2013 (now state 0) and 2014, so the count is 2; with 2013
		// as first argument it is 1.
		assertEquals(2, CCShelfImpl.getChildrenShelves(2019, 2011, 0).size());
		assertEquals(1, CCShelfImpl.getChildrenShelves(2013, 2011, 0).size());
		assertEquals(1, CCShelfImpl.updateParentId(2014, 0));
		// Once 2014 has moved to parent 0, only 2013 is left under 2011, even with a limit of 3.
		assertEquals(1, CCShelfImpl.getChildrenShelves(2019, 2011, 3).size());
	}

	@Test
	public void readOnlyStateWritesNothing() {
		int before = CCShelfImpl.getAllShelves(2011, 3).size();
		// DbUtil is a shared instance, so the finally block must set the state back to 0;
		// otherwise later tests would also get -1 from writes.
		DbUtil.getInstance().setRwState(2);
		try {
			assertEquals(-1, CCShelfImpl.add(shelf(0, 2011, 0, 0, "blocked")));
			assertEquals(-1, CCShelfImpl.updateName(2011, "blocked"));
		} finally {
			DbUtil.getInstance().setRwState(0);
		}
		// The list size before and after shows the blocked add wrote no row.
		assertEquals(before, CCShelfImpl.getAllShelves(2011, 3).size());
	}
}
