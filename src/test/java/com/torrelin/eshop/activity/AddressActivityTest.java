/*
 * Opens the address list from the profile as the logged-in seed user and runs the add, edit and
 * delete cycle against the stub server, plus an empty-consignee check. Adding and editing go
 * through the receipt form. The form is filled and saved, then Old.back hands its result to the
 * list once the form finishes, and the list reloads. Row text is read only after Robolectric is
 * made to build the list's item views.
 */
package com.torrelin.eshop.activity;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

import static com.torrelin.eshop.Old.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The receiving addresses of user 13800000000 (one: 张三, 春熙路100号), from the profile. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest
{
	private AddressActivity activity;
	private ListView list;

	@Before
	public void setUp()
	{
		StubServer.start();
		Old.login("13800000000", "123456");
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.userinfo_address_layout).performClick();
		activity = Old.next(profile, AddressActivity.class);
		list = (ListView) activity.findViewById(R.id.address_listview);
		// The adapter is set only once the address request has completed.
		Wait.until(() -> list.getAdapter() != null);
	}

	private String row(int i)
	{
		// Builds the item views for the current adapter contents so that getChildAt can reach
		// them.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(i).findViewById(R.id.address_detailed_text)).getText().toString();
	}

	private AddReceiptActicity fill(AddReceiptActicity form, String consignee, String address)
	{
		type(form, R.id.receipt_consignee, consignee);
		type(form, R.id.receipt_phone, "13811112222");
		type(form, R.id.receipt_province, "四川省");
		type(form, R.id.receipt_city, "成都市");
		type(form, R.id.receipt_district, "武侯区");
		type(form, R.id.receipt_address, address);
		form.findViewById(R.id.receipt_save).performClick();
		return form;
	}

	@Test
	public void addsEditsAndDeletesAnAddress()
	{
		// The default address carries the [默认] prefix and joins province, city, district and
		// street.
		assertEquals("[默认]四川省成都市锦江区春熙路100号", row(0));
		activity.findViewById(R.id.address_text).performClick();
		// The add button opens a blank form. Saving a second address and returning its result
		// should make the list grow to two.
		Old.back(activity, fill(Old.next(activity, AddReceiptActicity.class), "李雷", "科华北路1号"));
		Wait.until(() -> list.getCount() == 2);
		assertEquals("四川省成都市武侯区科华北路1号", row(1));
		// Clicking an existing row opens the same form, filled with that address.
		list.getChildAt(1).findViewById(R.id.address_item).performClick();
		AddReceiptActicity edit = Old.next(activity, AddReceiptActicity.class);
		assertEquals("李雷", Old.text(edit, R.id.receipt_consignee));
		Old.back(activity, fill(edit, "李雷", "科华北路2号"));
		// Once the edit shows, the row's delete control, reached as the first child of its first
		// child, is clicked.
		Wait.until(() -> "四川省成都市武侯区科华北路2号".equals(row(1)));
		((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
		// Deletion is confirmed by its toast and by the count dropping back to one.
		Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 1);
	}

	@Test
	public void emptyConsigneeIsAskedFor()
	{
		activity.findViewById(R.id.address_text).performClick();
		AddReceiptActicity form = fill(Old.next(activity, AddReceiptActicity.class), "", "科华北路1号");
		// The missing consignee is refused before any request, and the form stays open.
		assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
