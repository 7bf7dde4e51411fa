/*
 * Shows one saved shipping address in a list row and turns taps on its edit, delete and default
 * controls into presenter calls. bind fills the texts and checkbox from an AddressInfo and
 * subscribes click streams to listener objects built from the same presenter, info and adapter.
 * The public static on... methods are entry points that each forward to one private helper. Delete
 * and set-default turn on the activity's progress indicator and start a presenter request; the
 * list helpers turn it off again and replace the adapter's items with a new list.
 * finishWithAddress ends the activity with the chosen address as its result.
 */
package com.b2c1919.app.ui.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.user.address.AddressAddFragment;
import com.b2c1919.app.ui.user.address.AddressListAdapter;
import com.b2c1919.app.util.DialogUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.AddressPresenter;
import unnamed.ShippingAddressActionListener;
import unnamed.ShippingAddressDeleteAction;
import unnamed.ShippingAddressDefaultAction;
import unnamed.ShippingAddressClickListener;
import unnamed.ShippingAddressRefreshedAction;
import unnamed.ShippingAddressDialogOkListener;
import unnamed.ShippingAddressDialogClickListener;
import unnamed.ShippingAddressLoadedAction;

public class ShippingAddressViewHolder extends BaseViewHolder {

    public TextView usernameView;
    public TextView phoneView;
    public TextView addressView;
    public AppCompatCheckBox defaultCheckBox;
    public TextView editButton;
    public TextView deleteButton;

    public ShippingAddressViewHolder(View itemView) {
        super(itemView);
        // Each view is found once here and reused for every later bind of this holder.
        usernameView = (TextView) itemView.findViewById(R.id.tv_username);
        phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
        addressView = (TextView) itemView.findViewById(R.id.tv_address);
        defaultCheckBox = (AppCompatCheckBox) itemView.findViewById(com.biz.http.R.id.checkbox);
        editButton = (TextView) itemView.findViewById(R.id.tv_edit);
        deleteButton = (TextView) itemView.findViewById(R.id.tv_del);
    }

    public void bind(AddressPresenter presenter, final AddressListAdapter adapter, final AddressInfo info) {
        setTextSafe(usernameView, info.name);
        setTextSafe(phoneView, info.mobile);
        // The detail address is shown alone only when it already holds province, city and district
        if (TextUtils.isEmpty(info.detailAddress) || TextUtils.isEmpty(info.provinceText) ||
                TextUtils.isEmpty(info.cityText) || TextUtils.isEmpty(info.districtText) ||
                !(info.detailAddress.contains(info.provinceText) && info.detailAddress.contains(info.cityText) && info.detailAddress.contains(info.districtText))) {
            // Example: with province A, city B, district C and detail "B Road 5", the detail lacks
            // A, so the row reads "ABCB Road 5". A detail of "ABC Road 5" contains all three and
            // is shown as it is. Any empty part also lands in this branch.
            setTextSafe(addressView, info.provinceText + info.cityText + info.districtText + info.detailAddress);
        } else {
            setTextSafe(addressView, info.detailAddress);
        }

        // The checkbox is set from isDefault on every bind, so a reused row shows this address's
        // state and not the previous one's.
        if (defaultCheckBox != null) {
            defaultCheckBox.setChecked(info.isDefault);
        }

        //编辑
        RxUtil.click(editButton).subscribe(
                ShippingAddressActionListener.create(this,presenter,info, adapter));

        //删除
        RxUtil.click(deleteButton).subscribe(ShippingAddressDeleteAction.create(presenter,info, adapter));

        //默认
        RxUtil.click(defaultCheckBox).subscribe(ShippingAddressDefaultAction.create(presenter, info, adapter));

        // The row itself gets a click listener here only when presenter.getSelectMode() is true.
        if (presenter.getSelectMode()) {
            itemView.setOnClickListener(
                    ShippingAddressClickListener.create(info,presenter));
        }
    }

