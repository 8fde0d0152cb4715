/*
 * Keeps a member's sanctum records in the table that MemberImpl.getSanctumTable names for that
 * member, plus membership in the shared sanctumnominate table. Public methods build SQL around the
 * table name and pass it to the private helpers update, query and count. These bind MemberId
 * first, then an optional BookId, then the type (and, for query, the row offset and count), so
 * each where text must list its placeholders in exactly that order. Writes use
 * getSellanoConnection and reads use getSellanoConnectionRead, each statement on a fresh
 * connection released through close. Database failures are logged, and the caller gets false,
 * null, 0, an empty set or nothing.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.SanctumRecs;
import com.sellano.valueobject.SanctumRecsSet;
import com.sellano.valueobject.SanctumRecsSetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: 用户圣殿记录访问类
 * </p>
 * 
 * <p>
 * Description: 直接访问用户圣殿表(由MemberImpl.getSanctumTable给出表名)的静态方法。每行一条记录:
 * MemberId, BookId, BookType, ShelfId, DownTime, ViewTimes。BookType >= 1000 是虚拟记录
 * (见SanctumImplNew的BSP_*常量: 广告浏览1040, 广告点击1041, 携带的书1050, 页面访问1130 ...),
 * ViewTimes 记它的次数。推荐圣殿存在 sanctumnominate 表。
 * </p>
 */
public class SanctumImpl {
	private static Log log = LogFactory.getLog(SanctumImpl.class);

	// Record types, the same values as BSP_BOOK, BSP_IVISITED (the first virtual
	// type) and BSP_PAGEVIEW.
	private static final int BSP_BOOK = 0;
	/**
	 * BookType values at or above this mark virtual records; getPureBookCount counts only rows
	 * below it.
	 */
	private static final int BSP_VIRTUAL = 1000;
	private static final int BSP_PAGEVIEW = 1130;

	/**
	 * Shared by the inserts and by query's select; the inserts bind their values by position
	 * against this order, so reordering it would misplace them.
	 */
	private static final String COLUMNS = "MemberId,BookId,BookType,ShelfId,DownTime,ViewTimes";

	private SanctumImpl() {

	}

	/**
	 * 加入一本书(类型BSP_BOOK, 根书符)
	 */
	public static boolean addBook(long memberid, String account) {
		// The account text is stored as the record's BookId.
		return addResource(memberid, "0", account, BSP_BOOK);
	}

	/**
	 * 加入一条记录。The callers pass the record type as the last argument (AdImpl 1040/1041 for ad
	 * views and clicks, HttpStreamImpl 5 for a saved web page) and then look the record up by that
	 * type, so it is stored as BookType, in the root shelf.
	 */
	public static boolean addBookToShelf(long memberid, String account, int recstype) {
		return addResource(memberid, "0", account, recstype);
	}

