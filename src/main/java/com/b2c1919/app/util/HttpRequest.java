/*
 * Builds HTTP requests with connect and read timeouts taken from integer resources, and
 * post-processes every response on its way to the subscriber. When a ResponseJson carries one of
 * two session codes, the user is logged out and listeners are told through EventBus; one other
 * code has its message swapped for a localized network-error text.
 */
package com.b2c1919.app.util;

import com.b2c1919.app.application.EShopApplication;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.event.UserEvent;
import com.b2c1919.app.model.UserModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.application.HttpApplication;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import rx.Observable;

public class HttpRequest<T> extends Request<T> {

    public static <T> Request<T> builder() {
        return new HttpRequest<T>()
                .connectTime(HttpApplication.getAppContext().getResources().getInteger(R.integer.time_connect_out))
                .readTime(HttpApplication.getAppContext().getResources().getInteger(R.integer.time_read_out));
    }

    @Override
    public Observable<T> requestPI() {

        return super.requestPI().map(data -> {
            if (data instanceof ResponseJson) {
                ResponseJson json = (ResponseJson) data;
                // loadingOut(true) runs before UserEvent and LoginEvent(false) are posted, and the
                // server's msg is then shown to the user.
                if (json.code == 1919 || json.code == 1909) {
                    /**需要重新登录*/
                    UserModel.getInstance().loginOut(true);
                    EventBus.getDefault().post(new UserEvent());
                    EventBus.getDefault().post(new LoginEvent(false));
                    ((EShopApplication) EShopApplication.getAppContext()).showMessage(json.msg);
                } else if (json.code == 901)
                    json.msg = HttpApplication.getAppContext().getString(R.string.text_network_error);
            }
            // The same object is passed on in every case; only its msg may have been changed.
            return data;
        });
    }

}
