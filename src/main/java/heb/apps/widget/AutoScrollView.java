package heb.apps.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that moves itself down by a fixed step on a repeating timer until stopped.
 */
public class AutoScrollView extends ScrollView {

	private Handler timer; //will be to call itself again.
	private int timerTick; //will be the delay time in mSecond.
	private boolean isScrolling;
	
	public boolean isScrolling() {
		return isScrolling;
	}
	
	/**
	 * pxPerSec must be even and not zero, or an exception is thrown. The Handler binds to the
	 * calling thread's Looper, so call this from a thread that has one, such as the UI thread.
	 */
	public void startAutoScrolling(int pxPerSec) throws Exception {
		if(pxPerSec == 0 || pxPerSec % 2 != 0)
			throw new Exception("illegal pxPerSec value [" + String.valueOf(pxPerSec) + "]");
		
		timer = new Handler();
		// Delay between steps in ms, e.g. pxPerSec 10 gives 200 ms. Each step is 2px.
		timerTick = (2000 / pxPerSec);
		isScrolling = true;
		timer.postDelayed(runnable, timerTick);
	}
	
	public void stopAutoScrolling() {
		// Clearing the flag also stops a tick that is already running from rescheduling itself.
		isScrolling = false;
		if(timer != null)
			timer.removeCallbacks(runnable);
	}
	
	private Runnable runnable = new Runnable() {

	     public void run() {

	          // The scroll is posted to the view's own queue, so it runs on the UI thread.
	          AutoScrollView.this.post(new Runnable() {
	                        @Override
	                        public void run() {
	                        	AutoScrollView.this.scrollBy(0, 2);    // fixed scroll step in pixels
	                        }
	                  });
	          if(isScrolling)
	        	  timer.postDelayed(this, timerTick);    // reschedule while scrolling is active
	     }
	};
	
	
	public AutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollView(Context context) {
		super(context);
	}

}
