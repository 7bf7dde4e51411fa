/*
 * Hosts an X5WebView inside a pull-to-refresh frame. It adds floating list, message and search
 * buttons and a go-top image, which appear once the visible bottom passes twice the screen height.
 * onFinishInflate sets the header and the scroll callback, while setViewGroup, setImgGoTop,
 * setBarLayout and setSwitchDepot supply the views that callback touches, so they must be called
 * before the user scrolls. Showing runs the buttons in the order list, message, search, and hiding
 * runs search, message, list, each one started from the end of the one before.
 * setOnRefreshListener installs a handler that allows a pull only at the top of the page.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.ui.home.fragment.HomeFragment;
import com.b2c1919.app.ui.search.SearchResultActivity;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.widget.webview.ObservableScrollViewCallbacks;
import com.b2c1919.app.widget.webview.ScrollState;
import com.b2c1919.app.widget.webview.X5WebView;
import com.biz.util.AppAnalyticsUtil;
import com.torrelin.eshop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A pull-to-refresh layout wrapping a web view, with animated navigation buttons shown while scrolling.
 */
public class NewPtrWebViewLayout extends PtrFrameLayout {
    /**
     * Frame animation of the header image: it starts when a pull is prepared and is stopped in
     * every status except loading.
     */
    AnimationDrawable mAnimationDrawable;

    public NewPtrWebViewLayout(Context context) {
        super(context);
    }

    public NewPtrWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPtrWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both animations are shared by all three buttons. Each step replaces the listener before
     * starting, so only one button animates at a time.
     */
    Animation showAnimation;
    Animation hideAnimation;
    AppBarLayout mBarLayout;
    ImageView imgGoTop;
    public void setImgGoTop(ImageView view){
        imgGoTop=view;
    }
    public void setBarLayout(AppBarLayout barLayout){
        mBarLayout=barLayout;
    }
    /**
     * Starts the show chain at the list button, whose listener then animates the message and
     * search buttons. Fill-after holds the scaled state until the listener clears the animation.
     */
    public void showNavigationAnim() {
        showAnimation.setAnimationListener(new PtrAnimationListener(listView, true));
        showAnimation.setFillAfter(true);
        listView.startAnimation(showAnimation);
        listView.setEnabled(true);
    }

    /**
     * Starts the hide chain at the search button and makes the app bar visible.
     */
    public void hideNavigationAnim() {
        hideAnimation.setAnimationListener(new PtrAnimationListener(searchView, false));
        hideAnimation.setFillAfter(true);
        searchView.startAnimation(hideAnimation);
        mBarLayout.setVisibility(VISIBLE);
    }

    /**
     * Sets visibility when a button animation starts. When it ends, it launches the next button in
     * the chain and settles the button's final state.
     */
    class PtrAnimationListener implements Animation.AnimationListener {

        View view;

        boolean visible;

