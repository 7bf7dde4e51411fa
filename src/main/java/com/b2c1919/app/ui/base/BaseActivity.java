/*
 * Base activity that every screen builds on. It keeps a list of back-press listeners that
 * onBackPressed walks newest-first, forwards pause and resume to JPush, and tracks whether the
 * screen is in the foreground through isShow. Upgrade prompts arrive as AppUpgradeEvent objects;
 * the force flag and isShow decide whether a dialog appears. Each setContentView call finds the
 * toolbar, wires its navigation button to onBackPressed, and attaches a hidden loading overlay to
 * the decor view. startUrl routes a URL through a login check, an add-to-cart shortcut, a custom
 * view intent and a WebViewActivity fallback.
 */
package com.b2c1919.app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.b2c1919.app.application.EShopApplication;
import com.b2c1919.app.application.PushApplication;
import com.b2c1919.app.event.AppUpgradeEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.b2c1919.app.util.ActivityStackManager;
import com.b2c1919.app.util.DialogUtil;
import com.biz.http.UrlSinger;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.biz.util.UrlUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import rx.functions.Action1;

import unnamed.BackPressListener;
import unnamed.RxPermission;
import unnamed.UpgradeViewModel;

/**
 * Activity 基础类
 *
 * @see FragmentParentActivity
 * @see FragmentTabsActivity
 */
public class BaseActivity extends RxBaseActivity {
    static {
        // Runs once when the class is loaded, before any subclass instance exists, so AppCompat
        // vector support from resources is on for every screen that extends this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Loading overlay that initProgressLayout inflates once and adds on top of rootView; it is
     * null until setContentView has run, and setProgressVisible does nothing while it is null.
     */
    protected View mProgressView;
    /**
     * Set by setToolbarBackDrawable from the layout's appbar id; null when the layout has no such
     * view.
     */
    protected AppBarLayout mAppBarLayout;

    /**
     * Looked up by R.id.toolbar on each setContentView; stays null for layouts without that view.
     */
    @Nullable
    public Toolbar mToolbar;
    /**
     * Created in onCreate. Listeners are asked in reverse order of registration, so the one added
     * most recently gets the first chance to consume a back press.
     */
    public List<BackPressListener> fragmentBackHelperList;//fragment返回监听列表

    /**
     * True only between onResume and onPause; non-forced upgrade dialogs are shown only while it
     * is true.
     */
    private boolean isShow = false;

    private RxPermission mRxPermission;

    /**
     * Parent that receives the loading overlay. setContentView reassigns it to the window's decor
     * view, so a value passed to setRootView before then is replaced.
     */
    ViewGroup rootView;

    /**
     * Most recent upgrade dialog. It is dismissed before a new one replaces it and again in
     * onDestroy, so at most one tracked prompt is open.
     */
    private Dialog upgradeDialog;

    private UpgradeViewModel upgradeViewModel;

    public void removeFragmentBackHelper(BackPressListener backPressListener) {
        // Null and unregistered listeners are ignored, so removing the same listener twice does
        // nothing the second time.
        if (backPressListener != null && fragmentBackHelperList.contains(backPressListener))
            fragmentBackHelperList.remove(backPressListener);
    }

    public void setFragmentBackHelper(BackPressListener backPressListener) {
        // There is no duplicate check: a listener registered twice is asked twice and must be
        // removed twice.
        if (backPressListener != null)
            fragmentBackHelperList.add(backPressListener);
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onBackPressed() {
        // Example: with listener A registered and then B, B is asked first; if B returns true, A
        // is never asked and the activity stays open.
        for (int i = fragmentBackHelperList.size() - 1; i > -1; i--) {
            if (fragmentBackHelperList.get(i).onBackPressed())
                return;
        }
        // Reached only when no listener consumed the press; the reverse slide animation is applied
        // after the default back handling.
        BaseActivity.super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The list is built before super.onCreate because fragments restored during that call may
        // register back listeners right away.
        fragmentBackHelperList = Lists.newArrayList();
        super.onCreate(savedInstanceState);
        ((PushApplication) EShopApplication.getAppContext()).initPush();
        mRxPermission = RxPermission.getInstance(this);
        // Added here and removed in onDestroy, so the stack holds each live instance of any
        // subclass.
        ActivityStackManager.add(this);
        // One per activity; onResume asks it to check for upgrades, and addToCart reuses it to add
        // products.
        upgradeViewModel = new UpgradeViewModel(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps an open prompt from outliving its window.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
        super.onDestroy();
        ActivityStackManager.remove(this);
    }

    public void onEventMainThread(AppUpgradeEvent event) {
        // Nothing happens unless the event carries upgrade info that is marked as needed.
        if (event != null && event.upgradeInfo != null && event.upgradeInfo.need) {
            if (getActivity() != null) {
                // A forced upgrade is shown even when the activity is not in the foreground; the
                // dialog cannot be cancelled and has only the upgrade button.
                if (event.upgradeInfo.force) {
                    if (upgradeDialog != null) {
                        upgradeDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.dialog_title_upgrade, event.upgradeInfo.version));
                    builder.setMessage(event.upgradeInfo.info);
                    builder.setPositiveButton(R.string.btn_upgrade, (dialog, which) -> openUpgradePage(event, dialog, which));
                    builder.setCancelable(false);
                    upgradeDialog = builder.show();
                } else if (isShow) {
                    if (upgradeDialog != null) {
                        upgradeDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.dialog_title_upgrade, event.upgradeInfo.version));
                    builder.setMessage(event.upgradeInfo.info);
                    builder.setPositiveButton(R.string.btn_upgrade, (dialog, which) -> dismissAndOpenUpgradePage(event, dialog, which));
                    builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissAndCancelUpgrade(dialog, which));
                    upgradeDialog = builder.show();
                }
            }
        }
    }

