/*
 * Shows a short text on a speech-bubble background as a floating PopupWindow at set window
 * coordinates. The constructor builds the layout, text view, bubble and window once; setters
 * change text, colors, pointer alignment, position and animation, and show applies position and
 * animation on each call. getWidth and getHeight measure the content so a caller can place the
 * popup before showing it.
 */
package heb.apps.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.graphics.drawable.BubbleDrawable;

public class PopupMessage {
	private PopupWindow popUp;
	private LinearLayout popUpLayout;
	private BubbleDrawable myBubble;
	private TextView tv_popUp;
	private int x, y, animationStyle;

	public PopupMessage(Context context) {
		popUpLayout = new LinearLayout(context);
		tv_popUp = new TextView(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		popUpLayout.addView(tv_popUp, params);

		popUp = new PopupWindow(popUpLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		myBubble = new BubbleDrawable(1);
		myBubble.setCornerRadius(10);
		myBubble.setPointerHeight(10);
		myBubble.setPointerWidth(10);
		myBubble.setPadding(5, 5, 5, 5);
		// A transparent window background leaves only the bubble drawable visible around the text.
		popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popUpLayout.setBackground(myBubble);

	}

	public void show() {
		// Position and animation are read only here, so later changes apply only to a following
		// call of show; the context given to the constructor must be an Activity for the cast
		// below.
		popUp.setAnimationStyle(animationStyle);
		// The popup is a panel of the window of the activity it was made with.
		popUp.showAtLocation(((Activity) popUpLayout.getContext()).getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
	}

	public void setBackgroundColor(int color) {
		myBubble.setColor(color);
	}

	public void dismiss() {
		popUp.dismiss();
	}

	public void setPointerAlignment(int pointerAlignment) {
		myBubble.setPointerAlignment(pointerAlignment);
	}

	public String getMessage() {
		return tv_popUp.getText().toString();
	}

	public void setMessage(String message) {
		tv_popUp.setText(message);
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getWidth() {
		// Two zero measure specs mean UNSPECIFIED, so the result is the content's natural size,
		// usable before the popup is ever shown.
		popUpLayout.measure(0, 0);

		return popUpLayout.getMeasuredWidth();
	}

	public int getHeight() {
		popUpLayout.measure(0, 0);

		return popUpLayout.getMeasuredHeight();
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isShowing() {
		return popUp.isShowing();
	}

	public int getTextColor() {
		return tv_popUp.getCurrentTextColor();
	}

	public void setTextColor(int color) {
		tv_popUp.setTextColor(color);
	}

	public void setAnimationStyle(int style) {
		animationStyle = style;
	}
}
