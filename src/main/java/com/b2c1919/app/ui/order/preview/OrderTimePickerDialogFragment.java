/*
 * Hosts the delivery-time picker as two tabbed pages, immediate delivery and reservation, over a
 * full-screen view that closes when its background is tapped. newInstance stores the base time,
 * day count and time window in the arguments, and the reservation page reads them through
 * getParentFragment. Confirm reads the choice from the selected page, posts it on the default
 * EventBus as an OrderTimePickerEvent and pops the back stack. Tab taps go through
 * tabClickListener, which refuses the reservation tab when no day is left to reserve.
 * onActivityCreated fills the dates that listener compares.
 */
package com.b2c1919.app.ui.order.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.b2c1919.app.event.OrderTimePickerEvent;
import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.ui.adapter.FragmentAdapter;
import com.b2c1919.app.ui.base.BaseFragment;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTimePickerDialogFragment extends BaseFragment {

    private AppBarLayout appBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View cancelView;
    private View confirmView;
    private Animation inAnimation;
    private Animation outAnimation;
    private View contentView;
    private Date startDate;
    private Date endDate;
    /**
     * Days offered for reservation. It is 0 when the arguments carry none, since Bundle.getInt
     * defaults to 0.
     */
    private int dayCount;

    private FragmentAdapter pagerAdapter;
    /**
     * Index 0 holds the immediate page and index 1 the reservation page; confirmSelection and the
     * tab check rely on this order.
     */
    private List<Fragment> fragments = Lists.newArrayList();
    protected List<String> tabTitles;

    /**
     * 切换标签，预约时间已过时提示
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the tab index set in setupViewPager.
            int position = (Integer) view.getTag();
            // The reservation tab is refused when at most one day is offered and the base time is
            // already past that day's end. For example, base 22:10 with end "21:00" and dayCount 1
            // shows the toast.
            if (position == 1 && dayCount <= 1 && startDate.getTime() > endDate.getTime()) {
                ToastUtils.showShort(getContext(), R.string.text_order_time_out);
            } else {
                // The tab is selected by hand because this listener replaces the tab view's own
                // click handling.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    };

    public static OrderTimePickerDialogFragment newInstance(List<DeliveryTime> dt, long dates, int day, String startTime, String endTime) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        args.putParcelableArrayList("KEY_LIST", new ArrayList<>(dt));
        args.putLong("KEY_DATES", dates);
        args.putInt("KEY_INFO", day);
        args.putString("KEY_START_TIME", startTime);
        args.putString("KEY_END_TIME", endTime);
        OrderTimePickerDialogFragment fragment = new OrderTimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With empty arguments the base time reads as 0 and the end time as null. Both dates then
     * equal the epoch, so the reservation tab stays selectable.
     */
    public static OrderTimePickerDialogFragment newEmptyInstance() {
        Bundle args = new Bundle();
        OrderTimePickerDialogFragment fragment = new OrderTimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发布选择的时间数据
     */
    private void confirmSelection(View view) {
        // The event's first argument is false for the immediate tab and true for the reservation
        // tab. The reservation event also carries epoch milliseconds and the hour:minute label.
        if (tabLayout.getSelectedTabPosition() == 0) {
            DeliverImmediatelyFragment fragment = (DeliverImmediatelyFragment) fragments.get(0);
            EventBus.getDefault().post(new OrderTimePickerEvent(false, fragment.getSelectedDeliveryTime()));
        } else {
            DeliverReservationFragment fragment = (DeliverReservationFragment) fragments.get(1);
            // getSelectedTime parses the wheel labels at this moment, so the reservation page's
            // view must exist.
            EventBus.getDefault().post(new OrderTimePickerEvent(true, fragment.getSelectedTime(), fragment.getSelectedTimeOfDay()));
        }
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages' views alive, so the reservation wheels
        // exist when confirm reads them even if that tab was never shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // Assumes the TabLayout's first child is the strip holding one view per tab, in tab order.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setTag(i);
            tabView.setOnClickListener(tabClickListener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 名称
        tabTitles = Lists.newArrayList(getString(R.string.title_deliver_immediately), getString(R.string.title_deliver_reservation));
        // 即时配送
        fragments.add(DeliverImmediatelyFragment.newInstance());
        // 预约配送
        fragments.add(DeliverReservationFragment.newInstance());
        // 设置
        setupViewPager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordertime_layout, container, false);
        contentView = view.findViewById(R.id.content);
        appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        cancelView = view.findViewById(R.id.cancel);
        confirmView = view.findViewById(R.id.confirm);
        // Cancel and a tap on the root view close the picker the same way, by popping the back
        // stack.
        cancelView.setOnClickListener(v ->  dismissPicker(v));
        confirmView.setOnClickListener(v -> confirmSelection(v));
        view.setOnClickListener(v -> dismissPickerImmediately(v));
        return view;
    }

    /**
     * 关闭时间选择控件
     */
    private void dismissPickerImmediately(View v) {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * 取消并关闭时间选择控件
     */
    private void dismissPicker(View v) {
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_from_bottom);
        outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_from_top);
        contentView.setVisibility(View.VISIBLE);
        // The content slides in from the bottom once the activity exists.
        contentView.startAnimation(inAnimation);

        Bundle args = getArguments();
        // startDate is the base time itself and endDate is the same day at the end time, if one is
        // given. The tab listener compares the two.
        long dateMillis = args.getLong("KEY_DATES");
        dayCount = args.getInt("KEY_INFO");
        String endTime = args.getString("KEY_END_TIME");

        startDate = new Date(dateMillis);
        endDate = new Date(dateMillis);
        // Without an end time, endDate stays equal to startDate, so the tab check never refuses.
        if (endTime != null) {
            String[] end = endTime.split(":");
            int endHour = Integer.parseInt(end[0]);
            int endMinute = Integer.parseInt(end[1]);
            endDate.setHours(endHour);
            endDate.setMinutes(endMinute);
        }
    }
}
