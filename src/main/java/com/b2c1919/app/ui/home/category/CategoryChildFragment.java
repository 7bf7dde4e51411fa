/*
 * Shows the products and advertisements of one category in a pull-to-refresh list, with the
 * category id taken from the fragment arguments. onAttach builds the presenter and adapter from
 * that id, and onViewCreated then attaches the adapter, so attach must run first. loadData asks
 * ProductSearchPresenter for results and passes showProducts as the callback that fills the
 * adapter. error hides the progress and returns the list to its data view. The empty view's
 * refresh button runs loadData again.
 */
package com.b2c1919.app.ui.home.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.ui.base.BaseLazyFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.ProductSearchPresenter;

public class CategoryChildFragment extends BaseLazyFragment {
    private SuperRecyclerView recyclerView;
    private CategoryAdapter adapter;
    private ProductSearchPresenter presenter;

    @Override
    public void error(String message) {
        setProgressVisible(false);
        // The list is assigned only in onViewCreated, so an error that arrives before the view
        // exists must skip it.
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    @Override
    public void loadData() {
        presenter.searchList(this::showProducts);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stays 0 when there are no arguments or when the key is missing.
        long id = 0;
        if (getArguments() != null) {
            id = getArguments().getLong("KEY_ID", 0);
        }
        presenter = new ProductSearchPresenter(this, id);
        initViewModel(presenter);
        adapter = new CategoryAdapter(context, id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        view.setBackgroundResource(com.biz.http.R.color.color_background);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);
        // The shared pool and recycle-on-detach are set only when the base class provides a pool.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (recycledViewPool != null) {
            recyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
            layoutManager.setRecycleChildrenOnDetach(true);
        }
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        recyclerView.setEmptyTitleText(R.string.text_search_empty);
        // The refresh button lives inside the empty view, so it is only reachable when the list
        // shows as empty.
        TextView btnEmpty = (TextView) recyclerView.getEmptyView().findViewById(com.biz.http.R.id.btn_empty);
        btnEmpty.setText(R.string.text_refresh_page);
        bindUi(RxUtil.click(btnEmpty), o -> loadData());
        recyclerView.setAdapter(adapter);
        // The progress stays until showProducts or error switches the list to its data view.
        recyclerView.showProgress();
    }

    private void showProducts(ProductListInfo listInfo) {
        setDataLoaded(true);
        // Advertisements are set before the product rows, and both come from the same result
        // object.
        adapter.setAdvInfos(listInfo.advertisements);
        adapter.setItems(listInfo.productFilters);
        recyclerView.showDataView();
        // The flag is true only when this result holds at least one product; an empty result
        // passes false.
        recyclerView.setLoadCount(listInfo.productFilters.size() > 0);
    }
}
