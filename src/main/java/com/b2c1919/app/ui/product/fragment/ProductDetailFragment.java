/*
 * Hosts a product page split into a top fragment and a bottom picture fragment inside a
 * DragLayout, and swaps the host activity's tab bar and title as the user drags between the two.
 * onAttach finds the activity's title, tab, pager and go-top views, onCreateView wires the drag
 * listener, and onActivityCreated adds both child fragments and loads the four tab animations the
 * listener later uses. Dragging to the lower page hides the tabs, locks pager swiping and shows
 * the title; dragging back reverses this. The go-top button scrolls both children and the drag
 * layout back to the start.
 */
package com.b2c1919.app.ui.product.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.widget.NoScrollViewPager;
import com.b2c1919.app.widget.dragview.DragLayout;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.DetailFragmentAction;

public class ProductDetailFragment extends BaseFragment {

    public ProductDetailTopFragment topFragment;
    protected ProductDetailPictureBottomFragment bottomFragment;
    protected DragLayout dragLayout;
    protected TabLayout tabLayout;
    protected NoScrollViewPager viewPager;

    private Animation inFromBottomAnim;
    private Animation outToTopAnim;
    private Animation outToBottomAnim;
    private Animation inFromTopAnim;
    protected TextView titleView;

    protected AppCompatImageView goTopView;

    private DragLayout.ShowNextPageNotifier dragNotifier;

    /**
     * Static entry point for the go-top click, taking the fragment and the click event object.
     */
    public static void onGoTopClick(ProductDetailFragment fragment, Object o) {
        fragment.goTop(o);
    }

    /**
     * The argument is ignored; the bottom scroll view, the top fragment and the drag layout are
     * all reset so the page returns to its first screen.
     */
    private void goTop(Object o) {
        bottomFragment.goTop();
        topFragment.scrollToTop();
        dragLayout.goTop();
    }

    public static ProductDetailFragment newInstance() {
        ProductDetailFragment fragment = new ProductDetailFragment();
        return fragment;
    }

    private void loadAnimations() {
        inFromBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_tab_in_from_bottom);
        outToTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_tab_out_to_top);

        inFromTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_tab_in_from_top);
        outToBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_tab_out_to_bottom);
    }

    private void initDragListener() {
        // onDragNext acts only while the tabs are not GONE, and onDragPrevious only while they are
        // not VISIBLE, so repeated drag callbacks do not restart the animations or repeat the
        // analytics hit.
        dragNotifier = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (tabLayout.getVisibility() != View.GONE) {
                    AppAnalyticsUtil.customerHit(getString(R.string.product_event_scroll_show_detail), 0, getClass()
                            .getSimpleName(), null);
                    tabLayout.setVisibility(View.GONE);
                    if (goTopView != null) {
                        goTopView.setVisibility(View.VISIBLE);
                    }
                    titleView.setVisibility(View.VISIBLE);
                    // Pager swiping is locked so horizontal gestures stay on the picture page;
                    // onDragPrevious unlocks it again.
                    viewPager.setScroll(false);
                    // An indicator height of 0 hides the tab underline while the tabs animate
                    // away; onDragPrevious restores it to 5 only after the tabs have slid back in.
                    tabLayout.setSelectedTabIndicatorHeight(0);
                    // The top fragment's hint text and arrow are switched to the
                    // pull-down-to-close message with a downward arrow.
                    TextView tv = topFragment.getTitleView();
                    if (tv != null) {
                        tv.setText(R.string.text_pull_down_close_txpic);
                        Drawable drawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_arrow_bottom_gray_14dp);
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                    titleView.startAnimation(inFromBottomAnim);
                    tabLayout.startAnimation(outToTopAnim);
                }
            }

            @Override
            public void onDragPrevious() {
                if (tabLayout.getVisibility() != View.VISIBLE) {
                    tabLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    viewPager.setScroll(true);
                    if (goTopView != null) {
                        goTopView.setVisibility(View.GONE);
                    }
                    // Setting the listener each time replaces the previous one on this shared
                    // Animation, so only one end handler runs.
                    inFromTopAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tabLayout.setSelectedTabIndicatorHeight(5);
                            TextView tv = topFragment.getTitleView();
                            if (tv != null) {
                                tv.setText(R.string.text_pull_up_check_txpic);
                                Drawable drawable = DrawableHelper.getDrawable(getActivity(), R.drawable.ic_arrow_up_gray_14dp);
                                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    titleView.startAnimation(outToBottomAnim);
                    tabLayout.startAnimation(inFromTopAnim);
                }
            }
        };

        dragLayout.setNextPageListener(dragNotifier);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topFragment = ProductDetailTopFragment.newInstance();
        // Created with a null list, so no "KEY_LIST" argument is stored for the bottom fragment.
        bottomFragment = ProductDetailPictureBottomFragment.newInstance((List<String>) null);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();

        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // it may then be lost on restore.
        trans.replace(com.biz.http.R.id.top, topFragment, ProductDetailTopFragment.class.getName()).replace(com.biz.http.R.id.bottom, bottomFragment, "bottom").commitAllowingStateLoss();

        // The animations must be loaded before the first drag callback, since both listener
        // methods start them without a null check.
        loadAnimations();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These lookups need the host activity's content view in place at attach time, and the
        // cast below requires the host to be a ProductDetailActivity.
        titleView = (TextView) getActivity().findViewById(R.id.title);
        tabLayout = (TabLayout) findViewById(getActivity(), R.id.tab);
        viewPager = (NoScrollViewPager) findViewById(getActivity(), R.id.viewpager);

        final ProductDetailActivity act = (ProductDetailActivity) context;

        // The go-top button is optional; when the layout lacks it, goTopView stays null, and the
        // drag listener checks for that before toggling it.
        if (act.findViewById(R.id.img_go_top) != null) {
            goTopView = (AppCompatImageView) act.findViewById(R.id.img_go_top);
            bindUi(RxUtil.click(goTopView), DetailFragmentAction.of(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_layout, container, false);

        dragLayout = (DragLayout) view.findViewById(R.id.draglayout);

        initDragListener();

        return view;
    }
}
