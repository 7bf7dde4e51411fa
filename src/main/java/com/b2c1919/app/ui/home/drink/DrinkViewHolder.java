/*
 * Sets up the drink map screen: a toolbar with a search item and a navigation icon, an address
 * bar, a horizontal pager of depot cards, and a row of page indicators over an inflated map
 * layout. bindDepots passes one depot list to both the card adapter and a marker overlay on the
 * map, then links the two. Turning a pager page selects the matching marker and indicator, and
 * selecting a marker index scrolls the pager. The constructor must run first, and selectMarker
 * reads depotMarkerManager, which only bindDepots creates.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.ui.home.drink.address.AddressPickerActivity;
import com.b2c1919.app.ui.map.BaseMapFragment;
import com.b2c1919.app.widget.VerticalScrollView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Utils;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrinkMarkerOverlay;
import unnamed.DrinkPresenter;
import unnamed.MainTab;

public class DrinkViewHolder extends BaseViewHolder {

    public Toolbar toolbar;

    public TextView addressText;
    public TextView locationAddressText;
    public LinearLayout addressContainer;


    public VerticalScrollView noteScrollView;

    public RecyclerViewPager viewPager;
    public FrameLayout recyclerContainer;
    public LinearLayout indicatorContainer;

    /**
     * Rebuilt on every bindDepots call, and the old overlays are cleared first.
     */
    public DrinkMarkerOverlay depotMarkerManager;

    /**
     * One image per marker overlay, kept in the same order as the markers and pager pages, so a
     * page index also indexes this list.
     */
    public ArrayList<ImageView> cardIndicators = new ArrayList<>();

    public View locationButton;

    public CardAdapter cardAdapter;

    private BaseMapFragment fragment;
    private DrinkActivity activity;
    private DrinkPresenter callback;

    public float currentScale = 1.0f;

    private BDLocation location;

    /**
     * Shared by all three ways of opening AddressPickerActivity, so the fragment can match the
     * result.
     */
    public static final int ADDRESS_REQUEST_CODE = 9999;

    /**
     * Looks the id up through findTypedView and casts the result to whatever type the caller
     * assigns it to; a missing view stays null.
     */
    public <T extends View> T findViewById(View view, int id) {
       View view1 = findTypedView(id);
        return view1 == null ? null : (T) view1;
    }

    public DrinkViewHolder(View view, final BaseMapFragment fragment, DrinkPresenter callback) {
        super(view);
        this.fragment = fragment;
        this.activity = (DrinkActivity) fragment.getActivity();
        this.callback = callback;

        toolbar = findViewById(view, R.id.toolbar);
        TextView tvTitle = findViewById(view, R.id.title);
        tvTitle.setText(com.biz.http.R.string.app_name);
        addressText = findViewById(view, R.id.title_address);
        locationAddressText = findViewById(view, R.id.title_location_address);
        addressContainer = findViewById(view, R.id.address_container);
        noteScrollView = findViewById(view, R.id.tv_note);
        viewPager = findViewById(view, R.id.viewpager);
        recyclerContainer = findViewById(view, R.id.recycler_container);
        indicatorContainer = findViewById(view, R.id.indicator);

        // The page listener is registered before the adapter is set, so page changes from the
        // first bind are reported.
        setupPager();

        viewPager.setSinglePageFling(false);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setFastScroll();

        cardAdapter = new CardAdapter();

        viewPager.setAdapter(cardAdapter);

        // The cast requires the toolbar's parent to be a LinearLayout; 48dp is converted to pixels
        // and also used as the minimum height.
        LinearLayout.LayoutParams toolbarLp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarLp.height = Utils.dip2px(48f);
        toolbar.setMinimumHeight(toolbarLp.height);
        toolbar.setLayoutParams(toolbarLp);

        // Item id 0 is the id that handleSearchMenuItem switches on and that updateBusinessStatus
        // finds to show or hide the item.
        toolbar.getMenu().add(0, 0, 0, R.string.text_search).setIcon(R.drawable.vector_search_black_20).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setOnMenuItemClickListener(item -> handleSearchMenuItem(fragment, item));

        locationButton = findViewById(view, R.id.btn_location_1);
        findViewById(view, R.id.btn_address).setOnClickListener(v -> openAddressPicker(fragment, v));
        findViewById(view, R.id.title_address).setOnClickListener(v -> openAddressPickerWithActivity2(fragment, v));

        ViewGroup container = (ViewGroup) view.findViewById(R.id.frame_holder);

        // Adding the map layout at index 0 makes it the first child of frame_holder, so it is
        // drawn behind the views already there.
        View root = inflate2(R.layout.activity_base_map, container);
        container.addView(root,0);

        findViewById(view,R.id.btn_location).setVisibility(View.GONE);

        cardAdapter.setIconClickListener(v -> openShopIntent(fragment, v));

        findViewById((View) toolbar,R.id.title).setVisibility(View.VISIBLE);

        toolbar.setNavigationIcon(R.drawable.vector_me_black_24);
        toolbar.setNavigationOnClickListener(v -> onHomeClick(v));

    }

    private void setupPager() {
        viewPager.addOnPageChangedListener((oldPosition, newPosition) -> selectMarker(oldPosition, newPosition));
    }

    /**
     * The pager listener passes (oldPosition, newPosition), so preSelect is the new page. Going
     * from page 0 to 2 clicks marker 2 without further callbacks, clears indicator 0 and selects
     * indicator 2. The range checks skip indicators that do not exist.
     */
    private void selectMarker(int position, int preSelect) {
        if (depotMarkerManager.getOverlays() != null && depotMarkerManager.getOverlays().size() != 0) {
            depotMarkerManager.handleMarkerClick((Marker) depotMarkerManager.getOverlays().get(preSelect), false);
            if (position >= 0 && position < cardIndicators.size()) {
                cardIndicators.get(position).setSelected(false);
            }
            if (preSelect >= 0 && preSelect < cardIndicators.size()) {
                cardIndicators.get(preSelect).setSelected(true);
            }

        }
    }

    /**
     * Logged-in users go to the home tab and this activity closes; anyone else is sent to login
     * and the activity stays open.
     */
    private void onHomeClick(View view) {
        if (UserModel.getInstance().isLogin()) {
            FragmentTabsActivity.openTab(activity, MainTab.home.ordinal());
            activity.finish();
        } else {
            activity.startLogin();
        }
    }

    /**
     * Called when the overlay reports a selected marker index, and moves the pager to the card
     * with that index.
     */
    private void scrollToStore(DrinkViewHolder holder, int i) {
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_store), 0L,
                NewDrinkFragment.class.getSimpleName(),null);
        holder.viewPager.scrollToPosition(i);
    }

    /**
     * Logs the shop click, then opens the home tab through an implicit intent limited to this
     * app's package. The query value is the string form of MainTab.home.
     */
    private void openShopIntent(BaseMapFragment fragment,View view){
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_shop), 0L,
                NewDrinkFragment.class.getSimpleName(),null);
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=" + MainTab.values()[MainTab.home.ordinal()]));
        intent.addFlags(0x00020000);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage(activity.getPackageName());
        // Unless the screen was opened from the home shortcut, the nearby depots are copied into a
        // new list as an extra. It takes the fragment's depots when it is a NewDrinkFragment and
        // the adapter's items otherwise.
        if(!activity.fromHomeShortcut){
            intent.putParcelableArrayListExtra("KEY_NEAR_POTSR", new ArrayList<DepotInfo>(fragment instanceof NewDrinkFragment ? ((NewDrinkFragment) fragment).depots : cardAdapter.items));
        }
        activity.startActivity(intent);
        // The activity finishes before the transition is overridden: no enter animation, and the
        // exit slides out.
        activity.finish();
        activity.overridePendingTransition(0,R.anim.translate_out_from_top);
    }

    /**
     * Only item id 0 opens the address picker. Returning false reports the click as unhandled in
     * every case.
     */
    private static boolean handleSearchMenuItem(BaseMapFragment fragment, MenuItem item){
        switch (item.getItemId()) {
            case 0:
                fragment.startActivityForResult(new Intent(fragment.getContext(), AddressPickerActivity.class), ADDRESS_REQUEST_CODE);
                break;
        }
        return false;
    }

    private static void openAddressPicker(BaseMapFragment fragment,View view){
        fragment.startActivityForResult(new Intent(fragment.getContext(), AddressPickerActivity.class), ADDRESS_REQUEST_CODE);
    }
    private static void openAddressPickerWithActivity2(BaseMapFragment fragment,View view){
        fragment.startActivityForResult(new Intent(fragment.getActivity(), AddressPickerActivity.class), ADDRESS_REQUEST_CODE);
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    /**
     * Order matters: the search and address state are updated, the cards are filled, and the old
     * markers are cleared so they do not pile up on the map. Only then is the new overlay shown,
     * the first marker selected, indicators built and the marker-to-pager link attached.
     */
    public void bindDepots(MapView mapView,DrinkViewHolder holder, List<DepotInfo> depots){
        updateBusinessStatus(depots);
        holder.cardAdapter.setItems(depots);
        if (holder.depotMarkerManager != null) {
            holder.depotMarkerManager.clearOverlays();
            holder.depotMarkerManager = null;
        }
        holder.depotMarkerManager = new DrinkMarkerOverlay(mapView);
        holder.depotMarkerManager.setDepots(depots);
        holder.depotMarkerManager.showOverlays();
        // This reads this holder's own field, which is the overlay just built when holder is this.
        if (depotMarkerManager.getOverlays() != null && !depotMarkerManager.getOverlays().isEmpty()) {
            depotMarkerManager.handleMarkerClick((Marker) depotMarkerManager.getOverlays().get(0), false);
        }
        holder.setIndicators(holder.depotMarkerManager.buildOverlayOptions());
        holder.depotMarkerManager.setOnIndexSelectListener(i -> scrollToStore(holder, i));
    }

    /**
     * The first open depot shows the address bar, hides search and returns. For [closed, open]
     * this happens at index 1. If every depot is closed, search is shown and the address bar keeps
     * its visibility; a null or empty list hides the bar and shows search.
     */
    public void updateBusinessStatus(List<DepotInfo> depots) {
        if (depots != null && depots.size() > 0) {
            for (int i = 0; i < depots.size(); i++) {
                if (depots.get(i).businessStatus) {
                    addressContainer.setVisibility(View.VISIBLE);
                    toolbar.getMenu().findItem(0).setVisible(false);
                    return;
                }
            }
            toolbar.getMenu().findItem(0).setVisible(true);
        } else {
            addressContainer.setVisibility(View.GONE);
            toolbar.getMenu().findItem(0).setVisible(true);
        }
    }

    /**
     * One indicator is made per overlay option, and index 0 starts selected. A null or empty list
     * leaves both the container and cardIndicators empty.
     */
    public void setIndicators(List<OverlayOptions> overlayOptions) {
        indicatorContainer.removeAllViews();
        cardIndicators.clear();
        if (overlayOptions != null) {
            for (int i = 0; i < overlayOptions.size(); i++) {
                ImageView imageView = new ImageView(indicatorContainer.getContext());
                imageView.setPadding(5,0,5,0);
                imageView.setImageResource(R.drawable.ic_page_card_indicator_selector);
                cardIndicators.add(imageView);
                indicatorContainer.addView(imageView);
                cardIndicators.get(0).setSelected(true);
            }
        }

    }

}
