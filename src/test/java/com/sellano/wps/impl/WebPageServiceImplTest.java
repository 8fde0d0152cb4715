/*
 * Runs WebPageServiceImpl's image-link handling on one HTML sample. It checks listing image URLs,
 * naming a saved image after the MD5 of its URL, pointing images at a local folder, and turning
 * relative links into absolute ones against a base URL.
 */
package com.sellano.wps.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.sellano.util.MD5Algorithm;
import com.sellano.wps.WebPageService;

public class WebPageServiceImplTest {
	/**
	 * The sample mixes an absolute http image, a relative image and link, an image inside a script
	 * string, and an upper-case IMG tag with a query string.
	 */
	private static final String HTML = "<div><p>text<img src=\"http://a.example/p/1.jpg\" alt=\"x\"></p>"
			+ "<img src=\"pics/local.png\"><a href=\"next.html\">next</a>"
			+ "<script>var s='<img src=\"http://c.example/s.gif\">';</script>"
			+ "<IMG SRC=\"https://b.example/2.gif?v=1\"></div>";

	@Test
	public void findsAndRewritesImageLinks() {
		WebPageService wps = new WebPageServiceImpl();
		// Only the two absolute images outside the script come back, in page order; the relative
		// one is left out, and the upper-case tag is still found.
		assertEquals(Arrays.asList("http://a.example/p/1.jpg", "https://b.example/2.gif?v=1"), wps.getImgList(HTML));
		String md5Link = new MD5Algorithm().getMD5ofStr("http://a.example/p/1.jpg") + ".jpg";
		assertEquals(md5Link, wps.getNewMd5Link("http://a.example/p/1.jpg"));

		String replaced = wps.replaceImgLink(HTML, "/member/7001/writings/9/");
		assertTrue(replaced, replaced.contains("src=\"/member/7001/writings/9/" + md5Link + "\""));
		assertTrue(replaced, replaced.contains("src=\"pics/local.png\""));

		String repaired = wps.repairImgLink(HTML, "http://site.example/");
		assertTrue(repaired, repaired.contains("src=\"http://site.example/pics/local.png\""));
		assertTrue(repaired, repaired.contains("href=\"http://site.example/next.html\""));
		assertTrue(repaired, repaired.contains("src=\"http://a.example/p/1.jpg\""));
	}
}
