/*
 * Tests how AdImpl stores ads and picks them, against the advertise database. Advertiser and ad
 * ids 7100-7199 and members from 7150 are reserved for these tests; clean deletes their rows, and
 * the member's rows in comxiaoshuo, before each test. The helper ad seeds a live ad with chosen
 * agent, slot, balance and SingleEyes. The tests cover creating and listing ads, which ad
 * getNextAd gives a member for a slot after competitors, views and clicks, and how view charges
 * the ad's and the advertiser's balances.
 */
package com.sellano.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.impl.MemberImpl;

public class AdImplTest {
	/**
	 * MEMBER+1 and MEMBER+2 act as other members, and all stay inside the 7150-7159 range that
	 * clean deletes.
	 */
	private static final long MEMBER = 7150;

	@Before
	public void clean() throws Exception {
		TestDb.exec("advertise", "delete from advertisement where Id between 7100 and 7199 or AgentId between 7100 and 7199",
				"delete from advertisor where Id between 7100 and 7199");
		// The table name comes from MemberImpl.getSanctumTable for MEMBER.
		TestDb.exec("comxiaoshuo", "delete from " + MemberImpl.getSanctumTable(MEMBER) + " where MemberId between 7150 and 7159");
	}

	private static void ad(int id, int agent, int pos, int balance, int singleEyes) throws Exception {
		// Inserts with State 1 and a start time of now(). For example, ad(7101, 7101, 3, 10, 2)
		// gives ad 7101 for agent 7101 in slot 3 with Balance 10 and SingleEyes 2.
		TestDb.exec("advertise", "insert into advertisement (Id,Title,AgentId,AdPos,StartTime,SingleEyes,Balance,State) values ("
				+ id + ",'ad" + id + "'," + agent + "," + pos + ",now()," + singleEyes + "," + balance + ",1)");
	}

	@Test
	public void createAndList() throws Exception {
		// The id is read before addItem, and the ad is built with id 0, so the test expects the
		// stored ad to get the id getNewId returned.
		long id = AdImpl.getNewId();
		assertTrue(AdImpl.addItem(new Advertisement(0, "Spring sale", 7101, 3, "http://shop.example/", "sale.gif", null, 1000, 2, 50, "half price", 1)));
		Advertisement ad = AdImpl.getAd(id);
		assertEquals("Spring sale", ad.getTitle());
		assertEquals(50, ad.getBalance());
		assertNotNull(ad.getStarttime());
		ad(7101, 7101, 3, 10, 2);

		AdvertisementSetList list = AdImpl.getAdSetList("where AgentId=7101", 1, 1, 4, 1);
		// The two rows are the created ad and the seeded ad 7101, and 7101 is expected to come
		// first.
		assertEquals(2, list.getRecordSum());
		assertEquals(7101, list.getItems().next().getId());
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(list); // a page list can be kept in a session
		assertEquals(2, AdImpl.getAds("where AgentId=7101").size());
		// Both rows match the condition, yet getAdSet with arguments 2 and 1 is expected to return
		// only one of them.
		assertEquals(1, AdImpl.getAdSet("where AgentId=7101", 2, 1).size());
		assertTrue(AdImpl.modifyAd("" + id, "title", "Summer sale"));
		assertEquals("Summer sale", AdImpl.getAd(id).getTitle());
	}

	@Test
	public void nextAdSkipsCompetitorsAndClickedAds() throws Exception {
		TestDb.exec("advertise", "insert into advertisor (Id,Name,Compation) values (7110,'a','7111'),(7111,'b',''),(7112,'c','')");
		// Ad 7110 belongs to agent 7111, the competitor listed by advertiser 7110, and ad 7111
		// belongs to 7112; both are in slot 1. Ad 7112 is in slot 2, so it never appears in the
		// slot-1 checks.
		ad(7110, 7111, 1, 10, 1);
		ad(7111, 7112, 1, 10, 5);
		ad(7112, 7112, 2, 10, 5);
		// the member of a page of advertiser 7110 is not shown its competitor 7111's ad
		assertEquals(7111, AdImpl.getNextAd(MEMBER, 7110, 1).getId());
		// With no advertiser page given, slot 1 gives MEMBER ad 7110 first.
		assertEquals(7110, AdImpl.getNextAd(MEMBER, 1).getId());
		assertEquals(7111, AdImpl.getAgentAd(MEMBER, 7112).getId());
		// another member has seen 7110 its SingleEyes times
		AdImpl.view(MEMBER + 1, 7110);
		AdImpl.view(MEMBER + 1, 7110);
		// Views are counted per member: MEMBER+2 below still gets 7110 as its next ad.
		assertEquals(7111, AdImpl.getNextAd(MEMBER + 1, 1).getId());

		AdImpl.click(MEMBER + 2, 7111, 1); // the clicked ad is recorded, not the slot's next one
		// The click on 7111 does not hide 7110 from MEMBER+2.
		assertEquals(7110, AdImpl.getNextAd(MEMBER + 2, 1).getId());
		AdImpl.click(MEMBER, 7110, 1); // clicks the member's next ad of the slot: 7110
		assertEquals(7111, AdImpl.getNextAd(MEMBER, 1).getId());
		// MEMBER's click leaves MEMBER+1 unaffected.
		assertEquals(7111, AdImpl.getNextAd(MEMBER + 1, 1).getId());
		AdImpl.click(MEMBER, 7111, 1);
		// Once MEMBER has clicked every ad in slot 1, no ad is left for it.
		assertNull(AdImpl.getNextAd(MEMBER, 1));
	}

	@Test
	public void viewChargesBothBalancesAndSwitchesTheAdOffAtZero() throws Exception {
		// The advertiser starts at 10 and its ad (Balance 1, SingleEyes 1) is seeded below.
		TestDb.exec("advertise", "insert into advertisor (Id,Name,Balance) values (7120,'a',10)");
		ad(7120, 7120, 1, 1, 1);
		AdImpl.view(MEMBER, 7120);
		// The first view takes 1 from each balance (1 to 0, 10 to 9), yet State stays 1. Only the
		// next view switches the ad off, and it still charges the advertiser, who drops to 8.
		assertEquals(0, AdImpl.getBalance(7120));
		assertEquals(9, AdvertisorImpl.getItem(7120).getBalance());
		assertEquals(1, AdImpl.getAd(7120).getState());
		// the member has seen it SingleEyes (1) times: no longer his next ad
		AdImpl.view(MEMBER, 7120);
		assertNull(AdImpl.getNextAd(MEMBER, 1));
		assertEquals(8, AdvertisorImpl.getItem(7120).getBalance());
		assertEquals(0, AdImpl.getAd(7120).getState());
	}
}
