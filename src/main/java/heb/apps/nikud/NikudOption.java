/*
 * Lists the three display choices for nikud and cantillation and maps each to its localized label;
 * NikudManager.remove applies the matching stripping.
 */
package heb.apps.nikud;

import android.content.Context;

import heb.apps.support.R;

/**
 * Option to show or hide nikud and cantillation.
 */
public enum NikudOption {
	
	SHOW, REMOVE_C, REMOVE_NC;
	
	public String getText(Context context) {
		String s = null;
		switch(this) {
		case SHOW: s = context.getString(R.string.display_nikud_cantillation); break;
		case REMOVE_C: s = context.getString(R.string.hide_cantillation); break;
		case REMOVE_NC: s = context.getString(R.string.hide_nikud_cantillation); break;
		}
		return s;
	}

}
