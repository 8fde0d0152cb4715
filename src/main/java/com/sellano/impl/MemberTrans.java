/*
 * Records and applies member point transactions in a database: top-ups from prepaid cards or from
 * direct amounts, monthly rent deductions and book purchases. Each one changes the member row and
 * then writes a row to t_history through logTransaction. The card methods charge, chargeNew and
 * chargeMonth share one sequence: find an unused card, add its points, optionally grant extra
 * space, then mark the card used, log the top-up and set the member's agent id. updateStatus
 * drives monthly rent by calling processMonthRent. Each database method opens and closes its own
 * connection, so a member update and its history insert are separate statements. getLogFile
 * appends a plain-text record line to a file under the server root.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.DateUtil;
import com.sellano.util.DbUtil;
import com.sellano.valueobject.Card;
import com.sellano.valueobject.FeeType;
import com.sellano.valueobject.Member;
import com.sellano.valueobject.MonthCard;
import com.sellano.valueobject.NewCard;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemberTrans {
	private static Log log = LogFactory.getLog(MemberTrans.class);
	
    /**
     * Transaction type codes stored in t_history.Type, which getTransType maps back to display
     * labels. The codes are not contiguous: 11 to 18 cover top-ups, gifts and conversions, and 21
     * and 22 cover rent and book purchase.
     */
    public static final int TRANS_CHARGE = 11;
    public static final int TRANS_PRESENT = 12;
    public static final int TRANS_PRESENT_POINTS = 17;
    public static final int TRANS_PRESENT_SPACES = 18;
    public static final int TRANS_BONUS2POINTS = 13;
    public static final int TRANS_BONUS2SPACES = 15;
    public static final int TRANS_POINTS2SPACES = 16;
    public static final int TRANS_MONTH_WRAP = 14;
    public static final int TRANS_MONTH_RENT = 21;
    public static final int TRANS_BUY_BOOK = 22;

    /**
     * Stored in t_history.Direction: 1 marks points leaving the account and 2 marks points coming
     * in.
     */
    public static final int TRANS_DIRECTION_OUT = 1; //支出
    public static final int TRANS_DIRECTION_IN = 2;  //收入

    /**
     * Any code missing from the switch, such as 19, keeps the default "其他交易" label.
     */
    public static String getTransType(int type) {
        String result = "其他交易";
        switch (type) {
            case TRANS_CHARGE:
                result = "充值";
                break;
            case TRANS_PRESENT:
                result = "赠送";
                break;
            case TRANS_PRESENT_POINTS:
                result = "赠送点数";
                break;
            case TRANS_PRESENT_SPACES:
                result = "赠送空间";             
                break;
            case TRANS_BONUS2POINTS:
                result = "积分转点";
                break;
            case TRANS_BONUS2SPACES:
                result = "积分转空间";
                break;
            case TRANS_POINTS2SPACES:
                result = "点转空间";
                break;
            case TRANS_MONTH_WRAP:
                result = "包月服务";
                break;
            case TRANS_MONTH_RENT:
                result = "月租费用";
                break;
            case TRANS_BUY_BOOK:
                result = "购买图书";
                break;
        }
        return result;
    }

    /**
     * Overload stamped with the current time. The logged balance comes from the member's current
     * points, minus amount only for outgoing entries: 100 points with 30 out logs 70. For incoming
     * entries the points are logged unchanged, so callers that credit points first record the
     * post-credit balance. Nothing is logged if the member cannot be loaded.
     */
    public static void logTransaction(long memberId, int amount, int direction,
                                      int type, String description) {
        Member member = MemberImplNew.getMember(memberId);
        if (member == null) return;
        int i = member.getPoints();
        if (direction == TRANS_DIRECTION_OUT)
            i -= amount;
        logTransaction(memberId, new java.util.Date(), amount, i, direction, type,
                       description);
    }

    /**
     * Inserts one history row, passing NULL for Id so the database assigns it. Every exception,
     * including one raised while connecting, is only logged, so callers cannot tell whether the
     * row was written.
     */
    public static void logTransaction(long memberId, Date transTime, int amount,
                                      int balance, int direction, int type,
                                      String description) {
        PreparedStatement stmt = null;
		Connection conn = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnection();
            if (conn == null)
                return;
            stmt = conn.prepareStatement(
                "INSERT INTO t_history (Id, MemberId, TransTime, Amount, Balance, Direction, Type, Description)" +
                " VALUES (NULL, ?, ?,?, ?,?, ?,?)"); 
            stmt.setLong(1, memberId);
            // The time is bound as formatted text rather than as a SQL timestamp.
            stmt.setString(2, Convert.formatDate(transTime, "yyyy-MM-dd HH:mm:ss"));
            stmt.setInt(3, amount);
            stmt.setInt(4, balance);
            stmt.setInt(5, direction);
            stmt.setInt(6, type);
            stmt.setString(7, description);
            stmt.executeUpdate();
        } catch (Exception ex) {
        	log.error("MemberImpl.logTransaction() error:"+ex.toString());
        } finally{
			// The statement and the connection are closed in separate try blocks, so a failure
			// closing the statement still lets the connection close.
			try {
				if(stmt!=null)
				stmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps logTransaction"+e.getMessage());
			}
			try {
			    if (conn != null) {
					conn.close();
					conn=null;
				}
			} catch (Exception e) {
				log.error("error close conn logTransaction"+e.getMessage());
			}
        }
    }
    
    /**
     * Synchronized on the class, so it also excludes concurrent calls for other members and the
     * synchronized charge methods. The id is cast to int for the member lookup.
     */
    public static synchronized void updateStatus(long uid) {
        Member member = null;
        int mid = (int) uid;
        member = MemberImplNew.getMember(mid);
        if (member == null) return;
        try {
            // The fee type supplies the monthly rent and the number of free books credited with
            // each charge.
            FeeType feeType = FeeTypeImpl.getInstance().getFeeType(member.
                    getFeeType());
            // A frozen member (Freezed == 1) is reactivated by one rent charge that resets PayDate
            // to now, and only when points strictly exceed the rent. Otherwise nothing changes.
            if (member.getFreezed() == 1) {
                if (member.getPoints() > feeType.getMonthRent()) {
                    processMonthRent(member.getId(), feeType.getMonthRent(),
                                     feeType.getFreeAmount(), member.getPoints() -
                                     feeType.getMonthRent());
                } else
                    return;
            } else {
                //月租处理
                int i = DateUtil.getDiffMonth(member.getPayDate(),
                                              new java.util.Date());
                // An active member is charged once for each month elapsed since PayDate, while
                // points cover the rent. With rent 10, 25 points and three months due, two charges
                // run (25 to 15 to 5), then 5 < 10 ends the loop.
                for (int j = 0; (j < i) && (member.getPoints() >= feeType.getMonthRent()); j++) {
                    processMonthRent(member, feeType.getMonthRent(), feeType.getFreeAmount());
                    // The member is reloaded after each charge so that the loop test and the next
                    // call see the reduced points and the advanced PayDate.
                    member = MemberImplNew.getMember(member.getId());
                }
            }
        } catch (Exception ex) {
        	log.error("MemberImpl.updateStatus("+mid+") error:"+ex.toString());
        }
    }

    /**
     * A single UPDATE moves PayDate forward by one month from its stored value, not to now, so
     * repeated calls catch up month by month. The same statement subtracts the fee, adds the free
     * books and clears the frozen flag.
     */
    public static void processMonthRent(Member member, int feePerMonth, int freeBooks) {
        PreparedStatement stmt = null;
		Connection conn = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnection();
            if (conn == null)
                return;
            // MemberImplNew chooses the member table from the id. The fee and book counts are
            // concatenated into the SQL text, while the id is bound as a parameter.
            stmt = conn.prepareStatement("UPDATE " + MemberImplNew.getMemberTableName(member.getId()) +
                                         " SET PayDate= DATE_ADD(PayDate,INTERVAL 1 MONTH), Points= Points-" +
                                         feePerMonth + ", FreeAmount= FreeAmount+" + freeBooks + ", Freezed= 0 WHERE Id=?");
            stmt.setLong(1, member.getId());
            stmt.executeUpdate();
            // The history time is derived by DateUtil.incDate from the PayDate held before the
            // update. The balance is the points held before the update minus the fee, so 25 points
            // with fee 10 logs 15.
            logTransaction(member.getId(), DateUtil.incDate(member.getPayDate(), 1), feePerMonth,
                           member.getPoints() - feePerMonth,
                           TRANS_DIRECTION_OUT, TRANS_MONTH_RENT, "包月费用,同时获赠" + freeBooks + "本图书下载量。");

        } catch (Exception ex) {
        	log.error("MemberImpl.processMonthRent(member,"+feePerMonth+") error:"+ex.toString());
        } finally{
			try {
				if(stmt!=null)
				stmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps processMonthRent"+e.getMessage());
			}
			try {
			    if (conn != null) {
					conn.close();
					conn=null;
				}
			} catch (Exception e) {
				log.error("error close conn processMonthRent"+e.getMessage());
			}
        }
    }
  
    
    /**
     * Used for frozen members: PayDate is set to the database's NOW() instead of being advanced,
     * and the logged balance is the points value supplied by the caller.
     */
    public static void processMonthRent(long memberId, int feePerMonth, int freeBooks, int points) {
        PreparedStatement stmt = null;
		Connection conn = null;
        try {
            conn = DbUtil.getInstance().getSellanoConnection();
            if (conn == null)
                return;
            stmt = conn.prepareStatement("UPDATE " + MemberImplNew.getMemberTableName(memberId) +
                                         " SET PayDate= NOW(), Points= Points-" +
                                         feePerMonth + ", FreeAmount= FreeAmount+" + freeBooks + ", Freezed= 0 WHERE Id=?");
            stmt.setLong(1, memberId);
            stmt.executeUpdate();
            logTransaction(memberId, new java.util.Date(), feePerMonth,
                           points,
                           TRANS_DIRECTION_OUT, TRANS_MONTH_RENT, "包月费用,同时获赠" + freeBooks + "本图书下载量。");

        } catch (Exception ex) {
        	log.error("MemberImpl.processMonthRent("+memberId+","+feePerMonth+") error:"+ex.toString());
        } finally{
			try {
				if(stmt!=null)
				stmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps processMonthRent"+e.getMessage());
			}
			try {
			    if (conn != null) {
					conn.close();
					conn=null;
				}
			} catch (Exception e) {
				log.error("error close conn processMonthRent"+e.getMessage());
			}
        }
    }
    
    

    
    /**
     * 利用充值卡充值,成功返回true
     * @param memberId long
     * @param cardNo String
     */
    public static synchronized boolean charge(long memberId,
                                 String cardNo) {

        // Description for the history row; extra-space details may be appended further down.
        String operInfo="利用充值卡充值(卡号:"+cardNo+")";
        
        boolean proc = false;

        Card card = null;
        // A card number of exactly 14 characters is looked up through getNewCard with "newcard10";
        // numbers of any other length go through getCard.
        if(cardNo.length() == 14){
        	card = CardImpl.getNewCard("newcard10",cardNo);
        } else {
        	card = CardImpl.getCard(cardNo);
        }

       
        
        // A card with userId <= 0 counts as unused. A null or already-used card returns false
        // without touching the member.
        if (card!=null && card.getUserId()<=0) {
            // Points are added before the space grant. If updateMemberExt then fails, proc stays
            // false, so the card is not marked used and no history is written, and the points
            // already added are not reversed here.
            if (MemberImplNew.incPoints(memberId,card.getPoints())) {
                if (card.getGivenSpace() > 0){
                	proc = MemberImplNew.updateMemberExt(memberId,card.getGivenSpace(),card.getGivenDays());
                	if (proc){
                		// The member is re-read so the description can report total extra space,
                		// for example "额外空间:500" when the member holds 500.
                		Member member = MemberImplNew.getMember(memberId);
                		int extraSpace = 0;
                		if (member!=null) {
                			extraSpace = member.getExtraSpace();
                			
                		}
                		if (extraSpace > 0) {
                			operInfo = operInfo+"额外空间:"+extraSpace;
                		}
                	}
                }
                
                else
                    proc = true;
                // The card is marked used only after the credit succeeds, and the logged balance
                // is read after the credit.
                if (proc) {
                    CardImpl.useCard(memberId, cardNo);
                    logTransaction(memberId, card.getPoints(), TRANS_DIRECTION_IN, TRANS_CHARGE,
                                   operInfo);
                	// A non-numeric agent id throws NumberFormatException here, after the card is
                	// marked used and the charge logged.
                	MemberImplNew.updateAgentId(memberId,Integer.parseInt(card.getAgentId()));
                }
            }

            // False when incPoints fails or the space grant fails.
            return proc;
        }
        return false;
    }
    
    
    
    /**
     * A trimmed number that starts with "9" and is exactly 14 characters long is routed to
     * chargeMonth. Any other number is handled as a second-generation card through NewCardImpl.
     * The routing test uses the trimmed number, but the untrimmed number is passed on.
     */
    public static synchronized boolean chargeNew(long memberId,
            String cardNo) {
    	if (cardNo.trim().startsWith("9") && cardNo.trim().length()==14){
			return chargeMonth(memberId,cardNo);
			
		}
    	
    	String operInfo="利用二代充值卡充值(卡号:"+cardNo+")";
		
		boolean proc = false;

		
		NewCard card = NewCardImpl.getCard(cardNo);

	
		
		// The same unused-card check and credit sequence as charge, run against NewCardImpl.
		if (card != null && card.getUserId() <= 0) {
			if (MemberImplNew.incPoints(memberId, card.getPoints())) {
				if (card.getGivenSpace() > 0) {
					proc = MemberImplNew.updateMemberExt(memberId, card
							.getGivenSpace(), card.getGivenDays());
					if (proc) {
						Member member = MemberImplNew.getMember(memberId);
						int extraSpace = 0;
						if (member != null) {
							extraSpace = member.getExtraSpace();

						}
						if (extraSpace > 0) {
							operInfo = operInfo + "额外空间:" + extraSpace;
						}
					}
				}

				else
					proc = true;
				if (proc) {
					NewCardImpl.useCard(memberId, cardNo);
					logTransaction(memberId, card.getPoints(),
							TRANS_DIRECTION_IN, TRANS_CHARGE, operInfo);
					MemberImplNew.updateAgentId(memberId,Integer.parseInt(card.getAgentId()));
				}
			}

			return proc;
		}
		
		return false;
    }
    
    
    /**
     * 包月点卡充值	
     */
    public static synchronized boolean chargeMonth(long memberId,
            String cardNo) {
    	
    	String operInfo="利用包月充值卡充值(卡号:"+cardNo+")";
		
		boolean proc = false;

		
		// The credit flow matches chargeNew, except that the card is marked used through
		// MonthCardImpl.
		MonthCard card = MonthCardImpl.getCard(cardNo);

	
		
		if (card != null && card.getUserId() <= 0) {
			if (MemberImplNew.incPoints(memberId, card.getPoints())) {
				if (card.getGivenSpace() > 0) {
					proc = MemberImplNew.updateMemberExt(memberId, card
							.getGivenSpace(), card.getGivenDays());
					if (proc) {
						Member member = MemberImplNew.getMember(memberId);
						int extraSpace = 0;
						if (member != null) {
							extraSpace = member.getExtraSpace();

						}
						if (extraSpace > 0) {
							operInfo = operInfo + "额外空间:" + extraSpace;
						}
					}
				}

				else
					proc = true;
				if (proc) {
					MonthCardImpl.useCard(memberId, cardNo);
					logTransaction(memberId, card.getPoints(),
							TRANS_DIRECTION_IN, TRANS_CHARGE, operInfo);
					MemberImplNew.updateAgentId(memberId,Integer.parseInt(card.getAgentId()));
				}
			}

			return proc;
		}
		
		return false;
    }
    
  
    

    /**
     * Top-up with no card. It is not synchronized, and it sets the agent id before writing
     * history, the reverse of the order in the card methods. It returns false if incPoints or the
     * space grant fails.
     */
    public static boolean charge(long memberId,
    	 int points,int givenSpace,int givenDays,String agentId) {

    	String operInfo="充值";
		
		boolean proc = false;

		
	
		if (MemberImplNew.incPoints(memberId, points)) {
			if (givenSpace > 0) {
				proc = MemberImplNew.updateMemberExt(memberId,
						givenSpace, givenDays);
				if (proc) {
					Member member = MemberImplNew.getMember(memberId);
					int extraSpace = 0;
					if (member != null) {
						extraSpace = member.getExtraSpace();

					}
					if (extraSpace > 0) {
						operInfo = operInfo + "额外空间:" + extraSpace;
					}
				}
			}

			else
				proc = true;
			if (proc) {
				// A non-numeric agentId throws NumberFormatException here. Because the method has
				// no try block, the exception reaches the caller after the points and space have
				// already been applied, and no history row is written.
				MemberImplNew.updateAgentId(memberId,Integer.parseInt(agentId));
				logTransaction(memberId, points,
						TRANS_DIRECTION_IN, TRANS_CHARGE, operInfo);
			}
		}

		return proc;
        
    }

    
    /**
     * One UPDATE deducts points and adds consumeSpace to UsedSpace. A book-purchase row is then
     * logged with the balance re-read after the update. The row is skipped if the member cannot be
     * reloaded, and all exceptions are only logged.
     */
    public static void consume(long memberId, int points,String info,int consumeSpace) {
        PreparedStatement stmt = null;
		Connection conn = null;
        try {
        	String memberTableName = MemberImplNew.getMemberTableName(memberId);
            conn = DbUtil.getInstance().getSellanoConnection();
            if (conn == null)
                return;
            stmt = conn.prepareStatement(
                "update "+ memberTableName+" set UsedSpace=UsedSPace+"+consumeSpace+",Points = Points-"+points+" where Id = ?");
            stmt.setLong(1, memberId);
            stmt.executeUpdate();
            Member member = MemberImplNew.getMember(memberId);
            if (member != null)
                logTransaction(memberId, new Date(), points, member.getPoints(), MemberTrans.TRANS_DIRECTION_OUT,MemberTrans.TRANS_BUY_BOOK,info);
           
        } catch (Exception ex) {
        	log.error("consume error:"+ex.toString());
        } finally{
			try {
				if(stmt!=null)
				stmt.close();
			} catch (Exception e) {
				log.error("error close rs/ps consume"+e.getMessage());
			}
			try {
			    if (conn != null) {
					conn.close();
					conn=null;
				}
			} catch (Exception e) {
				log.error("error close conn consume"+e.getMessage());
			}
        }
        
        
    }
    
    /**
     * Appends a line to number/log.txt under the server root, creating the file if it is missing.
     * The line holds the start and end account numbers, the cornet value and the current time. The
     * labels and cornet pass through Convert.transCode with "iso8859-1" because writeBytes keeps
     * only the low byte of each char.
     */
    public static void getLogFile(String startNumber, String endNumber,String cornet ) {
	    RandomAccessFile r = null;
	    String path  = Globals.getInstance().getServerRoot() + "number/";
	    String file = "log.txt";
	    try {
	      //以rw方式打开随机访问文件
	      r = new RandomAccessFile(path+file, "rw");
	      //将文件的记录指针移动到文件尾。
	      r.seek(r.length());
	      //在已经存在的内容后追加内容
	      r.writeBytes("\n"+Convert.transCode("起始帐号", "iso8859-1") + "：" +startNumber + "\t"+ Convert.transCode("结束帐号", "iso8859-1") + "：" +endNumber + "\t"+Convert.transCode("代理商", "iso8859-1") + "："+Convert.transCode(cornet,"iso8859-1") + "\t \t"+Convert.transCode("操作时间", "iso8859-1") +"："+DateUtil.getNow());
	      r.close();
	    } catch (IOException e) {
	    	log.error("getLogFile() error"+e.getMessage());
	    } finally { //关闭流
	      // Closes the file a second time. If opening failed, r is null, and the resulting
	      // exception, like any error from the repeat close, is swallowed by the empty catch.
	      try {
	        r.close();
	      } catch (Exception ex1) {
	        ;
	      }
	    }
	  }

}
