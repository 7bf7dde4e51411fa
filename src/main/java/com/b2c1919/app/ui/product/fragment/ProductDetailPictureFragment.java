/*
 * A plain-ScrollView variant of the product picture fragment. newInstance copies a non-null URL
 * list into its arguments under "KEY_LIST", and a null list leaves them empty.
 */
package com.b2c1919.app.ui.product.fragment;

import android.os.Bundle;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPictureFragment extends BaseProductDetailPictureFragment {
    public static ProductDetailPictureFragment newInstance(List<String> pictureUrls) {
        Bundle bundle = new Bundle();
        ProductDetailPictureFragment fragment = new ProductDetailPictureFragment();
        fragment.setArguments(bundle);
        if (pictureUrls != null) {
            bundle.putStringArrayList("KEY_LIST", new ArrayList<>(pictureUrls));
        }
        return fragment;
    }


    @Override
    public ScrollView createScrollView() {
        return new ScrollView(getContext());
    }
}
