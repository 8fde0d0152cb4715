/*
 * Checks that using each card kind through DaojuBoxServiceJdbc.use has the effect it should,
 * across three databases reached through TestDb: newxiaoshuo holds the card box and per-card
 * tables, ccbackend holds members, messages and shelves, and comxiaoshuo holds clubs and articles.
 * Each test starts from rows reseeded in the 7300-7399 range. The helper use buys one card into
 * member 7301's box, calls the service with a parameter map and checks that the box row's status
 * matches the result. The static readers of each card class, or a direct query, then confirm the
 * effect.
 */
package com.sellano.daoju.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.daoju.BackgroundCard;
import com.sellano.daoju.ChangeColorCard;
import com.sellano.daoju.ChangeTitleColorCard;
import com.sellano.daoju.KuozhanCard;
import com.sellano.daoju.MusicCard;
import com.sellano.daoju.PigCard;
import com.sellano.daoju.ZhidingCard;

/**
 * Using each card kind through DaojuBoxServiceJdbc.use, as the prop pages call it. Members 7301
 * and 7302, club 7301 and 7302, article 7301.
 */
public class DaojuBoxServiceJdbcTest {
	/**
	 * CLUB and ART happen to share USER's value, but they are ids in different tables; the seed
	 * inserts club 7301 and article 7301 to match them.
	 */
	static final int USER = 7301, FRIEND = 7302, CLUB = 7301, ART = 7301;
	private final DaojuBoxServiceJdbc box = new DaojuBoxServiceJdbc();

	@Before
	public void seed() throws Exception {
		// Rows are cleared by id range before anything is inserted, so rows left by an earlier or
		// failed run are dropped and rows outside the range are untouched.
		TestDb.exec("newxiaoshuo", "delete from dj_cardbox where userId between 7300 and 7399");
		// There is one dj_ table per card kind; each is cleared so that an effect stored by an
		// earlier run cannot satisfy a getter in this one.
		for (String t : new String[] { "backgroundcard", "changecolorcard", "changetitlecolorcard", "movecard", "musiccard", "pigcard", "zhidingcard" }) {
			TestDb.exec("newxiaoshuo", "delete from dj_" + t + " where userId between 7300 and 7399");
		}
		// Member 7301 starts with 100 points, so the study card's award shows up as points above
		// 100; member 7302 is the target for cards used on someone else.
		TestDb.exec("ccbackend", "delete from member where id between 7300 and 7399",
				"delete from message where receive_id between 7300 and 7399",
				"delete from shelf where member_id between 7300 and 7399",
				"insert into member (id, member_name, points) values (7301, 'Ann', 100), (7302, 'Bob', 0)");
		// Both clubs start with RatedMembers at 100, so the expansion card's effect can be checked
		// as 150; article 7301 starts in club 7301, so moving it to 7302 is visible.
		TestDb.exec("comxiaoshuo", "delete from club where Id between 7300 and 7399",
				"delete from club_article where id between 7300 and 7399",
				"insert into club (Id, Name, RatedMembers) values (7301, 'readers', 100), (7302, 'writers', 100)",
				"insert into club_article (id, title, clubid) values (7301, 'hello', 7301)");
	}

	/** Buys the card, then uses it with the card's own parameters; true when it took effect. */
	private boolean use(int cardId, int forWhom, Object... params) throws Exception {
		// The box row is inserted with status 0, a bought but unused card, which is the state the
		// service must find before it will use it.
		TestDb.exec("newxiaoshuo", "insert into dj_cardbox (userId, cardId, buyTime, status) values (" + USER + ", " + cardId + ", now(), 0)");
		// max(id) picks the row just inserted, because ids grow with insertion order and only this
		// user's rows are considered.
		int boxId = Integer.parseInt(TestDb.value("newxiaoshuo", "select max(id) from dj_cardbox where userId=" + USER));
		boolean used = box.use(map(cardId, boxId, forWhom, params));
		// The status must read "1" after an accepted use and stay "0" after a refused one, so
		// every call also checks that the service marks the box row, or leaves it alone, to match
		// its answer.
		assertEquals(used ? "1" : "0", TestDb.value("newxiaoshuo", "select status from dj_cardbox where id=" + boxId));
		return used;
	}

