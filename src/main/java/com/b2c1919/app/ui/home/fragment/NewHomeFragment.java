/*
 * Shows the shop's home page in a pull-to-refresh web view, and keeps the delivery location and
 * the current depot in HomeLocationCache matched to what the user picks. A picked address goes
 * through locateAddress, then depotLoader.decodeHomeLocation, selectCity and requestNearDepots,
 * and ends in applyNearDepots. That method chooses a depot, fills the depot drawer list, updates
 * the labels and starts a refresh. Lifecycle order matters: onAttach creates depotLoader and
 * registers with EventBus, onViewCreated assigns webView, and onActivityCreated then uses both.
 * Login, location and depot events reload or refresh the page, and nearDepots is kept across
 * recreation through the saved state.
 */
package com.b2c1919.app.ui.home.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.event.CategoryChildRefreshEvent;
import com.b2c1919.app.event.DepotInfoEvent;
import com.b2c1919.app.event.LocationEvent;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.model.entity.MallNearDepots;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.MainActivity;
import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.widget.NewPtrWebViewLayout;
import com.b2c1919.app.widget.webview.X5WebView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.biz.http.HomeLocationCache;
import com.biz.http.UrlSinger;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationRequestClient;

/**
 * 通过根据经纬度和城市查询，返回仓库和附近站点.
 * 如果返回站点状态正常，则切换是显示正常站点.
 * 如果返回站点都是不营业状态，则使用仓库的站点
 *
 */
public class NewHomeFragment extends BaseFragment {

    /**
     * Shows the cached delivery address; tapping it opens the address picker.
     */
    private TextView locationText;
    /**
     * Shows the current depot name; tapping it opens the depot drawer when nearby depots are
     * known.
     */
    private TextView depotText;

    /**
     * Rebuilt and re-signed with the user id on each load, never reused as is.
     */
    private String homeUrl;

        AppBarLayout appBarLayout;

    private MainActivity mainActivity;

    NewPtrWebViewLayout refreshLayout;

    ImageView goTopImage;

    private TextView searchText;

    X5WebView webView;

    /**
     * Created in onAttach and needed by locateAddress and requestNearDepots.
     */
    private LocationRequestClient depotLoader;
    /**
     * Created in onCreateView and destroyed in onDestroyView; it reverse-geocodes addresses chosen
     * in the picker.
     */
    private GeoCoder geoCoder;

    /**
     * Destination text stored in onActivityResult and read when the reverse-geocode result
     * arrives, because that result only brings coordinates and a city.
     */
    private String pendingAddress;

    /**
     * Depots near the delivery point, in server order; the drawer opens only while this list is
     * non-empty.
     */
    private List<DepotInfo> nearDepots;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_new_layout, container, false);
        // 0xffffffff is opaque white.
        contentView.setBackgroundColor(0xffffffff);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result, RESULT_NOT_FOUND or a missing address detail ends the flow with a
                // toast and hides the progress. Otherwise the result's coordinates and city are
                // used together with pendingAddress.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || reverseGeoCodeResult.getAddressDetail() == null) {
                    ToastUtils.showShort(getContext(), R.string.text_get_city_error);
                    setProgressVisible(false);
                } else {
                    if (reverseGeoCodeResult.getAddressDetail() != null) {
                        locateAddress(pendingAddress, reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude, reverseGeoCodeResult.getAddressDetail().city);
                    }
                }
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout= (NewPtrWebViewLayout) findViewById(view, R.id.refresh_layout);
        appBarLayout = (AppBarLayout) findViewById(view, com.biz.http.R.id.appbar);
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        locationText = (TextView) view.findViewById(R.id.tv_location);
        depotText = (TextView) view.findViewById(R.id.tv_switch_depot);
        searchText = (TextView) view.findViewById(R.id.tv_search);

        // Clicks go through bindUi with RxUtil.click streams; scrollToTop uses a plain listener
        // instead.
        bindUi(RxUtil.click(searchText), this::openSearch);

        bindUi(RxUtil.click(depotText), this::openDepotDrawer);

        refreshLayout.setBarLayout(appBarLayout);
        refreshLayout.setViewGroup((ViewGroup) findViewById(view, R.id.layout_image));
        refreshLayout.setSwitchDepot(depotText);
        goTopImage= (ImageView) findViewById(R.id.img_go_top);
        refreshLayout.setImgGoTop(goTopImage);

        bindUi(RxUtil.click(locationText), this::openAddressPicker);
        goTopImage.setOnClickListener(this::scrollToTop);

        refreshLayout.setOnRefreshListener(this::loadHomeUrl);

        webView= refreshLayout.getWebView();
        // Network images stay blocked until onPageFinished clears the flag, so the page text can
        // load first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.initErrorPage();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
                // Ends both the pull-to-refresh state and the loading animation that
                // startRefresh-style methods start.
                refreshLayout.refreshComplete();
                refreshLayout.getAnimationDrawable().stop();
            }

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                // The API 21 overload passes the URL string to the older overload, so both paths
                // act the same.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Every link the page tries to open goes to the activity's startUrl. Returning
                // true stops this web view from going to it, so the home page stays loaded.
                appBarLayout.getBackground().setAlpha(0);

                webView.initErrorPage();
                getBaseActivity().startUrl(url);
                return true;
            }

        });
    }

