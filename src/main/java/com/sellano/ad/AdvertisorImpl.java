/*
 * Reads and writes rows of the advertise.advertisor table through static JDBC helpers and maps
 * each row to an Advertisor. Each method that touches the database takes its own connection from
 * DbUtil, runs its statement, and closes result set, statement and connection in a finally block.
 * Reads use getSellanoConnectionRead, while inserts, updates and deletes use getSellanoConnection.
 * Errors are logged, never thrown, so callers get null, false, 0 or an empty set instead. addItem
 * takes its id from getNewId, which reads getMaxId, and addCompation combines getCompation with
 * setCompation.
 */
package com.sellano.ad;

import com.sellano.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvertisorImpl 
{
	/**
	 * Shared by every method; messages carry the method name so a failure can be traced to its
	 * query.
	 */
	private static Log _logger = LogFactory.getLog(AdvertisorImpl.class);

	/**
	 * Lower-case names of the columns modifyItem may update; isColumn compares against this set
	 * after lower-casing its input.
	 */
	private static final Set<String> COLUMNS = new HashSet<String>( Arrays.asList(
			"id", "name", "email", "password", "contactor", "phone", "registerdate", "balance", "compation" ) );

	/**
	 * Returns false for null, otherwise matches case-insensitively, so "RegisterDate" and
	 * "registerdate" both pass. Locale.ROOT keeps the lower-casing independent of the default
	 * locale.
	 */
	private static boolean isColumn( String name )
	{
		return name != null && COLUMNS.contains( name.toLowerCase( Locale.ROOT ) );
	}

	/**
	 * Returns the largest Id in the table, or 0 when there is no connection, the query fails or
	 * the table is empty.
	 */
	public static long getMaxId()
	{
		Connection dbConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		long value = 0;
		try	
		{
			dbConn = DbUtil.getInstance().getSellanoConnectionRead();
			if( dbConn==null )
			{
				return 0;	
			}
			sql = "select MAX(Id) from advertise.advertisor" ;
			ps = dbConn.prepareStatement( sql );
			rs = ps.executeQuery();
			
			// MAX over an empty table yields SQL NULL, which getLong reads as 0, so an empty table
			// gives 0 and getNewId then gives 1.
			if( rs != null && rs.next() )
			{	
				value = rs.getLong(1);
			}
			
		}
		catch( Exception ex )
		{
			_logger.error( "getMaxId error:" + ex.getMessage() );
		}
		finally
		{
			// The result set is closed before its statement; both sit in one try, so if rs.close
			// throws, ps.close is skipped for that call.
			try 
			{
				if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps getMaxId" + ex.getMessage() );
			}
			
	    	// A separate try, so the connection is still closed even when closing the result set
	    	// or statement failed.
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn getMaxId" + ex.getMessage() );
			}
		}
		return value;
	}
	
	/**
	 * Next id is the current maximum plus one, for example 41 becomes 42; because getMaxId returns
	 * 0 on failure, a lost connection also yields 1.
	 */
	public static long getNewId()
	{
		return getMaxId()+1;
	}
	
	/**
	 * Synchronized on the class so that concurrent addItem calls in this process read MAX(Id) and
	 * insert one after the other, not both with the same next id.
	 */
	public static synchronized boolean addItem( Advertisor item ) 
	{
		boolean ret = false;
    	Connection dbConn = null;
		PreparedStatement ps = null;
		String sql = "";
		try	
		{			
			// The write connection is held open while getNewId opens and closes its own read
			// connection, so two connections are in use at once here.
			dbConn = DbUtil.getInstance().getSellanoConnection();
			if( dbConn==null )
			{
				return ret;	
			}
			long id = getNewId();
			// RegisterDate is filled by the server's NOW(); Balance is not listed, so the row
			// takes that column's default.
			sql = "insert into advertise.advertisor (Id,Name,Email,Password,Contactor,Phone,RegisterDate,Compation) values(?,?,?,?,?,?,NOW(),?)" ;
			ps = dbConn.prepareStatement(sql); 
			ps.setLong( 1, id );
			ps.setString( 2, item.getName() );
			ps.setString( 3, item.getEmail() );   
			ps.setString( 4, item.getPassword() );    
			ps.setString( 5, item.getContactor() );
			ps.setString( 6, item.getPhone() );   
			ps.setString( 7, item.getCompation() );	
			
			ps.executeUpdate();
			// True only means executeUpdate returned without an exception; a failure leaves ret
			// false and is only logged.
			ret = true;
		}
		catch( Exception ex )
		{
			_logger.error( "addItem error:" + ex.getMessage() );
		}
		finally
		{
			try 
			{
				if( ps != null )
		        {
					ps.close();	
		        }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps addItem" + ex.getMessage() );
			}
			
	    	try 
	    	{
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
	    	catch( Exception ex ) 
			{
				_logger.error( "error close conn addItem" + ex.getMessage() );
			}
		}
		return ret;
	}
   
	/**
	 * Returns the row with this id, or null when none matches, the connection is missing or the
	 * query fails.
	 */
	public static Advertisor getItem( long id ) 
	{
		Connection dbConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "";
		Advertisor ret = null;
		
		try	
		{
			dbConn = DbUtil.getInstance().getSellanoConnectionRead();
			if( dbConn==null )
			{
				return ret;	
			}
			// The id is a long, so it is appended as plain digits rather than bound as a
			// parameter.
			sql = "select Id,Name,Email,Password,Contactor,Phone,RegisterDate,Balance,Compation  from advertise.advertisor where Id = " + id ;
			ps = dbConn.prepareStatement( sql );
			rs = ps.executeQuery();
			
			// Only the first row is read; Id is looked up by exact value.
			if( rs != null && rs.next() )
			{	
				ret = new Advertisor( 
		                rs.getLong("Id"),
		                rs.getString("Name"),
		                rs.getString("Email"),
		                rs.getString("Password"),
		                rs.getString("Contactor"),
		                rs.getString("Phone"),
		                rs.getTimestamp("RegisterDate"),
		               	rs.getLong("Balance"),
		                rs.getString("Compation")
		                );
			}
			   
		}
		catch( Exception ex )
		{
			_logger.error( "getItem error:" + ex.getMessage() );
		}
		finally
		{
			try 
			{
				if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps getItem" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn getItem" + ex.getMessage() );
			}
		}
		return ret;
   }
   
   /**
    * Returns the raw comma-separated Compation text, or null for no row, a NULL column, no
    * connection or an error; callers cannot tell these apart.
    */
   public static String getCompation( long id )
   {
	   Connection dbConn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   String sql = "";
	   String value = null;
	   try
	   {
		   dbConn = DbUtil.getInstance().getSellanoConnectionRead();
		   if( dbConn==null )
		   {
			   return value;
		   }
		   sql = "select Compation from advertise.advertisor  where Id = ? ";
		   ps = dbConn.prepareStatement( sql );
		   ps.setLong( 1, id );
		   rs = ps.executeQuery();
		   if( rs != null && rs.next() )
		   {
			   value = rs.getString( 1 );
		   }   
	   }
	   catch( Exception ex )
	   {
		   _logger.error( "getCompation error:" + ex.getMessage() );
	   }
	   finally
	   {
		   try 
		   {
			   if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
		   }
		   catch( Exception ex ) 
		   {
			   _logger.error( "error close rs/ps getCompation" + ex.getMessage() );
		   }
			
	    	try 
	    	{
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
	    	catch( Exception ex ) 
			{
				_logger.error( "error close conn getCompation" + ex.getMessage() );
			}
	   }
	   return value;
   }
   
   /**
    * Replaces the whole Compation value; returns true whenever the update runs, even if no row had
    * this id.
    */
   public static boolean setCompation( long id, String compation ) 
   {
	   Connection dbConn = null;
	   PreparedStatement ps = null;
	   String sql = "";
	   boolean ret = false;

	   try 
	   {
		   dbConn = DbUtil.getInstance().getSellanoConnection();
		   if( dbConn==null )
		   {
			   return ret;
		   }        
		   sql = "update advertise.advertisor set Compation=? where Id=?";
		   ps = dbConn.prepareStatement( sql );

		   ps.setString( 1, compation );
		   ps.setLong( 2, id );

		   ps.executeUpdate();
		   ret = true;        
	   }
	   catch( Exception ex ) 
	   {
		   _logger.error( "setCompation error:" + ex.getMessage() );
	   }
	   finally
	   {
		   try 
		   {
			   if( ps != null )
		        {
					ps.close();	
		        }
		   }
		   catch( Exception ex ) 
		   {
			   _logger.error( "error close rs/ps setCompation" + ex.getMessage() );
		   }

		   try 
		   {
			   if( dbConn != null )
			   {
				   dbConn.close();
			   }
		   } 
		   catch( Exception ex ) 
		   {
			   _logger.error( "error close conn setCompation" + ex.getMessage() );
		   }
	   }
	   return ret;
   }
   
   // Appends the value to the comma-separated Compation list unless it is already contained
   public static void addCompation( long id, String compation ) 
   {
      // Null from getCompation, whether from a missing row or an error, is treated as an empty
      // list.
      String s = getCompation( id );
      if( s == null ){
         s = "";
      }
      // The stored text is split on commas without trimming; with "a,b", adding "b" returns at
      // once, but " b" would be stored "a,b, b"; an empty string splits to one empty element, so
      // adding "" to an empty list is a no-op.
      if( Arrays.asList( s.split( "," ) ).contains( compation ) ){
         return ;
      }
      // A blank list takes the value alone, so adding "c" to "" gives "c", while adding "c" to
      // "a,b" gives "a,b,c".
      if( s.trim().equals( "" ) ){
         s = compation;
      }else{
         s += "," + compation;
      }
      // The boolean from setCompation is dropped, so a failed write is visible only in the log.
      setCompation( id, s );
   }
   
  /**
   * Looks up an advertiser by id and password; null means either no match or a database failure.
   */
  public static Advertisor logon( long id, String psw )
  {
	  Connection dbConn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  String sql = "";
	  Advertisor ret = null;
	  try 
	  {
		  dbConn = DbUtil.getInstance().getSellanoConnectionRead();
		  if( dbConn==null )
		   {
			   return ret;	
		   }
		  // Both values are bound as parameters and must match exactly for a row to return.
		  sql = "select Id,Name,Email,Password,Contactor,Phone,RegisterDate,Balance,Compation  from advertise.advertisor where Id = ? and Password = ? ";
		  ps = dbConn.prepareStatement( sql );
		  ps.setLong( 1, id );
		  ps.setString( 2, psw );
		  rs = ps.executeQuery();
		  if( rs != null && rs.next() )
		   {	
				ret = new Advertisor( 
				       rs.getLong("Id"),
				       rs.getString("Name"),
				       rs.getString("Email"),
				       rs.getString("Password"),
				       rs.getString("Contactor"),
				       rs.getString("Phone"),
				       rs.getTimestamp("RegisterDate"),
				       rs.getLong("Balance"),
				       rs.getString("Compation")
				       );
			} 
	   }    
	   catch( Exception ex )
	   {
		   _logger.error( "logon error:" + ex.getMessage() );
	   }
	   finally
	   {
		   try 
		   {
			   if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
		   } 
		   catch( Exception ex ) 
		   {
			   _logger.error( "error close rs/ps logon" + ex.getMessage() );
		   }
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn logon" + ex.getMessage() );
			}
	   }
	   return ret;
 }
  
   /**
    * Same as the id-based logon, but matched on Email; if several rows share the email and
    * password, only the first returned is used.
    */
   public static Advertisor logon( String email, String psw )
   {
	   Connection dbConn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   String sql = "";
	   Advertisor ret = null;
	   try 
	   {
		   dbConn = DbUtil.getInstance().getSellanoConnectionRead();
		   if( dbConn==null )
		   {
			   return ret;
		   }
		   sql = "select Id,Name,Email,Password,Contactor,Phone,RegisterDate,Balance,Compation  from advertise.advertisor where Email = ? and Password = ? ";
		   ps = dbConn.prepareStatement( sql );
		   ps.setString( 1, email );
		   ps.setString( 2, psw );
		   rs = ps.executeQuery();
		   if( rs != null && rs.next() )
		   {	
				ret = new Advertisor( 
				              rs.getLong("Id"),
				              rs.getString("Name"),
				              rs.getString("Email"),
				              rs.getString("Password"),
				              rs.getString("Contactor"),
				              rs.getString("Phone"),
				              rs.getTimestamp("RegisterDate"),
				              rs.getLong("Balance"),
		                      rs.getString("Compation")
				              );
			}
	   }
	   catch( Exception ex )
	   {
		   _logger.error( "logon error:" + ex.getMessage() );
	   }
	   finally
	   {
		   try 
		   {
			   if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
		   }
		   catch( Exception ex ) 
		   {
			   _logger.error( "error close rs/ps logon" + ex.getMessage() );
		   }
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn logon" + ex.getMessage() );
			}
	   }
	   return ret;
   }
   

   /**
    * Deletes by id; returns true whenever the statement runs, including when no row matched.
    */
   public static boolean delItem( long id ) 
   {
	   Connection dbConn = null;
	   PreparedStatement ps = null;
	   String sql = "";
	   boolean ret = false;
	   try 
	   {    	   
	       dbConn = DbUtil.getInstance().getSellanoConnection();
	       if( dbConn==null )
		   {
			   return ret;
		   }  
	       sql = "delete from advertise.advertisor where Id = "+ id;
	       ps = dbConn.prepareStatement( sql );
	       
	       ps.executeUpdate();
	       ret = true;
	      
	    }
	    catch( Exception ex )
	    {
	    	_logger.error( "delItem error:" + ex.getMessage() );
	    }
	    finally
		{
			try 
			{				
				if( ps != null )
		        {
					ps.close();	
		        }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps delItem" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn delItem" + ex.getMessage() );
			}
		}
	   return ret;
    }
   
   
    // item is the column name to update, value its new content
    public static boolean modifyItem( String id, String item, String value ) 
    {
    	Connection dbConn = null;
 	    PreparedStatement ps = null;
 	    String sql = "";
 	    boolean ret = false;
	    try 
	    {    	   
	        // The column is checked before any connection is opened, so an unknown name returns
	        // false without touching the database.
	        if( !isColumn( item ) )
	        {
	        	_logger.error( "modifyAdsor error: unknown column " + item );
	        	return ret;
	        }
	        dbConn = DbUtil.getInstance().getSellanoConnection();
	        if( dbConn==null )
		    {
			   return ret;
	        }  
	        // A placeholder cannot stand for a column name, so the checked name is concatenated
	        // while the new value is bound.
	        sql = "update advertise.advertisor set " + item +"=? where Id = ?";
	        ps = dbConn.prepareStatement( sql );
	        ps.setString( 1, value );
	        // Both value and id are bound as strings whatever the column type, leaving conversion
	        // to the database, for example "42" for Id.
	        ps.setString( 2, id );
	        ps.executeUpdate();
	        ret = true;
	    }
	    catch( Exception ex )
	    {
	    	_logger.error( "modifyAdsor error:" + ex.getMessage() );
	    }
	    finally
	    {
	    	try 
			{				
				if( ps != null )
	            {
					ps.close();	
	            }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps modifyAdsor" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn modifyAdsor" + ex.getMessage() );
			}
	    }
    	return ret;
    }
    
    /**
     * Sets Balance to an absolute value, overwriting whatever was stored.
     */
    public static boolean setBalance( long id, long balance ) 
    {
    	Connection dbConn = null;
 	    PreparedStatement ps = null;
 	    String sql = "";
 	    boolean ret = false;
	    try 
	    {                  
	        dbConn = DbUtil.getInstance().getSellanoConnection();
	        if( dbConn==null )
		    {
			   return ret;
	        }  
	        sql = "update advertise.advertisor set Balance=? where Id=?";
	        ps = dbConn.prepareStatement( sql );
	        ps.setLong( 1, balance );  
          
	        ps.setLong( 2, id );	        	        
	        ps.executeUpdate();
	        ret = true;        
	    }
	    catch( Exception ex )
	    {
	    	_logger.error( "setBalance error:" + ex.getMessage() );
	    }
	    finally
	    {
	    	try 
			{				
				if( ps != null )
	            {
					ps.close();	
	            }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps setBalance" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn setBalance" + ex.getMessage() );
			}
	    }
    	return ret;
    }
    
    /**
     * Subtracts inside the database in one statement, so Balance 500 with sub 30 becomes 470
     * without a separate read.
     */
    public static boolean decBalance( long id, int sub ) 
    {
    	Connection dbConn = null;
 	    PreparedStatement ps = null;
 	    String sql = "";
 	    boolean ret = false;
	    try 
	    {                  
	        dbConn = DbUtil.getInstance().getSellanoConnection();
	        if( dbConn==null )
		    {
			   return ret;
	        }  
	        sql = "update advertise.advertisor set Balance=Balance-? where Id=?";
	        ps = dbConn.prepareStatement( sql );
	        ps.setInt( 1, sub );  
          
	        ps.setLong( 2, id );	        	        
	        ps.executeUpdate();
	        ret = true;        
	    }
	    catch( Exception ex )
	    {
	    	_logger.error( "decBalance error:" + ex.getMessage() );
	    }
	    finally
	    {
	    	try 
			{				
				if( ps != null )
	            {
					ps.close();	
	            }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps decBalance" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn decBalance" + ex.getMessage() );
			}
	    }
    	return ret;
    }
    
    /**
     * Returns one page of rows; condition is SQL text appended right after the table name, so it
     * must be empty or begin with a clause such as "where ...".
     */
    public static AdvertisorSet getAdsorSet( String condition, int pageNo, int pageSize )
    {
	 
    	Connection dbConn = null;
    	PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        AdvertisorSet adsors = new AdvertisorSet();
        Advertisor item = null;
       				
	    try	
		{
			dbConn = DbUtil.getInstance().getSellanoConnectionRead();
			if( dbConn==null )
	    	{
	    		// No connection yields null, but a failed query yields the set filled so far,
	    		// possibly empty.
	    		return null;	
	    	}
			// pageNo counts from 1: pageNo 3 and pageSize 20 give "limit 40,20", rows 41 to 60;
			// with no order by, row order is whatever the database returns.
			sql = "select Id,Name,Email,Password,Contactor,Phone,RegisterDate,Balance,Compation  from advertise.advertisor "+ condition + " limit " + ((pageNo-1)*pageSize) + "," + pageSize ;
			ps = dbConn.prepareStatement( sql );
			rs = ps.executeQuery();
			
			while( rs != null && rs.next() )
			{	
				item = new Advertisor( 
						rs.getLong("Id"),
		                rs.getString("Name"),
		                rs.getString("Email"),
		                rs.getString("Password"),
		                rs.getString("Contactor"),
		                rs.getString("Phone"),
		                rs.getTimestamp("RegisterDate"),
		                rs.getLong("Balance"),
		                rs.getString("Compation")
		                );
				   
				adsors.add( item );
				
			}
		}
		catch( Exception ex )
		{
			_logger.error( "getAdsorSet error:" + ex.getMessage() );
		}
		finally
		{
			try 
			{
				if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps getAdsorSet" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn getAdsorSet" + ex.getMessage() );
			}
		}
	    return adsors;
    	
   
    }
    
    
    /**
     * Like getAdsorSet, but also counts all rows matching condition and sorts by registration date
     * before paging.
     */
    public static AdvertisorSetList getAdsorSetList( String condition, int pageNo, int pageSize, int sortField, int sortOrder )
	{ 
    	Connection dbConn = null;
        PreparedStatement ps = null;
        PreparedStatement pcount = null;
        ResultSet rs = null;
        ResultSet rsCount = null;
        String sCount = "";
        String sql = "";
        AdvertisorSetList ret = null;
        AdvertisorSet adsors = new AdvertisorSet();
        Advertisor item = null;
        int counts = 0;
        
       
        
	    try	
		{
			dbConn = DbUtil.getInstance().getSellanoConnectionRead();
			if( dbConn==null )
	    	{
	    		return null;	
	    	}
			
			// The count uses the same condition but no limit, so it is the total across all pages.
			sCount ="select count(Id) from advertise.advertisor "+condition;
			
			pcount = dbConn.prepareStatement( sCount );
			rsCount = pcount.executeQuery();
			if( rsCount != null && rsCount.next() )
			{
			   counts = rsCount.getInt(1);
			}
			
			String field = "";
			String para = "";
			
			// Only sortOrder 1 gives ascending; any other value, including 0, gives descending.
			if( sortOrder == 1 ) //asc
			{
			   para = " asc ";	
			}
			else
			{
				para = " desc ";	
			}
			// Every sortField value, including 1, sorts by registerdate.
			switch( sortField )
			{			  	
			case 1:
				field = " order by registerdate " +para;
				break;
			default :
				field = " order by registerdate " +para;
				break;
			}
			
			
			// Sort comes before limit, so pageNo 2 with pageSize 10 and sortOrder 1 yields the
			// 11th to 20th oldest registrations.
			sql = "select Id,Name,Email,Password,Contactor,Phone,RegisterDate,Balance,Compation  from advertise.advertisor "+ condition + field + " limit " + ((pageNo-1)*pageSize) + "," + pageSize ;
			ps = dbConn.prepareStatement( sql );
			rs = ps.executeQuery();
			
			while( rs != null && rs.next() )
			{	
				item = new Advertisor( 
						rs.getLong("Id"),
		                rs.getString("Name"),
		                rs.getString("Email"),
		                rs.getString("Password"),
		                rs.getString("Contactor"),
		                rs.getString("Phone"),
		                rs.getTimestamp("RegisterDate"),
		                rs.getLong("Balance"),
		                rs.getString("Compation")
		                );
				   
				adsors.add( item );
				
			}
			
			 // Built only after both queries succeed; any exception leaves ret null, as does a
			 // missing connection.
			 ret = new AdvertisorSetList( pageNo, "getAdsorSetList", adsors, counts, pageNo, pageSize );
		}
		catch( Exception ex )
		{
			_logger.error( "getAdsorSetList error:" + ex.getMessage() );
		}
		finally
		{
			// All four JDBC objects close in one try, so an exception while closing one skips
			// those after it.
			try 
			{
				if( rs!= null )
				{
					rs.close();
				}
				
				if( ps != null )
		        {
					ps.close();	
		        }
				
				if( rsCount != null )
				{
					rsCount.close();
				}
				
				if( pcount != null )
		        {
					pcount.close();	
		        }  
				
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close rs/ps getAdsorSetList" + ex.getMessage() );
			}
			
	    	try {
				if( dbConn != null )
				{
					dbConn.close();
				}
			} 
			catch( Exception ex ) 
			{
				_logger.error( "error close conn getAdsorSetList" + ex.getMessage() );
			}
		}
	    return ret;
    	
   
    }

}
