/*
 * Base for the drop-down filter panels. It builds a full-screen FrameLayout holding a wrap-content
 * ListView, and dims the uncovered area about 200 ms after the panel is created or shown again. A
 * tap on that area, on the optional closeView, or the back key hides the panel with a slide
 * animation through the fragment manager. Subclasses must assign adapter before onViewCreated
 * runs, because that is where it is attached to the list.
 */
package com.b2c1919.app.ui.drink.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.biz.http.R;
import com.biz.util.DrawableHelper;

import unnamed.BackPressListener;

public class BaseFilterFragment extends BaseFragment implements BackPressListener {
    protected ViewGroup rootLayout;
    protected ListView vList;
    protected BaseFilterAdapter adapter;
    /**
     * An optional view that also closes the panel; null unless a subclass sets it.
     */
    protected View closeView;

    @Override
    public boolean onBackPressed() {
        // Only a visible panel is hidden, and the method returns false whether or not it hid
        // anything.
        if (isVisible()) {
            hideFragment();
        }
        return false;
    }

    public void hideFragment() {
        // commitAllowingStateLoss lets the hide go through even after the activity has saved its
        // state; the cost is that the hide is not kept in that saved state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(com.torrelin.eshop.R.anim.top_in, com.torrelin.eshop.R.anim.top_out)
                .hide(this)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        vList = new ListView(getContext());
        // The list only wraps its rows, so the rest of rootLayout below it stays exposed and
        // receives the outside clicks.
        vList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vList.setDivider(DrawableHelper.getDrawable(getContext(), com.torrelin.eshop.R.drawable.divider_gray_margin));
        vList.setDividerHeight(2);
        vList.setBackgroundResource(R.color.white);
        rootLayout.addView(vList);
        return rootLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Clearing the dim at once keeps the half-transparent backdrop from lingering while
            // the panel slides out.
            rootLayout.setBackgroundResource(R.color.color_transparent);
            if (closeView != null) {
                closeView.setClickable(false);
            }
        } else {
            rootLayout.postDelayed(() -> dimBackgroundLater(), 200);
            if (closeView != null) {
                closeView.setClickable(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ADJUST_NOTHING keeps the soft keyboard from resizing or panning the window, so the panel
        // stays in place while a field inside it is edited.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        vList.setAdapter(adapter);
        rootLayout.postDelayed(() -> dimBackground(), 200);

        if (closeView != null) {
            closeView.setOnClickListener(v -> onCloseClick(v));
        }
        rootLayout.setOnClickListener(v -> onOutsideClick(v));
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }


    private void onOutsideClick(View v) {
        onBackPressed();
    }

    private void dimBackground() {
        rootLayout.setBackgroundResource(R.color.color_transparent_half);
    }

    private void dimBackgroundLater() {
        rootLayout.setBackgroundResource(R.color.color_transparent_half);
    }

}
