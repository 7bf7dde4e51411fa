/*
 * Hosts the address-picking screen: a toolbar with a city label, a search box and a city filter
 * box above a content frame that starts with an AddressListFragment. Typing in the search box is
 * debounced by 200 ms, then adds an AddressSearchListFragment or forwards the text to the one
 * already shown. Tapping the city label puts a CityListFragment over the content or inside the
 * search fragment. onCitySelected, back presses and search-box focus go back to the search layout
 * through resetSearchLayout. Home or work mode and the address id come from the intent and go to
 * whichever fragment is created. Fragments are found by their class-name tags, so those tags must
 * stay consistent.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.biz.http.LocationCache;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.concurrent.TimeUnit;

public class AddressPickerActivity extends BaseActivity {

    public static final String KEY_COMPANY = "KEY_COMPANY";
    public static final String KEY_FAMILY = "KEY_FAMILY";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_BOOLEAN = "KEY_BOOLEAN";

    private Toolbar toolbar;
    private TextView cityText;
    /**
     * Public so other code can reach the search box.
     */
    public EditText searchInput;
    private EditText cityInput;
    private TextView cancelButton;
    private TextView searchButton;
    private View selectContainer;
    private View editContainer;

    private CityListFragment cityFragment;
    private AddressListFragment listFragment;

    /**
     * familyMode, companyMode and addressId are read once from the intent and passed to each list
     * or search fragment this activity creates.
     */
    private boolean familyMode;
    private boolean companyMode;
    private long addressId;

    /**
     * Read from KEY_BOOLEAN with a default of true. It is only used for the plain list fragment
     * when neither mode is set.
     */
    public boolean defaultFlag = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_drink_address_picker_layout);
        bindViews();
        bindListeners();

        familyMode = getIntent().getBooleanExtra(KEY_FAMILY, false);
        companyMode = getIntent().getBooleanExtra(KEY_COMPANY, false);
        addressId = getIntent().getLongExtra(KEY_ID, 0);
        defaultFlag = getIntent().getBooleanExtra(KEY_BOOLEAN, true);
        // The list fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and listFragment stays null here.
        if (null == savedInstanceState) {
            if (familyMode) {
                listFragment = AddressListFragment.newFamily(addressId);
            } else if (companyMode) {
                listFragment = AddressListFragment.newCompany(addressId);
            } else {
                listFragment = AddressListFragment.newWithReturnResult(defaultFlag);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, listFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cityText = (TextView) findViewById(R.id.tv_city);
        searchInput = (EditText) findViewById(R.id.edit_search_content);
        cityInput = (EditText) findViewById(R.id.edit_search_city_content);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        selectContainer = findViewById(R.id.select_container);
        editContainer = findViewById(R.id.edit_container);
        searchButton = (TextView) findViewById(R.id.tv_search_content);
        // Prefills the city label from the cached location when there is one. Otherwise it stays
        // empty, and performSearch falls back to a fixed default city.
        if (LocationCache.getInstance().getLocationInfo() != null) {
            cityText.setText(LocationCache.getInstance().getLocationInfo().cityName);
        }
    }

    private void bindListeners() {
        searchInput.setOnFocusChangeListener(this::onSearchFocusChange);
        bindUi(RxUtil.click(cancelButton), this::closeActivity);
        // Text typed in bursts less than 200 ms apart produces one search with the final text; the
        // city filter box behaves the same way.
        bindUi(RxUtil.textChanges(searchInput).debounce(200, TimeUnit.MILLISECONDS), this::performSearch);
        bindUi(RxUtil.click(cityText), this::showCityList);
        bindUi(RxUtil.click(searchButton), this::showSearchMode);
        bindUi(RxUtil.textChanges(cityInput).debounce(200, TimeUnit.MILLISECONDS), this::filterCities);
    }

    /**
     * A city list nested in the search fragment is popped from that fragment's child back stack
     * first. Otherwise a top-level city list is popped from the activity's stack. Otherwise normal
     * back handling runs, which pops the search fragment's entry or closes the screen.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());
        if (fragment != null && fragment.isAdded()) {
            Fragment fragment2 = fragment.getChildFragmentManager().findFragmentByTag(CityListFragment.class.getName());
            if (fragment2 != null && fragment2.isAdded()) {
                fragment.getChildFragmentManager().popBackStackImmediate();
                resetSearchLayout();

                return;
            }
        }

        if (getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName()) != null) {
            getSupportFragmentManager().popBackStackImmediate();
            resetSearchLayout();
        } else {
            super.onBackPressed();
        }
    }

    private void closeActivity(Object value) {
        finish();
    }

    /**
     * Hides the city edit container, shows the select container and focuses the search box.
     */
    private void showSearchMode(Object value) {
        editContainer.setVisibility(View.GONE);
        selectContainer.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
    }

    /**
     * When the search box gains focus, any open city list is closed. The one nested in the search
     * fragment is checked before the top-level one, and at most one is popped per focus change.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());

            if (fragment1 != null && fragment1.isAdded()) {
                Fragment fragment2 = fragment1.getChildFragmentManager().findFragmentByTag(CityListFragment.class.getName());

                if (fragment2 != null && fragment2.isAdded()) {
                    fragment2.getFragmentManager().popBackStackImmediate();
                    resetSearchLayout();
                    return;
                }
            }

            Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName());

            if (fragment3 != null && fragment3.isAdded()) {
                fragment3.getFragmentManager().popBackStackImmediate();
                resetSearchLayout();
            }
        }
    }

    /**
     * Shows the city input and sets the toolbar inset to 58 dp; resetSearchLayout restores it to
     * 74 dp. The city list goes into the search fragment's child manager while that fragment is
     * visible, else onto the activity's back stack. Both use the CityListFragment class name as
     * tag, which back and focus handling rely on.
     */
    private void showCityList(Object value) {
        editContainer.setVisibility(View.VISIBLE);
        selectContainer.setVisibility(View.GONE);
        cityInput.setFocusable(true);
        cityInput.setFocusableInTouchMode(true);
        cityInput.requestFocus();
        toolbar.setContentInsetsAbsolute(0, Utils.dip2px(getActivity(), 58));

        cityFragment = CityListFragment.newInstance(cityText.getText().toString());
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());

        if (currentFragment != null && currentFragment.isVisible()) {
            currentFragment.getChildFragmentManager().beginTransaction().add(R.id.content_frame, cityFragment,
                    CityListFragment.class.getName())
                    .addToBackStack(AddressSearchListFragment.class.getName())
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, cityFragment,
                    CityListFragment.class.getName())
                    .addToBackStack(CityListFragment.class.getName())
                    .commit();
        }

        dismissKeyboard();
    }

    /**
     * Reverses showCityList's layout changes: the search row is visible again, the search box has
     * focus, and the toolbar inset is back to 74 dp.
     */
    private void resetSearchLayout() {
        editContainer.setVisibility(View.GONE);
        selectContainer.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
        toolbar.setContentInsetsAbsolute(0, Utils.dip2px(getActivity(), 74));
    }

    /**
     * Sends the filter text to the nested city list if one is added, else to the top-level one;
     * with no city list open the text is ignored.
     */
    private void filterCities(String text) {
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());
        if (fragment1 != null && fragment1.isAdded()) {
            Fragment fragment2 = fragment1.getChildFragmentManager().findFragmentByTag(CityListFragment.class.getName());
            if (fragment2 != null && fragment2.isAdded()) {
                ((CityListFragment) fragment2).onSearchTextChanged(text);
                return;
            }
        }


        Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(CityListFragment.class.getName());
        if (fragment3 != null && fragment3.isAdded()) {
            ((CityListFragment) fragment3).onSearchTextChanged(text);
        }
    }

    /**
     * Non-empty text searches in the existing search fragment, or adds a new one for the current
     * city in home, work or plain mode and puts it on the back stack. Empty text pops the top
     * back-stack entry when a search fragment exists, which normally returns to the address list.
     */
    private void performSearch(String text) {
        System.out.println(text);
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());

        if (text != null && text.length() > 0) {
            if (currentFragment != null && currentFragment.isAdded()) {
                ((AddressSearchListFragment) currentFragment).search(text);
            } else {
                String cityName = cityText.getText().toString();
                // A fallback city when no location-based city name is available.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = "成都";
                }
                AddressSearchListFragment fragment;
                if (familyMode) {
                    fragment = AddressSearchListFragment.newInstanceForFamily(cityName, text, addressId);
                } else if (companyMode) {
                    fragment = AddressSearchListFragment.newInstanceForCompany(cityName, text, addressId);
                } else {
                    fragment = AddressSearchListFragment.newInstance(cityName, text);
                }

                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment, AddressSearchListFragment.class.getName())
                        .addToBackStack(AddressSearchListFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        } else {
            if (currentFragment != null) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Shows the selected city and passes it on to the address search list.
     */
    public void onCitySelected(CityItemInfo city) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AddressSearchListFragment.class.getName());
        // Switches back to the search layout before showing the new city name.
        resetSearchLayout();

        cityText.setText(city.cityName);

        // With no search fragment, only the label changes, and the next search uses the new city
        // name.
        if (fragment != null) {
            ((AddressSearchListFragment) fragment).onCitySelected(city);
        }
    }
}
