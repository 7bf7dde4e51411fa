package unnamed;

import com.b2c1919.app.im.activity.ServiceConversationActivity;

import rx.functions.Action1;

/**
 * Callback that casts the emitted value to Boolean and passes it, with the held activity, to
 * ServiceConversationActivity.notifyPermissionResult.
 */
public final class ServiceBooleanAction implements Action1 {
  private final ServiceConversationActivity activity;

  private ServiceBooleanAction(ServiceConversationActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(ServiceConversationActivity activity) {
    return new ServiceBooleanAction(activity);
  }

  public static Action1 create(ServiceConversationActivity activity) {
    return new ServiceBooleanAction(activity);
  }

  @Override
  public void call(Object value) {
    ServiceConversationActivity.notifyPermissionResult(activity, (Boolean) value);
  }
}
