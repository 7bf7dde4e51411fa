package com.b2c1919.app.widget.webview;

/**
 * Scroll and touch callbacks of a scrolling view such as X5WebView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     the new vertical scroll position
     * @param firstScroll true for the first scroll of a touch
     * @param dragging    true while a finger is down
     * @param scrollState the direction of this scroll
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState scrollState);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
