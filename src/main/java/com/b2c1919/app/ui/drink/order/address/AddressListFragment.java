/*
 * Lists the user's shipping addresses and returns the chosen one to the calling activity. The
 * activity intent supplies the mode (KEY_KEY), the coordinates for mall mode and the selected
 * addressId, and addressId is kept across recreation through the saved state. onViewCreated adds
 * an add button below the list, builds the adapter and starts the first load, and pull-to-refresh
 * reloads through the same path. A new address from AddressAddFragment (request 100), or a reply
 * to request 101 flagged isRefresh, is confirmed in a dialog before it is returned; other 101
 * replies are returned straight away.
 */
package com.b2c1919.app.ui.drink.order.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.DrawableHelper;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import unnamed.AddressPresenter;

public class AddressListFragment extends BaseFragment {
    /**
     * Selected address id. onViewCreated reads it from saved state when present, or else from the
     * intent's KEY_ID, defaulting to 0.
     */
    public long addressId;
    private SuperRecyclerView recyclerView;
    private AddressListAdapter adapter;
    private AddressPresenter presenter;
    private String mode;
    /**
     * Read from the intent extras KEY_INFO and KEY_TYPE, and used only in mall mode, both for
     * loading and for the adapter.
     */
    private double latitude = 0, longitude = 0;

    /**
     * Cancelling keeps the screen open and reloads the list, so an address added just before shows
     * up.
     */
    private void cancelDialog(AlertDialog dialog, View view) {
        dialog.cancel();
        loadAddresses();
    }

    /**
     * Returns the address under KEY_INFO with RESULT_OK, closing the dialog before the fragment
     * finishes.
     */
    private void confirmAddress(AddressInfo address, AlertDialog dialog, View view) {
        Intent data = new Intent();
        data.putExtra("KEY_INFO", address);
        getActivity().setResult(Activity.RESULT_OK, data);
        dialog.cancel();
        finish();
    }

    /**
     * Load callback: replaces the adapter's items and swaps the progress view for the list.
     */
    private void showAddresses(List<AddressInfo> addresses) {
        adapter.setItems(addresses);
        recyclerView.showDataView();
    }

    /**
     * Opens AddressAddFragment inside FragmentParentActivity and forwards "mall" as KEY_KEY so the
     * form runs in mall mode. Request code 100 routes the reply to the confirmation dialog in
     * onActivityResult.
     */
    private void openAddAddress(View view) {
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressAddFragment.class);
        if (!TextUtils.isEmpty(mode) && mode.equals("mall")) {
            intent.putExtra("KEY_KEY", "mall");
        }
        startActivityForResult(intent, 100);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Shows the progress view, then loads either the mall addresses near latitude and longitude or
     * the drink addresses; both end in showAddresses. The mode must already be set, which
     * onViewCreated does first.
     */
    private void loadAddresses() {
        recyclerView.showProgress();
        if (!TextUtils.isEmpty(mode) && mode.equals("mall")) {
            presenter.loadMallAddresses(latitude, longitude, this::showAddresses);
        } else {
            presenter.loadDrinkAddresses(this::showAddresses);
        }
    }

