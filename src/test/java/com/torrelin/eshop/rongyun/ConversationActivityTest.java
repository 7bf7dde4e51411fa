/*
 * Sends one chat message that contains a product link. It then checks that the message is listed
 * as "sender：text" and that tapping it starts GoodsDetailActivity. The test finds the input, the
 * send button and the message list by type through find, not by resource id. Utils.connect is
 * called before the activity is built.
 */
package com.torrelin.eshop.rongyun;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service chat of user 13800000000 through the RongCloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest
{
	@Test
	public void sentMessagesShowAndAProductLinkOpensTheProduct()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
		Utils.connect(RuntimeEnvironment.getApplication(), "13800000000");
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class).setup().get();
		ListView list = find(chat.findViewById(android.R.id.content), ListView.class);
		EditText input = find(chat.findViewById(android.R.id.content), EditText.class);
		input.setText("看看 http://app1.eshop.example/b2c/product/content/3.jhtml");
		android.view.ViewGroup bar = (android.view.ViewGroup) input.getParent();
		// The send button is taken to be the view right after the input in the same parent; a
		// layout that moves it would break this lookup.
		bar.getChildAt(bar.indexOfChild(input) + 1).performClick();
		Wait.until(() -> list.getCount() == 1);
		// populateItems makes the list build its item views; without it getChildAt(0) would have
		// no row to return.
		shadowOf(list).populateItems();
		assertEquals("13800000000：看看 http://app1.eshop.example/b2c/product/content/3.jhtml",
				((TextView) list.getChildAt(0)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Depth-first search from view for the first view of the given type, the view itself included;
	 * children are tried in index order, and null comes back when nothing matches.
	 */
	private static <T> T find(android.view.View view, Class<T> type)
	{
		if (type.isInstance(view))
		{
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup)
		{
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
			{
				T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
