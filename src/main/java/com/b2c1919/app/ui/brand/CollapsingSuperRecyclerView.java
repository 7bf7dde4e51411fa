/*
 * Adds an app-bar-aware gate to SuperRecyclerView's pull-to-refresh. The hosting screen passes in
 * the bar's total scroll range and current offset through the two setters. The refresh handler
 * installed by setOnRefreshListener checks these values before it allows a pull.
 */
package com.b2c1919.app.ui.brand;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollapsingSuperRecyclerView extends SuperRecyclerView {



    private int totalScrollRange;
    private int verticalOffset;


    public CollapsingSuperRecyclerView(Context context) {
        super(context);
    }

    public CollapsingSuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingSuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.mOnRefreshListener = refreshListener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Requires the header to contain pull_to_refresh_image holding an
                // AnimationDrawable; the animation starts on every check, even when refresh is
                // then refused.
                ImageView imageView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
                // With range 0 and offset 0 the difference is 0, so the default top-of-list check
                // decides; with range 300 and offset -100 it is -400, so refresh is refused.
                if (verticalOffset - totalScrollRange < 0) return false;
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mOnRefreshListener.onRefresh();
            }
        });
    }


    public void setTotalScrollRange(int totalScrollRange) {
        this.totalScrollRange = totalScrollRange;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

}
