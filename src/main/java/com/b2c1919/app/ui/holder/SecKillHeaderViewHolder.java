/*
 * Drives a flash-sale header: bind picks a display from the tab's status and starts a
 * CountTimeView countdown, counting to the sale's end in process mode and to its start in soon
 * mode. The countdown listeners are created with this holder and the tab info. startSeckill and
 * endSeckill switch the tab's status, reset its remaining times, refresh the adapter passed to
 * bindWithAdapter and post a SecKillTimeEndEvent. onStarted and onEnded use that adapter, so
 * bindWithAdapter must have run first.
 */
package com.b2c1919.app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.SecKillTimeEndEvent;
import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.widget.CountTimeView;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.SecKillCountdownRefreshListener;
import unnamed.SecKillRefreshListener;

public class SecKillHeaderViewHolder extends BaseViewHolder {
    private TextView title;
    private CountTimeView countTimeView;

    public SecKillHeaderViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_seckill_title);
        countTimeView = (CountTimeView) itemView.findViewById(R.id.tv_seckill_time);

    }

    /**
     * Set only by bindWithAdapter; a plain bind leaves it unchanged.
     */
    private BaseRecyclerViewAdapter adapter;

    public void bindWithAdapter(SecKillTabInfo info, BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        bind(info);
    }


    public void bind(SecKillTabInfo info) {
        // While a countdown is running, rebinding does nothing, so a repeated bind does not
        // restart the timer.
        if (!countTimeView.isRun()) {
            if (info.status == SecKillTabInfo.SecKillStatus.PROCESS) {
                showProcess(info);
            } else if (info.status == SecKillTabInfo.SecKillStatus.SOON) {
                // The right gravity and 16dp right padding set here are not undone by showProcess,
                // so a header that moves from soon to process keeps them.
                LinearLayout layout = (LinearLayout) itemView;
                layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                layout.setPadding(0, 0, Utils.dip2px(16), 0);
                showSoon(info);
            } else if (info.status == SecKillTabInfo.SecKillStatus.STARTED) {
                showProcess(info);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }


    public void showProcess(SecKillTabInfo info) {
        title.setVisibility(View.VISIBLE);
        title.setText(itemView.getContext().getString(R.string.text_sec_kill_title_process));
        Drawable drawable = DrawableHelper.getDrawableWithBounds(title.getContext(), R.drawable.ic_hot_24);
        title.setCompoundDrawables(drawable, null, null, null);
        // The end time is now plus residueEnd, so with 90000 ms left the countdown ends 90 seconds
        // after this call.
        countTimeView.setEndTimes(System.currentTimeMillis(), System.currentTimeMillis() + info.itemInfo.residueEnd, SecKillCountdownRefreshListener.create(this, info));
        countTimeView.run();
    }

    public void showSoon(SecKillTabInfo info) {
        title.setVisibility(View.VISIBLE);
        title.setText(itemView.getContext().getString(R.string.text_sec_kill_title_soon));
        title.setCompoundDrawables(null, null, null, null);
        countTimeView.setEndTimes(System.currentTimeMillis(), System.currentTimeMillis() + info.itemInfo.residueTime, SecKillRefreshListener.create(this, info));
        countTimeView.run();
    }

    public static void startSeckill(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        holder.onStarted(info);
    }

    private void onStarted(SecKillTabInfo info) {
        countTimeView.stop();
        info.status = SecKillTabInfo.SecKillStatus.PROCESS;
        info.itemInfo.residueTime = 0;
        // The full sale length becomes the remaining time: with startDate 1000 and endDate 4600
        // the new countdown runs 3600 units from now.
        info.itemInfo.residueEnd = info.itemInfo.endDate - info.itemInfo.startDate;
        showProcess(info);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SecKillTimeEndEvent(info));
    }

    public static void endSeckill(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        holder.onEnded(info);
    }

    /**
     * Stops the timer, zeroes both remaining times and hides the title, then refreshes and posts
     * the event in the same way as onStarted.
     */
    private void onEnded(SecKillTabInfo info) {
        countTimeView.stop();
        info.status = SecKillTabInfo.SecKillStatus.ENDED;
        info.itemInfo.residueTime = 0;
        info.itemInfo.residueEnd = 0;
        title.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SecKillTimeEndEvent(info));
    }
}
