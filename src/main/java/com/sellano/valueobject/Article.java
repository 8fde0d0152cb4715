/*
 * Holds one article's record, with its counters, author, timestamps and link, as mutable fields
 * behind getters and setters. Three constructors differ in what they fill. The no-argument one
 * sets text to empty strings, numbers to zero, and writetime, updatetime and startTime to the
 * current time. The fifteen-argument one copies its arguments but leaves type at zero and
 * startTime null, while the seventeen-argument one also sets those two. toString joins id, title
 * and authorid into a short identifying string.
 */
package com.sellano.valueobject;

import java.util.Date;

public class Article
{
	private int id;
	private String title;
	private int authorid;
	private String authorname;
	private Date writetime;
	private Date updatetime;
	private String content;
	private int catalog;
	private int replynumber;
	private int lastreply_id;
	private int readamount;
	private int downamount;
	private String link;
	private int rank;
	private int clubid;
	private int type;
	
	private Date startTime;
	
	/**
	 * type_ and startTime_ are assigned without this., since their underscore names do not shadow
	 * the fields.
	 */
	public Article(int id, String title, int authorid , String authorname,
			Date writetime, Date updatetime, String content, int catalog, int replynumber, int lastreply_id , int readamount, int downamount, String link , int rank,
			int clubid , int type_, Date startTime_)
	{
		this.id = id;
		this.title = title;
		this.authorid = authorid;
		this.authorname = authorname;
		this.writetime = writetime;
		this.updatetime = updatetime;
		this.content = content;
		this.catalog = catalog;
		this.replynumber = replynumber;
		this.lastreply_id = lastreply_id;
		this.readamount = readamount;
		this.downamount = downamount;
		this.link = link;
		this.rank = rank;
		this.clubid = clubid;
		type = type_;
		startTime = startTime_;
	}
	
	/**
	 * With no type or startTime parameter, type keeps the int default of zero and startTime stays
	 * null. The no-argument constructor, by contrast, gives startTime the current time.
	 */
	public Article(int id, String title, int authorid , String authorname,
			Date writetime, Date updatetime, String content, int catalog, int replynumber, int lastreply_id , int readamount, int downamount, String link , int rank,
			int clubid)
	{
		this.id = id;
		this.title = title;
		this.authorid = authorid;
		this.authorname = authorname;
		this.writetime = writetime;
		this.updatetime = updatetime;
		this.content = content;
		this.catalog = catalog;
		this.replynumber = replynumber;
		this.lastreply_id = lastreply_id;
		this.readamount = readamount;
		this.downamount = downamount;
		this.link = link;
		this.rank = rank;
		this.clubid = clubid;
	}
	
	public Article()
	{
		id = 0;
		title = "";
		authorid = 0;
		authorname = "";
		// Each new Date() call reads the clock separately, so writetime, updatetime and startTime
		// may differ by a few milliseconds.
		writetime = new Date();
		updatetime = new Date();
		content = "";
		catalog = 0;
		lastreply_id = 0;
		replynumber = 0;
		readamount = 0;
		downamount = 0;
		link = "";
		rank = 0;
		clubid = 0;
		type = 0;
		startTime = new Date();
	}

	public void setId(int id){this.id = id;}
	public int getId(){return id;}
	public void setTitle(String title){this.title = title;}
	public String getTitle(){return title;}
	public void setContent(String content){this.content = content;}
	public String getContent(){return content;}
	public void setWriteTime(Date writetime){this.writetime = writetime;}
	public Date getWriteTime(){return writetime;}
	public void setUpdateTime(Date updatetime){this.updatetime = updatetime;}
	public Date getUpdateTime(){return updatetime;}
	public void setAuthorId(int authorid){this.authorid = authorid;}
	public int getAuthorId(){return authorid;}
	public void setAuthorName(String authorname){this.authorname = authorname;}
	public String getAuthorName(){return authorname;}
	public void setCatalog( int catalog ){ this.catalog = catalog; }
	public int getCatalog(){ return catalog ; }
	/**
	 * The lastreply_id field keeps its underscore in the accessor names getLastreply_id and
	 * setLastreply_id.
	 */
	public void setLastreply_id( int lastreply_id ){ this.lastreply_id = lastreply_id; }
	public int getLastreply_id(){ return lastreply_id ; }
	public void setReplynumber( int replynumber ){ this.replynumber = replynumber; }
	public int getReplynumber(){ return replynumber ; }
	public void setLink( String link ){ this.link = link; }
	public String getLink(){ return link ; }
	public void setRank(int rank){ this.rank = rank ; }
	public int getRank(){ return rank; }
	public void setClubId(int clubid){ this.clubid = clubid; }
	public int getClubId(){ return clubid; }
	public void setReadAmount(int readamount){ this.readamount= readamount ; }
	public int getReadAmount(){ return readamount; }
	public void setDownAmount(int downamount){ this.downamount= downamount ; }
	public int getDownAmount(){ return downamount; }
	
	public Date getStartTime()
	{
		return startTime;
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * Joins id, title and authorid with underscores: id 7, title News and authorid 3 give
	 * 7_News_3. A null title appears as the text null, as StringBuilder appends it.
	 */
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append(id);
		str.append("_");
		str.append(title);
		str.append("_");
		str.append(authorid);
		return str.toString();
	}
}
