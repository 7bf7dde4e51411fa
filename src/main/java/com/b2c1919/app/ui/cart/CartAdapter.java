/*
 * Renders cart products as checkable rows and keeps an outside "select all" checkbox in step with
 * each item's isSelected flag. Toggling a row flips the flag and updates the row checkbox. It then
 * clears the master box if the row was cleared, or ticks it once every row is selected. After each
 * toggle the presenter recomputes the total. Until setSelectAllCheckBox is called, master-box
 * updates are skipped.
 */
package com.b2c1919.app.ui.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CartViewHolder;
import com.biz.util.PriceUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CartItemSelectClickListener;
import unnamed.CartPresenter;

public class CartAdapter extends BaseRecyclerViewAdapter {

    private BaseFragment fragment2;
    private boolean editMode = true;
    private CartPresenter presenter;
    private CheckBox selectAllCheckBox;

    public CartAdapter(BaseFragment fragment, CartPresenter presenter) {
        super(fragment.getContext());
        this.fragment2 = fragment;
        this.presenter = presenter;
    }

    public BaseViewHolder createCartHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(createItemView(R.layout.item_cart_layout, parent));
    }

    /**
     * The flag is flipped first so isAllSelected sees the new value when it decides whether to
     * tick the master box.
     */
    private void toggleSelect(ProductInfo item, CartViewHolder holder, View v) {
        item.isSelected = !item.isSelected;
        holder.checkBox.setChecked(item.isSelected);
        if (!item.isSelected) {
            setAllChecked(false);
        } else if (isAllSelected()) {
            setAllChecked(true);
        }
        presenter.updateTotal();
    }

    /**
     * Static entry point that gives code holding an adapter reference access to the private
     * toggle.
     */
    public static void onItemCheckClick(CartAdapter adapter, ProductInfo item, CartViewHolder holder, View v) {
        adapter.toggleSelect(item, holder, v);
    }

    public void setSelectAllCheckBox(CheckBox checkBox) {
        this.selectAllCheckBox = checkBox;
    }

    /**
     * The holder's own bindItem runs first, then the checkbox, formatted price, quantity field and
     * click area are set from the item.
     */
    public void bindCartItem(BaseViewHolder holder, int position) {
        CartViewHolder cartHolder = (CartViewHolder) holder;
        final ProductInfo item = (ProductInfo) getItem2(position);
        cartHolder.bindItem(cartHolder, presenter, item, fragment2);
        cartHolder.checkBox.setChecked(item.isSelected);
        cartHolder.priceText.setText(PriceUtil.formatRMBStyle(item.getPrice()));
        cartHolder.countEdit.setEnabled(true);
        cartHolder.checkboxLayout.setOnClickListener(CartItemSelectClickListener.create(this, item, cartHolder));
        boolean canBuy = true;
        // Stock is enough only when province stock covers the cart quantity and is above zero.
        // With stock 3 and count 5 the else branch runs and passes true as the first argument; the
        // first branch passes false.
        if (item.provinceStock >= item.count && item.provinceStock > 0) {
            cartHolder.setStockState(!canBuy, item.saleStatus == SaleStatusEnum.ON_SALE);
        } else {
            cartHolder.setStockState(true, item.saleStatus == SaleStatusEnum.ON_SALE);
        }
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(isAllSelected());
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean checked) {
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(checked);
        }
    }

    /**
     * Scans from the last item down and returns false at the first unselected one, so an empty
     * list yields true.
     */
    public boolean isAllSelected() {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (!((ProductInfo) getItem2(i)).isSelected) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true at the first selected item, so an empty list yields false.
     */
    public boolean hasSelected() {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (((ProductInfo) getItem2(i)).isSelected) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCartHolder(parent, viewType);
    }
}
