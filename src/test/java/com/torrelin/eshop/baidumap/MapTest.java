/*
 * Drives the settings screen's location picker from start to finish. A click on the location row
 * opens the map screen, and its search box opens a search screen. The test then picks the first
 * result for a typed query and confirms it on the map. The city label and the saved latitude must
 * then show up back on the settings screen. Before each test, setUp starts StubServer and logs in,
 * so every screen runs against the server's answers.
 */
package com.torrelin.eshop.baidumap;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.UserSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Baidu map screens, through the Baidu stand-in (the device at 天府广场, 成都). */
@RunWith(RobolectricTestRunner.class)
public class MapTest
{
	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
	}

	@Test
	public void settingsLocationIsPickedBySearchOnTheMap()
	{
		UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		set.findViewById(R.id.layout_location).performClick();
		MyPoiMapActivity map = Old.next(set, MyPoiMapActivity.class);
		// Searching starts only after the confirm button is shown, which is the sign this test
		// takes that the map screen is ready.
		Wait.until(() -> map.findViewById(R.id.sure1).isShown());
		map.findViewById(R.id.searchText).performClick();
		MyPoiActivity search = Old.next(map, MyPoiActivity.class);
		type(search, R.id.editText1, "武侯祠");
		ListView list = (ListView) search.findViewById(R.id.listView1);
		Wait.until(() -> list.getAdapter() != null && list.getCount() > 0);
		list.performItemClick(null, 0, 0);
		Old.back(map, search);
		// Idling the main looper runs what returning from the search screen queued on the main
		// thread, so the map holds the chosen place before confirm is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		map.findViewById(R.id.sure1).performClick();
		Old.back(set, map);
		assertEquals("成都市", text(set, R.id.location_result_tv));
		// The latitude is read back as text from the location_info preferences and compared within
		// 1e-6; a missing key gives "" and parseDouble throws, which fails the test.
		assertEquals(30.652214, Double.parseDouble(set.getSharedPreferences("location_info", Context.MODE_PRIVATE).getString("latitude", "")), 1e-6);
	}
}
