/*
 * Rx Action1 that binds a seckill list adapter, a row holder and a product when it is built, then
 * on each emission calls SecKillListAdapter.dispatchItemTapped with those three values plus the
 * emitted item.
 */
package unnamed;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.seckill.SecKillListAdapter;

import rx.functions.Action1;

public final class BuyClickFactory implements Action1 {
    private final SecKillListAdapter adapter;
    private final BaseViewHolder holder;
    private final SecKillProductInfo info;

    private BuyClickFactory(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    public static Action1 create(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        return new BuyClickFactory(adapter,holder,info);
    }

    private static Action1 createPrivate(SecKillListAdapter adapter, BaseViewHolder holder, SecKillProductInfo info) {
        return new BuyClickFactory(adapter,holder,info);
    }

    @Override
    public void call(Object o) {
        // The emitted value is passed on as a raw Object with no cast; holder and product stay
        // those captured at creation, even if the row is rebound later.
        SecKillListAdapter.dispatchItemTapped(adapter, holder, info, o);
    }
}
