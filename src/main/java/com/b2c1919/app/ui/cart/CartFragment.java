/*
 * Runs the shopping cart screen: a toolbar with an edit/done item, a two-column grid, a select-all
 * checkbox, a total line and one bottom button, with user actions sent to a CartPresenter.
 * onAttach creates the presenter and both adapters before onCreateView wires them into views, and
 * the later code relies on that order. A cart load with items shows CartAdapter and the bottom
 * bar. An empty load swaps in EmptyCartAdapter and switches to paged recommendations. Edit mode
 * turns the bottom button from checkout into delete-selected.
 */
package com.b2c1919.app.ui.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.util.Utils;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartArrayListConsumer;
import unnamed.CartButtonClickListener;
import unnamed.CartCouponListConsumer;
import unnamed.CartDelayedTask;
import unnamed.CartDialogCancelListener;
import unnamed.CartDialogConfirmListener;
import unnamed.CartDialogDismissListener;
import unnamed.CartFinishRunnable;
import unnamed.CartItemListConsumer;
import unnamed.CartItemsConsumer;
import unnamed.CartListConsumer;
import unnamed.CartListUpdateConsumer;
import unnamed.CartLoadMoreListener;
import unnamed.CartLongConsumer;
import unnamed.CartMenuItemListener;
import unnamed.CartObjectConsumer;
import unnamed.CartPresenter;
import unnamed.CartPullRefreshListener;
import unnamed.CartReloadRefreshListener;
import unnamed.CartResultConsumer;
import unnamed.CartRetryRefreshListener;
import unnamed.CartViewClickListener;
import unnamed.MainTab;

public class CartFragment extends BaseEventFragment {

    /**
     * Read by setupMenu for the menu title and by onSubmitedClick to choose delete over checkout.
     */
    protected boolean editing = false;
    private CartAdapter cartAdapter;
    private EmptyCartAdapter emptyAdapter;
    private SuperRecyclerView recyclerView;
    private AppCompatCheckBox checkAll;
    private TextView totalPriceView;
    private TextView deleteButton;
    private CartPresenter presenter;
    private View deleteLayout;
    private GridLayoutManager layoutManager;
    /**
     * Under the empty-cart adapter, view type 0 cells take one span, so two sit per row. Every
     * other row spans both columns, including the header rows and all cart rows. For example,
     * EmptyCartAdapter position 0 has type 1 and gets 2.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (recyclerView.getAdapter() != null) {
                BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();
                if (adapter instanceof EmptyCartAdapter && adapter.getItemViewType(position) == 0) {
                    return 1;
                }
            }
            return 2;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        //用inflate()方法来解析并显示指定的XML布局
        final View root = inflater.inflate(R.layout.fragment_home_with_toolbar_layout, container, false);
        AppBarLayout appBarLayout = (AppBarLayout) root.findViewById(com.biz.http.R.id.appbar);
        toolbar = (Toolbar) findViewById(root, R.id.toolbar);
        Utils.setStatusBarRectHeight(root);
        // Forces the toolbar to 48dp by setting both its layout height and its minimum height.
        int actionBarSize = com.biz.util.Utils.dip2px(48);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = actionBarSize;
        toolbar.setMinimumHeight(actionBarSize);
        toolbar.setLayoutParams(params);
        toolbar.setTitle(R.string.text_cart);

        setupMenu();

        FrameLayout contentView = (FrameLayout) root.findViewById(R.id.frame_holder);
        // Inflated without attaching and then added by hand, so the lookups below find its views
        // through contentView.
        View view = inflater.inflate(R.layout.fragment_cart_layout, contentView, false);
        contentView.addView(view);
        recyclerView = (SuperRecyclerView) findViewById(contentView, com.biz.http.R.id.list);
        recyclerView.setBackgroundResource(com.biz.http.R.color.color_background);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        checkAll = (AppCompatCheckBox) contentView.findViewById(R.id.checkbox_all);
        // Needs cartAdapter from onAttach; the adapter keeps this checkbox to tick or clear it as
        // rows toggle.
        cartAdapter.setSelectAllCheckBox(checkAll);
        totalPriceView = (TextView) contentView.findViewById(R.id.tv_total);
        deleteLayout = contentView.findViewById(R.id.layout_delete);
        TextView desc = (TextView) contentView.findViewById(R.id.tv_desc);
        deleteButton = (TextView) contentView.findViewById(R.id.btn_del);
        // The button starts in checkout mode with the sum label; setEditing swaps its text and
        // background later.
        deleteButton.setText(R.string.btn_sum);
        // 全选按钮被点击 操作
        bindUi(RxUtil.click(checkAll), CartObjectConsumer.create(this));
        // 可编辑模式删除按钮 点击操作
        bindUi(RxUtil.click(deleteButton), CartResultConsumer.create(this));
        // 总金额变化
        bindData(presenter.getCountSubject(), CartLongConsumer.create(this));
        // The cart adapter is installed before any data arrives; onListLoaded may later replace it
        // with the empty-cart adapter.
        recyclerView.setAdapter(cartAdapter);
        recyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setOnRefreshListener(CartReloadRefreshListener.create(this));
        recyclerView.setEmptyImageView(R.drawable.vector_cart_empty);
        recyclerView.setEmptyTitleText(R.string.text_error_cart_empty);
        TextView emptyButton = (TextView) findViewById(recyclerView.getEmptyView(), com.biz.http.R.id.btn_empty);
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText(R.string.text_go_category);
        emptyButton.setOnClickListener(CartViewClickListener.create(this));

        // Builds a tappable tip strip by hand: centered 13dp grey HTML text with 8dp vertical
        // padding, added to the app bar below the toolbar.
        LinearLayout tipsLayout = new LinearLayout(getContext());
        tipsLayout.setBackgroundResource(R.color.color_e5e5e5);
        TextView tipsText = new TextView(getContext());
        tipsText.setTextColor(getColor(R.color.color_666666));
        tipsLayout.setGravity(Gravity.CENTER);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tipsText.setText(Html.fromHtml(getString(R.string.text_cart_tip)));
        tipsText.setOnClickListener(CartButtonClickListener.create(this));
        tipsText.setPadding(0, com.biz.util.Utils.dip2px(8), 0, com.biz.util.Utils.dip2px(8));
        tipsLayout.addView(tipsText);

        //Appbar增加提示布局
        appBarLayout.addView(tipsLayout);

        return root;
    }

    /**
     * A null event is ignored; otherwise a task built from this fragment is posted to run 500 ms
     * later on the list view.
     */
    public void onEventMainThread(CartChangeEvent p) {
        if (p != null) {
            recyclerView.postDelayed(CartDelayedTask.create(this), 500);
        }
    }

