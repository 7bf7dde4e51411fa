/*
 * Adds a drink-specific bottom bar to the detail screen: a count selector whose add and subtract
 * buttons go through the presenter, a cart panel shown as a child fragment in the holder frame, a
 * delivery-time and price display, and a "fly to cart" animation. Cart changes are broadcast with
 * DrinkCartChangeEvent, tagged "DetailDrinkFragment" so that this fragment's own handler ignores
 * what it posted. Handlers for cart, cart-change and login events keep the badge, count and cart
 * panel in step with the presenter. The event handlers and animations use drinkHolder and
 * cartFragment, which exist only once onActivityCreated has run.
 */
package com.b2c1919.app.ui.product;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.drink.cart.DrinkCartFragment;
import com.b2c1919.app.widget.NumberView;
import com.baidu.location.BDLocation;
import com.biz.util.RxUtil;
import com.biz.widget.BadgeView;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.BackPressListener;

public class DetailDrinkFragment extends BaseProductDetailFragment implements BackPressListener {

    public static final String TAG = "DetailDrinkFragment";

    /**
     * Set in onActivityCreated; the event handlers and the fly animation dereference it.
     */
    ProductDrinkViewHolder drinkHolder;
    /**
     * Added to and removed from the holder frame; isAdded tells whether the cart panel is
     * currently shown.
     */
    protected DrinkCartFragment cartFragment;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The holder frame must be visible because the cart panel is added into it.
        holderLayout.setVisibility(View.VISIBLE);


        cartFragment = new DrinkCartFragment();

        drinkHolder = ProductDrinkViewHolder.create(bottomLayout);
        ProductDrinkViewHolder holder = drinkHolder;

        // The first display uses productInfo.count; later updates after add or remove use the
        // presenter's per-product count instead.
        showNumber(productPresenter.getProductInfo().count,productPresenter.getProductInfo().stock, productPresenter.getProductInfo().saleStatus,
            cartNumberView);


        // Add and subtract presses on the number view go through login and stock checks before the
        // presenter changes the cart.
        bindUi(RxUtil.clickQuick(cartNumberView.getImgAdd()), this::addToCart);
        bindUi(RxUtil.clickQuick(cartNumberView.getImgSub()), this::subtractFromCart);

        bindUi(RxUtil.click(holder.cartLayout), this::showCart);
        // Tapping the bar's root view closes an open cart panel.
        bindUi(RxUtil.click(holder.itemView), this::closeCart);
        bindUi(RxUtil.click(holder.sumButton), this::openCartWithLocation);

