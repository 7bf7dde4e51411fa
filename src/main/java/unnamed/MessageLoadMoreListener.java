/*
 * Load-more listener bound to one MessageListActivity; each request passes the activity and the
 * three counts it receives, unchanged and in the same order, to the static
 * MessageListActivity.handleLoadMore.
 */
package unnamed;

import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.biz.widget.recyclerview.OnMoreListener;

public final class MessageLoadMoreListener implements OnMoreListener {
  private final MessageListActivity activity;

  private MessageLoadMoreListener(MessageListActivity activity) {
    this.activity = activity;
  }

  public static OnMoreListener create(MessageListActivity activity) {
    return new MessageLoadMoreListener(activity);
  }

  @Override
  public void onMoreAsked(int total, int before, int last) {
    MessageListActivity.handleLoadMore(this.activity, total, before, last);
  }
}
