/*
 * Runs a used-book sale from listing to settlement through UsedBookImpl. The data spans two
 * databases: members, the favourites that form a study, and messages live in ccbackend, while the
 * sale rows, ledger and book record live in comxiaoshuo. offer() lists the item and returns it as
 * stored. Each test then sets a buyer and calls transProcess, whose integer result names the
 * outcome. Afterwards the test checks every table that the result should or should not have
 * changed.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.UsedBook;

/**
 * Used-book trades through UsedBookImpl: seller 5081, buyers 5082 (rich) and 5083 (poor), book
 * 0015081 held in the seller's study as favourite 1-book-5081.
 */
public class UsedBookImplTest {

	@Before
	public void seed() throws Exception {
		// The seller starts with 10 points, the rich buyer with 100 and the poor one with 20, and
		// each has 100 study space with none used. The seller's favourite row is the copy that a
		// sale hands over.
		TestDb.exec("ccbackend",
				"delete from member where id in (5081,5082,5083)",
				"delete from favorite where member_id in (5081,5082,5083)",
				"delete from message where receive_id = 5081",
				"insert into member (id,member_name,email,points,study_space,used_space) values"
						+ " (5081,'seller','s5081@localhost',10,100,0),"
						+ " (5082,'buyer','b5082@localhost',100,100,0),"
						+ " (5083,'poor','p5083@localhost',20,100,0)",
				"insert into favorite (member_id,resource_id,resource_type,shelf_id,collect_time,state)"
						+ " values (5081,'1-book-5081','book',0,now(),0)");
		// The book record is priced at 50, the same price the offer asks.
		TestDb.exec("comxiaoshuo",
				"delete from usedbook where MemberId = 5081",
				"delete from t_history where MemberId in (5081,5082,5083)",
				"delete from bookinfo where Id = '0015081'",
				"insert into bookinfo (Id,Title,Size,Price) values ('0015081','Old Tales',1000,50)");
	}

	/**
	 * This helper lists the book for 50 points with a tax of 5. It confirms that the listing can
	 * be found by isExit, by member and by a title prefix. It then reloads the listing by the id
	 * the database gave it, so the caller holds the stored values.
	 */
	private UsedBook offer() throws Exception {
		UsedBook b = new UsedBook();
		b.setMemberId(5081);
		b.setMemberEmail("s5081@localhost");
		b.setMediaId("0015081");
		b.setMediaTitle("Old Tales");
		b.setType("1");
		b.setContent("as new");
		b.setPrice(50);
		b.setTax(5);
		assertEquals(true, UsedBookImpl.addUsedBook(b));
		assertEquals(true, UsedBookImpl.isExit(b));
		assertEquals(1, UsedBookImpl.getUsedBookSet("5081").size());
		assertEquals(1, UsedBookImpl.getUsedBookSetListByTitle("Old Tal", 1, 10, 1, 0).getRecordSum());
		assertEquals(1, UsedBookImpl.getUsedBookSetListByMemberId("5081", 1, 10, 4, 1).getRecordSum());
		String id = TestDb.value("comxiaoshuo", "select Id from usedbook where MemberId = 5081");
		return UsedBookImpl.getUsedBook(id);
	}

	@Test
	public void tradesABookEndToEnd() throws Exception {
		UsedBook b = offer();
		// A listing that is on sale has status A.
		assertEquals("A", TestDb.value("comxiaoshuo", "select Sts from usedbook where Id = " + b.getId()));
		b.setBuyMemberId(5082);

		// A result of 1 means the sale went through; the status then becomes R and the buyer's id
		// is recorded.
		assertEquals(1, UsedBookImpl.transProcess(b));

		assertEquals("R", TestDb.value("comxiaoshuo", "select Sts from usedbook where Id = " + b.getId()));
		assertEquals("5082", TestDb.value("comxiaoshuo", "select BuyMemberId from usedbook where Id = " + b.getId()));
		// the book moved from the seller's study to the buyer's
		assertEquals("1", TestDb.value("ccbackend", "select count(*) from favorite where member_id = 5082 and resource_id = '1-book-5081'"));
		assertEquals("0", TestDb.value("ccbackend", "select count(*) from favorite where member_id = 5081"));
		// the buyer pays the price, the seller gets price minus tax
		assertEquals("50", TestDb.value("ccbackend", "select points from member where id = 5082"));
		// Taking over the book uses one unit of the buyer's study space.
		assertEquals("1", TestDb.value("ccbackend", "select used_space from member where id = 5082"));
		// The seller goes from 10 to 10 + (50 − 5) = 55 points.
		assertEquals("55", TestDb.value("ccbackend", "select points from member where id = 5081"));
		// The buyer's payment is entered in the ledger as type 22.
		assertEquals("50", TestDb.value("comxiaoshuo", "select Amount from t_history where MemberId = 5082 and Type = 22"));
		// the seller is told
		assertEquals("二手资源成交通知", TestDb.value("ccbackend", "select title from message where receive_id = 5081"));

		// no longer on sale
		assertEquals(7, UsedBookImpl.transProcess(b));
	}

	/** A buyer short of points is refused and the item goes back on sale. */
	@Test
	public void refusesABuyerShortOfPoints() throws Exception {
		UsedBook b = offer();
		b.setBuyMemberId(5083);

		// 6 is the answer for a buyer whose 20 points do not cover the price of 50. Neither the
		// points nor the favourite row change.
		assertEquals(6, UsedBookImpl.transProcess(b));

		assertEquals("A", TestDb.value("comxiaoshuo", "select Sts from usedbook where Id = " + b.getId()));
		assertEquals("20", TestDb.value("ccbackend", "select points from member where id = 5083"));
		assertEquals("1", TestDb.value("ccbackend", "select count(*) from favorite where member_id = 5081"));
		assertEquals("0", TestDb.value("ccbackend", "select count(*) from favorite where member_id = 5083"));
	}
}
