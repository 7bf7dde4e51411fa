/*
 * Reads screen size from the context's display metrics and the system status bar height, all in
 * pixels.
 */
package com.torrelin.eshop.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and status bar height, in pixels.
 */
public class ScreenUtils
{
	public static int getScreenWidth(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getStatusHeight(Context context)
	{
		// The height is looked up by name among the platform's dimensions. An id of 0 means none
		// is defined, and then 0 is returned.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
