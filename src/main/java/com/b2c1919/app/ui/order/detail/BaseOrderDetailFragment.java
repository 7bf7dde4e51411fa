package com.b2c1919.app.ui.order.detail;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import unnamed.BasePresenter;

/**
 * Base of the order detail screens: a scrolling column, container, that the subclass fills in
 * setupContent with the sections below, in the order it adds them.
 */
public abstract class BaseOrderDetailFragment extends BaseFragment {

    protected LinearLayout container;

    /**
     * Adds the sections and binds them to the presenter; the subclass calls it once its presenter
     * exists.
     */
    protected abstract void setupContent();

    /**
     * The presenter's errors are shown by this fragment, and the presenter ends with the view.
     */
    public void setPresenter(BasePresenter presenter) {
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setFillViewport(true);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    private View addSection(@LayoutRes int layout) {
        View view = getLayoutInflater().inflate(layout, container, false);
        container.addView(view);
        return view;
    }

    public DrinkDeliveryViewHolder addDrinkDeliveryView() {
        return new DrinkDeliveryViewHolder(addSection(R.layout.item_order_detail_drink_delivery_layout));
    }

    public ShopDeliveryViewHolder addShopDeliveryView() {
        return new ShopDeliveryViewHolder(addSection(R.layout.item_order_detail_shop_delivery_layout));
    }

    public AddressViewHolder addAddressView() {
        return new AddressViewHolder(addSection(R.layout.item_order_detail_address_layout));
    }

    public ServiceViewHolder addServiceView() {
        return new ServiceViewHolder(addSection(R.layout.item_order_detail_service_layout));
    }

    /**
     * A white section of its own, set 8dp apart from the one above, for the product rows.
     */
    public LinearLayout addDividedLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(8);
        params.bottomMargin = Utils.dip2px(8);
        container.addView(layout, params);
        return layout;
    }

    /**
     * One row per product; rows shown before are replaced, so a reloaded detail is not doubled.
     */
    public void addProductViews(LinearLayout layout, List<OrderProductItemInfo> products) {
        layout.removeAllViews();
        for (OrderProductItemInfo product : products) {
            View view = getLayoutInflater().inflate(R.layout.item_product_detail_layout, layout, false);
            new ProductViewHolder(view).bindItem(product);
            layout.addView(view);
        }
    }

    /**
     * Clicks are handled on the main thread for as long as the view lives.
     */
    public <T> void bindClick(Observable<T> clicks, Action1<? super T> onClick) {
        bindUi(clicks, onClick);
    }

    /**
     * The consignee of the order.
     */
    public static class AddressViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = findView(R.id.tv_username);
            phoneView = findView(R.id.tv_phone);
            addressView = findView(R.id.tv_address);
        }
    }

    /**
     * The customer service row; a tap on it opens the service chat.
     */
    public static class ServiceViewHolder extends BaseViewHolder {
        public ServiceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
