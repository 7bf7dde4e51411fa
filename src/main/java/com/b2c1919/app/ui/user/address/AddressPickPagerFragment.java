/*
 * Shows the picker, fills its three pages as area lists arrive and writes the final choice back to
 * the address form. The province, city and district fields are shared state. They preset which row
 * each page checks, supply the tab titles, and are reset from a changed level downward. Requests
 * go out through the presenter with helper objects made from this fragment. The static methods
 * take the fragment as an argument and pass lists on to showPage or errors on to error.
 * setPresenter must be called before the view is created, and setTargetView before a district is
 * picked.
 */
package com.b2c1919.app.ui.user.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.AllAreaInfo;
import com.b2c1919.app.model.entity.AreaInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.AddressEditPresenter;
import unnamed.AddressPickClickListener;
import unnamed.AllAreaOnNext;
import unnamed.PickerCallbackOnNext;
import unnamed.PickerCallbackSubOnError;
import unnamed.PickerCallbackSubOnNext;
import unnamed.PickerFourthOnError;
import unnamed.PickerListOnNext;
import unnamed.PickerOnError;
import unnamed.PickerThirdOnError;

/**
 * Province, city and district picker laid over the address form: one page per level, each tab
 * titled with the area chosen on it. Picking a province loads its cities, picking a city loads its
 * districts, and picking a district hands all three to the presenter, writes them into the target
 * view and hides the picker.
 */
public class AddressPickPagerFragment extends BaseFragment {

    /**
     * The chosen areas; the form presets them from the address being edited.
     */
    public AreaInfo province = new AreaInfo();
    public AreaInfo city = new AreaInfo();
    public AreaInfo district = new AreaInfo();

    /**
     * Used from onViewCreated on, so it must be set before the fragment's view is created.
     */
    private AddressEditPresenter presenter;
    /**
     * Receives the joined names once a district is picked, so it must be set by then.
     */
    private TextView targetView;
    /**
     * Index 0 holds provinces, 1 cities and 2 districts. Each page's adapter exists before the
     * pager builds the page's view, so a page can be filled while off screen.
     */
    private final AreaPickFragment[] pages = {new AreaPickFragment(), new AreaPickFragment(), new AreaPickFragment()};
    private ViewPager viewPager;

