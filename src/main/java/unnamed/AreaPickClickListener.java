/*
 * Click listener that fixes a callback and a list position when created, then passes both plus the
 * clicked view to the static AreaCallback.onAreaSelected on each click. The position never
 * changes, so a listener reused for another row still reports its first position.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.address.AreaPickFragment;

public final class AreaPickClickListener implements View.OnClickListener {
  private final AreaPickFragment.AreaCallback callback;

  private final int position;

  private AreaPickClickListener(AreaPickFragment.AreaCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  public static View.OnClickListener create(AreaPickFragment.AreaCallback callback, int position) {
    return new AreaPickClickListener(callback, position);
  }

  @Override
  public void onClick(android.view.View view) {
    AreaPickFragment.AreaCallback.onAreaSelected(this.callback, this.position, view);
  }
}
