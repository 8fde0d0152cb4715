/*
 * Tests CCMessageImpl on ccbackend.message for members 2031-2033: sending, inbox and outbox lists
 * and counts, marking as read, deleting and row-offset pages. seed deletes messages sent or
 * received by those members before each test.
 */
package com.sellano.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.cc.backend.domain.Message;
import com.sellano.TestDb;

/** Messages (ccbackend.message) through CCMessageImpl; members 2031-2033. */
public class CCMessageImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("ccbackend", "delete from message where receive_id between 2031 and 2033 or sender_id between 2031 and 2033");
	}

	@Test
	public void sendsListsCountsMarksReadAndDeletes() throws Exception {
		// Arguments are sender, receiver, type, title and content; 2032 receives two messages, one
		// of type 0 and one of type 1.
		assertTrue(CCMessageImpl.send(2031, 2032, 0, "hello", "first"));
		assertTrue(CCMessageImpl.send(2031, 2032, 1, "card", "second"));
		assertTrue(CCMessageImpl.send(2032, 2031, 0, "re", "answer"));

		List<Message> inbox = CCMessageImpl.getReceiveMessagesByMemberId(2032, 0, 10);
		assertEquals(2, inbox.size());
		// The inbox lists newest first, so "card" comes before "hello".
		assertEquals("card", inbox.get(0).getTitle());
		assertEquals(2, CCMessageImpl.getReceiveMessagesCountByMemberId(2032));
		assertEquals(1, CCMessageImpl.getReceiveMessagesCountByTypeMemberId(2032, 1));
		assertEquals("hello", CCMessageImpl.getReceiveMessagesByTypeMemberId(2032, 0, 0, 10).get(0).getTitle());
		assertEquals(2, CCMessageImpl.getSendMessagesByMemberId(2031, 0, 10).size());
		// Both new messages count as unread. After updateState the message's state is 0 and only
		// one remains unread.
		assertEquals(2, CCMessageImpl.getUnReadMessagesCount(2032));

		// send returns only a boolean, so the message id is read straight from the table.
		int cardId = Integer.parseInt(TestDb.value("ccbackend", "select message_id from message where receive_id = 2032 and title = 'card'"));
		assertTrue(CCMessageImpl.updateState(cardId));
		assertEquals(0, CCMessageImpl.get(cardId).getState());
		assertEquals(1, CCMessageImpl.getUnReadMessagesCount(2032));

		assertTrue(CCMessageImpl.remove(cardId));
		assertNull(CCMessageImpl.get(cardId));
		assertTrue(CCMessageImpl.removeItems(new int[] { Integer.parseInt(TestDb.value("ccbackend", "select message_id from message where receive_id = 2032")) }));
		// removeItems deletes by an array of ids; an empty array returns false.
		assertFalse(CCMessageImpl.removeItems(new int[0]));
		assertEquals(0, CCMessageImpl.getReceiveMessagesCountByMemberId(2032));
		assertTrue(CCMessageImpl.removeByMemberId(2031));
		// removeByMemberId(2031) is checked through the count of messages 2031 received.
		assertEquals(0, CCMessageImpl.getReceiveMessagesCountByMemberId(2031));
	}

	@Test
	public void pagesByRowOffset() {
		for (int i = 1; i <= 3; i++) {
			CCMessageImpl.send(2031, 2033, 0, "m" + i, "");
		}
		// The 1 is a row offset: newest first the order is m3, m2, m1, so skipping one leaves m2
		// and m1.
		List<Message> rest = CCMessageImpl.getReceiveMessagesByMemberId(2033, 1, 5);
		assertEquals(2, rest.size());
		assertEquals("m2", rest.get(0).getTitle());
	}
}
