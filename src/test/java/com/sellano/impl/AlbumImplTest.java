/*
 * Tests AlbumImpl's reads, listings, edits and its mapping of an album to a MediaInfo, against
 * album.album and album.photo. The seed step inserts three albums: a5001 and a5002 belong to
 * member 5001 and a5003 to member 5002. Only a5001 has photos, two of them.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.Album;
import com.sellano.valueobject.AlbumSet;
import com.sellano.valueobject.AlbumSetList;
import com.sellano.valueobject.MediaInfo;

/** Photo albums (album.album, album.photo) through AlbumImpl; ids 5001-5009. */
public class AlbumImplTest {

	@Before
	public void seed() throws Exception {
		// Photos are deleted before albums, and both by the fixed album ids, so each test starts
		// from the same three rows.
		TestDb.exec("album",
				"delete from album.photo where AlbumId in ('a5001','a5002','a5003')",
				"delete from album.album where Id in ('a5001','a5002','a5003')",
				"insert into album.album (Id,InnerId,MemberId,Title,CoverId,DownTime,Price,Keyword,Exponent,CreateTime,ModifyTime,Description)"
						+ " values ('a5001',5001,'5001','Beta','c1',7,3,'sea',2,'2020-01-01 10:00:00','2020-02-01 10:00:00','by the sea'),"
						+ " ('a5002',5002,'5001','Alpha','c2',1,0,'hill',1,'2020-01-02 10:00:00','2020-02-02 10:00:00','hills'),"
						+ " ('a5003',5003,'5002','Gamma','c3',0,0,'',0,'2020-01-03 10:00:00','2020-02-03 10:00:00','')",
				"insert into album.photo (Id,AlbumId) values ('p5001','a5001'),('p5002','a5001')");
	}

	@Test
	public void getsAndListsAlbums() throws Exception {
		Album a = AlbumImpl.getAlbum("a5001");
		assertEquals("Beta", a.getTitle());
		assertEquals("5001", a.getMemberId());
		assertEquals(7, a.getDownTime());
		assertEquals("sea", a.getKey());
		assertEquals("by the sea", a.getContent());
		// InnerId and Id map both ways: a5001 has inner id 5001, and inner id 5002 gives back
		// a5002.
		assertEquals(5001, AlbumImpl.getInnerId("a5001"));
		assertEquals("a5002", AlbumImpl.getAlbumId(5002));

		assertEquals(2, AlbumImpl.getAllAlbumSet("5001").size());
		// The arguments are member, page and page size: page 2 with one album per page holds the
		// second of member 5001's two albums.
		AlbumSet page2 = AlbumImpl.getAlbumSet("5001", 2, 1);
		assertEquals(1, page2.size());
		// recordSum counts every album of the member, not only those on the page.
		assertEquals(2, AlbumImpl.getAlbumSetList("5001", 1, 10).getRecordSum());

		// by condition, ordered by title ascending
		AlbumSetList byTitle = AlbumImpl.getAlbumSetList(" where MemberId='5001' ", 1, 10, 1, 1);
		// The first argument is pasted into the query as a complete where clause, with its own
		// spaces. Both of member 5001's albums match, and Alpha sorts before Beta.
		assertEquals(2, byTitle.getRecordSum());
		assertEquals("Alpha", byTitle.getItems().next().getTitle());
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(byTitle); // a page list can be kept in a session
	}

	@Test
	public void modifiesDeletesAndListsPhotos() {
		// getPhotos returns the photo ids as an array in id order, and null rather than an empty
		// array for an album with no photos.
		assertEquals(Arrays.asList("p5001", "p5002"), Arrays.asList(AlbumImpl.getPhotos("a5001")));
		assertNull(AlbumImpl.getPhotos("a5002"));

		// modifyAlbum takes a column name and a new value.
		assertEquals(true, AlbumImpl.modifyAlbum("a5002", "Title", "Renamed"));
		assertEquals("Renamed", AlbumImpl.getAlbum("a5002").getTitle());

		assertEquals(true, AlbumImpl.delAlbum("a5002"));
		assertNull(AlbumImpl.getAlbum("a5002"));
	}

	@Test
	public void putsAlbumToMedia() {
		// The mapping copies Id and Title, reports the kind as "400", and parses MemberId "5001"
		// into providerId 5001. It also takes Price 3 as the price, DownTime 7 as the download
		// amount and Description as the introduction.
		MediaInfo m = AlbumImpl.putAlbumToMedia(AlbumImpl.getAlbum("a5001"));
		assertEquals("a5001", m.getId());
		assertEquals("Beta", m.getTitle());
		assertEquals("400", m.getKind());
		assertEquals(5001, m.getProviderId());
		assertEquals(3, m.getPrice());
		assertEquals(7, m.getDownAmount());
		assertEquals("by the sea", m.getIntroduction());
	}
}
