package com.torrelin.eshop.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Sizes in dp to pixels, and backgrounds built in code.
 */
public class DrawableHelper
{
	public static int dip2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A background of the normal colour that shows the pressed colour while pressed, with corners
	 * rounded by radius dp.
	 */
	public static Drawable newSelector(Context context, int normalColor, int pressedColor, int radius)
	{
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, shape(context, pressedColor, radius));
		selector.addState(new int[] {}, shape(context, normalColor, radius));
		return selector;
	}

	private static Drawable shape(Context context, int color, int radius)
	{
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(dip2px(context, radius));
		return shape;
	}
}
