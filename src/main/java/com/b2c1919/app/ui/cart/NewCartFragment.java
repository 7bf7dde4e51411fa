/*
 * Shows the shopping cart as a two-column grid and switches between a cart adapter and an
 * empty-cart adapter that pages through recommendations. A presenter does all loading; its results
 * come back through callbacks such as showCartHeaders, showRecommendedItems,
 * updateRecommendedItems, showTotalPrice and showLoadError. The editMode flag is shared by the
 * toolbar item, the adapter and the action button, so the button either deletes the selection or
 * checks out. onAttach must run before onCreateView, because the view setup binds the presenter's
 * total stream and installs the cart adapter. Later methods rely on the views, toolbar and
 * decorations that onCreateView assigns.
 */
package com.b2c1919.app.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.util.Utils;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.CartActionClickListener;
import unnamed.CartDialogClickListener;
import unnamed.CartDialogConfirmListener2;
import unnamed.CartErrorAction2;
import unnamed.CartHideLoadingAction;
import unnamed.CartListAction;
import unnamed.CartListLoadAction;
import unnamed.CartListUpdateAction;
import unnamed.CartLoadMoreListener2;
import unnamed.CartLoadFinishAction;
import unnamed.CartLoadStartAction;
import unnamed.CartLoadingRunnable;
import unnamed.CartMenuItemClickListener;
import unnamed.CartMessageAction;
import unnamed.CartPresenter2;
import unnamed.CartRefreshListener;
import unnamed.CartRefreshRunnable;
import unnamed.CartReloadListener;
import unnamed.CartReloadRunnable;
import unnamed.CartStringAction;
import unnamed.CartTotalPriceListener;
import unnamed.CartViewClickListener2;
import unnamed.MainTab;

public class NewCartFragment extends BaseEventFragment {
    private NewCartAdapter cartAdapter;
    private EmptyCartAdapter emptyCartAdapter;
    private CartPresenter2 presenter;
    private SuperRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RecyclerView.ItemDecoration dividerDecoration, offsetsDecoration;
    private AppCompatCheckBox selectAllCheckBox;
    private TextView totalPriceView, actionButton;
    /**
     * Visible only while the cart list is showing (setupCartList); it is hidden for the empty
     * state and during reloadCartWithDelay.
     */
    private View deleteLayout;
    /**
     * 标记购物车编辑状态
     */
    public boolean editMode = false;

    /**
     * Updates only the view side of the mode: the toolbar title, the adapter flag and the action
     * button's text and background. onMenuItemClick also resyncs selection and totals. The null
     * check is needed because setupEmptyLayout clears the menu, so item id 0 may not exist.
     */
    public void setEditMode(boolean value) {
        editMode = value;
        if (toolbar.getMenu().findItem(0) != null) {
            toolbar.getMenu().findItem(0).setTitle(editMode ? R.string.action_done : R.string.action_edit);
        }
        cartAdapter.setEditMode(editMode);
        actionButton.setText(editMode ? R.string.btn_del : R.string.btn_sum);
        actionButton.setBackgroundResource(editMode ? R.drawable.btn_red_rect_selector : R.drawable.btn_blue_rect_selector);
    }