    public static void onCancelClicked(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    public static void onDeleteConfirmed(AddressPresenter presenter, AddressInfo info, AddressListAdapter adapter, DialogInterface dialog, int which) {
        deleteAddress(presenter, info, adapter, dialog, which);
    }

    public static void onDeleteClicked(AddressPresenter presenter, AddressInfo info, AddressListAdapter adapter, Object fragmentOrActivity) {
        showDeleteDialog(presenter, info, adapter, fragmentOrActivity);
    }

    public static void onAddressesLoaded(AddressPresenter presenter, AddressListAdapter adapter, List<AddressInfo> addressInfos) {
        updateAddressList(presenter, adapter, addressInfos);
    }

    public static void onItemClicked(AddressInfo info, AddressPresenter presenter, View v) {
        finishWithAddress(info, presenter, v);
    }

    public static void onEditClicked(ShippingAddressViewHolder holder, AddressPresenter presenter, AddressInfo info, AddressListAdapter adapter, Object fragmentOrActivity) {
        holder.openEditor(presenter, info, adapter, fragmentOrActivity);
    }

    /**
     * Request code 1 is used for both hosts. A BaseFragment host receives the result in its own
     * onActivityResult, and a BaseActivity host in the activity's. A null host or any other type
     * launches nothing.
     */
    private void launchForResult(Object fragmentOrActivity, Intent intent) {
        if (fragmentOrActivity != null && fragmentOrActivity instanceof BaseActivity) {
            ((BaseActivity) fragmentOrActivity).startActivityForResult(intent, 1);
        } else if (fragmentOrActivity != null && fragmentOrActivity instanceof BaseFragment) {
            ((BaseFragment) fragmentOrActivity).startActivityForResult(intent, 1);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * A null presenter skips the request entirely. Otherwise the activity shows progress first,
     * and the delete of info.id is given a callback built from the same presenter and adapter.
     */
    private static void deleteAddress(AddressPresenter presenter, final AddressInfo info, final AddressListAdapter adapter, DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.getActivity().setProgressVisible(true);
            presenter.deleteUserAddress(info.id, ShippingAddressLoadedAction.create(presenter, adapter));
        }
    }

    public static void onDefaultClicked(AddressPresenter presenter, final AddressInfo info, AddressListAdapter adapter, Object fragmentOrActivity) {
        setDefaultAddress(presenter, info, adapter, fragmentOrActivity);
    }

    public static void onAddressesRefreshed(AddressPresenter presenter, AddressListAdapter adapter, List<AddressInfo> addressInfos) {
        refreshAddressList(presenter, adapter, addressInfos);
    }

    /**
     * The address travels under "KEY_INFO", the same key openEditor uses. RESULT_OK plus finish()
     * hands it to whichever screen started this activity for a result.
     */
    private static void finishWithAddress(AddressInfo info, AddressPresenter presenter, View v) {
        Intent intent = new Intent();
        intent.putExtra("KEY_INFO", info);
        presenter.getActivity().setResult(Activity.RESULT_OK, intent);
        presenter.getActivity().finish();
    }

    /**
     * Same shape as deleteAddress: progress goes on, then the presenter makes info.id the default,
     * with a callback built from the presenter and adapter.
     */
    private static void setDefaultAddress(AddressPresenter presenter, final AddressInfo info, final AddressListAdapter adapter, Object fragmentOrActivity) {
        if (presenter != null) {
            presenter.getActivity().setProgressVisible(true);
            presenter.setDefaultAddress(info.id, ShippingAddressRefreshedAction.create(presenter, adapter));
        }
    }

    /**
     * Turns off the progress indicator that deleteAddress or setDefaultAddress turned on, then
     * replaces the adapter's items with the given list. With a null adapter, only the progress is
     * hidden.
     */
    private static void updateAddressList(AddressPresenter presenter, AddressListAdapter adapter, List<AddressInfo> addressInfos) {
        presenter.getActivity().setProgressVisible(false);
        if (adapter != null) {
            adapter.setItems(addressInfos);
        }
    }

    /**
     * Builds a confirm dialog for the delete message with cancel and confirm labels. The listener
     * built from presenter, info and adapter carries everything a delete needs, while the shared
     * instance is obtained without any per-row arguments.
     */
    private static void showDeleteDialog(final AddressPresenter presenter, final AddressInfo info, final AddressListAdapter adapter, Object fragmentOrActivity) {
        DialogUtil.createDialogView(presenter.getActivity(), R.string.text_message_delete_address,
                ShippingAddressDialogOkListener.getInstance(),
                R.string.btn_cancel, ShippingAddressDialogClickListener.create(presenter, info, adapter), R.string.btn_confirm);
    }

    /**
     * Same steps as updateAddressList, reached through onAddressesRefreshed instead of
     * onAddressesLoaded.
     */
    private static void refreshAddressList(AddressPresenter presenter, AddressListAdapter adapter, List<AddressInfo> addressInfos) {
        presenter.getActivity().setProgressVisible(false);
        if (adapter != null) {
            adapter.setItems(addressInfos);
        }
    }

    /**
     * Starts FragmentParentActivity with AddressAddFragment in the "KEY_FRAGMENT" extra and this
     * address under "KEY_INFO"; a Class can go into an Intent because it is Serializable. The
     * launch goes through the adapter's fragment, so the result comes back to that fragment.
     */
    private void openEditor(AddressPresenter presenter, AddressInfo info, AddressListAdapter adapter, Object fragmentOrActivity) {//编辑
        Intent intent = new Intent(presenter.getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressAddFragment.class);
        intent.putExtra("KEY_INFO", info);
        if (presenter != null) {
            launchForResult(adapter.getFragment(), intent);
        }
    }
}
