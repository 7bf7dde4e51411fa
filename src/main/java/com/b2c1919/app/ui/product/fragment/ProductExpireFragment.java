/*
 * Shows recommended products in a two-column grid under a toolbar whose navigation icon goes back.
 * onAttach creates the UserRecommendProvider, and onCreateView inflates the toolbar layout with
 * the recycler layout nested inside it. onActivityCreated then wires the grid and adapter, shows
 * progress and requests the first page, whose callback replaces the adapter contents. Later pages
 * come from the recycler's more-listener and are appended. An error swaps progress back to the
 * data view so the list does not stay in the loading state.
 */
package com.b2c1919.app.ui.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.UserRecommendProvider;

public class ProductExpireFragment extends BaseFragment {
    protected SuperRecyclerView recyclerView;

    protected UserRecommendProvider presenter;
    protected ProductExpireAdapter adapter;

    /**
     * Called by the more-listener; the three scroll figures are not used, so the provider alone
     * decides which page comes next, and its result is appended through setData.
     */
    private void requestData(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        presenter.loadMoreRecommend(list -> setData(list));
    }

    /**
     * Appends a page to the adapter; an empty page passes false to setLoadCount, so the recycler
     * stops offering more pages.
     */
    private void setData(List<ProductInfo> data) {
        adapter.appendItems(data);
        recyclerView.setLoadCount(data.size() > 0);
        recyclerView.showDataView();
    }

    /**
     * Replaces all adapter items with the list from refreshRecommend, using the same empty-list
     * rule for setLoadCount as setData.
     */
    private void appendData(List<ProductInfo> data) {
        adapter.setItems(data);
        recyclerView.setLoadCount(data.size() > 0);
        recyclerView.showDataView();
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    public static ProductExpireFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductExpireFragment fragment = new ProductExpireFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The null check covers an error that arrives before onCreateView has assigned recyclerView.
     */
    @Override
    public void error(String error) {
        super.error(error);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.setTitle(R.string.title_product_expire);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     onBackClicked(v);
                                                 }
                                             }
        );
        // Span sizes: items of view type 0 take one of the two columns and every other type spans
        // the full row, as does any lookup made before an adapter is set; two type-0 products at
        // positions 0 and 1 share one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerView.getAdapter() != null ?
                        (((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getItemViewType(position) == 0 ? 1 : 2)
                        : 2;
            }
        });
        adapter = new ProductExpireAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setAdapter(adapter);
        // The progress view stays up until appendData or error calls showDataView.
        recyclerView.showProgress();
        presenter.refreshRecommend(list -> appendData(list));
        recyclerView.setOnMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) ->
                requestData(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The provider is built from the attaching Context here, so it exists before
        // onActivityCreated calls refreshRecommend, and it is passed to initViewModel.
        presenter = new UserRecommendProvider(context);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_with_toolbar_layout, container, false);
        // The recycler layout is inflated straight into the frame_holder of the toolbar layout, so
        // the list sits below the toolbar in one view tree.
        inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, (ViewGroup) findViewById(view, R.id.frame_holder));
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        // The list id is taken from com.biz.http.R, not from the app's own R class.
        recyclerView = (SuperRecyclerView) view.findViewById(com.biz.http.R.id.list);
        return view;
    }
}
