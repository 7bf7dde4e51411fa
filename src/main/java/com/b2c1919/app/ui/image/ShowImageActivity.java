/*
 * Shows a full-screen pager of zoomable images, opened from an intent that carries a list of image
 * URLs under "KEY_LIST" and a start index under "KEY_VALUE" (default 0). onCreate builds one dot
 * per image in the indicator row, then hands the URLs to DraweePagerAdapter, which creates a
 * PhotoDraweeView per page and loads its URL through Fresco. A page-change listener keeps one dot
 * selected by updating currentPosition, which it shares with onCreate.
 */
package com.b2c1919.app.ui.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.widget.viewpagerindicator.MultiTouchViewPager;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * pager图片浏览器
 * 请注意：这里图片的显示使用的是Fresco
 */
public class ShowImageActivity extends BaseActivity {

    /**
     * One dot per image, in the same order as the pages, so a page index is also a dot index.
     */
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Index of the currently selected dot; set in onCreate and moved in onPageSelected.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        int mCurrentPosition = getIntent().getIntExtra("KEY_VALUE", 0);
        ArrayList<String> images = getIntent().getStringArrayListExtra("KEY_LIST");
        LinearLayout mVPIndicator = (LinearLayout) findViewById(R.id.indicator);

        // A missing list counts as empty: no dots are made and the adapter gets an empty list.
        int pageCount = images != null ? images.size() : 0;

        for (int i = 0; i < pageCount; i++) {
            // Each dot is a selector of the normal and focus drawables, so calling setSelected on
            // it swaps its image.
            StateListDrawable drawable = DrawableHelper.newSelector(this,
                    getResources().getDrawable(R.drawable.ic_page_indicator),
                    getResources().getDrawable(R.drawable.ic_page_indicator_focus));
            ImageView imageView = new ImageView(this);
            // The 5px padding on each side spaces adjacent dots 10px apart.
            imageView.setPadding(5, 0, 5, 0);
            imageView.setImageDrawable(drawable);
            indicatorViews.add(imageView);
            mVPIndicator.addView(imageView);
        }

        // Also records the start page as the selected position; when there are indicators it must
        // be a valid index into indicatorViews.
        if (!indicatorViews.isEmpty()) {
            indicatorViews.get(currentPosition = mCurrentPosition).setSelected(true);
        }

        MultiTouchViewPager viewPager = (MultiTouchViewPager) this.findViewById(R.id.view_pager);
        // An empty list is passed in place of null because the adapter copies its argument with
        // addAll.
        viewPager.setAdapter(new DraweePagerAdapter(images != null ? images : new ArrayList<String>()));
        viewPager.setCurrentItem(mCurrentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is cleared before the new one is set; paging from 0 to 2 turns dot 0
                // off, sets currentPosition to 2 and turns dot 2 on.
                indicatorViews.get(currentPosition).setSelected(false);
                indicatorViews.get(currentPosition = position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    public class DraweePagerAdapter extends PagerAdapter {

        /**
         * The adapter's own copy of the URLs, so the page count is fixed when it is built.
         */
        List<String> imageUrls = Lists.newArrayList();

        public DraweePagerAdapter(List<String> urls) {
            this.imageUrls.addAll(urls);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * 使用Fresco加载网络图片
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // The page's URL goes through the LoadImageUtil builder chain to get the URI Fresco
            // loads.
            controller.setUri(LoadImageUtil.Builder().load(imageUrls.get(position)).defaultBack().http().getImageLoadUri());
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                // When Fresco delivers the final image, its pixel width and height are passed to
                // the PhotoDraweeView for its zoom and scale; null image info is ignored.
                public void updateViewSize(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo == null) {
                        return;
                    }
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    updateViewSize(id, imageInfo, anim);
                }

            });
            photoDraweeView.setController(controller.build());
            try {
                // The page fills the container; if addView throws, the stack trace is printed and
                // the view is still returned.
                container.addView(photoDraweeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own view, so a view matches only itself.
            return view == o;
        }
    }


}
