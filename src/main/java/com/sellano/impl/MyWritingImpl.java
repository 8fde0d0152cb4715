/*
 * Reads, adds and deletes rows of the mywriting table and pages through rows of mywritingcomment,
 * mapping each row onto value objects. Every method is static and opens its own connection from
 * DbUtil: the read connection for the writing lookups, the main connection for the insert, the
 * delete and the comment query. Each method closes what it opened in a finally block. Failures are
 * logged, not thrown, so callers get null, a possibly partial set, or false instead of an
 * exception.
 */
package com.sellano.impl;

import com.sellano.util.DbUtil;
import com.sellano.valueobject.MyWriting;
import com.sellano.valueobject.MyWritingComment;
import com.sellano.valueobject.MyWritingCommentSet;
import com.sellano.valueobject.MyWritingCommentSetList;
import com.sellano.valueobject.MyWritingSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MyWritingImpl {
	private static Log log = LogFactory.getLog(MyWritingImpl.class);
	
	/**
	 * The private constructor keeps the class from being instantiated; use the static methods.
	 */
	private MyWritingImpl(){
	}

	/**
	 * Returns null when there is no connection, when no row matches, or when the query fails. The
	 * Id string is bound as the pattern of a LIKE comparison, and only the first returned row is
	 * mapped.
	 */
	public static MyWriting getMyWriting(String Id){
		MyWriting myWriting=null;
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String sql="";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null){
				return null;
			}
			
			sql="select * from mywriting where Id like ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, Id);
			rs = ps.executeQuery();
			
			if(rs!=null && rs.next()){
				myWriting=new MyWriting();
				myWriting.setId(rs.getInt("Id"));
				myWriting.setMemberId(rs.getLong("MemberId"));
				myWriting.setKind(rs.getString("Kind"));
				myWriting.setTitle(rs.getString("Title"));
				myWriting.setContent(rs.getString("Content"));
				myWriting.setLevel(rs.getString("Level"));
				myWriting.setKeyword(rs.getString("Keyword"));
				myWriting.setCount(rs.getInt("Count"));
				// Concatenating with the empty string turns a null StsDate into the text "null"
				// rather than a null field; otherwise it gives the java.sql.Date yyyy-mm-dd form.
				myWriting.setStsDate(""+rs.getDate("StsDate"));
				myWriting.setSts(rs.getString("Sts"));				
			}
		}catch(Exception e){
			log.error("getMyWriting() error:"+e.toString());
		}
		finally{
			try{
				if(ps!=null) ps.close();
				if(rs!=null) rs.close();
				if(conn!=null) conn.close();
			}catch(Exception ex){}
		}
		
		return myWriting;
	}
	
	/**
	 * Returns every writing of the member whose Sts is 'A', newest StsDate first. An empty set
	 * means no matching rows. Null means there was no connection or something failed, because the
	 * catch discards the rows already collected.
	 */
	public static MyWritingSet getMyWritingSet(String MemberId){
		MyWritingSet myWritingSet=new MyWritingSet();
		MyWriting myWriting=new MyWriting();
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String sql="";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null){
				return null;
			}
			
			sql="select * from mywriting where MemberId=? and Sts='A' order by StsDate desc";
			ps = conn.prepareStatement(sql);
			ps.setString(1, MemberId);
			rs = ps.executeQuery();
			
			while(rs.next()){
				// A fresh object per row is required; reusing one instance would fill the set with
				// the same object holding the last row.
				myWriting=new MyWriting();
				myWriting.setId(rs.getInt("Id"));
				myWriting.setMemberId(rs.getLong("MemberId"));
				myWriting.setKind(rs.getString("Kind"));
				myWriting.setTitle(rs.getString("Title"));
				myWriting.setContent(rs.getString("Content"));
				myWriting.setLevel(rs.getString("Level"));
				myWriting.setKeyword(rs.getString("Keyword"));
				myWriting.setCount(rs.getInt("Count"));
				myWriting.setStsDate(""+rs.getDate("StsDate"));
				myWriting.setSts(rs.getString("Sts"));
				
				myWritingSet.add(myWriting);
			}
			if(rs!=null) rs.close();
		}catch(Exception e){
			log.error("getMyWritingSet() error:"+e.toString());
			myWritingSet = null;
		}
		finally{
			try{
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
				if(conn!=null) conn.close();
			}catch(Exception ex){}
		}
		
		return myWritingSet;
	}
	
	/**
	 * Runs the same query as the one-argument overload but caps it at num rows with a LIMIT clause
	 * written into the SQL text; for example, num 5 gives "limit 0,5", the five newest active
	 * writings. Unlike that overload, a failure returns whatever rows were read before the error,
	 * not null.
	 */
	public static MyWritingSet getMyWritingSet(String MemberId, int num){
		MyWritingSet myWritingSet=new MyWritingSet();
		MyWriting myWriting=new MyWriting();
		Connection conn=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		String sql="";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
			if(conn==null){
				return null;
			}
			
			sql="select * from mywriting where MemberId=? and Sts='A' order by StsDate desc limit 0,"+num;
			ps = conn.prepareStatement(sql);
			ps.setString(1, MemberId);
			rs = ps.executeQuery();
			
			while(rs.next()){
				myWriting=new MyWriting();
				myWriting.setId(rs.getInt("Id"));
				myWriting.setMemberId(rs.getLong("MemberId"));
				myWriting.setKind(rs.getString("Kind"));
				myWriting.setTitle(rs.getString("Title"));
				myWriting.setContent(rs.getString("Content"));
				myWriting.setLevel(rs.getString("Level"));
				myWriting.setKeyword(rs.getString("Keyword"));
				myWriting.setCount(rs.getInt("Count"));
				myWriting.setStsDate(""+rs.getDate("StsDate"));
				myWriting.setSts(rs.getString("Sts"));
				
				myWritingSet.add(myWriting);
			}
			if(rs!=null) rs.close();
		}catch(Exception e){
			log.error("getMyWritingSet() error:"+e.toString());
		}
		finally{
			try{
				if(rs!=null) rs.close();
				if(ps!=null) ps.close();
				if(conn!=null) conn.close();
			}catch(Exception ex){}
		}
		
		return myWritingSet;
	}

	/**
	 * Inserts a row with a database-generated Id, the current time as StsDate and status 'A', and
	 * returns true once executeUpdate completes. The Id and Count held on the passed object are
	 * not written.
	 */
	public static boolean addMyWriting(MyWriting myWriting){
		Connection conn=null;
		PreparedStatement ps=null;
		String sql="";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null){
				return false;
			}
			
			sql="insert into mywriting (Id,MemberId,Kind,Title,Content,Keyword,Level,StsDate,Sts) values (null,?,?,?,?,?,?,NOW(),'A')";
			ps = conn.prepareStatement(sql);
			ps.setLong(1, myWriting.getMemberId());
			ps.setString(2, myWriting.getKind());
			ps.setString(3, myWriting.getTitle());
			ps.setString(4, myWriting.getContent());
			ps.setString(5, myWriting.getKeyword());
			ps.setString(6, myWriting.getLevel());
			ps.executeUpdate();
			return true;
		}catch(Exception e){
			log.error("addMyWriting error:"+e.toString());
			return false;
		}
		finally{
			try{
				if(ps!=null) ps.close();
				if(conn!=null) conn.close();
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Deletes by Id only. True means the statement ran, not that a row existed, because the update
	 * count is not checked.
	 */
	public static boolean delMyWriting(MyWriting myWriting){
		Connection conn=null;
		PreparedStatement ps=null;
		String sql="";
		
		try{
			conn = DbUtil.getInstance().getSellanoConnection();
			if(conn==null){
				return false;
			}
			
			sql="delete from mywriting where Id=? ";
			ps = conn.prepareStatement(sql);
			ps.setInt(1, myWriting.getId());
			ps.executeUpdate();			
			return true;
		}catch(Exception e){
			log.error("delMyWriting() error:"+e.toString());
			return false;
		}
		finally{
			try{
				if(ps!=null) ps.close();
				if(conn!=null) conn.close();
			}catch(Exception ex){}
		}		
	}

	//获取 某原创文章的评论
	public static MyWritingCommentSetList getMyWritingCommentSetList(String MyWritingId, int pageNum, int pageSize) {
		// Runs two queries on one connection: a count of all comments for the writing, then one
		// page of them, newest CommentTime first. The result bundles the page number, the
		// comments, the total count, and the offset and size used. Any failure returns null rather
		// than a partial page.
		MyWritingCommentSetList myWritingCS = null;
		MyWritingCommentSet myCommentSet = new MyWritingCommentSet();
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		int size=0;
		int page=0;
		String sql = "";
		int totalCntSize=0;
		
		try {
			conn = DbUtil.getInstance().getSellanoConnection();

			if (conn == null) {
				return null;
			}
			
			size =pageSize;
			sql = "select count(*) from mywritingcomment where MyWritingId = ?";
			ps1 = conn.prepareStatement(sql);
			ps1.setString(1, MyWritingId);
			rs1 = ps1.executeQuery();
			
			if(rs1.next()){
				totalCntSize = rs1.getInt(1);
			}
			
			// Page numbers below 1 are treated as page 1 and then turned into a zero-based row
			// offset; for example, pageNum 3 with pageSize 10 gives offset 20, so the query reads
			// rows 21 to 30.
			if(pageNum< 1) pageNum=1;
			page = (pageNum-1)*size;
			
			// The offset and size are written into the SQL text; only the writing id is bound as a
			// parameter.
			sql = "select * from mywritingcomment where MyWritingId = ? order by CommentTime desc "+" limit "+page+","+size;
			ps = conn.prepareStatement(sql);
			ps.setString(1, MyWritingId);
			rs = ps.executeQuery();
			
			while (rs != null && rs.next()) {
				myCommentSet.add(new MyWritingComment(rs.getInt("Id"),rs
						.getInt("MyWritingId"), rs.getLong("MemberId"), rs
						.getString("MemberName"), rs.getString("Email"), rs
						.getString("FromIp"), rs.getTimestamp("CommentTime"),
						rs.getString("Content"), rs.getInt("ClassicCmt"), rs.getString("Title")));
			}
			// The arguments follow the constructor's order: page number, a fixed name string, the
			// comments, total count, offset and page size.
			myWritingCS = new MyWritingCommentSetList(pageNum, "MyWritingCommentSetList", myCommentSet, totalCntSize, page,  size);// 文章的评论
		} catch (Exception e) {
			log.error("getMyWritingCommentSetList() error:" + e.getMessage());
			return null;
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
				if (ps1 != null)
					ps1.close();
				if (rs1 != null)
					rs1.close();
				if (conn != null)
					conn.close();
			} catch (Exception ex) {}
		}
		
		return myWritingCS;
	}
}
