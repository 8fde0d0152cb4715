/*
 * Checks how BookBarImpl tells whether a book already has a bar in cooperate.bookbar. Book 4001
 * gets a bar row and book 4002 none. The ids are passed in the seven-digit form used by
 * BookServletProcessor.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sellano.TestDb;

/** The bar check of BookServletProcessor (cooperate.bookbar) through BookBarImpl; books 4001-4002. */
public class BookBarImplTest {

	@Test
	public void tellsWhetherABookHasABar() throws Exception {
		// Both books are cleared first, and only 4001 is given a bar, so 4002 has none whatever
		// earlier runs left.
		TestDb.exec("cooperate", "delete from bookbar where BookId between 4001 and 4002",
				"insert into bookbar (BookId) values (4001)");
		// The bar's Id is generated on insert, so it is read back for comparison.
		int barId = Integer.parseInt(TestDb.value("cooperate", "select Id from bookbar where BookId = 4001"));
		// BookServletProcessor passes the book id without its "001" prefix
		assertFalse(BookBarImpl.canCreateBar("0004001"));
		// "0004001" resolves to BookId 4001 and returns that bar's Id.
		assertEquals(barId, BookBarImpl.getBookBarIdByBookId("0004001"));
		assertTrue(BookBarImpl.canCreateBar("0004002"));
		// A book without a bar gives 0.
		assertEquals(0, BookBarImpl.getBookBarIdByBookId("0004002"));
	}
}
