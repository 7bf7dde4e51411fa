/*
 * View.OnClickListener made per bound row: create captures the adapter, the ProductViewHolder, the
 * BaseViewHolder and the SecKillProductInfo of that row, and each click hands all four plus the
 * clicked view to SecKillListAdapter.dispatchBuyClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.seckill.SecKillListAdapter;

public final class SecKillProductClickListener implements View.OnClickListener {
  private final SecKillListAdapter adapter;

  private final ProductViewHolder holder;

  private final BaseViewHolder baseViewHolder;

  private final SecKillProductInfo info;

  private SecKillProductClickListener(SecKillListAdapter adapter, ProductViewHolder holder, BaseViewHolder baseViewHolder, SecKillProductInfo info) {
    this.adapter = adapter;
    this.holder = holder;
    this.baseViewHolder = baseViewHolder;
    this.info = info;
  }

  public static View.OnClickListener create(SecKillListAdapter adapter, ProductViewHolder holder, BaseViewHolder baseViewHolder, SecKillProductInfo info) {
    return new SecKillProductClickListener(adapter, holder, baseViewHolder, info);
  }

  @Override
  public void onClick(View view) {
    // The four values are fixed when the listener is built, so a holder rebound to another item
    // needs a new listener or clicks keep acting on the item it was first made for.
    SecKillListAdapter.dispatchBuyClick(adapter, holder, baseViewHolder, info, view);
  }
}
