/*
 * Exercises CartoonImpl reads, lists and edits against two seeded albums of member 5011. The
 * @Before step deletes photos before albums and then reinserts both. Each test therefore sees
 * album c5011 with 4 downloads, price 2 and one photo, and c5012 with 9 downloads, price 5 and no
 * photo.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.AlbumSetList;

/** Cartoons (cartoon.album, cartoon.photo) through CartoonImpl; ids 5011-5019. */
public class CartoonImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("cartoon",
				"delete from cartoon.photo where AlbumId in ('c5011','c5012')",
				"delete from cartoon.album where Id in ('c5011','c5012')",
				"insert into cartoon.album (Id,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,Description)"
						+ " values ('c5011','5011','Frogs','f1',4,2,'frog',1,'2020-01-01 10:00:00','green'),"
						+ " ('c5012','5011','Apes','f2',9,5,'ape',3,'2020-01-05 10:00:00','brown')",
				"insert into cartoon.photo (Id,AlbumId) values ('q5011','c5011')");
	}

	@Test
	public void getsListsModifiesAndDeletesCartoons() {
		Album c = CartoonImpl.getAlbum("c5011");
		assertEquals("Frogs", c.getTitle());
		assertEquals(4, c.getDownTime());
		// getContent returns the Description column.
		assertEquals("green", c.getContent());

		assertEquals(2, CartoonImpl.getAllAlbumSet("5011").size());
		// One page of size 1 holds one of the two albums, while the list form still reports the
		// full record sum of 2.
		assertEquals(1, CartoonImpl.getAlbumSet("5011", 1, 1).size());
		assertEquals(2, CartoonImpl.getAlbumSetList("5011", 1, 10).getRecordSum());
		// by condition, most downloaded first
		AlbumSetList byDown = CartoonImpl.getAlbumSetList(" where MemberId='5011' ", 1, 10, 2, 0);
		// Apes has 9 downloads against Frogs' 4, so it leads.
		assertEquals("Apes", byDown.getItems().next().getTitle());

		assertEquals(Arrays.asList("q5011"), Arrays.asList(CartoonImpl.getPhotos("c5011")));
		// An album without photos gives null, not an empty array.
		assertNull(CartoonImpl.getPhotos("c5012"));

		// modifyAlbum sets one named column from a string value; Price "8" reads back as the int
		// 8.
		assertEquals(true, CartoonImpl.modifyAlbum("c5012", "Price", "8"));
		assertEquals(8, CartoonImpl.getAlbum("c5012").getPrice());
		assertEquals(true, CartoonImpl.delAlbum("c5012"));
		assertNull(CartoonImpl.getAlbum("c5012"));
	}
}
