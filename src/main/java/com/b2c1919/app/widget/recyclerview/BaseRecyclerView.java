/*
 * Builds its children from biz_layout_recyclerview plus an inflated empty view, and forwards
 * adapter, layout manager and decoration calls to the inner RecyclerView. The list, spinner,
 * more-spinner and empty view change visibility through the show and hide methods and through the
 * adapter observer. Load-more hangs on isLoadingMore: checkLoadMore sets it before asking the
 * listener, and onDataChanged or hideMoreProgress clears it. The listener is therefore asked again
 * only after one of those has run.
 */
package com.b2c1919.app.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.biz.widget.recyclerview.OnMoreListener;
import com.torrelin.eshop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A RecyclerView inside an ultra-ptr pull-to-refresh frame (off until a subclass sets a handler),
 * with an empty view (list_empty_layout), a loading spinner and load-more: when the list is
 * scrolled to within ITEM_LEFT_TO_LOAD_MORE items of its end, the OnMoreListener is asked once
 * for the next page, with the more-spinner shown, until the adapter's data changes or
 * hideMoreProgress is called.
 */
public class BaseRecyclerView extends FrameLayout {

    /**
     * The number of items left below the last visible one at which more is asked for;
     * setupMoreListener replaces it.
     */
    protected int ITEM_LEFT_TO_LOAD_MORE = 10;

    protected PtrFrameLayout mPtrLayout;
    protected RecyclerView mRecycler;
    protected View mProgress;
    protected View mMoreProgress;
    protected View mEmpty;
    /**
     * Read once in the constructor, so changing it later does not replace the empty view already
     * inflated.
     */
    protected int mEmptyId = R.layout.list_empty_layout;

    protected OnMoreListener mOnMoreListener;
    /**
     * Keeps the listener from being asked again while a page is loading, since every scroll
     * callback near the end would otherwise ask once more.
     */
    protected boolean isLoadingMore;

    /**
     * Every kind of adapter change counts as the awaited page having arrived.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.biz_layout_recyclerview, this);
        mPtrLayout = (PtrFrameLayout) findViewById(R.id.biz_ptr_layout);
        // Pull-to-refresh stays off until something enables it after construction.
        mPtrLayout.setEnabled(false);
        mRecycler = (RecyclerView) findViewById(R.id.biz_recycler);
        // a vertical list unless the screen sets another layout manager
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mProgress = findViewById(R.id.biz_progress);
        mMoreProgress = findViewById(R.id.biz_more_progress);
        mEmpty = inflater.inflate(mEmptyId, this, false);
        mEmpty.setVisibility(View.GONE);
        // Index 1 places the empty view right after the frame's first child in drawing order, so
        // it is drawn above that child.
        addView(mEmpty, 1);
        // Checked on every scroll callback; isLoadingMore keeps repeated callbacks from asking
        // twice.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void onDataChanged() {
        // Any change ends the pending load and clears both spinners, even when the change is not
        // the requested page.
        isLoadingMore = false;
        hideProgress();
        hideMoreProgress();
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
        if (mOnMoreListener == null || isLoadingMore || manager == null) {
            return;
        }
        int last;
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = 0;
            // Passing null lets the manager allocate the array. The furthest last visible position
            // across all spans counts.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            // Other layout managers never trigger load-more.
            return;
        }
        int total = manager.getItemCount();
        // Example: with 50 items, last visible 40 and threshold 10, 50 - 1 - 40 = 9 items are left
        // and 9 <= 10, so the listener gets (50, 10, 40). An empty list never asks.
        if (total > 0 && total - 1 - last <= ITEM_LEFT_TO_LOAD_MORE) {
            isLoadingMore = true;
            showMoreProgress();
            mOnMoreListener.onMoreAsked(total, ITEM_LEFT_TO_LOAD_MORE, last);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public View getEmptyView() {
        return mEmpty;
    }

    public PtrFrameLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter so its later changes no longer reset the load-more
        // state.
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        hideProgress();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    /**
     * The spinner instead of the list and the empty view.
     */
    public void showProgress() {
        hideEmptyView();
        // INVISIBLE keeps the list's layout in place while the spinner shows.
        mRecycler.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * The list, without spinner or empty view.
     */
    public void showRecycler() {
        hideProgress();
        hideEmptyView();
        mRecycler.setVisibility(View.VISIBLE);
    }

    public void hideRecycler() {
        mRecycler.setVisibility(View.GONE);
    }

    /**
     * Changes only the empty view; the list and spinner keep their current visibility.
     */
    public void showEmptyView() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mEmpty.setVisibility(View.GONE);
    }

    public void showMoreProgress() {
        mMoreProgress.setVisibility(View.VISIBLE);
    }

    public void hideMoreProgress() {
        // Clearing the flag lets the next scroll near the end ask for a page again.
        isLoadingMore = false;
        mMoreProgress.setVisibility(View.GONE);
    }

    /**
     * The listener, asked when max or fewer items are left below the last one shown.
     */
    public void setupMoreListener(OnMoreListener listener, int max) {
        mOnMoreListener = listener;
        ITEM_LEFT_TO_LOAD_MORE = max;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        mOnMoreListener = listener;
    }

    public void removeMoreListener() {
        mOnMoreListener = null;
    }
}
