/*
 * Builds a click listener for one row of an AddressSearchListAdapter. The adapter and that row's
 * SuggestionResult.SuggestionInfo are captured when the listener is created. Each click passes
 * both, plus the clicked view, to the adapter's static dispatchSelectSuggestion.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressSearchListAdapter;
import com.baidu.mapapi.search.sug.SuggestionResult;

public final class AddressSuggestionClickListener implements View.OnClickListener {
  private final AddressSearchListAdapter adapter;
  /**
   * The suggestion is fixed at creation, so a listener left on a reused row keeps reporting the
   * old suggestion until one is made with create for the new data.
   */
  private final SuggestionResult.SuggestionInfo info;

  private AddressSuggestionClickListener(AddressSearchListAdapter adapter, SuggestionResult.SuggestionInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static View.OnClickListener create(AddressSearchListAdapter adapter, SuggestionResult.SuggestionInfo info) {
    return new AddressSuggestionClickListener(adapter, info);
  }

  private static View.OnClickListener wrap(AddressSearchListAdapter adapter, SuggestionResult.SuggestionInfo info) {
    return new AddressSuggestionClickListener(adapter, info);
  }

  @Override
  public void onClick(View view) {
    AddressSearchListAdapter.dispatchSelectSuggestion(this.adapter, this.info, view);
  }
}
