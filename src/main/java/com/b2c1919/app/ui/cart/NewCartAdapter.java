/*
 * Drives a shopping-cart list in which each RecyclerView row is one group from the presenter's
 * cart-group map, and that group's products are inflated into the row's container on every bind. A
 * product carries two parallel quantities and selections: count/isSelected for the depot source
 * and areaCount/areaSelected for the province source. The group's isDepot and isOff flags decide
 * which pair a row shows and edits. Taps on checkboxes, the plus and minus buttons and the
 * quantity dialog change these flags and counts in place, rebind everything with
 * notifyDataSetChanged and ask the presenter to recompute the total. Quantity changes go through
 * the presenter's per-product item, and the local change is passed to it as a callback.
 */
package com.b2c1919.app.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CartGroupHeaderHolder;
import com.b2c1919.app.ui.holder.CartViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.b2c1919.app.widget.NumberViewUseDialog;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.CartPresenter2;

/**
 * 购物车
 */
public class NewCartAdapter extends BaseRecyclerViewAdapter {
    /**
     * Owner of the cart-group map that is the adapter's only data source; the row count, header
     * lookup and every selection or count change read and write the lists held in this map.
     */
    private CartPresenter2 presenter;

    /**
     * Every row is rebound because the off-group mask and the mirroring between a product's two
     * selection flags both depend on edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Decides how selections are mirrored between a product's two flags: in edit mode a depot
     * check and an area uncheck are copied to the other flag, and outside edit mode a depot
     * uncheck and an area check are copied. Off groups also lose their mask and become tickable in
     * edit mode.
     */
    private boolean isEditMode;
    /**
     * Host fragment, used to start the product detail screen and as the context for the prompt
     * dialogs.
     */
    private BaseFragment fragment;
    /**
     * Optional select-all box owned by the caller; every write to it is null-checked, so the
     * adapter also works without one.
     */
    private CheckBox checkAllBox;

    public NewCartAdapter(BaseFragment f, CartPresenter2 presenter) {
        this.fragment = f;
        this.presenter = presenter;
    }

