-- Books and media, book kinds, recommendations, volumes, online reading and writers, book and
-- chapter comments, book bars.

-- e-book catalogue (BookInfoImpl, ExtBookImpl, MediaInfoImpl type 0); Id is the text id "001...".
-- `Range` (who may see the book: 书城/他人书房/自己书房) is a reserved word and is backquoted in the SQL.
CREATE TABLE IF NOT EXISTS comxiaoshuo.bookinfo (
	Id VARCHAR(20) NOT NULL DEFAULT '',
	Title VARCHAR(255) DEFAULT '',
	Alias VARCHAR(255) DEFAULT '',
	Author VARCHAR(255) DEFAULT '',
	Keyword VARCHAR(255) DEFAULT '',
	Kind VARCHAR(20) DEFAULT '',
	Introduction TEXT NULL,
	Size INT NOT NULL DEFAULT 0,
	Price INT NOT NULL DEFAULT 0,
	CreateTime DATETIME NULL,
	UpdateTime DATETIME NULL,
	Rank INT NOT NULL DEFAULT 0,
	DownAmount INT NOT NULL DEFAULT 0,
	Link VARCHAR(255) DEFAULT '',
	Copyright INT NOT NULL DEFAULT 1,
	`Range` INT NOT NULL DEFAULT 0,
	ProviderId BIGINT NOT NULL DEFAULT 0,
	HidePrv INT NOT NULL DEFAULT 0,
	Md5 VARCHAR(64) DEFAULT '',
	ClassicValue INT NOT NULL DEFAULT 0,
	ServerId VARCHAR(32) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (Kind)
) DEFAULT CHARSET=utf8mb4;

