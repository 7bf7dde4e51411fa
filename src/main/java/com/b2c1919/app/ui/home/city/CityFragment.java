/*
 * Lets the user pick a city. CityPrefixLoader delivers prefix groups, showCities flattens them
 * into allCities, and filterCities fills CityAdapter with either all cities or those whose names
 * contain the search text. Picking any row, including the location row, writes its id and name
 * into LocationCache and leaves through onBackPressed. The toolbar title and the location row
 * follow the cached city name and later LocationEvents; the EventBus registration that delivers
 * those events lasts from onAttach to onDetach. A Sidebar of letters scrolls the list to the first
 * matching city.
 */
package com.b2c1919.app.ui.home.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.application.EShopApplication;
import com.b2c1919.app.event.LocationEvent;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.CityPrefixInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.CountEditText;
import com.b2c1919.app.widget.Sidebar;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.http.LocationCache;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackPressListener;
import unnamed.CityPrefixLoader;

public class CityFragment extends BaseFragment implements BackPressListener {
    private AppBarLayout appBarLayout;
    private View dividerLine;
    private SuperRecyclerView recyclerView;
    private Sidebar sidebar;
    private TextView floatingHeader;
    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    private StickyRecyclerHeadersDecoration headerDecoration;
    private CityPrefixLoader presenter;
    private List<CityItemInfo> allCities;
    /**
     * Last search text, reapplied by showCities after each load or refresh.
     */
    private String searchKeyword = "";

    /**
     * Leaves the progress state on failure so the list area is shown again.
     */
    @Override
    public void error(String msg) {
        super.error(msg);
        recyclerView.showDataView();
    }

    /**
     * Restarts location through the application's location client.
     */
    private void onResetClick(View view) {
        ((EShopApplication) getActivity().getApplication()).getLocationClient().restartLocation();
    }

    /**
     * An empty address keeps the plain title and leaves the location row's text unchanged.
     */
    public void showCityName(String address) {
        if (!TextUtils.isEmpty(address)) {
            toolbar.setTitle(getString(R.string.title_choose_city) + "-" + address);
            if (cityAdapter != null) {
                cityAdapter.setLocationText(address);
            }
        } else {
            toolbar.setTitle(getString(R.string.title_choose_city));
        }
    }

