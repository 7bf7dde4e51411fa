/*
 * Holds a fragment and a text fixed at creation, so each emitted item is passed, uncast, to
 * handleOrderClick along with that text.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.CheckResultDialogFragment;

import rx.functions.Action1;

public final class CheckResultTextAction implements Action1 {
  private final CheckResultDialogFragment fragment;

  private final String text;

  private CheckResultTextAction(CheckResultDialogFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Action1 create(CheckResultDialogFragment fragment, String text) {
    return new CheckResultTextAction(fragment, text);
  }

  @Override
  public void call(Object it) {
    // The item is forwarded as an Object, so this action accepts any type the stream emits.
    fragment.handleOrderClick(text, it);
  }
}
