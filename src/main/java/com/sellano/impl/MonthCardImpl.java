/*
 * Issues prepaid month cards and tracks them through activation, monthly crediting and
 * cancellation, in MySQL tables named card_month_ followed by the first two characters of a card
 * number. generateCard gets the next free number from getMaxCardCode and builds card numbers,
 * serials and passwords. It hands them to insertData, which creates each target table on demand,
 * and writes them to a .card file only after a successful insert. A user activates a card with
 * useCard, passing number and password joined as one string; getCard looks cards up by the same
 * key. processJob credits each activated card once per deal month through MemberImpl.charge, and
 * cancelJob marks cards used by serial.
 */
package com.sellano.impl;

import com.sellano.util.Convert;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.MonthCard;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 月卡代理商发卡，用户购买月卡的具体实现。
 * getTableName()负责将卡号转化为入库的表名。
 */
public class MonthCardImpl
{
    private static Log log = LogFactory.getLog( MonthCardImpl.class );

    /**
     * Values of the Available column: insertData writes 0 for new cards, useCard sets
     * CARD_AVAILABLE on activation and cancelJob sets CARD_USED. processJob credits only rows
     * holding CARD_AVAILABLE.
     */
    public static final int CARD_INITIAL  = 0;
    public static final int CARD_AVAILABLE= 1;
    public static final int CARD_USED     = 2;

    /**
     * Lists card tables through SHOW TABLES. The underscores in the LIKE pattern are wildcards, so
     * it matches card_month followed by any three characters, such as card_month_90. Returns null
     * when no connection is available, and the names gathered so far, possibly none, when the
     * query fails.
     */
    public static List getAllMonthCardTables()
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
     
        List tables = new ArrayList();
        
        try
        {
            con = DbUtil.getInstance().getSellanoConnection();
            if( con == null ) return null;
         
            ps = con.prepareStatement( "show tables like 'card_month___' " );
            rs = ps.executeQuery();
                        
            while( rs != null && rs.next() )
                tables.add( rs.getString( 1 ) );
        }
        catch( Exception e )
        {
            log.error( "getNewCardTableName() error:" + e.toString() );
        }
        finally
        {
            try{                
                if( ps != null ) ps.close();
                if( rs != null ) rs.close();				
                if( con != null ) con.close();
            }catch( Exception e ){}
        }
        
