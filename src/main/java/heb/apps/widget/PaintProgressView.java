/*
 * Paints a horizontal bar whose length is a 0 to 100 percentage of the view width and whose color
 * slides from red through yellow to green as the value rises. setProgressValue works out the color
 * once, stores it in the shared paint and invalidates, so draw only paints the rectangle.
 * onMeasure supplies a default size when the layout gives none.
 */
package heb.apps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import heb.apps.util.UnitConverter;

/**
 * Special Progress view that show progress by paint bar.<br>
 * If minimum width or height not showed in xml, default value of 50x15dp will be set
 */
public class PaintProgressView extends View {
	private int progressValue;
	private Paint paint;

	public PaintProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PaintProgressView(Context context) {
		super(context);
		init(context, null);
	}

	protected void init(Context context, AttributeSet attrs) {
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    setProgressValue(0);
	}
	
	/**
	 * Set the progress drawing progress percent
	 * @param progressValue - Must be between 0 to 100
	 */
	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
		// Values outside 0 to 100 make getPaintColor throw NumberFormatException.
		int paintColor = PaintProgressView.getPaintColor(progressValue);
		paint.setColor(paintColor);		
		
		invalidate();
	}
	
	public void draw(Canvas canvas) {
		super.draw(canvas);		
		int width = getWidth(), height = getHeight();
		// Multiplying before dividing keeps integer division from rounding to zero: 40 percent of
		// a 250 pixel width gives 10000 / 100 = 100.
		int rightSide = progressValue * width / 100; 
		
		canvas.drawRect(0, 0, rightSide, height, paint);
	}

	private static int getPaintColor(int progressValue) {
		if (progressValue<0 || progressValue>100)
			throw new NumberFormatException("progress value must be between 0 to 100");
		
		int r, g;
		
		if (progressValue < 50) {
			r = 255;
			// Green rises from 0 to 255 over the first half: 25 gives 255 * 25 / 50 = 127, an
			// orange (255, 127, 0).
			g = 255 * progressValue / 50;
		}
		else {
			// Red falls by 5.1 per point (255 / 50) over the second half: 50 gives yellow (255,
			// 255, 0), 75 gives red 127 and 100 gives 0, pure green.
			r = (int) (255.0F - (progressValue - 50) * 5.1F);
			g = 255;
		}
		
		return Color.rgb(r, g, 0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int minWidth = getMinimumWidth();
		final int minHeight = getMinimumHeight();

		// A minimum size, from XML or a setter, replaces the 50 by 15 dp default.
		final int finalDefaultWidth = (minWidth > 0) ? minWidth : (int) UnitConverter.convertDpiToPixels(getContext(), 50),
				finalDefaultHeight = (minHeight > 0) ? minHeight : (int) UnitConverter.convertDpiToPixels(getContext(), 15);

		int width = finalDefaultWidth, height = finalDefaultHeight;
		int wmode = MeasureSpec.getMode(widthMeasureSpec), wsize = MeasureSpec.getSize(widthMeasureSpec);
		int hmode = MeasureSpec.getMode(heightMeasureSpec), hsize = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY takes the parent's size and AT_MOST caps the default, so a 150 px default with
		// at most 100 gives 100; UNSPECIFIED keeps the default.
		if (wmode == MeasureSpec.EXACTLY)
			width = wsize;
		else if (wmode == MeasureSpec.AT_MOST)
			width = Math.min(width, wsize);

		if (hmode == MeasureSpec.EXACTLY)
			height = hsize;
		else if (hmode == MeasureSpec.AT_MOST)
			height = Math.min(height, hsize);

		setMeasuredDimension(width, height);
	}
}
