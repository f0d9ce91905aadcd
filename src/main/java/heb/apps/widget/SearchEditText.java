/*
 * A search box built from an inflated layout that holds an input field, a hint text shown while
 * the field is empty, a microphone button and a clear button. Each text change swaps the hint and
 * microphone for the clear button and passes the text to an OnTextChangeListener. The keyboard's
 * search action hides the keyboard and sends non-empty text to an OnSearchListener. Voice input
 * works only after initSpeechToText supplies an activity and request code. That activity receives
 * the recognizer result and must pass it to onSpeechResult, which fills the field and starts a
 * search.
 */
package heb.apps.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import heb.apps.support.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {
	// variables and inital values
	private EditText et_text;
	private TextView tv_textWhenEmpty;
	private ImageButton ib_mic, ib_cancel;

	/**
	 * Stays -1 until initSpeechToText sets it.
	 */
	private int speechRequestCode = -1;
	/**
	 * While null, pressing the microphone does nothing.
	 */
	private Activity activity = null;
	private OnTextChangeListener onTextChangeListener = null;
	private OnSearchListener onSearchListener = null;

	// constructor and set elements when creating views.
	public SearchEditText(Context context) {
		super(context);
		init(context, null);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Attaches the layout's children to this view, so the findViewById calls below must come
		// after it.
		inflate(context, R.layout.search_edit_text, this);
		
		// initial views and inflate from layout.
		et_text = (EditText) findViewById(R.id.editText_text);
		tv_textWhenEmpty = (TextView) findViewById(R.id.textView_textWhenEmpty);
		ib_mic = (ImageButton) findViewById(R.id.imageButton_mic);
		ib_cancel = (ImageButton) findViewById(R.id.imageButton_cancel);

		// set listener on search button of keyboard
		et_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        	imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);

		        	String text = et_text.getText().toString();
		        	// The keyboard is hidden even when the text is empty, but only non-empty text
		        	// starts a search.
		        	if (!text.isEmpty() && onSearchListener != null) {
			        	onSearchListener.onSearch(text);
		        	}
		        }
		        // Returning false leaves the action unconsumed, so the default editor handling
		        // still runs.
		        return false;
		    }
		});

		// add listener on views.
		et_text.addTextChangedListener(this);
		ib_mic.setOnClickListener(this);
		ib_cancel.setOnClickListener(this);
	}

	// set view accordingly when text was changed.
	@Override
	public void afterTextChanged(Editable s) {
		String text = et_text.getText().toString();
		
		// An empty field shows the hint and the microphone and hides the clear button.
		if (text.isEmpty()) {
			tv_textWhenEmpty.setVisibility(View.VISIBLE);
			ib_cancel.setVisibility(View.INVISIBLE);
			ib_mic.setVisibility(View.VISIBLE);
		} else {
			// The swap happens only on the step from empty to non-empty, while the microphone is
			// still visible. Later edits leave visibility unchanged.
			if (ib_mic.getVisibility() == View.VISIBLE) {
				tv_textWhenEmpty.setVisibility(View.INVISIBLE);
				ib_mic.setVisibility(View.INVISIBLE);
				ib_cancel.setVisibility(View.VISIBLE);
			}
		}

		// Called on every change, including clearing by the clear button and calls to setText.
		if (onTextChangeListener != null) {
			onTextChangeListener.onTextChanged(text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	// handle if onClick listener pressed on which button.
	@Override
	public void onClick(View v) {
		if (v.getId() == ib_mic.getId()) {
			startSpeechToText();
		} else if (v.getId() == ib_cancel.getId()) {
			// Setting "" runs afterTextChanged, which restores the hint and microphone and reports
			// "" to the text listener.
			et_text.setText("");
		}
	}

	/**
	 * Must be called before the microphone is pressed. The same request code identifies the result
	 * in the activity's onActivityResult.
	 */
	public void initSpeechToText(Activity activity, int speechRequestCode) {
		this.speechRequestCode = speechRequestCode;
		this.activity = activity;
	}

	private void startSpeechToText() {
		if (activity == null) {
			return;
		}
		
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for the device's default locale as a language tag, for example
        // "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speak_something));
        
        try {
        	// The result comes back to the activity's onActivityResult, not to this view.
        	activity.startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException ex) {
            // Shown when no installed app can handle speech recognition.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.speak_error_message), Toast.LENGTH_SHORT).show();
        }
	}

	// get the result of speech to texts
	public void onSpeechResult(Intent data) {
		ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		// Expects data to hold a non-empty result list. The first entry is the recognizer's top
		// match.
		String text = result.get(0);
		// Setting the text fires afterTextChanged, so the text listener sees the spoken text
		// before the search listener does.
		et_text.setText(text);

		if (!text.isEmpty() && onSearchListener != null) {
			onSearchListener.onSearch(text);
		}
	}

	// set text and text when empty of edit text.
	public void setText(String text) {
		et_text.setText(text);
	}

	public String getText() {
		return et_text.getText().toString();
	}

	public void setTextWhenEmpty(String textWhenEmpty) {
		tv_textWhenEmpty.setText(textWhenEmpty);
	}
	
	public String getTextWhenEmpty() {
		return tv_textWhenEmpty.getText().toString();
	}
	
	// setter functions
	public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	public interface OnTextChangeListener {
		public void onTextChanged(String text);
	}

	public interface OnSearchListener {
		public void onSearch(String text);
	}

}
