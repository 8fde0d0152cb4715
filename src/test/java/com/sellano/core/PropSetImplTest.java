/*
 * Writes agent/pointset.db under a temporary folder and checks how PropSetImpl reads it.
 * "register=10_5" gives point 10 and bonus 5, "login=3" gives bonus 3, an unknown key gives point
 * 0, and get with a blank key returns null.
 */
package com.sellano.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropSetImplTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pointSetFileGivesPointAndBonus() throws Exception {
		new File(tmp.getRoot(), "agent").mkdirs();
		FileWriter w = new FileWriter(new File(tmp.getRoot(), "agent/pointset.db"));
		w.write("register=10_5\nlogin=3\n");
		w.close();
		// The folder's path is passed as the root, and the file is read from agent/pointset.db
		// under it.
		String root = tmp.getRoot().getPath();
		assertEquals(10, PropSetImpl.getPoint(root, "register"));
		assertEquals(5, PropSetImpl.getBonus(root, "register"));
		assertEquals(3, PropSetImpl.getBonus(root, "login"));
		assertEquals(0, PropSetImpl.getPoint(root, "unknown"));
		assertNull(PropSetImpl.get(root, " "));
	}
}
