/*
 * Binds the requested gender to the server's reply. When the reply arrives, the presenter gets
 * both that gender and the ResponseJson, cast from the raw Action1 argument.
 */
package unnamed;

import com.b2c1919.app.model.entity.GenderEnum;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * The reply to updateGender, saved by the presenter.
 */
final class ProfileGenderResponseAction implements Action1 {
    private final ProfileEditPresenter presenter;
    private final GenderEnum gender;

    private ProfileGenderResponseAction(ProfileEditPresenter presenter, GenderEnum gender) {
        this.presenter = presenter;
        // The gender is captured when the action is created, so the value saved is the one sent
        // with the request, not whatever is chosen later.
        this.gender = gender;
    }

    public static Action1 create(ProfileEditPresenter presenter, GenderEnum gender) {
        return new ProfileGenderResponseAction(presenter, gender);
    }

    @Override
    public void call(Object o) {
        presenter.saveGender(gender, (ResponseJson) o);
    }
}
