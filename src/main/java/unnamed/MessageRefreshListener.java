/*
 * Pull-to-refresh listener bound to one MessageListActivity; each refresh gesture calls the static
 * MessageListActivity.handleRefresh with that activity and adds no logic of its own.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.user.message.MessageListActivity;

public final class MessageRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {
  private final MessageListActivity activity;

  private MessageRefreshListener(MessageListActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MessageListActivity activity) {
    return new MessageRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    MessageListActivity.handleRefresh(this.activity);
  }
}
