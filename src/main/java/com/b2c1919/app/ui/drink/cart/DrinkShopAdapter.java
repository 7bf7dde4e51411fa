/*
 * Lists a shop's drink products as a RecyclerView adapter over product ids, reading each product's
 * details and cart count from a DrinkProductController. Each row shows a logo, an optional promo
 * icon or hot tag, the price and count controls. A row tap opens the product detail screen and
 * logs an analytics hit when the user is logged in. Add and minus require login and start login
 * otherwise; add checks stock and the per-product limit, and after an add, animateCartCount
 * redraws the row and tells an optional AnimationListener where the count grew and by how much. A
 * zero count hides the minus button and the count instead of removing the row.
 */
package com.b2c1919.app.ui.drink.cart;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.CartViewHolder;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.baidu.location.BDLocation;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DrinkProductController;

public class DrinkShopAdapter extends BaseRecyclerViewAdapter {
    /**
     * Supplies product info, cart counts, the shop id and the presenter used to bind clicks.
     */
    private DrinkProductController presenter;

    public DrinkShopAdapter(Context context, DrinkProductController presenter) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * Reads the count currently shown in the edit. A null view, empty text or text that is not an
     * integer all give 0, so "12" gives 12 and "abc" gives 0.
     */
    private int parseInputCount(EditText countEdit) {
        int count = 0;
        if (countEdit != null) {
            String countStr = countEdit.getText().toString();
            try {
                if (!TextUtils.isEmpty(countStr)) {
                    count = Integer.parseInt(countStr);
                }
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    /**
     * Uses the same two-template choice as the cart adapter: a count above 99 selects the f1
     * template, so 150 picks f1 and 40 picks f.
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
     * Fills the limit template with the name, where null becomes empty, and the allowed quantity.
     */
    private String buildLimitCountMessage(Context context, String name, int maxCount) {
        name = name == null ? "" : name;
        String text = context.getString(R.string.text_product_limit_count_f, name, maxCount);
        return text;
    }

    /**
     * With a count of zero or less, the minus button and the count edit are hidden but the row
     * stays. The text is set either way, so a hidden edit holds "0", which animateCartCount later
     * parses. A count above stock marks the row out of stock, for example count 4 with stock 3.
     */
    private void updateCartItemView(int count, int stock, SaleStatusEnum saleStatus, CartViewHolder holder) {
        if (count <= 0) {
            holder.minButton.setVisibility(View.GONE);
            holder.countEdit.setVisibility(View.GONE);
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

    /**
     * Minus callback: redraws from the controller's current count and posts no event.
     */
    private void refreshCartItem(DrinkProductInfo item, CartViewHolder holder) {
        updateCartItemView(presenter.getCount(item.id), item.stock, item.saleStatus, holder);
    }

    private void openProductDetail(DrinkProductInfo item, CartViewHolder holder, View view) {
        // Only logged-in users generate the click analytics hit, which is keyed by the product's
        // centerId and traceId. The KEY_ADDRESS location extra from the host activity's intent is
        // forwarded as KEY_INFO. The detail screen also receives the product id, the controller's
        // id and a true KEY_BOOLEAN_KUAIHE flag.
        if (UserModel.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", item.centerId);
            map.put("trace_id", item.traceId);
            map.put("bhv_type", "click");
            map.put("bhv_amt", "1");
            map.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_click, getClass(), map);
        }
        BDLocation location = (BDLocation) getBaseActivity().getIntent().getParcelableExtra("KEY_ADDRESS");
        Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);
        intent.putExtra("KEY_ID", item.id);
        intent.putExtra("KEY_KUAIHE_ID", presenter.getId());
        intent.putExtra("KEY_BOOLEAN_KUAIHE", true);
        intent.putExtra("KEY_INFO", location);
        // With a base activity, the detail screen opens for a result with request code 1; without
        // one, it starts from the row's context.
        if (getBaseActivity() != null) {
            getBaseActivity().startActivityForResult(intent, 1);
        } else {
            holder.itemView.getContext().startActivity(intent);

        }
        getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void removeCartItem(DrinkProductInfo item, CartViewHolder holder, Object o) {
        // Without login, a minus tap opens login and changes nothing.
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            presenter.removeProduct(item.id, holder.minButton, () -> refreshCartItem(item, holder));
        }
    }


    private void tryAddCartItem(DrinkProductInfo item, CartViewHolder holder, Object o) {
        // Without login, an add tap opens login. Otherwise stock is checked before the purchase
        // limit: with stock 10, limit 3 and count 3, the limit message shows, and at count 10 the
        // stock message shows. Below both, the controller adds the product and animateCartCount
        // runs as the callback.
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            if (presenter.getCount(item.id) >= item.stock) {
                Snackbar.make(holder.countEdit, buildMaxCountMessage(getContext2(), presenter.getCount(item.id), item.name), Snackbar.LENGTH_LONG).show();
            } else if (item.limitProduct && presenter.getCount(item.id) >= item.limitProductQty) {
                Snackbar.make(holder.countEdit, buildLimitCountMessage(holder.countEdit.getContext(), item.name, item.limitProductQty), Snackbar.LENGTH_LONG).show();
            } else {
                presenter.addProduct(item.id, () -> animateCartCount(holder, item));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCartViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    public BaseViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(createItemView(R.layout.item_cart_layout, parent));
    }

    public void setAnimationListener(AnimationListener listener) {
        // The listener is optional; while it is null, animateCartCount only redraws the row.
        this.animationListener = listener;
    }

    // when the shown count grew, report the add button's window position and the increase
    private void animateCartCount(CartViewHolder holder, DrinkProductInfo item) {
        // The count is read from the edit before and after redrawing from the controller, so the
        // difference is what changed on screen. If 2 was shown and the controller now holds 3, an
        // increase of 1 is reported; if the redraw shows no increase, nothing is reported.
        int count = parseInputCount(holder.countEdit);
        updateCartItemView(presenter.getCount(item.id), item.stock, item.saleStatus, holder);
        int cnt = parseInputCount(holder.countEdit);
        if (cnt > count && animationListener != null) {
            int[] loc = new int[2];
            // Fills loc with the add button's x and then y in window coordinates.
            holder.addButton.getLocationInWindow(loc);
            animationListener.onItemAdded(loc[0], loc[1], cnt - count);
        }
    }

    /**
     * Sets the title to 15dp and hides the checkbox area, then fills the row from the controller's
     * info for the id at this position.
     */
    public void bindCartViewHolder(BaseViewHolder h, int position) {
        CartViewHolder holder = (CartViewHolder) h;
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        holder.checkboxLayout.setVisibility(View.GONE);
        Long mapID = (Long) getItem2(position);
        DrinkProductInfo item = presenter.getProductInfo(mapID);
        holder.itemView.setOnClickListener(view -> openProductDetail(item, holder, view));
        LoadImageUtil.Builder()
                .load(item.getLogo())
                .defaultBack()
                .build()
                .displayImage(holder.iconView);
        // An order of 100 shows the promo icon and an order of 101 builds the hot-tagged title;
        // any other value shows neither.
        holder.promoIcon.setVisibility(item.order == 100 ? View.VISIBLE : View.GONE);
        holder.titleView.setText(item.order == 101 ? holder.buildHotTag(item.name) : item.name);
        holder.priceText.setText(PriceUtil.formatRMBStyle(item.getPrice()));

        // Listeners are cleared before updateCartItemView sets the count text, so text written for
        // this row does not trigger listeners left from an earlier binding.
        holder.countEdit.clearTextChangedListeners();
        updateCartItemView(item.count, item.stock, item.saleStatus, holder);
        // The clickQuick streams are bound through the controller's presenter, and each binding
        // captures this row's item and holder.
        presenter.getPresenter().bindUi(RxUtil.clickQuick(holder.addButton), o -> tryAddCartItem(item, holder, o));

        presenter.getPresenter().bindUi(RxUtil.clickQuick(holder.minButton), o -> removeCartItem(item, holder, o));
        // Stock of zero or less, or stock below the stored count, marks the row out of stock. The
        // second argument is always true here, which replaces the ON_SALE check made in
        // updateCartItemView.
        if (item.stock < item.count || item.stock <= 0) {
            holder.setOutOfStockState(true, true);
        } else {
            holder.setOutOfStockState(false, true);
        }

    }

    /**
     * Null until setAnimationListener is called.
     */
    private AnimationListener animationListener;

    /**
     * Receives the add button's window x and y and the number of units the shown count rose by.
     */
    public interface AnimationListener {
        void onItemAdded(int x, int y, int count);
    }
}
