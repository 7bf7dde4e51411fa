/*
 * Builds the pickers an order-preview screen uses: a single-choice delivery-time dialog, a coupon
 * dialog whose first row means "no coupon", and a dropdown of saved addresses anchored under an
 * input field. The helper keeps one delivery adapter and the last chosen delivery index across
 * dialog openings, so setDeliveryTimes must fill the adapter before showDeliveryDialog shows
 * anything. Each static click entry point forwards to a handler that passes the choice to the
 * presenter, or writes it into the field, and then dismisses the dialog or popup. The coupon and
 * address lists put an extra row at position 0, so their handlers subtract one before indexing
 * data.
 */
package com.b2c1919.app.ui.drink.order.preview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.http.R;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.Utils;

import java.util.List;

import rx.Observable;

import unnamed.CouponDialogClickListener3;
import unnamed.CouponItemClickListener;
import unnamed.OrderConfirmPresenter;
import unnamed.OrderDialogClickListener;

public class OrderDrinkNewViewHelper {

    /**
     * Rows map one to one onto the delivery list because getCount adds nothing, so a dialog index
     * is a direct list index for onDeliveryChosen.
     */
    public static class DeliveryDialogAdapter extends BaseArrayListAdapter<DeliveryTime> {

        public DeliveryDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored; each row gets the
            // radio-style check mark drawable.
            View itemView = createView(android.R.layout.simple_list_item_single_choice, parent);
            CheckedTextView checkedTextView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
            checkedTextView.setCheckMarkDrawable(DrawableHelper.getDrawableWithBounds(parent.getContext(), com.torrelin.eshop.R.drawable.ic_radio_selector));
            checkedTextView.setText(getItem(position).title);
            return itemView;
        }
    }

    /**
     * Coupon rows are shifted by one: position 0 is the "no coupon" row and position n shows
     * coupon n-1. For example, with 2 coupons getCount is 3 and row 2 shows the second coupon.
     */
    public static class CouponDialogAdapter extends BaseArrayListAdapter<CouponInfo> {

        public CouponDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // The extra slot is the leading "no coupon" row.
            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = createView(android.R.layout.simple_list_item_single_choice, parent);
            CheckedTextView checkedTextView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
            checkedTextView.setCheckMarkDrawable(DrawableHelper.getDrawableWithBounds(parent.getContext(), com.torrelin.eshop.R.drawable.ic_radio_selector));
            if (position == 0) {
                checkedTextView.setText(com.torrelin.eshop.R.string.text_user_not_use_coupon);
            } else {
                checkedTextView.setText(getItem(position - 1).couponName);
            }
            return itemView;
        }
    }

    /**
     * Raw-typed; showAddressPopup fills it with address strings, and row 0 is a header label
     * rather than an address.
     */
    public static class AddressAdapter extends BaseArrayListAdapter {

        public AddressAdapter(Context context) {
            super(context);
            // getView reads checkedStates, so they are set up here before any row is drawn.
            initCheckedStates();
        }

        @Override
        public int getCount() {
            // With no addresses the header row is dropped as well, leaving an empty list instead
            // of a lone header.
            if (items == null || items.size() == 0) {
                return super.getCount();
            }

            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingsViewHolder viewHolder;

            // Rows are recycled, with the SettingsViewHolder kept in the view's tag so later calls
            // skip inflation.
            if (convertView == null) {
                convertView = createView(com.torrelin.eshop.R.layout.item_popwindow_address_item_layout, parent);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder = new SettingsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SettingsViewHolder) convertView.getTag();
            }

            if (position == 0) {
                viewHolder.titleView.setText(com.torrelin.eshop.R.string.text_used_address);
                viewHolder.titleView.setTextColor(getContext3().getResources().getColor(com.torrelin.eshop.R.color.color_212121));
            } else {
                viewHolder.titleView.setText(getItem(position - 1).toString());
                // The text colour follows the checked state at the item's own index (position -
                // 1): a checked address uses the base colour, others the dark text colour.
                viewHolder.titleView.setTextColor(getContext3().getResources().getColor(checkedStates.get(position - 1) ? R.color.base_color : com.torrelin.eshop.R.color.color_212121));
            }
            return convertView;
        }
    }

    /**
     * Index of the last chosen delivery time; it starts at 0 and is preselected the next time
     * showDeliveryDialog opens.
     */
    int selectedIndex;

    DeliveryDialogAdapter deliveryAdapter;

    OrderDrinkPreviewNewFragment fragment;
    OrderConfirmPresenter callback;
    Context context;

    public OrderDrinkNewViewHelper(OrderDrinkPreviewNewFragment fragment, OrderConfirmPresenter callback) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        deliveryAdapter = new DeliveryDialogAdapter(getContext());
        this.callback = callback;
    }

    public static void onDeliveryItemClick(OrderDrinkNewViewHelper helper, DialogInterface dialog, int which) {
        helper.onDeliveryChosen(dialog, which);
    }

    private void onDeliveryChosen(DialogInterface dialog, int which) {
        selectedIndex = which;
        // Wraps the chosen DeliveryTime in a one-item Observable and subscribes the presenter's
        // action, which receives it right away on this thread.
        Observable.just(deliveryAdapter.getItem(which)).subscribe(callback.getDeliveryTimeAction());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void onCouponItemClick(OrderDrinkNewViewHelper helper, CouponDialogAdapter adapter, DialogInterface dialog, int which) {
        helper.onCouponChosen(adapter, dialog, which);
    }

    private void onCouponChosen(CouponDialogAdapter adapter, DialogInterface dialog, int which) {
        // Row 0 becomes null, meaning no coupon; other rows are shifted back by one to index the
        // coupon list.
        if (which == 0)
            callback.selectCoupon(null);
        else
            callback.selectCoupon  (adapter.getItem(which - 1));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void onAddressSelected(View mView, List<String> addressList, ListPopupWindow mListPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        applyAddressSelection(mView, addressList, mListPopupWindow, parent, view, position, id);
    }

    /**
     * Tapping the header row 0 does nothing and the popup stays open; any other row copies that
     * address into the field. mView must be an EditText or the cast fails.
     */
    private static void applyAddressSelection(View mView, List<String> addressList, ListPopupWindow mListPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            ((EditText) mView).setText(addressList.get(position - 1));
            mListPopupWindow.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    public void showAddressPopup(View mView, List<AddressInfo> addressInfoList) {
        List<String> addressList = Lists.newArrayList();
        for (AddressInfo addressInfo : addressInfoList) {
            addressList.add(addressInfo.detailAddress);
        }
        ListPopupWindow mListPopupWindow = new ListPopupWindow(getContext());
        mListPopupWindow.setAnchorView(mView);
        mListPopupWindow.setWidth(mView.getWidth());
        // One 40dp row per address plus the header, plus 2px for each of the n dividers between n
        // + 1 rows. With 3 addresses and dip2px(40) = 120, the height is 4 * 120 + 2 * 3 = 486.
        mListPopupWindow.setHeight((addressList.size() + 1) * Utils.dip2px(40) + 2 * addressList.size());
        // Shown before the list view is styled, because ListPopupWindow only creates its ListView
        // when shown.
        mListPopupWindow.show();
        mListPopupWindow.getListView().setDivider(DrawableHelper.getDrawable(mView.getContext(), R.color.color_divider));
        mListPopupWindow.getListView().setDividerHeight(2);
        mListPopupWindow.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The click listener is bound to this field, list and popup, so a selection writes into
        // mView and closes this popup.
        mListPopupWindow.getListView().setOnItemClickListener(CouponItemClickListener.create(mView, addressList, mListPopupWindow));
        mListPopupWindow.setBackgroundDrawable(new ColorDrawable(mView.getResources().getColor(com.torrelin.eshop.R.color.color_efefef)));
        AddressAdapter adapter = new AddressAdapter(getContext());
        adapter.setItems(addressList);
        mListPopupWindow.setAdapter(adapter);
    }

    public void setDeliveryTimes(List<DeliveryTime> deliveryTimes) {
        // A null or empty list is ignored, so previously set times stay in the adapter.
        if (deliveryTimes == null || deliveryTimes.size() == 0) return;
        deliveryAdapter.setItems(deliveryTimes);
    }

    public void showDeliveryDialog() {
        // No dialog appears until setDeliveryTimes has supplied at least one time.
        if (deliveryAdapter.getCount() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The row chosen last time is preselected.
            builder.setSingleChoiceItems(deliveryAdapter, selectedIndex, OrderDialogClickListener.create(this));
            builder.show();
        }
    }

    public void showCouponDialog(List<CouponInfo> couponInfoList) {
        // With no usable coupons, an error message is shown instead of the dialog.
        if (couponInfoList == null || couponInfoList.size() == 0) {
            fragment.error(fragment.getString(com.torrelin.eshop.R.string.text_not_usable_coupon));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        CouponDialogAdapter adapter = new CouponDialogAdapter(getContext());
        adapter.setItems(couponInfoList);
        // Row 0, "no coupon", starts checked whichever coupon is currently applied.
        builder.setSingleChoiceItems(adapter, 0, CouponDialogClickListener3.create(this, adapter));
        builder.setTitle(com.torrelin.eshop.R.string.title_dialog_select_coupon);
        builder.show();
    }

}
