/*
 * Stores and queries rows of cooperate.apply, where a member asks to join a book bar and the
 * request moves through states: apply inserts it with State 0, applyApproved sets 1 with an
 * ApproveDate, disApprovedApply sets -1, updateApplyList sets any given state, and the delete
 * methods remove rows. Every method is static and opens its own connection from DbUtil, using
 * getSellanoConnectionRead for queries and getSellanoConnection for writes, then closes statement
 * and connection in finally. Exceptions are caught and logged, and the caller gets a default value
 * instead (0, false, -2 or null). For most methods a failure therefore looks the same as a
 * no-match result. No state is shared between calls beyond the logger.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookBarApply;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BookBarApplyImpl {
	private static Log log = LogFactory.getLog(BookBarApplyImpl.class);
	
	/**
	 * Returns the largest Id in the table. On an empty table MAX yields SQL NULL, which getInt
	 * reads as 0, so 0 means no rows, no connection or a failed query alike.
	 */
	public static int getMaxId() {
		int vReturn = 0;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			// A null connection skips the query and leaves the default result; the same pattern is
			// used in every method below.
			if(conn==null) {
				
			} else {
				sql = "SELECT MAX(Id) FROM cooperate.apply"; 
				pst = conn.prepareStatement(sql);
				rs = pst.executeQuery();
				if(rs!=null&&rs.next()) vReturn = rs.getInt(1);				
			}
			
		} catch (Exception exp) {
			log.error("getMaxId error:"+ exp.getMessage());			
		} finally {
			try {
				if (rs != null)  rs.close();
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps getMaxId" + e2.getMessage());
			}
			
			// The connection is closed in its own try so that an error while closing rs or pst
			// still lets the connection be closed.
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn getMaxId" + e1.getMessage());
			}

		}
		
		return vReturn;
	}
	/**
	 * Inserts a pending request with State 0 and CreateDate taken from the database's NOW(). Id is
	 * not supplied, so it comes from the table's own default. No check for an existing row for the
	 * same member and bar is made here; alreadyApplied is a separate call.
	 */
	public static boolean apply(long applyMemberId,int barId,String realname) {
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "INSERT INTO cooperate.apply (MemberId,BookBarId,CreateDate,State,RealName)  VALUES (?,?,NOW(),0,?)";
				pst = conn.prepareStatement(sql);
				pst.setLong(1, applyMemberId);
				pst.setInt(2, barId);
				pst.setString(3, realname);
				updateCount = pst.executeUpdate();
				
			}
			
		} catch (Exception exp) {
			log.error("apply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps apply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn apply" + e1.getMessage());
			}

		}
		// updateCount stays 0 when the connection was null or the insert threw, so both cases
		// yield false.
		if(updateCount>0) vReturn = true;
		return vReturn;
	}
	
	/**
	 * Marks one request approved by Id, stamping ApproveDate with the database time. The current
	 * state is not checked, so a row at -1 can also be moved to 1. Returns false when no row has
	 * that Id or the update fails.
	 */
	public static boolean applyApproved(int Id) {
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "UPDATE cooperate.apply SET State=1,ApproveDate=NOW() WHERE Id=?";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, Id);
				updateCount = pst.executeUpdate();
			}
			
		} catch (Exception exp) {
			log.error("applyApproved error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps applyApproved" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn applyApproved" + e1.getMessage());
			}

		}
		if(updateCount>0) vReturn = true;
		return vReturn;
	}
	
	/**
	 * Sets State to -1 for one Id. Unlike applyApproved, it leaves ApproveDate as it was.
	 */
	public static boolean disApprovedApply(int Id) {
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "UPDATE cooperate.apply SET State=-1 WHERE Id=?";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, Id);
				updateCount = pst.executeUpdate();
			}
			
		} catch (Exception exp) {
			log.error("disapprovedApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps disapprovedApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn disapprovedApply" + e1.getMessage());
			}

		}
		if(updateCount>0) vReturn = true;
		return vReturn;
	}
	
	
	
	/**
	 * Lists the pending (State 0) requests for one bar in whatever order the database returns
	 * them. It returns an empty list when none are pending and null when the connection is missing
	 * or the query throws before the list is built. An exception partway through the loop returns
	 * the rows read so far.
	 */
	public static List<BookBarApply> getUnprovedApply(int barId) {
		List<BookBarApply> vReturn = null;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) {
				
			} else {
				sql = "SELECT Id,MemberId,BookBarId,CreateDate,RealName FROM cooperate.apply WHERE BookBarId=? AND State=0";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, barId);
				rs = pst.executeQuery();
				// JDBC's executeQuery does not return null, so once the query runs the list is
				// always created.
				if(rs!=null) {
					vReturn = new ArrayList<BookBarApply>();
					BookBarApply bb = new BookBarApply();
					while(rs.next()) {
						bb = new BookBarApply();
						bb.setId(rs.getInt("Id"));
						bb.setApplyMemberId(rs.getInt("MemberId"));
						bb.setBookBarId(rs.getInt("BookBarId"));
						bb.setCreateDate(rs.getDate("CreateDate"));
						// JDBC matches column labels case-insensitively, so "realname" finds the
						// RealName column.
						bb.setRealname(rs.getString("realname"));
						vReturn.add(bb);
					}
				}
				
			}
			
		} catch (Exception exp) {
			log.error("getUnprovedApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
				if(rs!=null) rs.close();
			} catch (Exception e2) {
				log.error("error close rs/ps getUnprovedApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn getUnprovedApply" + e1.getMessage());
			}

		}
	
		return vReturn;
	}
	
	/**
	 * Returns the member ids of approved (State 1) requests for a bar as a raw ArrayList of
	 * Strings; the other selected columns are not read. It gives an empty list when there are none
	 * and null on a connection or query failure.
	 */
	public static ArrayList getProvedApplyIDs(int barId) {
		ArrayList vReturn = null;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) {
				
			} else {
				sql = "SELECT Id,MemberId,BookBarId,CreateDate,RealName FROM cooperate.apply WHERE BookBarId=? AND State=1";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, barId);
				rs = pst.executeQuery();
				if(rs!=null) {
					vReturn = new ArrayList();
					while(rs.next()) {
						
						// Concatenating "" turns the int into its decimal String, e.g. member 1024
						// becomes "1024".
						vReturn.add(rs.getInt("MemberId")+"");
					}
				}
				
			}
			
		} catch (Exception exp) {
			log.error("getProvedApplyIDs error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
				if(rs!=null) rs.close();
			} catch (Exception e2) {
				log.error("error close rs/ps getProvedApplyIDs" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn getProvedApplyIDs" + e1.getMessage());
			}

		}
	
		return vReturn;
	}
	
	/**
	 * Returns every request for a bar in any state, sorted by state and then by creation date.
	 * With the values -1, 0 and 1 this puts rejected rows first, then pending, then approved,
	 * oldest first within each. Unlike getUnprovedApply it also fills ApproveDate and state.
	 */
	public static List<BookBarApply> getApplyListByBarId(int barId) {
		List<BookBarApply> vReturn = null;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		ResultSet rs = null;
		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null) {
				
			} else {
				sql = "SELECT Id,MemberId,BookBarId,CreateDate,ApproveDate,state,RealName FROM cooperate.apply WHERE BookBarId=? order by state,createdate";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, barId);
				rs = pst.executeQuery();
				if(rs!=null) {
					vReturn = new ArrayList<BookBarApply>();
					BookBarApply bb = null;
					while(rs.next()) {
						bb = new BookBarApply();
						bb.setId(rs.getInt("Id"));
						bb.setApplyMemberId(rs.getInt("MemberId"));
						bb.setBookBarId(rs.getInt("BookBarId"));
						bb.setCreateDate(rs.getDate("CreateDate"));
						bb.setApproveDate(rs.getDate("ApproveDate"));
						bb.setState(rs.getInt("state"));
						bb.setRealname(rs.getString("realname"));
						vReturn.add(bb);
					}
				}
				
			}
			
		} catch (Exception exp) {
			log.error("getUnprovedApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
				if(rs!=null) rs.close();
			} catch (Exception e2) {
				log.error("error close rs/ps getUnprovedApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn getUnprovedApply" + e1.getMessage());
			}

		}
	
		return vReturn;
	}
	
	/**
	 * Removes one request by Id whatever its state; true only if a row was deleted.
	 */
	public static boolean deleteApply(int Id) {
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "DELETE FROM cooperate.apply WHERE Id=?";
				pst = conn.prepareStatement(sql);
				pst.setInt(1, Id);
				updateCount = pst.executeUpdate();
			}
			
		} catch (Exception exp) {
			log.error("deleteApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps deleteApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn deleteApply" + e1.getMessage());
			}

		}
		if(updateCount>0) vReturn = true;
		return vReturn;
	}
	
	/**
	 * Deletes each Id in the array, parsing each string to an int and reusing one prepared
	 * statement. There is no return value, so the caller learns of nothing beyond the log.
	 */
	public static void deleteApplyList(String[] Id) {
		
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "DELETE FROM cooperate.apply WHERE Id=?";
				pst = conn.prepareStatement(sql);
				// A null array throws at Id.length and is only logged; an empty array runs no
				// statement. If, say, the third string is not a number, parseInt throws, the loop
				// stops and the remaining Ids are skipped. No commit or rollback happens here, so
				// whether the earlier deletions persist depends on the connection's commit mode.
				for(int i=0;i<Id.length;i++) {
					pst.setInt(1, Integer.parseInt(Id[i]));
					pst.executeUpdate();
				}
			}
			
		} catch (Exception exp) {
			log.error("deleteApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps deleteApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn deleteApply" + e1.getMessage());
			}

		}
		
	}
	
	/**
	 * Sets the given state and ApproveDate=now() on each listed Id, so, unlike disApprovedApply, a
	 * state of -1 set here also stamps ApproveDate. The state is stored as given without checking
	 * it against 0, 1 or -1. Parse errors stop the loop part way, as in deleteApplyList.
	 */
	public static void updateApplyList(String[] Id,int state) {
		
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		int updateCount = 0;
		try {
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null) {
				
			} else {
				sql = "UPDATE cooperate.apply SET State=?,ApproveDate=now() WHERE Id=?";
				pst = conn.prepareStatement(sql);
				for(int i=0;i<Id.length;i++) {
					int item = Integer.parseInt(Id[i]);
					pst.setInt(1, state);
					pst.setInt(2, item);
					pst.executeUpdate();
				}
			}
			
		} catch (Exception exp) {
			log.error("deleteApply error:"+ exp.getMessage());			
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps deleteApply" + e2.getMessage());
			}
			
			try {
				if (conn != null)  conn.close();
			} catch (Exception e1) {
				log.error("error close conn deleteApply" + e1.getMessage());
			}

		}
		
	}
	
	/**
	 * True when any row exists for the member and bar in any state, so a rejected or pending
	 * request counts as applied. False also covers a missing connection or a failed query.
	 */
	public static boolean alreadyApplied(long memberId,int barId) {
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs1 = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {

			} else {
					sql = "SELECT Id FROM cooperate.apply WHERE MemberId=? AND BookBarId=?";
					pst = conn.prepareStatement(sql);
					pst.setLong(1, memberId);
					pst.setInt(2, barId);
					rs1 = pst.executeQuery();
					if (rs1 != null && rs1.next()) {
						
						vReturn = true;
					}
				}

			

		} catch (Exception exp) {
			log.error("addBookBar error:" + exp.getMessage());
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps addBookBar" + e2.getMessage());
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e1) {
				log.error("error close conn addBookBar" + e1.getMessage());
			}
			
		}
		
		return vReturn;
	}
	
	/**
	 * @return  0:需审核,1:审核通过,-1:审核被否决,-2:无申请记录或查询失败
	 */
	public static int getState(long memberId,int barId) {
		// -2 stays the result unless a row is read. Without ORDER BY, when several rows match,
		// which one's state is returned is up to the database. A value set through updateApplyList
		// outside the documented set is returned as stored.
		int vReturn = -2;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {

			} else {
					sql = "SELECT state FROM cooperate.apply WHERE MemberId=? AND BookBarId=?";
					pst = conn.prepareStatement(sql);
					pst.setLong(1, memberId);
					pst.setInt(2, barId);
					rs = pst.executeQuery();
					if (rs != null && rs.next()) {
						vReturn = rs.getInt("state");
					}
				}

			

		} catch (Exception exp) {
			log.error("getState error:" + exp.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pst != null)
					pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps getState" + e2.getMessage());
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e1) {
				log.error("error close conn getState" + e1.getMessage());
			}
			
		}
		
		return vReturn;
	}
	
	/**
	 * 用来判断审批已经通过
	 */
	public static boolean isProvedApply(long applyMemberId,int barId) {
		// Filters on state=1, so this is true even when the same member also has pending or
		// rejected rows for the bar; getState, by contrast, reads whichever matching row comes
		// first.
		boolean vReturn = false;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";

		try {
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if (conn == null) {

			} else {
					sql = "SELECT * FROM cooperate.apply WHERE MemberId=? AND BookBarId=? and state=1";
					pst = conn.prepareStatement(sql);
					pst.setLong(1, applyMemberId);
					pst.setInt(2, barId);
					rs = pst.executeQuery();
					if (rs != null && rs.next()) {
						
						vReturn = true;
					}
				}

			

		} catch (Exception exp) {
			log.error("addBookBar error:" + exp.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pst != null)
					pst.close();
			} catch (Exception e2) {
				log.error("error close rs/ps addBookBar" + e2.getMessage());
			}

			try {
				if (conn != null)
					conn.close();
			} catch (Exception e1) {
				log.error("error close conn addBookBar" + e1.getMessage());
			}
			
		}
		
		return vReturn;
	}
	
	public static void main(String[] args) {

	}

}
