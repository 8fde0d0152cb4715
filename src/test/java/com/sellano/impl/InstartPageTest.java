/*
 * Seeds two parent kinds with children and checks the HTML built from them. The header is a row of
 * links to parent kinds. The option lists show each child right after its parent, indented by two
 * non-breaking spaces.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/** Book kinds (comxiaoshuo.bookkind) through InstartPage's kind header and option lists; kinds 107 and 207. */
public class InstartPageTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from bookkind where Id like '107%' or Id like '207%'",
				"insert into bookkind (Id,Title,ParentId) values ('107','Novels',''),('107001','Wuxia','107'),"
						+ "('107002','Romance','107'),('207','Songs',''),('207001','Folk','207')");
	}

	@Test
	public void showsTheKindHeader() {
		// the e-book big kinds; their small kinds stay out of the header
		String header = InstartPage.getHeaderKind("&p=2");
		// The argument is appended to each link's query string, after the kind id.
		assertTrue(header, header.contains("<a href=\"booklist.jsp?id=107&p=2\" class=\"link\">Novels</a>"));
		// Songs (207) has no parent either, yet it stays out of the header that Novels (107) is
		// in.
		assertTrue(header, !header.contains("Wuxia") && !header.contains("Songs"));
	}

	@Test
	public void listsBigKindsWithTheirSmallKinds() {
		// Given a parent id, only that kind and its children are listed.
		assertEquals("<option value=\"207\">Songs</option><option value=\"207001\">&nbsp;&nbsp;Folk</option>",
				InstartPage.getOptionKind("207"));
		String all = InstartPage.getOptionKind();
		assertTrue(all, all.contains("<option value=\"107\">Novels</option><option value=\"107001\">&nbsp;&nbsp;Wuxia</option>"
				+ "<option value=\"107002\">&nbsp;&nbsp;Romance</option>"));
	}
}
