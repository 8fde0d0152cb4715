/*
 * Reads and writes rows of the bookinfo table through JDBC as static helpers. Every row read
 * selects the eighteen columns in FIELDS and maps them by position into a BookInfo. Methods that
 * query the database fetch their own connection from DbUtil: getRemoteConnection for writes,
 * getRemoteConnectionRead for reads, and getSellanoConnection for the download counter. They close
 * statement and connection in finally, log failures, and return null, false or 0 instead of
 * throwing. Paged listings run a count query and then a limited select over the same where clause
 * and bindings, packing both into a BookInfoSetList. Ranking lookups are passed straight to
 * ExtBookImpl.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.BookInfo;
import com.sellano.valueobject.BookInfoSet;
import com.sellano.valueobject.BookInfoSetList;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BookInfoImpl {
	/**
	 * One shared logger for every method; messages carry the method name so failures from
	 * different queries can be told apart.
	 */
	private static Log log = LogFactory.getLog(BookInfoImpl.class);
	
	/**
	 * Column order here fixes the index positions 1 to 18 that every BookInfo constructor call
	 * reads, so reordering or adding a column means changing all of those mappings together. Range
	 * is back-quoted because RANGE is a reserved word in MySQL.
	 */
	private static String FIELDS=" Id,Title,Alias,Author,Keyword,Kind,Introduction,Size,Price,CreateTime,UpdateTime,Rank,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv ";
	
	
	/**
	 * Private constructor: the class only offers static methods and is never instantiated.
	 */
	private BookInfoImpl(){		
	}
		
	public static boolean addItem(BookInfo bookInfo){
		Connection conn = null;
        PreparedStatement ps = null;
        boolean retVal = false;
        try {
        		conn = DbUtil.getInstance().getRemoteConnection();
        		// With no connection the method returns false at once; the finally block still
        		// runs but has nothing to close.
        		if (conn == null) { return retVal; };
        		String sql = "insert into bookinfo (Id,Title,Alias,Author,Keyword,Kind,Introduction,Size,Price,Rank,CreateTime,UpdateTime,DownAmount,Link,Copyright,`Range`,ProviderId,HidePrv) "
        						+ " values(?,?,?,?,?,?,?,?,?,?, now(),now(),?,?,1,?,?,?)";
        		ps = conn.prepareStatement(sql);
        		// Placeholders 1 to 10 fill the first ten values. The two now() calls sit between
        		// placeholders 10 and 11, so DownAmount becomes parameter 11.
        		ps.setString(1,bookInfo.getId());
        		ps.setString(2,bookInfo.getTitle());
        		ps.setString(3,bookInfo.getAlias());
        		ps.setString(4,bookInfo.getAuthor());
        		ps.setString(5,bookInfo.getKeyword());
        		ps.setString(6,bookInfo.getKind());
        		ps.setString(7,bookInfo.getIntroduction());
        		ps.setInt(8,bookInfo.getSize());
        		ps.setInt(9,bookInfo.getPrice());
        		ps.setInt(10,bookInfo.getRank());
        		ps.setInt(11,bookInfo.getDownAmount());
        		ps.setString(12,bookInfo.getLink());
        		ps.setInt(13,bookInfo.getRange());
        		ps.setLong(14, bookInfo.getProviderid());
        		ps.setInt(15,bookInfo.getHideprv());
        		// The affected row count is ignored, so true means "no exception", not "one row
        		// inserted".
        		ps.executeUpdate();
        		retVal = true;
        } catch (Exception e) {
            log.error("addItem() error:" + e.toString());
        } finally {               
            // Statement and connection are closed in separate try blocks so that a failing
            // statement close still lets the connection close.
            try {
                if (ps != null) {
                	ps.close();
                }
            } catch (Exception e) {
                log.error("error close rs/ps addItem" + e.getMessage());
            }
            
            try {
                if (conn != null) {
                	conn.close();
                }
            } catch (Exception e) {
                log.error("error close conn addItem" + e.getMessage());
            }
        }

        return retVal;		
	}
	public static boolean update(BookInfo bookInfo){
		Connection conn = null;
		PreparedStatement ps = null;
		boolean retVal = false;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
	  		if (conn == null) { return retVal; };
			String sql = "update bookinfo set "
						+ " Title = ?, Alias = ?, Author = ?, Keyword = ?, Kind = ?, Introduction = ?, Size = ?, Price = ?, UpdateTime = now(), Link = ?, HidePrv = ? "
						+ " where Id = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1,bookInfo.getTitle());
    		ps.setString(2,bookInfo.getAlias());	  		
      		ps.setString(3,bookInfo.getAuthor());
      		ps.setString(4,bookInfo.getKeyword());
      		ps.setString(5,bookInfo.getKind());
      		ps.setString(6,bookInfo.getIntroduction());
      		ps.setInt(7,bookInfo.getSize());
      		ps.setInt(8,bookInfo.getPrice());
      		ps.setString(9,bookInfo.getLink());
      		ps.setInt(10,bookInfo.getHideprv());
      		// Id is the last placeholder (11) because it belongs to the where clause after the ten
      		// assigned columns.
      		ps.setString(11,bookInfo.getId());
      		ps.executeUpdate();
      		retVal = true;
		} catch (Exception e) {
			log.error("update() error:" + e.toString());
		} finally {               
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps update" + e.getMessage());
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn update" + e.getMessage());
			}
		}	
		return retVal;		
	}
	
	/**
	 * Runs the caller's clause with no bound values. The clause is appended verbatim after "from
	 * bookinfo", so it must be empty or begin with where, order or limit. An empty string yields
	 * whatever row the database returns first.
	 */
	public static BookInfo getBookInfoByCondition(String w) {
		return getBookInfoByCondition(w, new String[0]);
	}
	
	// w 中的 ? 占位符依次绑定 params
	private static BookInfo getBookInfoByCondition(String w, String... params) {
		// Builds "select FIELDS from bookinfo" plus w and binds params as strings to the
		// placeholders in order. It returns only the first row, or null when there is no row, no
		// connection or an error.
		BookInfo info = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return info; };
  		
			String sql = "select "+FIELDS+" from bookinfo " + w;
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			// Only the first row is consumed; any further matching rows are dropped when the
			// result set closes.
			if(rs!=null&&rs.next()){
    			info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
    					rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
    					rs.getLong(17),rs.getInt(18)
    			);
			}
		} catch(Exception e) {
			log.error("getBookInfoByCondition error:"+e.toString());
		} finally{
			// Result set and statement share one try block here, while the connection is closed in
			// its own block afterwards.
			try {
                if (rs != null) {
                	rs.close();
                }
                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps getBookInfoByCondition"+e2.getMessage());
			}
			
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getBookInfoByCondition"+e2.getMessage());
			}
		}	
		return info;				
	}
	
	public static BookInfo getBookInfo(String id) {
		// Exact match on Id, bound as a parameter.
		return getBookInfoByCondition(" where Id = ? ", id);
	}
	
	public static BookInfo getBookInfoByTitle(String title) {
		// The title is used as a LIKE pattern as given, with no wildcards added. "abc" matches
		// only an equal title, while "abc%" matches any title starting with abc; only the first
		// match comes back.
		return getBookInfoByCondition(" where Title like ? ", title);
	}
	
	public static BookInfo getBookInfoByAlias(String alias) {
		// Same as the title lookup but on Alias, again treating the argument as the caller's own
		// LIKE pattern.
		return getBookInfoByCondition(" where Alias like ? ", alias);
	}	
	
	/**
	 * Returns up to k books whose Title or Author matches key as a LIKE pattern, with the same
	 * value bound to both placeholders. It returns null for a null or empty key, for k of 0 or
	 * below, or for a missing connection. It returns an empty list when nothing matches.
	 */
	public static List<BookInfo> getBookInfoByKey(String key,int k) {
		if (null != key && key.length() > 0 && k > 0){	
			Connection conn = null;
			List<BookInfo> list = null;
			BookInfo info = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
		  		conn = DbUtil.getInstance().getRemoteConnectionRead();
		  		if (conn == null) { return list; };
	  		
				// k is an int already checked to be positive, so it is concatenated as a number
				// into the limit clause.
				String sql = "select "+FIELDS+" from bookinfo " + " where Title like ? or Author like ?" + " limit " + k;
				ps = conn.prepareStatement(sql);
				ps.setString(1, key);
				ps.setString(2, key);
				rs = ps.executeQuery();
				
				// The list is created only once the query has returned. A failure before that
				// leaves null, while a failure while reading rows returns the rows collected so
				// far.
				if (null != rs) list = new ArrayList<BookInfo>();
				
				while(rs!=null&&rs.next()){
    				info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
    						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
    						rs.getLong(17),rs.getInt(18)
    				);
      				list.add( info );
				}				
			} catch(Exception e) {
				log.error("getBookInfoByTitle() error:"+e.toString());
			} finally{
	           try {
	               if (rs != null) {
	               	rs.close();
	               }

	               if (ps != null) {
	               	ps.close();
	               }
				} catch(Exception e2) {
					log.error("error close rs/ps getBookInfoByTitle"+e2.getMessage());
				}
		           
				try {
	               if (conn != null) {
	               	conn.close();
	               }
				} catch(Exception e2) {
					log.error("error close conn getBookInfoByTitle"+e2.getMessage());
				}
			}	
			
	  		return list;
		}
		
		return null;

	}
	
	/**
	 * Only key[0] is searched and k is passed through. A null array returns null, and the array
	 * must hold at least one element.
	 */
	public static List<BookInfo> getBookInfoByTitle(String[] key,int k) {
		if (null == key) { return null; };
	
		return getBookInfoByKey(key[0],k);
	}
	
	/**
	 * Calls the combined Title-or-Author search capped at 10 rows, so a title search can also
	 * return books whose author matches.
	 */
	public static List<BookInfo> getBookInfoListByTitle(String title) {
		return getBookInfoByKey(title, 10);
	}
	
	/**
	 * Same combined search as the title variant; an author string can match titles too.
	 */
	public static List<BookInfo> getBookInfoListByAuthor(String author) {
		return getBookInfoByKey(author, 10);
	}
	
	
	/**
	 * Pages through rows matching the verbatim clause w with no bound values and no ordering. Here
	 * offset is a row index, not a page number. The count query and the row query use the same
	 * clause so total and items agree.
	 */
	public static BookInfoSetList getBookInfoSetList(String w , int offset, int size) {
		Connection conn = null;
		BookInfoSetList retVal = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		PreparedStatement psTotal = null;
		ResultSet rs = null;
		ResultSet rst = null;
		int total = 0;
		String where = w;
		int thisOffset = 0;
		int thisSize = 0;
		String sql="";
		int recordsPerPage = 0;
		try {
			// There is no null check on the connection here. A null connection makes
			// prepareStatement throw, and the catch turns that into a null return.
			conn = DbUtil.getInstance().getRemoteConnectionRead();

	  		thisSize = size;
	  		sql = "select count(Id) from bookinfo "+where;
			psTotal = conn.prepareStatement(sql);
			rst = psTotal.executeQuery();			  
	  		if(rst!=null&&rst.next()){
	  			total = rst.getInt(1);
	  		};
	  		// A negative row offset is clamped to 0; positive values are used unchanged.
	  		if (offset < 0) offset = 0;
	  		thisOffset = offset;
	  		recordsPerPage = size;

	  		// limit offset,size: with offset 40 and size 20 the query returns rows 41 to 60 of the
	  		// match.
	  		sql = "select "+FIELDS+" from comxiaoshuo.bookinfo "+ where + " limit "+ thisOffset +","+ recordsPerPage;
    		ps = conn.prepareStatement(sql);
    		rs = ps.executeQuery();
          	if(rs!=null)  bs = new BookInfoSet();

          while (rs!=null && rs.next()) {
      		bs.add(new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
    				rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
    				rs.getLong(17),rs.getInt(18)
      		));
        };
        // The page number is offset divided by size in integer arithmetic: offset 40, size 20
        // gives page 2, and offset 45 also gives 2. A size of 0 throws ArithmeticException, which
        // the catch turns into a null return.
        retVal = new BookInfoSetList((int)(offset/size),"bookInfoSetList",bs,total,thisOffset,thisSize);
       	 	
		} catch(Exception e) {
			log.error("getBookSetList() error:"+e.getMessage());
		} finally{
			try {
				if (rs  != null) rs.close();
				if (rst != null) rst.close();
				if (ps  != null) ps.close();
				if (psTotal != null) psTotal.close();
			} catch(Exception e2) {
				log.error("error close rs/ps getBookSetList"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getBookSetList"+e2.getMessage());
			}
		}			
		return retVal;			
	};
	
	
	/**
	 * Returns the num books with the highest DownAmount whose Kind starts with kind. A null kind
	 * throws inside the try and yields null. A successful query with no rows yields an empty set.
	 */
	public static BookInfoSet getTopDownBookSet(String kind,int num ) {
		Connection conn = null;
		BookInfo info = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return bs; };
  		
  			String sql = "select "+FIELDS+" from bookinfo "
  				+ " where Kind like ? "
  				+ " order by DownAmount desc "
  				+ " limit 0,"+num;
  			
  			ps = conn.prepareStatement(sql);
  			// Both "000" and the empty string are mapped to the fixed prefix pattern "101%".
  			if(kind.equals("000")||kind.equals("")){
  				ps.setString(1,"101%");
  			}else{
  				// Prefix match: kind "102" gives pattern "102%", which matches Kind values such as
  				// "102" and "10203".
  				ps.setString(1,kind+"%");
  			}
      		rs = ps.executeQuery();
            if(rs!=null)  bs = new BookInfoSet();

            while (rs!=null && rs.next()) {
				info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
        		bs.add(info);
            };
  			
		} catch(Exception e) {
			log.error("getNewlyBookSet("+num+")"+" error:"+e.toString());
		} finally{
			try {
                if (rs != null) {
                	rs.close();
                }

                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps getNewlyBookSet"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getNewlyBookSet"+e2.getMessage());
			}
		}	

  		return bs;
	}

	
	
	//获得某分类下最近更新的一本书
	public static BookInfo getNewlyBook(String k) {
		// Asks getNewlyBookSet for one row and returns that set's first element through
		// hasNext/next. It returns null when the set is null or empty.
		BookInfoSet bs=getNewlyBookSet(k,1);	
		if(bs!=null && bs.hasNext()){
			return bs.next();
		}
		else{
			return null;
		}
	}
	/*
	 * 获取某个分类下最新更新的书籍，按照更新时间倒序
	 */
	public static BookInfoSet getNewlyBookSet(String kind, int num ) {
		// The set is created before the query, so errors after connecting return an empty set.
		// Only a missing connection returns null. Rows are ordered by UpdateTime descending and
		// capped at num.
		Connection conn = null;
		BookInfo info = null;
		BookInfoSet bs = new BookInfoSet();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return null; };
	  		// 包括分类
  			if(!kind.trim().equals("000")&&!kind.trim().equals("")) {
  				// The kind test trims first, but the pattern is built from the untrimmed kind, so
  				// " 102" yields the pattern " 102%".
  				String sql = "select "+FIELDS+" from bookinfo "
					+ " where Kind like ? "
					+ " order by UpdateTime desc "
					+ " limit 0,"+num;
  	      		ps = conn.prepareStatement(sql);
  	      		ps.setString(1,kind+"%");
  			}else{
  				// For "000" or blank kind no where clause is added and the newest books across all
  				// kinds are returned.
  				String sql = "select "+FIELDS+" from bookinfo "
					+ " order by UpdateTime desc "
					+ " limit 0,"+num;
  	      		ps = conn.prepareStatement(sql);
  			}
      		rs = ps.executeQuery();
            while (rs!=null && rs.next()) {
				info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
        		bs.add(info); 
            };  			
		} catch(Exception e) {
			log.error("getNewlyBookSet("+kind+","+num+")"+" error:"+e.toString());
		} finally{
			try {
                if (rs != null) {
                	rs.close();
                }

                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps getNewlyBookSet"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getNewlyBookSet"+e2.getMessage());
			}
		}	
		
  		return bs;
	}
	
	/*
	 * 得到书籍列表
	 * */
	public static BookInfoSetList getBookSetListByQuery(String keyword, int offset, int size, int field, int order) throws UnsupportedEncodingException{
		// Searches the four text columns with range -1 through the eight-argument query, which
		// keeps every row whose Range is at least -1.
		return getBookSetListByQuery("",keyword,0,offset,size,field,order);
	}

	public static BookInfoSetList getBookSetListByQuery(String keyword, int offset, int size, int field, int order, int range) throws UnsupportedEncodingException{
		// Passes range through to the eight-argument query; kind is empty and type is 0.
		return getBookSetListByQuery("",keyword,0,offset,size,field,order,range);
	}

	public static BookInfoSetList getBookSetListByQuery(String kind, String keyword, int type, int offset, int size, int field, int order) throws UnsupportedEncodingException{
		// Uses -1 as range so the Range filter becomes `Range`>=-1.
		return getBookSetListByQuery(kind,keyword,type,offset,size,field,order,-1);
	}

	/**
	 * Searches one column picked by type: 1 Title, 2 Author, 3 Keyword, 4 Introduction, any other
	 * value Title. The keyword is wrapped as %keyword% for a substring match. offset is a 1-based
	 * page number and field/order pick the sort. It returns null on missing connection or error.
	 */
	public static BookInfoSetList getBookSetListForWap(String kind, String keyword, int type, int offset, int size, int field, int order) throws UnsupportedEncodingException{
		String tempStr = keyword;
		log.info("wap search:"+tempStr);
		Connection conn = null;
		BookInfoSetList retVal = null;
		BookInfo info = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		PreparedStatement psTotal = null;
		ResultSet rs = null;
		ResultSet rst = null;
		int total = 0;
		String where = " where ";
		int thisOffset = 0;
		int thisSize = 0;
		String sql="";
    	int recordsPerPage = 0;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return retVal; };

	  		thisSize = size;
			
	  		switch(type){
	  		/*
	  		 * 书籍名称
	  		 */
	  			case 1:
	  				//标题
	  				where += " Title like ? ";
	  			break;
	  			/*
	  			 * 作者名称
	  			 * 
	  			 */
	  			case 2:
	  				//作者
	  				where += " Author like ? ";
		  		break;
		  			/*
		  			 * 关键字
		  			 * 
		  			 */
		  		case 3:
		  			//关键字		  				
		  				where += " Keyword like ?  ";		  				
		  		break;
		  			/*
		  			 * 简介
		  			 * 
		  			 */
		  		case 4:
		  			//简介
		  			where += " Introduction like ? ";
		  		break;
	  		  /*
	  		   * 默认
	  		   * 
	  		   */
	  		  default:
	  			  where += " Title like ? ";
	  			break;
	  		}
	  		
	  		
	  		//执行查询		
	  		sql = "select count(Id) from bookinfo "+ where;
	  		
			psTotal = conn.prepareStatement(sql);
			// The where clause has exactly one placeholder, bound in both queries. A null keyword
			// is concatenated into the pattern %null%.
			psTotal.setString(1,"%"+tempStr+"%");

			rst = psTotal.executeQuery();	
	  		if(rst!=null&&rst.next()){
	  			total = rst.getInt(1);
	  		};

	  		// Page numbers below 1 become 1. The row offset is (page-1)*size, so page 3 with size
	  		// 10 starts at row 20 and returns rows 21 to 30.
	  		if (offset<1) offset=1;
	  		thisOffset = (offset-1)*size;
	  		recordsPerPage = size;

	  		/*
	  		 * 处理排序    		
	  		 * 
	  		 */
	  		String tmpsort = " desc ";
	  		// Only order 1 sorts ascending; 0, 2 and every other value sort descending.
	  		if(order==1) tmpsort = " asc ";
	  		
	  		String tmporder ="";
	  		
	  		// field maps to a sort column: 1 UpdateTime, 2 Title, 3 Author, 4 DownAmount, 5 Price,
	  		// anything else CreateTime.
	  		switch(field){
		  		case 1:
		  			//更新日期
		  			tmporder += " order by UpdateTime"+tmpsort;
		  		break;
		  		case 2:
		  			//书籍名称
		  			tmporder += " order by Title"+tmpsort;
			  		break;
			  		/*
			  		 * 按作者排序
			  		 * 
			  		 */
		  		case 3:
			  		//作者名称
			  		tmporder += " order by Author"+tmpsort;
		  			break;
		  		case 4:
		  			//下载次数
		  		tmporder += " order by DownAmount"+tmpsort;
		  		break;
		  		/*
		  		 * 按价格排序
		  		 * 
		  		 */
		  		case 5:
		  			//价格
		  			tmporder += " order by Price"+tmpsort;
		  		break;

		  		default:	
		  			//创建日期
		  			tmporder += " order by CreateTime"+tmpsort;
		  		break;
	  		}
	  				
			
			// Clause order must stay where, then order by, then limit for the SQL to parse.
			sql = "select "+FIELDS+" from bookinfo "+ where + tmporder;
			sql += " limit "+thisOffset+","+recordsPerPage;
			
			ps = conn.prepareStatement(sql);
			ps.setString(1,"%"+tempStr+"%");

      		rs = ps.executeQuery();
          	if(rs!=null)  
          		bs = new BookInfoSet();

          while (rs!=null && rs.next()) {
		    	info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
				bs.add( info );  
     		 }; 
     		 
	  		
	        // The set list receives the clamped page number, the total from the count query, the
	        // row offset and the page size.
	        retVal = new BookInfoSetList(offset,"bookInfoSetList",bs,total,thisOffset,thisSize); 
	  		
		} catch(Exception e) {
			log.error("getBookSetListForWap() error:"+e.getMessage());
		} finally{
			try {
				if (rs  != null) rs.close();
				if (ps  != null) ps.close();
				if (rst != null) rst.close();
				if (psTotal != null) psTotal.close();
			} catch(Exception e2) {
				log.error("error close rs/ps getBookSetListForWap"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getBookSetListForWap"+e2.getMessage());
			}
		}			
		return retVal;	
		
	}
	
	public static BookInfoSet getBookSetForWap(String keyword) throws UnsupportedEncodingException{
		// Title search (type 1) for page 1 with 10 rows, sorted by UpdateTime; order 2 is not 1 so
		// it sorts descending. It returns just the items, or null when the search failed.
		BookInfoSetList bslist =getBookSetListForWap("",keyword,1,1,10,1,2);
		if(bslist!=null) return bslist.getItems();
		else
			return null;
		
	}
	
	/*
	 * 增加书籍点击累计
	 */
	public static void incDownAmount(String bookId,int num ) {
		// Adds num to DownAmount for one Id using the getSellanoConnection pool. num is an int
		// placed into the SQL, so a negative num lowers the count. A missing Id changes nothing
		// and errors are only logged.
		Connection conn = null;
		PreparedStatement ps = null;
		try {
	  		conn = DbUtil.getInstance().getSellanoConnection();
	  		if (conn == null) { return; };
  			String sql = "UPDATE bookinfo SET DownAmount= DownAmount+"+num+" WHERE Id=?";
  			
  			ps = conn.prepareStatement(sql);
      		ps.setString(1,bookId);
            ps.executeUpdate();
		} catch(Exception e) {
			log.error("incDownAmount(\""+bookId+"\")"+" error:"+e.toString());
		} finally{
			try {
                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps incDownAmount"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn incDownAmount"+e2.getMessage());
			}
		}
	}
	public static void incDownAmount(String bookId) {
		// Adds one to the download count.
		incDownAmount(bookId,1);
	}	
	public static BookInfo getNominateBook(String kind) {
		// This and the following one-line methods forward their arguments unchanged to
		// ExtBookImpl.
		return ExtBookImpl.getNominateBook( kind) ;
	}

	public static BookInfoSet getTopNominateBookSet(String kind, int num) {
		return ExtBookImpl.getTopNominateBookSet(kind,num);
	}
	
  public static BookInfo getHotBook(String kind) {
		return ExtBookImpl.getHotBook( kind) ;
	}	

	public static BookInfoSet getTopHotBookSet(String kind, int num) {
		return ExtBookImpl.getTopHotBookSet(kind,num);
	}
	
  public static BookInfo getPerfectBook(String kind) {
		return ExtBookImpl.getPerfectBook( kind) ;
	}
	public static BookInfoSet getTopPerfectBookSet(String kind, int num) {
		return ExtBookImpl.getTopPerfectBookSet(kind,num);
	}	
    
    public static int getCopyright(String bookId) {
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      int copyright=0;	
      try {
      		conn = DbUtil.getInstance().getRemoteConnectionRead();
      		if (conn == null) {return copyright; }
      		
      		String sql = "select Copyright from bookinfo where Id=?";
      		ps = conn.prepareStatement(sql);
      		ps.setString(1,bookId);
            rs = ps.executeQuery();
            if(rs != null && rs.next()){
            	copyright = rs.getInt("Copyright");
            }
      } catch (Exception e) {
            log.error("getCopyright() error:" + e.toString());
      } finally {
    	  try {
              if (rs != null) {
              	rs.close();
              }

              if (ps != null) {
              	ps.close();
              }
    	  } catch (Exception e) {
    		  log.error("error close rs/ps getCopyright" + e.getMessage());
    	  }
    	  
    	  try {
    		  if (conn != null) {
    			  conn.close();
    		  }
    	  } catch (Exception e) {
    		  log.error("error close conn getCopyright" + e.getMessage());
    	  }
      }

      return copyright;
}
	
	/*
	 * 加入最新点击（公共）
	 * 书籍id和分类代码
	 * 
	 */	
	public static void addBookToSort(String bookid,String kind) {
		// Forwards to ExtBookImpl with the same book id and kind.
		ExtBookImpl.addBookToSort(bookid,kind);
	}
	
    /*
     * 删除书籍的点击（包括类型和公共）
     */
    public static void delBookSort(String bookid,String table){
    	// Deletes every row whose BookId matches from the table named by table. A table name
    	// cannot be a JDBC placeholder, so it is concatenated into the SQL and must be an existing
    	// table with a BookId column.
    	Connection conn = null;
		PreparedStatement ps = null;
		String sql = null;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnection();
	  		if (conn == null) { return; };
	  		
            sql="delete from "+table+" where BookId=?";            
      		ps = conn.prepareStatement(sql);
      		ps.setString(1,bookid);
          	ps.executeUpdate();
      		
		} catch (Exception e) {
			log.error("delBookSort("+bookid+","+table+")"+" error:" + e.toString());
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps delBookSort" + e.getMessage());
			}
	  	  
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn delBookSort" + e.getMessage());
			}
		}
    	
    }
    
    
		/*按分类得到书籍列表
		*/
		public static BookInfoSetList getBookSetListByKind(String k,int offset, int size, int field, int order, int range) {
			// Builds a Kind-prefix and Range filter. Only the kind goes through a placeholder,
			// bound as k+"%", while range is an int written into the clause. Example: k "102" and
			// range 200 give "Kind like ? and `Range`>=200" bound to "102%".
			String where = " where " + 
						" Kind like ? " + 
						" and `Range`>=" + range + " ";
			return getBookSetList(where, offset, size, field, order, k + "%");		
		};		
	
	
	/**
	 * Pages through books whose Title, Alias, Author or Keyword contains keyword and whose Range
	 * is at least range. It uses the same page numbering and sort choice as the wap search and
	 * returns null on missing connection or error.
	 */
	public static BookInfoSetList getBookSetListByQuery(String kind, String keyword, int type, int offset, int size, int field, int order, int range) {
		Connection conn = null;
		BookInfoSetList retVal = null;
		BookInfo info = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		PreparedStatement psTotal = null;
		ResultSet rs = null;
		ResultSet rst = null;
		int total = 0;
		String where = " where (";
		int thisOffset = 0;
		int thisSize = 0;
		String sql="";
    	int recordsPerPage = 0;
		// The placeholder count follows this array, since both binding loops run to
		// fieldmap.length; adding a column here adds a placeholder and a binding together.
		String[] fieldmap = {"Title","Alias","Author","Keyword"};
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return retVal; };

	  		thisSize = size;
	  	
	  		// Produces "where ( Title like ? or  Alias like ? or  Author like ? or  Keyword like ?
	  		// )", closing the parenthesis after the last column.
	  		for (int i=0; i < fieldmap.length ; i++){
	  			if (i==fieldmap.length-1)
	  				where += " "+fieldmap[i]+" like ? )";
	  			else
	  				where += " "+fieldmap[i]+" like ? or ";
	  		}

	  		//执行查询		
	  		sql = "select count(Id) from bookinfo "+ where + " and " + " `Range`>=" + range ;
	  		
			// The parentheses keep the four ORs together so the Range condition appended with
			// "and" applies to every match.
			psTotal = conn.prepareStatement(sql);
			// All four placeholders get the same %keyword% pattern; JDBC indexes start at 1.
			for (int i=1; i <= fieldmap.length; i++){
				psTotal.setString(i,"%"+keyword+"%");
			}
			
			rst = psTotal.executeQuery();	
	  		if(rst!=null&&rst.next()){
	  			total = rst.getInt(1);
	  		};

	  		// Page 1 or below starts at row 0; page 4 with size 25 starts at row 75.
	  		if (offset<1) offset=1;
	  		thisOffset = (offset-1)*size;
	  		recordsPerPage = size;

	  		/*
	  		 * 处理排序    		
	  		 * 
	  		 */
	  		String tmpsort = " desc ";
	  		if(order==1) tmpsort = " asc ";
	  		
	  		String tmporder ="";
	  		
	  		switch(field){
		  		case 1:
		  			//更新日期
		  			tmporder += " order by UpdateTime"+tmpsort;
		  		break;
		  		case 2:
		  			//书籍名称
		  			tmporder += " order by Title"+tmpsort;
			  		break;
			  		/*
			  		 * 按作者排序
			  		 * 
			  		 */
		  		case 3:
			  		//作者名称
			  		tmporder += " order by Author"+tmpsort;
		  			break;
		  		case 4:
		  			//下载次数
		  		tmporder += " order by DownAmount"+tmpsort;
		  		break;
		  		/*
		  		 * 按价格排序
		  		 * 
		  		 */
		  		case 5:
		  			//价格
		  			tmporder += " order by Price"+tmpsort;
		  		break;

		  		default:	
		  			//创建日期
		  			tmporder += " order by CreateTime"+tmpsort;
		  		break;
	  		}
	  				
			
			// The row query repeats the count query's where and Range filter so that total
			// describes the same rows being paged.
			sql = "select "+FIELDS+" from bookinfo "+ where + " and " + " `Range`>=" + range + tmporder;
			sql += " limit "+thisOffset+","+recordsPerPage;
			
			ps = conn.prepareStatement(sql);
			for (int i=1; i <= fieldmap.length; i++){
				ps.setString(i,"%"+keyword+"%");
			}

      		rs = ps.executeQuery();
          	if(rs!=null)  
          		bs = new BookInfoSet();

          while (rs!=null && rs.next()) {
		    	info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
				bs.add( info );  
     		 }; 
     		 
	  		
	        // offset here is the clamped page number, not the row offset.
	        retVal = new BookInfoSetList(offset,"bookInfoSetList",bs,total,thisOffset,thisSize); 
	  		
		} catch(Exception e) {
			log.error("getBookSetListByQuery() error:"+e.getMessage());
		} finally{
			try {
				if (rs  != null) rs.close();
				if (rst != null) rst.close();
				if (ps  != null) ps.close();
				if (psTotal != null) psTotal.close();
				fieldmap = null;
			} catch(Exception e2) {
				log.error("error close rs/ps getBookSetListByQuery"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getBookSetListByQuery"+e2.getMessage());
			}
		}			
		return retVal;	
		
	}
	
	/*
	 * 得到书籍列表
     * 
     **/		
	// where 中的 ? 占位符依次绑定 params
	public static BookInfoSetList getBookSetList(String where, int offset, int size, int field, int order, String... params){
			// Pages through rows matching the verbatim where clause, binding params in order to
			// its placeholders. The number of params must equal the number of ? in where, because
			// both the count and the row query bind the same list. offset is a 1-based page
			// number.
			Connection conn = null;
			BookInfoSetList retVal = null;
			BookInfo info = null;
			BookInfoSet bs = null;
			PreparedStatement ps = null;
			PreparedStatement psTotal = null;
			ResultSet rs = null;
			ResultSet rst = null;
			int total = 0;
			int thisOffset = 0;
			int thisSize = 0;
			String temp="";
			String sql="";
	    	int recordsPerPage = 0;
			try {
		  		conn = DbUtil.getInstance().getRemoteConnectionRead();
		  		if (conn == null) { return retVal; };

		  		thisSize = size;

		  		sql = "select count(Id) from bookinfo "+where;
				psTotal = conn.prepareStatement(sql);
				// The count query gets the same bindings as the row query, so both see the same
				// filter.
				for (int i = 0; i < params.length; i++) psTotal.setString(i + 1, params[i]);
				rst = psTotal.executeQuery();	
		  		if(rst!=null&&rst.next()){
		  			total = rst.getInt(1);
		  		};

		  		// Page 2 with size 15 gives row offset 15 and returns rows 16 to 30.
		  		if (offset<1) offset=1;
		  		thisOffset = (offset-1)*size;
		  		recordsPerPage = size;

		  		// Only order 1 gives asc; every other value gives desc.
		  		String tmpsort = "desc";
		  		if(order==1) tmpsort = "asc";
		  		
		  		// field picks the sort column: 1 UpdateTime, 2 Title, 3 Author, 4 DownAmount, 5
		  		// Price, otherwise CreateTime.
		  		switch(field){
			  		case 1:
			  			//更新日期
			  			temp+=" UpdateTime "+tmpsort;
			  		break;
			  		case 2:
			  			//书籍名称
			  			temp+=" Title "+tmpsort;
				  		break;
			  		case 3:
				  		//作者名称
				  		temp+=" Author "+tmpsort;
			  			break;
			  		case 4:
			  			//下载次数
			  			temp+=" DownAmount "+tmpsort;
			  		break;
			  		case 5:
			  			//价格
			  			temp+=" Price "+tmpsort;
			  		break;
			  		default:
			  			//创建日期
			  			temp+=" CreateTime "+tmpsort;
			  		break;
		  		}
		  		 
				// temp begins with a space, which "order by" needs: field 4 and order 0 give "
				// order by DownAmount desc".
				sql = "select "+FIELDS+" from bookinfo "+ where + " order by"+temp;
				sql += " limit "+thisOffset+","+recordsPerPage;
				
				ps = conn.prepareStatement(sql);
				for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
	      		rs = ps.executeQuery();
	          	if(rs!=null)  
	          		bs = new BookInfoSet();

	          while (rs!=null && rs.next()) {
			    	info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
							rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
							rs.getLong(17),rs.getInt(18)
					);  				
					bs.add( info );  
	     		 }; 
	     		 
		  		
		        retVal = new BookInfoSetList(offset,"bookInfoSetList",bs,total,thisOffset,thisSize); 
		  		
			} catch(Exception e) {
				log.error("getBookSetList() error:"+e.getMessage());
			} finally{
				try {
					if (rs  != null) rs.close();
					if (rst != null) rst.close();
					if (ps  != null) ps.close();
					if (psTotal != null) psTotal.close();
				} catch(Exception e2) {
					log.error("error close rs/ps getBookSetList"+e2.getMessage());
				}
		           
				try {
	                if (conn != null) {
	                	conn.close();
	                }
				} catch(Exception e2) {
					log.error("error close conn getBookSetList"+e2.getMessage());
				}
			}			
			return retVal;		
	};		
	
	public static BookInfo getHotBook(String kind, int range) {
		// Forwards kind and range to ExtBookImpl.
		return ExtBookImpl.getHotBook(kind, range);
	}
	
	public static BookInfo getNewlyBook(String kind, int range) {
		// Returns the first book of a one-row newest-in-kind-and-range query, or null when that
		// set is null or empty.
		BookInfoSet bs=getNewlyBookSet(kind,1,range);	
		if(bs!=null && bs.hasNext()){
			return bs.next();
		}
		else{
			return null;
		}
	}
	
	/*
	 * 获取某个范围以上最新更新的书籍，按照更新时间倒序
	 */
	public static BookInfoSet getNewlyBookSet(int num, int range) {
		// Returns up to num books at or above range, newest UpdateTime first. It returns null on
		// missing connection or a failure before the query returns.
		Connection conn = null;
		BookInfo info = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
	  		// Before the query a range below 10 is multiplied by 100: 2 becomes 200, 0 stays 0 and
	  		// -1 becomes -100, while 15 stays 15.
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return bs; };
	  		// 个位数的范围换算成百位
	  		if (range < 10) range *= 100;
			// range and num are ints written into the SQL; no placeholders are bound.
			String sql = "select "+FIELDS+" from bookinfo "
				+ " where `Range`>=" + range
				+ " order by UpdateTime desc "
				+ " limit 0,"+num;
			ps = conn.prepareStatement(sql);
      		rs = ps.executeQuery();
            if(rs!=null)  bs = new BookInfoSet();

            while (rs!=null && rs.next()) {
				info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getDate(10),rs.getDate(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
        		bs.add(info); 
            };  			
		} catch(Exception e) {
			log.error("getNewlyBookSet("+num+","+range+")"+" error:"+e.toString());
		} finally{
			try {
                if (rs != null) {
                	rs.close();
                }

                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps getNewlyBookSet"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getNewlyBookSet"+e2.getMessage());
			}
		}	
		
  		return bs;
	}
	
	/*
	 * 获取某个分类、某个范围以上最新更新的书籍，按照更新时间倒序
	 */
	public static BookInfoSet getNewlyBookSet(String kind, int num, int range) {
		// Combines the kind-prefix filter with the scaled range filter, newest UpdateTime first,
		// capped at num. It returns null on missing connection, null kind or a failure before the
		// query returns.
		Connection conn = null;
		BookInfo info = null;
		BookInfoSet bs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
	  		conn = DbUtil.getInstance().getRemoteConnectionRead();
	  		if (conn == null) { return bs; };
	  		// 个位数的范围换算成百位
	  		if (range < 10) range *= 100;
	  		// 包括分类
  			if(!kind.trim().equals("000")&&!kind.trim().equals("")) {
  				// The range condition comes first and the kind prefix is bound as the only
  				// placeholder; kind "000" or blank drops the kind condition.
  				String sql = "select "+FIELDS+" from bookinfo "
					+ " where `Range`>=" + range
					+ " and Kind like ? "
					+ " order by UpdateTime desc "
					+ " limit 0,"+num;
  	      		ps = conn.prepareStatement(sql);
  	      		ps.setString(1,kind+"%");
  			}else{
  				String sql = "select "+FIELDS+" from bookinfo "
					+ " where `Range`>=" + range
					+ " order by UpdateTime desc "
					+ " limit 0,"+num;
  	      		ps = conn.prepareStatement(sql);
  			}
      		rs = ps.executeQuery();
            if(rs!=null)  bs = new BookInfoSet();

            while (rs!=null && rs.next()) {
				// Unlike the other readers this one uses getTimestamp for CreateTime and
				// UpdateTime.
				info = new BookInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getString(6),rs.getString(7),
						rs.getInt(8),rs.getInt(9),rs.getTimestamp(10),rs.getTimestamp(11),rs.getInt(12),rs.getInt(13),rs.getString(14),rs.getInt(15),rs.getInt(16),
						rs.getLong(17),rs.getInt(18)
				);  				
        		bs.add(info); 
            };  			
		} catch(Exception e) {
			log.error("getNewlyBookSet("+kind+","+num+","+range+")"+" error:"+e.toString());
		} finally{
			try {
                if (rs != null) {
                	rs.close();
                }

                if (ps != null) {
                	ps.close();
                }
			} catch(Exception e2) {
				log.error("error close rs/ps getNewlyBookSet"+e2.getMessage());
			}
	           
			try {
                if (conn != null) {
                	conn.close();
                }
			} catch(Exception e2) {
				log.error("error close conn getNewlyBookSet"+e2.getMessage());
			}
		}	
		
  		return bs;
	}
	
	public static BookInfo getNominateBook(String kind, int range) {
		// This and the following one-line methods forward to the ExtBookImpl method of the same
		// name and arguments.
		return ExtBookImpl.getNominateBook(kind, range);
	}
	
	public static BookInfoSet getNominateBook(int num, String kind) {
		return ExtBookImpl.getNominateBook(num, kind);
	}
	
	public static BookInfoSet getTopNominateBookSet(String kind, int num, int range) {
		return ExtBookImpl.getTopNominateBookSet(kind, num, range);
	}
	
	public static BookInfo getPerfectBook(String kind, int range) {
		return ExtBookImpl.getPerfectBook(kind, range);
	}
	
	public static BookInfoSet getTopDownBookSet(String kind, int num, int range) {
		return ExtBookImpl.getTopDownBookSet(kind, num, range);
	}
	
	public static BookInfoSet getTopHotBookSet(String kind, int num, int range) {
		return ExtBookImpl.getTopHotBookSet(kind, num, range);
	}
	
	public static BookInfoSet getTopPerfectBookSet(String kind, int num, int range) {
		return ExtBookImpl.getTopPerfectBookSet(kind, num, range);
	}
	
    //得到范围
    public static int getRange(int id, int digit) {
    	// Returns the decimal digit at 1-based position digit of id. For id 2315, digit 2 takes
    	// "3" and returns 3. If id has fewer than digit characters the result is 0. digit must be
    	// at least 1, since 0 asks for substring(-1,0) and throws.
    	int result = 0;

    	String tmp = id+"";
    	if(tmp!=null && tmp.length()>digit-1){
    		result = Convert.strToInt(tmp.substring(digit-1, digit),0);
    	}
    	
    	return result;
    }

    //得到显示范围
    public static String getRangeShow(int id, int digit) {
    	//范围名称
    	String[] blockName = getBlockName();
    	//范围值
    	int[] block = getBlock();
    	// Looks up the digit via getRange and returns the name of the first threshold it reaches,
    	// scanning getBlock in order.
    	int result = 0;
    	//0-书城 1-他人 2-个人

    	result = getRange(id,digit);
    	
    	// The loop stops at the first index whose threshold the digit meets or exceeds. With
    	// thresholds 5, 3, 0 a digit of 4 skips index 0 and stops at index 1.
    	int i=0; 
    	while(block!=null && i<block.length) {		
    		if (result>=block[i]) break;
    		i++;
    	}

    	
    	// If the digit is below all three thresholds, i ends at 3 and blockName[3] is out of
    	// bounds, so the last threshold must be at or below any digit passed in.
    	return blockName[i];
    }   	
	
   
	/**
	 * Reads the three thresholds from Globals on each call; their index order must match
	 * getBlockName so getRangeShow pairs each value with its name.
	 */
	public static int[] getBlock() {
   		int[] block = new int[3];
   		block[0] = Globals.getInstance().getBookCity();
   		block[1] = Globals.getInstance().getBookVisit();
   		block[2] = Globals.getInstance().getBookSanctum();

   		return block;
	};
	
	public static String[] getBlockName() {
		// Names in the same index order as getBlock; a new array is built per call, so callers may
		// change it freely.
		String[] blockName = new String[3];
		blockName[0] = "书城";
		blockName[1] = "他人书房";
		blockName[2] = "自己书房";
		
		return blockName;
	}
	
	public static String[] getOpName() {
		// Three operation labels in a fresh array on each call.
		String[] opName = new String[3];
		opName[0] = "显示一般信息";
		opName[1] = "显示详细信息";
		opName[2] = "允许提供下载";
	
		return opName;
	}
   
    /**
     * Sets Range for one Id, using 999 as the fallback argument to Convert.strToInt when
     * converting the string. There is no result: errors are logged and a missing connection
     * returns silently.
     */
    public static void updateRange(String id, String range) {
      Connection conn = null;
      PreparedStatement ps = null;
      int r = Convert.strToInt(range, 999);
      
      String sql = "";
      try {
      	conn = DbUtil.getInstance().getRemoteConnection();
      	if (conn == null) { return; };
      	sql="update bookinfo set `Range`=? where Id=?";
  		ps = conn.prepareStatement(sql);
  		ps.setInt(1,r);
        ps.setString(2, id);

        ps.executeUpdate();
      } catch (Exception e) {
              log.error("updateRange() error:" + e.toString());
      } finally {

    	  try {
              if (ps != null) {
              	ps.close();
              }
          } catch (Exception e) {
              log.error("error close rs/ps updateRange" + e.getMessage());
          }
    	  
    	  try {
              if (conn != null) {
              	conn.close();
              }
          } catch (Exception e) {
              log.error("error close conn updateRange" + e.getMessage());
          }
      }
    }  	

    /**
     * Stamps UpdateTime with the database clock for one Id. It returns true when no exception
     * occurred, even if no row had that Id.
     */
    public static boolean setUpdateDate(String id) {
      Connection conn = null;
      PreparedStatement ps = null;
      String sql = "";
      boolean retVal = false;
      try {
    	conn = DbUtil.getInstance().getRemoteConnection();
  		if (conn == null) { return retVal; };
  		
        sql="update bookinfo set UpdateTime=NOW() where Id=?";
      	ps = conn.prepareStatement(sql);
        ps.setString(1, id);
        ps.executeUpdate();        
        retVal = true;
      } catch (Exception e) {
          log.error("setUpdateDate() error:" + e.toString());
      } finally {
    	  try {
              if (ps != null) {
              	ps.close();
              }
           } catch (Exception e) {
               log.error("error close rs/ps setUpdateDate" + e.getMessage());
           }
    	  
    	  try {
              if (conn != null) {
              	conn.close();
              }
           } catch (Exception e) {
               log.error("error close conn setUpdateDate" + e.getMessage());
           }
      } 
      
      return retVal;
    }

	/**
	 * Sets one column to a value for one Id. Only the value and Id are bound, so field must be an
	 * existing column name of bookinfo. The value is always bound as a string. Like the other
	 * updates, true means no exception rather than a changed row.
	 */
	public static boolean update(String id,String field,String value){
		Connection conn = null;
		PreparedStatement ps = null;
		String sql = "";
		boolean retVal = false;
		try {
			conn = DbUtil.getInstance().getRemoteConnection();
	  		if (conn == null) { return retVal; };
	  		
	  		sql= "update bookinfo set " + field + " = ? where Id = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1,value);
			ps.setString(2,id);
			ps.executeUpdate();
			retVal = true;
		} catch (Exception e) {
			log.error("update() error:" + e.toString());
		} finally {               
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error("error close rs/ps update" + e.getMessage());
			}
			
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				log.error("error close conn update" + e.getMessage());
			}
		}	
		return retVal;		
	}
	 
	public static void main(String[] args) {	}
}
