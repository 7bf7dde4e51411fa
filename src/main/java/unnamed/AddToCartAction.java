/*
 * Adapts an Rx emission into a call to the held activity's onAddToCartResult.
 */
package unnamed;

import com.b2c1919.app.ui.base.BaseActivity;

import rx.functions.Action1;

public final class AddToCartAction implements Action1 {
  private final BaseActivity activity;

  private AddToCartAction(BaseActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseActivity activity) {
    return new AddToCartAction(activity);
  }

  public static Action1 create(BaseActivity activity) {
    return new AddToCartAction(activity);
  }

  @Override
  public void call(Object count) {
    // The emitted value is cast to Integer, so a value of any other type throws ClassCastException
    // here.
    activity.onAddToCartResult((Integer) count);
  }
}
