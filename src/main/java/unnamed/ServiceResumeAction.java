/*
 * Wraps a BaseActivity as an Action0, so code that only accepts a no-argument callback can end by
 * calling launch with that activity.
 */
package unnamed;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.ui.base.BaseActivity;

import rx.functions.Action0;

/**
 * Completion callback that calls ServiceConversationActivity.launch with the activity captured at
 * creation.
 */
public final class ServiceResumeAction implements Action0 {
  private final BaseActivity activity;

  private ServiceResumeAction(BaseActivity activity) {
    this.activity = activity;
  }

  private static Action0 newInstance(BaseActivity activity) {
    return new ServiceResumeAction(activity);
  }

  public static Action0 create(BaseActivity activity) {
    return new ServiceResumeAction(activity);
  }

  @Override
  public void call() {
    // The activity is fixed at creation, so every call passes the same one.
    ServiceConversationActivity.launch(activity);
  }
}
