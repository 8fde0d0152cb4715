-- Clubs, club members/library/visitors, sanctum comments, person messages, families, Pingco,
-- system settings, the login challenge and the logon record.
-- (the per-member sanctum table sanctuminfo is in 50_albums.sql, sanctumnominate in 30_members.sql)

-- clubs (ClubImpl); ids are allocated by ClubImpl.allocNewId, not by the database
CREATE TABLE IF NOT EXISTS comxiaoshuo.club (
	Id INT NOT NULL,
	Name VARCHAR(100) NOT NULL DEFAULT '',
	Type VARCHAR(50) NULL,
	LogLink VARCHAR(255) NULL,
	CreateMemberId BIGINT NOT NULL DEFAULT 0,
	CreateTime DATETIME NULL,
	Managers VARCHAR(1000) NULL,
	ViewSet INT NOT NULL DEFAULT 0,
	JoinSet INT NOT NULL DEFAULT 0,
	Rank INT NOT NULL DEFAULT 0,
	Points INT NOT NULL DEFAULT 0,
	Size INT NOT NULL DEFAULT 0,
	RatedMembers INT NOT NULL DEFAULT 0,
	LinkId VARCHAR(100) NULL,
	Remark TEXT NULL,
	PRIMARY KEY (Id)
) DEFAULT CHARSET=utf8mb4;

