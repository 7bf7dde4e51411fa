/*
 * Base for the three coupon-list tabs. Each subclass supplies getCouponType, which picks the
 * adapter's card styling, and assigns presenter in its onAttach. Views and the adapter are set up
 * eagerly, but fetching waits for loadData from the lazy base class, which wires pull to refresh
 * and load-more before requesting the first page. A first page or refresh arrives through
 * onCouponsLoaded and replaces the items, while later pages arrive through onMoreLoaded and are
 * appended.
 */
package com.b2c1919.app.ui.coupon.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.base.BaseLazyFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.BaseCouponListAction;
import unnamed.BaseCouponMoreListener;
import unnamed.BaseCouponRefreshListener;
import unnamed.CouponListSetter;
import unnamed.CouponPageLoader;

public abstract class BaseCouponListFragment extends BaseLazyFragment {
    protected SuperRecyclerView listView;
    protected CouponListAdapter adapter;
    /**
     * Assigned by each subclass in onAttach; loadMore and loadData2 both call it, so it must be
     * set before loadData runs.
     */
    protected CouponPageLoader presenter;

    public abstract int getCouponType();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        listView = (SuperRecyclerView) findViewById(rootView, com.biz.http.R.id.list);
        listView.setEmptyTitleText(R.string.text_empty_coupon);
        listView.setEmptyImageView(R.drawable.vector_no_data);

        RecyclerView recyclerView = listView.getRecyclerView();
        // When the base class provides a shared recycledViewPool, the list uses it with its own
        // LinearLayoutManager, and setRecycleChildrenOnDetach returns its rows to that pool when
        // the list is detached.
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setRecycleChildrenOnDetach(true);
        }
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), Utils.dip2px(8));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        adapter = new CouponListAdapter(getActivity(), getCouponType());
        listView.setAdapter(adapter);
        listView.showProgress();
    }

    @Override
    public void loadData() {
        listView.setOnRefreshListener(BaseCouponRefreshListener.create(this));
        // Load-more is wired with the app-wide page size taken from InitModel.
        listView.setupMoreListener(BaseCouponMoreListener.create(this), InitModel.getInstance().getPageSize());
        loadData2();
    }

    /**
     * The scroll details are ignored; every trigger asks for the next page.
     */
    private void handleLoadMore(int itemsCount, int maxLastVisiblePosition, int maxScrollOffset) {
        loadMore();
    }

    public void loadMore() {
        presenter.loadNextPage(BaseCouponListAction.create(this));
    }

    public void loadData2() {
        presenter.loadFirstPage(CouponListSetter.create(this));
    }

    // Entry points called by the listeners and callbacks created in this fragment.
    public static void onRefresh(BaseCouponListFragment fragment) {
        fragment.refresh();
    }

    public static void onLoadMore(BaseCouponListFragment fragment, int itemsCount, int maxLastVisiblePosition, int maxScrollOffset) {
        fragment.handleLoadMore(itemsCount, maxLastVisiblePosition, maxScrollOffset);
    }

    public static void onMoreLoaded(BaseCouponListFragment fragment, List<CouponInfo> couponInfos) {
        fragment.appendCoupons(couponInfos);
    }

    public static void onCouponsLoaded(BaseCouponListFragment fragment, List<CouponInfo> couponInfos) {
        fragment.showCoupons(couponInfos);
    }

    private void showCoupons(List<CouponInfo> couponInfos) {
        adapter.setItems(couponInfos);
        listView.showDataView();
        // The lazy fragment is marked as loaded only after a first page is shown; appended pages
        // leave the flag alone.
        setDataLoaded(true);
    }

    private void appendCoupons(List<CouponInfo> couponInfos) {
        adapter.appendItems(couponInfos);
        listView.showDataView();
    }

    private void refresh() {
        loadData2();
    }

    @Override
    public void error(String msg) {
        // On failure the spinner is hidden and, once the view exists, the data view replaces the
        // progress so the tab does not stay in a loading state.
        setProgressVisible(false);
        if (listView != null) {
            listView.showDataView();
        }
    }
}
