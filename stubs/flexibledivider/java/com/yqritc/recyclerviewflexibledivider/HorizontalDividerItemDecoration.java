/*
 * With no colour, paint or drawable set, the library falls back to the theme's list divider
 * drawable; this stub paints a light grey line instead.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the flexible divider library's horizontal divider: a line under each item of a
 * vertical list (and under the last only if asked), as tall as its size, inset by its margins,
 * painted in its colour or with its drawable. Items are moved down to make room for it.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final Builder builder;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hasDivider(position, parent) ? size(position, parent) : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int left = parent.getPaddingLeft() + (builder.marginProvider != null
                    ? builder.marginProvider.dividerLeftMargin(position, parent) : builder.leftMargin);
            int right = parent.getWidth() - parent.getPaddingRight() - (builder.marginProvider != null
                    ? builder.marginProvider.dividerRightMargin(position, parent) : builder.rightMargin);
            int bottom = top + size(position, parent);
            if (builder.drawable != null) {
                builder.drawable.setBounds(left, top, right, bottom);
                builder.drawable.draw(canvas);
            } else {
                paint.setColor(builder.colorProvider != null
                        ? builder.colorProvider.dividerColor(position, parent) : builder.color);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return builder.showLastDivider || position < count - 1;
    }

    private int size(int position, RecyclerView parent) {
        // With a drawable and no size set, the stub still uses 2 px, where the library takes the
        // drawable's intrinsic height.
        return builder.sizeProvider != null ? builder.sizeProvider.dividerSize(position, parent) : builder.size;
    }

    public static class Builder {
        private final Context context;
        private int color = Color.LTGRAY;
        private Drawable drawable;
        private int size = 2;
        private int leftMargin;
        private int rightMargin;
        private boolean showLastDivider;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private MarginProvider marginProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder drawable(int drawableId) {
            drawable = ContextCompat.getDrawable(context, drawableId);
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public Builder colorProvider(ColorProvider provider) {
            colorProvider = provider;
            return this;
        }

        public Builder sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
