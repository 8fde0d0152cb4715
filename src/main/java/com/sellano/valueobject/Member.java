package com.sellano.valueobject;

import java.sql.Timestamp;
import java.util.Date;

/**
 * A member of the site as the pages and the Impl classes see it: one row of the member table (or
 * of a member<N> shard, see MemberImpl.getMemberTableName) or a record of the member center that
 * MemberImplNew.formatCcMember turns into this form. Sex and Birthday are kept as text ("男"/"女",
 * "yyyy-MM-dd HH:mm:ss"), the dates as java.util.Date (the row readers hand in Timestamps).
 */
public class Member
{
	private long id = 0;
	private String name = "";
	private String password = "";
	private String email = "";
	private String mobileNumber = "";
	private String sanctumName = "";
	private int sanctumSpace = 0;
	private int bonus = 0;
	private int rank = 0;
	private Date registerDate = null;
	private Date lastLoginDate = null;
	private Date payDate = null;
	private int points = 0;
	private double funds = 0;
	private int feeType = 0;
	private int freeAmount = 0;
	private int freezed = 0;
	private String sanctumTable = "sanctuminfo";
	private String intro = "";
	private int usedSpace = 0;
	private int type = 0;
	private int agentId = 0;
	private int limitation = 0;
	private String clubTable = "";
	private String sex = "";
	private String birthday = "";
	private String country = "";
	private String city = "";
	private String qq = "";
	private String tel = "";
	private String mobile = "";
	private String paperType = "";
	private String paperNum = "";
	private String sign = "";
	private int extraSpace = 0;
	private int visitCount = 0;
	private String bindingMobile = null;

	public Member()
	{
	}

	/**
	 * A new member before it is stored (MemberImpl.incMembebyAgent): the columns of the insert in their order; the last is the fee type.
	 */
	public Member(String name, String password, String email, String mobileNumber, String sanctumName, int sanctumSpace, int points, int feeType)
	{
		this.name = name;
		this.password = password;
		this.email = email;
		this.mobileNumber = mobileNumber;
		this.sanctumName = sanctumName;
		this.sanctumSpace = sanctumSpace;
		this.points = points;
		this.feeType = feeType;
	}

	/**
	 * A member row as the channel lists read it (ChannelImpl): the 34-column form without Funds.
	 */
	public Member(long id, String name, String password, String email, String mobileNumber, String sanctumName, int sanctumSpace, int bonus, int rank, Timestamp registerDate, Timestamp lastLoginDate, Timestamp payDate, int points, int feeType, int freeAmount, int freezed, String sanctumTable, String intro, int usedSpace, int type, int agentId, int limitation, String clubTable, String sex, String birthday, String country, String city, String qq, String tel, String mobile, String paperType, String paperNum, String sign)
	{
		this(id, name, password, email, mobileNumber, sanctumName, sanctumSpace, bonus, rank, registerDate, lastLoginDate, payDate, points, 0, feeType, freeAmount, freezed, sanctumTable, intro, usedSpace, type, agentId, limitation, clubTable, sex, birthday, country, city, qq, tel, mobile, paperType, paperNum, sign);
	}

	/**
	 * A whole member row in the column order of the SELECTs (PingcoImpl).
	 */
	public Member(long id, String name, String password, String email, String mobileNumber, String sanctumName, int sanctumSpace, int bonus, int rank, Timestamp registerDate, Timestamp lastLoginDate, Timestamp payDate, int points, double funds, int feeType, int freeAmount, int freezed, String sanctumTable, String intro, int usedSpace, int type, int agentId, int limitation, String clubTable, String sex, String birthday, String country, String city, String qq, String tel, String mobile, String paperType, String paperNum, String sign)
	{
		this.id = id;
		this.name = name;
		this.password = password;
		this.email = email;
		this.mobileNumber = mobileNumber;
		this.sanctumName = sanctumName;
		this.sanctumSpace = sanctumSpace;
		this.bonus = bonus;
		this.rank = rank;
		this.registerDate = registerDate;
		this.lastLoginDate = lastLoginDate;
		this.payDate = payDate;
		this.points = points;
		this.funds = funds;
		this.feeType = feeType;
		this.freeAmount = freeAmount;
		this.freezed = freezed;
		this.sanctumTable = sanctumTable;
		this.intro = intro;
		this.usedSpace = usedSpace;
		this.type = type;
		this.agentId = agentId;
		this.limitation = limitation;
		this.clubTable = clubTable;
		this.sex = sex;
		this.birthday = birthday;
		this.country = country;
		this.city = city;
		this.qq = qq;
		this.tel = tel;
		this.mobile = mobile;
		this.paperType = paperType;
		this.paperNum = paperNum;
		this.sign = sign;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getMobileNumber()
	{
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}

	public String getSanctumName()
	{
		return sanctumName;
	}

	public void setSanctumName(String sanctumName)
	{
		this.sanctumName = sanctumName;
	}

	public int getSanctumSpace()
	{
		return sanctumSpace;
	}

	public void setSanctumSpace(int sanctumSpace)
	{
		this.sanctumSpace = sanctumSpace;
	}

	public int getBonus()
	{
		return bonus;
	}

	public void setBonus(int bonus)
	{
		this.bonus = bonus;
	}

	public int getRank()
	{
		return rank;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	public Date getRegisterDate()
	{
		return registerDate;
	}

	public void setRegisterDate(Date registerDate)
	{
		this.registerDate = registerDate;
	}

	public Date getLastLoginDate()
	{
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate)
	{
		this.lastLoginDate = lastLoginDate;
	}

	public Date getPayDate()
	{
		return payDate;
	}

	public int getPoints()
	{
		return points;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

	public int getFeeType()
	{
		return feeType;
	}

	public int getFreeAmount()
	{
		return freeAmount;
	}

	public void setFreeAmount(int freeAmount)
	{
		this.freeAmount = freeAmount;
	}

	public int getFreezed()
	{
		return freezed;
	}

	public void setFreezed(int freezed)
	{
		this.freezed = freezed;
	}

	public String getSanctumTable()
	{
		return sanctumTable;
	}

	public String getIntro()
	{
		return intro;
	}

	public void setIntro(String intro)
	{
		this.intro = intro;
	}

	public int getUsedSpace()
	{
		return usedSpace;
	}

	public void setUsedSpace(int usedSpace)
	{
		this.usedSpace = usedSpace;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getAgentId()
	{
		return agentId;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getBirthday()
	{
		return birthday;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public String getQq()
	{
		return qq;
	}

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getSign()
	{
		return sign;
	}

	public int getExtraSpace()
	{
		return extraSpace;
	}

	public void setExtraSpace(int extraSpace)
	{
		this.extraSpace = extraSpace;
	}

	public int getVisitCount()
	{
		return visitCount;
	}

	public void setVisitCount(int visitCount)
	{
		this.visitCount = visitCount;
	}

	public String getBindingMobile()
	{
		return bindingMobile;
	}

	public void setBindingMobile(String bindingMobile)
	{
		this.bindingMobile = bindingMobile;
	}

	/**
	 * The intro under the name the member center uses.
	 */
	public String getIntroduction()
	{
		return intro;
	}

	/**
	 * Sex given as the member center's code: 1 male, 2 female, anything else unknown.
	 */
	public void setSex(int sex)
	{
		this.sex = sex == 1 ? "男" : (sex == 2 ? "女" : "");
	}

	/**
	 * The space the member may fill. MemberImplNew.formatCcMember already stores the study space
	 * plus the extra space in SanctumSpace, so this is that value.
	 */
	public int getTotalSpace()
	{
		return sanctumSpace;
	}
}
