/*
 * Binds the drink shop-list screen's views from the activity's decor view and wires the toolbar
 * search item, a shop-switch popup list and three headers in the filter row (category, rank,
 * filter). The sort, categories and filter panels are fragments created once in the constructor
 * and shown into the container with a top slide animation. showFragment first calls
 * hideOpenFragments, which hides the first visible panel in a fixed order. Picking an open shop in
 * the popup marks it checked in the adapter, puts its name in the shop title and passes its
 * depotId to the listener set through setShopSelectedListener. Each popup window is cached in its
 * toggle view's tag, so toggleShopPopup depends on bindPopupWindowWithTag having run for that
 * toggle.
 */
package com.b2c1919.app.ui.drink.cart;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.drink.filter.DrinkFilterCategoriesFragment;
import com.b2c1919.app.ui.drink.filter.DrinkFilterFragment;
import com.b2c1919.app.ui.drink.filter.DrinkSortFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.TextViewHolder;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import rx.functions.Action1;

import unnamed.MainTab;
import unnamed.ProductHolderClickListenerB;
import unnamed.ProductHolderClickListener;
import unnamed.ProductHolderDismissListener;
import unnamed.ProductHolderClickListenerE;
import unnamed.ProductHolderClickListenerC;
import unnamed.ProductHolderItemClickListener;
import unnamed.ProductHolderMenuItemListener;
import unnamed.ProductHolderViewClickListener;
import unnamed.ProductHolderViewRunnable;

public class DrinkShopListViewHolder extends BaseViewHolder {
    private BaseActivity activity;
    public DrinkFilterFragment filterFragment;

    public Toolbar toolbar;
    public FrameLayout cartLayout;
    public AppCompatImageView cartIcon;
    public BadgeView unreadBadge;
    public TextView priceView;
    public TextView timeView;
    public AppCompatTextView checkoutButton;

    public View contentFrame;

    public ViewGroup container;
    public View emptyView;

    public TextView titleView;
    public LinearLayout locationLayout;

    public TextView shopTitleView;
    public LinearLayout filterLayout;
    public ViewGroup frameHolder;
    public View anchorView;
    public TextViewHolder categoryHolder;
    public TextViewHolder rankHolder;
    public TextViewHolder filterHolder;

    /**
     * Stays null until setShopSelectedListener is called; onShopItemSelected skips the callback
     * while it is null.
     */
    private Action1<Long> shopSelectedListener;

    public ListPopupWindow shopPopupWindow;

    public BaseArrayListAdapter shopAdapter;

    public DrinkSortFragment sortFragment;
    public DrinkFilterCategoriesFragment categoriesFragment;

    /**
     * Every view is looked up under the activity's decor view, so the activity's content view must
     * already be set when this runs.
     */
    public DrinkShopListViewHolder(BaseActivity activity) {
        super(activity.getWindow().getDecorView());
        this.activity = activity;
        toolbar = (Toolbar) findTypedView(R.id.toolbar);

        cartLayout = (FrameLayout) findTypedView(R.id.layout_cart);

        cartIcon = (AppCompatImageView) findTypedView(R.id.txt_shopping_cart);
        unreadBadge = (BadgeView) findTypedView(R.id.text_unread);

        priceView = (TextView) findTypedView(R.id.tv_price);
        timeView = (TextView) findTypedView(R.id.tv_time);
        checkoutButton = (AppCompatTextView) findTypedView(R.id.btn_sum);

        contentFrame = findTypedView(R.id.content_frame);

        container = (ViewGroup) findTypedView(R.id.container);
        // The cast needs the container's parent to supply margin layout params; the existing top
        // margin is then increased by one pixel.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.topMargin += 1;
        container.setLayoutParams(params);
        container.setClickable(false);

        titleView = (TextView) findTypedView(R.id.title);

        locationLayout = (LinearLayout) findTypedView(R.id.layout_location);

        shopTitleView = (TextView) findTypedView(R.id.title_shop);
        filterLayout = (LinearLayout) findTypedView(R.id.layout_filter);
        frameHolder = (FrameLayout) findTypedView(R.id.frame_holder);
        // The parent of the shop title serves as both toggle and anchor for the shop popup, so the
        // popup is cached in that parent's tag.
        anchorView = (View) shopTitleView.getParent();

        categoryHolder = TextViewHolder.createTextWithIcon(filterLayout, activity.getString(R.string.text_all_category), R.drawable.ic_arrow_down_gray);
        rankHolder = TextViewHolder.createTextWithIcon(filterLayout, activity.getString(R.string.text_comprehensive_rank), R.drawable.ic_arrow_down_gray);
        filterHolder = TextViewHolder.createTextWithIcon(filterLayout, activity.getString(R.string.text_filter), R.drawable.ic_arrow_down_gray);

        // Looks up the same id as cartLayout, so both fields hold the same view under different
        // types.
        cartContainer = findTypedView(R.id.layout_cart);
        frameHolder.setBackgroundResource(com.biz.http.R.color.white);

        // The search item is added with id 0, which is the id onMenuItemSelected checks for.
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, R.string.text_search)
                .setIcon(R.drawable.vector_search_black_20).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(ProductHolderMenuItemListener.create(this));

