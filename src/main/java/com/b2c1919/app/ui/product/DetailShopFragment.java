/*
 * Adds a shop-style bottom bar with an add-to-cart button to the detail screen. The number
 * selector writes the chosen count into the button's tag, and the add handler reads it back.
 * Before asking the presenter to add that count, it checks login, a positive count and the
 * purchase limit. Once the add completes, the product's count is split between count and areaCount
 * around depotStock, a CartChangeEvent is posted, and toasts confirm the result. A separate
 * handler shows or hides the cart badge from CartAddEvent.
 */
package com.b2c1919.app.ui.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

public class DetailShopFragment extends BaseProductDetailFragment {

    ProductShopBottomViewHolder shopBottomHolder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shopBottomHolder = ProductShopBottomViewHolder.create(bottomLayout,cartNumberView);
        // Starting the tag at 0 makes an add press before any selection fail the positive-count
        // check.
        shopBottomHolder.addCartButton.setTag(0);

        // Each change of the selector value is copied into the button tag, which is the only place
        // addToCart reads the count from.
        cartNumberView.setValueChangeListener(this::setSelectedCount);

        bindUi(RxUtil.click(shopBottomHolder.addCartButton), this::addToCart);

    }
    /**
     * 添加到购物车
     */
    private void addToCart(Object view) {
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            AppAnalyticsUtil.customerHit(getString(R.string.product_event_click_add_cart), 0l, getClass().getSimpleName(), null);

            // The tag holds an Integer; it is turned into a string and parsed back.
            int selectedCount = Utils.getInteger(shopBottomHolder.addCartButton.getTag().toString());
            if (selectedCount <= 0) {
                ToastUtils.showShort(getContext(), R.string.text_please_select_buy_num);
                return;
            }

            ProductInfo productInfo = productPresenter.getProductInfo();
            int countInCart = productPresenter.getCartCount();
            // The limit covers what is already in the cart: limit 5, cart 3 and selection 3 gives
            // 6 > 5, so a dialog is shown and nothing is added.
            if (productInfo.limitProduct && selectedCount + countInCart > productInfo.limitProductQty) {
                DialogUtil.createDialogView(getContext(), getLimitCountText(getContext(), productInfo
                    .name, productInfo.limitProductQty), null, R.string.btn_confirm);
                return;
            }
            // With depotStock 10, cart 8 and selection 4, the total 12 passes depotStock, so the
            // flag is true. With cart 11 it is false, and with depotStock 0 it is always false.
            boolean ziyingShow = productInfo.depotStock != 0 && (countInCart <= productInfo
                .depotStock) && (selectedCount + countInCart) > productInfo.depotStock;

            // 预计到货
            if (ziyingShow) {
                // The flag sets the top page's predicted time to 1440 before the add completes.
                detailFragment.topFragment.setPredictTime(1440);
            }
            // RESULT_OK is set before the presenter finishes adding.
            getActivity().setResult(Activity.RESULT_OK);
            productPresenter.addCountAndNotify(selectedCount, total -> showCartAddResult(selectedCount, productInfo, ziyingShow, total));
        }

    }
    private String getLimitCountText(Context context, String productName, int limitCount) {
        return context.getString(R.string.text_product_limit_count_f, productName == null ? "" : productName, limitCount);
    }

    private void showCartAddResult(int selectedCount, ProductInfo productInfo,boolean showTip, Integer total)
    {
        // Selection 7 with depotStock 5 gives count 5 and areaCount 2; selection 4 gives count 4
        // and areaCount 0.
        if (selectedCount > productInfo.depotStock) {
            productInfo.count = productInfo.depotStock;
            productInfo.areaCount = selectedCount - productInfo.depotStock;
        }else {
            productInfo.count = selectedCount;
            productInfo.areaCount = 0;
        }

        EventBus.getDefault().post(new CartChangeEvent(null));

        ToastUtils.showShort(getActivity(), R.string.text_toast_add_shopping_cart_success);

        if (showTip) {
            ToastUtils.showLong(getActivity(), R.string.text_toast_add_shopping_cart_predict_time);
        }
    }

    public void onEventMainThread(CartAddEvent cartAddEvent) {
        BadgeView badge = shopBottomHolder.unreadBadge;
        // The badge shows the count only for a non-null event with productId <= 0 and count > 0.
        // Null or productId <= 0 with a zero count hides it, and productId > 0 leaves it
        // unchanged.
        if (cartAddEvent == null || cartAddEvent.productId > 0 || cartAddEvent.count <= 0) {

            if (cartAddEvent == null || cartAddEvent.productId <= 0) {
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            }
        } else {
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
                badge.setText("" + cartAddEvent.count);
            }
        }
    }

    private void setSelectedCount(int count){
        shopBottomHolder.addCartButton.setTag(count);
    }

}
