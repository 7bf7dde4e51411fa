/*
 * Shows a list of ads as a dimmed overlay. newInstance stores a copy of the list in the arguments,
 * onCreate reads it back, and onCreateView feeds it into a non-looping ConvenientBanner. The
 * listener, holder-creator and runnable classes receive this fragment or its view and call back in
 * through the static bridge methods, because the handlers they reach are private. The close and ad
 * handlers, the back key and onClose all end in dismiss, which clears the backdrop and removes the
 * fragment with a scale animation.
 */
package com.b2c1919.app.ui.home.adv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.AdImageHolder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.biz.http.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackPressListener;
import unnamed.FloatingAdvClickListener;
import unnamed.FloatingAdvCloseListener;
import unnamed.FloatingAdvHolderCreator;
import unnamed.FloatingAdvRunnable;

public class FloatingAdvFragment extends BaseFragment implements BackPressListener {

    private ConvenientBanner banner;
    private AppCompatImageView closeButton;
    private List<AdsInfo> adsInfos = new ArrayList<>();

    /**
     * The ads travel in the arguments under "AdsInfos" so they survive recreation. They are copied
     * into a new ArrayList because putParcelableArrayList only accepts an ArrayList.
     */
    public static FloatingAdvFragment newInstance(List<AdsInfo> adsInfos) {
        FloatingAdvFragment fragment = new FloatingAdvFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("AdsInfos", new ArrayList<>(adsInfos));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each banner page gets its own holder, built with a close listener bound to this fragment.
     */
    private Object createAdHolder() {
        return new AdImageHolder(-1, FloatingAdvCloseListener.create(this));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The target url is read from the clicked view's tag, so whatever binds the ad views must tag
     * them with a String or the cast fails. The overlay is dismissed after the url is started.
     */
    private void onAdClick(View view) {
        getBaseActivity().startUrl((String) view.getTag());
        dismiss();
    }

    public void onClose(String url) {
        dismiss();
    }

    /**
     * Any list set here before onCreate is replaced by the one read from the arguments.
     */
    public void setAdsInfos(List<AdsInfo> adsInfos) {
        this.adsInfos = adsInfos;
    }

    /**
     * Returns true after dismissing, reporting the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public static Object adHolderFactory(FloatingAdvFragment floatingAdvFragment){
        return floatingAdvFragment.createAdHolder();
    }

    public static void handleClose(FloatingAdvFragment floatingAdvFragment, View view) {
        floatingAdvFragment.onCloseClick(view);
    }

    public static void handleAdClick(FloatingAdvFragment floatingAdvFragment, View view) {
        floatingAdvFragment.onAdClick(view);
    }

    public static void dimBackground(View view) {
        setHalfTransparentBackground(view);
    }

    /**
     * Needs a live view because getView() is used directly, so call it only between onCreateView
     * and onDestroyView.
     */
    private void dismiss(){
        // The dim is cleared first so the half-transparent backdrop does not stay on screen while
        // the scale-down animation runs.
        getView().setBackgroundResource(R.color.color_transparent);
        // commitAllowingStateLoss lets the overlay close even after the activity has saved its
        // state, at the cost that the removal may not be restored.
        getBaseActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(com.torrelin.eshop.R.anim.fab_scale_up, com.torrelin.eshop.R.anim.fab_scale_down)
                .remove(FloatingAdvFragment.this)
                .commitAllowingStateLoss();
    }

    private static void setHalfTransparentBackground(View view) {
        view.setBackgroundResource(R.color.color_transparent_half);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments, getArguments() is null and
        // this line throws.
        adsInfos = getArguments().getParcelableArrayList("AdsInfos");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.torrelin.eshop.R.layout.fragment_floating_adv, container, false);
        banner = (ConvenientBanner) view.findViewById(com.torrelin.eshop.R.id.viewpager);
        closeButton = (AppCompatImageView) view.findViewById(com.torrelin.eshop.R.id.btn_close);
        // Indicator dots appear whenever there is at least one ad. Looping is off, so the last
        // page does not wrap round to the first.
        banner.setPages(FloatingAdvHolderCreator.create(this), adsInfos)
                .setPointViewVisible(!adsInfos.isEmpty())
                .setPageIndicator(new int[]{com.torrelin.eshop.R.drawable.ic_page_indicator, com.torrelin.eshop.R.drawable.ic_page_indicator_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(false);
        // Clicks on the root view, the area around the banner, go to a listener that holds this
        // fragment.
        view.setOnClickListener(FloatingAdvClickListener.create(this));
        // A task holding the view is posted 10 ms later, after this method has returned the view.
        view.postDelayed(FloatingAdvRunnable.create(view),10);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
