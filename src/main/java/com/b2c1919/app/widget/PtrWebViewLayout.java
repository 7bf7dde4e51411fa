/*
 * A pull-to-refresh frame around an X5WebView. Mostly horizontal drags go around the pull
 * handling, and a refresh is allowed only when the web view is scrolled to the top. Each web view
 * scroll fades the app bar's background. Once the visible bottom passes two screen heights, the
 * bar is hidden, a go-to-top button is shown and three navigation icons animate in one after
 * another; scrolling back reverses this. The pull states also switch the bar's visibility and the
 * header's frame animation. setBarLayout, setImgGoTop and setViewGroup must be called before
 * scrolling or pulling, because those callbacks use the bar, its drawable, the button, the icons
 * and the animations they set.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.biz.util.LogUtil;
import com.torrelin.eshop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新 Layout
 */
public class PtrWebViewLayout extends PtrFrameLayout {
    static final int TOUCH_IDLE = 0;

    /**
     * 拖动侧滑栏
     */
    static final int TOUCH_DRAG_LAYOUT = 1;

    /**
     * Holds TOUCH_DRAG_LAYOUT once the current gesture has been taken as a horizontal drag. It is
     * reset to idle on ACTION_DOWN and ACTION_UP.
     */
    int scrollMode;
    float downX, downY;

    BaseActivity mActivity;
    X5WebView mWebView;
    /**
     * Screen height in pixels. Twice this value is the scroll depth at which the navigation icons
     * switch.
     */
    private float screenHeight;

    AnimationDrawable mAnimationDrawable;
    protected boolean isWebViewFoot = false;

    ImageView imgGoTop;
    Animation showAnimation, hideAnimation;
    Drawable mDrawable;

    AppBarLayout mBarLayout;

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    public PtrWebViewLayout(Context context) {
        super(context);
    }

    public PtrWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 横向拖动时绕过下拉刷新处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used, so later move positions compare with this point no
            // matter where the view is laid out.
            downX = ev.getRawX();
            downY = ev.getRawY();
            scrollMode = TOUCH_IDLE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once a gesture is taken as horizontal, every later move in it skips the pull
            // handling, so the refresh header cannot engage partway through a swipe.
            if (scrollMode == TOUCH_DRAG_LAYOUT) {
                dispatchTouchEventSupper(ev);
                return true;
            }