    /**
     * On becoming visible, the progress indicator is reset by hiding and showing it, and the cart
     * is reloaded. On hiding, select-all is cleared and edit mode is left.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            recyclerView.hideProgress();
            recyclerView.showProgress();
            loadCart();
        } else {
            checkAll.setChecked(false);
            setEditing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.showProgress();
        loadCart();
    }

    /**
     * The presenter is registered through initViewModel before the adapters are built with it;
     * onCreateView needs both cartAdapter and presenter to exist.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        presenter = new CartPresenter(this);
        initViewModel(presenter);
        cartAdapter = new CartAdapter(CartFragment.this, presenter);
        emptyAdapter = new EmptyCartAdapter();

    }

    /**
     * A non-empty list rebinds the cart adapter, turns off load-more, syncs select-all and shows
     * the bottom bar. An empty list installs the empty-cart adapter and switches to recommendation
     * mode. Both paths end by showing the data view.
     */
    private void onListLoaded(List<ProductInfo> items) {
        if (items.size() > 0) {
            cartAdapter.setItems(items);
            recyclerView.setAdapter(cartAdapter);
            recyclerView.setLoadCount(false);
            checkAll.setChecked(cartAdapter.isAllSelected());
            showCartContent();
        } else {
            recyclerView.setAdapter(emptyAdapter);
            recyclerView.hideProgress();
            recyclerView.showProgress();
            showEmptyState();
        }
        recyclerView.showDataView();
    }

