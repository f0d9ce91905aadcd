/*
 * Converts between pixels and density-independent or scale-independent units using the current
 * display metrics.
 */
package heb.apps.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UnitConverter {
	
	public static float convertPixelsToDpi(Context context, int pixels) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by the density ratio densityDpi / 160. For example, 300 px at 480 dpi gives 300
		// / 3 = 100.
		return pixels / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}
	
	public static float convertDpiToPixels(Context context, int dpi) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Multiplies by metrics.density, so 100 at 480 dpi gives 300 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, metrics);
	}
	
	public static float convertPixelsToSp(Context context, int pixels) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font scale as well as screen density.
        return pixels / metrics.scaledDensity;
	}
	
	public static int convertSpToPixels(Context context, int sp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates toward zero. For example, 15 sp at scaledDensity 2.625 is 39.375,
        // which returns 39.
        return (int) (sp * metrics.scaledDensity);
	}
}
