/*
 * Combines a rotating HakdashotView with a buy button in one layout inflated from
 * limud_hakdashot_view. Loading and reading the list pass through to the inner view, and the click
 * listener goes to the button. When the view is built from XML, the styled attributes
 * button_background_res and button_text_color can restyle the button.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import heb.apps.support.R;
import heb.apps.util.DrawableSupport;

import java.util.ArrayList;

public class LimudHakdashotView extends RelativeLayout {
	
	private HakdashotView hv_hakdashot;
	private Button bt_buyHakdasha;
	
	public LimudHakdashotView(Context context) {
		super(context);
		// Created from code there are no attributes, so the button keeps the look given by the
		// inflated layout.
		init(context, null);
	}
	
	public LimudHakdashotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet attrs){
		inflate(context, R.layout.limud_hakdashot_view, this);
		// Both lookups rely on these ids in the inflated layout; later calls use the two fields
		// directly.
		hv_hakdashot = (HakdashotView) findViewById(R.id.hakdashotView_hakdashot);
		bt_buyHakdasha = (Button) findViewById(R.id.button_buyHakdasha);
		
		if (attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimudHakdashotView);
			
			Drawable buttonBackground = a.getDrawable(R.styleable.LimudHakdashotView_button_background_res);
			if (buttonBackground != null){
				DrawableSupport.setBackgroundDrawable(bt_buyHakdasha, buttonBackground);
			}
			
			// Read as a string and passed to Color.parseColor, which takes forms such as "#RRGGBB"
			// or a color name; an unrecognized string throws IllegalArgumentException while the
			// view is constructed.
			String buttonTextColorStr = a.getString(R.styleable.LimudHakdashotView_button_text_color);
			if (buttonTextColorStr != null){
				setButtonTextColor(Color.parseColor(buttonTextColorStr));
			}
			
			// The TypedArray is returned after both attributes are read, so it must not be used
			// after this.
			a.recycle();
		}
	}
	
	public void loadHakdashot(ArrayList<Hakdasha> hakdashotList){
		hv_hakdashot.loadHakdashot(hakdashotList);
	}

	public ArrayList<Hakdasha> getHakdashot() {
		return hv_hakdashot.getHakdashot();
	}

	public void setOnBuyHakdashaClickListener(View.OnClickListener onBuyHakdashaClick) {
		bt_buyHakdasha.setOnClickListener(onBuyHakdashaClick);
	}
	
	public void setButtonTextColor(int color) 	{ bt_buyHakdasha.setTextColor(color); 	}
	
	/**
	 * Replaces any background set from the styled attributes during init.
	 */
	public void setButtonBackgroundRes(int resId)  { bt_buyHakdasha.setBackgroundResource(resId);	}
	
	
}
