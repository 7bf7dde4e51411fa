/*
 * Package-private Action1 for ProfileEditPresenter that passes each emitted value, cast to
 * Throwable, to reportBirthdayError on the captured presenter. A value that is not a Throwable
 * throws ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

final class ProfileEditErrorLogAction implements Action1 {
  private final ProfileEditPresenter owner;

  private ProfileEditErrorLogAction(ProfileEditPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object error) {
    owner.reportBirthdayError((java.lang.Throwable) error);
  }

  public static Action1 create(ProfileEditPresenter owner) {
    return new ProfileEditErrorLogAction(owner);
  }

  private static Action1 newInstance(ProfileEditPresenter owner) {
    return new ProfileEditErrorLogAction(owner);
  }
}
