/*
 * Reuses the base detail screen and adds only a ProductKillViewHolder bottom bar built on
 * bottomLayout with the cart number view.
 */
package com.b2c1919.app.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class DetailSecKillFragment extends BaseProductDetailFragment {

    ProductKillViewHolder killHolder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        killHolder = ProductKillViewHolder.create(bottomLayout,cartNumberView);
    }

}
