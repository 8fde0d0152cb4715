/*
 * Creates prepaid cards as rows in the card table, reads cards and agents back, marks cards as
 * used and adds agents. Card codes come from a random value passed through
 * MD5Algorithm.getMD5ofStr, cut to 12–32 characters, with the letters A–F mapped to digits. Each
 * code is inserted only after getCard finds no row with it, and the batch loops retry until the
 * requested count is stored. The numbered variant also gives the cards consecutive numbers and
 * writes the number/code pairs to a file through getFile. Each public query or update method opens
 * its own DbUtil connection (the read connection for queries), closes it in finally and logs
 * errors instead of throwing them, so callers see failures only as null, false or empty results,
 * or not at all for addAgent.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.util.MD5Algorithm;
import com.sellano.valueobject.Agent;
import com.sellano.valueobject.AgentSet;
import com.sellano.valueobject.Card;
import com.sellano.valueobject.CardSet;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CardImpl {

	/**
	 * Shared logger that receives every caught database and file error in this class.
	 */
	private static Log log = LogFactory.getLog(CardImpl.class);

	//产生卡
	public static int generateCard(int Number, int Points, int Days,String agent){


		// Delegates to the GenCardNumber singleton, calling reset on it before generate;
		// generate(Number, 12) returns the Vector of codes that Store then writes with the points,
		// days and agent.
		GenCardNumber card= GenCardNumber.getInstance();

		card.reset();

		Vector v = card.generate(Number,12);
		
		//直接入库
		card.Store(v,Points,Days,agent);

		// Reports how many codes the Vector held, or 0 when generate returned null.
		if (v!=null) return v.size();
		
		return 0;
	}
	
	public static void generateCard(int Number, int Points, int Days,int GivenSpace,int GivenDays,String agent)
	{
		// Uses code length 12, the lowest value the clamp below allows.
		generateCard(Number,Points,Days,GivenSpace,GivenDays,agent,12);
	}
	
	/**
	 * Inserts Number new cards with random codes and no card number or price; the method returns
	 * only after that many inserts have succeeded.
	 */
	public static void generateCard(int Number, int Points, int Days,int GivenSpace,int GivenDays,String agent,int encryptlength)
	{
		MD5Algorithm alg = new MD5Algorithm();
		SecureRandom r = new SecureRandom();

		int i=0;

		// Keeps the code length in 12..32, for example 5 becomes 12 and 40 becomes 32.
		if (encryptlength<12) encryptlength = 12;
		else if (encryptlength>32) encryptlength =32;
		// i counts only successful inserts, so a duplicate code or a failed insert just draws
		// another random value.
		while (i<Number)
		{
			
			// Digests the fixed prefix plus the random int's text, keeps the first encryptlength
			// characters and uppercases them.
			String tmp = alg.getMD5ofStr("夏天"+r.nextInt()).substring(0, encryptlength).toUpperCase();
			// A→7, B→8, C and D→0, E→1, F→2, so "9C4E" becomes "9041"; C and D both map to 0,
			// which makes repeated codes more likely.
			tmp = tmp.replace('A', '7');
			tmp = tmp.replace('B', '8');
			tmp = tmp.replace('C', '0');
			tmp = tmp.replace('D', '0');
			tmp = tmp.replace('E', '1');
			tmp = tmp.replace('F', '2');
			
			// insertRow binds its third argument as the EndDate offset, its fourth to the
			// GivenSpace column and its fifth to the GivenDays column, so Days, GivenSpace and
			// GivenDays land in the matching places.
			if (insertRow(tmp, Points, Days,GivenSpace,GivenDays,agent))
				i++;
		
		}
	
	}
	
	/**
	 * Like the variant above, but each card also gets a card number counted up from startno and a
	 * price, and the number/code pairs are written to filename under the card directory.
	 */
	public static void generateCard(int Number, int Points, int Days,int GivenSpace,int GivenDays,String agent,int encryptlength,int startno,int price,
			String filename)
	{
		MD5Algorithm alg = new MD5Algorithm();
		SecureRandom r = new SecureRandom();

		int i=0;
		// Next card number to hand out; it advances only after a successful insert.
		int ss= startno;
		
		// Parallel arrays: index i holds the number and code of the i-th stored card.
		String[] passwordlist=new String[Number];
		String[] nolist=new String[Number];
		
		if (encryptlength<12) encryptlength = 12;
		else if (encryptlength>32) encryptlength =32;
		while (i<Number)
		{
			
			String tmp = alg.getMD5ofStr("夏天"+r.nextInt()).substring(0, encryptlength).toUpperCase();
			tmp = tmp.replace('A', '7');
			tmp = tmp.replace('B', '8');
			tmp = tmp.replace('C', '0');
			tmp = tmp.replace('D', '0');
			tmp = tmp.replace('E', '1');
			tmp = tmp.replace('F', '2');
			
			// The card number is ss formatted by Convert.getLengString with length 8 and fill "0".
			if (insertRow(tmp, Points, Days,GivenSpace,GivenDays,agent,Convert.getLengString(ss+"",8,"0"),price)) {
				passwordlist[i]=tmp;
				nolist[i]=Convert.getLengString(ss+"",8,"0");
				// i and ss advance together only on success, so with startno 100 and Number 3 the
				// cards are numbered from 100, 101 and 102 with no gaps, even when a code has to
				// be drawn again.
				i++;
				ss++;
			}
		}
		
		// The file is written once, after every insert has succeeded.
		getFile(nolist,passwordlist,filename);
		
	}

	/**
	 * Returns false when the code already exists, no connection is available or the insert throws;
	 * UserId is always stored as 0.
	 */
	private static boolean insertRow(String cardcode,int points,int givendays,int user,int givenspace,String agent) {

		// The lookup uses the read connection, and the insert uses a separate write connection.
		int n= getCard(cardcode)==null?0:1;

		if (n>0) return false;
		Connection conn = null;
		PreparedStatement ps = null;

		boolean rtn = true;

		try{

			conn = DbUtil.getInstance().getSellanoConnection();

			if (conn == null) return false;

			// EndDate is today plus givendays days, for example 30 gives the date 30 days from
			// today.
			ps = conn.prepareStatement("insert into card (Id,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId) " +
					" values(NULL, ?,?,CURDATE(),DATE_ADD(CURDATE(), INTERVAL ? DAY),0,?,?,?)");
			ps.setString(1, cardcode);
			ps.setInt(2, points);
			ps.setInt(3, givendays);
			ps.setInt(4, user);
			ps.setInt(5, givenspace);
			ps.setString(6, agent);
		
			ps.executeUpdate();

		}catch(Exception e){
			rtn =false;
			log.error("insertRow("+cardcode+"...) error:"+e.getMessage());

		}finally{

			try {
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps insertRow"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn insertRow"+e.getMessage());
			}
		}

		return rtn;
	}

	/**
	 * Returns the first card row with exactly this code, or null when there is none, no connection
	 * is available or the query fails.
	 */
	public static Card getCard(String cardcode) {
		
		Card card =null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{

			conn = DbUtil.getInstance().getSellanoConnectionRead();

			if (conn == null) return null;

			ps = conn.prepareStatement("select Id,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,Price,CardNo from card " +
					"where CardCode = ?");
			ps.setString(1, cardcode);

			rs = ps.executeQuery();

			if (rs!=null){
				
				if(rs.next()){
					card = new Card(rs.getLong("Id"),rs.getString("CardCode"),rs.getInt("Points"),
							rs.getDate("StartDate"),rs.getDate("EndDate"),rs.getLong("UserId"),
							rs.getInt("GivenSpace"),rs.getInt("GivenDays"),rs.getString("AgentId"),rs.getDouble("Price"),rs.getString("CardNo"));
				}
			}

		}catch(Exception e){
			log.error("getCard("+cardcode+") error:"+e.getMessage());
			
		}finally{

			try {
				if(rs!=null)rs.close();
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getCard"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn getCard"+e.getMessage());
			}
		
		}

		return card;
	}
	
	/**
	 * Looks up a card in the table named by cardlibname, matching CardCode against the first 8
	 * characters of cardno.
	 */
	public static Card getNewCard(String cardlibname,String cardno) {
		
		Card card =null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String password="";

		// cardno needs at least 8 characters; a shorter value throws
		// StringIndexOutOfBoundsException before the try, so the exception reaches the caller.
		String cardcode=cardno.substring(0,8);
		
		try{

			conn = DbUtil.getInstance().getSellanoConnectionRead();

			if (conn == null) return null;

			// A table name cannot be bound as a parameter, so the name is spliced into the SQL
			// only after isTable finds it among the database's tables.
			if (!isTable(conn, cardlibname)) {
				log.error("getNewCard("+cardno+") error: unknown table "+cardlibname);
				return null;
			}

			ps = conn.prepareStatement("select Id,CardCode,Password,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,Price,CardNo from "+cardlibname+" " +
					"where CardCode = ?");
			ps.setString(1, cardcode);

			rs = ps.executeQuery();

			if (rs!=null){
				
				if(rs.next()){
					card = new Card(rs.getLong("Id"),rs.getString("CardCode"),rs.getInt("Points"),
							rs.getDate("StartDate"),rs.getDate("EndDate"),rs.getLong("UserId"),
							rs.getInt("GivenSpace"),rs.getInt("GivenDays"),rs.getString("AgentId"),rs.getDouble("Price"),rs.getString("CardNo"));
				}
			}

		}catch(Exception e){
			log.error("getNewCard("+cardno+") error:"+e.getMessage());
			
		}finally{

			try {
				if(rs!=null)rs.close();
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getNewCard"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn getNewCard"+e.getMessage());
			}
		
		}

		return card;
	}
	
	/**
	 * Scans the names of all tables reported by the connection's metadata, comparing without
	 * regard to case; a null name gives false, and a SQLException is passed on to the caller.
	 */
	private static boolean isTable(Connection conn, String name) throws SQLException {
		if (name == null) return false;
		ResultSet tables = conn.getMetaData().getTables(null, null, null, null);
		try {
			while (tables.next()) {
				if (name.equalsIgnoreCase(tables.getString("TABLE_NAME"))) return true;
			}
		} finally {
			// Closes the metadata result set on every path, including the early return true.
			tables.close();
		}
		return false;
	}
	
	/**
	 * Lists one agent's cards ordered by StartDate: bused true selects rows with UserId above 0,
	 * false selects rows still at the 0 that the inserts store.
	 */
	public static CardSet getCardSet(String agent,boolean bused) {
		
		CardSet cs = new CardSet();
		Card card =null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{

			conn = DbUtil.getInstance().getSellanoConnectionRead();

			// No connection gives null, but a query error gives the set filled so far, which may
			// be empty.
			if (conn == null) return null;

			if (bused) {
				ps = conn.prepareStatement("select Id,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,Price,CardNo from card " +
						"where AgentId = ? and UserId > 0 order by StartDate");
			}
			else {
				ps = conn.prepareStatement("select Id,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,Price,CardNo from card " +
				"where AgentId = ? and UserId = 0 order by StartDate");
			}
			
			ps.setString(1, agent);

			rs = ps.executeQuery();

			// Stops at the first failed next(); each row becomes a new Card added to the set.
			while (rs!=null){
				
				if(rs.next()){
					card = new Card(rs.getLong("Id"),rs.getString("CardCode"),rs.getInt("Points"),
							rs.getDate("StartDate"),rs.getDate("EndDate"),rs.getLong("UserId"),
							rs.getInt("GivenSpace"),rs.getInt("GivenDays"),rs.getString("AgentId"),rs.getDouble("Price"),rs.getString("CardNo"));
					
					cs.add(card);
				}
				else break;
			}

		}catch(Exception e){
			log.error("getCardSet("+agent+") error:"+e.getMessage());
			
		}finally{

			try {
				if(rs!=null)rs.close();
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getCardSet"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn getCardSet"+e.getMessage());
			}
		
		}

		return cs;
	}
	
	/**
	 * Returns the first agent row whose Id matches id under LIKE, so % or _ in id act as
	 * wildcards; gives null when nothing matches or on error.
	 */
	public static Agent getAgent(String id) {
		
		Agent agent =null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{

			conn = DbUtil.getInstance().getSellanoConnectionRead();

			if (conn == null) return null;

			ps = conn.prepareStatement("select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,State from agent " +
					"where Id like ?");
			ps.setString(1, id);

			rs = ps.executeQuery();

			if (rs!=null){
				
				if(rs.next()){
					agent = new Agent(rs.getInt("Id"),rs.getString("Title"),rs.getString("Contactor"),rs.getString("Address"),rs.getString("Telephone"),
							rs.getString("Email"),rs.getString("Account"),rs.getString("Password"),rs.getInt("Rate"),rs.getString("Scroll"),
							rs.getString("Header"),rs.getString("Sound"),
							rs.getString("Info"),rs.getString("Rescript"),rs.getString("Remark"),rs.getString("State"));
				}
			}

		}catch(Exception e){
			log.error("getAgent("+id+") error:"+e.getMessage());
			
		}finally{

			try {
				if(rs!=null)rs.close();
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getAgent"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn getAgent"+e.getMessage());
			}
		
		}

		return agent;
	}
	
	/**
	 * Returns all agents ordered by Id; gives null without a connection and the rows read so far
	 * if the query fails.
	 */
	public static AgentSet getAgentSet() {
		
		AgentSet as = new AgentSet();
		Agent agent =null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{

			conn = DbUtil.getInstance().getSellanoConnectionRead();

			if (conn == null) return null;

			ps = conn.prepareStatement("select Id,Title,Contactor,Address,Telephone,Email,Account,Password,Rate,Scroll,Header,Sound,Info,Rescript,Remark,State from agent " +
			"order by Id");

			rs = ps.executeQuery();


			while (rs!=null){
				
				if(rs.next()){
					agent = new Agent(rs.getInt("Id"),rs.getString("Title"),rs.getString("Contactor"),rs.getString("Address"),rs.getString("Telephone"),
							rs.getString("Email"),rs.getString("Account"),rs.getString("Password"),rs.getInt("Rate"),rs.getString("Scroll"),
							rs.getString("Header"),rs.getString("Sound"),
							rs.getString("Info"),rs.getString("Rescript"),rs.getString("Remark"),rs.getString("State"));
					
					as.add(agent);
				}
				else break;
			}

		}catch(Exception e){
			log.error("getAgentSet() error:"+e.getMessage());
			
		}finally{

			try {
				if(rs!=null)rs.close();
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps getAgentSet"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn getAgentSet"+e.getMessage());
			}
		
		}

		return as;
	}
	
	/**
	 * Assigns userid to the card rows whose code matches under LIKE; the result is true whenever
	 * no exception occurs, even if no row matched.
	 */
	public static boolean useCard(long userid,String cardcode) {
		
		Connection conn = null;
		PreparedStatement ps = null;
		boolean rtn =true;

		try{

			conn = DbUtil.getInstance().getSellanoConnection();

			if (conn == null) return false;


			ps = conn.prepareStatement("UPDATE card SET UserId= ? WHERE CardCode like ?");
			ps.setLong(1, userid);
			ps.setString(2, cardcode);
			
			ps.executeUpdate();

		}catch(Exception e){
			log.error("useCard("+userid+","+cardcode+") error:"+e.getMessage());

			rtn = false;
		}finally{

			try {
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps useCard"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn useCard"+e.getMessage());
			}
		}

		return rtn;
	}
	
	/**
	 * Inserts an agent with only the contact columns filled; failures, such as a duplicate Id, are
	 * only logged.
	 */
	public static void addAgent(String id,String title,String contactor, String address,String telephone,String email)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		
		try{

			conn = DbUtil.getInstance().getSellanoConnection();

			if (conn == null) return ;

			ps = conn.prepareStatement("INSERT INTO agent (Id, Title, Contactor, Address, Telephone, Email) VALUES (?,?,?,?,?,?)");
			ps.setString(1, id);
			ps.setString(2, title);
			ps.setString(3, contactor);
			ps.setString(4, address);
			ps.setString(5, telephone);
			ps.setString(6, email);
			ps.executeUpdate();

			
		}
		catch(Exception e){
			log.error("addAgent()error:"+e.getMessage());
			
		}finally{

			try {
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps addAgent"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn addAgent"+e.getMessage());
			}
		}
		
	}
	

	public static void main(String[] args) {
	}

	/**
	 * Returns "-1" when filename is not an existing file, "" when it has at least one line, and
	 * null when it is empty or a read error occurs.
	 */
	public static String generateCard(String filename, int Points, int Days,int GivenSpace,int GivenDays,String agent,int encryptlength,int startno)
	{
		String expurl=null;
		String s="";
		int canuse=0;
		
		RandomAccessFile rf=null;
			try
			{
				File file=new File(filename);
				if (!(file.isFile()&&file.exists()))
				{
					log.error("文件"+filename+"不存在！");
					expurl="-1";
					return expurl;
				}
				int i=0;
				rf = new RandomAccessFile(filename,"r");
				// Counts the lines only; their content is not used.
				while ((s=rf.readLine())!=null)
				{
					i++;
				}
				
				canuse=i;
				
			}catch (IOException ie){
				
			}finally{
				try{
					if (rf!=null) rf.close();
				}catch (IOException ie){
					
				}
			}
			// A file with 3 lines gives canuse 3 and an empty string; an IOException leaves canuse
			// at 0 and gives null.
			if (canuse>0)
			return "";
			else
			return null;
	}
	
	/**
	 * Writes one "number<TAB>code" line per card into the card directory under the server root,
	 * replacing any earlier file with that name.
	 */
	private static void getFile(String[] passno,String[] password,String filename)
	{//打印到文件 
		RandomAccessFile rf=null;
		String dir=Globals.getInstance().getServerRoot()+"card/";
		try{
			File file=new File(dir+filename);
			// The existing file is deleted first so the new content does not mix with old bytes.
			if (file.isFile()&&file.exists())
			{
				file.delete();
			}
			rf = new RandomAccessFile(dir+filename,"rw");
			
			for (int i=0;i<password.length;i++)
			{
				// Lines are separated by "\n" and no newline follows the last one.
				if (i>0)
				rf.writeBytes("\n");
				// Moves to the end of the file so each pair is appended after the previous one.
				rf.seek(rf.length());
				// writeBytes writes only the low byte of each char.
				rf.writeBytes(passno[i]+"\t"+password[i]);
			}
		}catch (IOException ie)
		{
			log.error("getFile error"+ie.getMessage());
		}finally
		{
			try{
				// If opening the file failed, rf is null and the resulting NullPointerException is
				// caught here without being logged.
				rf.close();
			}catch (Exception se)
			{
				
			}
		
		}
	
		
	}
	
	/**
	 * Same duplicate check and return rules as the shorter insertRow, but it also stores the card
	 * number and the price.
	 */
	private static boolean insertRow(String cardcode,int points,int givendays,int user,int givenspace,String agent,String cardno,double price)
	{
		int n= getCard(cardcode)==null?0:1;

		if (n>0) return false;
		Connection conn = null;
		PreparedStatement ps = null;

		boolean rtn = true;

		try{

			conn = DbUtil.getInstance().getSellanoConnection();

			if (conn == null) return false;

			// Bind order: cardno, cardcode, points, the EndDate offset givendays, then user into
			// GivenSpace, givenspace into GivenDays, agent and price.
			ps = conn.prepareStatement("insert into card (Id,CardNo,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,price)  values(null,?,?,?,CURDATE(),DATE_ADD(CURDATE(), INTERVAL ? DAY),0,?,?,?,?)");
			ps.setString(1, cardno);
			ps.setString(2, cardcode);
			ps.setInt(3, points);
			ps.setInt(4, givendays);
			ps.setInt(5, user);
			ps.setInt(6, givenspace);
			ps.setString(7, agent);
			ps.setDouble(8, price);
			ps.executeUpdate();

		}catch(Exception e){
			rtn =false;
			log.error("insertRow("+cardcode+"...) error:"+e.getMessage());

		}finally{

			try {
				if(ps!=null)ps.close();
			} catch (Exception e) {
				log.error("error close rs/ps insertRow"+e.getMessage());
			}

			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				log.error("error close conn insertRow"+e.getMessage());
			}
		}

		return rtn;
	}
	
	

}
