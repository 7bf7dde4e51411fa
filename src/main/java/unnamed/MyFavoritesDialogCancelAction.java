/*
 * Wraps a MyFavoritesFragment in a dialog button listener. Each click passes the fragment, the
 * dialog and the which value of the pressed button unchanged to
 * MyFavoritesFragment.dispatchRemoveConfirm. The constructor is private, so instances come from
 * create.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

public final class MyFavoritesDialogCancelAction implements DialogInterface.OnClickListener {
  private final MyFavoritesFragment fragment;

  private MyFavoritesDialogCancelAction(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyFavoritesFragment.dispatchRemoveConfirm(fragment, dialog, which);
  }

  public static DialogInterface.OnClickListener create(MyFavoritesFragment fragment) {
    return new MyFavoritesDialogCancelAction(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesDialogCancelAction(fragment);
  }
}
