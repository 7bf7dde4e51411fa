/*
 * Shows and edits the signed-in user's profile as a fixed list of eight rows: avatar, membership
 * grade, phone, nickname, gender, birthday, change password and bank account. onCreate sends a
 * user who is not logged in to login and closes; otherwise it builds the list, subscribes each
 * presenter subject to the matching adapter setter, and then asks the presenter to load the
 * profile. Each setter stores its value and refreshes only its own row, so profile data flows from
 * presenter subject to adapter field to bound row. Row clicks open dialogs or other screens, and
 * each chosen value goes to ProfileEditPresenter with a callback that hides the progress indicator
 * shown before the request.
 */
package com.b2c1919.app.ui.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.GenderEnum;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.base.BaseToolbarActivity;
import com.b2c1919.app.ui.holder.AvatarViewHolder;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.user.fragment.BankFragment;
import com.b2c1919.app.ui.user.fragment.ChangePasswordFragment;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.biz.util.DrawableHelper;
import com.biz.util.Lists;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Calendar;
import java.util.Date;

import unnamed.ProfileEditPresenter;

public class MyAccountActivity extends BaseToolbarActivity {

    /**
     * Assigned in onCreate only when the user is logged in; the bindData callbacks write to it.
     */
    AccountAdapter accountAdapter;
    RecyclerView recyclerView;

    /**
     * Fixed row positions in the list. bindItemViewHolder picks row content by these positions,
     * and each setter refreshes its row by the same index.
     */
    public static final int ROW_INDEX_0 = 0;
    public static final int ROW_INDEX_1 = 1;
    public static final int ROW_INDEX_2 = 2;
    public static final int ROW_INDEX_3 = 3;
    public static final int ROW_INDEX_4 = 4;
    public static final int ROW_INDEX_5 = 5;
    public static final int ROW_INDEX_6 = 6;
    public static final int ROW_INDEX_7 = 7;

    /**
     * Keeps one string per displayed value instead of an item list, so a row's content depends
     * only on its position.
     */
    public class AccountAdapter extends BaseRecyclerViewAdapter {

        String gender;
        String avatar;
        String nickname;
        String phone;
        String birthday;
        String gradeOfMembership;

        public AccountAdapter(Context ctx) {
            super(ctx);
            // The backing list stays empty; the content comes from the fields above and the row
            // count from getItemCount.
            setItems(Lists.newArrayList());
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder;
            // View type 1 is the avatar row. At creation the holder loads the avatar from
            // UserModel's cached UserInfo, so an image shows before the avatar subject emits;
            // bindItemViewHolder later reloads it from the avatar field.
            if (viewType == 1) {
                AvatarViewHolder itemViewHolder =
                        new AvatarViewHolder(createItemView(R.layout.item_avatar_layout, parent));
                viewHolder = itemViewHolder;
                itemViewHolder.titleView.setText(getString2(R.string.text_avatar));
                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                LoadImageUtil.Builder()
                        .load(userInfo.getAvatar())
                        .defaultBack()
                        .build()
                        .imageOptions(0, R.mipmap.avatar)
                        .displayImage(itemViewHolder.avatarView);
                itemViewHolder.itemView.setOnClickListener(v -> {
                    onPickAvatar(v);
                });
            } else {
                viewHolder = new SettingsViewHolder(createItemView(R.layout.item_settings_layout, parent));
            }
            return viewHolder;
        }

        private void onPickAvatar(View v) {
            // The selector's result comes back through the activity's onActivityResult, which
            // hands it to the presenter.
            MultiImageSelectorActivity.selectPicture(getBaseActivity(), 2);
        }

