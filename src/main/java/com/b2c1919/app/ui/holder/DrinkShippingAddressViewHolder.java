/*
 * Binds one shipping-address row and routes its taps. bindView fills the text views, shows or
 * hides the out-of-range hint, ticks the checkbox against the default id, and subscribes the edit,
 * delete, checkbox and row clicks. When key equals "mall", picking an address with isRefresh set
 * first goes through a confirm dialog. Otherwise the address goes back to the calling activity in
 * a RESULT_OK intent under "KEY_INFO" and that activity finishes. Deleting asks for confirmation,
 * calls the presenter's mall or plain delete, and the callback posts a DrinkAddressDelEvent, hides
 * the progress indicator and replaces the adapter's items.
 */
package com.b2c1919.app.ui.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.event.DrinkAddressDelEvent;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AddressPresenter;

public class DrinkShippingAddressViewHolder extends BaseViewHolder {

    public TextView targetView;
    public TextView usernameView;
    public TextView phoneView;
    public TextView addressView;
    public TextView deleteView;
    public TextView addressHintView;
    /**
     * The layout may lack a checkbox, so every use below checks for null first.
     */
    @Nullable
    public AppCompatCheckBox checkBox;
    /**
     * Optional like checkBox; the edit click is subscribed only when the view exists.
     */
    @Nullable
    public TextView editView;

    public DrinkShippingAddressViewHolder(View view) {
        super(view);
        targetView = (TextView) findView(R.id.tv_target);
        usernameView = (TextView) view.findViewById(R.id.tv_username);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        deleteView = (TextView) view.findViewById(R.id.tv_del);
        addressHintView = (TextView) view.findViewById(R.id.tv_address_hint);
        // This id comes from the com.biz.http R class, not the app's own R.
        checkBox = (AppCompatCheckBox) findView(com.biz.http.R.id.checkbox);
        editView = (TextView) findView(R.id.tv_edit);
    }

    /**
     * defId is the default address id compared with info.id to tick the checkbox. key "mall"
     * switches hint, pick and delete behaviour. latitude and longitude are used only by the mall
     * delete call.
     */
    public void bindView(final AddressPresenter presenter,
                         final AddressListAdapter adapter,
                         final AddressInfo info,
                         long defId,
                         final String key,
                         final double latitude, final double longitude) {
        setTextSafe(usernameView, info.consigneeName);
        setTextSafe(phoneView, info.mobile);
        setTextSafe(addressView, info.detailAddress);
        // A null destination gives an empty argument to the format string. Otherwise cityName and
        // destination are joined with no separator, so city "X" and destination "Y" give "XY".
        setTextSafe(targetView,
                itemView.getContext().getString(R.string.text_to_target, info.destination == null ? "" : info.cityName + info.destination));
        // The hint shows only in mall mode for an address whose isShow is false; in every other
        // case it is hidden, and nothing happens when the layout has no hint view.
        if (addressHintView != null && (!TextUtils.isEmpty(key) && key.equals("mall")) && !info.isShow) {
            addressHintView.setVisibility(View.VISIBLE);
        } else if (addressHintView != null) {
            addressHintView.setVisibility(View.GONE);
        }

        if (editView != null) {
            RxUtil.click(editView).subscribe(aVoid -> {
                openAddressAdd(presenter, key, info, adapter, aVoid);
            });
        }
        RxUtil.click(deleteView)
                .subscribe(aVoid -> showDeleteConfirm(presenter, key, info, latitude, longitude, adapter, aVoid));
        if (checkBox != null) {
            // Both branches set the state explicitly, so a bound row always matches defId rather
            // than keeping whatever state the checkbox had.
            if (defId == info.id) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            RxUtil.click(checkBox).subscribe(aVoid -> handleItemTap(key, info, presenter, aVoid));
        }
        // Row clicks and checkbox clicks lead to the same decision: handleItemTap repeats the
        // branching of handleItemClick.
        itemView.setOnClickListener(v -> handleItemClick(key, info, presenter, v));
    }

    /**
     * Mall mode: an address flagged isRefresh needs confirmation in showChangeAddressDialog, and
     * any other address is returned at once. In any other mode, returnIfShown decides by isShow.
     */
    private void handleItemClick(String key, AddressInfo info, AddressPresenter presenter,
                                 View v) {
        if (!TextUtils.isEmpty(key) && key.equals("mall")) {
            if (info != null && info.isRefresh) {
                showChangeAddressDialog(presenter, info);
            } else {
                Intent intent = new Intent();
                intent.putExtra("KEY_INFO", info);
                presenter.getActivity().setResult(Activity.RESULT_OK, intent);
                presenter.getActivity().finish();
            }
        } else {
            returnIfShown(presenter, info);
        }
    }

    /**
     * Checkbox counterpart of handleItemClick with identical branching; the click value from
     * RxUtil is ignored.
     */
    private void handleItemTap(String key, AddressInfo info, AddressPresenter presenter,
                               Object aVoid) {
        if (!TextUtils.isEmpty(key) && key.equals("mall")) {
            if (info != null && info.isRefresh) {
                showChangeAddressDialog(presenter, info);
            } else {
                Intent intent = new Intent();
                intent.putExtra("KEY_INFO", info);
                presenter.getActivity().setResult(Activity.RESULT_OK, intent);
                presenter.getActivity().finish();
            }
        } else {
            returnIfShown(presenter, info);
        }
    }

