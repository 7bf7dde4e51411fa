/*
 * Checks how the signed-in user is kept in the config store. Setting a new user leaves only that
 * user's TYPE_USER row active, and a fresh UserModel picks that user up. Logging out leaves no
 * user.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.dao.ConfigBean;
import com.b2c1919.app.model.db.ConfigDaoHelper;
import com.b2c1919.app.model.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The signed-in user kept on the phone (auto-login, login and logout).
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private static UserInfo user(long id) {
        UserInfo info = new UserInfo();
        info.userId = id;
        info.mobile = "1380000000" + id;
        return info;
    }

    @Test
    public void keepsOneActiveUserAndRestoresItOnANewStart() {
        UserModel.getInstance().setUserInfo(user(5));
        UserModel.getInstance().setUserInfo(user(8));
        int active = 0;
        for (ConfigBean row : ConfigDaoHelper.getInstance().queryListByType("TYPE_USER")) {
            // A positive ts marks the active row. Exactly one is expected, user 8's.
            if (row.getTs() > 0) {
                active++;
                assertEquals(8L, (long) row.getUserId());
            }
        }
        assertEquals(1, active);
        // A new instance reads the stored active user, as on a new start.
        assertEquals(8L, new UserModel().getUserId());

        // loginOut(false) clears the user, so a new instance has user id 0.
        UserModel.getInstance().loginOut(false);
        assertEquals(0L, new UserModel().getUserId());
    }
}
