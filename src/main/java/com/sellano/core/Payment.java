/*
 * Builds one payment order for a member and signs it. The constructor stamps the current time,
 * derives the yyyyMMdd date and the milliseconds since local midnight, and builds the order id
 * from them. It also fills fixed receiver defaults and takes the signing key from Globals. Amount
 * and url have no default, and getV_md5info signs whatever the current field values are each time
 * it is called.
 */
package com.sellano.core;

import com.sellano.util.Md5;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Payment {

	private static Log log = LogFactory.getLog(Payment.class);

	private long memberId;
	private Date payDate;
	private long milliSeconds;
	private String v_mid = "MERCHANT_ID";// 商户ID
	private String v_oid;// 订单编号 yyyyMMdd-商户ID-会员ID+当日毫秒数

	private String v_rcvname;// 收货人姓名
	private String v_rcvaddr;// 收货人地址
	private String v_rcvtel;// 收货人电话

	private String v_rcvpost;// 收货人邮编
	private String v_amount;// 订单金额 1.50
	private String v_ymd;// 交易的年月日

	private int v_orderstatus;// 订单状态 0有效（真实）订单

	private String v_ordername;// 订单名称
	private int v_moneytype; // 币种类型（订单币种类型，取值见：币种代码定义）如0表示表示人民币

	private String v_url;

	private String key;


	public Payment(long mid) {
		this.memberId = mid;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

		payDate = new Date();
		milliSeconds = 0;

		try {
			// Formatting payDate as yyyyMMdd and parsing it back gives local midnight of that day,
			// so the difference is the milliseconds elapsed in the day.
			milliSeconds = payDate.getTime() - (df.parse(df.format(payDate))).getTime();
		} catch (Exception e) {
			// If parsing fails, milliSeconds stays 0 and the id ends in 00000000.
			log.error("Payment() error:" + e.getMessage());
		}

		v_mid = "MERCHANT_ID";
		v_ymd = df.format(payDate);
		// Example: member 42 at 01:00:00.500 gives milliSeconds 3600500, which is padded to
		// 03600500 and appended straight after 42 with no separator. The id captures v_mid now, so
		// a later setV_mid does not change it.
		v_oid = v_ymd + "-" + v_mid + "-" + memberId
				+ (new DecimalFormat("00000000")).format(milliSeconds);

		v_rcvname = v_mid;
		v_rcvaddr = "示例公司";
		v_rcvtel = "01000000000";

		v_rcvpost = "100000";
		v_moneytype = 0;
		v_ordername = "示例会员";

		// Read once here; setKey replaces it for later signatures.
		key = Globals.getInstance().getMd5key();
	}

	public String getV_amount() {
		return v_amount;
	}

	public void setV_amount(String v_amount) {
		this.v_amount = v_amount;
	}

	public String getV_mid() {
		return v_mid;
	}

	public void setV_mid(String v_mid) {
		this.v_mid = v_mid;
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

	public String getV_ordername() {
		return v_ordername;
	}

	public void setV_ordername(String v_ordername) {
		// Names over 64 characters are cut to their first 60, so a 70-character name keeps 60
		// while one of 63 is kept whole. A null name throws NullPointerException.
		if (v_ordername.length() > 64) {
			v_ordername = v_ordername.substring(0, 60);
		}
		this.v_ordername = v_ordername;
	}

	public int getV_orderstatus() {
		return v_orderstatus;
	}

	public void setV_orderstatus(int v_orderstatus) {
		this.v_orderstatus = v_orderstatus;
	}

	public String getV_rcvaddr() {
		return v_rcvaddr;
	}

	public void setV_rcvaddr(String v_rcvaddr) {
		this.v_rcvaddr = v_rcvaddr;
	}

	public String getV_rcvname() {
		return v_rcvname;
	}

	public void setV_rcvname(String v_rcvname) {
		this.v_rcvname = v_rcvname;
	}

	public String getV_rcvpost() {
		return v_rcvpost;
	}

	public void setV_rcvpost(String v_rcvpost) {
		this.v_rcvpost = v_rcvpost;
	}

	public String getV_rcvtel() {
		return v_rcvtel;
	}

	public void setV_rcvtel(String v_rcvtel) {
		this.v_rcvtel = v_rcvtel;
	}

	public String getV_url() {
		return v_url;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getV_ymd() {
		return v_ymd;
	}

	public void setV_ymd(String v_ymd) {
		this.v_ymd = v_ymd;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getV_md5info() {
		// The field order is fixed. Because of string concatenation, an unset v_amount or v_url
		// enters the signed text as the word null.
		String md5Src = v_moneytype + v_ymd + v_amount + v_rcvname + v_oid
				+ v_mid + v_url;
		String md5Info = "";

		try {
			Md5 cMd5 = new Md5("");

			cMd5.hmac_Md5(md5Src, this.key);

			md5Info = Md5.stringify(cMd5.getDigest());

		} catch (IOException e) {
			// On IOException the empty string is returned.
			log.error("Payment.getV_md5info() error: " + e.getMessage());
		}

		return md5Info;

	}

}
