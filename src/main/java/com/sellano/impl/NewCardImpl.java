/*
 * Manages prepaid recharge cards stored in MySQL tables named newcard plus a two-digit prefix
 * taken from each card's serial. generateCard asks getCurParm for the next free serial, inserts
 * one row per card through insertRow and writes two text files through the getFile overloads.
 * getCurParm scans the tables listed by getNewCardTableName to find that serial. getCard and
 * useCard find a card, or assign it to a user, by matching the serial followed by the password,
 * and getTableName picks the table from the serial's first two characters. Each database method
 * opens and closes its own connection and logs errors instead of throwing them.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.NewCard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless holder of static methods; the constructor does nothing.
 */
public class NewCardImpl {
	
	private static Log log = LogFactory.getLog(NewCardImpl.class);
	
	public NewCardImpl() {
	}
	
	/**
	 * 生成一批充值卡
	 * @param NumCard 发卡数量
	 * @param addedPoints 充值点数
	 * @param days 有效天数
	 * @param GivenSpace 允许空间（赠送）
	 * @param GivenDays 赠送的天数
	 * @param agentId 代理商编号
	 * @param StartCardNo 卡号起始
	 * @param price 卡的价格
	 * @param CardFile 卡号文件路径
	 * @param CodeFile 充值码文件路径
	 */
	public static void generateCard(int NumCard ,int addedPoints, int days, int GivenSpace,
			int GivenDays, String agentId,int StartCardNo, int price,String CardFile,String CodeFile){		
		// The three lists are parallel: slot i holds the card number, the serial plus password,
		// and the password of the i-th inserted card. PwdList is filled but not written to either
		// file.
		String[]CardNoList= new String[NumCard];
		String[]CodeList = new String[NumCard];
		String[]PwdList = new String[NumCard];
		String[]arrGeneCode=new String[2];
		int i = 0;
		String tableName = "";
		String seria="";
		String tmpNewSeria="";
		String newSeria="";
		// getCurParm returns the table name and the next serial; it returns null only when it
		// cannot get a read connection.
		String[] CurParm=getCurParm();
		if (CurParm==null) return;
		tableName = CurParm[0];
		seria = CurParm[1];
		// An insert that fails, or a serial that is not 8 characters, ends the batch early.
		// Only 8-character serials are inserted.
		while (i<NumCard){
			// Serials are consecutive: with seria 10000057 and i = 2 the serial is 10000059. The
			// table is recomputed for each card, so 10999999 + 1 = 11000000 goes to newcard11.
			tmpNewSeria=String.valueOf(Convert.strToInt(seria,0)+i);	
			tableName=getTableName(tmpNewSeria);
			// Once the number grows to nine digits, e.g. 99999999 + 1 = 100000000, the batch
			// stops.
			if (tmpNewSeria.length()==8) {
				newSeria=Convert.randStringNew();
				// i and StartCardNo advance only after a successful insert, so the lists stay
				// packed from index 0.
				if (insertRow(tableName, tmpNewSeria, addedPoints, days, GivenSpace,
					    GivenDays,agentId,Convert.getLengString(StartCardNo+"",8,"0"),price,newSeria)){
					arrGeneCode[0]=tmpNewSeria;
					arrGeneCode[1]=newSeria;
					CodeList[i] = arrGeneCode[0]+arrGeneCode[1];
					PwdList[i] = arrGeneCode[1];
					CardNoList[i]=Convert.getLengString(StartCardNo+"",8,"0");
					i ++ ;
					StartCardNo++;
				} else break;
			} else break;
		
		}
		// The card file gets the card number, a tab and the serial plus password on each line; the
		// code file gets only the serial plus password.
		getFile(CardNoList,CodeList,CardFile);
		getFile(CodeList,CodeFile);
	}
	
	/**
	 * 根据卡号及密码查询充值卡
	 * @param cardCodePwd 卡号以及密码
	 * @catch 返回null，不存在这样的充值卡
	 */
	public static NewCard getCard(String cardCodePwd){
		NewCard card = null;
		Connection con = null;
		PreparedStatement selSql = null;
		ResultSet RetCard = null;
		//根据序列号获得表名
		String tableName="";
		// getTableName needs two characters, so shorter input is rejected here.
		if (cardCodePwd.length()<2) return null;
		tableName=getTableName(cardCodePwd);
		//表名只能由数字序列号组成
		if (!tableName.matches("newcard[0-9]{2}")) return null;
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con==null) return null;
			
