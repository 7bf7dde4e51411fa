/*
 * Lists coupons the user can collect. The presenter is created on attach. onActivityCreated
 * installs a CouponListAdapter of type 3, which styles each card as get or already got, then shows
 * the spinner, wires pull to refresh and starts the first load. Each result arrives through
 * onCouponsLoaded and replaces the adapter's items; a refresh reloads the whole list, and no
 * load-more is set up.
 */
package com.b2c1919.app.ui.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.coupon.list.CouponListAdapter;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CouponListPresenter;
import unnamed.GetCouponListAction;
import unnamed.GetCouponRefreshListener;

public class GetCouponFragment extends BaseFragment {
    protected SuperRecyclerView listView;
    protected CouponListAdapter adapter;

    private CouponListPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new CouponListPresenter(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        listView = (SuperRecyclerView) findViewById(rootView, com.biz.http.R.id.list);
        RecyclerView recyclerView = listView.getRecyclerView();
        // Keeps the list's other paddings and only sets an 8dp bottom padding below the last card.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), Utils.dip2px(8));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.setTitle(R.string.title_get_coupon);
        adapter = new CouponListAdapter(getActivity(), 3);
        listView.setAdapter(adapter);
        // This list has no paging, so the load-more footer is hidden and only the main progress
        // shows.
        listView.hideMoreProgress();
        listView.showProgress();
        listView.setOnRefreshListener(GetCouponRefreshListener.create(this));
        loadCoupons();
    }

    private void loadCoupons() {
        presenter.loadCouponList(GetCouponListAction.create(this));
    }

    // Entry points called by the listener and callback created in this fragment.
    public static void onRefresh(GetCouponFragment fragment) {
        fragment.refresh();
    }

    public static void onCouponsLoaded(GetCouponFragment fragment, List<CouponInfo> couponInfos) {
        fragment.showCoupons(couponInfos);
    }

    private void showCoupons(List<CouponInfo> couponInfos) {

        // Hands the whole result to setItems, then swaps the spinner for the list view.
        adapter.setItems(couponInfos);
        listView.showDataView();
    }

    private void refresh() {
        loadCoupons();
    }

}