        public PtrAnimationListener(View view, boolean visible) {
            this.view = view;
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Chains by view id: show runs list, then message, then search, and hide runs search,
            // then message, then list. The last button in each chain starts nothing.
            switch (view.getId()) {
                case R.id.iv_list:
                    if (visible) {
                        showAnimation.setAnimationListener(new PtrAnimationListener(messageView, visible));
                        messageView.startAnimation(showAnimation);
                    }
                    break;
                case R.id.iv_message:
                    if (visible) {
                        showAnimation.setAnimationListener(new PtrAnimationListener(searchView, visible));
                        searchView.startAnimation(showAnimation);
                    } else {
                        hideAnimation.setAnimationListener(new PtrAnimationListener(listView, visible));
                        listView.startAnimation(hideAnimation);
                    }
                    break;
                case R.id.iv_search:
                    if (!visible) {
                        hideAnimation.setAnimationListener(new PtrAnimationListener(messageView, visible));
                        messageView.startAnimation(hideAnimation);
                    }
                    break;
            }
            // Clearing removes the fill-after transform, so the visibility and enabled flags alone
            // decide what the user sees and can tap.
            view.clearAnimation();
            view.setEnabled(visible);
            view.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
    /**
     * True when the visible bottom has reached the page's content height; it is recomputed on
     * every scroll callback.
     */
    protected  boolean isWebViewFoot=false;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mActivity stays null unless the context is a BaseActivity. The click handlers and the
        // scroll analytics both call through it.
        if(getContext() instanceof BaseActivity){
            mActivity= (BaseActivity) getContext();
        }
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        View header = View.inflate(getContext(), R.layout.pull_to_refresh_header_vertical, null);
        setHeaderView(header);
        mWebView = (X5WebView) findViewById(R.id.webview);
        FrameLayout frameLayout= (FrameLayout) findViewById(R.id.frame_webview);
        // When the layout has no webview child, a new web view is created and added to the
        // frame_webview container.
        if(mWebView==null){
            mWebView=new X5WebView(getContext());
            frameLayout.addView(mWebView);
        }
        // The header image's drawable is cast to AnimationDrawable, so the header layout must give
        // that image a frame animation.
        mAnimationDrawable = (AnimationDrawable) ((ImageView) getHeaderView().findViewById(R.id.pull_to_refresh_image)).getDrawable();
        mWebView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            private boolean isShow=true;
            @Override
            public void onScrollChanged(int scrollX, boolean firstScroll, boolean dragging, ScrollState scrollState) {
                // Content height times scale gives the page height in pixels, and view height plus
                // scrollY gives where the visible bottom sits within the page.
                float webViewHeight=mWebView.getContentHeight() * mWebView.getScale();// webview的高度 
                float currentHeight=mWebView.getHeight() + mWebView.getScrollY();// 当前webview的高度
                // The switch-depot label shows only at scroll position 0.
                if(scrollX==0){
                    tvSwitchDepot.setVisibility(VISIBLE);
                }else {
                    tvSwitchDepot.setVisibility(GONE);
                }
                // isShow means the next transition will be a show, and it flips so each animation
                // runs once per crossing. For example, screen 1920, view 1700 and scroll 2200 give
                // 3900, which is above 3840, so the buttons appear.
                if(currentHeight>2*screenHeight){
                    if(isShow){
                        showNavigationAnim();
                        imgGoTop.setVisibility(VISIBLE);
                        isShow=false;
                    }
                }else{
                    if(!isShow){
                        hideNavigationAnim();
                        imgGoTop.setVisibility(GONE);
                        isShow=true;
                    }
                }
                isWebViewFoot=((int) webViewHeight <= currentHeight);
                // Logs the bottom event on each scroll callback that lands within 10 px of the
                // page end, not only on the first one.
                if(webViewHeight - currentHeight <10){
                    //设置底部事件
                    AppAnalyticsUtil.customerHit(mActivity.getString(R.string.mall_event_scroll_home_bottom),0, HomeFragment.class.getSimpleName(),null);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
    }
    BaseActivity mActivity;
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    @Override
    protected void onPositionChange(boolean isInitial, byte mStatus, PtrIndicator mPtrIndicator) {
        super.onPositionChange(isInitial, mStatus, mPtrIndicator);
        // Prepare starts the spinner, loading leaves it running, and every other status stops it.
        if (mStatus == PTR_STATUS_PREPARE) {
            mAnimationDrawable.start();
        } else if (mStatus == PTR_STATUS_LOADING) {
            // loading
        } else if (mStatus == PTR_STATUS_COMPLETE) {
            mAnimationDrawable.stop();
        } else if (mStatus == MotionEvent.ACTION_UP) {
            mAnimationDrawable.stop();
        } else {
            // other status
            mAnimationDrawable.stop();
        }
    }
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
        // checkCanDoRefresh allows a pull only when the web view's scrollY is 0, which is the top
        // of the page. onRefreshBegin forwards to the stored listener.
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mOnRefreshListener.onRefresh();
            }

            public boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
                return !canChildScrollUp(content);
            }

