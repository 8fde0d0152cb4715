/*
 * Checks the page view and nomination rows that SanctumImplNew writes for members 6960-6969 in the
 * comxiaoshuo database, plus the queries that list sanctum table names. It reads page views back
 * through SanctumImpl.getResource and counts nominations with direct SQL.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * SanctumImpl's own rows in the member's sanctum table (sanctuminfo): page views, nominations
 * and table names. Members 6960-6969.
 */
public class SanctumImplTest {

	@Before
	public void clean() throws Exception {
		// Members in the range are removed too, so getTables below sees only the member inserted
		// by this test.
		TestDb.exec("comxiaoshuo", "delete from sanctuminfo where MemberId between 6960 and 6969",
				"delete from sanctumnominate where MemberId between 6960 and 6969",
				"delete from member where Id between 6960 and 6969");
	}

	@Test
	public void pageViewsNominationsAndTables() throws Exception {
		SanctumImplNew.incPageView(6963);
		SanctumImplNew.incPageView(6963);
		// The two-argument form adds its count, so the views come to 1 + 1 + 5 = 7.
		SanctumImplNew.incPageView(6963, 5);
		assertEquals(7, SanctumImpl.getResource(6963, SanctumImplNew.BSP_PAGEVIEW).getViewTimes());
		SanctumImplNew.resetPageView(6963);
		assertEquals(0, SanctumImpl.getResource(6963, SanctumImplNew.BSP_PAGEVIEW).getViewTimes());

		SanctumImplNew.addSanctumNominate(6964);
		// Nominating twice still leaves a single row.
		SanctumImplNew.addSanctumNominate(6964);
		assertEquals("1", TestDb.value("comxiaoshuo", "select count(*) from sanctumnominate where MemberId = 6964"));
		SanctumImplNew.removeSanctumNominate(6964);
		assertEquals("0", TestDb.value("comxiaoshuo", "select count(*) from sanctumnominate where MemberId = 6964"));

		// getSanTbls collects table names from the members' SanctumTable column, so this row
		// brings sanctuminfo into that list.
		TestDb.exec("comxiaoshuo", "insert into member (Id,Name,SanctumTable) values (6965,'m','sanctuminfo')");
		assertTrue(Arrays.asList(SanctumImplNew.getSanTbls()).contains("sanctuminfo"));
		// getTables runs the query it is given and returns the selected values as strings.
		assertEquals(Arrays.asList("6965"), SanctumImplNew.getTables("select Id from member where Id between 6960 and 6969"));
	}
}
