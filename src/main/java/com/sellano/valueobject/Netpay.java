/*
 * Holds the result fields an electronic payment interface returns for one order and derives values
 * from them. The getV_ methods digest field text with the key from Globals through Md5, and isOK
 * hands signature verification to RSA_MD5. The order number v_oid is sliced for a member id and a
 * transaction time, and isValidTransaction combines its length, the age of that time and the
 * status into one accept-or-reject decision.
 */
package com.sellano.valueobject;

import com.capinfo.crypt.RSA_MD5;
import com.sellano.core.Globals;
import com.sellano.util.Convert;
import com.sellano.util.Md5;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于电子支付接口返回数据的Bean对象
 **/

public class Netpay {

  private static Log log = LogFactory.getLog(Netpay.class);

  private String v_oid; /* 商户网站订单号 */
  private String v_pmode; /* 支付方式中文说明,如"中行长城卡" */
  private String v_pstatus; /* 支付状态 20-支付成功;30-支付失败 */
  private String v_pstring; /* 对支付结果的说明 */
  private String v_amount; /* 订单实际支付金额 */
  private int v_moneytype; /* 交易币种 */
  private Date v_logtime;

  public Netpay(String v_oid, String v_pmode, String v_pstatus,
                String v_pstring, String v_amount, int v_moneytype) {
    this.v_oid = v_oid;
    this.v_pmode = v_pmode;
    this.v_pstatus = v_pstatus;
    this.v_pstring = v_pstring;
    this.v_amount = v_amount;
    this.v_moneytype = v_moneytype;
    v_logtime = new Date();
  }

  public Netpay(String v_oid, String v_pmode, String v_pstatus,
                String v_pstring, String v_amount, int v_moneytype,
                Date v_logtime) {
    this.v_oid = v_oid;
    this.v_pmode = v_pmode;
    this.v_pstatus = v_pstatus;
    this.v_pstring = v_pstring;
    this.v_amount = v_amount;
    this.v_moneytype = v_moneytype;
    this.v_logtime = v_logtime;
  }

  public String getV_amount() {
    return v_amount;
  }

  public void setV_amount(String v_amount) {
    this.v_amount = v_amount;
  }

  public Date getV_logtime() {
    return v_logtime;
  }

  public void setV_logtime(Date v_logtime) {
    this.v_logtime = v_logtime;
  }

  public int getV_moneytype() {
    return v_moneytype;
  }

  public void setV_moneytype(int v_moneytype) {
    this.v_moneytype = v_moneytype;
  }

  public String getV_oid() {
    return v_oid;
  }

  public void setV_oid(String v_oid) {
    this.v_oid = v_oid;
  }

  public String getV_pmode() {
    return v_pmode;
  }

  public void setV_pmode(String v_pmode) {
    this.v_pmode = v_pmode;
  }

  public String getV_pstatus() {
    return v_pstatus;
  }

  public void setV_pstatus(String v_pstatus) {
    this.v_pstatus = v_pstatus;
  }

  public String getV_pstring() {
    return v_pstring;
  }

  public void setV_pstring(String v_pstring) {
    this.v_pstring = v_pstring;
  }

  /**
   * Concatenates v_oid, v_pstatus, v_pstring and v_pmode in that order, passes that text and the
   * key to Md5.hmac_Md5, and stringifies the digest. A null field enters the text as "null". On
   * IOException the error is logged and "" is returned.
   */
  public String getV_md5info() {
    String v_md5info = "";
    String text = v_oid + v_pstatus + v_pstring + v_pmode;
    String key = Globals.getInstance().getMd5key();
    try {
      Md5 objMd5 = new Md5("");
      objMd5.hmac_Md5(text, key);
      v_md5info = Md5.stringify(objMd5.getDigest());
    } catch (IOException ex) {
      log.error("Netpay.getV_md5info() error: " + ex.getMessage());
    }
    return v_md5info;
  }

  public String getV_md5money() {
    String v_md5money = "";
    // The int v_moneytype is appended as text, so amount "1.0" with type 0 gives "1.00".
    String text = v_amount + v_moneytype + "";
    log.info("text=" + text);
    String key = Globals.getInstance().getMd5key();
    try {
      Md5 objMd5 = new Md5("");
      objMd5.hmac_Md5(text, key);
      v_md5money = Md5.stringify(objMd5.getDigest());
    } catch (IOException ex) {
      log.error("Netpay.getV_md5money() error: " + ex.getMessage());
    }
    return v_md5money;
  }

