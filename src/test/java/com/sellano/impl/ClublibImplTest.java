/*
 * Adds two books to club 6930's library through ClublibImpl and reads them back in full, by title
 * substring and one per page. It then removes them, first by book id and then by row id, until the
 * club has none.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Clublib;
import com.sellano.valueobject.ClublibSet;
import com.sellano.valueobject.ClublibSetList;

/**
 * A club's library: add books, list, page, search by title, remove. Club 6930.
 */
public class ClublibImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from clublib where clubid = 6930");
	}

	private static Clublib book(String id, String title, String type) {
		Clublib c = new Clublib();
		c.setBookId(id);
		c.setBookTitle(title);
		c.setProviderid(6931);
		c.setType(type);
		c.setPrice(5);
		c.setClubId(6930);
		return c;
	}

	@Test
	public void addListSearchRemove() throws Exception {
		assertTrue(ClublibImpl.addLibRec(book("0016930", "红楼梦", "A")));
		assertTrue(ClublibImpl.addLibRec(book("0016931", "西游记", "S")));
		ClublibSet all = ClublibImpl.getClublibSet(6930);
		assertEquals(2, all.size());

		// The term 游 matches only the title 西游记.
		ClublibSet found = ClublibImpl.getClublibSet(6930, "游");
		assertEquals(1, found.size());
		Clublib b = (Clublib) found.get(0);
		assertEquals("0016931", b.getBookId());
		assertEquals(6931, b.getProviderid());
		// A new row's status reads A even though this book's type is S; status and type are
		// separate fields.
		assertEquals("A", b.getSta());
		assertEquals(b.getBookTitle(), ClublibImpl.getClublib(b.getId()).getBookTitle());

		// A page of size 1 holds one item, yet the record sum is 2; that item is the type-S row.
		ClublibSetList page = ClublibImpl.getClublibSetList(6930, 1, 1);
		assertEquals(2, page.getRecordSum());
		assertEquals("S", ((Clublib) page.getItems().get(0)).getType());

		assertTrue(ClublibImpl.delLibRec(6930, "0016931"));
		// The second removal uses the remaining row's own id; afterwards getClublibByClub gives
		// null, not an empty set.
		assertTrue(ClublibImpl.delLibRec(((Clublib) ClublibImpl.getClublibSet(6930).get(0)).getId()));
		assertNull(ClublibImpl.getClublibByClub(6930));
	}
}
