/*
 * Lets the user pick a reservation day, hour and minute on three wheel pickers and turns the
 * choice back into epoch milliseconds. onViewCreated reads the base time, day count and "HH:mm"
 * start and end times from the parent fragment's arguments. It fills the day wheel from
 * getDayOptions and narrows the first hour and minute lists when today is still offered.
 * onItemSelected rebuilds the hour and minute wheels whenever the day or hour changes.
 * getSelectedTime and getSelectedTimeOfDay read the wheels' current labels, so the wheels must
 * hold data before either is called.
 */
package com.b2c1919.app.ui.order.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.wheel.WheelPicker;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliverReservationFragment extends BaseFragment implements WheelPicker.OnItemSelectedListener {

    /**
     * 24 * 60 * 60 * 1000 milliseconds, used as the fixed step between day labels and between the
     * base date and the chosen day.
     */
    public static final int ONE_DAY_MILLIS = 86400000;
    /**
     * Day label format: month, day and weekday name. getSelectedTime parses these labels back, so
     * the two patterns must stay in step.
     */
    public static final String DATE_PATTERN = "MM月dd日 (E)";
    public static final String DATE_TIME_PATTERN = "yyyy-MM月dd日 (E) HH:mm";
    private WheelPicker dayPicker;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Position picked on the day wheel. It stays 0 until the user moves that wheel, so the default
     * choice is the first offered day.
     */
    private int selectedDayOffset;
    /**
     * Base time that the day labels and offsets count from. Its hour and minute also decide
     * whether today is offered and where today's hours and minutes start.
     */
    private Date baseDate;
    private Date startDate;
    private Date endDate;
    private SimpleDateFormat dateFormat;
    /**
     * Number of days offered, counting today when today has not been dropped. Comparing the day
     * wheel's size with it tells whether today is present.
     */
    private int dayCount;

    /**
     * Labels run from start up to but not including end, so (55, 60) gives "55" to "59". The list
     * is empty when start >= end.
     */
    private List<String> buildNumberRange(int start, int end) {
        List<String> numbers = new ArrayList<String>();
        for (int i = start; i < end; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    public static DeliverReservationFragment newInstance() {
        Bundle args = new Bundle();
        DeliverReservationFragment fragment = new DeliverReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same rule as buildNumberRange: hours 9 to 21 give "9" to "20", so endHour itself is never
     * offered.
     */
    public List<String> getNumberRange(int start, int end) {
        List<String> numbers = new ArrayList<String>();
        for (int i = start; i < end; i++) {
            numbers.add(String.valueOf(i));
        }
        return numbers;
    }

    /**
     * Rebuilds the selection as text in DATE_TIME_PATTERN and parses it. The year comes from the
     * base date shifted by the selected day's distance from it in days, followed by the day label,
     * hour and minute. Day labels must keep DATE_PATTERN or the parse no longer matches.
     */
    public long getSelectedTime() {
        final Date date = new Date(baseDate.getTime());
        int dayOffset = selectedDayOffset;
        // A short day list means today was dropped, so wheel position 0 is really tomorrow. With
        // dayCount 3, position 0 becomes offset 1 and the date moves one day ahead.
        if (dayPicker.getData().size() != dayCount) {
            dayOffset++;
        }
        if (dayOffset > 0) {
            // The year is read after the shift, so picking the day after a year-end base date
            // yields the next year.
            date.setTime(date.getTime() + ONE_DAY_MILLIS * dayOffset);
        }
        String input = TimeUtil.format(date.getTime(), "yyyy") + "-" + dayPicker.getData().get(dayPicker.getCurrentItemPosition()).toString()
                + " " + hourPicker.getData().get(hourPicker.getCurrentItemPosition()).toString()
                + ":" + minutePicker.getData().get(minutePicker.getCurrentItemPosition()).toString();
        return TimeUtil.parse(input, DATE_TIME_PATTERN);
    }

    /**
     * Joins the selected hour and minute labels with a colon. The labels are not zero-padded, so 9
     * and 5 give "9:5".
     */
    public String getSelectedTimeOfDay() {
        int hour = hourPicker.getCurrentItemPosition();
        int minute = minutePicker.getCurrentItemPosition();
        return hourPicker.getData().get(hourPicker.getCurrentItemPosition())
                + ":" + minutePicker.getData().get(minute);
    }

    /**
     * One label per day, starting at the base date and one day apart. The first day is dropped
     * when the base time has reached that day's end hour, the hour after the last one offered,
     * which leaves dayCount - 1 entries.
     * Elsewhere, a list of full size means today is still offered.
     */
    public List<String> getDayOptions() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            // The index still counts the dropped day, so when today is skipped the first label
            // added is tomorrow's.
            final Date date = new Date(baseDate.getTime() + (ONE_DAY_MILLIS * i));
            if (i == 0 && baseDate.getHours() >= endHour) {
                continue;
            }
            options.add(dateFormat.format(date));
        }
        return options;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_deliver_reservation_layout, container, false);
        // left, center and right hold day, hour and minute, matching the ids switched on in
        // onItemSelected.
        dayPicker = (WheelPicker) view.findViewById(R.id.left);
        hourPicker = (WheelPicker) view.findViewById(R.id.center);
        minutePicker = (WheelPicker) view.findViewById(R.id.right);
        return view;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Both branches start from startHour and endHour; only the day branch below may raise the
        // starting hour.
        int hour = startHour;
        int minute;
        int hourEnd = endHour;
        switch (picker.getId()) {
            case R.id.left: {
                // Kept so getSelectedTime can shift the base date to the chosen day.
                selectedDayOffset = position;
                minute = 0;
                // Only today, once the current hour has reached the start hour, starts at the current
                // hour and minute. Other days start at the start hour and minute 0.
                if (dayPicker.getData().size() == dayCount && position == 0 && baseDate.getHours() >= startHour) {
                    hour = baseDate.getHours();
                    minute = baseDate.getMinutes();
                }
                hourPicker.setData(getNumberRange(hour, hourEnd));
                // Both lower wheels go back to their first entry, so an old index can't point past
                // a shorter list.
                hourPicker.setSelectedItemPosition(0);
                minutePicker.setData(buildNumberRange(minute, 60));
                minutePicker.setSelectedItemPosition(0);
            }
            break;
            case R.id.center: {
                // Minutes are clipped only for today's first hour. With base 14:35 and hour
                // position 0 the minutes run 35 to 59; any later hour gives 0 to 59.
                int minuteStart = 0;
                if (dayPicker.getData().size() == dayCount && dayPicker.getCurrentItemPosition() == 0 && position == 0 && baseDate.getHours() >= startHour) {
                    minuteStart = baseDate.getMinutes();
                }
                minutePicker.setData(buildNumberRange(minuteStart, 60));
                minutePicker.setSelectedItemPosition(0);
            }
            break;
            // A minute change needs no other wheel updated.
            case R.id.right:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments belong to the parent fragment, whose factory fills these keys; this
        // fragment's own arguments are empty.
        Bundle data = getParentFragment().getArguments();
        // Created before getDayOptions, which formats every day label with it.
        dateFormat = new SimpleDateFormat(DATE_PATTERN);

        final long dateMillis = data.getLong("KEY_DATES");
        dayCount = data.getInt("KEY_INFO");
        String startTime = data.getString("KEY_START_TIME");
        String endTime = data.getString("KEY_END_TIME");
        // Both times must look like "HH:mm"; a missing colon or a non-number throws here.
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        startHour = Integer.parseInt(start[0]);
        startMinute = Integer.parseInt(start[1]);
        endHour = Integer.parseInt(end[0]);
        endMinute = Integer.parseInt(end[1]);
        baseDate = new Date(dateMillis);

        // 开始时间
        startDate = new Date(dateMillis);
        endDate = new Date(dateMillis);
        startDate.setHours(startHour);
        startDate.setMinutes(startMinute);

        // 结束时间
        endDate.setHours(endHour);
        endDate.setMinutes(endMinute);

        // 设置日期
        dayPicker.setData(getDayOptions());

        // 设置小时
        int hourEnd = endHour;
        int hourStart = startHour;
        // When today is offered, hours start at the later of now and startHour. With a window of 9
        // to 21, base 14:35 gives "14" to "20" and base 7:20 gives "9" to "20".
        if (dayPicker.getData().size() == dayCount) {
            hourStart = baseDate.getHours() > startHour ? baseDate.getHours() : startHour;
        }
        hourPicker.setData(getNumberRange(hourStart, hourEnd));

        // 设置分钟
        int minuteStart = 0;
        int minuteEnd = 60;
        // Minutes start at the current minute only when the first hour label is the current hour.
        // So 14:35 gives 35 to 59, while 7:20 keeps 0 to 59.
        if (dayPicker.getData().size() == dayCount && hourPicker.getData().get(0).equals(String.valueOf(baseDate.getHours()))) {
            minuteStart = baseDate.getMinutes();
        }
        minutePicker.setData(buildNumberRange(minuteStart, minuteEnd));

        // Listeners are attached only after all three wheels hold data, because onItemSelected
        // reads the day wheel's list and resets the other two.
        dayPicker.setOnItemSelectedListener(this);
        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
    }
}
