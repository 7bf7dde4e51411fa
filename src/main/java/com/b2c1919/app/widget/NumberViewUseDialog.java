/*
 * A quantity stepper like NumberView, built on a plain EditText and with no change listener.
 * Clicks on the add and subtract buttons parse the field, move the value by one (subtract never
 * goes below zero) and write it back. After every text change the code makes, the cursor is moved
 * to the end of the text.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrelin.eshop.R;

/**
 * 数量控件
 */
public class NumberViewUseDialog extends LinearLayout
        implements View.OnClickListener {

    private AppCompatImageView imgAdd;
    private AppCompatImageView imgSub;
    private EditText txtNumber;

    public NumberViewUseDialog(Context context) {
        this(context, null);
    }

    public NumberViewUseDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberViewUseDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_number_use_dialog_view_layout, this);
        imgAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        imgSub = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (EditText) findViewById(R.id.edit_count);

        imgAdd.setOnClickListener(this);
        imgSub.setOnClickListener(this);
    }

    public AppCompatImageView getImgAdd() {
        return imgAdd;
    }

    public AppCompatImageView getImgSub() {
        return imgSub;
    }

    public int getNumber() {
        // Starts at 0, so empty, non-numeric or out-of-range text reads as 0 when parsing throws.
        int number = 0;
        try {
            number = Integer.parseInt(txtNumber.getText().toString());
        } catch (NumberFormatException e) {
        }
        return number;
    }

    public EditText getTxtNumber() {
        return txtNumber;
    }

    @Override
    public void onClick(View v) {
        int number = getNumber();
        switch (v.getId()) {
            case R.id.btn_min:
                // A value of 0, or a typed negative, is not decremented. The text is still
                // rewritten.
                if (number > 0) {
                    number--;
                }
                break;
            case R.id.btn_add:
                number++;
                break;
        }
        txtNumber.setText(String.valueOf(number));
        // setText does not leave the cursor after the new digits, so the selection is put at the
        // text length: for "12" that is index 2, after the last digit.
        txtNumber.setSelection(txtNumber.getEditableText().length());
    }

    public void setNumber(int number) {
        txtNumber.setText(String.valueOf(number));
        // Same cursor placement as a click, so a value set from code also leaves the cursor after
        // the last digit.
        txtNumber.setSelection(txtNumber.getEditableText().length());
    }

}
