package unnamed;

import android.view.View;

import com.b2c1919.app.dao.MessageBean;
import com.b2c1919.app.ui.user.message.MessageListActivity;

/**
 * Binds one MessageBean at creation. A click passes that bean, the adapter and the clicked view to
 * the static handleItemClick.
 */
public final class MessageItemClickListener implements View.OnClickListener {
  private final MessageListActivity.MessageAdapter adapter;

  private final MessageBean bean;

  private MessageItemClickListener(MessageListActivity.MessageAdapter adapter, MessageBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  public static View.OnClickListener create(MessageListActivity.MessageAdapter adapter,
      MessageBean bean) {
    return new MessageItemClickListener(adapter, bean);
  }

  @Override
  public void onClick(android.view.View view) {
    MessageListActivity.MessageAdapter.handleItemClick(this.adapter, this.bean, view);
  }
}
