/*
 * Checks MediaInfoImpl across media types selected by its first int argument; these tests use 1
 * for a song, 2 for documents and 4 for a tabloid, plus an e-book read by its bookinfo id. Before
 * each test, rows of provider 4001 are cleared from the t_ tables in newxiaoshuo, and e-book
 * 0014031 is reinserted in comxiaoshuo.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.MediaInfo;
import com.sellano.valueobject.MediaInfoSetList;

/** Media info of e-books, mp3s, documents and tabloids through MediaInfoImpl; provider 4001, md5s 4001xxx. */
public class MediaInfoImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from t_mp3info where ProviderId = 4001",
				"delete from t_bookinfo where ProviderId = 4001", "delete from t_tabloidinfo where ProviderId = 4001");
		TestDb.exec("comxiaoshuo", "delete from bookinfo where Id = '0014031'",
				"insert into bookinfo (Id,Title,Kind,`Range`,ProviderId) values ('0014031','E-book 4031','149004',50,4001)");
	}

	@Test
	public void addsGetsModifiesAndDeletesAnMp3() {
		assertTrue(MediaInfoImpl.addItem(1, "Song 4001", "singer", "intro", "4001001f", "201001", 10, 2, "link", 4001));
		// After the insert, the row is found again by type and md5 alone.
		long id = MediaInfoImpl.getIdByMd5(1, "4001001f");
		String sid = String.valueOf(id);
		// getMediaInfo takes only the id as a string, with no type argument.
		assertEquals("Song 4001", MediaInfoImpl.getMediaInfo(sid).getTitle());
		// getMd5ById read column Id, which it does not select; an md5 is a hex string
		assertEquals("4001001f", MediaInfoImpl.getMd5ById(1, id));
		assertTrue(MediaInfoImpl.modifyItem(1, sid, "Title", "Song 4001b"));
		assertEquals("Song 4001b", MediaInfoImpl.getMediaInfo(sid).getTitle());
		assertTrue(MediaInfoImpl.delItem(1, sid));
		// After delItem the same id gives null.
		assertNull(MediaInfoImpl.getMediaInfo(sid));
	}

	@Test
	public void listsDocumentsAndTabloids() {
		assertTrue(MediaInfoImpl.addItem(2, "Doc 4001", "a", "", "4001002", "301001", 10, 0, "", 4001));
		assertTrue(MediaInfoImpl.addItem(2, "Doc 4002", "a", "", "4001003", "301001", 10, 0, "", 4001));
		// With these two sort arguments, Doc 4001 comes first of the two documents.
		MediaInfoSetList docs = MediaInfoImpl.getItemsList(2, 4001, 1, 10, 2, 1);
		assertEquals(2, docs.getRecordSum());
		MediaInfo doc = docs.getItems().next();
		assertEquals("Doc 4001", doc.getTitle());
		// getMediaInfo also finds a document from the id carried by a list item.
		assertEquals("Doc 4001", MediaInfoImpl.getMediaInfo(doc.getId()).getTitle());

		assertTrue(MediaInfoImpl.addItem(4, "Tabloid 4001", "a", "", "4001004", "401001", 10, 0, "", 4001));
		// A tabloid is found by md5 under type 4, then read by its id like the other types.
		String tid = String.valueOf(MediaInfoImpl.getIdByMd5(4, "4001004"));
		assertEquals("Tabloid 4001", MediaInfoImpl.getMediaInfo(tid).getTitle());
	}

	@Test
	public void readsAnEbookAndListsItsKind() {
		// both statements named `Range` bare
		MediaInfo book = MediaInfoImpl.getMediaInfo("0014031");
		assertEquals("E-book 4031", book.getTitle());
		assertEquals(50, book.getRange());
		// Kind 149004 holds only e-book 0014031, so the kind list counts 1.
		assertEquals(1, MediaInfoImpl.getMediaSetListByKind("149004", 1, 10, 1, 1, 20).getRecordSum());
	}
}
