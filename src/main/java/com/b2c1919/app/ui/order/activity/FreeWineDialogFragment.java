/*
 * Offers a three-column grid of free wine products from which the user picks one. Products come
 * from the "KEY_INFO" parcelable list, and the fragment removes itself when that list is absent.
 * Confirm posts an OrderChangeProductEvent with the adapter's selected product, if one is
 * selected, then removes the fragment. Close and back only remove it. Removal is a fade-out
 * transaction committed with state loss allowed, so it also works after the activity has saved its
 * state.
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

import com.b2c1919.app.event.OrderChangeProductEvent;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.order.adapter.FreeWineDialogListAdapter;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.BackPressListener;
import unnamed.FreeWineAction;
import unnamed.FreeWineErrorAction;

public class FreeWineDialogFragment extends BaseFragment implements BackPressListener {
    protected FreeWineDialogListAdapter listAdapter;
    protected LinearLayout contentLayout;
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected Button confirmButton;
    protected AppCompatImageView closeIcon;

    public static void handleClose(FreeWineDialogFragment fragment, Object source) {
        fragment.dismissDialog(source);
    }

    /**
     * A null selection sends no event, but the dialog still closes.
     */
    private void postSelectedProduct(Object source) {
        ProductInfo item = listAdapter.getSelectedProduct();
        if (item != null) {
            EventBus.getDefault().post(new OrderChangeProductEvent(item));
        }
        dismissSelf();
    }

    public static void handleConfirm(FreeWineDialogFragment fragment, Object source) {
        fragment.postSelectedProduct(source);
    }

    private void dismissDialog(Object source) {
        dismissSelf();
    }


    /**
     * Must run before setItems, because the adapter is created here.
     */
    private void setupList() {
        listAdapter = new FreeWineDialogListAdapter();
        // Three columns with no span lookup, so every product takes one third of a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    private void dismissSelf() {
        // The enter animation 0 means none; the fragment leaves with alpha_out, and
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after state
        // is saved.
        getBaseActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.alpha_out).remove(this).commitAllowingStateLoss();
    }

    @Override
    public boolean onBackPressed() {
        dismissSelf();
        // Returning true tells the caller the back press was consumed.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The close click is bound before the argument check, while confirm is bound only after
        // the items are set, so confirm is never wired to an adapter without items.
        titleView.setText(R.string.title_order_free_wine);
        setupList();
        bindUi(RxUtil.click(closeIcon), FreeWineAction.create(this));
        // Null when the key is missing; getArguments() itself must be non-null.
        ArrayList<ProductInfo> items = getArguments().getParcelableArrayList("KEY_INFO");
        if (items == null) {
            onBackPressed();
            return;
        }
        listAdapter.setItems(items);
        bindUi(RxUtil.click(confirmButton), FreeWineErrorAction.create(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the sale product dialog.
        View view = inflater.inflate(R.layout.fragment_dialog_sale_product_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.content);
        titleView = (TextView) view.findViewById(R.id.title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        closeIcon = (AppCompatImageView) view.findViewById(R.id.icon_close);
        return view;
    }
}
