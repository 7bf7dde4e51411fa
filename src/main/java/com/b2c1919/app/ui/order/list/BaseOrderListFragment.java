/*
 * Shared screen for a paged list of orders. A subclass installs the presenter in onAttach,
 * onCreateView builds the pull-to-refresh list, and onActivityCreated wires the adapter and the
 * presenter's payment callbacks, so the presenter must exist by then. Refresh replaces the items
 * through setOrders, and load-more appends them through appendOrders. Payment runs as a chain: the
 * chosen pay type returns on request 10, the presenter creates the payment and calls
 * startWalletPay, the web view returns on request 107, and handlePayComplete opens the success
 * screen or shows a message before leaving.
 */
package com.b2c1919.app.ui.order.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.base.BaseLazyFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.OrderListPresenter;

public class BaseOrderListFragment extends BaseLazyFragment {
    protected SuperRecyclerView recyclerView;
    /**
     * Request code for the pay-success screen; onActivityResult has no branch of its own for it.
     */
    public final static int REQUEST_PAY_SUCCESS = 101;

    protected OrderListAdapter orderAdapter;

    protected OrderListPresenter presenter;
    /**
     * Only the refund subclass sets this true, in onAttach, before onActivityCreated passes it to
     * the adapter.
     */
    protected boolean isRefundList = false;

    /**
     * Registered as the load-more listener; it ignores all three arguments and only fetches the
     * next page.
     */
    private void refreshAfterResult(int requestCode, int resultCode, int id) {
        fetchOrders();
    }

    /**
     * Runs however the failure dialog is dismissed, not just from its button. It opens the order
     * list through a view intent carrying a deep-link URI, then finishes this screen.
     */
    private void navigateToOrderList(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent("example.intent.action.VIEW");
        intent.setData(Uri.parse("exampleshop://app.example/order/list/?index=1"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Presenter callback once a payment is created. An empty payment page means there is nothing
     * to open, so result code 0 goes straight back to the presenter. Otherwise the page opens in
     * the wallet web view under request 107 with the order id, and onActivityResult forwards its
     * outcome.
     */
    private void startWalletPay(CreateOrderInfo info) {
        setProgressVisible(false);
        if (TextUtils.isEmpty(info.paymentPage)) {
            presenter.onPayResult(info.orderId, 0);
        } else {
            Intent intent = new Intent(getActivity(), WalletPayWebViewActivity.class);
            intent.setData(Uri.parse(info.paymentPage));
            intent.putExtra("KEY_ID", info.orderId);
            startActivityForResult(intent, 107);
        }
    }

    private void handlePayComplete(PayCompleteInfo info) {
        setProgressVisible(false);
        // On success the pay-success fragment opens inside the generic parent activity with the
        // order id, and this screen finishes.
        if (info.isComplete) {
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            intent.putExtra("KEY_BOOLEAN", false);
            intent.putExtra("KEY_ID", info.orderId);
            startActivityForResult(intent, REQUEST_PAY_SUCCESS);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.dialog_title_tips));
            builder.setMessage(info.message);
            // the button only closes the dialog; leaving is handled on dismiss
            builder.setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
            });
            builder.setOnDismissListener(this::navigateToOrderList);
            builder.show();
        }
    }

    private void appendOrders(List orders) {
        orderAdapter.appendItems(orders);
        recyclerView.showDataView();
        // Passes whether the page brought any orders; a page of zero orders gives false.
        recyclerView.setLoadCount(orders.size() > 0);
    }

    private void setOrders(List items) {
        setProgressVisible(false);
        orderAdapter.setItems(items);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
        setDataLoaded(true);
    }

    private void onLoadMoreFailed(String msg) {
        setProgressVisible(false);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    private void onRefreshFailed(String message) {
        setProgressVisible(false);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    private void showProgressAndReload() {
        recyclerView.showProgress();
        loadData();
    }

    private void reload() {
        loadData();
    }

    /**
     * Handed to the adapter as its refresh callback. After confirm, delete or cancel, the list
     * hides its spinner and reloads through loadData.
     */
    private void hideProgressAndReload() {
        recyclerView.hideProgress();
        loadData();
    }

    @Override
    public void error(String message) {
        super.error(message);
    }

    @Override
    public void loadData() {
        // A full refresh replaces the items via setOrders. On failure only the data view is
        // restored, so earlier items stay.
        presenter.refresh(this::setOrders, this::onRefreshFailed);
    }

    public void fetchOrders() {
        // The next page is appended by appendOrders; on failure the data view is restored and
        // nothing is appended.
        presenter.loadMore(this::appendOrders, this::onLoadMoreFailed);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on presenter and isRefundList from onAttach and on recyclerView from
        // onCreateView, all of which run before this method.
        orderAdapter = new OrderListAdapter(presenter, getActivity(),
                this::hideProgressAndReload, this, isRefundList);
        presenter.setCreateOrderCallback(this::startWalletPay);
        presenter.setPayCompleteCallback(this::handlePayComplete);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setOnRefreshListener(this::reload);
        recyclerView.setupMoreListener(this::refreshAfterResult, InitModel.getInstance()
                .getPageSize());
        // Only shows the spinner; this method never calls loadData itself.
        recyclerView.showProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 is the pay-type chooser started by the adapter's pay button. KEY_ID is used
        // as a PayTypeEnum ordinal, so a missing extra selects the first constant and a value
        // outside the range throws. A missing order id reads as 0.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int payId = data.getIntExtra("KEY_ID", 0);
                long orderId = data.getLongExtra("KEY_ORDER_ID", 0);
                presenter.setPayment(PayTypeEnum.values()[payId], orderId);
                setProgressVisible(true);
                presenter.createPayment();
            }
        } else {
            // Request 107 is the wallet web view. Without a positive order id nothing is reported,
            // but RESULT_OK still triggers the reload below.
            if (requestCode == 107 && data != null) {
                long orderId = data.getLongExtra("KEY_ID", 0);
                if (orderId > 0) {
                    presenter.onPayResult(orderId, resultCode);
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                // Any successful return other than request 10 reloads after 500 ms with the
                // spinner shown. This covers the detail, refund and comment screens the adapter
                // starts with request 1.
                recyclerView.postDelayed(this::showProgressAndReload, 500);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        recyclerView = (SuperRecyclerView) view.findViewById(com.biz.http.R.id.list);
        // When a shared pool exists, rows are recycled into it, and a new linear layout manager
        // recycles children when the list detaches.
        if (recycledViewPool != null) {
            recyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.getRecyclerView().setLayoutManager(layoutManager);
            layoutManager.setRecycleChildrenOnDetach(true);
        }
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColor(R.color.color_efefef)).size(Utils.dip2px(getActivity(), 12.0F)).build());
        recyclerView.setEmptyTitleText(R.string.text_empty_order);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data_order);
        return view;
    }
}
