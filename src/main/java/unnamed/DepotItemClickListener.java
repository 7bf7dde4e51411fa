/*
 * Click listener for one row of DepotListFragment.DepotListAdapter. It stores the adapter and the
 * row position at creation. On a click it calls the adapter class's static dispatchItemClick with
 * both and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.fragment.DepotListFragment;

public final class DepotItemClickListener implements View.OnClickListener {
  private final DepotListFragment.DepotListAdapter listener;
  /**
   * The index as it was when the listener was created. If rows are inserted or removed afterwards
   * without a new listener, a click reports that old index.
   */
  private final int position;

  private DepotItemClickListener(DepotListFragment.DepotListAdapter adapter, int position) {
    this.listener = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(DepotListFragment.DepotListAdapter adapter, int position) {
    return new DepotItemClickListener(adapter, position);
  }

  private static View.OnClickListener wrap(DepotListFragment.DepotListAdapter adapter, int position) {
    return new DepotItemClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    DepotListFragment.DepotListAdapter.dispatchItemClick(this.listener, this.position, view);
  }
}
