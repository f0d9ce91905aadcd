package heb.apps.server.hakdashot;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView that cycles through the dedications. It shows each for delayMillis (4 seconds by
 * default) and then wraps back to the first.
 */
public class HakdashotView extends TextView implements Runnable {

	private static final long DEFAULT_HAKDASHA_DELAY_MILLIS = 4000;
	
	private Handler handler;
	
	private ArrayList<Hakdasha> hakdashot = null;
	
	private int currentHakdashaIndex;
	private long delayMillis; 
	/** True while the cycle is stopped because the view left its window. */
	private boolean stoppedAtDetach = false;
	
	public HakdashotView(Context context) {
		super(context);
		init();
	}
	
	public HakdashotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public HakdashotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	protected void init(){
		handler = new Handler();		
		
		setTextColor(Color.BLACK);
		// -1 means nothing shown yet. run() increments before reading, so the first step shows
		// index 0.
		currentHakdashaIndex = -1;
		delayMillis = DEFAULT_HAKDASHA_DELAY_MILLIS; 
	}
	
	public void loadHakdashot(ArrayList<Hakdasha> hakdashotList){
		// Cancel any pending step first, so repeated loads never leave two copies of this Runnable
		// scheduled.
		stopRefreshHakdashot();
		
		// Null or empty input only stops the cycle; the previous list and text stay.
		if (hakdashotList == null || hakdashotList.isEmpty())
			return;
		this.hakdashot = hakdashotList;
		currentHakdashaIndex = -1;
		
		handler.post(this);
	}
	
	
	public void stopRefreshHakdashot(){
		handler.removeCallbacks(this);
	}
	
	/**
	 * Takes effect from the next scheduling. A step already posted keeps its old delay.
	 */
	public void setRefreshTime(long delayMillis) {
		this.delayMillis = delayMillis;
	}
	
	public long getRefreshTime() {
		return delayMillis;
	}

	public ArrayList<Hakdasha> getHakdashot() {
		return hakdashot;
	}
	
	/**
	 * Null before any list is loaded. After the last entry the index is already -1, while that
	 * entry is still on screen.
	 */
	public Hakdasha getCurrentHakdasha(){
		if (hakdashot == null) return null;
		return hakdashot.get(currentHakdashaIndex == -1 ? hakdashot.size() - 1 : currentHakdashaIndex);
	}
	
	@Override
	public void run() {
			
		currentHakdashaIndex ++;
		Hakdasha hakdasha = getCurrentHakdasha();
		setText(hakdasha.getHakdashaText());
		
		// After the last entry, reset to -1 so the next step shows index 0. With 3 entries the
		// order is 0, 1, 2, 0, ...
		if (hakdashot.size() == currentHakdashaIndex + 1){
			currentHakdashaIndex = -1;
		}
		handler.postDelayed(this, delayMillis);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts again the cycle that onDetachedFromWindow stopped; the entry on screen stays for
		// one more delay.
		if (stoppedAtDetach) {
			stoppedAtDetach = false;
			stopRefreshHakdashot();
			handler.postDelayed(this, delayMillis);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops the cycle when the view leaves its window (its activity is closed), so the posted
		// step no longer keeps the view and its context alive.
		stoppedAtDetach = (hakdashot != null);
		stopRefreshHakdashot();
		super.onDetachedFromWindow();
	}
}
