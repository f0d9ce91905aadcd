/*
 * Fills a list with the platform's select-dialog rows and puts an image at the left of each row's
 * text, with a 12dp gap. Items and images pair up by position, so images needs at least as many
 * entries as items.
 */
package heb.apps.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ArrayAdapterWithIcon extends ArrayAdapter<String> {
	
	private List<Integer> images;

	public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
		super(context, android.R.layout.select_dialog_item, items);
		this.images = images;		
	}
	
	public ArrayAdapterWithIcon(Context context, String[]items, Integer[] images) {
		super(context, android.R.layout.select_dialog_item, items);
		this.images = Arrays.asList(images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// The entry is used as a drawable resource id; the zeros leave the top, right and bottom
		// slots empty.
		textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
		// Converts 12dp to pixels for the screen's density, e.g. 24 px at density 2.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
		textView.setCompoundDrawablePadding(px);

		return view;
	}
}
