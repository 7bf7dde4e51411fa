package unnamed;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.ui.base.BaseActivity;

import rx.functions.Action1;

/**
 * Error callback that casts the value to Throwable and passes it, with the held activity, to
 * ServiceConversationActivity.showError.
 */
public final class ServiceErrorAction implements Action1 {
  private final BaseActivity activity;

  private ServiceErrorAction(BaseActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseActivity activity) {
    return new ServiceErrorAction(activity);
  }

  public static Action1 create(BaseActivity activity) {
    return new ServiceErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    ServiceConversationActivity.showError(activity, (Throwable) error);
  }
}
