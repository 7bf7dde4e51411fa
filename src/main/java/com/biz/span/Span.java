package com.biz.span;

import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of text with its styles, for SpanUtil to join.
 */
public class Span {
	public final CharSequence text;
	public final List<Object> styles;

	private Span(Builder builder) {
		text = builder.text;
		styles = builder.styles;
	}

	public static class Builder {
		private final CharSequence text;
		private final List<Object> styles = new ArrayList<>();

		public Builder(CharSequence text) {
			this.text = text == null ? "" : text;
		}

		/**
		 * Text size in dp.
		 */
		public Builder absoluteSize(int size) {
			styles.add(new AbsoluteSizeSpan(size, true));
			return this;
		}

		/**
		 * A colour value (not a resource id).
		 */
		public Builder foregroundColor(int color) {
			styles.add(new ForegroundColorSpan(color));
			return this;
		}

		/**
		 * Only the typeface's style (bold, italic) is applied.
		 */
		public Builder typeface(Typeface typeface) {
			styles.add(new StyleSpan(typeface.getStyle()));
			return this;
		}

		public Span build() {
			return new Span(this);
		}
	}
}
