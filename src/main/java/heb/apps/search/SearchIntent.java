/*
 * Intent that opens SearchActivity, or a given subclass, with the search text and option id under
 * the keys SearchActivity reads.
 */
package heb.apps.search;

import android.content.Context;
import android.content.Intent;

/**
 * Intent for start the search activity.
 */
public class SearchIntent extends Intent {	

	public SearchIntent(Context packageContext) {
		super(packageContext, SearchActivity.class);
	}

	public SearchIntent(Context packageContext,
		Class<?> cls) {
		super(packageContext, cls);
	}
	
	public void putSearchText(String searchText) {
		putExtra(SearchActivity.EXTRA_SEARCH_TEXT, searchText);
	}
	
	/**
	 * Takes an id from SearchOption.getId, not an ordinal.
	 */
	public void putSearchOptionId(int searchOptionID) {
		putExtra(SearchActivity.EXTRA_SEARCH_OPTION, searchOptionID);
	}
	
}
