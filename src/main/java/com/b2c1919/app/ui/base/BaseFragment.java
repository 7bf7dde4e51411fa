package com.b2c1919.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.b2c1919.app.util.DialogUtil;
import com.torrelin.eshop.R;

import unnamed.BackPressListener;

/**
 * The app's fragment. It shows presenter errors in a dialog, uses its BaseActivity's progress
 * overlay and toolbar, and, when it is a BackPressListener, gets the back key before its activity
 * for as long as it is attached.
 */
public class BaseFragment extends RxBaseFragment {
    /**
     * The host activity's toolbar, taken on attach; a fragment with a toolbar of its own sets it.
     */
    protected Toolbar toolbar;
    /**
     * Shared by the pages of one FragmentAdapter, so their lists reuse each other's view holders.
     */
    protected RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            toolbar = activity.mToolbar;
            if (this instanceof BackPressListener) {
                activity.setFragmentBackHelper((BackPressListener) this);
            }
        }
    }

    @Override
    public void onDetach() {
        BaseActivity activity = getBaseActivity();
        if (activity != null && this instanceof BackPressListener) {
            activity.removeFragmentBackHelper((BackPressListener) this);
        }
        super.onDetach();
    }

    /**
     * The host activity, or null when the fragment is not attached to a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void showError(int code, String message) {
        error(message);
    }

    /**
     * Hides the progress overlay and shows the message in a dialog, as BaseActivity.error does.
     */
    public void error(String message) {
        setProgressVisible(false);
        if (getActivity() != null) {
            DialogUtil.createDialogView(getActivity(), message, (dialog, which) -> dialog.dismiss(), R.string.btn_confirm);
        }
    }

    public void setProgressVisible(boolean show) {
        if (getBaseActivity() != null) {
            getBaseActivity().setProgressVisible(show);
        }
    }

    /**
     * A view of this fragment's own view; call it from onViewCreated on.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(Activity activity, @IdRes int id) {
        return (T) activity.findViewById(id);
    }

    public int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public void hideKeyboard() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissKeyboard();
        }
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
