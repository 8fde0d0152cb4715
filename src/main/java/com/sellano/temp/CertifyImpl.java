package com.sellano.temp;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The login challenge (验证问题): getr picks a random question of comxiaoshuo.certify for a
 * logged-out user (its MainId, Locate and Content are sent to the page); certii checks the answer
 * given for that MainId against the row's Answer.
 */
public class CertifyImpl {

	private static Log log = LogFactory.getLog(CertifyImpl.class);

	private static CertifyImpl instance = new CertifyImpl();

	/**
	 * One challenge: its id, where to look for the answer and the question text.
	 */
	public static class Certify {
		private int mainid;
		private String locate;
		private String content;

		public Certify(int mainid, String locate, String content) {
			this.mainid = mainid;
			this.locate = locate;
			this.content = content;
		}

		public int getMainid() {
			return mainid;
		}

		public String getLocate() {
			return locate;
		}

		public String getContent() {
			return content;
		}
	}

	private CertifyImpl() {
	}

	public static CertifyImpl getInstance() {
		return instance;
	}

	/**
	 * 随机取一个验证问题, 没有则为null
	 */
	public Certify getr() {
		Certify ret = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con == null) return ret;
			ps = con.prepareStatement("select MainId,Locate,Content from comxiaoshuo.certify order by rand() limit 1");
			rs = ps.executeQuery();
			if (rs.next()) {
				ret = new Certify(rs.getInt("MainId"), rs.getString("Locate"), rs.getString("Content"));
			}
		} catch (Exception e) {
			log.error("getr error:" + e.getMessage());
		} finally {
			close(rs, ps, con, "getr");
		}
		return ret;
	}

	/**
	 * 验证回答: 仅当answer(去掉首尾空白)与问题mainid的答案相同时为true
	 */
	public boolean certii(int mainid, String answer) {
		boolean ret = false;
		if (answer == null) return ret;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con == null) return ret;
			ps = con.prepareStatement("select Answer from comxiaoshuo.certify where MainId = ?");
			ps.setInt(1, mainid);
			rs = ps.executeQuery();
			if (rs.next() && rs.getString("Answer") != null) {
				ret = rs.getString("Answer").trim().equals(answer.trim());
			}
		} catch (Exception e) {
			log.error("certii error:" + e.getMessage());
		} finally {
			close(rs, ps, con, "certii");
		}
		return ret;
	}

	private static void close(ResultSet rs, PreparedStatement ps, Connection con, String name) {
		try {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		} catch (Exception e) {
			log.error("error close rs/ps " + name + e.getMessage());
		}
		try {
			if (con != null) con.close();
		} catch (Exception e) {
			log.error("error close conn " + name + e.getMessage());
		}
	}
}
