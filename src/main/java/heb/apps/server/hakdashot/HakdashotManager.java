/*
 * Loads hakdashot for display and prefers the cached reply file. startLoadHakdashot fetches online
 * when the file is missing or older than three days, and otherwise parses the file. A failed
 * online fetch falls back to the file if one exists. Results reach the single listener only when a
 * non-empty list was produced.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.server.util.ErrorResult;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class HakdashotManager {
	
	/**
	 * 1000*60*60*24*3 = 259,200,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private static final long TIME_RELOAD_HAKDASHOT_MILLIS = 1000*60*60*24*3; //3 days 
	
	private final Context context;
	private final File hakdashotFile;	
	
	private OnLoadHakdashotListener onLoadHakdashotListener = null;
	
	public HakdashotManager(Context context) {
		this.context = context;
		hakdashotFile = HakdashotFilesInfo.getHakdashotFile(context);
	}
	
	public void startLoadHakdashot(){
		// Example: a file last modified at time T is read offline until the current time passes T
		// + 259,200,000 ms, and after that it is fetched online.
		if (!hakdashotFile.exists() || (System.currentTimeMillis() > hakdashotFile.lastModified() + TIME_RELOAD_HAKDASHOT_MILLIS)){
			loadHakdashotOnline();
		} else {
			loadHakdashotOffline();
		}
	}
	
	private void loadHakdashotOnline() {
		GetHakdashotTask task = new GetHakdashotTask(context);
		task.setOnGetHakdashotListener(new GetHakdashotTask.OnGetHakdashotListener() {
			
			@Override
			public void onGetHakdashot(ArrayList<Hakdasha> hakdashotList) {
				if (onLoadHakdashotListener != null)
					onLoadHakdashotListener.onHakdashotLoaded(hakdashotList);
			}

			@Override
			public void onError(ErrorResult errorResult) {
				// A stale file is still used when the server cannot be reached; with no file, the
				// listener gets no call.
				if (hakdashotFile.exists()){
					loadHakdashotOffline();
				}
			}
		});
		task.sendGetHakdashotRequest();				
	}

	private void loadHakdashotOffline() {
		try {
			String jsonString = TextFileReader.readFile(hakdashotFile);
			JSONObject json = new JSONObject(jsonString);
			ArrayList<Hakdasha> hakdashotList = GetHakdashotJSONParser.parseHakdashot(json);
			// A failed read or parse, or an empty list, produces no listener call.
			if (hakdashotList != null && !hakdashotList.isEmpty()){
				if (onLoadHakdashotListener != null)
					onLoadHakdashotListener.onHakdashotLoaded(hakdashotList);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOnLoadHakdashotListener(OnLoadHakdashotListener onLoadHakdashotListener) {
		this.onLoadHakdashotListener = onLoadHakdashotListener;
	}
	
	public interface OnLoadHakdashotListener{
		void onHakdashotLoaded(ArrayList<Hakdasha> hakdashotList);
	}

}
