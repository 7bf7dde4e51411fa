/*
 * Shows a toolbar titled from title_brand above a pull-to-refresh list driven by a BrandAdapter.
 */
package com.b2c1919.app.ui.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.torrelin.eshop.R;

public class BrandActivity extends BaseToolbarActivity {

    SuperRecyclerView recyclerView;

    BrandAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.title_brand);
        // Must come after super.onCreate, because the toolbar base has to create its content frame
        // before this layout is inflated into it.
        setContentView(R.layout.activity_vertical_ptr_recyclerview);
        recyclerView = (SuperRecyclerView) getView(com.biz.http.R.id.list);

        adapter = new BrandAdapter();
        recyclerView.setAdapter(adapter);

    }
}