        shopAdapter = new ShopListAdapter(activity);
        // Binds the shop adapter to a popup cached on anchorView; bindPopupWindowWithTag also sets
        // anchorView's click listener.
        shopPopupWindow = bindPopupWindow(anchorView, anchorView, shopAdapter, ProductHolderItemClickListener.create(this));
        // The three panel fragments are created once and reused; showFragment checks isAdded so
        // they are not added again.
        filterFragment = new DrinkFilterFragment();
        sortFragment = new DrinkSortFragment();
        categoriesFragment = new DrinkFilterCategoriesFragment();
        rankHolder.itemView.setOnClickListener(ProductHolderClickListener.create(this));
        categoryHolder.itemView.setOnClickListener(ProductHolderClickListenerB.create(this));
        filterHolder.itemView.setOnClickListener(ProductHolderClickListenerC.create(this));
    }

    /**
     * Anchors the popup to the first argument and passes the second to the dismiss listener; the
     * width is the full screen width in pixels and the height wraps the list.
     */
    private ListPopupWindow createPopupWindow(View toggle, View anchor) {
        ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.setAnchorView(toggle);
        popupWindow.setWidth(toggle.getResources().getDisplayMetrics().widthPixels);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(ProductHolderDismissListener.create(this, anchor));
        return popupWindow;
    }

    private ListPopupWindow bindPopupWindow(View toggle, View anchor, BaseArrayListAdapter adapter, AdapterView.OnItemClickListener listener) {
        return bindPopupWindowWithTag(toggle, anchor, adapter, listener, false);
    }


    public static void clearSelection(View toggle) {
        resetView(toggle);
    }

    /**
     * On a repeat call for the same toggle, the cached popup is kept and gets the new listener and
     * adapter.
     */
    private ListPopupWindow bindPopupWindowWithTag(View toggle, View anchor, BaseArrayListAdapter adapter, AdapterView.OnItemClickListener listener, boolean replace) {
        // The popup window is cached in the toggle view's tag
        ListPopupWindow popupWindow;
        // Any non-null tag on the toggle must be a ListPopupWindow, or the cast throws.
        if (toggle.getTag() != null) {
            popupWindow = (ListPopupWindow) toggle.getTag();
        } else {
            // The anchor is passed first and the toggle second, so the popup anchors to the anchor
            // view and the dismiss listener receives the toggle.
            popupWindow = createPopupWindow(anchor, toggle);
            toggle.setTag(popupWindow);
        }
        popupWindow.setOnItemClickListener(listener);
        popupWindow.setAdapter(adapter);

        toggle.setOnClickListener(ProductHolderViewClickListener.create(this, toggle));
        return popupWindow;
    }

    /**
     * A shop whose businessStatus is false is ignored: the selection stays, the popup stays open
     * and no callback runs. Example: tapping an open shop at position 2 leaves checkedStates
     * holding only {2: true}, closes the popup, sets the title to that shop's depotName and sends
     * its depotId.
     */
    public void onShopItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DepotInfo shopInfo = (DepotInfo) shopAdapter.getItem(position);
        if (shopInfo.businessStatus) {
            selectShopItem(shopAdapter, shopPopupWindow, position);
            shopTitleView.setText(((DepotInfo) shopAdapter.getItem(position)).depotName);
            if (shopSelectedListener != null) {
                shopSelectedListener.call(((DepotInfo) shopAdapter.getItem(position)).depotId);
            }
        }

    }

    private void selectShopItem(BaseArrayListAdapter adapter, ListPopupWindow popupWindow, int pos) {
        // Clearing before the put keeps a single checked row, and notifyDataSetChanged redraws the
        // row colors.
        adapter.checkedStates.clear();
        adapter.checkedStates.put(pos, true);
        adapter.notifyDataSetChanged();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Hides any visible panel first, then adds the fragment on its first use or only shows it
     * afterwards; adding an already-added fragment would make the FragmentManager throw.
     */
    private void showFragment(final BaseFragment fragment) {
        hideOpenFragments();

        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .add(R.id.container, fragment)
                    .show(fragment).commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .show(fragment).commitAllowingStateLoss();
        }

    }

    /**
     * Only item id 0 opens search, and the method returns false even when it handles that item.
     */
    public boolean onMenuItemSelected(final MenuItem item) {
        if (item.getItemId() == 0) {
            openSearch(true);
        }
        return false;
    }

    /**
     * Passing false does nothing. Each call with true adds a new search fragment over
     * content_frame, tagged with the class name, after hiding any visible panel.
     */
    public void openSearch(boolean open) {
        if (open) {
            hideOpenFragments();

            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .add(R.id.content_frame, DrinkShopSearchFragment.newInstance(), DrinkShopSearchFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }


    public void openHomeScreen(View v) {
        // Passes the ordinal of MainTab.home to the activity's home-screen starter.
        activity.startHomeScreen(MainTab.home.ordinal());
    }

    private static void resetView(View v) {
        v.setSelected(false);
    }

    /**
     * Logs the switch-store event and hides any visible panel. The popup is read back from the
     * toggle's tag, so this needs a prior bind. If the toggle is selected or the popup is showing,
     * only the selected flag flips. Otherwise the flag is set and the popup is shown.
     */
    public void toggleShopPopup(View view, View toggle) {
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_switch_store), 0, DrinkShopListActivity.class.getSimpleName(), null);
        hideOpenFragments();

        ListPopupWindow popupWindow = (ListPopupWindow) toggle.getTag();
        if (toggle.isSelected() || popupWindow.isShowing()) {
            toggle.setSelected(!toggle.isSelected());
        } else {
            toggle.setSelected(!toggle.isSelected());

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.show();
                // The list view is styled only after show(), because ListPopupWindow builds its
                // list view when it is shown; each show gets a gray divider 2 pixels high and
                // single-choice mode.
                popupWindow.getListView().setDivider(DrawableHelper.getDrawable(view.getContext(), R.drawable.divider_gray_margin));
                popupWindow.getListView().setDividerHeight(2);
                popupWindow.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
        }

    }

    public void hideKeyboardAndDelay(View view) {
        // The keyboard is dismissed at once, and the runnable built for the view runs 500 ms later
        // on the view's queue.
        view.postDelayed(ProductHolderViewRunnable.create(view), 500);
        activity.dismissKeyboard();
    }

    public void toggleFilterFragment(View v) {
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_switch_filter), 0, DrinkShopListActivity.class.getSimpleName(), null);

        // A visible filter panel is hidden, and otherwise it is shown. hideOpenFragments hides the
        // sort or categories panel first if one of them is visible.
        if (filterFragment.isVisible()) {
            hideOpenFragments();
        } else {
            showFragment(filterFragment);
        }
    }

    public void setShopSelectedListener(Action1<Long> shopSelectedListener) {
        this.shopSelectedListener = shopSelectedListener;
    }

    /**
     * Checks sort, then categories, then filter, and hides only the first one that is added and
     * visible. It returns true when it hid a panel and false when none was visible.
     */
    public boolean hideOpenFragments() {
        boolean result;
        if (sortFragment.isAdded() && sortFragment.isVisible()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .hide(sortFragment).commitAllowingStateLoss();
            result = true;
        } else if (categoriesFragment.isAdded() && categoriesFragment.isVisible()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .hide(categoriesFragment).commitAllowingStateLoss();
            result = true;
        } else if (filterFragment.isAdded() && filterFragment.isVisible()) {
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.top_in, R.anim.top_out)
                    .hide(filterFragment).commitAllowingStateLoss();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void toggleCategoriesFragment(View v) {
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_switch_category), 0, DrinkShopListActivity.class.getSimpleName(), null);

        if (categoriesFragment.isVisible()) {
            hideOpenFragments();
        } else {
            showFragment(categoriesFragment);
        }
    }

    public void toggleSortFragment(View v) {
        AppAnalyticsUtil.customerHit(activity.getString(R.string.drink_event_click_switch_sort), 0, DrinkShopListActivity.class.getSimpleName(), null);

        if (sortFragment.isVisible()) {
            hideOpenFragments();
        } else {
            showFragment(sortFragment);
        }
    }


    public View cartContainer;

    /**
     * Builds the empty view lazily on the first call with show true. A call with false before that
     * does nothing. Building it also sets the container's top margin to 56 dp converted to pixels.
     * Later calls only switch its visibility.
     */
    public void showEmptyCart(boolean show) {
        if (show || emptyView != null) {

            if (emptyView == null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.topMargin = Utils.dip2px(56);
                container.setLayoutParams(params);
                // The inflated layout is given the go-category button text and the empty-cart icon
                // and title, and the button's click goes to the listener created for this holder.
                emptyView = inflate2(com.biz.http.R.layout.list_empty_layout, container);
                container.addView(emptyView);
                TextView titleView = (TextView) emptyView.findViewById(R.id.title);
                ImageView imageView = (ImageView) emptyView.findViewById(R.id.icon);
                TextView textView = (TextView) emptyView.findViewById(com.biz.http.R.id.btn_empty);
                imageView.setImageResource(R.drawable.vector_cart_empty);
                titleView.setText(R.string.text_error_cart_empty);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.text_go_category);
                textView.setOnClickListener(ProductHolderClickListenerE.create(this));
                emptyView.setVisibility(View.VISIBLE);
            }
            // Runs for both fresh and existing empty views: VISIBLE when show is true, GONE
            // otherwise.
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