        return tables;
    }
    
    /**
     * Creates the card table only when SHOW TABLES does not already list it. The caller owns the
     * connection, so only the statements are closed here. insertData calls this before every row,
     * so a repeat call for an existing table is just an existence check.
     */
    private static void createMonthCardTable( Connection con, String tablename )
    {
        PreparedStatement ps = null;
        PreparedStatement pscreate = null;
        ResultSet rs = null;
        int sign = 0;
        
        try
        {
            if( con == null ) return;
                        
            ps = con.prepareStatement( "show tables like ?" );
            ps.setString( 1, tablename );
            
            rs = ps.executeQuery();
            
            if( rs != null && rs.next() ) sign = 1;
            if( rs != null ) rs.close();
            
            // sign stays 0 only when the lookup returned no row.
            if( sign == 0 )
            {
                StringBuffer str = new StringBuffer();
           
                // Password and AgentId are six characters wide. Available defaults to 0, which
                // equals CARD_INITIAL. Each million-wide number segment gets its own copy of this
                // layout.
                str.append( "CREATE TABLE ");
                str.append( tablename );
                str.append( " (");
                str.append( "Id int(10) unsigned NOT NULL auto_increment," );
                str.append( "CardCode char(32) NOT NULL default '',");
                str.append( "Password char(6) NOT NULL default '',");
                str.append( "Points int(10) unsigned NOT NULL default '0'," );
                str.append( "StartDate date NOT NULL default '0000-00-00',");
                str.append( "EndDate date NOT NULL default '0000-00-00'," );
                str.append( "GivenSpace int(10) unsigned NOT NULL default '0'," );
                str.append( "GivenDays mediumint(8) unsigned NOT NULL default '0'," );
                str.append( "Price int(10) unsigned default '0'," );
                str.append( "AgentId char(6) NOT NULL default '000000'," );
                str.append( "UserId int(3) unsigned NOT NULL default '0'," );
                str.append( "ActivationDate datetime NOT NULL default '0000-00-00 00:00:00'," );
                str.append( "DealMonth tinyint(3) unsigned NOT NULL default '0',");
                str.append( "Available tinyint(3) unsigned NOT NULL default '0'," );
                str.append( "CardSN char(10) default '00000000'," );
                str.append( "PRIMARY KEY  (Id)," );
                str.append( "UNIQUE KEY Id (Id)," );
                str.append( "KEY Id_2 (Id)" );
                str.append( ") ENGINE=MyISAM;" );
  
                pscreate = con.prepareStatement( str.toString() );
                pscreate.executeUpdate();
            }
        }
        catch( Exception e )
        {
            log.error( "createMonthCardTable(" + tablename + ") error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( ps != null ) ps.close();
                if( rs != null ) rs.close();
                if( pscreate != null ) pscreate.close();
            }
            catch( Exception e ){}
        }
    }
       
    /**
     * Returns the next card number as text: max(CardCode)+1 from the last name
     * getAllMonthCardTables listed, with MySQL doing the addition on the char column. When no
     * table exists it returns 90000001.
     */
    public static String getMaxCardCode()
    {
        String maxcode = "90000001";
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement pscreate = null;
        ResultSet rs = null;
        
        List tables = getAllMonthCardTables();
        
        if( tables.size() == 0 )
            return "90000001";
        
        String tablename = (String)tables.get(tables.size()-1);
        
        try
        {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if( con == null ) return null;
            
            ps = con.prepareStatement( "select max(CardCode)+1 as aaa from " + tablename );
            
            rs = ps.executeQuery();
            
            if( rs != null && rs.next() )
                maxcode = rs.getString("aaa");
            
            if( rs != null ) rs.close();
        }
        catch( Exception e )
        {
            log.error( "getMaxCardCode() error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( ps != null ) ps.close();
                if( rs != null ) rs.close();
                if( pscreate != null ) pscreate.close();
                if( con != null ) con.close();
            } catch( Exception e ){}
        }
        
        // An empty table makes max() yield NULL, which getString returns as null, so the same
        // starting number is used.
        if( maxcode == null )
            maxcode = "90000001";
        
        return maxcode;
    }

    /**
     * Synchronized on the class, so two calls in this JVM cannot read the same maximum and build
     * overlapping number ranges.
     */
    public synchronized static void generateCard( int cardnum, int point, int interval,
                                     int GivenSpace, int GivenDays, String agid, int price)
    {
        if( cardnum > 1000000 )
            cardnum = 100000;
        
        int iMaxcode = Integer.parseInt( getMaxCardCode() );                             
        int index  = 0;              //index记录已生成的卡数
        // Example: 90000001 / 1000000 = 90, so quota = 91000000, the first number of the next
        // million-wide segment. For eight-digit numbers a segment shares its first two digits and
        // therefore one table.
        int splite = iMaxcode / 1000000;
        int quota = (splite+1) * 1000000;          //每段1000*1000=100万张
        int vanish = 0;                            //vanish表示本段generate量。

        //下面是卡号/卡密/批次号
        String[] code = new String[cardnum];
        String[] passw= new String[cardnum];
        String[] sn   = new String[cardnum];
        vanish = cardnum;
        
        // 卡号逆序生成，跨过quota时分两段。
        if( (iMaxcode+cardnum) >= quota )
        {
            // With iMaxcode 90999999 and cardnum 3, vanish = 1 and spare = 2. sn becomes 90999999,
            // 91000000, 91000001 and code becomes 90999999, 91000001, 91000000, so each segment is
            // reversed on its own and the two segments never mix.
            vanish = quota - iMaxcode;
            int spare = iMaxcode + cardnum - quota;

            for( int i=0; i<vanish; i++ )
            {
               sn[index] = new Integer( iMaxcode ).toString();
               // code fills from the end of this segment's slice. For three cards starting at
               // 90000001, sn is 90000001, 90000002, 90000003 while code is 90000003, 90000002,
               // 90000001.
               code[vanish - index-1] = sn[index];
               passw[index] = Convert.randStringNew();
                           
               index += 1;
               iMaxcode++;
            }
            
            for( int i=0; i<spare; i++ )
            {
               sn[index] = new Integer( iMaxcode ).toString();
               // Places the second segment's numbers from the last array slot backwards, ending at
               // slot vanish, so slots below vanish keep the first segment.
               code[cardnum - index + vanish - 1] = sn[index];
               iMaxcode++;
               passw[index] = Convert.randStringNew();
               index += 1;
            }
        }
        else
        {
            for( int i=0; i<vanish; i++ )
            {
                sn[index] = new Integer( iMaxcode ).toString();
                code[vanish - index-1] = sn[index];
                passw[index] = Convert.randStringNew();           
                index += 1;
                iMaxcode++;
            }
        }
        
        // insertData stores code[i], sn[i] and passw[i] in one row, so the three arrays must stay
        // the same length and aligned by index.
        boolean bmsucc = insertData( code, point, interval, GivenSpace, GivenDays, agid, sn, price, passw );
        
        // The card file is produced only when insertData reports success.
        if( bmsucc )
           outputCardFile( sn, passw, code );
    }
    
    
    /**
     * Writes one line per card to a file in the working directory, named after the current time.
     * Each line holds the serial, a tab (byte 9), then card number and password with no separator,
     * then a newline (byte 10). That joined number-plus-password string is the key useCard and
     * getCard expect.
     */
    public static void outputCardFile( String[] sn, String[] passw, String[] code )
    {

        File f = new File( Convert.formatDate( new Date(), "yyyy-MM-dd HH-mm-ss") + ".card" );
        BufferedOutputStream o = null;
        try
        {
            if( !f.exists() )
                f.createNewFile();
            
            o= new BufferedOutputStream( new FileOutputStream(f) );
            
            for( int i=0; i<sn.length; i++ )
            {
                o.write( sn[i].getBytes( "GBK" ) );
                o.write( 9 );
                o.write( code[i].getBytes( "GBK" )); //卡号
                o.write( passw[i].getBytes( "GBK" )); //密码
                o.write( 10 );
            }
            o.close();
        }
        catch( Exception e )
        {
            log.error( "output card file error!" + e );
        }
    }
    

    /**
     * Inserts one row per card into the table getTableName derives from that card's number, after
     * createMonthCardTable has ensured the table exists. StartDate is today and EndDate is today
     * plus interval days, while UserId, DealMonth and Available start at 0. Returns true once any
     * row has gone in, and false when there is no connection or an exception occurs.
     */
    private synchronized static boolean insertData( String[] code,
                                                    int point,
                                                    int interval,
                                                    int GivenSpace,
                                                    int GivenDays,
                                                    String agid,
                                                    String[] sn,
                                                    int price, String[] passw )
    {
        boolean bResult = false;
        Connection con = null;      
                                            
        try
        {
            con = DbUtil.getInstance().getSellanoConnection();
            if( con == null ) return false;

            for( int i=0; i<code.length; i++ )
            {
                String tablename = getTableName( code[i] );
                
                createMonthCardTable( con, tablename );
                
                StringBuffer str = new StringBuffer();
                
                str.append( "INSERT INTO " );
                str.append( tablename );
                str.append( " (Id,CardCode,Password,Points,StartDate,EndDate,GivenSpace," );
                str.append( "GivenDays,Price,AgentId,UserId,ActivationDate,DealMonth,Available,CardSN) " );
                str.append( " VALUES" );
                // Placeholder order: CardCode, Password, Points, days added for EndDate,
                // GivenSpace, GivenDays, Price, AgentId, CardSN. The setters below must follow it.
                str.append( " (null,?,?,?,CURDATE(),DATE_ADD(CURDATE(),INTERVAL ? DAY),?,?,?,?,0,NOW(),0,0,?)" );
                
                PreparedStatement ps = null;

                ps = con.prepareStatement( str.toString() );
                
                ps.setString( 1, code[i] );
                ps.setString( 2, passw[i] );
                ps.setInt( 3, point );
                ps.setInt( 4, interval );
                ps.setInt( 5, GivenSpace );
                ps.setInt( 6, GivenDays );
                ps.setInt( 7, price );
                ps.setString( 8, agid );
                ps.setString( 9, sn[i] );
                ps.executeUpdate();
                if( ps != null ) ps.close();
                                
                bResult = true;
            }
        }
        catch( Exception e )
        {
            bResult = false;
            e.printStackTrace();
            log.error( "insertRow(" + code + "...) error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( con != null ) con.close();
            }
            catch( Exception e ){}
        }

        return bResult;
    }

    /**
     * Activates a card. cardcode is the card number followed directly by its password and is
     * matched against concat(cardcode,password); the table comes from its first two characters.
     * Records the user, the activation time and the Convert.getDateMonth value for today as
     * DealMonth, so processJob called with that same value skips the card. Returns true only if a
     * row changed.
     */
    public static boolean useCard( long userid, String cardcode )
    {
        Connection con = null;
        PreparedStatement ps = null;
        String tablename = getTableName( cardcode );

        boolean bResult = false;

        try
        {
            con = DbUtil.getInstance().getSellanoConnection();
            if( con == null ) return false;

            ps = con.prepareStatement( "UPDATE " + tablename + " SET UserId= ?, ActivationDate=Now(), DealMonth=?, Available=? WHERE concat(cardcode,password) = ?" );
            ps.setLong( 1, userid );
            ps.setInt( 2, Convert.getDateMonth( new Date() ) );
            ps.setInt( 3, CARD_AVAILABLE );
            ps.setString( 4, cardcode );
            bResult = ps.executeUpdate() > 0;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            log.error( "useCard(" + userid + "," + cardcode + ") error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( ps != null ) ps.close();
                if( con != null ) con.close();
            }catch( Exception e ){}
        }

        return bResult;
    }

    /**
     * Finds one card by the same joined number-plus-password key as useCard and maps the row into
     * a MonthCard. Returns null when no row matches, no connection is available or the query
     * fails.
     */
    public static MonthCard getCard( String cardcode )
    {
        MonthCard monthcard = null;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String tablename = getTableName( cardcode );

        try
        {
            con = DbUtil.getInstance().getSellanoConnectionRead();
            if( con == null ) return null;

            ps = con.prepareStatement( "select " +
                                       "Id,CardCode,Password,Points,StartDate,EndDate," +
                                       "GivenSpace,GivenDays,Price,AgentId,UserId," +
                                       "ActivationDate,DealMonth,Available,CardSN " +
                                       "from " + tablename + " where concat(cardcode,password) = ?" );
            ps.setString( 1, cardcode );

            rs = ps.executeQuery();

            if( rs != null && rs.next() )
            {
                monthcard = new MonthCard( rs.getLong("Id"),
                                           rs.getString("CardCode"),
                                           rs.getString("Password"),
                                           rs.getInt("Points"),
                                           rs.getDate("StartDate"),
                                           rs.getDate("EndDate"),
                                           rs.getInt("GivenSpace"),
                                           rs.getInt("GivenDays"),
                                           rs.getInt("Price"),
                                           rs.getString("AgentId"),
                                           rs.getLong("UserId"),
                                           rs.getDate("ActivationDate"),
                                           rs.getInt("DealMonth"),
                                           rs.getInt("Available"),
                                           rs.getString("CardSN") );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            log.error( "getCard(" + cardcode + ") error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( ps != null ) ps.close();
                if( rs != null ) rs.close();
                if( con != null ) con.close();
            }catch( Exception e ){}
        }

        return monthcard;
    }



    /**
     * Builds the table name from the first two characters, each of which must be an ASCII letter
     * or digit, because the name is concatenated into SQL text. Example: 90000001 gives
     * card_month_90. A code shorter than two characters makes substring throw.
     */
    public static String getTableName( String cardcode )
    {
        String tableName = "";

        String str = cardcode.substring(0,2);

        for( int i=0; i<str.length(); i++ )
        {
            char c = str.charAt( i );
            if( !( ( c >= '0' && c <= '9' ) || ( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' ) ) )
                throw new IllegalArgumentException( "invalid card code: " + cardcode );
        }
        
        tableName = "card_month_" + str;

        return tableName;
    }

    public static void main( String[] args )
    {
    	MemberImpl.chargeMonth( 1000003L, "90000020334878" );
    }

    /**
     * Credits each activated card (UserId > 0 and Available = CARD_AVAILABLE) whose DealMonth
     * differs from dealmonth through MemberImpl.charge. It then stamps the card with dealmonth, so
     * a second run for the same month skips it. A card whose charge returns false stays unstamped
     * and is tried again on the next run.
     */
    public static void processJob( int dealmonth )
    {
        List tables = getAllMonthCardTables();
    
        Connection con = null;
        con = DbUtil.getInstance().getSellanoConnection();
        if( con == null ) return;
        
        for( int i=0; i<tables.size(); i++ )
        {
            String tableName = (String)tables.get(i);
            StringBuffer str = new StringBuffer();
            str.append( "SELECT Id,UserId,Points,GivenSpace,GivenDays, AgentId FROM " );
            str.append( tableName );
            str.append( " WHERE UserId>0 AND Available = " );
            str.append( CARD_AVAILABLE );
            str.append( " AND DealMonth<>" );
            str.append( dealmonth );
       
            // An SQLException in one table is logged, and the loop goes on to the next table on
            // the same connection.
            try{
                PreparedStatement ps = con.prepareStatement( str.toString() );
                ResultSet rs = ps.executeQuery();
                while( rs != null && rs.next() )
                {
                    long id = rs.getLong( "Id" );
                    // userid,point,GivenSpace,GivenDays,agentid
                    if( MemberImpl.charge( rs.getLong("UserId"),
                                           rs.getInt("Points"), 
                                           rs.getInt("GivenSpace"), 
                                           rs.getInt("GivenDays"),
                                           rs.getString("AgentId") ) )
                    {
                       // Stamping is done row by row right after each successful charge, while the
                       // outer result set is still open on the same connection.
                       PreparedStatement ups = con.prepareStatement( "UPDATE " + tableName + " SET DEALMONTH=? WHERE Id = ?" );
                       ups.setInt( 1, dealmonth );
                       ups.setLong( 2, id );
                       ups.executeUpdate();
                       
                       ups.close();
                    }
                }
                
                if( rs != null ) rs.close();
                if( ps != null ) ps.close();
            }catch( SQLException e )
            {
            	log.error( e );
                e.printStackTrace();
            }
        }
        
        try
        {
            if( con != null && con != null ) con.close();
        }catch( Exception e )
        {
            log.error( "ProcessJob error: " + e );
        }
    }

    /**
     * Marks cards as CARD_USED by serial number. The table comes from the serial's first two
     * characters; generateCard puts each serial and card number in the same million-wide segment,
     * so both share those digits. An exception ends the loop, and cards before it stay updated.
     */
    public static void cancelJob( String[] cards )
    {
        Connection con = null;
        try
        {
            con = DbUtil.getInstance().getSellanoConnection();
            if( con == null ) return;

            PreparedStatement ps = null;
            
            for( int i=0; i<cards.length; i++ )
            {
                String tablename = getTableName( cards[i] );
                                
                StringBuffer str = new StringBuffer();
                
                str.append( "UPDATE " );
                str.append( tablename );
                str.append( " SET Available=" );
                str.append( CARD_USED );
                str.append( " WHERE CardSN=?" );
                                
                ps = con.prepareStatement( str.toString() );
                             
                ps.setString( 1, cards[i] );
                ps.executeUpdate();
                
                if( ps != null ) ps.close();
            }
        }
        catch( Exception e )
        {
            log.error( "cancelJob() error:" + e.getMessage() );
        }
        finally
        {
            try
            {
                if( con != null ) con.close();
            }
            catch( Exception e ){}
        }        
        
    }
}
