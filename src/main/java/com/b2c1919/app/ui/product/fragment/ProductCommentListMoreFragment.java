/*
 * Reuses the comment list as a standalone screen. After the view is created it sets visibleToUser
 * to true and, if the host Activity has a toolbar, gives it the comment title.
 */
package com.b2c1919.app.ui.product.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torrelin.eshop.R;

public class ProductCommentListMoreFragment extends ProductCommentListFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        visibleToUser = true;
        toolbar = (Toolbar) findViewById((Activity) getContext(), R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.title_comment);
        }
    }
}
