/*
 * Hosts the user-center list: it creates the adapter and a recommendation presenter on attach,
 * sets up a two-column grid when the view is created, and attaches the adapter once the activity
 * exists. Header rows 0 and 1 are rebound on resume, on login and user events, and when the
 * fragment is shown again before a successful load. Each of these refreshes also reloads the
 * recommended products, while reaching the end of the list pages more in and logs a bottom-reached
 * event. error() clears the loaded flag so the next show retries.
 */
package com.b2c1919.app.ui.home.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.event.UserEvent;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.ui.adapter.GridOffsetsItemDecoration;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.AppAnalyticsUtil;
import com.torrelin.eshop.R;

import unnamed.UserRecommendItem;

public class UserCenterFragment extends BaseEventFragment {
    UserCenterAdapter adapter;

    SuperRecyclerView recyclerView;

    UserRecommendItem presenter;

    GridLayoutManager layoutManager;

    // true once the recommended products were loaded successfully
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    /**
     * Counts the list as at the bottom within 10 px: with a range of 2000 and an extent of 800,
     * any offset of 1190 or more qualifies.
     */
    protected boolean isAtBottom(RecyclerView bga) {
        return null != bga && bga.computeVerticalScrollExtent() + bga.computeVerticalScrollOffset()
                >= bga.computeVerticalScrollRange() - 10;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
        // Position 0 is the avatar row; it is first refreshed here, half a second after the adapter
        // is set.
        recyclerView.postDelayed(this::refreshAvatar, 500L);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter and presenter exist from attach onward, before the span lookup set up in
        // onViewCreated reads the adapter.
        adapter = new UserCenterAdapter();
        presenter = new UserRecommendItem(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usercenter_layout, container, false);
    }

    public void onEventMainThread(LoginEvent event) {
        refreshUserData();
    }

    public void onEventMainThread(UserEvent event) {
        refreshUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again reloads only when the last recommendation load did not succeed.
        if (!hidden && !isLoaded()) {
            refreshUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted with a 50 ms delay rather than run inline, so the refresh runs after onResume
        // returns, on every resume.
        recyclerView.postDelayed(this::refreshUserData, 50L);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Position 1 is the order-count row; the avatar row at position 0 is refreshed here as well.
     */
    private void refreshUserData() {
        adapter.notifyItemChanged(0);
        adapter.notifyItemChanged(1);
        // A successful reload replaces all items and sets loaded; setLoadCount is told whether the
        // returned page had any items.
        presenter.refreshRecommend(items -> {
            setLoaded(true);
            adapter.setItems(items);
            recyclerView.setLoadCount(items.size() > 0);
            recyclerView.showDataView();
        });
    }

    private void refreshAvatar() {
        adapter.notifyItemChanged(0);
    }

    /**
     * The page, size and scope arguments go unused; loadMoreRecommend is called without them and
     * its items are appended.
     */
    private void onPageLoad(final int page, final int size, final int scope) {
        presenter.loadMoreRecommend(items -> {
            adapter.appendItems(items);
            recyclerView.setLoadCount(items.size() > 0);
            recyclerView.showDataView();
        });
    }

    @Override
    public void error(String message) {
        setLoaded(false);
        // recyclerView is only assigned in onViewCreated, so an error that arrives before then
        // skips the view update.
        if (null != recyclerView) {
            recyclerView.showDataView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setBackgroundResource(com.biz.http.R.color.color_background);
        recyclerView.addItemDecoration(GridOffsetsItemDecoration.createDefaultDecoration());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Product rows (type 0) take one of the two columns, and every header type spans
                // both.
                return adapter.getItemViewType(position) == 0 ? 1 : 2;
            }
        });
        recyclerView.setupMoreListener((position, itemCount, lastPosition) -> {
            onPageLoad(position, itemCount, lastPosition);
        }, InitModel.getInstance().getPageSize());
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // onScrolled fires on each scroll step, so the bottom event is logged again on
                // every step while the list stays within the threshold.
                if (isAtBottom(recyclerView)) {
                    AppAnalyticsUtil.customerHit(getString(R.string.user_event_scroll_bottom), 0L, UserCenterFragment.this.getClass().getSimpleName(), null);
                }
            }
        });
    }
}
