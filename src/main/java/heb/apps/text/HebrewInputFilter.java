/*
 * Lets a typed or pasted chunk through unchanged if at least one of its characters is Hebrew or a
 * space, and otherwise drops the whole chunk.
 */
package heb.apps.text;

import android.text.InputFilter;
import android.text.Spanned;

public class HebrewInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
	        if (HebrewChar.isHebrewChar(source.charAt(i)) || source.charAt(i) == ' ') {
	            return null;
	        }

	    }
	    // An empty replacement discards the chunk from start to end.
	    return ""; 
	}

}
