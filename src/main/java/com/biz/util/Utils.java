/*
 * Helpers for dp-to-pixel conversion, lenient number parsing, text checks that toast on failure,
 * distance text, network state, clipboard copy and drawing a drawable into a bitmap. The methods
 * that take no Context use HttpApplication's app context.
 */
package com.biz.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.biz.http.R;
import com.biz.http.application.HttpApplication;

import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Both patterns end in *, so the empty string matches and passes the check.
	 */
	private static final Pattern ZN_NUM_EN = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9]*");
	private static final Pattern ZN_NUM_EN_PUNCTUATION = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}\\s]*");

	public static int dip2px(float dp) {
		return dip2px(HttpApplication.getAppContext(), dp);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 9dp at density 1.5 gives 13.5 +
		// 0.5 = 14px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A number, or text holding one, as an Integer; 4.5 gives 4, and null or other text gives 0.
	 */
	public static Integer getInteger(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			// String.valueOf(null) is "null", which fails to parse, so null falls through to 0.
			return (int) Double.parseDouble(String.valueOf(value).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * As getInteger, for longs.
	 */
	public static Long getLong(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			// Long.parseLong runs first so that large whole values stay exact, since a double
			// would round them above 2^53. Only decimal text such as "4.5" reaches the second
			// parse.
			return Long.parseLong(String.valueOf(value).trim());
		} catch (Exception e) {
			try {
				return (long) Double.parseDouble(String.valueOf(value).trim());
			} catch (Exception e2) {
				return 0L;
			}
		}
	}

	/**
	 * True when the text holds only Chinese characters, letters and digits; otherwise a toast
	 * tells the user and false comes back.
	 */
	public static boolean checkStrZnNumEn(Context context, String text) {
		return check(context, ZN_NUM_EN, text);
	}

	/**
	 * As checkStrZnNumEn, with punctuation and spaces allowed too.
	 */
	public static boolean checkStrZnNumEnPunctuation(Context context, String text) {
		return check(context, ZN_NUM_EN_PUNCTUATION, text);
	}

	private static boolean check(Context context, Pattern pattern, String text) {
		// Null text passes and no toast is shown.
		if (text == null || pattern.matcher(text).matches()) {
			return true;
		}
		ToastUtils.showShort(context, R.string.biz_text_error_special_char);
		return false;
	}

	/**
	 * Meters as shown to the user: 800 gives "800m", 1250 gives "1.3km".
	 */
	public static String getDistance(double meters) {
		if (meters < 1000) {
			// The cast truncates, so 999.9 gives "999m". Locale.US keeps the decimal point a dot
			// whatever the device language.
			return (int) meters + "m";
		}
		return String.format(Locale.US, "%.1fkm", meters / 1000);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void copyText(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
		ToastUtils.showShort(context, R.string.biz_text_copied);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static Bitmap drawable2Bitmap(Drawable drawable) {
		return drawableToBitmap(drawable);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, such as
		// a plain colour, and createBitmap rejects sizes below 1, so both sizes are floored at 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must match the canvas, or the drawable draws at whatever bounds it had
		// before.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