//     ==========按钮点击控制============//

    private void openSearch(Object o) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        // Opens search with the KEY_BOOLEAN_OVERLAY extra set to true.
        intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
        startActivity(intent);

    }

    private void openAddressPicker(Object o) {
        // Request code 9999 is the one onActivityResult checks for.
        startActivityForResult(new Intent(getContext(), AddressPickerActivity.class), 9999);
    }


    private void openDepotDrawer(Object o) {
        // Does nothing without nearby depots, or when the host activity has no drawer layout.
        if (nearDepots != null && nearDepots.size() > 0 && mainActivity.drawerLayout != null) {
            mainActivity.drawerLayout.openDrawer(Gravity.END);
        }
    }

    private void scrollToTop(View view) {
        refreshLayout.getWebView().scrollVerticallyTo(0);
    }

    /**
     * Starts the refresh animation and asks the layout to auto-refresh; onPageFinished stops the
     * animation.
     */
    private void startRefresh() {
        refreshLayout.getAnimationDrawable().start();
        refreshLayout.autoRefresh();
    }

    private void resumeRefresh() {
        refreshLayout.getAnimationDrawable().start();
        refreshLayout.autoRefresh();
    }

    private void restartRefresh() {
        refreshLayout.getAnimationDrawable().start();
        refreshLayout.autoRefresh();
    }

