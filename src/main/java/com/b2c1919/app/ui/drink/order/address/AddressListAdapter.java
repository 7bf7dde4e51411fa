/*
 * Recycler adapter that shows shipping addresses through DrinkShippingAddressViewHolder in one of
 * two layouts. A row uses the outside layout (view type 1) only when its item's isShow is false
 * and the mode is not "mall"; every other row uses the default type. Each bind hands the holder
 * the presenter, this adapter, the item and the selected addressId, plus the mode and coordinates
 * in mall mode.
 */
package com.b2c1919.app.ui.drink.order.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;
import com.torrelin.eshop.R;

import unnamed.AddressPresenter;

public class AddressListAdapter extends BaseRecyclerViewAdapter {
    private AddressPresenter presenter;
    /**
     * Passed unchanged to every row when bound; AddressListFragment sets it through setAddressId
     * before attaching the adapter.
     */
    private long addressId;
    private String mode;
    private double latitude, longitude;

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new DrinkShippingAddressViewHolder(createItemView(R.layout.item_drink_shipping_address_outside_layout, parent));
        else
            return new DrinkShippingAddressViewHolder(createItemView(R.layout.item_drink_shipping_address_layout, parent));
    }

    public AddressListAdapter(Context context) {
        super(context);
    }

    public AddressListAdapter(AddressPresenter addressPresenter) {
        this.presenter = addressPresenter;
    }

    /**
     * The only constructor that stores a mode and coordinates, so only this constructor can
     * produce mall-mode rows.
     */
    public AddressListAdapter(AddressPresenter addressPresenter, String mode, double latitude, double longitude) {
        this.presenter = addressPresenter;
        this.mode = mode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }


    /**
     * Outside mall mode the holder gets an empty mode and 0, 0 as coordinates, so the stored
     * latitude and longitude are used only for "mall".
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        DrinkShippingAddressViewHolder shippingAddressViewHolderDrink = (DrinkShippingAddressViewHolder) holder;
        if (!TextUtils.isEmpty(mode) && mode.equals("mall")) {
            shippingAddressViewHolderDrink.bindView(presenter, this, (AddressInfo) getItem2(position), addressId, "mall", latitude, longitude);
        } else {
            shippingAddressViewHolderDrink.bindView(presenter, this, (AddressInfo) getItem2(position), addressId, "", 0, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with isShow false in a non-mall list gets type 1. The same item in a
        // mall list, or any item with isShow true, gets the base type.
        if (((AddressInfo) getItems().get(position)).isShow) {
            return super.getItemViewType(position);
        } else if (!TextUtils.isEmpty(mode) && mode.equals("mall")) {
            return super.getItemViewType(position);
        } else {
            return 1;
        }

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
