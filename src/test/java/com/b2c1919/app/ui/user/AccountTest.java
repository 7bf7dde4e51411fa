/*
 * Edits the seed user's account through the My Account screen and checks each change against what
 * the stub server then returns. Most tests tap rows by their label, fill the dialog or form that
 * opens, and read the result from the dialog message, the screen, or a fresh server call. The
 * password tests share the changePassword helper, which fills and submits the change-password
 * form. The successful change is reverted in a finally block because the login helper always signs
 * in with the original password.
 */
package com.b2c1919.app.ui.user;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.GenderEnum;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.imageselector.MultiImageSelectorActivity;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.b2c1919.app.ui.user.UserScreens.dialog;
import static com.b2c1919.app.ui.user.UserScreens.dialogMessage;
import static com.b2c1919.app.ui.user.UserScreens.inputs;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My account, as user 13500000015 (赵六) of the seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AccountTest {
    /**
     * Started fresh for each test after logging in.
     */
    private MyAccountActivity account;

    @Before
    public void openAccount() {
        login("13500000015");
        account = start(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class));
    }

    /**
     * Reads the user from the server rather than from the local model, so a passing check shows
     * the change was saved remotely.
     */
    private static UserInfo serverUser() {
        return UserModel.info().toBlocking().single().data;
    }

    @Test
    public void editsNicknameGenderAndBirthday() {
        tap(account, account.getString(R.string.text_nickname));
        EditText name = dialog().findViewById(R.id.edit_user_name);
        name.setText("小赵");
        dialog().findViewById(R.id.btn).performClick();
        shown(account, "小赵");

        tap(account, account.getString(R.string.text_gender));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        shown(account, account.getString(R.string.text_gender_female));

        tap(account, account.getString(R.string.text_birthday));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so month 4 is May and the screen shows 1992-05-17.
        picker.updateDate(1992, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(account, "1992-05-17");

        UserInfo user = serverUser();
        assertEquals("小赵", user.nickname);
        assertEquals(GenderEnum.female, user.gender);
        assertEquals("1992-05-17", TimeUtil.format(user.birthday, "yyyy-MM-dd"));
    }

    @Test
    public void uploadsANewAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG is the smallest real image the selector result can point at.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(account, account.getString(R.string.text_avatar));
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // -1 is Activity.RESULT_OK. The selected paths go back under the extra name the image
        // selector uses.
        shadowOf(account).receiveResult(pick, -1, new Intent().putStringArrayListExtra("select_result", chosen));

        // The upload finishes in the background. The wait ends once the local avatar URL points at
        // the server's upload path.
        Wait.until(() -> UserModel.getInstance().getUserInfo().avatar.contains("/upload/"));
        assertEquals(UserModel.getInstance().getUserInfo().avatar, serverUser().avatar);
    }

    @Test
    public void changesThePassword() {
        FragmentParentActivity form = changePassword(account, "123456", "abc12345", "abc12345");
        assertEquals(form.getString(R.string.dialog_modify_pwd_ok), dialogMessage());
        try {
            assertTrue(UserModel.login("13500000015", "abc12345").toBlocking().single().isOk());
        } finally {
            // Restores the seed password even when the check above fails, so later logins with
            // 123456 keep working.
            UserModel.changePassword("abc12345", "123456").toBlocking().single();
        }
    }

    /**
     * Fills the old, new and confirmation fields in that order and submits. The form screen is
     * returned so callers can read its dialogs or submit again.
     */
    private static FragmentParentActivity changePassword(MyAccountActivity account, String old, String password, String again) {
        tap(account, account.getString(R.string.text_modify_password));
        FragmentParentActivity form = next();
        ((EditText) form.findViewById(R.id.edit_input_old_password)).setText(old);
        ((EditText) form.findViewById(R.id.edit_input_new_password)).setText(password);
        ((EditText) form.findViewById(R.id.edit_input_confirm_new_password)).setText(again);
        tap(form, form.getString(R.string.btn_confirm));
        return form;
    }

    @Test
    public void aWrongOldPasswordOrAMismatchIsRefused() {
        FragmentParentActivity form = changePassword(account, "654321", "abc12345", "abc12345");
        assertEquals("原密码错误", dialogMessage());
        dialog().dismiss();
        ((EditText) form.findViewById(R.id.edit_input_confirm_new_password)).setText("abc12346");
        tap(form, form.getString(R.string.btn_confirm));
        assertEquals(form.getString(R.string.text_error_forgot_two_pwd_not_exists), dialogMessage());
    }

    @Test
    public void savesTheBankCardAndRefusesABadNumber() {
        tap(account, account.getString(R.string.text_bank_account));
        FragmentParentActivity form = next();
        String[] values = {"招商银行", "成都分行", "赵六", "62258801"};
        // The bank-card form's four fields appear only after its data loads, so the test waits for
        // them before filling them by position.
        Wait.until(() -> inputs(form).size() == 4);
        for (int i = 0; i < values.length; i++) {
            inputs(form).get(i).setText(values[i]);
        }
        tap(form, form.getString(R.string.text_save));
        // An 8-digit number is refused on the screen. The 16-digit number below is accepted and
        // stored on the server.
        assertEquals("银行卡号应为12到19位数字", dialogMessage());
        dialog().dismiss();
        inputs(form).get(3).setText("6225880112345678");
        tap(form, form.getString(R.string.text_save));
        assertEquals(form.getString(R.string.dialog_modify_bank_card_ok), dialogMessage());
        assertEquals("6225880112345678", UserModel.bankcardInfo().toBlocking().single().data.cardNumber);
    }
}