	/**
	 * 加入一条记录
	 * 
	 * @param shelfid
	 *            String: 书符标识, 空或非数字为根书符0
	 * @param bookid
	 *            String: 存入BookId的内容 (TakeBookProcessor存"类型:书号")
	 */
	public static boolean addResource(long memberid, String shelfid, String bookid, int resType) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;
		long shelf = 0;
		try {
			// A shelfid of " 12 " gives 12; null, blank or "abc" falls back to the root shelf 0
			// instead of failing the insert.
			if (shelfid != null && shelfid.trim().length() > 0) {
				shelf = Long.parseLong(shelfid.trim());
			}
		} catch (NumberFormatException e) {
			shelf = 0;
		}
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			// A new record starts with DownTime now and ViewTimes 0; the method returns true only
			// when the insert added a row.
			ps = conn.prepareStatement("insert into " + MemberImpl.getSanctumTable(memberid) + " ("
					+ COLUMNS + ") values(?,?,?,?,NOW(),0)");
			ps.setLong(1, memberid);
			ps.setString(2, bookid);
			ps.setInt(3, resType);
			ps.setLong(4, shelf);
			ret = ps.executeUpdate() > 0;
		} catch (Exception e) {
			log.error("addResource(" + memberid + "," + bookid + "," + resType + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, "addResource");
		}
		return ret;
	}

	/**
	 * 删除一条记录
	 */
	public static boolean delResource(long memberid, String bookid, int resType) {
		// Passing a non-null bookid makes update bind it second, matching the three placeholders
		// here.
		return update("delResource", memberid, "delete from " + MemberImpl.getSanctumTable(memberid)
				+ " where MemberId = ? and BookId = ? and BookType = ?", bookid, resType);
	}

	/**
	 * 删除某类型的全部记录
	 */
	public static boolean delResource(long memberid, int resType) {
		// With a null bookid, update skips it, so the type lands on the second placeholder.
		return update("delResource", memberid, "delete from " + MemberImpl.getSanctumTable(memberid)
				+ " where MemberId = ? and BookType = ?", null, resType);
	}

	/**
	 * 更新记录时间为当前时间
	 */
	public static boolean updateDownTime(long memberid, String account, int recstype) {
		// Because query sorts by DownTime descending, touching a record moves it to the front of
		// getResource(memberid, type).
		return update("updateDownTime", memberid, "update " + MemberImpl.getSanctumTable(memberid)
				+ " set DownTime = NOW() where MemberId = ? and BookId = ? and BookType = ?", account, recstype);
	}

	/**
	 * 更换记录的书号
	 */
	public static boolean updateBookId(long memberid, String oldbookid, int rectype, String newbookid) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			ps = conn.prepareStatement("update " + MemberImpl.getSanctumTable(memberid)
					+ " set BookId = ? where MemberId = ? and BookId = ? and BookType = ?");
			ps.setString(1, newbookid);
			ps.setLong(2, memberid);
			ps.setString(3, oldbookid);
			ps.setInt(4, rectype);
			// Every record of the member with the old BookId and type is renamed; the result is
			// true when at least one was.
			ret = ps.executeUpdate() > 0;
		} catch (Exception e) {
			log.error("updateBookId(" + memberid + "," + oldbookid + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, "updateBookId");
		}
		return ret;
	}

	/**
	 * True when getResource finds a row for this BookId and type; at most one row is read.
	 */
	public static boolean isMediaExist(long memberid, String bookid, int type) {
		return getResource(memberid, bookid, type) != null;
	}

	/**
	 * 取一条记录(含ViewTimes), 没有则为null
	 */
	public static SanctumRecs getResource(long memberid, String bookid, int resType) {
		// If several rows share BookId and type, offset 0 and size 1 under DownTime descending
		// return the newest.
		SanctumRecsSet set = query("getResource", memberid, " where MemberId = ? and BookId = ? and BookType = ?",
				bookid, resType, 0, 1);
		return set.size() > 0 ? (SanctumRecs) set.get(0) : null;
	}

	/**
	 * 取某类型最近的一条记录, 没有则为null
	 */
	public static SanctumRecs getResource(long memberid, int resType) {
		SanctumRecsSet set = query("getResource", memberid, " where MemberId = ? and BookType = ?", null,
				resType, 0, 1);
		return set.size() > 0 ? (SanctumRecs) set.get(0) : null;
	}

	/**
	 * 书符中某类型记录数
	 */
	public static int getBookCount(long memberid, long shelfid, int type) {
		return count("getBookCount", memberid, " where MemberId = ? and ShelfId = ? and BookType = ?", shelfid, type);
	}

	/**
	 * 书符中真实资源(非虚拟记录, BookType < 1000)数
	 */
	public static int getPureBookCount(long memberid, long shelfid) {
		// With BSP_VIRTUAL on the third placeholder, a shelf holding types 0, 5 and 1130 counts 2.
		return count("getPureBookCount", memberid, " where MemberId = ? and ShelfId = ? and BookType < ?", shelfid,
				BSP_VIRTUAL);
	}

	/**
	 * 用户圣殿中某本书的全部记录, 分页(页号从1起)。ensure 与 type 不参与查询。
	 */
	public static SanctumRecsSetList getSpecBookSetList(long memberid, String bookId, int ensure, int pageno,
			int pageSize, int type) {
		if (pageno <= 0) {
			pageno = 1;
		}
		// For example, pageno 3 and pageSize 10 give start 20, which is rows 21 to 30 in DownTime
		// order.
		int start = (pageno - 1) * pageSize;
		// Integer.MIN_VALUE tells query to bind no type, matching this two-placeholder where.
		SanctumRecsSet set = query("getSpecBookSetList", memberid, " where MemberId = ? and BookId = ?", bookId,
				Integer.MIN_VALUE, start, pageSize);
		int num = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				// Returns null, not an empty list, when the count's connection cannot be had, even
				// though the page rows were read.
				return null;
			}
			// Counts the same filter without a limit so the list knows the total; a failed count
			// leaves num at 0 while the page rows stay.
			ps = conn.prepareStatement("select count(*) from " + MemberImpl.getSanctumTable(memberid)
					+ " where MemberId = ? and BookId = ?");
			ps.setLong(1, memberid);
			ps.setString(2, bookId);
			rs = ps.executeQuery();
			if (rs.next()) {
				num = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error("getSpecBookSetList(" + memberid + "," + bookId + ") error:" + e.getMessage());
		} finally {
			close(rs, ps, conn, "getSpecBookSetList");
		}
		return new SanctumRecsSetList(pageno, "SanctumRecsSetList", set, num, start, pageSize);
	}

	/**
	 * 页面访问数加remPageView(记在类型BSP_PAGEVIEW的记录的ViewTimes, 没有记录时新建)
	 */
	public static void incPageView(long memberid, int remPageView) {
		Connection conn = null;
		PreparedStatement ps = null;
		// The table name is resolved once and used by both the update and the insert.
		String table = MemberImpl.getSanctumTable(memberid);
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			// Adds to the existing counter first; for example, a stored 5 plus remPageView 3 gives
			// 8.
			ps = conn.prepareStatement("update " + table
					+ " set ViewTimes = ViewTimes + ? where MemberId = ? and BookType = ?");
			ps.setInt(1, remPageView);
			ps.setLong(2, memberid);
			ps.setInt(3, BSP_PAGEVIEW);
			// No row matched, so the page-view record is created with an empty BookId, the root
			// shelf and the increment as its first count.
			if (ps.executeUpdate() == 0) {
				// The first statement is closed before ps is reused, because finally closes only
				// the statement ps holds at that point.
				ps.close();
				ps = conn.prepareStatement("insert into " + table + " (" + COLUMNS + ") values(?,'',?,0,NOW(),?)");
				ps.setLong(1, memberid);
				ps.setInt(2, BSP_PAGEVIEW);
				ps.setInt(3, remPageView);
				ps.executeUpdate();
			}
		} catch (Exception e) {
			log.error("incPageView(" + memberid + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, "incPageView");
		}
	}

	/**
	 * 页面访问数清零
	 */
	public static void resetPageView(long memberid) {
		// The record is kept and only its counter is zeroed, so the next incPageView goes through
		// its update path.
		update("resetPageView", memberid, "update " + MemberImpl.getSanctumTable(memberid)
				+ " set ViewTimes = 0 where MemberId = ? and BookType = ?", null, BSP_PAGEVIEW);
	}


	/**
	 * 推荐圣殿加库: 把用户(标识memberid)加入sanctumnominate, 已在库中则不重复加入
	 */
	public static void addSanctumNominate(int memberid) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			// The insert-select with not exists checks and inserts in one statement; a new entry
			// gets KindId '000'.
			ps = conn.prepareStatement("insert into sanctumnominate(MemberId,KindId,NominateTime) "
					+ "select ?,'000',now() from dual where not exists "
					+ "(select 1 from sanctumnominate where MemberId = ?)");
			ps.setLong(1, memberid);
			ps.setLong(2, memberid);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("addSanctumNominate(" + memberid + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, "addSanctumNominate");
		}
	}

	/**
	 * 推荐圣殿删库
	 */
	public static void removeSanctumNominate(int memberid) {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			// Removes every row of the member, so it undoes any number of adds.
			ps = conn.prepareStatement("delete from sanctumnominate where MemberId = ?");
			ps.setLong(1, memberid);
			ps.executeUpdate();
		} catch (Exception e) {
			log.error("removeSanctumNominate(" + memberid + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, "removeSanctumNominate");
		}
	}

	/**
	 * 全部圣殿表名(会员记录中用到的SanctumTable)
	 */
	public static String[] getSanTbls() {
		// Grouping yields each distinct table name once.
		ArrayList list = getTables("select SanctumTable from member group by SanctumTable");
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * 执行查询hsql, 返回每行第一列的值
	 */
	public static ArrayList getTables(String hsql) {
		// Only Strings are added here, which lets getSanTbls copy the list into a String[].
		ArrayList<String> ret = new ArrayList<String>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			// The query runs as the caller wrote it, with no parameters bound.
			ps = conn.prepareStatement(hsql);
			rs = ps.executeQuery();
			while (rs.next()) {
				ret.add(rs.getString(1));
			}
		} catch (Exception e) {
			log.error("getTables(" + hsql + ") error:" + e.getMessage());
		} finally {
			close(rs, ps, conn, "getTables");
		}
		return ret;
	}

	/**
	 * Runs a delete/update whose parameters are MemberId, then bookid (when not null), then the type.
	 */
	private static boolean update(String name, long memberid, String sql, String bookid, int type) {
		boolean ret = false;
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return ret;
			}
			ps = conn.prepareStatement(sql);
			// i tracks the next placeholder: the type goes to position 3 with a bookid and to
			// position 2 without one.
			int i = 1;
			ps.setLong(i++, memberid);
			if (bookid != null) {
				ps.setString(i++, bookid);
			}
			ps.setInt(i, type);
			ret = ps.executeUpdate() > 0;
		} catch (Exception e) {
			log.error(name + "(" + memberid + "," + bookid + "," + type + ") error:" + e.getMessage());
		} finally {
			close(null, ps, conn, name);
		}
		return ret;
	}

	/**
	 * Reads rows of the member's table, newest first. Parameters: MemberId, then bookid (when not
	 * null), then the type (unless Integer.MIN_VALUE).
	 */
	private static SanctumRecsSet query(String name, long memberid, String where, String bookid, int type,
			int start, int size) {
		SanctumRecsSet set = new SanctumRecsSet();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return set;
			}
			// Offset and count are bound last, after the filter values, so where must end its
			// placeholders with the type.
			ps = conn.prepareStatement("select " + COLUMNS + " from " + MemberImpl.getSanctumTable(memberid) + where
					+ " order by DownTime desc limit ?,?");
			int i = 1;
			ps.setLong(i++, memberid);
			if (bookid != null) {
				ps.setString(i++, bookid);
			}
			// Integer.MIN_VALUE serves as the no-type marker, so a record of that exact type
			// cannot be asked for.
			if (type != Integer.MIN_VALUE) {
				ps.setInt(i++, type);
			}
			ps.setInt(i++, start);
			ps.setInt(i, size);
			rs = ps.executeQuery();
			while (rs.next()) {
				set.add(new SanctumRecs(rs.getLong("MemberId"), rs.getString("BookId"), rs.getLong("ShelfId"), rs
						.getTimestamp("DownTime"), rs.getInt("BookType"), rs.getInt("ViewTimes")));
			}
		} catch (Exception e) {
			log.error(name + "(" + memberid + "," + bookid + "," + type + ") error:" + e.getMessage());
		} finally {
			close(rs, ps, conn, name);
		}
		return set;
	}

	/**
	 * Always binds MemberId, the shelf id and the type, so where needs exactly three placeholders
	 * in that order; it returns 0 when there is no connection or on error.
	 */
	private static int count(String name, long memberid, String where, long shelfid, int type) {
		int ret = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return ret;
			}
			ps = conn.prepareStatement("select count(*) from " + MemberImpl.getSanctumTable(memberid) + where);
			ps.setLong(1, memberid);
			ps.setLong(2, shelfid);
			ps.setInt(3, type);
			rs = ps.executeQuery();
			if (rs.next()) {
				ret = rs.getInt(1);
			}
		} catch (Exception e) {
			log.error(name + "(" + memberid + "," + shelfid + ") error:" + e.getMessage());
		} finally {
			close(rs, ps, conn, name);
		}
		return ret;
	}

	/**
	 * Closes in the order result set, statement, connection; the connection has its own try, so it
	 * is still closed when closing rs or ps fails, and any argument may be null.
	 */
	private static void close(ResultSet rs, PreparedStatement ps, Connection conn, String name) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		} catch (Exception e) {
			log.error("error close rs/ps " + name + e.getMessage());
		}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			log.error("error close conn " + name + e.getMessage());
		}
	}
}
