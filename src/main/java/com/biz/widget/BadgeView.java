/*
 * Styles a TextView entirely in its constructor: a rounded background in the badge colour
 * resource, centred white 10sp text, and dp-based minimum size and padding.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.biz.http.R;
import com.biz.util.Utils;

/**
 * A count badge: small white text on a red pill.
 */
public class BadgeView extends TextView {
	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable background = new GradientDrawable();
		background.setColor(ContextCompat.getColor(context, R.color.biz_badge_background));
		// 9dp is half of the 18dp minimum height, so a one-line badge has fully round ends.
		background.setCornerRadius(Utils.dip2px(context, 9));
		setBackground(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// Equal minimum width and height make a single digit a circle, and the 4dp side padding
		// widens the badge into a pill for longer counts.
		setMinWidth(Utils.dip2px(context, 18));
		setMinHeight(Utils.dip2px(context, 18));
		int padding = Utils.dip2px(context, 4);
		setPadding(padding, 0, padding, 0);
	}
}
