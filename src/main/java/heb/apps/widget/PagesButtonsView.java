/*
 * Shows a horizontally scrolling row of numbered buttons, "1" to "n", where one is drawn as
 * current with white text on black and the rest share a configurable text color and background.
 * setNumOfButtons rebuilds the row, and each setter for index, color or background stores its
 * value and redraws all buttons through drawButtons. Clicks reach the caller through
 * OnButtonsClickListener after the clicked button has become current.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import heb.apps.support.R;

public class PagesButtonsView extends HorizontalScrollView {
	/**
	 * Starts as an empty array in init; its length is the button count and each index is the
	 * button's label minus one.
	 */
	private Button[] buttons = null;
	private LinearLayout ll;
	/**
	 * Index of the button drawn as current; setNumOfButtons clamps it into the row.
	 */
	private int currentButtonIndex = 0, buttonsTextColor = Color.BLACK;
	private Drawable buttonsBack = new ColorDrawable(Color.BLUE);
	private OnButtonsClickListener onButtonsClick = null;

	public PagesButtonsView(Context context) {
		super(context);
		init(context, null);
	}

	public PagesButtonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		addView(ll);
		buttons = new Button[0];

		if (attrs != null) {
			final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagesButtonsView);

			String backColor = ta.getString(R.styleable.PagesButtonsView_buttons_background_color), textColor = ta.getString(R.styleable.PagesButtonsView_buttons_text_color);
			Drawable backDrawable = ta.getDrawable(R.styleable.PagesButtonsView_buttons_background_res);

			// The color is applied before the drawable, so when both background attributes are
			// given the background resource wins.
			if (backColor != null)
				setButtonsBackColor(Color.parseColor(backColor));

			if (textColor != null)
				setButtonsTextColor(Color.parseColor(textColor));
			
			if (backDrawable != null)
				buttonsBack = backDrawable;

			// The current index is set after the buttons exist, so its redraw colors a real
			// button.
			setNumOfButtons(ta.getInteger(R.styleable.PagesButtonsView_num_of_buttons, 0));
			setCurrentButtonIndex(ta.getInteger(R.styleable.PagesButtonsView_current_button, 0));

			ta.recycle();
		}
	}

	/**
	 * @return the number of buttons showed
	 */
	public int getNumOfButtons() {
		return buttons.length;
	}

	/**
	 * Will be invoked with pressed button as parameter when one of buttons pressed
	 * @param onButtonsClick
	 */
	public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClick) {
		// Click handlers are attached only to the buttons that exist now; buttons made by a later
		// setNumOfButtons get none until this is called again.
		this.onButtonsClick = onButtonsClick;

		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				// Final copy of the loop index for the anonymous handler: pressing the button
				// labelled "3" reports index 2.
				final int clickedIndex = i;

				buttons[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setCurrentButtonIndex(clickedIndex);

						if (PagesButtonsView.this.onButtonsClick != null)
							PagesButtonsView.this.onButtonsClick.onButtonClick(clickedIndex);
					}
				});
			}
		}
	}

	/**
	 * Determines how much buttons will be showed
	 * @param length
	 */
	public void setNumOfButtons(int length) {
		ll.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object, with its 10 pixel right gap, is shared by every button.
		params.rightMargin = 10;

		buttons = new Button[length];

		for (int i = 0; i < length; i++) {
			Button b = new Button(getContext());
			// Labels count from one while indices count from zero.
			b.setText(String.valueOf(i + 1));

			buttons[i] = b;
			ll.addView(b, params);
		}

		// A row cut below the current button keeps its last button current.
		currentButtonIndex = Math.max(0, Math.min(currentButtonIndex, length - 1));
		// For the clamp above: current 5 with 3 buttons gives min(5, 2) = 2; with 0 buttons min
		// gives -1 and max lifts it to 0, which drawCurrentButton skips because the array is
		// empty.
		drawButtons();
	}

	protected void drawCurrentButton() {
		// An empty row has nothing to mark, so nothing is drawn.
		if (buttons.length > 0) {
			Button selected = buttons[currentButtonIndex];
			selected.setTextColor(Color.WHITE);
			// The current button's colors are fixed here and ignore buttonsTextColor and
			// buttonsBack.
			selected.setBackground(new ColorDrawable(Color.BLACK));
		}
	}

	protected void drawButtons() {
		// The current button is skipped here and styled afterwards, so it never shows the normal
		// look.
		for (int i = 0; i < buttons.length; i++)
			if (i != currentButtonIndex)
				drawButtonNormal(i);

		drawCurrentButton();
	}

	protected void drawButtonNormal(int i) {
		Button b = buttons[i];

		b.setTextColor(buttonsTextColor);
		// Each button draws its own copy, since a drawable holds one size and one view.
		b.setBackground(buttonsBack.getConstantState().newDrawable());
	}

	public int getCurrentButtonIndex() {
		return currentButtonIndex;
	}

	public void setCurrentButtonIndex(int currentButtonIndex) {
		this.currentButtonIndex = currentButtonIndex;

		drawButtons();
	}

	public int getButtonsTextColor() {
		return buttonsTextColor;
	}

	public void setButtonsTextColor(int buttonsTextColor) {
		this.buttonsTextColor = buttonsTextColor;

		drawButtons();
	}

	public Drawable getButtonsBack() {
		return buttonsBack;
	}

	public void setButtonsBackColor(int color) {
		// Replaces any background set earlier from XML, a resource or a color.
		buttonsBack = new ColorDrawable(color);

		drawButtons();
	}

	@SuppressWarnings("deprecation")
	/**
	 * Set the buttons background as drawable made from resource
	 * @param res the resource id of the background drawable
	 */
	public void setButtonsBackRes(int res) {
		Resources r = getResources();

		// From API 23 (M) the theme-aware overload is used so theme attributes inside the drawable
		// resolve; older levels use the single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			buttonsBack = r.getDrawable(res, getContext().getTheme());
		else
			buttonsBack = getResources().getDrawable(res);

		drawButtons();
	}
	
	public interface OnButtonsClickListener {
		void onButtonClick(int buttonIndex);
	}
}
