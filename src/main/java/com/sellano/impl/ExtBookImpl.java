/*
 * Reads and writes the book picks used on listing pages. Three pick tables (booknominate, bookhot,
 * bookperfect) hold BookId, KindId and NominateTime rows, and bookinfo holds the book records.
 * Each public method is static and runs on its own: it takes a connection from the DbUtil
 * singleton, runs one prepared statement, builds BookInfo or BookInfoSet results, and closes the
 * result set, statement and connection in its finally block. Methods without a topRange argument
 * select only BookId and pass each id to BookInfoImpl.getBookInfo, while those with topRange join
 * bookinfo and build BookInfo straight from the row. Failures are logged and never thrown.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state and every member is static, and each call opens and closes its own
 * connection, so no call order between methods is needed.
 */
public class ExtBookImpl{
	/**
	 * Shared by every method. Each catch block logs here instead of rethrowing, so a caller only
	 * ever sees a null, an empty set or a short set when something fails.
	 */
	static private Log log = LogFactory.getLog(ExtBookImpl.class);

	/**
     * getNominateBook(String kindId)
     *   获得推荐图书(只取一本)
     * @param kindId
     * @return BookInfo
     */
    public static BookInfo getNominateBook(String kindId){
        // Stays null when no connection is available, no row matches, or any step throws, so
        // callers must check the result for null.
        BookInfo book = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // Read connection. If DbUtil yields none, the method returns null before any statement
            // exists, and the finally block still runs but finds nothing to close.
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // LIKE lets kindId carry its own wildcards, and without any it matches only the exact
            // KindId. Sorting by NominateTime descending with limit 0,1 picks the single most
            // recently nominated book.
            ps = conn.prepareStatement("select BookId from booknominate where KindId like ? order by NominateTime desc limit 0,1");
            ps.setString(1,kindId);
            rs = ps.executeQuery();
          
            // A single if rather than a loop, because the limit clause allows at most one row.
            if ((rs != null) &&  (rs.next()))
            {
               // The full record comes from a second lookup through BookInfoImpl while this
               // connection is still open. Whatever that lookup returns, null included, is what
               // this method returns.
               book = BookInfoImpl.getBookInfo(rs.getString("BookId"));
            }
        }
        catch (Exception e)
        {
            // The exception is logged and swallowed, and book keeps the value it had before the
            // failure, which is null unless the row lookup had already finished.
            log.error("getNominateBook(\"" + kindId+ "\") error:"+ e.toString());
        }
        finally
        {
             // The result set is closed before its statement. If rs.close throws, ps.close in the
             // same block is skipped, but the connection still gets its own try below and is
             // closed regardless.
             try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getNominateBook" + e.getMessage());
            }
            try{
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getNominateBook" + e.getMessage());
            }
        }
        return book;
    }
    /**
     * Returns up to topNumber of the most recently nominated books for kindId. It returns null
     * only when no connection is available; otherwise the set is empty when nothing matches, and
     * partly filled if a later row throws.
     */
    public static BookInfoSet getTopNominateBookSet(String kindId,int topNumber)
    {
        BookInfoSet bookSet = new BookInfoSet();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // topNumber is an int concatenated into the limit clause, so 5 yields "limit 0,5" and
            // 0 yields an empty set. Only kindId is bound as a parameter.
            ps = conn.prepareStatement("select BookId from booknominate where KindId like ? order by NominateTime desc limit 0," + topNumber);
            ps.setString(1,kindId);
            rs = ps.executeQuery();
            while ((rs != null) && (rs.next()))
            {
                 // Books are added in query order, newest nomination first, with one BookInfoImpl
                 // lookup per row while the cursor is open.
                 bookSet.add(BookInfoImpl.getBookInfo(rs.getString("BookId")));
            }
        }
        catch (Exception e)
        {
            log.error("getTopNominateBookSet(\"" + kindId+ "\"," + topNumber + ") error:"+ e.toString());
        }
        finally
        {
             try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getTopNominateBookSet" + e.getMessage());
            }
            try{
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getTopNominateBookSet" + e.getMessage());
            }
        }
        return bookSet;
    }
    
    /**
     * getHotBook(String kindId)
     *   获得热门图书(只取一本)
     * @param kindId
     * @return book
     */
    public static BookInfo getHotBook(String kindId){
        // Stays null unless a matching bookhot row is found and resolved.
        BookInfo book = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // Same shape as getNominateBook, but it reads bookhot. That table also uses a
            // NominateTime column for recency, so "hot" here means most recently added to bookhot.
            ps = conn.prepareStatement("select BookId from bookhot where KindId like ? order by NominateTime desc limit 0,1");
            ps.setString(1,kindId);
            rs = ps.executeQuery();
            if ((rs != null) &&(rs.next()))
            {
                // One extra lookup through BookInfoImpl, made only when a row exists.
                book = BookInfoImpl.getBookInfo(rs.getString("BookId"));
            }
        }
        catch (Exception e)
        {
            log.error("getHotBook(\"" + kindId+ "\") error:"+ e.toString());
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getHotBook" + e.getMessage());
            }
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getHotBook" + e.getMessage());
            }
        }
        return book;
    }
    
    /**
     * getTopHotBookSet(String kindId,int topHotBook)
     *   获得热门图书
     * @param kindId
     * @param topHotBook
     * @return hotBookSet
     */
    public static BookInfoSet getTopHotBookSet(String kindId,int topHotBook)
    {
        // Returned as an empty set when nothing matches. It is only replaced by null when the
        // connection is missing.
        BookInfoSet hotBookSet = new BookInfoSet();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // Same query as the single-book variant, except the row cap comes from topHotBook, so
            // 1 gives the same book as getHotBook(kindId).
            ps = conn.prepareStatement("select BookId from bookhot where KindId like ? order by NominateTime desc limit 0," + topHotBook);
            ps.setString(1,kindId);
            rs = ps.executeQuery();
            while ((rs != null) &&(rs.next()))
            {
                // The order of the set follows NominateTime descending.
                hotBookSet.add(BookInfoImpl.getBookInfo(rs.getString("BookId")));
            }
        }
        catch (Exception e)
        {
            log.error("getTopHotBookSet(\"" + kindId+ "\"," + topHotBook + ") error:"+ e.toString());
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getTopHotBookSet" + e.getMessage());
            }
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getTopHotBookSet" + e.getMessage());
            }
        }
        return hotBookSet;
    }
    
    /**
     * getPerfectBook(String kindId)
     *   获得精品图书(只取一本)
     * @param kindId
     * @return book 
     */
    public static BookInfo getPerfectBook(String kindId){
        // Null unless a bookperfect row matches and resolves.
        BookInfo book = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // Reads bookperfect in the same way the other single lookups read their tables: newest
            // NominateTime first, at most one row.
            ps = conn.prepareStatement("select BookId from bookperfect where KindId like ? order by NominateTime desc limit 0,1");
            ps.setString(1,kindId);
            rs = ps.executeQuery();
        
            if ((rs != null) &&(rs.next()))
            {
                book = BookInfoImpl.getBookInfo(rs.getString("BookId"));
            }
        }
        catch (Exception e)
        {
            log.error("getPerfectBook(\"" + kindId+ "\") error:"+ e.toString());
        }
       finally
        {
             try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getPerfectBook" + e.getMessage());
            }
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getPerfectBook" + e.getMessage());
            }
        }
        return book;
    }
    
    public static BookInfoSet getTopPerfectBookSet(String kindId,int topPerfectBook)
    {
        // Empty when no row matches. Rows added before a failure are kept and returned.
        BookInfoSet perfectBookSet = new BookInfoSet();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = DbUtil.getInstance().getRemoteConnectionRead();
            if (conn == null)
                return null;
            // topPerfectBook is spliced into the limit clause as a number, so 3 gives "limit 0,3".
            ps = conn.prepareStatement("select BookId from bookperfect where KindId like ? order by NominateTime desc limit 0," + topPerfectBook);
            ps.setString(1,kindId);
            rs = ps.executeQuery();
            while ((rs != null) && (rs.next()))
            {
                // Each row triggers a separate BookInfoImpl lookup.
                perfectBookSet.add(BookInfoImpl.getBookInfo(rs.getString("BookId")));
            }
        }
        catch (Exception e)
        {
            log.error("getTopPerfectBookSet(\"" + kindId+ "\"," + topPerfectBook + ") error:"+ e.toString());
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps getTopPerfectBookSet" + e.getMessage());
            }
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn getTopPerfectBookSet" + e.getMessage());
            }
        }
        return perfectBookSet;
    }
    
    /**
     * addBookToSort(String bookId,String tableName)
     *    将图书加入到指定的排序表
     * @param bookId
     * @param tableName
     */
    public static void addBookToSort(String bookId,String tableName){
        // Only a statement is created here, with no result set, since this method only inserts.
        Connection conn = null;
        PreparedStatement ps = null;
        String sqlStr = "";
        try
        {
            // Writes use the non-read connection, unlike every lookup in this class.
            conn = DbUtil.getInstance().getRemoteConnection();
            if (conn == null)
                return;
            // A table name cannot be a bind parameter, so it is wrapped by quoteIdentifier before
            // being spliced in. KindId is fixed to '000' and NominateTime to the database's
            // current time, so the new row becomes the newest match for lookups whose kindId
            // pattern matches '000'.
            sqlStr = "insert into " + quoteIdentifier(conn, tableName) + " (BookId,KindId,NominateTime) values (?,'000',NOW())";
            ps = conn.prepareStatement(sqlStr);
            ps.setString(1,bookId);
            // The update count is ignored. Any failure, including a null or unquotable table name,
            // is only logged, so the caller cannot tell whether the row was written.
            ps.executeUpdate();
        }
        catch (Exception e)
        {
            log.error("addBookToAort(\"" + bookId+ "\") error:"+ e.toString());
        }
        finally
        {   
             // Closes the statement first, then the connection in a separate try, so a failing
             // statement close still lets the connection close.
             try
            {
                if (ps != null)
                {
                    ps.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close rs/ps addBookToAort" + e.getMessage());
            }
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
                log.error("error close conn addBookToAort" + e.getMessage());
            }
        }
    }

    /**
     * Wraps a table name in the driver's identifier quote string so it can be spliced into SQL. A
     * null name, or a driver reporting a blank quote string (which JDBC uses to mean quoting is
     * unsupported), raises SQLException for the caller's catch to log.
     */
    private static String quoteIdentifier(Connection conn, String name) throws SQLException {
        if (name == null) {
            throw new SQLException("table name is null");
        }
        String quote = conn.getMetaData().getIdentifierQuoteString();
        if (quote == null || quote.trim().length() == 0) {
            throw new SQLException("identifier quoting not supported");
        }
        quote = quote.trim();
        // Each quote inside the name is doubled, so with a backtick quote the name a`b becomes
        // `a``b` and stays one identifier.
        return quote + name.replace(quote, quote + quote) + quote;
    }
    
    /**
     * Returns the newest bookhot pick whose bookinfo Range is at least the scaled topRange. It
     * joins the two tables in one query and builds BookInfo from the row, without calling
     * BookInfoImpl.
     */
    public static BookInfo getHotBook(String kindId,int topRange){
    	BookInfo book = null;
    	 PreparedStatement ps = null; 
 		 ResultSet rs = null;
 		 Connection conn = null;

 		 try { 
 				conn = DbUtil.getInstance().getRemoteConnectionRead();
 				if (conn == null) {
 					return null;
 				}
 				  // 小于10的范围值按百倍换算
 				  if(topRange<10){
		          	// For example, 3 becomes 300 and 0 stays 0, while 10 or 25 pass through
		          	// unchanged. A negative value scales too: -2 becomes -200.
		          	topRange*=100;
		          }
 			      // topRange is an int, so concatenation inserts a plain number. Range is
 			      // backtick-quoted because RANGE is a reserved word in this SQL dialect. The join
 			      // condition t1.BookId = t2.Id drops picks with no bookinfo row.
 			      ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction,Size, Price,CreateTime,UpdateTime," +
 			      		"Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
 			      		"from bookhot as t1,bookinfo as t2 " +
 			      		"where t1.BookId = t2.Id and t1.KindId like ? and t2.`Range`>="+topRange+" order by t1.NominateTime desc limit 0,1"); 
 			      // kindId is matched against the pick table's KindId, not bookinfo's Kind.
 			      ps.setString(1,kindId);

 			      rs = ps.executeQuery();
 			      if (rs != null) { 
 			        if (rs.next()) {
 				        // Columns are read by label, so every name used here must stay in the
 				        // select list, or the lookup throws and the method returns null.
 				        // rs.getDate yields java.sql.Date values, which carry no time of day.
 				        book = new BookInfo(rs.getString("Id"), 
											rs.getString("Title"), 
											rs.getString("Alias"), 
											rs.getString("Author"), 
											rs.getString("Keyword"), 
											rs.getString("Kind"), 
											rs.getString("Introduction"), 
											rs.getInt("Size"), 
											rs.getInt("Price"), 
											rs.getDate("CreateTime"), 
											rs.getDate("UpdateTime"), 
											rs.getInt("Rank"), 
											rs.getInt("DownAmount"), 
											rs.getString("Link"), 
											rs.getInt("Copyright"),
				      						rs.getInt("Range"),
						  				    rs.getLong("ProviderId"),
						  				    rs.getInt("HidePrv") );
 			        }
 			      }
 			    } catch (Exception e) {
 			      log.error("getHotBook(\"" + kindId + "\") error:" + e.toString());
 			 }     
 			 finally {
 			      try {
 			        if (rs != null) { 
 			          rs.close(); 
 			        }
 			        if (ps != null) { 
 			          ps.close(); 
 			        } 
 			      } catch (Exception e){
 			        log.error("error close rs/ps getHotBook" + e.getMessage());
 			      }
 			      try {
 			        if (conn != null) { 
 			          conn.close(); 
 			        } 
 			      } catch (Exception e) {
 			        log.error("error close conn getHotBook" + e.getMessage());
 			      }
 			}
 			  return book;
    }
    
    public static BookInfo getNominateBook(String kindId,int topRange) { 
 		// Null unless a joined booknominate and bookinfo row passes the Range filter.
 		BookInfo book = null;
 		 PreparedStatement ps = null;
 		 ResultSet rs = null;
 		 Connection conn = null;

 		 try { 
 				conn = DbUtil.getInstance().getRemoteConnectionRead();
 				if (conn == null) {
 					return null;
 				}
 				// 小于10的范围值按百倍换算
 				if(topRange<10){
		          	// Scaling happens before the SQL is built, so the value in the query and in
		          	// the error log is the scaled one. For example, 4 appears as 400.
		          	topRange*=100;
		          }
 			      // Same join as the bookhot variant, but over booknominate. The Range condition
 			      // comes first here, which does not change the rows selected.
 			      ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction," +
 			      		"Size, Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
 			      		"from booknominate as t1,bookinfo as t2 where t2.`Range`>="+topRange+" and t1.BookId = t2.Id and t1.KindId like ? " +
 			      		"order by t1.NominateTime desc limit 0,1"); 
 			      ps.setString(1,kindId);

 			      rs = ps.executeQuery();
 			      if (rs != null) { 
 			        if (rs.next()) {
 				        // Builds BookInfo directly from the joined row, in the constructor's
 				        // argument order. That order must be kept if a column is added.
 				        book = new BookInfo(rs.getString("Id"), 
											rs.getString("Title"), 
											rs.getString("Alias"), 
											rs.getString("Author"), 
											rs.getString("Keyword"), 
											rs.getString("Kind"), 
											rs.getString("Introduction"), 
											rs.getInt("Size"), 
											rs.getInt("Price"), 
											rs.getDate("CreateTime"), 
											rs.getDate("UpdateTime"), 
											rs.getInt("Rank"), 
											rs.getInt("DownAmount"), 
											rs.getString("Link"), 
											rs.getInt("Copyright"),
											
				        					rs.getInt("Range"),
						  				    rs.getLong("ProviderId"),
						  				    rs.getInt("HidePrv"));
				      }
 			      }
 			    } catch (Exception e) {
 			      // The topRange logged here is already scaled, so an input of 3 shows as 300.
 			      log.error("getNominateBook(" + kindId + "," + topRange + ") error:" + e.toString());
 			 }     
 			 finally {
 			      try {
 			        if (rs != null) { 
 			          rs.close(); 
 			        }
 			        if (ps != null) { 
 			          ps.close(); 
 			        } 
 			      } catch (Exception e){
 			        log.error("error close rs/ps getNominateBook" + e.getMessage());
 			      }
 			      try {
 			        if (conn != null) { 
 			          conn.close(); 
 			        } 
 			      } catch (Exception e) {
 			        log.error("error close conn getNominateBook" + e.getMessage());
 			      }
 			}
 			  return book;
 	    }
    
    /**
     * Overload with swapped argument types that returns a set rather than one book. The compiler
     * picks it by argument order: an int first selects this method.
     */
    public static BookInfoSet getNominateBook(int topNominateBook,String KindId) { 
        BookInfoSet bookSet = new BookInfoSet();
        // Holds the SQL text before it is prepared.
        String sqlStr = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
          conn = DbUtil.getInstance().getRemoteConnectionRead();
          if (conn == null) {
            return null;
          }
          // Unlike the other set lookups, the row limit is a second bind parameter rather than
          // concatenated text, so setInt at index 2 must stay paired with it.
          sqlStr = "select BookId from booknominate where KindId like ? order by NominateTime desc limit 0,?";
          ps = conn.prepareStatement(sqlStr);
          ps.setString(1,KindId);
          // A topNominateBook of 0 yields no rows and so an empty set.
          ps.setInt(2,topNominateBook);
          rs = ps.executeQuery();

          while ((rs != null) && (rs.next())) { 
            // Each BookId is resolved through BookInfoImpl, so each result costs one extra lookup
            // per row.
            bookSet.add(BookInfoImpl.getBookInfo(rs.getString("BookId")));
          }
        } catch (Exception e) {
          // The log omits the arguments, so a failure here cannot be traced back to a kind from
          // the log line alone.
          log.error("getNominateBook() error:" + e.toString());
        }     
        finally {
          try {
            if (rs != null) { 
              rs.close(); 
            }
            if (ps != null) { 
              ps.close(); 
            } 
          } catch (Exception e){
            log.error("error close rs/ps getNominateBook" + e.getMessage());
          }
          try {
            if (conn != null) { 
              conn.close(); 
            } 
          } catch (Exception e) {
            log.error("error close conn getNominateBook" + e.getMessage());
          }
        }
        return bookSet;
      }
    
    /**
     * Returns up to topNominateBook of the newest booknominate picks whose bookinfo Range is at
     * least the scaled topRange, built straight from joined rows.
     */
    public static BookInfoSet getTopNominateBookSet(String kindId,int topNominateBook,int topRange) { 
        BookInfoSet bookSet = new BookInfoSet();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
          conn = DbUtil.getInstance().getRemoteConnectionRead();
          if (conn == null) {
            return null;
          }
          // 小于10的范围值按百倍换算
          if(topRange<10){
          	// For example, 5 becomes 500, while 12 stays 12.
          	topRange*=100;
          }
          // Both the range threshold and the row cap are ints concatenated into the SQL, and only
          // kindId is bound.
          ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction,Size, " +
        		  "Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
        		  "from booknominate as t1,bookinfo as t2 " +
        		  "where t2.`Range`>="+ topRange + " and t1.BookId = t2.Id and t1.KindId like ? " +
        		  " order by t1.NominateTime desc limit 0,"+topNominateBook
          					);
          ps.setString(1,kindId);
          rs = ps.executeQuery();
          while ((rs != null) && (rs.next())) { 
            // One BookInfo per joined row, added in NominateTime order, newest first.
            bookSet.add(new BookInfo(rs.getString("Id"), 
									 rs.getString("Title"), 
									 rs.getString("Alias"), 
									 rs.getString("Author"), 
									 rs.getString("Keyword"), 
									 rs.getString("Kind"), 
									 rs.getString("Introduction"), 
									 rs.getInt("Size"), 
									 rs.getInt("Price"), 
									 rs.getDate("CreateTime"), 
									 rs.getDate("UpdateTime"), 
									 rs.getInt("Rank"), 
									 rs.getInt("DownAmount"), 
									 rs.getString("Link"), 
									 rs.getInt("Copyright"),
									 
									 rs.getInt("Range"),
						  				    rs.getLong("ProviderId"),
						  				    rs.getInt("HidePrv")
									 )); 
										
          }
        } catch (Exception e) {
          // The log line shows kindId and the row cap, but not topRange.
          log.error("getTopNominateBookSet(\"" + kindId + "\"," + topNominateBook + ") error:" + e.toString());
        }     
        finally {
          try {
            if (rs != null) { 
              rs.close(); 
            }
            if (ps != null) { 
              ps.close(); 
            } 
          } catch (Exception e){
            log.error("error close rs/ps getTopNominateBookSet" + e.getMessage());
          }
          try {
            if (conn != null) { 
              conn.close(); 
            } 
          } catch (Exception e) {
            log.error("error close conn getTopNominateBookSet" + e.getMessage());
          }
        }
        return bookSet;
      }
    
    public static BookInfo getPerfectBook(String kindId,int topRange){
    	 // Null unless a joined bookperfect row passes the Range filter.
    	 BookInfo book = null;
 		 PreparedStatement ps = null;
 		 ResultSet rs = null;
 		 Connection conn = null;

 		 try { 
 				conn = DbUtil.getInstance().getRemoteConnectionRead();
 				if (conn == null) {
 					return null;
 				}
 			    // 小于10的范围值按百倍换算
 			    if(topRange<10){
		          	// For example, 1 becomes 100. Values of 10 and above are used as given.
		          	topRange*=100;
		          }
 			      // Same join and ordering as the nominate and hot variants, reading bookperfect
 			      // as the pick table.
 			      ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction," +
 			      		"Size, Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
 			      		"from bookperfect as t1,bookinfo as t2 where t2.`Range`>="+topRange+" and t1.BookId = t2.Id and t1.KindId like ? " +
 			      		"order by t1.NominateTime desc limit 0,1"); 
 			      ps.setString(1, kindId);
 			      rs = ps.executeQuery();

 			      if (rs != null) { 
 			        if (rs.next()) {
 				        // Fields are copied from the joined row in constructor order. Size, Price,
 				        // Rank and the other numeric columns read as 0 when NULL in the database,
 				        // because getInt returns 0 for SQL NULL.
 				        book = new BookInfo(rs.getString("Id"), 
												  rs.getString("Title"), 
												  rs.getString("Alias"), 
												  rs.getString("Author"), 
												  rs.getString("Keyword"), 
												  rs.getString("Kind"), 
												  rs.getString("Introduction"), 
												  rs.getInt("Size"), 
												  rs.getInt("Price"), 
												  rs.getDate("CreateTime"), 
												  rs.getDate("UpdateTime"), 
												  rs.getInt("Rank"), 
												  rs.getInt("DownAmount"), 
												  rs.getString("Link"), 
												  rs.getInt("Copyright"),
												  
												  rs.getInt("Range"),
						  				    rs.getLong("ProviderId"),
						  				    rs.getInt("HidePrv"));
 			        }
 			      }
 			    } catch (Exception e) {
 			      log.error("getPerfectBook(\"" + kindId + "\") error:" + e.toString());
 			 }     
 			 finally {
 			      try {
 			        if (rs != null) { 
 			          rs.close(); 
 			        }
 			        if (ps != null) { 
 			          ps.close(); 
 			        } 
 			      } catch (Exception e){
 			        log.error("error close rs/ps getPerfectBook" + e.getMessage());
 			      }
 			      try {
 			        if (conn != null) { 
 			          conn.close(); 
 			        } 
 			      } catch (Exception e) {
 			        log.error("error close conn getPerfectBook" + e.getMessage());
 			      }
 			}
 			  return book;
    }
    
    /**
     * Ranks bookinfo rows by DownAmount, highest first, using no pick table. It returns up to
     * topDownBook books whose Range is at least the scaled topRange.
     */
    public static BookInfoSet getTopDownBookSet(String kindId,int topDownBook,int topRange){
    	BookInfoSet bookSet = new BookInfoSet();
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
          conn = DbUtil.getInstance().getRemoteConnectionRead();
          if (conn == null) {
            return null;
          }
          // 小于10的范围值按百倍换算
          if(topRange<10){
          	// For example, 2 becomes 200 before it is spliced into the SQL.
          	topRange*=100;
          }
          // Filters on bookinfo's own Kind column with LIKE, so the pattern built below controls
          // which kinds match.
          ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction,Size, Price,CreateTime,UpdateTime,Rank,DownAmount," +
        		  					"Link,Copyright,`Range`,ProviderId,HidePrv  " +
        		  					"from bookinfo where `Range`>="+topRange+" and Kind like ? order by DownAmount desc limit 0,"+topDownBook
          					);
          // Kind is prefix-matched: "01" becomes the pattern "01%". Both "000" and the empty
          // string select every kind. A null kindId throws here; the exception is logged and the
          // empty set is returned.
          if(kindId.equals("000") || kindId.equals(""))
			  ps.setString(1,"%");		//无类别限制
	  	  else
			  ps.setString(1,kindId+"%");
          rs = ps.executeQuery();
          while ((rs != null) && (rs.next())) { 
            // Books are added in DownAmount order. Ties come back in whatever order the database
            // yields.
            bookSet.add(new BookInfo(rs.getString("Id"), 
									 rs.getString("Title"), 
									 rs.getString("Alias"), 
									 rs.getString("Author"), 
									 rs.getString("Keyword"), 
									 rs.getString("Kind"), 
									 rs.getString("Introduction"), 
									 rs.getInt("Size"), 
									 rs.getInt("Price"), 
									 rs.getDate("CreateTime"), 
									 rs.getDate("UpdateTime"), 
									 rs.getInt("Rank"), 
									 rs.getInt("DownAmount"), 
									 rs.getString("Link"), 
									 rs.getInt("Copyright"),
									 rs.getInt("Range"),
					  				    rs.getLong("ProviderId"),
					  				    rs.getInt("HidePrv")
									 )); 
										
          }
        } catch (Exception e) {
          log.error("getNewlyBookSet(" + topDownBook + ") error:" + e.toString());
        }     
        finally {
          try {
            if (rs != null) { 
              rs.close(); 
            }
            if (ps != null) { 
              ps.close(); 
            } 
          } catch (Exception e){
            log.error("error close rs/ps getNewlyBookSet" + e.getMessage());
          }
          try {
            if (conn != null) { 
              conn.close(); 
            } 
          } catch (Exception e) {
            log.error("error close conn getNewlyBookSet" + e.getMessage());
          }
        }
        return bookSet;
    }

    /**
     * Joined variant of getTopHotBookSet. It returns up to topHotBook bookhot picks whose bookinfo
     * Range is at least the scaled topRange, newest pick first.
     */
    public static BookInfoSet getTopHotBookSet(String kindId,int topHotBook,int topRange) { 
        BookInfoSet bookSet = new BookInfoSet();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sqlStr = "";
        try {
          conn = DbUtil.getInstance().getRemoteConnectionRead();
          if (conn == null) {
            return null;
          }
          // 小于10的范围值按百倍换算
          if(topRange<10){
          	// For example, 7 becomes 700. 0 stays 0 and then admits every Range at or above zero.
          	topRange*=100;
          }
          // The row cap topHotBook is concatenated, so 0 returns an empty set.
          ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction,Size, " +
        		  "Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
        		  "from bookhot as t1,bookinfo as t2 " +
        		  "where t2.`Range`>="+ topRange +" and t1.BookId = t2.Id and t1.KindId like ? " +
        		  "order by t1.NominateTime desc limit 0,"+topHotBook
          					);
          ps.setString(1,kindId);

          rs = ps.executeQuery();
          while ((rs != null) && (rs.next())) { 
            // Builds each BookInfo from the joined row without a second lookup, unlike the
            // two-argument overload.
            bookSet.add(new BookInfo(rs.getString("Id"), 
									 rs.getString("Title"), 
									 rs.getString("Alias"), 
									 rs.getString("Author"), 
									 rs.getString("Keyword"), 
									 rs.getString("Kind"), 
									 rs.getString("Introduction"), 
									 rs.getInt("Size"), 
									 rs.getInt("Price"), 
									 rs.getDate("CreateTime"), 
									 rs.getDate("UpdateTime"), 
									 rs.getInt("Rank"), 
									 rs.getInt("DownAmount"), 
									 rs.getString("Link"), 
									 rs.getInt("Copyright"),
								
									 rs.getInt("Range"),
				  				    rs.getLong("ProviderId"),
				  				    rs.getInt("HidePrv")
									 )); 
										
          }
        } catch (Exception e) {
          // The log records kindId and the row cap. It does not include the scaled range.
          log.error("getTopHotBookSet(\"" + kindId + "\"," + topHotBook + ") error:" + e.toString());
        }     
        finally {
          try {
            if (rs != null) { 
              rs.close(); 
            }
            if (ps != null) { 
              ps.close(); 
            } 
          } catch (Exception e){
            log.error("error close rs/ps getTopHotBookSet" + e.getMessage());
          }
          try {
            if (conn != null) { 
              conn.close(); 
            } 
          } catch (Exception e) {
            log.error("error close conn getTopHotBookSet" + e.getMessage());
          }
        }
        return bookSet;
      }
    
    /**
     * Joined variant of getTopPerfectBookSet. It returns up to topPerfectBook bookperfect picks
     * that pass the scaled Range threshold, newest first.
     */
    public static BookInfoSet getTopPerfectBookSet(String kindId,int topPerfectBook,int topRange) { 
        BookInfoSet bookSet = new BookInfoSet();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        try {
          conn = DbUtil.getInstance().getRemoteConnectionRead();
          if (conn == null) {
            return null;
          }
          // 小于10的范围值按百倍换算
          if(topRange<10){
          	// For example, 6 becomes 600, while 50 passes through as 50.
          	topRange*=100;
          }
          // Same join shape as the hot and nominate set queries, but with bookperfect as t1.
          ps = conn.prepareStatement("select Id,Title,Alias,Author,Keyword,Kind,Introduction,Size, " +
        		  "Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv  " +
        		  "from bookperfect as t1,bookinfo as t2 " +
        		          		  "where t2.`Range`>="+ topRange +" and t1.BookId = t2.Id and t1.KindId like ? " +
        		          		  "order by t1.NominateTime desc limit 0,"+topPerfectBook
          					);
          ps.setString(1,kindId);

          rs = ps.executeQuery();
          while ((rs != null) && (rs.next())) { 
            // Each joined row becomes one BookInfo, in NominateTime descending order.
            bookSet.add(new BookInfo(rs.getString("Id"), 
									 rs.getString("Title"), 
									 rs.getString("Alias"), 
									 rs.getString("Author"), 
									 rs.getString("Keyword"), 
									 rs.getString("Kind"), 
									 rs.getString("Introduction"), 
									 rs.getInt("Size"), 
									 rs.getInt("Price"), 
									 rs.getDate("CreateTime"), 
									 rs.getDate("UpdateTime"), 
									 rs.getInt("Rank"), 
									 rs.getInt("DownAmount"), 
									 rs.getString("Link"), 
									 rs.getInt("Copyright"),
									
							  		 rs.getInt("Range"),
				  				    rs.getLong("ProviderId"),
				  				    rs.getInt("HidePrv")
									 )); 
										
          }
        } catch (Exception e) {
         log.error("getTopPerfectBookSet(\"" + kindId + "\"," + topPerfectBook + ") error:" + e.toString());
        }     
        finally {
          try {
            if (rs != null) { 
              rs.close(); 
            }
            if (ps != null) { 
              ps.close(); 
            } 
          } catch (Exception e){
            log.error("error close rs/ps getTopPerfectBookSet" + e.getMessage());
          }
          try {
            if (conn != null) { 
              conn.close(); 
            } 
          } catch (Exception e) {
            log.error("error close conn getTopPerfectBookSet" + e.getMessage());
          }
        }
        // Null was returned earlier if there was no connection. Here the set may be empty or
        // partly filled if a row failed midway.
        return bookSet;
      }
}
