/*
 * Stores the chosen auto-scroll value under one key in a private preferences file, and returns 10
 * until something is saved.
 */
package heb.apps.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AutoScrollMemory {
	private static final String KEY_AUTO_SCROLL = "auto_scroll";
	private final SharedPreferences sp;
	
	public AutoScrollMemory(Context context) {
		sp = context.getSharedPreferences("AUTO_SCROLL_MEMORY", Context.MODE_PRIVATE);
	}

	public void setAutoScrollValue(int value) {
		// apply writes to disk in the background, but reads see the new value at once.
		sp.edit().putInt(KEY_AUTO_SCROLL, value).apply();
	}

	public int getAutoScrollValue() {
		return sp.getInt(KEY_AUTO_SCROLL, 10);
	}

}
