/*
 * Created for one row of the search result adapter, capturing the adapter, the row position and
 * its view holder. Each emitted value is passed with them to
 * SearchResultAdapter.trackAndOpenProduct. The position is fixed when the callback is made, so it
 * names the row as it was bound then.
 */
package unnamed;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.search.SearchResultAdapter;

import rx.functions.Action1;

public final class SearchResultBindAction implements Action1 {
  private final SearchResultAdapter adapter;

  private final int position;

  private final BaseViewHolder holder;

  private SearchResultBindAction(SearchResultAdapter adapter, int position,
      BaseViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public static Action1 create(SearchResultAdapter adapter, int position,
      BaseViewHolder holder) {
    return new SearchResultBindAction(adapter, position, holder);
  }

  @Override
  public void call(Object o) {
    SearchResultAdapter.trackAndOpenProduct(adapter, position, holder, o);
  }
}
