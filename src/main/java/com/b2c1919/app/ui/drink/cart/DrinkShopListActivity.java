package com.b2c1919.app.ui.drink.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.event.DrinkSearchCategoriesEvent;
import com.b2c1919.app.event.DrinkSearchFilterEvent;
import com.b2c1919.app.event.DrinkSearchSortEvent;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.baidu.location.BDLocation;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.DepotProductSearchPresenter;
import unnamed.ShopListBindListAction;
import unnamed.ShopListDialogCallback;
import unnamed.ShopListListAction;
import unnamed.ShopListLocationAction;
import unnamed.ShopListLongAction;
import unnamed.ShopListLongSetAction;
import unnamed.ShopListMoreListener;
import unnamed.ShopListRefreshListener;
import unnamed.ShopListRefreshRunnable;
import unnamed.ShopListSetListAction;
import unnamed.ShopListStringAction;
import unnamed.ShopListStringFunction;
import unnamed.ShopListUpdateListAction;
import unnamed.ShopListViewClickListener;

/**
 * A depot's shop: its products, paged and narrowed by the sort, category and filter panels and the
 * search of DrinkShopListViewHolder, the depot switcher, and the cart bar with its DrinkCartFragment
 * sheet. One DepotProductSearchPresenter is both the product list and the depot's cart; the
 * fragments share it through getViewModel.
 */
public class DrinkShopListActivity extends BaseActivity implements DrinkShopAdapter.AnimationListener {

    /**
     * Called when an animation started by the activity (or the drink product page) ends.
     */
    public interface AnimationEndCallback {
        void onFinished();
    }

    protected DepotProductSearchPresenter viewModel;
    private DrinkShopListViewHolder holder;
    private SuperRecyclerView recyclerView;
    private DrinkShopAdapter adapter;
    private DrinkCartFragment cartFragment;

    /**
     * Opens the shop of depots.get(index); the other depots are offered by the depot switcher, and
     * the location is where the order will be delivered.
     */
    public static void launch(BaseActivity activity, ArrayList<DepotInfo> depots, int index, BDLocation location) {
        Intent intent = new Intent(activity, DrinkShopListActivity.class);
        intent.putExtra("KEY_ID", depots.get(index).depotId);
        intent.putParcelableArrayListExtra("KEY_LIST", depots);
        intent.putExtra("KEY_VALUE", index);
        intent.putExtra("KEY_ADDRESS", location);
        activity.startActivity(intent);
    }

    public DepotProductSearchPresenter getViewModel() {
        return viewModel;
    }

    public DrinkCartFragment getCartFragment() {
        return cartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_shop_list_layout);
        // The presenter reads the depot id (KEY_ID) from the intent.
        viewModel = new DepotProductSearchPresenter(this);
        initViewModel(viewModel);
        cartFragment = new DrinkCartFragment();
        EventBus.getDefault().register(this);

        BDLocation location = getIntent().getParcelableExtra("KEY_ADDRESS");
        ArrayList<DepotInfo> depots = getIntent().getParcelableArrayListExtra("KEY_LIST");
        int index = getIntent().getIntExtra("KEY_VALUE", 0);
        holder = new DrinkShopListViewHolder(this);
        if (depots != null && index < depots.size()) {
            holder.shopAdapter.setItems(depots);
            holder.shopAdapter.checkedStates.put(index, true);
            holder.shopTitleView.setText(depots.get(index).depotName);
        }
        holder.titleView.setText(getString(R.string.text_deliver_to)
                + (location == null || location.getLocationDescribe() == null ? "" : location.getLocationDescribe()));
        holder.setShopSelectedListener(ShopListLongSetAction.create(this));
        holder.cartLayout.setOnClickListener(ShopListViewClickListener.create(this));
        bindUi(RxUtil.clickQuick(holder.checkoutButton), ShopListLocationAction.create(this, location));
        bindData(viewModel.getPriceSubject(), ShopListLongAction.create(this));
        bindData(viewModel.getArrivedTimeSubject().map(ShopListStringFunction.create(this)), RxUtil.text(holder.timeView));

