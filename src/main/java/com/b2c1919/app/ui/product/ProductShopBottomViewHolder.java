/*
 * Bottom action bar for a regular product, with favourite, customer service, cart and buy-now
 * controls. Create inflates the bar, subscribes to the presenter's favourite state and share-URL
 * streams, then binds the clicks. Each click first sends an analytics hit tagged with the
 * product's centerId and orderTag. That hit is wrapped in try/catch, so product info that has not
 * loaded yet cannot stop the action that follows. Buy-now checks quantity and stock limits, then
 * splits the quantity between depot stock and area stock before opening the order preview.
 * Favourite state lives in the collected field: it is set from the presenter's stream and flipped
 * locally after each successful toggle.
 */
package com.b2c1919.app.ui.product;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.util.DialogUtil;
import com.b2c1919.app.widget.NumberView;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.MainTab;

public class ProductShopBottomViewHolder extends ProductBottomViewHolder {

    //----------收藏，购买按钮----------------
    public TextView saveView;
    public TextView serviceView;
    public View cartContainer;
    public TextView addCartButton;
    public TextView buyButton;

    /**
     * Written by setCollected from the presenter's stream and flipped by toggleCollect after a
     * successful favourite call; it chooses the icon and the analytics behaviour type.
     */
    public boolean collected;


    public ProductShopBottomViewHolder(View rootView) {
        super(rootView);
        serviceView = (TextView) rootView.findViewById(R.id.tv_service);
        saveView = (TextView) rootView.findViewById(R.id.tv_save);
        cartContainer = rootView.findViewById(R.id.shopping_cart_container);
        addCartButton = (TextView) rootView.findViewById(R.id.btn_add_shopping_cart);
        buyButton = (TextView) rootView.findViewById(R.id.btn_buy);
    }