    public void setPresenter(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    /**
     * The clicked view is ignored: the background and the close button both only hide the picker.
     */
    public static void handleClick(AddressPickPagerFragment fragment, View view) {
        fragment.hide();
    }

    public static void deliverAllArea(AddressPickPagerFragment fragment, AllAreaInfo info) {
        fragment.showAllAreas(info);
    }

    public static void deliverAreaList(AddressPickPagerFragment fragment, List list) {
        fragment.showProvinces(list);
    }

    /**
     * Fills the city page and checks whichever city the fragment holds at that moment.
     */
    public static void deliverAreas(AddressPickPagerFragment fragment, AreaPickFragment.AreaPickCallback callback, List list) {
        fragment.showPage(1, list, fragment.city.id, callback);
    }

    public static void deliverSubAreas(AddressPickPagerFragment fragment, AreaPickFragment.AreaPickCallback callback, List list) {
        fragment.showPage(2, list, fragment.district.id, callback);
    }

    /**
     * Each of the four error entry points shows only the throwable's message. Which request failed
     * is not passed on.
     */
    public static void showAllAreaError(AddressPickPagerFragment fragment, Throwable error) {
        fragment.error(error.getMessage());
    }

    public static void showAreaListError(AddressPickPagerFragment fragment, Throwable error) {
        fragment.error(error.getMessage());
    }

    public static void showAreasError(AddressPickPagerFragment fragment, Throwable error) {
        fragment.error(error.getMessage());
    }

    public static void showSubAreasError(AddressPickPagerFragment fragment, Throwable error) {
        fragment.error(error.getMessage());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_pick_pager_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside the panel closes it just as the close button does.
        view.findViewById(R.id.address_pick_background).setOnClickListener(AddressPickClickListener.create(this));
        view.findViewById(R.id.address_pick_close).setOnClickListener(AddressPickClickListener.create(this));
        viewPager = (ViewPager) view.findViewById(R.id.address_pick_pager);
        // With three pages, a limit of 2 keeps every page's view alive whichever tab is current.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances kept in pages, so setAreas on pages[index] reaches the
                // fragment the pager shows.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the current fields. notifyDataSetChanged in showPage makes the
                // tabs read them again after each pick.
                AreaInfo area = position == 0 ? province : position == 1 ? city : district;
                return area.id > 0 ? area.name : getString(R.string.text_hint_choose);
            }
        });
        ((TabLayout) view.findViewById(R.id.address_pick_tabs)).setupWithViewPager(viewPager);

        // Stays visible until the first showPage call hides it.
        setProgressVisible(true);
        // An address being edited opens on its own areas, all three levels in one request.
        if (province.id > 0 && city.id > 0) {
            presenter.loadAllAreas(AllAreaOnNext.create(this), PickerFourthOnError.create(this), province.id, city.id);
        } else {
            // Without both a province and a city, only the province page is filled. The city and
            // district pages stay empty until picks load them.
            presenter.loadProvinces(PickerListOnNext.create(this), PickerThirdOnError.create(this));
        }
    }

    private void showAllAreas(AllAreaInfo info) {
        // Each page gets the callback of its own level, so a tap on any level carries the chain on
        // from there. Because the pages are shown in order, the pager ends on the district tab.
        showPage(0, info.provinces, province.id, this::onProvincePick);
        showPage(1, info.cities, city.id, this::onCityPick);
        showPage(2, info.districts, district.id, this::onDistrictPick);
    }

    private void showProvinces(List<AreaInfo> provinces) {
        showPage(0, provinces, province.id, this::onProvincePick);
    }

    /**
     * Hides the progress, fills the page, refreshes the tab titles and moves to the page. For
     * example, cities arriving after a province pick go to index 1 and switch the pager to the
     * city tab.
     */
    private void showPage(int index, List<AreaInfo> areas, long selectedId, AreaPickFragment.AreaPickCallback callback) {
        setProgressVisible(false);
        pages[index].setAreas(areas, selectedId, callback);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(index);
    }

    /**
     * A new province drops the city and district chosen under the old one.
     */
    private void onProvincePick(AreaInfo area) {
        // The city and district fields are replaced, so the titles and the rows to check no longer
        // refer to the old province.
        province = area;
        city = new AreaInfo();
        district = new AreaInfo();
        // Clearing the rows and callbacks of the lower pages means a city of the old province
        // can't be tapped while the new list loads.
        pages[1].setAreas(null, 0, null);
        pages[2].setAreas(null, 0, null);
        setProgressVisible(true);
        // The callback carries onCityPick, so the city page filled by deliverAreas continues the
        // chain to districts.
        presenter.loadCities(PickerCallbackOnNext.create(this, this::onCityPick), PickerOnError.create(this), area.id, null);
    }

    private void onCityPick(AreaInfo area) {
        city = area;
        district = new AreaInfo();
        pages[2].setAreas(null, 0, null);
        setProgressVisible(true);
        // The callback carries onDistrictPick for the district page that deliverSubAreas fills.
        presenter.loadDistricts(PickerCallbackSubOnNext.create(this, this::onDistrictPick), PickerCallbackSubOnError.create(this), area.id, null);
    }

    private void onDistrictPick(AreaInfo area) {
        district = area;
        // All three levels go to the presenter, id then name, before the form text is set.
        presenter.provinceIdAction().call(province.id);
        presenter.provinceTextAction().call(province.name);
        presenter.cityIdAction().call(city.id);
        presenter.cityTextAction().call(city.name);
        presenter.districtIdAction().call(district.id);
        presenter.districtTextAction().call(district.name);
        // The names are joined with single spaces.
        targetView.setText(province.name + " " + city.name + " " + district.name);
        hide();
    }

    private void hide() {
        // The fragment is hidden rather than removed, so the chosen areas and filled pages are
        // still there when it is shown again. commitAllowingStateLoss lets this run even after the
        // activity's state has been saved. There is no enter animation, and alpha_out plays on
        // exit.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .hide(this)
                .commitAllowingStateLoss();
    }
}
