/*
 * Click listener for one suggestion row. It keeps the SearchHintAdapter and the SuggestionInfo
 * given to create, and each click passes both, with the clicked view, to
 * SearchHintAdapter.onSuggestionClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.SearchHintAdapter;
import com.baidu.mapapi.search.sug.SuggestionResult;

public final class SearchHintItemClickListener implements View.OnClickListener {
	private final SearchHintAdapter adapter;
	/**
	 * Final and set once, so a listener always reports the suggestion it was created with, even if
	 * the adapter's data changes later.
	 */
	private final SuggestionResult.SuggestionInfo suggestion;

	private SearchHintItemClickListener(SearchHintAdapter searchHintAdapter, SuggestionResult.SuggestionInfo suggestionInfo) {
		this.adapter = searchHintAdapter;
		this.suggestion = suggestionInfo;
	}

	public static View.OnClickListener create(SearchHintAdapter searchHintAdapter, SuggestionResult.SuggestionInfo suggestionInfo) {
		return new SearchHintItemClickListener(searchHintAdapter, suggestionInfo);
	}

	private static View.OnClickListener newInstance(SearchHintAdapter searchHintAdapter, SuggestionResult.SuggestionInfo suggestionInfo) {
		return new SearchHintItemClickListener(searchHintAdapter, suggestionInfo);
	}

	@Override
	public void onClick(View view) {
		SearchHintAdapter.onSuggestionClick(this.adapter, this.suggestion, view);
	}
}
