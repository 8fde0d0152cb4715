/*
 * Checks UnionUserService over newxiaoshuo: reading a site's settings by domain, and logging
 * visitor IPs once per site per day.
 */
package com.sellano.union.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import com.sellano.TestDb;

public class UnionUserServiceTest {
	@Test
	public void configByDomain() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from union_user where domain_name like '%.u7000.example'",
				"insert into union_user (domain_name,website_name,header,footer,keyword,description) values "
						+ "('books.u7000.example','Book Union','<h1>','</p>','novels','union site')");
		Map<String, String> m = UnionUserService.getWebsiteConfigMap("books.u7000.example");
		// website_name is returned under the key title.
		assertEquals("Book Union", m.get("title"));
		assertEquals("<h1>", m.get("header"));
		assertEquals("novels", m.get("keyword"));
		// A domain with no row returns null, not an empty map.
		assertNull(UnionUserService.getWebsiteConfigMap("none.u7000.example"));
	}

	@Test
	public void dailyUniqueIpCount() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from day_iplog where website like '%.u7000.example'");
		// Repeating an address for the same site on the same day adds no row, so books gets 2 rows
		// and there are 3 in all.
		UnionUserService.saveIp("10.70.0.1", "books.u7000.example");
		UnionUserService.saveIp("10.70.0.1", "books.u7000.example");
		UnionUserService.saveIp("10.70.0.2", "books.u7000.example");
		UnionUserService.saveIp("10.70.0.1", "music.u7000.example");
		assertEquals("2", TestDb.value("newxiaoshuo", "select count(*) from day_iplog where website='books.u7000.example' and log_date=curdate()"));
		assertEquals("3", TestDb.value("newxiaoshuo", "select count(*) from day_iplog where website like '%.u7000.example'"));
	}
}
