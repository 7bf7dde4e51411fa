/*
 * Presents the signed-in user's profile as six BehaviorSubjects of display strings and sends
 * single-field edits to the server. loadProfile seeds the subjects from the cached UserInfo in
 * UserModel and requests the login config, which setLoginConfig stores. Each update call gives
 * UserModel.updateInfo one non-null argument plus callbacks built with this presenter. The save
 * methods take the server's ResponseJson: when it is ok they write the field into UserModel, post
 * a UserEvent and emit on the field's subject; otherwise they throw TextErrorException. Failures
 * are mapped through getError onto the inherited error subject.
 */
package unnamed;

import android.text.TextUtils;

import com.b2c1919.app.event.UserEvent;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.LoginConfigInfo;
import com.b2c1919.app.model.entity.GenderEnum;
import com.b2c1919.app.model.entity.UserInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.LogUtil;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ProfileEditPresenter extends ImageUploadPresenter {

    /**
     * Stays null until setLoginConfig runs; saveAvatar reads it.
     */
    private LoginConfigInfo loginConfig;
    /**
     * Each subject keeps its latest string and replays it to new subscribers; none has a value
     * before loadProfile or a successful save.
     */
    private final BehaviorSubject<String> nicknameSubject = BehaviorSubject.<String>create();
    private final BehaviorSubject<String> genderSubject = BehaviorSubject.<String>create();
    private final BehaviorSubject<String> birthdaySubject = BehaviorSubject.<String>create();
    private final BehaviorSubject<String> mobileSubject = BehaviorSubject.<String>create();
    private final BehaviorSubject<String> levelSubject = BehaviorSubject.<String>create();
    private final BehaviorSubject<String> avatarSubject = BehaviorSubject.<String>create();

    public ProfileEditPresenter(Object tag) {
        super(tag);
    }

    /**
     * Uses ==, so a null gender matches neither branch and gets the secret label, as does any
     * value other than female or male.
     */
    private String genderLabel(GenderEnum gender) {
        return gender == GenderEnum.female ? getString(R.string.text_gender_female) :
                gender == GenderEnum.male ? getString(R.string.text_gender_male) : getString(R.string.text_gender_secret);
    }

    public void loadProfile() {
        submitRequest(UserModel.getLoginUserName(), LoginConfigCallback.create(this));
        // The fields are read without a null check, so getUserInfo must return a user here or the
        // first field access throws.
        UserInfo user = UserModel.getInstance().getUserInfo();
        nicknameSubject.onNext(user.nickname);
        genderSubject.onNext(genderLabel(user.gender));
        // Same pattern that saveBirthday parses, so a string shown here can go back through
        // updateBirthday unchanged.
        birthdaySubject.onNext(TimeUtil.format(user.birthday, "yyyy-MM-dd"));
        mobileSubject.onNext(user.mobile);
        levelSubject.onNext(user.levelText);
        avatarSubject.onNext(user.getAvatar());
    }

    public void updateGender(GenderEnum gender, Action0 callback) {
        // Only the gender argument is non-null, so just that field is sent; the other update calls
        // fill a different single position.
        submitRequest(UserModel.updateInfo(null, gender, null, null, null),
                     ProfileGenderResponseAction.create(this, gender),
                     ProfileErrorHandleAction.create(this),
                     callback);
    }

    /**
     * Saves the gender of the user.
     */
    final void saveGender(GenderEnum gender, ResponseJson response) {
        // The user is stored before the UserEvent is posted, so a handler that reads UserModel
        // sees the new gender; a failed response throws with the server's message and changes
        // nothing.
        if (response.isOk()) {
            UserInfo user = UserModel.getInstance().getUserInfo();
            user.gender = gender;
            UserModel.getInstance().setUserInfo(user);
            EventBus.getDefault().post(new UserEvent());
            genderSubject.onNext(genderLabel(gender));
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    static void acknowledge(Boolean acknowledge) {
        //do nothing
    }

    public void updateBirthday(String birthday, Action0 callback) {
        // The birthday must be in yyyy-MM-dd form, since saveBirthday parses it with that pattern
        // but emits the string as given.
        submitRequest(UserModel.updateInfo(null, null, birthday, null, null), ProfileNamedResponseAction.create(this, birthday), ProfileErrorNotifyAction.create(this), callback);
    }

    void saveBirthday(String birthday, ResponseJson response) {
        if (response.isOk()) {
            UserInfo user = UserModel.getInstance().getUserInfo();
            user.birthday = TimeUtil.parse(birthday, "yyyy-MM-dd");
            UserModel.getInstance().setUserInfo(user);
            EventBus.getDefault().post(new UserEvent());
            birthdaySubject.onNext(birthday);
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    public void updateAvatar(String avatarFile, Action0 callback) {
        submitRequest(UserModel.updateInfo(avatarFile, null, null, null, null), ProfileStringResponseAction.create(this, avatarFile), ProfileErrorLogAction.create(this), callback);
    }

    final void saveAvatar(String avatarFile, Action1 callback, ResponseJson response) {
        if (response.isOk()) {
            UserInfo user = UserModel.getInstance().getUserInfo();
            user.avatar = avatarFile;
            UserModel.getInstance().setUserInfo(user);
            EventBus.getDefault().post(new UserEvent());
            // Observable.just emits synchronously on subscribe, so callback gets avatarFile before
            // avatarSubject emits it.
            Observable.just(avatarFile).subscribe(callback);
            avatarSubject.onNext(avatarFile);
            LogUtil.print("isOk:" + avatarFile);
            // Needs loginConfig from loadProfile's request and is skipped until it has delivered;
            // the boolean result of saving it is ignored.
            if (loginConfig != null) {
                loginConfig.logo = avatarFile;
                submitRequest(UserModel.saveLoginUserName(loginConfig), NoOpBooleanCallback.getInstance());
            }
        } else {
            throw new TextErrorException(response.msg);
        }

    }

    /**
     * handleError and the three report methods all do the same thing: they map the throwable
     * through getError and emit it on the inherited error subject.
     */
    void handleError(Throwable error) {
        this.error.onNext(getError(error));
    }

    @Override
    protected void uploadImage(String localFile, Action1<String> callback) {
        // Wraps the caller's callback together with this presenter before delegating, so the
        // upload result passes through ProfileStringCallbackAction first.
        super.uploadImage(localFile, ProfileStringCallbackAction.create(this, callback));
    }

    void saveNickname(String nickname, ResponseJson response) {
        // A failed response throws with the server's message before any field is touched.
        if (response.isOk()) {
            UserInfo user = UserModel.getInstance().getUserInfo();
            user.nickname = nickname;
            UserModel.getInstance().setUserInfo(user);
            EventBus.getDefault().post(new UserEvent());
            nicknameSubject.onNext(nickname);
        } else {
            throw new TextErrorException(response.msg);
        }

    }

    // Falls back to the mobile number while no nickname is set.
    public BehaviorSubject<String> getDisplayNameSubject() {
        // The choice is made on each call: a null or empty nickname returns mobileSubject, and a
        // caller keeps that subject even after a nickname is saved later.
        return TextUtils.isEmpty(UserModel.getInstance().getUserInfo().nickname) ? mobileSubject : nicknameSubject;
    }

    public BehaviorSubject<String> getGenderSubject() {
        return genderSubject;
    }

    public BehaviorSubject<String> getBirthdaySubject() {
        return birthdaySubject;
    }

    public BehaviorSubject<String> getAvatarSubject() {
        return avatarSubject;
    }


    public BehaviorSubject<String> getMobileSubject() {
        return mobileSubject;
    }

    public BehaviorSubject<String> getLevelSubject() {
        return levelSubject;
    }

    void setLoginConfig(LoginConfigInfo loginConfigInfo) {
        // Once this is set, later avatar saves also copy the avatar path into this config and save
        // it.
        this.loginConfig = loginConfigInfo;
    }

    void reportNicknameError(Throwable throwable) {
        this.error.onNext(getError(throwable));
    }

    final void reportGenderError(Throwable throwable) {
        this.error.onNext(getError(throwable));
    }

    final void reportBirthdayError(Throwable throwable) {
        this.error.onNext(getError(throwable));
    }

    void deliverResult(Action1 callback, String result) {
        // Sends result as the fourth updateInfo argument with the rest null; callback and result
        // go into ProfileResponseCallbackAction, and errors reach handleError through
        // ErrorCallback.
        submitRequest(UserModel.updateInfo(null, null, null, result, null), ProfileResponseCallbackAction.create(this, result, callback), ErrorCallback.create(this));
    }
}
