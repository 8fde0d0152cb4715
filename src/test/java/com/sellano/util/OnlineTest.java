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
		long before = Online.getCurrUsers();
		Online.addLastUser(7001);
		Online.addLastUser(7002);
		Online.addLastUser(7001); // already listed
		assertEquals(before + 2, Online.getCurrUsers());
		assertArrayEquals(new long[] { 7002, 7001 }, Online.getLastUser(0, 2));
		assertTrue(Online.getUsersState(7002));

		String file = new File(tmp.getRoot(), "online.txt").getPath();
		assertTrue(Online.saveUsersToFile(file));
		assertTrue(FileUtil.getStringFromFile(file).endsWith("7001,7002,"));

		Online.delOnlineUser(7002);
		assertFalse(Online.getUsersState(7002));
		assertTrue(Online.getUsersState(7001));
	}
}
