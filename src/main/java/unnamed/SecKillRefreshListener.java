/*
 * Countdown callback bound to a sale header holder and its tab info. When CountTimeView invokes
 * call, it runs the static SecKillHeaderViewHolder.startSeckill with both.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.ui.holder.SecKillHeaderViewHolder;
import com.b2c1919.app.widget.CountTimeView;

public final class SecKillRefreshListener implements CountTimeView.RefreshViewListener {
    private final SecKillTabInfo info;
    private final SecKillHeaderViewHolder holder;

    private SecKillRefreshListener(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        this.holder = holder;
        this.info = info;
    }

    /**
     * A separate listener is needed for each holder and tab info pair, since both are fixed at
     * creation.
     */
    public static CountTimeView.RefreshViewListener create(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        return new SecKillRefreshListener(holder, info);
    }

    private static CountTimeView.RefreshViewListener newInstance(SecKillHeaderViewHolder holder, SecKillTabInfo info) {
        return new SecKillRefreshListener(holder, info);
    }

    @Override
    public void call() {
        SecKillHeaderViewHolder.startSeckill(this.holder, this.info);
    }
}
