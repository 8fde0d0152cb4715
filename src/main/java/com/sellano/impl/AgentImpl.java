/*
 * Static data-access helpers for an agent table, plus one total over the bookinfo table. Each
 * query method takes a connection from the DbUtil singleton: read connections for lookups,
 * getSellanoConnection for the two writers. It runs one prepared statement, maps any rows into
 * Agent objects through the 17-argument constructor, then in finally closes the result set, the
 * statement and the connection. Failures are logged and turned into null, 0 or false, so callers
 * see no exceptions apart from the unchecked ones getAgentSet lets through. The only shared state
 * is the logger and the column list that modifyItem checks names against.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.Agent;
import com.sellano.valueobject.AgentSet;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;
import com.sellano.valueobject.MemberSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static and no method keeps state between calls, so each call opens and releases
 * its own connection.
 */
public class AgentImpl {
  
  /**
   * A Loggin object to print logs.
   */
  private static Log log = LogFactory.getLog(AgentImpl.class);

  /**
   * agent表的字段
   */
  private static final String[] AGENT_COLUMNS = {
    "Id", "Title", "Contactor", "Address", "Telephone", "Email", "Account", "Password", "Rate",
    "Scroll", "Header", "Sound", "Info", "Rescript", "Remark", "Url", "State"
  };

  /**
   * 返回agent表中与para对应的字段名，没有时返回null
   */
  private static String agentColumn(String para) {
    // A null name returns null without scanning the array.
    if (para != null) {
      // Trimming lets input such as " rate " match.
      String name = para.trim();
      for (int i = 0; i < AGENT_COLUMNS.length; i++) {
        // The match ignores case but returns the array's own casing, e.g. "EMAIL" gives "Email",
        // which is what ends up in the SQL.
        if (AGENT_COLUMNS[i].equalsIgnoreCase(name)) {
          return AGENT_COLUMNS[i];
        }
      }
    }
    // Any name not in AGENT_COLUMNS ends here, and modifyItem rejects it.
    return null;
  }
  
