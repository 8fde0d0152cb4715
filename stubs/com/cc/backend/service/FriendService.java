/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): friendships, in
 * ccbackend.friend, one row for each side. A row's state, seen from its member: FRIEND, APPLIED
 * (the member asked the other) or APPLIED_TO_ME (the other asked the member); no row is state 0.
 * Lists take a 0-based row offset and a row count.
 */
package com.cc.backend.service;

import com.cc.backend.domain.Friend;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class FriendService extends JdbcService {
	public static final int FRIEND = 1;
	public static final int APPLIED = 2;
	public static final int APPLIED_TO_ME = 3;

	private static final String SELECT = "SELECT member_id, friend_id, state FROM friend ";

	private static Friend map(ResultSet rs) throws SQLException {
		Friend f = new Friend();
		f.setMemberId(rs.getInt("member_id"));
		f.setFriendId(rs.getInt("friend_id"));
		f.setState(rs.getInt("state"));
		return f;
	}

	private void put(int memberId, int friendId, int state) {
		update("DELETE FROM friend WHERE member_id = ? AND friend_id = ?", memberId, friendId);
		update("INSERT INTO friend (member_id, friend_id, state, apply_time) VALUES (?, ?, ?, NOW())", memberId, friendId, state);
	}

	/**
	 * isAdd true: memberId asks friendId (false if they already have a relation or it is oneself);
	 * isAdd false: memberId takes back an application not yet confirmed.
	 */
	public boolean apply(int memberId, int friendId, boolean isAdd) {
		if (!isAdd) {
			if (getState(memberId, friendId) != APPLIED) {
				return false;
			}
			return remove(memberId, friendId);
		}
		if (memberId == friendId || getState(memberId, friendId) != 0) {
			return false;
		}
		put(memberId, friendId, APPLIED);
		put(friendId, memberId, APPLIED_TO_ME);
		return true;
	}

	/** Ends a friendship or an application, both sides. */
	public boolean remove(int memberId, int friendId) {
		return update("DELETE FROM friend WHERE (member_id = ? AND friend_id = ?) OR (member_id = ? AND friend_id = ?)",
				memberId, friendId, friendId, memberId) > 0;
	}

	/** memberId accepts friendId's application; false when there is none. */
	public boolean confirm(int memberId, int friendId) {
		if (getState(memberId, friendId) != APPLIED_TO_ME) {
			return false;
		}
		update("UPDATE friend SET state = ? WHERE (member_id = ? AND friend_id = ?) OR (member_id = ? AND friend_id = ?)",
				FRIEND, memberId, friendId, friendId, memberId);
		return true;
	}

	/** Every relation of the member, whatever its state. */
	public List<Friend> getAllFriends(int memberId, int start, int count) {
		return query(SELECT + "WHERE member_id = ? ORDER BY apply_time DESC, friend_id LIMIT ?, ?", FriendService::map,
				memberId, start, count);
	}

	public List<Friend> getGivenStateFriends(int memberId, int state, int start, int count) {
		return query(SELECT + "WHERE member_id = ? AND state = ? ORDER BY apply_time DESC, friend_id LIMIT ?, ?",
				FriendService::map, memberId, state, start, count);
	}

	public int getAllFriendsCount(int memberId) {
		return queryInt("SELECT COUNT(*) FROM friend WHERE member_id = ?", memberId);
	}

	public int getGivenStateFriendsCount(int memberId, int state) {
		return queryInt("SELECT COUNT(*) FROM friend WHERE member_id = ? AND state = ?", memberId, state);
	}

	public boolean isFriend(int memberId, int friendId) {
		return getState(memberId, friendId) == FRIEND;
	}

	public int getState(int memberId, int friendId) {
		return queryInt("SELECT state FROM friend WHERE member_id = ? AND friend_id = ?", memberId, friendId);
	}
}
