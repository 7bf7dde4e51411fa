/*
 * A round toggle-style widget made of an indeterminate ProgressBar and a label, inflated from its
 * own layout. disable and enable switch it between a closed look and an open look by swapping the
 * spinner's animated drawable, the label's circle background and the label text; the label colour
 * is white in both. Callers pick the state by calling one of the two methods, and they can call
 * them again at any time.
 */
package com.b2c1919.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

public class CircleView extends FrameLayout {
    private ProgressBar mProgressBar;
    private TextView tvName;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors both end here, so the inflate and both child lookups always run
     * before disable or enable can be called.
     */
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_circle_view, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void disable() {
        final Drawable drawable = DrawableHelper.getDrawable(getContext(), R.drawable.drawable_ratate_shop_closed);
        // Bounds are set by hand to a 60dp square because the drawable is set directly on the
        // ProgressBar rather than sized by a layout.
        drawable.setBounds(0, 0, Utils.dip2px(60), Utils.dip2px(60));
        mProgressBar.setIndeterminateDrawable(drawable);
        tvName.setBackground(DrawableHelper.getDrawable(getContext(), R.drawable.shape_circle_gray));
        tvName.setTextColor(getResources().getColor(com.biz.http.R.color.white));
        tvName.setText(getResources().getString(R.string.btn_stop));
    }

    public void enable() {
        final Drawable drawable = DrawableHelper.getDrawable(getContext(), R.drawable.drawable_ratate_shop_opend);
        // Uses the same 60dp bounds as disable so the spinner keeps its size when the state
        // switches.
        drawable.setBounds(0, 0, Utils.dip2px(60), Utils.dip2px(60));
        mProgressBar.setIndeterminateDrawable(drawable);
        tvName.setBackground(DrawableHelper.getDrawable(getContext(), R.drawable.shape_circle_blue));
        tvName.setTextColor(getResources().getColor(com.biz.http.R.color.white));
        tvName.setText(getResources().getString(R.string.text_i_want_kuaihe));
    }

    /**
     * Only hands the listener to the FrameLayout, so taps on the whole circle go to it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
