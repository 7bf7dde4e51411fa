package com.torrelin.eshop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count badge on the top right of another view (the cart tab). It hides while the count is
 * "0" or empty.
 */
public class BadgeView extends TextView
{
	private final int rightMargin;

	/** rightMargin: how far (px) the badge stands in from the target's right edge. */
	public BadgeView(Context context, int rightMargin)
	{
		super(context);
		this.rightMargin = rightMargin;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#EE002A"));
		background.setCornerRadius(dip(9));
		setBackground(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		setMinWidth(dip(18));
		setPadding(dip(4), 0, dip(4), 0);
		setVisibility(View.GONE);
	}

	private int dip(float dp)
	{
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Puts the target into a frame, in the target's place, with the badge over it. */
	public void setTargetView(View target)
	{
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		parent.addView(frame, index, params);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				dip(18), Gravity.TOP | Gravity.RIGHT);
		badgeParams.rightMargin = rightMargin;
		frame.addView(this, badgeParams);
	}

	public void setBadgeCount(String count)
	{
		setText(count);
		setVisibility(count == null || count.length() == 0 || "0".equals(count) ? View.GONE : View.VISIBLE);
	}
}
