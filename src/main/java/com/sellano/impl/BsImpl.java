/*
 * Data-access methods for articles and their replies, kept in the club_article and club_reply
 * tables and reached through plain JDBC. Every method except main and checkColumn takes its own
 * connection from DbUtil, runs one to three statements, and closes its statements and the
 * connection in a finally block. Writes use getSellanoConnection and reads use
 * getSellanoConnectionRead, so no call order between methods is needed. Exceptions are caught and
 * logged, and the caller gets false, null, 0, nothing for the two void methods, or the result held
 * at that point. The two column lists drive the inserts, the selects and the checkColumn
 * allow-list behind the generic field setters, while the paged list methods run a count query,
 * then a sorted LIMIT query, and wrap both results.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Article;
import com.sellano.valueobject.ArticleSet;
import com.sellano.valueobject.ArticleSetList;
import com.sellano.valueobject.Reply;
import com.sellano.valueobject.ReplySet;
import com.sellano.valueobject.ReplySetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance state, since both column lists and the logger are static, so one instance can
 * serve any number of callers and main builds one with the no-argument constructor.
 */
public class BsImpl{
	
	/**
	 * Shared by every method: each catch block logs only e.getMessage(), prefixed with a label, at
	 * error level. The stack trace is not logged, and an exception with a null message shows as
	 * the label followed by "null".
	 */
	private static Log log = LogFactory.getLog(BsImpl.class);
	
	/**
	 * The 17 club_article columns in one comma-separated string. It is pasted into the insert
	 * column list and into every article select, and it is the allow-list for checkColumn in
	 * modifyArticle and SetArticle. The insert's VALUES clause depends on this order: writetime,
	 * updatetime and startTime take now() and the other 14 take placeholders. The selects read
	 * their columns by name, so their order does not matter there.
	 */
	private static String FIELDS_ARTICLE = "id,title,authorid,authorname,writetime,updatetime,content,catalog,replynumber,lastreply_id,readamount,downamount" +
			",link,rank,clubid,type,startTime";
	
	/**
	 * The nine club_reply columns, used by the add_Reply insert, by the reply selects and as the
	 * allow-list for SetReply. In the insert, writetime, the seventh column, takes now() and the
	 * other eight take placeholders.
	 */
	private static String FIELDS_REPLY = "id,title,article_id,authorid,authorname,frequence,writetime,content,link";
	
	/**
	 * Maps a caller-supplied column name to the spelling stored in fields, so only listed names
	 * can reach the SQL text of the generic setters. The name is trimmed and compared without
	 * case: with FIELDS_ARTICLE, " ReadAmount " returns "readamount". A null name or a name
	 * matching no entry throws IllegalArgumentException. All three callers call this inside their
	 * try block, so the exception is logged there and the setter returns false (or nothing for
	 * SetReply).
	 */
	private static String checkColumn(String fields, String name){
		if (name != null) {
			// The list is split again on every call. A name containing a comma can never equal a
			// single entry, so it always ends in the exception.
			for (String f : fields.split(",")) {
				if (f.equalsIgnoreCase(name.trim())) {
					return f;
				}
			}
		}
		throw new IllegalArgumentException("unknown column: " + name);
	}
	
	/**
	 * Inserts one article row built from the given Article and returns true once executeUpdate
	 * finishes without throwing. The id comes from the caller rather than from the database, so a
	 * duplicate id makes the insert throw, and the method logs it and returns false. writetime,
	 * updatetime and startTime are taken from the database clock, so any start time on the Article
	 * is ignored here.
	 */
	public boolean add_Article(Article article){
		
		boolean flag = false;
		Connection conn = null;
		PreparedStatement pstmt = null;
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			// A null connection means DbUtil could not supply one. The method reports failure
			// before preparing anything, and the finally block then finds nothing to close.
			if (conn == null) {
				return false;
			}
			
			// The placeholders line up with FIELDS_ARTICLE as follows: 1-4 are id, title, authorid
			// and authorname, then now() twice for writetime and updatetime, 5-14 are content
			// through type, and a last now() fills startTime. Adding a column to FIELDS_ARTICLE
			// means changing this clause and the bindings below together.
			sql = "insert into club_article (" + FIELDS_ARTICLE + ") "
					+		" values (?,?,?,?,now(),now(),?,?,?,?,?,?,?,?,?,?,now())";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, article.getId());
			pstmt.setString(2, article.getTitle());
			pstmt.setInt(3, article.getAuthorId());
			pstmt.setString(4, article.getAuthorName());
			pstmt.setString(5, article.getContent());
			pstmt.setInt(6, article.getCatalog());
			pstmt.setInt(7, article.getReplynumber());
			pstmt.setInt(8, article.getLastreply_id());
			pstmt.setInt(9, article.getReadAmount());
			pstmt.setInt(10, article.getDownAmount());
			pstmt.setString(11, article.getLink());
			pstmt.setInt(12, article.getRank());
			pstmt.setInt(13, article.getClubId());
			pstmt.setInt(14, article.getType());
			
