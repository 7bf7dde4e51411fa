/*
 * Checks the nearby-store screen against StubServer in one pass. It first waits for the nearby
 * list to fill with four entries. An empty search must then raise only a toast, while a search by
 * name opens a popup list. Picking the popup's first row moves the map, and a tap at the map's
 * centre must open the info window with that store's name.
 */
package com.torrelin.eshop.baidumap;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The four stores near the user (天府广场, 成都) on the map, and one found by name, its marker tapped. */
@RunWith(RobolectricTestRunner.class)
public class NearStoreActivityTest
{
	@Test
	public void storeFoundByNameShowsOnTheMap()
	{
		StubServer.start();
		NearStoreActivity near = Robolectric.buildActivity(NearStoreActivity.class).setup().get();
		// The nearby list fills after the activity is set up, so the search waits for its four
		// entries before going on.
		Wait.until(() -> near.nearStoreList.size() == 4);
		near.findViewById(R.id.startserch).performClick();
		assertEquals("请输入查询信息", ShadowToast.getTextOfLatestToast());
		type(near, R.id.serch_nearstore_et, "春熙路");
		near.findViewById(R.id.startserch).performClick();
		// The results appear in a popup window, so they are found through the application's latest
		// popup rather than among the activity's views.
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.nearstore_listview);
		rows.performItemClick(null, 0, 0);
		View map = near.findViewById(R.id.mapview_nearstore);
		shadowOf(Looper.getMainLooper()).idle();
		// A down and then an up event at the map's centre make one tap; the test relies on the
		// chosen store's marker sitting there after the looper idles.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		}
		Wait.until(() -> near.findViewById(R.id.infowindow_store_name) != null);
		assertEquals("春熙路店", text(near, R.id.infowindow_store_name));
	}
}
