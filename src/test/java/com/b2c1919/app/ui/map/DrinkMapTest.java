/*
 * Opens DrinkMapFragment with the location permission granted and waits for its depot overlay,
 * which must hold three markers. It taps the first marker by converting its map position to screen
 * pixels. It then taps the view the map adds in response and checks that this click starts a tel:
 * intent.
 */
package com.b2c1919.app.ui.map;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full map of the depots near me (not reached from the app's start: started by name). */
@RunWith(RobolectricTestRunner.class)
public class DrinkMapTest {
    @Before
    public void start() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    @Test
    public void theDepotsNearMeAreOnTheMapAndOneCanBeCalled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", DrinkMapFragment.class).putExtra("KEY_TOOLBAR", false);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        MapView map = activity.findViewById(com.torrelin.eshop.R.id.map);
        DrinkMapFragment fragment = (DrinkMapFragment) activity.getSupportFragmentManager().findFragmentByTag(DrinkMapFragment.class.getName());
        // The overlay is built once the depots have loaded asynchronously.
        Wait.until(() -> fragment.depotOverlay != null);
        assertEquals(3, fragment.depotOverlay.getOverlays().size());

        Marker depot = (Marker) fragment.depotOverlay.getOverlays().get(0);
        // The map's projection turns the marker's latitude and longitude into pixel coordinates on
        // the map view.
        Point at = map.getMap().getProjection().toScreenLocation(depot.getPosition());
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap on the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // The tap adds a child view to the map, and that view is what starts the call.
        Wait.until(() -> map.getChildCount() > 0);
        // Clears earlier started intents, so the next one read is the one from this click.
        shadowOf(activity).clearNextStartedActivities();
        ((ViewGroup) map).getChildAt(map.getChildCount() - 1).performClick();

        // The click starts an activity whose data is a tel: URI.
        assertEquals("tel:", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
