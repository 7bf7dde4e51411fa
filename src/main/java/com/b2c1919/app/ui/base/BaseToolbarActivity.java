/*
 * Wraps every subclass layout inside a shared toolbar layout: onCreate installs
 * activity_with_toolbar_layout, and both setContentView overrides put content into its
 * frame_holder. Subclasses must call setContentView after super.onCreate, because contentFrame is
 * null before that.
 */
package com.b2c1919.app.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.torrelin.eshop.R;

public class BaseToolbarActivity extends BaseActivity {
    protected FrameLayout contentFrame;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_with_toolbar_layout);
        contentFrame = (FrameLayout) findViewById(R.id.frame_holder);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        getLayoutInflater().inflate(layoutResID, contentFrame);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.addView(view);
    }

}
