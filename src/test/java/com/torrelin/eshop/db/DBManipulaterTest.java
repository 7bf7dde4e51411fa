/*
 * Checks DBManipulater's cart rows, which are kept per user name. A second insert of goods 7 for
 * user "u" adds to its count instead of adding a row. Rows of another user are left out of that
 * user's counts and survive that user's deletes. A delete by goods id and user clears only that
 * user's row.
 */
package com.torrelin.eshop.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The old version's local cart: adding the same goods twice sums its count, and the cart hands its
 * goods back with their details.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManipulaterTest
{
	@Test
	public void addingGoodsTwiceSumsTheCount()
	{
		DBManipulater cart = new DBManipulater(RuntimeEnvironment.getApplication());
		cart.insertDBCart(new DBGoods(7L, "sn7", "白酒", "img", 99.5, "/p/7", "", 120, 1), "u");
		cart.insertDBCart(new DBGoods(7L, "sn7", "白酒", "img", 99.5, "/p/7", "", 120, 2), "u");
		cart.insertDBCart(new DBGoods(8L, "sn8", "红酒", "img", 50, "/p/8", "", 60, 1), "other");

		// Counts 1 and 2 for goods 7 under "u" give 3; goods 8 belongs to "other", so it does not
		// count here.
		assertEquals(3, cart.getAllCartCount("u"));
		List<DBGoods> goods = cart.getCartDBGoods("u", true);
		// The second insert sums into the existing row, so goods 7 appears once, not twice.
		assertEquals(1, goods.size());
		assertEquals("白酒", goods.get(0).getGoodsName());
		assertEquals(3, goods.get(0).getGoodsCount());

		cart.deleteDBCart(7L, "u");
		assertEquals(0, cart.getAllCartCount("u"));
	}

	@Test
	public void removingGoodsLeavesItInAnotherUsersCart()
	{
		DBManipulater cart = new DBManipulater(RuntimeEnvironment.getApplication());
		cart.insertDBCart(new DBGoods(7L, "sn7", "白酒", "img", 99.5, "/p/7", "", 120, 1), "u");
		cart.insertDBCart(new DBGoods(7L, "sn7", "白酒", "img", 99.5, "/p/7", "", 120, 2), "other");

		cart.deleteDBCart(7L, "u");
		List<DBGoods> goods = cart.getCartDBGoods("other", true);
		assertEquals(1, goods.size());
		assertEquals("白酒", goods.get(0).getGoodsName());
		assertEquals(2, goods.get(0).getGoodsCount());
	}
}
