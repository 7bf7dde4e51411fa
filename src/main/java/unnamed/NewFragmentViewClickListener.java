/*
 * Serves as a stateless view click listener that passes the clicked view to the static onViewClick
 * method.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class NewFragmentViewClickListener implements View.OnClickListener {

  /**
   * Because no state is held, get always returns this one eagerly created instance.
   */
  private static final NewFragmentViewClickListener INSTANCE =
      new NewFragmentViewClickListener();

  private NewFragmentViewClickListener() {
  }

  public static View.OnClickListener get() {
    return INSTANCE;
  }

  @Override public void onClick(View view) {
    OrderShopPreviewNewFragment.onViewClick(view);
  }
}
