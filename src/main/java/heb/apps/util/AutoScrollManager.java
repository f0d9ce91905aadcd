/*
 * Scrolls a view one step every scrollValue milliseconds. start posts this object on a Handler,
 * and each run queues a single scroll on the view's thread, then reposts itself while scrolling is
 * on. stop clears the flag and removes pending posts.
 */
package heb.apps.util;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import heb.apps.widget.ScrollTextView;

public class AutoScrollManager implements Runnable {
	private Handler handler = null;
	private int timerTick = -1;
	private View view;
	private boolean isScrolling = false;
	
	public void start(View v, int scrollValue) {
		view = v;
		// The Handler binds to the calling thread's looper, so start needs a thread that has one.
		handler = new Handler();
		timerTick = scrollValue;
		isScrolling = true;
		handler.postDelayed(this, timerTick);
	}

	public void stop() {
		isScrolling = false;
		// Before any start there is no handler, and nothing to remove.
		if (handler != null)
			handler.removeCallbacks(this);
	}
	
	public boolean isScrolling() {
		return isScrolling;
	}

	@Override
	public void run() {
		view.post(new Runnable () {
			@Override
			public void run() {
				// This is an exact class match, so subclasses of WebView or ScrollView, and every
				// other view type, are left unscrolled.
				if (view.getClass().equals(ScrollTextView.class)) {
					((ScrollTextView)view).scrollListBy(1);
				} else if (view.getClass().equals(WebView.class)) {
					((WebView)view).scrollBy(0, 1);
				} else if (view.getClass().equals(ScrollView.class)) {
					((ScrollView)view).scrollBy(0, 1);
				}
			}
		});					

		if (isScrolling) {
			handler.postDelayed(this, timerTick);
		}
	}

}