    /**
     * Registration here pairs with the unregister in onDetach. The loader is created before the
     * view, so loadCities can use it from onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
        this.presenter = new CityPrefixLoader(this);
        initViewModel(presenter);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().setBackgroundDrawableResource(com.biz.http.R.color.white);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_layout, container, false);

        bindUi(RxUtil.textChanges((CountEditText) findViewById(view, R.id.edit_search)), s -> filterCities(s));
        appBarLayout = (AppBarLayout) findViewById(view, com.biz.http.R.id.appbar);
        View barParent = (View) appBarLayout.getParent();
        ViewGroup.MarginLayoutParams barParentLayoutParams = (ViewGroup.MarginLayoutParams) barParent.getLayoutParams();
        barParentLayoutParams.leftMargin = 0;
        barParent.setLayoutParams(barParentLayoutParams);
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        dividerLine = findViewById(view, R.id.line);
        // The divider line shows only when LOLLIPOP_GE is false.
        dividerLine.setVisibility(DrawableHelper.LOLLIPOP_GE ? View.GONE : View.VISIBLE);
        recyclerView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);
        layoutManager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
        recyclerView.setOnRefreshListener(() -> loadCities());
        sidebar = (Sidebar) findViewById(view, R.id.sidebar);
        floatingHeader = (TextView) findViewById(view, R.id.floating_header);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        // Fixes the toolbar at 48dp, as both its height and its minimum height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        lp.height = Utils.dip2px(48.0F);
        toolbar.setMinimumHeight(lp.height);
        toolbar.setLayoutParams(lp);
        cityAdapter = new CityAdapter();
        // Runs after the adapter exists, so the location row also gets the cached name.
        showCityName(LocationCache.getInstance().cityName());
        sidebar.setTextView(floatingHeader);
        sidebar.setOnTouchingLetterChangedListener(s -> scrollToPrefix(s));
        headerDecoration = new StickyRecyclerHeadersDecoration(cityAdapter);
        sidebar.setVisibility(View.GONE);
        // Only onChanged is overridden, so only full-data notifications toggle the sidebar and
        // rebuild the sticky headers. The notifyItemChanged(0) calls from the adapter setters do
        // neither.
        cityAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The location row and one more row are always present
                sidebar.setVisibility(cityAdapter.getItemCount() > 2 ? View.VISIBLE : View.GONE);
                headerDecoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.biz.http.R.color.color_eeeeee).showLastDivider().build());
        recyclerView.addItemDecoration(headerDecoration);

        cityAdapter.setLocationClickListener(v -> onResetClick(v));
        cityAdapter.setItemClickListener(v -> onCityClick(v));
        // The progress view stays until showCities or error calls showDataView.
        recyclerView.showProgressView();
        recyclerView.hideRecycler();
        loadCities();
        return view;
    }

    private void loadCities() {
        presenter.loadCityPrefixes(list -> showCities(list));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void onBackClick(View view) {
        getBaseActivity().onBackPressed();
    }

    public void onEventMainThread(LocationEvent event) {
        showCityName(event.locationInfo.cityName);
    }

    /**
     * An empty result leaves the progress view up. Otherwise allCities is rebuilt from scratch and
     * the current keyword is applied again.
     */
    private void showCities(List citiesObject) {
        final List<CityPrefixInfo> cities = citiesObject;
        if (!cities.isEmpty()) {
            this.allCities = new ArrayList<>();
            for (CityPrefixInfo prefix : cities) {
                allCities.addAll(prefix.cities);
            }
            filterCities(searchKeyword);
            recyclerView.showDataView();
        }
    }

    /**
     * A tag that is not a CityItemInfo leaves LocationCache unchanged, but the screen still
     * closes.
     */
    private void onCityClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof CityItemInfo) {
            CityItemInfo item = (CityItemInfo) view.getTag();
            LocationCache.getInstance().setCityId(item.cityId, item.cityName);
        }
        getBaseActivity().onBackPressed();
    }

    private void filterCities(String filter) {
        searchKeyword = filter;
        // Typing before the first load is applied once the list arrives.
        if (allCities != null) {
            // Utils.checkStrZnNumEn decides whether the keyword is searched; if it rejects the
            // text, all cities are shown.
            if (!TextUtils.isEmpty(filter) && Utils.checkStrZnNumEn(getActivity(), filter)) {
                cityAdapter.setItems(searchCities(filter));
            } else {
                cityAdapter.setItems(allCities);
            }
        }
    }

    /**
     * Case-sensitive substring match on cityName over a copy of allCities. Order is kept, and an
     * empty result leaves only the location and empty rows.
     */
    private List<CityItemInfo> searchCities(String keyword) {
        List<CityItemInfo> datas = new ArrayList<CityItemInfo>(allCities);

        List<CityItemInfo> cities = new ArrayList<CityItemInfo>();
        for (CityItemInfo city : datas) {
            if (city.cityName.contains(keyword)) {
                cities.add(city);
            }
        }
        return cities;
    }

    /**
     * Walks data indices from the top and stops at the first city whose prefix begins with the
     * letter; that letter then shows in the floating header.
     */
    private void scrollToPrefix(String prefix) {
        int count = cityAdapter.getItems().size();
        for (int i = 0; i < count; i++) {
            String p = String.valueOf(((CityItemInfo) cityAdapter.getItem2(i)).prefix.charAt(0));
            if (p.contains(prefix)) {
                layoutManager.scrollToPositionWithOffset(i, -Utils.dip2px(42.0F));
                floatingHeader.setText(prefix);
                floatingHeader.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Sets a fade transition and returns false.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out);
        return false;
    }
}
