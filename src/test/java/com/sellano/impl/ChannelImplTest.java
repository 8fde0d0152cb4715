/*
 * Checks channel lookups, member counts and member lists for channel 5091 and its three bound
 * members. The @Before step rebuilds the channel, members, bindings, and mobile and paypal rows
 * from scratch, so the counts in the tests are exact. All three members are bound; 5093 was bound
 * 30 days ago. 5092 has a mobile row and 5093 a paypal row with state 4. The ids helper collects
 * member ids so that list contents can be compared regardless of row order.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.MemberSet;
import com.sellano.valueobject.MemberSetList;

/**
 * Channels and the members bound to them through ChannelImpl: channel 5091, members 5091-5093
 * (5092 a mobile VIP, 5093 a paypal VIP bound a month ago).
 */
public class ChannelImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo",
				"delete from channel where Id = 5091",
				"delete from member_ref where ChannelId = 5091",
				"delete from member where Id in (5091,5092,5093)",
				"delete from mobile where MemberId in (5091,5092,5093)",
				"delete from paypal where MemberId in (5091,5092,5093)",
				"insert into channel (Id,AdminId,Title,Description) values (5091,5091,'chan5091 sports','games')",
				"insert into member (Id,Name,SanctumName,Email,RegisterDate) values"
						+ " (5091,'ann','ann''s','a5091@localhost','2020-01-01'),"
						+ " (5092,'bob','bob''s','b5092@localhost','2020-01-02'),"
						+ " (5093,'cid','cid''s','c5093@localhost','2020-01-03')",
				"insert into member_ref (MemberId,ChannelId,BindingTime) values"
						+ " (5091,5091,now()),(5092,5091,now()),(5093,5091,now() - interval 30 day)",
				"insert into mobile (MemberId,Mobile,ServiceFlag,SmsFlag) values (5092,'13900005092',1,1)",
				"insert into paypal (MemberId,State) values (5093,4)");
	}

	private static Set<Long> ids(MemberSetList list) {
		Set<Long> ids = new HashSet<Long>();
		MemberSet set = list.getItems();
		while (set.hasNext()) {
			ids.add(set.next().getId());
		}
		return ids;
	}

	@Test
	public void findsChannelAndItsMembers() {
		// The channel is found from "chan5091", the first word of its title.
		assertEquals(5091, ChannelImpl.getChannelId("chan5091"));
		assertEquals("chan5091 sports", ChannelImpl.getChannelByAdmin(5091).getTitle());
		assertEquals(true, ChannelImpl.isChannelMember(5091, 5092));
		// 5099 has no binding to the channel, so it is not a member.
		assertEquals(false, ChannelImpl.isChannelMember(5091, 5099));

		MemberSetList all = ChannelImpl.getMemberSetList(5091, 1, 10);
		assertEquals(3, all.getRecordSum());
		// Among the three members, 5093 has the highest id, the latest register date and the
		// oldest binding, and it heads the list.
		assertEquals(5093L, all.getItems().next().getId());
		// The query "bob" matches only member 5092's name.
		assertEquals(1, ChannelImpl.getMemberSetListByQuery(5091, "bob", 1, 10).getRecordSum());

		// A last argument of 0 counts all three bindings; with 7, the 30-day-old binding of 5093
		// drops out, leaving 2.
		assertEquals(3, ChannelImpl.getMemberCount(5091, ChannelImpl.MEMBER_TYPE_ALL, 0));
		assertEquals(2, ChannelImpl.getMemberCount(5091, ChannelImpl.MEMBER_TYPE_ALL, 7));
		// The VIP count and the paypal count are 1 each here, while getVIPMemberSetList below
		// returns both 5092 and 5093.
		assertEquals(1, ChannelImpl.getMemberCount(5091, ChannelImpl.MEMBER_TYPE_VIP, 0));
		assertEquals(1, ChannelImpl.getMemberCount(5091, ChannelImpl.MEMBER_TYPE_PAYPAL, 0));
	}

	@Test
	public void listsVipMembers() {
		MemberSetList vip = ChannelImpl.getVIPMemberSetList(5091, 1, 10);
		assertEquals(2, vip.getRecordSum());
		Set<Long> expected = new HashSet<Long>();
		expected.add(5092L);
		expected.add(5093L);
		// Ids are compared as sets because the list order is not asserted.
		assertEquals(expected, ids(vip));
	}
}