    /**
     * Appends a further recommendation page; an empty page turns load-more off.
     */
    private void onMoreLoaded(List items) {
        emptyAdapter.appendItems(items);
        recyclerView.setLoadCount(items.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Replaces the whole recommendation list instead of appending; paging stays on only while the
     * returned page is non-empty.
     */
    private void onPageChanged(List items) {
        emptyAdapter.setItems(items);
        recyclerView.setLoadCount(items.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Applies the same replace-and-paging rule as onPageChanged.
     */
    private void onRecommendLoaded(List items) {
        emptyAdapter.setItems(items);
        recyclerView.setLoadCount(items.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Hides the bottom bar and the edit menu, requests recommendations, and installs refresh and
     * load-more listeners for paging by the configured page size.
     */
    private void showEmptyState() {
        deleteLayout.setVisibility(View.GONE);
        toolbar.getMenu().clear();
        presenter.refreshRecommend(CartListConsumer.create(this));
        recyclerView.setOnRefreshListener(CartPullRefreshListener.create(this));
        recyclerView.setupMoreListener(CartLoadMoreListener.create(this), InitModel.getInstance().getPageSize());
    }

    /**
     * Brings back the bottom bar and the edit menu and installs the cart refresh listener.
     */
    private void showCartContent() {
        deleteLayout.setVisibility(View.VISIBLE);
        setupMenu();
        recyclerView.setOnRefreshListener(CartRetryRefreshListener.create(this));
        recyclerView.setLoadCount(false);
        recyclerView.showDataView();
    }

    /**
     * Clears the rows before reloading so old items are not shown under the progress indicator;
     * the null check covers a call before onAttach.
     */
    private void refreshCart() {
        if (cartAdapter != null) {
            cartAdapter.clearItems();
        }
        recyclerView.hideProgress();
        recyclerView.showProgress();
        loadCart();
    }

    private void reloadCart() {
        loadCart();
    }

    private void onCartChanged(int position, int count, int quota) {
        presenter.loadMoreRecommend(CartListUpdateConsumer.create(this));
    }

    private void loadPrices() {
        presenter.refreshRecommend(CartCouponListConsumer.create(this));
    }

    /**
     * Only the id 0 item, the one setupMenu adds, is handled, and it toggles editing. Entering
     * edit mode re-syncs select-all with the rows. Returning true marks every click as consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            if (!editing) {
                editing = true;
                setEditing(editing);
                cartAdapter.setAllChecked(cartAdapter.isAllSelected());
            } else {
                editing = false;
                setEditing(editing);
            }
        }
        return true;
    }

    /**
     * Clearing first keeps repeated calls from stacking items. The single item uses id 0, which
     * onMenuItemClick and setEditing look up, and its title follows the current editing flag.
     */
    private void setupMenu() {
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, 0, 0, R.string.action_edit).setShowAsAction(MenuItem
                .SHOW_AS_ACTION_ALWAYS);
        toolbar.getMenu().findItem(0).setTitle(editing ? R.string.action_done : R.string.action_edit);
        toolbar.setOnMenuItemClickListener(CartMenuItemListener.create(this));
    }

    /**
     * findItem can return null after showEmptyState has cleared the menu. The adapter call forces
     * a full rebind, and the bottom button swaps between red delete and blue sum styles.
     */
    public void setEditing(boolean editMode) {
        editing = editMode;
        if (toolbar.getMenu().findItem(0) != null)
            toolbar.getMenu().findItem(0).setTitle(editMode ? R.string.action_done : R.string.action_edit);
        cartAdapter.setEditMode(editMode);
        deleteButton.setText(editMode ? R.string.btn_del : R.string.btn_sum);
        deleteButton.setBackgroundResource(editMode ? R.drawable.btn_red_rect_selector : R.drawable.btn_blue_rect_selector);
    }

    /**
     * Reads the checkbox after the click, has the presenter select or clear all items, then
     * redraws every row so row checkboxes match.
     */
    private void onSelectAllChanged(Object v) {
        presenter.selectAllItems(checkAll.isChecked());
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * The total arrives as a Long from the presenter's count subject and is written into
     * totalPriceView after the total-price label.
     */
    private void onTotalChanged(Long total) {
        PriceUtil.formatRMBStyleIsBeginNoAppendPriceSize(totalPriceView, getString(R.string.text_total_price), 13,
                R.color.color_money, total, 15, true);
    }

    /**
     * In edit mode the presenter gathers the items to delete; otherwise the button checks out.
     */
    private void onSubmitedClick(Object o) {
        if (editing) {
            //del selected
            presenter.collectItemsForDelete(CartArrayListConsumer.create(this));
        } else {
            presenter.checkout();
        }
    }

    /**
     * The confirm listener is built from this fragment, while cancel uses a shared listener
     * instance.
     */
    private void showDeleteDialog(ArrayList list) {
        DialogUtil.createDialogView(getActivity(), R.string.dialog_title_tips, R.string
                .text_message_delete_cart, CartDialogCancelListener.getInstance(), R.string.btn_cancel, CartDialogConfirmListener.create(this), R.string.btn_confirm);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int position) {
        dialog.dismiss();
        presenter.removeSelectedItems(CartItemListConsumer.create(this));
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onTipsClick(View v) {
        showServiceDialog();
    }

    /**
     * Shows the dialog first and then fills its view, so the title, five icon entries and button
     * text appear on the shown dialog. The confirm button's listener is built from that
     * AlertDialog.
     */
    private void showServiceDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.fragment_dialog_tips_layout, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(dialogView);
        final AlertDialog alertDialog = dialog.show();
        TextView titleText = (TextView) dialogView.findViewById(R.id.title);
        titleText.setText(getString(R.string.text_service_description));
        LinearLayout containerView = (LinearLayout) dialogView.findViewById(R.id.recycler_container);
        Button button = (Button) dialogView.findViewById(R.id.btn_confirm);
        button.setText(getString(R.string.text_know));
        SettingsViewHolder.createTwoLineItem(containerView, getString(com.biz.http.R.string.app_name), getString(R.string
                .text_fastest_19_reach), R.drawable.vector_kuai_text);
        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_wine_shop), getString(R.string
                .text_wine_shop_content), R.drawable.vector_clock);
        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_pay_type_cod), getString(R.string
                .text_pay_type_cod_content), R.drawable.vector_yuan);
        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_free_shipping), getString(R.string
                .text_free_shipping_content), R.drawable.vector_free);
        SettingsViewHolder.createTwoLineItem(containerView, getString(R.string.text_quality_assurance),
                getString(R.string
                        .text_quality_assurance_content), R.drawable.vector_quality);
        button.setOnClickListener(CartDialogDismissListener.create(alertDialog));
    }

