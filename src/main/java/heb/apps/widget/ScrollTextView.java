/*
 * A ListView that shows a scrolling column of texts, one per row, using the platform's simple
 * one-line row layout with no dividers and a transparent selector. The texts are kept in an
 * ArrayList. Each addition rebuilds the adapter from the whole list. The setTexts methods clear
 * the list first and then append, while the addFooter methods append to what is already shown.
 */
package heb.apps.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ScrollTextView extends ListView {
	private ArrayList<CharSequence> texts;

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        // The view starts with an empty adapter, so it shows no rows until texts are added.
        setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1));
        texts = new ArrayList<CharSequence>();
    }
    
	public void removeAllTexts() {
		texts.clear();
		// A new empty adapter replaces the old one, so the rows disappear along with the list
		// contents.
		setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1));
	}

	public void setTexts(CharSequence[] texts) {
		removeAllTexts();
		addFooterTexts(texts);
	}

	public void setTexts(String[] texts) {
		removeAllTexts();
		addFooterTexts(texts);
	}

	public void setTexts(ArrayList<CharSequence> texts) {
		removeAllTexts();
		addFooterTexts(texts);
	}

	public void addFooterTexts(CharSequence[] texts) {
		for (CharSequence text : texts) {
			addFooterText(text);
		}
	}

	public void addFooterTexts(ArrayList<CharSequence> texts) {
		for (CharSequence text : texts) {
			addFooterText(text);
		}
	}

	public void addFooterTexts(String[] texts) {
		for (String text : texts) {
			addFooterText(text);
		}
	}

	public void addFooterText(CharSequence text) {
		texts.add(text);
		// Each single addition rebuilds the adapter. Adding an array of 3 texts therefore replaces
		// the adapter 3 times.
		refreshTexts();
	}

	public void addFooterText(String text) {
		// Wrapping the String makes overload resolution pick the CharSequence version; passing the
		// String itself would call this method again.
		addFooterText(new SpannableString(text));
	}

	private void refreshTexts() {
		setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, texts));
	}

	public void scrollToId(int id) {
        // The id is a row position handed to setSelection, so 0 brings the first text to view.
        setSelection(id);
    }

	@Override
	public void scrollListBy(int y) {
		super.scrollListBy(y);
	}

	// calls the hidden AbsListView.trackMotionScroll through reflection
	private void trackMotionEvent(int deltaX, int deltaY) {
		try {
			Method trackMotionScroll = AbsListView.class.getDeclaredMethod("trackMotionScroll", int.class, int.class);
			trackMotionScroll.setAccessible(true);
			trackMotionScroll.invoke(this, deltaX, deltaY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
