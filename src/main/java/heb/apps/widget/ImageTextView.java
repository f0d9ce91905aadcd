/*
 * Builds a centered compound view from an inflated layout holding one image and one text, then
 * fills them from optional XML attributes. Both constructors reach init, which looks up the two
 * children before any attribute is read, so the setters it calls already have their targets.
 * Afterwards every getter and setter forwards to the inner image or text view, which stay public
 * and can also be changed directly.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.support.R;

public class ImageTextView extends RelativeLayout {
	public ImageView iv;
	public TextView tv;

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImageTextView(Context context) {
		super(context);
		init(context, null);
	}

	protected void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.image_text_view, this);

		setGravity(Gravity.CENTER);

		iv = (ImageView) findViewById(R.id.imageView1);
		tv = (TextView) findViewById(R.id.textView1);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageText);
			// The text color attribute is read as a string and parsed with Color.parseColor, so it
			// must be a color literal such as "#FF0000"; a string it cannot parse throws during
			// inflation.
			String text = a.getString(R.styleable.ImageText_text), textColor = a.getString(R.styleable.ImageText_text_color);
			Drawable drawable = a.getDrawable(R.styleable.ImageText_image_res);

			if (text != null)
				setText(text);

			if (textColor != null)
				setTextColor(Color.parseColor(textColor));

			if (drawable != null)
				setImageDrawable(drawable);

			// Recycling gives the attribute array back, so it has to come after every read above.
			a.recycle();
		}
	}

	public String getText() {
		return tv.getText().toString();
	}

	public void setText(String value) {
		tv.setText(value);
	}

	public void setTextColor(int color) {
		tv.setTextColor(color);
	}

	public int getTextColor() {
		return tv.getCurrentTextColor();
	}

	public void setTextSize(float size) {
		tv.setTextSize(size);
	}

	public float getTextSize() {
		return tv.getTextSize();
	}

	public void setImageRes(int imageRes) {
		iv.setImageResource(imageRes);
	}
	
	public void setImageDrawable(Drawable drawable) {
		iv.setImageDrawable(drawable);
	}
	
	public Drawable getImageDrawable() {
		return iv.getDrawable();
	}
}
