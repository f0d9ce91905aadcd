/*
 * Inflates a layout with three texts and a store-link block and plays them in as a chain of
 * animations. animateViews hides all but the first text, and each animation's end listener starts
 * the next step: first text, then second text, then the third text and the store block together.
 * Half a second after the third text's animation ends, the caller's listener is told. Tapping the
 * store block opens the address in a string resource with a view intent.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.support.R;

public class HebrewAppsView extends RelativeLayout {

	/**
	 * Pause in ms after the last animation ends and before the listener is called.
	 */
	private static final int WAIT_AFTER_ANIMATE = 500;
	
	protected TextView tv_hebrew, tv_apps, tv_applications;
	protected RelativeLayout rl_googlePlay; 
	
	public interface OnAnimateViewsListener {
		public void onAnimateFinish();
	}
	
	public HebrewAppsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HebrewAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HebrewAppsView(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		inflate(getContext(), R.layout.hebrew_apps, this);
		
		tv_hebrew = (TextView) findViewById(R.id.textView_heb);
		tv_apps = (TextView) findViewById(R.id.textView_apps);
		tv_applications = (TextView) findViewById(R.id.textView_hebrewApps);
		rl_googlePlay = (RelativeLayout) findViewById(R.id.relativeLayout_googlePlay);
		
		// Setting a listener makes the view clickable, so it takes taps that would otherwise reach
		// views beneath it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		rl_googlePlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getContext().getString(R.string.hebrew_apps_google_play_page));
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(myAppLinkToMarket);
			}
		});
	}
	
	public void animateViews(final OnAnimateViewsListener onAnimateViewsListener) {
		// tv_hebrew is left as it is because its animation starts at once; the others stay hidden
		// until their step, so they don't show before they slide in.
		tv_apps.setVisibility(View.INVISIBLE);
		tv_applications.setVisibility(View.INVISIBLE);
		rl_googlePlay.setVisibility(View.INVISIBLE);
		
		Animation hebrewAnim = AnimationUtils.loadAnimation(getContext(), R.anim.heb_apps_view_in_from_left);
        hebrewAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Animation appsAnim = AnimationUtils.loadAnimation(getContext(), R.anim.heb_apps_view_in_from_right);
		        appsAnim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						Animation applicationsAnim = AnimationUtils.loadAnimation(getContext(), R.anim.heb_apps_view_in_from_bottom);
				        applicationsAnim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}
							@Override
							public void onAnimationRepeat(Animation animation) {}
							@Override
							public void onAnimationEnd(Animation animation) {
								// Animation callbacks run on the UI thread, so this Handler binds
								// there and the delayed call runs there too.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										// A null listener is allowed; the animations still run.
										if(onAnimateViewsListener != null)
											onAnimateViewsListener.onAnimateFinish();
									};
								}, WAIT_AFTER_ANIMATE);
							}
						});
				        
				        // The store block gets its own animation object from the same resource
				        // with no listener, so only the third text's animation end leads to the
				        // callback.
				        Animation googlePlayAnim = AnimationUtils.loadAnimation(getContext(), R.anim.heb_apps_view_in_from_bottom);
				        
				        rl_googlePlay.setVisibility(View.VISIBLE);
				        rl_googlePlay.startAnimation(googlePlayAnim);
				        
						tv_applications.setVisibility(View.VISIBLE);
						tv_applications.startAnimation(applicationsAnim);
					}
				});
				
				tv_apps.setVisibility(View.VISIBLE);
				tv_apps.startAnimation(appsAnim);
			}
		});
		
		tv_hebrew.startAnimation(hebrewAnim);
	}
}