//=====================重要函数==========//
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach. The cast means the host activity has to be a
        // MainActivity.
        EventBus.getDefault().register(this);
        this.mainActivity = (MainActivity) activity;

        // Must exist before onActivityCreated, which may call locateAddress right away.
        depotLoader = new LocationRequestClient(this);
        initViewModel(depotLoader);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page script reaches JsBridge under the name "jsCall".
        webView.addJavascriptInterface(new JsBridge(), "jsCall");

        // startRefresh runs 200 ms after this call.
        refreshLayout.postDelayed(this::startRefresh, 200);


        // A fresh start reads the depots from the launching intent, while a recreation reads them
        // from the saved state under the same key.
        if (savedInstanceState == null) {
            nearDepots = mainActivity.getIntent().getParcelableArrayListExtra("KEY_NEAR_POTSR");
        } else {
            nearDepots = savedInstanceState.getParcelableArrayList("KEY_NEAR_POTSR");
        }
        if (nearDepots != null && nearDepots.size() > 0) {
            // The first depot with businessStatus true is selected in the depot list. If none is
            // open, the list is passed with no selection. Both happen only when getDepotListFragment
            // returns non-null.
            for (int i = 0; i < nearDepots.size(); i++) {
                if (nearDepots.get(i).businessStatus) {
                    if (mainActivity.getDepotListFragment() != null) {
                        ((DepotListFragment) mainActivity.getDepotListFragment()).setDepotListAndSelect(nearDepots, i);
                    }
                    break;
                }
                if (i == nearDepots.size() - 1 && mainActivity.getDepotListFragment() != null) {
                    ((DepotListFragment) mainActivity.getDepotListFragment()).setDepotList(nearDepots);
                }
            }

        } else {
            // Without a depot list, the cached delivery location is looked up again to fetch
            // depots.
            locateAddress(HomeLocationCache.getInstance().deliveryAddress(), HomeLocationCache.getInstance().deliveryLat(), HomeLocationCache.getInstance().deliveryLon(), HomeLocationCache.getInstance().deliveryCityName());
        }

        depotText.setText(HomeLocationCache.getInstance().depotName());
        // A null cached address is shown as an empty label.
        locationText.setText(HomeLocationCache.getInstance().deliveryAddress() == null ? "" : HomeLocationCache.getInstance().deliveryAddress());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (nearDepots != null) {
            // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
            outState.putParcelableArrayList("KEY_NEAR_POTSR", new ArrayList<>(nearDepots));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception, including a null data intent, is caught below, hides the progress and
        // shows the city error toast.
        try {
            // Only OK results for request 9999 are handled.
            if (resultCode != Activity.RESULT_OK || requestCode != 9999) {
                return;
            }

            // A saved address has coordinates but needs its city from reverse geocoding, which
            // carries on in the geocoder listener. A search suggestion already has a city and goes
            // straight to locateAddress, and one with an empty city is ignored.
            if (data.hasExtra("KEY_INFO")){
                AddressInfo entity = data.getParcelableExtra("KEY_INFO");
                pendingAddress=entity.destination;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(entity.lat, entity.lon)));
                setProgressVisible(true);
            }else if (data.hasExtra("KEY_SUGGESTION")){
                SuggestionResult.SuggestionInfo entity= data.getParcelableExtra("KEY_SUGGESTION");
                if (!TextUtils.isEmpty(entity.city)){
                    locateAddress(entity.key,entity.pt.latitude,entity.pt.longitude,entity.city);
                }
            }
        } catch (Exception e) {
            setProgressVisible(false);
            ToastUtils.showShort(getContext(), R.string.text_get_city_error);

        }

    }

    private void locateAddress(String address, double deliveryLat, double deliveryLon, String cityName) {
        setProgressVisible(true);
        // Turns the coordinates and city name into a CityItemInfo. Success continues in
        // selectCity, and failure goes to showLoadError, which also locks the drawer.
        depotLoader.decodeHomeLocation( deliveryLat, deliveryLon, cityName, info -> selectCity(deliveryLat, deliveryLon, address, info), this::showLoadError);
    }

    private void selectCity(double lat, double lon, String address, CityItemInfo data) {
        // The city id and name come from the decoded CityItemInfo, and the chosen address is
        // passed on as the destination text.
        requestNearDepots(lat, lon, data.cityId, data.cityName, address);
    }

    @Override
    public void onDestroyView() {
        geoCoder.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only for a login, not for a logout event.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null && event.isLogin) {
            homeUrl = getString(R.string.api_init_master_head) + "index.do";
            homeUrl = UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(homeUrl).toUrl();
            webView.loadUrl(homeUrl);
        }
    }

    /**
     * Reloads the home page for every location event, whatever its content.
     */
    public void onEventMainThread(LocationEvent event) {
        homeUrl = getString(R.string.api_init_master_head) + "index.do";
        homeUrl = UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(homeUrl).toUrl();
        webView.loadUrl(homeUrl);

    }

    /**
     * Refreshes after 100 ms, shows the new depot name, and posts CategoryChildRefreshEvent so
     * category screens reload too.
     */
    public void onEventMainThread(DepotInfoEvent event) {
        refreshLayout.postDelayed(this::resumeRefresh, 100);
        depotText.setText(HomeLocationCache.getInstance().depotName());
        EventBus.getDefault().post(new CategoryChildRefreshEvent());
    }





