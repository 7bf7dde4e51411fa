/*
 * Wraps a MyFavoritesFragment in a dialog button listener. Each click passes the fragment, the
 * dialog and the clicked button's which value unchanged to
 * MyFavoritesFragment.dispatchRemoveCancel. The constructor is private, so instances come from
 * create.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

public final class MyFavoritesDialogAction implements DialogInterface.OnClickListener {
  private final MyFavoritesFragment fragment;

  private MyFavoritesDialogAction(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyFavoritesFragment.dispatchRemoveCancel(fragment, dialog, which);
  }

  public static DialogInterface.OnClickListener create(MyFavoritesFragment fragment) {
    return new MyFavoritesDialogAction(fragment);
  }

  private static DialogInterface.OnClickListener newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesDialogAction(fragment);
  }
}
