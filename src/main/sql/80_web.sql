-- The web views: the chapters of online books 8000-8999, read by /jsp/readonline.jsp,
-- readonlinex.jsp, readindex.jsp and ox/*.jsp through OnlineReadImplNew (dbmain.chapterNNNN with
-- NNNN = bookId / 1000 + 1, as OnlineReadImplNew.getChapterTable pads it; the shape of
-- 40_books.sql's chapter tables).
CREATE TABLE IF NOT EXISTS dbmain.chapter0009 LIKE issue.chapter1001;
