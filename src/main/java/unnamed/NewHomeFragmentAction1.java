/*
 * Action1 that passes each emitted value, uncast and unchanged, to
 * NewHomeFragment.forwardOpenSearch along with the fragment captured when create was called.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

import rx.functions.Action1;

public final class NewHomeFragmentAction1 implements Action1 {
  private final NewHomeFragment fragment;

  private NewHomeFragmentAction1(NewHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object o) {
    NewHomeFragment.forwardOpenSearch(fragment, o);
  }

  public static Action1 create(NewHomeFragment fragment) {
    return new NewHomeFragmentAction1(fragment);
  }
}
