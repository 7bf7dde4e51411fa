/*
 * Tests the cart tab over the local cart database. Rows are inserted through DBManipulater under
 * two user keys before MainActivity is built, and the tab lists only the two rows of the first
 * key. Selection, totals, delete and checkout are driven through the bottom bar's checkbox and
 * action button, with the main looper idled after clicks so the updates run. Checkout goes to the
 * stub server, which either accepts and removes the ordered rows from the database or refuses with
 * a reason shown in a toast.
 */
package com.torrelin.eshop.activity.fragments;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.OldLogin;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.MainActivity;
import com.torrelin.eshop.activity.ShoppingPayActivity;
import com.torrelin.eshop.db.DBCart;
import com.torrelin.eshop.db.DBGoods;
import com.torrelin.eshop.db.DBManipulater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old cart tab: the user's own rows of the local cart, select all and its total, delete, checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest
{
	/**
	 * The application context shared by the login and the database helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer()
	{
		StubServer.start();
	}

	@Test
	public void ownRowsTotalDeleteAndCheckout()
	{
		OldLogin.login(app);
		DBManipulater db = new DBManipulater(app);
		// Two rows go under the first key, and their totals give the expected sums: 2 × 328 + 1 ×
		// 79 = 735.00 with both selected. The third row belongs to another key and must never be
		// listed or deleted.
		db.insertDBCart(new DBGoods(3L, "sn3", "泸州老窖 特曲 52度 500ml", "", 328, "/product/content/3.jhtml", "", 400, 2), "13800000000");
		db.insertDBCart(new DBGoods(7L, "sn7", "长城 干红 750ml", "", 79, "/product/content/7.jhtml", "", 99, 1), "13800000000");
		db.insertDBCart(new DBGoods(9L, "sn9", "青岛啤酒 经典 500ml×12", "", 59.9, "/product/content/9.jhtml", "", 70, 1), "13900000000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_cart).performClick();
		shadowOf(main.getMainLooper()).idle();
		ListView rows = (ListView) main.findViewById(R.id.lv_cart);
		assertEquals(2, rows.getAdapter().getCount());

		View bottom = main.findViewById(R.id.rl_bottom);
		// The bottom checkbox selects every listed row, and idling lets the total update.
		bottom.findViewById(R.id.cb_goods).performClick();
		shadowOf(main.getMainLooper()).idle();
		TextView total = (TextView) bottom.findViewById(R.id.tv_total);
		assertEquals("合计：￥ 735.00", total.getText().toString());

		// 长城 out of the selection, then delete the rest
		int greatWall = ((DBCart) rows.getAdapter().getItem(0)).getdBGoods().getGoodsName().startsWith("长城") ? 0 : 1;
		rows.getAdapter().getView(greatWall, null, rows).findViewById(R.id.cb_goods).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals("合计：￥ 656.00", total.getText().toString());
		// Edit mode turns the action button into delete. Confirming the dialog removes only the
		// selected row, so each key keeps exactly one row.
		main.findViewById(R.id.tv_edit).performClick();
		Button act = (Button) bottom.findViewById(R.id.btn_do);
		assertEquals("删除", act.getText().toString());
		act.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confir).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(1, db.getAllCartCount("13800000000"));
		assertEquals(1, db.getAllCartCount("13900000000"));

		// Leaving edit mode turns the button back to checkout. After the asynchronous order, the
		// ordered row is gone from the database.
		main.findViewById(R.id.tv_edit).performClick();
		bottom.findViewById(R.id.cb_goods).performClick();
		act.performClick();
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent pay = shadowOf(main).getNextStartedActivity();
		assertEquals(ShoppingPayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("URL"), pay.getStringExtra("URL").startsWith("http://app1.eshop.example/b2cshop/member/order/info.jhtml?"));
		assertEquals(0, db.getAllCartCount("13800000000"));
	}

	@Test
	public void refusedCheckoutShowsTheServersReason()
	{
		OldLogin.login(app);
		// A single row that the stub refuses for lack of stock. The refusal's text becomes the
		// toast, and the row stays in the database.
		new DBManipulater(app).insertDBCart(new DBGoods(4L, "sn4", "国窖1573 52度 500ml", "", 899, "/product/content/4.jhtml", "", 999, 1), "13800000000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_cart).performClick();
		shadowOf(main.getMainLooper()).idle();
		View bottom = main.findViewById(R.id.rl_bottom);
		bottom.findViewById(R.id.cb_goods).performClick();
		bottom.findViewById(R.id.btn_do).performClick();
		Wait.until(() -> "国窖1573 52度 500ml库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new DBManipulater(app).getAllCartCount("13800000000"));
	}
}
