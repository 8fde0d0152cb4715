/*
 * Tests person messages between members 6980-6989 in newxiaoshuo.t_message. A saved message counts
 * as new for its receiver until read. It appears in the sender's sent list and the receiver's
 * folder lists, moves between folders, and is deleted by string ids. A system message has sender 0
 * and a fixed title. clean removes every message sent or received by these members.
 */
package com.sellano.impl;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.PersonMessage;
import com.sellano.valueobject.PersonMessageSet;

/**
 * Person messages (newxiaoshuo.t_message): save, read back, system message, list by folder, new
 * count, read, move, delete. Members 6980-6989.
 */
public class PersonMessageImplTest {

	@Before
	public void clean() throws Exception {
		// Both directions are cleared, since the sent list reads by SendId.
		TestDb.exec("newxiaoshuo", "delete from t_message where RecvId between 6980 and 6989 or SendId between 6980 and 6989");
	}

	@Test
	public void saveReadMoveDelete() throws Exception {
		// Sender 6980 and receiver 6981; the message starts in state "A", which counts as new.
		PersonMessage pm = new PersonMessage(6980, "甲", 6981, "乙", "你好吗", "", "A");
		pm.setTitle("问候");
		PersonMessageImpl.saveMessage(pm);
		assertEquals(1, PersonMessageImpl.getNewCount(6981));

		PersonMessageSet set = PersonMessageImpl.getPersonMessageSet(6981);
		assertEquals(1, set.size());
		PersonMessage got = set.next();
		assertEquals("问候", got.getTitle());
		assertEquals("你好吗", got.getContent());
		int id = got.getId();
		assertEquals("问候", PersonMessageImpl.getPersonMessage(id).getTitle());
		// The sender sees the message in its sent list.
		assertEquals(1, PersonMessageImpl.getMySendSetList(6980, 1, 10, 1, 2).getRecordSum());
		// writeObject fails with NotSerializableException unless the page list and everything it
		// holds are serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(PersonMessageImpl.getMySendSetList(6980, 1, 10, 1, 2)); // a page list can be kept in a session

		// Reading sets the state to "R", which drops it from the new count.
		PersonMessageImpl.readMessage(id);
		assertEquals("R", PersonMessageImpl.getPersonMessage(id).getState());
		assertEquals(0, PersonMessageImpl.getNewCount(6981));

		// Folder 0 holds the received message until it is moved to folder 2.
		assertEquals(1, PersonMessageImpl.getPersonMessageSetList(6981, 0, 1, 10, 1, 2).getRecordSum());
		PersonMessageImpl.moveMessage(new String[] { "" + id }, 2);
		assertEquals(0, PersonMessageImpl.getPersonMessageSetList(6981, 0, 1, 10, 1, 2).getRecordSum());
		assertEquals(1, PersonMessageImpl.getPersonMessageSetList(6981, 2, 1, 10, 1, 2).getRecordSum());

		// Deletion takes ids as strings; afterwards the id no longer resolves.
		PersonMessageImpl.deleteMessage(new String[] { "" + id });
		assertNull(PersonMessageImpl.getPersonMessage(id));
	}

	@Test
	public void systemMessage() throws Exception {
		// Sends a system message whose content is given; the title is set by PersonMessageImpl.
		PersonMessageImpl.saveSystemMessage(6982, "丙", "奖励100积分");
		assertEquals(1, PersonMessageImpl.getSpecialMessageSetList(6982, 1, 1, 10).getRecordSum());
		// The message is unread, so it is returned as new; its title is the fixed system one and
		// its sender id is 0.
		PersonMessage m = PersonMessageImpl.getNewMsgs(6982).next();
		assertEquals("系统奖励", m.getTitle());
		assertEquals(0, m.getSendId());
		// This deleteMessage takes an int id, unlike the String[] form above.
		PersonMessageImpl.deleteMessage(m.getId());
		assertEquals(0, PersonMessageImpl.getNewCount(6982));
	}
}
