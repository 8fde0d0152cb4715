/*
 * Checks CertifyImpl's challenge: getr returns a stored question and certii checks an answer
 * against the stored Answer for that MainId. Challenge 6001 is inserted before the test and
 * deleted after it.
 */
package com.sellano.temp;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;

/**
 * The login challenge: getr hands out a stored question, certii accepts only its answer.
 * Challenge 6001.
 */
public class CertifyImplTest {

	@Before
	public void seed() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from certify where MainId = 6001",
				"insert into certify (MainId,Locate,Content,Answer) values (6001,'测试','二加二等于几？','4')");
	}

	/**
	 * The row is also removed after the test, so getr in other runs does not hand it out.
	 */
	@After
	public void drop() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from certify where MainId = 6001");
	}

	@Test
	public void challengeAcceptsOnlyItsAnswer() throws Exception {
		// getr may return any stored row, not only 6001, so the expected answer is read back by
		// the returned MainId.
		CertifyImpl.Certify c = CertifyImpl.getInstance().getr();
		assertNotNull(c);
		String answer = TestDb.value("comxiaoshuo", "select Answer from certify where MainId = " + c.getMainid());
		assertEquals(c.getContent(), TestDb.value("comxiaoshuo", "select Content from certify where MainId = " + c.getMainid()));
		assertTrue(CertifyImpl.getInstance().certii(c.getMainid(), answer));

		// Surrounding spaces in the answer are accepted.
		assertTrue(CertifyImpl.getInstance().certii(6001, " 4 "));
		assertFalse(CertifyImpl.getInstance().certii(6001, "5"));
		assertFalse(CertifyImpl.getInstance().certii(6001, ""));
		assertFalse(CertifyImpl.getInstance().certii(6001, null));
		// An id with no stored question is refused.
		assertFalse(CertifyImpl.getInstance().certii(6002, "4"));
	}
}
