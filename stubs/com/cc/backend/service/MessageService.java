/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): messages between
 * members, in ccbackend.message. State 1 is new (unread), 0 read. Lists take a 0-based row offset
 * and a row count, newest first.
 */
package com.cc.backend.service;

import com.cc.backend.domain.Message;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MessageService extends JdbcService {
	private static final String SELECT = "SELECT message_id, sender_id, receive_id, type, state, title, content, send_time FROM message ";
	private static final String ORDER = " ORDER BY send_time DESC, message_id DESC LIMIT ?, ?";

	private static Message map(ResultSet rs) throws SQLException {
		Message m = new Message();
		m.setMessageId(rs.getInt("message_id"));
		m.setSenderId(rs.getInt("sender_id"));
		m.setReceiveId(rs.getInt("receive_id"));
		m.setType(rs.getInt("type"));
		m.setState(rs.getInt("state"));
		m.setTitle(rs.getString("title"));
		m.setContent(rs.getString("content"));
		m.setSendTime(rs.getTimestamp("send_time"));
		return m;
	}

	public boolean add(Message m) {
		Date time = m.getSendTime() == null ? new Date() : m.getSendTime();
		return insert("INSERT INTO message (sender_id, receive_id, type, state, title, content, send_time) VALUES (?, ?, ?, ?, ?, ?, ?)",
				m.getSenderId(), m.getReceiveId(), m.getType(), m.getState(), m.getTitle(), m.getContent(), time) > 0;
	}

	public boolean remove(int messageId) {
		return update("DELETE FROM message WHERE message_id = ?", messageId) > 0;
	}

	/** Removes the messages the member received. */
	public boolean removeByMemberId(int memberId) {
		return update("DELETE FROM message WHERE receive_id = ?", memberId) > 0;
	}

	public boolean removeItems(int[] ids) {
		if (ids == null || ids.length == 0) {
			return false;
		}
		StringBuilder sql = new StringBuilder("DELETE FROM message WHERE message_id IN (");
		Object[] params = new Object[ids.length];
		for (int i = 0; i < ids.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			params[i] = ids[i];
		}
		return update(sql.append(")").toString(), params) > 0;
	}

	public Message get(int messageId) {
		return queryOne(SELECT + "WHERE message_id = ?", MessageService::map, messageId);
	}

	/** Marks the message read. */
	public boolean updateState(int messageId) {
		return update("UPDATE message SET state = 0 WHERE message_id = ?", messageId) > 0;
	}

	public List<Message> getReceiveMessagesByMemberId(int memberId, int start, int count) {
		return query(SELECT + "WHERE receive_id = ?" + ORDER, MessageService::map, memberId, start, count);
	}

	public List<Message> getReceiveMessagesByTypeMemberId(int memberId, int type, int start, int count) {
		return query(SELECT + "WHERE receive_id = ? AND type = ?" + ORDER, MessageService::map, memberId, type,
				start, count);
	}

	public List<Message> getSendMessagesByMemberId(int memberId, int start, int count) {
		return query(SELECT + "WHERE sender_id = ?" + ORDER, MessageService::map, memberId, start, count);
	}

	public int getReceiveMessagesCountByMemberId(int memberId) {
		return queryInt("SELECT COUNT(*) FROM message WHERE receive_id = ?", memberId);
	}

	public int getUnReadMessagesCount(int memberId) {
		return queryInt("SELECT COUNT(*) FROM message WHERE receive_id = ? AND state = 1", memberId);
	}

	public int getReceiveMessagesCountByTypeMemberId(int memberId, int type) {
		return queryInt("SELECT COUNT(*) FROM message WHERE receive_id = ? AND type = ?", memberId, type);
	}
}
