/*
 * Lists the products of one flash-sale time slot. newInstance stores the slot's SecKillTabInfo in
 * the fragment arguments, and onViewCreated reads it back into tabInfo. It then gives the slot's
 * product list to a SecKillListAdapter and links the adapter to this fragment, so the adapter can
 * read tabInfo to choose its header and button states.
 */
package com.b2c1919.app.ui.seckill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.SecKillTabInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SecKillFragment extends BaseFragment {
    protected SuperRecyclerView recyclerView;
    protected      SecKillListAdapter    adapter;
    protected      SecKillTabInfo        tabInfo;

    public static SecKillFragment newInstance(SecKillTabInfo info) {
        Bundle bundle = new Bundle();
        SecKillFragment fragment = new SecKillFragment();
        fragment.setArguments(bundle);
        // The key must match the one getParcelable reads in onViewCreated.
        bundle.putParcelable("KEY_INFO", info);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);
        adapter = new SecKillListAdapter();
        // tabInfo must be set, and setFragment called, before setAdapter: once the adapter is
        // attached, its getItemCount and getItemViewType read this fragment's tabInfo.
        tabInfo = getArguments().getParcelable("KEY_INFO");
        adapter.setItems(tabInfo.itemInfo.seckillProducts);
        adapter.setFragment(this);
        // Sets the text and image that SuperRecyclerView shows in its empty state.
        recyclerView.setEmptyTitleText(R.string.text_empty_sec_kill);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        recyclerView.setAdapter(adapter);
        // Draws a 2 px divider inset 16 dp on the left and 0 on the right, including one after the
        // last row.
        recyclerView.addItemDecoration((new HorizontalDividerItemDecoration.Builder(getContext())).drawable(R.color.color_efefef).
                size(2).margin(Utils.dip2px(getContext(), 16), 0).
                showLastDivider().build());
    }
}
