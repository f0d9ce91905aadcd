/*
 * Shows the progress of a search: onCreate applies the language, inflates the search layout, reads
 * the search text, option and title from the launching intent's extras, and shows them with zeroed
 * progress and result count. Subclasses update the screen through the protected setters, each of
 * which stores the value in its field and writes it to its view, so field and view stay in step;
 * onConfigurationChanged reapplies the language.
 */
package heb.apps.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.support.R;

/**
 * Base class of all activities who displays the search progress
 */
public class SearchActivity extends AppCompatActivity {
	/**
	 * SearchIntent writes the first two keys; it has no setter for the title key, so that one must
	 * be put on the intent directly.
	 */
	public static final String EXTRA_SEARCH_TEXT = "search_text";
	public static final String EXTRA_SEARCH_OPTION = "search_option";
	public final static String EXTRA_TITLE = "activity_title";
	

	protected LinearLayout ll_main;
	protected LinearLayout ll_searchInfo;
	protected TextView tv_searchText;
	protected TextView tv_numResults;
	protected TextView tv_searchState;
	protected TextView tv_searchType;
	protected ListView lv_searchResults;
	protected ProgressBar pb_search;
	protected String searchText = null;
	protected SearchOption searchOption = null;
	protected int numOfResults = 0;
	protected int progressValue = 0;
	protected LangManager lm;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init the language
		lm = new LangManager(this);
		// Runs before setContentView, so the layout is inflated after the language update.
		lm.updateResources();
		// keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// set the layout
		setContentView(R.layout.activity_search);
		// initialize the ui
		ll_main = (LinearLayout) findViewById(R.id.linearLayout_main);
		ll_searchInfo = (LinearLayout) findViewById(R.id.linearLayout_searchInfo);
		tv_searchText = (TextView) findViewById(R.id.textView_searchText);
		tv_searchType = (TextView) findViewById(R.id.textView_searchType);
		tv_numResults = (TextView) findViewById(R.id.textView_numResults);
		tv_searchState = (TextView) findViewById(R.id.textView_searchState);
		lv_searchResults = (ListView) findViewById(R.id.listView_searchResults);
		pb_search = (ProgressBar) findViewById(R.id.progressBar_search);
		// get the extra values
		Bundle extras = getIntent().getExtras();
		searchText = extras.getString(EXTRA_SEARCH_TEXT);
		// The option id must be 0 or 1: parseSearchOption returns null for any other id, including
		// the -1 default, and setSearchOption calls getFormatString on the result.
		int searchOpID = extras.getInt(EXTRA_SEARCH_OPTION, -1);
		String title = extras.getString(EXTRA_TITLE);
		searchOption = SearchOption.parseSearchOption(searchOpID);
		// title
		if (title != null) {
			setTitle(title);
		}
		// search option
		setSearchOption(searchOption);
		// search text
		setSearchText(searchText);
		setProgressValue(0);
		setNumOfResults(0);
	}
	
	protected void setNumOfResults(int numOfResults) {
		this.numOfResults = numOfResults;
		String s = String.valueOf(numOfResults);
		tv_numResults.setText(s);
	}
	
	protected int getNumOfResults() {
		return numOfResults;
	}
	
	protected String getSearchText() {
		return searchText;
	}
	
	protected void setSearchText(String searchText) {
		this.searchText = searchText;
		tv_searchText.setText(searchText);
	}
	
	protected SearchOption getSearchOption() {
		return searchOption;
	}
	
	protected void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
		tv_searchType.setText(searchOption.getFormatString(this));
	}
	
	protected int getProgressValue() {
		return progressValue;
	}
	
	protected void setProgressValue(int value) {
		this.progressValue = value;
		pb_search.setProgress(value);
	}
	
	/**
	 * Unlike the other setters, this one keeps no field, so the state text can't be read back.
	 */
	protected void setSearchTextState(String text) {
		tv_searchState.setText(text);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the language after each configuration change.
		lm.updateResources();
	}
}
