package heb.apps.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A speech bubble: a filled rounded rectangle with a triangular pointer on its top edge, pointing
 * up. The pointer sits at the left (0), center (1) or right (2) of the top edge. Sizes are in
 * pixels.
 *
 * <p>The padding reported to the view is the padding set here plus the pointer height at the top,
 * so the content always sits inside the body.
 */
public class BubbleDrawable extends Drawable {

	private static final int LEFT = 0;
	private static final int RIGHT = 2;

	private final Paint paint;
	private final Path path;
	private final RectF body;

	private int color;
	private int alpha;
	private float cornerRadius;
	private int pointerWidth;
	private int pointerHeight;
	private int pointerAlignment;
	private final Rect padding;

	/**
	 * @param pointerAlignment 0 left, 1 center, 2 right.
	 */
	public BubbleDrawable(int pointerAlignment) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		path = new Path();
		body = new RectF();
		padding = new Rect();

		color = Color.WHITE;
		alpha = 255;
		cornerRadius = 0;
		pointerWidth = 0;
		pointerHeight = 0;
		this.pointerAlignment = pointerAlignment;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (bounds.isEmpty())
			return;

		// The pointer takes the top pointerHeight pixels; the body fills the rest.
		float pHeight = Math.min(pointerHeight, bounds.height());
		body.set(bounds.left, bounds.top + pHeight, bounds.right, bounds.bottom);

		// Corners can be at most half the body's smaller side.
		float radius = Math.min(cornerRadius, Math.min(body.width(), body.height()) / 2f);

		path.reset();
		path.setFillType(Path.FillType.WINDING);
		path.addRoundRect(body, radius, radius, Path.Direction.CW);

		if (pHeight > 0 && pointerWidth > 0) {
			float halfWidth = pointerWidth / 2f;
			float centerX;
			if (pointerAlignment == LEFT) {
				centerX = body.left + radius + halfWidth;
			} else if (pointerAlignment == RIGHT) {
				centerX = body.right - radius - halfWidth;
			} else {
				centerX = body.centerX();
			}
			// Keeps the pointer's base within the body's width.
			centerX = Math.max(body.left + halfWidth, Math.min(centerX, body.right - halfWidth));

			// The base reaches one pixel into the body, so no seam shows; one path fills the
			// overlap only once.
			float baseY = body.top + 1;
			path.moveTo(centerX - halfWidth, baseY);
			path.lineTo(centerX, bounds.top);
			path.lineTo(centerX + halfWidth, baseY);
			path.close();
		}

		paint.setColor(color);
		paint.setAlpha(Color.alpha(color) * alpha / 255);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean getPadding(Rect padding) {
		padding.set(this.padding.left, this.padding.top + pointerHeight,
				this.padding.right, this.padding.bottom);
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// The corners and the area beside the pointer are always transparent.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * @param color ARGB fill colour of the body and the pointer.
	 */
	public void setColor(int color) {
		this.color = color;
		invalidateSelf();
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidateSelf();
	}

	public void setPointerWidth(int pointerWidth) {
		this.pointerWidth = pointerWidth;
		invalidateSelf();
	}

	/**
	 * Set it before the drawable becomes a view's background, since a view reads the padding then.
	 */
	public void setPointerHeight(int pointerHeight) {
		this.pointerHeight = pointerHeight;
		invalidateSelf();
	}

	/**
	 * @param pointerAlignment 0 left, 1 center, 2 right; any other value is treated as center.
	 */
	public void setPointerAlignment(int pointerAlignment) {
		this.pointerAlignment = pointerAlignment;
		invalidateSelf();
	}

	/**
	 * Space between the bubble's edges and its content. Set it before the drawable becomes a view's
	 * background, since a view reads the padding then.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		padding.set(left, top, right, bottom);
		invalidateSelf();
	}
}
