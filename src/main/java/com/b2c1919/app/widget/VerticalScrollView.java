/*
 * Shows one string from a list at a time and scrolls it upward to reveal the next one, looping
 * without end. onDraw draws the current string shifted up by dy and the following string one view
 * height below it. The first draw with two or more strings starts the first Scroller run after 3
 * seconds. computeScroll copies the Scroller's Y into dy each frame, and when a run ends
 * postScroll waits 3 seconds, moves mIndex on (wrapping to 0) and starts the next 2-second run. A
 * click reports the string at mIndex.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Scroller;

import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollView extends View implements View.OnClickListener {
    private static final int DURATION = 2000;
    private static final int DELAY_MILLIS = 3 * 1000;

    private boolean isFirst = true;
    private Paint mPaint;
    private List<String> mTexts = new ArrayList<>();
    /**
     * Index of the string drawn at rest; it only advances when a new scroll starts.
     */
    private int mIndex;
    /**
     * Current upward offset in pixels, from 0 to the view height during a scroll.
     */
    private int dy;
    private int leftPadding;
    private Scroller mScroller;
    public OnItemClickListener mOnItemClickListener;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.color_999999));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
        mScroller = new Scroller(getContext());
        leftPadding = Utils.dip2px(getContext(), 0);
    }

    /**
     * After a run, dy stays at the full height, so the next string sits in place; the delayed step
     * then bumps mIndex and restarts from 0, e.g. height 40: dy 40 shows item 1, then mIndex
     * becomes 1 and dy falls back to 0, still showing item 1.
     */
    private void postScroll() {
        mScroller.abortAnimation();
        postDelayed(() -> {
            // Only cycles if no run is active and the last run had a nonzero distance, so a view
            // with zero height stops here.
            if (mScroller.isFinished() && mScroller.getStartY() != mScroller.getFinalY()) {
                if (mIndex == mTexts.size() - 1) {
                    mIndex = 0;
                } else {
                    mIndex++;
                }

                mScroller.startScroll(0, 0, 0, getMeasuredHeight(), DURATION);
                invalidate();
            }
        }, DELAY_MILLIS);
    }

    @Override
    public void computeScroll() {
        // computeScroll is called while drawing, and each invalidate asks for another frame, so
        // the loop runs until Y reaches its final value.
        if (mScroller.computeScrollOffset()) {
            dy = mScroller.getCurrY();
            if (mScroller.getCurrY() != mScroller.getFinalY()) {
                invalidate();
            } else {
                postScroll();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // With an empty list, get throws and the exception is printed instead of passed on.
            try {
                mOnItemClickListener.onClick(mTexts.get(mIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mTexts == null || mTexts.size() == 0) {
            return;
        }

        String text = mTexts.get(mIndex);
        Rect r = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), r);
        // r.top is negative (above the baseline), so this puts the text about centered, e.g.
        // height 40 and top -14 give a baseline at 27.
        int startY = (getMeasuredHeight() - r.top) / 2;
        canvas.drawText(text, leftPadding, startY - dy, mPaint);

        if (mTexts.size() > 1) {
            // The string after the last one is the first, matching the wrap in postScroll.
            String nextTxt = mIndex < mTexts.size() - 1 ? mTexts.get(mIndex + 1) : mTexts.get(0);
            canvas.drawText(nextTxt, leftPadding, (startY - dy + getMeasuredHeight()), mPaint);
        }

        // isFirst stays true until a draw sees at least two strings, so the cycle starts only once
        // per view.
        if (isFirst && mTexts.size() > 1) {
            isFirst = false;
            postDelayed(() -> {
                mScroller.startScroll(0, 0, 0, getMeasuredHeight(), DURATION);
                invalidate();
            }, DELAY_MILLIS);
        }

    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 给控件填充数据集
     */
    public void setTexts(List<String> texts) {
        // The existing list is refilled; mIndex is kept unless it is past the new end, and the
        // running cycle is kept. A null list throws from addAll.
        mTexts.clear();
        mTexts.addAll(texts);
        if (mIndex >= mTexts.size()) {
            mIndex = 0;
        }
        invalidate();
    }

    public interface OnItemClickListener {
        void onClick(String txt);
    }


}
