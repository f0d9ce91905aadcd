/*
 * Draws a row of numOfCircles filled circles, one of them in the selected color. Setters store a
 * value and invalidate; those that change the size also request layout, so onMeasure works out the
 * wanted size again from the count and the radius. The draw direction decides whether the selected
 * number counts from the left or from the right end of the row.
 */
package heb.apps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CirclesView extends View {

	/**
	 * Gap in pixels after each circle, used both for spacing and in the measured width and height.
	 */
	private static final int CIRCLE_MARGIN = 4;
	
	public enum DrawDirection {
		RTL,
		LTR;
	}
	
	private Paint paint;
	private int numOfCircles, circleSelectedNum;
	private int circlesColor, circlesSelectedColor;
	private float circlesRadius;
	private DrawDirection dd;
	
	public CirclesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CirclesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CirclesView(Context context) {
		super(context);
		init();
	}
	
	protected void init() {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		numOfCircles = 0;
		circleSelectedNum = 0;
		circlesColor = Color.BLACK;
		circlesSelectedColor = Color.BLUE;
		circlesRadius = 10;
		dd = DrawDirection.RTL;
		
		requestLayout();
		invalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		int height = getHeight();
		// Circles are centered vertically; integer division drops the half pixel on odd heights.
		float baseLine = height / 2;
		// With RTL the selected number counts from the right, so 5 circles with selected 1 color
		// index 3 from the left. A selected number outside 0..numOfCircles-1 colors no circle.
		int indexToDraw = dd == DrawDirection.RTL ? (numOfCircles - circleSelectedNum - 1) : circleSelectedNum;
		// The first center sits one radius in, so that circle touches the left edge; each next
		// center moves one diameter plus the margin, so radius 10 gives centers at 10, 34 and 58.
		float x = circlesRadius;
		for(int i=0; i<numOfCircles; i++) {
			if(i == indexToDraw)
				paint.setColor(circlesSelectedColor);
			else
				paint.setColor(circlesColor);
		
			canvas.drawCircle(x, baseLine, circlesRadius, paint);
			x += circlesRadius * 2 + CIRCLE_MARGIN;
		}
	}
	
	/**
	 * Only stores the direction; it shows on the next redraw.
	 */
	public void setDrawDirection(DrawDirection dd) {
		this.dd = dd;
	}
	
	public DrawDirection getDrawDirection() {
		return dd;
	}
	
	public int getNumOfCircles() {
		return numOfCircles;
	}

	public void setNumOfCircles(int numOfCircles) {
		this.numOfCircles = numOfCircles;
		requestLayout();
		invalidate();
	}

	public int getCirclesColor() {
		return circlesColor;
	}

	/**
	 * @param circlesColor format: 0xAARRGGBB
	 */
	public void setCirclesColor(int circlesColor) {
		this.circlesColor = circlesColor;
		invalidate();
	}

	public int getCirclesSelectedColor() {
		return circlesSelectedColor;
	}
	
	/**
	 * @param circlesSelectedColor format: 0xAARRGGBB
	 */
	public void setCirclesSelectedColor(int circlesSelectedColor) {
		this.circlesSelectedColor = circlesSelectedColor;
		invalidate();
	}

	public int getCircleSelectedNum() {
		return circleSelectedNum;
	}

	public void setCircleSelectedNum(int circleSelectedNum) {
		this.circleSelectedNum = circleSelectedNum;
		invalidate();
	}
	
	public float getCirclesRadius() {
		return circlesRadius;
	}

	public void setCirclesRadius(float circlesRadius) {
		this.circlesRadius = circlesRadius;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desireWidth = getMinimumWidth();
		int desireHeight = getMinimumHeight();
		
		// A minimum size of 0 means none was set, so the size comes from the circles: 3 circles of
		// radius 10 want 3 * (20 + 4) = 72 px wide and 10 * 2 + 4 = 24 px high. The height casts
		// the radius before doubling it, so radius 10.5 also gives 24.
		if(desireWidth == 0) {
			desireWidth = (int) (numOfCircles * (circlesRadius * 2 + CIRCLE_MARGIN));
		}
		
		if(desireHeight == 0)
			desireHeight = (int) circlesRadius * 2 + CIRCLE_MARGIN;
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width;
		int height;
		
		// EXACTLY takes the given size, AT_MOST caps the wanted size at it, and UNSPECIFIED uses
		// the wanted size as it is.
		if(widthMode == MeasureSpec.EXACTLY)
			width = widthSize;
		else if(widthMode == MeasureSpec.AT_MOST)
			width = Math.min(desireWidth, widthSize);
		else
			width = desireWidth;
		
		if(heightMode == MeasureSpec.EXACTLY)
			height = heightSize;
		else if(heightMode == MeasureSpec.AT_MOST)
			height = Math.min(desireHeight, heightSize);
		else
			height = desireHeight;
		
		setMeasuredDimension(width, height);
	}
	
}