	/**
	 * Each fixed value goes in under two key names (daojuId and cardId, id and cardBoxId, userId
	 * and memberId), so the service finds it whichever name it reads. The params array is read as
	 * name/value pairs, so it must have an even length, or params[i + 1] throws. A pair that
	 * reuses a fixed key overrides it, because it is put later.
	 */
	private static Map<String, Object> map(int cardId, int boxId, int forWhom, Object... params) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("daojuId", cardId);
		m.put("cardId", cardId);
		m.put("id", boxId);
		m.put("cardBoxId", boxId);
		m.put("forWhom", forWhom);
		m.put("userId", USER);
		m.put("memberId", USER);
		// For example, ("artId", 7301, "color", "red") gives artId=7301 at i=0 and color=red at
		// i=2.
		for (int i = 0; i < params.length; i += 2) {
			m.put((String) params[i], params[i + 1]);
		}
		return m;
	}

	@Test
	public void studyCardsTakeEffect() throws Exception {
		// Card 1 takes no parameters, so its only visible effect is the member's points rising
		// above the seeded 100.
		assertTrue(use(1, USER));
		assertTrue(Integer.parseInt(TestDb.value("ccbackend", "select points from member where id=" + USER)) > 100);

		assertTrue(use(2, USER, "music", "song.mp3"));
		assertEquals("song.mp3", MusicCard.getBackgroundCode(USER));
		// The music card's box row was the last one inserted by use, so max(id) recovers it for
		// the edit call.
		int musicBox = Integer.parseInt(TestDb.value("newxiaoshuo", "select max(id) from dj_cardbox where userId=" + USER));
		// edit takes the same box id with a new music value and replaces the stored song, which
		// getBackgroundCode then returns.
		assertTrue(box.edit(map(2, musicBox, USER, "music", "rain.mp3")));
		assertEquals("rain.mp3", MusicCard.getBackgroundCode(USER));

		assertTrue(use(3, USER, "picUrl", "/bg/sky.jpg"));
		assertEquals("/bg/sky.jpg", BackgroundCard.getBackgroundCode(USER));
		assertTrue(use(5, USER, "color", "#336699"));
		assertEquals("#336699", ChangeColorCard.getBackgroundCode(USER));

		// Card 4 is aimed at FRIEND, both through forWhom and shufang. The effect lands only on
		// FRIEND, the user who used it reads an empty string, and FRIEND receives a message with
		// the expected title.
		assertTrue(use(4, FRIEND, "pigPic", "pig2.gif", "shufang", FRIEND));
		assertEquals("pig2.gif", PigCard.getBackgroundCode(FRIEND));
		assertEquals("", PigCard.getBackgroundCode(USER));
		assertEquals("您被使用了猪头卡", TestDb.value("ccbackend", "select title from message where receive_id=" + FRIEND));
	}

	@Test
	public void shelfCardOnlyWhenTheShelvesAreFull() throws Exception {
		// With ten shelves the card is refused; once an eleventh exists it is accepted, and the
		// accepted use adds one more shelf, from 11 to 12.
		for (int i = 0; i < 10; i++) {
			TestDb.exec("ccbackend", "insert into shelf (member_id, name, state) values (" + USER + ", 's" + i + "', 0)");
		}
		assertFalse(use(6, USER));
		TestDb.exec("ccbackend", "insert into shelf (member_id, name, state) values (" + USER + ", 's10', 0)");
		assertTrue(use(6, USER));
		assertEquals("12", TestDb.value("ccbackend", "select count(*) from shelf where member_id=" + USER));
	}

	@Test
	public void clubCardsTakeEffect() throws Exception {
		// The expansion card raises club 7301's RatedMembers from 100 to 150, and
		// isUsedKuozhanCard then reports 1 for the user.
		assertTrue(use(7, USER, "clubId", CLUB));
		assertEquals("150", TestDb.value("comxiaoshuo", "select RatedMembers from club where Id=" + CLUB));
		assertEquals(1, KuozhanCard.isUsedKuozhanCard(USER));

		assertTrue(use(8, USER, "artId", ART));
		// getArtidArray takes no club or user, so the check only asks whether article 7301 appears
		// in the array's string form.
		assertTrue(Arrays.toString(ZhidingCard.getArtidArray()).contains("" + ART));
		assertTrue(use(10, USER, "artId", ART, "color", "red"));
		assertEquals("red", ChangeTitleColorCard.getColor(ART));
		assertEquals(1, ChangeTitleColorCard.isUsed(ART));

		// The move card runs last, after the pin and title-colour cards have acted on article 7301
		// while it was still in club 7301; afterwards the article's clubid reads 7302.
		assertTrue(use(9, USER, "artId", ART, "clubId", 7302));
		assertEquals("7302", TestDb.value("comxiaoshuo", "select clubid from club_article where id=" + ART));
	}
}
