/*
 * Shows a grid of products offered for an added price and lets the user pick one. Products come
 * from the "KEY_INFO" parcelable list, and the fragment removes itself when that list is absent.
 * The grid has three spans per row, and the adapter decides how many spans each position takes.
 * Confirm posts an OrderAddPriceChangeProductEvent with the selected product, if one is selected,
 * then removes the fragment. Close and back only remove it, through the same fade-out transaction
 * committed with state loss allowed.
 */
package com.b2c1919.app.ui.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.OrderAddPriceChangeProductEvent;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.order.adapter.SaleProductListAdapter;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.BackPressListener;
import unnamed.SaleProductAction;
import unnamed.SaleProductFailureAction;

public class SaleProductDialogFragment extends BaseFragment implements BackPressListener {
    protected SaleProductListAdapter listAdapter;
    protected LinearLayout contentLayout;
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected Button confirmButton;
    protected AppCompatImageView closeIcon;

    public static void handleClose(SaleProductDialogFragment fragment, Object source) {
        fragment.dismissDialog(source);
    }

    /**
     * With no selection, no event is posted, but the dialog still closes.
     */
    private void postSelectedProduct(Object source) {
        ProductInfo item = listAdapter.getSelectedProduct();
        if (item != null) {
            EventBus.getDefault().post(new OrderAddPriceChangeProductEvent(item));
        }
        dismissSelf();
    }

    public static void handleConfirm(SaleProductDialogFragment fragment, Object source) {
        fragment.postSelectedProduct(source);
    }

    private void dismissDialog(Object source) {
        dismissSelf();
    }

    /**
     * Must run before setItems in onActivityCreated, because the adapter is created here.
     */
    private void setupList() {

        listAdapter = new SaleProductListAdapter();
        // The row is three spans wide; each item's width comes from the lookup below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter's item kind is used directly as the span count: a value of 3 fills
                // the whole row and 1 takes a third. Values above 3 make GridLayoutManager throw.
                return listAdapter.getItemKind(position);
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    private void dismissSelf() {
        // The enter animation 0 means none; alpha_out plays on exit, and commitAllowingStateLoss
        // avoids the exception that commit throws after the activity has saved its state.
        getBaseActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.alpha_out).remove(this).commitAllowingStateLoss();
    }

    @Override
    public boolean onBackPressed() {
        dismissSelf();
        // Returning true marks the back press as consumed.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(R.string.text_sale_product);
        setupList();
        // Both clicks are bound before the argument check, so the bindings are made even when the
        // fragment removes itself just after.
        bindUi(RxUtil.click(closeIcon), SaleProductAction.create(this));
        bindUi(RxUtil.click(confirmButton), SaleProductFailureAction.create(this));
        // Null when the key is missing; getArguments() must be non-null, or this line throws
        // NullPointerException.
        ArrayList<ProductInfo> items = getArguments().getParcelableArrayList("KEY_INFO");
        if (items == null) {
            onBackPressed();
            return;
        }
        listAdapter.setItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the free wine dialog, so the view ids must exist in that layout.
        View view = inflater.inflate(R.layout.fragment_dialog_sale_product_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.content);
        titleView = (TextView) view.findViewById(R.id.title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        closeIcon = (AppCompatImageView) view.findViewById(R.id.icon_close);
        return view;
    }
}