			// The single bound value is compared with the card code and password joined together,
			// so the caller passes the serial immediately followed by the password.
			String strSelSql = "select Id,CardCode,Password,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,Price,CardNo from "+tableName+" where concat(cardcode,password) = ?";
			selSql = con.prepareStatement(strSelSql);
			selSql.setString(1,  cardCodePwd);
			RetCard = selSql.executeQuery();
			// Only the first matching row is used; with no match, card stays null.
			if (RetCard!=null && RetCard.next()){
				card = new NewCard(RetCard.getLong("Id"),
						RetCard.getString("CardCode"),
						RetCard.getString("Password"),
						RetCard.getInt("Points"),
						RetCard.getDate("StartDate"),
						RetCard.getDate("EndDate"),
						RetCard.getLong("UserId"),
						RetCard.getInt("GivenSpace"),
						RetCard.getInt("GivenDays"),
						RetCard.getString("AgentId"),
						RetCard.getDouble("Price"),
						RetCard.getString("CardNo")
				);
			}
		}
		catch (Exception e) {
			// Any failure gives null, the same result as a card that does not exist.
			log.error("getCard("+tableName+") error:"+e.getMessage());
		}
		finally{
			try {
				if (con!=null) con.close();
				if (selSql!=null) selSql.close();
				RetCard.close();
			}
			catch (Exception e) {}
		}
		return card;
	}
	
	/**
	 * 用户更新充值卡，更新相应的用户
	 * @param userid 充值用户Id
	 * @param CardNoPwd 卡号以及密码
	 * @return 更新语句执行成功返回true
	 */
	public static boolean useCard(long userid, String CardNoPwd){
		int i = 0;
		Connection con = null;
		PreparedStatement upSql = null;	
		String tableName="";
		// Unlike getCard there is no length check, so input shorter than two characters makes
		// getTableName throw before the try.
		tableName=getTableName(CardNoPwd);
		//表名只能由数字序列号组成
		if (!tableName.matches("newcard[0-9]{2}")) return false;
		try {
			con = DbUtil.getInstance().getSellanoConnection();
			if (con==null) return false;			
			// Binds the card to the user by replacing UserId, which insertRow sets to 0.
			String strUpSql = "UPDATE "+tableName+" SET UserId= ? WHERE concat(cardcode,password) = ?";
			upSql = con.prepareStatement(strUpSql);
			upSql.setLong(1, userid);
			upSql.setString(2, CardNoPwd);
			i = upSql.executeUpdate();
			// Returns true whenever the statement runs, including when no row matches the code.
			return true;
		}
		catch (Exception e) {
			log.error("useCard("+userid+","+tableName+") error:"+e.getMessage());
			return false;
		}
		finally{
			try {
				if (upSql!=null) upSql.close();
				if (con!=null) con.close();
			}
			catch (Exception e) {}
		}
	}	
	
	/**
	 * 生成批量卡的时候内部需要使用的方法
	 */
	private static boolean insertRow(String cardTable,String CardCode,
			int points,int days,int GivenSpace,int GivenDays,String AgentId,String CardNo,double price,String newSeria)
	{
		int i = 0;
		Connection con = null;
		PreparedStatement insSql = null;	
		String sqlWhere="";
		try {
			con = DbUtil.getInstance().getSellanoConnection();
			if (con==null) return false;			
			// Id is null so auto_increment assigns it. StartDate is today and EndDate is today
			// plus days, so days = 30 gives an end date 30 days ahead. UserId starts at 0, meaning
			// the card is not yet used.
			sqlWhere = "insert into "+cardTable+" (Id,CardNo,CardCode,Points,StartDate,EndDate,UserId,GivenSpace,GivenDays,AgentId,price,Password) "+
				" values(null,?,?,?,CURDATE(),DATE_ADD(CURDATE(), INTERVAL ? DAY),0,?,?,?,?,?)";
			insSql = con.prepareStatement(sqlWhere);
			insSql.setString(1, CardNo);
			insSql.setString(2, CardCode);
			insSql.setInt(3, points);
			insSql.setInt(4, days);
			insSql.setInt(5, GivenSpace);
			insSql.setInt(6, GivenDays);
			insSql.setString(7, AgentId);
			insSql.setDouble(8, price);
			insSql.setString(9, newSeria);
			
			// Success is reported once the insert runs, without looking at the affected-row count.
			i = insSql.executeUpdate();
			return true;
		}
		catch (Exception e) {
			log.error("insertRow("+CardCode+"...) error:"+e.getMessage());
			return false;
		}
		finally{
			try {
				if (con!=null) con.close();
				if (insSql!=null) insSql.close();
			}
			catch (Exception e) {}
		}
	}
	
	private static void getFile(String[]CardNoList,String[]CodeList,String FileName){
		RandomAccessFile raf = null;
		int i=0;
		String dest= null;
		// Files go into the card folder under the server root.
		dest = Globals.getInstance().getServerRoot()+"card/";
		try {
			File f =new File(dest+FileName);
			// An existing file is removed first; otherwise opening it in rw mode would keep old
			// bytes past the end of the new content.
			if (f.isFile()&&f.exists()){
				f.delete(); 	
			}
			raf=new RandomAccessFile(dest+FileName,"rw");
			for (i=0;i<CodeList.length;i++){
				// Lines are joined with a newline, and no newline follows the last line.
				if (i>0) raf.writeBytes("\n");
				raf.seek(raf.length());      //移动到文件末尾
				// writeBytes keeps only the low byte of each char, so the content is expected to
				// be single-byte text.
				raf.writeBytes(CardNoList[i]+"\t"+CodeList[i]);
			}
			raf.close();			
		}
		catch (IOException e) {
			log.error("getFile error"+e.getMessage());
		}
		finally{
			try {
				raf.close();
			}
			catch (Exception e){};
		}	
	}
	
	/**
	 * Same as the two-list version, except that each line holds only the code.
	 */
	private static void getFile(String[]CodeList,String FileName){
		RandomAccessFile raf = null;
		int i=0;
		String dest= null;
		dest = Globals.getInstance().getServerRoot()+"card/";
		try {
			File f =new File(dest+FileName);
			if (f.isFile()&&f.exists()){
				f.delete(); 	
			}
			raf=new RandomAccessFile(dest+FileName,"rw");
			for (i=0;i<CodeList.length;i++){
				if (i>0) raf.writeBytes("\n");
				raf.seek(raf.length());      //移动到文件末尾
				raf.writeBytes(CodeList[i]);
			}
			raf.close();			
		}
		catch (IOException e) {
			log.error("getFile error"+e.getMessage());
		}
		finally{
			try {
				raf.close();
			}
			catch (Exception e){};
		}	
	}
	
	/**
	 * 创建一个充值卡表
	 */
	public static void createNewCardTable(String tableName){
		Connection con = null;
		//判断是否有这个表
		PreparedStatement selSql = null;
		ResultSet RetCard = null;
		//创建这个表
		PreparedStatement insSql = null;
		
		boolean existsFlag=false;
		try {
			con = DbUtil.getInstance().getSellanoConnection();
			if (con==null) return;
			
			// The name is bound as a LIKE pattern, so _ and % in it act as wildcards.
			String strSelSql = "show tables like ?";
			selSql = con.prepareStatement(strSelSql);
			selSql.setString(1,  tableName);
			RetCard = selSql.executeQuery();
			if (RetCard!=null && RetCard.next()){
				existsFlag=true;
			}
			RetCard.close();
			if (existsFlag==false){
				// Runs only when no table matched. CardCode holds up to 32 characters and Password
				// holds 6.
				String strInsSql = "CREATE TABLE "+tableName+" ("+
					  "Id int(10) unsigned NOT NULL auto_increment,"+
					  "CardCode char(32) NOT NULL default '',"+
					  "Password char(6) NOT NULL default '',"+
					  "Points int(10) unsigned NOT NULL default '0',"+
					  "StartDate date NOT NULL default '0000-00-00',"+
					  "EndDate date NOT NULL default '0000-00-00',"+
					  "UserId int(3) unsigned NOT NULL default '0',"+
					  "GivenSpace int(10) unsigned NOT NULL default '0',"+
					  "GivenDays mediumint(8) unsigned NOT NULL default '0',"+
					  "AgentId char(6) NOT NULL default '000000',"+
					  "price double default NULL,"+
					  "cardNo char(10) default '0',"+
					  "PRIMARY KEY  (id),"+
					  "UNIQUE KEY Id (id),"+
					  "KEY Id_2 (id)"+
					") ENGINE=MyISAM;";
				insSql = con.prepareStatement(strInsSql);
				insSql.executeUpdate();
			}
		}
		catch (Exception e) {
			log.error("createNewCardTable("+tableName+") error:"+e.getMessage());
		}
		finally{
			try {
				if (selSql!=null) selSql.close();
				if (RetCard!=null) RetCard.close();
				if (insSql!=null) insSql.close();
				if (con!=null) con.close();
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * 返回当前已有的新充值卡的表
	 */
	public static String[] getNewCardTableName() {
		Connection con = null;
		PreparedStatement ut = null;
		ResultSet rs=null;
		int i = 0;
		String sqlWhere="";
		String TableName="";
		String[] TableList=null;
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con==null) return null;
			// Each _ matches one character, so this finds names made of newcard plus exactly two
			// characters.
			String sql = "show tables like 'newcard__' ";
			ut = con.prepareStatement(sql);
			rs=ut.executeQuery();	
			// The first pass only counts rows so the array can be sized; the query then runs again
			// to fill it.
			while (rs!=null && rs.next()) {
				i++;
			}
			rs.close();
			// The array is one slot longer than the number of tables, and its last slot stays
			// null.
			TableList=new String[i+1];
			i=0;
			ut = con.prepareStatement(sql);
			rs=ut.executeQuery();	
			while (rs!=null && rs.next()) {
				TableList[i]=rs.getString(1);
				i++;
			}
		} catch (Exception e) {
			log.error("getNewCardTableName() error:"+e.toString());
		} finally {
			try {
				if (ut != null)
					ut.close();
				if (rs != null)
					rs.close();
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
		return TableList;
	}
	
	/**
	 * Finds where numbering continues. It returns the name of the last table queried and the next
	 * serial, or an empty serial when no table qualifies.
	 */
	public static String[] getCurParm() {
		Connection con = null;
		PreparedStatement ut = null;
		PreparedStatement sql2 = null;
		ResultSet rs=null;
		int i = 0;
		String tmpValue="";
		String tmpFlag="";
		String tmpParm="";
		String tableName="";
		String[] tablelist=getNewCardTableName();
		String[] result=new String[2];
		try {
			con = DbUtil.getInstance().getSellanoConnectionRead();
			if (con==null) return null;
			// The i-th listed table is paired with prefix k = 10 + i, so the first table is
			// checked against 10 and the second against 11.
			for (int k=10;k<10+tablelist.length;k++){
				i=k-10;
				tableName=tablelist[i];
				// Gives the number after the highest stored code; an empty table yields NULL.
				ut = con.prepareStatement("select max(CardCode)+1 as aaa from "+tablelist[i]);
				rs=ut.executeQuery();
				while (rs!=null && rs.next()) {
					tmpValue=rs.getString("aaa");
				}
				rs.close();
				// An empty table starts a fresh serial, built by Convert.getLengString from "1"
				// and the two digits of k.
				if (tmpValue==null||tmpValue.length()==0){
					tmpParm=Convert.getLengString(Convert.getLengString("1",6,"0"),8,String.valueOf(k));
					break;
				}else{
					// A value whose first two digits still equal k is within this table's range
					// and is taken. Otherwise, e.g. 11000000 from table 10, the next table is
					// tried.
					if (tmpValue.substring(0,2).equals(String.valueOf(k))){
						tmpParm=tmpValue;
						break;
					}
				}
			}
		} catch (Exception e) {
			log.error("getCurParm() error:"+e.getMessage());
		} finally {
			try {
				if (ut != null)
					ut.close();
				if (rs!=null)
					rs.close();
				if (sql2 != null)
					sql2.close();
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
		result[0]=tableName;
		result[1]=tmpParm;
		return result;
	}
	
	public static String getTableName(String tmpParm) {
		String tableName = "";
		// The table is chosen by the first two characters, e.g. serial 10000057 maps to newcard10;
		// input shorter than two characters makes substring throw.
		tableName="newcard"+tmpParm.substring(0,2);
		return tableName;
	}
}
