/*
 * Tests the address hints that SearchHintFragment shows under DrinkMapFragment's search field. The
 * map is hosted in FragmentParentActivity with the location permission granted. hints() adds a new
 * hint fragment for a fixed point in 成都市 and waits for its rows. The test types into the map's
 * search field to get suggestions, clears it, picks a suggestion, and then checks that the pick
 * leads a freshly opened hint list.
 */
package com.b2c1919.app.ui.map;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.drink.SearchHintFragment;
import com.baidu.mapapi.model.LatLng;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address hints under a map's search bar: nearby places, suggestions while typing, the last
 * one chosen (not reached from the app's start: shown under the depot map started by name).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressHintTest {
    private DrinkMapFragment map;

    @Before
    public void openTheDepotMap() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", DrinkMapFragment.class).putExtra("KEY_TOOLBAR", false);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        map = (DrinkMapFragment) activity.getSupportFragmentManager().findFragmentByTag(DrinkMapFragment.class.getName());
    }

    private RecyclerView hints() {
        SearchHintFragment hints = new SearchHintFragment();
        // A fixed point and city, so the nearby places come from the same spot in every run.
        hints.setCityLocation(new LatLng(30.663951, 104.071478), "成都市");
        // commitNow attaches the fragment at once, so its view exists on the next line.
        map.getChildFragmentManager().beginTransaction().add(R.id.frame_holder, hints).commitNow();
        RecyclerView list = (RecyclerView) hints.getView();
        // The wait needs more than two rows because the test later reads row 2.
        Wait.until(() -> list.getChildCount() > 2);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void nearbyPlacesThenSuggestionsAndTheLastOneChosenComesFirst() {
        RecyclerView list = hints();
        assertEquals("天府广场", title(list, 0));

        ((EditText) map.getView().findViewById(R.id.edit_search)).setText("春熙");
        Wait.until(() -> title(list, 0).equals("春熙路"));
        ((EditText) map.getView().findViewById(R.id.edit_search)).setText("");
        // Lets the cleared text take effect before the list is counted.
        Wait.until(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());   // the shown suggestions are cleared
        ((EditText) map.getView().findViewById(R.id.edit_search)).setText("春熙");
        Wait.until(() -> list.getChildCount() > 0 && title(list, 0).equals("春熙路"));
        list.getChildAt(0).performClick();
        ((EditText) map.getView().findViewById(R.id.edit_search)).setText("");

        // A new hint fragment shows the chosen place first, which pushes the nearby place down to
        // row 2.
        RecyclerView again = hints();
        assertEquals("春熙路", title(again, 0));
        assertEquals("天府广场", title(again, 2));
    }
}
