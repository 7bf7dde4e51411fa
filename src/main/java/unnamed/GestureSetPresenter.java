/*
 * Drives gesture-password setup: it reads the current password from the hosting activity's intent,
 * sends the old and new passwords to UserModel, and on success marks gesture login as enabled and
 * saves the login config. A lazily created LoginConfigInfo is shared between setLoginConfig,
 * getLoginConfig and that save step. Failures from the set and info requests are pushed to the
 * inherited error subject.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class GestureSetPresenter extends BasePresenter {

    /**
     * Read once when the presenter is constructed; getStringExtra returns null when the extra is
     * absent, and that null is then sent as the old password.
     */
    private String gesturePwd = getActivity().getIntent().getStringExtra("KEY_PWD");
    private LoginConfigInfo loginConfig;

    public GestureSetPresenter(Object context){
        super(context);
    }

    public void loadLoginUserName(){
        submitRequest(UserModel.getLoginUserName(), LoginConfigCallback.create(this), ThrowableCallback.instance());
    }

    void setLoginConfig(LoginConfigInfo loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setGesturePwd(String newGesturePwd, Action0 onFinish) {
        submitRequest(
                UserModel.setGesturePwd(gesturePwd, newGesturePwd),
                j -> handleSetGesture((ResponseJson) j),
                e -> {reportGestureError(e);},
                onFinish);
    }

    /**
     * A failed response throws before the open-gesture flag or the config is touched, so nothing
     * is saved on error.
     */
    private void handleSetGesture(ResponseJson responseJson){
        if(!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        // 表示已经开启手势密码了
        UserModel.getInstance().setOpenGesture(true);
        new LoginConfigInfo();
        getLoginConfig().isGesture = true;
        submitRequest(UserModel.saveLoginUserName(getLoginConfig()), BooleanCallback.instance());

    }

    static void onConfigSaved(Boolean saved) {
    }

    static void onConfigLoadError(Throwable throwable) {
    }

    final void reportGestureError(Throwable e){
        error.onNext(getError(e));
    }

    public void loadInfo(Action1<String> onSuccess){
        submitRequest(
                UserModel.info(),
                r -> handleInfo(onSuccess, (ResponseJson) r),
                e -> {reportInfoError(e);}
        );
    }

    final void reportInfoError(Throwable t){
        error.onNext(getError(t));
    }

    /**
     * onSuccess is called once, synchronously, and only for an ok response; the string it receives
     * carries nothing from the response.
     */
    static void handleInfo(Action1<String> onSuccess, ResponseJson response){
        if(!response.isOk()){
            throw new TextErrorException(response.msg);
        }
        Observable.just("").subscribe(onSuccess);
    }

    public LoginConfigInfo getLoginConfig() {
        if(loginConfig == null){
            loginConfig = new LoginConfigInfo();
        }
        return loginConfig;
    }

}
