/*
 * Logs in user 13800000000 and opens UserInfoActivity, waiting before each test until the nickname
 * has been filled from the server. The tests drive the avatar pick and crop results, the nickname,
 * sex and birthday editors, and the nickname length limit. profile fetches the profile directly
 * from the server through AllNetBiz, so changes are checked on the server as well as on screen.
 */
package com.torrelin.eshop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.mobel.entity.UserInfoEntity;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile of user 13800000000 (张三, male, born 1990-01-01) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest
{
	private UserInfoActivity activity;

	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
		activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// The profile loads after setup, so without this wait the tests could read empty fields.
		Wait.until(() -> !text(activity, R.id.userinfo_nickname_text).isEmpty());
	}

	/**
	 * Builds the getBase URL from the base URL in the app's strings. It fetches a fresh copy on
	 * each call, which lets Wait.until poll it.
	 */
	private static UserInfoEntity profile()
	{
		return new AllNetBiz().getUserInfo(Utils.baseUrlGetFromStringXML(RuntimeEnvironment.getApplication())
				+ "/member/getBase.jhtml", RuntimeEnvironment.getApplication());
	}

	@Test
	public void avatarPickedFromTheGalleryIsUploaded() throws IOException
	{
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// Writes a 40 by 40 JPEG to the cache directory; it is returned below as the gallery's
		// pick.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		activity.findViewById(R.id.userinfo_head_layout).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// The popup's gallery button starts an ACTION_PICK for a result.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The pick result leads to a crop request on the same file URI.
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(photo), crop.getData());
		// The crop result returns a 200 by 200 bitmap in the data extra, and the upload follows
		// from it.
		shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		Wait.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Polls the server until the stored picture URL points under /upload/.
		Wait.until(() -> profile().getPictureUrl().contains("/upload/"));
	}

	@Test
	public void showsAndEditsTheProfile()
	{
		assertEquals("男", text(activity, R.id.userinfo_sex_text));
		assertEquals("1990-01-01", text(activity, R.id.userinfo_birthday_text));
		activity.findViewById(R.id.userinfo_nickname_layout).performClick();
		ModifyNameActivity name = Old.next(activity, ModifyNameActivity.class);
		assertEquals("张三", text(name, R.id.modifyname_edit));
		type(name, R.id.modifyname_edit, "小张");
		name.findViewById(R.id.modifyname_btn).performClick();
		Old.back(activity, name);
		Wait.until(() -> "小张".equals(text(activity, R.id.userinfo_nickname_text)));
		activity.findViewById(R.id.userinfo_sex_layout).performClick();
		ModifySexActivity sex = Old.next(activity, ModifySexActivity.class);
		// The male check mark is shown, matching the profile's starting sex.
		assertTrue(sex.findViewById(R.id.modifyname_manchecked).isShown());
		sex.findViewById(R.id.modifysex_woman_layout).performClick();
		sex.findViewById(R.id.modifysex_btn).performClick();
		Old.back(activity, sex);
		Wait.until(() -> "女".equals(text(activity, R.id.userinfo_sex_text)));
		activity.findViewById(R.id.userinfo_birthday_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(1995, 5, 15);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "1995-06-15".equals(text(activity, R.id.userinfo_birthday_text)));
		// The nickname change is confirmed on the server as well as on screen.
		assertEquals("小张", profile().getNickName());
	}

	@Test
	public void savingTheSexUntouchedKeepsIt()
	{
		// Reads the stored gender before the editor opens, so saving without any tap must leave
		// the server value unchanged.
		String gender = profile().getGender();
		activity.findViewById(R.id.userinfo_sex_layout).performClick();
		ModifySexActivity sex = Old.next(activity, ModifySexActivity.class);
		sex.findViewById(R.id.modifysex_btn).performClick();
		Old.back(activity, sex);
		assertEquals(gender, profile().getGender());
	}

	@Test
	public void nicknameOfMoreThanSixIsRefused()
	{
		activity.findViewById(R.id.userinfo_nickname_layout).performClick();
		ModifyNameActivity name = Old.next(activity, ModifyNameActivity.class);
		// Seven characters is one over the limit; the refusal toast appears at once and the editor
		// stays open.
		type(name, R.id.modifyname_edit, "一二三四五六七");
		name.findViewById(R.id.modifyname_btn).performClick();
		assertEquals("昵称不能超过六位", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
	}
}
