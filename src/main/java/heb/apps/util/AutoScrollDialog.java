/*
 * Builds a dialog whose seek bar starts at the stored auto-scroll value. OK saves the bar's
 * position and then passes it to the listener, and Cancel only closes the dialog. The listener can
 * be set after construction, because the click handler reads the field only when OK is pressed.
 */
package heb.apps.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import heb.apps.support.R;

public class AutoScrollDialog extends AlertDialog.Builder {
	private OnSetValueListener onSetValueListener = null;
	
	public AutoScrollDialog(Context context) {
		super(context);
		setTitle(R.string.auto_scroll);
		setMessage(R.string.auto_scroll_message);
		// Read here and written on OK, so the next dialog opens at the last chosen value.
		final AutoScrollMemory asm = new AutoScrollMemory(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because setView attaches the layout to the dialog.
		View asvLayout = inflater.inflate(R.layout.asv_dialog, null);
        final SeekBar sb = (SeekBar) asvLayout.findViewById(R.id.seekBar_speed);
        sb.setProgress(asm.getAutoScrollValue());
        setView(asvLayout);
	
		setPositiveButton(android.R.string.ok, new 
			DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int value = sb.getProgress();
					asm.setAutoScrollValue(value);
					if (onSetValueListener != null) {
						onSetValueListener.onSetValue(value);
					}
				} 
		});
		// A null listener means Cancel only dismisses the dialog.
		setNegativeButton(android.R.string.cancel, null);

	}
		
	public void setOnSetValueListener(OnSetValueListener onSetValueListener) {
		this.onSetValueListener = onSetValueListener;
	}
	
	
	public interface OnSetValueListener {
		void onSetValue(int value);
	}
}
