/*
 * Inflates fragment_home_with_toolbar_layout as its whole view, without attaching it to the
 * container, and adds no behavior beyond what BaseFragment provides.
 */
package com.b2c1919.app.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.base.BaseFragment;
import com.torrelin.eshop.R;

public class ToolbarFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_with_toolbar_layout,container,false);
    }
}
