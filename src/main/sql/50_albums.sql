-- Albums and cartoons, resource tags, used-book trades, channels, my writings, rewards, the club
-- forum, and the per-member sanctum table. t_history is in 30_members.sql.

-- photo albums (AlbumImpl); Id is the album's text id, InnerId its number in favourites
CREATE TABLE IF NOT EXISTS album.album (
	Id VARCHAR(64) NOT NULL,
	InnerId INT NOT NULL AUTO_INCREMENT,
	MemberId VARCHAR(32) NOT NULL DEFAULT '',
	Title VARCHAR(255) NOT NULL DEFAULT '',
	CoverId VARCHAR(64) NOT NULL DEFAULT '',
	DownTime INT NOT NULL DEFAULT 0,
	Price INT NOT NULL DEFAULT 0,
	Keyword VARCHAR(255) NOT NULL DEFAULT '',
	Exponent INT NOT NULL DEFAULT 0,
	CreateTime DATETIME NULL,
	ModifyTime DATETIME NULL,
	Description TEXT NULL,
	PRIMARY KEY (Id),
	UNIQUE KEY (InnerId),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS album.photo (
	Id VARCHAR(64) NOT NULL,
	AlbumId VARCHAR(64) NOT NULL,
	PRIMARY KEY (Id),
	KEY (AlbumId)
) DEFAULT CHARSET=utf8mb4;

-- cartoons (CartoonImpl)
CREATE TABLE IF NOT EXISTS cartoon.album (
	Id VARCHAR(64) NOT NULL,
	MemberId VARCHAR(32) NOT NULL DEFAULT '',
	Title VARCHAR(255) NOT NULL DEFAULT '',
	CoverId VARCHAR(64) NOT NULL DEFAULT '',
	DownTime INT NOT NULL DEFAULT 0,
	Price INT NOT NULL DEFAULT 0,
	Keyword VARCHAR(255) NOT NULL DEFAULT '',
	Exponent INT NOT NULL DEFAULT 0,
	CreateTime DATETIME NULL,
	Description TEXT NULL,
	PRIMARY KEY (Id),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cartoon.photo LIKE album.photo;

-- tags given to resources (UserTagsImpl)
CREATE TABLE IF NOT EXISTS newxiaoshuo.t_usertags (
	ResourceId VARCHAR(64) NOT NULL,
	Type INT NOT NULL DEFAULT 0,
	Tag VARCHAR(100) NOT NULL,
	Times INT NOT NULL DEFAULT 0,
	ProviderId BIGINT NOT NULL DEFAULT 0,
	KEY (ResourceId),
	KEY (Tag)
) DEFAULT CHARSET=utf8mb4;

-- used-book market (UsedBookImpl); Sts 'A' on sale, 'R' in trade
CREATE TABLE IF NOT EXISTS comxiaoshuo.usedbook (
	Id INT NOT NULL AUTO_INCREMENT,
	MemberId BIGINT NOT NULL DEFAULT 0,
	MemberEmail VARCHAR(100) NULL,
	MediaId VARCHAR(64) NOT NULL DEFAULT '',
	MediaTitle VARCHAR(255) NULL,
	Type VARCHAR(16) NULL,
	Content TEXT NULL,
	Price INT NOT NULL DEFAULT 0,
	Tax INT NOT NULL DEFAULT 0,
	BuyMemberId BIGINT NOT NULL DEFAULT 0,
	SellDate DATETIME NULL,
	StsDate DATETIME NULL,
	Sts CHAR(1) NOT NULL DEFAULT 'A',
	PRIMARY KEY (Id),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- channels and the members bound to them (ChannelImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.channel (
	Id BIGINT NOT NULL AUTO_INCREMENT,
	AdminId BIGINT NOT NULL DEFAULT 0,
	Title VARCHAR(255) NOT NULL DEFAULT '',
	Description TEXT NULL,
	PRIMARY KEY (Id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.member_ref (
	MemberId BIGINT NOT NULL,
	ChannelId BIGINT NOT NULL,
	BindingTime DATETIME NULL,
	KEY (ChannelId),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- members' own writings and the comments on them (MyWritingImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.mywriting (
	Id INT NOT NULL AUTO_INCREMENT,
	MemberId BIGINT NOT NULL DEFAULT 0,
	Kind VARCHAR(32) NULL,
	Title VARCHAR(255) NULL,
	Content MEDIUMTEXT NULL,
	Keyword VARCHAR(255) NULL,
	Level VARCHAR(16) NULL,
	Count INT NOT NULL DEFAULT 0,
	StsDate DATETIME NULL,
	Sts CHAR(1) NOT NULL DEFAULT 'A',
	PRIMARY KEY (Id),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.mywritingcomment (
	Id INT NOT NULL AUTO_INCREMENT,
	MyWritingId INT NOT NULL DEFAULT 0,
	MemberId BIGINT NOT NULL DEFAULT 0,
	MemberName VARCHAR(100) NULL,
	Email VARCHAR(100) NULL,
	FromIp VARCHAR(64) NULL,
	CommentTime DATETIME NULL,
	Content TEXT NULL,
	ClassicCmt INT NOT NULL DEFAULT 0,
	Title VARCHAR(255) NULL,
	PRIMARY KEY (Id),
	KEY (MyWritingId)
) DEFAULT CHARSET=utf8mb4;

-- rewards given to members (EncouragementImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.encouragement (
	Id INT NOT NULL AUTO_INCREMENT,
	MemberId INT NOT NULL DEFAULT 0,
	Points INT NOT NULL DEFAULT 0,
	Bonus INT NOT NULL DEFAULT 0,
	SanctumSpace INT NOT NULL DEFAULT 0,
	FreeAmount INT NOT NULL DEFAULT 0,
	Rank INT NOT NULL DEFAULT 0,
	UserId INT NOT NULL DEFAULT 0,
	StsDate DATETIME NULL,
	PRIMARY KEY (Id),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

-- club forum (BsImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.club_article (
	id INT NOT NULL AUTO_INCREMENT,
	title VARCHAR(255) NULL,
	authorid INT NOT NULL DEFAULT 0,
	authorname VARCHAR(100) NULL,
	writetime DATETIME NULL,
	updatetime DATETIME NULL,
	content MEDIUMTEXT NULL,
	catalog INT NOT NULL DEFAULT 0,
	replynumber INT NOT NULL DEFAULT 0,
	lastreply_id INT NOT NULL DEFAULT 0,
	readamount INT NOT NULL DEFAULT 0,
	downamount INT NOT NULL DEFAULT 0,
	link VARCHAR(255) NULL,
	rank INT NOT NULL DEFAULT 0,
	clubid INT NOT NULL DEFAULT 0,
	type INT NOT NULL DEFAULT 0,
	startTime DATETIME NULL,
	PRIMARY KEY (id),
	KEY (clubid),
	KEY (authorid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.club_reply (
	id INT NOT NULL AUTO_INCREMENT,
	title VARCHAR(255) NULL,
	article_id INT NOT NULL DEFAULT 0,
	authorid INT NOT NULL DEFAULT 0,
	authorname VARCHAR(100) NULL,
	frequence INT NOT NULL DEFAULT 0,
	writetime DATETIME NULL,
	content TEXT NULL,
	link VARCHAR(255) NULL,
	PRIMARY KEY (id),
	KEY (article_id),
	KEY (authorid)
) DEFAULT CHARSET=utf8mb4;

-- a member's sanctum rows; member.SanctumTable names the table, by default sanctuminfo
-- (LabelImpl keeps a member's labels in the row with BookType 1020, AdImpl counts ViewTimes)
CREATE TABLE IF NOT EXISTS comxiaoshuo.sanctuminfo (
	MemberId BIGINT NOT NULL DEFAULT 0,
	BookId VARCHAR(1000) NOT NULL DEFAULT '',
	BookType INT NOT NULL DEFAULT 0,
	ShelfId INT NOT NULL DEFAULT 0,
	DownTime DATETIME NULL,
	ViewTimes INT NOT NULL DEFAULT 0,
	KEY (MemberId, BookType)
) DEFAULT CHARSET=utf8mb4;
