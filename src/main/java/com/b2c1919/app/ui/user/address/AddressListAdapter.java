/*
 * Adapts AddressInfo items to ShippingAddressViewHolder rows in a RecyclerView. The framework's
 * create and bind callbacks are forwarded to createHolder and bindHolder. Each row holder receives
 * the presenter and this adapter, so a row can act on the list through them.
 */
package com.b2c1919.app.ui.user.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;
import com.torrelin.eshop.R;

import unnamed.AddressPresenter;

public class AddressListAdapter extends BaseRecyclerViewAdapter {

  private AddressPresenter presenter;

  public AddressListAdapter(Context ctx) {
    super(ctx);
  }

  /**
   * The constructor AddressListFragment uses; the presenter is kept only for passing to each row
   * holder.
   */
  public AddressListAdapter(AddressPresenter presenter) {
    this.presenter = presenter;
  }

  public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = this.createItemView(R.layout.item_shipping_address_layout, parent);
    return new ShippingAddressViewHolder(view);
  }

  /**
   * Casts both the holder and the item, so every item must be an AddressInfo and every holder must
   * come from createHolder.
   */
  public void bindHolder(BaseViewHolder holder, int position) {
    ((ShippingAddressViewHolder) holder).bind(presenter, this, (AddressInfo) this.getItem2(position));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
}
