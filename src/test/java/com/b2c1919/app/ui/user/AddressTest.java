/*
 * Adds, uses and deletes addresses for the seed user, both through the address screens and
 * straight through the models, against the stub server. The screen tests start the list fragment
 * inside FragmentParentActivity, open the add form with next, fill its shown text fields by
 * position, and hand the form's result back to the list with returnResult. Each test deletes what
 * it added, because the third test expects the user to start with no shop addresses, so its first
 * address becomes the default.
 */
package com.b2c1919.app.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.DrinkAddressModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.http.LocationCache;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.b2c1919.app.ui.user.UserScreens.dialog;
import static com.b2c1919.app.ui.user.UserScreens.inputs;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.returnResult;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's shipping addresses with their areas and the quick-delivery addresses,
 * as user 13500000015 of the seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddressTest {
    /**
     * The shop address list is opened with KEY_BOOLEAN set to true.
     */
    @Test
    public void addsAShopAddressPickingItsAreaAndDeletesIt() {
        login("13500000015");
        FragmentParentActivity list = start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", com.b2c1919.app.ui.user.address.AddressListFragment.class).putExtra("KEY_BOOLEAN", true));
        tap(list, list.getString(R.string.text_add_address));
        FragmentParentActivity form = next();
        inputs(form).get(0).setText("赵六");
        inputs(form).get(1).setText("13500000015");
        inputs(form).get(3).setText("人民南路四段1号");
        // The area field opens a province, city and district picker rather than taking typed text.
        // Its shown value joins the three choices with spaces.
        inputs(form).get(2).performClick();
        tap(form, "四川省");
        tap(form, "成都市");
        tap(form, "武侯区");
        assertEquals("四川省 成都市 武侯区", inputs(form).get(2).getText().toString());
        tap(form, form.getString(R.string.text_save));
        returnResult(list, form);
        // The list shows the area and street run together with no spaces.
        shown(list, "四川省成都市武侯区人民南路四段1号");

        tap(list, "删除");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion runs in the background; the test waits until the name is gone from the
        // screen before asking the server.
        Wait.until(() -> UserScreens.find(list.getWindow().getDecorView(), "赵六") == null);
        assertTrue(UserModel.addressList().toBlocking().single().data.isEmpty());
    }

    @Test
    public void addsAQuickDeliveryAddressAtTheDeliveryPointAndUsesIt() {
        login("13500000015");
        // Sets the same coordinates that are passed to the list below, so the new address lies at
        // the delivery point.
        LocationCache.getInstance().setLocation(30.657, 104.08, "春熙路");
        FragmentParentActivity list = start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", com.b2c1919.app.ui.drink.order.address.AddressListFragment.class)
                .putExtra("KEY_BOOLEAN", true).putExtra("KEY_KEY", "mall").putExtra("KEY_INFO", 30.657).putExtra("KEY_TYPE", 104.08));
        tap(list, list.getString(R.string.text_add_address));
        FragmentParentActivity form = next();
        inputs(form).get(0).setText("赵六");
        inputs(form).get(1).setText("13500000015");
        inputs(form).get(2).setText("春熙路100号");
        // Save-and-use returns the new address to the list. The list then asks for confirmation
        // and finishes with the address as its own result.
        tap(form, form.getString(R.string.text_save_and_use));
        returnResult(list, form);
        dialog().findViewById(R.id.confirm).performClick();

        AddressInfo chosen = shadowOf(list).getResultIntent().getParcelableExtra("KEY_INFO");
        assertEquals("春熙路100号", chosen.detailAddress);
        List<AddressInfo> addresses = DrinkAddressModel.addressListMall(30.657, 104.08).toBlocking().single().data;
        assertEquals(chosen.id, addresses.get(0).id);
        assertTrue(addresses.get(0).isShow);
        // Removed again so the user's quick-delivery addresses are as the seed left them.
        DrinkAddressModel.deleteAddress(chosen.id).toBlocking().single();
    }

    @Test
    public void theFirstAddressIsTheDefaultWhichPassesOnAndAnAreaMustLieInItsCity() {
        login("13500000015");
        AddressInfo address = new AddressInfo();
        address.name = "赵六";
        address.mobile = "13500000015";
        address.province = 23;
        address.cityId = 75;
        address.district = 4001;
        address.detailAddress = "科华北路1号";
        // District 4001 is refused for city 75, and the message asks the user to choose an area.
        assertEquals("请选择所在地区", UserModel.addAddress(address).toBlocking().single().msg);
        address.district = 7503;
        AddressInfo first = UserModel.addAddress(address).toBlocking().single().data.get(0);
        // The user has no addresses yet, so the first one saved becomes the default.
        assertTrue(first.isDefault);
        assertEquals("武侯区", first.districtText);
        address.district = 7502;
        List<AddressInfo> both = UserModel.addAddress(address).toBlocking().single().data;
        AddressInfo second = both.get(1);
        // A second address is appended after the first and leaves the default where it was.
        assertEquals(first.id, both.get(0).id);

        // Setting the second address as default moves it to the front of the returned list.
        assertEquals(second.id, UserModel.setDefAddress(second.id).toBlocking().single().data.get(0).id);
        List<AddressInfo> left = UserModel.deleteAddress(second.id).toBlocking().single().data;
        assertEquals(1, left.size());
        // Deleting the default passes the default on to the address that is left.
        assertTrue(left.get(0).isDefault);
        UserModel.deleteAddress(first.id).toBlocking().single();
    }
}
