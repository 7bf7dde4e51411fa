/*
 * Draws a small analogue clock face with hour and minute hands and redraws it once a minute
 * through a Handler. Each refresh message reloads the current Calendar, invalidates the view and
 * queues the next refresh 60 seconds later. Attaching to a window restarts that loop and detaching
 * removes pending messages. The open or closed flags choose whether the hands are painted blue or
 * grey.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class ClockView extends View {
    private Paint mPaintCircle;
    private Paint mPaintHour;
    private Paint mPaintMinute;
    private Calendar mCalendar;
    private int width;
    private int height;
    private boolean isHasStore;
    private boolean storeIsOpen;
    /**
     * The message code for the refresh loop; it is also the only code the handler acts on.
     */
    public static final int NEED_INVALIDATE = 0x23;
    /**
     * Handler created on the constructing thread's looper. Each NEED_INVALIDATE queues the next
     * one, so the loop runs until removeMessages is called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEED_INVALIDATE:
                    mCalendar = Calendar.getInstance();
                    invalidate();
                    handler.sendEmptyMessageDelayed(NEED_INVALIDATE, 60*1000);
                    break;
            }
        }
    };

    public ClockView(Context context) {
        super(context);
        // The flag fields are still false here, so this constructor and the others besides the
        // boolean one give grey hands until a setter is called.
        init(isHasStore, storeIsOpen);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(isHasStore, storeIsOpen);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(isHasStore, storeIsOpen);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(isHasStore, storeIsOpen);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int reserved) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(isHasStore, storeIsOpen);
    }

    /**
     * The only constructor that sets the flags before init, so storeIsOpen already decides the
     * hand colours on the first draw.
     */
    public ClockView(Context context, AttributeSet attrs, boolean isHasStore, boolean storeIsOpen) {
        super(context, attrs);
        this.isHasStore = isHasStore;
        this.storeIsOpen = storeIsOpen;
        init(isHasStore, storeIsOpen);
    }


    private void init(boolean isHasStore, boolean storeIsOpen) {
        mCalendar = Calendar.getInstance();

        mPaintCircle = new Paint();
        mPaintCircle.setColor(Color.rgb(204, 204, 204));
        mPaintCircle.setStrokeWidth(1);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintHour = new Paint();
        mPaintHour.setStrokeWidth(2);
        if (storeIsOpen) {
            mPaintHour.setColor(Color.rgb(22, 85, 191));
        } else {
            mPaintHour.setColor(Color.rgb(204, 204, 204));
        }

        mPaintHour.setAntiAlias(true);


        mPaintMinute = new Paint();
        mPaintMinute.setStrokeWidth(1);
        if (storeIsOpen) {
            mPaintMinute.setColor(Color.rgb(22, 85, 191));
        } else {
            mPaintMinute.setColor(Color.rgb(204, 204, 204));
        }
        mPaintMinute.setAntiAlias(true);

        // Starts the refresh loop at once. onAttachedToWindow clears this message and sends a
        // fresh one, so at most one message is pending after attach.
        handler.sendEmptyMessage(NEED_INVALIDATE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ring of radius 16 px centred on the size saved in onMeasure; the hands are 13 px and 10
        // px long, so they stay inside it.
        canvas.drawCircle(width / 2, height / 2, 16, mPaintCircle);

        int minute = mCalendar.get(Calendar.MINUTE);
        // HOUR runs from 0 to 11, which matches the twelve-hour rotation below.
        int hour = mCalendar.get(Calendar.HOUR);

        canvas.save();
        canvas.rotate(minute / 60.00f * 360, width / 2, height / 2);//Canvas的旋转是顺时针方向进行的。
        canvas.drawLine(width / 2, height / 2 - 13, width / 2, height / 2, mPaintMinute);
        canvas.restore();
        canvas.save();
        // Angle is the minutes since 12 over 720, times 360; for example, 3:30 gives
        // (180+30)/720*360 = 105 degrees.
        canvas.rotate((hour * 60 + minute) / 12.00f / 60 * 360, width / 2, height / 2);
        canvas.drawLine(width / 2, height / 2 - 10, width / 2, height / 2, mPaintHour);
        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Saved for onDraw so the clock is drawn around the centre of the measured size.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessages(NEED_INVALIDATE);
        handler.sendEmptyMessage(NEED_INVALIDATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(NEED_INVALIDATE);
        super.onDetachedFromWindow();
    }

    public void setHasStore(boolean hasStore) {
        isHasStore = hasStore;
        if (storeIsOpen) {
            mPaintHour.setColor(Color.rgb(22, 85, 191));
        } else {
            mPaintHour.setColor(Color.rgb(204, 204, 204));
        }
    }

    /**
     * Only the minute paint is recoloured and nothing is invalidated, so the new colour shows on
     * the next redraw or the next one-minute refresh.
     */
    public void setStoreIsOpen(boolean storeIsOpen) {
        this.storeIsOpen = storeIsOpen;
        if (storeIsOpen) {
            mPaintMinute.setColor(Color.rgb(22, 85, 191));
        } else {
            mPaintMinute.setColor(Color.rgb(204, 204, 204));
        }
    }
}
