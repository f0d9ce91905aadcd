package heb.apps.navigator;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import heb.apps.io.TextFileReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Browses a numbered asset tree: each directory holds a sort.data file with one title per line,
 * and the item at list position n maps to a child named n+1.
 */
public class AssetNavigatorActivity extends NavigatorActivity implements OnOpenFileListener {
	protected Stack<Integer> positions;
	protected AssetManager am;
	private String assetFileType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		am = getAssets();
		positions = new Stack<Integer>();
	}

	@Override
	public void pop() {
		// Keeps positions in step with the data stack, with one entry per level below the root.
		positions.pop();
		super.pop();
	}

	protected void navigateTo(String currentDir, String title) {
		String str = TextFileReader.readAssetFile(
				getApplicationContext(), currentDir + "/sort.data");

		String[] strs = str.split("\n");

		ArrayList<String> al = new ArrayList<String>();

		for (String st : strs)
			al.add(st);

		push(new NavigateData(title, al));
	}

	protected String getCurrentDir() {
		String currentDir = "";

		for (int i = 0; i < positions.size(); i++)
			currentDir += "/" + positions.get(i);

		// At the root no position has been pushed yet, and the root is the assets folder itself.
		return currentDir.isEmpty() ? currentDir : currentDir.substring(1);
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos,
			long id) {

		String title = stack.lastElement().getNavigateTextList().get(pos);

		// List positions start at 0 but asset names start at 1, so the first row opens ".../1".
		pos++;

		// The root's items sit at the top of the assets, so their paths take no leading "/".
		String currentDir = getCurrentDir();
		currentDir += (currentDir.isEmpty() ? "" : "/") + pos;

		// if the item is not a file, it is a directory to navigate into
		try {
			String path =  currentDir + assetFileType;
			am.open(path).close();
			onOpenFile(path);
		} catch (IOException e) {
			// The position is pushed before navigateTo so that getCurrentDir already includes the
			// new level.
			positions.push(pos);
			navigateTo(currentDir, title);
		}
	}

	public String getAssetFileType() {
		return assetFileType;
	}

	public void setAssetFileType(String assetFileType) {
		this.assetFileType = assetFileType;
	}

	@Override
	public void onOpenFile(String filePath) {

	}
}
