/*
 * Replaces the support Toolbar's built-in title with a centered TextView child, so title text and
 * color go to that view. The three-argument constructor builds the TextView in init() after the
 * superclass has run, then copies the XML title and title color onto it and clears the superclass
 * title. While the superclass constructor runs, mTvTitle is still null, so any setter called from
 * there falls back to the superclass. The one-argument constructor never calls init(), so that
 * toolbar keeps the stock title behaviour.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.appcompat.R;
import android.support.v7.widget.TintTypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.util.Utils;

public class Toolbar extends android.support.v7.widget.Toolbar {

    TextView mTvTitle;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                R.styleable.Toolbar, defStyleAttr, 0);
        a.getResourceId(12, 0);

        CharSequence title = a.getText(2);
        if (!TextUtils.isEmpty(title)) {
            // Clears any title the superclass constructor already stored from the same attributes,
            // so the text shows only once, in the centered view.
            super.setTitle((CharSequence) null);
            setTitle(title);
        }
        if (a.hasValue(27)) {

            setTitleTextColor(a.getColor(27, -1));
        }
        a.recycle();
    }

    /**
     * Builds the title view: fixed at 200dp wide (converted by Utils.dip2px), centered inside the
     * toolbar, one line with marquee ellipsis, 17dip text. It must run before the setters below
     * are used, or they fall back to the superclass.
     */
    private void init() {
        mTvTitle = new TextView(getContext());

        LayoutParams lp = new LayoutParams(Utils.dip2px(getContext(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setLayoutParams(lp);
        mTvTitle.setSingleLine(true);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        addView(mTvTitle);
    }

    /**
     * Each title setter checks mTvTitle, so calls made before init() go to the stock title.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        if (mTvTitle != null) {
            mTvTitle.setText(resId);
        } else {
            super.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        } else {
            super.setTitleTextColor(color);
        }
    }
}
