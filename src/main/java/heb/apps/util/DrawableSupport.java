/*
 * Sets a view's background drawable through setBackground, which needs API level 16 or later.
 */
package heb.apps.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableSupport {

	public static void setBackgroundDrawable(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	@SuppressWarnings("deprecation")
	private static void setBackgroundDrawableOld(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}
}
