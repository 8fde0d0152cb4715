-- The web views (issue 9): the chapters of online books 8000-8999, read by /jsp/readonline.jsp,
-- readonlinex.jsp, readindex.jsp and ox/*.jsp through OnlineReadImplNew (dbmain.chapterNNNN with
-- NNNN = bookId / 1000 + 1, as OnlineReadImplNew.getChapterTable pads it; the shape of
-- 40_books.sql's chapter tables).
CREATE TABLE IF NOT EXISTS dbmain.chapter0009 (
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
