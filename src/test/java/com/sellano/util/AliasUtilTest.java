/*
 * Checks AliasUtil's pinyin aliases on ccbackend.book_resource. Books with the same name get
 * numbered aliases, and offerAliasToBook reports the next free alias without storing it.
 */
package com.sellano.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/** Pinyin aliases of books (ccbackend.book_resource) through AliasUtil and the BookService; books 2071-2073. */
public class AliasUtilTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("ccbackend", "delete from book_resource where book_id between 2071 and 2079",
				"insert into book_resource (book_id, name, alias) values (2071, '红楼梦', null), (2072, '红楼梦', null), (2073, '三国', null)");
	}

	@Test
	public void givesEveryBookAFreeAlias() throws Exception {
		AliasUtil util = new AliasUtil();
		// The book service is obtained from a resource id before any alias is offered.
		util.getBookService("1-book-2071");
		// Offering does not store the alias, so book 2071 can still take it below.
		assertEquals("hongloumeng", util.offerAliasToBook("红楼梦"));
		util.offerAllAliasToBooks();
		assertEquals("hongloumeng", TestDb.value("ccbackend", "select alias from book_resource where book_id = 2071"));
		// A second book with the same name gets the suffix 2.
		assertEquals("hongloumeng2", TestDb.value("ccbackend", "select alias from book_resource where book_id = 2072"));
		assertEquals("sanguo", TestDb.value("ccbackend", "select alias from book_resource where book_id = 2073"));
		// With the plain alias and suffix 2 both taken, the next free one is 3.
		assertEquals("hongloumeng3", util.offerAliasToBook("红楼梦"));
	}
}
