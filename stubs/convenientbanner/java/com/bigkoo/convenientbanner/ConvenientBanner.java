/*
 * Every pager position maps to its data item as the position modulo the data size, so holders,
 * dots and the page listener agree while a looping pager runs over LOOP_COPIES copies of the
 * pages.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ConvenientBanner: a ViewPager of one page per data item, each made by a Holder of
 * the creator, with a row of indicator dots at the bottom. It can loop (swiping past the last
 * page shows the first) and turn the pages by itself every given number of milliseconds.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /** A looping pager has this many copies of the pages, and starts in the middle. */
    private static final int LOOP_COPIES = 200;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final BannerAdapter adapter = new BannerAdapter();
    private CBViewHolderCreator creator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageSelected(position % data.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(position % data.size(), offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data == null ? new ArrayList<>() : data;
        reset();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        showDots();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(params);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        reset();
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        removeCallbacks(turn);
        postDelayed(turn, turningTime);
        return this;
    }

    /** Shows the page of the given data item. */
    public void setcurrentitem(int index) {
        viewPager.setCurrentItem(firstPage() + index, false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The listener is told the data item's position, not the looping pager's. */
    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turn);
            postDelayed(turn, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int firstPage() {
        return looping() ? data.size() * (LOOP_COPIES / 2) : 0;
    }

    private void reset() {
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(firstPage(), false);
        showDots();
    }

    private void showDots() {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        if (indicator.getChildCount() != data.size()) {
            indicator.removeAllViews();
            int gap = (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(gap, 0, gap, 0);
                indicator.addView(dot);
            }
        }
        int current = data.isEmpty() ? -1 : viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_COPIES : data.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % data.size();
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, data.get(index));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
