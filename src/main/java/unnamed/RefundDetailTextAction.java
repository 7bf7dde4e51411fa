/*
 * Pairs a fragment with a text fixed at creation. Each emitted item is passed, uncast and together
 * with that text, to runOpenServiceConversation, so any item type is accepted.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

import rx.functions.Action1;

public final class RefundDetailTextAction implements Action1 {
  private final RefundDetailFragment fragment;

  private final String text;

  private RefundDetailTextAction(RefundDetailFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Action1 create(RefundDetailFragment fragment, String text) {
    return new RefundDetailTextAction(fragment, text);
  }

  @Override
  public void call(Object it) {
    fragment.runOpenServiceConversation(text, it);
  }
}
