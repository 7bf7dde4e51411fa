/*
 * Package-private Action1 for ProfileEditPresenter that passes the captured presenter and each
 * emitted value, cast to Throwable, to ProfileEditPresenter.access$6400. A value that is not a
 * Throwable throws ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

final class ProfileEditErrorNotifyAction implements Action1 {
  private final ProfileEditPresenter owner;

  private ProfileEditErrorNotifyAction(ProfileEditPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object error) {
    ProfileEditPresenter.access$6400(owner, (java.lang.Throwable) error);
  }

  public static Action1 create(ProfileEditPresenter owner) {
    return new ProfileEditErrorNotifyAction(owner);
  }

  private static Action1 newInstance(ProfileEditPresenter owner) {
    return new ProfileEditErrorNotifyAction(owner);
  }
}
