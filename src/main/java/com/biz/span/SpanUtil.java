package com.biz.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

public class SpanUtil {
	/**
	 * The spans' texts one after another, each with its own styles.
	 */
	public static CharSequence getFormattedText(List<Span> spans) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (Span span : spans) {
			int start = sb.length();
			sb.append(span.text);
			for (Object style : span.styles) {
				sb.setSpan(style, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}
}
