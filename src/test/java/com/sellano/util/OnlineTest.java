/*
 * Drives the static Online user registry through one sequence of calls. It loads ids from a
 * comma-separated file, adds recent users, lists them newest first, saves them, removes some, and
 * reloads a list with more ids than the registry holds.
 */
package com.sellano.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OnlineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void onlineUsersAddListRemoveSaveLoad() throws Exception {
		String file = new File(tmp.getRoot(), "online.txt").getPath();
		FileUtil.saveStringToFile("7003,", file);
		assertTrue(Online.loadUsersFromFile(file)); // the first call
		assertTrue(Online.getUsersState(7003));
		// Online's state is reached only through static calls and persists between calls, so
		// counts are compared with the value read here rather than with fixed numbers.
		long before = Online.getCurrUsers();
		Online.addLastUser(7001);
		Online.addLastUser(7002);
		// A repeated add is not counted again: only the two distinct ids raise getCurrUsers, by
		// exactly 2.
		Online.addLastUser(7001); // already listed
		assertEquals(before + 2, Online.getCurrUsers());
		// The repeated add of 7001 does not move it ahead of 7002, so the two most recent come
		// back as 7002 then 7001.
		assertArrayEquals(new long[] { 7002, 7001 }, Online.getLastUser(0, 2));
		assertTrue(Online.getUsersState(7002));

		assertTrue(Online.saveUsersToFile(file));
		// The file is written in the same format the loader reads, each id followed by a comma,
		// with 7001 and 7002 last in the order they were added.
		assertTrue(FileUtil.getStringFromFile(file).endsWith("7001,7002,"));

		Online.delOnlineUser(7002);
		assertFalse(Online.getUsersState(7002));
		assertTrue(Online.getUsersState(7001));
		long total = Online.getTotalUsers();
		Online.delOnlineUser(7999); // not listed
		assertEquals(total, Online.getTotalUsers());

		// more ids than free slots fill the list; the next user wraps to slot 0 and the others stay listed
		StringBuilder ids = new StringBuilder();
		// i runs from 0 to 20000 inclusive, which writes 20001 ids, 100000 through 120000.
		for (int i = 0; i <= 20000; i++) {
			ids.append(100000 + i).append(',');
		}
		FileUtil.saveStringToFile(ids.toString(), file);
		assertTrue(Online.loadUsersFromFile(file));
		Online.addLastUser(7005);
		assertEquals(1, Online.getCurrUsers());
		assertTrue(Online.getUsersState(100005));
	}
}
