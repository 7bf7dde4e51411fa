/*
 * Builds the shared product detail screen: a toolbar with a share item and back navigation, a
 * three-page pager for product, detail and comment fragments, a hidden holder frame, and an empty
 * bottom area for subclasses to fill. The presenter is set up in onAttach, views are found in
 * onCreateView, and the pages are built in onActivityCreated. Subclasses add their bottom bars
 * after calling super.onActivityCreated, so they can rely on every view field and productPresenter
 * being set by then. When hosted by ProductDetailActivity, the fragment shares that activity's
 * presenter, so product and cart state are common to both.
 */
package com.b2c1919.app.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b2c1919.app.share.ShareHelper;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseEventFragment;
import com.b2c1919.app.ui.product.fragment.BaseProductDetailPictureFragment;
import com.b2c1919.app.ui.product.fragment.ProductCommentListFragment;
import com.b2c1919.app.ui.product.fragment.ProductDetailFragment;
import com.b2c1919.app.ui.product.fragment.ProductDetailPictureFragment;
import com.b2c1919.app.widget.NoScrollViewPager;
import com.b2c1919.app.widget.NumberView;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDetailPresenter;

public class BaseProductDetailFragment extends BaseEventFragment {

    protected NoScrollViewPager viewPager;

    protected TabLayout tabLayout;

    protected FrameLayout holderLayout;

    /**
     * Replaced with a new list in onActivityCreated; the order must match the fragments list,
     * because the adapter pairs titles and pages by index.
     */
    protected List<String> tabTitles = new ArrayList<>();
    /**
     * Cleared before refilling so that running onActivityCreated again does not add the three
     * pages twice.
     */
    protected List<Fragment> fragments = new ArrayList<>();

    protected FragmentAdapter pagerAdapter;

    protected FrameLayout bottomLayout;

    protected ProductDetailFragment detailFragment;
    protected BaseProductDetailPictureFragment pictureFragment;
    protected ProductCommentListFragment commentFragment;

    protected ShareHelper shareHelper;

    protected ProductDetailPresenter productPresenter;

    /**
     * Public, unlike the other views, so code outside this class can reach the count selector
     * container.
     */
    public View numberContainer;
    protected NumberView cartNumberView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs at attach so productPresenter exists before onActivityCreated, where subclasses
        // read it straight away.
        ensurePresenter();
    }

    // Reuses the activity's presenter when hosted by ProductDetailActivity, otherwise creates one
    private ProductDetailPresenter ensurePresenter() {
        if (productPresenter == null) {
            if (getActivity() instanceof ProductDetailActivity) {
                // Sharing the activity's presenter means product info and cart counts read here
                // are the same objects the activity uses.
                productPresenter = ((ProductDetailActivity) getActivity()).getViewModel();
            }else {
                productPresenter = new ProductDetailPresenter(this);
                // A presenter created here belongs to this fragment and goes through initViewModel
                // before use.
                initViewModel(productPresenter);
            }
        }
        return productPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_product_detail_layout, container, false);
        toolbar = findViewById(rootView, R.id.toolbar);

        // Item id 0 is the value onShareMenuItem checks to recognise the share action.
        toolbar.getMenu().add(0, 0, 0, R.string.text_share)
            .setIcon( R.drawable.vector_share_gray_24)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        toolbar.setNavigationOnClickListener(this::onBackPressed2);

        holderLayout = findViewById(rootView, R.id.frame_holder);
        // Hidden by default; DetailDrinkFragment shows it because it adds its cart fragment into
        // this frame.
        holderLayout.setVisibility(View.GONE);
        bottomLayout = findViewById(rootView, R.id.layout_bottom);
        viewPager = findViewById(rootView, R.id.viewpager);
        tabLayout = findViewById(rootView, R.id.tab);

        numberContainer = findViewById(rootView, R.id.select_number_container);

        cartNumberView = findViewById(rootView, R.id.view_cart);

        toolbar.setOnMenuItemClickListener(this::onShareMenuItem);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        detailFragment = ProductDetailFragment.newInstance();
        // The picture page is created with a null argument.
        pictureFragment = ProductDetailPictureFragment.newInstance(null);
        commentFragment = ProductCommentListFragment.newInstance();

        fragments.clear();
        fragments.add(detailFragment);
        fragments.add(pictureFragment);
        fragments.add(commentFragment);

        tabTitles = Lists.newArrayList(getString(R.string.text_product), getString(R.string.text_detail), getString(R.string.text_comment));
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);


        // Tab labels come from the adapter, so they follow tabTitles in the same order as the
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }




    private boolean onShareMenuItem(MenuItem item) {
        // Only the share item (id 0) is handled; it is logged as an analytics hit first.
        if (item.getItemId() == 0) {
            AppAnalyticsUtil.customerHit(getString(R.string.product_event_click_share),
                0l, getClass().getSimpleName(), null);

            if (getActivity() instanceof ProductDetailActivity) {
                // shareHelper is only assigned when the host is ProductDetailActivity; otherwise
                // it keeps its earlier value.
                shareHelper = ((ProductDetailActivity) getActivity()).createShareHelper();
            }

        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    private void onBackPressed2(View navigationItem) {
        getActivity().onBackPressed();
    }

}
