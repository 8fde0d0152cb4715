/*
 * Checks FamilyImpl over newxiaoshuo.family and the ccbackend message table. The
 * applyApproveReject test runs one application through user and admin edits, then approval, then
 * rejection, then removal. Each state change sends the member a message, which lastMessage reads
 * back. The other test covers admin-added members and paging.
 */
package com.sellano.temp;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * Families (newxiaoshuo.family): a member applies, the admin approves or rejects and the member
 * gets a message, the admin adds a member, lists. Members 6990-6999.
 */
public class FamilyImplTest {

	@Before
	public void clean() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from family where fmemberId between 6990 and 6999");
		TestDb.exec("ccbackend", "delete from message where receive_id between 6990 and 6999");
	}

	/**
	 * Returns the content of the member's highest message_id, which is the newest message.
	 */
	private static String lastMessage(int member) throws Exception {
		return TestDb.value("ccbackend", "select content from message where receive_id = " + member
				+ " order by message_id desc limit 1");
	}

	@Test
	public void applyApproveReject() throws Exception {
		assertTrue(FamilyImpl.addApplicationByUser(6990, "我想加入"));
		ArrayList<Family> mine = FamilyImpl.getAllApplicationByUser(6990);
		assertEquals(1, mine.size());
		int id = mine.get(0).getId();
		// An application does not make the member part of the family until it is approved.
		assertFalse(FamilyImpl.isFamilyMember(6990));

		Family f = FamilyImpl.getApplicationByUser(id, 6990);
		assertEquals(6990, f.getFmemberId());
		assertEquals("我想加入", f.getUserDescription());
		assertTrue(FamilyImpl.updateApplicationByUser(id, 6990, "小名", "改了"));
		// The title set here is the one quoted in the approval message.
		assertTrue(FamilyImpl.updateFamilyMember(id, "长老", "管理员说明"));

		// The first updateFamilyMemberState call approves, setting State to 1 and sending the
		// approval message; the same call made again below rejects.
		assertTrue(FamilyImpl.updateFamilyMemberState(id, 6990));
		assertTrue(FamilyImpl.isFamilyMember(6990));
		assertTrue(lastMessage(6990).contains("批准") && lastMessage(6990).contains("长老"));
		f = FamilyImpl.getFamilyMemberById(id);
		assertEquals(1, f.getState());
		assertEquals("小名", f.getFtempName());

		assertTrue(FamilyImpl.updateFamilyMemberState(id, 6990));
		assertFalse(FamilyImpl.isFamilyMember(6990));
		assertTrue(lastMessage(6990).contains("拒绝"));

		// The row is deleted, so a lookup by id then returns null.
		assertTrue(FamilyImpl.removeApplicationByUser(id, 6990));
		assertNull(FamilyImpl.getFamilyMemberById(id));
	}

	@Test
	public void adminAddsAndLists() throws Exception {
		assertTrue(FamilyImpl.addFamilyMemberByAdmin(6991, "长老", "元老"));
		assertTrue(FamilyImpl.addFamilyMemberByAdmin(6992, "护法", "新人"));
		assertTrue(lastMessage(6991).contains("长老"));
		String where = " where fmemberId between 6990 and 6999 ";
		assertEquals(2, FamilyImpl.getRecordSum(where));
		// With page size 1 and descending order, 6992, the second member added, comes first.
		ArrayList<Family> page = FamilyImpl.getFamilyMemberListByPage(where, 1, 1, 1, FamilyImpl.SORT_ORDER_DESC);
		assertEquals(1, page.size());
		assertEquals(6992, page.get(0).getFmemberId());
		// Two members at one per page make two pages.
		assertEquals(2, FamilyImpl.getPageSum(1, where));
		int id = page.get(0).getId();
		assertTrue(FamilyImpl.removeFamilyMember(id));
		assertEquals(1, FamilyImpl.getRecordSum(where));
	}
}
