/*
 * Runs the shop, box and gift services together against newxiaoshuo and ccbackend.
 * DaojuShopServiceJdbc lists the catalogue and buys props into the box table. DaojuBoxServiceJdbc
 * lists, counts, discards and sends box rows. SendBoxServiceJdbc lists the gifts a member has
 * received and moves one into that member's box. The seed step clears the 7200-7299 rows and
 * inserts two members.
 */
package com.sellano.daoju.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.daoju.module.Daoju;
import com.sellano.daoju.module.DaojuBox;
import com.sellano.daoju.module.SendBox;

/**
 * The prop shop: the shop's lists, buying into the box, the box, giving a prop and accepting it.
 * Members 7201 and 7202.
 */
public class DaojuShopServiceJdbcTest {
	static final int USER = 7201, FRIEND = 7202;
	private final DaojuShopServiceJdbc shop = new DaojuShopServiceJdbc();
	private final DaojuBoxServiceJdbc box = new DaojuBoxServiceJdbc();
	private final SendBoxServiceJdbc sendBox = new SendBoxServiceJdbc();

	@Before
	public void seed() throws Exception {
		TestDb.exec("newxiaoshuo", "delete from dj_cardbox where userId between 7200 and 7299",
				"delete from dj_sendbox where toUserId between 7200 and 7299 or fromUserId between 7200 and 7299");
		TestDb.exec("ccbackend", "delete from member where id between 7200 and 7299",
				"delete from message where receive_id between 7200 and 7299",
				"insert into member (id, member_name, email) values (7201, 'Ann', 'ann@dj7200.example'), (7202, 'Bob', 'bob@dj7200.example')");
	}

	/**
	 * Returns the id of the row just bought, because ids grow with insertion order.
	 */
	private int lastBoxId(int userId) throws Exception {
		return Integer.parseInt(TestDb.value("newxiaoshuo", "select max(id) from dj_cardbox where userId=" + userId));
	}

	@Test
	public void shopListsPriceAndBuying() throws Exception {
		List<Daoju> clubCards = shop.getListByType(2, 0, 10);
		// The shop lists four props of type 2, the same number getCountByType reports.
		assertEquals(4, clubCards.size());
		assertEquals(shop.getCountByType(2), clubCards.size());
		assertEquals("俱乐部道具", clubCards.get(0).getType());
		// Starting at 2 with a size of 10 returns the last 2 of the 4, so the second argument is a
		// row offset rather than a page number.
		assertEquals(2, shop.getListByType(2, 2, 10).size());
		assertEquals(10, shop.getPrice(4));

		// Prop 4 costs 10 and is bought first, then prop 2, so the box list, newest first, shows
		// the music card ahead of prop 4.
		assertTrue(shop.buyDaoju(USER, 4, 1));
		assertTrue(shop.buyDaoju(USER, 2, 1));
		List<DaojuBox> mine = box.getListByUserId(USER, 0, 10, 0);
		assertEquals(2, mine.size());
		assertEquals("MusicCard", mine.get(0).getClassName()); // newest first
		assertEquals(4, mine.get(1).getDaojuId());
		// Both bought rows count under the first argument 0, the same value getListByUserId takes.
		assertEquals(2, box.getCountByUserId(USER, 0));

		assertTrue(box.remove(mine.get(0).getId())); // discarded
		// After the discard, the first argument of getCount splits the rows: one row remains under
		// 0 and the discarded one counts under 3, so remove keeps the row with another state
		// instead of deleting it.
		assertEquals(1, box.getCount(0, USER));
		assertEquals(1, box.getCount(3, USER));
	}

	@Test
	public void giveAPropAndAcceptIt() throws Exception {
		shop.buyDaoju(USER, 3, 1);
		int boxId = lastBoxId(USER);
		// Member 7299 has no member row, so the send is refused and the box row stays available;
		// that is why the same boxId can be sent right after.
		assertFalse(box.send(3, USER, boxId, 7299)); // no such member
		assertTrue(box.send(3, USER, boxId, FRIEND));
		// After the send, the sender's row counts under 2, and the recipient gets a message with
		// the expected title.
		assertEquals(1, box.getCount(2, USER));
		assertEquals("收到道具礼物", TestDb.value("ccbackend", "select title from message where receive_id=" + FRIEND));

		List<SendBox> gifts = sendBox.getListByUserId(FRIEND, 0, 10, 0);
		assertEquals(1, gifts.size());
		assertEquals(1, sendBox.getCountByUserId(FRIEND, 0));
		SendBox gift = gifts.get(0);
		// concat checks the gift row's sender and card id in one query.
		assertEquals(USER + ":3", TestDb.value("newxiaoshuo", "select concat(fromUserId, ':', cardId) from dj_sendbox where id = " + gift.getId()));
		// Accepting gift card 3 empties FRIEND's unaccepted list and puts a BackgroundCard at the
		// head of FRIEND's box, so card 3 is the background card.
		assertTrue(sendBox.toDaojuBox(FRIEND, gift.getId(), 3));
		assertEquals(0, sendBox.getCountByUserId(FRIEND, 0));
		assertEquals("BackgroundCard", box.getListByUserId(FRIEND, 0, 10, 0).get(0).getClassName());
	}
}
