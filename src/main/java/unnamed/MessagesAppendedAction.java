/*
 * Rx callback bound to one MessageListActivity; each emitted value is cast to a raw List and
 * passed to the static MessageListActivity.handleAppendPage.
 */
package unnamed;

import com.b2c1919.app.ui.user.message.MessageListActivity;

import java.util.List;

import rx.functions.Action1;

public final class MessagesAppendedAction implements Action1 {
  private final MessageListActivity activity;

  private MessagesAppendedAction(MessageListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MessageListActivity activity) {
    return new MessagesAppendedAction(activity);
  }

  @Override
  public void call(java.lang.Object o) {
    MessageListActivity.handleAppendPage(this.activity, (List)o);
  }
}
