/*
 * Shows one level of a navigation tree at a time. A stack of NavigateData levels drives both the
 * ListView, which lists the top level's texts, and the NavigatorView breadcrumb of titles. push
 * and pop keep the stack, the breadcrumb and the list in step, and back presses and breadcrumb
 * taps both unwind through pop. Item clicks are left to subclasses, which decide what to push.
 */
package heb.apps.navigator;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import heb.apps.support.R;

import java.util.Stack;

public class NavigatorActivity extends AppCompatActivity implements
		NavigatorView.OnNavigateChangeListener, AdapterView.OnItemClickListener {
	/**
	 * The bottom entry is the root level, and each entry's index equals the id of its breadcrumb
	 * title.
	 */
	protected Stack<NavigateData> stack = new Stack<NavigateData>();

	protected RelativeLayout rl_main;
	protected NavigatorView nv;
	protected ListView lv;
	protected LinearLayout ll_load;
	protected ProgressBar pb_load;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_navigator);

		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		nv = (NavigatorView) findViewById(R.id.navigatorView1);
		lv = (ListView) findViewById(R.id.listView1);
		ll_load = (LinearLayout) findViewById(R.id.linearLayout_load);
		pb_load = (ProgressBar) findViewById(R.id.progressBar_load);

		// consumes clicks so views behind the loading overlay are not touched
		ll_load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		nv.setOnNavigateChangeListener(this);
		lv.setOnItemClickListener(this);
	}

	public void push(NavigateData data) {
		stack.push(data);
		nv.push(data.getNavigateTitle());
		ArrayAdapter<String> a = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data.getNavigateTextList());
		lv.setAdapter(a);
	}

	/**
	 * Needs at least two levels: after the top is removed, peek reads the level below it to refill
	 * the list.
	 */
	public void pop() {
		stack.pop();
		nv.pop();

		NavigateData data = stack.peek();

		ArrayAdapter<String> a = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data.getNavigateTextList());
		lv.setAdapter(a);
	}

	public void showLoadingView(boolean b) {
		if (b)
			ll_load.setVisibility(View.VISIBLE);
		else
			ll_load.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// With one level left, back leaves the activity instead of emptying the stack.
		if (stack.size() == 1 || stack.empty()) {
			super.onBackPressed();
		} else {

			pop();
		}
	}

	@Override
	public void onNavigateChange(int id) {
		int size = stack.size();

		// Pops until id + 1 levels remain, so the tapped title's level ends up on top. For
		// example, size 4 and id 1 pop twice and leave 2 levels, while tapping the current title
		// pops nothing.
		for (int i = size; i > id + 1; i--) {
			pop();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos,
			long id) {

	}
}
