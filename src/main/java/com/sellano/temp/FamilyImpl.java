/*
 * Stores and reads rows of a family table through plain JDBC, where one table holds both members
 * that an administrator adds and applications that users file under their own member id. Each
 * write method binds its arguments into one parameterized statement and returns true once that
 * statement runs. Each read method maps result rows into Family objects. The admin add and the
 * state toggle also build an HTML notice and hand it to a MessageService fetched from
 * CenterFactory. The two paged list methods are paired with count and page-total methods that must
 * filter rows the same way. No state is shared across calls beyond the logger, and database errors
 * are logged and turned into false, null, an empty or partial list, or 0 instead of being thrown.
 */
package com.sellano.temp;

import com.cc.backend.center.CenterFactory;
import com.cc.backend.domain.Message;
import com.cc.backend.service.MessageService;
import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has only static methods and constants, so it is used without an instance. Each database method
 * opens its own connection from DbUtil and closes it in its finally block before returning.
 */
public class FamilyImpl
{
  /**
   * Shared logger that records failures with the method name and the exception message. The
   * message-service lookups are the only failures swallowed without a log entry.
   */
  private static Log log = LogFactory.getLog(FamilyImpl.class);
  /**
   * Sort direction codes for the paging methods. Those methods test only for SORT_ORDER_ASC, so 2
   * or any other value gives descending order.
   */
  public static int SORT_ORDER_ASC = 1;
  public static int SORT_ORDER_DESC = 2;

//Administrator setup  family member, add family  

public static  boolean addFamilyMemberByAdmin(long mId,String nA,String aDes)
{
	// Inserts a row for member mId with role name nA, admin description aDes and state 1, then
	// sends that member a notice describing the role.
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	boolean ret = false;
	MessageService messageService=null;
	    try{
		        // A null connection returns false at once. The finally block still runs but finds
		        // nothing to close.
		        conn = DbUtil.getInstance().getSellanoConnection();    
	        if (conn == null) 
		        {
		         return ret;
				}
		              // Every caller value is bound through a placeholder. Only the creation time
		              // comes from the database, through NOW().
		              String sql="insert into newxiaoshuo.family  (fmemberId ,fmemberName,adminDescription,createdDate,state) "+"values (?,?,?,NOW(),?)";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setLong(1,mId);
		       preStmt.setString(2,nA);
		       preStmt.setString(3,aDes);
	    	   // State 1 is the value that isFamilyMember and the state-1 list queries count. An
	    	   // admin-added row therefore takes effect at once, without a call to
	    	   // updateFamilyMemberState.
	    	   preStmt.setInt(4,1);
		       preStmt.executeUpdate();
		       // ret is set before the notice is built. A failure while sending is logged, but the
		       // method still returns true because the row already exists.
		       ret = true;  

        try
        {
	        // Any exception from the lookup is swallowed and leaves messageService null. That only
	        // skips the notice and does not undo the insert.
	        messageService = CenterFactory.getInstance().getStudyCenter().getMessageService("1");   
        } catch(Exception e){}
	    if(messageService!=null)
	      { 
	        String xMB="贤人家族申请通知";
   	        // The body is HTML with nA and aDes concatenated in unchanged, so any markup in them
   	        // becomes part of the notice.
   	        String xDB="<font color='blue'>管理员已经将您加入贤人家族"+"<br/>角色：</font>"+"<font color='red'><b>"+nA+"</b></font><br/>";
		    xDB+="<font color='blue'>描述："+aDes+"<br/>";
		    xDB+="如果有异议，请予管理员（1234567）取得联系</font>";
		    Message xMessageinfo=new Message();
	        xMessageinfo.setSenderId(0);
		    // The receiver id is an int, so the long member id is narrowed by the cast. Values
		    // above Integer.MAX_VALUE keep only their low 32 bits.
		    xMessageinfo.setReceiveId((int)mId);    
	        xMessageinfo.setType(0);         
		    xMessageinfo.setTitle(xMB);
		    xMessageinfo.setContent(xDB);
		    xMessageinfo.setState(1);
		  	messageService.add(xMessageinfo);   	   
	      }
    }catch (Exception e) 
    {
            log.error("addFamilyMemberByAdmin error:"+e.getMessage());
    }finally 
    { 
            // The statement and the connection are closed in separate try blocks, so a failing
            // statement close still lets the connection close.
            try {
              if(preStmt != null){
                  preStmt.close();
              }         
            } catch (Exception e) {
              log.error("error close rs/ps addFamilyMember"  + e.getMessage());
             }
            try 
            {
                    if(conn != null){
                            conn.close();
                    }               
            } 
            catch (Exception e) 
            {
            log.error("error close conn addFamilyMember" + e.getMessage());
            }
    }
    return ret;
}
/**
 * Records a user's application by inserting member mId with the user's description and a creation
 * time. The role name, admin description and state are left to the column defaults, and unlike the
 * admin path no notice is sent.
 */
public static boolean addApplicationByUser(long mId,String aDes )
  {
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	boolean ret = false;
	    try
	    {
		    conn = DbUtil.getInstance().getSellanoConnection();    
		    if (conn == null)
		     {
		        return ret;
			 }
		    String sql="insert into newxiaoshuo.family  (fmemberId ,userDescription,createdDate) "+"values (?,?,NOW())";
	        preStmt = conn.prepareStatement(sql);
		    preStmt.setLong(1,mId);
		    preStmt.setString(2,aDes);
		    preStmt.executeUpdate();
		    // True only means the insert ran without an exception. A failure returns false, and
		    // the cause appears only in the log.
		    ret = true;  
 	    }catch (Exception e) 
	    {
            log.error("addApplicationByUser error:"+e.getMessage());
	    }finally 
		{ 
	        try {
		      if(preStmt != null)
		      {
		        preStmt.close();
	          }           
	        } catch (Exception e) {
		          log.error("error close rs/ps addApplicationByUser"  + e.getMessage());
		      }
		        try 
		        {
		         if(conn != null)
		         {
		          conn.close();
			     }               
			     } catch (Exception e) 
			     {
			       log.error("error close conn addApplicationByUser" + e.getMessage());
			     }
		   }
		return ret;
  }


//Administrator setup  family member, remove family   

public static boolean removeFamilyMember(int id)
  {
	// Deletes the row with this primary key no matter which member it belongs to. This is the
	// admin counterpart of removeApplicationByUser.
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	boolean ret = false;
	    try{
		        conn = DbUtil.getInstance().getSellanoConnection();    
		        if (conn == null) 
		        {
		          return ret;
				}
		              String sql="delete from newxiaoshuo.family where id=?";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setInt(1,id);
		       preStmt.executeUpdate();
		       // ret becomes true once executeUpdate returns, whatever the affected-row count.
		       // Deleting an id that does not exist therefore still reports true.
		       ret = true;  
    }catch (Exception e) 
    {
            log.error("removeFamily error:"+e.getMessage());
    }finally 
    { 
            try {
              if(preStmt != null){
                  preStmt.close();
              }           
            } catch (Exception e) {
              log.error("error close rs/ps removeFamilyMember"  + e.getMessage());
             }
            try 
            {
                    if(conn != null){
                            conn.close();
                    }               
            } 
            catch (Exception e) 
            {
            log.error("error close conn removeFamilyMember" + e.getMessage());
            }
    }
    return ret;
}
/**
 * Deletes a row only when both the row id and the member id match, so a caller can remove only a
 * row filed under the member id it passes. A mismatch deletes nothing but still returns true.
 */
public static boolean removeApplicationByUser(int id,long fmId)
  {
	Connection conn = null;
	PreparedStatement preStmt = null;
	boolean ret = false;
    try{
		        conn = DbUtil.getInstance().getSellanoConnection();    
		        if (conn == null) 
		        {
		         return ret;
				}
		        String sql="delete from newxiaoshuo.family where id=? and fmemberId=?";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setInt(1,id);
	    	   preStmt.setLong(2,fmId);
		       preStmt.executeUpdate();
		       ret = true;  
	    }catch (Exception e) 
	    {
	            log.error("removeApplicationByUser error:"+e.getMessage());
	    }finally 
	    { 
	            try {
	              if(preStmt != null){
	                  preStmt.close();
	              }           
	            } catch (Exception e) {
	              log.error("error close rs/ps removeApplicationByUser"  + e.getMessage());
	             }
	            try 
	            {
	                    if(conn != null){
	                            conn.close();
	                    }               
	            } 
	            catch (Exception e) 
	            {
	            log.error("error close conn removeApplicationByUser" + e.getMessage());
	            }
	    }
	    return ret;
  }

//Administrator setup  family member, edit family member  

public static boolean updateFamilyMember (int id,String NamA, String aDes )
  {
	// Admin edit that overwrites the role name and the admin description of the row with this id.
	// ftempName, userDescription and state keep their values.
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	boolean ret = false;
    try{
		        conn = DbUtil.getInstance().getSellanoConnection();    
		        if (conn == null) 
		        {
		         return ret;
				}
		        String sql="update newxiaoshuo.family set fmemberName=?,admindescription=? where id=?";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setString(1,NamA); 
		       preStmt.setString(2,aDes);
		       preStmt.setInt(3,id);
		       preStmt.executeUpdate();
		       ret = true;  
       }catch (Exception e)       
      {
           log.error("updateFamily error:"+e.getMessage());
       }finally 
       {        
              try 
              {
               if(preStmt != null)
               {
                preStmt.close();
                }         
                } catch (Exception e) 
                {
                   log.error("error close rs/ps updateFamilyMember"  + e.getMessage());
                 }
                try 
                {
                 if(conn != null)
                 {
                         conn.close();
                         }               
                 } catch (Exception e) 
                 {
                    log.error("error close conn updateFamilyMember" + e.getMessage());
                 }
        }

    return ret;
  }
/**
 * User edit of an application that changes ftempName and userDescription. The row id and the
 * member id are matched together, so the admin fields, the state and other members' rows are never
 * touched.
 */
public static boolean updateApplicationByUser(int id,long fmId,String tName, String uDes )
  {
	Connection conn = null;
	PreparedStatement preStmt = null;
	boolean ret = false;
    try{
		        conn = DbUtil.getInstance().getSellanoConnection();    
		        if (conn == null) 
		        {
		         return ret;
				}
		              String sql="update newxiaoshuo.family set ftempName=?,userDescription=? where id=? and fmemberId=?";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setString(1,tName); 
		       preStmt.setString(2,uDes); 
		       preStmt.setInt(3,id);       
		       preStmt.setLong(4,fmId);
		       preStmt.executeUpdate();
		       ret = true;  
    }catch (Exception e) 
    {
            log.error("updateApplicationByUser error:"+e.getMessage());
    }finally 
    { 
            try {
              if(preStmt != null){
                  preStmt.close();
              }           
            } catch (Exception e) {
              log.error("error close rs/ps updateApplicationByUser"  + e.getMessage());
             }
            try 
            {
                    if(conn != null){
                            conn.close();
                    }               
            } 
            catch (Exception e) 
            {
            log.error("error close conn updateApplicationByUser" + e.getMessage());
            }
    }
    return ret;
}

// Administrator approves family number  
 public static boolean updateFamilyMemberState(int id,long fmId)
{
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	boolean ret = false;
	MessageService messageService=null;
    try
       {
	      // The service is fetched before the connection is opened. A failure here is swallowed
	      // and only suppresses the notices, while the toggle still runs.
	      messageService = CenterFactory.getInstance().getStudyCenter().getMessageService("1");   
        } catch(Exception e){}
        try{
		       conn = DbUtil.getInstance().getSellanoConnection();    
               if (conn == null) 
               {
                  return false;
               }
              // toggle state between 0 and 1
              String sql="update newxiaoshuo.family set state=(state+1)%2 where id=?";
		        preStmt = conn.prepareStatement(sql);
		        preStmt.setInt(1,id);
		        preStmt.executeUpdate();
               // The update statement is closed here because preStmt is reassigned next, and the
               // finally block closes only the last statement assigned.
               preStmt.close();
               // The state is read back from the row instead of being computed locally, so the
               // notice follows the value the database actually stored.
               sql="select fmemberId,state,fmemberName,admindescription from newxiaoshuo.family where id=?";
               preStmt = conn.prepareStatement(sql);
		       preStmt.setLong(1,id);
    	       rs = preStmt.executeQuery();
		       // True is set once the select runs, before any notice is built. A missing row sends
		       // nothing, and a failing notice is logged while the method still returns true.
		       ret = true;  
               if(rs!=null)
               {
                    if(rs.next())
                    {
                            // A new state of 1 sends a notice shaped like the one in
                            // addFamilyMemberByAdmin, filled from the stored fmemberName and
                            // admindescription.
                            if(rs.getInt("state")==1)
                            {
                                if(messageService!=null)
		                        {
	                                String xMB="贤人家族申请通知";
   	                                String xDB="<font color='blue'>管理员已经批准了您加入贤人家族"+"<br/>角色：</font>"+"<font color='red'><b>"+rs.getString("fmemberName")+"</b></font><br/>";
		                            xDB+="<font color='blue'>描述："+rs.getString("admindescription")+"<br/>";
		                            xDB+="如果有异议，请予管理员（1234567）取得联系</font>";
		                            Message mMessageinfo=new Message();
	                                mMessageinfo.setSenderId(0);
		                            mMessageinfo.setReceiveId((int)rs.getLong("fmemberId"));        
		                            mMessageinfo.setType(0);         
		                            mMessageinfo.setTitle(xMB);
		                            mMessageinfo.setContent(xDB);
		                            mMessageinfo.setState(1);
		                            messageService.add(mMessageinfo);   
		                          }
                            }
                            else if(rs.getInt("state")==0 && messageService!=null)
                            {
                                    String xMB="贤人家族申请通知";
   	                                String xDB="<font color='blue'>管理员已经<font color='red'><b>拒绝</b></font>"+"<font color='blue'>了您加入贤人家族的申请</font>";
		                            Message mMessageinfo=new Message();
	                                mMessageinfo.setSenderId(0);
		                            mMessageinfo.setReceiveId((int)rs.getLong("fmemberId"));        
		                            mMessageinfo.setType(0);         
		                            mMessageinfo.setTitle(xMB);
		                            mMessageinfo.setContent(xDB);
		                            mMessageinfo.setState(1);
		                            messageService.add(mMessageinfo);
                            }
                    }
                }
    }catch (Exception e) 
    {
            log.error("updateFamily error:"+e.getMessage());
    }finally 
    { 
            try {
            	// The result set is closed before its statement, and the connection is closed last
            	// in its own try block.
            	if(rs != null){
                    rs.close();
              }
              if(preStmt != null){
                  preStmt.close();
              }           
            } catch (Exception e) {
              log.error("error close rs/ps updateFamilyMemberState"  + e.getMessage());
             }
            try 
            {
                    if(conn != null){
                            conn.close();
                    }               
            } 
            catch (Exception e) 
            {
            log.error("error close conn updateFamilyMemberState" + e.getMessage());
            }
    }
    return ret;
  }

// Gain family number 

public static Family getFamilyMemberById(int id)
  {
	// Loads one row by primary key into a Family. It returns null when there is no connection, no
	// matching row or an exception, so callers cannot tell these cases apart.
	Connection conn = null;
	PreparedStatement preStmt = null;
	ResultSet rs = null;
	long fmId=0;
	String NamA="";
	String mAD="";
	String mTN="";
	String mUD="";
	String mRl="";
	int mST=0;
	java.sql.Date mCDTE=null;
	Family mFamilyinfo=null;  
     try
    {
 			// The query methods use DbUtil's read connection getter, while the inserts, deletes,
 			// updates and updateFamilyMemberState use getSellanoConnection.
 			conn = DbUtil.getInstance().getSellanoConnectionRead();
 			if (conn == null)
            {
               	return null;
             }
		         // select * returns every column, and the columns read below by name must be among
		         // them, or the lookup throws and the method returns null.
		         String sql="select * from newxiaoshuo.family where id=?";
		     preStmt = conn.prepareStatement(sql);
		    preStmt.setInt(1,id);
	      	rs = preStmt.executeQuery();
	        if(rs!=null)
	         {
		            if(rs.next())
		            {
                       fmId=rs.getLong("fmemberId");
                       NamA=rs.getString("fmemberName");
                       mAD=rs.getString("admindescription");
                       mCDTE=rs.getDate("createdDate");
                       mRl=rs.getString("role");
                       // JDBC getInt returns 0 for a SQL NULL, so a row whose state was never set
                       // reads as state 0.
                       mST=rs.getInt("state");
				       mTN = rs.getString("ftempName");
	      		       mUD=rs.getString("userdescription");
	      		    // The Family takes the requested id as given, followed by the row values in
	      		    // the order member id, name, admin description, role, state, date, temp name
	      		    // and user description.
	      		    mFamilyinfo=new Family(id,fmId, NamA, mAD,mRl, mST, mCDTE,mTN,mUD);
		            }
		            else
		            {
		          mFamilyinfo=null;                
	                }
		    }else
		    {
		     mFamilyinfo=null;
	        }		    
    }
    catch (Exception e) 
    {
            log.error("getFamilyMemberById error:"+e.getMessage());
     }finally 
    { 
            try {
            	if(rs != null){
                    rs.close();
                }
                if(preStmt != null){
                    preStmt.close();
                }         
              } catch (Exception e) 
              {
               	log.error("error close rs/ps getFamilyMemberById"  + e.getMessage());
              }
              try 
              {
                if(conn != null)
                {
                conn.close();
                }               
              } 
              catch (Exception e) 
              {
                  log.error("error close conn getFamilyMemberById" + e.getMessage());
              }
    }
    return mFamilyinfo;
  }

/**
 * Maps a row the same way as getFamilyMemberById, but the row must also belong to member mId. A
 * row owned by another member yields null, just as a missing row does.
 */
public static Family getApplicationByUser(int id,long mId)
{
	  Connection conn = null;
	  PreparedStatement preStmt = null;
	  ResultSet rs = null;
	  long fmId=0;
	  String NamA="";
	  String mAD="";
	  String mTN="";
	  String mUD="";
	  String mRl="";
	  int mST=0;
	  java.sql.Date mCDTE=null;
	  Family mFamilyinfo=null;  
     try
 		{
 			conn = DbUtil.getInstance().getSellanoConnectionRead();
 			if (conn == null) 
            {
               	return null;
             }
		              String sql="select id,fmemberId,fmemberName,admindescription,role,state,createdDate,ftempName,userdescription from newxiaoshuo.family where id=? and fmemberId=?";
		       preStmt = conn.prepareStatement(sql);
		       preStmt.setInt(1,id);
	    	   preStmt.setLong(2,mId);
	      	       rs = preStmt.executeQuery();
	        if(rs!=null)
           	  {
	            if(rs.next())
	            {
                       fmId=rs.getLong("fmemberId");
                       NamA=rs.getString("fmemberName");
                       mAD=rs.getString("admindescription");
                       mCDTE=rs.getDate("createdDate");
                       mRl=rs.getString("role");
                       mST=rs.getInt("state");
	      			   mTN = rs.getString("ftempName");
	      		       mUD=rs.getString("userdescription");
	      		    mFamilyinfo=new Family(id,fmId, NamA, mAD,mRl, mST, mCDTE,mTN,mUD);
	            }
	            else
	            {
	               mFamilyinfo=null;     
                   
                }
		     }else
		     {
		       mFamilyinfo=null;
	      }		    
         }catch (Exception e) 
         {
               log.error("getApplicationByUser error:"+e.getMessage());
         }finally 
         { 
              try {
                if(rs != null){
                   rs.close();
                    }
                 if(preStmt != null){
                    preStmt.close();
                  }         
                  } catch (Exception e) 
                   {
                      log.error("error close rs/ps getApplicationByUser"  + e.getMessage());
                    }
                  try 
                  {
                   if(conn != null){
                         conn.close();
                     }               
                   } catch (Exception e) 
                    {
                        log.error("error close conn getApplicationByUser" + e.getMessage());
                     }
               }
            return mFamilyinfo;
 }   

/**
 * Returns every row of the table with no filter. It returns null only when no connection is
 * available, and on a query error it returns whatever rows were read before the failure.
 */
public static ArrayList<Family> getAllFamilyMember()
  {
		ArrayList<Family> arrayList = new ArrayList<Family>();
		Connection conn = null;
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		String sql = "";
		int fid=0;
		long fmemberId=0;
		String fmemberName="";
		String admindescription="";
		int state=0;
		java.sql.Date createdDate=null;
		String ftempName = "";
		String userdescription="";
		String role="";
		
		try{
			        conn = DbUtil.getInstance().getSellanoConnectionRead();
				if (conn == null)
		        {
				            return null;
				}  
				      sql="select id,fmemberId,fmemberName,adminDescription,role,state,createdDate,ftempName,userDescription from newxiaoshuo.family";
			preStmt = conn.prepareStatement(sql);
		    rs = preStmt.executeQuery();
			// One Family is added per row in the order the database returns them. Without an order
			// by clause, that order is not fixed by SQL.
			while(rs!=null && rs.next())
			{
					fid=rs.getInt("id");
					fmemberId=rs.getLong("fmemberId");
					fmemberName=rs.getString("fmemberName");
					admindescription = rs.getString("adminDescription");
			        createdDate=rs.getDate("createdDate");					
			        role = rs.getString("role");
                    state=rs.getInt("state");					
					ftempName = rs.getString("ftempName");
		      		userdescription=rs.getString("userdescription");
					
					Family mFamilyinfo = new Family(fid,fmemberId, fmemberName, admindescription,role, state, createdDate,ftempName,userdescription);
					arrayList.add(mFamilyinfo);
				}
			}
			catch (Exception e) 
	        {
	        	log.error("getAllFamilyMember() error:" + e.toString());
			}finally 
			{ 
					 try {
						 		if(rs != null){
						           rs.close();
						       }
					       if(preStmt != null){
						             preStmt.close();
						       }         
						       } catch (Exception e) 
							   {
								        log.error("error close rs/ps getAllFamilyMember"  + e.getMessage());
							   }
						    try 
							{
								  if(conn != null)
								  {
								    conn.close();
									}               
									} catch (Exception e) 
								{
								        log.error("error close conn getAllFamilyMember" + e.getMessage());
							     }
			}
			return arrayList;
 }

/**
 * Lists every row filed under member mId in any state. It has the same null-or-partial-list
 * results as getAllFamilyMember.
 */
public static ArrayList<Family> getAllApplicationByUser(long mId)
  {
		ArrayList<Family> arrayList = new ArrayList<Family>();
		Connection conn = null;
		PreparedStatement preStmt = null;
		ResultSet rs = null;
		String sql = "";
		int fid=0;
		long fmemberId=0;
		String fmemberName="";
		String admindescription="";
		int state=0;
		java.sql.Date createdDate=null;
		String ftempName = "";
		String userdescription="";
		String role="";
		try{
			conn = DbUtil.getInstance().getSellanoConnectionRead();
				if (conn == null)
		        {
				        return null;
				}
				      sql="select id,fmemberId,fmemberName,adminDescription,role,state,createdDate,ftempName,userDescription from newxiaoshuo.family where fmemberId=?";
			preStmt = conn.prepareStatement(sql);
		    preStmt.setLong(1,mId);
		    rs = preStmt.executeQuery();
			while(rs!=null && rs.next())
			{
				    fid=rs.getInt("id");
					fmemberId=rs.getLong("fmemberId");
				    fmemberName=rs.getString("fmemberName");
					admindescription = rs.getString("adminDescription");
			        createdDate=rs.getDate("createdDate");					
					role = rs.getString("role");
                    state=rs.getInt("state");					
					ftempName = rs.getString("ftempName");
		      		userdescription=rs.getString("userdescription");
					Family mFamilyinfo = new Family(fid,fmemberId, fmemberName, admindescription,role, state, createdDate,ftempName,userdescription);
					arrayList.add(mFamilyinfo);
				}
			}
			catch (Exception e) 
	        {
	        log.error("getAllApplicationBayUser() error:" + e.toString());
			}finally 
			{ 
					 try {
						       if(rs != null){
						             rs.close();
						       }
						       if(preStmt != null){
						             preStmt.close();
						       }         
						       } catch (Exception e) 
							   {
						        log.error("error close rs/ps getAllApplicationBayUser"  + e.getMessage());
							   }
			   try 
			   {
				   if(conn != null){
				      conn.close();
					}               
				} catch (Exception e) {
				   log.error("error close conn getAllApplicationBayUser" + e.getMessage());
			     }
				  }
				   return arrayList;
			    }

/**
 * Returns true when at least one row for this member id has state 1. Rows in any other state, such
 * as 0 after a toggle, do not count, and every failure answers false.
 */
public static boolean isFamilyMember(long id)
{
	  Connection conn = null;
	  PreparedStatement preStmt = null;
	  ResultSet rs = null;
	  boolean ret=false;
      try
      {
 	       conn = DbUtil.getInstance().getSellanoConnectionRead();
 	       if (conn == null) 
	        {
	           	return false;
	     	 }
             String sql = "select count(*) from newxiaoshuo.family where fmemberId=? and state=1";
             preStmt = conn.prepareStatement(sql);
             preStmt.setLong(1,id);
             rs = preStmt.executeQuery();
             if(rs!=null && rs.next())
             {
                  // count(*) without grouping returns exactly one row, so rs.next() succeeds
                  // whenever the query does. Several state-1 rows for one member still give true.
                  ret = (rs.getInt(1) > 0);
              }
    }catch (Exception e) 
    {
        log.error("isFamilyMember error:"+e.getMessage());
		// Returning from inside the catch still runs the finally block, so the resources are
		// closed before the method exits.
		return false;
    }finally 
    { 
    	try 
    	{
		    if(rs != null)
			{
	    		rs.close();
			}
			if(preStmt != null)
			{
				preStmt.close();
			}
	     } catch (Exception e) 
	     {
	      	log.error("error close rs/ps isFamilyMember"  + e.getMessage());
	     }
		 try 
		 {
		 	if(conn != null)
			 {
				conn.close();
		     }               
		 } catch (Exception e) 
		 {
		  	log.error("error close conn isFamilyMember" + e.getMessage());
	     }
	}
    return ret;
} 
      
/**
 * @param condition   String SQL clause appended after the table name
 * @param pageNo      int 页号，从1开始
 * @param pageSize    int 记录数
 * @param sortField   int 1-fmemberId 2-fmemberName 3-SanctumName 4-state 5-createdDate, otherwise id
 * @param sortOrder   int 1-ascend 2-descend 
 * @return Family list
 */

public static ArrayList<Family> getFamilyMemberListByPage(String condition, int pageNo, int pageSize, int sortField, int sortOrder)
{
		// Returns one page of rows matching condition, sorted by the chosen field. It returns null
		// when there is no connection, and otherwise a list that may be short on the last page,
		// empty past the end, or partial after an error.
		ArrayList<Family> arrayList = new ArrayList<Family>();
		Connection conn = null;
		PreparedStatement preStmt = null;
		PreparedStatement sumStmt = null;
		ResultSet rs = null;
		ResultSet rsSum = null;
		String sql = "";
		int pSize=0;
		int sNo=0;
		int startNo=0;
		long fmemberId=0;
		String fmemberName="";
		String admindescription="";
		int state=0;
		java.sql.Date createdDate=null;
		String ftempName = "";
		String role="";
		String userdescription="";
		int id=0;
		int recordNums=0;
		
		// The offset of the first row is the number of rows on the earlier pages. With pageNo 3
		// and pageSize 20, startNo = (3-1)*20 = 40, which gives limit 40,20, and a pageNo of 0 or
		// less is treated as page 1.
		int offset = pageSize;
		if (pageNo < 1)
			pageNo = 1;
		startNo = (pageNo-1) * offset;
		String sOrder;
		if(sortOrder==SORT_ORDER_ASC)
			sOrder=" asc ";
		else
			sOrder=" desc ";		
				
		// Ordering falls back to id for sortField 0 or any value outside 1 to 5.
		String sField=" order by id"+sOrder;
		switch(sortField)
		{
			case 1:
				sField=" order by fmemberId"+sOrder;
				break;
			case 2:
				sField=" order by fmemberName"+sOrder;
				break;	
			case 3:
				sField=" order by SanctumName"+sOrder;
				break;
			case 4:
				sField=" order by state"+sOrder;
				break;
			case 5:
				sField=" order by createdDate"+sOrder;
				break;								
			default:
				sField=" order by id"+sOrder;				
		}
		try {
				    conn = DbUtil.getInstance().getSellanoConnectionRead();
					if (conn == null)
					{
						return null;
					}
			        sNo=startNo;
				    pSize=pageSize;

				    if(recordNums>0)
                        {
                           if(recordNums<pageSize && recordNums>0)
                           {
                             sNo=0;
                             pSize=pageSize-recordNums;
                            }
                        }    
                           // condition is pasted into the SQL text unchanged, between the table
                           // name and order by. It must therefore be empty or a complete clause
                           // such as where state=1. The limit values are inserted as int literals.
                           sql="select id,fmemberId,fmemberName,admindescription,role,state,createdDate,ftempName,userdescription from newxiaoshuo.family "
				    + condition + sField + " limit " + sNo + "," + pSize;
                  preStmt = conn.prepareStatement(sql);
			rs = preStmt.executeQuery();
			while(rs!=null && rs.next())
			{
					recordNums++;
					id=rs.getInt("id");
					fmemberId=rs.getLong("fmemberId");
					fmemberName=rs.getString("fmemberName");
					admindescription = rs.getString("adminDescription");
			        createdDate=rs.getDate("createdDate");					
			        role = rs.getString("role");
                    state=rs.getInt("state");					
					ftempName = rs.getString("ftempName");
		      		userdescription=rs.getString("userdescription");
									
					Family mFamilyinfo = new Family(id,fmemberId, fmemberName, admindescription,role, state, createdDate,ftempName,userdescription);
					arrayList.add(mFamilyinfo);
					
				}
			}
			catch (Exception e) 
			{
			    log.error("getFamilyMemberListByPage() error:" + e.getMessage());
			}finally 
			{ 
				 try {
				       // The statement is closed before its result set. Under JDBC, closing a
				       // statement also closes its current result set, so the later rs.close()
				       // finds it already closed.
				       if(preStmt != null)
				           preStmt.close();
				       if(rs != null)
				    	   rs.close();	
				       if(sumStmt!=null)
				    	   sumStmt.close();
				       if(rsSum != null)
				    	   rsSum.close();
				 } catch (Exception e) 
				 {
					 log.error("error close rs/ps getFamilyMemberListByPage" + e.getMessage());
				 }
                 try 
                 {
					if(conn != null)
                     {
						conn.close();
				     }               
				 } catch (Exception e) 
				 {
				     log.error("error close conn getFamilyMemberListByPage" + e.getMessage());
			     }
			}				
				        
			return arrayList;		
	}

/**
 * Counts the rows matching the same condition text that getFamilyMemberListByPage uses, so both
 * calls need the identical string for the page totals to agree. It returns 0 for no match, no
 * connection and errors alike.
 */
public static int getRecordSum(String condition)
{
	Connection conn=null;
	PreparedStatement preStmt = null;
	String sql = "";
	ResultSet rs = null;
	int recordSum = 0;
	
	try {
		      conn = DbUtil.getInstance().getSellanoConnectionRead();
		      if (conn == null)
                      {
                         return 0;
	           }
                   // count(Id) counts only rows whose Id is not null. As in the list query,
                   // condition follows the table name unchanged.
                   sql = "select count(Id) from newxiaoshuo.family " + condition;
		   preStmt = conn.prepareStatement(sql);		   
		   rs = preStmt.executeQuery();		   
		   if(rs != null)
		   {
			   if(rs.next())
			   {
			       recordSum = rs.getInt(1);	   
			   }
		  }	    
	} catch (Exception e) 
	{
	    log.error("getFamilyMemberListByPage() error:" + e.getMessage());
		return 0;
	}finally {
		           try {
				 if(rs != null)
			           rs.close();				       
				 if(preStmt != null)
				    preStmt.close();
				 }  catch (Exception e) 
				 {
					log.error("error close rs/ps getFamilyMemberListByPage" + e.getMessage());
				 }			
		                 try 
                                  {
					if(conn != null)
					conn.close();               
				  } catch (Exception e) 
				  {
			              log.error("error close conn getFamilyMemberListByPage" + e.getMessage());
                                  }    
        }
		    return recordSum;
}
/**
 * Rounds the row count up to whole pages. 45 rows with pageSize 20 give 45/20 = 2 with remainder
 * 5, so 3 pages, while 40 rows give exactly 2. A pageSize of 0 makes the integer division throw an
 * ArithmeticException, which is not caught here.
 */
public static int getPageSum(int pageSize,String condition)
	{
		int recordSum = getRecordSum( condition);
		int pageSum=recordSum/pageSize;
		if((recordSum%pageSize)>0)
			pageSum++;
	return pageSum;
   }

//Obtain the form data

public static ArrayList<Family> getApplicationListByUserPage(int pageNo, int pageSize, int sortField, int sortOrder)
{
		// Pages through rows with state 1 only, using the same offset and direction rules as
		// getFamilyMemberListByPage. It takes no caller condition, and sort field 3 orders by
		// ftempName here.
		ArrayList<Family> arrayList = new ArrayList<Family>();
		Connection conn = null;
		PreparedStatement preStmt = null;
		PreparedStatement sumStmt = null;
		ResultSet rs = null;
		ResultSet rsSum = null;
		String sql = "";
		int pSize=0;
		int sNo=0;
		int startNo=0;
		long fmemberId=0;
		String fmemberName="";
		String admindescription="";
		int state=0;
		java.sql.Date createdDate=null;
		String ftempName = "";
		String role="";
		String userdescription="";
		int id=0;
		int recordNums=0;
		int offset = pageSize;
		if (pageNo < 1)
			pageNo = 1;
		// For example, pageNo 1 with pageSize 10 gives startNo 0, which gives limit 0,10.
		startNo = (pageNo-1) * offset;
		String sOrder;
		if(sortOrder==SORT_ORDER_ASC)
			sOrder=" asc ";
		else
			sOrder=" desc ";		
		String sField=" order by id"+sOrder;
		switch(sortField)
		{
		case 1:
			sField=" order by fmemberId"+sOrder;
			break;
		case 2:
			sField=" order by fmemberName"+sOrder;
			break;	
		case 3:
			sField=" order by ftempName"+sOrder;
			break;
		case 4:
			sField=" order by state"+sOrder;
			break;
		case 5:
			sField=" order by createdDate"+sOrder;
			break;								
		default:
			sField=" order by id"+sOrder;				
		}
		try {
				conn = DbUtil.getInstance().getSellanoConnectionRead();
				if (conn == null)
						{
							return null;
						}
			    sNo=startNo;
				pSize=pageSize;

				if(recordNums>0)
					{
					  if(recordNums<pageSize && recordNums>0)
					  {
						      sNo=0;
						      pSize=pageSize-recordNums;
						}
					}    
						// This state=1 filter must stay identical to the one in
						// getApplicationRecordSum, or the totals from getApplicationPageSum will
						// not match the pages listed here.
						sql="select id,fmemberId,fmemberName,admindescription,role,state,createdDate,ftempName,userdescription from newxiaoshuo.family where state=1 "
					+ sField + " limit " + sNo + "," + pSize;
					preStmt = conn.prepareStatement(sql);
				rs = preStmt.executeQuery();
				while(rs!=null && rs.next())
				{
					recordNums++;
					id=rs.getInt("id");
					fmemberId=rs.getLong("fmemberId");
					fmemberName=rs.getString("fmemberName");
					admindescription = rs.getString("adminDescription");
					createdDate=rs.getDate("createdDate");					
					role = rs.getString("role");
					state=rs.getInt("state");					
					ftempName = rs.getString("ftempName");
					userdescription=rs.getString("userdescription");
										
					Family mFamilyinfo = new Family(id,fmemberId, fmemberName, admindescription,role, state, createdDate,ftempName,userdescription);
					arrayList.add(mFamilyinfo);
				}
			}
		catch (Exception e) 
		{
				log.error("getApplicationListByUserPage() error:" + e.getMessage());
			}finally 
			{ 
				try {
						if(preStmt != null)
							preStmt.close();
						if(rs != null)
							rs.close();	
						if(sumStmt!=null)
					    	   sumStmt.close();
					    if(rsSum != null)
					    	   rsSum.close();
					 } catch (Exception e) 
					 {
						 log.error("error close rs/ps getApplicationListByUserPage" + e.getMessage());
					  }
					 try 
					 {
						if(conn != null)
						 {
							conn.close();
					     }               
					 } catch (Exception e) 
					  {
						 log.error("error close conn getApplicationListByUserPage" + e.getMessage());
					 }
			   }				
				        
			return arrayList;		
	}
/**
 * Counts the state-1 rows that getApplicationListByUserPage pages through. It returns 0 on no
 * connection or error, the same as for no rows.
 */
public static int getApplicationRecordSum()
{
	Connection conn=null;
	PreparedStatement preStmt = null;
	String sql = "";
	ResultSet rs = null;
	int recordSum = 0;
	try {
		    conn = DbUtil.getInstance().getSellanoConnectionRead();
		    if (conn == null)
					 {
		   		return 0;
	      }
	      sql = "select count(Id) from newxiaoshuo.family where state=1" ;
       	preStmt = conn.prepareStatement(sql);		   
	      rs = preStmt.executeQuery();		   
		        if(rs != null)
	        {
			          if(rs.next())
		            {
			                    recordSum = rs.getInt(1);	   
               }
			   }	    
	} catch (Exception e) 
	{
	    log.error("getApplicationRecordSum() error:" + e.getMessage());
		return 0;
	}finally {
		           try {
				 if(rs != null)
			           rs.close();				       
				 if(preStmt != null)
				    preStmt.close();
				 }  catch (Exception e) 
				 {
					log.error("error close rs/ps getApplicationRecordSum" + e.getMessage());
				 }			
					 try 
						 {
					if(conn != null)
					conn.close();               
				  } catch (Exception e) 
				  {
			              log.error("error close conn getApplicationRecordSum" + e.getMessage());
                                  }    
        }
		    return recordSum;
}
/**
 * Uses the same ceiling division as getPageSum. The test uses != 0, which for the non-negative
 * totals a count returns is the same as > 0. For example, 21 rows with pageSize 10 give 2 full
 * pages plus 1, so 3, and pageSize 0 again throws ArithmeticException.
 */
public static int getApplicationPageSum(int pageSize)
	{
		int recordSum = getApplicationRecordSum();
		int pageSum=recordSum/pageSize;
		if((recordSum%pageSize)!=0)
			pageSum++;
	return pageSum;
   }

}
