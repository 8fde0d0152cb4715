package com.sellano.impl;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.ad.AdImpl;
import com.sellano.valueobject.SanctumRecs;
import com.sellano.valueobject.SanctumRecsSetList;

/**
 * SanctumImpl's own rows in the member's sanctum table (sanctuminfo): the carried book of
 * TakeBookProcessor, ad view records, the rows SanctumImplNew hands on, page views,
 * nominations and table names. Members 6960-6969.
 */
public class SanctumImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from sanctuminfo where MemberId between 6960 and 6969",
				"delete from sanctumnominate where MemberId between 6960 and 6969",
				"delete from member where Id between 6960 and 6969");
	}

	@Test
	public void carriedBookAsTakeBookProcessorKeepsIt() throws Exception {
		// the "take" action: drop the old one, store "type:bookid"; "get" reads it back
		SanctumImpl.delResource(6960, 1050);
		assertTrue(SanctumImpl.addResource(6960, "", "0:0016960", 1050));
		SanctumImpl.delResource(6960, 1050);
		assertTrue(SanctumImpl.addResource(6960, "", "1:00110006960", 1050));
		SanctumRecs r = SanctumImpl.getResource(6960, 1050);
		assertEquals("1:00110006960", r.getBookId());
		assertEquals(1, SanctumImpl.getSpecBookSetList(6960, "1:00110006960", 0, 1, 10, 0).getRecordSum());
		assertEquals(0, SanctumImpl.getSpecBookSetList(6960, "0:0016960", 0, 1, 10, 0).getRecordSum());
		// "cancel"
		assertTrue(SanctumImpl.delResource(6960, 1050));
		assertNull(SanctumImpl.getResource(6960, 1050));
	}

	@Test
	public void adViewRecordCountsViews() throws Exception {
		assertFalse(SanctumImpl.isMediaExist(6961, "6961", 1040));
		assertTrue(SanctumImpl.addBookToShelf(6961, "6961", 1040));
		assertTrue(SanctumImpl.isMediaExist(6961, "6961", 1040));
		assertFalse(SanctumImpl.isMediaExist(6961, "6961", 1041));
		AdImpl.incViewTimes(6961, "6961", 1040);
		AdImpl.incViewTimes(6961, "6961", 1040);
		assertEquals(2, SanctumImpl.getResource(6961, "6961", 1040).getViewTimes());
	}

	@Test
	public void rowsHandedOnBySanctumImplNew() throws Exception {
		assertTrue(SanctumImplNew.addBook(6962, "0016962"));
		assertTrue(SanctumImplNew.addBookToShelf(6962, "0016963", 5));
		TestDb.exec("comxiaoshuo", "insert into sanctuminfo (MemberId,BookId,BookType,ShelfId,DownTime) values "
				+ "(6962,'0016964',0,7,'2001-01-01'),(6962,'0016965',1,7,'2001-01-01'),(6962,'x',1020,7,'2001-01-01')");
		assertEquals(2, SanctumImplNew.getPureBookCount(6962, 7));
		assertEquals(1, SanctumImplNew.getBookCount(6962, 7, 1));
		assertEquals(1, SanctumImplNew.getBookCount(6962, 0, 5));

		assertTrue(SanctumImplNew.updateDownTime(6962, "0016964", 0));
		assertTrue(SanctumImpl.getResource(6962, "0016964", 0).getDownTime().getTime() > System.currentTimeMillis() - 3600000L);
		assertTrue(SanctumImplNew.updateBookId(6962, "0016964", 0, "0016966"));
		assertFalse(SanctumImpl.isMediaExist(6962, "0016964", 0));
		SanctumRecsSetList l = SanctumImplNew.getSpecBookSetList(6962, "0016966", 0, 1, 10, 0);
		assertEquals(7, l.getItems().next().getShelfId());

		assertTrue(SanctumImplNew.delResourceEx(6962, "0016966", 0));
		assertFalse(SanctumImplNew.delResourceEx(6962, "0016966", 0));
		assertTrue(SanctumImplNew.delResource(6962, 1020));
		assertEquals(1, SanctumImplNew.getPureBookCount(6962, 7));
	}

	@Test
	public void pageViewsNominationsAndTables() throws Exception {
		SanctumImplNew.incPageView(6963);
		SanctumImplNew.incPageView(6963);
		SanctumImplNew.incPageView(6963, 5);
		assertEquals(7, SanctumImpl.getResource(6963, SanctumImplNew.BSP_PAGEVIEW).getViewTimes());
		SanctumImplNew.resetPageView(6963);
		assertEquals(0, SanctumImpl.getResource(6963, SanctumImplNew.BSP_PAGEVIEW).getViewTimes());

		SanctumImplNew.addSanctumNominate(6964);
		SanctumImplNew.addSanctumNominate(6964);
		assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from sanctumnominate where MemberId = 6964"));
		SanctumImplNew.removeSanctumNominate(6964);
		assertEquals("0", TestDb.value("comxiaoshuo", "select count(*) from sanctumnominate where MemberId = 6964"));

		TestDb.exec("comxiaoshuo", "insert into member (Id,Name,SanctumTable) values (6965,'m','sanctuminfo')");
		assertTrue(Arrays.asList(SanctumImplNew.getSanTbls()).contains("sanctuminfo"));
		assertEquals(Arrays.asList("6965"), SanctumImplNew.getTables("select Id from member where Id between 6960 and 6969"));
	}
}
