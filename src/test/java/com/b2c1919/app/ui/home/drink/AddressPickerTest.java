/*
 * Robolectric tests of AddressPickerActivity against StubServer, each run signed in and with
 * fine-location permission granted. picker starts the activity and waits for its first list to
 * show rows. The two list helpers reach the RecyclerView inside a SuperRecyclerView, in a screen
 * or in a fragment's view. suggestions types a keyword and returns the list of the
 * AddressSearchListFragment that appears once text is entered. The tests cover a search result
 * handed back to the drink home as the delivery address, a city chosen from CityListFragment, the
 * sidebar letter lookup, and saving a place as the home address across a recreation.
 */
package com.b2c1919.app.ui.home.drink;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.DrinkAddressModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DrinkAddressType;
import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;
import com.b2c1919.app.ui.home.drink.address.AddressSearchListFragment;
import com.b2c1919.app.ui.home.drink.address.CityListFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {
    @Before
    public void logIn() {
        StubServer.start();
        // The picker and the drink home read the location, so the permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // The login blocks until the server answers; the saved places and the home address used
        // below belong to this user.
        assertTrue(UserModel.login("13800000000", "123456").toBlocking().single().isOk());
    }

    /**
     * Waits until the first list has at least one row, so callers get loaded data.
     */
    private static AddressPickerActivity picker(Intent intent) {
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, intent).setup().get();
        Wait.until(() -> list(picker).getChildCount() > 0);
        return picker;
    }

    /**
     * The picker's own list sits in content_frame; the View overload looks up the same list id
     * inside any view, such as a fragment's.
     */
    private static RecyclerView list(Activity picker) {
        return list(picker.findViewById(R.id.content_frame));
    }

    private static RecyclerView list(View view) {
        return ((SuperRecyclerView) view.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    /** Types into the search box; the place suggestions listed for it. */
    private static RecyclerView suggestions(AddressPickerActivity picker, String keyword) {
        ((EditText) picker.findViewById(R.id.edit_search_content)).setText(keyword);
        // The search fragment appears only after the text changes; one further wait runs before
        // its list is read.
        Wait.until(() -> picker.getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName()) != null);
        Wait.until(() -> true);
        return list(picker.getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName()).getView());
    }

    @Test
    public void aSearchedPlaceBecomesTheDeliveryAddressOfTheDrinkHome() {
        // drinkHome stores the activity it builds in the one-element array; the test needs it to
        // read started intents and to deliver the result.
        DrinkActivity[] home = new DrinkActivity[1];
        NewDrinkFragment fragment = DrinkHomeTest.drinkHome(home);
        // Clears what the drink home started while loading, so the next intent is the picker's.
        shadowOf(home[0]).clearNextStartedActivities();
        fragment.getView().findViewById(R.id.btn_address).performClick();
        Intent pick = shadowOf(home[0]).getNextStartedActivity();
        // The picker is built from the exact intent the address button sent, so receiveResult
        // below matches the result to that request.
        AddressPickerActivity picker = picker(pick);

        RecyclerView saved = list(picker);
        // Row 0 is the home-address row, which the last test edits; saved places start at row 1.
        Wait.until(() -> saved.getChildCount() > 1);
        assertEquals("春熙路", ((TextView) saved.getChildAt(1).findViewById(R.id.title)).getText().toString());
        View suggestion = suggestions(picker, "春熙").getChildAt(0);
        assertEquals("春熙路", ((TextView) suggestion.findViewById(R.id.title)).getText().toString());
        suggestion.performClick();

        // Clicking a suggestion finishes the picker with a result. receiveResult hands that result
        // to the drink home as if the picker had returned, and the home then shows the place.
        assertTrue(picker.isFinishing());
        shadowOf(home[0]).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Wait.until(() -> true);
        assertEquals("春熙路", fragment.drinkViewHolder.addressText.getText().toString());
    }

    @Test
    public void aCityChosenFromTheListIsWhereTheSearchLooks() {
        // Started with a bare intent, not from the drink home.
        AddressPickerActivity picker = picker(new Intent(RuntimeEnvironment.getApplication(), AddressPickerActivity.class));
        picker.findViewById(R.id.tv_city).performClick();
        Wait.until(() -> picker.getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName()) != null);
        RecyclerView cities = list(picker.getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName()).getView());
        // The wait is for more than three rows before row 2, the third city, is read.
        Wait.until(() -> cities.getChildCount() > 3);
        TextView chongqing = cities.getChildAt(2).findViewById(R.id.title);
        assertEquals("重庆", chongqing.getText().toString());
        ((View) chongqing.getParent()).performClick();
        Wait.until(() -> true);
        assertEquals("重庆", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());

        // Once the city is switched, the same keyword finds no places, so the search is bound to
        // the chosen city.
        assertEquals(0, suggestions(picker, "春熙").getAdapter().getItemCount());
    }

    @Test
    public void theCityPickersLastLetterFindsItsCity() {
        AddressPickerActivity picker = picker(new Intent(RuntimeEnvironment.getApplication(), AddressPickerActivity.class));
        picker.findViewById(R.id.tv_city).performClick();
        Wait.until(() -> picker.getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName()) != null);
        View cities = picker.getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName()).getView();
        View sidebar = cities.findViewById(R.id.sidebar);
        Wait.until(() -> sidebar.getHeight() > 0 && list(cities).getChildCount() > 3);
        // the finger on M, the 13th of the bar's 26 letters; 绵阳 (M) is the list's last city
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sidebar.getWidth() / 2f, sidebar.getHeight() * 12.5f / 26, 0));
        Wait.until(() -> true);
        // The touch's y is height × 12.5 / 26, the middle of band 12 counting from 0 of 26 equal
        // bands, so the header reads M.
        assertEquals("M", ((TextView) cities.findViewById(R.id.floating_header)).getText().toString());
    }

    @Test
    public void aPlaceChosenForHomeIsSavedAsTheUsersHomeAddress() {
        AddressPickerActivity picker = picker(new Intent(RuntimeEnvironment.getApplication(), AddressPickerActivity.class));
        // The home-address row's edit icon starts a second picker for that address.
        list(picker).getChildAt(0).findViewById(R.id.img_edit_family).performClick();
        // recreate destroys the screen and rebuilds it, so the picker must still know it is
        // choosing the home address after the rebuild.
        AddressPickerActivity family = Robolectric.buildActivity(AddressPickerActivity.class, shadowOf(picker).getNextStartedActivity())
                .setup().recreate().get();   // turned, as by a rotation
        Wait.until(() -> list(family).getChildCount() > 0);

        suggestions(family, "天府软件园").getChildAt(0).performClick();
        // Polls until picking the place has finished this screen.
        Wait.until(family::isFinishing);

        // The address types are read back through DrinkAddressModel; the chosen place must now be
        // the first home address.
        DrinkAddressType saved = DrinkAddressModel.getAddressType().toBlocking().single().data;
        assertEquals("天府软件园", saved.familyAddress1.destination);
    }
}
