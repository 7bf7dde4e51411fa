/*
 * Renders the drink cart's rows as a RecyclerView adapter whose items are product ids, and looks
 * up each product through a DrinkProductController. Binding a row fills in the title and price,
 * stores the row position in the item view's tag, and wires the add and minus buttons. An add is
 * checked against stock and the per-product limit before the controller is asked. A minus asks the
 * controller to remove the product, then redraws the row, drops the row once its count reaches
 * zero, and posts a DrinkCartChangeEvent on the default EventBus.
 */
package com.b2c1919.app.ui.drink.cart;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CartViewHolder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.DrinkProductController;

public class DrinkCartAdapter extends BaseRecyclerViewAdapter {
    /**
     * Also used as the source argument of every DrinkCartChangeEvent this adapter posts.
     */
    public static final String TAG = "DrinkCartAdapter";
    private DrinkProductController presenter;

    public DrinkCartAdapter(Context context, DrinkProductController presenter) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * Picks between two message templates by the count passed in: a value above 99 selects the f1
     * template, so 120 picks f1 while 99 picks f. Only the name is filled in, and a null name
     * becomes an empty string.
     */
    private String buildMaxCountMessage(Context context, int maxCount, String name) {
        String text;
        name = name == null ? "" : name;
        if (maxCount > 99) {
            text = context.getString(R.string.text_product_max_count_f1, name);
        } else {
            text = context.getString(R.string.text_product_max_count_f, name);
        }
        return text;
    }

    /**
     * Fills the limit template with the product name, where null becomes empty, and the allowed
     * quantity.
     */
    private String buildLimitCountMessage(Context context, String name, int maxCount) {
        name = name == null ? "" : name;
        String text = context.getString(R.string.text_product_limit_count_f, name, maxCount);
        return text;
    }

    /**
     * Redraws the count text and the out-of-stock state from a count and a stock. For example,
     * count 3 with stock 2 marks the row out of stock, while count 2 does not. The second flag
     * passed to setOutOfStockState is whether the product is ON_SALE.
     */
    private void updateCartItemView(int count, int stock, SaleStatusEnum saleStatus, CartViewHolder holder) {
        if (count <= 0) {
            // the row position is kept in the item view's tag
            try {
                removeItemAt((int) holder.itemView.getTag());
            } catch (Exception e) {
            }
        } else {
            holder.minButton.setVisibility(View.VISIBLE);
            holder.countEdit.setVisibility(View.VISIBLE);
        }
        holder.countEdit.setText(count + "");
        if (count > stock) {
            holder.setOutOfStockState(true, saleStatus == SaleStatusEnum.ON_SALE);
        } else {
            holder.setOutOfStockState(false, saleStatus == SaleStatusEnum.ON_SALE);
        }
    }

    public BaseViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(createItemView(R.layout.item_drink_cart_layout, parent));
    }

    /**
     * Runs after a removal: it redraws from the controller's current count, then posts a
     * DrinkCartChangeEvent built from -1L, null and this adapter's TAG so other listeners learn
     * the cart changed.
     */
    private void refreshCartItem(DrinkProductInfo item, CartViewHolder holder) {
        updateCartItemView(presenter.getCount(item.id), item.stock, item.saleStatus, holder);
        EventBus.getDefault().post(new DrinkCartChangeEvent(-1L, null, TAG));
    }

    /**
     * Runs after an add: it redraws the same way but posts no event.
     */
    private void syncCartItem(DrinkProductInfo item, CartViewHolder holder) {
        updateCartItemView(presenter.getCount(item.id), item.stock, item.saleStatus, holder);
    }

    /**
     * Stock is checked before the purchase limit. With stock 5, limit 2 and a cart count of 5, the
     * stock message shows; with a count of 2, the limit message shows. Only below both is the
     * product added, with syncCartItem as the callback. The click value o is not used.
     */
    private void tryAddCartItem(DrinkProductInfo item, CartViewHolder holder, Object o) {
        if (presenter.getCount(item.id) >= item.stock) {
            Snackbar.make(holder.countEdit, buildMaxCountMessage(holder.countEdit.getContext(), presenter.getCount(item.id), item.name), Snackbar.LENGTH_LONG).show();
        } else if (item.limitProduct && presenter.getCount(item.id) >= item.limitProductQty) {
            Snackbar.make(holder.countEdit, buildLimitCountMessage(holder.countEdit.getContext(), item.name, item.limitProductQty), Snackbar.LENGTH_LONG).show();
        } else {
            presenter.addProduct(item.id, () -> syncCartItem(item, holder));
        }
    }

    private void removeCartItem(DrinkProductInfo item, CartViewHolder holder, Object o) {
        // The minus button is handed to the controller together with a callback that runs
        // refreshCartItem.
        presenter.removeProduct(item.id, holder.minButton, () -> refreshCartItem(item, holder));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    /**
     * Reads the product id at this position and fetches its info from the controller, so the row
     * shows whatever the controller holds for that id.
     */
    public void bindCartViewHolder(BaseViewHolder h, int position) {
        CartViewHolder holder = (CartViewHolder) h;

        Long mapID = (Long) getItem2(position);
        DrinkProductInfo item = presenter.getProductInfo(mapID);
        holder.titleView.setText(item.name);
        holder.titleView.setTag(item.name);
        holder.priceText.setText(PriceUtil.formatRMBStyle(item.getPrice()));
        // updateCartItemView reads this tag later to remove the row when its count drops to zero.
        holder.itemView.setTag(position);

        // Listeners are cleared before updateCartItemView sets the count text, so text written for
        // this row does not trigger listeners left from an earlier binding of the holder.
        holder.countEdit.clearTextChangedListeners();
        updateCartItemView(item.count, item.stock, item.saleStatus, holder);
        // Click streams are bound through the controller's presenter, and each binding captures
        // this row's item and holder.
        presenter.getPresenter().bindUi(RxUtil.click(holder.addButton), o -> tryAddCartItem(item, holder, o));

        presenter.getPresenter().bindUi(RxUtil.click(holder.minButton), o -> removeCartItem(item, holder, o));
        // Overrides the state updateCartItemView just set: stock of zero or less marks the row out
        // of stock even at count 0. For stock 0 and count 0, the result here is true, although the
        // check 0 > 0 above gave false.
        if (item.stock < item.count || item.stock <= 0) {
            holder.setOutOfStockState(true, item.saleStatus == SaleStatusEnum.ON_SALE);
        } else {
            holder.setOutOfStockState(false, item.saleStatus == SaleStatusEnum.ON_SALE);
        }

    }
}
