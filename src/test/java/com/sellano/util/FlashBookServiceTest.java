package com.sellano.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sellano.TestDb;

/** FlashBookService writing an online book's chapter file from dbmain.chapter0005; book 4003. */
public class FlashBookServiceTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesTheChapterFile() throws Exception {
		TestDb.exec("dbmain", "delete from chapter0005 where BookID = 4003",
				"insert into chapter0005 (BookID,Title,Content,ParentID,OrderID) values"
						+ " (4003,'B','de\\r\\n\\r\\nf',0,2),(4003,'A','abc',0,1)");
		new FlashBookService().makeChapterFile(dir.getRoot().getPath() + "/", "0014003");
		String text = new String(Files.readAllBytes(new File(dir.getRoot(), "0014003.txt").toPath()), "UTF-8");
		// the title page, one page per chapter, then each chapter's first page
		assertEquals("content1=A\r\nB\r\n&content2=abc&content3=de\r\nf&chapter1=2&chapter2=3", text);
	}
}