//=============异步结果=================//
    private void applyNearDepots(double latitude, double longitude, String location, long cityId, String cityName, MallNearDepots depots) {
        // Picks the current depot. With open flags [false, true, true], index 1 becomes the depot
        // and is selected in the drawer list. With [false, false], the warehouse depot (if any)
        // becomes current and the list is shown with nothing selected. Both cases unlock the
        // drawer. A null or empty list falls back to the warehouse depot and locks the drawer, and
        // with no warehouse depot either a RuntimeException is thrown.
        setProgressVisible(false);
        DepotInfo wareHouseDepot = depots.warehouseDepot;
        nearDepots = depots.nearDepots;
        if (wareHouseDepot != null){
            // The warehouse depot is stored whenever one is returned, even when a nearby depot is
            // chosen.
            HomeLocationCache.getInstance().setWarehouseDepot(wareHouseDepot.depotId,wareHouseDepot.depotName);
        }

        if (nearDepots != null && nearDepots.size() > 0) {
            for (int i = 0; i < nearDepots.size(); i++) {
                if (nearDepots.get(i).businessStatus) {
                    HomeLocationCache.getInstance().setDepot(nearDepots.get(i).depotId, nearDepots.get(i).depotName);
                    if (mainActivity.getDepotListFragment() != null) {
                        ((DepotListFragment) mainActivity.getDepotListFragment()).setDepotListAndSelect(nearDepots, i);
                    }
                    break;
                } else {
                    if (i == nearDepots.size() - 1) {
                        if (wareHouseDepot != null) {
                            HomeLocationCache.getInstance().setDepot(wareHouseDepot.depotId, wareHouseDepot.depotName);
                        }
                        if (mainActivity.getDepotListFragment() != null) {
                            ((DepotListFragment) mainActivity.getDepotListFragment()).setDepotList(nearDepots);
                        }
                    }
                }


            }
            depotText.setText(HomeLocationCache.getInstance().depotName());
            mainActivity.setDrawerLocked(false);
        } else {
            if (wareHouseDepot != null) {
                HomeLocationCache.getInstance().setDepot(wareHouseDepot.depotId, wareHouseDepot.depotName);
                depotText.setText(HomeLocationCache.getInstance().depotName());
                mainActivity.setDrawerLocked(true);
            } else {
                throw new RuntimeException("load error");
            }
        }
        // The delivery location and city are saved only once a depot has been chosen, after the
        // throw above.
        HomeLocationCache.getInstance().setDeliveryLocation(latitude, longitude, location);
        HomeLocationCache.getInstance().setDeliveryCity(cityId, cityName);

        locationText.setText(location == null ? "" : location);


        // Reloads the page for the new depot 100 ms later.
        refreshLayout.postDelayed(this::restartRefresh, 100);

        EventBus.getDefault().post(new CategoryChildRefreshEvent());
    }

    private void requestNearDepots(double lat, double lon, long cityId, String cityName, String destination) {
        // Failure here goes to handleLoadFailure, which does not change the drawer lock.
        depotLoader.queryNearDepots(lat, lon, cityId, depots -> applyNearDepots(lat, lon, destination, cityId, cityName, depots), this::handleLoadFailure);
    }

    private void showLoadError(Throwable throwable) {
        setProgressVisible(false);
        mainActivity.setDrawerLocked(true);
        ToastUtils.showLong(getContext(), R.string.text_load_error);
    }

    private void handleLoadFailure(Throwable throwable) {
        setProgressVisible(false);
        ToastUtils.showLong(getContext(), R.string.text_load_error);
    }

    class JsBridge {

        @JavascriptInterface
        public void jsManHit(String currentPage) {
            // Logs a page hit with the page name from the script, 0, and this fragment's simple
            // class name.
            AppAnalyticsUtil.customerHit(currentPage, 0, NewHomeFragment.class.getSimpleName(), null);
        }
    }

    /**
     * The refresh listener's action: builds the base URL from the api_init_master_head string plus
     * "index.do", signs it with the user id, and loads it.
     */
    private void loadHomeUrl() {
        homeUrl = getString(R.string.api_init_master_head) + "index.do";
        homeUrl = UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(homeUrl).toUrl();
        webView.loadUrl(homeUrl);
    }
}