-- club membership (ClubMemberImpl); State 0 applied, 1 invited, 2 member, 3 forbidden
CREATE TABLE IF NOT EXISTS comxiaoshuo.clubmember (
	MemberId BIGINT NOT NULL DEFAULT 0,
	ClubId INT NOT NULL DEFAULT 0,
	ApplyTime DATETIME NULL,
	ApplyContent VARCHAR(1000) NULL,
	JoinTime DATETIME NULL,
	AllowMemberId BIGINT NOT NULL DEFAULT 0,
	Articles INT NOT NULL DEFAULT 0,
	Replys INT NOT NULL DEFAULT 0,
	State INT NOT NULL DEFAULT 0,
	KEY (ClubId),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- club library (ClublibImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.clublib (
	id INT NOT NULL AUTO_INCREMENT,
	bookid VARCHAR(50) NOT NULL DEFAULT '',
	booktitle VARCHAR(255) NULL,
	providerid BIGINT NOT NULL DEFAULT 0,
	providetime DATETIME NULL,
	type VARCHAR(10) NULL,
	price INT NOT NULL DEFAULT 0,
	sta VARCHAR(10) NULL,
	clubid INT NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	KEY (clubid)
) DEFAULT CHARSET=utf8mb4;

-- club visitors (temp.ClubVisitorImpl); State 1 forbidden
CREATE TABLE IF NOT EXISTS comxiaoshuo.club_visitor (
	MemberId BIGINT NOT NULL DEFAULT 0,
	IP VARCHAR(64) NOT NULL DEFAULT '',
	VisitTime DATETIME NULL,
	Count INT NOT NULL DEFAULT 0,
	State INT NOT NULL DEFAULT 0,
	ClubId INT NOT NULL DEFAULT 0,
	KEY (ClubId)
) DEFAULT CHARSET=utf8mb4;

-- comments left in a member's sanctum (SanctumCommentImpl); State 'A' new, 'R' read
CREATE TABLE IF NOT EXISTS comxiaoshuo.sanctumcomment (
	Id INT NOT NULL AUTO_INCREMENT,
	OwnerId BIGINT NOT NULL DEFAULT 0,
	MemberId BIGINT NOT NULL DEFAULT 0,
	MemberName VARCHAR(100) NULL,
	Email VARCHAR(100) NULL,
	FromIp VARCHAR(64) NULL,
	CommentTime DATETIME NULL,
	Content TEXT NULL,
	State VARCHAR(2) NOT NULL DEFAULT 'A',
	PRIMARY KEY (Id),
	KEY (OwnerId)
) DEFAULT CHARSET=utf8mb4;

-- system settings (SysInfoImpl): Id 1 is the current sanctum table name
CREATE TABLE IF NOT EXISTS comxiaoshuo.sysinfo (
	Id INT NOT NULL,
	Value VARCHAR(255) NULL,
	PRIMARY KEY (Id)
) DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO comxiaoshuo.sysinfo (Id, Value) VALUES (1, 'sanctuminfo');

-- the login challenge (temp.CertifyImpl): getr shows MainId, Locate and Content, certii checks Answer
CREATE TABLE IF NOT EXISTS comxiaoshuo.certify (
	MainId INT NOT NULL AUTO_INCREMENT,
	Locate VARCHAR(255) NOT NULL DEFAULT '',
	Content VARCHAR(1000) NOT NULL DEFAULT '',
	Answer VARCHAR(255) NOT NULL DEFAULT '',
	PRIMARY KEY (MainId)
) DEFAULT CHARSET=utf8mb4;
INSERT IGNORE INTO comxiaoshuo.certify (MainId, Locate, Content, Answer) VALUES
	(1, '算术', '三加四等于几？(请填阿拉伯数字)', '7'),
	(2, '算术', '十减二等于几？(请填阿拉伯数字)', '8'),
	(3, '常识', '一年有几个月？(请填阿拉伯数字)', '12'),
	(4, '常识', '一星期有几天？(请填阿拉伯数字)', '7');

-- the logon record (temp.ForbidImpl.logon), one temp.Forbid per row
CREATE TABLE IF NOT EXISTS comxiaoshuo.forbid (
	Id INT NOT NULL AUTO_INCREMENT,
	MemberId BIGINT NOT NULL DEFAULT 0,
	IP VARCHAR(64) NULL,
	LogonTime DATETIME NULL,
	PRIMARY KEY (Id),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- person messages (PersonMessageImpl); State 'A' new, 'R' read; Position is the folder
CREATE TABLE IF NOT EXISTS newxiaoshuo.t_message (
	Id INT NOT NULL AUTO_INCREMENT,
	Version INT NOT NULL DEFAULT 1,
	Type INT NOT NULL DEFAULT 0,
	SendId INT NOT NULL DEFAULT 0,
	SendName VARCHAR(100) NULL,
	RecvId INT NOT NULL DEFAULT 0,
	RecvName VARCHAR(100) NULL,
	SendTime DATETIME NULL,
	Content TEXT NULL,
	Title VARCHAR(255) NULL,
	State VARCHAR(2) NOT NULL DEFAULT 'A',
	Position INT NOT NULL DEFAULT 0,
	PRIMARY KEY (Id),
	KEY (RecvId),
	KEY (SendId)
) DEFAULT CHARSET=utf8mb4;

-- families (temp.FamilyImpl); state 1 approved, 0 not (yet); getFamilyMemberListByPage can sort by SanctumName
CREATE TABLE IF NOT EXISTS newxiaoshuo.family (
	id INT NOT NULL AUTO_INCREMENT,
	fmemberId BIGINT NOT NULL DEFAULT 0,
	fmemberName VARCHAR(100) NULL,
	adminDescription VARCHAR(1000) NULL,
	role VARCHAR(100) NULL,
	state INT NOT NULL DEFAULT 0,
	createdDate DATETIME NULL,
	ftempName VARCHAR(100) NULL,
	userDescription VARCHAR(1000) NULL,
	SanctumName VARCHAR(100) NULL,
	PRIMARY KEY (id),
	KEY (fmemberId)
) DEFAULT CHARSET=utf8mb4;

-- member10 (created in 30_members.sql like member) holds the Pingco members (temp.PingcoImpl):
-- MemberImplNew.getMemberTableName maps ids 10000000 .. 10999999 to it, so its ids start there
ALTER TABLE comxiaoshuo.member10 AUTO_INCREMENT = 10000000;