  /**
   * Same digest as above, but over text the caller supplies, so the caller fixes which fields go
   * in and in what order.
   */
  public String getV_sign(String text) {
    String v_sign = "";
    String key = Globals.getInstance().getMd5key();
    try {
      Md5 objMd5 = new Md5("");
      objMd5.hmac_Md5(text, key);
      v_sign = Md5.stringify(objMd5.getDigest());
    } catch (IOException ex) {
      log.error("Netpay.getV_sign() error: " + ex.getMessage());
    }
    return v_sign;
  }

  /**
   * Returns whatever PublicVerifyMD5 yields for the getBookDataRoot directory, source text and
   * signature, or -1 if any exception is thrown.
   */
  public int isOK(String v_sign, String sourText) {
    int returnValue = -1;
    try {
      String filePathSSL = Globals.getInstance().getBookDataRoot();
      RSA_MD5 obj_rsa_md5 = new RSA_MD5();
      returnValue = obj_rsa_md5
          .PublicVerifyMD5(filePathSSL, sourText, v_sign);
    } catch (Exception ex) {
      log.error("Netpay.isOK() error: " + ex.getMessage());
    }
    return returnValue;
  }

  // 获取订单号中的用户id
  public long getMemberId() {
    // The head is the literal "yyyymmdd-" plus getPaymentMID() and a dash, and the member id is
    // whatever lies between the head and the last 8 characters. For example, with a
    // three-character getPaymentMID() the head is 13 long, so a 25-character order number yields
    // substring(13, 17).
    String strOidHead = "yyyymmdd-" + Globals.getInstance().getPaymentMID() +
        "-";
    int lenOidHead = strOidHead.length();
    if (v_oid.length() <= lenOidHead + 8) {
      return 0;
    } else {
      String strMemberId = v_oid.substring(lenOidHead, v_oid.length() - 8);
      log.info(strMemberId);
      return Convert.strToLong(strMemberId, 0);
    }
  }

  // 按支付金额和兑换比例计算点数
  public int getPoints() {
    double pay = Double.parseDouble(v_amount);
    pay = pay * Globals.getInstance().getPayRatio();
    // DecimalFormat("0") rounds half-even: amount "1.25" at a ratio of 10 gives 12.5, which
    // formats as "12".
    DecimalFormat df = new DecimalFormat("0");
    String strPay = df.format(pay);
    return Convert.strToInt(strPay, 0);
  }

  // 获取订单中的交易时间
  public Date getTransDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    Date dtReturn = new Date();
    // Fallback result is the current time minus 864000 milliseconds. Because the exception below
    // is swallowed, any malformed v_oid returns this value.
    dtReturn.setTime(dtReturn.getTime()-864000L);
    try {
      // The first 8 characters are parsed as yyyyMMdd in the default time zone, and the last 8 are
      // added as milliseconds after that day's midnight.
      Date dtDate = sdf.parse(v_oid.substring(0, 8));
      long lMs = Convert
          .strToLong(v_oid.substring(v_oid.length() - 8), 0);
      dtReturn.setTime(dtDate.getTime() + lMs);
    } catch (Exception ex) {
    }
    return dtReturn;
  }

  public boolean isValidTransaction() {
    // A v_oid whose date fails to parse still passes the age test below, because getTransDate's
    // fallback time is less than 47 hours old.
    if (v_oid.length() < 21) {
      log.info("v_oid length < 21 error." + v_oid);
      return false;
    }
    Date dtNow = new Date();
    // 47 * 3600 * 1000 is 169,200,000, which fits in an int, so the product does not overflow
    // before it is compared with the long difference.
    if (dtNow.getTime() - getTransDate().getTime() > 47 * 3600 * 1000) { // 时间超过47小时不处理
      log.info("system time - transaction time error.");
      return false;
    }
    // Only "30" is rejected, so any other status value passes.
    if (v_pstatus.equals("30")) { // 支付失败不处理
      log.info("v_pstatus = 30 error.");
      return false;
    }
    return true;
  }

  /**
   * Manual check: logs the transaction time of a sample order, repeats the member-id slicing
   * inline and logs the info digest, reading Globals just as the methods do.
   */
  public static void main(String args[]) {
    String strOidHead = "yyyymmdd-" + Globals.getInstance().getPaymentMID() +
        "-";
    String v_oid = "20031224-511-542390645";
    Netpay obj = new Netpay(v_oid, "招商银行一网通", "20", "支付完成", "1.0", 0);
    log.info(obj.getTransDate());
    int iHeadLen = strOidHead.length();
    if (v_oid.length() <= iHeadLen + 8) {
      log.info(0);
    } else {
      String strMemberId = v_oid.substring(iHeadLen, v_oid.length() - 8);
      log.info(strMemberId);
    }
    log.info(obj.getV_md5info());
  }

}
