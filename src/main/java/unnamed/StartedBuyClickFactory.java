/*
 * Rx Action1 that captures a seckill list adapter, a row holder and a product when built, and on
 * each emission forwards them with the emitted item to SecKillListAdapter.dispatchItemSelected.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.seckill.SecKillListAdapter;

import rx.functions.Action1;

public final class StartedBuyClickFactory implements Action1 {
    private final SecKillListAdapter adapter;
    private final BaseViewHolder holder;
    private final SecKillProductInfo info;

    private StartedBuyClickFactory(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    public static Action1 create(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        return new StartedBuyClickFactory(adapter,holder,info);
    }

    private static Action1 createPrivate(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        return new StartedBuyClickFactory(adapter,holder,info);
    }

    @Override
    public void call(Object o) {
        // BuyClickFactory routes to dispatchItemTapped, while this goes to dispatchItemSelected;
        // the emitted value passes through uncast.
        SecKillListAdapter.dispatchItemSelected(adapter, holder, info, o);
    }
}