            float deltaX = downX - ev.getRawX();
            float deltaY = Math.abs(downY - ev.getRawY());
            // Horizontal travel must be more than twice the vertical. For dx=30 and dy=10, 15 > 10
            // and the gesture is claimed. For dx=30 and dy=20, 15 is not more than 20, so the move
            // goes to the normal pull handling.
            if (Math.abs(deltaX) * 0.5 > deltaY) {
                dispatchTouchEventSupper(ev);
                scrollMode = TOUCH_DRAG_LAYOUT;
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The release still reaches super.dispatchTouchEvent below, so the pull frame sees the
            // finger lift.
            scrollMode = TOUCH_IDLE;
        }
        return super.dispatchTouchEvent(ev);
    }

    public X5WebView getWebView() {
        return mWebView;
    }

    /**
     * Starts the hide sequence at the search icon. PtrAnimationListener then hides the message
     * icon and then the list icon. The app bar comes back at once.
     */
    public void hideNavigationAnim() {
        hideAnimation.setAnimationListener(new PtrAnimationListener(searchView, false));
        hideAnimation.setFillAfter(true);
        searchView.startAnimation(hideAnimation);
        mBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mActivity stays null unless the context is a BaseActivity. The click handlers and the
        // bottom-of-page analytics use it.
        if (getContext() instanceof BaseActivity) {
            this.mActivity = (BaseActivity) getContext();
        }
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The header's pull_to_refresh_image must hold an AnimationDrawable, because it is cast
        // below and later started and stopped by onPositionChange.
        View header = View.inflate(getContext(), R.layout.pull_to_refresh_header_vertical, null);
        setHeaderView(header);

        mWebView = (X5WebView) findViewById(R.id.webview);
        FrameLayout frameWebViewLayout = (FrameLayout) findViewById(R.id.frame_webview);
        // If the layout has no webview id, a new X5WebView is added to frame_webview, so that
        // frame must then exist.
        if (mWebView == null) {
            mWebView = new X5WebView(getContext());
            frameWebViewLayout.addView(mWebView);
        }
        ImageView failImageView = (ImageView) getHeaderView().findViewById(R.id.pull_to_refresh_image);
        mAnimationDrawable = (AnimationDrawable) failImageView.getDrawable();

        mWebView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

            // True while the navigation icons have not been animated in. It turns false after
            // showNavigationAnim and back to true after hideNavigationAnim, so each animation runs
            // only when the threshold is crossed, not on every scroll event.
            private boolean isShow = true;

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState state) {
                //Max 255
                int maxScroll = mWebView.getContentHeight() / 5 * 2;
                // maxScroll divides by 5 before multiplying, in integers. With content height
                // 1000, maxScroll is 400; scrollY 100 gives alpha 200*100/400 = 50, and any
                // scrollY of 400 or more is capped at 399, giving alpha 199. Content shorter than
                // 5 makes maxScroll 0, and alpha is then 0 instead of a division by zero.
                int topSize = scrollY >= maxScroll ? maxScroll - 1 : scrollY;
                mDrawable.setAlpha(maxScroll > 0 ? (int) (200.0F * topSize / maxScroll) : 0);
                mBarLayout.setBackground(mDrawable);

                // The content height is scaled by the zoom so it can be compared with on-screen
                // pixels. The current height is the view height plus scrollY, which is the bottom
                // edge of the visible area.
                float webViewContent = mWebView.getContentHeight() * mWebView.getScale();
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();

                // For a 1920-pixel screen, the bar hides and the icons show once the visible
                // bottom passes 3840 pixels.
                if (webViewCurrentHeight > screenHeight * 2) {
                    mBarLayout.setVisibility(View.GONE);
                    if (isShow) {
                        showNavigationAnim();
                        imgGoTop.setVisibility(View.VISIBLE);
                        isShow = false;
                    }
                } else {
                    if (!isShow) {
                        hideNavigationAnim();
                        imgGoTop.setVisibility(View.GONE);
                        isShow = true;
                    }
                }

                // True once the visible bottom reaches the scaled content height, truncated to
                // whole pixels.
                isWebViewFoot = (int) webViewContent <= webViewCurrentHeight;
                // This fires on every scroll callback within 10 pixels of the bottom, not just
                // once per visit.
                if (webViewContent - webViewCurrentHeight < 10) {
                    AppAnalyticsUtil.customerHit(mActivity.getString(R.string.mall_event_scroll_home_bottom), 0, HomeFragment.class.getSimpleName(), null);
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

    /**
     * 重写刷新
     */
    @Override protected void onPositionChange(boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // The status is also printed through LogUtil.
        super.onPositionChange(isUnderTouch, status, mPtrIndicator);
        LogUtil.print(status);
        // Preparing or loading hides the app bar, and only preparing starts the header animation.
        // Every other status shows the bar and stops the animation.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mBarLayout.setVisibility(View.GONE);
            mAnimationDrawable.start();
        } else if (status == PtrFrameLayout.PTR_STATUS_LOADING) {
            mBarLayout.setVisibility(View.GONE);
        } else if (status == PtrFrameLayout.PTR_STATUS_INIT) {
            mBarLayout.setVisibility(View.VISIBLE);
            mAnimationDrawable.stop();
        } else if (status == PtrFrameLayout.PTR_STATUS_COMPLETE) {
            mBarLayout.setVisibility(View.VISIBLE);
            mAnimationDrawable.stop();
        } else {
            mBarLayout.setVisibility(View.VISIBLE);
            mAnimationDrawable.stop();
        }
    }

    /**
     * 自定义标题栏
     */
    public void setBarLayout(AppBarLayout barLayout) {
        this.mBarLayout = barLayout;
        // Keeps the bar's own background drawable and starts it fully transparent. The scroll
        // callback later changes the alpha of this same drawable and sets it again as the
        // background.
        mDrawable = mBarLayout.getBackground();
        mDrawable.setAlpha(0);
    }

    /**
     * 返回顶部
     */
    public void setImgGoTop(ImageView imgGoTop) {
        this.imgGoTop = imgGoTop;
    }

    /**
     * 刷新
     */
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
        setPtrHandler(new PtrHandler() {


            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // mOnRefreshListener is read when the refresh starts, so it is the listener from
                // the latest setOnRefreshListener call.
                mOnRefreshListener.onRefresh();
            }


            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkContentCanBePulledDown(frame, content, header);
            }


            public boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
                return !canChildScrollUp(content);
            }


            public boolean canChildScrollUp(View mTarget) {
                // Ignores the view passed in and checks only the web view's scroll: a pull can
                // refresh only at scrollY 0.
                return mWebView.getScrollY() > 0;
            }
        });
    }


    ImageView listView, messageView, searchView;

    /**
     * The three icons start INVISIBLE and are revealed only through the animation sequence.
     * Loading the animations here sets their durations, 150 ms to show and 100 ms to hide, over
     * whatever the anim resources give.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
        listView = (ImageView) viewGroup.findViewById(R.id.iv_list);
        searchView = (ImageView) viewGroup.findViewById(R.id.iv_search);
        messageView = (ImageView) viewGroup.findViewById(R.id.iv_message);
        listView.setVisibility(View.INVISIBLE);
        searchView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);

        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_up);
        showAnimation.setDuration(150);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fab_scale_down);
        hideAnimation.setDuration(100);
        listView.setOnClickListener(v -> {
            // Switches to tab index 1, and only when the host activity is a FragmentTabsActivity.
            if (mActivity instanceof FragmentTabsActivity) {
                ((FragmentTabsActivity) mActivity).getTabHost().setCurrentTab(1);
            }
        });
        messageView.setOnClickListener(v -> {
            // Users who are not logged in are sent to login instead of the message list.
            if (!UserModel.getInstance().isLogin()) {
                mActivity.startLogin();
            } else {
                mActivity.startActivity(new Intent(mActivity, MessageListActivity.class));
            }
        });
        searchView.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            // Tells SearchResultActivity to open with KEY_BOOLEAN_OVERLAY set to true.
            intent.putExtra("KEY_BOOLEAN_OVERLAY", true);
            mActivity.startActivity(intent);
        });

    }

    public void showNavigationAnim() {
        // Starts the show sequence at the list icon, which then leads on to the message icon and
        // then the search icon.
        showAnimation.setAnimationListener(new PtrAnimationListener(listView, true));
        showAnimation.setFillAfter(true);
        listView.startAnimation(showAnimation);
        listView.setEnabled(true);
    }

    ViewGroup mViewGroup;

    /**
     * One shared show Animation and one shared hide Animation are reused for every icon, so each
     * step sets a new listener before it starts them. At the start of an animation the icon is
     * made visible or invisible. At the end, the next icon is started and this icon's final state
     * is applied.
     */
    class PtrAnimationListener implements Animation.AnimationListener {

        View view;
        boolean visible;

        public PtrAnimationListener(View view, boolean visible) {
            this.view = view;
            this.visible = visible;
        }

        @Override public void onAnimationStart(Animation animation) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }


        @Override public void onAnimationEnd(Animation animation) {
            // Showing runs list, then message, then search. Hiding runs search, then message, then
            // list. The last icon in each direction starts nothing more.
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
            // Clearing the animation drops the fill-after transform, so the icon's final state
            // comes only from the enabled and visibility calls that follow.
            view.clearAnimation();
            view.setEnabled(visible);
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }


        @Override public void onAnimationRepeat(Animation animation) {

        }
    }

}
