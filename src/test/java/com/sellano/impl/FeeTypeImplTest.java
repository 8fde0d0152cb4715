/*
 * Shows the fee-type cache of the FeeTypeImpl singleton: rows load when the reload flag is set,
 * and a row inserted afterwards stays invisible until the flag is set again.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.sellano.TestDb;

/** Fee types (feetype rows 3080-3081), read once and kept until a reload is asked for. */
public class FeeTypeImplTest {

	@Test
	public void findsFeeTypesAndReloadsOnRequest() throws Exception {
		TestDb.exec("comxiaoshuo", "delete from feetype where Type between 3080 and 3081",
				"insert into feetype (Type, Title, MonthRent, FreeAmount, Discount) values (3080, 'month', 30, 2, 0)");
		// Setting the flag first replaces any list loaded by an earlier test with one that holds
		// row 3080.
		FeeTypeImpl.getInstance().setReloadFlag(true);
		assertEquals(30, FeeTypeImpl.getInstance().getFeeType(3080).getMonthRent());
		assertEquals(2, FeeTypeImpl.getInstance().getFeeType(3080).getFreeAmount());

		TestDb.exec("comxiaoshuo", "insert into feetype (Type, Title, MonthRent, FreeAmount, Discount) values (3081, 'year', 300, 30, 0)");
		assertNull(FeeTypeImpl.getInstance().getFeeType(3081)); // still the loaded list
		FeeTypeImpl.getInstance().setReloadFlag(true);
		assertEquals(300, FeeTypeImpl.getInstance().getFeeType(3081).getMonthRent());
	}
}
