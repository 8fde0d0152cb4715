/*
 * Tests CCMemberImpl on ccbackend.member for ids 2021-2029; seed deletes those members and their
 * favourites before each test. The helper member fixes study space at 100 and sex at 2 so that
 * later sums start from known values. One test adds members, looks them up by id, email and
 * mobile, and changes counters, freezing, intro and login time. The other lists members by
 * condition with a row offset and by who holds a favourite.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.Member;
import com.sellano.TestDb;

/** Members' records (ccbackend.member) through CCMemberImpl; members 2021-2029. */
public class CCMemberImplTest {

	@Before
	public void seed() throws Exception {
		// Favourites are cleared too, because the listing test inserts favourites for members 2023
		// and 2025.
		TestDb.exec("ccbackend", "delete from member where id between 2021 and 2029",
				"delete from favorite where member_id between 2021 and 2029");
	}

	private static Member member(int id, String name, String email, String mobile) {
		Member m = new Member();
		m.setId(id);
		m.setMemberName(name);
		m.setEmail(email);
		m.setMobile(mobile);
		m.setStudySpace(100);
		m.setSex(2);
		return m;
	}

	@Test
	public void addsLooksUpAndChangesMembers() throws Exception {
		// add returns 1 for the added row, while _add returns the member's id, here 2022.
		assertEquals(1, CCMemberImpl.add(member(2021, "lin", "lin2021@example.com", "13900002021")));
		assertEquals(2022, CCMemberImpl._add(member(2022, " ", "x2022@example.com", null)));

		assertEquals("lin", CCMemberImpl.getById(2021).getMemberName());
		assertEquals(2, CCMemberImpl.getById(2021).getSex());
		assertEquals(2021, CCMemberImpl.getByEmail("lin2021@example.com").getId());
		assertEquals(2021, CCMemberImpl.getByMobile("13900002021").getId());
		// 2029 is never added, so the lookup gives null.
		assertNull(CCMemberImpl.getById(2029));
		assertEquals("lin", CCMemberImpl.getName(2021));
		// Member 2022's name is a single blank, and getName is expected to give its id as text
		// instead.
		assertEquals("2022", CCMemberImpl.getName(2022));
		assertEquals("x2022@example.com", CCMemberImpl.getEmail(2022));
		assertTrue(CCMemberImpl.isExist(2022));
		assertFalse(CCMemberImpl.isExist(2029));

		assertTrue(CCMemberImpl.updatePoints(2021, 50));
		assertTrue(CCMemberImpl.incPoints(2021, -20));
		assertTrue(CCMemberImpl.updateBonus(2021, 10));
		assertTrue(CCMemberImpl.incBonus(2021, 5, 1));
		assertTrue(CCMemberImpl.incBonusEx(2021, -3));
		assertTrue(CCMemberImpl.incSpace(2021, 20));
		assertTrue(CCMemberImpl.updateExtraspace(2021, 7));
		assertTrue(CCMemberImpl.incExtraSpace(2021, 1));
		assertTrue(CCMemberImpl.updateUsedspace(2021, 4));
		assertTrue(CCMemberImpl.incUsedSpace(2021, 2));
		Member m = CCMemberImpl.getById(2021);
		// Points: set to 50, plus -20, gives 30. Bonus: set to 10, plus 5, minus 3, gives 12.
		// Study space: 100 plus 20 gives 120. Extra space: 7 plus 1 gives 8. Used space: 4 plus 2
		// gives 6.
		assertEquals(30, m.getPoints());
		assertEquals(12, m.getBonus());
		assertEquals(120, m.getStudySpace());
		assertEquals(8, CCMemberImpl.getExtraSpace(2021));
		assertEquals(6, CCMemberImpl.getUsedSpace(2021));

		assertTrue(CCMemberImpl.setMemberFreeze(2021));
		assertEquals(1, CCMemberImpl.getById(2021).getFreeze());
		assertTrue(CCMemberImpl.unFreezeMember(2021));
		assertEquals(0, CCMemberImpl.getById(2021).getFreeze());
		// Freezing a member that does not exist returns false.
		assertFalse(CCMemberImpl.setMemberFreeze(2029));

		// incVisitCountValue returns the new count; a fresh member starts from 0, so adding 3
		// gives 3.
		assertEquals(3, CCMemberImpl.incVisitCountValue(2021, 3));
		assertEquals(3, CCMemberImpl.getVisitCount(2021));
		assertTrue(CCMemberImpl.setIntro(2021, "reader"));
		assertEquals("reader", CCMemberImpl.getIntro(2021));
		assertTrue(CCMemberImpl.updateLoginTime(2021));
		assertTrue(CCMemberImpl.getById(2021).getLastLoginTime() != null);

		m = CCMemberImpl.getById(2022);
		m.setStudyName("study of 2022");
		// update writes back the whole object that getById returned, including the changed study
		// name.
		assertTrue(CCMemberImpl.update(m));
		assertEquals("study of 2022", CCMemberImpl.getById(2022).getStudyName());
	}

	@Test
	public void listsByConditionAndByFavoriteWithRowOffsets() throws Exception {
		for (int id = 2023; id <= 2025; id++) {
			CCMemberImpl.add(member(id, "m" + id, null, null));
		}
		// getMembers takes a condition without "where", and its 1 is a row offset that skips 2023,
		// leaving 2024 and 2025. getMemberCount takes the condition with "where".
		List<Member> rows = CCMemberImpl.getMembers("id between 2023 and 2025", 1, 5);
		assertEquals(2, rows.size());
		assertEquals(2024, rows.get(0).getId());
		assertEquals(3, CCMemberImpl.getMemberCount("where id between 2023 and 2025"));

		TestDb.exec("ccbackend", "insert into favorite (member_id, resource_id, resource_type, collect_time) values "
				+ "(2023, '1-book-2023', 'book', '2020-01-01'), (2025, '1-book-2023', 'book', '2020-01-02')");
		List<Member> readers = CCMemberImpl.getMembersByBook("1-book-2023", 0, 10);
		assertEquals(2, readers.size());
		// Members holding the book come newest favourite first: 2025 collected it a day after
		// 2023.
		assertEquals(2025, readers.get(0).getId());
	}
}
