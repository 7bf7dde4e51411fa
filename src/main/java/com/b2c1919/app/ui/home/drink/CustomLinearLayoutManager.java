/*
 * Linear layout manager whose smooth scrolling runs at an adjustable speed. setFastScroll or
 * setSlowScroll store a density-scaled value, and smoothScrollToPosition builds a scroller that
 * divides it back by density. Before either setter runs, the unscaled default applies: on a
 * density-3 screen that is 0.03 / 3 = 0.01 ms per pixel.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.biz.http.application.HttpApplication;

class CustomLinearLayoutManager extends LinearLayoutManager {
    private float scrollSpeed = 0.03f;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFastScroll() {
        // Density comes from the application context. After dividing by density this gives 0.03 ms
        // per pixel, e.g. 3 × 0.03 = 0.09 stored, then 0.09 / 3.
        scrollSpeed = HttpApplication.getAppContext().getResources().getDisplayMetrics().density * 0.03f;
    }

    public void setSlowScroll() {
        // Gives 0.3 ms per pixel on any screen, e.g. 3 × 0.3 = 0.9 stored, then 0.9 / 3.
        scrollSpeed = HttpApplication.getAppContext().getResources().getDisplayMetrics().density * 0.3f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller on each call picks up the current scrollSpeed, so a setter call affects
        // only scrolls started after it.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView
                                                                                     .getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the layout manager lets the scroller find the direction toward an
                // off-screen target from this manager's orientation and reverse setting.
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