-- recommended, hot and best lists (ExtBookImpl); they join bookinfo on BookId and select its
-- columns unqualified, so they hold no column of the same name
CREATE TABLE IF NOT EXISTS comxiaoshuo.booknominate (
	BookId VARCHAR(20) DEFAULT '',
	KindId VARCHAR(20) DEFAULT '',
	NominateTime DATETIME NULL,
	KEY (BookId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.bookhot LIKE comxiaoshuo.booknominate;

CREATE TABLE IF NOT EXISTS comxiaoshuo.bookperfect LIKE comxiaoshuo.booknominate;

-- book kinds (BookKindImpl): a big kind has ParentId '' and a three-digit code led by its media
-- type (1 e-book, 2 mp3, 3 doc, 4 tabloid); a small kind names its big kind in ParentId
CREATE TABLE IF NOT EXISTS comxiaoshuo.bookkind (
	Id VARCHAR(20) NOT NULL,
	Title VARCHAR(100) DEFAULT '',
	ParentId VARCHAR(20) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (ParentId)
) DEFAULT CHARSET=utf8mb4;

-- extra views of a book, added to its DownAmount (BookViewsImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.bookviews (
	BookId VARCHAR(20) NOT NULL,
	Views INT NOT NULL DEFAULT 0,
	PRIMARY KEY (BookId)
) DEFAULT CHARSET=utf8mb4;

-- mp3, document and tabloid catalogues (MediaInfoImpl types 1, 2 and 4); ids are numbers led by
-- 100, 200 and 400 (MediaInfoImpl.getTableById), so new rows count on from there
CREATE TABLE IF NOT EXISTS newxiaoshuo.t_mp3info (
	Id BIGINT NOT NULL AUTO_INCREMENT,
	Title VARCHAR(255) DEFAULT '',
	Author VARCHAR(255) DEFAULT '',
	Keyword VARCHAR(255) DEFAULT '',
	Kind VARCHAR(20) DEFAULT '',
	Introduction TEXT NULL,
	Size INT NOT NULL DEFAULT 0,
	Price INT NOT NULL DEFAULT 0,
	UpdateTime DATETIME NULL,
	Rank INT NOT NULL DEFAULT 0,
	DownAmount INT NOT NULL DEFAULT 0,
	Link VARCHAR(255) DEFAULT '',
	ClassicValue INT NOT NULL DEFAULT 0,
	ServerId VARCHAR(32) DEFAULT '',
	ProviderId BIGINT NOT NULL DEFAULT 0,
	Md5 VARCHAR(64) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (Kind)
) AUTO_INCREMENT=100000001 DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS newxiaoshuo.t_bookinfo LIKE newxiaoshuo.t_mp3info;
ALTER TABLE newxiaoshuo.t_bookinfo AUTO_INCREMENT=200000001;

CREATE TABLE IF NOT EXISTS newxiaoshuo.t_tabloidinfo LIKE newxiaoshuo.t_mp3info;
ALTER TABLE newxiaoshuo.t_tabloidinfo AUTO_INCREMENT=400000001;

-- volumes (VolumeImpl); Content lists the volume's items as "type:resourceId," entries, State 2 is
-- active
CREATE TABLE IF NOT EXISTS comxiaoshuo.volumeinfo (
	Id VARCHAR(64) NOT NULL,
	Title VARCHAR(255) DEFAULT '',
	AuthorId BIGINT NOT NULL DEFAULT 0,
	Author VARCHAR(255) DEFAULT '',
	Keyword VARCHAR(255) DEFAULT '',
	Kind VARCHAR(20) DEFAULT '',
	Introduction TEXT NULL,
	Size INT NOT NULL DEFAULT 0,
	Price INT NOT NULL DEFAULT 0,
	UpdateTime DATETIME NULL,
	Rank INT NOT NULL DEFAULT 0,
	DownAmount INT NOT NULL DEFAULT 0,
	Link VARCHAR(255) DEFAULT '',
	Copyright INT NOT NULL DEFAULT 1,
	State INT NOT NULL DEFAULT 0,
	Content TEXT DEFAULT '',
	PRIMARY KEY (Id),
	KEY (AuthorId)
) DEFAULT CHARSET=utf8mb4;

-- book reviews, featured reviews and the books linked to a featured review (BookCommentImpl)
CREATE TABLE IF NOT EXISTS comxiaoshuo.bookcomment (
	Id BIGINT NOT NULL AUTO_INCREMENT,
	BookId VARCHAR(20) DEFAULT '',
	MemberId BIGINT NOT NULL DEFAULT 0,
	MemberName VARCHAR(100) DEFAULT '',
	Email VARCHAR(255) DEFAULT '',
	FromIp VARCHAR(64) DEFAULT '',
	CommentTime DATETIME NULL,
	Content TEXT NULL,
	ClassicCmt INT NOT NULL DEFAULT 0,
	Title VARCHAR(255) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (BookId),
	KEY (MemberId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.bookcommentprefect (
	Id INT NOT NULL AUTO_INCREMENT,
	BookCommentId BIGINT NOT NULL DEFAULT 0,
	BookId VARCHAR(20) DEFAULT '',
	MemberId BIGINT NOT NULL DEFAULT 0,
	MemberName VARCHAR(100) DEFAULT '',
	Email VARCHAR(255) DEFAULT '',
	FromIp VARCHAR(64) DEFAULT '',
	CommentTime DATETIME NULL,
	Title VARCHAR(255) DEFAULT '',
	Content TEXT NULL,
	StsDate DATETIME NULL,
	ClassicCmt INT NOT NULL DEFAULT 0,
	PRIMARY KEY (Id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS comxiaoshuo.bookcommentprefect_a (
	Id INT NOT NULL AUTO_INCREMENT,
	BCP_Id INT NOT NULL DEFAULT 0,
	MemberId BIGINT NOT NULL DEFAULT 0,
	BookId VARCHAR(20) DEFAULT '',
	BookTitle VARCHAR(255) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (BCP_Id)
) DEFAULT CHARSET=utf8mb4;

-- online books (OnlineReadImplNew): ids below 1000000 live in dbmain.book, the rest in issue.book,
-- where addBook puts every new book, so its ids start at 1000000
CREATE TABLE IF NOT EXISTS dbmain.book (
	ID INT NOT NULL AUTO_INCREMENT,
	SmallClassID INT NOT NULL DEFAULT 0,
	UserID INT NOT NULL DEFAULT 0,
	Title VARCHAR(255) DEFAULT '',
	Author VARCHAR(255) DEFAULT '',
	Keyword VARCHAR(255) DEFAULT '',
	CreateDate DATETIME NULL,
	EditDate DATETIME NULL,
	Introduction TEXT NULL,
	Preface TEXT NULL,
	Tip TEXT NULL,
	WebID INT NOT NULL DEFAULT 0,
	CheckFlag INT NOT NULL DEFAULT 1,
	PRIMARY KEY (ID),
	KEY (UserID)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS issue.book LIKE dbmain.book;
ALTER TABLE issue.book AUTO_INCREMENT=1000000;

-- chapters: one table per thousand book ids, <db>.chapterNNNN with NNNN = bookId / 1000 + 1 padded
-- to four digits (OnlineReadImplNew.getChapterTable). Nothing in the program creates them, so each
-- one is made here as its range comes into use: issue.chapter1001 holds the chapters of the first
-- thousand new books (ids 1000000-1000999), dbmain.chapter0005 those of books 4000-4999 (the
-- tests' range). Further ranges need a table of the same shape.
CREATE TABLE IF NOT EXISTS issue.chapter1001 (
	ID INT NOT NULL AUTO_INCREMENT,
	BookID INT NOT NULL DEFAULT 0,
	Title VARCHAR(255) DEFAULT '',
	Encrypt INT NOT NULL DEFAULT 0,
	Content MEDIUMTEXT NULL,
	ParentID INT NOT NULL DEFAULT 0,
	OrderID INT NOT NULL DEFAULT 0,
	PRIMARY KEY (ID),
	KEY (BookID)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dbmain.chapter0005 LIKE issue.chapter1001;

-- readers' comments on a chapter of an online book (OnlineBookCommentImpl)
CREATE TABLE IF NOT EXISTS issue.usercmt (
	Id INT NOT NULL AUTO_INCREMENT,
	UserId BIGINT NOT NULL DEFAULT 0,
	UserName VARCHAR(100) DEFAULT '',
	BookId BIGINT NOT NULL DEFAULT 0,
	ChapterId INT NOT NULL DEFAULT 0,
	CommentTime DATETIME NULL,
	Content TEXT NULL,
	PRIMARY KEY (Id),
	KEY (BookId, ChapterId)
) DEFAULT CHARSET=utf8mb4;

-- online writers (OnlineWriterImpl): state 0 applied, 1 accredited; penname and fromip hold
-- comma-separated lists
CREATE TABLE IF NOT EXISTS comwriter.writer (
	memberid BIGINT NOT NULL DEFAULT 0,
	name VARCHAR(100) DEFAULT '',
	penname VARCHAR(255) DEFAULT '',
	sex INT NOT NULL DEFAULT 0,
	age INT NOT NULL DEFAULT 0,
	telphone VARCHAR(64) DEFAULT '',
	mobile VARCHAR(64) DEFAULT '',
	email VARCHAR(255) DEFAULT '',
	address VARCHAR(255) DEFAULT '',
	accredittime DATETIME NULL,
	state INT NOT NULL DEFAULT 0,
	protect INT NOT NULL DEFAULT 0,
	confidence INT NOT NULL DEFAULT 0,
	publishid INT NOT NULL DEFAULT 0,
	fromip VARCHAR(1000) DEFAULT '',
	KEY (memberid)
) DEFAULT CHARSET=utf8mb4;

-- book bars: one bar per book (BookBarImpl; BookId is the book's id without its "001" prefix),
-- members' applications to write in a bar (BookBarApplyImpl; State 0 pending, 1 approved,
-- -1 rejected), its chapters (BookBarChapterImpl; State bits 2 pinned, 4 featured) and the replies
-- to a chapter (BookBarReplyImpl; ParentId is the chapter)
CREATE TABLE IF NOT EXISTS cooperate.bookbar (
	Id INT NOT NULL AUTO_INCREMENT,
	BookId INT NOT NULL DEFAULT 0,
	PRIMARY KEY (Id),
	UNIQUE KEY (BookId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cooperate.apply (
	Id INT NOT NULL AUTO_INCREMENT,
	MemberId BIGINT NOT NULL DEFAULT 0,
	BookBarId INT NOT NULL DEFAULT 0,
	CreateDate DATETIME NULL,
	ApproveDate DATETIME NULL,
	State INT NOT NULL DEFAULT 0,
	RealName VARCHAR(100) DEFAULT '',
	PRIMARY KEY (Id),
	KEY (BookBarId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cooperate.chapter (
	Id INT NOT NULL AUTO_INCREMENT,
	BookId INT NOT NULL DEFAULT 0,
	ProviderId BIGINT NOT NULL DEFAULT 0,
	Title VARCHAR(255) DEFAULT '',
	Content TEXT NULL,
	CreateDate DATETIME NULL,
	UpdateDate DATETIME NULL,
	Views INT NOT NULL DEFAULT 0,
	Replys INT NOT NULL DEFAULT 0,
	LastReplyer BIGINT NOT NULL DEFAULT 0,
	State INT NOT NULL DEFAULT 0,
	OrderId INT NOT NULL DEFAULT 0,
	PRIMARY KEY (Id),
	KEY (BookId)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cooperate.reply (
	Id INT NOT NULL AUTO_INCREMENT,
	ParentId INT NOT NULL DEFAULT 0,
	WriterId BIGINT NOT NULL DEFAULT 0,
	Title VARCHAR(255) DEFAULT '',
	Content TEXT NULL,
	CreateDate DATETIME NULL,
	State INT NOT NULL DEFAULT 0,
	PRIMARY KEY (Id),
	KEY (ParentId)
) DEFAULT CHARSET=utf8mb4;
