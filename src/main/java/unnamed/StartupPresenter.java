/*
 * Runs startup work when initialize is called: requests for InitModel.init, AvgModel.initAvg, the
 * upgrade check and, when a user is already logged in, auto-login. Most results and errors go to
 * empty static handlers. Auto-login is the exception: it posts LoginEvent(true) on an ok response
 * and LoginEvent(false) on error. subscribeAvg binds a view action to AvgModel's shown item and
 * adds that subscription to the presenter's subscription set.
 */
package unnamed;

import android.app.Activity;

import com.b2c1919.app.dao.AvgBean;
import com.b2c1919.app.event.LoginEvent;
import com.b2c1919.app.model.AvgModel;
import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.UserModel;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StartupPresenter extends BasePresenter {
    public StartupPresenter(Object displayer) {
        super(displayer);
    }

    public void initialize() {
        submitRequest(InitModel.init(), InitResultAction.getInstance(), InitErrorAction.getInstance());
        submitRequest(AvgModel.initAvg(), AvgInitResultAction.getInstance(), AvgErrorAction.getInstance());
        submitRequest(InitModel.upgrade(), UpgradeResultAction.getInstance(), UpgradeErrorAction.getInstance());

        // Auto-login runs only when a login is already recorded; otherwise no LoginEvent is posted
        // at startup.
        if (UserModel.getInstance().isLogin()) {
            submitRequest(UserModel.autoLogin(), AutoLoginResultAction.getInstance(), AutoLoginErrorAction.getInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void subscribeAvg(Activity activity, Action1<AvgBean> action) {

        // Work runs on a new thread and callbacks on the main thread; errors go to handleError
        // through ErrorHandlerAction.
        subscription.add(AvgModel.getShowAvg().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, ErrorHandlerAction.of(this)));
    }

    void handleError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    static void onInitResult(Boolean aBoolean) {

    }

    static void onInitError(Throwable throwable) {

    }

    static void onAvgInitResult(Boolean aBoolean) {

    }

    static void onAvgError(Throwable throwable) {

    }

    static void onUpgradeResult(Boolean aBoolean) {

    }

    static void onUpgradeError(Throwable throwable) {

    }

    static void onAutoLoginResult(ResponseJson responseJson) {
        // A non-ok response is turned into an exception here, so LoginEvent(true) is posted only
        // for an ok response.
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        EventBus.getDefault().post(new LoginEvent(true));
    }

    static void onAutoLoginError(Throwable throwable) {
        EventBus.getDefault().post(new LoginEvent(false));
    }

    static void onDefaultError(Throwable throwable) {

    }

    @Override
    public <T> void submitRequest(Observable<T> observable, Action1<? super T> resultAction) {
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultAction, DefaultErrorAction.getInstance());
    }
}
