-- Members, prepaid and month cards, payments, agents, products, fee types and nominated members:
-- the tables the SQL of MemberImpl, MemberImplNew, MemberTrans, CardImpl, NewCardImpl,
-- MonthCardImpl, GenCardNumber, NetpayImpl, PasswordImpl, FeeTypeImpl, AgentImpl, ExtMemberImpl,
-- ProductImpl, impl/payment/*, core/Payment and valueobject/Netpay uses. The members' records
-- themselves live in the com.cc.backend stand-in (20_backend.sql); the member table here is the
-- site's own copy that the month rent, JNet and Pingco paths read and write.

-- member: ids up to 1999999 (MemberImpl.getMemberTableName: id / 1000000 <= 1)
CREATE TABLE IF NOT EXISTS comxiaoshuo.member (
	Id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	Name VARCHAR(100) NOT NULL DEFAULT '',
	Password VARCHAR(100) NOT NULL DEFAULT '',
	Email VARCHAR(100) NOT NULL DEFAULT '',
	MobileNumber VARCHAR(30) NOT NULL DEFAULT '',
	SanctumName VARCHAR(100) NOT NULL DEFAULT '',
	SanctumSpace INT NOT NULL DEFAULT 0,
	Bonus INT NOT NULL DEFAULT 0,
	`Rank` INT NOT NULL DEFAULT 0,
	RegisterDate DATETIME DEFAULT NULL,
	LastLoginDate DATETIME DEFAULT NULL,
	PayDate DATETIME DEFAULT NULL,
	Points INT NOT NULL DEFAULT 0,
	Funds DOUBLE NOT NULL DEFAULT 0,
	FeeType INT NOT NULL DEFAULT 0,
	FreeAmount INT NOT NULL DEFAULT 0,
	Freezed INT NOT NULL DEFAULT 0,
	SanctumTable VARCHAR(50) NOT NULL DEFAULT 'sanctuminfo',
	Intro TEXT,
	UsedSpace INT NOT NULL DEFAULT 0,
	Type INT NOT NULL DEFAULT 0,
	AgentId INT NOT NULL DEFAULT 0,
	Limitation INT NOT NULL DEFAULT 0,
	ClubTable VARCHAR(50) DEFAULT NULL,
	Sex VARCHAR(10) DEFAULT NULL,
	Birthday VARCHAR(30) DEFAULT NULL,
	Country VARCHAR(50) DEFAULT NULL,
	City VARCHAR(50) DEFAULT NULL,
	Qq VARCHAR(30) DEFAULT NULL,
	Tel VARCHAR(30) DEFAULT NULL,
	Mobile VARCHAR(30) DEFAULT NULL,
	PaperType VARCHAR(20) DEFAULT NULL,
	PaperNum VARCHAR(50) DEFAULT NULL,
	Sign VARCHAR(255) DEFAULT NULL,
	KEY (Email),
	KEY (Mobile),
	KEY (MobileNumber)
) DEFAULT CHARSET=utf8mb4;

-- member<N>: the shards of ids N000000 .. N999999 (member8 holds the "LX" partner members,
-- member10 the Pingco members); same columns as member.
CREATE TABLE IF NOT EXISTS comxiaoshuo.member2 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member3 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member4 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member5 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member6 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member7 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member8 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member9 LIKE comxiaoshuo.member;
CREATE TABLE IF NOT EXISTS comxiaoshuo.member10 LIKE comxiaoshuo.member;

-- the ledger of points moved on a member's account (MemberTrans, MemberImpl, JNetImpl, HistoryImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.t_history (
	Id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	MemberId BIGINT NOT NULL DEFAULT 0,
	TransTime DATETIME DEFAULT NULL,
	Amount INT NOT NULL DEFAULT 0,
	Balance INT NOT NULL DEFAULT 0,
	Direction INT NOT NULL DEFAULT 0,
	Type INT NOT NULL DEFAULT 0,
	Description VARCHAR(255) DEFAULT NULL,
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- the way a member pays (member.FeeType): month rent in points and books given each month
CREATE TABLE IF NOT EXISTS comxiaoshuo.feetype (
	Type INT NOT NULL PRIMARY KEY,
	Title VARCHAR(100) NOT NULL DEFAULT '',
	MonthRent INT NOT NULL DEFAULT 0,
	FreeAmount INT NOT NULL DEFAULT 0,
	Discount INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- first generation prepaid cards (CardImpl, GenCardNumber)
CREATE TABLE IF NOT EXISTS comxiaoshuo.card (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	CardNo CHAR(10) DEFAULT '0',
	CardCode CHAR(32) NOT NULL DEFAULT '',
	Points INT NOT NULL DEFAULT 0,
	StartDate DATE DEFAULT NULL,
	EndDate DATE DEFAULT NULL,
	UserId BIGINT NOT NULL DEFAULT 0,
	GivenSpace INT NOT NULL DEFAULT 0,
	GivenDays INT NOT NULL DEFAULT 0,
	AgentId CHAR(6) NOT NULL DEFAULT '000000',
	Price DOUBLE DEFAULT NULL,
	KEY (CardCode),
	KEY (AgentId)
) DEFAULT CHARSET=utf8mb4;

-- second generation cards, one table per two-digit serial prefix (NewCardImpl; it creates
-- further ones itself with the same columns). newcard10 holds serials 10xxxxxx and is the one
-- CardImpl.getNewCard reads for 14-character codes.
CREATE TABLE IF NOT EXISTS comxiaoshuo.newcard10 (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	CardCode CHAR(32) NOT NULL DEFAULT '',
	Password CHAR(6) NOT NULL DEFAULT '',
	Points INT NOT NULL DEFAULT 0,
	StartDate DATE DEFAULT NULL,
	EndDate DATE DEFAULT NULL,
	UserId BIGINT NOT NULL DEFAULT 0,
	GivenSpace INT NOT NULL DEFAULT 0,
	GivenDays INT NOT NULL DEFAULT 0,
	AgentId CHAR(6) NOT NULL DEFAULT '000000',
	Price DOUBLE DEFAULT NULL,
	CardNo CHAR(10) DEFAULT '0'
) DEFAULT CHARSET=utf8mb4;

-- month cards, one table per two-digit code prefix (MonthCardImpl; it creates further ones
-- itself). Codes start at 90000001, so card_month_90 is the first.
CREATE TABLE IF NOT EXISTS comxiaoshuo.card_month_90 (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	CardCode CHAR(32) NOT NULL DEFAULT '',
	Password CHAR(6) NOT NULL DEFAULT '',
	Points INT NOT NULL DEFAULT 0,
	StartDate DATE DEFAULT NULL,
	EndDate DATE DEFAULT NULL,
	GivenSpace INT NOT NULL DEFAULT 0,
	GivenDays INT NOT NULL DEFAULT 0,
	Price INT DEFAULT 0,
	AgentId CHAR(6) NOT NULL DEFAULT '000000',
	UserId BIGINT NOT NULL DEFAULT 0,
	ActivationDate DATETIME DEFAULT NULL,
	DealMonth INT NOT NULL DEFAULT 0,
	Available INT NOT NULL DEFAULT 0,
	CardSN CHAR(10) DEFAULT '00000000'
) DEFAULT CHARSET=utf8mb4;

-- card agents / resellers (AgentImpl, CardImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.agent (
	Id INT NOT NULL PRIMARY KEY,
	Title VARCHAR(100) NOT NULL DEFAULT '',
	Contactor VARCHAR(50) NOT NULL DEFAULT '',
	Address VARCHAR(255) NOT NULL DEFAULT '',
	Telephone VARCHAR(50) NOT NULL DEFAULT '',
	Email VARCHAR(100) NOT NULL DEFAULT '',
	Account VARCHAR(50) NOT NULL DEFAULT '',
	Password VARCHAR(50) NOT NULL DEFAULT '',
	Rate INT NOT NULL DEFAULT 0,
	Scroll TEXT,
	Header TEXT,
	Sound VARCHAR(255) DEFAULT NULL,
	Info TEXT,
	Rescript TEXT,
	Remark TEXT,
	Url VARCHAR(255) DEFAULT NULL,
	State VARCHAR(10) NOT NULL DEFAULT '1'
) DEFAULT CHARSET=utf8mb4;

-- products a member can buy online (ProductImpl, NetpayImpl, JNetImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.product (
	Id VARCHAR(20) NOT NULL PRIMARY KEY,
	Title VARCHAR(100) NOT NULL DEFAULT '',
	Description VARCHAR(255) NOT NULL DEFAULT '',
	Agent VARCHAR(20) NOT NULL DEFAULT '',
	Points INT NOT NULL DEFAULT 0,
	FixedSpace INT NOT NULL DEFAULT 0,
	GivenSpace INT NOT NULL DEFAULT 0,
	GivenDays INT NOT NULL DEFAULT 0,
	Price DOUBLE NOT NULL DEFAULT 0,
	Bonus INT NOT NULL DEFAULT 0,
	FreeAmount INT NOT NULL DEFAULT 0,
	State VARCHAR(10) NOT NULL DEFAULT '1'
) DEFAULT CHARSET=utf8mb4;

-- answers of the net payment gateway (NetpayImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.netpayment (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	v_oid VARCHAR(64) NOT NULL DEFAULT '',
	v_pmode VARCHAR(100) DEFAULT NULL,
	v_pstatus VARCHAR(10) DEFAULT NULL,
	v_pstring VARCHAR(255) DEFAULT NULL,
	v_amount DOUBLE NOT NULL DEFAULT 0,
	v_moneytype INT NOT NULL DEFAULT 0,
	v_logtime DATETIME DEFAULT NULL,
	KEY (v_oid)
) DEFAULT CHARSET=utf8mb4;

-- JNet payments (JNetImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.jnet (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ProductId VARCHAR(20) NOT NULL DEFAULT '',
	MemberId BIGINT NOT NULL DEFAULT 0,
	Email VARCHAR(100) NOT NULL DEFAULT '',
	Bill VARCHAR(64) NOT NULL DEFAULT '',
	StsDate DATETIME DEFAULT NULL,
	sts CHAR(1) NOT NULL DEFAULT 'A',
	KEY (Bill)
) DEFAULT CHARSET=utf8mb4;

-- PayPal orders; State 4 marks a paying (VIP) member (MemberImpl, ChannelImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.paypal (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	MemberId BIGINT NOT NULL DEFAULT 0,
	State VARCHAR(10) NOT NULL DEFAULT '0',
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- mobile monthly services an agent offers (ServiceImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.service (
	Id VARCHAR(20) NOT NULL PRIMARY KEY,
	Title VARCHAR(100) NOT NULL DEFAULT '',
	Price INT NOT NULL DEFAULT 0,
	Points INT NOT NULL DEFAULT 0,
	ExtraSpace INT NOT NULL DEFAULT 0,
	FreeAmount INT NOT NULL DEFAULT 0,
	AgentId INT NOT NULL DEFAULT 0,
	Description VARCHAR(255) DEFAULT NULL
) DEFAULT CHARSET=utf8mb4;

-- a member's mobile number bound to a mobile service (MobileImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.mobile (
	MemberId BIGINT NOT NULL DEFAULT 0,
	Mobile VARCHAR(20) NOT NULL DEFAULT '',
	ServiceId VARCHAR(20) NOT NULL DEFAULT '',
	AddTime DATETIME DEFAULT NULL,
	SubTime DATETIME DEFAULT NULL,
	UnSubTime DATETIME DEFAULT NULL,
	ProcessTime DATETIME DEFAULT NULL,
	ServiceFlag INT NOT NULL DEFAULT 0,
	SmsFlag INT NOT NULL DEFAULT 0,
	KEY (MemberId),
	KEY (Mobile)
) DEFAULT CHARSET=utf8mb4;

-- nominated members' studies (ExtMemberImpl, MemberImpl, SanctumImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.sanctumnominate (
	Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	MemberId BIGINT NOT NULL DEFAULT 0,
	KindId VARCHAR(10) NOT NULL DEFAULT '000',
	NominateTime DATETIME DEFAULT NULL,
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- members with a special role (MemberImpl.getMemberRole; 9 = editor)
CREATE TABLE IF NOT EXISTS newxiaoshuo.t_specuser (
	id BIGINT NOT NULL PRIMARY KEY,
	userlevel INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
