/*
 * Picture fragment for the lower page of the product detail drag layout, using a
 * CustBottomScrollView so that goTop can scroll it back to the start.
 */
package com.b2c1919.app.ui.product.fragment;

import android.os.Bundle;
import android.widget.ScrollView;

import com.b2c1919.app.widget.dragview.CustBottomScrollView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPictureBottomFragment extends BaseProductDetailPictureFragment {
    /**
     * Stores a copy of a non-null list under "KEY_LIST" in the arguments; a null list leaves the
     * arguments empty.
     */
    public static ProductDetailPictureBottomFragment newInstance(List<String> pictureUrls) {
        Bundle bundle = new Bundle();
        ProductDetailPictureBottomFragment fragment = new ProductDetailPictureBottomFragment();
        fragment.setArguments(bundle);
        if (pictureUrls != null) {
            bundle.putStringArrayList("KEY_LIST", new ArrayList<>(pictureUrls));
        }
        return fragment;
    }

    @Override
    public ScrollView createScrollView() {
        return new CustBottomScrollView(getContext());
    }

    /**
     * Casts scrollView, so it only works after onCreateView has created the view.
     */
    public void goTop () {
        ((CustBottomScrollView)scrollView).goTop();
    }
}
