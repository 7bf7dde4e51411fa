/*
 * Wraps an inflated layout with add and minus buttons and a count field around a
 * CartOperationBase. The add button calls loadCount and the minus button calls fetchCount, and
 * each writes the count it receives into the field. setViewModel attaches the model and fills the
 * field at once through fetchCountSafe. Clicks made before a model is set do nothing.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.CartOperationBase;

public class ViewModelNumberView extends LinearLayout {
    private AppCompatImageView btnAdd;
    private AppCompatImageView btnMin;
    private EditText txtNumber;

    private CartOperationBase viewModel;

    public ViewModelNumberView(Context context) {
        this(context, null);
    }

    public ViewModelNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewModelNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_number_view_layout, this);

        btnAdd = (AppCompatImageView) findViewById(R.id.btn_add);
        btnMin = (AppCompatImageView) findViewById(R.id.btn_min);
        txtNumber = (EditText) findViewById(R.id.edit_count);

        RxUtil.click(btnAdd).subscribe(o -> {
            if (viewModel != null) {
                viewModel.loadCount(count -> {
                    txtNumber.setText(String.valueOf(count));
                });
            }
        });

        RxUtil.click(btnMin).subscribe(o -> {
            if (viewModel != null) {
                viewModel.fetchCount(count -> {
                    txtNumber.setText(String.valueOf(count));
                });
            }
        });

    }

    /**
     * Empty text gives 0; text that is not a whole number makes parseInt throw
     * NumberFormatException.
     */
    public int getNumber() {
        String str = txtNumber.getText().toString();
        return str.length() != 0 ? Integer.parseInt(str) : 0;
    }

    /**
     * Passing null detaches the model, so later clicks are ignored and the field keeps its last
     * text.
     */
    public void setViewModel(CartOperationBase cartViewModel) {
        viewModel = cartViewModel;

        if (viewModel != null && txtNumber != null) {

            viewModel.fetchCountSafe(count -> {
                txtNumber.setText(String.valueOf(count));
            });

        }
    }
}
