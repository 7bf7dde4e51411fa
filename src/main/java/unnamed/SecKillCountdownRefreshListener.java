/*
 * Countdown callback bound to a sale header holder and its tab info. When CountTimeView invokes
 * call, it runs the static SecKillHeaderViewHolder.endSeckill with both.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.ui.holder.SecKillHeaderViewHolder;
import com.b2c1919.app.widget.CountTimeView;

public final class SecKillCountdownRefreshListener implements CountTimeView.RefreshViewListener {
    private final SecKillTabInfo info;
    private final SecKillHeaderViewHolder holder;

    private SecKillCountdownRefreshListener(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        this.holder = holder;
        this.info = info;
    }

    public static CountTimeView.RefreshViewListener create(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        return new SecKillCountdownRefreshListener(holder, info);
    }

    private static CountTimeView.RefreshViewListener newInstance(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        return new SecKillCountdownRefreshListener(holder, info);
    }

    @Override
    public void call() {
        // call takes no arguments, so the holder and info captured at creation are the only values
        // endSeckill receives from here.
        SecKillHeaderViewHolder.endSeckill(this.holder, this.info);
    }
}