    /**
     * Switches tabs only when hosted by FragmentTabsActivity; posting to the view runs the switch
     * after the current click finishes.
     */
    private void showCategoryTab(final View v) {
        if (getActivity() instanceof FragmentTabsActivity) {
            v.post(CartFinishRunnable.create(this));
        }
    }

    /**
     * The cast requires a FragmentTabsActivity host, which showCategoryTab checks before posting
     * this work.
     */
    private void goToCategoryTab() {
        ((FragmentTabsActivity) getActivity()).getTabHost().setCurrentTab(MainTab.category.ordinal());
    }

    /**
     * If a load fails while the current adapter is not the empty-cart one and has no rows, the
     * empty-cart adapter is installed so a placeholder shows. Otherwise the current rows stay and
     * only the data view is shown.
     */
    @Override
    public void error(String msg) {
        if (!emptyAdapter.equals(recyclerView.getAdapter()) && recyclerView.getAdapter().getItemCount() <= 0) {
            recyclerView.setAdapter(emptyAdapter);
            if (recyclerView != null)
                recyclerView.showDataView();
        } else {
            if (recyclerView != null)
                recyclerView.showDataView();
        }
    }

    public void loadCart() {
        presenter.loadCart(CartItemsConsumer.create(this));
    }

    /**
     * Any child result of RESULT_OK reloads the cart under a fresh progress indicator; other
     * results leave it as is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            recyclerView.hideProgress();
            recyclerView.showProgress();
            loadCart();
        }
    }

    /**
     * The static methods from here on forward to instance handlers, giving code that holds a
     * fragment reference access to private methods.
     */
    public static void onDialogConfirmClick(Dialog dialog, View v) {
        closeDialog(dialog, v);
    }

    public static void onDialogCancelClick(DialogInterface dialog, int which) {
        cancelDialog(dialog, which);
    }

    public static void onCartCountChanged(CartFragment fragment, int position, int count, int quota) {
        fragment.onCartChanged(position, count, quota);
    }

    public static void onDeleteConfirmClick(CartFragment fragment, DialogInterface dialog, int which) {
        fragment.onDeleteConfirmed(dialog, which);
    }

    public static void onEmptyButtonClick(CartFragment fragment, View v) {
        fragment.showCategoryTab(v);
    }

    public static void onTotalPriceChanged(CartFragment fragment, Long total) {
        fragment.onTotalChanged(total);
    }

    public static void onCheckAllClick(CartFragment fragment, Object o) {
        fragment.onSelectAllChanged(o);
    }

    public static void onSelectedIdsLoaded(CartFragment fragment, ArrayList list) {
        fragment.showDeleteDialog(list);
    }

    public static void onCartItemsLoaded(CartFragment fragment, List list) {
        fragment.onListLoaded(list);
    }

    /**
     * Reload results go through the same onListLoaded path as the first load.
     */
    public static void onCartItemsReloaded(CartFragment fragment, List list) {
        fragment.onListLoaded(list);
    }

    public static boolean onMenuClick(CartFragment fragment, MenuItem item) {
        return fragment.onMenuItemClick(item);
    }

    public static void requestCart(CartFragment fragment) {
        fragment.loadCart();
    }

    public static void onTipsTextClick(CartFragment fragment, View v) {
        fragment.onTipsClick(v);
    }

    public static void onSubmitClick(CartFragment fragment, Object o) {
        fragment.onSubmitedClick(o);
    }

    public static void onRecommendListLoaded(CartFragment fragment, List list) {
        fragment.onRecommendLoaded(list);
    }

    public static void requestPrices(CartFragment fragment) {
        fragment.loadPrices();
    }

    public static void onMoreListLoaded(CartFragment fragment, List list) {
        fragment.onMoreLoaded(list);
    }

    public static void requestReload(CartFragment fragment) {
        fragment.reloadCart();
    }

    public static void onPageListLoaded(CartFragment fragment, List list) {
        fragment.onPageChanged(list);
    }

    public static void requestRefresh(CartFragment fragment) {
        fragment.refreshCart();
    }

    public static void showCategory(CartFragment fragment) {
        fragment.goToCategoryTab();
    }
}
