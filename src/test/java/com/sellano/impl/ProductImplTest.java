/*
 * Tests the product lookups for agent 3075. Listing by agent returns only products with State '1',
 * while lookup by id returns any product, active or not, and null for an unknown id. clean
 * replaces the three products before each test.
 */
package com.sellano.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.sellano.TestDb;
import com.sellano.valueobject.ProductSet;

/** Products an agent sells: products 3075-3077 of agent 3075. */
public class ProductImplTest {

	@Before
	public void clean() throws Exception {
		// Ids are strings, so the range compares text; product 3077 is given State '0'.
		TestDb.exec("comxiaoshuo", "delete from product where Id between '3075' and '3077'",
				"insert into product (Id, Title, Description, Agent, Points, Price, State) values "
						+ "('3075', 'small', 'd', '3075', 10, 2, '1'), ('3076', 'big', 'd', '3075', 60, 10, '1'),"
						+ " ('3077', 'old', 'd', '3075', 5, 1, '0')");
	}

	@Test
	public void listsAnAgentsActiveProductsAndFindsOneById() {
		// Only 3075 and 3076 are active, so the agent lists two of its three products.
		ProductSet set = ProductImpl.getProductSetByAgent("3075");
		assertEquals(2, set.size());
		assertEquals(60, ProductImpl.getProductById("3076").getPoints());
		// The inactive product is still found by id, with its price of 1.
		assertEquals(1.0, ProductImpl.getProductById("3077").getPrice(), 0);
		assertNull(ProductImpl.getProductById("3078"));
	}
}
