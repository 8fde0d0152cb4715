/*
 * Checks VolumeImpl over comxiaoshuo.volumeinfo for volumes whose ids start with v4001. One test
 * builds a volume, edits its content string and activates it. The other inserts volumes directly
 * to check counting, ordering, edits and deletion for author 4001.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Volume;

/** Volumes (comxiaoshuo.volumeinfo) through VolumeImpl; ids v4001:n, author 4001. */
public class VolumeImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from volumeinfo where Id like 'v4001:%'");
	}

	@Test
	public void createsFillsAndActivatesAVolume() {
		assertTrue(VolumeImpl.addVolume(new Volume("v4001:1", "Volume 4001", 4001, "author", "kw4001", "149005", "intro",
				10, 3, null, 0, 0, "link", 0, "")));
		assertEquals("Volume 4001", VolumeImpl.getVolume("v4001:1").getTitle());

		assertTrue(VolumeImpl.addResource("v4001:1", 1, "0014001"));
		assertTrue(VolumeImpl.addResource("v4001:1", 1, "0014002"));
		// Content is kept as a string of type:id entries, in the order they were added, each
		// followed by a comma.
		assertEquals("1:0014001,1:0014002,", VolumeImpl.getContent("v4001:1"));
		assertTrue(VolumeImpl.delResource("v4001:1", 1, "0014001"));
		// After one delResource, a single entry remains.
		assertEquals(1, VolumeImpl.getSingles("v4001:1").length);

		// only active volumes (State 2) are listed as related
		assertEquals(0, VolumeImpl.getRelateVolumeSetList("0014002", 0, 10, 0, 0).getRecordSum());
		assertTrue(VolumeImpl.setVolumeState("v4001:1", 2));
		assertEquals(1, VolumeImpl.getRelateVolumeSetList("0014002", 0, 10, 0, 0).getRecordSum());
		// getActiveVolumeSetList takes a raw where clause, including its leading keyword.
		assertEquals(1, VolumeImpl.getActiveVolumeSetList(" where AuthorId = 4001 ", 0, 10, 0, 0).getRecordSum());
	}

	@Test
	public void listsAnAuthorsVolumes() throws Exception {
		// These two rows differ in DownAmount (1 against 9) and State (0 against 2).
		TestDb.exec("comxiaoshuo", "insert into volumeinfo (Id,Title,AuthorId,DownAmount,State) values"
				+ " ('v4001:2','Low',4001,1,0),('v4001:3','High',4001,9,2)");
		// The count includes volumes in both states.
		assertEquals(2, VolumeImpl.getVolumeCount(4001));
		// With these sort arguments, High is listed first.
		assertEquals("High", VolumeImpl.getVolumeSet(4001, 0, 10, 2, 0).next().getTitle());
		assertEquals("High", VolumeImpl.getVolumeSet(4001, 2, 0, 0).next().getTitle());
		assertTrue(VolumeImpl.incDownAmount("v4001:2"));
		// modifyVolume takes a column name and the value to write into it.
		assertTrue(VolumeImpl.modifyVolume("v4001:2", "Title", "Lower"));
		assertEquals("Lower", VolumeImpl.getVolume("v4001:2").getTitle());
		// DownAmount went from 1 to 2 after incDownAmount.
		assertEquals(2, VolumeImpl.getVolume("v4001:2").getDownAmount());
		assertTrue(VolumeImpl.deleteVolume("v4001:2"));
		assertEquals(1, VolumeImpl.getVolumeCount(4001));
	}
}
