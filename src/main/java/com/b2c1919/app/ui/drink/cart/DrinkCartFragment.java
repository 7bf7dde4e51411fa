/*
 * Shows the drink cart as an overlay fragment that slides its content in over the host screen and
 * removes itself on back, on a tap of the overlay, or after the cart is cleared. onCreateView
 * builds the list with a DrinkCartAdapter around the cart presenter. onActivityCreated loads the
 * slide animations and wires the overlay and clear-all taps. onResume asks the presenter for the
 * cart's product ids and hands them to the adapter. When the host is DrinkShopListActivity or
 * ProductDetailActivity, the presenter is that activity's view model, so the cart shares its state
 * with that screen.
 */
package com.b2c1919.app.ui.drink.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.product.ProductDetailActivity;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.BackPressListener;
import unnamed.DrinkCartPresenter;

public class DrinkCartFragment extends BaseFragment implements BackPressListener {
    protected ViewGroup rootLayout;
    protected View contentView;
    protected View clearAllButton;
    private RecyclerView recyclerView;
    private DrinkCartAdapter cartAdapter;
    private Animation slideInAnimation, slideOutAnimation;
    /**
     * Set lazily by getCartPresenter. updateListHeight reads this field directly and takes the
     * wrap-content branch while it is still null.
     */
    private DrinkCartPresenter presenter;

    /**
     * Builds a two-button dialog: cancel only dismisses it, and confirm goes through
     * confirmClearCart. The show argument is not used.
     */
    private void showClearCartDialog(final Object show) {
        DialogUtil.createDialogView(getActivity(),
                R.string.dialog_title_tips,
                R.string.text_message_clear_cart,
                (dialog, which) -> dismissDialog(dialog, which), R.string.btn_cancel,
                (dialog, which) -> confirmClearCart(dialog, which), R.string.btn_confirm);

    }

    /**
     * Callback for fetchCartIds: hides the progress indicator shown in onResume and passes the ids
     * to the adapter when the adapter exists.
     */
    private void updateCartList(final List<Long> items) {
        setProgressVisible(false);
        if (cartAdapter != null) {
            cartAdapter.setItems(items);
        }
    }

    /**
     * Closes the dialog first, then asks the presenter to clear the cart with closeCart as the
     * callback, so the overlay leaves through the same path as back.
     */
    private void confirmClearCart(DialogInterface dialog, int which) {
        dialog.dismiss();
        getCartPresenter().clearCart(() -> closeCart());

    }

    /**
     * A tap that reaches the root view closes the cart just like back.
     */
    private void onOverlayClick(View view) {
        onBackPressed();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Resolves the presenter once. A DrinkShopListActivity or ProductDetailActivity host supplies
     * its own view model; any other host gets a new DrinkCartPresenter registered through
     * initViewModel. onCreateView calls this before building the adapter, so later calls return
     * that same instance.
     */
    private DrinkCartPresenter getCartPresenter() {
        if (presenter == null) {
            if (getActivity() instanceof DrinkShopListActivity) {
                this.presenter = ((DrinkShopListActivity) getActivity()).getViewModel();
            } else if (getActivity() instanceof ProductDetailActivity) {
                this.presenter = ((ProductDetailActivity) getActivity()).getViewModel();
            } else {
                this.presenter = new DrinkCartPresenter(this);
                initViewModel(this.presenter);
            }
        }
        return presenter;
    }

    private void closeCart() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Hides the content and slides it out, then removes the fragment with alpha_out as its
        // exit animation. commitAllowingStateLoss lets the removal go through even after the state
        // is saved. slideOutAnimation comes from onActivityCreated. Returning true reports the
        // press as handled.
        this.contentView.setVisibility(View.GONE);
        this.contentView.startAnimation(slideOutAnimation);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.alpha_out)
                .remove(DrinkCartFragment.this)
                .commitAllowingStateLoss();
        return true;
    }

    public void updateListHeight() {
        // Caps the list at six rows of 70dp once the cart holds more than six items. For 8 items,
        // if dip2px gives 140 px, the height becomes 840 px. With six or fewer items, or with no
        // presenter yet, the list wraps its content.
        if (this.presenter != null && this.presenter.getCartSize() > 6) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            layoutParams.height = Utils.dip2px(getActivity(), 70) * 6;
            this.recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animations are loaded here and the content is shown with the slide-in. onBackPressed
        // depends on slideOutAnimation being set by this point.
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.translate_in_from_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.translate_out_from_top);
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(slideInAnimation);
        getView().setOnClickListener(view -> onOverlayClick(view));
        // Clear-all clicks go through bindUi and open the confirmation dialog.
        bindUi(RxUtil.click(clearAllButton), event -> showClearCartDialog(event));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_drink_cart_layout, container, false);
        rootLayout = (ViewGroup) view;
        this.clearAllButton = findViewById(view, R.id.btn_clear_all);
        this.contentView = findViewById(view, R.id.content);
        // The list id and the divider color come from the com.biz.http resources, not this app's
        // R.
        recyclerView = (RecyclerView) findViewById(view, com.biz.http.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(com.biz.http.R.color.color_divider)
                .build());
        // getCartPresenter runs here, so the presenter field is already set when updateListHeight
        // reads it on the next line.
        recyclerView.setAdapter(cartAdapter = new DrinkCartAdapter(getActivity(), getCartPresenter()));
        updateListHeight();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress indicator stays visible until updateCartList receives the ids. The ids are
        // fetched again on every resume.
        setProgressVisible(true);
        getCartPresenter().fetchCartIds(list -> updateCartList(list));
    }
}
