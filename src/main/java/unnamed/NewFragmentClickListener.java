/*
 * Binds an OrderShopPreviewNewFragment to a dialog click listener that forwards each click to
 * onDialogClick, passing the fragment, the dialog and the which value.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentClickListener implements DialogInterface.OnClickListener {

  private final OrderShopPreviewNewFragment fragment;

  private NewFragmentClickListener(OrderShopPreviewNewFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(OrderShopPreviewNewFragment fragment) {
    return new NewFragmentClickListener(fragment);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // Android sets which to the button constant or list position that was clicked, and this method
    // passes it through unchanged.
    OrderShopPreviewNewFragment.onDialogClick(fragment,dialog,which);
  }
}
