/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the members' records,
 * in ccbackend.member. Lists take a 0-based row offset and a row count.
 */
package com.cc.backend.service;

import com.cc.backend.domain.Member;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MemberService extends JdbcService {
	private static final String COLUMNS = "member_name, email, password, study_name, introduction, study_info_node, qq, mobile, "
			+ "`rank`, points, bonus, study_space, extra_space, used_space, visit_count, freeze, sex, birthday, last_login_time, register_time";
	private static final String SELECT = "SELECT id, " + COLUMNS + " FROM member ";

	private static Member map(ResultSet rs) throws SQLException {
		Member m = new Member();
		m.setId(rs.getInt("id"));
		m.setMemberName(rs.getString("member_name"));
		m.setEmail(rs.getString("email"));
		m.setPassword(rs.getString("password"));
		m.setStudyName(rs.getString("study_name"));
		m.setIntroduction(rs.getString("introduction"));
		m.setStudyInfoNode(rs.getString("study_info_node"));
		m.setQq(rs.getString("qq"));
		m.setMobile(rs.getString("mobile"));
		m.setRank(rs.getInt("rank"));
		m.setPoints(rs.getInt("points"));
		m.setBonus(rs.getInt("bonus"));
		m.setStudySpace(rs.getInt("study_space"));
		m.setExtraSpace(rs.getInt("extra_space"));
		m.setUsedSpace(rs.getInt("used_space"));
		m.setVisitCount(rs.getInt("visit_count"));
		m.setFreeze(rs.getInt("freeze"));
		m.setSex(rs.getInt("sex"));
		m.setBirthday(rs.getTimestamp("birthday"));
		m.setLastLoginTime(rs.getTimestamp("last_login_time"));
		m.setRegisterTime(rs.getTimestamp("register_time"));
		return m;
	}

	private static Object[] values(Member m, Object... more) {
		Object[] v = { m.getMemberName(), m.getEmail(), m.getPassword(), m.getStudyName(), m.getIntroduction(),
				m.getStudyInfoNode(), m.getQq(), m.getMobile(), m.getRank(), m.getPoints(), m.getBonus(),
				m.getStudySpace(), m.getExtraSpace(), m.getUsedSpace(), m.getVisitCount(), m.getFreeze(), m.getSex(),
				m.getBirthday(), m.getLastLoginTime(), m.getRegisterTime() == null ? new Date() : m.getRegisterTime() };
		Object[] all = Arrays.copyOf(v, v.length + more.length);
		System.arraycopy(more, 0, all, v.length, more.length);
		return all;
	}

	/** A where condition from the caller, with or without its WHERE keyword. */
	private static String where(String where) {
		if (where == null || where.trim().length() == 0) {
			return "";
		}
		String w = where.trim();
		return w.toLowerCase().startsWith("where ") ? " " + w : " WHERE " + w;
	}

	public Member getById(int id) {
		return queryOne(SELECT + "WHERE id = ?", MemberService::map, id);
	}

	public Member getByEmail(String email) {
		return queryOne(SELECT + "WHERE email = ? ORDER BY id", MemberService::map, email);
	}

	public Member getByMobile(String mobile) {
		return queryOne(SELECT + "WHERE mobile = ? ORDER BY id", MemberService::map, mobile);
	}

	public boolean update(Member m) {
		return update("UPDATE member SET member_name = ?, email = ?, password = ?, study_name = ?, introduction = ?, "
				+ "study_info_node = ?, qq = ?, mobile = ?, `rank` = ?, points = ?, bonus = ?, study_space = ?, "
				+ "extra_space = ?, used_space = ?, visit_count = ?, freeze = ?, sex = ?, birthday = ?, "
				+ "last_login_time = ?, register_time = ? WHERE id = ?", values(m, m.getId())) > 0;
	}

	/** Rows added (1); the member's id is kept when above 0, else one is given. */
	public int add(Member m) {
		if (m.getId() > 0) {
			return update("INSERT INTO member (id, " + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					concat(m.getId(), values(m)));
		}
		return insert("INSERT INTO member (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				values(m)) > 0 ? 1 : 0;
	}

	/** The new member's id (the given id when above 0). */
	public int _add(Member m) {
		if (m.getId() > 0) {
			add(m);
			return m.getId();
		}
		return insert("INSERT INTO member (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				values(m));
	}

	private static Object[] concat(Object first, Object[] rest) {
		Object[] all = new Object[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	private String getField(String column, int id) {
		return queryString("SELECT " + column + " FROM member WHERE id = ?", id);
	}

	private boolean setField(String column, Object value, int id) {
		return update("UPDATE member SET " + column + " = ? WHERE id = ?", value, id) > 0;
	}

	private boolean incField(String column, int step, int id) {
		return update("UPDATE member SET " + column + " = " + column + " + ? WHERE id = ?", step, id) > 0;
	}

	public String getMemberName(int id) {
		return getField("member_name", id);
	}

	public String getIntro(int id) {
		return getField("introduction", id);
	}

	public String getEmail(int id) {
		return getField("email", id);
	}

	/** The highest value of the named numeric field (e.g. "id") over all members. */
	public int getMaxId(String fieldName) {
		return queryInt("SELECT MAX(`" + fieldName + "`) FROM member");
	}

	/** where is an SQL condition written by the caller; start is a 0-based row offset. */
	public List<Member> getMembers(String where, int start, int count) {
		return query(SELECT + where(where) + " ORDER BY id LIMIT ?, ?", MemberService::map, start, count);
	}

	public int getMemberCount(String where) {
		return queryInt("SELECT COUNT(*) FROM member" + where(where));
	}

	/** The members keeping resourceId among their favorites, newest favorite first. */
	public List<Member> getMembersByFavoriteResourceId(String resourceId, int start, int count) {
		return query("SELECT m.* FROM member m JOIN favorite f ON f.member_id = m.id WHERE f.resource_id = ? "
				+ "ORDER BY f.collect_time DESC, f.favorite_id DESC LIMIT ?, ?", MemberService::map, resourceId,
				start, count);
	}

	public boolean updatePoints(int id, int value) {
		return setField("points", value, id);
	}

	public boolean updateBonus(int id, int value) {
		return setField("bonus", value, id);
	}

	public boolean updateExtraspace(int id, int value) {
		return setField("extra_space", value, id);
	}

	public boolean updateStudyspace(int id, int value) {
		return setField("study_space", value, id);
	}

	public boolean updateUsedspace(int id, int value) {
		return setField("used_space", value, id);
	}

	/** Adds value to the study space. */
	public boolean addSpace(int id, int value) {
		return incField("study_space", value, id);
	}

	public boolean updateIp(int id, String ip) {
		return setField("last_ip", ip, id);
	}

	public boolean updateLoginTime(int id) {
		return update("UPDATE member SET last_login_time = NOW() WHERE id = ?", id) > 0;
	}

	/** Rows changed. */
	public int setMemberFreeze(int id) {
		return update("UPDATE member SET freeze = 1 WHERE id = ?", id);
	}

	public boolean unFreezeMember(int id) {
		return update("UPDATE member SET freeze = 0 WHERE id = ?", id) > 0;
	}

	/** Adds step to the visit count and gives the new count. */
	public int incVisitCountValue(int id, int step) {
		incField("visit_count", step, id);
		return getVisitCount(id);
	}

	public int getVisitCount(int id) {
		return queryInt("SELECT visit_count FROM member WHERE id = ?", id);
	}

	public boolean incRank(int id, int step) {
		return incField("`rank`", step, id);
	}

	/** ticket is the kind of the addition (e.g. a charge); this stand-in keeps only the sum. */
	public boolean incBonus(int id, int step, int ticket) {
		return incField("bonus", step, id);
	}

	public boolean incBonusEx(int id, int step) {
		return incField("bonus", step, id);
	}

	public boolean incSpace(int id, int step) {
		return incField("study_space", step, id);
	}

	public boolean incExtraSpace(int id, int step) {
		return incField("extra_space", step, id);
	}

	public boolean incUsedSpace(int id, int step) {
		return incField("used_space", step, id);
	}

	public boolean incPoints(int id, int step) {
		return incField("points", step, id);
	}

	public boolean isExist(int id) {
		return queryInt("SELECT COUNT(*) FROM member WHERE id = ?", id) > 0;
	}

	public int getUsedSpace(int id) {
		return queryInt("SELECT used_space FROM member WHERE id = ?", id);
	}

	public int getExtraSpace(int id) {
		return queryInt("SELECT extra_space FROM member WHERE id = ?", id);
	}

	public boolean setName(int id, String name) {
		return setField("member_name", name, id);
	}

	public boolean setSanctumName(int id, String name) {
		return setField("study_name", name, id);
	}

	public boolean setMobile(int id, String mobile) {
		return setField("mobile", mobile, id);
	}

	public boolean setIntro(int id, String intro) {
		return setField("introduction", intro, id);
	}

	public boolean setPwd(int id, String pwd) {
		return setField("password", pwd, id);
	}

	public boolean setEmail(int id, String email) {
		return setField("email", email, id);
	}

	public boolean setRank(int id, int rank) {
		return setField("`rank`", rank, id);
	}
}