  /**
   * 根据ID获得Agent
   * @param strId
   * @return
   */
  public static Agent getAgentById(String strId) {
    String strSql = "";
    Agent agent = null;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      // If no read connection is available the query is skipped and null is returned, the same
      // result as for an unknown id.
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        strSql = "select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,Url,State "
            + "from agent where id=?";
        pstmt = conn.prepareStatement(strSql);
        // The id is bound as text here; the int overload below binds it as an integer and is
        // otherwise identical.
        pstmt.setString(1, strId);
        rs = pstmt.executeQuery();
        // Only the first row is read; no row leaves agent null.
        if (rs != null && rs.next()) {
          // Id and Rate are read as ints and the other fifteen columns as strings, in the
          // constructor's argument order; adding a column means changing the select list, this
          // call and AGENT_COLUMNS together.
          agent = new Agent(rs.getInt("Id"),
                            rs.getString("Title"),
                            rs.getString("Contactor"),
                            rs.getString("Address"),
                            rs.getString("Telephone"),
                            rs.getString("Email"),
                            rs.getString("Account"),
                            rs.getString("Password"),
                            rs.getInt("Rate"),
                            rs.getString("Scroll"),
                            rs.getString("Header"),
                            rs.getString("Sound"),
                            rs.getString("Info"),
                            rs.getString("Rescript"),
                            rs.getString("Remark"),
                            rs.getString("Url"),
                            rs.getString("State"));
        }
      }
    }
    catch (Exception exp) {
			// Any exception, including one thrown while mapping the row, gives the caller null.
			log.error("getAgentById(String) error:"+exp.getMessage());
			agent = null;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgentById"+e.getMessage());
      }
      // The connection is closed in its own try, so a failure closing the result set or statement
      // still lets the connection close.
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgentById"+e.getMessage());
      }
    }
    
    return agent;
  }
    
  /**
   * 根据ID获得Agent
   * @param id
   * @return
   */
  public static Agent getAgentById(int id) {
    String strSql = "";
    Agent agent = null;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        strSql = "select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,Url,State "
            + "from agent where id=?";
        pstmt = conn.prepareStatement(strSql);
        // Same query as the String overload, with the id bound as an int.
        pstmt.setInt(1, id);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          agent = new Agent(rs.getInt("Id"),
                            rs.getString("Title"),
                            rs.getString("Contactor"),
                            rs.getString("Address"),
                            rs.getString("Telephone"),
                            rs.getString("Email"),
                            rs.getString("Account"),
                            rs.getString("Password"),
                            rs.getInt("Rate"),
                            rs.getString("Scroll"),
                            rs.getString("Header"),
                            rs.getString("Sound"),
                            rs.getString("Info"),
                            rs.getString("Rescript"),
                            rs.getString("Remark"),
                            rs.getString("Url"),
                            rs.getString("State"));
        }
      }
    }
    catch (Exception exp) {
			log.error("getAgentById(int) error:"+exp.getMessage());
			agent = null;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgentById"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgentById"+e.getMessage());
      }
    }
    return agent;
  }

  /**
   * 更加条件获得Agent集合
   * @param strSql
   * @return 无数据库连接时返回null
   */
  public static AgentSet getAgentSet(String strSql) {
    // The set starts empty, so a query with no rows returns an empty AgentSet; null means no
    // connection or an SQLException.
    AgentSet as = new AgentSet();
    Agent agent = null;
    String strSqlStmt = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        // strSql is appended as-is after "from agent ", so callers pass a complete clause such as
        // "where State='1' order by Id"; an empty string selects every row.
        strSqlStmt = "select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,Url,State "
            + "from agent " + strSql;
        pstmt = conn.prepareStatement(strSqlStmt);
        rs = pstmt.executeQuery();

        // Each row becomes one Agent, added in the order the database returns them.
        while (rs != null && rs.next()) {
          agent = new Agent(rs.getInt("Id"),
                            rs.getString("Title"),
                            rs.getString("Contactor"),
                            rs.getString("Address"),
                            rs.getString("Telephone"),
                            rs.getString("Email"),
                            rs.getString("Account"),
                            rs.getString("Password"),
                            rs.getInt("Rate"),
                            rs.getString("Scroll"),
                            rs.getString("Header"),
                            rs.getString("Sound"),
                            rs.getString("Info"),
                            rs.getString("Rescript"),
                            rs.getString("Remark"),
                            rs.getString("Url"),
                            rs.getString("State"));
          as.add(agent);
        }
      } else {
        as = null;
      }
    }
    catch (SQLException exp) {
			// Only SQLException is caught here; any other exception leaves the method after
			// finally has closed the resources.
			log.error("getAgentSet error:"+exp.getMessage());
			as = null;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgentSet"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgentSet"+e.getMessage());
      }
    }
    return as;
  }

  /**
   * 未实现，始终返回null
   */
  public static MemberSet getTopNominateMemberSet(int agentId, String strSex, int size) {
    return null;
  }

  /**
   * 未实现，始终返回null
   */
  public static MemberSet getTopNominateMemberSet(int agentId, int isFree, String strSex, int size) {
    return null;    
  }

  /**
   * 未实现，始终返回null
   */
  public static BookInfoSet getNominateBookSetByAgent(int agentId, String strSex, int size) {
    return null;
  }
  
  /**
   * 未实现，始终返回null
   */
  public static BookInfo getNominateBook(String bookId, int agentId) {
    return null;
  }
  
  /**
   * 经销商登陆
   * @param account 经销商账户
   * @param password 经销商密码
   * @return 登陆的经销商对象
   */
  public static Agent getAgent(String account, String password) {
    String strSql = "";
    Agent agent = null;
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        // Login lookup: account and password must both match the same row, and the first matching
        // row is returned; null means no match, no connection or an error.
        strSql = "select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,Url,State "
                    + "from agent where Account=? and Password=?";
        pstmt = conn.prepareStatement(strSql);
        pstmt.setString(1, account);
        pstmt.setString(2, password);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          agent = new Agent(rs.getInt("Id"),
                            rs.getString("Title"),
                            rs.getString("Contactor"),
                            rs.getString("Address"),
                            rs.getString("Telephone"),
                            rs.getString("Email"),
                            rs.getString("Account"),
                            rs.getString("Password"),
                            rs.getInt("Rate"),
                            rs.getString("Scroll"),
                            rs.getString("Header"),
                            rs.getString("Sound"),
                            rs.getString("Info"),
                            rs.getString("Rescript"),
                            rs.getString("Remark"),
                            rs.getString("Url"),
                            rs.getString("State"));
        }
      }
    }
    catch (Exception exp) {
			// The account appears in the log but the password is replaced by asterisks.
			log.error("getAgent(\""+account+",\"***\") error:"+exp.toString());
			agent = null;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgent"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgent"+e.getMessage());
      }
    }
    return agent;
  }

  /**
   * 根据经销商ID获得经销商网址
   * @param 经销商ID
   * @return 经销商网址，无数据库连接时返回null
   */
  public static String getAgentUrl(String strId) {
    String strSql = "";
    // Starting from "" lets callers tell "no such id" (empty string) from "no connection or error"
    // (null); a row whose Url column is SQL NULL also yields null.
    String url = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        strSql = "select Url from agent where Id=?";
        pstmt = conn.prepareStatement(strSql);
        pstmt.setString(1, strId);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          url = rs.getString("Url");
        }
      } else {
        url = null;
      }
    }
    catch (Exception exp) {
			log.error("getAgentUrl"+exp.toString());
			url = null;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgentUrl"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgentUrl"+e.getMessage());
      }
    }
    return url;
  }

  /**
   * 根据经销商URL获得经销商ID
   * @param strURL 经销商URL
   * @return 经销商ID，无数据库连接时返回null
   */
  public static String getAgentIdByUrl(String strURL) {
    String strSql = "";
    String agentId = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        // A substring match on Url; with no ORDER BY, which of several matching rows comes back
        // first is up to the database.
        strSql = "select Id from agent where Url like ?";
        pstmt = conn.prepareStatement(strSql);
        // Wrapping the input in % means "abc" matches a Url such as "xabcx"; any % or _ inside
        // strURL also acts as a wildcard.
        pstmt.setString(1, "%" + strURL + "%");
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          agentId = rs.getString("Id");
        }
      } else {
        agentId = null;
      }
    }
    catch (Exception exp) {
			// The value is not reset here, so a failure before any row is read returns the initial
			// empty string, the same as when no Url matches.
			log.error("getAgentUrl"+exp.toString());
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getAgentUrl"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getAgentUrl"+e.getMessage());
      }
    }
    return agentId;
  }

  /**
   * 获得某一张表的最大的ID的数值
   * @param tableName
   * @return
   */
  public static int getMaxMember(String tableName) {
    int maxNum = 0;
    String strSql = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        // The table name is joined into the SQL text, so an unknown table raises SQLException and
        // the method returns 0. max(id) over an empty table is SQL NULL, which getInt also reads
        // as 0.
        strSql = "select max(id) from " + tableName;
        pstmt = conn.prepareStatement(strSql);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          maxNum = rs.getInt(1);
        }
      }
    }
    catch (Exception exp) {
			log.error("getMaxMember() error:"+exp.toString());
			maxNum = 0;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getMaxMember"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getMaxMember"+e.getMessage());
      }
    }
    return maxNum;
  }

  /**
   * 获取所有书籍的下载总量。
   * @return
   */
  public static int getSumDown() {
    int maxNum = 0;
    String strSql = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      conn = DbUtil.getInstance().getSellanoConnectionRead();
      if (conn != null) {
        // Sums DownAmount over every bookinfo row; with no rows the sum is NULL, which getInt
        // turns into 0, so 0 can mean no rows, no connection or an error.
        strSql = "select sum(DownAmount) from bookinfo";
        pstmt = conn.prepareStatement(strSql);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          maxNum = rs.getInt(1);
        }
      }
    }
    catch (Exception exp) {
			log.error("getSumDown() error:"+exp.toString());
			maxNum = 0;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps getSumDown"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn getSumDown"+e.getMessage());
      }
    }
    return maxNum;
  }

  /**
   * updatePassword
   * @param agentId
   * @param oldPassword
   * @param newPassword
   * @return
   */
  public static int updatePassword(int agentId, String oldPassword, String newPassword) {
    String sql = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int resultCode = 0;
    int validator = 0;
    
    try {
      // Unlike the lookups, this uses getSellanoConnection, the connection that both writers
      // request.
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn != null) {
        // The stored password is checked by counting rows with this id and old password; a count
        // of 0 stops the change.
        sql = "select count(Id) from agent where Id=? and Password=?";
        pstmt = conn.prepareStatement(sql);
        pstmt.setInt(1, agentId);
        pstmt.setString(2, oldPassword);
        rs = pstmt.executeQuery();
        if (rs != null && rs.next()) {
          validator = rs.getInt(1);
        }
        if (validator < 1) {
          // A wrong old password returns 0, the same code as an error; the finally block still
          // runs and closes the resources.
          return 0;
        } else {
          // The check statement is closed before pstmt is reassigned, because finally only closes
          // whatever pstmt refers to last.
          pstmt.clearParameters();
          pstmt.close();
          sql = "update agent set Password=? where Id=?";
          pstmt = conn.prepareStatement(sql);
          pstmt.setString(1, newPassword);
          pstmt.setInt(2, agentId);
          pstmt.executeUpdate();
          // 1 means executeUpdate returned without an exception; the count of updated rows is not
          // checked.
          resultCode = 1;
        }
      }
    }
    catch (Exception exp) {
			log.error("updatePassword() error:"+exp.toString());
			resultCode = 0;
		}
		finally {
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps updatePassword"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn updatePassword"+e.getMessage());
      }
    }
    return resultCode;
  }

  /**
   * 修改Agent
   * @return 是否修改成功
   */
  public static boolean modifyItem(String page, String para, String value) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    String strSql = "";
    boolean isUpdate = false;
    
    try {
      // The requested name is first mapped through agentColumn; an unknown name returns false
      // before any connection is opened.
      String column = agentColumn(para);
      if (column == null) {
        log.error("modifyItem error: unknown column " + para);
        return false;
      }
      conn = DbUtil.getInstance().getSellanoConnection();
      if (conn != null) {
        // For para "email" the statement becomes "update agent set Email=? where id = ?"; only the
        // column name is spliced in, while value and id are bound.
        strSql = "update agent set " + column + "=? where id = ?";
        pstmt = conn.prepareStatement(strSql);
        // The value is always bound as a string, including for numeric columns such as Rate.
        pstmt.setString(1, value);
        // page carries the id of the row to change.
        pstmt.setString(2, page);
        pstmt.executeUpdate();
        // true is set once executeUpdate returns, even if no row has that id.
        isUpdate = true;
      }
    }
    catch (Exception exp) {
			// After an exception isUpdate stays false.
			log.error("modifyItem error:"+exp.getMessage());
		}
		finally {
      try {
        if (pstmt != null) {
          pstmt.close();
          pstmt = null;
        }
      }
      catch (Exception e) {
        log.error("error close rs/ps modifyItem"+e.getMessage());
      }
      try {
        if (conn != null) {
          conn.close();
          conn = null;
        }
      }
      catch (Exception e) {
        log.error("error close conn modifyItem"+e.getMessage());
      }
    }
    return isUpdate;
  }
  
}
