package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Runs SearchSuggestPresenter.deliverSuggestions with the captured callback. A not-ok response throws
 * there and reaches the error action.
 */
final class SuggestResultAction implements Action1 {
  private final Action1 callback;

  private SuggestResultAction(Action1 callback) {
    this.callback = callback;
  }

  public static Action1 create(Action1 callback) {
    return new SuggestResultAction(callback);
  }

  @Override
  public void call(Object o) {
    SearchSuggestPresenter.deliverSuggestions(callback, (ResponseJson) o);
  }
}
