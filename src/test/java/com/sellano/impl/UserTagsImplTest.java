/*
 * Checks UserTagsImpl over newxiaoshuo.t_usertags: adding tags, raising a tag's use count, lookups
 * by resource and by tag, paged lists and deletion. The steps run in order, so each lookup counts
 * the rows added above it.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.UserTags;

/** Tags given to resources (newxiaoshuo.t_usertags) through UserTagsImpl; resources r5051, r5052. */
public class UserTagsImplTest {

	@Before
	public void clean() throws Exception {
		// Tag tag5051 is also deleted on other resources, since getResources below counts every
		// resource that carries it.
		TestDb.exec("newxiaoshuo", "delete from t_usertags where ResourceId in ('r5051','r5052') or Tag = 'tag5051'");
	}

	@Test
	public void addsCountsAndListsTags() {
		// Going by the getters below, the constructor takes the resource id, type, tag, starting
		// times and provider id.
		assertEquals(true, UserTagsImpl.addItem(new UserTags("r5051", 1, "tag5051", 1, 5051)));
		assertEquals(true, UserTagsImpl.addItem(new UserTags("r5051", 1, "tag5052", 1, 5051)));
		assertEquals(true, UserTagsImpl.addItem(new UserTags("r5052", 2, "tag5051", 1, 5053)));
		// incTimes raises the stored count from 1 to 2.
		assertEquals(true, UserTagsImpl.incTimes("r5051", "tag5051"));

		UserTags t = UserTagsImpl.getItem("r5051", "tag5051");
		assertEquals(2, t.getTimes());
		assertEquals(5051, t.getProviderid());
		assertEquals(1, t.getType());

		assertEquals(2, UserTagsImpl.getItems("r5051").size());
		assertEquals(2, UserTagsImpl.getResources("tag5051").size());
		// With page 1 and page size 1, getRecordSum still reports both tags, while getItems holds
		// only one.
		assertEquals(2, UserTagsImpl.getItemsList("r5051", 1, 1).getRecordSum());
		assertEquals(1, UserTagsImpl.getItemsList("r5051", 1, 1).getItems().size());
		assertEquals(2, UserTagsImpl.getResourcesList("tag5051", 1, 10).getItems().size());

		assertEquals(true, UserTagsImpl.delItem("r5051", "tag5051"));
		assertNull(UserTagsImpl.getItem("r5051", "tag5051"));
	}
}
