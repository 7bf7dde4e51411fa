/*
 * Wraps BaseRecyclerView's list and pull-to-refresh frame, and decides after each page load
 * whether to keep load-more active. When offline, it swaps the empty view to a no-network image
 * and title. Every touch passes through a gesture detector first. A mostly vertical scroll that
 * reaches the bottom, while no load-more listener is attached and no refresh runs, fires
 * OnVerticalScrollListener once; isScroll then stays latched until a refresh begins or setScroll
 * clears it. The setLoadCount family compares a page size with ITEM_LEFT_TO_LOAD_MORE, then either
 * stops loading or reattaches the listener saved by setupMoreListener. The empty-view setters need
 * onFinishInflate to have run first.
 */
package com.b2c1919.app.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.Utils;
import com.biz.widget.recyclerview.OnMoreListener;
import com.torrelin.eshop.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GestureSuperRecyclerView extends BaseRecyclerView {

  private GestureDetectorCompat mGestureDetectorCompat;
  protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
  private OnVerticalScrollListener mOnVerticalScrollListener;
  protected OnMoreListener mOnLoadMoreListener;
  private TextView emptyTitleText;
  private ImageView emptyImageView;
  /**
   * The caller's empty-view image and title, kept so setEmptyNoConnect can restore them once the
   * network returns; 0 means none was set.
   */
  private @DrawableRes int mResId;
  private @StringRes int mStringResId;
  /**
   * Latch against repeated onScroll callbacks: the gesture listener sets it, and onRefreshBegin or
   * setScroll clears it.
   */
  boolean isScroll;

  public interface OnVerticalScrollListener {
    public void onScroll();
  }

  public GestureSuperRecyclerView(Context context) {
    this(context, null);
  }

  public GestureSuperRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GestureSuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mGestureDetectorCompat = new GestureDetectorCompat(context, new GestureListener());
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The detector sees every event before normal dispatch, and its result is ignored, so touch
    // handling is unchanged.
    mGestureDetectorCompat.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  public boolean isScroll() {
    return isScroll;
  }

  /**
   * The list is at the bottom once extent plus offset reaches the range, e.g. 800 + 1200 >= 2000;
   * with no RecyclerView this is false.
   */
  protected boolean isSlideToBottom() {
    RecyclerView recyclerView = getRecyclerView();
    return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView
        .computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // All page-size checks below compare against this value of 30.
    ITEM_LEFT_TO_LOAD_MORE = 30;
    if (getEmptyView() != null) {
      emptyTitleText = (TextView) getEmptyView().findViewById(R.id.title);
      emptyImageView = (ImageView) getEmptyView().findViewById(R.id.icon);

      // The cast requires the icon to sit in a LinearLayout; a negative top margin of 90dp lifts
      // it upward.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
      layoutParams.topMargin = -Utils.dip2px(90.0F);
      emptyImageView.setLayoutParams(layoutParams);

    }

    RecyclerView recyclerView = getRecyclerView();
    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      recyclerView.setHasFixedSize(true);
      // This header must contain pull_to_refresh_image holding an AnimationDrawable, because
      // checkCanDoRefresh casts it.
      mPtrLayout.setHeaderView(View.inflate(getContext(), R.layout.pull_to_refresh_header_vertical, null));
      recyclerView.setHorizontalFadingEdgeEnabled(false);
      recyclerView.setVerticalFadingEdgeEnabled(false);
      recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
    }
  }

  public void refreshComplete() {
    mPtrLayout.refreshComplete();
  }

  @Override public void setAdapter(RecyclerView.Adapter adapter) {
    super.setAdapter(adapter);
  }

  public void setEmptyImageView(@DrawableRes int resId) {
    emptyImageView.setImageResource(resId);
    mResId = resId;
  }

  public void setEmptyNoConnect() {
    // When online, the saved image and title come back only while the title still shows the
    // no-wifi text, so other text is kept.
    if (Utils.isNetworkConnected(getContext())) {
      if (mResId > 0 && !TextUtils.isEmpty(emptyTitleText.getText())
          && getContext().getString(R.string.text_no_wifi).equals(emptyTitleText.getText())) {
        setEmptyImageView(mResId);
      }

      if (mStringResId > 0 && !TextUtils.isEmpty(emptyTitleText.getText())
          && getContext().getString(R.string.text_no_wifi).equals(emptyTitleText.getText())) {
        setEmptyTitleText(mStringResId);
      }
    } else {
      emptyImageView.setImageResource(R.drawable.vector_wifi);
      emptyTitleText.setText(R.string.text_no_wifi);
    }
  }

  public void setEmptyTitleText(@StringRes int resId) {
    emptyTitleText.setText(resId);
    mStringResId = resId;
  }

  public void setLoadCount(int data) {
    // With the threshold at 30, a count of 30 is a full page, so more may follow; 12 means the
    // last page, so loading stops.
    if (data != ITEM_LEFT_TO_LOAD_MORE) {
      refreshComplete();
      removeMoreListener();
      hideMoreProgress();
    } else {
      setOnMoreListener(mOnLoadMoreListener);
    }
  }

  public void setLoadCount(List<?> jobList) {
    // Null only detaches the listener; the refresh and progress states are left as they are.
    if (jobList == null) {
      removeMoreListener();
    } else if (jobList.size() != ITEM_LEFT_TO_LOAD_MORE) {
      refreshComplete();
      removeMoreListener();
      hideMoreProgress();
    } else {
      setOnMoreListener(mOnLoadMoreListener);
    }
  }

  public void setLoadCount(boolean isEmpty) {
    // False stops loading and true reattaches the listener.
    if (!isEmpty) {
      refreshComplete();
      removeMoreListener();
      hideMoreProgress();
    } else {
      setOnMoreListener(mOnLoadMoreListener);
    }
  }

  public void setLoadCountHideMore(List<?> jobList) {
    if (jobList == null || jobList.size() == 0) {
      refreshComplete();
      removeMoreListener();
      hideMoreProgress();
    } else {
      setOnMoreListener(mOnLoadMoreListener);
    }
  }

  public void setLoadNearbyMaxCount(List<?> jobList) {
    // Loading continues at 28 or more items (30 - 2); 27 items or null stops it.
    if (jobList == null || jobList.size() < ITEM_LEFT_TO_LOAD_MORE - 2) {
      refreshComplete();
      removeMoreListener();
      hideMoreProgress();
    } else {
      setOnMoreListener(mOnLoadMoreListener);
    }
  }

  public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    mOnRefreshListener = listener;
    mPtrLayout.setEnabled(true);
    mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
      // Starts the header animation each time the frame asks whether a refresh may begin, before
      // the default check runs.
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        ((AnimationDrawable) ((ImageView) header.findViewById(R.id.pull_to_refresh_image)).getDrawable()).start();
        return super.checkCanDoRefresh(frame, content, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing the latch lets the next scroll to the bottom fire the vertical scroll listener
        // again.
        isScroll = false;
        mOnRefreshListener.onRefresh();
      }
    });
  }

  public void setOnVerticalScrollListener(OnVerticalScrollListener listener) {
    this.mOnVerticalScrollListener = listener;
  }

  public void setScroll(boolean isScroll) {
    this.isScroll = isScroll;
  }

  @Override public void setScrollBarStyle(int style) {
    super.setScrollBarStyle(style);
  }

  @Override public void setupMoreListener(OnMoreListener listener, int itemsLeftToLoadMore) {
    // Kept so the setLoadCount methods can reattach it after removeMoreListener has detached it.
    mOnLoadMoreListener = listener;
    super.setupMoreListener(listener, itemsLeftToLoadMore);
  }

  public void showDataView() {
    hideMoreProgress();
    refreshComplete();
    hideProgress();
    // With no adapter or zero items, the empty view is shown and the list hidden.
    if (getAdapter() != null && getAdapter().getItemCount() > 0) {
      hideEmptyView();
      mRecycler.setVisibility(View.VISIBLE);
    } else {
      showEmptyView();
      hideRecycler();
    }
  }

  @Override
  public void showEmptyView() {
    super.showEmptyView();
    // After the base class shows the empty view, its content is picked by network state.
    setEmptyNoConnect();
  }

  public void showProgressView() {
    if (mEmptyId != 0) {
      mEmpty.setVisibility(View.INVISIBLE);
    }
    // The spinner stays hidden during a pull refresh.
    if (!mPtrLayout.isRefreshing()) {
      mProgress.setVisibility(View.VISIBLE);
    }
  }

  public void stopLoadMore() {
    refreshComplete();
    removeMoreListener();
    hideMoreProgress();
  }

  class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // distanceY is positive when the finger moves up; e.g. 20 * 0.5 = 10 > 4 passes. Any scroll
      // that passes this test is consumed, whether or not the listener fires.
      if (distanceY * 0.5 > distanceX) {
        if (!getSwipeToRefresh().isRefreshing() && mOnMoreListener == null && !isScroll && mOnVerticalScrollListener != null &&
            isSlideToBottom()) {
          isScroll = true;
          mOnVerticalScrollListener.onScroll();
        }
        return true;
      }
      return false;
    }
  }
}