    /**
     * Starts the activity from whichever BaseActivity or BaseFragment is given, so that component
     * receives the result under request code 101. Any other type, or null, starts nothing.
     */
    private void startForResult(Object activity, Intent intent) {
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivityForResult(intent, 101);
        } else if (activity != null && activity instanceof BaseFragment) {
            ((BaseFragment) activity).startActivityForResult(intent, 101);
        }
    }

    /**
     * Opens FragmentParentActivity hosting AddressAddFragment with this address under "KEY_INFO",
     * plus "KEY_KEY" = "mall" in mall mode. The launch goes through the adapter's fragment, so the
     * edit result returns to that fragment.
     */
    private void openAddressAdd(final AddressPresenter presenter, final String key,
                                final AddressInfo info,
                                final AddressListAdapter adapter, Object aVoid) {
        Intent intent = new Intent(presenter.getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressAddFragment.class);
        if (!TextUtils.isEmpty(key) && key.equals("mall")) {
            intent.putExtra("KEY_KEY", "mall");
        }
        intent.putExtra("KEY_INFO", info);
        if (presenter != null) {
            startForResult(adapter.getFragment(), intent);
        }
    }

    /**
     * Only addresses with isShow set can be picked. Others leave the screen open and show the
     * text_address_outside toast.
     */
    private void returnIfShown(AddressPresenter presenter, AddressInfo info) {
        if (info.isShow) {
            Intent intent = new Intent();
            intent.putExtra("KEY_INFO", info);
            presenter.getActivity().setResult(Activity.RESULT_OK, intent);
            presenter.getActivity().finish();
        } else {
            ToastUtils.showShort(itemView.getContext(), R.string.text_address_outside);
        }
    }

    /**
     * Builds the confirm dialog from a custom layout. Confirm dismisses it before returning the
     * address and finishing; cancel only closes it, so the list stays open.
     */
    private void showChangeAddressDialog(AddressPresenter presenter, AddressInfo info) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getActivity(), R.style.dialog);
        View view = LayoutInflater.from(presenter.getActivity())
                .inflate(R.layout.dialog_order_change_address_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            setResultAndFinish(info, presenter, v);
        });
        cancel.setOnClickListener(v -> cancelDialog(dialog, v));
        dialog.show();
    }

    /**
     * Shows a two-button dialog: the first listener, labelled btn_cancel, just dismisses it; the
     * second, labelled btn_confirm, runs the delete.
     */
    private static void showDeleteConfirm(final AddressPresenter presenter, final String key,
                                          final AddressInfo info,
                                          final double latitude,
                                          final double longitude, final AddressListAdapter adapter,
                                          Object aVoid) {
        DialogUtil.createDialogView(presenter.getActivity(), R.string.text_message_delete_address,
                (dialogInterface, i) -> dismissDialog(dialogInterface, i), R.string.btn_cancel,
                (dialogInterface, i) -> submitAddressChange(presenter, key, info, latitude, longitude, adapter,
                        dialogInterface, i),
                R.string.btn_confirm);
    }

    /**
     * Progress is shown before the asynchronous delete and hidden only in the completion
     * callbacks. The mall delete also sends the coordinates; both paths receive the refreshed
     * address list.
     */
    private static void submitAddressChange(final AddressPresenter presenter,
                                            final String key,
                                            final AddressInfo info,
                                            final double latitude, final double longitude,
                                            final AddressListAdapter adapter,
                                            DialogInterface dialogInterface, int i) {
        if (presenter != null) {
            presenter.getActivity().setProgressVisible(true);
            if ((!TextUtils.isEmpty(key) && key.equals("mall"))) {
                presenter.deleteMallAddress(info.id, latitude, longitude,
                        list -> notifyAddressRemoved(info, presenter, adapter, list));
            } else {
                presenter.deleteAddress(info.id,
                        list -> notifyAddressRemovedFromList(info, presenter, adapter, list));
            }
        }
    }

    /**
     * Posts the deletion so other subscribers can drop this address, hides progress, then replaces
     * the adapter's rows with the list returned by the presenter rather than removing one row
     * locally.
     */
    private static void notifyAddressRemoved(AddressInfo info, AddressPresenter presenter, AddressListAdapter adapter, List resultList) {
        EventBus.getDefault().post(new DrinkAddressDelEvent(info));
        presenter.getActivity().setProgressVisible(false);
        if (adapter != null) {
            adapter.setItems(resultList);
        }
    }

    /**
     * Same return path as a direct pick: the address under "KEY_INFO" with RESULT_OK, then the
     * activity finishes. The view argument is unused.
     */
    private static void setResultAndFinish(AddressInfo info, AddressPresenter presenter, View view) {
        Intent intent = new Intent();
        intent.putExtra("KEY_INFO", info);
        presenter.getActivity().setResult(Activity.RESULT_OK, intent);
        presenter.getActivity().finish();
    }

    private static void cancelDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Non-mall counterpart of notifyAddressRemoved with identical steps: event, hide progress,
     * replace the adapter items.
     */
    private static void notifyAddressRemovedFromList(AddressInfo info, AddressPresenter presenter,
                                       AddressListAdapter adapter, List itemList) {
        EventBus.getDefault().post(new DrinkAddressDelEvent(info));
        presenter.getActivity().setProgressVisible(false);
        if (adapter != null) {
            adapter.setItems(itemList);
        }
    }

}