    /**
     * Unlike dismissAndOpenUpgradePage, this leaves the dialog open, so after the user returns
     * from the browser the forced prompt still blocks the screen.
     */
    private void openUpgradePage(AppUpgradeEvent event, DialogInterface dialog, int witch) {
        Intent intent = new Intent();
        // NEW_TASK opens the download URL in its own task. Any failure to start, such as no app
        // that can handle the URL, is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(event.upgradeInfo.url));
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissAndOpenUpgradePage(AppUpgradeEvent event, DialogInterface dialog, int witch) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(event.upgradeInfo.url));
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissAndCancelUpgrade(DialogInterface dialog, int witch) {
        // The dialog is dismissed first; the view model is then told to ignore this upgrade.
        dialog.dismiss();
        if (upgradeViewModel != null) {
            upgradeViewModel.ignoreUpgrade();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // Cleared after super.onPause, so upgrade events delivered from here on skip optional
        // prompts.
        isShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Set before checkUpgrade so that an optional upgrade reported as a result is not skipped
        // by the isShow check.
        isShow = true;
        if (upgradeViewModel != null) {
            upgradeViewModel.checkUpgrade();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Both setContentView overloads run the same four steps. The overlay is created only on
        // the first call, because initProgressLayout checks for an existing one.
        super.setContentView(layoutResID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarBackDrawable(mToolbar);
        rootView = (ViewGroup) getWindow().getDecorView();
        initProgressLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarBackDrawable(mToolbar);
        rootView = (ViewGroup) getWindow().getDecorView();
        initProgressLayout();
    }

    /**
     * 添加到购物车
     *
     * @param url 添加到购物车地址
     */
    public boolean addToCart(String url) {
        boolean isAddToCart = false;
        // Matches on a path substring only: any URL containing this path counts as an add-to-cart
        // request, and true is returned even when the view model is missing.
        if (url.contains("/b2c1919/shopcart/addShopCart.do")) {
            isAddToCart = true;

            Uri uri = Uri.parse(url);
            // Example: "…/addShopCart.do?id=12&trace_id=t1&quanlity=2" gives product 12, tag "t1"
            // and count 2. The count is read from the key quanlity exactly as spelled.
            long id = Utils.getLong(uri.getQueryParameter("id"));
            String traceId = uri.getQueryParameter("trace_id");
            int num = Utils.getInteger(uri.getQueryParameter("quanlity"));

            if (upgradeViewModel != null) {
                upgradeViewModel.setProductId(id);
                upgradeViewModel.setTag(traceId);
                // The toast appears only when the view model's callback fires.
                upgradeViewModel.addCountAndNotify(num, integer -> ToastUtils.showShort(getActivity(), R.string.text_toast_add_shopping_cart_success));
            }
        }
        return isAddToCart;
    }


    @Override
    public void error(int type, String msg) {
        // The type code is ignored; every error shows the same dialog.
        error(msg);
    }

    public void error(String msg) {
        // Hides the loading overlay first so it does not cover the error dialog, whose only button
        // dismisses it.
        setProgressVisible(false);
        DialogUtil.createDialogView(getActivity(), msg, (dialog, which) -> dialog.dismiss(), R.string.btn_confirm);
    }

    public int getColors(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Look for a view with the given id in this activity.
     *
     * @param id The id to search for.
     * @return The view that has the given id
     * @throws IllegalArgumentException if no view has the given id
     */
    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public <T extends View> T getView(@IdRes int id) {
        // Unlike findViewById, a missing id fails at once with the id printed in hex instead of
        // returning null, so callers never need a null check.
        View view = findViewById(id);

        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        } else {
            //noinspection unchecked
            return (T) view;
        }
    }

    public void initProgressLayout() {
        if (mProgressView == null) {
            // Inflated without being attached, then added last to rootView so it draws over the
            // content.
            mProgressView = getLayoutInflater().inflate(com.biz.http.R.layout.loading_layout, rootView, false);
            // An empty click listener makes the overlay consume taps, so the views underneath
            // can't be pressed while it shows.
            mProgressView.setOnClickListener(v -> {
            });
            setProgressVisible(false);
            rootView.addView(mProgressView);
        }
    }

    public String isNeedGlobalParameter(String url) {
        // Promo URLs are rebased on the master head resource. A URL that begins with the promo
        // path is appended to the head with its leading separator removed; any other promo URL is
        // first passed through truncateUrlPage.
        if (url.contains(getString(R.string.api_promo_pure))) {
            if (url.startsWith(getString(R.string.api_promo_pure))) {
                url = UrlUtils.addEndSeparator(getString(R.string.api_init_master_head))
                        + UrlUtils.deleteBeginSeparator(url);
            } else {
                url = UrlUtils.addEndSeparator(getString(R.string.api_init_master_head))
                        + UrlUtils.deleteBeginSeparator(UrlUtils.truncateUrlPage(url));
            }
        }

        // Only URLs that start with http are signed with the current user id; anything else is
        // returned unchanged.
        return url.startsWith("http") ? UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(url).toUrl() : url;
    }

    public boolean isNeedLogin(String url) {
        boolean isNeedLogin = false;
        // When a logged-out user opens one of these five pages, this opens the login screen as a
        // side effect and returns true so callers stop routing.
        if (!UserModel.getInstance().isLogin()
                && (url.contains(getString(R.string.api_coupon_list_receive))
                || url.contains(getString(R.string.api_privilege))
                || url.contains(getString(R.string.api_shares))
                || url.contains(getString(R.string.api_lottery_share))
                || url.contains(getString(R.string.api_list_coupon)))) {
            isNeedLogin = true;
            startLogin();
        }
        return isNeedLogin;
    }

    public void startLogin() {
        final Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    public boolean startUrl(String url) {
        boolean isStartSuccess = false;

        // Order matters: the login check runs first, then addToCart, which handles cart URLs
        // itself. If either returns true, routing ends and the method returns false.
        if (!TextUtils.isEmpty(url) && !isNeedLogin(url) && !addToCart(url)) {
            try {
                // The custom action lets an in-app activity that declares it handle the URL;
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                // another.
                Intent intent = new Intent("1919.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                isStartSuccess = true;
            } catch (ActivityNotFoundException e) {
                // With no handler, the URL is signed and opened in WebViewActivity, yet the method
                // still returns false. True means only that the custom intent was accepted.
                url = isNeedGlobalParameter(url);

                final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }

        return isStartSuccess;
    }


    public void setProgressVisible(final boolean show) {
        if (mProgressView != null) {
            // On Honeycomb MR2 and later, fade the progress view in or out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

                // Visibility is set right away and set again when the alpha animation ends, so the
                // last requested state holds once the animation finishes.
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                // Older platform versions just switch visibility without a fade.
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void startActivity(Intent intent, boolean reverseAnimation) {
        // Calls super directly so that the overriding startActivity(Intent) does not apply its own
        // transition before this one.
        super.startActivity(intent);
        if (reverseAnimation) {
            // The reverse pair matches the one in onBackPressed, so a forward navigation looks
            // like going back.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    public void startActivityNoTransition(Intent intent) {
        // Skips the overridden startActivity(Intent), so the system's default transition is used.
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every plain startActivity call from this class, including those in startUrl and
        // startLogin, gets the forward slide.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void startActivity(Class cls) {
        // Opens the given fragment class inside FragmentParentActivity, passing the Class through
        // the KEY_FRAGMENT extra; this works because Class is Serializable.
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", cls);
        startActivity(intent);
    }

    public void startHomeScreen(int position) {
        FragmentTabsActivity.openTab(this, position);
    }

    public void setToolbarBackDrawable(Toolbar toolbar) {
        mAppBarLayout = (AppBarLayout) findViewById(com.biz.http.R.id.appbar);
        if (toolbar != null)
            toolbar.setNavigationOnClickListener(this::onToolbarBackClick);
        // Below Lollipop the line layout is inflated straight into the app bar, because
        // View.inflate attaches the new view to the root it is given.
        if (mAppBarLayout != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) //5.0以下
            View.inflate(getActivity(), R.layout.line_dark, mAppBarLayout);// 添加一条阴影线
    }

    private void onToolbarBackClick(View v) {
        onBackPressed();
    }

    public void showToast(@StringRes int toastId) {
        // Despite the name, this shows a long Snackbar on the decor view, not a Toast.
        Snackbar.make(getWindow().getDecorView(), toastId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 提交表单时 失效View一段时间 然后再恢复
     */
    public void setViewDisableDelay(final View textView) {
        textView.setEnabled(false);
        // The view is re-enabled 600 ms later through its own message queue, so repeated taps
        // within that window are ignored.
        textView.postDelayed(() -> textView.setEnabled(true), 600);
    }

    public void checkAppPermission(String permission, Action1<? super Boolean> onNext) {
        // mRxPermission is created in onCreate, so this must not be called before then; the result
        // is delivered to onNext through bindUi.
        bindUi(mRxPermission.request(permission), onNext);
    }

    public void dismissKeyboard() {
        try {
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught and the call then does nothing.
            View focusView = getCurrentFocus();
            focusView.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
