/*
 * Shows a countdown as an optional day label followed by hours, minutes and seconds, ticking once
 * a second by posting itself as a Runnable. It can hold two TimeEntity countdowns: one to a start
 * time and one to an end time. Each tick shows the start countdown until it reaches zero and then
 * the end countdown. When the shown countdown reaches zero, the view stops posting and calls that
 * entity's listener. Callers set the entities first and then run it (for example by posting it),
 * and they call stop to end the loop.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.http.R;
import com.biz.util.DrawableHelper;
import com.biz.util.LogUtil;
import com.biz.util.Utils;

public class CountTimeView extends LinearLayout implements Runnable {
    /**
     * Set true by run and otherwise changed only by setRun; nothing here reads it apart from
     * isRun.
     */
    private boolean run = false;
    /**
     * Checked at the end of run; set by stop or when the shown entity has ended, and this keeps
     * the next tick from being posted.
     */
    private boolean isStop = false;

    TextView tvHour;
    TextView tvDay;
    TextView tvMinute;
    TextView tvSecond;
    private TimeEntity timeBeginEntity;
    private TimeEntity timeEndEntity;

    long time;


    public CountTimeView(Context context) {
        super(context);
        init();
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added in the order day, hour, ":", minute, ":", second. The colon views keep
     * default styling.
     */
    void init() {
        setOrientation(HORIZONTAL);
        tvDay = new TextView(getContext());
        tvHour = new TextView(getContext());
        tvMinute = new TextView(getContext());
        tvSecond = new TextView(getContext());
        setDayStyle(tvDay);
        setTextStyle(tvHour);
        setTextStyle(tvMinute);
        setTextStyle(tvSecond);
        TextView text2 = new TextView(getContext());
        TextView text3 = new TextView(getContext());
        text2.setText(":");
        text3.setText(":");
        addView(tvDay);
        addView(tvHour);
        addView(text3);
        addView(tvMinute);
        addView(text2);
        addView(tvSecond);
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Each tick first counts both entities down by one second, then picks which one to show. run
     * resets isStop at its start, so calling run again after stop restarts the loop.
     */
    @Override
    public void run() {
        isStop = false;
        run = true;
        // The start entity stops counting once it has ended, so it stays at zero while the end
        // entity carries on.
        if (timeBeginEntity != null && !timeBeginEntity.isEnd()) {
            timeBeginEntity.ComputeTime();
        }
        if (timeEndEntity != null) {
            timeEndEntity.ComputeTime();
        }
        if (timeBeginEntity != null && timeEndEntity == null) {
            setText(timeBeginEntity);
        } else if (timeBeginEntity != null && timeEndEntity != null) {
            if (timeBeginEntity.isEnd()) {
                setText(timeEndEntity);
            } else {
                setText(timeBeginEntity);
            }
        } else if (timeEndEntity != null) {
            setText(timeEndEntity);
        } else {
            setText(null);
        }

        // setText has already run, so an ended entity that set isStop in this tick prevents the
        // repost.
        if (!isStop)
            postDelayed(this, 1000);
    }

    /**
     * Builds the entity from the gap between the two millisecond timestamps; it is read on the
     * next tick.
     */
    public void setBeginTimes(long currenTime, long beginTime, RefreshViewListener refreshViewListener) {
        timeBeginEntity = TimeEntity.build(currenTime, beginTime, true, refreshViewListener);
    }

    public void setDay(String hour) {
        tvDay.setText(hour);
    }

    /**
     * Same as setTextStyle except the width wraps the content and the text is 14dp, so the day
     * text with its suffix is not cut to 20dp.
     */
    void setDayStyle(TextView textView) {
        int bg = Color.TRANSPARENT;
        GradientDrawable gradientDrawable = DrawableHelper.createShapeDrawable(bg, 2);
        int textColor = getResources().getColor(R.color.black);
        int width = LayoutParams.WRAP_CONTENT;
        int height = Utils.dip2px(20);
        LayoutParams params = new LayoutParams(width, height);
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundDrawable(gradientDrawable);
    }

    public void setEndTimes(long currenTime, long endTime, RefreshViewListener refreshViewListener) {
        timeEndEntity = TimeEntity.build(currenTime, endTime, false, refreshViewListener);
    }


    public void setHour(String hour) {
        tvHour.setText(hour);
    }

    public void setMinute(String minute) {
        tvMinute.setText(minute);
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public void setSecond(String second) {
        tvSecond.setText(second);
    }

    /**
     * A null entity shows 00:00:00 with the day hidden. An ended entity still has its fields
     * written after the stop and the listener call, so zeros are shown.
     */
    public void setText(TimeEntity timeEntity) {
        if (timeEntity == null) {
            tvDay.setVisibility(GONE);
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
            return;
        }

        if (timeEntity.isEnd()) {
            removeCallbacks(this);
            isStop = true;
            if (timeEntity.refreshViewListener != null) timeEntity.refreshViewListener.call();
        }


        // The day is shown only when it is non-zero, with the localized day suffix and a trailing
        // space.
        if (!TextUtils.isEmpty(timeEntity.getDay()) && !"0".equals(timeEntity.getDay())) {
            tvDay.setVisibility(VISIBLE);
            tvDay.setText(timeEntity.getDay() + getContext().getString(com.torrelin.eshop.R.string.text_day) + " ");
        } else {
            tvDay.setVisibility(GONE);
        }
        tvHour.setText(timeEntity.getHour());
        tvMinute.setText(timeEntity.getMin());
        tvSecond.setText(timeEntity.getSecond());

    }

    void setTextStyle(TextView textView) {
        int bg = Color.TRANSPARENT;
        GradientDrawable gradientDrawable = DrawableHelper.createShapeDrawable(bg, 2);
        int textColor = getResources().getColor(R.color.black);
        int width = Utils.dip2px(20);
        int height = Utils.dip2px(20);
        LayoutParams params = new LayoutParams(width, height);
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setBackgroundDrawable(gradientDrawable);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void stop() {
        isStop = true;
        removeCallbacks(this);
    }

    public interface RefreshViewListener {
        void call();
    }

    /**
     * Holds one countdown split into days, hours, minutes and seconds. ComputeTime counts it down
     * and isEnd reports when all four fields are at or below zero.
     */
    public static class TimeEntity {
        public boolean isBegin;

        public long day;
        public long hour;
        public long min;
        public long second;
        public RefreshViewListener refreshViewListener;

        /**
         * Counts down by one second, borrowing from each larger field in turn; for example, 1d 0h
         * 0m 0s becomes 0d 23h 59m 59s.
         */
        private void ComputeTime() {
            second--;
            if (second < 0) {
                min--;
                second = 59;
                if (min < 0) {
                    min = 59;
                    hour--;
                    if (hour < 0) {
                        hour = 23;
                        day--;
                    }
                }
            }
        }

        /**
         * The same factory serves both countdowns; isBegin only records which one this is.
         */
        public static TimeEntity build(long currentTime, long beginTime, boolean isBegin, RefreshViewListener refreshViewListener) {
            TimeEntity entity = new TimeEntity();
            entity.initTime(currentTime, beginTime);
            entity.isBegin = isBegin;
            entity.refreshViewListener = refreshViewListener;
            return entity;
        }

        public String getDay() {
            return String.valueOf(day);
        }

        public String getHour() {
            return hour < 10 ? "0" + hour : "" + hour;
        }

        public String getMin() {
            return min < 10 ? "0" + min : "" + min;
        }

        public String getSecond() {
            return second < 10 ? "0" + second : "" + second;
        }

        /**
         * Splits the millisecond gap into fields; for example, a gap of 90,061,000 ms gives 1 day,
         * 1 hour, 1 minute and 1 second. For a small negative gap such as -5000 ms, integer
         * division truncates toward zero, so day, hour and min are 0 and second becomes -5 and is
         * clamped to 0, which makes isEnd true.
         */
        public void initTime(long currentTime, long endTime) {
            long diff =endTime - currentTime;// 这样得到的差值是毫秒级别
            day =diff / (1000 * 60 * 60 * 24);
            if (day<0){
                day=0;
                diff+=(1000 * 60 * 60 * 24);
            }


            hour =diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
            if (hour<0){
                hour=0;
                diff+=(1000 * 60 * 60);
            }

            min = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
            if (min<0){
                min=0;
                diff+=(1000 * 60);
            }

            second = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000;
            if (second<0){
                second=0;
            }

            LogUtil.print("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + second + "秒。");
        }

        /**
         * Uses <= rather than == so fields that have gone below zero still count as ended.
         */
        public boolean isEnd() {
            return day <= 0 && hour <= 0 && min <= 0 && second <= 0;
        }
    }

}
