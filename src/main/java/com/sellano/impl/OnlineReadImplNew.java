/*
 * Static JDBC data access for online books and their chapters: adding, editing, deleting and
 * reading book rows, paged book lists, and chapter or section trees. Every method that runs SQL
 * here opens its own connection from the DbUtil singleton and closes it in its finally block.
 * Writes use getSellanoConnection and reads use getSellanoConnectionRead. Book ids below 1000000
 * live in the dbmain schema and the rest in issue, and chapters are spread over numbered tables
 * derived from the book id. Errors are logged and turned into false, null or an empty result,
 * never thrown. The member and special list methods only build a where clause for getBooksList,
 * and getFirstChapter combines getAllSections with getChapter.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.OnlineBook;
import com.sellano.valueobject.OnlineBookSet;
import com.sellano.valueobject.OnlineBookSetList;
import com.sellano.valueobject.OnlineChapter;
import com.sellano.valueobject.OnlineChapterSet;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnlineReadImplNew {

    /**
     * The only state in the class, shared by all methods; each catch block logs just the exception
     * message here and swallows the exception.
     */
    private static Log log = LogFactory.getLog (OnlineReadImplNew.class);

    /**
     * Always inserts into issue.book whatever the book id or WebID, and lets the database assign
     * the id. Returns true once executeUpdate completes without throwing, and false when no
     * connection is available or any step fails.
     */
    public static boolean addBook (OnlineBook book) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                // Returning from inside try still runs the finally block, so the connection is
                // closed on this path too.
                return isOK;
            }
            // CreateDate and EditDate come from the database clock via now(), so any dates on the
            // passed book are ignored on insert.
            sql = "insert into issue.book (SmallClassID,UserID,Title,Author,Keyword,CreateDate,EditDate,Introduction,Preface,Tip,WebID,CheckFlag) " +
                    " values (?,?,?,?,?,now(),now(),?,?,?,?,?)";
            ps = conn.prepareStatement (sql);
            ps.setInt (1, book.getSmallClassId ());
            ps.setInt (2, book.getUserId ());
            ps.setString (3, book.getTitle ());
            ps.setString (4, book.getAuthor ());
            ps.setString (5, book.getKeyword ());
            // The Introduction column is filled from getContent; editBook and getBook use the same
            // pairing.
            ps.setString (6, book.getContent ());
            ps.setString (7, book.getPreface ());
            ps.setString (8, book.getTip ());
            ps.setInt (9, book.getWebId ());
            ps.setInt (10, book.getChkFlag ());
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("addBook error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps addBook" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn addBook" + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Rewrites every column of the row whose Id equals book.getId(), in the table getBookTable
     * picks for that id. Returns false for an id of zero or below without running SQL. True means
     * only that the statement ran; an id that matches no row still returns true.
     */
    public static boolean editBook (OnlineBook book) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }
            int bookId = book.getId ();
            if (bookId <= 0) {
                return isOK;
            }
            // The schema depends on the id, for example 999999 goes to dbmain.book and 1000000 to
            // issue.book.
            String bookTable = getBookTable (bookId);
            sql = "update " + bookTable + " set SmallClassID = ?,UserID = ?,Title = ?,Author = ?,Keyword = ?,CreateDate = ?," +
                    "EditDate = ?,Introduction = ?,Preface = ?,Tip = ?,WebID = ?,CheckFlag = ? where Id = ? ";
            ps = conn.prepareStatement (sql);
            ps.setInt (1, book.getSmallClassId ());
            ps.setInt (2, book.getUserId ());
            ps.setString (3, book.getTitle ());
            ps.setString (4, book.getAuthor ());
            ps.setString (5, book.getKeyword ());
            // getBook fills both dates as Timestamps; they are written with their time of day.
            ps.setTimestamp (6, book.getCreateDate () == null ? null : new java.sql.Timestamp (book.getCreateDate ().getTime ()));
            ps.setTimestamp (7, book.getEditDate () == null ? null : new java.sql.Timestamp (book.getEditDate ().getTime ()));
            ps.setString (8, book.getContent ());
            ps.setString (9, book.getPreface ());
            ps.setString (10, book.getTip ());
            ps.setInt (11, book.getWebId ());
            ps.setInt (12, book.getChkFlag ());
            // Parameter 13 is the where clause key, so the SET list above must keep exactly twelve
            // placeholders.
            ps.setInt (13, book.getId ());
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("editBook error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps editBook" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn editBook" + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Deletes one book row by id from the table chosen by getBookTable; its chapters are left
     * alone, and delBookChapter removes those separately.
     */
    public static boolean delBook (int id) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }
            // The connection is opened before this check, but the finally block still closes it
            // when the id is rejected.
            if (id <= 0) {
                return isOK;
            }
            String bookTable = getBookTable (id);
            // The id is an int, so concatenating it yields only digits and an optional sign.
            sql = "delete from " + bookTable + " where ID = " + id;
            ps = conn.prepareStatement (sql);
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("delBook error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps delBook" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn delBook" + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Reads one book by id from dbmain.book or issue.book depending on the id. Returns null when
     * there is no connection, no matching row, or an error; the id is not range-checked, so zero
     * or a negative id is looked up in dbmain.book.
     */
    public static OnlineBook getBook (int id) {
        OnlineBook book = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            String bookTable = getBookTable (id);
            // Reads use the separate read connection; writes use getSellanoConnection.
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return book;
            }
            sql = "select ID,SmallClassID,UserID,Title,Author,Keyword,CreateDate,EditDate,Introduction," +
                    "Preface,Tip,WebID,CheckFlag from  " + bookTable + " where ID = " + id;
            ps = conn.prepareStatement (sql);
            rs = ps.executeQuery ();
            if (rs != null) {
                if (rs.next ()) {
                    // Column positions follow the select list: ID, SmallClassID, UserID, Title,
                    // Author, Keyword, both dates as Timestamps, Introduction, Preface, Tip, WebID
                    // and CheckFlag, in the order the OnlineBook constructor takes them.
                    book = new OnlineBook (rs.getInt (1), rs.getInt (2), rs.getInt (3),
                            rs.getString (4), rs.getString (5), rs.getString (6),
                            rs.getTimestamp (7), rs.getTimestamp (8), rs.getString (9),
                            rs.getString (10), rs.getString (11), rs.getInt (12),
                            rs.getInt (13));
                }
            }
        } catch (Exception e) {
            log.error ("getBook error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
                if (rs != null) {
                    rs.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getBook" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getBook" + e.getMessage ());
            }
        }
        return book;
    }

    /**
     * Returns one page of books plus the total count matching the condition. The condition is
     * appended verbatim after the table name, so it must be empty or begin with a leading space
     * and a where clause. Returns null when there is no connection or a query fails; otherwise the
     * set may be empty.
     */
    public static OnlineBookSetList getBooksList (int webId, String condition, int page, int pageSize, int sortId, int sortType) {
        OnlineBookSet list = null;
        OnlineBook book = null;
        list = new OnlineBookSet ();
        OnlineBookSetList onlineBookSetList = null;
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement psAll = null;
        ResultSet rs = null;
        ResultSet rsAll = null;
        String sqlAll = "";
        String sql = "";
        String order = "";
        int total = 0;
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return onlineBookSetList;
            }
            // The table here is picked by webId, 0 meaning dbmain and anything else issue, not by
            // book id as in getBookTable.
            String bookTable = " issue.book ";
            if (webId == 0) {
                bookTable = " dbmain.book ";
            }
            int size = pageSize;
            // The total is counted over the whole condition before paging, so it reports all
            // matching rows, not only the page.
            sqlAll = "select count(Id) from " + bookTable + condition;
            psAll = conn.prepareStatement (sqlAll);

            rsAll = psAll.executeQuery ();
            if (rsAll != null) {
                if (rsAll.next ()) {
                    total = rsAll.getInt (1);
                }
            }
            // A page of zero or below becomes page 1, and that adjusted page is what is stored in
            // the result.
            if (page < 1) {
                page = 1;
            }
            // Row offset for MySQL-style limit; for example page 3 with pageSize 20 gives startID
            // 40 and "limit 40,20", which returns rows 41 to 60.
            int startID = (page - 1) * size;

            // Descending is the default; only sortType 1 gives ascending.
            String isAso = " desc ";
            if (sortType == 1) {
                isAso = " asc ";
            }
            // sortId 1 sorts by title, 2 by author, 3 by edit date, and any other value falls back
            // to Id.
            switch (sortId) {
                case 1:
                    order = " order by Title" + isAso;
                    break;
                case 2:
                    order = " order by Author" + isAso;
                    break;
                case 3:
                    order = " order by EditDate" + isAso;
                    break;
                default:
                    order = " order by Id" + isAso;
                    break;
            }
            sql = "select ID,SmallClassID,UserID,Title,Author,Keyword,CreateDate,EditDate,Introduction,Preface,Tip,WebID,CheckFlag" +
                    " from " + bookTable + condition + order + " limit " + startID + "," + size;
            ps = conn.prepareStatement (sql);
            rs = ps.executeQuery ();
            if (rs != null) {
                while (rs.next ()) {
                    book = new OnlineBook (rs.getInt (1), rs.getInt (2), rs.getInt (3),
                            rs.getString (4), rs.getString (5), rs.getString (6),
                            rs.getTimestamp (7), rs.getTimestamp (8), rs.getString (9),
                            rs.getString (10), rs.getString (11), rs.getInt (12),
                            rs.getInt (13));
                    list.add (book);
                }
            }
            // The result carries the clamped page, the total from the count query, the offset and
            // the page size alongside the rows.
            onlineBookSetList = new OnlineBookSetList (page, "OnlineBookSetList", list, total, startID, size);
        } catch (Exception e) {
            log.error ("getBooksList error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
                if (rs != null) {
                    rs.close ();
                }
                if (psAll != null) {
                    psAll.close ();
                }
                if (rsAll != null) {
                    rsAll.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getBooksList" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getBooksList" + e.getMessage ());
            }
        }
        return onlineBookSetList;
    }

    /**
     * Lists the books of one user through getBooksList, with the user id written into the where
     * clause.
     */
    public static OnlineBookSetList getMemberBooksList (int webId, int userId, int page, int pageSize, int sortId, int sortType) {
        String condition = " where UserID = " + userId;
        return getBooksList (webId, condition, page, pageSize, sortId, sortType);
    }

    /**
     * Lists books whose UserID is not among the writers returned for classId. If there is no
     * writer list, or the list is empty, the condition is blank and every book in the chosen table
     * is listed.
     */
    public static OnlineBookSetList getSpecialBooksList (int webId, int classId, int page, int pageSize, int sortId, int sortType) {
        String writerId = getWriters (classId);
        // getWriters renders an empty id array as " () ", which trims to "()"; for ids {7,9} the
        // condition becomes " where UserID not in  (7,9) ".
        String condition = (writerId == null || writerId.trim ().equals ("()")) ? "" : " where UserID not in " + writerId;
        return getBooksList (webId, condition, page, pageSize, sortId, sortType);
    }

    /**
     * Inserts a chapter into the numbered chapter table for its book. ParentID is not part of the
     * insert, so the new row takes the column's database default.
     */
    public static boolean addChapter (OnlineChapter chapter) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }
            String chapterTable = getChapterTable (chapter.getBookId ());
            // Only BookID, Title, Content and OrderID are written; the chapter id comes from the
            // database.
            sql = "insert into " + chapterTable + " (BookID,Title,Content,OrderID)" +
                    " values (?,?,?,?)";
            ps = conn.prepareStatement (sql);
            ps.setInt (1, chapter.getBookId ());
            ps.setString (2, chapter.getTitle ());
            ps.setString (3, chapter.getContent ());
            ps.setInt (4, chapter.getOrderId ());
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("addChapter error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps addChapter " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn addChapter " + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Updates a chapter's BookID, Title, Content and ParentID by chapter id; OrderID and Encrypt
     * are not changed here. Returns false without SQL when the chapter's book id is zero or below.
     */
    public static boolean editChapter (OnlineChapter chapter) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }
            int BookId = chapter.getBookId ();
            if (BookId <= 0) {
                return isOK;
            }
            // The table comes from the book id, so moving a chapter to another book id in a
            // different table range only rewrites the column; the row stays in this table.
            String chapterTable = getChapterTable (BookId);
            sql = "update " + chapterTable + " set BookID = ?,Title = ?,Content = ?," +
                    "ParentID = ? where Id = ? ";
            ps = conn.prepareStatement (sql);
            ps.setInt (1, chapter.getBookId ());
            ps.setString (2, chapter.getTitle ());
            ps.setString (3, chapter.getContent ());
            ps.setInt (4, chapter.getParentId ());
            ps.setInt (5, chapter.getId ());
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("editChapter error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps editChapter" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn editChapter" + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Deletes one chapter, matching both BookID and ID so that a chapter id belonging to another
     * book in the same table is not removed.
     */
    public static boolean delChapter (int bookId, int chapterId) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "delete from " + chapterTable + " where BookID = " + bookId + " and ID = " + chapterId;
            ps = conn.prepareStatement (sql);
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("delChapter error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps delChapter " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn delChapter " + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Deletes all chapters and sections of one book from its chapter table, returning false for a
     * book id of zero or below.
     */
    public static boolean delBookChapter (int bookId) {
        boolean isOK = false;
        Connection conn = null;
        PreparedStatement ps = null;
        String sql = "";
        try {
            // The id is checked before a connection is requested, so a rejected id costs no
            // connection.
            if (bookId <= 0) {
                return isOK;
            }
            conn = DbUtil.getInstance ().getSellanoConnection ();
            if (conn == null) {
                return isOK;
            }

            String chapterTable = getChapterTable (bookId);
            sql = "delete from " + chapterTable + " where BookID = " + bookId;
            ps = conn.prepareStatement (sql);
            ps.executeUpdate ();
            isOK = true;
        } catch (Exception e) {
            log.error ("delBookChapter error:" + e.getMessage ());
        } finally {
            try {
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps delBookChapter" + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn delBookChapter" + e.getMessage ());
            }
        }
        return isOK;
    }

    /**
     * Reads one chapter in full, including Encrypt and Content. The book id only chooses the
     * table; the lookup itself is by chapter ID alone. Returns null when no row matches or on
     * error.
     */
    public static OnlineChapter getChapter (int bookId, int chapterId) {
        OnlineChapter chapter = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return chapter;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "select ID,BookID,Title,Encrypt,Content,ParentID,OrderID from " + chapterTable + " where  ID = ?";
            ps = conn.prepareStatement (sql);
            ps.setInt (1, chapterId);
            rs = ps.executeQuery ();
            if (rs != null) {
                if (rs.next ()) {
                    chapter = new OnlineChapter ();
                    chapter.setId (rs.getInt (1));
                    chapter.setBookId (rs.getInt (2));
                    chapter.setTitle (rs.getString (3));
                    chapter.setEncrypt (rs.getInt (4));
                    chapter.setContent (rs.getString (5));
                    chapter.setParentId (rs.getInt (6));
                    chapter.setOrderId (rs.getInt (7));
                }
            }
        } catch (Exception e) {
            log.error ("error getChapter().");
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getChapter " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getChapter " + e.getMessage ());
            }
        }
        return chapter;
    }

    /**
     * Returns the children of chapterId in one book, ordered by OrderID. A chapterId of 0 gives
     * the top-level chapters, as getChapterSet uses it.
     */
    public static OnlineChapterSet getSectionSet (int bookId, int chapterId) {
        OnlineChapterSet list = new OnlineChapterSet ();
        OnlineChapter chapter = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            // Unlike the error path, which returns the empty set, a missing connection returns
            // null, so callers must handle both.
            if (conn == null) {
                return null;
            }
            String chapterTable = getChapterTable (bookId);

            sql = "select ID,BookID,Title,Encrypt,Content,ParentID,OrderID from " + chapterTable +
                    " where BookID = " + bookId + " and ParentID = " + chapterId + " order by OrderID asc";
            ps = conn.prepareStatement (sql);
            rs = ps.executeQuery ();
            // Columns are read by name here rather than by position, so the select list order does
            // not matter in this loop.
            while (rs != null && rs.next ()) {
                chapter = new OnlineChapter ();
                chapter.setId (rs.getInt ("ID"));
                chapter.setBookId (rs.getInt ("BookID"));
                chapter.setTitle (rs.getString ("Title"));
                chapter.setEncrypt (rs.getInt ("Encrypt"));
                chapter.setContent (rs.getString ("Content"));
                chapter.setParentId (rs.getInt ("ParentID"));
                chapter.setOrderId (rs.getInt ("OrderID"));
                list.add (chapter);
            }
        } catch (Exception e) {
            log.error ("error getSectionSet " + e.getMessage ());
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getSectionSet " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getSectionSet " + e.getMessage ());
            }
        }
        return list;
    }

    /**
     * Top-level chapters are the rows whose ParentID is 0.
     */
    public static OnlineChapterSet getChapterSet (int bookId) {
        return getSectionSet (bookId, 0);
    }

    /**
     * Lists id, title, parent and order of a book's top-level chapters as maps keyed "id",
     * "title", "parent" and "order", without loading content. Returns null when there is no
     * connection or the query fails before the list is made, and an empty list when the book has
     * no chapters.
     */
    public static List<Map<String, Object>> getAllChapters (int bookId) {
        Map<String, Object> chapter = null;
        List<Map<String, Object>> chapters = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return chapters;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "select ID,Title,ParentID,OrderID from " + chapterTable +
                    " where BookID = ? and ParentID = 0 order by OrderID";

            ps = conn.prepareStatement (sql);
            ps.setInt (1, bookId);
            rs = ps.executeQuery ();
            if (rs != null) {
                chapters = new ArrayList<Map<String, Object>> ();
                while (rs.next ()) {
                    chapter = new HashMap<String, Object> ();
                    chapter.put ("id", rs.getInt (1));
                    chapter.put ("title", rs.getString (2));
                    chapter.put ("parent", rs.getInt (3));
                    chapter.put ("order", rs.getInt (4));
                    chapters.add (chapter);
                }
            }
        } catch (Exception e) {
            log.error ("error getAllChapters()." + e.getMessage ());
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getAllChapters " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getAllChapters " + e.getMessage ());
            }
        }
        return chapters;
    }

    /**
     * Same as the one-argument form but caps the rows at limit, taken in OrderID order.
     */
    public static List<Map<String, Object>> getAllChapters (int bookId, int limit) {
        Map<String, Object> chapter = null;
        List<Map<String, Object>> chapters = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return chapters;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "select ID,Title,ParentID,OrderID from " + chapterTable +
                    " where BookID = ? and ParentID = 0 order by OrderID limit ?";

            ps = conn.prepareStatement (sql);
            ps.setInt (1, bookId);
            ps.setInt (2, limit);
            rs = ps.executeQuery ();
            if (rs != null) {
                chapters = new ArrayList<Map<String, Object>> ();
                while (rs.next ()) {
                    chapter = new HashMap<String, Object> ();
                    chapter.put ("id", rs.getInt (1));
                    chapter.put ("title", rs.getString (2));
                    chapter.put ("parent", rs.getInt (3));
                    chapter.put ("order", rs.getInt (4));
                    chapters.add (chapter);
                }
            }
        } catch (Exception e) {
            log.error ("error getAllChapters()." + e.getMessage ());
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getAllChapters " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getAllChapters " + e.getMessage ());
            }
        }
        return chapters;
    }

    /**
     * Like getAllChapters but with no ParentID filter, so chapters and their sections come back
     * together in OrderID order using the same map keys.
     */
    public static List<Map<String, Object>> getAllSections (int bookId) {
        Map<String, Object> chapter = null;
        List<Map<String, Object>> chapters = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return chapters;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "select ID,Title,ParentID,OrderID from " + chapterTable +
                    " where BookID = ? order by OrderID";

            ps = conn.prepareStatement (sql);
            ps.setInt (1, bookId);
            rs = ps.executeQuery ();
            if (rs != null) {
                chapters = new ArrayList<Map<String, Object>> ();
                while (rs.next ()) {
                    chapter = new HashMap<String, Object> ();
                    chapter.put ("id", rs.getInt (1));
                    chapter.put ("title", rs.getString (2));
                    chapter.put ("parent", rs.getInt (3));
                    chapter.put ("order", rs.getInt (4));
                    chapters.add (chapter);
                }
            }
        } catch (Exception e) {
            log.error ("error getAllChapters()." + e.getMessage ());
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getAllChapters " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getAllChapters " + e.getMessage ());
            }
        }
        return chapters;
    }

    /**
     * Limited form of getAllSections; getFirstChapter calls it with 2 to see only the first two
     * rows.
     */
    public static List<Map<String, Object>> getAllSections (int bookId, int limit) {
        Map<String, Object> chapter = null;
        List<Map<String, Object>> chapters = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = DbUtil.getInstance ().getSellanoConnectionRead ();
            if (conn == null) {
                return chapters;
            }
            String chapterTable = getChapterTable (bookId);
            sql = "select ID,Title,ParentID,OrderID from " + chapterTable +
                    " where BookID = ? order by OrderID limit ?";

            ps = conn.prepareStatement (sql);
            ps.setInt (1, bookId);
            ps.setInt (2, limit);
            rs = ps.executeQuery ();
            if (rs != null) {
                chapters = new ArrayList<Map<String, Object>> ();
                while (rs.next ()) {
                    chapter = new HashMap<String, Object> ();
                    chapter.put ("id", rs.getInt (1));
                    chapter.put ("title", rs.getString (2));
                    chapter.put ("parent", rs.getInt (3));
                    chapter.put ("order", rs.getInt (4));
                    chapters.add (chapter);
                }
            }
        } catch (Exception e) {
            log.error ("error getAllChapters()." + e.getMessage ());
        } finally {
            try {
                if (rs != null) {
                    rs.close ();
                }
                if (ps != null) {
                    ps.close ();
                }
            } catch (Exception e) {
                log.error ("error close rs/ps getAllChapters " + e.getMessage ());
            }
            try {
                if (conn != null) {
                    conn.close ();
                }
            } catch (Exception e) {
                log.error ("error close conn getAllChapters " + e.getMessage ());
            }
        }
        return chapters;
    }

    /**
     * Picks the first readable entry of a book from the first two rows in OrderID order and loads
     * it through getChapter on a second connection. Returns null when there are no rows or the
     * list could not be read.
     */
    public static OnlineChapter getFirstChapter (int bookId) {
        OnlineChapter chapter = null;
        List<Map<String, Object>> chapters = getAllSections (bookId, 2);
        if (chapters == null) {
            return chapter;
        }
        // With a single row, that row is returned whatever its parent.
        if (chapters.size () == 1) {
            Map<String, Object> temp = chapters.get (0);
            chapter = getChapter (bookId, (Integer)temp.get ("id"));
        } else if (chapters.size () >= 2) {
            Map<String, Object> temp0 = chapters.get (0);
            Map<String, Object> temp1 = chapters.get (1);
            int parent0 = (Integer)temp0.get ("parent");
            int parent1 = (Integer)temp1.get ("parent");
            // Equal parents mean the first row is itself a leaf, so it is used. Different parents
            // mean, for example, row 0 is a chapter with parent 0 and row 1 is its section with
            // parent equal to row 0's id, so the section is returned instead.
            if (parent0 == parent1) {
                chapter = getChapter (bookId, (Integer)temp0.get ("id"));
            } else {
                chapter = getChapter (bookId, (Integer)temp1.get ("id"));
            }
        }
        return chapter;
    }

    /**
     * Turns the writer ids from OnlineWriterImpl into an SQL list for a "not in" clause; for {3,8}
     * the result is " (3,8) ". Returns null when the id array is null.
     */
    private static String getWriters (int classId) {
        String writerId = null;
        int[] userIds = OnlineWriterImpl.getWriters (classId);
        if (userIds != null) {
            StringBuilder sb = new StringBuilder ();
            sb.append (" (");
            for (int i = 0; i < userIds.length; i++) {
                sb.append (userIds[i]);
                if (i < userIds.length - 1) {
                    sb.append (",");
                }
            }
            sb.append (") ");
            writerId = sb.toString ();
        }
        return writerId;
    }

    /**
     * Schema for a book's row: ids below 1000000 use dbmain.book and all others, including zero
     * and negatives, fall on the dbmain side only when below that bound.
     */
    private static String getBookTable (int bookId) {
        //小说基本表
        String tableName = "";
        if (bookId < 1000000) {
            tableName = "dbmain.book";
        } else {
            tableName = "issue.book";
        }
        return tableName;
    }

    /**
     * Chapter tables are grouped by thousands of book ids under the same schema split as
     * getBookTable.
     */
    private static String getChapterTable (int bookId) {
        //小说章节表(新)
        String tableName = "";
        if (bookId < 1000000) {
            tableName = "dbmain.";
        } else {
            tableName = "issue.";
        }
        // Adding 10001 and then dropping the leading digit yields a zero-padded four-digit suffix.
        // For example bookId 5000 gives 5 + 10001 = 10006 and dbmain.chapter0006, and bookId
        // 1234567 gives 1234 + 10001 = 11235 and issue.chapter1235.
        int mod = (bookId / 1000) + 10001;
        String temp = mod + "";
        // Once bookId / 1000 + 10001 reaches 100000, that is from bookId 89999000 on, the suffix
        // grows to five digits.
        String t = temp.substring (1, temp.length ());
        tableName += "chapter" + t;
        return tableName;
    }
}