            public boolean canChildScrollUp(View view) {
                return mWebView.getScrollY() > 0;
            }
        });
    }

    ViewGroup mViewGroup;
    ImageView listView, searchView, messageView;
    /**
     * Finds the three buttons in the given group and hides them until the first show. It loads the
     * animations with 150 ms in and 100 ms out, then wires the clicks.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        listView = (ImageView) viewGroup.findViewById(R.id.iv_list);
        searchView = (ImageView) viewGroup.findViewById(R.id.iv_search);
        messageView = (ImageView) viewGroup.findViewById(R.id.iv_message);
        listView.setVisibility(INVISIBLE);
        searchView.setVisibility(INVISIBLE);
        messageView.setVisibility(INVISIBLE);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up);
        showAnimation.setDuration(150);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down);
        hideAnimation.setDuration(100);
        listView.setOnClickListener((ocl)->{
            // Switches to tab 1 only when the host is a FragmentTabsActivity; otherwise the tap
            // does nothing.
            if(mActivity instanceof FragmentTabsActivity){
                ((FragmentTabsActivity) mActivity).getTabHost().setCurrentTab(1);
            }
        });
        messageView.setOnClickListener((v)->{
            // A user who is not logged in is sent to login instead of the message list.
            if (!UserModel.getInstance().isLogin()) {
                mActivity.startLogin();
            }
            else {
                mActivity.startActivity(new Intent(mActivity, MessageListActivity.class));
            }
        });
        searchView.setOnClickListener((v)->{
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
            mActivity.startActivity(intent);
        });
    }

    public X5WebView getWebView() {
        return mWebView;
    }

    public AnimationDrawable getAnimationDrawable() {
        return mAnimationDrawable;
    }

    X5WebView mWebView;
    int scrollMode;
    /**
     * Drag mode is set when a move is mostly horizontal, and it holds for the rest of the gesture
     * until the next up or down.
     */
    static final int TOUCH_DRAG_LAYOUT = 1;
    static final int TOUCH_IDLE = 0;
    float downX;
    float downY;

    private float screenHeight;
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean result=true;
        // Records where the gesture started in screen coordinates and resets the mode.
        if (e.getAction()==MotionEvent.ACTION_DOWN) {
            downX = e.getRawX();
            downY = e.getRawY();
            scrollMode = TOUCH_IDLE;
            result= super.dispatchTouchEvent(e);
        }else if (e.getAction()==MotionEvent.ACTION_MOVE){
            // In drag mode, moves go through dispatchTouchEventSupper instead of this frame's own
            // dispatch, so the pull header does not react to them.
            if (scrollMode == TOUCH_DRAG_LAYOUT) {
                dispatchTouchEventSupper(e);
                return true;
            }
            float dif_x = downX - e.getRawX();
            float dif_y = Math.abs(downY - e.getRawY());
            // A move counts as horizontal when its horizontal travel is more than twice its
            // vertical travel. For example, 50 px across and 20 px down gives 25 > 20 and enters
            // drag mode, while 30 across and 20 down does not.
            if (Math.abs(dif_x) * 0.5 > dif_y) {
                dispatchTouchEventSupper(e);
                scrollMode = TOUCH_DRAG_LAYOUT;
                return true;
            } else {
                result= super.dispatchTouchEvent(e);
            }
        }else  if (e.getAction()==MotionEvent.ACTION_UP){
            scrollMode = TOUCH_IDLE;
            result= super.dispatchTouchEvent(e);
        }else {
            result= super.dispatchTouchEvent(e);
        }
        return result;
    }
    public void setSwitchDepot(TextView tvSwitchDepot) {
        this.tvSwitchDepot =   tvSwitchDepot;
    }
    TextView tvSwitchDepot;
}
