/*
 * Tests BookInfoImpl against comxiaoshuo.bookinfo: adding, finding, updating and counting
 * downloads, plus the listings by kind, by query, newest and most downloaded. The seed step
 * inserts three books of kind 149002 whose Range, DownAmount and creation year differ, so each
 * listing's filter and order can be read from which ids come back.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;
import com.sellano.valueobject.BookInfoSetList;

/** The e-book catalogue (comxiaoshuo.bookinfo) through BookInfoImpl; ids 0014001-0014019, kind 149. */
public class BookInfoImplTest {

	@Before
	public void seed() throws Exception {
		// The pattern '00140%' also covers 0014001, which the add test creates. The seeded rows
		// are 0014011 (Range 50, 7 downloads, 2020), 0014012 (Range 50, 9 downloads, 2021) and
		// 0014013 (Range 10, 20 downloads, 2022).
		TestDb.exec("comxiaoshuo", "delete from bookinfo where Id like '00140%'",
				"insert into bookinfo (Id,Title,Alias,Author,Kind,`Range`,DownAmount,CreateTime,UpdateTime) values"
						+ " ('0014011','List A Qz4001','','w','149002',50,7,'2020-01-01','2020-01-01'),"
						+ " ('0014012','List B Qz4001','','w','149002',50,9,'2021-01-01','2021-01-01'),"
						+ " ('0014013','List C Qz4001','','w','149002',10,20,'2022-01-01','2022-01-01')");
	}

	/**
	 * ids empties the set's cursor, so a set can be passed to it only once.
	 */
	private static String ids(BookInfoSet set) {
		StringBuilder sb = new StringBuilder();
		while (set.hasNext()) {
			sb.append(set.next().getId()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addsAndFindsABook() {
		// `Range` stood bare in the insert and in every select list, so both failed on MariaDB
		assertTrue(BookInfoImpl.addItem(new BookInfo("0014001", "Catalogue 4001", "alias4001", "author4001", "kw", "149001",
				"intro", 100, 5, null, null, 3, 0, "link", 1, 300, 4001, 0)));
		// Range 300 and provider 4001, given by position to the constructor, read back unchanged.
		BookInfo b = BookInfoImpl.getBookInfo("0014001");
		assertEquals("Catalogue 4001", b.getTitle());
		assertEquals(300, b.getRange());
		assertEquals(4001, b.getProviderid());
		assertEquals("0014001", BookInfoImpl.getBookInfoByTitle("Catalogue 4001").getId());
		assertEquals("0014001", BookInfoImpl.getBookInfoByAlias("alias4001").getId());
		// The author value alone finds the book, with at most 10 results.
		assertEquals(1, BookInfoImpl.getBookInfoByKey("author4001", 10).size());
	}

	@Test
	public void updatesAndCountsDownloads() {
		BookInfo b = BookInfoImpl.getBookInfo("0014011");
		b.setTitle("Renamed 4011");
		assertTrue(BookInfoImpl.update(b));
		// Downloads go from 7 to 10 with the count of 3, then to 11 with the one-argument call,
		// which adds 1; updateRange takes the new Range as a string.
		BookInfoImpl.incDownAmount("0014011", 3);
		BookInfoImpl.incDownAmount("0014011");
		BookInfoImpl.updateRange("0014011", "60");
		BookInfo c = BookInfoImpl.getBookInfo("0014011");
		assertEquals("Renamed 4011", c.getTitle());
		assertEquals(11, c.getDownAmount());
		assertEquals(60, c.getRange());
	}

	@Test
	public void listsByKindWithinRange() {
		// Kind like ? was never bound, so the list was always null
		BookInfoSetList list = BookInfoImpl.getBookSetListByKind("149002", 1, 10, 4, 2, 20);
		// Only 0014013, whose Range is 10, is left out, which fits the last argument of 20 acting
		// as a lower bound on Range.
		assertEquals(2, list.getRecordSum());
		// 0014012 comes before 0014011 with these sort arguments; it is both the newer and the
		// more downloaded of the two.
		assertEquals("0014012 0014011", ids(list.getItems()));
	}

	@Test
	public void listsByQueryNewestAndMostDownloaded() {
		// The query matches all three titles, but 0014013 is again dropped under the bound of 20,
		// and these sort arguments put 0014011 first.
		BookInfoSetList found = BookInfoImpl.getBookSetListByQuery("", "Qz4001", 0, 1, 10, 2, 1, 20);
		assertEquals(2, found.getRecordSum());
		assertEquals("0014011 0014012", ids(found.getItems()));
		// Without a bound all three come back newest first; with 20, 0014013 drops out.
		assertEquals("0014013 0014012 0014011", ids(BookInfoImpl.getNewlyBookSet("149002", 5)));
		assertEquals("0014012 0014011", ids(BookInfoImpl.getNewlyBookSet("149002", 5, 20)));
		// The two most downloaded are 0014013 with 20 and 0014012 with 9.
		assertEquals("0014013 0014012", ids(BookInfoImpl.getTopDownBookSet("149002", 2, 0)));
	}
}
