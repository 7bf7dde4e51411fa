/*
 * Builds a settings screen as a fixed four-row list: clear cache, app version with an upgrade
 * check, an about page and a logout button. The activity owns a SettingsViewModel that reports the
 * cache size, clears the cache and fetches upgrade info, each result arriving through a callback.
 * The inner adapter turns row clicks into those calls and feeds the results back into its rows or
 * into an upgrade dialog. The activity holds at most one upgrade dialog at a time and dismisses it
 * when it is destroyed.
 */
package com.b2c1919.app.ui.settings;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.UpgradeInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.ButtonViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.login.LoginActivity;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import unnamed.SettingsViewModel;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    SettingsAdapter adapter;
    /**
     * The upgrade dialog on screen, or null; showUpgradeDialog dismisses any earlier one before
     * storing a new one, so only one is ever kept.
     */
    private Dialog upgradeDialog;
    private SettingsViewModel viewModel;

    @Override
    public void onDestroy() {
        // Dismisses the open upgrade dialog before the activity goes away, so no dialog is left
        // showing for a destroyed activity.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created and registered before any load call, because loadCacheSize
        // near the end of this method needs it.
        viewModel = new SettingsViewModel(this);
        initViewModel(viewModel);
        // The RecyclerView itself is the whole content view, so no layout file is inflated for
        // this screen.
        setContentView(recyclerView = new RecyclerView(this));
        mToolbar.setTitle(R.string.title_settings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new SettingsAdapter(getActivity()));
        // The adapter supplies both the size and the color of each divider, so it must exist
        // before the decoration is built.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeProvider(adapter)
                .colorProvider(adapter)
                .build());
        // Runs only after the adapter is assigned, so setAdapterSummary finds it even if the
        // callback fires at once; the callback hands over an Object that is cast to the size text.
        viewModel.loadCacheSize((x) -> setAdapterSummary((String) x));
    }

    /**
     * Draws rows 0 to 2 as settings rows (clear cache, version, about) and row 3 as the logout
     * button, and tells the divider decoration how to draw between them.
     */
    public class SettingsAdapter extends BaseRecyclerViewAdapter implements FlexibleDividerDecoration.ColorProvider,
            FlexibleDividerDecoration.SizeProvider {
        /**
         * Cache size text for row 0; it stays empty until the first loadCacheSize callback calls
         * setSummary.
         */
        String summary = "";

        public SettingsAdapter(Context context) {
            super(context);
            // The item list stays empty; getItemCount fixes the row count at 4, and the rows are
            // chosen by position alone.
            setItems(Lists.newArrayList());
        }


        private void runClearCache(View view, SettingsViewHolder holder, ProgressDialog dialog) {
            // Once the view model reports that clearing is finished, onClearCacheDone reloads the
            // size and closes the progress dialog.
            viewModel.clearCache(() -> onClearCacheDone(view, holder, dialog));
        }

        private void showClearSuccess(View view, SettingsViewHolder holder, String summary) {
            Snackbar.make(view,
                    R.string.text_clear_success,
                    Snackbar.LENGTH_SHORT)
                    .show();
            // Writes the new size straight into the bound row's subtitle and does not update the
            // adapter's summary field.
            holder.subtitleView.setText(summary);
        }

        private void onUpgradeInfo(UpgradeInfo info) {
            // Hides the progress indicator that onCheckUpgradeClick showed, then lets
            // showUpgradeDialog decide whether anything appears.
            setProgressVisible(false);
            showUpgradeDialog(info);
        }

        private void onClearCacheClick(SettingsViewHolder holder, View view) {
            ProgressDialog dialog = new ProgressDialog(view.getContext());
            dialog.setMessage(getString2(R.string.text_progress_clear_cache));
            dialog.show();
            // The dialog cannot be cancelled, so it stays up until onClearCacheDone dismisses it.
            dialog.setCancelable(false);
            // Clearing starts 1500 ms after the tap, posted on the clicked view, while the
            // progress dialog is already showing.
            view.postDelayed(() -> runClearCache(view, holder, dialog), 1500);
        }

        private void onAboutClick(View v) {
            // The about page address is the text of two string resources joined end to end.
            startUrl(getString2(R.string.api_init_master_head) + getString2(R.string.api_about));
        }

        private void onClearCacheDone(View view, SettingsViewHolder holder, ProgressDialog dialog) {
            // Asks for the new size first and then dismisses the dialog at once, without waiting
            // for that size.
            viewModel.loadCacheSize((r) -> showClearSuccess(view, holder, (String) r));
            dialog.dismiss();
        }

        private void onCheckUpgradeClick(View v) {
            setProgressVisible(true);
            // The callback result is cast to UpgradeInfo; onUpgradeInfo then hides the progress
            // and shows the dialog.
            viewModel.loadUpgradeSetting((info) -> onUpgradeInfo((UpgradeInfo) info));
        }

        private void logout(View view) {
            // Signs the user out, then posts events, then opens login and closes the task, and
            // last clears the notifications.
            UserModel.getInstance().loginOut();
            AppAnalyticsUtil.logout();
            // Subscribers get a cart event with -1L and 0 and a LoginEvent(false), so other
            // screens can react to the logout.
            EventBus.getDefault().post(new CartAddEvent(-1L, 0));
            EventBus.getDefault().post(new LoginEvent(false));

            Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
            intent.putExtra("KEY_BOOLEAN", true);

            // LoginActivity is started before finishAffinity closes this task's activities, so the
            // task is not left with nothing to show.
            ActivityCompat.startActivity(getBaseActivity(), intent, null);
            ActivityCompat.finishAffinity(getBaseActivity());

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes every notification this app has posted, so none stay up after logout.
            manager.cancelAll();
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // View type 3, the logout row, gets the button layout; every other type gets the
            // settings row layout.
            if (viewType == 3)
                return new ButtonViewHolder(createItemView(R.layout.item_button_layout, parent));
            else
                return new SettingsViewHolder(createItemView(R.layout.item_settings_layout,
                        parent));
        }

        public void bindItemViewHolder(BaseViewHolder vh, int position) {
            if (getItemViewType(position) == 3) {
                ButtonViewHolder vh1 = (ButtonViewHolder) vh;
                vh1.button.setText(R.string.text_settings_exit);
                vh1.button.setOnClickListener(v -> logout(v));
            } else {
                SettingsViewHolder holder = (SettingsViewHolder) vh;
                // Row 0 shows the cached summary text, row 1 the installed version name, and row 2
                // an empty subtitle.
                if (position == 0) {
                    holder.bind(R.string.text_clear_cache,
                            summary,
                            0,
                            v -> onClearCacheClick(holder, v));
                } else if (position == 1) {
                    holder.bind(R.string.text_verson_id,
                            getVersionName(),
                            0,
                            v -> onCheckUpgradeClick(v));
                } else if (position == 2) {
                    holder.bind(R.string.text_about_us,
                            "",
                            -1,
                            v -> onAboutClick(v));
                }
            }
        }

        /**
         * Rebinds only row 0, so the new size appears without redrawing the other rows.
         */
        public void setSummary(String summary) {
            this.summary = summary;
            notifyItemChanged(0);
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            // Under row 0 the divider uses the divider color; under rows 1, 2 and 3 it uses the
            // background color, so it looks like a gap.
            return position >= 1 ? getColors(com.biz.http.R.color.color_background) : getColors(com.biz.http.R.color
                    .color_divider);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            // Paired with the color: row 0 gets a 1 px line, and each later row gets an 8 dp gap
            // converted to pixels.
            return position >= 1 ? Utils.dip2px(8.0F) : 1;
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Forces position 3 to type 3, which createItemViewHolder maps to the button layout;
            // every other position keeps the base type.
            return position == 3 ? 3 : super.getItemViewType(position);
        }

        public String getVersionName() {
            // Stays empty if the package lookup throws, so row 1 then shows a blank version.
            String versionName = "";
            try {
                PackageManager packageManager = getBaseActivity().getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(getBaseActivity().getPackageName
                        (), 0);
                versionName = packInfo.versionName;
            } catch (Exception e) {
            }

            return versionName;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * Static so the cancel button lambda can use it; it only dismisses the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        closeDialog(dialog, which);
    }

    /**
     * Used by the non-forced dialog: it dismisses the dialog first, then opens info.url with a
     * VIEW intent.
     */
    private void openUpgradeUrl(UpgradeInfo info, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(info.url);
        it.setData(content_url);
        try {
            getActivity().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapterSummary(String s) {
        adapter.setSummary(s);
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Used by the forced dialog: it opens info.url but leaves the dialog showing, so the user
     * cannot get past it.
     */
    private void openUpgradeLink(UpgradeInfo info, DialogInterface dialog, int which) {
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction("android.intent.action.VIEW");
        it.setData(Uri.parse(info.url));
        try {
            getActivity().startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpgradeDialog(UpgradeInfo info) {
        // Shows nothing when info is null, when no upgrade is needed, or when there is no
        // activity.
        if (info != null && info.need && getActivity() != null) {
            // A forced upgrade gets a dialog that cannot be cancelled and has only the upgrade
            // button; it is shown whatever isShow() returns.
            if (info.force) {
                if (upgradeDialog != null)
                    upgradeDialog.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getString(R.string.dialog_title_upgrade, info.version));
                alert.setMessage(info.info);
                alert.setPositiveButton(R.string.btn_upgrade,
                        (dialog, which) -> openUpgradeLink(info, dialog, which));
                alert.setCancelable(false);
                upgradeDialog = alert.show();
            } else {
                // An optional upgrade appears only while isShow() is true, and it has a cancel
                // button as well as the upgrade button.
                if (isShow()) {
                    if (upgradeDialog != null)
                        upgradeDialog.dismiss();
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getString(R.string.dialog_title_upgrade, info.version));
                    alert.setMessage(info.info);
                    alert.setPositiveButton(R.string.btn_upgrade,
                            (dialog, which) -> openUpgradeUrl(info, dialog, which));
                    alert.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissDialog(dialog, which));
                    upgradeDialog = alert.show();
                }
            }
        }
    }
}