    /**
     * Every row is a group, so viewType is ignored and each holder inflates the group layout.
     */
    public BaseViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_group_head_layout, parent, false);
        return new CartGroupHeaderHolder(itemView);
    }

    /**
     * Message for exhausted stock: a generic prefix followed by the product-specific text
     * formatted with the name and the stock figure passed in.
     */
    public String buildStockNotEnoughMessage(Context context, int stock, String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.dialog_stock_not_enough));
        String productStockLimit = context.getString(R.string.text_product_stock_not_enough, name, stock);
        sb.append(productStockLimit);
        return sb.toString();
    }

    public void setCheckAllBox(CheckBox checkAllBox) {
        this.checkAllBox = checkAllBox;
    }

    /**
     * Binds one group: the header part depends on whether the group is off, depot or province,
     * then the product container is cleared and refilled with a freshly inflated child view per
     * product, so child views are never reused between binds.
     */
    public void bindHeaderView(BaseViewHolder holder, int index) {
        CartGroupHeaderHolder headerHolder = (CartGroupHeaderHolder) holder;
        CartHeaderInfo key = getHeader(index);
            // Off groups hide the header and cover the row with a mask, except in edit mode, where
            // the mask is removed so their products can be ticked.
            if (key.isOff) {
                headerHolder.headerContainer.setVisibility(View.GONE);
                headerHolder.maskView.setVisibility(View.VISIBLE);
                if (isEditMode) {
                    headerHolder.maskView.setClickable(false);
                    headerHolder.maskView.setVisibility(View.GONE);
                } else {
                    headerHolder.maskView.setClickable(true);
                    headerHolder.maskView.setVisibility(View.VISIBLE);

                }
            } else {
                headerHolder.headerContainer.setVisibility(View.VISIBLE);
                // Depot headers format the delivery time stored in the key, while province headers
                // show a fixed time text and wrap the title in the warehouse label.
                if (key.isDepot) {
                    headerHolder.timeText.setText(getFormattedString(R.string.text_depot_deliveries_time, new Object[]{key.time}));
                    headerHolder.depotNameText.setText(key.title);
                } else {
                    headerHolder.timeText.setText(getString2(R.string.text_depot_deliveries_province_time));
                    headerHolder.depotNameText.setText(getFormattedString(R.string.warehouse_store, new Object[]{key.title}));
                }
                headerHolder.maskView.setVisibility(View.GONE);
                headerHolder.maskView.setClickable(false);
                headerHolder.checkBox.setChecked(key.isSelected);
                // clickQuick wraps the whole header container, so a tap anywhere on it toggles the
                // group.
                RxUtil.clickQuick(headerHolder.headerContainer).subscribe(o -> toggleHeaderSelect(key, o));
            }
        headerHolder.productContainer.removeAllViews();
        // The key must be present in the map, because the returned list is iterated without a null
        // check.
        for (final ProductInfo product : presenter.getCartGroups().get(key)) {
            View childView = LayoutInflater.from(headerHolder.productContainer.getContext())
                    .inflate(R.layout.item_new_cart_layout, headerHolder.productContainer, false);
            headerHolder.productContainer.addView(childView);
            final CartViewHolder childHolder = new CartViewHolder(childView);
            // A tap on the product row records a click event with its center and trace ids, then
            // opens the detail screen with the ids and whether the product type is KUAIHE.
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("item_id", product.centerId);
                    map.put("trace_id", product.traceId);
                    map.put("bhv_type", "click");
                    map.put("bhv_cnt", "1");
                    AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_click, this.getClass(), map);

                    Intent intent = new Intent(headerHolder.itemView.getContext(), ProductDetailActivity.class);
                    intent.putExtra("KEY_ID", product.id);
                    intent.putExtra("KEY_TRACE_ID", product.traceId);
                    intent.putExtra("KEY_CENTER_ID", product.centerId);
                    intent.putExtra("KEY_BOOLEAN_KUAIHE", product.productType == ProductTypeEnum.KUAIHE);
                    fragment.startActivity(intent);
				}
			});
            childHolder.titleView.setText(product.name);
            LoadImageUtil.Builder()
                    .load(product.getLogo())
                    .defaultBack()
                    .build()
                    .displayImage(childHolder.iconView);
            //#region 处理checkbox
            if (key.isDepot || key.isOff) {
                childHolder.checkBox.setChecked(product.isSelected);
            } else {
                childHolder.checkBox.setChecked(product.areaSelected);
            }
            // Depot and off groups show the depot flag isSelected and province groups show
            // areaSelected; tapping the checkbox area toggles whichever flag the group owns.
            childHolder.checkboxLayout.setOnClickListener(v -> toggleProductSelect(key, product, v));
            //#endregion
            //#region isOff,isDepot
            if (key.isOff) {
                // Off products show their depot count and an out-of-stock mask, worded differently
                // for OFF_SALE, with both buttons visible but disabled; the loop then skips the
                // price and all count listeners for them.
                childHolder.countText.setText("" + product.count);
                childHolder.maskText.setVisibility(View.VISIBLE);
                childHolder.minButton.setVisibility(View.VISIBLE);
                childHolder.addButton.setVisibility(View.VISIBLE);
                childHolder.maskText.setText(product.saleStatus == SaleStatusEnum.OFF_SALE ? R.string.text_out_of_stock_ : R.string.text_out_of_stock);
                childHolder.minButton.setEnabled(false);
                childHolder.addButton.setEnabled(false);
                continue;
            }
            //#region isDepot
            if (key.isDepot) {
                // Depot rows show count with the depot price, and province rows show areaCount
                // with the sale-area price.
                childHolder.countText.setText("" + product.count);
                childHolder.priceText.setText(PriceUtil.formatRMBStyle(product.depotFinalPrice));
            } else {
                childHolder.countText.setText("" + product.areaCount);
                childHolder.priceText.setText(PriceUtil.formatRMBStyle(product.saleAreaFinalPrice));
            }
            //#endregion
            childHolder.maskText.setVisibility(View.GONE);
            childHolder.minButton.setVisibility(View.VISIBLE);
            childHolder.addButton.setVisibility(View.VISIBLE);
            childHolder.minButton.setEnabled(true);
            childHolder.addButton.setEnabled(true);

            // INVISIBLE rather than GONE keeps the row layout in place. Depot rows hide the plus
            // button only once count exceeds depotStock, because at count equal to depotStock
            // tryIncrementCount still moves the extra unit into province stock; province rows hide
            // it when count reaches provinceStock.
            if (product.count > product.depotStock && key.isDepot) {
                childHolder.addButton.setVisibility(View.INVISIBLE);
            } else if (product.count >= product.provinceStock && !key.isDepot) {
                childHolder.addButton.setVisibility(View.INVISIBLE);
            } else {
                childHolder.addButton.setVisibility(View.VISIBLE);
            }
            // One presenter item per product is shared by the quantity dialog and both buttons,
            // and each of them passes its local update to it as a callback.
            final CartPresenter2.ProductItem countUpdater = presenter.toItem(product);
            childHolder.countText.setOnClickListener(new QuantityClickListener(key, product, countUpdater));
            //#region bind add
            presenter.bindUi(RxUtil.clickQuick(childHolder.addButton),
                    o -> tryIncrementCount(product, headerHolder, childHolder, key, countUpdater, o));
            //#endregion
            //#region bind min
            presenter.bindUi(RxUtil.clickQuick(childHolder.minButton),
                    o -> tryDecrementCount(childHolder, key, product, countUpdater, o));
            //#endregion
            //#endregion
        }
    }

    /**
     * Chooses between two max-count texts by the stock passed in: a stock of 150 exceeds 99 and
     * picks the f1 text, while a stock of 50 picks the other one.
     */
    public String buildMaxCountMessage(Context context, int stock, String name) {
        String maxCount;
        if (stock > MAX_PRODUCT_COUNT) {
            maxCount = context.getString(R.string.text_product_max_count_f1, name);
        } else {
            maxCount = context.getString(R.string.text_product_max_count_f, name);
        }
        return maxCount;
    }

    /**
     * 设置checkall钩选中
     */
    public void setCheckAllChecked(boolean checked) {
        if (checkAllBox != null) {
            checkAllBox.setChecked(checked);
        }
    }

    /**
     * 设置是否是全部钩选了
     */
    public void refreshCheckAll(List<CartHeaderInfo> list) {
        // Rebinds first, then sets the select-all box from isAllSelected over the current groups.
        notifyDataSetChanged();
        if (checkAllBox != null) {
            checkAllBox.setChecked(isAllSelected());
        }
    }

    @Override
    public Object getItem2(int position) {
        return getHeader(position);
    }

    /**
     * Position indexes the map's key-set iteration order, which is copied into a new list on every
     * call, so positions stay consistent only while the map iterates in the same order.
     */
    public CartHeaderInfo getHeader(int position) {
        ArrayList<CartHeaderInfo> keySet = new ArrayList<>(presenter.getCartGroups().keySet());
        return keySet.get(position);
    }

    @Override
    public int getItemCount() {
        // A null map counts as empty here; the other methods dereference it without this check.
        return presenter.getCartGroups() == null ? 0 : presenter.getCartGroups().keySet().size();
    }

    /**
     * Copies only true flags across the pairs: in edit mode a checked depot product gets
     * areaSelected, and outside edit mode a checked province product gets isSelected. Off groups
     * and unchecked flags are left alone.
     */
    public void syncSelectedFlags() {
        Set<Entry<CartHeaderInfo, List<ProductInfo>>> result = presenter.getCartGroups().entrySet();
        for (Entry<CartHeaderInfo, List<ProductInfo>> entry : result) {
            final CartHeaderInfo key = entry.getKey();
            List<ProductInfo> list = entry.getValue();
            for (int j = 0; j < list.size(); j++) {
                ProductInfo product = list.get(j);
                if (key.isOff) continue;
                else if (key.isDepot) {
                    if (isEditMode && product.isSelected) product.areaSelected = product.isSelected;
                } else {
                    if (!isEditMode && product.areaSelected) product.isSelected = product.areaSelected;
                }
            }
        }
    }

    /**
     * Operator precedence makes the first test isDepot || (isOff && isEditMode): depot groups, and
     * off groups in edit mode, are judged by isSelected, province groups by areaSelected, and off
     * groups outside edit mode are not checked. break leaves only the inner loop, but isAll stays
     * false. An empty map yields true.
     */
    public boolean isAllSelected() {
        boolean isAll = true;
        Set<Entry<CartHeaderInfo, List<ProductInfo>>> result = presenter.getCartGroups().entrySet();
        for (Entry<CartHeaderInfo, List<ProductInfo>> entry : result) {
            CartHeaderInfo key = entry.getKey();
            List<ProductInfo> list = entry.getValue();
            if (key.isDepot || key.isOff && isEditMode) {
                for (int j = 0; j < list.size(); j++) {
                    ProductInfo product = (ProductInfo) list.get(j);
                    if (!product.isSelected) {
                        isAll = false;
                        break;
                    }
                }
            } else if (!key.isOff && !key.isDepot) {
                for (int j = 0; j < list.size(); j++) {
                    ProductInfo product = (ProductInfo) list.get(j);
                    if (!product.areaSelected) {//有一个没勾选上，就说明不全选了
                        isAll = false;
                        break;
                    }
                }
            }
        }
        return isAll;
    }

    /**
     * Cap on a product's combined count plus areaCount and on any number typed into the quantity
     * dialog.
     */
    public static final int MAX_PRODUCT_COUNT = 99;

    /**
     * Recomputes each header flag from its products: the flag starts true and is cleared at the
     * first depot product without isSelected or province product without areaSelected, so off
     * groups and empty groups stay selected.
     */
    protected void updateHeaderSelection() {
        Set<Entry<CartHeaderInfo, List<ProductInfo>>> cartGroups = presenter.getCartGroups().entrySet();
        for (Entry<CartHeaderInfo, List<ProductInfo>> group : cartGroups) {
            CartHeaderInfo key = group.getKey();
            key.isSelected = true;
            List<ProductInfo> list = group.getValue();
            for (ProductInfo product : list) {
                // The empty branches fall through to clear the flag and stop; continue moves on to
                // the next product.
                if (key.isOff) continue;
                else if (key.isDepot && !product.isSelected) ;
                else if (!key.isDepot && !product.areaSelected) ;
                else continue;
                key.isSelected = false;
                break;
            }
        }
    }

    /**
     * Flips the group, pushes the new value to each product's own flag and mirrors it to the other
     * flag by the edit-mode rule. Example: selecting a depot group outside edit mode sets
     * isSelected but leaves areaSelected, while deselecting it clears both.
     */
    private void toggleHeaderSelect(CartHeaderInfo key, Object value) {
        key.isSelected = !key.isSelected;
        List<ProductInfo> list = presenter.getCartGroups().get(key);
        for (int j = 0; j < list.size(); j++) {
            ProductInfo product = list.get(j);
            if (key.isDepot) {
                product.isSelected = key.isSelected;
                if (isEditMode && product.isSelected || !isEditMode && !key.isSelected) {
                    product.areaSelected = key.isSelected;
                }
            } else {
                product.areaSelected = key.isSelected;
                if (!isEditMode && product.areaSelected || (isEditMode && !product.areaSelected)) {
                    product.isSelected = key.isSelected;
                }
            }
        }
        if (key.isSelected) {
            if (isAllSelected()) {
                setCheckAllChecked(true);
            } else {
                setCheckAllChecked(false);
            }
        } else {
            setCheckAllChecked(false);
        }
        // All headers are recomputed afterwards so that header flags match the product flags just
        // changed; then the rows and the total are refreshed.
        updateHeaderSelection();
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Toggles the flag the group owns, mirrors it by the edit-mode rule and recomputes the headers
     * before rebinding so that the header checkbox matches. Unchecking clears select-all; checking
     * sets it only when isAllSelected now holds.
     */
    private void toggleProductSelect(CartHeaderInfo key, ProductInfo product, View v) {
        if (!key.isOff) {
            if (key.isDepot) {
                product.isSelected = !product.isSelected;
                if ((!isEditMode && !product.isSelected) || (isEditMode && product.isSelected)) {
                    product.areaSelected = product.isSelected;
                }
                updateHeaderSelection();
                notifyDataSetChanged();
                if (!product.isSelected) {
                    setCheckAllChecked(false);
                } else if (isAllSelected()) {
                    setCheckAllChecked(true);
                }
            } else {
                product.areaSelected = !product.areaSelected;
                if ((!isEditMode && product.areaSelected) || (isEditMode && !product.areaSelected)) {
                    product.isSelected = product.areaSelected;
                }
                updateHeaderSelection();
                notifyDataSetChanged();
                if (!product.areaSelected) {
                    setCheckAllChecked(false);
                } else if (isAllSelected()) {
                    setCheckAllChecked(true);
                }
            }
        } else {
            // Off products can be toggled only in edit mode, and only on their depot flag; the
            // headers need no recompute because off headers stay selected.
            if (isEditMode) {
                product.isSelected = !product.isSelected;
                notifyDataSetChanged();
                if (!product.isSelected) {
                    setCheckAllChecked(false);
                } else if (isAllSelected()) {
                    setCheckAllChecked(true);
                }
            }
        }
        // The total is recomputed even when nothing changed, for example after tapping an off
        // product outside edit mode.
        presenter.updateTotalPrice();
    }

    /**
     * Local step for a depot increase within depot stock.
     */
    private void incrementCount(ProductInfo product) {
        product.count++;
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Local step for an increase beyond depot stock: the extra unit goes to areaCount and the
     * product is handed to presenter.addProduct.
     */
    private void incrementAreaCountAndAdd(ProductInfo product) {
        product.areaCount++;
        presenter.addProduct(product);
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Local step for a province-group increase; the product is already bound from that group, so
     * it is not added again.
     */
    private void incrementAreaCount(ProductInfo product) {
        product.areaCount++;
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Takes one unit from the province portion. At zero, the product is looked up in its province
     * group through a new CartHeaderInfo built from provinceName, removed with areaSelected
     * cleared, and an emptied group is dropped from the map. The lookup finds the group only if
     * CartHeaderInfo equality matches this key to the stored one.
     */
    private void decrementAreaCount(ProductInfo product) {
        product.areaCount--;
        if (product.areaCount <= 0) {
            CartHeaderInfo sqCartItem = new CartHeaderInfo(product.provinceName);
            List<ProductInfo> list = presenter.getCartGroups().get(sqCartItem);
            if (list != null) for (int index = 0; index < list.size(); index++) {
                if (product.equals(list.get(index))) {
                    product.areaSelected = false;
                    list.remove(index);
                    break;
                }
            }
            if (list != null && list.size() == 0) presenter.getCartGroups().remove(sqCartItem);
        }
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Reads the shown number rather than the model, and a negative parse is clamped to 0. Depot
     * rows keep at least one unit and remove the province overflow first: with count 5 and
     * areaCount 2, minus lowers areaCount to 1; with areaCount 0 it lowers count, but not below 1.
     */
    private void tryDecrementCount(CartViewHolder childHolder, CartHeaderInfo key,
                                   ProductInfo product, final CartPresenter2.ProductItem countUpdater, Object value) {
        int count = Utils.getInteger(childHolder.countText.getText().toString());
        if (count < 0) {
            count = 0;
        }

        if (key.isDepot) {
            if (count <= 1) {
                ToastUtils.showShort(getContext2(), R.string.text_min_limit);
            } else {
                if (product.areaCount > 0) {
                    countUpdater.decreaseOne(() -> decrementAreaCount(product));
                } else {
                    if (product.count > 1) {
                        countUpdater.decreaseOne(() -> decrementCount(product));
                    }
                }
            }
        } else {
            // Province rows refuse only when the product has no depot count and one unit or less
            // is shown; otherwise a unit is removed, which can take areaCount to zero and drop the
            // product from this group while its depot count remains.
            if (product.count == 0 && count <= 1) {
                ToastUtils.showShort(getContext2(), R.string.text_min_limit);
            } else {
                countUpdater.decreaseOne(() -> removeAreaItem(product, key));
            }
        }
    }

    /**
     * Same as decrementAreaCount but using the bound group key directly; an iterator removes the
     * matching product and an emptied group is dropped.
     */
    private void removeAreaItem(ProductInfo product, CartHeaderInfo key) {
        product.areaCount--;
        if (product.areaCount <= 0) {//删除购物车中的数据
            List<ProductInfo> list = presenter.getCartGroups().get(key);
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                ProductInfo lProductInfo = (ProductInfo) iterator.next();
                if (product.equals(lProductInfo)) {
                    product.areaSelected = false;
                    iterator.remove();
                    break;
                }
            }
            if (list != null && list.size() == 0) presenter.getCartGroups().remove(key);
        }
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Local step for a depot decrease.
     */
    private void decrementCount(ProductInfo product) {
        product.count--;
        notifyDataSetChanged();
        presenter.updateTotalPrice();
    }

    /**
     * Checks run in order: the 99 cap on count plus areaCount, then the per-product purchase
     * limit, then stock. Depot rows add to count while the shown count is below depotStock;
     * otherwise they overflow into province stock as long as the combined total stays below
     * provinceStock.
     */
    private void tryIncrementCount(ProductInfo product, CartGroupHeaderHolder groupHolder, CartViewHolder childHolder,
                                   CartHeaderInfo key, CartPresenter2.ProductItem countUpdater, Object value) {
        if ((product.count + product.areaCount) >= MAX_PRODUCT_COUNT) {
            String msg = buildMaxCountMessage(groupHolder.itemView.getContext(), product.provinceStock, product.name);
            ToastUtils.showLong(getContext2(), msg);
        } else if (product.limitProduct && product.count + product.areaCount >= product.limitProductQty) {
            String limitText = childHolder.getLimitCountText(childHolder.itemView.getContext(), product.name, product.limitProductQty);
            ToastUtils.showLong(getContext2(), limitText);
        } else {
            if (key.isDepot) {
                if (Utils.getInteger(childHolder.countText.getText().toString()) < product.depotStock) {
                    countUpdater.increaseCount(() -> incrementCount(product));
                } else {
                    // Example: depotStock 5, count 5, areaCount 0 and provinceStock 20 give a
                    // shown 5 that is not below 5 and a total 5 below 20, so the prompt appears
                    // for this first overflow unit, areaSelected copies isSelected, and areaCount
                    // becomes 1.
                    if (product.provinceStock > 0 && (product.count + product.areaCount) < product.provinceStock) {
                        if (product.areaCount == 0) {
                            product.areaSelected = product.isSelected;
                            AlertDialog.Builder build = new AlertDialog.Builder(fragment.getContext());
                            build.setTitle(R.string.text_order_confirm_prompt);
                            build.setMessage(R.string.text_cart_add_tips);
                            build.setPositiveButton(R.string.btn_confirm, null);
                            build.show();
                        }
                        countUpdater.increaseCount(() -> incrementAreaCountAndAdd(product));
                    } else {
                        String msg = buildStockNotEnoughMessage(getContext2(), product.provinceStock, product.name);
                        ToastUtils.showLong(getContext2(), msg);
                    }
                }
            } else {
                // Province rows compare the combined total with provinceStock, counting the depot
                // units against it too.
                if ((product.count + product.areaCount) < product.provinceStock) {
                    countUpdater.increaseCount(() -> incrementAreaCount(product));
                } else {
                    String msg = buildStockNotEnoughMessage(getContext2(), product.provinceStock, product.name);
                    ToastUtils.showLong(getContext2(), msg);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderView((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    /**
     * Opens a number dialog for one product; the edited value is count in depot groups and
     * areaCount in province groups, and confirming sends the new quantity through the presenter
     * item with the local update as its callback.
     */
    public class QuantityClickListener implements View.OnClickListener {
        CartHeaderInfo header;
        ProductInfo product;
        CartPresenter2.ProductItem countUpdater;

        QuantityClickListener(CartHeaderInfo key, ProductInfo product, CartPresenter2.ProductItem countUpdater) {
            this.header = key;
            this.product = product;
            this.countUpdater = countUpdater;
        }

        /**
         * Local step for a province-group edit: sets areaCount and hands the product to
         * addProduct.
         */
        private void setAreaCount(int count) {
            product.areaCount = count;
            presenter.addProduct(product);
            notifyDataSetChanged();
            presenter.updateTotalPrice();
        }

        /**
         * Closes the dialog and rejects values outside 1 to 99. For depot edits, an unchanged
         * count only shows a toast, amounts up to depotStock stay in depot, and larger ones up to
         * a positive provinceStock are split. For province edits the presenter gets count plus the
         * typed value, the typed value is stored locally, and an unchanged value or a total above
         * 99 returns with the dialog still open.
         */
        private void applyNumberInput(NumberViewUseDialog dialogView, AlertDialog dialog, Object value) {
            int count = dialogView.getNumber();
            if (count <= 0) {
                dialog.dismiss();
                ToastUtils.showShort(getContext2(), R.string.text_min_limit);
            } else if (count > MAX_PRODUCT_COUNT) {
                dialog.dismiss();
                String msg = getContext2().getString(R.string.text_product_max_count_f1, product.name);
                ToastUtils.showShort(getContext2(), msg);
            } else {
                if (header.isDepot) {
                    if (count == product.count) {
                        dialog.dismiss();
                        ToastUtils.showShort(getContext2(), R.string.text_cart_number_same);
                        return;
                    }
                    if (count <= product.depotStock) {
                        countUpdater.setCount(count, () -> setDepotCount(count));
                    } else if (count > product.depotStock && product.provinceStock > 0 && count <= product.provinceStock) {
                        // Example: depotStock 5, provinceStock 20 and typed 8 send 8 to the
                        // presenter, and setCountWithOverflow stores count 5 and areaCount 3.
                        countUpdater.setCount(count, () -> setCountWithOverflow(count));
                    } else {
                        ToastUtils.showLong(getContext2(), buildStockNotEnoughMessage(getContext2(), product.provinceStock, product.name));
                    }
                } else {
                    if (count == product.areaCount) return;
                    if ((product.count + count) > MAX_PRODUCT_COUNT) {
                        String msg = getContext2().getString(R.string.text_product_max_count_f1, product.name);
                        ToastUtils.showShort(getContext2(), msg);
                        return;
                    } else {
                        if ((product.count + count) <= product.provinceStock) {
                            // Example: count 2, typed 4 and provinceStock 10 send 6 to the
                            // presenter, and areaCount becomes 4.
                            countUpdater.setCount(product.count + count, () -> setAreaCount(count));
                        } else {
                            ToastUtils.showLong(getContext2(), buildStockNotEnoughMessage(getContext2(), product.provinceStock, product.name));
                        }
                    }
                }
                // Reached after every depot outcome except an unchanged value, including the
                // stock-shortage toast, and after a province success or shortage.
                dialog.dismiss();
            }
        }

        /**
         * Moves the whole quantity into depot: the province portion and its selection are cleared,
         * and the product is removed from its province group, which is dropped once empty.
         */
        private void setDepotCount(int count) {
            product.count = count;
            product.areaCount = 0;
            product.areaSelected = false;
            CartHeaderInfo item = new CartHeaderInfo(product.provinceName);
            List<ProductInfo> list = presenter.getCartGroups().get(item);
            if (list != null) for (int index = 0; index < list.size(); index++) {
                if (product.equals(list.get(index))) {
                    list.remove(index);
                    break;
                }
            }
            if (list != null && list.size() == 0) presenter.getCartGroups().remove(item);
            notifyDataSetChanged();
            presenter.updateTotalPrice();
        }

        /**
         * Fills depot stock completely and puts the rest in areaCount, showing the prompt only on
         * the first overflow, then copies the depot selection to areaSelected and hands the
         * product to addProduct.
         */
        private void setCountWithOverflow(int count) {
            if (product.areaCount == 0) {
                AlertDialog.Builder build = new AlertDialog.Builder(fragment.getContext());
                build.setTitle(R.string.text_order_confirm_prompt);
                build.setMessage(R.string.text_cart_add_tips);
                build.setPositiveButton(R.string.btn_confirm, null);
                build.show();
            }
            product.count = product.depotStock;
            product.areaCount = count - product.depotStock;
            product.areaSelected = product.isSelected;
            presenter.addProduct(product);
            notifyDataSetChanged();
            presenter.updateTotalPrice();
        }

        private void dismissDialog(AlertDialog dialog, Object value) {
            dialog.dismiss();
        }

        @Override
        public void onClick(View v) {
            AlertDialog dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(getFragment().getContext(), R.style.dialog);
            LayoutInflater inflater = LayoutInflater.from(getFragment().getContext());
            View dialogView = inflater.inflate(R.layout.dialog_modify_cart_number_layout, null);
            NumberViewUseDialog numberView = (NumberViewUseDialog) dialogView.findViewById(R.id.numberview);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
            TextView submitView = (TextView) dialogView.findViewById(R.id.confirm);

            builder.setView(dialogView);
            dialog = builder.create();
            dialog.show();

            if (header.isDepot) {
                numberView.setNumber(product.count);
            } else {
                numberView.setNumber(product.areaCount);
            }

            // Each opened dialog gets its own subscriptions: cancel only closes it, and confirm
            // validates and applies the typed number.
            RxUtil.clickQuick(cancelView).subscribe(o -> dismissDialog(dialog, o));

            RxUtil.clickQuick(submitView).subscribe(o -> applyNumberInput(numberView, dialog, o));
        }
    }
}
