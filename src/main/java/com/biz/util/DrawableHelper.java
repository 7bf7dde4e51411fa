package com.biz.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.biz.http.application.HttpApplication;

/**
 * Drawables and colour lists made in code. Radii and stroke widths are in dp.
 */
public class DrawableHelper {
	public static final boolean LOLLIPOP_GE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	private static final int[] STATE_ON = {android.R.attr.state_pressed, android.R.attr.state_selected,
			android.R.attr.state_checked};

	public static Drawable getDrawable(Context context, int resId) {
		return ContextCompat.getDrawable(context, resId);
	}

	/**
	 * With bounds set to its own size, as setCompoundDrawables needs.
	 */
	public static Drawable getDrawableWithBounds(Context context, int resId) {
		Drawable drawable = getDrawable(context, resId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	/**
	 * The first colour normally, the second while pressed, selected or checked.
	 */
	public static ColorStateList newColorStateList(@ColorRes int normal, @ColorRes int on) {
		Context context = HttpApplication.getAppContext();
		int normalColor = ContextCompat.getColor(context, normal);
		int onColor = ContextCompat.getColor(context, on);
		return new ColorStateList(new int[][]{{STATE_ON[0]}, {STATE_ON[1]}, {STATE_ON[2]}, {}},
				new int[]{onColor, onColor, onColor, normalColor});
	}

	/**
	 * The first drawable normally, the second while pressed, selected or checked.
	 */
	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable on) {
		StateListDrawable drawable = new StateListDrawable();
		for (int state : STATE_ON) {
			drawable.addState(new int[]{state}, on);
		}
		drawable.addState(new int[]{}, normal);
		return drawable;
	}

	/**
	 * A rounded rectangle of the colour value.
	 */
	public static GradientDrawable createShapeDrawable(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(Utils.dip2px(radius));
		return drawable;
	}

	/**
	 * A rounded rectangle filled with one colour resource and edged 1dp with another.
	 */
	public static GradientDrawable createShapeStrokeDrawable(@ColorRes int fill, @ColorRes int stroke, int radius) {
		return createShapeStrokeDrawable(fill, stroke, 1, radius);
	}

	public static GradientDrawable createShapeStrokeDrawable(@ColorRes int fill, @ColorRes int stroke, int strokeWidth,
			int radius) {
		Context context = HttpApplication.getAppContext();
		GradientDrawable drawable = createShapeDrawable(ContextCompat.getColor(context, fill), radius);
		drawable.setStroke(Utils.dip2px(strokeWidth), ContextCompat.getColor(context, stroke));
		return drawable;
	}
}
