package heb.apps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.support.R;

/**
 * Special Progress view that show progress by paint bar in background and the progress percent in text (i.e: 50%).<br>
 * If minimum width or height not showed in xml, default value of 50x15dp will be set
 */
public class ProgressBarView extends RelativeLayout {
	private PaintProgressView paintView;
	private TextView tv_progress;
	private int progressValue;

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ProgressBarView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Shows the percent text over a PaintProgressView from the progress_bar_view layout.
	 */
	protected void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.progress_bar_view, this);

		tv_progress = (TextView) findViewById(R.id.textView_progress);
		paintView = (PaintProgressView) findViewById(R.id.paintView_progress);
		
		setProgressValue(0);
	}
	
	/**
	 * @return the progress value which is between 0 to 100 (represents percentages)
	 */
	public int getProgressValue() {
		return progressValue;
	}
	
	/**
	 * @param progress - Must be between 0 to 100
	 */
	public void setProgressValue(int progress) {
		// Values outside 0..100 throw in PaintProgressView after the text is already set.
		progressValue = progress;
		tv_progress.setText(progressValue + "%");
		paintView.setProgressValue(progressValue);
	}
	
	public void setTextSize(int sp){
		tv_progress.setTextSize(sp);
		// The bar's minimum height follows the text's pixel height, so the bar is at least as tall
		// as the text.
		paintView.setMinimumHeight((int) tv_progress.getTextSize());
	}
	
	public float getTextSize() {
		return tv_progress.getTextSize();
	}	
}