			// The affected-row count is not read. Reaching the next line only means the driver did
			// not throw.
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error add_Article" + e.getMessage());
			return flag;
		}
		finally
		{
			// The statement and the connection are closed in separate try blocks, so a failure
			// closing the statement still lets the connection close. A close failure is only
			// logged and never changes the value already being returned.
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps add_Article" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn add_Article" + e.getMessage());
			}
		}
	}
	
	/**
	 * Removes an article for good. Every reply with a matching article_id is deleted first, then
	 * the article row itself, both on the same connection. Deleting the replies first means no
	 * reply row is left pointing at an id whose article was already removed. No matching rows at
	 * all is not an error, and the method still returns true.
	 */
	public boolean del_Article(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			// The int id is written into the SQL text. Only digits and a possible minus sign can
			// appear, so the statement shape never changes.
			sql = "delete from club_reply where article_id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			sql = "delete from club_article where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error del_Article" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps del_Article" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn del_Article" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Blanks the content of the article row and keeps everything else: the title, the counters,
	 * the rank and all replies. The article therefore still appears in every list method and in
	 * getUserArticleCount. The method returns nothing, so a missing connection, an unknown id and
	 * an SQL error all look like success to the caller. Failures show up only in the log, under
	 * the setArticleContent label.
	 */
	public void delArticle(int articleId){		//删除文章时只清空文章内容
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			
			// The same row state as setArticleContent(articleId, ""), but without a result flag.
			sql = "update club_article set content='' where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
		}
		catch (Exception e)
		{
			log.error("error setArticleContent" + e.getMessage());
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps setArticleContent" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn setArticleContent" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Keeps the reply row and empties only its content. The article's replynumber, the reply's
	 * frequence ordering and getReplyCount are therefore unchanged. Returns true even when no
	 * reply has this id, because the row count of the update is not read.
	 */
	public boolean delReply(int replyId){		//删除回复时只清空回复内容
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_reply set content='' where id="+replyId+"";		//将回复的文章内容设为空
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		catch (Exception e)
		{
			log.error("delReply error:"+e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				// rs is never assigned in this method, so this check always skips the close.
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps delReply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn delReply" + e.getMessage());
			}
		}
		
	}
	
	/**
	 * Overwrites every column of the row whose id equals article.getId(), except id, writetime and
	 * updatetime. The id goes into the SQL text, and the 14 SET values are bound in the order they
	 * appear in the SET list. updatetime is not touched here: SetUpdateTime is the method that
	 * sets it, and the default sort of the article lists orders by it.
	 */
	public boolean up_Article(Article article){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set title=?,authorid=?,authorname=?,content=?,catalog=?,replynumber=?,lastreply_id=?,readamount=?," +
					"downamount=?,link=?,rank=?,clubid=?,type=?,startTime=? where id="+article.getId()+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, article.getTitle());
			pstmt.setLong(2, article.getAuthorId());
			pstmt.setString(3, article.getAuthorName());
			pstmt.setString(4, article.getContent());
			pstmt.setInt(5, article.getCatalog());
			pstmt.setInt(6, article.getReplynumber());
			pstmt.setLong(7, article.getLastreply_id());
			pstmt.setInt(8, article.getReadAmount());
			pstmt.setInt(9, article.getDownAmount());
			pstmt.setString(10, article.getLink());
			pstmt.setInt(11, article.getRank());
			pstmt.setInt(12, article.getClubId());
			pstmt.setInt(13, article.getType());
			// getStartTime() must not be null. A null makes getTime() throw before executeUpdate,
			// so nothing is written and the method logs the error and returns false.
			pstmt.setTimestamp(14, new Timestamp(article.getStartTime().getTime()));
			
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		
		catch (Exception e)
		{
			log.error("error up_Article" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps up_Article" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn up_Article" + e.getMessage());
			}
		}
	}
	
	
	//快捷修改文章标题
	public boolean setArticleTitle(int articleId, String title){
		// Sets only the title, binding it as a parameter so quotes and other characters are stored
		// exactly as given. Returns true even when no article has this id, since the affected-row
		// count is not checked.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set title=? where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, title);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		
		catch (Exception e)
		{
			log.error("error setArticleTitle" + e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps setArticleTitle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn setArticleTitle" + e.getMessage());
			}
		}
	}
	
	
	//快捷修改文章内容
	public boolean setArticleContent(int articleId, String content){
		// Stores caller-supplied content and, unlike delArticle, returns a success flag. Passing
		// an empty string leaves the row in the same state delArticle does, and passing null
		// stores SQL NULL through setString.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set content=? where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, content);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		
		catch (Exception e)
		{
			log.error("error setArticleContent" + e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps setArticleContent" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn setArticleContent" + e.getMessage());
			}
		}
	}


	//通用字段修改接口
	public boolean modifyArticle(int articleId, String fieldName, String fieldValue){
		// Generic single-column setter for articles. fieldName goes through checkColumn, so only
		// the 17 article columns can be named, case ignored and surrounding spaces trimmed.
		// Anything else throws inside the try and returns false. The value is always bound as a
		// string, and the driver and database convert it for numeric and time columns. For
		// example, modifyArticle(5, "Rank", "1") runs "update club_article set rank=? where id=5"
		// with '1'. Because id is in the list, this method can also rewrite a row's id.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			// checkColumn runs before prepareStatement, so an unknown name never reaches the
			// database.
			sql = "update club_article set " + checkColumn(FIELDS_ARTICLE, fieldName) + "=? where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, fieldValue);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		
		catch (Exception e)
		{
			log.error("error modifyArticle" + e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps modifyArticle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn modifyArticle" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * 加精/取消加精
	 * @param articleId
	 * @param rank
	 * @return
	 */
	public boolean setRank(int articleId, int rank){
		// Writes the rank value as given, with no range check here. add_Article and up_Article
		// also write this column from Article.getRank(). Both ints are written into the SQL text,
		// and the method returns true even when no row has that id.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set rank="+rank+" where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		
		catch (Exception e)
		{
			log.error("error setRank" + e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps setRank" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn setRank" + e.getMessage());
			}
		}
	}
	
	/**
	 * The database does the addition inside the UPDATE from the current stored value, so
	 * concurrent calls do not overwrite each other's increments. For example, a stored downamount
	 * of 7 with amount 3 becomes 10. A negative amount lowers the count, and 0 leaves it unchanged
	 * but still returns true.
	 */
	public boolean SetDownAmount(int articleId, int amount){		//更新需要在原值基础上进行
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set downamount=downamount+" + amount + " where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetDownAmount" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetDownAmount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetDownAmount" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Overload equivalent to SetDownAmount(articleId, 1), adding one to the stored downamount in a
	 * single UPDATE.
	 */
	public boolean SetDownAmount(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			//此处直接累加
			sql = "update club_article set downamount=downamount+1 where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetDownAmount" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetDownAmount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetDownAmount" + e.getMessage());
			}
		}
	}
	

	/**
	 * Same pattern as SetDownAmount for readamount: a stored 120 with amount 5 becomes 125.
	 * Negative amounts subtract.
	 */
	public boolean SetReadAmount(int articleId, int amount){		//更新需要在原值基础上进行
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set readamount=readamount+" + amount + " where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetReadAmount" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetReadAmount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetReadAmount" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Overload equivalent to SetReadAmount(articleId, 1), the one-step increment form.
	 */
	public boolean SetReadAmount(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			//此处直接累加
			sql = "update club_article set readamount=readamount+1 where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetReadAmount" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetReadAmount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetReadAmount" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Same behaviour as modifyArticle, under a different name and log label. selectedString must
	 * match one of the 17 FIELDS_ARTICLE names, and value is bound as a string, so SetArticle(9,
	 * "link", "x") sets link to 'x' for article 9.
	 */
	public boolean SetArticle(int articleId, String selectedString, String value){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set " + checkColumn(FIELDS_ARTICLE, selectedString) + "=?" +
				" where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, value);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetArticle" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetArticle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetArticle" + e.getMessage());
			}
		}
	}
	
	/**
	 * Writes the catalog column. The similarly named setArticleType, with a lower-case s, writes
	 * the type column instead and also resets startTime.
	 */
	public boolean SetArticleType(int articleId, int catalog){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set catalog = " + catalog + " where id = " + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetArticleType" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetArticleType" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetArticleType" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Sets updatetime to the database's now() for one article. Every article list method sorts by
	 * updatetime when sortField is not 1-5. With any sortOrder other than 1 that order is
	 * descending, so calling this moves the article to the first page of those lists.
	 */
	public boolean SetUpdateTime(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set updatetime = now() " +
				" where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("error SetUpdateTime" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetUpdateTime" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetUpdateTime" + e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Reads one article by id on the read connection. Returns null when no connection is
	 * available, when no row has that id, or when the read fails. The only difference from
	 * getArticle is the extra setDownAmount call below.
	 */
	public Article query_Article(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Article article = null;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			sql = "select "  + FIELDS_ARTICLE + " from club_article " +
				" where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// next() is called once, so at most one row is used, and a missing row leaves article
			// null.
			if (rs != null && rs.next())
			{
				article = new Article(rs.getInt("id"),rs.getString("title"),
						rs.getInt("authorid"),rs.getString("authorname"),rs.getTimestamp("writetime"),
						rs.getTimestamp("updatetime"),rs.getString("content"),rs.getInt("catalog"),
						rs.getInt("replynumber"),rs.getInt("lastreply_id"),rs.getInt("readamount"),
						rs.getInt("downamount"),rs.getString("link"),rs.getInt("rank"),rs.getInt("clubid"),rs.getInt("type"),
						rs.getTimestamp("startTime"));
				// Sets downAmount a second time, from the same column value already passed to the
				// constructor.
				article.setDownAmount(rs.getInt("downamount"));
			}
			return article;
		}
		catch (Exception e)
		{
			log.error("getArticle error:" + e.getMessage());
			return article;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticle" + e.getMessage());
			}
		}
	}
	
	/**
	 * Builds an Article from all 17 columns, read by name, or returns null.
	 * getArticleSetListByReply calls this once per article id. Each of those calls opens and
	 * closes its own read connection while the caller's connection stays open.
	 */
	public Article getArticle(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Article article = null;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			sql = "select "  + FIELDS_ARTICLE + " from club_article " +
				" where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				article = new Article(rs.getInt("id"),rs.getString("title"),
						rs.getInt("authorid"),rs.getString("authorname"),rs.getTimestamp("writetime"),
						rs.getTimestamp("updatetime"),rs.getString("content"),rs.getInt("catalog"),
						rs.getInt("replynumber"),rs.getInt("lastreply_id"),rs.getInt("readamount"),
						rs.getInt("downamount"),rs.getString("link"),rs.getInt("rank"),rs.getInt("clubid"),rs.getInt("type"),
						rs.getTimestamp("startTime"));
			}
			return article;
		}
		catch (Exception e)
		{
			log.error("getArticle error:" + e.getMessage());
			return article;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticle" + e.getMessage());
			}
		}
	}
	
	
	/**文章链接
	 * @param articleId
	 * @return
	 */
	public String getArticleLink(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String link = "";
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				// Returns null only here. When no row matches or the query throws, the result is
				// the initial empty string, so callers must handle both null and "".
				return null;
			}
			
			sql = "select link from club_article where id="+articleId+"";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				// A row whose link column is SQL NULL also gives null, because getString returns
				// null for SQL NULL.
				link = rs.getString(1);
			}
			return link;
		}
		catch (Exception e)
		{
			log.error("getArticleLink error:" + e.getMessage());
			return link;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleLink" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleLink" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Adds a reply and then updates its article's counters, running three statements in order on
	 * one connection: the insert, a read of the current replynumber, and an update writing the new
	 * count and lastreply_id. The reply's id and frequence come from the caller, so their order
	 * and uniqueness are the caller's responsibility. Returns true only after all three statements
	 * ran without throwing.
	 */
	public boolean add_Reply(Reply reply){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement lastpstmt = null;
		PreparedStatement lastupdatepstmt = null;
		ResultSet lastrs = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			// Eight placeholders plus now() for writetime fill the nine FIELDS_REPLY columns. The
			// setInt/setString positions below follow that order with writetime skipped: position
			// 7 is content and 8 is link.
			sql = "insert into club_reply (" + FIELDS_REPLY + ") values(?,?,?,?,?,?,now(),?,?)";
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, reply.getId());
			pstmt.setString(2, reply.getTitle());
			pstmt.setInt(3, reply.getArticle_id());
			pstmt.setInt(4, reply.getAuthorid());
			
			pstmt.setString(5, reply.getAuthorName());
			pstmt.setInt(6, reply.getFrequence());
			pstmt.setString(7, reply.getContent());
			pstmt.setString(8, reply.getLink());
			
			pstmt.executeUpdate();
			
			// The new count is the stored replynumber plus one: a stored 4 becomes 5. If the
			// article row is missing, i stays 0 and the later UPDATE matches no row. The read and
			// the write are separate statements, so the increment is done here in Java, not by the
			// database.
			sql = "select replynumber from club_article where id="+reply.getArticle_id()+"";
			lastpstmt = conn.prepareStatement(sql);
			lastrs = lastpstmt.executeQuery();
			int i = 0;
			if (lastrs != null && lastrs.next())
			{
				i = lastrs.getInt(1);
				i = i+1;
			}
			// Writes the computed count and stores the reply author's id, reply.getAuthorid(), in
			// lastreply_id.
			sql="UPDATE club_article SET replynumber="+i+" , lastreply_id= "+reply.getAuthorid()+" WHERE id="+reply.getArticle_id()+"";
			lastupdatepstmt = conn.prepareStatement(sql);
			lastupdatepstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("add_Reply error:" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				// Closes the result set, then all three statements. The connection has its own try
				// block below, so it is closed even when one of these closes throws.
				if (lastrs != null) {
					lastrs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (lastpstmt != null) {
					lastpstmt.close();
					}
				if (lastupdatepstmt != null) {
					lastupdatepstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps add_Reply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn add_Reply" + e.getMessage());
			}
		}
	}
	
	/**
	 * Deletes one reply row and leaves the article's replynumber as it was. The two-argument
	 * overload below also lowers that count, so after this call the stored replynumber can be
	 * higher than getReplyCount.
	 */
	public boolean del_Reply(int replyId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "delete from club_reply where id="+replyId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			flag = true;
			return flag;
		}
		catch (Exception e)
		{
			log.error("del_Reply error:" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps del_Reply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn del_Reply" + e.getMessage());
			}
		}
	}
	
	/**
	 * Deletes one reply and then lowers the given article's stored replynumber by one. The article
	 * id is taken from the caller, not read from the reply row, so the reply and article ids must
	 * belong together for the count to stay in step.
	 */
	public boolean del_Reply(int articleId, int replyId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement lastpstmt = null;
		PreparedStatement lastupdatepstmt = null;
		ResultSet lastrs = null;
		
		String sql = "";
		
		boolean flag = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "delete from club_reply where id="+replyId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			
			// flag is set right after the delete. If the count read or the count update throws
			// later, the method still returns true.
			flag = true;
			
			
			// The decrement happens even when no reply had that id, because the delete's row count
			// is not read. For example, a stored count of 3 becomes 2 whether or not a row was
			// removed.
			sql = "select replynumber from club_article where id="+articleId+"";
			lastpstmt = conn.prepareStatement(sql);
			lastrs = lastpstmt.executeQuery();
			int i = 0;
			if (lastrs != null && lastrs.next())
			{
				i = lastrs.getInt(1);
				i = i-1;
			}
			// Keeps the stored count from going below zero: a stored 0 would otherwise become -1.
			// This also covers a missing article row, where i stays 0 and the UPDATE then matches
			// nothing.
			if (i < 0) {
				i = 0;
			}
			sql="UPDATE club_article SET replynumber="+i+" WHERE id="+articleId+"";
			lastupdatepstmt = conn.prepareStatement(sql);
			lastupdatepstmt.executeUpdate();
			
			return flag;
		}
		catch (Exception e)
		{
			log.error("del_Reply error:" + e.getMessage());
			return flag;
		}
		finally
		{
			try
			{
				if (lastrs != null) {
					lastrs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (lastpstmt != null) {
					lastpstmt.close();
					}
				if (lastupdatepstmt != null) {
					lastupdatepstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps del_Reply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn del_Reply" + e.getMessage());
			}
		}
	}
	
	/**
	 * Pages over all articles with no filter. The count and the page query both use the empty
	 * where, so total is the number of rows in the whole table.
	 */
	public ArticleSetList getArticleSetList(int startPage, int totalCount, int sortField, int sortOrder){
		
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();
		String sql = "";
		
		String sort_order = "";
		String sort_field = "";
		String where = "";
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String countSql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			
			countSql = "select count(id) from club_article ";
			countSql = countSql + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			// count(id) always yields exactly one row, so this loop runs once and total holds that
			// count, which is 0 for an empty table.
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			// Pages are 1-based: startPage 0 or a negative value is treated as page 1, and the
			// adjusted value is also what goes into the result.
			if (count_1 < 1) {
				count_1 = 1;
			}
			// The LIMIT offset. With startPage 3 and totalCount 20, set is (3 - 1) * 20 = 40, so
			// "limit 40,20" returns the 41st to 60th rows in sorted order. totalCount 0 gives
			// "limit x,0" and an empty page.
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			// sortField only chooses among fixed column literals, so the caller's int never
			// reaches the SQL text. Both this list and the asc/desc choice are repeated in every
			// article list method.
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			// where is empty here, so the text becomes "from club_article  order by ... limit
			// set,count". The double space has no effect on the query.
			sql = "select " + FIELDS_ARTICLE + " from club_article "+ where  +sort_field + " limit "+set+","+count_2+"";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				// Each row becomes a new Article built from all 17 columns read by name and is
				// added in query order. A page past the end leaves the set empty, while total
				// still reports every matching row.
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			// Receives the page number after clamping to at least 1, the full match count, the row
			// offset and the page size exactly as passed.
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetList error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				// Result sets and statements of both the page query and the count query are closed
				// here. The connection closes separately below, so it is closed even if one of
				// these closes fails.
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetList" + e.getMessage());
			}
		}
	}


	/**
	 * Pages over the articles of one club. The count binds clubid as a parameter, while the page
	 * query writes it into the SQL text, and both filter on the same clubid value, so total and
	 * the page describe the same rows.
	 */
	public ArticleSetList getArticleSetList(int startPage, int totalCount, int sortField, int sortOrder, int clubid){
		
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();
		
		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		String where = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			
			where = " where clubid = ? ";
			countSql = "select count(id) from club_article ";
			countSql = countSql + where;
			// This count statement has one placeholder, for clubid, bound on the next line before
			// execution.
			cntStmt = conn.prepareStatement(countSql);
			cntStmt.setInt(1, clubid);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			// Builds its own where clause with the club id in the text instead of reusing the
			// parameterised where string, which is therefore used only by the count.
			sql = "select " + FIELDS_ARTICLE + " from club_article where clubid = " + clubid + " " +sort_field + " limit "+set+","+count_2+"";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetList error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetList" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Pages over the articles of one author, matched exactly on authorid. The long id is written
	 * into the where text, and the count query and the page query share that same text, so total
	 * and the page agree.
	 */
	public ArticleSetList getArticleSetList(long AuthorId, int startPage, int totalCount, int sortField, int sortOrder){
		
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();

		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where authorid=" + AuthorId + " ";
			
			// The where string already starts with a space and " where", so it can follow the
			// table name directly.
			countSql = "select count(id) from club_article " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_ARTICLE + " from club_article " + where + sort_field + " limit " + set + "," + count_2 + "";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetList error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetList" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * where is SQL text from the caller, inserted unchanged into both the count query and the page
	 * query. It must begin with the where keyword, or be empty to list every article. It must not
	 * contain its own ORDER BY or LIMIT, because this method appends both after it. Nothing here
	 * restricts it to the catalog column, so any condition on club_article columns works, for
	 * example " where catalog = 3".
	 */
	public ArticleSetList getArticleSetListByCatalog(String where, int startPage, int totalCount, int sortField, int sortOrder){
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();
		String sql = "";
		String sort_order = "";
		String sort_field = "";
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		
		String countSql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			
			// Because the same where text is used for counting and paging, total always describes
			// exactly the rows the pages are drawn from.
			countSql = "select count(id) from club_article " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_ARTICLE + " from club_article " + where + sort_field + " limit "+set+","+count_2+"";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetList error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetList" + e.getMessage());
			}
		}
	}
	
	
	
	
	/**
	 * Searches for Keyword anywhere in the title or in the author name. The same "%"+Keyword+"%"
	 * pattern is bound to both placeholders in the count query and again in the page query. For
	 * example, "cup" matches the title "World Cup" when the column collation ignores case. % and _
	 * inside Keyword act as LIKE wildcards. A null Keyword becomes the text "null" through
	 * concatenation, so only rows containing "null" match.
	 */
	public ArticleSetList getArticleSetList(String Keyword, int startPage, int totalCount, int sortField, int sortOrder){
		
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();

		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where title like ? or authorname like ? ";
			
			countSql = "select count(id) from club_article " + where;
			cntStmt = conn.prepareStatement(countSql);
			// Placeholders are numbered per statement, so the count statement and the page
			// statement below each bind positions 1 and 2 separately.
			cntStmt.setString(1, "%" + Keyword + "%");
			cntStmt.setString(2, "%" + Keyword + "%");
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_ARTICLE + " from club_article " + where + sort_field + " limit " + set + "," + count_2 + "";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "%" + Keyword + "%");
			pstmt.setString(2, "%" + Keyword + "%");
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetList error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetList" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Like the keyword search above, but matches only the title, using one bound "%"+title+"%"
	 * pattern in both queries. An empty title gives "%%", which matches every non-null title.
	 */
	public ArticleSetList getArticleSetListByTitle(String title, int startPage, int totalCount, int sortField, int sortOrder){
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();

		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where title like ? ";
			
			countSql = "select count(id) from club_article " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntStmt.setString(1, "%" + title + "%");
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_ARTICLE + " from club_article " + where + sort_field + " limit " + set + "," + count_2 + "";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "%" + title + "%");
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetListByTitle error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetListByTitle" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetListByTitle" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Matches only authorname with a "%"+author+"%" pattern. This is a substring match, unlike the
	 * authorid overload, which matches exactly: author "li" also finds names such as "Oliver".
	 */
	public ArticleSetList getArticleSetListByAuthor(String author, int startPage, int totalCount, int sortField, int sortOrder){
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();

		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where authorname like ? ";
			
			countSql = "select count(id) from club_article " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntStmt.setString(1, "%" + author + "%");
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照最后回复id排序
					sort_field = " order by lastreply_id"+sort_order;
					break;
				case 5:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照更新时间排序
					sort_field = " order by updatetime"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_ARTICLE + " from club_article " + where + sort_field + " limit " + set + "," + count_2 + "";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "%" + author + "%");
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				as.add(new Article(rset.getInt("id"),rset.getString("title"),
						rset.getInt("authorid"),rset.getString("authorname"),rset.getTimestamp("writetime"),
						rset.getTimestamp("updatetime"),rset.getString("content"),rset.getInt("catalog"),
						rset.getInt("replynumber"),rset.getInt("lastreply_id"),rset.getInt("readamount"),
						rset.getInt("downamount"),rset.getString("link"),rset.getInt("rank"),rset.getInt("clubid"),rset.getInt("type"),
						rset.getTimestamp("startTime")));
			}
			asl = new ArticleSetList(count_1, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetListByAuthor error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetListByAuthor" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetListByAuthor" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Lists the distinct articles one user has replied to. It counts the distinct article_id
	 * values among that author's rows in club_reply, pages over those ids, and loads each article
	 * through getArticle. total is the number of articles, not the number of replies.
	 */
	public ArticleSetList getArticleSetListByReply(int authorId, int startPage, int totalCount, int sortField, int sortOrder){
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ArticleSetList asl = null;
		ArticleSet as = new ArticleSet();

		String sql = "";
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where authorid = " + authorId + " ";
			
			//取回复过的文章总数
			countSql = "select count(distinct(article_id)) from club_reply " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			// startPage is used here without the clamp to 1 that the other list methods apply, and
			// it is passed unchanged into the result. With startPage 2 and totalCount 10, set is
			// 10, so the first ten distinct article ids are skipped.
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			// These options name club_reply columns, because the page query reads club_reply:
			// option 4 sorts by the reply's writetime and the default sorts by frequence.
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照回复次序排序
					sort_field = " order by frequence"+sort_order;
					break;
			}
			sql = "select distinct(article_id) from club_reply " + where + sort_field + " limit " + set + "," + count_2 + "";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				//根据文章id取回复过的文章
				Article tempArticle = getArticle(rset.getInt(1));
				// getArticle returns null for an id whose article row is gone, or when its own
				// query fails, and that id is skipped. A page can therefore hold fewer articles
				// than count_2 while total still counts them.
				if (tempArticle != null) {
					as.add(tempArticle);
				}
			}
			asl = new ArticleSetList(startPage, "ArticleSetList", as, total, set, totalCount);
			return asl;
		}
		catch (Exception e)
		{
			log.error("getArticleSetListByReply error:" + e.getMessage());
			return asl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getArticleSetListByReply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getArticleSetListByReply" + e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Pages through the replies of one article. The article id is written into a where text shared
	 * by the count query and the page query, so total is that article's live reply count, the same
	 * value getReplyCount returns.
	 */
	public ReplySetList getReplySetList(int startPage, int totalCount, int sortField, int sortOrder, int articleId){
		
		
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ReplySetList rsl = null;
		ReplySet rs = new ReplySet();
		String sql = "";
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		String where = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			where = " where article_id = " + articleId + " ";
			
			countSql = "select count(id) from club_reply " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
				sort_order = " asc ";
			}else{	//其余按照降序排序
				sort_order = " desc ";
			}
			
			// Unlike the article lists, option 4 here is writetime and anything other than 1-4
			// sorts by frequence. The numbering of sort options differs between the article
			// methods and the reply methods.
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序对应为楼主/层主
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照回复次序排序
					sort_field = " order by frequence"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_REPLY + " from club_reply " + where + sort_field + " limit "+set+","+count_2+"";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				// Each row is copied into a new Reply through its setters, one per FIELDS_REPLY
				// column, read by name. Rows are added in query order, so the set keeps the chosen
				// sort.
				Reply r = new Reply();
				r.setId(rset.getInt("id"));
				r.setTitle(rset.getString("title"));
				r.setArticle_id(rset.getInt("article_id"));
				r.setAuthorid(rset.getInt("authorid"));
				r.setAuthorName(rset.getString("authorname"));
				r.setFrequence(rset.getInt("frequence"));
				r.SetWriteTime(rset.getTimestamp("writetime"));
				r.setContent(rset.getString("content"));
				r.setLink(rset.getString("link"));
				rs.add(r);
			}
			// Receives the clamped page number, the total reply count for the article, the offset
			// and the page size as passed.
			rsl = new ReplySetList(count_1, "ReplySetList", rs, total, set, totalCount);
			return rsl;
		}
		catch (Exception e)
		{
			log.error("getReplySetList error:" + e.getMessage());
			return rsl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getReplySetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getReplySetList" + e.getMessage());
			}
		}
	}
	
	/**
	 * where is SQL text from the caller, placed unchanged into both the count query and the page
	 * query. It must begin with the where keyword, or be empty to page through every reply. It
	 * must leave ordering and limits to this method, since " order by ... limit ..." is appended
	 * after it. Example: " where authorid = 12 " pages through one user's replies.
	 */
	public ReplySetList getReplySetList(String where, int startPage, int totalCount, int sortField, int sortOrder){
		
		Connection conn = null;
		PreparedStatement pstmt = null,cntStmt = null;
		ResultSet rset = null,cntSet = null;
		ReplySetList rsl = null;
		ReplySet rs = new ReplySet();
		String sql = "";
		
		int count_1 = 0;
		int count_2 = 0;
		int total = 0;
		int set = 0;
		String countSql = "";
		String sort_order = "";
		String sort_field = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			count_1 = startPage;
			count_2 = totalCount;					//每头显示多少条
			
			countSql = "select count(id) from club_reply " + where;
			cntStmt = conn.prepareStatement(countSql);
			cntSet = cntStmt.executeQuery();
			while (cntSet.next())
			{
				total = cntSet.getInt(1);
			}
			if (count_1 < 1) {
				count_1 = 1;
			}
			set = (count_1 - 1)*count_2;		//从第几条开始读取
			
			if (sortOrder == 1) {
					sort_order = " asc ";
				}else{	//其余按照降序排序
					sort_order = " desc ";
				}
			
			switch (sortField) {
				case 1:		//按照id排序
					sort_field = " order by id"+sort_order;
					break;
				case 2:		//按照作者id排序对应为楼主/层主
					sort_field = " order by authorid"+sort_order;
					break;
				case 3:		//按照作者名字排序
					sort_field = " order by authorname"+sort_order;
					break;
				case 4:		//按照发表时间排序
					sort_field = " order by writetime"+sort_order;
					break;
				default:	//默认按照回复次序排序
					sort_field = " order by frequence"+sort_order;
					break;
			}
			
			sql = "select " + FIELDS_REPLY + " from club_reply " + where + sort_field + " limit "+set+","+count_2+"";
			pstmt = conn.prepareStatement(sql);
			rset = pstmt.executeQuery();
			while (rset != null && rset.next())
			{
				Reply r = new Reply();
				r.setId(rset.getInt("id"));
				r.setTitle(rset.getString("title"));
				r.setArticle_id(rset.getInt("article_id"));
				r.setAuthorid(rset.getInt("authorid"));
				r.setAuthorName(rset.getString("authorname"));
				r.setFrequence(rset.getInt("frequence"));
				r.SetWriteTime(rset.getTimestamp("writetime"));
				r.setContent(rset.getString("content"));
				r.setLink(rset.getString("link"));
				rs.add(r);
			}
			rsl = new ReplySetList(count_1, "ReplySetList", rs, total, set, totalCount);
			return rsl;
		}
		catch (Exception e)
		{
			log.error("getReplySetList error:" + e.getMessage());
			return rsl;
		}
		finally
		{
			try
			{
				if (rset != null) {
					rset.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
				if (cntSet != null) {
					cntSet.close();
					}
				if (cntStmt != null) {
					cntStmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getReplySetList" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getReplySetList" + e.getMessage());
			}
		}
	}
	
	
	
	/**
	 * Returns the reply with the highest id for the article, using "order by id desc limit 1", or
	 * null when there is none, when no connection is available, or when the read fails. Ids come
	 * from the caller in add_Reply, so the highest id is the newest reply only if callers assign
	 * ids in increasing order.
	 */
	public Reply getLastReply(int articleId){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Reply reply = null;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			sql = "select "  + FIELDS_REPLY + " from club_reply " +
				" where article_id = " + articleId + " order by  id desc limit 1";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				reply = new Reply(rs.getInt("id"),rs.getString("title"),
						rs.getInt("article_id"),rs.getInt("authorid"),rs.getString("authorname"),
						rs.getInt("frequence"),rs.getTimestamp("writetime"),rs.getString("content"),
						rs.getString("link"));
			}
			return reply;
		}
		catch (Exception e)
		{
			log.error("error getLastReply" + e.getMessage());
			return reply;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getLastReply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getLastReply" + e.getMessage());
			}
		}
	}
	
	
	/**
	 *
	 * @param replyId
	 * @return
	 */
	public Reply getReply(int replyId){
		
		// Reads one reply by id through the nine-argument Reply constructor. Returns null when no
		// connection is available, when no row matches, or on error. A reply blanked by delReply
		// is still returned, with empty content.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Reply reply = null;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return null;
			}
			
			sql = "select "  + FIELDS_REPLY + " from club_reply " +
				" where id = " + replyId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				reply = new Reply(rs.getInt("id"),rs.getString("title"),
						rs.getInt("article_id"),rs.getInt("authorid"),rs.getString("authorname"),
						rs.getInt("frequence"),rs.getTimestamp("writetime"),rs.getString("content"),
						rs.getString("link"));
			}
			return reply;
		}
		catch (Exception e)
		{
			log.error("error getReply" + e.getMessage());
			return reply;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getReply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getReply" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * 取回复的总数
	 * @param articleId
	 * @return
	 */
	public int getReplyCount(int articleId){
		
		// Counts the reply rows currently in club_reply for one article. This can differ from the
		// stored replynumber: the one-argument del_Reply removes rows without lowering it, and
		// delReply keeps the row, so it still counts. Returns 0 when there is no connection or on
		// error, the same as for an article with no replies.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return 0;
			}
			
			sql = "select count(id) from club_reply where article_id = " + articleId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				count = rs.getInt(1);
			}
			return count;
		}
		catch (Exception e)
		{
			log.error("error getReplyCount" + e.getMessage());
			return count;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getReplyCount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getReplyCount" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * 取楼主发帖量
	 * @param AuthorId
	 * @return
	 */
	public int getUserArticleCount(long AuthorId){
		
		// Counts every club_article row with this authorid, including articles blanked by
		// delArticle. A missing connection, a query error and an author with no articles all
		// return 0.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return 0;
			}
			
			sql = "select count(id) from club_article where authorid = " + AuthorId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				count = rs.getInt(1);
			}
			return count;
		}
		catch (Exception e)
		{
			log.error("error getUserArticleCount" + e.getMessage());
			return count;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getUserArticleCount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getUserArticleCount" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * 取楼主回帖量
	 * @param AuthorId
	 * @return
	 */
	public int getUserReplyCount(long AuthorId){
		
		// Counts every club_reply row written by this author, including replies whose content
		// delReply emptied. Returns 0 when the connection is missing, on error, or when the author
		// has no replies.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		
		String sql = "";
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {
				return 0;
			}
			
			sql = "select count(id) from club_reply where authorid = " + AuthorId;
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next())
			{
				count = rs.getInt(1);
			}
			return count;
		}
		catch (Exception e)
		{
			log.error("error getUserReplyCount" + e.getMessage());
			return count;
		}
		finally
		{
			try
			{
				if (rs != null) {
					rs.close();
					}
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps getUserReplyCount" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn getUserReplyCount" + e.getMessage());
			}
		}
	}
	
	
	
	
	/**
	 * Generic one-column setter for replies. selectedString must match one of the nine
	 * FIELDS_REPLY names, trimmed and case ignored, and value is always bound as a string. Being
	 * void, it gives the caller no sign of an unknown column, a missing connection or an SQL
	 * error, which appear only in the log under the SetReply label.
	 */
	public void SetReply(int replyId, String selectedString, String value){
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return;
			}
			
			sql = "update club_reply set " + checkColumn(FIELDS_REPLY, selectedString) + "=? " +
				" where id="+replyId+"";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, value);
			pstmt.executeUpdate();
		}
		catch (Exception e)
		{
			log.error("error SetReply" + e.getMessage());
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps SetReply" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn SetReply" + e.getMessage());
			}
		}
	}
	
	
	
	//快捷修改文章类型
	public boolean setArticleType(int articleId, int type){
		// Changes type and, in the same UPDATE, sets startTime to the database's now(). Every call
		// therefore restarts startTime, even when the new type equals the stored one. Returns true
		// even when no article has that id.
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		String sql = "";
		
		boolean ret = false;
		
		try
		{
			conn = DbUtil.getInstance().getSellanoConnection();
			if (conn == null) {
				return false;
			}
			
			sql = "update club_article set type=?, startTime=now() where id=" + articleId;
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, type);
			pstmt.executeUpdate();
			
			ret = true;
			return ret;
		}
		
		catch (Exception e)
		{
			log.error("error setArticleType" + e.getMessage());
			return ret;
		}
		finally
		{
			try
			{
				if (pstmt != null) {
					pstmt.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close rs/ps setArticleType" + e.getMessage());
			}
			try
			{
				if (conn != null) {
					conn.close();
					}
			}
			catch (Exception e)
			{
				log.error("error close conn setArticleType" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Loads one article through getArticle and logs its toString(). It needs a reachable database
	 * that holds a row with the hard-coded id, because the result is used directly and a null
	 * result would throw.
	 */
	public static void main(String[] args) {
		BsImpl bs = new BsImpl();
		Article a = bs.getArticle(103381);
		log.info(a.toString());
		
	}
	
}
