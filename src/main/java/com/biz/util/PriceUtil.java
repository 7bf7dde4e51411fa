package com.biz.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices are longs in fen (1/100 yuan) and show in yuan: 1250 is "12.5" (format), "12"
 * (formatInteger) or "￥12.50" (formatRMB). The Style forms draw the sign and the fen smaller than
 * the yuan.
 */
public class PriceUtil {
	public static final String RMB = "\uffe5";

	public static String format(long price) {
		BigDecimal yuan = BigDecimal.valueOf(price, 2).stripTrailingZeros();
		return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
	}

	public static String formatInteger(long price) {
		return String.valueOf(price / 100);
	}

	public static String formatRMB(long price) {
		return RMB + BigDecimal.valueOf(price, 2).toPlainString();
	}

	/**
	 * Yuan typed by the user as fen: "12.5" gives 1250; text that is no number gives 0.
	 */
	public static long toPrice(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public static CharSequence formatRMBStyle(long price) {
		return style(price, 0.7f, 1f);
	}

	/**
	 * As formatRMBStyle, all smaller, for long prices.
	 */
	public static CharSequence formatRMBStyleSmaill(long price) {
		return style(price, 0.6f, 0.8f);
	}

	/**
	 * Puts the styled price in the view, after its present text when isAppend.
	 */
	public static void formatRMBStyleNoBeginIsAppend(TextView view, long price, boolean isAppend) {
		if (isAppend) {
			view.append(formatRMBStyle(price));
		} else {
			view.setText(formatRMBStyle(price));
		}
	}

	/**
	 * Sets the view to begin (at beginSize dp) followed by the price (at priceSize dp, sign and fen
	 * smaller) in the colour, bold when isBold.
	 */
	public static void formatRMBStyleIsBeginNoAppendPriceSize(TextView view, String begin, int beginSize,
			@ColorRes int color, long price, int priceSize, boolean isBold) {
		SpannableString head = new SpannableString(begin == null ? "" : begin);
		head.setSpan(new AbsoluteSizeSpan(beginSize, true), 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString money = new SpannableString(style(price, 0.7f, 1f));
		money.setSpan(new AbsoluteSizeSpan(priceSize, true), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		money.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), color)), 0, money.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isBold) {
			money.setSpan(new StyleSpan(Typeface.BOLD), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(new SpannableStringBuilder(head).append(money));
	}

	private static CharSequence style(long price, float small, float yuanSize) {
		String text = formatRMB(price);
		int point = text.indexOf('.');
		SpannableString s = new SpannableString(text);
		s.setSpan(new RelativeSizeSpan(small), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(yuanSize), RMB.length(), point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(small), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
