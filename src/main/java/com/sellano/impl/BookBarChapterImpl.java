/*
 * Reads and writes rows of the cooperate.chapter table through JDBC, one static method per
 * operation. Each method opens its own connection from DbUtil: the read connection for queries and
 * the other connection for writes. Statement and connection are closed in a finally block. Query
 * rows are copied into Chapter objects column by column in the order fixed by COLS, and the paged
 * queries wrap them in a ChapterSet inside a ChapterSetList together with the total count and the
 * offset. The State column is treated as a bit set: updateChapterState sets or toggles bits, and
 * several queries filter on bit values 2 and 4. Failures are logged and turned into return values
 * (false, 0, null or a partly filled list) instead of exceptions.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Chapter;
import com.sellano.valueobject.ChapterSet;
import com.sellano.valueobject.ChapterSetList;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BookBarChapterImpl {


	/**
	 * Shared by every data method; exceptions are written here with only their message and then
	 * swallowed, so callers learn of a failure only through the return value.
	 */
	private static Log log = LogFactory.getLog(OnlineReadImpl.class);

	/**
	 * Column list used by every SELECT that builds a Chapter; the row mappers read columns by
	 * position (1 = Id through 12 = OrderId), so any change to this order or length must be
	 * mirrored in every index++ sequence below.
	 */
	private static String COLS =" Id,BookId,ProviderId,Title,Content,CreateDate,UpdateDate,Views,Replys,lastReplyer,State,OrderId ";

	/**
	 * Returns the highest chapter Id stored for the book, which is the most recently inserted row
	 * when Ids grow with each insert; yields 0 when there is no connection, when the query fails,
	 * or when the book has no chapters.
	 */
	public static int getNewestChapter(int bookId){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		int MaxId=0;


		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			// Returning here skips the query, but the finally block still runs and finds ps, rs
			// and conn null, so nothing is closed twice.
			if(conn==null) return 0;
			sql = "SELECT MAX(Id) FROM cooperate.chapter WHERE BookId=? ";
			ps = conn.prepareStatement(sql);
			ps.setInt(1, bookId);
			rs = ps.executeQuery();
			// MAX over zero rows returns one row holding SQL NULL, and getInt reads NULL as 0, so
			// a book without chapters gives MaxId 0 rather than an exception.
			if (rs!=null && rs.next()) {
				MaxId = rs.getInt(1);
			}
		} catch (Exception eq) {
			log.error("getMaxId error:"+eq.getMessage());
			// The finally block still runs after this return, so resources are released on the
			// error path too.
			return MaxId;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getMaxId"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getMaxId"+eql.getMessage());
			}
		}
		return MaxId;
	}




	/**
	 * 创建新章节
	 * @param chapter
	 * @return
	 */
	public static boolean newChapter(Chapter chapter) {


		// Inserts one chapter and reports success by the affected-row count; the new row's Id is
		// not returned, so a caller needing it must query for it, for example through
		// getNewestChapter on the same book.
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		int rst = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			// New chapters always start with State 0 (no flag bits set) and both timestamps set by
			// the database clock; the five placeholders are bound below in the same order as the
			// column list.
			sql = "INSERT INTO cooperate.chapter (BookId,ProviderId,Title,Content,CreateDate,UpdateDate,State,OrderId) "
				+" VALUES (?,?,?,?,NOW(),NOW(),0,?)";
			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, chapter.getBookId());
			ps.setLong(index++, chapter.getProviderId());
			ps.setString(index++, chapter.getTitle());
			ps.setString(index++, chapter.getContent());
			ps.setInt(index++, chapter.getOrderId());
			rst = ps.executeUpdate();
		} catch (Exception eq) {
			log.error("newChapter error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps newChapter"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn newChapter"+eql.getMessage());
			}
		}
		// executeUpdate returns 1 for a single-row insert, so true means the row was written; any
		// exception leaves rst at 0 and gives false.
		if(rst>0) return true;
		else return false;
	}

	/**
	 * 获取书的全部章节
	 * @param bookId
	 * @return
	 */
	public static List<Chapter> getAllChapters(int bookId) {


		// Lists every chapter of the book regardless of State, in whatever order the database
		// returns them since no ORDER BY is given; null means no connection or a failure before
		// the query returned.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		List<Chapter> Chapters=null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;
			sql = "SELECT "+COLS+" FROM cooperate.chapter WHERE BookId=? ";

			ps = conn.prepareStatement(sql);
			ps.setInt(1, bookId);
			rs = ps.executeQuery();
			if (rs!=null) {
				// The list is created before the first row is read, so a book with no chapters
				// gives an empty list rather than null, and a failure part-way through the loop
				// returns the rows read so far.
				Chapters = new ArrayList<Chapter>();
				while(rs.next()){

					Chapter ch = new Chapter();

					int index = 1;
					ch.setId(rs.getInt(index++));
					ch.setBookId(rs.getInt(index++));
					ch.setProviderId(rs.getInt(index++));
					ch.setTitle(rs.getString(index++));
					ch.setContent(rs.getString(index++));
					ch.setCreateDate(rs.getDate(index++));
					ch.setUpdateDate(rs.getDate(index++));
					ch.setViews(rs.getInt(index++));
					ch.setReplys(rs.getInt(index++));
					ch.setLastReplyer(rs.getLong(index++));
					ch.setState(rs.getInt(index++));
					ch.setOrderId(rs.getInt(index++));

					Chapters.add(ch);
				}
			}
		} catch (Exception eq) {
			log.error("getMaxId error:"+eq.getMessage());
			return Chapters;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getMaxId"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getMaxId"+eql.getMessage());
			}
		}
		return Chapters;
	}

	/**
	 * Loads one chapter by Id with no State or provider filter; returns null when no row matches,
	 * when no connection is available, or when the query fails.
	 */
	public static Chapter selectThisChapter(int chapterId) {


		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Chapter ch = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;
			sql = "SELECT "+COLS+" FROM cooperate.chapter WHERE Id=? ";

			ps = conn.prepareStatement(sql);
			ps.setInt(1, chapterId);
			rs = ps.executeQuery();
			// Only the first row is mapped; any further rows with the same Id would be ignored.
			if (rs!=null && rs.next()) {
					ch = new Chapter();
					int index = 1;
					ch.setId(rs.getInt(index++));
					ch.setBookId(rs.getInt(index++));
					ch.setProviderId(rs.getInt(index++));
					ch.setTitle(rs.getString(index++));
					ch.setContent(rs.getString(index++));
					ch.setCreateDate(rs.getDate(index++));
					ch.setUpdateDate(rs.getDate(index++));
					ch.setViews(rs.getInt(index++));
					ch.setReplys(rs.getInt(index++));
					ch.setLastReplyer(rs.getLong(index++));
					ch.setState(rs.getInt(index++));
					ch.setOrderId(rs.getInt(index++));
			}
		} catch (Exception eq) {
			log.error("selectThisChapter error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps selectThisChapter"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn selectThisChapter"+eql.getMessage());
			}
		}
		return ch;
	}


	/**
	 * 按位修改章节状态：isCancel>0 时置位，否则做异或
	 * @param chaperId
	 * @param type
	 * @param isCancel
	 * @return
	 */
	public static boolean updateChapterState(int chaperId,int type,int isCancel) {


		// Changes State with bit arithmetic in SQL, so the new value depends on the stored one and
		// no read is needed first; returns true only when a row with that Id was updated.
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		int rst = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			// With isCancel > 0 the bits in type are set (State 5 with type 2 becomes 7, and stays
			// 7 if repeated); otherwise they are toggled with XOR (State 5 with type 2 becomes 7,
			// and a second call brings it back to 5; State 5 with type 4 becomes 1).
			if(isCancel>0) sql = "UPDATE cooperate.chapter SET State=state|? WHERE Id=?";
			else sql = "UPDATE cooperate.chapter SET State=state^? WHERE Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, type);
			ps.setInt(index++, chaperId);
			rst = ps.executeUpdate();
		} catch (Exception eq) {
			log.error("updateChapterState error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps updateChapterState"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn updateChapterState"+eql.getMessage());
			}
		}
		if(rst>0) return true;
		else return false;
	}
	/**
	 * 更新章节的全部字段
	 * @param chapter
	 * @return
	 */
	public static boolean update(Chapter chapter) {


		// Overwrites every column of the row with the values held by the Chapter, so the object
		// should be complete, for example loaded through getChapterById and then modified; fields
		// never set are written as whatever their getters return.
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean rst = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			sql = "UPDATE cooperate.chapter SET BookId=?,ProviderId=?,Title=?,Content=?,CreateDate=?,UpdateDate=?,Views=?,Replys=?,lastReplyer=?,State=?,OrderId=? WHERE Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, chapter.getBookId());
			ps.setLong(index++, chapter.getProviderId());
			ps.setString(index++, chapter.getTitle());
			ps.setString(index++, chapter.getContent());
			// The dates must be java.sql.Date instances at run time for these casts; Chapters
			// filled by this class qualify because ResultSet.getDate returns java.sql.Date, while
			// any other Date subtype makes the cast throw and the method return false.
			ps.setDate(index++, (Date) chapter.getCreateDate());
			ps.setDate(index++, (Date) chapter.getUpdateDate());
			ps.setInt(index++, chapter.getViews());
			ps.setInt(index++, chapter.getReplys());
			ps.setLong(index++, chapter.getLastReplyer());
			ps.setInt(index++, chapter.getState());
			ps.setInt(index++, chapter.getOrderId());

			ps.setInt(index++, chapter.getId());
			ps.executeUpdate();
			// Set once executeUpdate returns without an exception, so true is reported even when
			// no row has the given Id.
			rst = true;
		} catch (Exception eq) {
			log.error("update"+eq.getMessage());
			return rst;

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps update"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn update"+eql.getMessage());
			}
		}
		return rst;
	}

	/**
	 * Records a reply in one statement: Views and Replys each go up by 1, LastReplyer is replaced
	 * and UpdateDate is refreshed (a chapter at Views 10, Replys 3 ends at 11 and 4). Returns true
	 * whenever the statement runs, even when no row matched.
	 */
	public static boolean reply(int chapterId,long replierId) {


		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean rst = false;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			sql = "UPDATE cooperate.chapter SET Views=Views+1,Replys=Replys+1,LastReplyer=?,UpdateDate=now() WHERE Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setLong(index++, replierId);
			ps.setInt(index++, chapterId);

			ps.executeUpdate();
			rst=true;
		} catch (Exception eq) {
			log.error("reply error:"+eq.getMessage());
			return rst;

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps reply"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn reply"+eql.getMessage());
			}
		}
		return rst;
	}


	/**
	 * Adds 1 to the chapter's Views; failures are only logged and the caller receives no result.
	 */
	public static void view(int chapterId) {


		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return ;
			sql = "UPDATE cooperate.chapter SET Views=Views+1 WHERE Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, chapterId);

			ps.executeUpdate();
		} catch (Exception eq) {
			log.error("view error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps view"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn view"+eql.getMessage());
			}
		}

	}

	/**
	 * Like getAllChapters but limited to rows of the given provider as well as the book; the list
	 * is empty when none match and null when no connection or an early failure occurs.
	 */
	public static List<Chapter> getAllChaptersByMemberId(long providerId,int bookId) {


		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		List<Chapter> Chapters=null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;
			sql = "SELECT "+COLS+" FROM cooperate.chapter WHERE ProviderId=? and BookId=? ";

			ps = conn.prepareStatement(sql);
			int index=1;
			ps.setLong(index++, providerId);
			ps.setInt(index++, bookId);
			rs = ps.executeQuery();
			if (rs!=null) {
				Chapters = new ArrayList<Chapter>();
				while(rs.next()){

					Chapter ch = new Chapter();

					index = 1;
					ch.setId(rs.getInt(index++));
					ch.setBookId(rs.getInt(index++));
					ch.setProviderId(rs.getInt(index++));
					ch.setTitle(rs.getString(index++));
					ch.setContent(rs.getString(index++));
					ch.setCreateDate(rs.getDate(index++));
					ch.setUpdateDate(rs.getDate(index++));
					ch.setViews(rs.getInt(index++));
					ch.setReplys(rs.getInt(index++));
					ch.setLastReplyer(rs.getLong(index++));
					ch.setState(rs.getInt(index++));
					ch.setOrderId(rs.getInt(index++));

					Chapters.add(ch);
				}
			}
		} catch (Exception eq) {
			log.error("getAllChaptersByMemberId error:"+eq.getMessage());
			return Chapters;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getAllChaptersByMemberId"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getAllChaptersByMemberId"+eql.getMessage());
			}
		}
		return Chapters;
	}

	/**
	 * Counts all chapters of the book whatever their State bits, so it can exceed the total
	 * reported by getChapterByPage, which leaves out rows with bit value 2.
	 */
	public static int getChapterCount(int bookId) {


		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		int ChaptersCount=0;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return 0;
			sql = "SELECT count(Id) FROM cooperate.chapter WHERE BookId=? ";

			ps = conn.prepareStatement(sql);
			ps.setInt(1, bookId);
			rs = ps.executeQuery();
			if(rs!=null && rs.next()){
				ChaptersCount = rs.getInt(1);
			}

		} catch (Exception eq) {
			log.error("getChapterCount error:"+eq.getMessage());
			return ChaptersCount;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getChapterCount"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getChapterCount"+eql.getMessage());
			}
		}
		return ChaptersCount;
	}

	/**
	 * Loads a chapter only if it belongs to the given provider; the same chapter Id with another
	 * provider gives null, exactly as a missing row does.
	 */
	public static Chapter getChapterById(long providerId,int chapterId) {

		Chapter ck = null;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;

			ps = conn.prepareStatement("SELECT "+COLS+" FROM cooperate.chapter WHERE ProviderId=? and Id=?");
			int index=1;
			ps.setLong(index++, providerId);
			ps.setInt(index++, chapterId);
			rs = ps.executeQuery();
			// Each matching row replaces ck, so if several rows matched, the last one read would
			// be returned.
			while(rs!=null && rs.next()){
				ck = new Chapter();
				index = 1;
				ck.setId(rs.getInt(index++));
				ck.setBookId(rs.getInt(index++));
				ck.setProviderId(rs.getInt(index++));
				ck.setTitle(rs.getString(index++));
				ck.setContent(rs.getString(index++));
				ck.setCreateDate(rs.getDate(index++));
				ck.setUpdateDate(rs.getDate(index++));
				ck.setViews(rs.getInt(index++));
				ck.setReplys(rs.getInt(index++));
				ck.setLastReplyer(rs.getLong(index++));
				ck.setState(rs.getInt(index++));
				ck.setOrderId(rs.getInt(index++));
			}
		} catch (Exception eq) {
			log.error("getChapterById("+providerId+","+chapterId+") error:"+eq.getMessage());
			return ck;
		}finally{
			try {
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getBookBar"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getBookBar"+eql.getMessage());
			}
		}
		return ck;
	}


	/**
	 * Returns one page of the book's chapters whose State does not have bit value 2 set. The total
	 * count and the page rows come from two queries on the same filter, so the count covers all
	 * pages. The result is null when no connection is available or when either query fails.
	 */
	public static ChapterSetList getChapterByPage(long bookId, int pageNo, int perSize,
			int sortId, int sortType) {

		ChapterSetList sl = null;
		ChapterSet al = new ChapterSet();
		Connection conn = null;
		PreparedStatement ps = null,psCount=null;
		ResultSet rs = null,rsCount=null;
		String sql = "";
		String sqlCount = "";
		String strOrder = "";
		String orderBy="";
		int Count=0;
		int StartIndex=0;
		int nPageSize = perSize;
		int nPageNo = pageNo;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;

			// 不含状态位 2 的章节
			sqlCount = "SELECT count(Id) FROM cooperate.chapter WHERE BookId=" +
			bookId+" and state&2<>2";
			// Count is the number of matching rows across all pages and is passed to
			// ChapterSetList with the page data.
			psCount = conn.prepareStatement(sqlCount);
			rsCount = psCount.executeQuery();
			if(rsCount!=null && rsCount.next()){
				Count=rsCount.getInt(1);
			}

			// Page numbers below 1 are treated as page 1, so 0 or -3 return the first page.
			if (nPageNo < 1)
				nPageNo = 1;
			// Zero-based row offset of the page: page 3 with 20 per page gives (3-1)*20 = 40, so
			// rows 41 to 60 are returned.
			StartIndex = (nPageNo-1)*nPageSize;


			// Only sortType 1 sorts ascending; any other value, including 0, sorts descending.
			if (sortType == 1) {
				strOrder = " asc ";
			} else {
				strOrder = " desc ";
			}
			// sortId 1, 2 and 3 choose Id, Title and State; every other value falls back to
			// UpdateDate, so an unknown sortId still yields a valid query.
			switch (sortId) {
			case 1:
				orderBy = " order by Id" + strOrder;
				break;
			case 2:
				orderBy = " order by Title" + strOrder;
				break;
			case 3:
				orderBy = " order by State" + strOrder;
				break;
			default:
				orderBy = " order by UpdateDate" + strOrder;
			}

			// The MySQL form "limit offset,count" takes StartIndex rows to skip and nPageSize rows
			// to return; a page size of 0 gives an empty page, and a page past the end gives an
			// empty page while Count stays the full total.
			ps = conn.prepareStatement("SELECT "+COLS+
					" FROM cooperate.chapter WHERE BookId=? and state&2<>2 "+orderBy+" limit "+StartIndex+","+nPageSize);
			ps.setLong(1, bookId);
			rs = ps.executeQuery();
			while(rs!=null && rs.next()){
				Chapter ck = new Chapter();
				int index=1;
				ck.setId(rs.getInt(index++));
				ck.setBookId(rs.getInt(index++));
				ck.setProviderId(rs.getInt(index++));
				ck.setTitle(rs.getString(index++));
				ck.setContent(rs.getString(index++));
				ck.setCreateDate(rs.getDate(index++));
				ck.setUpdateDate(rs.getDate(index++));
				ck.setViews(rs.getInt(index++));
				ck.setReplys(rs.getInt(index++));
				ck.setLastReplyer(rs.getLong(index++));
				ck.setState(rs.getInt(index++));
				ck.setOrderId(rs.getInt(index++));

				al.add(ck);
			}

			// Built only after both queries succeed; it records the clamped page number, not the
			// one passed in.
			sl = new ChapterSetList(nPageNo,"ChapterSetList",al,Count,StartIndex,nPageSize);
		} catch (Exception eq) {
			log.error("getOnlineBookCmtByPage error:"+eq.getMessage());
			return sl;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
				if(psCount!=null) psCount.close();
				if(rsCount!=null) rsCount.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getOnlineBookCmtByPage"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getOnlineBookCmtByPage"+eql.getMessage());
			}
		}
		return sl;
	}

	/**
	 * 修改章节的标题和内容
	 * @param providerId
	 * @param chapterId
	 * @param title
	 * @param content
	 * @return
	 */
	public static boolean updateChapterById(long providerId, int chapterId, String title, String content) {


		// Replaces only the title and content, and only when the chapter belongs to the given
		// provider; returns false when no row matches both Id and ProviderId or when the update
		// fails.
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		int rst = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			sql = "UPDATE cooperate.chapter SET title=?, content=? WHERE ProviderId=? and Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setString(index++, title);
			ps.setString(index++, content);
			ps.setLong(index++, providerId);
			ps.setInt(index++, chapterId);
			rst = ps.executeUpdate();
		} catch (Exception eq) {
			log.error("cancelChapter error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps cancelChapter"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn cancelChapter"+eql.getMessage());
			}
		}
		if(rst>0) return true;
		else return false;
	}

	/**
	 * Deletes the chapter only if it belongs to the given provider, then hands the same Id to
	 * BookBarReplyImpl.deleteChapterById, which is called only when a row was actually removed.
	 */
	public static boolean deleteChapterById(long providerId, int chapterId) {


		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		int rst = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			sql = "DELETE FROM cooperate.chapter WHERE Id=? and ProviderId=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, chapterId);
			ps.setLong(index++, providerId);
			// rst already holds the deleted-row count before the follow-up call, so an exception
			// from that call is logged here but the method still returns true for the completed
			// delete.
			rst = ps.executeUpdate();
			//删除段评
			if(rst>0) BookBarReplyImpl.deleteChapterById(chapterId);
		} catch (Exception eq) {
			log.error("deleteChapterById error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps deleteChapterById"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn deleteChapterById"+eql.getMessage());
			}
		}
		if(rst>0) return true;
		else return false;
	}

	/**
	 * Same as the two-argument delete without the provider check, so any chapter with this Id is
	 * removed, followed by the same BookBarReplyImpl call when a row was deleted.
	 */
	public static boolean deleteChapterById(int chapterId) {


		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		int rst = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) return false;
			sql = "DELETE FROM cooperate.chapter WHERE Id=?";

			ps = conn.prepareStatement(sql);
			int index = 1;
			ps.setInt(index++, chapterId);
			rst = ps.executeUpdate();
			//删除段评
			if(rst>0) BookBarReplyImpl.deleteChapterById(chapterId);
		} catch (Exception eq) {
			log.error("deleteChapterById error:"+eq.getMessage());

		}finally{

			try {
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps deleteChapterById"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn deleteChapterById"+eql.getMessage());
			}
		}
		if(rst>0) return true;
		else return false;
	}

	/**
	 * Returns the book's chapters whose State has bit value 2 set, which are exactly the rows
	 * getChapterByPage leaves out; the list is empty when none exist and null when no connection
	 * or an early failure occurs.
	 */
	public static List<Chapter> getAllTopChapterByBookId(int bookId) {


		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		List<Chapter> Chapters=null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;
			// State&2=2 tests a single bit, so a State of 2, 3, 6 or 7 matches and 0, 1, 4 or 5
			// does not.
			sql = "SELECT "+COLS+" FROM cooperate.chapter WHERE BookId=? and state&2=2";

			ps = conn.prepareStatement(sql);
			int index=1;
			ps.setInt(index++, bookId);
			rs = ps.executeQuery();
			if (rs!=null) {
				Chapters = new ArrayList<Chapter>();
				while(rs.next()){

					Chapter ch = new Chapter();

					index = 1;
					ch.setId(rs.getInt(index++));
					ch.setBookId(rs.getInt(index++));
					ch.setProviderId(rs.getInt(index++));
					ch.setTitle(rs.getString(index++));
					ch.setContent(rs.getString(index++));
					ch.setCreateDate(rs.getDate(index++));
					ch.setUpdateDate(rs.getDate(index++));
					ch.setViews(rs.getInt(index++));
					ch.setReplys(rs.getInt(index++));
					ch.setLastReplyer(rs.getLong(index++));
					ch.setState(rs.getInt(index++));
					ch.setOrderId(rs.getInt(index++));

					Chapters.add(ch);
				}
			}
		} catch (Exception eq) {
			log.error("getAllTopChapterByBookId error:"+eq.getMessage());
			return Chapters;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getAllTopChapterByBookId"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getAllTopChapterByBookId"+eql.getMessage());
			}
		}
		return Chapters;
	}


	/**
	 * Pages through the book's chapters whose State has bit value 4 set, using the same page
	 * clamping, offset arithmetic and sort rules as getChapterByPage; rows with bit value 2 are
	 * not excluded here, so a chapter carrying both bits appears.
	 */
	public static ChapterSetList getOutstandingChapterByPage(long bookId, int pageNo, int perSize,
			int sortId, int sortType) {

		ChapterSetList sl = null;
		ChapterSet al = new ChapterSet();
		Connection conn = null;
		PreparedStatement ps = null,psCount=null;
		ResultSet rs = null,rsCount=null;
		String sql = "";
		String sqlCount = "";
		String strOrder = "";
		String orderBy="";
		int Count=0;
		int StartIndex=0;
		int nPageSize = perSize;
		int nPageNo = pageNo;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;

			// 只取状态位 4 的章节
			sqlCount = "SELECT count(Id) FROM cooperate.chapter WHERE BookId=" +
			bookId+" and state&4=4";
			// The count uses the same state&4=4 filter as the page query below, so Count is the
			// total across all pages of this selection.
			psCount = conn.prepareStatement(sqlCount);
			rsCount = psCount.executeQuery();
			if(rsCount!=null && rsCount.next()){
				Count=rsCount.getInt(1);
			}

			if (nPageNo < 1)
				nPageNo = 1;
			StartIndex = (nPageNo-1)*nPageSize;


			if (sortType == 1) {
				strOrder = " asc ";
			} else {
				strOrder = " desc ";
			}
			switch (sortId) {
			case 1:
				orderBy = " order by Id" + strOrder;
				break;
			case 2:
				orderBy = " order by Title" + strOrder;
				break;
			case 3:
				orderBy = " order by State" + strOrder;
				break;
			default:
				orderBy = " order by UpdateDate" + strOrder;
			}

			// For example page 2 with 10 per page gives "limit 10,10", returning the 11th to 20th
			// matching rows in the chosen order.
			ps = conn.prepareStatement("SELECT "+COLS+
					" FROM cooperate.chapter WHERE BookId=? and state&4=4 "+
					orderBy+" limit "+StartIndex+","+nPageSize);
			ps.setLong(1, bookId);
			rs = ps.executeQuery();
			while(rs!=null && rs.next()){
				Chapter ck = new Chapter();
				int index=1;
				ck.setId(rs.getInt(index++));
				ck.setBookId(rs.getInt(index++));
				ck.setProviderId(rs.getInt(index++));
				ck.setTitle(rs.getString(index++));
				ck.setContent(rs.getString(index++));
				ck.setCreateDate(rs.getDate(index++));
				ck.setUpdateDate(rs.getDate(index++));
				ck.setViews(rs.getInt(index++));
				ck.setReplys(rs.getInt(index++));
				ck.setLastReplyer(rs.getLong(index++));
				ck.setState(rs.getInt(index++));
				ck.setOrderId(rs.getInt(index++));

				al.add(ck);
			}

			sl = new ChapterSetList(nPageNo,"ChapterSetList",al,Count,StartIndex,nPageSize);
		} catch (Exception eq) {
			log.error("getOutstandingChapterByPage error:"+eq.getMessage());
			return sl;

		}finally{

			try {
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
				if(psCount!=null) psCount.close();
				if(rsCount!=null) rsCount.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getOutstandingChapterByPage"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getOutstandingChapterByPage"+eql.getMessage());
			}
		}
		return sl;
	}

	/**
	 * Loads a chapter by Id with no provider or State filter, giving the same result as
	 * selectThisChapter; null means no matching row, no connection or a failed query.
	 */
	public static Chapter getChapterById(int chapterId) {

		Chapter ck = null;

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) return null;

			ps = conn.prepareStatement("SELECT "+COLS+" FROM cooperate.chapter WHERE Id=?");
			int index=1;
			ps.setInt(index++, chapterId);
			rs = ps.executeQuery();
			while(rs!=null && rs.next()){
				ck = new Chapter();
				index = 1;
				ck.setId(rs.getInt(index++));
				ck.setBookId(rs.getInt(index++));
				ck.setProviderId(rs.getInt(index++));
				ck.setTitle(rs.getString(index++));
				ck.setContent(rs.getString(index++));
				ck.setCreateDate(rs.getDate(index++));
				ck.setUpdateDate(rs.getDate(index++));
				ck.setViews(rs.getInt(index++));
				ck.setReplys(rs.getInt(index++));
				ck.setLastReplyer(rs.getLong(index++));
				ck.setState(rs.getInt(index++));
				ck.setOrderId(rs.getInt(index++));
			}
		} catch (Exception eq) {
			log.error("getChapterById("+chapterId+") error:"+eq.getMessage());
			return ck;
		}finally{
			try {
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
			} catch (Exception eql) {
				log.error("error close rs/ps getChapterById"+eql.getMessage());

			}

			try {
				if(conn!=null) conn.close();
			} catch (Exception eql) {
				log.error("error close conn getChapterById"+eql.getMessage());
			}
		}
		return ck;
	}
	/**
	 * Builds a Chapter in memory with sample values and ends without passing it to any method of
	 * this class, so running it touches no database.
	 */
	public static void main(String[] args) {
		Chapter Chapter = new Chapter();
		Chapter.setBookId(101);
		Chapter.setContent("test");
		Chapter.setProviderId(110L);
		Chapter.setTitle("test title");
	}

}
