package com.sellano.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensionsAndLinkFileNames() {
		// PageServlet compares without the dot; image links keep it to follow an MD5
		assertEquals("html", FileUtil.getExtension(new File("/pages/book/0/0011234.html")));
		assertEquals(".jpg", FileUtil.getExtension("http://img.example/a.b/pic.jpg?size=2"));
		assertEquals("", FileUtil.getExtension("http://img.example/a.b/pic"));

		assertEquals("12_3.html", StringUtils.getFilename("/pages/sanctumlist/12_3.html"));
		assertEquals("12_3", StringUtils.getFileTitle("12_3.html"));
		assertNull(StringUtils.getFileTitle(StringUtils.getFilename(null)));
		// every character of the delimiter string splits; tokens are trimmed, empty ones dropped
		assertArrayEquals(new String[] { "12", "3", "x" }, StringUtils.tokenizeToStringArray("12__3. x.", "_."));
		assertEquals(0, StringUtils.tokenizeToStringArray(null, "_.").length);
	}

	@Test
	public void savedTextAndFoldersComeAndGo() throws Exception {
		String dir = new File(tmp.getRoot(), "pages/column/101").getPath();
		String file = dir + "/101_1_2_0.html";
		assertTrue(FileUtil.createPathByFileName(file));
		assertTrue(FileUtil.isDirExist(dir));
		assertTrue(FileUtil.saveStringToFile("书页", file));
		assertEquals("书页", FileUtil.getStringFromFile(file));
		assertEquals("书页", new String(java.nio.file.Files.readAllBytes(new File(file).toPath()), "GBK"));

		assertTrue(FileUtil.removeDir(dir));
		assertFalse(FileUtil.isFileExist(file));
		assertFalse(FileUtil.isDirExist(dir));
	}
}
