package heb.apps.search;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Has a method which return a CharSequence object that builds a search result.  
 */
public class TextResultBuilder {
	private static final int DEFAULT_MAX_LENGTH_SIDE_RESULT = 30;
	
	private int maxLengthSideResult = DEFAULT_MAX_LENGTH_SIDE_RESULT;
	
	/**
	 * Builds an excerpt of text.
	 * @param text - The text that was searched.
	 * @param foundIndex - The index where the search text starts.
	 * @param searchLength - Length of search text.
	 */
	public CharSequence buildTextResult(String text, int foundIndex, int searchLength) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int textLength = text.length();
		
		int startIndex = 0, finishIndex = textLength;
		// Example with 30 and foundIndex 50: start is 20, and the excerpt begins just after the
		// last space before index 20, or at 20 if there is none.
		if (foundIndex > maxLengthSideResult) {
			int start = foundIndex - maxLengthSideResult;
			startIndex = text.substring(0, start).lastIndexOf(" ");
			if (startIndex == -1) startIndex = start;
			else startIndex++;
		}
		// The end is measured from the match start, but not before the match end, and extends to the
		// next space, or to the text end if there is none.
		if (textLength > foundIndex + maxLengthSideResult) {
			int start = foundIndex + Math.max(maxLengthSideResult, searchLength);
			finishIndex = text.substring(start).indexOf(" ");
			if (finishIndex == -1) finishIndex = textLength;
			else finishIndex += start;
		}
		// Moves foundIndex into excerpt coordinates, plus 3 for the leading "...". Example: 50
		// with startIndex 18 gives 32, then 35.
		foundIndex -= startIndex;
		if (startIndex > 0) {
			ssb.append("...");
			foundIndex += 3;
		}
		ssb.append(text.substring(startIndex, finishIndex));
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
		ssb.setSpan(fcs, foundIndex, foundIndex + searchLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (finishIndex < textLength) {
			ssb.append("...");
		}
		
		return ssb;
	}
	
	public int getMaxLengthSideResult() {
		return maxLengthSideResult;
	}
	
	/**
	 * Values below 1 are rejected.
	 */
	public void setMaxLengthSideResult(int maxLengthSideResult) {
		if (maxLengthSideResult < 1) {
			throw new IllegalArgumentException("max length side result smaller that 1");
		}
		this.maxLengthSideResult = maxLengthSideResult;
	}
}
