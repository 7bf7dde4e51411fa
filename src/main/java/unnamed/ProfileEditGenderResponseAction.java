/*
 * Package-private Action1 that pairs a response with the GenderEnum fixed when the action was
 * created. call casts the emitted value to ResponseJson and passes it, with the presenter and that
 * gender, to ProfileEditPresenter.access$5200. The gender therefore stays the one chosen at
 * creation, not one read when the response arrives.
 */
package unnamed;

import com.b2c1919.app.model.entity.GenderEnum;
import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProfileEditGenderResponseAction implements Action1 {
  private final ProfileEditPresenter owner;

  private final GenderEnum gender;

  private ProfileEditGenderResponseAction(ProfileEditPresenter owner, GenderEnum gender) {
    this.owner = owner;
    this.gender = gender;
  }

  @Override
  public void call(Object response) {
    ProfileEditPresenter.access$5200(owner, gender, (ResponseJson) response);
  }

  public static Action1 create(ProfileEditPresenter owner, GenderEnum gender) {
    return new ProfileEditGenderResponseAction(owner, gender);
  }

  private static Action1 newInstance(ProfileEditPresenter owner, GenderEnum gender) {
    return new ProfileEditGenderResponseAction(owner, gender);
  }
}
