/*
 * Defers delivery of an Intent to an AddressListFragment. The fragment and intent are captured at
 * construction. When run executes later, it hands both to the fragment's static forwardResult, so
 * the intent delivered is always the one held when the runnable was built.
 */
package unnamed;

import android.content.Intent;

import com.b2c1919.app.ui.user.address.AddressListFragment;

public final class AddressListIntentRunnable implements Runnable {
  private final AddressListFragment fragment;

  private final Intent intent;

  private AddressListIntentRunnable(final AddressListFragment fragment, final Intent intent) {
    this.fragment = fragment;
    this.intent = intent;
  }

  public static Runnable of(final AddressListFragment fragment, final Intent intent) {
    return new AddressListIntentRunnable(fragment, intent);
  }

  private static Runnable create(final AddressListFragment fragment, final Intent intent) {
    return new AddressListIntentRunnable(fragment, intent);
  }

  @Override
  public void run() {
    AddressListFragment.forwardResult(fragment, intent);
  }
}