    /**
     * Requests the next page of recommendations; the result is handled by a CartListLoadAction
     * built from this fragment.
     */
    public void loadCartData(int data1, int data2, int data3) {
        presenter.loadMoreRecommend(CartListLoadAction.create(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here rather than in onCreateView because both adapters take the presenter and
        // this fragment, and onCreateView binds presenter.getTotalSubject().
        presenter = new CartPresenter2(this);
        initViewModel(presenter);
        cartAdapter = new NewCartAdapter(this, presenter);
        cartAdapter.setFragment(this);
        emptyCartAdapter = new EmptyCartAdapter();
        emptyCartAdapter.setFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A shared toolbar layout is used, and the cart content is inflated into its frame_holder.
        View view = inflater.inflate(R.layout.fragment_home_with_toolbar_layout, container, false);
        AppBarLayout barLayout = (AppBarLayout) view.findViewById(com.biz.http.R.id.appbar);
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        Utils.setStatusBarRectHeight(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar is pinned to 48dp; the minimum height is set to the same value so the bar
        // keeps that height.
        params.height = com.biz.util.Utils.dip2px(48.0F);
        toolbar.setMinimumHeight(params.height);
        toolbar.setLayoutParams(params);
        toolbar.setTitle(R.string.text_cart);
        setupMenu();

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_holder);
        frameLayout.addView(inflater.inflate(R.layout.fragment_cart_layout, frameLayout, false));
        recyclerView = (SuperRecyclerView) findViewById(frameLayout, com.biz.http.R.id.list);
        recyclerView.setBackgroundResource(com.biz.http.R.color.color_background);
        // The grid uses two spans, and spanSizeLookup decides whether an item fills one or both.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecyclerView().setHasFixedSize(false);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setAdapter(cartAdapter);
        // The cart list starts with this 8dp divider in the background colour, which also draws
        // below the last item; switchItemDecoration later swaps it for the grid offsets.
        dividerDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.biz.http.R.color.color_background).size(com.biz.util.Utils.dip2px(getContext(), 8.0F))
                .showLastDivider().build();
        offsetsDecoration = GridOffsetsItemDecoration.createDefaultDecoration();
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setOnRefreshListener(CartRefreshListener.create(this));
        recyclerView.setEmptyImageView(R.drawable.vector_cart_empty);
        recyclerView.setEmptyTitleText(R.string.text_error_cart_empty);
        // The empty view's button routes its click through a listener built from this fragment;
        // onEmptyCartButtonClick has the matching View signature.
        TextView button = (TextView) findViewById(recyclerView.getEmptyView(), com.biz.http.R.id.btn_empty);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.text_go_category);
        button.setOnClickListener(CartViewClickListener2.create(this));

        selectAllCheckBox = (AppCompatCheckBox) frameLayout.findViewById(R.id.checkbox_all);
        //将全选checkbox注入cartAdapter
        cartAdapter.setCheckAllBox(selectAllCheckBox);

        totalPriceView = (TextView) frameLayout.findViewById(R.id.tv_total);
        deleteLayout = frameLayout.findViewById(R.id.layout_delete);
        TextView desc = (TextView) frameLayout.findViewById(R.id.tv_desc);
        actionButton = (TextView) frameLayout.findViewById(R.id.btn_del);
        actionButton.setText(R.string.btn_sum);
        // Clicks on the select-all box and on the action button feed actions built from this
        // fragment; the action button goes through RxUtil.clickQuick instead of click.
        bindUi(RxUtil.click(selectAllCheckBox), CartMessageAction.create(this));
        bindUi(RxUtil.clickQuick(actionButton), CartActionClickListener.create(this));
        // Each total the presenter emits reaches a listener built from this fragment;
        // showTotalPrice takes the Long total.
        bindData(presenter.getTotalSubject(), CartTotalPriceListener.create(this));
        // Adds a tip banner under the toolbar inside the app bar: centred 13dp text from an HTML
        // string resource, with 8dp padding above and below.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(R.color.color_e5e5e5);
        TextView warm = new TextView(getContext());
        warm.setTextColor(getColor(R.color.color_666666));
        linearLayout.setGravity(Gravity.CENTER);
        warm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        warm.setText(Html.fromHtml(getString(R.string.text_cart_tip)));
        warm.setPadding(0, com.biz.util.Utils.dip2px(8.0F), 0, com.biz.util.Utils.dip2px(8.0F));
        linearLayout.addView(warm);
        barLayout.addView(linearLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress is shown before the first load, so the spinner stays up until the presenter's
        // callbacks change the view.
        recyclerView.showProgress();
        loadCart();
    }

    /**
     * Any non-null CartChangeEvent schedules a runnable built from this fragment 500 ms later on
     * the list view.
     */
    public void onEventMainThread(CartChangeEvent event) {
        if (null != event) {
            recyclerView.postDelayed(CartRefreshRunnable.create(this), 500);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the cart. Hiding unchecks select-all and leaves edit mode, so
        // returning to the tab starts in checkout mode.
        if (!hidden) {
            reloadCartWithDelay();
        } else {
            selectAllCheckBox.setChecked(false);
            setEditMode(false);
        }
    }


    /**
     * Calling hideProgress before showProgress restarts the indicator. The delete bar is hidden
     * until a load result decides the layout, and the reload runnable fires after 500 ms.
     */
    public void reloadCartWithDelay() {
        recyclerView.hideProgress();
        recyclerView.showProgress();
        deleteLayout.setVisibility(View.GONE);
        recyclerView.postDelayed(CartReloadRunnable.create(this), 500);
    }


    public void loadCart() {
        // The start, finish and string-message actions are each built from this fragment, so the
        // presenter reports back through them.
        presenter.loadCart(CartLoadStartAction.create(this),
                CartLoadFinishAction.create(this),
                CartStringAction.create(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; any other result leaves the list as it is.
        if (Activity.RESULT_OK == resultCode) {
            recyclerView.hideProgress();
            recyclerView.showProgress();
            loadCart();
        }
    }

    /**
     * Switches to the offset grid and the empty adapter. The recommend flag is passed on as the
     * empty adapter's edit mode: onEmptyCartMessage passes true, and showEmptyCartState and an
     * empty showCartHeaders pass false. setupEmptyLayout then starts loading recommendations.
     */
    public void setEmptyCartState(boolean recommend) {
        switchItemDecoration(true);
        deleteLayout.setVisibility(View.GONE);
        if (recommend) {
            emptyCartAdapter.setEditMode(true);
        } else {
            emptyCartAdapter.setEditMode(false);
        }
        recyclerView.setAdapter(emptyCartAdapter);
        recyclerView.showDataView();
        setupEmptyLayout();
    }

    /**
     * Restores the toolbar item that setupEmptyLayout cleared and sets the cart's reload listener
     * for pull-to-refresh. The more-listener is null, so the cart list itself does not page.
     */
    private void setupCartList() {
        deleteLayout.setVisibility(View.VISIBLE);
        setupMenu();
        recyclerView.setOnRefreshListener(CartReloadListener.create(this));
        recyclerView.setupMoreListener(null, InitModel.getInstance().getPageSize());
        recyclerView.setLoadCount(false);
        recyclerView.showDataView();
    }

    /**
     * Clearing the menu removes the edit item while the cart is empty. Recommendations load now,
     * and further pages are requested through CartLoadMoreListener2 using the page size from
     * InitModel.
     */
    private void setupEmptyLayout() {
        deleteLayout.setVisibility(View.GONE);
        toolbar.getMenu().clear();
        presenter.loadRecommend(CartListAction.create(this), CartErrorAction2.create(this));
        recyclerView.setupMoreListener(CartLoadMoreListener2.create(this), InitModel.getInstance().getPageSize());
    }

    //菜单操作
    private void setupMenu() {
        // Builds the single toolbar item with id 0, always shown as an action. setEditMode and
        // onMenuItemClick look it up by that id, and its title mirrors the current editMode.
        toolbar.getMenu().clear();
        MenuItem deleteItem = toolbar.getMenu().add(0, 0, 0, R.string.action_edit);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().findItem(0).setTitle(editMode ? R.string.action_done : R.string.action_edit);
        toolbar.setOnMenuItemClickListener(CartMenuItemClickListener.create(this));
    }

    /**
     * Both decorations are removed first so repeated calls do not stack them. offset=true is used
     * for the empty/recommendation grid and false for the cart list.
     */
    private void switchItemDecoration(boolean offset) {
        recyclerView.removeItemDecoration(offsetsDecoration);
        recyclerView.removeItemDecoration(dividerDecoration);
        if (offset) {
            recyclerView.addItemDecoration(offsetsDecoration);
        } else {
            recyclerView.addItemDecoration(dividerDecoration);
        }
    }

    /**
     * With the empty adapter, view type 0 takes one of two spans, so two such items share a row;
     * every other item, and every cart position, takes both spans. For example, type-0 items at
     * positions 3 and 4 sit side by side, while a cart item at position 3 fills its row.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (null != recyclerView.getAdapter()) {
                BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();
                return adapter instanceof EmptyCartAdapter && adapter.getItemViewType(position) == 0 ? 1 : 2;
            } else {
                return 2;
            }
        }
    };

    /**
     * Puts the cart list back the same way the non-empty branch of showCartHeaders does, but
     * without refreshCheckAll or resetting the span lookup.
     */
    public void resetCart() {
        recyclerView.setAdapter(cartAdapter);
        recyclerView.setLoadCount(false);
        selectAllCheckBox.setChecked(false);
        switchItemDecoration(false);
        setupCartList();
        recyclerView.showDataView();
    }

    /**
     * 删除确认弹窗
     */
    public void showDeleteDialog() {
        // Passes the cancel and confirm labels with two listeners. confirmDeleteCart and the
        // static dismissDialog have the (DialogInterface, int) shape these callbacks use.
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_tips, R.string.text_message_delete_cart,
                CartDialogConfirmListener2.getInstance(), R.string.btn_cancel, CartDialogClickListener.create(this), R.string.btn_confirm);
    }

    /**
     * Uses MainTab.category's ordinal as the tab index, so the host activity must be a
     * FragmentTabsActivity.
     */
    public void openCategoryTab() {
        ((FragmentTabsActivity) getActivity()).getTabHost().setCurrentTab(MainTab.category.ordinal());
    }

    public void showEmptyCartState() {
        setEmptyCartState(false);
    }

    public void refreshCartWithProgress() {
        recyclerView.hideProgress();
        recyclerView.showProgress();
        loadCart();
    }

    /**
     * Either branch flips edit mode, copies the selection onto the flags the new mode reads
     * (syncSelectedFlags), rebinds, re-syncs select-all and recalculates the total.
     */
    public boolean onMenuItemClick(MenuItem item) {
        // Id 0 is the only item setupMenu adds; any other id leaves the state unchanged.
        if (item.getItemId() == 0 && !editMode) {
            editMode = true;
            setEditMode(editMode);
            cartAdapter.syncSelectedFlags();
            cartAdapter.setItems(cartAdapter.getItems());
            cartAdapter.setCheckAllChecked(cartAdapter.isAllSelected());
            cartAdapter.notifyDataSetChanged();
            presenter.updateTotalPrice();
        } else if (item.getItemId() == 0 && editMode) {
            editMode = false;
            setEditMode(editMode);
            cartAdapter.syncSelectedFlags();
            cartAdapter.setItems(cartAdapter.getItems());
            cartAdapter.setCheckAllChecked(cartAdapter.isAllSelected());
            cartAdapter.notifyDataSetChanged();
            presenter.updateTotalPrice();
        }
        return false;
    }

    public void showCartHeaders(List<CartHeaderInfo> headerInfo) {
        // A non-empty header list refreshes the select-all state from the headers, reinstalls the
        // cart adapter with its span lookup and divider, and shows the list. An empty list leaves
        // edit mode and shows the empty state without the recommend flag.
        if (headerInfo.size() > 0) {
            cartAdapter.refreshCheckAll(headerInfo);
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setAdapter(cartAdapter);
            recyclerView.setLoadCount(false);
            selectAllCheckBox.setChecked(false);
            switchItemDecoration(false);
            setupCartList();
        } else {
            selectAllCheckBox.setChecked(false);
            setEditMode(false);
            setEmptyCartState(false);
        }
    }

    /**
     * Replaces the recommendations with this page. The load-count flag is true only when the page
     * holds at least one item.
     */
    public void showRecommendedItems(List list) {
        emptyCartAdapter.setItems(list);
        recyclerView.setLoadCount(list.size() > 0);
        recyclerView.showDataView();
    }

    public void confirmDeleteCart(DialogInterface dialog, int which) {
        // The dialog is dismissed before the removal request; its outcome is handled by a
        // CartListUpdateAction built from this fragment.
        dialog.dismiss();
        presenter.removeSelected(CartListUpdateAction.create(this));
    }

    public void applySelectionChange(final Object message) {
        // Reads the checkbox after the click and passes editMode with it, then redraws the adapter
        // so every row shows the new selection.
        presenter.selectAll(selectAllCheckBox.isChecked(), editMode);
        cartAdapter.notifyDataSetChanged();
    }

    public void onEmptyCartButtonClick(View v) {
        // Posting to the clicked view runs the runnable after the current click has finished;
        // other host activities do nothing.
        if (getActivity() instanceof FragmentTabsActivity) {
            v.post(CartLoadingRunnable.create(this));
        }
    }

    public void handleEditResult(Object response) {
        // The same button deletes in edit mode, hiding loading through the given action when done,
        // and checks out otherwise.
        if (editMode) {
            presenter.confirmDelete(CartHideLoadingAction.create(this));
        } else {
            presenter.checkout();
        }
    }

    public void showTotalPrice(Long totalPrice) {
        // Writes the total into totalPriceView after the label, in the money colour, with 13 and
        // 15 as the two size arguments.
        PriceUtil.formatRMBStyleIsBeginNoAppendPriceSize(totalPriceView, getString(R.string.text_total_price), 13,
                R.color.color_money, totalPrice, 15, true);
    }

    public void onEmptyCartMessage(String data) {
        // Any message switches to the empty state with the recommend flag set.
        setEmptyCartState(true);
    }

    public void showLoadError(Throwable throwable) {
        // recyclerView is assigned only in onCreateView, hence the null check. On error the data
        // view replaces the progress indicator.
        if (null != recyclerView) {
            recyclerView.showDataView();
        }
    }

    public void updateRecommendedItems(List list) {
        // Appends rather than replaces, so loaded pages build up. An empty page sets the
        // load-count flag to false.
        emptyCartAdapter.appendItems(list);
        recyclerView.setLoadCount(list.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Static, so it can serve as a dialog callback without a fragment instance; it only dismisses.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
