/*
 * Lists the user's shipping addresses with a fixed "add address" button under the list. Addresses
 * come from AddressPresenter on first view and on pull to refresh. The add button opens
 * AddressAddFragment in FragmentParentActivity for a result. An OK result either replaces the list
 * with the returned "KEY_LIST" items or triggers a reload.
 */
package com.b2c1919.app.ui.user.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressPresenter;

public class AddressListFragment extends BaseFragment {

  private SuperRecyclerView listView;
  private AddressListAdapter adapter;

  private AddressPresenter presenter;

  /**
   * Uses the returned list when there is one. A missing intent or list falls back to a full reload
   * from the presenter.
   */
  private void handleResult(Intent data) {
    ArrayList list = null;
    if (data != null) {
      list = data.getParcelableArrayListExtra("KEY_LIST");
    }

    if (list != null) {
      if (adapter != null) {
        adapter.setItems(list);
        listView.showDataView();
      }
    } else {
      loadAddresses();
    }
  }

  private void showAddresses(List adds) {
    adapter.setItems(adds);
    listView.showDataView();
  }

  /**
   * The fragment class is passed as the Serializable "KEY_FRAGMENT" extra for
   * FragmentParentActivity to host. Request code 1 is not checked when the result comes back.
   */
  private void openAddAddress(View v) {
    Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
    intent.putExtra("KEY_FRAGMENT", AddressAddFragment.class);
    startActivityForResult(intent, 1);
    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  /**
   * showAddresses runs when the presenter delivers the list; it needs setupList to have created
   * the adapter.
   */
  private void loadAddresses() {
    listView.showProgress();
    presenter.loadAddresses(this::showAddresses);
  }

  private void setupList() {
    listView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColor(R.color.color_efefef))
            .showLastDivider()
            .size(Utils.dip2px(getActivity(), 12))
            .build());
    listView.setEmptyTitleText(R.string.text_empty_address);
    listView.setEmptyImageView(R.drawable.vector_no_data);

    adapter = new AddressListAdapter(presenter);
    adapter.setFragment(this);
    listView.setAdapter(adapter);
  }

  /**
   * Hides progress and shows the data view again; the message itself is not displayed here.
   */
  @Override
  public void error(String msg) {
    if (listView != null) {
      setProgressVisible(false);
    }
    listView.showDataView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Any OK result is handled, whatever its request code. It runs 500 ms later from the list
      // view's message queue rather than straight away.
      listView.postDelayed(() -> handleResult(data), 500);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    presenter = new AddressPresenter(this);
    initViewModel(presenter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    toolbar = (Toolbar) findViewById(getActivity(), R.id.toolbar);
    toolbar.setTitle(R.string.title_shipping_address);

    View view = inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    LinearLayout listLayout = (LinearLayout) findViewById(view, com.biz.http.R.id.super_list);
    listView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);

    LinearLayout buttonLayout = (LinearLayout) getLayoutInflater(null)
        .inflate(R.layout.item_button_layout, listLayout, false);

    buttonLayout.setBackgroundColor(Color.WHITE);
    buttonLayout.setPadding(Utils.dip2px(40), Utils.dip2px(0), Utils.dip2px(40),
                            Utils.dip2px(0));
    buttonLayout.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT));
    AppCompatButton addBtn = (AppCompatButton) buttonLayout.findViewById(R.id.btn);
    addBtn.setText(R.string.text_add_address);
    addBtn.setCompoundDrawablePadding(Utils.dip2px(16));
    addBtn.setPadding(Utils.dip2px(16), Utils.dip2px(10), Utils.dip2px(16), Utils.dip2px(10));
    addBtn.setCompoundDrawables(
        DrawableHelper.getDrawableWithBounds(addBtn.getContext(),
                                             R.drawable.vector_add_white_22dp), null, null, null);

    ViewGroup.LayoutParams params = addBtn.getLayoutParams();
    ((LinearLayout.LayoutParams) params).width = Utils.dip2px(175);
    ((LinearLayout.LayoutParams) params).setMargins(0, Utils.dip2px(4), 0, Utils.dip2px(4));
    addBtn.setLayoutParams(params);

    addBtn.setId(R.id.title);
    addBtn.setOnClickListener(this::openAddAddress);

    // A zero height with weight 1 makes the list take all space left after the button bar, which
    // is appended below it and stays at the bottom.
    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
    ((LinearLayout.LayoutParams) layoutParams).weight = 1.0f;
    ((LinearLayout.LayoutParams) layoutParams).height = 0;
    listView.setLayoutParams(layoutParams);
    listLayout.addView(buttonLayout);

    // setupList must run before loadAddresses so the adapter exists when addresses arrive.
    setupList();
    loadAddresses();
    listView.setOnRefreshListener(this::loadAddresses);
  }
}
