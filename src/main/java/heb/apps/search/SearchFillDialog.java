/*
 * Builds the search dialog: the user types Hebrew text and picks whole or partial matching with
 * radio buttons, and the search button passes the text and option to the registered listener. The
 * button is disabled when the dialog shows and is enabled only while isCorrectSearchText accepts
 * the typed text, which is checked after every edit.
 */
package heb.apps.search;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import heb.apps.nikud.NikudManager;
import heb.apps.support.R;
import heb.apps.text.HebrewChar;

public class SearchFillDialog extends AlertDialog {
	/**
	 * Counted after spaces and nikud are removed, so two letters with nikud and a space between
	 * them still fail.
	 */
	private static final int MIN_CHARS = 3;
	
	private OnClickSearchButtonListener ocsbl = null;

	public SearchFillDialog(final Context context) {
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.search_fill_dialog, null);

		final EditText editText = (EditText) view.findViewById(R.id.editText_search);
		final RadioButton rb_searchWholeExpression = (RadioButton) view.findViewById(R.id.radioButton_searchWholeExpression);
		final RadioButton rb_searchSomeExpression = (RadioButton) view.findViewById(R.id.radioButton_searchSomeExpression);
		
		setTitle(R.string.search);
		setIcon(R.drawable.ic_action_search);
		setView(view);
		setButton(BUTTON_POSITIVE, context.getString(R.string.search), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				String searchText = editText.getText().toString();
				
				// hide the keyboard
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Stays null if neither radio button is checked, and the listener then receives
				// null.
				SearchOption searchOption = null;
				if (rb_searchSomeExpression.isChecked()) {
					searchOption = SearchOption.ONLY_SOME_EXPRESSION;
				} else if (rb_searchWholeExpression.isChecked()) {
					searchOption = SearchOption.ONLY_WHOLE_EXPRESSION;
				}
				
				// With no listener set, the click only hides the keyboard.
				if (ocsbl != null) {
					ocsbl.onClickSearchButton(searchText, searchOption);
				}
				
			}
		});
		// Does nothing itself; the dialog still closes, as it does after the search button.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		setOnShowListener(new OnShowListener() {
			
			public void onShow(DialogInterface dialog) {
				// Buttons exist only once the dialog is shown, so the watcher is attached here
				// rather than in the constructor.
				final Button bt_positive = getButton(BUTTON_POSITIVE);
				// Starts disabled; text already in the field is not checked until the next edit.
				bt_positive.setEnabled(false);
				
				// listener that enable the search button only when the search text is correct.
				editText.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					public void afterTextChanged(Editable s) {
						
						String searchText = editText.getText().toString();
						if (isCorrectSearchText(searchText)) {
							bt_positive.setEnabled(true);
						} else {
							bt_positive.setEnabled(false);
						}
					}
				});
			}
		});
	}
	
	public void setOnClickSearchButtonListener(OnClickSearchButtonListener ocsbl) {
		this.ocsbl = ocsbl;
	}
	
	public interface OnClickSearchButtonListener {
		public void onClickSearchButton(String searchText, SearchOption searchOption);
	}
	
	private boolean isCorrectSearchText(String searchText) {
		
		// Spaces are dropped before removeNikud, so a hyphen or maqaf that removeNikud turns into
		// a space is left in and reaches the isHebrewChar check. Example: three Hebrew letters
		// with a space between two of them give a length of three and pass; two letters give two
		// and fail.
		searchText = searchText.replace(" ", "");
		searchText = NikudManager.removeNikud(searchText);
		
		for (char ch: searchText.toCharArray()) {
			if (!HebrewChar.isHebrewChar(ch)) {
				return false;
			}
		}
		
		if (searchText.equals("") || searchText.length() < MIN_CHARS) {
			return false;
		}
		
		return true;
	}

}
