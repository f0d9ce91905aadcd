/*
 * Shows a full-screen splash over an activity. It hides the status bar and action bar, adds a
 * screen-high HebrewAppsView to the given layout and runs its animation. When the animation
 * finishes, it hides the view, restores both bars and notifies the optional listener.
 */
package heb.apps.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import heb.apps.widget.HebrewAppsView;

import java.util.Objects;

public class HebrewAppsViewLoader {
    
    public static void loadHebrewAppsView(final AppCompatActivity activity, RelativeLayout layout) {
        loadHebrewAppsView(activity, layout, null);
    }

    public static void loadHebrewAppsView(final AppCompatActivity activity, RelativeLayout layout, final OnLoadFinishListener onLoadFinishListener) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The activity must have a support action bar, or this throws NullPointerException.
        Objects.requireNonNull(activity.getSupportActionBar()).hide();
        DisplayMetrics metrics = new DisplayMetrics();
        // Takes the default display's height in pixels so the view covers the whole screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        final HebrewAppsView hav = new HebrewAppsView(activity);
        layout.addView(hav, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
        hav.animateViews(new HebrewAppsView.OnAnimateViewsListener() {
            @Override
            public void onAnimateFinish() {
                // GONE keeps the view in the layout but gives it no space and no drawing.
                hav.setVisibility(View.GONE);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                activity.getSupportActionBar().show();
                // A null listener from the two-argument overload is skipped here.
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinished();
                }
            }
        });
    }

    public interface OnLoadFinishListener {
        void onLoadFinished();
    }
}
