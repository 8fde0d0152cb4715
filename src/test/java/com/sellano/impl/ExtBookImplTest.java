/*
 * Seeds two books of kind 149003 with range 50. 0014021 goes on the nominate and perfect lists and
 * 0014022 on the hot list; the test reads each list through BookInfoImpl, then adds and removes a
 * list entry. The @Before step deletes and reinserts every row for these books, so each list holds
 * exactly the entries given here.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/** Recommended, hot and best lists (booknominate, bookhot, bookperfect) through BookInfoImpl and ExtBookImpl; books 0014021-0014022. */
public class ExtBookImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from bookinfo where Id in ('0014021','0014022')",
				"delete from booknominate where BookId in ('0014021','0014022')",
				"delete from bookhot where BookId in ('0014021','0014022')",
				"delete from bookperfect where BookId in ('0014021','0014022')",
				"insert into bookinfo (Id,Title,Kind,`Range`) values ('0014021','Nominated','149003',50),('0014022','Hot','149003',50)",
				"insert into booknominate values ('0014021','149003','2020-01-01')",
				"insert into bookhot values ('0014022','149003','2020-01-01')",
				"insert into bookperfect values ('0014021','149003','2020-01-01')");
	}

	@Test
	public void readsTheSortLists() {
		assertEquals("0014021", BookInfoImpl.getNominateBook("149003").getId());
		assertEquals("0014021", BookInfoImpl.getTopNominateBookSet("149003", 5, 20).next().getId());
		assertEquals("0014022", BookInfoImpl.getHotBook("149003", 20).getId());
		assertEquals(1, BookInfoImpl.getTopHotBookSet("149003", 5).size());
		// 20 lies under the seeded range 50 and the book is found; 60 lies above it.
		assertEquals("0014021", BookInfoImpl.getPerfectBook("149003", 20).getId());
		// the range filter of the joined lists
		assertNull(BookInfoImpl.getPerfectBook("149003", 60));
	}

	@Test
	public void addsAndDeletesASortEntry() throws Exception {
		// addBookToSort stores the kind "000", not the book's own kind 149003.
		BookInfoImpl.addBookToSort("0014022", "booknominate");
		assertEquals("000", TestDb.value("comxiaoshuo", "select KindId from booknominate where BookId='0014022'"));
		BookInfoImpl.delBookSort("0014022", "booknominate");
		assertEquals("0", TestDb.value("comxiaoshuo", "select count(*) from booknominate where BookId='0014022'"));
	}
}
