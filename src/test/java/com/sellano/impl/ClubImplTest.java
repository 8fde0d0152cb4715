/*
 * Covers ClubImpl for club ids 6900-6999: id allocation, insert and read, field updates and
 * counters, managers and a member's role, sorted lists, and activity rankings. The @Before step
 * clears the range and inserts club 6901, created and managed by member 6900, so each test starts
 * with exactly one club there. newClub builds a filled-in Club for addItem to store.
 * managersAndRoles also goes through ClubMemberImpl, because an application or an approval changes
 * the role ClubImpl reports.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Club;
import com.sellano.valueobject.ClubSetList;

/**
 * Clubs: id allocation, create, modify, managers, a member's role, ranks/points/size, lists,
 * top and recently active clubs. Club ids 6900-6999, members 6900-6999.
 */
public class ClubImplTest {

	@Before
	public void clean() throws Exception {
		// club_article is cleaned by id because listsAndActivity inserts articles 6901-6903.
		TestDb.exec("comxiaoshuo", "delete from club where Id between 6900 and 6999",
				"delete from clubmember where ClubId between 6900 and 6999",
				"delete from club_article where id between 6900 and 6999",
				"insert into club (Id,Name,Type,CreateMemberId,CreateTime,Managers) values (6901,'c1','A',6900,'2020-01-01','6900')");
	}

	private static Club newClub(int id) {
		Club c = new Club();
		c.setId(id);
		c.setName("读书会");
		c.setType("B");
		c.setLogLink("/club/log.gif");
		c.setCreateMemberId(6910);
		c.setManagers("6910");
		c.setViewSet(1);
		c.setJoinSet(2);
		c.setLinkId("lk");
		c.setRemark("intro");
		return c;
	}

	@Test
	public void createModifyAndCounters() throws Exception {
		// With 6901 the only club seeded in 6900-6999, allocNewId(69) returns 6902.
		int id = ClubImpl.allocNewId(69);
		assertEquals(6902, id);
		assertTrue(ClubImpl.addItem(newClub(id)));
		Club c = ClubImpl.getClub(id);
		assertEquals("读书会", c.getName());
		assertEquals(6910, c.getCreateMemberId());
		assertEquals("/club/log.gif", ClubImpl.getClubLog(id));
		assertEquals(1, ClubImpl.getViewSet(id));
		assertEquals(2, ClubImpl.getJoinSet(id));

		// modifyClub(Club) writes the fields back from the object; the three-argument form sets
		// one named column.
		c.setName("新名");
		c.setJoinSet(0);
		assertTrue(ClubImpl.modifyClub(c));
		assertTrue(ClubImpl.modifyClub(id, "Remark", "改"));
		ClubImpl.setRank(id, 3);
		ClubImpl.setPoints(id, 10);
		// The inc calls add to the stored value: points 10 plus 5 read 15, and size 100 plus 20
		// reads 120.
		ClubImpl.incPoints(id, 5);
		ClubImpl.setSize(id, 100);
		ClubImpl.incSize(id, 20);
		ClubImpl.setRatedMembers(id, 50);
		c = ClubImpl.getClub(id);
		assertEquals("新名", c.getName());
		assertEquals(0, c.getJoinSet());
		assertEquals("改", c.getRemark());
		assertEquals(3, c.getRank());
		assertEquals(15, c.getPoints());
		assertEquals(120, c.getSize());
		assertEquals(50, c.getRatedMembers());

		assertTrue(ClubImpl.delItem(id));
		assertNull(ClubImpl.getClub(id));
	}

	@Test
	public void managersAndRoles() throws Exception {
		// Managers are kept as one comma-separated id string: adding 6911 to "6900" gives
		// "6900,6911".
		assertTrue(ClubImpl.addManagers(6911, 6901));
		assertEquals("6900,6911", ClubImpl.getManagers(6901));
		assertTrue(ClubImpl.isManager(6911, 6901));
		assertFalse(ClubImpl.isManager(690, 6901)); // only a part of manager 6900's id
		// getClubRole gives 0 for 6900, the club's creator and first manager, and 1 for the added
		// manager 6911.
		assertEquals(0, ClubImpl.getClubRole(6900, 6901));
		assertEquals(1, ClubImpl.getClubRole(6911, 6901));
		assertTrue(ClubImpl.removeManager(6911, 6901));
		assertEquals("6900", ClubImpl.getManagers(6901));
		assertFalse(ClubImpl.isManager(6911, 6901));

		// -1 means no relation; after an application the role reads 6, and after member 6900
		// approves it through setItem, 4.
		assertEquals(-1, ClubImpl.getClubRole(6912, 6901));
		ClubMemberImpl.addApply(6912, 6901, "let me in");
		assertEquals(6, ClubImpl.getClubRole(6912, 6901));
		ClubMemberImpl.setItem(6912, 6901, 6900);
		assertEquals(4, ClubImpl.getClubRole(6912, 6901));
	}

	@Test
	public void listsAndActivity() throws Exception {
		ClubImpl.addItem(newClub(6902));
		// With these two sort arguments 6902 comes before 6901.
		ClubSetList l = ClubImpl.getClubSetList(" where Id between 6900 and 6999 ", 1, 10, 1, 2);
		assertEquals(2, l.getRecordSum());
		assertEquals(6902, ((Club) l.getItems().get(0)).getId());
		// 6910 created and manages only club 6902.
		assertEquals(1, ClubImpl.getClubListByMember(6910).size());

		TestDb.exec("comxiaoshuo",
				"insert into club_article (id,authorid,clubid,writetime,updatetime) values (6901,6900,6902,now(),now()),(6902,6900,6902,now(),now()),(6903,6900,6901,now(),now())");
		List<String> top = ClubImpl.getTopClubs(1, 0, 1000);
		assertTrue(top.indexOf("6902~2") >= 0 && top.indexOf("6902~2") < top.indexOf("6901~1"));
		// 6901 has an article updated just now, so it appears among the recently active clubs.
		assertTrue(ClubImpl.getLastModifyClubs().contains(6901));
	}
}