        // Each arrived-time value is placed into the delivery-time string resource and then
        // written to timeView.
        bindData(productPresenter.getArrivedTimeSubject().map(this::getDeliveryTimeText),RxUtil.text(drinkHolder.timeView));
        bindData(productPresenter.getPriceSubject(), price -> showPrice(holder, price));
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the host handles back normally when no cart panel is showing; otherwise
        // it closes the panel and consumes the press.
        if (cartFragment == null || !cartFragment.isAdded()) {
            return false;
        }
        cartFragment.onBackPressed();
        return true;
    }

    // Shakes the given view around its bottom center
    private void onBackPressed2(View navigationItem) {

        View v = navigationItem;
        // Pivot x is the centre of the content area, worked out in int before conversion: width
        // 100, paddings 10 and 10 gives 80 / 2 + 10 = 50.
        float x = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 2 + v.getPaddingLeft();
        float y = (v.getHeight() - v.getPaddingBottom());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        // Over 500 ms the rotation swings through 12, -12, 3, -3 and back to 0 degrees, while the
        // pivot values repeat so the pivot stays fixed.
        animatorSet.playTogether(ObjectAnimator.ofFloat(navigationItem, "rotation", 12, -12, 3, -3, 0)
            , ObjectAnimator.ofFloat(navigationItem, "pivotX", x, x, x, x, x)
            , ObjectAnimator.ofFloat(navigationItem, "pivotY", y, y, y, y, y)
        );
        animatorSet.start();
    }

    /**
     * Reloads the depot cart and refreshes the shown count. It does nothing before a
     * presenter exists. It is separate from the base class's private method of the same name.
     */
    private void ensurePresenter() {
        if (productPresenter == null) {
            return;
        }

        // reloadCart calls updateCount when it finishes, which redraws the count from productInfo.
        productPresenter.reloadCart(this::updateCount);
    }

    /**
     * Empty text gives 0, and so does text that Integer.parseInt rejects, such as "12a" or a value
     * beyond int range.
     */
    private int getInputCount(EditText editText) {
        int count = 0;
        String text = editText.getText().toString();
        try {
            if (!TextUtils.isEmpty(text)) {
                count = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            // invalid input counts as 0
        }
        return count;
    }

    /**
     * 添加到购物车
     */
    private void addToCart(Object view) {
        // Every cart action here starts the login flow instead of acting when no user is logged
        // in.
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            // The stock check comes first: with stock 5 and 5 already in the cart, the max-count
            // message is shown and nothing is added.
            if (productPresenter.getCount(productPresenter.getProductInfo().id) >= productPresenter.getProductInfo().stock) {
                Snackbar.make(cartNumberView.getTxtNumber(), getMaxCountText(cartNumberView.getTxtNumber().getContext(), productPresenter.getCount(productPresenter.getProductInfo().id), productPresenter.getProductInfo().name), Snackbar.LENGTH_LONG).show();
            } else {
                // The purchase limit is checked only for limit products: with limitProductQty 3
                // and 3 in the cart, the limit message is shown.
                if (productPresenter.getProductInfo().limitProduct && productPresenter.getCount(productPresenter.getProductInfo().id) >= productPresenter.getProductInfo().limitProductQty) {
                    Snackbar.make(cartNumberView.getTxtNumber(), getLimitCountText(cartNumberView.getTxtNumber().getContext(), productPresenter.getProductInfo().name, productPresenter.getProductInfo().limitProductQty), Snackbar.LENGTH_LONG).show();
                } else {
                    // flyToCart runs after the presenter has added the item, so the redrawn count
                    // already includes it.
                    productPresenter.addProduct(productPresenter.getProductInfo().id, this::flyToCart);
                }
            }
        }
    }

    private void subtractFromCart(Object view) {
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            // The subtract button view is handed to the presenter along with the callback that
            // redraws the count.
            productPresenter.removeProduct(productPresenter.getProductInfo().id, cartNumberView.getImgSub(), this::onCountReduced);
        }
    }

    private void showCart(Object view) {
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else if (!productPresenter.isKill()) {
            // The progress indicator is hidden again in onCartLoaded.
            setProgressVisible(true);
            productPresenter.fetchCartIds(this::onCartLoaded);
        }
    }

    private void closeCart(Object view) {
        if (cartFragment != null && cartFragment.isAdded()) {
            cartFragment.onBackPressed();
        }
    }

    private void openCartWithLocation(Object view) {
        if (!UserModel.getInstance().isLogin()) {
            getBaseActivity().startLogin();
        } else {
            setProgressVisible(true);
            // getParcelableExtra returns null when the intent has no "KEY_INFO" extra, and that
            // null is passed on to submitOrder.
            BDLocation location = (BDLocation) getActivity().getIntent().getParcelableExtra("KEY_INFO");
            productPresenter.submitOrder(location, this::showError);
        }
    }

    // Shows the cart, or closes it when it is already shown
    private void onCartLoaded(List list) {
        // Progress is hidden before the isKill check, so it clears in both cases.
        setProgressVisible(false);
        if (!productPresenter.isKill()) {
            if (!cartFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, cartFragment, DrinkCartFragment.class.getName()).commitAllowingStateLoss();
            } else {
                cartFragment.onBackPressed();
            }
        }
    }

    private void updateCount(List list) {
        // The loaded list is not read; the count comes from productInfo.count.
        showNumber(productPresenter.getProductInfo().count, productPresenter.getProductInfo().stock, productPresenter.getProductInfo().saleStatus,
            cartNumberView);
    }

    private void onCountReduced() {
        showNumber(productPresenter.getCount(productPresenter.getProductInfo().id),productPresenter.getProductInfo().stock, productPresenter.getProductInfo().saleStatus,
            cartNumberView);
        // The tag "DetailDrinkFragment" makes this fragment's own DrinkCartChangeEvent handler
        // skip this post.
        EventBus.getDefault().post(new DrinkCartChangeEvent(productPresenter.getId(), null, "DetailDrinkFragment"));
    }

    private String getDeliveryTimeText(String time) {
        return getString(R.string.text_delivery_time_replace, time);
    }

    private static void showPrice(ProductDrinkViewHolder holder, Long price) {
        // price is unboxed here, so the subject must not emit null.
        holder.priceView.setText(ProductDrinkViewHolder.formatPrice(price.longValue()));
    }

    private void showError(String message) {
        super.error(message);
    }


    private String getMaxCountText(Context context, int count, String productName) {
        // Counts above 99 pick the f1 string variant: 120 uses f1, while 50 uses the plain f
        // variant.
        if (count > 99) {
            return context.getString(R.string.text_product_max_count_f1, productName == null ? "" : productName);
        } else {
            return context.getString(R.string.text_product_max_count_f, productName == null ? "" : productName);
        }
    }

    private String getLimitCountText(Context context, String productName, int limitCount) {
        return context.getString(R.string.text_product_limit_count_f, productName == null ? "" : productName, limitCount);
    }

    private void flyToCart() {
        showNumber(productPresenter.getCount(productPresenter.getProductInfo().id),productPresenter.getProductInfo().stock, productPresenter.getProductInfo().saleStatus,
            cartNumberView);
        int[] location = new int[2];
        // The flying badge starts from the add button's position in the window.
        cartNumberView.getImgAdd().getLocationInWindow(location);
        animateFlyingCount(location[0], location[1], 1);
        EventBus.getDefault().post(new DrinkCartChangeEvent(productPresenter.getId(), null, "DetailDrinkFragment"));
    }

    private void showNumber(int count,int stock, SaleStatusEnum status, NumberView number) {
        // Only count reaches the view; stock and status do not change what is shown. For example,
        // count 3 displays "3".
        number.getTxtNumber().setText(count+"");
    }

    public void animateFlyingCount(final int fromX, final int fromY, int number) {
        final int[] location = new int[2];
        // 获取绘制小球的坐标
        drinkHolder.shoppingCartView.getLocationInWindow(location);


        final TextView countView = new TextView(getContext());
        countView.setText(String.valueOf(number));
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(getResources().getColor(com.biz.http.R.color.white));
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(getResources().getDimensionPixelSize(R.dimen.number_size), getResources().getDimensionPixelSize(R.dimen
            .number_size));
        countView.setLayoutParams(layoutParams);
        countView.setBackgroundResource(R.drawable.shape_blue_circle);

        // The badge is drawn in a full-window overlay on the decor view so it can move above the
        // fragment's own layout.
        ViewGroup viewGroup = addOverlayLayer(getActivity());

        viewGroup.addView(countView);

        View startView = setViewMargins(countView, fromX, fromY);
        if (startView != null) {
            // Target x centres the badge on the cart icon: icon at x 600, width 80, number_size 40
            // gives 600 + 40 - 20 = 620. Target y is the icon's vertical centre.
            animateFlyToCart(startView, fromX, fromY, location[0] + drinkHolder.shoppingCartView.getWidth() / 2 - getActivity().getResources().getDimensionPixelSize(R.dimen.number_size) / 2, location[1] + drinkHolder.shoppingCartView.getHeight() / 2, () -> onFlyFinished(startView));
        }
    }

    // Shakes the cart icon, then removes the overlay holding the flown view
    private void onFlyFinished(final View flyView) {
        onBackPressed2(drinkHolder.shoppingCartView);
        final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        // The removal waits 500 ms, the length of the shake, and removes the whole overlay layer
        // (the flown view's parent), not just the badge.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView
                    .removeView((View) flyView.getParent());
            }
        }, 500);
    }

    private ViewGroup addOverlayLayer(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(params);
        // Every overlay gets this same fixed id.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animLayout);
        return animLayout;
    }

    private View setViewMargins(View view, int left, int top) {
        if (view == null) return null;
        // The cast requires margin layout params; the badge satisfies this because its params are
        // margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
        return view;
    }

    private void animateFlyToCart(final View startView, int fromX, int fromY, int toX, int toY, final AnimationEndCallback callback) {
        // Passing false lets each child animation keep its own interpolator instead of sharing
        // one.
        AnimationSet animSet = new AnimationSet(false);
//         使用一个AnimationSet对象可以保持一组动画执行的逻辑性
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, -(fromX - toX), 0, -100);
        translateAnimationX.setInterpolator(new DecelerateInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(false);
        animSet.addAnimation(translateAnimationX);

        // Accelerating the vertical part makes the badge speed up as it falls toward the cart.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, toY - fromY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(false);
        animSet.addAnimation(translateAnimationY);
        // The 350 ms set duration applies to both translations.
        animSet.setDuration(350);
        animSet.setFillAfter(false);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The badge is visible only while it is moving; fillAfter false also stops it from
                // staying drawn at the target.
                startView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
        startView.startAnimation(animSet);
    }

    /**
     * EventBus delivers CartAddEvent here on the main thread.
     */
    public void onEventMainThread(CartAddEvent cartAddEvent) {

        BadgeView badge = drinkHolder.unreadBadge2;

        // A non-null event with productId <= 0 and no isKuaiHe goes to the outer else branch and
        // shows its count. Events with productId > 0 change nothing.
        if (cartAddEvent == null || cartAddEvent.productId > 0 || cartAddEvent.isKuaiHe) {

            // An isKuaiHe event with productId <= 0 updates the badge and selector only when its
            // kuaiHeId equals this presenter's id.
            if (productPresenter != null && cartAddEvent != null && cartAddEvent.productId <= 0 && cartAddEvent.isKuaiHe && cartAddEvent
                .kuaiHeId == productPresenter.getId()) {
                if (badge != null) {
                    if (cartAddEvent.count <= 0) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                    }
                    badge.setText("" + cartAddEvent.count);
                    // The selector is refreshed only when a badge exists.
                    cartNumberView.setNumber(productPresenter.getCount(productPresenter.getProductId()));
                }
            } else if (cartAddEvent == null || cartAddEvent.productId <= 0) {
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            }
        } else {
            if (badge != null) {
                if (cartAddEvent.count <= 0) {
                    badge.setVisibility(View.GONE);
                } else {
                    badge.setVisibility(View.VISIBLE);
                }
                badge.setText("" + cartAddEvent.count);
            }
        }
    }

    public void onEventMainThread(DrinkCartChangeEvent event) {
        // Ignores null events and events this fragment posted itself.
        if (event == null || "DetailDrinkFragment".equals(event.objTag)) {
            return;
        }
        // An open cart panel is closed when the presenter reports isKill.
        if (cartFragment != null && cartFragment.isAdded() && productPresenter.isKill()) {
            cartFragment.onBackPressed();
        }

        // Cart panel changes ("DrinkCartAdapter") only resize its list; changes for this depot
        // from elsewhere reload the cart after 500 ms.
        if (event.objTag != null && event.objTag.equals("DrinkCartAdapter")) {
            cartFragment.updateListHeight();
        } else if( event.depotId == productPresenter.getId()){
            getActivity().getWindow().getDecorView().postDelayed(this::ensurePresenter, 500);
        }

    }

    public void onEventMainThread(LoginEvent loginEvent) {
        // After a login the cart panel is closed, the cart id is set to this presenter's id, and
        // cart ids are fetched again; the result is not read.
        if (loginEvent != null && loginEvent.isLogin) {
            if (cartFragment != null && cartFragment.isAdded()) {
                cartFragment.onBackPressed();
            }
            productPresenter.setCartId(productPresenter.getId());
            productPresenter.fetchCartIds(list -> {
            });
        }
    }


    /**
     * Run once the fly animation ends; animateFlyToCart skips it when it is null.
     */
    public interface AnimationEndCallback {
        void onEnd();
    }

}
