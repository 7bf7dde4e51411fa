/*
 * Checks the two local cart stores through their Rx calls, each read with toBlocking().single().
 * OrderCartModel keeps one count per product, and DrinkOrderCartModel keeps a separate cart for
 * each depot id. The order of calls matters. The un-ticked second add of a product is expected to
 * raise that product's count rather than need a new row id.
 */
package com.b2c1919.app.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The local carts (the shop cart, the quick-delivery cart per depot).
 */
@RunWith(RobolectricTestRunner.class)
public class CartStoreTest {

    /**
     * A new cart row takes the clock's millisecond as its id, so rows are made a tick apart.
     */
    private static <T> T tick(rx.Observable<T> o) throws InterruptedException {
        // Sleeping before the call, not after, also keeps this row apart from one made by an
        // un-ticked call just before it.
        Thread.sleep(2);
        return o.toBlocking().single();
    }

    @Test
    public void shopCartAddsDecreasesCountsAndClears() throws Exception {
        tick(OrderCartModel.addCart(1L, "tag"));
        // The same product straight after, with no tick, is expected to join product 1's count and
        // keep its tag, as the tag check below shows.
        OrderCartModel.addCart(1L, (String) null).toBlocking().single();
        tick(OrderCartModel.addCart(2L, (String) null));
        // 2 for product 1 plus 1 for product 2.
        assertEquals(3, (int) OrderCartModel.getCartCount().toBlocking().single());
        assertEquals("tag", OrderCartModel.getCart(1L).toBlocking().single().getTag());

        // Decreasing product 1's count of 2 by 5 is expected to stop at 1, not at zero or below.
        assertEquals(1, (int) OrderCartModel.decreaseCart(1L, 5).toBlocking().single().getCount());
        // 1 + 3 = 4.
        assertEquals(4, (int) OrderCartModel.addCart(1L, 3).toBlocking().single().getCount());

        OrderCartModel.clearCart().toBlocking().single();
        assertEquals(0, (int) OrderCartModel.getCartCount().toBlocking().single());
    }

    @Test
    public void drinkCartKeepsEachDepotApart() throws Exception {
        tick(DrinkOrderCartModel.addCart(10L, 1L));
        DrinkOrderCartModel.addCart(10L, 1L).toBlocking().single();
        // A count of 150 is expected to be cut down to MAX_COUNT.
        tick(DrinkOrderCartModel.setCart(10L, 2L, 150));
        tick(DrinkOrderCartModel.addCart(20L, 1L));
        assertEquals(2 + DrinkOrderCartModel.MAX_COUNT, (int) DrinkOrderCartModel.getCartCount(10L).toBlocking().single());

        // A count of 0 takes product 2 out, leaving product 1's 2.
        DrinkOrderCartModel.setCart(10L, 2L, 0).toBlocking().single();
        assertEquals(2, (int) DrinkOrderCartModel.getCartCount(10L).toBlocking().single());

        DrinkOrderCartModel.clearCart(10L).toBlocking().single();
        assertEquals(0, (int) DrinkOrderCartModel.getCartCount(10L).toBlocking().single());
        // Clearing depot 10 leaves depot 20's single item alone.
        assertEquals(1, (int) DrinkOrderCartModel.getCartCount(20L).toBlocking().single());
    }
}
