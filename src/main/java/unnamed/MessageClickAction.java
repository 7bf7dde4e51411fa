/*
 * Action1 that passes each received value uncast, along with the bound HomeFragment, to the static
 * HomeFragment.onMessageClick. Null and values of any type are forwarded without checks.
 */
package unnamed;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

import rx.functions.Action1;

public final class MessageClickAction implements Action1 {
  private final HomeFragment fragment;

  private MessageClickAction(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static Action1 wrap(HomeFragment fragment) {
    return new MessageClickAction(fragment);
  }

  public static Action1 create(HomeFragment fragment) {
    return new MessageClickAction(fragment);
  }

  @Override
  public void call(Object o) {
    HomeFragment.onMessageClick(this.fragment, o);
  }
}
