/*
 * Logs a user in through the stub server and opens the bank card screen by clicking the card row
 * on the profile. The form is then filled and saved. One test reopens the screen to see the stored
 * card loaded back; the other checks the name and card number validation messages.
 */
package com.torrelin.eshop.activity;

import com.b2c1919.app.Wait;
import com.torrelin.eshop.Old;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torrelin.eshop.Old.text;
import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;

/** The bank card of user 13900000000, who has none yet, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActicityTest
{
	private UserInfoActivity profile;

	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13900000000", "654321");
		profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	private AddCardActicity open()
	{
		profile.findViewById(R.id.rl_card).performClick();
		// Old.next builds the activity from the intent the profile just started, so each call
		// gives a fresh card screen.
		return Old.next(profile, AddCardActicity.class);
	}

	private void save(AddCardActicity card, String name, String number)
	{
		type(card, R.id.et_name, name);
		type(card, R.id.et_bank, "中国银行");
		type(card, R.id.et_bank_sub, "成都分行");
		type(card, R.id.et_card_num, number);
		card.findViewById(R.id.btn_save).performClick();
	}

	@Test
	public void savedCardShowsNextTime()
	{
		save(open(), "王五", "6217000012345678");
		// Saving goes through the stub server, so the success toast is awaited rather than checked
		// at once.
		Wait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		AddCardActicity again = open();
		// The reopened screen loads the card asynchronously. The number field filling in marks the
		// load as done, so the other fields are read only after it.
		Wait.until(() -> "6217000012345678".equals(text(again, R.id.et_card_num)));
		assertEquals("王五", text(again, R.id.et_name));
		assertEquals("成都分行", text(again, R.id.et_bank_sub));
	}

	@Test
	public void emptyNameAndBadNumberAreRefused()
	{
		AddCardActicity card = open();
		save(card, "", "6217000012345678");
		// The empty name is refused with a toast right after the click, so no wait is needed.
		assertEquals("请输入开户名", ShadowToast.getTextOfLatestToast());
		save(card, "王五", "6217");
		// A four-digit number is outside the 12 to 19 digit range the message names; this toast is
		// awaited.
		Wait.until(() -> "银行卡号应为12到19位数字".equals(ShadowToast.getTextOfLatestToast()));
	}
}