        public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
            if (getItemViewType(position) == 1) {
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) viewHolder;
                LoadImageUtil.Builder()
                        .load(avatar)
                        .defaultBack()
                        .build()
                        .imageOptions(0, R.mipmap.avatar)
                        .displayImage(avatarViewHolder.avatarView);
                // The avatar row returns early because its holder is not a SettingsViewHolder and
                // would fail the cast below.
                avatarViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                return;
            }
            SettingsViewHolder viewHolder1 = (SettingsViewHolder) viewHolder;
            // Holders are recycled, so the subtitle colour is set again on every bind.
            viewHolder1.subtitleView.setTextColor(getColor2(R.color.color_212121));
            // Rows 1 and 2 are bound with no listener, so they only display values. Rows 3 to 7
            // get click handlers that open an editor or another screen.
            if (position == ROW_INDEX_1) {
                viewHolder1.bind(R.string.text_grade_of_membership, gradeOfMembership, 0, null);
            } else if (position == ROW_INDEX_2) {
                viewHolder1.bind(R.string.text_phone_number, phone, 0, null);
            } else if (position == ROW_INDEX_3) {
                viewHolder1.bind(R.string.text_nickname, nickname, -1, v -> {
                    onNicknameClick(v);
                });
            } else if (position == ROW_INDEX_4) {
                viewHolder1.bind(R.string.text_gender, gender, -1, v -> {
                    onGenderClick(v);
                });
            } else if (position == ROW_INDEX_5) {
                viewHolder1.bind(R.string.text_birthday, birthday, -1, v -> {
                    onBirthdayClick(v);
                });
            } else if (position == ROW_INDEX_6) {
                // The password and bank rows have an empty subtitle and only lead to another
                // screen.
                viewHolder1.bind(R.string.text_modify_password, "", -1, v -> {
                    onPasswordClick(v);
                });
            } else if (position == ROW_INDEX_7) {
                viewHolder1.bind(R.string.text_bank_account, "", -1, v -> {
                    onBankClick(v);
                });
            }
        }

        private void onPasswordClick(View view) {
            MyAccountActivity.this.startActivity(ChangePasswordFragment.class);
        }

        private void onBankClick(View view) {
            MyAccountActivity.this.startActivity(BankFragment.class);
        }

        private void onBirthdayClick(View v) {
            // Passes the stored birthday so the picker opens on the current date instead of the
            // default.
            showBirthdayPicker(birthday);
        }

        private void onGenderClick(View v) {
            showGenderDialog();
        }

        private void onNicknameClick(View v) {
            // Pre-fills the dialog with the last nickname the subject delivered.
            showNicknameDialog(nickname);
        }

        /**
         * Each setter stores its value and notifies only its own row, so one emission rebinds one
         * row, not the whole list.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
            notifyItemChanged(ROW_INDEX_0);
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
            notifyItemChanged(ROW_INDEX_5);
        }

        public void setGender(String gender) {
            this.gender = gender;
            notifyItemChanged(ROW_INDEX_4);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
            notifyItemChanged(ROW_INDEX_3);
        }

        public void setGradeOfMembership(String gradeOfMembership) {
            this.gradeOfMembership = gradeOfMembership;
            notifyItemChanged(ROW_INDEX_1);
        }

        public void setPhone(String phone) {
            this.phone = phone;
            notifyItemChanged(ROW_INDEX_2);
        }

        @Override
        public int getItemCount() {
            // Fixed at eight rows, ROW_INDEX_0 to ROW_INDEX_7. Adding a row needs a new index, a
            // larger count and a branch in bindItemViewHolder.
            return 8;
        }

        // the first row uses the avatar view type 1
        @Override
        public int getItemViewType(int position) {
            return position == ROW_INDEX_0 ? 1 : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Routes the standard RecyclerView bind and create calls into the base adapter's hook
            // methods.
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }


    /**
     * Created in onCreate only for a logged-in user. Every editing dialog and onActivityResult
     * call it.
     */
    private ProfileEditPresenter viewModel;

    private void showGenderDialog() {
        // The enum ordinal is used as the row index for the checkmark, so the order of array_sexy
        // must match the order of GenderEnum's constants.
        int currentGender = UserModel.getInstance().getUserInfo().gender.ordinal();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        SexyAdapter adapter = new SexyAdapter(getActivity());
        adapter.setItems(getResources().getStringArray(R.array.array_sexy));
        adapter.checkedStates.put(currentGender, true);
        builder.setAdapter(adapter, (dialog, which) -> {
            dialog.dismiss();
            // Index 0 maps to male, index 1 to female, and any other index to secret. The progress
            // indicator stays on until the presenter's callback runs.
            GenderEnum selectedGender = GenderEnum.secret;
            if (which == 0) {
                selectedGender = GenderEnum.male;
            } else if (which == 1) {
                selectedGender = GenderEnum.female;
            }
            setProgressVisible(true);
            viewModel.updateGender(selectedGender, () -> {
                setProgressVisible(false);
            });
        });
        builder.create().show();
    }

    private void showNicknameDialog(String nickname) {
        // Builds a dialog from a custom layout with its own button; the button's listener is
        // attached after show() so it can dismiss the created dialog.
        View view = View.inflate(getActivity(), R.layout.fragment_change_nickname, null);
        final EditText edt = (EditText) view.findViewById(R.id.edit_user_name);
        Button btn = (Button) view.findViewById(R.id.btn);
        edt.setText(nickname == null ? "" : nickname);
        if (!TextUtils.isEmpty(nickname)) {
            // Puts the cursor at the end of the pre-filled text. The check skips a null or empty
            // nickname, whose length would fail.
            edt.setSelection(nickname.length());
        }
        // Limits new input to 30 characters.
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btn.setOnClickListener(v -> {
            String call_number = edt.getText().toString();
            // If Utils.checkStrZnNumEn rejects the text, the dialog stays open so the user can
            // correct it; only valid input dismisses it and starts the request.
            if (Utils.checkStrZnNumEn(this, call_number)) {
                dialog.dismiss();
                setProgressVisible(true);
                viewModel.updateAvatar(edt.getText().toString(), () -> {
                    setProgressVisible(false);
                });
            }
        });

    }

    /**
     * Single-choice row adapter for the gender dialog. The checkmark for each row comes from the
     * base adapter's checkedStates map.
     */
    public static class SexyAdapter extends BaseArrayListAdapter<String> {

        public SexyAdapter(Context cxt) {
            super(cxt);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call and ignores convertView; the gender list has only
            // a few rows.
            View view =
                    createView(android.R.layout.simple_list_item_single_choice, parent);
            CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
            textView.setChecked(checkedStates.get(position, false));
            textView.setText(getItem(position));
            return view;
        }
    }

    public DatePickerDialog showBirthdayPicker(String birthday) {
        // The default start date is 1 January 1980; Calendar months are zero-based, so month 0 is
        // January.
        int year = 1980;
        int month = 0;
        int day = 1;
        Calendar nowDay = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            // A stored birthday overrides the default. For example, "1990-05-20" gives year 1990,
            // month 4 and day 20.
            nowDay.setTime(new Date(TimeUtil.parse(birthday, "yyyy-MM-dd")));
            year = nowDay.get(Calendar.YEAR);
            month = nowDay.get(Calendar.MONTH);
            day = nowDay.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog.OnDateSetListener datePickedCallback = (view, y, m, d) -> {
            // Starts from the current moment and overwrites only the date fields, so the time of
            // day is kept. Formatting with yyyy-MM-dd drops it again, so 1990, 4, 20 is sent as
            // "1990-05-20".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, y);
            calendar.set(Calendar.MONTH, m);
            calendar.set(Calendar.DAY_OF_MONTH, d);
            long time = calendar.getTime().getTime();
            setProgressVisible(true);
            viewModel.updateBirthday(TimeUtil.format(time, "yyyy-MM-dd"), () -> {
                setProgressVisible(false);

            });
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickedCallback, year, month, day);
        // On Lollipop and later, the dialog built above is replaced by a styled one before it is
        // shown; the first instance is never shown.
        if (DrawableHelper.LOLLIPOP_GE) {
            datePickerDialog = new DatePickerDialog(getActivity(), R.style.style_date_picker_dialog,
                    datePickedCallback, year, month, day);
        }
        // Uses spinners instead of the calendar view, and caps the date at today so a future
        // birthday cannot be picked.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.getDatePicker().setSpinnersShown(true);
        datePickerDialog.getDatePicker().requestLayout();
        datePickerDialog.setCancelable(true);
        datePickerDialog.show();
        return datePickerDialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter handle the image-picker result; its callback hides the progress
        // indicator.
        viewModel.onActivityResult(requestCode, resultCode, data, result -> {
            setProgressVisible(false);
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the activity starts the login screen and finishes without creating the
        // list or presenter.
        if (!UserModel.getInstance().isLogin()) {
            startLogin();
            finish();
        } else {
            recyclerView = new RecyclerView(this);
            setContentView(recyclerView);
            viewModel = new ProfileEditPresenter(this);
            initViewModel(viewModel);
            mToolbar.setTitle(R.string.title_my_account);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(accountAdapter = new AccountAdapter(getActivity()));
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(this).colorResId(com.biz.http.R.color.color_divider)
                            .margin(Utils.dip2px(this, 16.0F), 0)
                            .build());

            // Each subject is bound to its adapter setter before loadProfile runs, so the values
            // it publishes reach the rows.
            bindData(viewModel.getDisplayNameSubject(), nickname -> {
                accountAdapter.setNickname(nickname);
            });
            bindData(viewModel.getLevelSubject(), grade -> {
                accountAdapter.setGradeOfMembership(grade);
            });
            bindData(viewModel.getMobileSubject(), phone -> {
                accountAdapter.setPhone(phone);
            });
            bindData(viewModel.getGenderSubject(), gender -> {
                accountAdapter.setGender(gender);
            });
            bindData(viewModel.getBirthdaySubject(), birthday -> {
                accountAdapter.setBirthday(birthday);
            });
            bindData(viewModel.getAvatarSubject(), avatar -> {
                accountAdapter.setAvatar(avatar);
            });
            viewModel.loadProfile();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
