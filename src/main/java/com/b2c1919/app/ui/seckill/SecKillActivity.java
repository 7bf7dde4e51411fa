/*
 * Builds the flash-sale screen: an auto-rotating ad banner above a row of time-slot tabs, each tab
 * backed by a SecKillFragment page in a ViewPager. onCreate wires the views, registers with
 * EventBus, subscribes bindBanner and bindTabs to the view model's ad and tab streams, then asks
 * the view model to load, showing a progress indicator until the load callback or error hides it.
 * The view model's tab list is shared state: page selection and time-end events both read it by
 * tab index to recolour tabs. currentTab marks which tab counts as selected for that colouring.
 */
package com.b2c1919.app.ui.seckill;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.event.SecKillTimeEndEvent;
import com.b2c1919.app.model.entity.AdsInfo;
import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.model.entity.SecKillTabInfo.SecKillStatus;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.util.LoadImageUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.widget.CustomDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.SecKillViewModel;

public class SecKillActivity extends BaseActivity {
    /**
     * Banner height in dp; createView turns it into pixels with Utils.dip2px.
     */
    public static final int                    BANNER_HEIGHT = 220;
    TabLayout                    tabLayout;
    ViewPager              viewPager;
            FragmentAdapter                  pagerAdapter;
    TextView           titleView;
    ConvenientBanner banner;
    private  SecKillViewModel                         presenter;
    private  List<Fragment>                          fragments;
    private  List<String>                            titles;
    /**
     * Index of the selected tab. bindTabs sets it from the loaded data, onPageSelected updates it,
     * and updateTabStyle compares every tab index against it.
     */
    private int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_layout);
        // Registering here, and unregistering in onDestroy, is what routes SecKillTimeEndEvent to
        // onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        presenter = new SecKillViewModel(this);
        initViewModel(presenter);
        banner = (ConvenientBanner) findViewById(R.id.pager_banner);
        titleView = (TextView) findViewById(R.id.tv_seckill_title);
        viewPager = (ViewPager) getView(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        mToolbar.setTitle(R.string.title_seckill);
        fragments = Lists.newArrayList();
        titles = Lists.newArrayList();
        // The adapter is built over the same fragments and titles lists that bindTabs appends to,
        // so it sees new pages only after notifyDataSetChanged.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to 10 pages on each side of the current one alive, so slot fragments are not
        // torn down and rebuilt while swiping between tabs.
        viewPager.setOffscreenPageLimit(10);
        addPageListener();
        // The subscriptions are made before requestTabs, so the results of that load reach
        // bindBanner and bindTabs.
        bindViewModelData();
        requestTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SecKillTimeEndEvent event) {
        // The entry that equals the event's tab is replaced by the event's own instance, so the
        // list carries its updated status. If nothing matches, the list stays as it was, but every
        // tab is still relabelled below.
        List<SecKillTabInfo> lists = presenter.getTabs();
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).equals(event.tabInfo)) {
                lists.set(i, event.tabInfo);
                break;
            }
        }

        // Assumes getTabs() holds at least as many entries as there are tabs, in tab order,
        // and that every tab already has its custom view from bindTabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            SecKillTabInfo redPacketTabInfo = lists.get(i);
            TextView textView = (TextView) tabAt.getCustomView().findViewById(com.biz.http.R.id.text);
            textView.setText(redPacketTabInfo.status.getName());
            updateTabStyle(redPacketTabInfo, i);
        }
    }

    private void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // currentTab must change before the loop, because updateTabStyle decides each
                // tab's colour by comparing its index with currentTab.
                currentTab = position;
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // The tab index doubles as the index into getTabs, so tab order and list order
                    // must match.
                    SecKillTabInfo info = presenter.getTabs().get(i);
                    updateTabStyle(info, i);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Colours the tab's container, which is the parent of its custom view. If the tab is selected
     * and its status is PROCESS or STARTED, it uses color_fa4d3e. If it is selected with any other
     * status, for example SOON, it uses color_666666. Every unselected tab gets color_041126.
     */
    private void updateTabStyle(SecKillTabInfo info, int i) {
        if ((info.status == SecKillStatus.PROCESS && i == currentTab) || (info.status == SecKillStatus.STARTED && i == currentTab)) {
            ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_fa4d3e));
        } else if (i == currentTab) {
            ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_666666));
        } else {
            ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_041126));
        }
    }

    private void bindTabs(List lists) {
        // If the list is null or empty, the method leaves the tabs and pages untouched.
        if (lists == null || lists.size() == 0) {
            return;
        }
        // With 6 slots the tabs scroll horizontally. With 5 or fewer, the mode stays whatever the
        // layout set.
        if (lists.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The index starts at 0 and is overwritten by each item flagged isCurrent. If several
        // items are flagged, the last one wins; if none is flagged, the first tab is selected.
        currentTab = 0;
        List<SettingsViewHolder> holders = new ArrayList();
        for (int i = 0; i < lists.size(); i++) {
            SecKillTabInfo item = (SecKillTabInfo) lists.get(i);
            SettingsViewHolder holder = createTabHolder();
            holder.titleView.setText(item.time);
            holder.subtitleView.setText(item.status.getName());
            if (item.isCurrent) {
                currentTab = i;
            }
            fragments.add(SecKillFragment.newInstance(item));
            // Titles stay empty because each tab's label comes from the custom view set below.
            titles.add("");
            holders.add(holder);
        }

        // This must run before the second loop. Because TabLayout is linked by setupWithViewPager,
        // it rebuilds its tabs from the adapter on this change, so getTabAt(i) only returns the
        // new tabs afterwards.
        pagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < holders.size(); i++) {
            SecKillTabInfo info = (SecKillTabInfo) lists.get(i);
            tabLayout.getTabAt(i).setCustomView(holders.get(i).itemView);
            ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_061225));

            if (i == currentTab) {
                if (info.status == SecKillStatus.PROCESS) {
                    ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_f74f45));
                } else {
                    ((View) tabLayout.getTabAt(i).getCustomView().getParent()).setBackgroundColor(getResources().getColor(R.color.color_666666));
                }
            }
        }

        // The ViewPager already shows page 0, so only a non-zero index needs moving. That move
        // fires onPageSelected, which recolours the tabs through updateTabStyle.
        if (currentTab != 0) {
            viewPager.setCurrentItem(currentTab);
        }

    }

    /**
     * Builds one banner page. createView makes the image view and keeps it in imageView, and
     * UpdateUI later fills that same view. The library therefore has to call createView on an
     * instance before UpdateUI.
     */
    public class AdsBannerHolder implements Holder<AdsInfo> {
        private CustomDraweeView imageView;

        AdsBannerHolder() {
        }

        @Override
        public void UpdateUI(Context context, int position, AdsInfo data) {
            bindImage(context, position, data);
        }

        /**
         * Opens the ad's url through the BaseActivity that the clicked view's context belongs to.
         */
        private void openBannerUrl(AdsInfo info, View view) {
            ((BaseActivity) view.getContext()).startUrl(info.url);
        }

        public void bindImage(Context context, int position, AdsInfo data) {
            String path = data.sourcePath;
            // While the image loads or if it fails, the placeholder and failure images set in
            // createView are shown instead.
            LoadImageUtil.Builder().load(path).defaultBack().http().build().displayImage(imageView);
            imageView.setTag(data);
            imageView.setOnClickListener(view -> openBannerUrl(data, view));
        }
        @Override
        public View createView(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            imageView = new CustomDraweeView(context);
            // Each page spans the full screen width at a fixed 220 dp height. FIT_XY then
            // stretches the image to fill exactly that box, ignoring its aspect ratio.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, Utils.dip2px(BANNER_HEIGHT));
            imageView.setLayoutParams(params);
            imageView.setFadeDuration(300);
            imageView.setPlaceholderId(R.mipmap.product_square_placeholder);
            imageView.setFailureImageId(R.mipmap.product_square_placeholder);
            imageView.setPressedStateOverlayId(com.biz.http.R.color.color_transparent_half);
            imageView.setBackgroundResource(com.biz.http.R.color.white);
            imageView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            return imageView;
        }
    }

    private void bindBanner(List adsInfos) {
        // Pages rotate every 3500 ms. Indicator dots and looping are on only with more than one
        // ad, so a single ad, or a null list, shows no dots and does not loop.
        banner.setPages(this::createBannerHolder, adsInfos).startTurning(3500)
              .setPointViewVisible(adsInfos != null && adsInfos.size() > 1)
              .setPageIndicator(new int[]{R
                                                 .drawable
                                                 .ic_page_indicator, R
                        .drawable.ic_page_indicator_focus}).setPageIndicatorAlign(PageIndicatorAlign
                                                                                          .CENTER_HORIZONTAL).setCanLoop(adsInfos != null && adsInfos.size() > 1);
    }

    private void requestTabs() {
        setProgressVisible(true);

        // hideProgress is passed as the completion callback; on failure, error() hides the
        // progress instead.
        presenter.load(this::hideProgress);
    }

    private void bindViewModelData() {
        bindData(presenter.getAdsSubject(), this::bindBanner);
        bindData(presenter.getTabsSubject(), this::bindTabs);
    }

    /**
     * The return type is Object so this fits as the holder creator passed to setPages; the banner
     * calls it to get a holder for its pages.
     */
    private Object createBannerHolder() {
        return new AdsBannerHolder();
    }

    private void hideProgress() {
        setProgressVisible(false);
    }

    SettingsViewHolder createTabHolder() {
        View view = getLayoutInflater().inflate(R.layout.item_tab_seckill_layout, tabLayout, false);
        SettingsViewHolder holder = new SettingsViewHolder(view);
        return holder;
    }

    @Override
    public void error(String error) {
        setProgressVisible(false);
        // Hides the progress, then shows the error in a dialog with a single confirm button.
        // Confirming dismisses it and leaves the screen through dismissAndGoBack.
        DialogUtil.createDialogView(getActivity(), error, this::dismissAndGoBack, R.string.btn_confirm, false);
    }

    private void dismissAndGoBack(DialogInterface di, int which) {
        di.dismiss();
        onBackPressed();
    }
}