    /**
     * 创建底部操作栏
     */
    public static ProductShopBottomViewHolder create(ViewGroup parent, NumberView numberView) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_detail_shop_bottom_layout, parent, false);
        parent.addView(root);
        ProductShopBottomViewHolder holder = new ProductShopBottomViewHolder(root);
        holder.bindData();
        holder.bindClicks(numberView);

        return holder;
    }


    /**
     * A null name becomes an empty string before formatting, so the limit message never contains
     * the literal text null.
     */
    private String formatLimitText(Context context, String name, int buyNumber) {
        return context.getString(R.string.text_product_limit_count_f,
                name != null ? name : "",
                buyNumber);
    }

    private void bindClicks(NumberView numberView) {
        //购物车
        bindUi(RxUtil.click(cartContainer),
                this::onCartClick
        );
        //立即购买
        bindUi(RxUtil.click(buyButton),
                o -> onBuyClick(numberView, o)
        );

        //收藏
        bindUi(RxUtil.click(saveView),
                this::onCollectClick
        );
    }

    /**
     * Buy-now checks run in order: login, a zero quantity, product info not loaded, above province
     * stock, then above the per-product limit when limitProduct is set.
     */
    private void onBuyClick(NumberView numberView, Object unused) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", activity.getViewModel().getProductInfo().centerId);
            map.put("trace_id", activity.getViewModel().getProductInfo().orderTag);
            AppAnalyticsUtil.customerHit(R.string.product_event_click_buy_now, this.getClass(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!UserModel.getInstance().isLogin()) {
            activity.startLogin();
        } else {
            int buyNumber = numberView.getNumber();
            if (buyNumber == 0) {
                ToastUtils.showShort(activity, R.string.text_toast_buy_number);
            } else if (activity.getViewModel().getProductInfo() == null) {
                //product info not loaded yet, nothing to buy
                return;
            } else if (buyNumber > activity.getViewModel().getProductInfo().provinceStock) {
                //stock not enough
                DialogUtil.createDialogView(activity, activity.getString(R.string.dialog_stock_not_enough),
                        null, R.string.btn_confirm);
            } else if (activity.getViewModel().getProductInfo().limitProduct
                    && buyNumber > activity.getViewModel().getProductInfo().limitProductQty) {
                //limit to buy
                final ProductInfo info = activity.getViewModel().getProductInfo();
                DialogUtil.createDialogView(activity,
                        formatLimitText(activity, info.name, activity.getViewModel().getProductInfo().limitProductQty),
                        null, R.string.btn_confirm);
            } else {
                Intent intent = new Intent(activity, FragmentParentActivity.class);
                intent.putExtra("KEY_FRAGMENT", OrderDrinkPreviewNewFragment.class);
                ArrayList<ProductInfo> shoppingCartProducts = new ArrayList<>();
                ProductInfo productInfo = activity.getViewModel().getProductInfo();
                // Depot stock is used first and the rest comes from area stock. For example,
                // buying 5 with depotStock 3 gives count 3, areaCount 2 and areaSelected true.
                // Buying 2 gives count 2 and areaCount 0.
                if (buyNumber > productInfo.depotStock) {
                    productInfo.count = productInfo.depotStock;
                    productInfo.areaCount = buyNumber - productInfo.depotStock;
                    productInfo.areaSelected = true;
                } else {
                    productInfo.count = buyNumber;
                    productInfo.areaCount = 0;
                    productInfo.areaSelected = false;
                }
                // These fields are written onto the presenter's own ProductInfo, which is then
                // passed in a one-item list to the preview.
                productInfo.isSelected = true;
                shoppingCartProducts.add(productInfo);
                intent.putExtra("KEY_LIST", shoppingCartProducts);
                activity.startActivity(intent);
            }
        }
    }

    private void setCollected(Boolean collected) {
        this.collected = collected;
        saveView.setCompoundDrawablesWithIntrinsicBounds(null, DrawableHelper.getDrawable(activity, collected ? R.drawable.ic_collect_selected : R.drawable.ic_collect), null, null);
    }

    private void onCollectClick(Object unused) {

        try {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", activity.getViewModel().getProductInfo().centerId);
            map.put("trace_id", activity.getViewModel().getProductInfo().orderTag);
            AppAnalyticsUtil.customerHit(R.string.product_event_click_collection, this.getClass(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!UserModel.getInstance().isLogin()) {
            activity.startLogin();
        } else {
            // Progress is shown before the call. toggleCollect hides it on success; on failure,
            // showError passes the message to activity.error, which hides it.
            activity.setProgressVisible(true);
            activity.viewModel.addFavourite(
                    this::showError,
                    this::toggleCollect
            );
        }
    }

    private void bindService(String name) {
        // name is the value emitted by the presenter's share-URL stream; it is captured here and
        // later appended to the chat message.
        RxUtil.click(serviceView).subscribe(
                o -> onServiceClick(name, o)
        );
    }

    private void onServiceClick(String name, Object unused) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", activity.getViewModel().getProductInfo().centerId);
            map.put("trace_id", activity.getViewModel().getProductInfo().orderTag);
            AppAnalyticsUtil.customerHit(R.string.product_event_click_service, this.getClass(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The chat opens with a prefix built from the product name, followed by the emitted share
        // value.
        ServiceConversationActivity.startChatWithTarget(activity,
                activity.getString(R.string.text_im_product_info, activity.getViewModel().getProductInfo().name) + name //加上前缀提示
        );
    }

    private void showError(Throwable error) {
        // A null error falls back to the generic favourite-failure string.
        activity.error(error != null ? error.getMessage() : activity.getString(R.string.text_favourite_operate_failed));
    }

    /**
     * The local state is flipped rather than re-read from the presenter, so the icon and the
     * analytics type both follow the new value. The events are collect when the state becomes true
     * and uncollect when it becomes false, each with amount and count 1.
     */
    private void toggleCollect() {
        collected = !collected;
        saveView.setCompoundDrawablesWithIntrinsicBounds(null, DrawableHelper.getDrawable(activity, collected ? R.drawable.ic_collect_selected : R.drawable.ic_collect), null, null);
        activity.setProgressVisible(false);

        ProductInfo productInfo = activity.getViewModel().getProductInfo();
        Map<String, String> map = new HashMap<>();
        map.put("item_id", productInfo.centerId);
        map.put("trace_id", productInfo.orderTag);
        map.put("bhv_type", collected ? "collect" : "uncollect");
        map.put("bhv_amt", "1");
        map.put("bhv_cnt", "1");
        if (!collected) {
            //取消收藏的分析
            AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_uncollect, this.getClass(), map);
        } else {
            //收藏的分析
            AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_collect, this.getClass(), map);
        }
    }

    private void onCartClick(Object unused) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("item_id", activity.getViewModel().getProductInfo().centerId);
            map.put("trace_id", activity.getViewModel().getProductInfo().orderTag);
            AppAnalyticsUtil.customerHit(R.string.product_event_click_cart, this.getClass(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens the main tab screen on the cart tab and closes this detail screen.
        FragmentTabsActivity.openTab(activity, MainTab.cart.ordinal(), false);
        activity.finish();
    }

    //----------------------BINDING--------------------------------------------
    public void bindData() {
        //---------------完成绑定 获取当前用户是否收藏了该商品---------
        bindData(activity.getViewModel().getUserFavourite(), this::setCollected);
        //商品分享
        bindData(activity.getViewModel().getShareUrlObservable(), this::bindService);
    }
}