    /**
     * Rows are spaced by 12dp dividers, with one after the last row as well. The adapter gets the
     * mode and coordinates only in mall mode. addressId is copied into the adapter here, so a
     * later change to the field reaches it only through another setAddressId call.
     */
    private void setupList() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColor(R.color.color_efefef)).showLastDivider()
                .size(Utils.dip2px(getActivity(), 12)).build());
        recyclerView.setEmptyTitleText(R.string.text_empty_address);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);

        if (!TextUtils.isEmpty(mode) && mode.equals("mall")) {
            adapter = new AddressListAdapter(presenter, "mall", latitude, longitude);
        } else {
            adapter = new AddressListAdapter(presenter);
        }
        adapter.setAddressId(addressId);
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Does not call the base implementation. Once the list exists, it only hides the progress and
     * shows the data view, so a failed load does not leave the list stuck on its progress view.
     */
    @Override
    public void error(String msg) {
        if (null != recyclerView) {
            setProgressVisible(false);
            recyclerView.showDataView();
        }
    }


    /**
     * Only OK replies to requests 100 and 101 are handled. The dialog path runs for every request
     * 100 reply and for a 101 reply whose address has isRefresh set. A 101 reply without that flag
     * is passed on as the result at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && (100 == requestCode || 101 == requestCode)) {
            AddressInfo address = (AddressInfo) data.getParcelableExtra("KEY_INFO");
            if (requestCode == 100 || null != address && address.isRefresh) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_change_address_layout, null);
                TextView textView2 = (TextView) dialogView.findViewById(R.id.cancel);
                TextView textView = (TextView) dialogView.findViewById(R.id.confirm);

                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                textView.setOnClickListener(v -> confirmAddress(address, dialog, v));
                textView2.setOnClickListener(v -> cancelDialog(dialog, v));
                dialog.show();
            } else {
                Intent data1 = new Intent();
                data1.putExtra("KEY_INFO", address);
                getActivity().setResult(Activity.RESULT_OK, data1);
                finish();
            }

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the host activity's toolbar title; the list and its button are set up later, in
        // onViewCreated.
        toolbar = (Toolbar) findViewById(getActivity(), R.id.toolbar);
        toolbar.setTitle(R.string.title_shipping_address);
        return inflater.inflate(R.layout.activity_vertical_ptr_recyclerview, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps addressId across recreation; onViewCreated prefers this value over the intent's.
        outState.putLong("KEY_ID", addressId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != savedInstanceState) {
            addressId = savedInstanceState.getLong("KEY_ID", 0);
        } else {
            addressId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        }
        // The add-button row is inflated from item_button_layout and appended to the super_list
        // container after the list.
        LinearLayout linearLayout = (LinearLayout) findViewById(view, com.biz.http.R.id.super_list);
        recyclerView = (SuperRecyclerView) findViewById(view, com.biz.http.R.id.list);
        LinearLayout layout = (LinearLayout) getLayoutInflater(null)
                .inflate(R.layout.item_button_layout, linearLayout, false);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(Utils.dip2px(40), Utils.dip2px(0), Utils.dip2px(40), Utils.dip2px(0));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        AppCompatButton addButton = (AppCompatButton) layout.findViewById(R.id.btn);
        addButton.setText(R.string.text_add_address);
        addButton.setCompoundDrawablePadding(Utils.dip2px(16));
        addButton.setPadding(Utils.dip2px(16), Utils.dip2px(10), Utils.dip2px(16), Utils.dip2px(10));
        addButton.setCompoundDrawables(DrawableHelper.getDrawableWithBounds(addButton.getContext(), R.drawable.vector_add_white_22dp),
                null, null, null);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) addButton.getLayoutParams();
        params2.width = Utils.dip2px(175);
        params2.setMargins(0, Utils.dip2px(4), 0, Utils.dip2px(4));
        addButton.setLayoutParams(params2);
        addButton.setId(R.id.title);
        // The mode and coordinates must be read before setupList and loadAddresses below, because
        // both branch on them.
        mode = getActivity().getIntent().getStringExtra("KEY_KEY");
        latitude = getActivity().getIntent().getDoubleExtra("KEY_INFO", 0);
        longitude = getActivity().getIntent().getDoubleExtra("KEY_TYPE", 0);
        addButton.setOnClickListener(this::openAddAddress);
        // Height 0 with weight 1 lets the list take all the space left above the button row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.weight = 1;
        params.height = 0;
        recyclerView.setLayoutParams(params);
        linearLayout.addView(layout);
        setupList();
        loadAddresses();
        recyclerView.setOnRefreshListener(() -> loadAddresses());
    }
}
