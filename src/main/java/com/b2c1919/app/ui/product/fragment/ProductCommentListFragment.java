/*
 * Shows a product's comment list under a header of evaluation count, score and stars, loading
 * pages through ProductCommentListPresenter. The presenter is created in onAttach, the views are
 * found in onCreateView, the adapter is attached in onActivityCreated, and loadData starts the
 * first request, so these callbacks must run in that order before data is shown. Pull-to-refresh
 * calls presenter.refresh and reaching the end of the list calls presenter.loadMore, each with an
 * action built from this fragment. Results come back through the static onCommentsAppended and
 * onCommentsReplaced entry points, and failures through error.
 */
package com.b2c1919.app.ui.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.ui.base.BaseLazyFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.widget.CustomerRatingBar;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.ScoreUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.CommentListAction2;
import unnamed.CommentListSecondAction;
import unnamed.CommentMoreListener;
import unnamed.ProductCommentListPresenter;
import unnamed.ProductDetailPresenter;

public class ProductCommentListFragment extends BaseLazyFragment {

    protected ProductCommentListPresenter presenter;

    protected TextView             titleView;
    protected CustomerRatingBar    ratingBar;
    protected TextView             scoreView;
    protected TextView             countView;
    protected SuperRecyclerView recyclerView;

    protected ProductCommentAdapter adapter;

    /**
     * The three int arguments are ignored; every more-request simply asks the presenter for the
     * next page.
     */
    private void loadMoreComments(int s, int i, int c) {
        loadMoreCommentsPage();
    }

    public static void notifyLoadMore(ProductCommentListFragment fragment, int s, int i, int c) {
        fragment.loadMoreComments(s, i, c);
    }

    /**
     * Replaces all adapter items with the list (setItems) and refreshes the header from the
     * presenter. A non-empty list enables further loading and marks the data as loaded; an empty
     * or null list turns both off.
     */
    private void appendComments(List<CommentInfo> list) {
        adapter.setItems(list);
        recyclerView.showDataView();
        boolean canLoadMore = list != null && list.size() > 0;
        recyclerView.setLoadCount(canLoadMore);
        setDataLoaded(canLoadMore);
        // The count is shown in brackets, so 12 evaluations give "(12)".
        countView.setText("(" + presenter.getUserEvaluationCount() + ")");
        scoreView.setText(ScoreUtil.formatScore(presenter.getEvaluationScore()));
        // The score is divided by ten for the star bar, so a score of 45 sets 4.5 stars.
        ratingBar.setStar(presenter.getEvaluationScore() / 10f);

    }

    public static void onCommentsAppended(ProductCommentListFragment fragment, List<CommentInfo> list) {
        fragment.appendComments(list);
    }

    /**
     * Adds the list after the existing items (appendItems) without touching the header; an empty
     * page stops further load-more requests.
     */
    private void replaceComments(List<CommentInfo> list) {
        adapter.appendItems(list);
        recyclerView.showDataView();
        boolean canLoadMore = list != null && list.size() > 0;
        recyclerView.setLoadCount(canLoadMore);
    }

    public static void onCommentsReplaced(ProductCommentListFragment fragment, List<CommentInfo> list) {
        fragment.replaceComments(list);
    }

    public static ProductCommentListFragment newInstance() {
        Bundle args = new Bundle();
        ProductCommentListFragment fragment = new ProductCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColor(R.color.color_efefef))
                .size(Utils.dip2px(7))
                .build());
        recyclerView.setEmptyTitleText(R.string.text_empty_comment);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestComments();
            }
        });
        // The page size from InitModel tells the more-listener how many items make up a full page.
        recyclerView.setupMoreListener(CommentMoreListener.of(this), InitModel.getInstance().getPageSize());
    }

    private void requestComments() {
        presenter.refresh(CommentListAction2.of(this));
    }

    private void loadMoreCommentsPage() {
        presenter.loadMore(CommentListSecondAction.of(this));
    }

    /**
     * Hides the progress indicator and shows the data view so the list leaves its loading state;
     * recyclerView is null until onCreateView has run, hence the check.
     */
    @Override
    public void error(String msg) {
        setProgressVisible(false);
        if (recyclerView != null) {
            recyclerView.showDataView();
        }
    }

    /**
     * When the host is a ProductDetailActivity whose presenter reports isKill, the comment
     * presenter's id is set to getSecKillProductInfo().productId before the request; otherwise the
     * presenter keeps the id it already has.
     */
    @Override
    public void loadData() {
        recyclerView.showProgress();
        if (getActivity() instanceof ProductDetailActivity) {
            ProductDetailPresenter presenter = ((ProductDetailActivity) getActivity()).getViewModel();
            if (presenter.isKill()) {
                this.presenter.setId(presenter.getSecKillProductInfo().productId);
            }
        }
        requestComments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ProductCommentAdapter();
        recyclerView.setAdapter(adapter);
        // Starts with the empty view hidden so it does not appear before the first result arrives.
        recyclerView.hideEmptyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new ProductCommentListPresenter(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment_layout, container, false);
        titleView = (TextView) view.findViewById(R.id.tv_title_comment);
        ratingBar = (CustomerRatingBar) view.findViewById(R.id.ratingbar);
        scoreView = (TextView) view.findViewById(R.id.tv_comment_score);
        countView = (TextView) view.findViewById(R.id.tv_comment_number);
        recyclerView = (SuperRecyclerView) view.findViewById(com.biz.http.R.id.list);
        initRecyclerView();

        return view;
    }
}
