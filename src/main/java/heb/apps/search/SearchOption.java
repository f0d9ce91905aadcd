/*
 * Chooses between partial and whole-expression search, with a numeric id for intent extras and a
 * localized label.
 */
package heb.apps.search;

import android.content.Context;

import heb.apps.support.R;

/**
 * Search option, defines if the search has to search some expression or the whole expression.
 */
public enum SearchOption {
	
	ONLY_WHOLE_EXPRESSION, ONLY_SOME_EXPRESSION;
			
	/**
	 * The ids run opposite to declaration order (some is 0, whole is 1), so they differ from
	 * ordinal(); parseSearchOption reverses them and returns null for any other id.
	 */
	public int getId() {
		int i = -1;
		switch (this) {
		case ONLY_SOME_EXPRESSION: i = 0; break;
		case ONLY_WHOLE_EXPRESSION: i = 1; break;
		}
		return i;
	}
	
	public static SearchOption parseSearchOption(int id) {
		SearchOption searchOption = null;
		switch (id) {
		case 0: searchOption = ONLY_SOME_EXPRESSION; break;
		case 1: searchOption = ONLY_WHOLE_EXPRESSION; break;
		}
		return searchOption;
	}
	
	public String getFormatString(Context context) {
		String s = null;
		switch (this) {
		case ONLY_SOME_EXPRESSION: s = context.getString(R.string.search_some_expression); break;
		case ONLY_WHOLE_EXPRESSION: s = context.getString(R.string.search_whole_expression); break;
		}
		return s;
	}
}
