package com.b2c1919.app.ui.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;
import com.torrelin.eshop.R;

/**
 * One order's detail, KEY_ID: a quick-delivery order (KEY_BOOLEAN true) in OrderDrinkDetailFragment,
 * any other in OrderShopDetailFragment.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_toolbar_layout);
        mToolbar.setTitle(R.string.title_order_detail);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            BaseOrderDetailFragment fragment = getIntent().getBooleanExtra("KEY_BOOLEAN", false)
                    ? new OrderDrinkDetailFragment() : new OrderShopDetailFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }
}