        recyclerView = (SuperRecyclerView) findViewById(com.biz.http.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.biz.http.R.color.color_divider).build());
        adapter = new DrinkShopAdapter(this, viewModel);
        adapter.setAnimationListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyTitleText(R.string.text_empty_product);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        recyclerView.setOnRefreshListener(ShopListRefreshListener.create(this));
        recyclerView.setupMoreListener(ShopListMoreListener.create(this), InitModel.getInstance().getPageSize());

        // The cart gives the counts shown on the rows, the price and the arrival time.
        viewModel.fetchCartIds(ShopListBindListAction.create(this));
        recyclerView.showProgress();
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An open sort, category or filter panel is closed first; then the cart sheet and the search
     * take the press (BaseActivity's listeners), and last the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (holder != null && holder.hideOpenFragments()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void error(String msg) {
        super.error(msg);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    public void refresh() {
        viewModel.refresh(ShopListListAction.create(this));
    }

    public void showResults(List ids) {
        adapter.setItems(ids);
        recyclerView.setLoadCount(ids.size() > 0);
        recyclerView.showDataView();
    }

    public void loadMore(int itemCount, int itemsLeft, int lastPosition) {
        viewModel.loadNextPage(ShopListSetListAction.create(this));
    }

    public void appendResults(List ids) {
        adapter.appendItems(ids);
        recyclerView.setLoadCount(ids.size() > 0);
        recyclerView.showDataView();
    }

    public void showPrice(Long price) {
        holder.priceView.setText(PriceUtil.formatRMBStyle(price));
    }

    public String formatDeliveryTime(String time) {
        return TextUtils.isEmpty(time) ? "" : getString(R.string.text_delivery_time_replace, time);
    }

    /**
     * Another depot was picked in the switcher: its cart and its products replace this one's.
     */
    public void onDepotChanged(Long depotId) {
        if (cartFragment.isAdded()) {
            cartFragment.onBackPressed();
        }
        holder.showEmptyCart(false);
        viewModel.setCartId(depotId);
        viewModel.fetchCartIds(ShopListBindListAction.create(this));
        recyclerView.showProgress();
        refresh();
    }

    /**
     * The cart bar: logged-in users get the cart read, then the sheet toggled (onCartLoaded).
     */
    public void onCartClick(View view) {
        if (!UserModel.getInstance().isLogin()) {
            startLogin();
        } else {
            setProgressVisible(true);
            viewModel.fetchCartIds(ShopListUpdateListAction.create(this));
        }
    }

    /**
     * Closes an open sheet; otherwise opens it over the list, or for an empty cart toggles the
     * empty-cart view.
     */
    public void onCartLoaded(List ids) {
        setProgressVisible(false);
        refreshCounts(ids);
        if (cartFragment.isAdded()) {
            cartFragment.onBackPressed();
        } else if (viewModel.isCartEmpty()) {
            holder.showEmptyCart(holder.emptyView == null || holder.emptyView.getVisibility() != View.VISIBLE);
        } else {
            holder.showEmptyCart(false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, cartFragment, DrinkCartFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    public void checkout(BDLocation location, Object o) {
        if (!UserModel.getInstance().isLogin()) {
            startLogin();
        } else {
            setProgressVisible(true);
            viewModel.submitOrder(location, ShopListStringAction.create(this));
        }
    }

    /**
     * The limit check's refusal, as the server words it.
     */
    public void onCheckoutError(String message) {
        error(message);
    }

    /**
     * Reads the cart again, e.g. after the product page or an order changed it.
     */
    public void reloadCart() {
        viewModel.reloadCart(ShopListBindListAction.create(this));
    }

    /**
     * The counts live in the presenter; the rows of the list and of an open search are redrawn.
     */
    public void refreshCounts(List ids) {
        adapter.notifyDataSetChanged();
        Fragment search = getSupportFragmentManager().findFragmentByTag(DrinkShopSearchFragment.class.getName());
        if (search instanceof DrinkShopSearchFragment) {
            ((DrinkShopSearchFragment) search).refreshAdapter();
        }
    }

    /**
     * A badge with the added count flies from the add button (window position x, y) to the cart
     * icon.
     */
    @Override
    public void onItemAdded(int x, int y, int count) {
        int size = getResources().getDimensionPixelSize(R.dimen.number_size);
        TextView countView = new TextView(this);
        countView.setText(String.valueOf(count));
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(getResources().getColor(com.biz.http.R.color.white));
        countView.setBackgroundResource(R.drawable.shape_blue_circle);
        FrameLayout layer = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        layer.addView(countView, params);
        ((ViewGroup) getWindow().getDecorView()).addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int[] target = new int[2];
        holder.cartIcon.getLocationInWindow(target);
        TranslateAnimation animation = new TranslateAnimation(0, target[0] + (holder.cartIcon.getWidth() - size) / 2 - x,
                0, target[1] + (holder.cartIcon.getHeight() - size) / 2 - y);
        animation.setDuration(350);
        AnimationEndCallback callback = ShopListDialogCallback.create(this, countView);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                countView.setVisibility(View.GONE);
                callback.onFinished();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        countView.startAnimation(animation);
    }

    /**
     * Removes the layer holding the flown badge, after the current drawing pass.
     */
    public void removeFlyingView(View view) {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.post(() -> decor.removeView((View) view.getParent()));
    }

    /**
     * This depot's cart total: the badge on the cart icon; the rows show the new counts.
     */
    public void onEventMainThread(CartAddEvent event) {
        if (event != null && event.isKuaiHe && event.kuaiHeId == viewModel.getId()) {
            holder.unreadBadge.setVisibility(event.count > 0 ? View.VISIBLE : View.GONE);
            holder.unreadBadge.setText(String.valueOf(event.count));
            if (event.count > 0) {
                holder.showEmptyCart(false);
            }
            refreshCounts(null);
        }
    }

    /**
     * The sheet's own changes resize it; changes to this depot's cart made elsewhere (product
     * page, order, clearing) reload the cart half a second later.
     */
    public void onEventMainThread(DrinkCartChangeEvent event) {
        if (event == null) {
            return;
        }
        if (DrinkCartAdapter.TAG.equals(event.objTag)) {
            if (cartFragment.isAdded()) {
                cartFragment.updateListHeight();
            }
        } else if (event.depotId == viewModel.getId()) {
            recyclerView.postDelayed(ShopListRefreshRunnable.create(this), 500);
        }
    }

    public void onEventMainThread(LoginEvent event) {
        if (event != null && event.isLogin) {
            reloadCart();
        }
    }

    public void onEventMainThread(DrinkSearchSortEvent event) {
        holder.rankHolder.textView.setText(event.drinkSearchSortEnum.getR());
        viewModel.createSortAction().call(event.drinkSearchSortEnum.name());
        recyclerView.showProgress();
        refresh();
    }

    public void onEventMainThread(DrinkSearchCategoriesEvent event) {
        holder.categoryHolder.textView.setText(event.categoriesInfo.title);
        viewModel.createCategoryAction().call(event.categoriesInfo.id);
        recyclerView.showProgress();
        refresh();
    }

    /**
     * A null filter is a price range the panel refused (it showed why); the list stays as it is.
     */
    public void onEventMainThread(DrinkSearchFilterEvent event) {
        if (event.filter != null) {
            viewModel.createFieldsAction().call(event.filter);
            recyclerView.showProgress();
            refresh();
        }
    }
}
