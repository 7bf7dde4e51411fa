/*
 * Shows a stack of full-screen guide images, one per asset file, and steps through them on tap. A
 * tap on any page but the last hides that page to reveal the one beneath it. A tap on the last
 * page records in preferences that the guide has been seen, opens DrinkActivity and closes this
 * screen.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.UseDirectionClickListener;

public class UseDirectionActivity extends BaseActivity {
    public static final String FIRST_DRINK_KEY = "isFirstDrink";
    private FrameLayout rootLayout;
    /**
     * Pages in display order; index i here matches the index given to that page's click listener.
     */
    private List<CustomDraweeView> imageViews = new ArrayList<>();

    private void handlePageClick(int index, View view) {
        // The last page ends the guide: with two pages, a tap on index 0 gives 0 >= 1, which is
        // false, so that page is hidden, while a tap on index 1 gives 1 >= 1 and finishes.
        if (index >= imageViews.size() - 1) {
            // Sets the flag under FIRST_DRINK_KEY to false so the guide is marked as seen.
            SharedPreferencesUtil.setBoolean(getActivity(), "Config_file", FIRST_DRINK_KEY, false);
            DrinkActivity.start(this);
            finish();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UseDirectionActivity.class);
        context.startActivity(intent);
    }

    public static void onPageTap(UseDirectionActivity activity, int index, View view) {
        activity.handlePageClick(index, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);

        ArrayList<String> files = Lists.newArrayList("usedirection_1.jpg", "usedirection_2.jpg");
        for (int i = 0; i < files.size(); i++) {
            CustomDraweeView drawee = new CustomDraweeView(getActivity());
            // Disables the fade, so each page appears at once when its image loads.
            drawee.setFadeDuration(0);
            drawee.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            LoadImageUtil.Builder().loadAssets(files.get(i)).build().displayImage(drawee);
            drawee.setOnClickListener(UseDirectionClickListener.create(this, i));
            imageViews.add(drawee);
        }

        // Add in reverse so the first page ends up on top.
        for (int i = imageViews.size() - 1; i >= 0; i--) {
            rootLayout.addView(imageViews.get(i));
        }
    }
}
