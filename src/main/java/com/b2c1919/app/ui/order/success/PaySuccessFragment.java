/*
 * Shows the result of a payment as a two-column grid: one full-width header row with the order
 * outcome, then recommended products loaded page by page. The OrderStatusRequest created in
 * onAttach loads the order status once the activity exists. On success the header is filled, the
 * first product page is requested and load-more is enabled; on failure a dialog finishes the
 * activity. The inner adapter shifts every product position by one to make room for the header.
 * The back key can also redirect to the order list when the launching intent asks for it.
 */
package com.b2c1919.app.ui.order.success;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.OrderStatusInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.PaySuccessViewHolder;
import com.b2c1919.app.ui.order.detail.OrderDetailActivity;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackPressListener;
import unnamed.MainTab;
import unnamed.OrderStatusRequest;

public class PaySuccessFragment extends BaseFragment implements BackPressListener {

    protected SuperRecyclerView listView;
    protected PaySuccessAdapter adapter;
    private   OrderStatusRequest presenter;
    /**
     * Read from the launching intent's KEY_BOOLEAN extra, false when absent, and checked only in
     * onBackPressed.
     */
    private   boolean            openOrderListOnBack;

    @Override
    public boolean onBackPressed() {
        // When the flag is false, nothing happens and false is returned, so the back press is left
        // to the host. When it is true, the order list opens through a deep link, this screen
        // finishes and the press is handled.
        boolean close = false;
        if (openOrderListOnBack) {
            Intent intent = new Intent("1919.intent.action.VIEW");
            intent.setData(Uri.parse("shopapp://app.shop.example/order/list/?index=0"));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_in);
            finish();
            close = true;
        }
        return close;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar belongs to the host activity, so it is looked up there rather than in this
        // fragment's layout.
        toolbar = (Toolbar) findViewById((Activity) getContext(), R.id.toolbar);
        toolbar.setTitle(R.string.title_pay_desk);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // Rows with a non-zero view type take both columns, and products of type 0 take one, so
        // products sit two per row; e.g. position 0 reports type 1 and gets span 2. With no
        // adapter set, every position spans the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (listView.getAdapter() != null) {
                    BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) listView.getAdapter();
                    return adapter.getItemViewType(position) != 0 ? 2 : 1;
                } else {
                    return 2;
                }
            }
        });

        adapter = new PaySuccessAdapter();
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        listView.setAdapter(adapter);
        // The list shows a progress state until one of the two callbacks below switches it to the
        // data view.
        listView.showProgress();

        // Success fills the header and starts the product feed, and failure shows a dialog; no
        // products are requested until a status arrives.
        presenter.loadOrderStatus(orderStatus -> showOrderStatus(orderStatus), message -> showErrorDialog(message));
        openOrderListOnBack = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created at attach time, so it exists before onActivityCreated starts
        // loading.
        presenter = new OrderStatusRequest(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        listView = (SuperRecyclerView) root.findViewById(com.biz.http.R.id.list);

        return root;
    }

    private void showOrderStatus(OrderStatusInfo orderStatus) {
        // RESULT_OK is set as soon as any status arrives, whether the payment succeeded or not;
        // the success flag is only read when the header is bound.
        getActivity().setResult(Activity.RESULT_OK);

        adapter.setOrderStatus(orderStatus);
        listView.showDataView();

        // The first page replaces the product list. The load-more listener is installed only here,
        // so later pages can only be appended after a status has been shown.
        presenter.refreshRecommend(products -> setProducts(products));
        listView.setOnMoreListener((which1, which2, which3) -> retryLoading(which1, which2, which3));
    }

    private void showErrorDialog(String message) {
        // listView may still be null when the error arrives, so the data view is only restored
        // when it exists.
        if (listView != null) {
            listView.showDataView();
        }

        setProgressVisible(false);
        // Confirming the dialog dismisses it and finishes the activity, so a failed status load
        // always leaves the screen.
        DialogUtil.createDialogView(getActivity(), message, (dialog, which) -> dismissAndFinish(dialog, which), R.string.btn_confirm, false);
    }

    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        getActivity().finish();
    }

    private void appendProducts(List products) {
        adapter.appendItems(products);
        // Passes true only when the page had items; e.g. an empty page passes false.
        listView.setLoadCount(products.size() > 0);
        listView.showDataView();
    }

    private void setProducts(List products) {
        adapter.setItems(products);
        listView.setLoadCount(products.size() > 0);
        listView.showDataView();
    }

    /**
     * The three listener arguments are ignored; each call asks the presenter for the next page,
     * which is appended.
     */
    private void retryLoading(int which1, int which2, int which3) {
        presenter.loadMoreRecommend(products -> appendProducts(products));
    }

    public class PaySuccessAdapter extends ProductGridAdapter {
        private OrderStatusInfo orderStatus;

        public PaySuccessAdapter() {
            // Starts with an empty list, so getItemCount is 1 (the header alone) before any
            // products load.
            items = Lists.newArrayList();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createProductViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindProductViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // one extra row for the payment result header
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header with type 1, which both the span lookup and
            // createProductViewHolder rely on.
            return position == 0 ? 1 : super.getItemViewType(position);
        }

        @Override
        public BaseViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            // Type 1 builds the payment header holder; every other type comes from the product
            // grid adapter.
            if (viewType == 1) {
                holder = new PaySuccessViewHolder(createItemView(R.layout.item_list_pay_success_layout, parent));
            } else {
                holder = super.createProductViewHolder(parent, viewType);
            }
            return holder;
        }

        @Override
        public void bindProductViewHolder(BaseViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                PaySuccessViewHolder vh = (PaySuccessViewHolder) holder;
                // Until setOrderStatus is called, the header holder stays unbound; setOrderStatus
                // then rebinds all rows.
                if (orderStatus != null) {
                    Context context = vh.itemView.getContext();
                    vh.title.setText(orderStatus.message);
                    vh.orderId.setText(vh.orderId.getContext().getString(R.string.text_order_code) + orderStatus.orderCode);
                    vh.newPrice.setText(vh.newPrice.getContext().getString(R.string.text_pay_amount_replace, PriceUtil.format(orderStatus.payAmount)));

                    // The payment type maps to a string resource id through getR, and a null
                    // paymentType throws here.
                    String paymentTypeName = getString(orderStatus.paymentType.getR());
                    vh.payType.setText(context.getString(R.string.text_payment_type_replace, paymentTypeName));

                    if (orderStatus.success) {
                        vh.icon.setImageResource(R.drawable.vector_confirm_circle);
                    } else {
                        vh.icon.setImageResource(R.drawable.vector_pay_failed);
                    }

                    // Shareable orders show the container with the extra buttons; the others show
                    // only the confirm button.
                    if (orderStatus.enableShare) {
                        vh.showContainer();
                    } else {
                        vh.showConfirmButton();
                    }

                    vh.confirmButton.setOnClickListener(v -> goBack(v));
                    vh.continueStrollButton.setOnClickListener(v -> openHomeTab(v));
                    vh.shareGiftButton.setOnClickListener(v -> openSharePage(v));
                    // The click target is the parent of checkOrderView, so the whole surrounding
                    // row opens the order detail.
                    View view = (View) vh.checkOrderView.getParent();
                    view.setOnClickListener(v -> openOrderDetail(v));
                }
            } else {
                // product rows are shifted by the header row
                super.bindProductViewHolder(holder, position - 1);
                // The click handler keeps the unshifted adapter position, and onProductClicked
                // subtracts one itself.
                holder.itemView.setOnClickListener(v -> onProductClicked(position, holder, v));
            }
        }

        public void setOrderStatus(OrderStatusInfo orderStatus) {
            this.orderStatus = orderStatus;
            notifyDataSetChanged();
        }

        private void goBack(View v) {
            PaySuccessFragment.this.finish();
        }

        private void openOrderDetail(View v) {
            Intent intent = new Intent(PaySuccessFragment.this.getActivity(), OrderDetailActivity.class);
            intent.putExtra("KEY_ID", orderStatus.orderId);
            // KEY_BOOLEAN tells the detail screen whether the order is of the kuaihe type.
            intent.putExtra("KEY_BOOLEAN", orderStatus.orderType == OrderTypeEnum.kuaihe);
            PaySuccessFragment.this.startActivity(intent);
        }

        private void openHomeTab(View v) {
            Intent intent = new Intent("1919.intent.action.VIEW");
            // MainTab.values()[home.ordinal()] is the home constant itself, so the index value in
            // the URI is its toString(), not a number.
            intent.setData(Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=" + MainTab.values()[MainTab.home.ordinal()]));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Limiting the intent to this app's package keeps the custom action inside the app.
            // The flags bring an existing home screen forward and clear the activities above it
            // before this one finishes.
            intent.setPackage(getBaseActivity().getPackageName());
            getBaseActivity().startActivity(intent);
            PaySuccessFragment.this.finish();
        }

        private void openSharePage(View v) {
            // The share page URL is the configured base string followed by the shares path, opened
            // through the base activity.
            getBaseActivity().startUrl(getString(R.string.api_init_master_head) + getString(R.string.api_shares));
        }

        private void onProductClicked(int position, BaseViewHolder holder, Object aVoid) {
            // Adapter positions include the header, so the item index is the position minus one;
            // e.g. tapping adapter position 3 opens item 2.
            ProductInfo product = (ProductInfo) getItem2(position - 1);

            Map<String, String> params = new HashMap<>();
            params.put("item_id", product.centerId);
            params.put("trace_id", product.traceId);
            params.put("bhv_type", "click");
            // bhv_amt records the adapter position with the header counted, so the tap in the
            // example above reports 3.
            params.put("bhv_amt", String.valueOf(position));
            params.put("bhv_cnt", "1");
            // The click analytics event is sent before the detail screen opens.
            AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_click, getClass(), params);

            Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
            intent.putExtra("KEY_ID", product.id);
            intent.putExtra("KEY_TRACE_ID", product.traceId);
            intent.putExtra("KEY_CENTER_ID", product.centerId);
            // The detail screen receives the product id, trace id and center id, and whether the
            // product is of the KUAIHE type.
            intent.putExtra("KEY_BOOLEAN_KUAIHE", product.productType == ProductTypeEnum.KUAIHE);
            holder.itemView.getContext().startActivity(intent);
        }
    }
}
