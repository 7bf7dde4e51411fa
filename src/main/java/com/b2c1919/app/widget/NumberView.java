/*
 * A quantity stepper: it inflates a layout holding add and subtract image buttons and a count
 * field, and it handles both buttons' clicks itself. Each click parses the field, moves the value
 * by one, writes it back and passes the new value to the optional listener. setNumber writes the
 * text without notifying the listener. Registering a listener can report the current value right
 * away.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torrelin.eshop.R;

/**
 * 数量控件
 */
public class NumberView extends LinearLayout
        implements View.OnClickListener {

    private AppCompatImageView imgAdd;
    private AppCompatImageView imgSub;
    private CountEditText txtNumber;
    private ValueChangeListener mValueChangeListener;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_number_view_layout, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        imgSub = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (CountEditText) findViewById(R.id.edit_count);

        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
    }

    public AppCompatImageView getImgAdd() {
        return imgAdd;
    }

    public AppCompatImageView getImgSub() {
        return imgSub;
    }

    /**
     * Parses the field text as is. Empty or non-numeric text counts as 0.
     */
    public int getNumber() {
        // A value outside the int range also fails to parse, so "2147483648" reads as 0.
        try {
            return Integer.parseInt(txtNumber.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public CountEditText getTxtNumber() {
        return txtNumber;
    }

    @Override
    public void onClick(View v) {
        // The base is whatever text is in the field, so typed text counts: "abc" reads as 0, and
        // add then gives 1.
        int number = getNumber();
        switch (v.getId()) {
            case R.id.btn_min:
                // Subtract stops at zero: 0 stays 0, and a typed "-3" is left at -3. The text is
                // still rewritten and the listener still fires with the unchanged value.
                if (number > 0) {
                    number--;
                }
                break;
            case R.id.btn_add:
                number++;
                break;
        }
        // The text is rewritten even when the value did not change, so "007" becomes "7".
        txtNumber.setText(String.valueOf(number));
        if (mValueChangeListener != null) {
            mValueChangeListener.onValueChanged(number);
        }
    }

    public void setNumber(int number) {
        // Unlike a click, this does not call the listener.
        txtNumber.setText(String.valueOf(number));
    }

    /**
     * @see #setValueChangeListener(ValueChangeListener, boolean)
     */
    public void setValueChangeListener(ValueChangeListener listener) {
        setValueChangeListener(listener, true);
    }

    /**
     * 设置值发生变化监听器,发送通知
     */
    public void setValueChangeListener(ValueChangeListener listener, boolean noticeChange) {
        mValueChangeListener = listener;
        // A null listener just clears the field. With noticeChange set, the new listener at once
        // gets the current parsed value, for example 0 for empty text.
        if (mValueChangeListener != null && noticeChange) {
            mValueChangeListener.onValueChanged(getNumber());
        }
    }

    public interface ValueChangeListener {
        void onValueChanged(int number);
    }
}
