/*
 * A text view that scrolls its string from the right edge to the left and then repeats. A Handler
 * shifts an x offset by one pixel every 30 ms, and onDraw paints the string at that offset. Each
 * pass ends with a 2 s pause. setText starts the cycle, detaching removes pending steps and stops
 * rescheduling, and reattaching restarts the cycle after 2 s when text is set.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.biz.util.Utils;

public class MarqueeTextView extends TextView {

    private String mText;
    private float mTextWidth;
    private float mCoordinateX;
    private boolean mStopMarquee;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        mStopMarquee = false;
        if(!TextUtils.isEmpty(mText)) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow(){
        mStopMarquee = true;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(mText)) {
            // The string is drawn at the view width plus the offset, so at offset 0 it starts just
            // past the right edge and slides left as the offset grows more negative.
            canvas.drawText(mText, getMeasuredWidth() + mCoordinateX, Utils.dip2px(15), getPaint());
        }
    }

    /**
     * This overload takes a String and stores and measures it for the marquee only; it never
     * passes the string to TextView's own text.
     */
    public void setText(String text) {
        this.mText = text;
        this.mTextWidth = getPaint().measureText(mText);

        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Resets once the string has fully left the left edge plus a 100 px gap. For
                    // example, with width 300 and text width 200 the reset comes when the offset
                    // passes -600, after 601 steps, or about 18 s at 30 ms each.
                    if (Math.abs(mCoordinateX) > mTextWidth + 100 + getMeasuredWidth()) {
                        mCoordinateX = 0;
                        invalidate();
                        if (!mStopMarquee) {
                            sendEmptyMessageDelayed(0, 2000);
                        }
                    } else {
                        mCoordinateX -= 1;
                        invalidate();
                        if (!mStopMarquee) {
                            sendEmptyMessageDelayed(0, 30);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
