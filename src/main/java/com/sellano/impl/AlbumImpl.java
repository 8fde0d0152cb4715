/*
 * Static data-access helpers for album records in the album.album table and their photo ids in
 * album.photo. Each query method takes a connection from the DbUtil singleton: the read connection
 * for lookups and getSellanoConnection for deletes and updates. It runs prepared statements and
 * copies result columns one by one onto Album objects, then closes the result set, statement and
 * connection in its finally block. No exception leaves these methods; errors are logged, and
 * callers see null, 0, an empty string, false or a partly filled result instead. The paged methods
 * turn a 1-based page number and page size into a LIMIT offset, and putAlbumToMedia converts an
 * Album into a MediaInfo without touching the database.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.AlbumSet;
import com.sellano.valueobject.AlbumSetList;
import com.sellano.valueobject.MediaInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AlbumImpl {
  /**
   * One logger shared by every method; only the exception message is logged, never the stack
   * trace.
   */
  private static Log log = LogFactory.getLog(AlbumImpl.class);

  /**
   * 获取图集
   * @param albumId,图集ID
   * @return
   */
  public static Album getAlbum(String albumId) {
    // Handles are declared outside the try so the finally block can close whichever ones were
    // actually opened.
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    Album album = null;

    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      // With no connection the method returns null at once; the finally block still runs but finds
      // every handle null.
      if (conn == null) {
        return null;
      }
      SQL = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTIme,Description "
          + " from album.album where Id = ?";

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, albumId);
      rs = psmt.executeQuery();
      if (rs != null) {
        // Only the first matching row is read, so a missing Id and a failed query both leave album
        // null for the caller.
        if (rs.next()) {
          album = new Album();
          album.setId(rs.getString("Id"));
          album.setMemberId(rs.getString("MemberId"));
          album.setTitle(rs.getString("Title"));
          album.setCoverId(rs.getString("CoverId"));
          album.setDownTime(rs.getInt("DownTime"));
          album.setPrice(rs.getInt("Price"));
          // The Keyword column is stored in the Album key property and Description in its content
          // property; the other copies in this class follow the same mapping.
          album.setKey(rs.getString("Keyword"));
          album.setExponent(rs.getInt("Exponent"));
          album.setCreateTime(rs.getTimestamp("CreateTime"));
          album.setModifyTime(rs.getTimestamp("ModifyTime"));
          album.setContent(rs.getString("Description"));
        }
      }

    } catch (Exception ex) {
      log.error("getAlbum error:" + ex.getMessage());
    } finally {
      // The connection is closed in a separate try so that an exception while closing the result
      // set or statement still lets the connection be released.
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getAlbum" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getAlbum" + ex.getMessage());
      }
    }
    return album;
  }
  
  /**
   * Get Album InnerId
   * @param albumId,图集ID
   * @return
   */
  public static int getInnerId(String albumId) {
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    // The value 0 comes back when there is no connection, no matching row or any exception, so
    // callers cannot tell these cases apart.
    int album = 0;

    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return 0;
      }
      // Maps the string album Id to the numeric InnerId column; getAlbumId does the reverse
      // lookup.
      SQL = "select InnerId "
          + " from album.album where Id = ?";

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, albumId);
      rs = psmt.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          album = rs.getInt("InnerId");
         
        }
      }

    } catch (Exception ex) {
      log.error("getInnerId error:" + ex.getMessage());
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getInnerId" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getInnerId" + ex.getMessage());
      }
    }
    return album;
  }
  
  /**
   * Get Album Id
   * @param InnerId
   * @return
   */
  public static String getAlbumId(int InnerId) {
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    // Starts as an empty string, so a missing row or an exception returns "", while a missing
    // connection returns null.
    String albumId = "";

    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }
      // InnerId is a Java int, so it is concatenated into the SQL as digits instead of being bound
      // as a parameter.
      SQL = "select Id"
          + " from album.album where InnerId = " + InnerId;

      psmt = conn.prepareStatement(SQL);
      rs = psmt.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          albumId = rs.getString("Id");
         
        }
      }

    } catch (Exception ex) {
      log.error("getInnerId error:" + ex.getMessage());
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getInnerId" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getInnerId" + ex.getMessage());
      }
    }
    return albumId;
  }
  
  /**
   * Pure field mapping with no database access; album must be non-null, since its getters are
   * called directly.
   */
  public static MediaInfo putAlbumToMedia(Album album){
    MediaInfo mediaInfo = new MediaInfo();
    mediaInfo.setId(album.getId());
    mediaInfo.setTitle(album.getTitle());
    // MemberId fills two fields: author as the raw string, and provider id converted by
    // Convert.strToInt with 0 passed as the default, so "123" gives 123.
    mediaInfo.setAuthor(album.getMemberId());
    mediaInfo.setKeyword(album.getKey());
    // Every album gets the same fixed kind string.
    mediaInfo.setKind("400");
    mediaInfo.setProviderId(Convert.strToInt(album.getMemberId(), 0));
    mediaInfo.setPrice(album.getPrice());
    mediaInfo.setIntroduction(album.getContent());
    mediaInfo.setDownAmount(album.getDownTime());
    mediaInfo.setUpdateTime(album.getModifyTime());
    
    return mediaInfo;
  }

  /**
   * 删除图集
   * @param Id,图集ID
   * @return
   */
  public static boolean delAlbum(String Id) {
    Connection conn = null;
    PreparedStatement psmt = null;
    String SQL = "";
    boolean rs = false;
    try {
      // Uses the non-read connection, unlike the lookup methods, because this statement changes
      // data.
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn == null) {
        return false;
      }
      SQL = "delete from album.album where id = ?";

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, Id);
      psmt.executeUpdate();
      // Set to true as soon as executeUpdate returns, even if no row matched the Id, so true does
      // not prove a record existed.
      rs = true;
    } catch (Exception ex) {
      log.error("delAlbum error:" + ex.getMessage());
    } finally {
      try {
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps delAlbum" + ex.getMessage());
      }
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ex) {
        log.error("error close conn delAlbum" + ex.getMessage());
      }
    }
    return rs;
  }

  /**
   * 获取会员的全部图集
   * @param:memberId - 用户ID
   * @return
   */
  public static AlbumSet getAllAlbumSet(String memberId) {
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    Album album = null;
    // Created before the try, so a member with no albums gets an empty set; null comes back only
    // for a missing connection or an exception.
    AlbumSet albumset = new AlbumSet();
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }

      SQL = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTime,Description from album.album where MemberId = ?";

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, memberId);
      rs = psmt.executeQuery();
      // The rs != null test only guards entry; the loop actually ends through the break when
      // rs.next() returns false, and each row gets a fresh Album.
      while (rs != null) {
        if (rs.next()) {
          album = new Album();
          album.setId(rs.getString("Id"));
          album.setMemberId(rs.getString("MemberId"));
          album.setTitle(rs.getString("Title"));
          album.setCoverId(rs.getString("CoverId"));
          album.setDownTime(rs.getInt("DownTime"));
          album.setPrice(rs.getInt("Price"));
          album.setKey(rs.getString("Keyword"));
          album.setExponent(rs.getInt("Exponent"));
          album.setCreateTime(rs.getTimestamp("CreateTime"));
          album.setModifyTime(rs.getTimestamp("ModifyTime"));
          album.setContent(rs.getString("Description"));
          albumset.add(album);
        } else {
          break;
        }
      }

    } catch (Exception ex) {
      log.error("getAllAlbumSet error:" + ex.getMessage());
      // Drops any rows already collected, so an error is always reported as null rather than a
      // partial set.
      albumset = null;
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getAllAlbumSet" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getAllAlbumSet" + ex.getMessage());
      }
    }
    return albumset;
  }

  /**
   * 获取会员的某页图集集合
   * @param:memberId - 用户ID
   * @param insbegin - 页码
   * @param insnum - 页大小
   * @return
   */
  public static AlbumSet getAlbumSet(String memberId, int insbegin,
      int insnum) {
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    Album album = null;
    AlbumSet albumset = new AlbumSet();
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }
      // Offset is (insbegin - 1) * insnum. For example, page 3 with size 10 gives "limit 20,10",
      // which is rows 21 to 30, and page 1 gives offset 0. No ORDER BY is added, so the order of
      // rows within a page is whatever the database returns.
      SQL = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTime,Description from album.album " +
          " where MemberId = ? " +
          " limit " + (insbegin - 1) * insnum + "," + insnum;

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, memberId);
      rs = psmt.executeQuery();
      while (rs != null) {
        if (rs.next()) {
          album = new Album();
          album.setId(rs.getString("Id"));
          album.setMemberId(rs.getString("MemberId"));
          album.setTitle(rs.getString("Title"));
          album.setCoverId(rs.getString("CoverId"));
          album.setDownTime(rs.getInt("DownTime"));
          album.setPrice(rs.getInt("Price"));
          album.setKey(rs.getString("Keyword"));
          album.setExponent(rs.getInt("Exponent"));
          album.setCreateTime(rs.getTimestamp("CreateTime"));
          album.setModifyTime(rs.getTimestamp("ModifyTime"));
          album.setContent(rs.getString("Description"));
          albumset.add(album);
        } else {
          break;
        }
      }

    } catch (Exception ex) {
      // The set is not cleared here, so after an error the caller receives whatever rows were read
      // before it, possibly none.
      log.error("getAlbumSet error:" + ex.getMessage());
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getAlbumSet" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getAlbumSet" + ex.getMessage());
      }
    }
    return albumset;
  }

  /**
   * 获取一个分页集合
   * @param:memberId - 用户ID
   * @param insbegin - 页码
   * @param insnum - 页大小
   * @return
   */
  public static AlbumSetList getAlbumSetList(String memberId, int insbegin,
      int insnum) {
    // Runs two queries on one connection: a total count for the member, then one page of rows;
    // both statements and result sets are closed in the finally block.
    Connection conn = null;
    PreparedStatement psmt = null;
    PreparedStatement psmt1 = null;
    ResultSet rs = null;
    ResultSet rs1 = null;
    String SQL = "";
    AlbumSetList albumSetList = null;
    Album album = null;
    AlbumSet albumset = new AlbumSet();
    int count = 0;
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }
      // The count covers all of the member's albums, not just the requested page, and is passed to
      // AlbumSetList as the total.
      SQL = "select count(*) from album.album where MemberId = ?";

      psmt1 = conn.prepareStatement(SQL);
      psmt1.setString(1, memberId);
      rs1 = psmt1.executeQuery();
      if (rs1 != null) {
        if (rs1.next()) {
          count = rs1.getInt(1);
        }
      }

      SQL = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTime,Description from album.album " +
          " where MemberId = ? " +
          " limit " + (insbegin - 1) * insnum + "," + insnum;

      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, memberId);
      rs = psmt.executeQuery();
      while (rs != null) {
        if (rs.next()) {
          album = new Album();
          album.setId(rs.getString("Id"));
          album.setMemberId(rs.getString("MemberId"));
          album.setTitle(rs.getString("Title"));
          album.setCoverId(rs.getString("CoverId"));
          album.setDownTime(rs.getInt("DownTime"));
          album.setPrice(rs.getInt("Price"));
          album.setKey(rs.getString("Keyword"));
          album.setExponent(rs.getInt("Exponent"));
          album.setCreateTime(rs.getTimestamp("CreateTime"));
          album.setModifyTime(rs.getTimestamp("ModifyTime"));
          album.setContent(rs.getString("Description"));
          albumset.add(album);
        } else {
          break;
        }
      }
      // Built only after both queries finish, so any exception leaves albumSetList null and the
      // method returns null.
      albumSetList = new AlbumSetList(insbegin, "albumSetList", albumset,
          count, insbegin, insnum);
    } catch (Exception ex) {
      log.error("AlbumSetList error:" + ex.getMessage());
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
        if (rs1 != null)
          rs1.close();
        if (psmt1 != null)
          psmt1.close();
      } catch (Exception ex) {
        log.error("error close rs/ps AlbumSetList" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn AlbumSetList" + ex.getMessage());
      }
    }
    return albumSetList;
  }
  
  /**
   * 面图集集合
   * @param whereStr - where 条件子句
   * @param insbegin - 页码
   * @param insnum - 页大小
   * @param order - 排序字段
   * @param sort - 1 为升序, 其他为降序
   * @return
   */
  public static AlbumSetList getAlbumSetList(String whereStr, int insbegin,
      int insnum, int order, int sort) {
    // Overload driven by a caller-built condition: whereStr is appended verbatim after the table
    // name in both queries. It must supply its own leading space and where keyword, or be empty to
    // select every album. Using the same string in both queries keeps the total consistent with
    // the page.
    Connection conn = null;
    PreparedStatement psmt = null;
    PreparedStatement psmt1 = null;
    ResultSet rs = null;
    ResultSet rs1 = null;
    String SQL = "";
    AlbumSetList albumSetList = null;
    Album album = null;
    AlbumSet albumset = new AlbumSet();
    int count = 0;
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }
      SQL = "select count(*) from album.album " + whereStr;

      psmt1 = conn.prepareStatement(SQL);
      rs1 = psmt1.executeQuery();
      if (rs1 != null) {
        if (rs1.next()) {
          count = rs1.getInt(1);
        }
      }
      
      String orderby = "";
      String sortStr = "";
      // Only sort == 1 gives ascending order; 0, negative and every other value give descending.
      if(sort == 1){
        sortStr = " asc ";
      }else{
        sortStr = " desc ";
      }
      // Order codes 1 to 6 select Title, DownTime, CreateTime, ModifyTime, Id and Exponent; any
      // other code falls back to ModifyTime, the same as code 4.
      switch(order){
        case 1:
          orderby = " order by Title " + sortStr;
          break;
        case 2:
          orderby = " order by DownTime " + sortStr;
          break;
        case 3:
          orderby = " order by CreateTime " + sortStr;
          break;
        case 4:
          orderby = " order by ModifyTime " + sortStr;
          break;
        case 5:
          orderby = " order by Id " + sortStr;
          break;
        case 6:
          orderby = " order by Exponent " + sortStr;
          break;
        default: 
          orderby = " order by ModifyTime " + sortStr;
          break;
      }

      // For example, order 2, sort 0, page 2 and size 20 append " order by DownTime  desc  limit
      // 20,20" after whereStr.
      SQL = "select Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTime,Description from album.album " + 
          whereStr + orderby + " limit " + (insbegin - 1) * insnum + "," + insnum;

      psmt = conn.prepareStatement(SQL);
      rs = psmt.executeQuery();
      while (rs != null) {
        if (rs.next()) {
          album = new Album();
          album.setId(rs.getString("Id"));
          album.setMemberId(rs.getString("MemberId"));
          album.setTitle(rs.getString("Title"));
          album.setCoverId(rs.getString("CoverId"));
          album.setDownTime(rs.getInt("DownTime"));
          album.setPrice(rs.getInt("Price"));
          album.setKey(rs.getString("Keyword"));
          album.setExponent(rs.getInt("Exponent"));
          album.setCreateTime(rs.getTimestamp("CreateTime"));
          album.setModifyTime(rs.getTimestamp("ModifyTime"));
          album.setContent(rs.getString("Description"));
          albumset.add(album);
        } else {
          break;
        }
      }
      albumSetList = new AlbumSetList(insbegin, "albumSetList", albumset,
          count, insbegin, insnum);
    } catch (Exception ex) {
      log.error("AlbumSetListEx error:" + ex.getMessage());
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
        if (rs1 != null)
          rs1.close();
        if (psmt1 != null)
          psmt1.close();
      } catch (Exception ex) {
        log.error("error close rs/ps AlbumSetListEx" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn AlbumSetListEx" + ex.getMessage());
      }
    }
    return albumSetList;
  }

  /**
   * 更新图集内容
   * @param:AlbumId - 图集ID
   * @param:fieldName - 字段名称
   * @param:updateContent - 更新后的值
   * @return
   */
  public static boolean modifyAlbum(String AlbumId, String fieldName,
      String updateContent) {
    // Updates one named column of one album. A column name cannot be bound as a statement
    // parameter, so it is spliced into the SQL, and it is checked first so that a rejected name
    // never opens a connection.
    Connection conn = null;
    PreparedStatement psmt = null;
    String SQL = "";
    boolean rs = false;
    try {
      if (!isColumnName(fieldName)) {
        log.error("modifyAlbum error: invalid field name");
        return false;
      }
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn == null) {
        return false;
      }
      SQL = "update album.album set " + fieldName + "=?"
          + " where Id = ?";

      psmt = conn.prepareStatement(SQL);
      // The new value is always bound as a string, whatever the type of the target column.
      psmt.setString(1, updateContent);
      psmt.setString(2, AlbumId);
      psmt.executeUpdate();

      // True once the update runs without an exception, including when no album has that Id.
      rs = true;
    } catch (Exception ex) {
      log.error("modifyAlbum error:" + ex.getMessage());
    } finally {
      try {
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps modifyAlbum" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn modifyAlbum" + ex.getMessage());
      }
    }
    return rs;
  }

  /**
   * Accepts only a letter or underscore followed by letters, digits or underscores, and null gives
   * false. For example, "Title" passes, while "Title=1" and "1abc" are rejected. It does not check
   * that the column exists; an unknown name fails in executeUpdate, which is logged and returns
   * false.
   */
  private static boolean isColumnName(String name) {
    return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
  }

  /**
   * Get Photos within this album
   * @param albumId
   * @return String Array
   */
  public static String[] getPhotos(String albumId) {
    // Counts the photos first so the result array can be sized exactly, then reads their Ids in a
    // second query on the same connection.
    Connection conn = null;
    PreparedStatement psmt = null;
    ResultSet rs = null;
    String SQL = "";
    String[] photoIds = null;
    int photoCount = 0;

    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn == null) {
        return null;
      }
      SQL = "select count(Id) from album.photo where AlbumId = ?";
      
      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, albumId);
      rs = psmt.executeQuery();
      if(rs != null){
        if(rs.next()){
          photoCount = rs.getInt(1);
        }
      }
      
      // No photos gives null, the same result as no connection or an error, so this method never
      // returns an empty array.
      if(photoCount <= 0){
        return null;
      }
      
      photoIds = new String[photoCount];
      // The first result set and statement are closed before psmt and rs are reassigned; otherwise
      // the finally block would only see the second pair, and the first would stay open.
      if (rs != null){
        rs.close();
        rs = null;
      }
      psmt.close();
      
      SQL = "select Id from album.photo where AlbumId = ?";
      psmt = conn.prepareStatement(SQL);
      psmt.setString(1, albumId);
      rs = psmt.executeQuery();
      
      int index = 0;
      // index moves forward after each stored row, so slot i holds the i-th Id in the order the
      // database returns them.
      while (rs != null) {
        if (rs.next()) {
          photoIds[index] = rs.getString(1);

        } else {
          break;
        }
        index++;
      }
      
    } catch (Exception ex) {
      log.error("getPhotos error:" + ex.getMessage());
      // Discards the partly filled array so that an error always comes back as null.
      photoIds = null;
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (psmt != null)
          psmt.close();
      } catch (Exception ex) {
        log.error("error close rs/ps getPhotos" + ex.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ex) {
        log.error("error close conn getPhotos" + ex.getMessage());
      }
    }
    return photoIds;
  }
}
